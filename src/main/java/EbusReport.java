import java.util.Vector;

/**
 * A report over an index file, as EbusExtReport makes it from a report definition: the text
 * lines of the sections K (head of each page), D (one for each record), W (end of a page the
 * report goes on from), E (end of the report) and F (foot of each page), and the fields put into
 * them. start prints them in key order through the program's EbusPrintJob, eb_rep_lg lines to a
 * page of e_rep_br columns.
 */
public class EbusReport
{
  private Object programm;
  private Ebus ebus;
  private EbusMain ebusmain;
  private int subProgID;
  /** The text lines ("K01" and the text) and the fields (String[] { attribute, name }). */
  private Vector texte = new Vector(20, 10);
  private Vector felder = new Vector(20, 10);
  private EbusPrintJob job;
  /** The page printed and its last line printed. */
  private int seite, zeile;

  public EbusReport(String progname, Object programm, Ebus ebus, EbusMain ebusmain, int subProgID, String dateiname)
  {
    this.programm = programm;
    this.ebus = ebus;
    this.ebusmain = ebusmain;
    this.subProgID = subProgID;
  }

  /** Adds a text line: its section, its number there ("K01") and the text. */
  public void addText(String text)
  {
    texte.add(text);
  }

  /**
   * Adds a field: its attribute (0-1 its text line in the section, 11 'O' for a system field,
   * 17 the section, 18-20 its column, 29-31 the macro run before its value is taken, 35 its type
   * A, D or N, from 38 on its placeholders) and what it shows: "FILE.FIELD", a variable of the
   * program ("NAME" or "NAME(index)"), or PAGE, LINES, DATE$, DATEG$, DATEG8$, TIME$.
   */
  public void addAttribut(String attribut, String name)
  {
    felder.add(new String[] { attribut, name });
  }

  /**
   * Prints the report: the records of idatei by key keyNr, descending (1) or ascending (0); the
   * detail lines once without a file. drucker "" is the program's printer.
   */
  public void start(String drucker, EbusIndexFile idatei, int keyNr, int descending)
  {
    job = new EbusPrintJob(ebusmain, drucker);
    ebusmain.ebusPrintJob = job;
    job.report_laeuft = true;
    job.add(0, "G;" + ebusmain.eb_rep_lg + ";" + ebusmain.e_rep_br);
    seite = 1;
    zeile = 0;
    EbusIndexPointer zeiger = null;
    String[] werte = null;
    int readlock = 0;
    if (idatei != null)
    {
      zeiger = idatei.get_pointer();
      werte = idatei.feldwert.clone();
      readlock = idatei.readlock;
      idatei.readlock = 1;
      EbusIndexPointer p = zeiger.kopie();
      p.keyNr = keyNr;
      p.lage = 0; // before the records: the next one read is the first, the previous the last
      idatei.set_pointer(p);
    }
    for (int n = 0; idatei == null ? n < 1 : lesen(idatei, keyNr, descending); n++) bereich('D');
    bereich('E');
    zeile = ebusmain.eb_rep_lg - anzahl('F');
    ausgeben('F');
    if (idatei != null)
    {
      idatei.set_pointer(zeiger);
      idatei.feldwert = werte;
      idatei.readlock = readlock;
    }
    job.report_laeuft = false;
    job.start();
  }

  private boolean lesen(EbusIndexFile idatei, int keyNr, int descending)
  {
    int ok;
    synchronized (ebusmain.ok_sync)
    {
      if (descending == 1) idatei.readPrevious(0, keyNr);
      else idatei.readNext(false, 0, keyNr);
      ok = ebusmain.okMap_getOk1();
    }
    return ok == 0 || ok == 1901;
  }

  private int anzahl(char bereich)
  {
    int n = 0;
    for (int i = 0; i < texte.size(); i++)
      if (((String)texte.elementAt(i)).charAt(0) == bereich) n++;
    return n;
  }

  /**
   * Prints section bereich after the head of a new page, or, when it would not fit above the foot
   * (a detail block: with room left for the lines of W), after W, the foot, and the head of the
   * next page.
   */
  private void bereich(char bereich)
  {
    if (zeile > 0 && anzahl(bereich) > 0 && zeile + anzahl(bereich) + (bereich == 'D' ? anzahl('W') : 0) > ebusmain.eb_rep_lg - anzahl('F'))
    {
      ausgeben('W');
      zeile = ebusmain.eb_rep_lg - anzahl('F');
      ausgeben('F');
      job.out("\f", 0, false, false);
      seite++;
      zeile = 0;
    }
    if (zeile == 0) ausgeben('K');
    ausgeben(bereich);
  }

