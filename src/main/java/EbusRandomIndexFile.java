import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * A physical file opened once in this JVM and shared by every EbusIndexFile that uses it, with
 * the record locks (EbusLock) its users hold.
 */
public class EbusRandomIndexFile
{
  public RandomAccessFile raf;
  public Object sync_object = new Object();
  public Vector locksaetze = new Vector(10, 10);
  /** The open EbusIndexFiles that use the file; the last to close closes it. */
  public int benutzer = 0;

  public EbusRandomIndexFile(RandomAccessFile raf)
  {
    this.raf = raf;
  }
}
