/**
 * Builds and drives a scrollable selection list over the records of an indexed file. The
 * constructor turns the semicolon-separated column definitions into a header line and a type list.
 * start sizes the buffers, reads the first page and hands everything to ebusmain.__sela, and
 * getSelect then serves paging, refresh and search requests against the same buffers.
 * lesenDatensaetze does the paged reading: for each accepted record it keeps the file pointer in
 * pointer, the raw record bytes in datensatz and the row rendered by eintragenTabelle in the
 * output array, all indexed from 1. readSelect, getSelect(25) and the Enter branch of start copy a
 * stored record back into idatei and read it again, treating an all-'?' buffer as an empty row;
 * when start is told to wait it blocks on beendet_sync until beenden is called.
 */
public class EbusSelect
{
  private Ebus ebus;
  private EbusMain   ebusmain;
  private Object    programm;
  /**
   * Always refers to this instance; start registers it in ebusmain.selects.
   */
  private EbusSelect ebusSelect;
  
  /**
   * Position of this select in ebusmain.selects, set in start and passed to __sela.
   */
  private int       indexInSelects = 0;
  /**
   * Copy of idatei's record taken in the constructor; start loads its fields back when nothing is
   * read or the list is left with result 0.
   */
  private EbusDatenSatz sich_datensatz = null;

  private int       subProgID;
  private int       select_ymax;
  private int       select_xmax;
  private int       eb_border;
  /**
   * 1 means list order follows the key upward, so reading forward uses readNext; any other value
   * swaps readNext and readPrevious in lesenDatensaetze and getSelect(12).
   */
  private int       ascending_fl;
  private String    checkboxchar;
  private int       warten;
  private int       exitmacro;
  private int       splithandle;
  private int       typ;
  private int       idateiNr;
  private EbusIndexFile  idatei;
  private int       keyNr;
  /**
   * Number of leading key bytes every listed record must share with gleichkey; 0 turns the prefix
   * filter off. The constructor clamps it to the key length.
   */
  private int       gleich;
  private String    ueberschrift;
  /**
   * Column titles joined by the first separator character, each optionally preceded by farbzeichen
   * and a colour, and by a type marker for date or numeric columns.
   */
  private String    spaltenUeberschrift;
  private int       farbeSpaltenUeberschrift;
  private String    farbenSpaltenUeb;
  private String    bildzeichen;
  private int       anzeigeart;
  private int       markierfeld;
  private int       markierfarbe;
  /**
   * Column definitions separated by ';', each a comma list whose first part is a field number or
   * one of the special codes -1, -2 and -3.
   */
  private String    felder;
  private int       anzahl_felder = 0;
  /**
   * Four control characters: index 0 separates columns, 1 marks numeric headers, 2 marks date
   * headers, 3 marks a row whose marker field is filled.
   */
  private String    trennzeichen = "";
  /**
   * Control character placed before a colour code, both in headers and in cell values.
   */
  private String    farbzeichen = "";
  /**
   * Set by beenden under beendet_sync; start checks it before waiting, so a beenden that runs
   * first is not missed.
   */
  private boolean   beendet = false;
  private Object    beendet_sync = new Object(); 
  /**
   * Rendered rows from index 1 to maxZeilen; index 0 is never used. An empty string marks an
   * unfilled row.
   */
  private String[]  tabelle = null;
  /**
   * Visible row count, fixed in start; every buffer below has maxZeilen+1 slots.
   */
  private int       maxZeilen = 0;
  /**
   * File position of the record shown in each row, parallel to tabelle. Unfilled rows at the end
   * repeat the pointer of the last filled row.
   */
  private EbusIndexPointer[] pointer = null;
  /**
   * Raw bytes of each displayed record, satzlaenge long per row. A row filled completely with '?'
   * stands for a record read with status 1901 and is refused when selected.
   */
  private byte[][]  datensatz = null;
  private String    spaltenBreiten = "";
  /**
   * Per column either "type,length,decimals" followed by the separator, or the text of a special
   * column, also followed by the separator; passed to __sela.
   */
  private String    feldtypen = "";
  /**
   * Key bytes built from idatei's field values when the select is created; lesenDatensaetze
   * compares the first gleich bytes of each record's key against them.
   */
  private byte[]    gleichkey;
  /**
   * The first gleich characters of the key field values at creation; getSelect(20) puts it in
   * front of the search text so searches stay inside the prefix.
   */
  private String    gleichSearchString = "";
  private EbusMacroRetcode macroRetcode = null;

  
  
  /*-----------------------------------------------------------------------------
   * Constructor
   *-----------------------------------------------------------------------------
   */
  
