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

  /** The state a macro starts with and hands back (EbusMacroData, EbusMacroRetcode): transfer
   *  code and values of the field left, current mask, keys, select, tree view and mouse. */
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
  /** The select list a macro runs for (set by a local select list). */
  public EbusAktSelectaData akt_selecta_data = null;

  /** The version client and server must share. */
  public String client_server_version = "1.0";
  public String e_file_separator = java.io.File.separator;
  /** Thousands separator of numbers shown. */
  public String tausender_punkt_str = ".";
  /** Font and style of boxes, display mode (0 = changes collected and sent at once), highlight
   *  of the current field, and the program's window position. */
  public int eb_box_font = 0;
  public int eb_box_style = 0;
  public int eb_displaymode = 0;
  public int eb_hilitemode = 0;
  public double wy = 0;
  public double wx = 0;
  /** Value and key of a select cell edit; select lists to refresh (guarded by selrefresh_sync). */
  public String seledit_wert = "";
  public String seledit_taste = "";
  public java.util.Vector selrefresh = null;
  public Object selrefresh_sync = new Object();
  /** Font height and widths (0 = proportional, 1 = fixed) of the masks. */
  public int fontheight = 0;
  public double[] fontwidth = new double[2];

  /**
   * 1 if s is empty or only blanks, else 0.
   */
  public int __isspace(String s)
  {
    return s == null || s.trim().length() == 0 ? 1 : 0;
  }

  /**
   * The number at the start of s ('.' or ',' as decimal point), 0 if there is none.
   */
  public double __atodVal(String s)
  {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*[-+]?\\d*([.,]\\d*)?").matcher(s == null ? "" : s);
    m.find();
    try
    {
      return Double.parseDouble(m.group().trim().replace(',', '.'));
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  public double __atod(String s)
  {
    return __atodVal(s);
  }

  public int __atoi(String s)
  {
    return (int)__atodVal(s);
  }

  public void __gr_fontheight(int hoehe)
  {
    fontheight = hoehe;
  }

  public void __gr_fontwidth(int fixed, double breite)
  {
    fontwidth[fixed == 0 ? 0 : 1] = breite;
  }

  /**
   * A tab control of the masks in maskenNummern; the client shows it (Ebus_Client1.__tabcon_cl),
   * so a runtime without a client has none to show: -1.
   */
  public int __tabcon(String programm, int aktMaske, int subProgID, EbusProg prog, int warten,
                      int exitmacro, int splithandle, int typ, double zeile, double spalte,
                      double hoehe, double breite, int reiter_pro_zeile, String maskenNummern)
  {
    return -1;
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
