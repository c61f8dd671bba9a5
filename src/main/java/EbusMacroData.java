import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The data a macro starts with: the state of the runtime that called it (current field, transfer
 * values, mouse, select and tree view positions) and how the call goes on (next field, entry
 * macros). A client sends it to the server in its text form: toString() and
 * new EbusMacroData(String).
 */
public class EbusMacroData implements Serializable
{
  // Der Aufruf
  public int syncKey = 0;
  public int e_fenr = -1;
  public int do_display = 1;
  public int naechstes_feld = 0;
  public int feld_anzahl = 0;
  public int feld_richtung = 1;
  public String macro_vorher_liste = "";
  public boolean selaedit_ist_macro_nachher = false;
  public int selaedit_macro_vorher = 0;
  /** Only for a program on the same machine; not part of the text form. */
  public transient EbusAktSelectaData akt_selecta_data = null;

  // Der Zustand der Laufzeit (gleichnamige Felder in Ebus)
  public int eb_trans = 0;
  public int displayAll = 0;
  public int endselect = 0;
  public int eb_sela = 0;
  public int eb_sel_pos = 0;
  public double eb_ndata = 0;
  public String eb_adata = "";
  public int mnr = 0;
  public int back_taste = 0;
  public int end_taste = 0;
  public int e_col = 0;
  public int eb_key = 0;
  public double eb_fndata = 0;
  public String eb_fadata = "";
  public int e_edit_change = 0;
  public int e_listbox_change = 0;
  public int e_sel_column = 0;
  public int e_sel_field = 0;
  public String e_sel_info = "";
  public String e_sel_key = "";
  public int e_sel_row = 0;
  public int e_mouse_in_field = 0;
  public int keyState = 0;
  public int mouse_status = 0;
  public int mouse_wtiefe = 0;
  public int e_treeview_nr = 0;
  public int e_treeview_rmouse = 0;
  public int mouse_x = 0;
  public int mouse_y = 0;
  public double gr_mouse_x = 0;
  public double gr_mouse_y = 0;
  public boolean last_message_geaendert = false;
  public String last_message = "";

  /** The fields of the call, in the order of the text form. */
  private static final String[] aufruf = { "syncKey", "e_fenr", "do_display", "naechstes_feld",
    "feld_anzahl", "feld_richtung", "macro_vorher_liste", "selaedit_ist_macro_nachher",
    "selaedit_macro_vorher" };
  /** The fields of the runtime's state, in the order of the text form. */
  private static final String[] zustand = { "eb_trans", "displayAll", "endselect", "eb_sela",
    "eb_sel_pos", "eb_ndata", "eb_adata", "mnr", "back_taste", "end_taste", "e_col", "eb_key",
    "eb_fndata", "eb_fadata", "e_edit_change", "e_listbox_change", "e_sel_column", "e_sel_field",
    "e_sel_info", "e_sel_key", "e_sel_row", "e_mouse_in_field", "keyState", "mouse_status",
    "mouse_wtiefe", "e_treeview_nr", "e_treeview_rmouse", "mouse_x", "mouse_y", "gr_mouse_x",
    "gr_mouse_y", "last_message_geaendert", "last_message" };

  /**
   * Takes the state of the runtime ebus. e_fenr -1 leaves the program's current field as it is;
   * do_display: the program shows its changed fields after the macro.
   */
  public EbusMacroData(Ebus ebus, int syncKey, int e_fenr, boolean do_display)
  {
    for (int i = 0; i < zustand.length; i++) kopieren(zustand[i], ebus, this);
    this.syncKey = syncKey;
    this.e_fenr = e_fenr;
    this.do_display = do_display ? 1 : 0;
  }

  /**
   * Reads the text form that toString() wrote.
   */
  public EbusMacroData(String text) throws Exception
  {
    String[] werte = text.split(";", -1);
    for (int i = 0; i < aufruf.length + zustand.length; i++)
    {
      Field f = getClass().getField(i < aufruf.length ? aufruf[i] : zustand[i - aufruf.length]);
      String w = werte[i];
      if (f.getType() == int.class) f.setInt(this, Integer.parseInt(w));
      else if (f.getType() == double.class) f.setDouble(this, Double.parseDouble(w));
      else if (f.getType() == boolean.class) f.setBoolean(this, w.equals("1"));
      else f.set(this, URLDecoder.decode(w, "UTF-8"));
    }
  }

  /**
   * The text form: the values separated by ';', texts URL-encoded.
   */
  public String toString()
  {
    StringBuffer text = new StringBuffer();
    try
    {
      for (int i = 0; i < aufruf.length + zustand.length; i++)
      {
        Field f = getClass().getField(i < aufruf.length ? aufruf[i] : zustand[i - aufruf.length]);
        Object w = f.get(this);
        if (i > 0) text.append(';');
        if (w instanceof Boolean) text.append(((Boolean)w).booleanValue() ? "1" : "0");
        else if (w instanceof String) text.append(URLEncoder.encode((String)w, "UTF-8"));
        else if (w != null) text.append(w);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return text.toString();
  }

  /**
   * Hands the state to the program's runtime; the last message only when it has changed.
   */
  public void zuweisen(EbusMain main)
  {
    for (int i = 0; i < zustand.length; i++)
      if (!zustand[i].equals("last_message") || last_message_geaendert) kopieren(zustand[i], this, main);
  }

  private static void kopieren(String name, Object von, Object nach)
  {
    try
    {
      nach.getClass().getField(name).set(nach, von.getClass().getField(name).get(von));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
