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
  public java.awt.Color[] textfarben = new java.awt.Color[16];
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
    if (mainframe == null || mainframe.getJMenuBar() == null) return false;
    if (e.getKeyCode() == java.awt.event.KeyEvent.VK_F10 && e.getModifiersEx() == 0) return true;
    return e.isAltDown() && menueZuTaste(e) != null;
  }

  private javax.swing.JMenu menueZuTaste(java.awt.event.KeyEvent e)
  {
    javax.swing.JMenuBar mb = mainframe.getJMenuBar();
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

  /** Ctrl+Tab: the focus leaves the component for the next (Shift: the previous). */
  public void doCtrlTab(EbusWindow ew, java.awt.event.KeyEvent e)
  {
    if (e.isShiftDown()) e.getComponent().transferFocusBackward();
    else e.getComponent().transferFocus();
    e.consume();
  }

  /** Moves the focus to the next (richtung 1) or previous split pane of window ew. */
  public void next_splitpane(int richtung, int handle, EbusWindow ew)
  {
    int n = ew.splitpanes.size();
    for (int i = 0; i < n; i++)
      if (((EbusSplitPane)ew.splitpanes.elementAt(i)).splitPaneNr == handle)
      {
        EbusSplitPane sp = (EbusSplitPane)ew.splitpanes.elementAt(((i + richtung) % n + n) % n);
        ew.focus_splithandle = sp.splitPaneNr;
        e_splithandle = sp.splitPaneNr;
        ew.split_object = sp.object;
        sp.neucomp.requestFocus();
        return;
      }
  }

  /** The toolbar shows the icons of the current events; without a toolbar there is none to show. */
  public void showOnEventIcons()
  {
  }

  /**
   * A right mouse press on a field runs event 480 (unless event 489 waits for the release);
   * 1 when a macro runs, else 0.
   */
  public int doMousePressed(java.awt.event.MouseEvent e)
  {
    if ((e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) == 0) return 0;
    if (getOnEvent(480).macroNummer == 0 || getOnEvent(489).macroNummer != 0) return 0;
    return mausEvent(e, 480);
  }

  /** A right mouse release on a field runs event 489; 1 when a macro runs, else 0. */
  public int doMouseReleased(java.awt.event.MouseEvent e)
  {
    if ((e.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) == 0) return 0;
    if (getOnEvent(489).macroNummer == 0) return 0;
    return mausEvent(e, 489);
  }

  private int mausEvent(java.awt.event.MouseEvent e, final int nr)
  {
    mouse_x = e.getX();
    mouse_y = e.getY();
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

  /** Text colour farbe (a negative red: the standard colour again). */
  public void __textcolor(int rot, Object prog, int gruen, int blau, int farbe, int kontext)
  {
    textfarben[farbe] = rot < 0 ? null : new java.awt.Color(rot, gruen, blau);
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



  // ===== Grafik und Bilder =====



  // ===== Dialoge =====

  /** Font and window colour of the dialogs (null: the look and feel's), the look and feel shown,
   *  and the component a dialog's keys go to. */
  public String eb_fontname = "Dialog";
  public java.awt.Color eb_window_backcolor = null;
  public String akt_look_and_feel = javax.swing.UIManager.getLookAndFeel().getName();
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

  /** A colour gradient of dialogs of kind art in breite x hoehe pixels; null: none is set. */
  public java.awt.Image farbverlaufErzeugen(int art, int breite, int hoehe)
  {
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
    tc.setPreferredSize(new java.awt.Dimension(tc.pixel_x, tc.pixel_y));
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
    while (!tc.beendet)
    {
      boolean ende = false;
      for (int i = 0; i < tc.masken.size(); i++) ende |= ((EbusMask)tc.masken.elementAt(i)).maske_beendet;
      if (ende) tc.close();
      else __sleep(50);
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
   * Reads a client file, all of it (maxlen 0) or its first maxlen bytes; inhalt stays null if it
   * cannot be read. (EbusMain's __get_file_from_client returns the text to the program.)
   */
  public EbusFile __get_file_from_clientClient(String filename, int maxlen)
  {
    EbusFile f = new EbusFile();
    try
    {
      byte[] b = java.nio.file.Files.readAllBytes(new java.io.File(filename).toPath());
      f.inhalt = (maxlen > 0 && b.length > maxlen) ? java.util.Arrays.copyOf(b, maxlen) : b;
    }
    catch (Exception e)
    {
      setErrorText(e);
    }
    return f;
  }

  /** Deletes a client file: 0, or -1 if it is not there or cannot be deleted. */
  public int __kill_client(String killstring)
  {
    try
    {
      java.nio.file.Files.delete(new java.io.File(killstring).toPath());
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
      clip.open(javax.sound.sampled.AudioSystem.getAudioInputStream(new java.io.File(filename)));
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
      out.newLine();
      out.write(new java.util.GregorianCalendar().getTime() + ": " + s);
      out.close();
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



  // ===== Client-Start =====



}
