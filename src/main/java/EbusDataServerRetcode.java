import java.io.Serializable;
import java.util.Vector;

/**
 * The answer of the data server to a call: the status of the call (ok1, ok2, e_errortext of the
 * EbusMain that did the work) and its results.
 */
public class EbusDataServerRetcode implements Serializable
{
  public int ok1, ok2;
  public String e_errortext;
  public int retcode = 0;
  public int filenr = 0;
  public int user_nr;
  public int anzahl = 0;
  /** The record read or written. */
  public byte[] daten = null;
  /** More records: read ahead (follow cache) or found by a search. */
  public Vector daten2 = null;
  public String e_indexkey = "";

  public EbusDataServerRetcode(EbusMain ebusmain)
  {
    ok1 = ebusmain.ok1;
    ok2 = ebusmain.ok2;
    e_errortext = ebusmain.e_errortext;
    user_nr = ebusmain.user_nr;
  }
}
