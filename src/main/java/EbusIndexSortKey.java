/**
 * One entry of the sort blocks of an index rebuild: the key bytes followed by the record number
 * (4 bytes little-endian).
 */
public class EbusIndexSortKey
{
  public byte[] key;
  public int laenge;

  public EbusIndexSortKey(int laenge)
  {
    this.laenge = laenge;
    key = new byte[laenge];
  }

  /**
   * The record number in the last 4 bytes.
   */
  public int getLong()
  {
    return EbusStatic.getLong(key, laenge - 4);
  }
}