  public int handle = 0;
  
  
  /**
   * Copies the parameters, captures the prefix key and a copy of the current record, then makes
   * one pass over the columns to build feldtypen and spaltenUeberschrift. It reads idatei's
   * current field values, so those must already hold the intended start key.
   */
  public EbusSelect(Ebus ebus, EbusMain ebusmain, Object programm, int subProgID, int select_ymax,
                    int select_xmax, int eb_border, int ascending_fl, String checkboxchar,
                    int warten, int exitmacro, int splithandle, int typ, int idateiNr, 
                    EbusIndexFile idatei, int keyNr, int gleich, 
                    String ueberschrift, String spaltenTexte, int farbeSpaltenUeberschrift, 
                    String farbenSpaltenUeb, String bildzeichen, int anzeigeart, 
                    int markierfeld, int markierfarbe, String felder)
  {
    String feldDef;
    String spaltenText;
    int    feldIdx;
    EbusIndexFile quelle;
    String farbPraefix;
  
    
    this.ebus                      = ebus;
    this.ebusmain                  = ebusmain;
    this.programm                  = programm;
    this.ebusSelect                = this;
    this.subProgID                 = subProgID;
    this.select_ymax               = select_ymax;
    this.select_xmax               = select_xmax;
    this.eb_border                 = eb_border;
    this.ascending_fl              = ascending_fl;
    this.checkboxchar              = checkboxchar;
    this.warten                    = warten;
    this.exitmacro                 = exitmacro;
    this.splithandle               = splithandle;
    this.typ                       = typ;
    this.idateiNr                  = idateiNr;
    this.idatei                    = idatei;
    this.keyNr                     = keyNr;
    this.gleich                    = gleich;
    this.ueberschrift              = ueberschrift;
    this.farbeSpaltenUeberschrift  = farbeSpaltenUeberschrift;
    this.farbenSpaltenUeb          = farbenSpaltenUeb;
    this.bildzeichen               = bildzeichen;
    this.anzeigeart                = anzeigeart;
    this.markierfeld               = markierfeld;
    this.markierfarbe              = markierfarbe;
    this.felder                    = felder;
    
    
    // Column count is the number of ';' plus one, so "3;5;7" gives 3 columns and an empty
    // definition still counts as one column.
    anzahl_felder = EbusStatic.__instcount(this.felder, ";") + 1;

    
    trennzeichen = ebusmain.__chr(1) + ebusmain.__chr(2) + ebusmain.__chr(3) + ebusmain.__chr(4);
    farbzeichen  = ebusmain.__chr(5);
    
    
    // Schluessel fuer den Gleich-Vergleich sichern
    gleichkey = new byte[idatei.key[keyNr].laenge_i1];
    // gleich larger than the key would run past the key bytes in the prefix comparison, so it is
    // cut down to the key length.
    if (this.gleich > idatei.key[keyNr].laenge)
      this.gleich = idatei.key[keyNr].laenge;
    
    // keyAufbauen builds the key from the current field values before the key bytes are copied.
    idatei.key[keyNr].keyAufbauen(0, true);
    for (int k = 0; k < idatei.key[keyNr].laenge_i1; k++)
      gleichkey[k] = idatei.key[keyNr].key[k];

    if (this.gleich > 0)
    {
      for (int k = 0; k < idatei.key[keyNr].keyfeld_anz; k++)
        gleichSearchString += idatei.feldwert[idatei.key[keyNr].keyfelder[k]];
      
      // Example: key fields "AB" and "0042" with gleich 3 give "AB0".
      gleichSearchString = gleichSearchString.substring(0, this.gleich);
    }
    
    
    // Checkbox-Zeichen auf ein Zeichen kuerzen
    if (this.checkboxchar.length() > 1)
      this.checkboxchar = this.checkboxchar.substring(0,1);
    
    // ggf. fuehrendes ; entfernen
    if (spaltenTexte.length() > 0)
      if (spaltenTexte.charAt(0) == ';')
        spaltenTexte = spaltenTexte.substring(1);

    feldtypen = "";
    spaltenUeberschrift = "";
      
    
    EbusIndexFile idateiKopie = this.idatei;
    // datensatzErzeugen is called before the copy below is taken from idatei.datensatz.
    this.idatei.datensatzErzeugen();
    
    // Kopie des aktuellen Datensatzes fuer spaetere Wiederherstellung
    sich_datensatz = this.idatei.datensatz.kopie();
    
    
    String trennChar = trennzeichen.substring(0, 1);
    
    
    // Columns are numbered from 1, matching EbusStatic.substr's part numbering.
    for (int spalte = 1; spalte <= anzahl_felder; spalte++)
    {
      // Feldtypen definieren
      feldDef               = EbusStatic.substr(this.felder, ";", spalte);
      // The first comma part of a column definition selects the source: a positive number is a
      // field of idatei, -1 is a field of another file, and other values are special columns.
      feldIdx = ebusmain.__atoi(EbusStatic.substr(feldDef, ",", 1));
      spaltenText       = EbusStatic.substr(spaltenTexte, ";", spalte);
      
      if ((feldIdx > 0) || (feldIdx == -1))
      {
        if (feldIdx == -1) // externes Feld
        {
          // For an external field the second part is the one-based file number in
          // ebusmain.indexFiles and the third part is the field number in that file; "-1,2,7"
          // reads field 7 of the second file.
          feldIdx  = ebusmain.__atoi(EbusStatic.substr(feldDef, ",", 3));
          int quellDateiNr = ebusmain.__atoi(EbusStatic.substr(feldDef, ",", 2));
          
          quelle           = (EbusIndexFile) ebusmain.indexFiles.elementAt(quellDateiNr-1);
        }
        else
          quelle = this.idatei;
        
        
        // Example: an 'N' field of length 9 with 2 decimals adds "N,9,2" followed by the
        // separator.
        feldtypen += Character.toString(quelle.feldtyp[feldIdx]) + "," +
                     quelle.feldlaenge[feldIdx] + "," +
                     quelle.feldnks[feldIdx] + trennChar;
        
        // Date and numeric titles get a marker character in front of the text; the colour prefix
        // added further down comes before that marker.
        if (quelle.feldtyp[feldIdx] == 'D')
          spaltenText = trennzeichen.substring(2, 3) + spaltenText;
        if ((quelle.feldtyp[feldIdx] == 'N') || (quelle.feldtyp[feldIdx] == 'P'))
        {
          spaltenText = trennzeichen.substring(1, 2) + spaltenText;
        }
      }
      else // Sonderfaelle
      {
        // A special column contributes text to feldtypen only when its third comma part evaluates
        // to zero; otherwise it adds just the separator.
        if (ebusmain.__atod(EbusStatic.substr(feldDef, ",", 3)) == 0)
        {
          switch (feldIdx)
          {
            case -3:  // Programmvariable
              int varNr = ebusmain.__atoi(EbusStatic.substr(feldDef, ",", 2));
              // For a program variable the variable's current value is added, not a type
              // description.
              feldtypen += ebusmain.getSubProgVar(subProgID, varNr);
              break;

            case -2:  // Konstante
              // Parts 2 up to the last-but-one are joined: "-2,ab,cd,0" has three commas, so the
              // loop adds "ab" and "cd" and leaves out the last part.
              int anzahlTeile = EbusStatic.__instcount(feldDef, ",");
              ebusmain.__atod(EbusStatic.substr(feldDef, ",", anzahlTeile+1));
              String teileFeld = "";
              for (int teil = 1; teil < anzahlTeile; teil++)
                teileFeld += EbusStatic.substr(feldDef, ",", (teil+1));
              
              feldtypen += teileFeld;
              break;
          }
        }
        feldtypen += trennChar;
      }
      

      // Spaltenueberschriften mit Farbe -----------------------------------
      farbPraefix = "";
      // Colours for the titles come from farbenSpaltenUeb by column number with blanks removed; an
      // empty entry means no colour prefix.
      String farbeName = EbusStatic.__loeblank(EbusStatic.substr(this.farbenSpaltenUeb, ";", spalte));
      if (!farbeName.equals(""))
        farbPraefix = this.farbzeichen + farbeName;
      
      spaltenUeberschrift += farbPraefix + spaltenText;
      
      // No separator after the last title, so n titles are joined by n-1 separators.
      if (spalte < anzahl_felder)
        spaltenUeberschrift += trennzeichen.substring(0, 1);
    }
  }
  
  
  
  
  
  /**
   * Select-Fenster ist beendet
   *  
   */
  public void beenden()
  {
    // Setting the flag and notifying inside the same lock lets start either see the flag before
    // waiting or be woken from its wait.
    synchronized(beendet_sync)
    {
      beendet = true;
      beendet_sync.notifyAll();
    }
  }
  
  
  
  

