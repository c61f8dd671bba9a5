/**
 * The runtime of an Ebus program, on the client (masks, windows, dialogs, printing, the client
 * machine) and, through its subclass EbusMain, on the server.
 */
public class Ebus
{
  // ===== Grundlagen =====

  /** Texts and error texts of the last failed call. */
  public String e_errortext = "";
  /** True on Windows, where file names and patterns compare without case. */
  public boolean ist_windows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
  /** The user number the server gave this program run (-1 while none). */
  public int user_nr = -1;
  /** The client a program on the server talks to (null without one). */
  public EbusIClient client = null;
  /** On the client the server (EbusIServer), for a local program its EbusMain. */
  public Object programmobject = null;
  /** This runtime is a client of a server; of the two-tier server; an applet. */
  public boolean ist_client = false;
  public boolean ist_2T = false;
  public boolean ist_applet = false;

  public Ebus()
  {
  }

  /**
   * Reports an exception of the runtime or a program.
   */
  public void exception(Exception e)
  {
    e.printStackTrace();
  }

  /**
   * Keeps the text of an exception as the error text of the last call.
   */
  public void setErrorText(Exception e)
  {
    e_errortext = e.toString();
  }

  /**
   * Returns the text to show for a text of the program; the German text is its own translation.
   */
  public String getString(String text)
  {
    return text;
  }



  // ===== Programmfunktionen =====



  // ===== Indexdateien =====



  // ===== Masken =====



  // ===== Hauptfenster, Fenster, Menues, Schriften =====



  // ===== Grafik und Bilder =====



  // ===== Dialoge =====



  // ===== Drucken =====



  // ===== Systemdienste =====



  // ===== Select =====



  // ===== Client-Start =====



}