  /** Prints the lines of section bereich from the next line of the page on. */
  private void ausgeben(char bereich)
  {
    for (int i = 0; i < texte.size(); i++)
    {
      String text = (String)texte.elementAt(i);
      if (text.charAt(0) != bereich) continue;
      zeile++;
      StringBuffer b = new StringBuffer(text.substring(3));
      for (int j = 0; j < felder.size(); j++)
      {
        String[] f = (String[])felder.elementAt(j);
        if (f[0].charAt(17) != bereich || !f[0].substring(0, 2).equals(text.substring(1, 3))) continue;
        String bild = f[0].substring(38);
        if (bild.indexOf(' ') >= 0) bild = bild.substring(0, bild.indexOf(' '));
        int spalte = ebus.__atoi(f[0].substring(18, 21)) - 1;
        while (b.length() < spalte + bild.length()) b.append(' ');
        b.replace(spalte, spalte + bild.length(), wert(f[0], f[1], bild));
      }
      job.setGridcursor(zeile, 1);
      job.out(b.toString(), 0, false, false);
    }
  }

  /** The value of field name in the places of bild: text from the left, numbers with the
   *  decimals of bild to the right, dates as dd.mm.yyyy (dd.mm.yy in fewer places). */
  private String wert(String attribut, String name, String bild)
  {
    String w;
    if (attribut.charAt(11) == 'O')
    {
      w = systemfeld(name);
    }
    else
    {
      int makro = ebus.__atoi(attribut.substring(29, 32));
      if (makro > 0) ebusmain.starteSubProgMacro(subProgID, makro, new EbusMacroData(ebus, 0, -1, false));
      int p = name.indexOf('.');
      w = p > 0 ? ebusmain.__fieldvalueAlpha(name.substring(0, p), name.substring(p + 1)) : variable(name);
      if (attribut.charAt(35) == 'D')
      {
        w = ebusmain.__strdate(ebus.__atoi(w), 0);
        if (bild.length() < 10 && w.length() == 10) w = w.substring(0, 6) + w.substring(8);
      }
    }
    if (attribut.charAt(35) != 'N') return ebusmain.__dalpha(w, bild.length());
    int k = Math.max(bild.lastIndexOf('.'), bild.lastIndexOf(','));
    w = ebusmain.__strnum(ebus.__atodVal(w), 0, k < 0 ? 0 : bild.length() - k - 1, "", "", 0, 0);
    if (k >= 0) w = w.replace('.', bild.charAt(k));
    while (w.length() < bild.length()) w = " " + w;
    return w;
  }

  /** PAGE, LINES (the line of the page), DATE$ (mm-dd-yyyy), DATEG$ (dd.mm.yyyy), DATEG8$
   *  (dd.mm.yy), TIME$ (hh:mm:ss). */
  private String systemfeld(String name)
  {
    if (name.equals("PAGE")) return "" + seite;
    if (name.equals("LINES")) return "" + zeile;
    String muster = name.equals("DATE$") ? "MM-dd-yyyy" : name.equals("DATEG$") ? "dd.MM.yyyy" : name.equals("DATEG8$") ? "dd.MM.yy" : "HH:mm:ss";
    return new java.text.SimpleDateFormat(muster).format(new java.util.Date());
  }

  /** Variable name of the program (its varNames, as getStringArray(-2) gives them: "NAME;[dim];nr;type;"). */
  private String variable(String name)
  {
    String[] namen = programm instanceof EbusMain ? ((EbusMain)programm).getStringArray(-2, 0) : ((EbusProg)programm).getStringArray(-2, 0);
    int p = name.indexOf('(');
    for (int l = 1; l < namen.length; l++)
    {
      if (!EbusStatic.substr(namen[l], ";", 1).equals(p > 0 ? name.substring(0, p) : name)) continue;
      int nr = ebus.__atoi(EbusStatic.substr(namen[l], ";", 3));
      Object v = programm instanceof EbusMain ? ((EbusMain)programm).getVar(nr) : ((EbusProg)programm).getVar(nr);
      if (p > 0) v = java.lang.reflect.Array.get(v, ebus.__atoi(name.substring(p + 1)));
      return v instanceof Number ? java.math.BigDecimal.valueOf(((Number)v).doubleValue()).toPlainString() : String.valueOf(v);
    }
    return "";
  }
}