  /**
   * In Select-Tabelle eintragen
   *
   * @param tabelle  String-Feld der Tabelle
   * @param zeile    Eintragzeile
   */
  public void eintragenTabelle(String[] tabelle, int zeile)
  {
    // Renders the record currently loaded in idatei, or in the external files, into row zeile.
    // Colours come from ebusmain.eb_sel_color, which macro 93 may set before each call: the first
    // ';' part is the default colour, part spalte+1 is the colour for that column.
    EbusIndexFile id;
    String   s;
    String   farbe;
    String   standardFarbe;
    int      punktpos;
    int      laenge, pos, l;
    
    
    tabelle[zeile] = "";
    
    // Standardfarbe festlegen
    s = EbusStatic.substr(ebusmain.eb_sel_color, ";", 1);
    // A colour is taken only if it is a single non-zero character or a '-' followed by a character
    // with a non-zero numeric value, for example "3" or "-2"; anything else gives "0".
    if (   (s.length() == 1) && (ebusmain.__atoi(s) != 0)
        || (s.length() == 2) && (s.charAt(0) == '-') && (ebusmain.__atoi(s) != 0))
      standardFarbe = s;
    else
      standardFarbe = "0";
      

    // Each column repeats the source choice made in the constructor, so both loops must stay in
    // step with the same felder syntax.
    for (int spalte = 1; spalte <= anzahl_felder; spalte++)
    {
      String feldDef  = EbusStatic.substr(felder, ";", spalte);
      String teileStr = EbusStatic.substr(feldDef, ",", 1);
      int    feldIdx  = ebusmain.__atoi(teileStr);
      // The unchanged first part is kept so the marker check compares the column definition
      // itself, including -1, -2 and -3, against markierfeld.
      int    feldIdxOrig = feldIdx;
      
      String wert = "";
      
      if ((feldIdx > 0) || (feldIdx == -1))
      {
        if (feldIdx == -1) // externes Feld
        {
          feldIdx  = ebusmain.__atoi(EbusStatic.substr(feldDef, ",", 3));
          int quellDateiNr = ebusmain.__atoi(EbusStatic.substr(feldDef, ",", 2));
          
          id = (EbusIndexFile) ebusmain.indexFiles.elementAt(quellDateiNr-1);
        }
        else
          id = idatei;
        
        wert = EbusStatic.__loeblank(id.feldwert[feldIdx]);
      
        if (id.feldtyp[feldIdx] == 'D')
          wert = ebusmain.__strdate(ebusmain.__atoi(wert), 0);

        
        // Format numerischer Felder in Abhaengigkeit zum aktuellen
        // Dezimal- und Tausendertrennzeichen
        if (((id.feldtyp[feldIdx] == 'N') || (id.feldtyp[feldIdx] == 'P')) && (wert.length() > 0))
        {
          // fuehrende Nullen entfernen
          if (wert.charAt(0) == '-')
          {
            // Example: "-00125" becomes "-125"; the length limit keeps at least one digit after
            // the sign.
            while ((wert.length() > 2) && (wert.charAt(1) == '0'))
            {
              wert = "-" + wert.substring(2);
            }
          }
          else
          {
            // Example: "000" becomes "0", because the loop stops at one remaining character.
            while ((wert.length() > 1) && (wert.charAt(0) == '0'))
            {
              wert = wert.substring(1);
            }
          }

          // Decimal and thousands marks are inserted only for fields with decimal places;
          // whole-number fields keep the digits as stored after the zero stripping.
          if (id.feldnks[feldIdx] > 0)
          {
            // Pads with zeros after the sign until there is at least one digit before the
            // decimals: "5" with 2 decimals becomes "005" and later "0.05".
            while (wert.replace("-", "").length() <= id.feldnks[feldIdx])
            {
              wert = wert.startsWith("-") ? "-0" + wert.substring(1) : "0" + wert;
            }
            
            // Example: "1234567" with 2 decimals gives punktpos 5 and "12345.67" with the
            // configured decimal character.
            punktpos = wert.length() - id.feldnks[feldIdx];
            
            wert = wert.substring(0, punktpos) + Character.toString(ebusmain.dezimal_punkt) + wert.substring(punktpos);

            // Tausender-Punkte einsetzen
            pos = 0;
            if (wert.charAt(0) == '-')
              pos = 1;
            
            // laenge is the number of thousands marks: 5 digits before the point give 1, 6 give
            // 6/3=2 and then 1, because no mark goes in front of the first group.
            laenge = (punktpos - pos) / 3;
            if ((laenge * 3) == (punktpos - pos))
              laenge--;

            // First mark goes after the leading partial group: for "12345.67" pos = 5 - 3 = 2,
            // giving "12,345.67" with the configured thousands character.
            pos = punktpos - laenge * 3;
            
            for (l = 1; l <= laenge; l++)
            {
              wert = wert.substring(0, pos) + Character.toString(ebusmain.tausender_punkt) + wert.substring(pos);
              // Each insertion adds one character, so the next mark is 3 digits plus 1 further on.
              pos += 4;  
            }
          }
        }
      }
      else
      {
        switch (feldIdx)
        {
          case -3:  // Programmvariable
            int varNr = ebusmain.__atoi(EbusStatic.substr(feldDef, ",", 2));
            wert = ebusmain.getSubProgVar(subProgID, varNr);
            break;
            
          case -2:  // Konstante
            int anzahlTeile = EbusStatic.__instcount(feldDef, ",");
            // Same joining as in the constructor: parts 2 up to the last-but-one form the constant
            // text.
            for (int teil = 1; teil < anzahlTeile; teil++)
              wert += EbusStatic.substr(feldDef, ",", (teil+1));
            break;
        }
      }
      
      // Ist Datei-Status != OK, sind die Felder mit ??? aufzufuellen
      if (ebusmain.okMap_getOk1() == 1901)
        wert = "???";
      
      
      // Farbe eintragen, sonst Standardfarbe
      s = EbusStatic.substr(ebusmain.eb_sel_color, ";", spalte+1);
      // Column colours are chosen by the same rule as the default colour.
      if (   (s.length() == 1) && (ebusmain.__atoi(s) != 0)
          || (s.length() == 2) && (s.charAt(0) == '-') && (ebusmain.__atoi(s) != 0))
        farbe = s;
      else
        farbe = standardFarbe;
      
      
      // Wert des Markierfeldes ungleich Leerzeichen    
      if ((feldIdxOrig == markierfeld) && (ebusmain.__isspace(wert) == 0))
        tabelle[zeile] = trennzeichen.substring(3,4) + tabelle[zeile];
      
      // wert farblich hervorheben
      if (farbe.length() != 0)
        wert = farbzeichen + farbe + wert;
      
      tabelle[zeile] += wert;
      
      if (spalte < anzahl_felder)
        tabelle[zeile] += trennzeichen.substring(0, 1);
    }
  }
  
  
  
  
  
