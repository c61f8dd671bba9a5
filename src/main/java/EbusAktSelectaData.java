import java.io.Serializable;

/**
 * The select list a macro is started from (EbusMacroData.akt_selecta_data,
 * Ebus.akt_selecta_data): the client's calls on "the current list" find it while the macro runs.
 */
public class EbusAktSelectaData implements Serializable
{
  /** The list's number (EbusSelecta.nr). */
  public int nr = -1;
}
