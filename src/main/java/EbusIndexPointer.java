import java.io.Serializable;

/**
 * A position in an index file: the key read by, where the position stands (none, on a key, before
 * the first or after the last entry), the record, its key bytes and its primary key.
 */
public class EbusIndexPointer implements Serializable
{
  public EbusIndexFile idatei;
  public int keyNr;
  public int lage;
  public long satznr;
  public byte[] aktkey;
  public byte[] primkey;

  public EbusIndexPointer(EbusIndexFile idatei, int keyNr, int lage, long satznr, byte[] aktkey, byte[] primkey)
  {
    this.idatei = idatei;
    this.keyNr = keyNr;
    this.lage = lage;
    this.satznr = satznr;
    this.aktkey = aktkey.clone();
    this.primkey = primkey.clone();
  }

  public EbusIndexPointer kopie()
  {
    return new EbusIndexPointer(idatei, keyNr, lage, satznr, aktkey, primkey);
  }
}
