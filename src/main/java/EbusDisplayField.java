import java.io.Serializable;

/**
 * The value a field feldnr of mask masknr of sub-program subProgID shows, sent with the next
 * display.
 */
public class EbusDisplayField implements Serializable
{
  public int subProgID;
  public int masknr;
  public int feldnr;
  public Object wert;

  public EbusDisplayField(int subProgID, int masknr, int feldnr, Object wert)
  {
    this.subProgID = subProgID;
    this.masknr = masknr;
    this.feldnr = feldnr;
    this.wert = wert;
  }
}
