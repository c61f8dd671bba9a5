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
