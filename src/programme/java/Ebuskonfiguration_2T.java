/**
 * The smallest program of the 2T server: it opens the configuration program (Ebusconfig_2T) on
 * its client and ends when that ends. The build packs it as Ebuskonfiguration_2T.jar into the
 * program folder target/programme; a client logs on to it as program "Ebuskonfiguration".
 */
public class Ebuskonfiguration_2T extends EbusMain
{
  public Ebuskonfiguration_2T()
  {
  }

  public int subbegin() throws Exception
  {
    return konfigurationsMaske_2T();
  }
}
