import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An index file: a record file of fixed-length records with the key index of each of its keys.
 */
public class EbusIndexFile
{
  /** The physical files open in this JVM (path -> EbusRandomIndexFile), shared by all users. */
  public static Map random_files = new HashMap();
  public static Object random_files_sync = new Object();

  public String dateiname = "";
  /** The shared record file of this index file. */
  public EbusRandomIndexFile erif_dat = null;

  /**
   * Closes a physical file and takes it out of random_files.
   */
  public static void file_close(RandomAccessFile raf) throws Exception
  {
    synchronized (random_files_sync)
    {
      for (Iterator it = random_files.values().iterator(); it.hasNext();)
      {
        if (((EbusRandomIndexFile)it.next()).raf == raf) it.remove();
      }
    }
    raf.close();
  }

  public int close()
  {
    return 0;
  }
}
