import java.io.Serializable;

/**
 * The select list a macro is started from, when a program's select list on the same machine
 * starts it (EbusMacroData.akt_selecta_data, Ebus.akt_selecta_data).
 */
public class EbusAktSelectaData implements Serializable
{
}