  /**
   * Serves one request from the list by aktion: 1 and -1 scroll by one row, 2 and -2 page, 10
   * redraws the rows in place, 11 rereads from the current key, 12 rebuilds from the top row, 20
   * searches and 25 loads the record of one row. It returns the new row in a two-slot array, the
   * whole tabelle, or null when nothing was read or for 25 and unknown codes.
   */
  public String[] getSelect(int aktion, String prepare_str)
  {
    String[]        ausgabe = null;
    EbusIndexPointer pointer_save = null;
    EbusIndexPointer startZeiger;
    EbusMacroData mdata;

    int             merkLockFl;
    EbusIndexKey     key;
    int             feldIdx;
    String          teil;
    int             laenge;
    int             merkReadlock;
    int             gefunden;
    int             ret;
    String          s;
    int             macroNummer;
    
    
    switch (aktion)
    {  
      case  1 : // first
        ausgabe = new String[2];

        // Reads the single record following the bottom row; with anzahl 1 lesenDatensaetze shifts
        // pointer and datensatz up by one itself, so only tabelle is shifted here.
        if (lesenDatensaetze(0, this.pointer[maxZeilen], 1, 1, ausgabe, 1, 1) < 1)
          return null;
        // Moves rows 2..maxZeilen to 1..maxZeilen-1, then the new row from ausgabe[1] goes to the
        // bottom.
        System.arraycopy(tabelle, 2, tabelle, 1, maxZeilen - 1);
        tabelle[maxZeilen] = ausgabe[1];

        return ausgabe;
        
      case  2 : // next
        // leere Saetze am Ende pruefen
        for (gefunden = maxZeilen; gefunden > 0; gefunden--)
        {
          // Searches from the bottom for the last row with a pointer, since unfilled rows may be
          // trailing.
          if (pointer[gefunden] != null)
            break;
        }
        
        if (gefunden == 0)
          return null;
        // Reads a full page forward starting after that row, overwriting all rows from index 1.
        ret = lesenDatensaetze(0, pointer[gefunden], 1, maxZeilen, tabelle, 2, 1);
        
        if (ret < 1)
          return null;
        
        // nicht gefuellte Zeilen leeren
        if (ret < maxZeilen)
        {
          for (int l = ret+1; l <= maxZeilen; l++)
          {
            tabelle[l] = "";
            // Unfilled rows take the last filled row's pointer, so a following page or row read
            // continues from there.
            pointer[l] = pointer[ret];
          }
        }

        return tabelle;
        
        
      case -1 : // last
        ausgabe = new String[2];

        // Reads the single record before the top row; lesenDatensaetze shifts pointer and
        // datensatz down, and tabelle is shifted to match.
        if (lesenDatensaetze(0, pointer[1], -1, 1, ausgabe, -1, 1) < 1)
          return null;
        System.arraycopy(tabelle, 1, tabelle, 2, maxZeilen - 1);
        tabelle[1] = ausgabe[1];

        return ausgabe;
        
      case -2 : // prev
        // Reading backward fills rows from the bottom up, so with ret below maxZeilen the found
        // records sit in rows maxZeilen-ret+1 to maxZeilen.
        ret = lesenDatensaetze(0, pointer[1], -1, maxZeilen, tabelle, -2, 1);
        
        if (ret < 1)
          return null;

        // bei unvollstaendigem Ergebnis ab dem Anfang neu lesen
        if (ret < maxZeilen)
        {
          pointer_save = idatei.get_pointer();
          // Example: maxZeilen 10 and ret 4 put the first record in row 7; the file is set to that
          // record and the page is read forward again from it so the list is full from the top.
          idatei.set_pointer(pointer[maxZeilen - ret + 1]);
          
          // When c_protokoll is set, the stored record bytes are written into idatei.datensatz
          // before the reread.
          if (!idatei.c_protokoll.equals(""))
          {
            // gespeicherten Datensatz zurueckkopieren
            for (int k = 0; k < idatei.satzlaenge; k++)
              idatei.datensatz.daten[k] = datensatz[maxZeilen - ret + 1][k];
          }
          
          synchronized(ebusmain.ok_sync)
          { 
            idatei.reRead(keyNr, 0);
          }

          
          // Mode 1 starts from the current key of the reread record; the ascending case steps back
          // once so this record is the first row.
          ret = lesenDatensaetze(1, null, 1, maxZeilen, tabelle, -2, 1);
          idatei.set_pointer(pointer_save);
          if (ret < 1)
            return null;

          if (ret < maxZeilen)
          {
            for (int l = ret+1; l <= maxZeilen; l++)
            {
              tabelle[l] = "";
              pointer[l] = pointer[ret];
            }
          }
        }
        
        return tabelle;
        
      case 10: // alle Select-Elemente ersetzen
        // File pointer, lock flag and read lock are saved and set as in lesenDatensaetze, and
        // restored after the loop.
        pointer_save = idatei.get_pointer();

        merkLockFl  = ebusmain.lock_fl;
        ebusmain.lock_fl = 0;
        
        idatei.selectZugriff = true;
        merkReadlock = idatei.readlock;
        idatei.readlock = 1;
        
        
        // The macro number for event 93 is fetched once for all rows.
        macroNummer = ebusmain.getOnEventMacro(93).macroNummer;
        for (int l = 1; l <= maxZeilen; l++)
        {
          // Only rows that show a record are redrawn; each is reread at its own pointer.
          if (!tabelle[l].equals(""))
          {
            idatei.set_pointer(pointer[l]);
            
            if (!idatei.c_protokoll.equals(""))
            {
              // gespeicherten Datensatz zurueckkopieren
              for (int k = 0; k < idatei.satzlaenge; k++)
                idatei.datensatz.daten[k] = datensatz[l][k];
            }
            
            synchronized(ebusmain.ok_sync)
            { 
              idatei.reRead(keyNr, 0);
            }
            
            // If the reread fails with a status other than 0 or 1901, the row keeps its previous
            // text and stored bytes.
            if ((ebusmain.okMap_getOk1() != 0) && (ebusmain.okMap_getOk1() != 1901))
              continue;
            
            // The colour is cleared before the macro so it can set a colour for this row only;
            // after an exception the default colours are used.
            ebusmain.eb_sel_color = "";
            if (macroNummer > 0)
            {
              mdata = new EbusMacroData(ebus, 0, -1, false);
              try
              {
                macroRetcode = ebusmain.starteSubProgMacro(subProgID, macroNummer, mdata);
                if (ebus.client != null)
                  ebus.verarbeite_macroretcode(macroRetcode);
              }
              catch (Exception e)
              {
                ebusmain.exception(e);
                ebusmain.eb_sel_color = "";
              }
            }
            
            eintragenTabelle(tabelle, l);
          }
        }

        idatei.set_pointer(pointer_save);
        
        ebusmain.lock_fl = merkLockFl; 
        idatei.selectZugriff = false;
        idatei.readlock = merkReadlock;
        
        return tabelle;
        
      case 11: // alle Select-Elemente erneuern
        ret = lesenDatensaetze(1, null, 1, maxZeilen, tabelle, 11, 1);
        if (ret < 1)
          return null;

        // nicht gefuellte Zeilen leeren
        if (ret < maxZeilen)
        {
          for (int l = ret+1; l <= maxZeilen; l++)
          {
            tabelle[l] = "";
            pointer[l] = pointer[ret];
          }
        }


        return tabelle;
        
      case 12: // alle Select-Elemente ersetzen anhand des akuellen Satzes und
               // folgende neu erzeugen
        pointer_save = idatei.get_pointer();

        merkLockFl  = ebusmain.lock_fl;
        ebusmain.lock_fl = 0;
        
        idatei.selectZugriff = true;
        merkReadlock = idatei.readlock;
        idatei.readlock = 1;
        
        // Momentanen Satz erneut einlesen 
        idatei.set_pointer(pointer[1]);
  
        if (!idatei.c_protokoll.equals(""))
        {
          // gespeicherten Datensatz zurueckkopieren
          for (int k = 0; k < idatei.satzlaenge; k++)
            idatei.datensatz.daten[k] = datensatz[1][k];
        }

        
        synchronized(ebusmain.ok_sync)
        { 
          // Rereads the top row's record to learn whether it still exists.
          idatei.reRead(keyNr, 1);
        }
        
        
        // Ist der momentane Satz noch vorhanden?
        if ((ebusmain.okMap_getOk1() == 0) || (ebusmain.okMap_getOk1() == 1901))
        {
          // vorigen Satz als Anfang nehmen
          synchronized(ebusmain.ok_sync)
          { 
            // If it exists, the file is moved one step against list order so the following forward
            // read starts with this record; otherwise reading starts after the old top pointer.
            if (ascending_fl == 1)
              idatei.readPrevious(0, keyNr);
            else
              idatei.readNext(false, 0, keyNr);
          }
          startZeiger = idatei.get_pointer();
        }
        else
          startZeiger = pointer[1];
        
        // Mode 0 sets the file to startZeiger, or walks to it when c_protokoll is set, before
        // reading a full page forward.
        ret = lesenDatensaetze(0, startZeiger, 1, maxZeilen, tabelle, 12, 1);

        // alten Satz wieder auf idatei setzen
        idatei.set_pointer(pointer_save);
        
        ebusmain.lock_fl = merkLockFl; 
        idatei.selectZugriff = false;
        idatei.readlock = merkReadlock;

        if (ret < 1)
          return null;

        // nicht gefuellte Zeilen leeren
        if (ret < maxZeilen)
        {
          for (int l = ret+1; l <= maxZeilen; l++)
          {
            tabelle[l] = "";
            pointer[l] = pointer[ret];
          }
        }

        return tabelle;
        
      
      case 20: // suchen
        // The fixed prefix goes first, so a search typed by the user cannot leave the records
        // sharing gleich key bytes.
        s = gleichSearchString + prepare_str;
        
        // Werte in die Felder kopieren
        idatei.initialize(); 
        
        key = idatei.key[keyNr];
        feldIdx = -1;
        // The text is spread over the key fields in order, each taking its field length. Example
        // with an alpha field of 3 and a numeric field of 4: "ABC12" gives "ABC" and "0012".
        while (!s.equals(""))
        {
          feldIdx = feldIdx + 1;
          
          // Text left over after the last key field is dropped.
          if (feldIdx >= key.keyfeld_anz)
          {
            s = "";
            break;
          }
          
          teil = s;
          laenge = idatei.feldlaenge[key.keyfelder[feldIdx]];
          // Alpha parts are padded with blanks on the right, all other types with zeros on the
          // left, before being cut to the field length.
          if (idatei.feldtyp[key.keyfelder[feldIdx]] == 'A')
            while (teil.length() < laenge)
              teil = teil + " ";
          else
            while (teil.length() < laenge)
              teil = "0" + teil;
            
          idatei.feldwert[key.keyfelder[feldIdx]] = teil.substring(0, laenge);
          s = teil.substring(laenge);
        }
        
        // Mode 1 with aufrufArt 20 returns 0 on any failed key read, including status 1901.
        ret = lesenDatensaetze(1, null, 1, maxZeilen, tabelle, 20, 1);

        // A failed search returns the table unchanged instead of null.
        if (ret < 1)
          return tabelle;

        // nicht gefuellte Zeilen leeren
        if (ret < maxZeilen)
        {
          for (int l = ret+1; l <= maxZeilen; l++)
          {
            tabelle[l] = "";
            pointer[l] = pointer[ret];
          }
        }


        return tabelle;
        
        

      case 25:
        boolean alleLeer = true;
        
        // prepare_str carries the one-based row number to load.
        int zeile = ebus.__atoi(prepare_str);
        
        // An all-'?' buffer is a row read with status 1901; it gives status 1901 and loads
        // nothing.
        for (int k = 0; k < idatei.satzlaenge; k++)
          if (datensatz[zeile][k] != '?')
            alleLeer = false;
        
        if (alleLeer == true)
        {
          synchronized(ebusmain.ok_sync)
          { 
            ebusmain.ok1 = 1901;
            ebusmain.ok2 = 0;
            idatei.setErrortext();
            ebusmain.okMap_put();
          }
          return null;
        }

        
        // gespeicherten Datensatz zurueckkopieren
        for (int k = 0; k < idatei.satzlaenge; k++)
          idatei.datensatz.daten[k] = datensatz[zeile][k];

        // The stored bytes are turned back into field values so the read below fetches the record
        // by those values.
        idatei.holeFelder(idatei.datensatz.daten, true);

        synchronized(ebusmain.ok_sync)
        { 
          idatei.read(0, 1, 0, 1);
        }
    }
    
    return null;
  }
  
  

  
  
  
  
  
  
  
  
