import java.io.Serializable;

/**
 * One entry of a program's key table: the key, the macro it starts (0 = none) and its help text.
 */
public class EbusOnKey implements Serializable
{
  public int taste;
  public int macroNummer;
  public String helptext;

  public EbusOnKey(int taste, int macroNummer, String helptext)
  {
    this.taste = taste;
    this.macroNummer = macroNummer;
    this.helptext = helptext;
  }
}
