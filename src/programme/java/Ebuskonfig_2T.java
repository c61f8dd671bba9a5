/**
 * The smallest program of the 2T server: it opens its main window and the configuration program
 * (Ebusconfig_2T) on its client and ends when that ends. The build packs it as Ebuskonfig_2T.jar
 * into the program folder target/programme; a client logs on to it as program "Ebuskonfig" (a
 * short name: the configuration shows the client's log file <name>_Client.log in 24 characters).
 */
public class Ebuskonfig_2T extends EbusMain
{
  public Ebuskonfig_2T()
  {
  }

  public int subbegin() throws Exception
  {
    // the main window first: the configuration's message boxes open over it
    client.createMainframe(0, 0, 0, 0, 0, 0, "", 0, "Ebuskonfig", 0, 0, null, 0, 0, "", "", "", 0, 1, 0, 0, 0);
    return konfigurationsMaske_2T();
  }
}