  /**
   * Allgemeine Routine zum Lesen von maximal anzahl Datensaetzen in 
   * Abhaengigkeit von modus (1 ? Anfang ueber den Schluessel lesen : ab
   * startZeiger lesen), startZeiger (gibt an, wo das Lesen beginnen soll,
   * ist er <> null muss modus == 0 sein), richtung (1 ? vorwaerts, -1 ? rueckwarts) und
   * aufrufArt (wird zur Ergebnis-Auswertung festgestellt). Die Ergebnisse
   * werden in das Feld ausgabe eingetragen  und es wird die Anzahl der 
   * gelesenen Saetze zurueckgegeben.
   * 
   * @param modus        0 oder 1 (siehe oben)
   * @param startZeiger  gibt an, wo das Lesen beginnen soll (Params. wie oben)
   * @param richtung     1 oder -1 (siehe oben)
   * @param anzahl       Zahl der zu lesenden Datensaetze
   * @param ausgabe      Ausgabe-Feld, in das die Ergebnisse eingetragen werden
   * @param aufrufArt    (zur Ergebnis-Auswertung, siehe oben)
   * @param lesemodus    Lesemodus fuer das erste read
   * @return             Anzahl der gelesenen Saetze
   */
  private int lesenDatensaetze(int modus, EbusIndexPointer startZeiger, int richtung, int anzahl, String[] ausgabe, int aufrufArt, int lesemodus)
  {
    // Every exit restores lock_fl, selectZugriff and readlock and calls __nounlock, so the file is
    // released after each call.
    int gefunden = 0;
    EbusIndexPointer zeigerVorher;
    int    merkLockFl;
    int    merkReadlock;
    int    macroNummer;
    int    ungleich;
    EbusMacroData mdata;
    
    
    zeigerVorher = idatei.get_pointer();

    
    merkLockFl  = ebusmain.lock_fl;
    ebusmain.lock_fl = 0;
    
    idatei.selectZugriff = true;
    merkReadlock = idatei.readlock;
    idatei.readlock = 1;
    
    // Anfang ueber den Schluessel lesen (modus == 1)
    if (modus == 1)
    {
      // Ascending: read the record at the current key, then step back one so the loop's first
      // readNext returns it.
      if (ascending_fl == 1)
      {
        synchronized(ebusmain.ok_sync)
        { 
          idatei.read(1, 0, keyNr, lesemodus);
        }

      
        // Status 1901 is allowed to continue except for a search, where any failure stops with 0
        // rows.
        if ((ebusmain.okMap_getOk1() != 0) && ((ebusmain.okMap_getOk1() != 1901) || (aufrufArt == 20)))
        {
          idatei.set_pointer(zeigerVorher);
          ebusmain.lock_fl = merkLockFl; 
          idatei.selectZugriff = false;
          idatei.readlock = merkReadlock;
          ebusmain.__nounlock(idateiNr, 0);
          
          return 0;
        }
        
        // einen Satz zurueck, damit der gefundene Satz als erster gelesen wird
        synchronized(ebusmain.ok_sync)
        { 
          idatei.readPrevious(0, keyNr);
        }
      }
      else
      {
        // Schluessel sichern
        idatei.key[keyNr].keyAufbauen(0, true);
        
        // Descending: the key is saved first; if the record read compares with result 1 against
        // the saved key, one readNext is done before the loop starts.
        idatei.key[keyNr].keySichernSelect();
        
        synchronized(ebusmain.ok_sync)
        { 
          idatei.read(1, 0, keyNr, lesemodus);
        }
        
        
        if (ebusmain.okMap_getOk1() == 0)
        {
          idatei.key[keyNr].keyAufbauen(0, true);
          if (idatei.key[keyNr].vergleichenKeysSelect() == 1)
          {
            synchronized(ebusmain.ok_sync)
            { 
              idatei.readNext(false, 0, keyNr);
            }
          }
        }
      }
    }
    else // startZeiger als Anfang verwenden
    {
      // With c_protokoll set, the file is not set to startZeiger but walked record by record until
      // the primary key matches and the current key has reached startZeiger's key in the read
      // direction.
      if (!idatei.c_protokoll.equals(""))
      {
         // solange weiterlesen, bis der aktuelle Pointer den
         // uebergebenen startZeiger erreicht
         if (   ((ascending_fl == 1) && (richtung == 1))
              ||((ascending_fl == 0) && (richtung == -1)))
         {
           do 
           {
             if (   (idatei.key[0].keyVergleich(idatei.get_pointer().primkey, startZeiger.primkey, startZeiger.primkey.length) == 0)
                 && (idatei.key[keyNr].keyVergleich(idatei.get_pointer().aktkey, startZeiger.aktkey, startZeiger.aktkey.length) >= 0))
             {
               break;
             }
             
             synchronized(ebusmain.ok_sync)
             { 
               idatei.readNext(false, 0, keyNr);
             }
           } while ((ebusmain.okMap_getOk1() == 0) || (ebusmain.okMap_getOk1() == 1901));
         }
         else
         {
           do 
           {
             if (   (idatei.key[0].keyVergleich(idatei.get_pointer().primkey, startZeiger.primkey, startZeiger.primkey.length) == 0)
                 && (idatei.key[keyNr].keyVergleich(idatei.get_pointer().aktkey, startZeiger.aktkey, startZeiger.aktkey.length) <= 0))
               break;
             
             synchronized(ebusmain.ok_sync)
             { 
               idatei.readPrevious(0, keyNr);
             }
           } while ((ebusmain.okMap_getOk1() == 0) || (ebusmain.okMap_getOk1() == 1901));
         }
      }
      else
        idatei.set_pointer(startZeiger);
    }
    
    
    // Records rejected by the prefix check end the loop, while records rejected by the macro are
    // skipped without being counted, so gefunden counts only displayed rows.
    while (gefunden < anzahl)
    {
      // The event 93 macro number is fetched for each record.
      macroNummer = ebusmain.getOnEventMacro(93).macroNummer;
      
      // Forward in list order means readNext for ascending lists and readPrevious for descending
      // ones; richtung -1 swaps them.
      if (   ((ascending_fl == 1) && (richtung == 1))
           ||((ascending_fl == 0) && (richtung == -1)))
      {
        synchronized(ebusmain.ok_sync)
        { 
          idatei.readNext(false, 0, keyNr);
        }

        if ((ebusmain.okMap_getOk1() != 0) && (ebusmain.okMap_getOk1() != 1901))
          break;
      }
      else
      {
        synchronized(ebusmain.ok_sync)
        { 
          idatei.readPrevious(0, keyNr);
        }

        if ((ebusmain.okMap_getOk1() != 0) && (ebusmain.okMap_getOk1() != 1901))
          break;
      }
      
      
      // Records read with status 1901 skip the prefix check; any other record whose first gleich
      // key bytes differ from gleichkey ends the read.
      if (gleich > 0)
        if (ebusmain.okMap_getOk1() != 1901)
        {
          idatei.key[keyNr].keyAufbauen(0, true);

          ungleich = 0;
          for (int j = 0; j < gleich; j++)
            if (gleichkey[j] != idatei.key[keyNr].key[j])
            {
              ungleich = 1;
              break;
            }

          if (ungleich == 1)
          {
            break;
          }
        }
      
      
      // Each record is accepted unless macro 93 sets eb_sel to another value; 99 stops the read,
      // and a failing macro rejects only this record.
      ebusmain.eb_sel = 1;
      ebusmain.eb_sel_color = "";

      if ((macroNummer > 0) && (ebusmain.okMap_getOk1() != 1901))
      {
        mdata = new EbusMacroData(ebus, 0, -1, false);
        try
        {
          macroRetcode = ebusmain.starteSubProgMacro(subProgID, macroNummer, mdata);
          if (ebus.client != null)
            ebus.verarbeite_macroretcode(macroRetcode);
          
          if (ebusmain.eb_sel == 99) // Abbruch
            break;
        }
        catch (Exception e)
        {
          ebusmain.exception(e);
          ebusmain.eb_sel = 0;
        }
      }
      
      
      if (ebusmain.eb_sel == 1)
      {
        gefunden += 1;
        int zielZeile = 0;
        
        // Pointer und Datensaetze zum Vergleich aufheben
        if (anzahl == maxZeilen)
        {
          if (richtung == 1)
            pointer[gefunden] = idatei.get_pointer();
          else
            pointer[anzahl - gefunden + 1] = idatei.get_pointer();
        }
        else // Pointer und Datensaetze verschieben
        {
          // A single-row read scrolls: forward shifts rows up and puts the new record in the last
          // row, backward shifts rows down and puts it in row 1.
          if (richtung == 1)
          {
            for (int j = 1; j < maxZeilen; j++)
            {
              pointer[j] = pointer[j+1];
              
              for (int k = 0; k < idatei.satzlaenge; k++)
                datensatz[j][k] = datensatz[j+1][k];
            }
            pointer[maxZeilen] = idatei.get_pointer();
            
            zielZeile = maxZeilen;
          }
          else
          {
            for (int j = maxZeilen; j > 1; j--)
            {
              pointer[j] = pointer[j-1];
              
              for (int k = 0; k < idatei.satzlaenge; k++)
                datensatz[j][k] = datensatz[j-1][k];
            }
            pointer[1] = idatei.get_pointer();

            zielZeile = 1;
          }
        }
        
        
        // Datensatz gemaess Feldern in die Tabelle uebertragen
        if (richtung == 1)
        {
          int tabIdx = gefunden;
          
          eintragenTabelle(ausgabe, tabIdx);
          if (anzahl == maxZeilen)
            zielZeile = tabIdx;
        }
        else
        {
          // Backward reads fill the output from its end, so the row index mirrors the pointer
          // placement above; for a one-row read both give index 1.
          int tabIdx = anzahl - gefunden + 1;
          
          eintragenTabelle(ausgabe, tabIdx);
          if (anzahl == maxZeilen)
            zielZeile = tabIdx;
        }


        
        // Datensatz sichern, bei Status 1901 mit '?' fuellen
        for (int j = 0; j < idatei.satzlaenge; j++)
          if (ebusmain.okMap_getOk1() == 1901)
            datensatz[zielZeile][j] = '?';
          else
            datensatz[zielZeile][j] = idatei.datensatz.daten[j];
      }
    }


    // alten Satz wieder auf idatei setzen
    if (idatei.c_protokoll.equals(""))
      idatei.set_pointer(zeigerVorher);
    
    
    ebusmain.lock_fl = merkLockFl; 
    idatei.selectZugriff = false;
    idatei.readlock = merkReadlock;
    
    
    // Taetigkeit bei Fehlversuch fuer suchen
    if ((gefunden == 0) && (aufrufArt == 20))
      if (idatei.c_protokoll.equals(""))
        idatei.set_pointer(zeigerVorher);
    

    // Datei freigeben
    ebusmain.__nounlock(idateiNr, 0);
    
    return gefunden;
  }
  
  
  
  
  
  
  

  
  
  
  /**
   * 'return' wurde gedrueckt, Satz wurde in den select-Puffer gelesen
   * jetzt muss er eingelesen werden
   * 
   * @param zeile      Zeilennummer im select, ab 1
   * @param unlockFl   Datei anschliessend freigeben
   */
  public void readSelect(int zeile, boolean unlockFl)
  {
    // Loads the record of row zeile into idatei: rows stored as all '?' give status 1901,
    // otherwise the stored bytes are restored into fields and read again.
    boolean alleLeer = true;
    EbusIndexPointer merkZeiger;

    
    // Nur einlesen, wenn die Zeile tatsaechlich Daten enthaelt
    for (int k = 0; k < idatei.satzlaenge; k++)
      if (datensatz[zeile][k] != '?')
        alleLeer = false;

    if (alleLeer == true)
    {
      synchronized(ebusmain.ok_sync)
      { 
        ebusmain.ok1 = 1901;
        ebusmain.ok2 = 0;
        idatei.setErrortext();
        ebusmain.okMap_put();
      }
      return;
    }
    
    
    
    // The file pointer is restored at the end, so only the field values and status of the reread
    // record remain.
    merkZeiger = idatei.get_pointer();
    
    // gespeicherten Datensatz zurueckkopieren
    for (int k = 0; k < idatei.satzlaenge; k++)
      idatei.datensatz.daten[k] = datensatz[zeile][k];

    idatei.holeFelder(idatei.datensatz.daten, true);

    synchronized(ebusmain.ok_sync)
    { 
      // Unlike getSelect(25), the last argument to read is 0 here.
      idatei.read(0, 1, 0, 0);
    }
    
    
    if (unlockFl)
      ebusmain.__nounlock(idateiNr, 0);
    
    idatei.set_pointer(merkZeiger);
  }
  

  
  
 
  
  
  
