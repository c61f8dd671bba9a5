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
    exception1(e);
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

  /** The font height of the masks (0: 12); kept in the client's ini file. */
  public void __gr_fontheight(int hoehe)
  {
    fontheight = hoehe;
    fontsErzeugen();
    writeIniFileData("Ebus", "fontheight", "" + hoehe);
  }

  /** The column width of the masks with the proportional (0) or fixed (1) font, as a factor of
   *  the standard width (0: the standard); kept in the client's ini file. */
  public void __gr_fontwidth(int fixed, double breite)
  {
    fontwidth[fixed == 0 ? 0 : 1] = breite;
    fontsErzeugen();
    writeIniFileData("Ebus", fixed == 0 ? "fontwidth" : "fixedfontwidth", "" + breite);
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

  /** The number of the field with variable number fe_nr (varNr) in the current mask (0 = none). */
  public int __get_ebus_fenr(int fe_nr, int anwendung_nr)
  {
    EbusMask m = getAktMaske();
    for (int i = 1; m != null && i <= m.anzahl_felder; i++)
      if (m.getField(i).varNr == fe_nr) return i;
    return 0;
  }

  /**
   * Adds a field to the current mask: type maskTyp at row zeile, column spalte, height hoehe and
   * width breite, its value the entries of values_vec (joined by ";", as combo and list boxes take
   * them), variable name groupId, picture bitmap, attributes readOnly, length maxlen. Returns its
   * number (0 = no mask).
   */
  public int __doAddField(int ident_heightMode, Object systemhdl, java.util.Vector values_vec, java.util.Vector selectArrayVec,
                          char maskTyp, double zeile, double spalte, double hoehe, double breite, int nr, String bitmap,
                          String groupId, String accel, String subtype, String readOnly, String callbackOnTextEvent,
                          String colorvars, int typ, int gxfar, int gyfar, int bgc, int zfar, int maxlen)
  {
    EbusMask m = getAktMaske();
    if (m == null) return 0;
    String wert = "";
    for (int i = 0; values_vec != null && i < values_vec.size(); i++) wert += (i > 0 ? ";" : "") + values_vec.elementAt(i);
    java.util.Vector v = new java.util.Vector();
    v.add(new EbusMaskAddField(maskTyp, zeile, spalte, hoehe, breite, maxlen, readOnly == null ? "" : readOnly, wert, groupId,
                               bitmap, "", accel, "", 0, 0, 0, 0, nr, 0, 0));
    m.add(v);
    m.repaint();
    return m.anzahl_felder;
  }

  /** Removes field key from the current mask (the fields after it move up one number): 0, or -1. */
  public int __delfield(int key, int ebus_filenr, int flag)
  {
    EbusMask m = getAktMaske();
    if (m == null || m.getField(key) == null) return -1;
    m.mPanel.remove(m.getField(key).komponente);
    m.felder.removeElementAt(key - 1);
    m.anzahl_felder = m.felder.size();
    m.repaint();
    return 0;
  }

  /** Moves field handle of the current mask one place earlier (mode 0) or later in the input
   *  order; returns its new number (0 = no such field or place). */
  public int __change_fieldsequence(int handle, int mode)
  {
    EbusMask m = getAktMaske();
    int ziel = mode == 0 ? handle - 1 : handle + 1;
    if (m == null || m.getField(handle) == null || m.getField(ziel) == null) return 0;
    Object f = m.felder.elementAt(handle - 1);
    m.felder.removeElementAt(handle - 1);
    m.felder.insertElementAt(f, ziel - 1);
    return ziel;
  }

  /** Writes the output ausgabe to the file drucken_file on the client, appended to it
   *  (ergebnisAnhaengen 1) or as a new file: 0, or -1. */
  public int __prf(int fenster_nr, String ausgabe, int befehlsNr, int ergebnisAnhaengen, String drucken_file, int c1)
  {
    try
    {
      java.io.Writer w = new java.io.FileWriter(drucken_file, ergebnisAnhaengen == 1);
      try
      {
        w.write(ausgabe);
      }
      finally
      {
        w.close();
      }
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /** The character cell of the masks in pixels (row height, row spacing, column width), the
   *  indent of the masks in the main window, and the font height of their fields. */
  public int pixel_zeile = 16;
  public int zeilen_abstand = 4;
  public int pixel_spalte = 8;
  public int einrueck_x = 10;
  public int eb_fonthoehe = 12;
  public java.awt.Font standard_font = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12);
  /** The proportional (0) and fixed (1) font of the masks. */
  public String[] fontnamen = { "Dialog", "Monospaced" };
  /** Tab size of combo and list boxes (0 = 8). */
  public int eb_tabstops = 0;
  /** Colours of the current field, of fields and of disabled fields (null = the look and feel's). */
  public java.awt.Color hilite_background = new java.awt.Color(255, 255, 200);
  public java.awt.Color hilite_foreground = java.awt.Color.black;
  public java.awt.Color eb_field_textcolor = null;
  public java.awt.Color eb_field_backcolor = null;
  public java.awt.Color eb_disabled_textcolor = null;
  public java.awt.Color eb_disabled_backgroundcolor = null;
  /** Text colours by number (__textcolor; null = the standard colour). */
  public java.awt.Color[] textfarben = new java.awt.Color[21];
  /** The keys in the client's settings of the colours the configuration program sets by number. */
  private static final String[] farbschluessel = { "", "PUSHBUTTON_TEXTCOLOR", "RADIOBUTTON_TEXTCOLOR",
    "CHECKBOX_TEXTCOLOR", "MARK_BACKGROUNDCOLOR", "HILITE_BACKGROUNDCOLOR", "MAIN_BACKGROUNDCOLOR",
    "WINDOW_BACKGROUNDCOLOR", "", "", "", "FIELD_BACKGROUNDCOLOR", "FIELD_TEXTCOLOR", "SELECT_BACKGROUNDCOLOR",
    "", "", "COMBOBOX_TEXTCOLOR", "LISTBOX_TEXTCOLOR", "DISABLED_TEXTCOLOR", "DISABLED_BACKGROUNDCOLOR",
    "TEXT_TEXTCOLOR" };
  /** Switches: right-click edit menu, boxes beyond their cells, numeric fields, titled dialogs,
   *  field check before buttons and before forward mouse jumps, no configuration mask. */
  public int eb_standard_popup = 1;
  public double eb_box_extent_hori = 0.5;
  public double eb_box_extent_verti = 0.4;
  public int eb_num_field_mode = 0;
  public int border_fl = 0;
  public int button_fl = 0;
  public int checkfields_fl = 0;
  public boolean noConfig = false;
  /** The characters a check box sends checked and unchecked. */
  public int eb_check_y = 'J';
  public int eb_check_n = 'N';
  /** The main window (its frame, the panel masks of window 0 go in, its scroll pane and split
   *  panel, and its window on the stack). */
  public javax.swing.JFrame mainframe = null;
  public javax.swing.JPanel mainframe_Panel = null;
  public javax.swing.JScrollPane mainframe_ScrollPane = null;
  public javax.swing.JPanel split_Panel = null;
  public EbusWindow mainEbusWindow = null;
  /** The window stack (EbusWindow, 0 = the main window), no-wait windows and their numbers, the
   *  tab controls, the split pane with focus. */
  public java.util.Vector windows = new java.util.Vector(10, 10);
  public Object windows_sync = new Object();
  public java.util.Vector nowait_vector = new java.util.Vector(5, 5);
  public int nowait_lfd_handle_nr = 0;
  public java.util.Vector tabcontrols = new java.util.Vector(1, 1);
  public int e_splithandle = 0;
  /** The masks the client shows, and display entries for masks not shown yet. */
  public java.util.Vector masken = new java.util.Vector(10, 10);
  private java.util.Vector display_warteschlange = new java.util.Vector(10, 10);
  /** The mask and field the mouse was pressed in. */
  public EbusMask akt_ebusmask = null;
  public EbusMask.EbusField akt_ebusfield = null;
  /** Keys typed while a macro runs or a mask is built (EbusKeyEvent), replayed after it. */
  public java.util.Vector tastaturPuffer = new java.util.Vector(10, 10);
  public Object tasten_sync = new Object();
  /** True from startMaskenZugriff until the next mask is shown. */
  public boolean maskenZugriff = false;
  /** The key tables by sub-program (EbusOnKey[]), the event macros (EbusOnEventData), the event
   *  icons shown, the client variables. */
  public java.util.Vector onKeyVector = new java.util.Vector(10, 10);
  public EbusOnEventData[] onEvent = new EbusOnEventData[500];
  public int akt_icon_typ = 0;
  public int akt_icon_subProgID = 0;
  private java.util.Hashtable clientVariablen = new java.util.Hashtable();
  {
    // the tab text is as large as the mask text until a program sets client variable 4
    clientVariablen.put(new Integer(4), new Integer(1));
  }

  /**
   * A font of the masks: fontNr 0 proportional, 1 fixed; size times the field font height.
   */
  public java.awt.Font fontErzeugen(double size, int fontNr)
  {
    return new java.awt.Font(fontnamen[fontNr == 1 ? 1 : 0], java.awt.Font.PLAIN,
                             (int)Math.round(size * eb_fonthoehe));
  }

  public int getPixelZeile()
  {
    return pixel_zeile;
  }

  public java.awt.Cursor __getCursor(int typ)
  {
    return java.awt.Cursor.getPredefinedCursor(typ);
  }

  /** The top window of the stack (null while there is none). */
  public EbusWindow getAktWindow()
  {
    synchronized (windows_sync)
    {
      return windows.size() > 0 ? (EbusWindow)windows.lastElement() : null;
    }
  }

  /** The place of the top window in the stack (0: the main window alone), which the dialogs
   *  take their owner from. */
  public int getWindowTiefe()
  {
    synchronized (windows_sync)
    {
      return windows.size() - 1;
    }
  }

  /**
   * Brings the top window to the front and gives its current field the focus.
   */
  public void setWindowFocus(int modus)
  {
    final EbusWindow ew = getAktWindow();
    if (ew == null) return;
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (ew.window != null && ew.window != mainframe) ew.window.toFront();
        if (ew.getObject() instanceof EbusMask)
        {
          EbusMask m = (EbusMask)ew.getObject();
          m.feldFocus(m.aktuelles_feld, 1);
        }
      }
    });
  }

  /**
   * Where on the screen a window of height h and width w goes that starts at row wy and column
   * wx of the main window's masks (both 0: centred over the main window), kept on the screen.
   */
  public java.awt.Point berechneWindowpos(double wy, double wx, int h, int w)
  {
    java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    java.awt.Point p = new java.awt.Point((screen.width - w) / 2, (screen.height - h) / 2);
    java.awt.Component basis = mainframe_Panel != null ? (java.awt.Component)mainframe_Panel : mainframe;
    if (basis != null && basis.isShowing())
    {
      java.awt.Point o = basis.getLocationOnScreen();
      if (wy == 0 && wx == 0)
        p = new java.awt.Point(o.x + (basis.getWidth() - w) / 2, o.y + (basis.getHeight() - h) / 2);
      else
        p = new java.awt.Point(o.x + einrueck_x + (int)((wx - 1) * pixel_spalte),
                               o.y + (int)((wy - 1) * (pixel_zeile + zeilen_abstand)));
    }
    p.x = Math.max(0, Math.min(p.x, screen.width - w));
    p.y = Math.max(0, Math.min(p.y, screen.height - h));
    return p;
  }

  /**
   * Shows a mask (window 0 in the main window, else in its own window; a tab mask in its tab
   * control), puts its window on the stack and starts its input at field startFeld after its mask
   * macro.
   */
  public void startMaske(final int window, final EbusMask mask, final int startFeld)
  {
    try
    {
      if (javax.swing.SwingUtilities.isEventDispatchThread()) mask.anzeigen(window);
      else javax.swing.SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          mask.anzeigen(window);
        }
      });
    }
    catch (Exception e)
    {
      exception(e);
    }
    for (int i = 0; i < display_warteschlange.size(); i++)
    {
      Object o = display_warteschlange.elementAt(i);
      if (display_anwenden(o, false)) display_warteschlange.removeElementAt(i--);
    }
    maskenZugriff = false;
    if (mask.tabcontrolNr <= 0) mask.macroNachMaske(startFeld, false, null);
  }

  public void startMaskenZugriff()
  {
    maskenZugriff = true;
  }

  public void endeMaskenZugriff()
  {
    maskenZugriff = false;
    tastaturPufferAbarbeiten();
  }

  /**
   * The display entries of a program (EbusDisplayField, EbusEnableField, EbusClientVar); those for
   * a mask not shown yet wait for it.
   */
  public void verarbeite_display(java.util.Vector v)
  {
    for (int i = 0; i < v.size(); i++)
      if (!display_anwenden(v.elementAt(i), true)) display_warteschlange.add(v.elementAt(i));
  }

  private boolean display_anwenden(Object o, boolean nurLaufende)
  {
    if (o instanceof EbusClientVar)
    {
      EbusClientVar cv = (EbusClientVar)o;
      if (cv.text != null) client_var_setzen_string(cv.nr, cv.text);
      else client_var_setzen(cv.nr, cv.wert);
      // client variable 1 of a program is the user's button type, kept for the next starts
      if (cv.nr == 1 && cv.text != null) writeIniFileData("Ebus", "EBUS_PUSHBUTTON$", cv.text);
      return true;
    }
    int sub = o instanceof EbusDisplayField ? ((EbusDisplayField)o).subProgID : ((EbusEnableField)o).subProgID;
    int nr = o instanceof EbusDisplayField ? ((EbusDisplayField)o).masknr : ((EbusEnableField)o).masknr;
    EbusMask m = findeMaske(sub, nr);
    if (m == null || (nurLaufende && !m.angezeigt)) return false;
    if (o instanceof EbusDisplayField) m.display(((EbusDisplayField)o).feldnr, ((EbusDisplayField)o).wert);
    else m.enableField(((EbusEnableField)o).kz, ((EbusEnableField)o).feldnr);
    return true;
  }

  /** The newest open mask masknr of sub-program subProgID. */
  public EbusMask findeMaske(int subProgID, int masknr)
  {
    synchronized (masken)
    {
      for (int i = masken.size() - 1; i >= 0; i--)
      {
        EbusMask m = (EbusMask)masken.elementAt(i);
        if (m.subProgID == subProgID && m.masknr == masknr && !m.maske_beendet) return m;
      }
    }
    return null;
  }

  /** The mask of the top window (null if it shows none). */
  public EbusMask getAktMaske()
  {
    EbusWindow ew = getAktWindow();
    if (ew != null && ew.getObject() instanceof EbusMask) return (EbusMask)ew.getObject();
    if (ew != null && ew.getObject() instanceof EbusTabControl) return ((EbusTabControl)ew.getObject()).getAktuelleMaske();
    synchronized (masken)
    {
      for (int i = masken.size() - 1; i >= 0; i--)
        if (!((EbusMask)masken.elementAt(i)).maske_beendet) return (EbusMask)masken.elementAt(i);
    }
    return null;
  }

  /**
   * Other entries of a program: each is { method name, arguments... } of a method of this
   * runtime, called with them.
   */
  public void verarbeite_sonstiges(java.util.Vector v)
  {
    for (int i = 0; i < v.size(); i++)
    {
      Object[] eintrag = (Object[])v.elementAt(i);
      try
      {
        java.lang.reflect.Method[] m = getClass().getMethods();
        for (int k = 0; k < m.length; k++)
          if (m[k].getName().equals(eintrag[0]) && m[k].getParameterTypes().length == eintrag.length - 1)
          {
            Object[] args = new Object[eintrag.length - 1];
            System.arraycopy(eintrag, 1, args, 0, args.length);
            m[k].invoke(this, args);
            break;
          }
      }
      catch (Exception e)
      {
        exception(e);
      }
    }
  }

  /**
   * What a macro hands back that concerns the whole client: the transfer and select state, key
   * table, events, display entries, other entries and select lists to refresh.
   */
  public void verarbeite_macroretcode(EbusMacroRetcode r)
  {
    if (r == null) return;
    eb_trans = r.eb_trans;
    eb_ndata = r.eb_ndata;
    eb_adata = r.eb_adata;
    displayAll = r.displayAll;
    endselect = r.endselect;
    eb_sela = r.eb_sela;
    eb_sel_pos = r.eb_sel_pos;
    if (r.onKey != null)
    {
      while (onKeyVector.size() <= r.onKey_subProgID) onKeyVector.add(null);
      onKeyVector.setElementAt(r.onKey, r.onKey_subProgID);
    }
    if (r.onEvent != null) __setOnEventRetcode(r.onEvent);
    if (r.display != null) verarbeite_display(r.display);
    if (r.sonstiges != null) verarbeite_sonstiges(r.sonstiges);
    if (r.selrefresh != null)
      synchronized (selrefresh_sync)
      {
        if (selrefresh == null) selrefresh = new java.util.Vector(5, 5);
        selrefresh.addAll(r.selrefresh);
      }
  }

  /**
   * A key table (key -99: the table of sub-program subProgID; macro -1 clears the key).
   */
  public void __onfu(int taste, int subProgID, EbusOnKey[] onKey, int macro, String text)
  {
    if (taste == -99)
    {
      while (onKeyVector.size() <= subProgID) onKeyVector.add(null);
      onKeyVector.setElementAt(onKey, subProgID);
      return;
    }
    onKey[taste].macroNummer = macro < 0 ? 0 : macro;
    onKey[taste].helptext = macro < 0 ? "" : text;
  }

  /** The macros of a key table ("m1;m2;...", modus 1 with ",helptext"). */
  public String __getmacros(EbusOnKey[] onKey, int modus)
  {
    String s = "";
    for (int i = 0; i < onKey.length; i++)
      s = s + (i > 0 ? ";" : "") + onKey[i].macroNummer + (modus == 1 ? "," + onKey[i].helptext : "");
    return s;
  }

  /** Sets a key table from the text of __getmacros; 0. */
  public int __putmacros(int kontext, EbusProg prog, EbusOnKey[] onKey, int subProgID, String macros, int modus)
  {
    for (int i = 0; i < onKey.length; i++)
    {
      String eintrag = EbusStatic.substr(macros, ";", i + 1);
      onKey[i].macroNummer = __atoi(EbusStatic.substr(eintrag, ",", 1));
      if (modus == 1) onKey[i].helptext = EbusStatic.substr(eintrag, ",", 2);
    }
    return 0;
  }

  public void __setOnEvent(int kontext, int onEventID, int subProgID, int macro, String text)
  {
    onEvent[onEventID] = new EbusOnEventData(macro, subProgID);
  }

  /** Event macros a program changed: { Integer event, EbusOnEventData }. */
  public void __setOnEventRetcode(java.util.Vector v)
  {
    for (int i = 0; i < v.size(); i++)
    {
      Object[] e = (Object[])v.elementAt(i);
      onEvent[((Integer)e[0]).intValue()] = (EbusOnEventData)e[1];
    }
  }

  /** The macro of an event (macro 0 when none is set). */
  public EbusOnEventData getOnEvent(int nr)
  {
    return onEvent[nr] != null ? onEvent[nr] : new EbusOnEventData(0, 0);
  }

  /** The events that have a macro, "event,macro,sub-program;..." */
  public String getOnEventMacros()
  {
    String s = "";
    for (int i = 0; i < onEvent.length; i++)
      if (onEvent[i] != null && onEvent[i].macroNummer != 0)
        s = s + i + "," + onEvent[i].macroNummer + "," + onEvent[i].subProgID + ";";
    return s;
  }

  /**
   * Runs the macro of event nr in its program (on the server, else locally); the standard return
   * code when it has none.
   */
  public EbusMacroRetcode onEventMacro_ausfuehren(int nr, int modus)
  {
    EbusOnEventData oed = getOnEvent(nr);
    if (oed.macroNummer == 0) return EbusStatic.standardEbusMacroRetcode();
    EbusMacroRetcode r = starteProgrammMacro(programmobject, oed.subProgID, oed.macroNummer, new EbusMacroData(this, 0, -1, true), -1);
    verarbeite_macroretcode(r);
    return r;
  }

  /**
   * Runs macro macroNr of sub-program subProgID through kanal: on the server (an EbusIServer), or
   * in the local program (an EbusMain). e_fenr is the mask the program makes current (-1 none).
   */
  public EbusMacroRetcode starteProgrammMacro(Object kanal, int subProgID, int macroNr, EbusMacroData md, int e_fenr)
  {
    try
    {
      if (kanal instanceof EbusIServer)
        return EbusStatic.unzipRetcode(this, ((EbusIServer)kanal).starte_macroSub(user_nr,
          subProgID, macroNr, md.toString(), e_fenr, e_fenr, null));
      if (kanal instanceof EbusMain)
        return ((EbusMain)kanal).starteSubProgMacro(subProgID, macroNr, md);
    }
    catch (Exception e)
    {
      exception(e);
    }
    return EbusStatic.standardEbusMacroRetcode();
  }

  /** Sets client variable i (3 tab header rows, 4 tab text size, 7 tab font, 10 button depth,
   *  38 tab placement ...); 0. */
  public int client_var_setzen(int i, int wert)
  {
    clientVariablen.put(new Integer(i), new Integer(wert));
    return 0;
  }

  public void client_var_setzen_string(int i, String wert)
  {
    clientVariablen.put(new Integer(i), wert);
  }

  public void variable_setzen_string(int i, String wert)
  {
    client_var_setzen_string(i, wert);
  }

  public int client_variable_holen(int i)
  {
    return (int)client_variable_holen_double(i);
  }

  public double client_variable_holen_double(int i)
  {
    Object o = clientVariablen.get(new Integer(i));
    return o instanceof Number ? ((Number)o).doubleValue() : o == null ? 0 : __atodVal((String)o);
  }

  public String client_variable_holen_string(int i)
  {
    Object o = clientVariablen.get(new Integer(i));
    return o == null ? "" : o.toString();
  }

  public int variable_holen(int i)
  {
    return client_variable_holen(i);
  }

  public double variable_holen_double(int i)
  {
    return client_variable_holen_double(i);
  }

  /** A key as text (key code, modifiers, character), as __ungetchar reads it. */
  public String keyPressedToString(java.awt.event.KeyEvent e)
  {
    return e.getKeyCode() + "," + e.getModifiersEx() + "," + (int)e.getKeyChar();
  }

  /**
   * Queues a key for the current field, as if it were typed: text from keyPressedToString, else
   * the key's character code (27 Esc, 13 Enter, 9 Tab, 8 backspace).
   */
  public void __ungetchar(int kontext, Object prog, int taste, String text, int modus)
  {
    int code, mod = 0;
    char c;
    if (text != null && text.length() > 0)
    {
      code = __atoi(EbusStatic.substr(text, ",", 1));
      mod = __atoi(EbusStatic.substr(text, ",", 2));
      c = (char)__atoi(EbusStatic.substr(text, ",", 3));
    }
    else
    {
      c = (char)taste;
      code = taste == 27 ? 27 : taste == 13 ? 10 : taste == 9 || taste == 8 ? taste
           : java.awt.event.KeyEvent.getExtendedKeyCodeForChar(taste);
    }
    java.awt.event.KeyEvent k = new java.awt.event.KeyEvent(new javax.swing.JLabel(),
      java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mod, code, c);
    synchronized (tasten_sync)
    {
      tastaturPuffer.add(new EbusKeyEvent(k));
    }
    tastaturPufferAbarbeiten();
  }

  /** Replays the queued keys in the current field of the current mask. */
  public void tastaturPufferAbarbeiten()
  {
    EbusMask m = getAktMaske();
    if (m != null && m.aktuelles_feld > 0 && !maskenZugriff)
      tastaturPufferVerarbeiten(new EbusComponent(m.getField(m.aktuelles_feld).feldcomp2));
  }

  public void tastaturPufferLoeschen()
  {
    synchronized (tasten_sync)
    {
      tastaturPuffer.removeAllElements();
    }
  }

  /**
   * Hands the first queued key to component ec (it takes the next when it is ready again).
   */
  public void tastaturPufferVerarbeiten(final EbusComponent ec)
  {
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        java.awt.event.KeyEvent k;
        synchronized (tasten_sync)
        {
          if (tastaturPuffer.size() == 0) return;
          k = (java.awt.event.KeyEvent)tastaturPuffer.remove(0);
        }
        ec.comp.dispatchEvent(new EbusKeyEvent(new java.awt.event.KeyEvent(ec.comp, k.getID(),
          k.getWhen(), k.getModifiersEx(), k.getKeyCode(), k.getKeyChar())));
      }
    });
  }

  /** A key that opens a menu of the main window (Alt and a menu's mnemonic, or F10). */
  public boolean isMenuKey(java.awt.event.KeyEvent e)
  {
    if (mainframe == null || hauptRootPane().getJMenuBar() == null) return false;
    if (e.getKeyCode() == java.awt.event.KeyEvent.VK_F10 && e.getModifiersEx() == 0) return true;
    return e.isAltDown() && menueZuTaste(e) != null;
  }

  private javax.swing.JMenu menueZuTaste(java.awt.event.KeyEvent e)
  {
    javax.swing.JMenuBar mb = hauptRootPane().getJMenuBar();
    for (int i = 0; i < mb.getMenuCount(); i++)
      if (mb.getMenu(i) != null && mb.getMenu(i).getMnemonic() == e.getKeyCode()) return mb.getMenu(i);
    return mb.getMenuCount() > 0 && e.getKeyCode() == java.awt.event.KeyEvent.VK_F10 ? mb.getMenu(0) : null;
  }

  /** Opens the menu of a menu key. */
  public void postMenuKey(java.awt.event.KeyEvent e)
  {
    javax.swing.JMenu m = menueZuTaste(e);
    if (m != null) m.doClick();
    e.consume();
  }

  /** Closes an open menu. */
  public void menueSchliessen(Object o)
  {
    javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
  }

  /** Ctrl+Tab: the focus goes to the next open window (Shift: the previous); with one window, to
   *  the next component. */
  public void doCtrlTab(EbusWindow ew, java.awt.event.KeyEvent e)
  {
    e.consume();
    java.util.Vector fenster = new java.util.Vector();
    synchronized (windows_sync)
    {
      for (int i = 0; i < windows.size(); i++)
      {
        java.awt.Window w = ((EbusWindow)windows.elementAt(i)).window;
        if (w != null && w.isShowing() && !fenster.contains(w)) fenster.add(w);
      }
    }
    int i = fenster.indexOf(ew == null ? null : ew.window);
    if (fenster.size() < 2 || i < 0)
    {
      if (e.isShiftDown()) e.getComponent().transferFocusBackward();
      else e.getComponent().transferFocus();
      return;
    }
    java.awt.Window w = (java.awt.Window)fenster.elementAt((i + (e.isShiftDown() ? fenster.size() - 1 : 1)) % fenster.size());
    w.toFront();
    w.requestFocus();
  }

  /** Moves the focus to the next (richtung 1) or previous split pane of window ew after pane
   *  handle; handle 0 is the window's own masks. */
  public void next_splitpane(int richtung, int handle, EbusWindow ew)
  {
    int n = ew.splitpanes.size() + 1, pos = 0;
    for (int i = 0; i < n - 1; i++)
      if (((EbusSplitPane)ew.splitpanes.elementAt(i)).splitPaneNr == handle) pos = i + 1;
    pos = ((pos + richtung) % n + n) % n;
    if (pos == 0)
    {
      ew.focus_splithandle = 0;
      e_splithandle = 0;
      ew.split_object = null;
      ew.focus_panel = ew.panel;
      setWindowFocus(1);
      return;
    }
    EbusSplitPane sp = (EbusSplitPane)ew.splitpanes.elementAt(pos - 1);
    ew.focus_splithandle = sp.splitPaneNr;
    e_splithandle = sp.splitPaneNr;
    ew.split_object = sp.object;
    sp.neucomp.requestFocus();
  }

  /** The toolbar shows the function keys of the events (tree view): F1..F12 events 101..112,
   *  Shift+F1..F8 113..120, Shift+F9..F12 187..190; each with a macro enabled. */
  public void showOnEventIcons()
  {
    for (int i = 1; toolBarIcons != null && i <= 24; i++)
    {
      int ev = i <= 20 ? 100 + i : 166 + i;
      int m = getOnEvent(ev).macroNummer;
      toolBarIcons[i].icondatei = "";
      toolBarIcons[i].tooltiptext = "";
      changeIcon(1, i, m != 0 ? m : -1, "");
    }
  }


  /**
   * A mouse press on a field: its position and button (1 left, 2 right) for the server; a right
   * press runs event 480 (unless event 489 waits for the release); 1 when a macro runs, else 0.
   */
  public int doMousePressed(java.awt.event.MouseEvent e)
  {
    mausPosition(e);
    if (javax.swing.SwingUtilities.isLeftMouseButton(e)) mouse_status = 1;
    if (javax.swing.SwingUtilities.isRightMouseButton(e)) mouse_status = 2;
    if ((e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) == 0) return 0;
    if (getOnEvent(480).macroNummer == 0 || getOnEvent(489).macroNummer != 0) return 0;
    return mausEvent(e, 480);
  }

  /** A mouse release on a field: its position for the server; a right release runs event 489;
   *  1 when a macro runs, else 0. */
  public int doMouseReleased(java.awt.event.MouseEvent e)
  {
    mausPosition(e);
    if ((e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) == 0) return 0;
    if (getOnEvent(489).macroNummer == 0) return 0;
    return mausEvent(e, 489);
  }

  /** Where the mouse is, for the server: pixels (mouse_x, mouse_y) and column and row (gr_mouse_x,
   *  gr_mouse_y) of the current window. */
  private void mausPosition(java.awt.event.MouseEvent e)
  {
    EbusWindow ew = getAktWindow();
    java.awt.Point p = e.getPoint();
    if (ew != null && ew.panel != null && e.getComponent() != null)
      p = javax.swing.SwingUtilities.convertPoint(e.getComponent(), p, ew.panel);
    mouse_x = p.x;
    mouse_y = p.y;
    gr_mouse_x = (p.x - 1 - (ew != null && ew.typ == 0 ? einrueck_x : 0)) / (double)pixel_spalte + 1;
    gr_mouse_y = (p.y - 1) / (double)(pixel_zeile + zeilen_abstand) + 1;
  }

  private int mausEvent(java.awt.event.MouseEvent e, final int nr)
  {
    mouse_status = 2;
    new EbusThread(new Runnable()
    {
      public void run()
      {
        onEventMacro_ausfuehren(nr, 0);
        okMap_remove();
      }
    }).start();
    return 1;
  }

  /** Asks the server to open its configuration mask for this client. */
  public void startKonfigurationsMaske()
  {
    if (!(programmobject instanceof EbusIServer)) return;
    new EbusThread(new Runnable()
    {
      public void run()
      {
        try
        {
          ((EbusIServer)programmobject).konfigurationsMaske(user_nr);
        }
        catch (Exception e)
        {
          exception(e);
        }
        okMap_remove();
      }
    }).start();
  }

  /** Prints the current window as it is shown. */
  public void printScreen()
  {
    EbusWindow ew = getAktWindow();
    final java.awt.Component c = ew != null && ew.window != null ? ew.window : mainframe;
    if (c == null) return;
    java.awt.print.PrinterJob job = java.awt.print.PrinterJob.getPrinterJob();
    job.setPrintable(new java.awt.print.Printable()
    {
      public int print(java.awt.Graphics g, java.awt.print.PageFormat pf, int seite)
      {
        if (seite > 0) return NO_SUCH_PAGE;
        java.awt.Graphics2D g2 = (java.awt.Graphics2D)g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        double f = Math.min(1.0, Math.min(pf.getImageableWidth() / c.getWidth(), pf.getImageableHeight() / c.getHeight()));
        g2.scale(f, f);
        c.printAll(g2);
        return PAGE_EXISTS;
      }
    });
    try
    {
      if (job.printDialog()) job.print();
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  /**
   * A message: flag 0 in the window's status (last_message), else in a message box.
   */
  public void __mess(int fenr, int flag, String text, java.util.Vector setcolor_vec)
  {
    last_message = text;
    last_message_geaendert = true;
    if (flag != 0)
      javax.swing.JOptionPane.showMessageDialog(mainframe, text, getString("Meldung"),
                                                javax.swing.JOptionPane.INFORMATION_MESSAGE);
  }

  /** The number of a function key in the key tables: F1..F12 1..12, with Shift 13..24, with Ctrl
   *  25..35 (0 = none). */
  public int tastenNummer(java.awt.event.KeyEvent e)
  {
    int f = e.getKeyCode() - java.awt.event.KeyEvent.VK_F1 + 1;
    if (f < 1 || f > 12) return 0;
    if (e.isControlDown()) return f <= 11 ? 24 + f : 0;
    return e.isShiftDown() ? 12 + f : f;
  }

  /** Colours by number (__gr_rgb), the drawing colour (__setColor), switches by number
   *  (__setSwitch), whether combo boxes open when they get the focus (__gr_showdropdown). */
  public java.awt.Color[] farben = new java.awt.Color[256];
  public java.awt.Color zeichenfarbe = java.awt.Color.black;
  public java.util.Hashtable schalter = new java.util.Hashtable();
  public int showdropdown = 0;

  /** Brings the newest mask of sub-program nr to the front with its current field; 0, or -1. */
  public int __activate(int nr, int x, String text, int modus)
  {
    synchronized (masken)
    {
      for (int i = masken.size() - 1; i >= 0; i--)
      {
        EbusMask m = (EbusMask)masken.elementAt(i);
        if (m.subProgID == nr && !m.maske_beendet)
        {
          if (m.frame != null) m.frame.toFront();
          m.feldFocus_later(m.aktuelles_feld, 1);
          return 0;
        }
      }
    }
    return -1;
  }

  /** The mask masknr1 of program prog. */
  private EbusMask maskeVon(String prog, int masknr1)
  {
    synchronized (masken)
    {
      for (int i = masken.size() - 1; i >= 0; i--)
      {
        EbusMask m = (EbusMask)masken.elementAt(i);
        if (m.progname.equals(prog) && m.masknr1 == masknr1 && !m.maske_beendet) return m;
      }
    }
    return null;
  }

  /** Puts text into field feldnr of mask masknr1 of program prog at position (-1 = at the end); 0, or -1. */
  public int __append_text(String prog, int masknr1, int feldnr, String text, int position)
  {
    EbusMask m = maskeVon(prog, masknr1);
    if (m == null || m.getField(feldnr) == null || !(m.getField(feldnr).feldcomp2 instanceof javax.swing.text.JTextComponent))
      return -1;
    javax.swing.text.Document d = ((javax.swing.text.JTextComponent)m.getField(feldnr).feldcomp2).getDocument();
    try
    {
      d.insertString(position < 0 || position > d.getLength() ? d.getLength() : position, text, null);
    }
    catch (Exception e)
    {
      exception(e);
      return -1;
    }
    return 0;
  }

  /** The cursor of the current field goes to column spalte (0 = before the first character). */
  public void __setcol(final int spalte)
  {
    final EbusMask m = getAktMaske();
    if (m == null || m.getField(m.aktuelles_feld) == null) return;
    final java.awt.Component c = m.getField(m.aktuelles_feld).feldcomp2;
    if (!(c instanceof javax.swing.text.JTextComponent)) return;
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        javax.swing.text.JTextComponent t = (javax.swing.text.JTextComponent)c;
        t.setCaretPosition(Math.max(0, Math.min(spalte, t.getDocument().getLength())));
      }
    });
  }

  /** The current field of the current mask, and its number of fields. */
  public int __startfield()
  {
    EbusMask m = getAktMaske();
    return m == null ? 0 : m.aktuelles_feld;
  }

  public int __get_feldmax()
  {
    EbusMask m = getAktMaske();
    return m == null ? 0 : m.anzahl_felder;
  }

  /** The number of the field with variable name in the current mask (0 = none). */
  public int __get_ebus_fenr(String name)
  {
    EbusMask m = getAktMaske();
    for (int i = 1; m != null && i <= m.anzahl_felder; i++)
      if (m.getField(i).varname.equals(name)) return i;
    return 0;
  }

  /** The variable name of field feldnr of the current mask. */
  public String __get_varname(Object prog, String name, int fenster_nr, int feldnr)
  {
    EbusMask m = getAktMaske();
    return m == null || m.getField(feldnr) == null ? "" : m.getField(feldnr).varname;
  }

  /** Empties the fields of the current mask. */
  public void __clear()
  {
    EbusMask m = getAktMaske();
    for (int i = 1; m != null && i <= m.anzahl_felder; i++)
      if (m.getField(i).tf != null || m.getField(i).ta != null) m.display(i, "");
  }

  /** Empties the main window's mask panel. */
  public void __wclear()
  {
    if (mainframe_Panel == null) return;
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        mainframe_Panel.removeAll();
        mainframe_Panel.repaint();
      }
    });
  }

  /** Window nr 0: the main window's mask panel is emptied, else the fields of the current mask. */
  public void __cls(int nr, Object prog, int flags)
  {
    if (nr == 0) __wclear();
    else __clear();
  }

  /** Draws the current window again. */
  public void __repaint(int kontext, java.util.Vector v, int fensterNr)
  {
    EbusMask m = getAktMaske();
    if (m != null) m.repaint();
    else if (mainframe != null) mainframe.repaint();
  }

  public void __setColor(int kontext, Object prog, int rot, int gruen, int blau)
  {
    zeichenfarbe = new java.awt.Color(rot, gruen, blau);
  }

  public void __gr_rgb(int kontext, Object prog, int farbe, int rot, int gruen, int blau)
  {
    farben[farbe] = new java.awt.Color(rot, gruen, blau);
  }

  /**
   * Text colour farbe (a negative red: the standard colour again). A colour of the configuration
   * program is kept in the client's settings; the next masks show it.
   */
  public void __textcolor(int rot, Object prog, int gruen, int blau, int farbe, int kontext)
  {
    if (rot > 255 || rot >= 0 && (gruen < 0 || gruen > 255 || blau < 0 || blau > 255)) return;
    farbeSetzen(farbe, rot < 0 ? null : new java.awt.Color(rot, gruen, blau));
    if (rot >= 0 && farbschluessel[farbe].length() > 0)
      writeIniFileData("Ebus", farbschluessel[farbe], rot + ";" + gruen + ";" + blau);
  }

  /** Colour farbe, and the colour of the masks it stands for: 5 highlighted, 6 main window, 7
   *  window, 11 and 12 field background and text, 18 and 19 text and background of disabled fields. */
  private void farbeSetzen(int farbe, java.awt.Color c)
  {
    textfarben[farbe] = c;
    if (farbe == 5 && c != null) hilite_background = c;
    if (farbe == 6 && mainframe_Panel != null) mainframe_Panel.setBackground(c);
    if (farbe == 7) eb_window_backcolor = c;
    if (farbe == 11) eb_field_backcolor = c;
    if (farbe == 12) eb_field_textcolor = c;
    if (farbe == 18) eb_disabled_textcolor = c;
    if (farbe == 19) eb_disabled_backgroundcolor = c;
  }

  /** A switch: 124 button check (button_fl), 139 field check before mouse jumps
   *  (checkfields_fl), 153 titled dialogs (border_fl); each is kept by its number. */
  public void __setSwitch(int kontext, Object prog, int nr, int wert)
  {
    schalter.put(new Integer(nr), new Integer(wert));
    if (nr == 124) button_fl = wert;
    if (nr == 139) checkfields_fl = wert;
    if (nr == 153) border_fl = wert;
  }

  /** An error message (number no); 0. */
  public int __errmes(int fenr, int no, String text, java.util.Vector retvec)
  {
    javax.swing.JOptionPane.showMessageDialog(mainframe, text, getString("Fehler") + " " + no,
                                              javax.swing.JOptionPane.ERROR_MESSAGE);
    return 0;
  }

  /** The help text of key n of the current key table. */
  public void __thilfClient(int n, String text)
  {
    EbusMask m = getAktMaske();
    if (m == null || m.subProgID >= onKeyVector.size()) return;
    EbusOnKey[] tabelle = (EbusOnKey[])onKeyVector.elementAt(m.subProgID);
    if (tabelle != null && n >= 0 && n < tabelle.length) tabelle[n].helptext = text;
  }

  /** The next key typed while the program works ("" = none yet); __cgetClient waits for it. */
  public String __inkClient()
  {
    synchronized (tasten_sync)
    {
      if (tastaturPuffer.size() == 0) return "";
      java.awt.event.KeyEvent k = (java.awt.event.KeyEvent)tastaturPuffer.remove(0);
      return k.getKeyChar() != java.awt.event.KeyEvent.CHAR_UNDEFINED ? String.valueOf(k.getKeyChar())
             : String.valueOf((char)k.getKeyCode());
    }
  }

  public String __cgetClient()
  {
    String s;
    while ((s = __inkClient()).length() == 0) __sleep(50);
    return s;
  }

  /** The list box field nr of the current mask. */
  private EbusListBox listbox(int nr)
  {
    EbusMask m = getAktMaske();
    return m == null || m.getField(nr) == null ? null : m.getField(nr).lb;
  }

  /** Adds an entry to list box field nr at position fpos (-1 = at the end); 0, or -1. */
  public int __gr_listbox_add(int nr, String eintrag, int fpos, int modus, String key)
  {
    EbusListBox lb = listbox(nr);
    if (lb == null) return -1;
    javax.swing.DefaultListModel dlm = (javax.swing.DefaultListModel)lb.getModel();
    dlm.add(fpos < 0 || fpos > dlm.size() ? dlm.size() : fpos, eintrag);
    return 0;
  }

  /** The entries (all, or the selected ones) of list box field nummer, separated by ';'. */
  public String __gr_get_listbox_items(String name, int nummer, int modus, String datei)
  {
    EbusListBox lb = listbox(nummer);
    String s = "";
    for (int i = 0; lb != null && i < lb.getModel().getSize(); i++) s += (i > 0 ? ";" : "") + lb.getModel().getElementAt(i);
    return s;
  }

  public String __gr_get_listbox_selected_items(String name, int nummer, int modus, String datei)
  {
    EbusListBox lb = listbox(nummer);
    return lb == null || lb.getSelectedValue() == null ? "" : lb.getSelectedValue().toString();
  }

  /** Entry x of list box field nr gets text; 0, or -1. */
  public int __listview_change(int nr, int x, String text)
  {
    EbusListBox lb = listbox(nr);
    if (lb == null || x < 0 || x >= lb.getModel().getSize()) return -1;
    ((javax.swing.DefaultListModel)lb.getModel()).set(x, text);
    return 0;
  }

  /** Entry i of list box field nr is selected; 0, or -1. */
  public int __listview_hilite(int nr, int i)
  {
    EbusListBox lb = listbox(nr);
    if (lb == null || i < 0 || i >= lb.getModel().getSize()) return -1;
    lb.setSelectedIndex(i);
    lb.ensureIndexIsVisible(i);
    return 0;
  }

  /** 1: combo boxes open their list when they get the focus. */
  public void __gr_showdropdown(int ja)
  {
    showdropdown = ja;
  }

  /** The tab size of combo and list boxes (laenge columns), also in the current mask; 0. */
  public int __set_tab_stops(String methode, int laenge, int breite, int hoehe)
  {
    eb_tabstops = laenge;
    EbusMask m = getAktMaske();
    for (int i = 1; m != null && i <= m.anzahl_felder; i++)
    {
      if (m.getField(i).comb != null) m.getField(i).comb.setTabStops(laenge);
      if (m.getField(i).lb != null) m.getField(i).lb.setTabStops(laenge);
    }
    return 0;
  }

  /** Button field nummer of the current mask shows the picture datei; 0, or -1. */
  public int __change_bitmap(String name, int nummer, int typ, String datei)
  {
    EbusMask m = getAktMaske();
    if (m == null || m.getField(nummer) == null || m.getField(nummer).button == null) return -1;
    m.getField(nummer).button.setIcon(EbusImage.getImageIcon(this, datei, false, true, false));
    return 0;
  }



  // ===== Hauptfenster, Fenster, Menues, Schriften =====

  /** The toolbar: EbusIcon 1..24 (icon i stands for key i), mainframe_maxicons of them shown; the
   *  icon of each standard function 0..7 (0 none); the icons enabled (icons_von..icons_bis); the
   *  folder and size of the icon pictures. */
  public EbusIcon[] toolBarIcons = null;
  public int mainframe_maxicons = 0;
  public int[] standardOnKey = new int[8];
  private int icons_von = 1;
  private int icons_bis = 24;
  private String iconpfad = "";
  private int icon_breite = 0;
  private int icon_hoehe = 0;
  private javax.swing.JToolBar toolbar = null;
  /** The status line: its text and the working line (running, job number, date and time). */
  private javax.swing.JPanel statusPanel = null;
  private javax.swing.JLabel statuszeile = null;
  private javax.swing.JLabel arbeitszeile = null;
  private javax.swing.JProgressBar arbeitsanzeige = null;
  private javax.swing.Timer arbeitsuhr = null;
  /** The main window's menu bar, its menus by number, the menu items are added to, the last
   *  number given to an item, the choice a menu reports (-1: none yet), the open menu. */
  private javax.swing.JMenuBar menueleiste = new javax.swing.JMenuBar();
  private java.util.Hashtable menues = new java.util.Hashtable();
  private javax.swing.JMenu letztesMenue = null;
  private int menue_lfd_nr = 0;
  private int menue_auswahl = -1;
  private Object menue_sync = new Object();
  private javax.swing.JPopupMenu menue_popup = null;
  /** Styles of the field and text fonts (bit 0 fixed, bit 1 bold, bit 2 italic), the font of the
   *  fields, the menu font (style bit 0 bold, bit 1 italic). */
  public int eb_fieldfont = 0;
  public int eb_textfont = 0;
  public java.awt.Font field_font = standard_font;
  public String menue_fontname = "Dialog";
  public int menue_fonthoehe = 12;
  public int menue_fontstil = 0;
  /** The gradients of the main window (1) and of windows (2): { on, r1, g1, b1, r2, g2, b2,
   *  direction 0 top left to bottom right, 1 left to right, 2 top to bottom, 3 top right to bottom
   *  left }; equal colours are no gradient. */
  public int[][] farbverlauf = new int[3][];
  /** The name of the look and feel in use. */
  public String akt_look_and_feel = "";
  /** Masks in the main window centred (1) or indented by einrueck_standard pixels (0). */
  public int eb_zentriert = 0;
  private int einrueck_standard = 10;
  /** The split panes' last number, the cursor of the windows (null: the standard one). */
  private int split_lfd_nr = 0;
  public java.awt.Cursor akt_cursor = null;
  private static final java.util.Locale start_locale = java.util.Locale.getDefault();

  /** Runs r on the event thread and waits for it. */
  private void swing(Runnable r)
  {
    if (javax.swing.SwingUtilities.isEventDispatchThread())
    {
      r.run();
      return;
    }
    try
    {
      javax.swing.SwingUtilities.invokeAndWait(r);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  /**
   * The client's main window: the settings of the client's ini file take effect, then the frame
   * opens with title headtext, width mainsize_x and height mainsize_y pixels (0: 25 rows of 80
   * columns), a toolbar of maxicons icons (icon i for key i; icon_values: the icons of the standard
   * functions 0..7; pictures from iconpath, ico_width x ico_height pixels), the masks' panel
   * (scrolled: with scroll bars), a status line (statusline_flag) and the menu bar (menuedrop_flag).
   * Closing it ends the client.
   */
  public void createMainframe(int nr, int mainsize_x, int mainsize_y, int splitleft, int splitright, int fb_x,
                              String options, int fi_mask_freq, final String headtext, final int maxicons,
                              final int scrolled, int[] icon_values, int ico_width, int ico_height,
                              String defaultpath, String iconpath, String helppath, int ico_cutflag,
                              final int statusline_flag, final int menuedrop_flag, int headtext_flag, int font_flag)
  {
    einstellungenLesen();
    iconpfad = iconpath == null ? "" : iconpath;
    icon_breite = ico_width;
    icon_hoehe = ico_height;
    for (int k = 0; k < 8; k++) standardOnKey[k] = icon_values != null && k < icon_values.length ? icon_values[k] : 0;
    final int breite = mainsize_x, hoehe = mainsize_y;
    swing(new Runnable()
    {
      public void run()
      {
        // in an applet its host's window is the main window (its host closes it), the parts go into the applet
        mainframe = applet == null ? new javax.swing.JFrame(headtext) : (javax.swing.JFrame)javax.swing.SwingUtilities.getWindowAncestor(applet);
        mainframe.setTitle(headtext);
        if (applet == null) mainframe.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        if (applet == null) mainframe.addWindowListener(new java.awt.event.WindowAdapter()
        {
          public void windowClosing(java.awt.event.WindowEvent e)
          {
            exit(0, 0, false);
          }
        });
        toolbar = new javax.swing.JToolBar();
        toolbar.setFloatable(false);
        toolBarIcons = new EbusIcon[25];
        for (int i = 1; i <= 24; i++) toolBarIcons[i] = new EbusIcon(i, null, Ebus.this, "", "");
        mainframe_Panel = new javax.swing.JPanel(new java.awt.BorderLayout())
        {
          protected void paintComponent(java.awt.Graphics g)
          {
            super.paintComponent(g);
            farbverlaufMalen(g, 1, getWidth(), getHeight());
            grafikMalen(g, mainEbusWindow, this);
          }
        };
        mainframe_Panel.setBackground(textfarben[6]);
        mainframe_ScrollPane = new javax.swing.JScrollPane(mainframe_Panel);
        if (scrolled == 0)
        {
          mainframe_ScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
          mainframe_ScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        }
        split_Panel = new javax.swing.JPanel(new java.awt.BorderLayout());
        split_Panel.add(mainframe_ScrollPane, java.awt.BorderLayout.CENTER);
        statuszeile = new javax.swing.JLabel(" ");
        arbeitszeile = new javax.swing.JLabel("");
        arbeitsanzeige = new javax.swing.JProgressBar();
        arbeitsanzeige.setIndeterminate(true);
        arbeitsanzeige.setVisible(false);
        javax.swing.JPanel rechts = new javax.swing.JPanel();
        rechts.add(arbeitszeile);
        rechts.add(arbeitsanzeige);
        statusPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
        statusPanel.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
        statusPanel.add(statuszeile, java.awt.BorderLayout.CENTER);
        statusPanel.add(rechts, java.awt.BorderLayout.EAST);
        statusPanel.setVisible(statusline_flag != 0);
        hauptRootPane().getContentPane().add(toolbar, java.awt.BorderLayout.NORTH);
        hauptRootPane().getContentPane().add(split_Panel, java.awt.BorderLayout.CENTER);
        hauptRootPane().getContentPane().add(statusPanel, java.awt.BorderLayout.SOUTH);
        if (menuedrop_flag != 0) hauptRootPane().setJMenuBar(menueleiste);
        einrueckSetzen();
        mainEbusWindow = new EbusWindow(Ebus.this, 0, 1, mainframe, null, mainframe_Panel, null);
        synchronized (windows_sync)
        {
          windows.insertElementAt(mainEbusWindow, 0);
        }
      }
    });
    __gr_maxicons(maxicons);
    __setMainSize(breite, hoehe);
    swing(new Runnable()
    {
      public void run()
      {
        mainframe.setLocationRelativeTo(null);
        mainframe.setVisible(true);
      }
    });
  }

  /** What holds the main window's parts: the applet's root pane in an applet, else the main window's. */
  private javax.swing.JRootPane hauptRootPane()
  {
    return applet != null ? applet.getRootPane() : mainframe.getRootPane();
  }

  /** Reads the settings of the client's ini file that the configuration program changes. */
  public void einstellungenLesen()
  {
    String s = __get_data_string("propfont");
    if (!s.equals("")) fontnamen[0] = s;
    s = __get_data_string("fixedfont");
    if (!s.equals("")) fontnamen[1] = s;
    fontheight = __get_data("fontheight");
    fontwidth[0] = __atodVal(__get_data_string("fontwidth"));
    fontwidth[1] = __atodVal(__get_data_string("fixedfontwidth"));
    eb_fieldfont = __get_data("fieldfont");
    eb_textfont = __get_data("textfont");
    s = __get_data_string("menufont");
    if (!s.equals("")) menue_fontname = s;
    if (__get_data("menufontheight") > 0) menue_fonthoehe = __get_data("menufontheight");
    menue_fontstil = __get_data("menufontstyle");
    for (int art = 1; art <= 2; art++)
    {
      String name = art == 1 ? "MAIN_GRADIENT" : "WINDOW_GRADIENT";
      String f1 = __get_data_string(name + "COLOR1"), f2 = __get_data_string(name + "COLOR2");
      int richtung = __get_data(name + "RICHTUNG");
      farbverlauf[art] = new int[] { richtung < 0 ? 0 : 1, __atoi(EbusStatic.substr(f1, ";", 1)), __atoi(EbusStatic.substr(f1, ";", 2)),
        __atoi(EbusStatic.substr(f1, ";", 3)), __atoi(EbusStatic.substr(f2, ";", 1)), __atoi(EbusStatic.substr(f2, ";", 2)),
        __atoi(EbusStatic.substr(f2, ";", 3)), richtung };
    }
    eb_zentriert = __get_data("CENTER");
    for (int i = 1; i < farbschluessel.length; i++)
    {
      if (farbschluessel[i].length() == 0) continue;
      s = __get_data_string(farbschluessel[i]);
      if (!s.equals(""))
        farbeSetzen(i, new java.awt.Color(__atoi(EbusStatic.substr(s, ";", 1)), __atoi(EbusStatic.substr(s, ";", 2)),
                                          __atoi(EbusStatic.substr(s, ";", 3))));
    }
    client_var_setzen_string(1, EbusStatic.substr(__get_data_string("EBUS_PUSHBUTTON$"), ";", 1));
    s = __get_data_string("LOCALE");
    if (!s.equals("")) localeSetzen(EbusStatic.substr(s, ",", 1), EbusStatic.substr(s, ",", 2));
    if (!lookAndFeelSetzen(__get_data_string("LOOKANDFEEL"))) akt_look_and_feel = __get_current_lookandfeel();
    fontsErzeugen();
    menueFontSetzen();
  }

  /** The window title and picture of window nr of the stack (0: the main window). */
  public void __gr_header(int nr, String bild, final String titel, String datei)
  {
    EbusWindow ew;
    synchronized (windows_sync)
    {
      ew = nr >= 0 && nr < windows.size() ? (EbusWindow)windows.elementAt(nr) : null;
    }
    final java.awt.Window w = ew != null && ew.window != null ? ew.window : mainframe;
    final javax.swing.ImageIcon ii = bild == null || bild.equals("") ? null : bild(bild);
    if (w == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        if (titel != null && w instanceof java.awt.Frame) ((java.awt.Frame)w).setTitle(titel);
        if (titel != null && w instanceof java.awt.Dialog) ((java.awt.Dialog)w).setTitle(titel);
        if (ii != null) w.setIconImage(ii.getImage());
      }
    });
  }

  /** The main window: 0 shown, 1 hidden, 2 as an icon. */
  public void __gr_hide(final int state)
  {
    if (mainframe == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        mainframe.setVisible(state != 1);
        mainframe.setExtendedState(state == 2 ? java.awt.Frame.ICONIFIED : java.awt.Frame.NORMAL);
      }
    });
  }

  /** The main window: 0 its normal size, 1 maximised, 2 as an icon. */
  public void __gr_size(final int size)
  {
    if (mainframe == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        mainframe.setExtendedState(size == 1 ? java.awt.Frame.MAXIMIZED_BOTH : size == 2 ? java.awt.Frame.ICONIFIED : java.awt.Frame.NORMAL);
      }
    });
  }

  /** The main window's style: bit 0 stays on top of other windows, bit 1 fixed size. */
  public void __gr_set_windowstyle(final int flags)
  {
    if (mainframe == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        mainframe.setAlwaysOnTop((flags & 1) != 0);
        mainframe.setResizable((flags & 2) == 0);
      }
    });
  }

  /** The main window's size: its masks' panel shows x columns and y rows (flags 1: x and y pixels
   *  of the whole window). */
  public void __gr_mainsize(int x, int y, int flags, int zero_flag, int pv_width, int pv_height)
  {
    if (flags == 1) __setMainSize(x, y);
    else mainsize(x, y);
  }

  /** The main window's size in pixels; 0, 0: for 25 rows of 80 columns of the current fonts. */
  public void __setMainSize(int breite, int hoehe)
  {
    if (breite <= 0 || hoehe <= 0) mainsize(80, 25);
    else if (mainframe != null)
    {
      final java.awt.Dimension d = new java.awt.Dimension(breite, hoehe);
      swing(new Runnable()
      {
        public void run()
        {
          mainframe.setSize(d);
          mainframe.validate();
        }
      });
    }
  }

  private void mainsize(final int spalten, final int zeilen)
  {
    if (mainframe == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        mainframe_ScrollPane.setPreferredSize(null);
        java.awt.Insets i = mainframe_ScrollPane.getInsets();
        mainframe_ScrollPane.setPreferredSize(new java.awt.Dimension(2 * einrueck_standard + spalten * pixel_spalte + i.left + i.right + 2,
          zeilen * (pixel_zeile + zeilen_abstand) + i.top + i.bottom + 2));
        mainframe.pack();
      }
    });
  }

  /** Of the main window's masks' panel: 0 width, 1 height in pixels, 2 columns, 3 rows. */
  public int __get_mainsize(int i)
  {
    java.awt.Dimension d = getMainframeScrollPaneSize();
    return i == 0 ? d.width : i == 1 ? d.height : i == 2 ? d.width / pixel_spalte : i == 3 ? d.height / (pixel_zeile + zeilen_abstand) : 0;
  }

  /** The main window's position on the screen: 0 x, 1 y in pixels. */
  public double __get_maincoordinate(int i)
  {
    if (mainframe == null || !mainframe.isShowing()) return 0;
    java.awt.Point p = mainframe.getLocationOnScreen();
    return i == 0 ? p.x : p.y;
  }

  public java.awt.Dimension getMainframeScrollPaneSize()
  {
    return mainframe_ScrollPane == null ? new java.awt.Dimension(0, 0) : mainframe_ScrollPane.getViewport().getExtentSize();
  }

  /** Where the main window's masks are scrolled to (pixels from the top). */
  public int getMainframeScrollPaneValue()
  {
    return mainframe_ScrollPane == null ? 0 : mainframe_ScrollPane.getVerticalScrollBar().getValue();
  }

  /** The range of the main window's scroll bar (richtung 0 vertical, 1 horizontal): the value,
   *  the part shown, minimum and maximum. */
  public void __gr_set_scrollrange(String name, final int richtung, final int sichtbar, final int min, final int max, final int wert)
  {
    if (mainframe_ScrollPane == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        javax.swing.JScrollBar sb = richtung == 1 ? mainframe_ScrollPane.getHorizontalScrollBar() : mainframe_ScrollPane.getVerticalScrollBar();
        sb.getModel().setRangeProperties(wert, sichtbar, min, max, false);
      }
    });
  }

  public void __gr_statusline_text(final String text)
  {
    if (statuszeile == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        statuszeile.setText(text == null || text.equals("") ? " " : text);
      }
    });
  }

  /**
   * The working line of the status line: f_start 1 shows that the program works (0 ends it),
   * with the job number nr, the date and the time where their flags are 1.
   */
  public void __workingline(final int nr, final int f_start, int f_keysense, final int f_jobnummer, final int f_datum, final int f_zeit)
  {
    if (statusPanel == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        if (arbeitsuhr != null) arbeitsuhr.stop();
        arbeitsanzeige.setVisible(f_start != 0);
        arbeitszeile.setText("");
        if (f_start == 0) return;
        arbeitsuhr = new javax.swing.Timer(1000, new java.awt.event.ActionListener()
        {
          public void actionPerformed(java.awt.event.ActionEvent e)
          {
            String muster = (f_datum != 0 ? "dd.MM.yyyy " : "") + (f_zeit != 0 ? "HH:mm:ss" : "");
            arbeitszeile.setText((f_jobnummer != 0 ? getString("Job") + " " + nr + "  " : "")
                                 + new java.text.SimpleDateFormat(muster).format(new java.util.Date()));
          }
        });
        arbeitsuhr.setInitialDelay(0);
        arbeitsuhr.start();
      }
    });
  }

  public java.awt.Dimension __getScreenSize()
  {
    return java.awt.Toolkit.getDefaultToolkit().getScreenSize();
  }

  /**
   * A mask in its own window (EbusWindowWindow) of zeilen rows and spalten columns at row wy and
   * column wx with title titel, for program name (sub-program subProgID) on server; the entries
   * sonstiges are applied first.
   */
  public void __window(String name, int typ, java.util.Vector sonstiges, Object server, int subProgID, int boxFont,
                       int boxStyle, final double wy, final double wx, int rand, double zeilen, double spalten, int p13,
                       int p14, String titel, int scroll)
  {
    if (sonstiges != null) verarbeite_sonstiges(sonstiges);
    new EbusWindowWindow(name, this, typ, server, subProgID, boxFont, boxStyle, wy, wx, zeilen, spalten, titel, scroll);
  }

  /**
   * Closes windows: those of the sub-programs in appls and those at the window stack's levels in
   * ebenen (Integer); without either, the top window.
   */
  public void __wcloseClient(java.util.Vector appls, java.util.Vector ebenen)
  {
    java.util.Vector zu = new java.util.Vector();
    synchronized (windows_sync)
    {
      for (int i = 1; i < windows.size(); i++)
      {
        EbusWindow ew = (EbusWindow)windows.elementAt(i);
        boolean appl = appls != null && ew.object instanceof EbusMask && appls.contains(new Integer(((EbusMask)ew.object).subProgID));
        if (appl || (ebenen != null && ebenen.contains(new Integer(i)))) zu.add(ew);
      }
      if ((appls == null || appls.size() == 0) && (ebenen == null || ebenen.size() == 0) && windows.size() > 1)
        zu.add(windows.lastElement());
    }
    fensterSchliessen(zu);
  }

  /** Closes the window at level nr of the window stack and those above it. */
  public void __close_windowcall(int nr)
  {
    __set_wdepth_client(1, nr - 1, null);
  }

  /** do_wdepth 1: closes the windows above level wdepth except those at the levels in ausnahmen. */
  public void __set_wdepth_client(int do_wdepth, int wdepth, java.util.Vector ausnahmen)
  {
    if (do_wdepth == 0) return;
    java.util.Vector zu = new java.util.Vector();
    synchronized (windows_sync)
    {
      for (int i = Math.max(1, wdepth + 1); i < windows.size(); i++)
        if (ausnahmen == null || !ausnahmen.contains(new Integer(i))) zu.add(windows.elementAt(i));
    }
    fensterSchliessen(zu);
  }

  /** The level of the top window (0: the main window). */
  public int __get_wdepth(int modus)
  {
    return getWindowTiefe();
  }

  /** Takes the windows off the stack and closes them (their masks end without a return code). */
  private void fensterSchliessen(final java.util.Vector zu)
  {
    if (zu.size() == 0) return;
    swing(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < zu.size(); i++)
        {
          EbusWindow ew = (EbusWindow)zu.elementAt(i);
          synchronized (windows_sync)
          {
            windows.remove(ew);
          }
          ew.beendet = true;
          ew.window_beendet = true;
          if (ew.object instanceof EbusMask) ((EbusMask)ew.object).maske_beendet = true;
          if (ew.parent_window != null && ew.parent_window.child_window == ew) ew.parent_window.child_window = null;
          if (ew.window != null && ew.window != mainframe) ew.window.dispose();
        }
      }
    });
    setWindowFocus(1);
  }

  /** The window at level nr of the stack (null if there is none). */
  private java.awt.Window fenster(int nr)
  {
    synchronized (windows_sync)
    {
      if (nr < 0 || nr >= windows.size()) return null;
      EbusWindow ew = (EbusWindow)windows.elementAt(nr);
      return ew.window;
    }
  }

  /** The window at level nr takes input again (typ 1) or not (typ 0). */
  public void __enable_window(final int typ, int nr)
  {
    final java.awt.Window w = fenster(nr);
    if (w == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        w.setEnabled(typ != 0);
      }
    });
  }

  /** 1 if the window at level nr takes input, 0 if not, -1 if there is none. */
  public int __is_window_enabled(int nr)
  {
    java.awt.Window w = fenster(nr);
    return w == null ? -1 : w.isEnabled() ? 1 : 0;
  }

  /** The top window goes to row wy and column wx with hoehe rows and breite columns (0: as is). */
  public void __move_window(final double wy, final double wx, final double hoehe, final double breite)
  {
    final java.awt.Window w = fenster(getWindowTiefe());
    if (w == null || w == mainframe) return;
    swing(new Runnable()
    {
      public void run()
      {
        java.awt.Container cp = ((javax.swing.RootPaneContainer)w).getContentPane();
        java.awt.Dimension d = cp.getSize();
        if (hoehe > 0) d.height = (int)(hoehe * (pixel_zeile + zeilen_abstand)) + 1;
        if (breite > 0) d.width = (int)(breite * pixel_spalte) + 2;
        cp.setPreferredSize(d);
        w.pack();
        w.setLocation(berechneWindowpos(wy, wx, w.getHeight(), w.getWidth()));
      }
    });
  }

  /**
   * Splits the main window's masks (handle 0) or split pane handle: richtung 0 side by side,
   * 1 one above the other; the new pane takes groesse columns or rows (0: half). Returns the new
   * pane's number, -1 if there is no such pane.
   */
  public int __split_window(int typ, Object server, final int richtung, final int handle, final double groesse)
  {
    final java.awt.Component alt = handle == 0 ? mainframe_ScrollPane : splitPane(handle) == null ? null : splitPane(handle).neucomp;
    if (alt == null || mainEbusWindow == null) return -1;
    final EbusSplitPane sp = new EbusSplitPane();
    sp.ebusWindow = mainEbusWindow;
    swing(new Runnable()
    {
      public void run()
      {
        java.awt.Dimension d = alt.getSize();
        javax.swing.JSplitPane js = new javax.swing.JSplitPane(richtung == 1 ? javax.swing.JSplitPane.VERTICAL_SPLIT : javax.swing.JSplitPane.HORIZONTAL_SPLIT);
        ersetzen(alt, js);
        js.setLeftComponent(alt);
        js.setRightComponent(sp.neucomp);
        int ganz = richtung == 1 ? d.height : d.width;
        int teil = (int)(groesse * (richtung == 1 ? pixel_zeile + zeilen_abstand : pixel_spalte));
        js.setDividerLocation(groesse > 0 && teil < ganz ? ganz - teil - js.getDividerSize() : ganz / 2);
        synchronized (windows_sync)
        {
          sp.splitPaneNr = ++split_lfd_nr;
          mainEbusWindow.splitpanes.add(sp);
        }
        split_Panel.validate();
      }
    });
    return sp.splitPaneNr;
  }

  private EbusSplitPane splitPane(int handle)
  {
    for (int i = 0; mainEbusWindow != null && i < mainEbusWindow.splitpanes.size(); i++)
      if (((EbusSplitPane)mainEbusWindow.splitpanes.elementAt(i)).splitPaneNr == handle)
        return (EbusSplitPane)mainEbusWindow.splitpanes.elementAt(i);
    return null;
  }

  /** neu takes alt's place in its container. */
  private void ersetzen(java.awt.Component alt, java.awt.Component neu)
  {
    java.awt.Container c = alt.getParent();
    if (c instanceof javax.swing.JSplitPane)
    {
      javax.swing.JSplitPane js = (javax.swing.JSplitPane)c;
      int pos = js.getDividerLocation();
      if (js.getLeftComponent() == alt) js.setLeftComponent(neu);
      else js.setRightComponent(neu);
      js.setDividerLocation(pos);
    }
    else
    {
      c.remove(alt);
      c.add(neu, java.awt.BorderLayout.CENTER);
    }
  }

  /** Removes split pane handle; the pane it was split from takes its place. 0, or -1. */
  public int __remove_split_window(int handle)
  {
    final EbusSplitPane sp = splitPane(handle);
    if (sp == null) return -1;
    swing(new Runnable()
    {
      public void run()
      {
        javax.swing.JSplitPane js = (javax.swing.JSplitPane)sp.neucomp.getParent();
        ersetzen(js, js.getLeftComponent() == sp.neucomp ? js.getRightComponent() : js.getLeftComponent());
        synchronized (windows_sync)
        {
          mainEbusWindow.splitpanes.remove(sp);
        }
        if (mainEbusWindow.focus_splithandle == sp.splitPaneNr) next_splitpane(-1, 0, mainEbusWindow);
        split_Panel.validate();
        split_Panel.repaint();
      }
    });
    return 0;
  }

  /** Of split pane handle (0: the main window's masks): 1 its rows, 2 its columns; 0 the number
   *  of split panes. -1 if there is no such pane. */
  public double __split_window_info(int handle, int id, double wert)
  {
    if (id == 0) return mainEbusWindow == null ? 0 : mainEbusWindow.splitpanes.size();
    java.awt.Component c = handle == 0 ? mainframe_ScrollPane : splitPane(handle) == null ? null : splitPane(handle).neucomp;
    if (c == null) return -1;
    return id == 1 ? (double)c.getHeight() / (pixel_zeile + zeilen_abstand) : id == 2 ? (double)c.getWidth() / pixel_spalte : -1;
  }

  /**
   * A menu at row wy and column wx of the top window with the texts in texte (titel above them):
   * returns the number (nummern, else the position 1..) of the item chosen, 0 if it is closed
   * without one. Without texts it waits for the choice of an item of the main window's menu bar.
   */
  public int __startmenuClient(int nr, int modus, final double wy, final double wx, final String titel,
                               final java.util.Vector nummern, final java.util.Vector texte)
  {
    synchronized (menue_sync)
    {
      if (texte == null || texte.size() == 0)
      {
        if (menue_auswahl < 0) warten(menue_sync);
        int r = menue_auswahl;
        menue_auswahl = -1;
        return r;
      }
      menue_auswahl = -1;
    }
    swing(new Runnable()
    {
      public void run()
      {
        final javax.swing.JPopupMenu pm = new javax.swing.JPopupMenu(titel);
        if (titel != null && !titel.equals(""))
        {
          javax.swing.JMenuItem t = new javax.swing.JMenuItem(titel);
          t.setEnabled(false);
          pm.add(t);
          pm.addSeparator();
        }
        for (int i = 0; i < texte.size(); i++)
        {
          final int n = nummern != null && i < nummern.size() ? ((Number)nummern.elementAt(i)).intValue() : i + 1;
          javax.swing.JMenuItem mi = new javax.swing.JMenuItem();
          menueText(mi, (String)texte.elementAt(i));
          mi.addActionListener(new java.awt.event.ActionListener()
          {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
              menueGewaehlt(n, pm);
              pm.setVisible(false);
            }
          });
          pm.add(mi);
        }
        pm.addPopupMenuListener(new javax.swing.event.PopupMenuListener()
        {
          public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e)
          {
          }

          public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e)
          {
            // a choice comes after this: a menu closed without one reports 0 once it is handled
            javax.swing.SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                menueGewaehlt(0, pm);
              }
            });
          }

          public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e)
          {
          }
        });
        EbusWindow ew = getAktWindow();
        java.awt.Component c = ew != null && ew.panel != null && ew.panel.isShowing() ? ew.panel : mainframe_Panel;
        if (c == null || !c.isShowing()) c = mainframe;
        synchronized (menue_sync)
        {
          menue_popup = pm;
        }
        pm.show(c, einrueck_x + (int)((wx - 1) * pixel_spalte), (int)((wy - 1) * (pixel_zeile + zeilen_abstand)));
      }
    });
    synchronized (menue_sync)
    {
      if (menue_auswahl < 0) warten(menue_sync);
      int r = menue_auswahl;
      menue_auswahl = -1;
      menue_popup = null;
      return r;
    }
  }

  private void warten(Object o)
  {
    try
    {
      o.wait();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  /** Menu von (null: the menu bar) reports item nr (0: none); a menu no longer shown reports nothing. */
  private void menueGewaehlt(int nr, Object von)
  {
    synchronized (menue_sync)
    {
      if ((von != null && von != menue_popup) || (menue_auswahl >= 0 && nr == 0)) return;
      menue_auswahl = nr;
      menue_sync.notifyAll();
    }
  }

  /** Text and mnemonic of a menu entry: '&' marks the mnemonic's letter. */
  private void menueText(javax.swing.AbstractButton b, String text)
  {
    int i = text == null ? -1 : text.indexOf('&');
    if (i >= 0 && i < text.length() - 1)
    {
      b.setText(text.substring(0, i) + text.substring(i + 1));
      b.setMnemonic(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(text.charAt(i + 1)));
    }
    else b.setText(text);
  }

  /**
   * An entry of the main window's menu bar: typ 0 the menu nr (the menu items go to), 1 an item of
   * the menu (radioButton 1: a radio item, 2: a check item) with its key (e.g. "ctrl N") and
   * picture, 2 a separator. Returns the number the item reports when it is chosen (the menu's nr
   * for typ 0; 0 for a separator), -1 if there is no menu to add to.
   */
  public int __addmenu(final int nr, final int typ, final String caption, final String accelerator, final String bild, final int radioButton)
  {
    final int[] r = new int[] { -1 };
    swing(new Runnable()
    {
      public void run()
      {
        if (typ == 0)
        {
          letztesMenue = new javax.swing.JMenu();
          menueText(letztesMenue, caption);
          menues.put(new Integer(nr), letztesMenue);
          menueleiste.add(letztesMenue);
          menueleiste.revalidate();
          r[0] = nr;
          return;
        }
        javax.swing.JMenu m = menues.get(new Integer(nr)) != null ? (javax.swing.JMenu)menues.get(new Integer(nr)) : letztesMenue;
        if (m == null) return;
        if (typ == 2)
        {
          m.addSeparator();
          r[0] = 0;
          return;
        }
        javax.swing.JMenuItem mi = radioButton == 1 ? new javax.swing.JRadioButtonMenuItem()
                                 : radioButton == 2 ? new javax.swing.JCheckBoxMenuItem() : new javax.swing.JMenuItem();
        if (radioButton == 1)
        {
          if (m.getClientProperty("gruppe") == null) m.putClientProperty("gruppe", new javax.swing.ButtonGroup());
          ((javax.swing.ButtonGroup)m.getClientProperty("gruppe")).add(mi);
        }
        menueText(mi, caption);
        if (accelerator != null && !accelerator.equals("")) mi.setAccelerator(javax.swing.KeyStroke.getKeyStroke(accelerator));
        if (bild != null && !bild.equals("")) mi.setIcon(bild(bild));
        final int n = ++menue_lfd_nr;
        mi.putClientProperty("nr", new Integer(n));
        mi.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(java.awt.event.ActionEvent e)
          {
            menueGewaehlt(n, null);
          }
        });
        m.add(mi);
        r[0] = n;
      }
    });
    return r[0];
  }

  /** Removes menu nr (typ 0) or its item caption (typ 1) from the menu bar: 0, or -1. */
  public int __delmenu(final int nr, final int typ, final String caption)
  {
    final javax.swing.JMenu m = (javax.swing.JMenu)menues.get(new Integer(nr));
    if (m == null) return -1;
    final int[] r = new int[] { -1 };
    swing(new Runnable()
    {
      public void run()
      {
        if (typ == 0)
        {
          menueleiste.remove(m);
          menues.remove(new Integer(nr));
          if (letztesMenue == m) letztesMenue = null;
          r[0] = 0;
        }
        else
          for (int i = 0; i < m.getItemCount(); i++)
            if (m.getItem(i) != null && m.getItem(i).getText().equals(caption.replace("&", "")))
            {
              m.remove(i);
              r[0] = 0;
              break;
            }
        menueleiste.revalidate();
        menueleiste.repaint();
      }
    });
    return r[0];
  }

  /** action 1: the main window shows its menu bar, 0: it hides it. */
  public void __gr_create_menue(final int action)
  {
    if (mainframe == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        hauptRootPane().setJMenuBar(action != 0 ? menueleiste : null);
        mainframe.validate();
      }
    });
  }

  /** The size of the menus' pictures: i1 their height, str "width;height" in pixels. */
  public EbusRetcode __gr_get_menue_bitmapsize()
  {
    int h = new javax.swing.JLabel().getFontMetrics(menueFont()).getHeight();
    return new EbusRetcode(h, h + ";" + h);
  }

  /** The picture datei: from the icon folder of the main window, else by name (EbusImage). */
  private javax.swing.ImageIcon bild(String datei)
  {
    javax.swing.ImageIcon ii = null;
    if (!iconpfad.equals("") && new java.io.File(iconpfad, datei).isFile())
      ii = new javax.swing.ImageIcon(new java.io.File(iconpfad, datei).getPath());
    if (ii == null) ii = EbusImage.getImageIcon(this, datei, false, true, false);
    if (ii != null && icon_breite > 0 && icon_hoehe > 0 && (ii.getIconWidth() != icon_breite || ii.getIconHeight() != icon_hoehe))
      ii = new javax.swing.ImageIcon(ii.getImage().getScaledInstance(icon_breite, icon_hoehe, java.awt.Image.SCALE_SMOOTH));
    return ii;
  }

  /**
   * Toolbar icon nr stands for macroNr (-1 none: disabled) of key table (typ 0) or events (typ 1);
   * helptext "@picture,tooltip" gives its picture and tooltip, another text its tooltip.
   */
  public void changeIcon(int typ, int nr, int macroNr, String helptext)
  {
    if (toolBarIcons == null || nr < 1 || nr > 24) return;
    EbusIcon ic = toolBarIcons[nr];
    ic.typ = typ;
    ic.macroNr = macroNr;
    ic.helptext = helptext == null ? "" : helptext;
    if (ic.helptext.startsWith("@"))
    {
      ic.icondatei = EbusStatic.substr(ic.helptext.substring(1), ",", 1);
      ic.tooltiptext = EbusStatic.substr(ic.helptext.substring(1), ",", 2);
    }
    else if (!ic.helptext.equals("")) ic.tooltiptext = ic.helptext;
    ic.icon = ic.icondatei == null || ic.icondatei.equals("") ? null : bild(ic.icondatei);
    ic.disabled = macroNr > 0 || ic.standardIcon == 1 ? 0 : 1;
    ic.anzeigen();
  }

  /** The icon of standard function nr (0..7) is switched off (disable) or on again (enable). */
  public void disableStandardIcon(int nr, int modus)
  {
    standardIconSchalten(nr, 1);
  }

  public void enableStandardIcon(int nr, int modus)
  {
    standardIconSchalten(nr, 0);
  }

  private void standardIconSchalten(int nr, int aus)
  {
    if (toolBarIcons == null || nr < 0 || nr > 7 || standardOnKey[nr] < 1 || standardOnKey[nr] > 24) return;
    toolBarIcons[standardOnKey[nr]].standardDisabled = aus;
    toolBarIcons[standardOnKey[nr]].anzeigen();
  }

  /** Whether icon nr lies in the range __icons_enab allows. */
  public boolean iconFreigegeben(int nr)
  {
    return nr >= icons_von && nr <= icons_bis;
  }

  /** A click on a toolbar icon presses its key in the window that has the focus. */
  public void iconGedrueckt(EbusIcon ic)
  {
    int code = java.awt.event.KeyEvent.VK_F1 + (ic.icon_nr - 1) % 12;
    int mod = ic.icon_nr > 12 ? java.awt.event.InputEvent.SHIFT_DOWN_MASK : 0;
    java.awt.Component c = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    if (c != null)
      c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mod, code, java.awt.event.KeyEvent.CHAR_UNDEFINED));
    else __ungetchar(0, null, 0, code + "," + mod + "," + (int)java.awt.event.KeyEvent.CHAR_UNDEFINED, 1);
  }

  /** The toolbar shows icons 1..wert (at most 24). */
  public void __gr_maxicons(final int wert)
  {
    if (toolBarIcons == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        mainframe_maxicons = Math.max(0, Math.min(wert, 24));
        toolbar.removeAll();
        for (int i = 1; i <= mainframe_maxicons; i++)
        {
          toolBarIcons[i].standardIcon = 0;
          for (int k = 0; k < 8; k++)
            if (standardOnKey[k] == i) toolBarIcons[i].standardIcon = 1;
          toolbar.add(toolBarIcons[i]);
          changeIcon(toolBarIcons[i].typ, i, toolBarIcons[i].macroNr, toolBarIcons[i].helptext);
        }
        toolbar.setVisible(mainframe_maxicons > 0);
        toolbar.revalidate();
        toolbar.repaint();
      }
    });
  }

  /** The icons show their picture (wert 0) or picture and key (1); sweep 1: flat, raised under the mouse. */
  public void __gr_iconmode(int wert, final int sweep)
  {
    if (toolBarIcons == null) return;
    for (int i = 1; i <= 24; i++)
    {
      toolBarIcons[i].iconmode = wert;
      toolBarIcons[i].anzeigen();
    }
    swing(new Runnable()
    {
      public void run()
      {
        toolbar.setRollover(sweep != 0);
      }
    });
  }

  /** Only icons min..max may be enabled. */
  public void __icons_enab(int max, int min)
  {
    icons_von = min;
    icons_bis = max;
    for (int i = 1; toolBarIcons != null && i <= 24; i++) toolBarIcons[i].anzeigen();
  }

  /** The font of the icons' tooltips. */
  public void __iconhelpfontname(String name, int groesse)
  {
    javax.swing.UIManager.put("ToolTip.font", new javax.swing.plaf.FontUIResource(name, java.awt.Font.PLAIN, groesse));
  }

  /** The toolbar shows the keys of the current mask's sub-program: each with a macro enabled,
   *  with the picture and tooltip of its help text ("@picture,tooltip"). */
  public void __showOnKeyIcons()
  {
    EbusMask m = getAktMaske();
    akt_icon_typ = 0;
    if (m != null) akt_icon_subProgID = m.subProgID;
    EbusOnKey[] tabelle = akt_icon_subProgID < onKeyVector.size() ? (EbusOnKey[])onKeyVector.elementAt(akt_icon_subProgID) : null;
    for (int i = 1; toolBarIcons != null && i <= 24; i++)
    {
      EbusOnKey k = tabelle != null && i < tabelle.length ? tabelle[i] : null;
      toolBarIcons[i].icondatei = "";
      toolBarIcons[i].tooltiptext = "";
      changeIcon(0, i, k != null && k.macroNummer != 0 ? k.macroNummer : -1, k != null ? k.helptext : "");
    }
  }

  /** The mouse cursor of the windows: cursor type nr, or the picture datei (hot spot top left). */
  public void __gr_neucursor(int nr, String datei)
  {
    java.awt.Cursor c = java.awt.Cursor.getPredefinedCursor(nr >= 0 && nr <= 13 ? nr : 0);
    javax.swing.ImageIcon ii = datei == null || datei.equals("") ? null : bild(datei);
    if (ii != null) c = java.awt.Toolkit.getDefaultToolkit().createCustomCursor(ii.getImage(), new java.awt.Point(0, 0), datei);
    akt_cursor = c;
    final java.awt.Cursor cursor = c;
    swing(new Runnable()
    {
      public void run()
      {
        if (mainframe != null) mainframe.setCursor(cursor);
        synchronized (windows_sync)
        {
          for (int i = 0; i < windows.size(); i++)
            if (((EbusWindow)windows.elementAt(i)).window != null) ((EbusWindow)windows.elementAt(i)).window.setCursor(cursor);
        }
      }
    });
  }

  /** Moves the mouse pointer to row wy, column wx of the top window's masks. */
  public void __mouse_cursor(double wy, double wx)
  {
    EbusWindow ew = getAktWindow();
    java.awt.Component c = ew != null && ew.panel != null && ew.panel.isShowing() ? ew.panel : mainframe_Panel;
    if (c == null || !c.isShowing()) return;
    java.awt.Point p = c.getLocationOnScreen();
    try
    {
      new java.awt.Robot().mouseMove(p.x + einrueck_x + (int)((wx - 1) * pixel_spalte), p.y + (int)((wy - 1) * (pixel_zeile + zeilen_abstand)));
    }
    catch (Exception e)
    {
      setErrorText(e);
    }
  }

  /** The cursor of text fields blinks every time milliseconds (0: it does not blink). */
  public void __blink_frequency(final int time)
  {
    javax.swing.UIManager.put("TextField.caretBlinkRate", new Integer(time));
    javax.swing.UIManager.put("TextArea.caretBlinkRate", new Integer(time));
    javax.swing.UIManager.put("PasswordField.caretBlinkRate", new Integer(time));
    final EbusMask m = getAktMaske();
    if (m == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        for (int i = 1; i <= m.anzahl_felder; i++)
          if (m.getField(i).feldcomp2 instanceof javax.swing.text.JTextComponent)
            ((javax.swing.text.JTextComponent)m.getField(i).feldcomp2).getCaret().setBlinkRate(time);
      }
    });
  }

  /** 1: the masks of the main window are centred in it, 0: indented from its left edge. Kept in
   *  the client's ini file. */
  public void __einrueck(int zentriert)
  {
    eb_zentriert = zentriert;
    einrueckSetzen();
    writeIniFileData("Ebus", "CENTER", "" + zentriert);
  }

  private void einrueckSetzen()
  {
    einrueck_x = eb_zentriert == 1 ? 0 : einrueck_standard;
    if (mainframe_Panel == null) return;
    swing(new Runnable()
    {
      public void run()
      {
        java.awt.Component[] c = mainframe_Panel.getComponents();
        mainframe_Panel.removeAll();
        mainframe_Panel.setLayout(eb_zentriert == 1 ? (java.awt.LayoutManager)new java.awt.GridBagLayout() : new java.awt.BorderLayout());
        for (int i = 0; i < c.length; i++) mainframe_Panel.add(c[i]);
        mainframe_Panel.revalidate();
        mainframe_Panel.repaint();
      }
    });
  }

  /**
   * The fonts of the masks from the settings: texts (standard_font) and fields (field_font) in the
   * proportional or fixed font, bold, italic, of height fontheight (0: 12); the character cell
   * grows with it (a column two thirds of the height, times fontwidth of the fields' font if not 0).
   */
  public void fontsErzeugen()
  {
    eb_fonthoehe = fontheight > 0 ? fontheight : 12;
    standard_font = schrift(eb_textfont);
    field_font = schrift(eb_fieldfont);
    pixel_zeile = (int)Math.round(eb_fonthoehe * 4 / 3.0);
    zeilen_abstand = (int)Math.round(eb_fonthoehe / 3.0);
    double b = fontwidth[eb_fieldfont & 1];
    pixel_spalte = (int)Math.round((b > 0 ? b : 1) * eb_fonthoehe * 2 / 3.0);
  }

  private java.awt.Font schrift(int stil)
  {
    return new java.awt.Font(fontnamen[stil & 1], ((stil & 2) != 0 ? java.awt.Font.BOLD : 0) | ((stil & 4) != 0 ? java.awt.Font.ITALIC : 0), eb_fonthoehe);
  }

  /** The proportional (0) or fixed (1) font of the masks; kept in the client's ini file. */
  public void __fontname(int fixed, String name)
  {
    fontnamen[fixed == 1 ? 1 : 0] = name;
    fontsErzeugen();
    writeIniFileData("Ebus", fixed == 1 ? "fixedfont" : "propfont", name);
  }

  /** The style of the fields' font (bit 0 fixed, bit 1 bold, bit 2 italic), for the next masks;
   *  kept in the client's ini file. */
  public void __gr_fieldfont(int stil)
  {
    eb_fieldfont = stil;
    fontsErzeugen();
    writeIniFileData("Ebus", "fieldfont", "" + stil);
  }

  /** The style of the texts' font, as __gr_fieldfont. */
  public void __gr_textfont(int stil)
  {
    eb_textfont = stil;
    fontsErzeugen();
    writeIniFileData("Ebus", "textfont", "" + stil);
  }

  /** The menus' font: style (bit 0 bold, bit 1 italic), height and name; kept in the client's ini file. */
  public void __gr_menuefont(int stil)
  {
    menue_fontstil = stil;
    menueFontSetzen();
    writeIniFileData("Ebus", "menufontstyle", "" + stil);
  }

  public void __gr_menuefontheight(int hoehe)
  {
    menue_fonthoehe = hoehe;
    menueFontSetzen();
    writeIniFileData("Ebus", "menufontheight", "" + hoehe);
  }

  public void __gr_menuefontname(String name)
  {
    menue_fontname = name;
    menueFontSetzen();
    writeIniFileData("Ebus", "menufont", name);
  }

  private java.awt.Font menueFont()
  {
    return new java.awt.Font(menue_fontname, ((menue_fontstil & 1) != 0 ? java.awt.Font.BOLD : 0) | ((menue_fontstil & 2) != 0 ? java.awt.Font.ITALIC : 0),
                             menue_fonthoehe > 0 ? menue_fonthoehe : 12);
  }

  private void menueFontSetzen()
  {
    javax.swing.plaf.FontUIResource f = new javax.swing.plaf.FontUIResource(menueFont());
    String[] namen = { "Menu.font", "MenuItem.font", "MenuBar.font", "PopupMenu.font", "RadioButtonMenuItem.font", "CheckBoxMenuItem.font" };
    for (int i = 0; i < namen.length; i++) javax.swing.UIManager.put(namen[i], f);
    swing(new Runnable()
    {
      public void run()
      {
        javax.swing.SwingUtilities.updateComponentTreeUI(menueleiste);
        for (java.util.Enumeration e = menues.elements(); e.hasMoreElements(); )
          javax.swing.SwingUtilities.updateComponentTreeUI(((javax.swing.JMenu)e.nextElement()).getPopupMenu());
      }
    });
  }

  /** The width of text in columns of the masks (art 0 the texts' font, 1 the fields'), times faktor. */
  public double __gr_len(String text, int art, double faktor)
  {
    java.awt.FontMetrics fm = new javax.swing.JLabel().getFontMetrics(art == 1 ? field_font : standard_font);
    return (double)fm.stringWidth(text) / pixel_spalte * faktor;
  }

  /** The names of the fonts (typ 1: only fixed ones) separated by ';', also written to datei one a line. */
  public String __gr_get_fontnames(int typ, int stil, String datei)
  {
    String[] namen = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    StringBuffer s = new StringBuffer();
    javax.swing.JLabel l = new javax.swing.JLabel();
    for (int i = 0; i < namen.length; i++)
    {
      java.awt.FontMetrics fm = l.getFontMetrics(new java.awt.Font(namen[i], stil, 12));
      if (typ == 1 && fm.charWidth('i') != fm.charWidth('W')) continue;
      s.append(s.length() > 0 ? ";" : "").append(namen[i]);
    }
    if (datei != null && !datei.equals(""))
      try
      {
        java.nio.file.Files.write(new java.io.File(datei).toPath(), s.toString().replace(';', '\n').getBytes());
      }
      catch (Exception e)
      {
        setErrorText(e);
      }
    return s.toString();
  }

  /**
   * The gradient of the main window (art 1) or of windows and message boxes (art 2) from the
   * first to the second colour in direction richtung; an shows it. Kept in the client's ini file.
   */
  public void __gradientcolor(boolean an, int art, int rot1, int gruen1, int blau1, int rot2, int gruen2, int blau2, int richtung)
  {
    if (art != 1 && art != 2) return;
    farbverlauf[art] = new int[] { an ? 1 : 0, rot1, gruen1, blau1, rot2, gruen2, blau2, richtung };
    String name = art == 1 ? "MAIN_GRADIENT" : "WINDOW_GRADIENT";
    writeIniFileData("Ebus", name + "COLOR1", rot1 + ";" + gruen1 + ";" + blau1);
    writeIniFileData("Ebus", name + "COLOR2", rot2 + ";" + gruen2 + ";" + blau2);
    writeIniFileData("Ebus", name + "RICHTUNG", "" + (an ? richtung : -1));
    if (mainframe != null) mainframe.repaint();
  }

  /** Paints the gradient art over breite x hoehe pixels of g; false if there is none. */
  public boolean farbverlaufMalen(java.awt.Graphics g, int art, int breite, int hoehe)
  {
    int[] f = art == 1 || art == 2 ? farbverlauf[art] : null;
    if (f == null || f[0] == 0 || (f[1] == f[4] && f[2] == f[5] && f[3] == f[6])) return false;
    java.awt.Color c1 = new java.awt.Color(f[1], f[2], f[3]), c2 = new java.awt.Color(f[4], f[5], f[6]);
    int x1 = f[7] == 3 ? breite : 0, y2 = f[7] == 1 ? 0 : hoehe, x2 = f[7] == 2 ? 0 : f[7] == 3 ? 0 : breite;
    java.awt.Graphics2D g2 = (java.awt.Graphics2D)g;
    java.awt.Paint alt = g2.getPaint();
    g2.setPaint(new java.awt.GradientPaint(x1, 0, c1, x2, y2, c2));
    g2.fillRect(0, 0, breite, hoehe);
    g2.setPaint(alt);
    return true;
  }

  /** The gradient art as a picture of breite x hoehe pixels, null if there is none. */
  public java.awt.Image farbverlaufErzeugen(int art, int breite, int hoehe)
  {
    java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(Math.max(1, breite), Math.max(1, hoehe), java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = bi.getGraphics();
    boolean da = farbverlaufMalen(g, art, bi.getWidth(), bi.getHeight());
    g.dispose();
    return da ? bi : null;
  }

  /** Sets the look and feel name (or class name) in all windows; kept in the client's ini file. */
  public void __set_lookandfeel(String name)
  {
    if (lookAndFeelSetzen(name)) writeIniFileData("Ebus", "LOOKANDFEEL", akt_look_and_feel);
  }

  private boolean lookAndFeelSetzen(String name)
  {
    final String klasse = lookAndFeelKlasse(name);
    if (klasse == null) return false;
    final boolean[] ok = new boolean[1];
    swing(new Runnable()
    {
      public void run()
      {
        try
        {
          javax.swing.UIManager.setLookAndFeel(klasse);
          ok[0] = true;
        }
        catch (Exception e)
        {
          setErrorText(e);
          return;
        }
        akt_look_and_feel = javax.swing.UIManager.getLookAndFeel().getName();
        java.awt.Window[] w = java.awt.Window.getWindows();
        for (int i = 0; i < w.length; i++) javax.swing.SwingUtilities.updateComponentTreeUI(w[i]);
        javax.swing.SwingUtilities.updateComponentTreeUI(menueleiste);
      }
    });
    return ok[0];
  }

  private String lookAndFeelKlasse(String name)
  {
    if (name == null || name.equals("")) return null;
    javax.swing.UIManager.LookAndFeelInfo[] lf = javax.swing.UIManager.getInstalledLookAndFeels();
    for (int i = 0; i < lf.length; i++)
      if (lf[i].getName().equalsIgnoreCase(name) || lf[i].getClassName().equals(name)) return lf[i].getClassName();
    return null;
  }

  /** The looks and feels of the client, separated by ';'. */
  public String __get_lookandfeels()
  {
    javax.swing.UIManager.LookAndFeelInfo[] lf = javax.swing.UIManager.getInstalledLookAndFeels();
    String s = "";
    for (int i = 0; i < lf.length; i++) s += (i > 0 ? ";" : "") + lf[i].getName();
    return s;
  }

  public String __get_current_lookandfeel()
  {
    return javax.swing.UIManager.getLookAndFeel().getName();
  }

  /** The language and country of the client ("", "": those it started with), kept in the client's
   *  ini file; returns them as "language,country". */
  public String __set_locale(String sprache, String land)
  {
    localeSetzen(sprache, land);
    writeIniFileData("Ebus", "LOCALE", sprache + "," + land);
    return __get_locale();
  }

  private void localeSetzen(String sprache, String land)
  {
    java.util.Locale l = sprache == null || sprache.trim().equals("") ? start_locale : new java.util.Locale(sprache.trim(), land == null ? "" : land.trim());
    java.util.Locale.setDefault(l);
    javax.swing.JComponent.setDefaultLocale(l);
  }

  public String __get_locale()
  {
    return java.util.Locale.getDefault().getLanguage() + "," + java.util.Locale.getDefault().getCountry();
  }



  // ===== Grafik und Bilder =====

  /** The pictures that __substitute_image puts in place of others: name -> name. */
  public java.util.Hashtable bildErsatz = new java.util.Hashtable();

  /** The left pixel of column spalte in window ew (main window masks are indented by einrueck_x). */
  private int grafikX(EbusWindow ew, double spalte)
  {
    return (int)((spalte - 1) * pixel_spalte) + 1 + (ew.typ == 0 ? einrueck_x : 0);
  }

  /** The top pixel of row zeile. */
  private int grafikY(double zeile)
  {
    return (int)((zeile - 1) * (pixel_zeile + zeilen_abstand)) + 1;
  }

  /** The colour rot, gruen, blau; a negative red: the drawing colour (__setColor). */
  private java.awt.Color grafikFarbe(int rot, int gruen, int blau)
  {
    return rot < 0 ? zeichenfarbe : new java.awt.Color(rot & 0xff, gruen & 0xff, blau & 0xff);
  }

  /**
   * Draws o ({ name, zeile, spalte, Shape, Paint or Image }) into the current window now and
   * keeps it in its paintObjects, where the window's repaint finds it; a shape takes the place of
   * one of the same form and bounds. 0, or -1 without a window.
   */
  private int grafikZeichnen(final Object[] o)
  {
    final EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    synchronized (ew.paintObjects)
    {
      for (int i = ew.paintObjects.size() - 1; i >= 0 && !(o[4] instanceof java.awt.Image); i--)
      {
        Object[] alt = (Object[])ew.paintObjects.elementAt(i);
        java.awt.Shape s = (java.awt.Shape)alt[3];
        if (!(alt[4] instanceof java.awt.Image) && s.getClass() == o[3].getClass()
            && s.getBounds2D().equals(((java.awt.Shape)o[3]).getBounds2D()))
          ew.paintObjects.removeElementAt(i);
      }
      ew.paintObjects.add(o);
    }
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          java.awt.Graphics2D g = ew.getGraphics();
          if (g == null) return;
          grafikMalen(g, o);
          g.dispose();
        }
        catch (Exception e)
        {
          setErrorText(e);
        }
      }
    });
    return 0;
  }

  private void grafikMalen(java.awt.Graphics2D g, Object[] o)
  {
    if (o[4] instanceof java.awt.Image)
    {
      java.awt.Rectangle r = (java.awt.Rectangle)o[3];
      g.drawImage((java.awt.Image)o[4], r.x, r.y, r.width, r.height, null);
      return;
    }
    g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
    g.setPaint((java.awt.Paint)o[4]);
    g.fill((java.awt.Shape)o[3]);
  }

  /** Paints the drawings, pictures and picture sequences of window ew that lie on panel (from
   *  the panel's paintComponent). */
  public void grafikMalen(java.awt.Graphics g, EbusWindow ew, javax.swing.JPanel panel)
  {
    if (ew == null || ew.panel != panel) return;
    java.awt.Graphics2D g2 = (java.awt.Graphics2D)g.create();
    Object[] po = ew.paintObjects.toArray();
    for (int i = 0; i < po.length; i++) grafikMalen(g2, (Object[])po[i]);
    Object[] pp = ew.playPictures.toArray();
    for (int i = 0; i < pp.length; i++) ((EbusPlayPictures)pp[i]).paint(g2);
    g2.dispose();
  }

  /** The picture name at row zeile, column spalte (any with zeile 0) of the top window that has
   *  one; null if none has. [0] is the window, [1] the picture. */
  private Object[] bildSuchen(String name, double zeile, double spalte)
  {
    synchronized (windows_sync)
    {
      for (int w = windows.size() - 1; w >= 0; w--)
      {
        EbusWindow ew = (EbusWindow)windows.elementAt(w);
        for (int i = ew.paintObjects.size() - 1; i >= 0; i--)
        {
          Object[] o = (Object[])ew.paintObjects.elementAt(i);
          if (o[0].equals(name) && (zeile == 0 || ((Double)o[1]).doubleValue() == zeile && ((Double)o[2]).doubleValue() == spalte))
            return new Object[] { ew, o };
        }
      }
    }
    return null;
  }

  /** A line from row zeile, column spalte over hoehe rows and breite columns, breite_linie pixels
   *  wide (at least 1). */
  public int __gr_line(int kontext, EbusProg prog, double zeile, double spalte, double hoehe, double breite,
                       int rot, int gruen, int blau, int breite_linie, int modus)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    java.awt.geom.Line2D.Double l = new java.awt.geom.Line2D.Double(grafikX(ew, spalte), grafikY(zeile), grafikX(ew, spalte + breite), grafikY(zeile + hoehe));
    java.awt.Shape s = new java.awt.BasicStroke(Math.max(1, breite_linie)).createStrokedShape(l);
    return grafikZeichnen(new Object[] { "", new Double(zeile), new Double(spalte), s, grafikFarbe(rot, gruen, blau) });
  }

  /** An ellipse (a circle) with radius radius_zeilen rows and radius_spalten columns around row
   *  zeile, column spalte; filled unless fuellen is 0. */
  public int __gr_circle(int kontext, EbusProg prog, double radius_zeilen, double radius_spalten, double zeile, double spalte,
                         int fuellen, int rot, int gruen, int blau, int modus)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    int x = grafikX(ew, spalte - radius_spalten), y = grafikY(zeile - radius_zeilen);
    java.awt.Shape s = new java.awt.geom.Ellipse2D.Double(x, y, grafikX(ew, spalte + radius_spalten) - x, grafikY(zeile + radius_zeilen) - y);
    if (fuellen == 0) s = new java.awt.BasicStroke(1).createStrokedShape(s);
    return grafikZeichnen(new Object[] { "", new Double(zeile), new Double(spalte), s, grafikFarbe(rot, gruen, blau) });
  }

  /** A rectangle of hoehe rows and breite columns from row zeile, column spalte, filled with the colour. */
  public int __gr_fillrect(int kontext, EbusProg prog, double zeile, double spalte, double hoehe, double breite,
                           int rot, int gruen, int blau, int modus)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    java.awt.Rectangle r = new java.awt.Rectangle(grafikX(ew, spalte), grafikY(zeile), (int)(breite * pixel_spalte), (int)(hoehe * (pixel_zeile + zeilen_abstand)));
    return grafikZeichnen(new Object[] { "", new Double(zeile), new Double(spalte), r, grafikFarbe(rot, gruen, blau) });
  }

  /** The rectangle filled with a gradient from the first to the second colour in direction
   *  richtung (0 diagonal, 1 across, 2 down, 3 the other diagonal, as the window gradients). */
  public int __gr_fillrect_gradient(int kontext, EbusProg prog, double zeile, double spalte, double hoehe, double breite,
                                    int rot1, int gruen1, int blau1, int rot2, int gruen2, int blau2, int richtung, int modus)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    java.awt.Rectangle r = new java.awt.Rectangle(grafikX(ew, spalte), grafikY(zeile), (int)(breite * pixel_spalte), (int)(hoehe * (pixel_zeile + zeilen_abstand)));
    int x1 = richtung == 3 ? r.x + r.width : r.x, x2 = richtung == 2 || richtung == 3 ? r.x : r.x + r.width;
    java.awt.Paint p = new java.awt.GradientPaint(x1, r.y, grafikFarbe(rot1, gruen1, blau1), x2, richtung == 1 ? r.y : r.y + r.height,
                                                  grafikFarbe(rot2, gruen2, blau2));
    return grafikZeichnen(new Object[] { "", new Double(zeile), new Double(spalte), r, p });
  }

  /** The writing position of the current window goes to row zeile, column spalte; colour
   *  number farbe (__gr_rgb, -1: unchanged) becomes the drawing colour. */
  public void __gr_cursor(int kontext, EbusProg prog, double zeile, double spalte, int farbe, int modus)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return;
    ew.cursy = grafikY(zeile);
    ew.cursx = grafikX(ew, spalte);
    if (farbe >= 0 && farbe < farben.length && farben[farbe] != null) zeichenfarbe = farben[farbe];
  }

  /**
   * A business graphic (EbusGraphic from daten, in rows and columns with modus 1, else pixels) at
   * row zeile, column spalte of the current window; 0, else EbusGraphic's error or -1.
   */
  public int __gr_graphic(String daten, int modus, double zeile, double spalte, double hoehe, double breite,
                          String font, String farben, String zeichnung, String heller_x_grad, String dunkler_x_grad,
                          String heller_y_grad, String dunkler_y_grad, String heller_d_grad, String dunkler_d_grad,
                          String krafttext, String linien, String drehwinkel)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    // EbusGraphic takes its size in pixels
    if (modus == 1)
    {
      hoehe = grafikY(zeile + hoehe) - grafikY(zeile);
      breite = (int)(breite * pixel_spalte);
    }
    EbusGraphic eg = new EbusGraphic(this, daten, modus, zeile, spalte, hoehe, breite, font, farben, zeichnung,
                                     heller_x_grad, dunkler_x_grad, heller_y_grad, dunkler_y_grad, heller_d_grad,
                                     dunkler_d_grad, krafttext, linien, drehwinkel);
    int r = eg.start(false);
    if (r != 0) return r;
    java.awt.Rectangle rect = new java.awt.Rectangle(modus == 1 ? grafikX(ew, spalte) : (int)spalte, modus == 1 ? grafikY(zeile) : (int)zeile,
                                                     eg.bi.getWidth(), eg.bi.getHeight());
    __gr_remove_graphic(zeile, spalte);
    return grafikZeichnen(new Object[] { "\u0001graphic", new Double(zeile), new Double(spalte), rect, eg.bi });
  }

  /** Removes the business graphic at row zeile, column spalte; 0, or -1 if there is none. */
  public int __gr_remove_graphic(double zeile, double spalte)
  {
    return __remove_picture_Client("\u0001graphic", zeile, spalte, -1);
  }

  /**
   * Shows the picture name (bild, when the server sent it) at row zeile, column spalte plus
   * pixel_y, pixel_x pixels of the current window; 0, 7500 when there is no such picture, -1
   * without a window.
   */
  public int __load_picture_Client(Object werte, double zeile, double spalte, double pixel_y, double pixel_x,
                                   int fensternr, int modus, String name, int nr, int flag, javax.swing.ImageIcon bild)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    if (bild == null) bild = EbusImage.getImageIcon(this, name, true, true, false);
    if (bild == null || bild.getImageLoadStatus() == java.awt.MediaTracker.ERRORED) return 7500;
    java.awt.Rectangle r = new java.awt.Rectangle(grafikX(ew, spalte) + (int)pixel_x, grafikY(zeile) + (int)pixel_y,
                                                  bild.getIconWidth(), bild.getIconHeight());
    return grafikZeichnen(new Object[] { name, new Double(zeile), new Double(spalte), r, bild.getImage() });
  }

  /** The picture name goes to row zeile, column spalte plus pixel_y, pixel_x pixels; 0, or -1
   *  if it isn't shown. */
  public int __move_picture_Client(String name, double zeile, double spalte, double pixel_y, double pixel_x, int fensternr)
  {
    Object[] f = bildSuchen(name, 0, 0);
    if (f == null) return -1;
    EbusWindow ew = (EbusWindow)f[0];
    Object[] o = (Object[])f[1];
    java.awt.Rectangle r = (java.awt.Rectangle)o[3];
    java.awt.Rectangle neu = new java.awt.Rectangle(grafikX(ew, spalte) + (int)pixel_x, grafikY(zeile) + (int)pixel_y, r.width, r.height);
    synchronized (ew.paintObjects)
    {
      ew.paintObjects.set(ew.paintObjects.indexOf(o), new Object[] { name, new Double(zeile), new Double(spalte), neu, o[4] });
    }
    if (ew.panel != null)
    {
      ew.panel.repaint(r);
      ew.panel.repaint(neu);
    }
    return 0;
  }

  /** Removes the picture name at row zeile, column spalte; 0, or -1 if it isn't shown there. */
  public int __remove_picture_Client(String name, double zeile, double spalte, int fensternr)
  {
    Object[] f = bildSuchen(name, zeile, spalte);
    if (f == null) return -1;
    EbusWindow ew = (EbusWindow)f[0];
    ew.paintObjects.remove(f[1]);
    if (ew.panel != null) ew.panel.repaint(((java.awt.Shape)((Object[])f[1])[3]).getBounds());
    return 0;
  }

  /**
   * Start (start not 0) or stop of the pictures bilder ("a.gif;b.gif") shown in turn every delay
   * milliseconds at row zeile, column spalte of the current window, in hoehe rows and breite
   * columns (0: their own size), from the server with vom_server 1 (EbusPlayPictures). 0, 7500 if a
   * picture is missing, -1 without a window or when no such sequence runs.
   */
  public int __play_pictures(int kontext, int start, double zeile, double spalte, double hoehe, double breite,
                             int modus, String bilder, int delay, int vom_server)
  {
    EbusWindow ew = getAktWindow();
    if (ew == null) return -1;
    if (start == 0)
    {
      Object[] w;
      synchronized (windows_sync)
      {
        w = windows.toArray();
      }
      for (int i = w.length - 1; i >= 0; i--)
      {
        Object[] pp = ((EbusWindow)w[i]).playPictures.toArray();
        for (int j = 0; j < pp.length; j++)
          if (((EbusPlayPictures)pp[j]).stop(zeile, spalte, hoehe, breite, modus, bilder, delay) == 1) return 0;
      }
      return -1;
    }
    EbusPlayPictures pp = new EbusPlayPictures(this, ew.panel, zeile, spalte, hoehe, breite, modus, bilder, delay, vom_server, ew);
    int r = pp.start();
    if (r != 0) ew.playPictures.remove(pp);
    return r;
  }

  /** From now on the picture bild is shown as ersatz ("": as itself again); 0. */
  public int __substitute_image(String bild, String ersatz)
  {
    if (ersatz == null || ersatz.equals("")) bildErsatz.remove(bild);
    else bildErsatz.put(bild, ersatz);
    return 0;
  }

  /** The size of the picture name: i1 0 and str "width;height" in pixels, or i1 7500 if there is none. */
  public EbusRetcode __gr_get_bitmapsize_client(String name, int fensternr, int nr, int breite, int hoehe, int modus)
  {
    javax.swing.ImageIcon bild = EbusImage.getImageIcon(this, name, true, true, false);
    if (bild == null) return new EbusRetcode(7500, "");
    return new EbusRetcode(0, bild.getIconWidth() + ";" + bild.getIconHeight());
  }



  // ===== Dialoge =====

  /** Font and window colour of the dialogs (null: the look and feel's), and the component a
   *  dialog's keys go to. */
  public String eb_fontname = "Dialog";
  public java.awt.Color eb_window_backcolor = null;
  public EbusComponent aktuelles_eingabefeld = null;
  /** The tree view started last, the number of the last tab control, the reorganization dialog. */
  public EbusTreeview akt_treeview = null;
  public int tabcontrol_lfd_nr = 0;
  private javax.swing.JDialog reorgDialog = null;
  private javax.swing.JLabel reorgDatei = null;
  private javax.swing.JLabel reorgText = null;

  /** Runs r on the event thread and waits for it. */
  private void aufEdt(Runnable r)
  {
    try
    {
      if (javax.swing.SwingUtilities.isEventDispatchThread()) r.run();
      else javax.swing.SwingUtilities.invokeAndWait(r);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  /** The no-wait dialog (message box, tree view, tab control) of class c with handle nr. */
  private Object nowaitDialog(int nr, Class c)
  {
    synchronized (nowait_vector)
    {
      for (int i = 0; i < nowait_vector.size(); i++)
      {
        Object o = nowait_vector.elementAt(i);
        int h = o instanceof EbusMessageBox ? ((EbusMessageBox)o).handle
              : o instanceof EbusTreeview ? ((EbusTreeview)o).handle
              : o instanceof EbusTabControl ? ((EbusTabControl)o).handle : -1;
        if (c.isInstance(o) && h == nr) return o;
      }
    }
    return null;
  }

  public void __errmesDialog(String titel, String text)
  {
    javax.swing.JOptionPane.showMessageDialog(mainframe, text, titel, javax.swing.JOptionPane.ERROR_MESSAGE);
  }

  /** Runs macro nr of the program this runtime runs (EbusMain); the client runs none: 0. */
  public int __macros(int nr, int exitcode)
  {
    return 0;
  }

  /**
   * A message box of a program on the server (EbusMain.__mesbox): the text's lines split at
   * trenner, one button per part of knoepfe with its type in typen, text style hstyle (2 bold,
   * 4 italic) at hfaktor times the font height, Esc and the close button allowed by abbruch, text
   * and background colours (-1: the default). warten 1 waits for the box and its exit macro and
   * returns the button chosen (0: Esc); warten 0 returns the handle __close_messagebox takes.
   */
  public int __mesboxClient(java.util.Vector display_vec, java.util.Vector key_vec, final int warten,
                            final int exitmacro, final int subProgID, final String ueberschrift,
                            final String text, final String knoepfe, final String typen,
                            final String trenner, final String icon, final int exit_code,
                            final int nr_focus, final int hstyle, final double hfaktor,
                            final double zeile, final int spalte, int i2, int i3, final int abbruch,
                            final int text_r, final int text_g, final int text_b, final int hinter_r,
                            final int hinter_g, final int hinter_b, java.util.Vector bitmaps_vec)
  {
    if (display_vec != null) verarbeite_display(display_vec);
    final EbusMessageBox[] box = new EbusMessageBox[1];
    aufEdt(new Runnable()
    {
      public void run()
      {
        box[0] = new EbusMessageBox(Ebus.this, warten, exitmacro, subProgID, ueberschrift, text, knoepfe,
                                    typen, trenner, icon, exit_code, nr_focus, hstyle, hfaktor, zeile,
                                    spalte, abbruch, text_r, text_g, text_b, hinter_r, hinter_g, hinter_b);
      }
    });
    if (box[0] == null) return -1;
    if (warten == 0) return box[0].handle;
    while (!box[0].beendet) __sleep(50);
    return box[0].exitCode;
  }

  public void __close_messagebox(int nr)
  {
    final EbusMessageBox box = (EbusMessageBox)nowaitDialog(nr, EbusMessageBox.class);
    if (box != null) aufEdt(new Runnable()
    {
      public void run()
      {
        box.close();
      }
    });
  }

  /**
   * A tree view of a program on the server: rows "level,picture,text" of tabelle[1..tab_anzahl]
   * split at trennzeichen, in the window ueberschrift (zeilen x spalten at row wy, column wx) or in
   * split pane splithandle. warten 1 waits until it ends and returns 1 when a node was chosen (its
   * path in client variable 6, its number in e_treeview_nr), else 0; warten 0 returns the handle
   * __close_treeview takes. A table that makes no tree gives treeErzeugen's error.
   */
  public int __treeview(int subProgID, int font, java.util.Vector display_vec, java.util.Vector key_vec,
                        double wy, double wx, int warten, int exitmacro, int splithandle,
                        String[] tabelle, int varNrTabelle, String voreinstellung, int tab_anzahl,
                        String trennzeichen, String ueberschrift, int zeilen, int spalten,
                        int bitmap_h, int bitmap_w, int expandier_stufe, int editieren,
                        java.util.Vector retcodes)
  {
    if (display_vec != null) verarbeite_display(display_vec);
    final EbusTreeview tv = new EbusTreeview(this, subProgID, font, wy, wx, warten, exitmacro, splithandle,
                                             tabelle, varNrTabelle, voreinstellung, tab_anzahl,
                                             trennzeichen, ueberschrift, zeilen, spalten, bitmap_h,
                                             bitmap_w, expandier_stufe, editieren, retcodes);
    int r = tv.treeErzeugen();
    if (r != 0)
    {
      nowait_vector.remove(tv);
      return r;
    }
    akt_treeview = tv;
    aufEdt(new Runnable()
    {
      public void run()
      {
        tv.start();
      }
    });
    if (warten == 0)
    {
      while (!tv.gestartet) __sleep(50);
      return tv.handle;
    }
    while (!tv.beendet) __sleep(50);
    return tv.retcode;
  }

  /** The tree view a program's call means: the one of the top window, else the one started last. */
  private EbusTreeview aktTreeview()
  {
    EbusWindow ew = getAktWindow();
    return ew != null && ew.object instanceof EbusTreeview ? (EbusTreeview)ew.object : akt_treeview;
  }

  /** Changes the current tree view (EbusTreeview.change); -1 without one. */
  public int __treeview_change(final int typ, final String index, final String inhalt)
  {
    final EbusTreeview tv = aktTreeview();
    final int[] r = { -1 };
    if (tv != null) aufEdt(new Runnable()
    {
      public void run()
      {
        r[0] = tv.change(typ, index, inhalt);
      }
    });
    return r[0];
  }

  /** The path of node index (counted from 1) of the current tree view; "" without one. */
  public String __treeview_get_path(int index)
  {
    EbusTreeview tv = aktTreeview();
    return tv == null ? "" : tv.getPath(index);
  }

  /** Writes the current tree view's rows to the program's arrays (EbusTreeview.getTable); -1 without one. */
  public int __treeview_get_tableClient(int subVarNr, int anzahl, int varNr, int arrayDimension)
  {
    EbusTreeview tv = aktTreeview();
    return tv == null ? -1 : tv.getTable(subVarNr, anzahl, varNr, arrayDimension);
  }

  public void __close_treeview(int nr)
  {
    EbusTreeview tv = (EbusTreeview)nowaitDialog(nr, EbusTreeview.class);
    if (tv != null) tv.close();
  }

  /**
   * A tab control of a program on the server (EbusMain.__tabcon) at row zeile, column spalte of
   * its mask aktMaske (or in split pane splithandle), hoehe x breite: one tab per mask of
   * maskenNummern, which the server sends as masks of this tab control (v1: client variables of
   * its header, as EbusMain sends them). warten 1 waits until it ends (its masks end with any one
   * of them) and returns 0; warten 0 returns the handle __close_tabcontrol takes. -1 when there
   * is no mask to place it in or no mask arrived.
   */
  public int __tabconClient(String programm, int aktMaske, int subProgID, int warten, int exitmacro,
                            int splithandle, int typ, double zeile, double spalte, double hoehe,
                            double breite, int reiter_pro_zeile, String maskenNummern,
                            java.util.Vector v1, java.util.Vector v2, java.util.Vector v3)
  {
    if (v1 != null) verarbeite_display(v1);
    EbusMask maske = null;
    synchronized (masken)
    {
      for (int i = masken.size() - 1; i >= 0 && maske == null; i--)
      {
        EbusMask m = (EbusMask)masken.elementAt(i);
        if (m.subProgID == subProgID && m.masknr1 == aktMaske && m.tabcontrolNr <= 0 && !m.maske_beendet) maske = m;
      }
    }
    if (maske == null) maske = getAktMaske();
    if (maske == null) return -1;
    final EbusMask aufrufer = maske;
    final EbusTabControl tc = new EbusTabControl(this, aktMaske, subProgID, warten, exitmacro, splithandle, typ,
                                                 zeile, spalte, hoehe, breite, reiter_pro_zeile, maskenNummern);
    final java.awt.Container ort = tc.splithandle > 0 ? tc.esp.neucomp : aufrufer.panel;
    tc.frame = tc.splithandle > 0 ? tc.esp.ebusWindow.window : aufrufer.frame;
    int nr;
    synchronized (tabcontrols)
    {
      nr = ++tabcontrol_lfd_nr;
      tabcontrols.add(tc);
    }
    aufEdt(new Runnable()
    {
      public void run()
      {
        ort.add(tc, tc, 0);
        ort.validate();
      }
    });
    tc.holeMasken(nr);
    if (tc.masken.size() == 0)
    {
      tabcontrols.remove(tc);
      nowait_vector.remove(tc);
      ort.remove(tc);
      return -1;
    }
    aufEdt(new Runnable()
    {
      public void run()
      {
        tc.start(aufrufer);
      }
    });
    if (warten == 0) return tc.handle;
    // while its tab control is open the calling mask takes input again (its buttons, closing)
    boolean frei;
    synchronized (aufrufer.macro_sync)
    {
      frei = aufrufer.macro_laeuft;
      aufrufer.macro_laeuft = false;
      aufrufer.tabcontrol_aktiv = true;
      aufrufer.macro_sync.notifyAll();
    }
    while (!tc.beendet)
    {
      boolean ende = false;
      for (int i = 0; i < tc.masken.size(); i++) ende |= ((EbusMask)tc.masken.elementAt(i)).maske_beendet;
      if (ende) tc.close();
      else __sleep(50);
    }
    synchronized (aufrufer.macro_sync)
    {
      while (frei && aufrufer.macro_laeuft) try
      {
        aufrufer.macro_sync.wait();
      }
      catch (InterruptedException e)
      {
      }
      aufrufer.macro_laeuft = frei;
      aufrufer.tabcontrol_aktiv = false;
    }
    return 0;
  }

  /** typ 0 disables, 1 enables, 2 shows the tab of mask masknr1 of the current tab control. */
  public int __activateTabconClient(final int typ, final int masknr1, final int feldnr)
  {
    EbusWindow ew = getAktWindow();
    EbusTabControl tc = ew != null && ew.object instanceof EbusTabControl ? (EbusTabControl)ew.object : null;
    if (tc == null && tabcontrols.size() > 0) tc = (EbusTabControl)tabcontrols.lastElement();
    final EbusTabControl tc1 = tc;
    final int[] r = { 7804 };
    if (tc1 != null) aufEdt(new Runnable()
    {
      public void run()
      {
        r[0] = tc1.activate(typ, masknr1, feldnr);
      }
    });
    return r[0];
  }

  public void __close_tabcontrol(int nr)
  {
    EbusTabControl tc = (EbusTabControl)nowaitDialog(nr, EbusTabControl.class);
    if (tc != null) tc.close();
  }

  /**
   * A file chooser (EbusFileChooser) or, for folders alone, a directory chooser
   * (EbusDirectoryChooser) over the client's files (viewMode 1) or the server's, for opening
   * (mode 0) or saving: it starts in pfad (else standardpfad, else the folder chosen last), with
   * the filters "text|pattern|..." (filterNr the one shown, counted from 1), the name dateiname,
   * several files if mehrfach. Waits for the choice: retcode 1 and the file (several joined by
   * ';'), else 0.
   */
  public EbusObject __openfile2(boolean mehrfach, String pfad, String filter, String dateiname,
                                String titel, String standardpfad, int mode, int filterNr,
                                String filefilterList, boolean verzeichnisse, boolean dateien,
                                String approveButtonText, String approveButtonToolTipText,
                                int viewMode, int fontNumber)
  {
    final boolean client_auswahl = viewMode == 1;
    final String trenner = client_auswahl || !ist_client ? java.io.File.separator : e_file_separator;
    final boolean server_ist_windows = trenner.equals("\\");
    make_ini_dateiname();
    String start = __isspace(pfad) == 0 ? pfad : __isspace(standardpfad) == 0 ? standardpfad
                 : EbusFile.getProfileString(null, ini_dateiname, "Ebus", client_auswahl ? "FileChooserDirClient" : "FileChooserDir", 0);
    final Object[] d = new Object[1];
    aufEdt(new Runnable()
    {
      public void run()
      {
        if (verzeichnisse && !dateien)
        {
          int h = __atoi(EbusFile.getProfileString(null, ini_dateiname, "Ebus", "directorychooser_height", 0));
          int b = __atoi(EbusFile.getProfileString(null, ini_dateiname, "Ebus", "directorychooser_width", 0));
          if (h <= 0) h = 400;
          if (b <= 0) b = 350;
          java.awt.Point p = berechneWindowpos(0, 0, h, b);
          d[0] = new EbusDirectoryChooser(Ebus.this, titel, start, p.x, p.y, b, h, client_auswahl, server_ist_windows);
        }
        else d[0] = new EbusFileChooser(Ebus.this, start, titel, filter, filterNr, mehrfach ? 1 : 0, ";", dateiname,
                                        "", client_auswahl, mode, server_ist_windows, trenner);
      }
    });
    if (d[0] instanceof EbusDirectoryChooser)
    {
      final EbusDirectoryChooser dc = (EbusDirectoryChooser)d[0];
      while (!dc.beendet) __sleep(50);
      return new EbusObject(dc.retcode, dc.retdatei);
    }
    final EbusFileChooser fc = (EbusFileChooser)d[0];
    if (fc == null) return new EbusObject(0, "");
    while (!fc.beendet) __sleep(50);
    return new EbusObject(fc.retcode, fc.retdatei);
  }

  /** The colour dialog at rot, gruen, blau: the colour chosen (returnCode 1), else the one given (0). */
  public EbusChooseColorRetcode __choosecolor(final String titel, int rot, int gruen, int blau)
  {
    final java.awt.Color alt = new java.awt.Color(rot, gruen, blau);
    final java.awt.Color[] c = new java.awt.Color[1];
    aufEdt(new Runnable()
    {
      public void run()
      {
        c[0] = javax.swing.JColorChooser.showDialog(mainframe, titel, alt);
      }
    });
    if (c[0] == null) return new EbusChooseColorRetcode(0, rot, gruen, blau);
    return new EbusChooseColorRetcode(1, c[0].getRed(), c[0].getGreen(), c[0].getBlue());
  }

  /**
   * The font dialog at fontname, fontstyle (a text holding "fett" and "kursiv") and groesse: the
   * font chosen (returnCode 1), else the one given (0). art is the program's kind of font; every
   * font installed is offered.
   */
  public EbusChooseFontRetcode __choosefont(int art, final String fontname, final String fontstyle, final int groesse)
  {
    final EbusChooseFontRetcode[] r = { new EbusChooseFontRetcode(0, fontname, groesse, fontstyle) };
    aufEdt(new Runnable()
    {
      public void run()
      {
        javax.swing.JComboBox name = new javax.swing.JComboBox(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        name.setSelectedItem(fontname);
        String stil = fontstyle == null ? "" : fontstyle;
        javax.swing.JCheckBox fett = new javax.swing.JCheckBox(getString("fett"), stil.indexOf(getString("fett")) >= 0);
        javax.swing.JCheckBox kursiv = new javax.swing.JCheckBox(getString("kursiv"), stil.indexOf(getString("kursiv")) >= 0);
        javax.swing.JSpinner groesse1 = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(Math.max(1, groesse), 1, 500, 1));
        javax.swing.JPanel p = new javax.swing.JPanel();
        p.add(name);
        p.add(fett);
        p.add(kursiv);
        p.add(groesse1);
        if (javax.swing.JOptionPane.showConfirmDialog(mainframe, p, getString("Schriftart"), javax.swing.JOptionPane.OK_CANCEL_OPTION,
                                                      javax.swing.JOptionPane.PLAIN_MESSAGE) == javax.swing.JOptionPane.OK_OPTION)
          r[0] = new EbusChooseFontRetcode(1, (String)name.getSelectedItem(), ((Integer)groesse1.getValue()).intValue(),
                                           (fett.isSelected() ? getString("fett") : "") + (kursiv.isSelected() ? getString("kursiv") : ""));
      }
    });
    return r[0];
  }

  /**
   * The progress of an index file's reorganization (EbusIndexFile.reorgMessage): r 1 shows the
   * dialog titel with the file and the text, or updates it; r 0 ends it.
   */
  public void reorgDialogClient(final int r, final String titel, final String datei, final String text)
  {
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (r == 0)
        {
          if (reorgDialog != null) reorgDialog.dispose();
          reorgDialog = null;
          return;
        }
        if (reorgDialog == null)
        {
          reorgDialog = new javax.swing.JDialog(mainframe, titel);
          javax.swing.JPanel p = new javax.swing.JPanel(new java.awt.GridLayout(2, 1));
          p.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
          p.add(reorgDatei = new javax.swing.JLabel());
          p.add(reorgText = new javax.swing.JLabel());
          reorgDialog.getContentPane().add(p);
        }
        reorgDatei.setText(datei);
        reorgText.setText(text);
        reorgDialog.pack();
        reorgDialog.setLocationRelativeTo(mainframe);
        reorgDialog.setVisible(true);
      }
    });
  }



  // ===== Drucken =====

  /** Colours by number for printing (the P record's foreground and background: 0 black .. 15 white). */
  public java.awt.Color[] color = { java.awt.Color.black, new java.awt.Color(0, 0, 128), new java.awt.Color(0, 128, 0),
    new java.awt.Color(0, 128, 128), new java.awt.Color(128, 0, 0), new java.awt.Color(128, 0, 128), new java.awt.Color(128, 128, 0),
    java.awt.Color.lightGray, java.awt.Color.gray, java.awt.Color.blue, java.awt.Color.green, java.awt.Color.cyan, java.awt.Color.red,
    java.awt.Color.magenta, java.awt.Color.yellow, java.awt.Color.white };
  /** Print settings: zoom of the preview in percent; a preview is open; graphic printing (1) or
   *  none; the name of print jobs; the client is an applet; stretching of proportional fonts; the
   *  printer font; text is converted for printing (0); the grid cursor follows printed text (1). */
  public int preview_zoom = 100;
  public boolean preview_laeuft = false;
  public int gr_gdiprint_fl = 1;
  public String jobName = "Ebus";
  public boolean client_ist_applet = false;
  public int eb_propfont_stretch = 0;
  public String eb_lpfontname = "Monospaced";
  public int conv_fl = 0;
  public int eb_get_lpgridcursor = 0;

  /** A system message: in the log and in a message box. */
  public void __sysmes(String text)
  {
    writeLogDatei(text);
    __mess(0, 1, text, null);
  }

  /** Runs the macro of event nr in a thread of its own. */
  public void onEventMacro_ausfuehren_thread(final int nr, final int modus)
  {
    new EbusThread(new Runnable()
    {
      public void run()
      {
        onEventMacro_ausfuehren(nr, modus);
      }
    }).start();
  }

  /** A print job of the client on its printer (variable 21, "" = the default printer). */
  private EbusPrintJob clientPrintJob()
  {
    return new EbusPrintJob(this, client_variable_holen_string(21), false);
  }

  /** A client print job holding the print file of the server's job jobnr (null on an error). */
  private EbusPrintJob holenDruckdatei(int jobnr)
  {
    try
    {
      EbusPrintJob j = clientPrintJob();
      java.io.File f = java.io.File.createTempFile("ebus", ".tmp");
      f.deleteOnExit();
      j.temp_druckdatei = f.toString();
      j.temp_druckdatei_loeschen = false;
      if (j.holenDatenVomServer(jobnr) >= 0) return j;
      f.delete();
    }
    catch (Exception e)
    {
      exception(e);
    }
    return null;
  }

  private void loeschenDruckdatei(EbusPrintJob j)
  {
    j.loeschenTempDateien();
    new java.io.File(j.temp_druckdatei).delete();
  }

  /** Shows the print file of the server's job jobnr in the preview (print key fTasteDrucken) until
   *  it is closed; 0, 7600 on an error, 7601 if it is no print file. */
  public int listeAnzeigen(int fTasteDrucken, int orientation, int jobnr)
  {
    EbusPrintJob j = holenDruckdatei(jobnr);
    if (j == null) return 7600;
    int r = j.listeAnzeigen(fTasteDrucken, orientation);
    loeschenDruckdatei(j);
    return r;
  }

  /** Prints the print file of the server's job jobnr on the client's printer. */
  public void listeDrucken(int orientation, int jobnr, String jobname)
  {
    EbusPrintJob j = holenDruckdatei(jobnr);
    if (j == null) return;
    jobName = jobname;
    j.setOrientation(orientation);
    j.drucken = true;
    j.start();
    loeschenDruckdatei(j);
  }

  /** The print dialog (typ 1: the page setup only); 1 confirmed, 0 cancelled. */
  public int __callPrintDialog(int typ, String filename)
  {
    return clientPrintJob().callPrintDialog(typ, filename);
  }

  /** The client prints on printer name from now on. */
  public void __clientPrinter(String name)
  {
    variable_setzen_string(21, name);
  }

  /** The width of str in the printer font (style, height and width in 1/20 pt) in unit wtln
   *  (1 1/1440 inch, 2 points, 3 mm, else columns of factor dots at fontType dpi). */
  public double __gr_lplen(int fontType, double factor, int wtln, String str, int drlen, int drrand, double defDrcpi)
  {
    EbusPrintJob j = clientPrintJob();
    j.dpi_x = fontType;
    j.scale_x = j.scale_y = 72.0 / fontType;
    j.pixel_pro_spalte = factor;
    return j.__gr_lplen(wtln, str, drlen, drrand, defDrcpi);
  }

  public String __gr_lpdevicename()
  {
    return clientPrintJob().getLPDevicename();
  }

  public String __gr_lppaperboxnames()
  {
    return clientPrintJob().getPaperBoxNames();
  }

  public int __gr_lppaperboxnumber(String name)
  {
    return clientPrintJob().getPaperBoxNumber(name);
  }

  public String __gr_get_printernames(String trenner)
  {
    return clientPrintJob().getPrinterNames(trenner);
  }

  /** 1 if the client's printer prints in colour, else 0. */
  public int __get_lpcolor()
  {
    javax.print.PrintService ps = clientPrintJob().printService;
    return ps != null && ps.isAttributeValueSupported(javax.print.attribute.standard.Chromaticity.COLOR, null, null) ? 1 : 0;
  }

  /**
   * Writes text into the current window at column col and row row (below 0: the window's cursor;
   * centred on column x_pos_center when that is above 0; with gr_printmode it ends there) in
   * fontColor on backColor (null: none); print_flags 1 bold, 2 italic, 4 underlined; border draws
   * a frame round it. The text stays with the window's drawings. 0, -1 without a window to write
   * into.
   */
  public int __print_Client(int ident, String text, int col, int row, double x_pos_center, int ro, java.awt.Color fontColor,
                            java.awt.Color backColor, int print_flags, int fontDefaultNr, int gr_printmode, int border)
  {
    EbusWindow ew = getAktWindow();
    java.awt.Graphics2D g = ew == null ? null : ew.getGraphics();
    if (g == null) return -1;
    g.setFont(field_font.deriveFont(((print_flags & 1) != 0 ? java.awt.Font.BOLD : 0) | ((print_flags & 2) != 0 ? java.awt.Font.ITALIC : 0)));
    java.awt.FontMetrics fm = g.getFontMetrics();
    int b = fm.stringWidth(text), h = Math.max(pixel_zeile, fm.getHeight()), y = row < 0 ? ew.cursy : grafikY(row);
    int x = x_pos_center > 0 ? grafikX(ew, x_pos_center) - b / 2 : (col < 0 ? ew.cursx : grafikX(ew, col)) - (gr_printmode != 0 ? b : 0);
    // drawn once into a picture that the window keeps with its drawings (one pixel left for the frame)
    java.awt.image.BufferedImage bild = new java.awt.image.BufferedImage(b + 3, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
    g.dispose();
    g = bild.createGraphics();
    g.setFont(fm.getFont());
    g.translate(1 - x, -y);
    if (backColor != null)
    {
      g.setColor(backColor);
      g.fillRect(x, y, b, pixel_zeile);
    }
    g.setColor(fontColor == null ? java.awt.Color.black : fontColor);
    g.drawString(text, x, y + fm.getAscent());
    if ((print_flags & 4) != 0) g.drawLine(x, y + fm.getAscent() + 1, x + b, y + fm.getAscent() + 1);
    if (border != 0) g.drawRect(x - 1, y, b + 2, pixel_zeile - 1);
    g.dispose();
    return grafikZeichnen(new Object[] { "", new Double(row), new Double(col), new java.awt.Rectangle(x - 1, y, b + 3, h), bild });
  }

  /** The open editors by number. */
  public java.util.Hashtable editoren = new java.util.Hashtable();

  /**
   * Editor editor_nummer: action "open" opens the file filename_neuerText ("" none) in it, with
   * the macro keywords and comments coloured when editor_kuerzel is 1 and the caret on line
   * command, and unless noResponse waits until it is closed (str is then its text); "text" puts
   * filename_neuerText in, "get" gives the text in str, "save" saves it (to filename_neuerText, ""
   * its file), "print" prints it, "close" closes it. i1 is 0, or -1 on an error.
   */
  public EbusRetcode __editor_function(int editor_nummer, String action, int command, int editor_kuerzel,
                                       String filename_neuerText, int noResponse)
  {
    Integer nr = new Integer(editor_nummer);
    EbusEditor e = (EbusEditor)editoren.get(nr);
    if (action.equalsIgnoreCase("open"))
    {
      String text = "";
      try
      {
        if (filename_neuerText.length() > 0 && new java.io.File(filename_neuerText).isFile())
          text = new String(java.nio.file.Files.readAllBytes(new java.io.File(filename_neuerText).toPath()));
      }
      catch (Exception ex)
      {
        setErrorText(ex);
        return new EbusRetcode(-1, e_errortext);
      }
      if (e != null) e.schliessen();
      e = new EbusEditor(this, filename_neuerText, text, editor_kuerzel == 1);
      editoren.put(nr, e);
      if (command > 1)
      {
        javax.swing.text.Element z = e.doc.getDefaultRootElement();
        e.textPane.setCaretPosition(z.getElement(Math.min(command, z.getElementCount()) - 1).getStartOffset());
      }
      if (noResponse != 0) return new EbusRetcode(0, "");
      synchronized (e.beendet_sync)
      {
        try
        {
          while (!e.beendet) e.beendet_sync.wait();
        }
        catch (InterruptedException ex)
        {
          return new EbusRetcode(-1, "");
        }
      }
      editoren.remove(nr);
      return new EbusRetcode(0, e.getText());
    }
    if (e == null) return new EbusRetcode(-1, "");
    if (action.equalsIgnoreCase("text")) e.setText(filename_neuerText);
    else if (action.equalsIgnoreCase("get")) return new EbusRetcode(0, e.getText());
    else if (action.equalsIgnoreCase("save")) return new EbusRetcode(e.speichern(filename_neuerText) ? 0 : -1, "");
    else if (action.equalsIgnoreCase("print")) e.drucken();
    else if (action.equalsIgnoreCase("close"))
    {
      e.schliessen();
      editoren.remove(nr);
    }
    else return new EbusRetcode(-1, "");
    return new EbusRetcode(0, "");
  }



  // ===== Systemdienste =====

  /** The client's settings file (found by make_ini_dateiname) and whether nothing may be written to it. */
  public String ini_dateiname = "";
  public boolean noIni = false;
  /** The client's log file ("" writes no log). */
  public String logdatei = "";
  /** The program is ending, and has ended. */
  public boolean prog_ending = false;
  public boolean prog_beendet = false;
  /** Modifier keys held at the last key event (KeyEvent.getModifiersEx). */
  public int keyState = 0;
  /** A key was announced and has not reached a window yet. */
  public boolean taste_pending = false;
  /** When the user last pressed a key. */
  public long idle_start = System.currentTimeMillis();
  /** Per thread: the status of its last client operation, and what it waits for. */
  public java.util.Hashtable okMap = new java.util.Hashtable();
  public java.util.Hashtable waitMap = new java.util.Hashtable();
  /** What to start when the program ends, and whether the end also ends the server. */
  private String chain_kommando = "";
  private boolean server_beenden = false;
  private String server_passwort = "";
  private int server_beenden_kz = 0;
  private static java.util.Properties standardwerte = null;

  public String __get_clipboard(int i_methodFlag)
  {
    try
    {
      Object inhalt = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
      return inhalt == null ? "" : (String)inhalt;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return "";
    }
  }

  public int __put_clipboard(int i_methodFlag, String inhalt)
  {
    try
    {
      java.awt.datatransfer.StringSelection s = new java.awt.datatransfer.StringSelection(inhalt);
      java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  public void __bell()
  {
    java.awt.Toolkit.getDefaultToolkit().beep();
  }

  public void setKeyState(java.awt.event.KeyEvent e)
  {
    keyState = e.getModifiersEx();
  }

  public void reset_taste_pending(java.awt.event.KeyEvent e)
  {
    taste_pending = false;
  }

  public void setIdle_start()
  {
    idle_start = System.currentTimeMillis();
  }

  /** Seconds since the last key. */
  public int __get_idletime()
  {
    return (int)((System.currentTimeMillis() - idle_start) / 1000);
  }

  /** Hundredths of a second since the process started. */
  public int __get_processtime()
  {
    return (int)(java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() / 10);
  }

  public void __sleep(int millisekunden)
  {
    try
    {
      Thread.sleep(millisekunden);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  public String __get_computername()
  {
    try
    {
      return java.net.InetAddress.getLocalHost().getHostName();
    }
    catch (Exception e)
    {
      String s = System.getenv(ist_windows ? "COMPUTERNAME" : "HOSTNAME");
      return s == null ? "" : s;
    }
  }

  public String __get_username()
  {
    return System.getProperty("user.name", "");
  }

  public String __getenv(String var)
  {
    String s = System.getenv(var);
    return s == null ? "" : s;
  }

  /** mode 0: a system property of the client, else one of the server the client is logged on to. */
  public String __get_property(int mode, String property)
  {
    try
    {
      String s = (mode != 0 && programmobject instanceof EbusIServer) ? ((EbusIServer)programmobject).get_property(property) : System.getProperty(property);
      return s == null ? "" : s;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return "";
    }
  }

  /** Where the client's classes come from (an applet's code base). */
  public String __getcodebase()
  {
    try
    {
      return Ebus.class.getProtectionDomain().getCodeSource().getLocation().toString();
    }
    catch (Exception e)
    {
      return "";
    }
  }

  public String __getpath()
  {
    return System.getProperty("user.dir", "");
  }

  /**
   * Copies the server file name to the client file filename. Returns 0, or -1 if the file cannot be
   * had or written.
   */
  public int __copy_file_to_client(String name, String filename)
  {
    try
    {
      EbusBytes bytes = ((EbusIServer)programmobject).holeDateiVomServer(user_nr, name);
      if (bytes == null || bytes.b == null)
      {
        e_errortext = getString("Datei nicht gefunden:") + " " + name;
        return -1;
      }
      java.nio.file.Files.write(new java.io.File(filename).toPath(), bytes.b);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /**
   * Reads a client file (its name without trailing blanks), all of it (maxlen 0) or its first
   * maxlen bytes; inhalt stays null if it cannot be read. (EbusMain's __get_file_from_client
   * returns the text to the program.)
   */
  public EbusFile __get_file_from_clientClient(String filename, int maxlen)
  {
    EbusFile f = new EbusFile();
    try
    {
      byte[] b = java.nio.file.Files.readAllBytes(new java.io.File(EbusStatic.__noblank(0, filename)).toPath());
      f.inhalt = (maxlen > 0 && b.length > maxlen) ? java.util.Arrays.copyOf(b, maxlen) : b;
    }
    catch (Exception e)
    {
      setErrorText(e);
    }
    return f;
  }

  /** Deletes a client file (its name without the blanks a program pads it with): 0, or -1 if it
   *  is not there or cannot be deleted. */
  public int __kill_client(String killstring)
  {
    try
    {
      java.nio.file.Files.delete(new java.io.File(EbusStatic.__noblank(0, killstring)).toPath());
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /**
   * Runs a command through the client's shell (the program runs on the client whatever load_klient
   * says: that choice is made on the server). Its output goes to the client's console. Returns the
   * exit status when it waits for the end, 0 when it does not, -1 if it cannot start.
   */
  public int __shell(boolean load_klient, boolean warte_auf_programmende, String prgname)
  {
    try
    {
      ProcessBuilder pb = ist_windows ? new ProcessBuilder("cmd", "/c", prgname) : new ProcessBuilder("sh", "-c", prgname);
      final Process p = pb.redirectErrorStream(true).start();
      Runnable ausgabe = new Runnable()
      {
        public void run()
        {
          try
          {
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
            for (String z = in.readLine(); z != null; z = in.readLine()) System.out.println(z);
            in.close();
          }
          catch (Exception e)
          {
          }
        }
      };
      if (!warte_auf_programmende)
      {
        new EbusThread(ausgabe).start();
        return 0;
      }
      ausgabe.run();
      return p.waitFor();
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /** The command to start when the program ends. */
  public void __chain(String do_on_exit)
  {
    chain_kommando = do_on_exit == null ? "" : do_on_exit;
  }

  public int __show_document(String urlString, String target)
  {
    try
    {
      java.net.URI uri = new java.net.URI(urlString);
      if (uri.getScheme() == null || uri.getScheme().length() < 2) uri = new java.io.File(urlString).toURI();
      java.awt.Desktop.getDesktop().browse(uri);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /** When the program ends, the server ends too if servlet_uid is its password. */
  public void __terminate_server_on_exit(String servlet_uid, int endkz)
  {
    server_beenden = true;
    server_passwort = servlet_uid;
    server_beenden_kz = endkz;
  }

  /**
   * Plays a sound file; waits up to waittime ms for its end, looking every statusUpdateInterval ms.
   * Returns 0, or -1 if it cannot be played.
   */
  public int __gr_playsound(String filename, int waittime, int statusUpdateInterval)
  {
    try
    {
      javax.sound.sampled.Clip clip = javax.sound.sampled.AudioSystem.getClip();
      javax.sound.sampled.AudioInputStream ais = javax.sound.sampled.AudioSystem.getAudioInputStream(new java.io.File(filename));
      try
      {
        clip.open(ais);
      }
      finally
      {
        ais.close();
      }
      clip.addLineListener(new javax.sound.sampled.LineListener()
      {
        public void update(javax.sound.sampled.LineEvent e)
        {
          if (e.getType() == javax.sound.sampled.LineEvent.Type.STOP) e.getLine().close();
        }
      });
      clip.start();
      long ende = System.currentTimeMillis() + waittime;
      while (clip.isRunning() && System.currentTimeMillis() < ende) __sleep(Math.max(statusUpdateInterval, 10));
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /**
   * Sends a mail with subject betreff and text txt (and the file app_filename attached) to tousers
   * (separated by ';' or ','), through the SMTP server of the client's settings in section
   * mail_account ("Mail" if empty): smtp_server, smtp_port, absender, benutzer, passwort.
   * Returns 0, or -1 if it cannot be sent.
   */
  public int __send_mail(int app_fenr, String xpos, String betreff, String txt, String app_filename, String mail_account,
                         int mail_pw_neuholen, String tousers, String mail_beginnaktion, String mail_endparameter)
  {
    make_ini_dateiname();
    String konto = (mail_account == null || mail_account.equals("")) ? "Mail" : mail_account;
    final String benutzer = EbusFile.getProfileString(this, ini_dateiname, konto, "benutzer", 0);
    final String passwort = EbusFile.getProfileString(this, ini_dateiname, konto, "passwort", 0);
    java.util.Properties p = new java.util.Properties();
    p.put("mail.smtp.host", EbusFile.getProfileString(this, ini_dateiname, konto, "smtp_server", 0));
    String port = EbusFile.getProfileString(this, ini_dateiname, konto, "smtp_port", 0);
    p.put("mail.smtp.port", port.equals("") ? "25" : port);
    p.put("mail.smtp.auth", benutzer.equals("") ? "false" : "true");
    try
    {
      jakarta.mail.Session session = jakarta.mail.Session.getInstance(p, new jakarta.mail.Authenticator()
      {
        protected jakarta.mail.PasswordAuthentication getPasswordAuthentication()
        {
          return new jakarta.mail.PasswordAuthentication(benutzer, passwort);
        }
      });
      jakarta.mail.internet.MimeMessage m = new jakarta.mail.internet.MimeMessage(session);
      m.setFrom(new jakarta.mail.internet.InternetAddress(EbusFile.getProfileString(this, ini_dateiname, konto, "absender", 0)));
      m.setRecipients(jakarta.mail.Message.RecipientType.TO, jakarta.mail.internet.InternetAddress.parse(tousers.replace(';', ',')));
      m.setSubject(betreff, "UTF-8");
      if (app_filename == null || app_filename.equals(""))
      {
        m.setText(txt, "UTF-8");
      }
      else
      {
        jakarta.mail.internet.MimeBodyPart text = new jakarta.mail.internet.MimeBodyPart();
        text.setText(txt, "UTF-8");
        jakarta.mail.internet.MimeBodyPart datei = new jakarta.mail.internet.MimeBodyPart();
        datei.attachFile(app_filename);
        m.setContent(new jakarta.mail.internet.MimeMultipart(text, datei));
      }
      jakarta.mail.Transport.send(m);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /** A number setting of the client (0 if it is not set). */
  public int __get_data(String imagename)
  {
    String s = __get_data_string(imagename).trim();
    try
    {
      return s.equals("") ? 0 : Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /**
   * A setting of the client: the name of its log file for LOGFILE, else its value in section Ebus of
   * the client's settings file, or the standard value of Ebus_Client.jni among the resources.
   */
  public String __get_data_string(String imagename)
  {
    if (imagename.equalsIgnoreCase("LOGFILE")) return logdatei;
    make_ini_dateiname();
    String s = EbusFile.getProfileString(this, ini_dateiname, "Ebus", imagename, 0);
    if (!s.equals("")) return s;
    synchronized (Ebus.class)
    {
      if (standardwerte == null)
      {
        standardwerte = new java.util.Properties();
        try
        {
          standardwerte.load(Ebus.class.getResourceAsStream("/Ebus_Client.jni"));
        }
        catch (Exception e)
        {
          exception(e);
        }
      }
    }
    return standardwerte.getProperty(imagename, "");
  }

  /** Writes a setting to the client's settings file (not for applets or with noIni): 0, or -1. */
  public int writeIniFileData(String section, String key, String value)
  {
    if (ist_applet || noIni) return 0;
    make_ini_dateiname();
    return EbusFile.writeProfileString(this, ini_dateiname, section, key, value, 0);
  }

  /** The client's settings file is Ebus_Client.jni in the user's home folder, unless one is set. */
  public void make_ini_dateiname()
  {
    if (ini_dateiname == null || ini_dateiname.equals(""))
      ini_dateiname = System.getProperty("user.home") + java.io.File.separator + "Ebus_Client.jni";
  }

  /** Appends a line with the time to the client's log file. */
  public synchronized void writeLogDatei(String s)
  {
    if (logdatei == null || logdatei.equals("")) return;
    try
    {
      java.io.BufferedWriter out = new java.io.BufferedWriter(new java.io.OutputStreamWriter(new java.io.FileOutputStream(logdatei, true)));
      try
      {
        out.newLine();
        out.write(new java.util.GregorianCalendar().getTime() + ": " + s);
      }
      finally
      {
        out.close();
      }
    }
    catch (Exception e)
    {
    }
  }

  /** Writes an exception to the client's log file only. */
  public void exception1(Exception e)
  {
    java.io.StringWriter s = new java.io.StringWriter();
    e.printStackTrace(new java.io.PrintWriter(s));
    writeLogDatei(s.toString());
  }

  /** Shows a message that the server passes on from another user. */
  public void messageFromServer(final String servlet_uid, final String method)
  {
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        javax.swing.JOptionPane.showMessageDialog(null, method, servlet_uid, javax.swing.JOptionPane.INFORMATION_MESSAGE);
      }
    });
  }

  /** The program ends: see programmEnde; status is the exit status of the client's process. */
  public void exit(int status, int mode, boolean keine_client_meldung_retour)
  {
    beenden(status, false);
  }

  /** The server ended the program; f_no_server_msg: the server needs no logoff. */
  public void programmEnde(boolean f_no_server_msg)
  {
    beenden(0, f_no_server_msg);
  }

  /**
   * Logs the client off from its server (ending the server too where __terminate_server_on_exit
   * asked for it), closes the client's windows, starts the __chain command and ends the process
   * (an applet's host goes on).
   */
  private void beenden(int status, boolean ohne_logoff)
  {
    synchronized (this)
    {
      if (prog_ending) return;
      prog_ending = true;
    }
    if (ist_client && !ohne_logoff && programmobject instanceof EbusIServer)
    {
      try
      {
        ((EbusIServer)programmobject).logoff(user_nr, server_beenden, server_passwort, server_beenden_kz);
      }
      catch (Exception e)
      {
        exception(e);
      }
    }
    java.awt.Window[] fenster = java.awt.Window.getWindows();
    for (int i = 0; i < fenster.length; i++) fenster[i].dispose();
    if (!chain_kommando.equals("")) __shell(true, false, chain_kommando);
    prog_beendet = true;
    if (!ist_applet) Runtime.getRuntime().exit(status);
  }

  /** The thread's client operation is over: its status is dropped. */
  public void okMap_remove()
  {
    okMap.remove(Thread.currentThread());
  }

  /** Notes what the thread waits for ("" = nothing). */
  public void waitMapPut(String s)
  {
    if (s.equals("")) waitMap.remove(Thread.currentThread());
    else waitMap.put(Thread.currentThread(), s);
  }



  // ===== Select =====

  /** The select lists shown (EbusSelecta). */
  public java.util.Vector selectas = new java.util.Vector(5, 5);

  /**
   * Shows select list nr of a program's EbusSelect (EbusMain.__sela hands its arguments on in
   * this order): the rows of its first page (tabelle zipped, rows from 1), the headings and the
   * control characters. With warten the row chosen (0 cancelled) once the window has ended, else
   * nr at once.
   */
  public int __selaClient(int typ, int subProgID, java.util.Vector frei1, java.util.Vector frei2,
                          int select_ymax, int select_xmax, int eb_border, int warten,
                          int exitmacro, int splithandle, byte[] tabelle, int frei3, String frei4,
                          int maxZeilen, String ueberschrift, String spaltenUeberschrift,
                          int farbeSpaltenUeberschrift, int frei5, int frei6, String bildzeichen,
                          int anzeigeart, String trennzeichen, int frei7, String farbzeichen,
                          String felder, String feldtypen, double wy, double wx, int nr, int keyNr,
                          java.util.Vector frei8, String spaltenBreiten, String onSelectlineColumns,
                          String dateiname, int frei9, int frei10, int maxZeilen2)
  {
    final EbusSelecta s = new EbusSelecta(this, nr, subProgID, warten, exitmacro,
      (String[])EbusStatic.unzipObject(this, tabelle), maxZeilen, ueberschrift, spaltenUeberschrift,
      farbeSpaltenUeberschrift, trennzeichen, farbzeichen, dateiname + "," + keyNr + "," + felder);
    try
    {
      javax.swing.SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          s.anzeigen(wy, wx);
        }
      });
      if (warten == 0) return nr;
      synchronized (s)
      {
        while (!s.beendet) s.wait();
      }
    }
    catch (Exception e)
    {
      exception(e);
    }
    return s.ergebnis;
  }

  /** Select list nr shown; nr -1: the one a macro runs for, else the newest (null if none). */
  public EbusSelecta getSelecta(int nr)
  {
    if (nr < 0 && akt_selecta_data != null) nr = akt_selecta_data.nr;
    for (int i = selectas.size() - 1; i >= 0; i--)
      if (nr < 0 || ((EbusSelecta)selectas.elementAt(i)).nr == nr) return (EbusSelecta)selectas.elementAt(i);
    return null;
  }

  /** Reads the rows of select list nr again from its top row on (the program changed records). */
  public void __selrfrClient(int nr, int linemax)
  {
    EbusSelecta s = getSelecta(nr);
    if (s != null) s.blaettern(12, "");
  }

  /**
   * Lets the user edit cell spalte of row zeile of a select list (EbusMain.__selaedit: the list's
   * number in client_data_vec, else the current list) and hands the text and the key that ended
   * the edit to the program (its variables -1 and 0): 0, 1 when the user cancelled, -1 without a
   * list.
   */
  public int __selaeditClient(int typ, java.util.Vector client_data_vec, java.util.Vector frei1,
                              int zeile, int paZ, String spalte, String feldbeschreibung,
                              String dezimal, int frei2, int frei3, int frei4, int frei5)
  {
    Object pica = client_data_vec == null || client_data_vec.size() == 0 ? null : client_data_vec.elementAt(0);
    EbusSelecta s = getSelecta(pica instanceof Integer ? ((Integer)pica).intValue() : -1);
    return s == null ? -1 : s.zelleBearbeiten(zeile, __atoi(spalte));
  }

  /** The marked rows ("1;3;") of the select list a macro runs for, else of the newest. */
  public String __get_selecta_selected_rowsClient()
  {
    EbusSelecta s = getSelecta(-1);
    return s == null ? "" : s.markierteZeilen();
  }

  /**
   * On the select list a macro runs for (else the newest) makes row zeile current (typ 0), marks
   * it (1) or takes its mark (2): 0, or -1 without such a list or row.
   */
  public int __set_selecta(int zeile, int typ)
  {
    EbusSelecta s = getSelecta(-1);
    return s == null ? -1 : s.setzen(zeile, typ);
  }

  /** Closes select list nr as cancelled. */
  public void __close_select(int nr)
  {
    EbusSelecta s = getSelecta(nr);
    if (s != null) s.beenden(0);
  }

  /** The rows of a select list that fit in the main window below its line wy (at least 1). */
  public int selectaGetMaxZeilen(double wy, int splithandle)
  {
    java.awt.Component c = mainframe_Panel != null ? (java.awt.Component)mainframe_Panel : mainframe;
    int hoehe = c != null && c.getHeight() > 0 ? c.getHeight() : java.awt.Toolkit.getDefaultToolkit().getScreenSize().height / 2;
    return Math.max(1, hoehe / (pixel_zeile + zeilen_abstand) - (int)Math.max(0, wy - 1) - 1);
  }

  /** The file the column widths of select lists are kept in (client variable 15, eb_save_select). */
  public String selectEinstellungen()
  {
    make_ini_dateiname();
    return ini_dateiname + ".select";
  }

  /** Forgets the column widths kept of every select list. */
  public void __reset_select()
  {
    new java.io.File(selectEinstellungen()).delete();
  }



  // ===== Client-Start =====

  /** The first two arguments of the client's start (Ebus_Client: the server address first). */
  public String client_par1 = "";
  public String client_par2 = "";
  /** The applet the client runs in (null for the desktop client). */
  public javax.swing.JApplet applet = null;

  /** The runtime of a client that runs in an applet (applet true): it writes no settings and
   *  leaves the process to the applet's host when it ends. */
  public Ebus(boolean applet)
  {
    ist_applet = applet;
  }

  /** Prepares the client before its logon: the settings of its settings file (fonts, locale, look
   *  and feel). */
  public void initEbus()
  {
    einstellungenLesen();
  }



}
