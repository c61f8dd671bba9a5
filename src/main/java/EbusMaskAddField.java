import java.io.Serializable;

/**
 * A field of a mask as the server program describes it: type, position and size in character
 * cells, length, attributes, value (or label or item list), variable name, picture, radio value,
 * type data, entry and exit macro and the program variable number.
 */
public class EbusMaskAddField implements Serializable
{
  public char typ;
  public double zeile;
  public double spalte;
  public double hoehe;
  public double breite;
  public int maxlen;
  public String attr;
  public String wert;
  public String varname;
  public String picture;
  public String radioWert;
  public String buttatt;
  public String text13;
  public int macro_vor;
  public int macro_nach;
  public int zahl16;
  public int zahl17;
  public int varNr;
  public int zahl19;
  public int zahl20;

  public EbusMaskAddField(char typ, double zeile, double spalte, double hoehe, double breite,
                          int maxlen, String attr, String wert, String varname, String picture,
                          String radioWert, String buttatt, String text13, int macro_vor,
                          int macro_nach, int zahl16, int zahl17, int varNr, int zahl19, int zahl20)
  {
    this.typ = typ;
    this.zeile = zeile;
    this.spalte = spalte;
    this.hoehe = hoehe;
    this.breite = breite;
    this.maxlen = maxlen;
    this.attr = attr;
    this.wert = wert;
    this.varname = varname;
    this.picture = picture;
    this.radioWert = radioWert;
    this.buttatt = buttatt;
    this.text13 = text13;
    this.macro_vor = macro_vor;
    this.macro_nach = macro_nach;
    this.zahl16 = zahl16;
    this.zahl17 = zahl17;
    this.varNr = varNr;
    this.zahl19 = zahl19;
    this.zahl20 = zahl20;
  }
}
