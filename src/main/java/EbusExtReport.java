import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public
class EbusExtReport {
  private Ebus ebus;
  private EbusMain ebusmain;
  private int subProgID;
  private int descending;
  private String progname;
  private Object programm;
  private String report_dateiname;
  private String index_dateiname;
  private int keyNr;
  private int variablen_nr;
  private int variablen_index;

  private BufferedReader in = null;
  private EbusIndexFile idatei;
  private String[] macroNames = null;
  private String[] varNames = null;

  public
  EbusExtReport(int descending, String progname,
                String[] macroNames, String[] varNames,
	                Object programm, int subProgID, String report_dateiname,
                        String index_dateiname, int keyNr,int variablen_nr,
                        int variablen_index) {
    this.descending = descending;
    this.progname = progname;
    this.programm = programm;
    this.subProgID = subProgID;
    this.report_dateiname = EbusStatic.__noblank(1, report_dateiname);
    this.index_dateiname = EbusStatic.__noblank(1,
                                           index_dateiname.toUpperCase());
    this.keyNr = keyNr;
    this.variablen_nr = variablen_nr;
    this.variablen_index = variablen_index;

    if (this.programm instanceof EbusMain) {
      this.ebus = ((EbusMain)this.programm).ebus;
      this.ebusmain = (EbusMain)this.programm;
    }
    else {
      this.ebus = ((EbusProg)this.programm).ebus;
      this.ebusmain = ((EbusProg)this.programm).ebusmain;
    }
    this.macroNames = macroNames;
    this.varNames = varNames;

  } // end of EbusExtReport                                 *PUBLIC




private
String clear(String text) {
  int i, j, last;
  char[] carr = text.toCharArray();

  //Steuerzeichen und Field-Attrs entfernen
  for (i=0; i<carr.length; i++) {
    if (
        (carr[i]=='#') ||
        (carr[i]=='$') ||
        (carr[i]=='^') ||
        (carr[i]=='&')
       ) {

      last = i;
      for (j=i+1; j<carr.length; j++) {
        if (carr[j]==' ') break;
        if (Character.isDigit(carr[j])) break;
        if (Character.isLetter(carr[j])) break;
        if ((carr[j]<' ') || (carr[j]>(char)127)) break;
        if (
            (carr[j]=='#') ||
            (carr[j]=='$') ||
            (carr[j]=='^') ||
            (carr[j]=='&')
           ) {
          last = j;
        }
      }

      for (j=i; j<=last; j++) {
        carr[j] = ' ';
      }
    }
  }
  return(EbusStatic.__loeblank(new String(carr)));

} // end of clear                                            *PRIVATE





private
int fehlerMeldung(int ret) {

  if (programm instanceof EbusMain) {
    if (variablen_index>=0) {
      String[] sa=new String[1];
      sa[0]=ebus.e_errortext;
      ((EbusMain)programm).setStringArray(variablen_nr, sa, variablen_index);
    }
    else {
      ((EbusMain)programm).setVar(variablen_nr, ebus.e_errortext);
    }
  }
  else {
    if (variablen_index>=0) {
      String[] sa=new String[1];
      sa[0]=ebus.e_errortext;
      ((EbusProg)programm).setStringArray(variablen_nr, sa, variablen_index);
    }
    else {
      ((EbusProg)programm).setVar(variablen_nr, ebus.e_errortext);
    }
  }

  return(ret);
}





private
int fehler2() {

  ebus.e_errortext = ebus.getString("Datei ist unvollständig")+
                                                     ": "+report_dateiname;
  try { in.close(); } catch(Exception e){}
  return(fehlerMeldung(2));

} // end of fehler2                                      *PRIVATE






public
int start() {
  int i, j, k, ok;
  String s, s2, s3;

  int i_k, i_d, i_w, i_f, i_e;
  int nr;

  Vector fields = new Vector(10, 5);
  EbusReport report = new EbusReport(progname, programm, ebus, ebusmain,
	                             subProgID, report_dateiname);

  if (report_dateiname.equals("")) {
    ebus.e_errortext=ebus.getString("Kein Dateiname vorhanden");
    return(fehlerMeldung(1));
  }

  // Datei öffnen
  try {
    in=new BufferedReader(new InputStreamReader(
          new FileInputStream(report_dateiname),"ISO-8859-1"));

  } catch (Exception e) {
    ebus.setErrorText(e);
    return(fehlerMeldung(1));
  }


  try {

    if (in.ready()==false) return(fehler2());
    s = in.readLine();

    // Druckbereichsdaten
    s2=EbusStatic.substr(s, ";", 1); // Anzahl der Drucktexte
    int anz_texte = ebus.__atoi(s2.substring(4));
    s2=EbusStatic.substr(s, ";", 2);
    ebusmain.eb_rep_lg = ebus.__atoi(s2);
    s2=EbusStatic.substr(s, ";", 3);
    ebusmain.e_rep_br = ebus.__atoi(s2);
    s2=EbusStatic.substr(s, ";", 4);
    j = ebus.__atoi(s2); // nicht benötigt
    s2=EbusStatic.substr(s, ";", 5);
    int scrzeichen = ebus.__atoi(s2);
    s2=EbusStatic.substr(s, ";", 6);
    j = ebus.__atoi(s2); // nicht benötigt
    s2=EbusStatic.substr(s, ";", 7);
    j = ebus.__atoi(s2); // nicht benötigt
    s2=EbusStatic.substr(s, ";", 8);
    j = ebus.__atoi(s2); // nicht benötigt


    if ((ebusmain.eb_rep_lg==0)||(ebusmain.e_rep_br==0)||
	    (scrzeichen==0)) {
      ebus.e_errortext=ebus.getString("1. Zeile ist unvollständig in Datei")+
	    ": "+report_dateiname;
      in.close();
      return(fehlerMeldung(4));
    }

    nr=0;
    int idx=0;
    // 999 = Bereich noch nicht gefunden
    i_k=i_d=i_w=i_f=i_e=999;


    // Drucktexte
    for (i=1; i<=anz_texte; i++) {
      if (in.ready()==false) return(fehler2());
      s = in.readLine();

      char c;
      s2="";
      for (int xx=0; xx<s.length(); xx++) {
        c=s.charAt(xx);
        if (c=='\u000c') c='\u0006';
        if (c<32) {
          s2+=Character.toString(c);
        } else {
          s2+=Character.toString(
              (char)EbusIndexFile.oemToAnsi_tab[((int)c)&255]);
        }
      }
      s=s2;

      switch(s.charAt(0)) {
        case '0': nr=0;
                  idx++;
                  break;

        case '1': nr++;
                  idx++;
                  if (i_k==999) i_k=idx-1;
		  s = "K"+ebusmain.__strnum(nr,2,0,"","",0,0)+s.substring(1);
                  fields.add(s);
		  report.addText(clear(s));
                  break;

        case '2': nr++;
                  idx++;
                  if (i_d==999) i_d=idx-1;
		  s = "D"+ebusmain.__strnum(nr,2,0,"","",0,0)+s.substring(1);
                  fields.add(s);
		  report.addText(clear(s));
                  break;

        case '3': nr++;
                  idx++;
                  if (i_w==999) i_w=idx-1;
		  s = "W"+ebusmain.__strnum(nr,2,0,"","",0,0)+s.substring(1);
                  fields.add(s);
		  report.addText(clear(s));
                  break;

        case '4': nr++;
                  idx++;
                  if (i_e==999) i_e=idx-1;
		  s = "E"+ebusmain.__strnum(nr,2,0,"","",0,0)+s.substring(1);
                  fields.add(s);
		  report.addText(clear(s));
                  break;

        case '5': nr++;
                  idx++;
                  if (i_f==999) i_f=idx-1;
		  s = "F"+ebusmain.__strnum(nr,2,0,"","",0,0)+s.substring(1);
                  fields.add(s);
		  report.addText(clear(s));
                  break;

        default:  nr=0;
      } // end of switch
    }


    // Druckfelder
    if (in.ready()==false) return(fehler2());
    s = in.readLine();
    k=ebus.__atoi(s);
    for (i=1; i<=k; i++) {

      if (in.ready()==false) return(fehler2());
      s = in.readLine();

      int zeile = ebus.__atoi(s.substring(0, 2));
      int spalte= ebus.__atoi(s.substring(2, 5));
      int beginn= ebus.__atoi(s.substring(33, 36));

      s2 = " ";
      j=0;
      nr=0;
      if (i_k<zeile) { s2 = "K"; nr=i_k; j++; }
      if (i_d<zeile) { s2 = "D"; nr=i_d; j++; }
      if (i_w<zeile) { s2 = "W"; nr=i_w; j++; }
      if (i_e<zeile) { s2 = "E"; nr=i_e; j++; }
      if (i_f<zeile) { s2 = "F"; nr=i_f; j++; }


      String feld = ebusmain.__strnum(zeile-nr, 2, 0, "", "", 0, 0)+s.substring(3, 5)+
	   s.substring(33, 38)+
	   "NN"+
	   s.substring(38, 40)+
	   "    "+
	   s2+s.substring(2, 5)+
	   "        ";



      // Bild
      s2 = EbusStatic.__loeblank(s.substring(42, 74));
      if (!s2.equals("")) {

        nr = 0;
        for (int m=1; m<macroNames.length; m++) {

          if (s2.equals(macroNames[m])) {
            nr=m;
            s2 = ebusmain.__strnum(m, 3, 0, "", "", 0, 0);
            break;
          }
        }

        if (nr==0) {
          ebus.e_errortext=ebus.getString("Macro nicht vorhanden")+": "+s2;
          in.close();
          return(fehlerMeldung(5));
        }

      } else {
        s2="000";
      }
      feld += s2+s.substring(77, 80);



      // Parameter
      s3 = ((String)fields.elementAt(zeile-j-1)).substring(spalte+2);
      if (s3.charAt(0)=='&') {
        feld += "A";
      } else {
        if (s3.charAt(0)=='^') {
          feld += "D";
        } else {
          feld += "N";
        }
      }
      feld += s.substring(40, 42)+s3;


      nr=0;
      for (j=38; (nr<beginn)&&(j<feld.length()); j++) {
        if (
            (feld.charAt(j)=='$') ||
            (feld.charAt(j)=='#') ||
            (feld.charAt(j)=='&') ||
            (feld.charAt(j)=='^')
           ) {
          nr++;
        }
      }
      feld = feld.substring(0, j);


      // Attribute
      if (!s.substring(80, 104).equals("               00000000N")) {
        feld = EbusStatic.__loeblank(feld+" "+s.substring(95, 104)+
	            s.substring(80, 95));
      }

      // Liegen Parameter vor ?
      if (
          (feld.charAt(38) != '$') &&
          (feld.charAt(38) != '#') &&
          (feld.charAt(38) != '&') &&
          (feld.charAt(38) != '^')
         ) {
        ebus.e_errortext=ebus.getString("Feldattribut ist fehlerhaft")+
                                                ": "+s;
        in.close();
        return(fehlerMeldung(6));
      }


      // Feldbild
      // Indexname und Indexfeld
      // Hilfsfeld
      s2 = EbusStatic.__loeblank(s.substring(5, 13));
      String liste_idx = s2;
      if (!s2.equals("")) {
        s2 = s2+".";
      }
      s3 = EbusStatic.__loeblank(s.substring(13, 33));
      String liste_fld = s2+s3;


      if (
          (liste_fld.equals("PAGE")) ||
	      (liste_fld.equals("LINES")) ||
	  (liste_fld.equals("DATE$")) ||
	  (liste_fld.equals("DATEG$")) ||
	  (liste_fld.equals("DATEG8$")) ||
	  (liste_fld.equals("TIME$"))
	  ) {

        feld=feld.substring(0, 11)+Character.toString('O')+feld.substring(12);
      }

      report.addAttribut(feld, liste_fld);



      if (!liste_idx.equals("")) {
        // Indexdatei vorh ?
	ebusmain.__fieldvalueAlpha(liste_idx,s3);
        if (ebusmain.ok1 == -1) {
	  ok=0;
	  for (int l=0; l<ebusmain.indexFiles.size(); l++) {
            idatei = (EbusIndexFile)ebusmain.indexFiles.elementAt(l);
	    if (liste_idx.equals(idatei.dateiname)) {
              ok=1; break;
            }
          }

	  if (ok==0) {
            ebus.e_errortext=ebus.getString("Indexdatei wird im Programm nicht verwendet")+
                                               ": "+liste_idx;
	    in.close();
	    return(fehlerMeldung(7));
	  } else {
            ebus.e_errortext=
                   ebus.getString("Indexdateifeld nicht vorhanden")+
                                               ": "+liste_idx+"."+s3;
	    in.close();
	    return(fehlerMeldung(8));
	  }
        }
      } else {
        if (
            (s3.equals("PAGE")==false) &&
      	    (s3.equals("LINES")==false) &&
	    (s3.equals("DATE$")==false) &&
	    (s3.equals("DATEG$")==false) &&
	    (s3.equals("DATEG8$")==false) &&
	    (s3.equals("TIME$")==false)
	    ) {

          // Hilfsfeld vorh ?
          ok = 0;
	          // Bei den Variablen des Programms

          String ih = "";
          int ip = s3.indexOf('(');
          if (ip > 0) { ih=s3.substring(ip); s3=s3.substring(0, ip); }

	  for (int l=1; l<varNames.length; l++) {
	    s2 = EbusStatic.substr(varNames[l], ";", 1);
	    if (s2.equals(s3)) {
              ok = i; break;
            }
          }

	  if ((ok != 0) && (!ih.equals(""))) {
            int ia = EbusStatic.__instcount(ih, "[");

            int ib = EbusStatic.__instcount(s2, "(") +
                             EbusStatic.__instcount(s2, ",");

	    if (ia != ib) {
              ebus.e_errortext=ebus.getString("Dimensionierung fehlerhaft bei Variable") +
                                         ": "+s3;
	      in.close();
	      return(fehlerMeldung(11));
	    }
	  }


	  if (ok == 0) {
            ebus.e_errortext=ebus.getString("Hilfsvariable nicht vorhanden")+
                                 ": "+s3;
	    in.close();
	    return(fehlerMeldung(9));
	  }
        }
      }

    }   // end for i
    in.close();
  } catch(Exception e) {

    ebus.setErrorText(e);
    ebus.exception(e);
    try { in.close(); } catch(Exception e2){}
    return(fehlerMeldung(3));
  }


  idatei = null;
  if (!index_dateiname.equals("")) {
    ok=0;
    for (int ii=0; ii<ebusmain.indexFiles.size(); ii++) {
      idatei = (EbusIndexFile)ebusmain.indexFiles.elementAt(ii);
      if (index_dateiname.equals(idatei.dateiname)) {
        ok=1; break;
      }
    }

    if (ok==0) {
      ebus.e_errortext=ebus.getString("Indexdatei wird im Programm nicht verwendet")+
                                                         ": "+index_dateiname;
      return(fehlerMeldung(7));
    }


    if (keyNr>=idatei.anzahl_keys) {
      ebus.e_errortext = ebus.getString("Indexdateischlüssel nicht vorhanden")+
                                                        ": "+keyNr;
      return(fehlerMeldung(10));
    }
  }


  // Drucken oder Exportieren
  report.start("",idatei,keyNr,descending);


  return(0);

} // end of start                                            *PUBLIC



} // end of EbusExtReport