  /**
   * Lets the user edit one cell of the selected row when the edited field belongs to this select's
   * file and is listed as a column. It returns the key from ebusmain.seledit_taste after a
   * successful edit, otherwise "".
   */
  public String seledit(Object pica, int zeilnr, int paZ, int dibnr, int fnr)
  {
    int      spalte;
    int      i6;
    String   s;
    String   s1;

    
    
    // Edits for other files are ignored.
    if (dibnr != idateiNr)
      return "";
    
    spalte = 0;

    // Spaltennummer ermitteln
    for (i6 = 1; i6 <= anzahl_felder; i6++)
    {
      s = EbusStatic.substr(felder, ";", i6);
      
      // Only plain field columns can match, because external and special columns do not have fnr
      // as their first part.
      if (ebusmain.__atoi(EbusStatic.substr(s, ",", 1)) == fnr)
      {
        spalte = i6;
        break;
      }
    }
    
    if (spalte == 0)
      return "";

    // Feldbeschreibungsstring zusammenbauen
    s = "";
    // Packed fields are edited as numeric, so the descriptor uses "N" for them.
    if (idatei.feldtyp[fnr] == 'P')   // gepackt als numerisch uebergeben
      s = "N";
    else
      s = Character.toString(idatei.feldtyp[fnr]);
      
    s1 = s+","+ebusmain.__str(0, idatei.feldlaenge[fnr])+","+
            ebusmain.__str(0, idatei.feldnks[fnr])+",1";
    
    // edit selectline feld
    if (ebusmain.__selaedit(2, pica, zeilnr, paZ, 
                            ebusmain.__str(0, spalte), s1,
                            ebusmain.dezimal_punkt_str, 0, -1, 0, 0) == 0)
    {
      // The edited text is stored as a field value formatted to the field length, and to its
      // decimals for non-alpha fields.
      if (idatei.feldtyp[fnr] == 'A')
        idatei.feldwert[fnr] = ebusmain.__dalpha(ebusmain.seledit_wert, idatei.feldlaenge[fnr]);
      else
      {
        idatei.feldwert[fnr] = ebusmain.__dnum(ebusmain.seledit_wert, idatei.feldlaenge[fnr], idatei.feldnks[fnr]);
      }

      return ebusmain.seledit_taste;
    }
    
    return "";
  }

  
  
  
  /**
   * Select anzeigen
   * 
   * @return Ergebnis des Selects
   */
  public int start()
  {
    // Shows the list and, when warten is set, waits for it to end and then evaluates the result.
    // It returns -1 when no first page can be read or an empty row is chosen, 0 on leaving without
    // a choice, 1 after loading the chosen record, and otherwise the __sela result.
    int      ret;
    int      i;
    int      ergebnis;


    ret = 0;
    ergebnis = 0;

    // The row count comes from the window height; a title line takes one row, and a positive
    // select_ymax overrides both.
    maxZeilen = ebusmain.selectaGetMaxZeilen(ebusmain.wy, splithandle);
    
    // falls Ueberschrift vorhanden, Hoehenbegrenzung um einen Eintrag reduzieren
    if (spaltenUeberschrift.length() > 0)
      maxZeilen--;

    if (select_ymax > 0)
      maxZeilen = select_ymax;
    
    // Tabellen anlegen
    tabelle = new String[maxZeilen+1];
    // Buffers are sized maxZeilen+1 so rows can be addressed from 1; slot 0 of datensatz stays
    // null.
    pointer = new EbusIndexPointer[maxZeilen+1];
    datensatz = new byte[maxZeilen+1][];
    
    
    
    // Tabellenzeilen leeren und Datensatzpuffer anlegen
    for (int l = 1; l <= maxZeilen; l++)
    {
      tabelle[l]  = "";
      datensatz[l] = new byte[idatei.satzlaenge];
    }
    
    // The list registers itself before reading, and its position is passed to __sela.
    ebusmain.selects.add(this.ebusSelect);
    indexInSelects = ebusmain.selects.size() - 1;

    
    // The first page is read from the key built from idatei's current field values.
    ret = lesenDatensaetze(1, null, 1, maxZeilen, tabelle, 0, 1);
    if (ret < 1)
    {
      // With no matching records the fields return to the copy saved in the constructor.
      idatei.holeFelder(this.sich_datensatz.daten, false);
      return -1;
    }

    
    i = 2;
    // typ 0 selects display mode -2, any other typ mode 2.
    if (typ == 0)
      i = -2;
      
    ergebnis = ebusmain.__sela(i, subProgID, programm, select_ymax, select_xmax, 
        eb_border, ebusmain.wy, ebusmain.wx, 
        spaltenBreiten,
        ebusmain.eb_on_selectline_columns,
        warten, exitmacro, splithandle, EbusStatic.zipObject(ebus, tabelle), 0, "",
        maxZeilen, ueberschrift, spaltenUeberschrift, farbeSpaltenUeberschrift, 0, 0, bildzeichen,
        anzeigeart, trennzeichen+checkboxchar, 0, farbzeichen, indexInSelects, felder, feldtypen, idatei.dateiname, keyNr, 0);
    
    
    // Without waiting, the __sela result is kept in handle and returned at once, and no record is
    // loaded here.
    if (warten != 0)
    {
      try
      {
        synchronized(this.beendet_sync)
        {
          // The flag is checked under the same lock beenden uses, so a beenden that ran earlier is
          // not waited for.
          if (beendet == false)
          {
            // warten, bis select beendet wird
            ebus.waitMapPut("EbusSelect");
            this.beendet_sync.wait();
            ebus.waitMapPut("");
          }
        }
      }
      catch (Exception e)
      {
        ebusmain.exception(e);
      }
    }
    else
    {
      this.handle = ergebnis;
      return ergebnis;
    }
    
    
    
    // Rueckgabe auswerten
    if (ergebnis == 0)
    {
      idatei.holeFelder(this.sich_datensatz.daten, false);
      ebusmain.displayAll = 0;

      return 0;
    }
    else if (ergebnis > 0) // Enter wurde gedrueckt
    {
      // gespeicherten Datensatz zurueckkopieren, falls er Daten enthaelt
      boolean alleLeer = true;
      for (int k = 0; k < idatei.satzlaenge; k++)
        if (datensatz[ergebnis][k] != '?')
          alleLeer = false;

      if (alleLeer == true)
      {
        synchronized(ebusmain.ok_sync)
        { 
          ebusmain.ok1 = 1901;
          ebusmain.ok2 = 0;
          idatei.setErrortext();
          ebusmain.okMap_put();
        }
        return -1;
      }

      for (int k = 0; k < idatei.satzlaenge; k++)
        idatei.datensatz.daten[k] = datensatz[ergebnis][k];
      
      idatei.holeFelder(idatei.datensatz.daten, true);

      // Sofort weiterlesen
      synchronized(ebusmain.ok_sync)
      { 
        idatei.read(0, 1, 0, 1);
      }
      
      return 1;
    }
    
    return ergebnis;
  }
}
