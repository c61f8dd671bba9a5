import java.io.Serializable;

/**
 * Field feldnr of mask masknr of sub-program subProgID is enabled or disabled (kz), sent with the
 * next display.
 */
public class EbusEnableField implements Serializable
{
  public int subProgID;
  public int masknr;
  public int kz;
  public int feldnr;

  public EbusEnableField(int subProgID, int masknr, int kz, int feldnr)
  {
    this.subProgID = subProgID;
    this.masknr = masknr;
    this.kz = kz;
    this.feldnr = feldnr;
  }
}
