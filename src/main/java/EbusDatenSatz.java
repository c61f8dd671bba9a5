/**
 * A buffer of an index file: a record (datensatz) or an index page (indexsatz) with the entry
 * being worked on (pos, counted from 1).
 */
public class EbusDatenSatz
{
  public byte[] daten;
  public int pos = 0;

  public EbusDatenSatz(int laenge)
  {
    daten = new byte[laenge];
  }

  /**
   * Reads 4 bytes little-endian at off.
   */
  public long getLong(int off)
  {
    return EbusStatic.getLong(daten, off);
  }

  public EbusDatenSatz kopie()
  {
    EbusDatenSatz k = new EbusDatenSatz(daten.length);
    System.arraycopy(daten, 0, k.daten, 0, daten.length);
    k.pos = pos;
    return k;
  }
}
