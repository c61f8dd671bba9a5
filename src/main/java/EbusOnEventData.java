import java.io.Serializable;

/**
 * The macro an event starts and the sub-program it belongs to (macro 0 = none).
 */
public class EbusOnEventData implements Serializable
{
  public int macroNummer;
  public int subProgID;

  public EbusOnEventData(int macroNummer, int subProgID)
  {
    this.macroNummer = macroNummer;
    this.subProgID = subProgID;
  }
}
