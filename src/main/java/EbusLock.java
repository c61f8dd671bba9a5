import java.io.Serializable;

/**
 * A record lock held in memory: the byte position and length of the locked record.
 */
public class EbusLock implements Serializable
{
  public long pos;
  public long laenge;

  public EbusLock(long pos, long laenge)
  {
    this.pos = pos;
    this.laenge = laenge;
  }
}
