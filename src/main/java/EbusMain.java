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

  public EbusMain()
  {
  }



  // ===== Indexdateien =====



  // ===== Programmlauf (2T-Server) =====



  // ===== Programmfunktionen =====



  // ===== Drucken =====



  // ===== Select und Report =====



}
