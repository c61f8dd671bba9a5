/**
 * An open still running on the data server: the EbusMain whose reorganization setAbbruch cancels.
 */
public class EbusDataServerOpen
{
  public EbusMain ebusmain;
  public int filenr;

  public EbusDataServerOpen(EbusMain ebusmain, int filenr)
  {
    this.ebusmain = ebusmain;
    this.filenr = filenr;
  }
}
