import java.util.Vector;

/**
 * The runtime of one program run on the server (or of a server's own work, such as the data
 * server's). It is the program's Ebus; what the program shows or asks of the client machine goes
 * to its client.
 */
public class EbusMain extends Ebus
{
  // ===== Grundlagen =====

  /** The program's runtime: this object itself. */
  public Ebus ebus = this;
  /** Status of the last statement (0 = done) and its detail code. */
  public int ok1 = 0;
  public int ok2 = 0;
  /** The application server this program runs in (null outside it). */
  public EbusIServer iserver = null;

  public EbusMain()
  {
  }



  // ===== Indexdateien =====

  /** The index files the program has open (EbusIndexFile). */
  public Vector indexFiles = new Vector(10, 10);
  /** The files are opened by this JVM alone, so record locks are kept in memory. */
  public boolean exklusiv_open = false;

  /**
   * Closes the program's index files.
   */
  public void __indexClose(boolean alle)
  {
    Object[] dateien = indexFiles.toArray();
    for (int i = 0; i < dateien.length; i++) ((EbusIndexFile)dateien[i]).close();
  }



  // ===== Programmlauf (2T-Server) =====



  // ===== Programmfunktionen =====



  // ===== Drucken =====



  // ===== Select und Report =====



}
