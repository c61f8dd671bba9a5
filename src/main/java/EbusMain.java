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

  /** Index files hold their text in the ANSI code page (else in the OEM code page 850). */
  public boolean ansi = false;
  /** Serializes the seeks on the sort files of an index rebuild. */
  public Object seek_sync = new Object();
  /** 1 cancels a running index rebuild. */
  public int reorgAbbruch = 0;
  /** An index that must be rebuilt on open is rebuilt (1) or the open fails (0); ask first (1). */
  public int autoreorg_fl = 1;
  public int reorg_abfrage = 0;
  /** Read and unlock options a data client sends with a call. */
  public int read_record_fl = 0;
  public int lock_fl = 0;
  /** The key (without record number) of the record read last. */
  public String e_indexkey = "";
  /** The data server ("host:port") the index files are opened on, "" for files of this machine. */
  public String data_server = System.getProperty("ebus.data_server", "");
  /** The user number the data server gave this run (-1 while none), and its sign of life. */
  public int data_server_user_nr = -1;
  public EbusDataServerTimer data_server_timer = null;

  /**
   * The name of the user at the client (of this machine without one).
   */
  public String __get_username()
  {
    if (client != null)
    {
      try
      {
        return client.__get_username_cl();
      }
      catch (Exception e)
      {
        exception(e);
      }
    }
    return System.getProperty("user.name", "");
  }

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
