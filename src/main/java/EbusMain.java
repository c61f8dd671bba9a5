import java.util.Hashtable;
import java.util.Vector;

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
  /** Status of the last statement (0 = done) and its detail code. */
  public int ok1 = 0;
  public int ok2 = 0;
  /** The application server this program runs in (null outside it). */
  public EbusIServer iserver = null;

  public EbusMain()
  {
  }



  // ===== Indexdateien =====

  /** Index files hold their text in the ANSI code page (else in the OEM code page 850). */
  public boolean ansi = false;
  /** Serializes the seeks on the sort files of an index rebuild. */
  public Object seek_sync = new Object();
  /** 1 cancels a running index rebuild. */
  public int reorgAbbruch = 0;
  /** An index that must be rebuilt on open is rebuilt (1) or the open fails (0); ask first (1). */
  public int autoreorg_fl = 1;
  public int reorg_abfrage = 0;
  /** Read and unlock options a data client sends with a call. */
  public int read_record_fl = 0;
  public int lock_fl = 0;
  /** The key (without record number) of the record read last. */
  public String e_indexkey = "";
  /** The data server ("host:port") the index files are opened on, "" for files of this machine. */
  public String data_server = System.getProperty("ebus.data_server", "");
  /** The user number the data server gave this run (-1 while none), and its sign of life. */
  public int data_server_user_nr = -1;
  public EbusDataServerTimer data_server_timer = null;

  /**
   * The name of the user at the client (of this machine without one).
   */
  public String __get_username()
  {
    if (client != null)
    {
      try
      {
        return client.__get_username_cl();
      }
      catch (Exception e)
      {
        exception(e);
      }
    }
    return System.getProperty("user.name", "");
  }

  /** The index files the program has open (EbusIndexFile). */
  public Vector indexFiles = new Vector(10, 10);
  /** The files are opened by this JVM alone, so record locks are kept in memory. */
  public boolean exklusiv_open = false;

  /**
   * Closes the program's index files.
   */
  public void __indexClose(boolean alle)
  {
    Object[] dateien = indexFiles.toArray();
    for (int i = 0; i < dateien.length; i++) ((EbusIndexFile)dateien[i]).close();
  }



  // ===== Programmlauf (2T-Server) =====

  /** The running programs (EbusSubProg): element 0 the main program, then each running sub-program. */
  public Vector unterprogramme = new Vector(10, 10);
  /** Every sub-program of the run (EbusSubProg), found by its id. */
  public Vector subProgList = new Vector(10, 10);
  /** What the client passed at logon. */
  public String parameter = "";
  /** The numbered system variables that have no field of their own ("i", "d", "s" and the number). */
  public Hashtable systemvariablen = new Hashtable();

  /**
   * Starts the program for a client, as Ebus_2T_Server.logon calls it on its own thread: the
   * main program gets id 0, runs (subbegin), and at its end the client ends it.
   */
  public void begin(EbusIServer iserver, Object server, EbusIClient client, int modus,
                    String parameter, int user_nr, boolean exklusiv_open) throws Exception
  {
    this.iserver = iserver;
    this.client = client;
    this.parameter = parameter;
    this.user_nr = user_nr;
    this.exklusiv_open = exklusiv_open;
    ist_2T = true;
    // the user's button type, as the client keeps it
    eb_push_name = EbusStatic.substr(__get_data_string("EBUS_PUSHBUTTON$"), ";", 1);
    EbusSubProg hauptprogramm = new EbusSubProg(this, getClass().getName(), this);
    addSubProg(hauptprogramm);
    unterprogramme.add(hauptprogramm);
    EbusOnKey[] onKey = new EbusOnKey[onKeySize];
    for (int i = 0; i < onKeySize; i++) onKey[i] = new EbusOnKey(i, 0, "");
    __onfu(-99, hauptprogramm.id, onKey, 0, "");
    subbegin();
    if (!prog_ending && this.client != null) this.client.programmEnde_cl(false);
  }

  /** The main program's work; a program overrides it. */
  public int subbegin() throws Exception
  {
    return 0;
  }

  public Vector getUpro()
  {
    return unterprogramme;
  }

  public Vector getSubProgList()
  {
    return subProgList;
  }

  /**
   * Runs macro macroNr of the main program; a macro that fails gives the standard return code.
   */
  public EbusMacroRetcode macro_thread(int macroNr, EbusMacroData mdata)
  {
    try
    {
      return starteMacro(macroNr, mdata);
    }
    catch (Exception e)
    {
      exception(e);
      return EbusStatic.standardEbusMacroRetcode();
    }
  }

  /** Runs a macro of the main program; a program with macros overrides it. */
  public EbusMacroRetcode starteMacro(int macroNr, EbusMacroData mdata) throws Exception
  {
    mdata.zuweisen(this);
    return EbusStatic.standardEbusMacroRetcode();
  }

  // The main program's masks and variables; a program with masks and variables overrides them.
  public void __masken(int nr, EbusSyncObject puffer, int bereich, int tabcon, int ret_val) throws Exception
  {
  }

  public void __setAktMask(int nr, int ep) throws Exception
  {
  }

  public void __notify(int masknr, int id, int returncode, int tabcon)
  {
  }

  public void __notifyAll()
  {
  }

  public Object __display(int nr, int i, int dtype) throws Exception
  {
    return null;
  }

  public void __setValue(int nr, int i, String str) throws Exception
  {
  }

  public void __fclear(int i, String fstr)
  {
  }

  public Object getVar(int index)
  {
    return null;
  }

  public void setVar(int var, Object value)
  {
  }

  public String[] getStringArray(int id, int index)
  {
    return null;
  }

  public Double getDoubleArray(int id, int index)
  {
    return null;
  }

  public void setStringArray(int id, String[] wert, int index)
  {
  }

  public void setIntArray(int id, int index, long wert)
  {
  }

  public void setDoubleArray(int id, int index, double wert)
  {
  }

  /**
   * The numbered system variables (the client's variable_holen and variable_setzen reach them):
   * number 4 is eb_trans, the others are kept by number.
   */
  public int __var_holen(int nr)
  {
    if (nr == 4) return eb_trans;
    Object o = systemvariablen.get("i" + nr);
    return o == null ? 0 : ((Integer)o).intValue();
  }

  public double __var_holen_double(int nr)
  {
    Object o = systemvariablen.get("d" + nr);
    return o == null ? 0 : ((Double)o).doubleValue();
  }

  public String __var_holen_string(int nr)
  {
    Object o = systemvariablen.get("s" + nr);
    return o == null ? "" : (String)o;
  }

  public void __var_setzen(int nr, int wert)
  {
    if (nr == 4) eb_trans = wert;
    else systemvariablen.put("i" + nr, new Integer(wert));
  }

  public void __var_setzen_string(int nr, String wert)
  {
    systemvariablen.put("s" + nr, wert);
  }

  /**
   * The client ended the program: no more macros run, the program's files are closed and every
   * program waiting on a mask is released.
   */
  public void exit(int status, int modus, boolean keine_client_meldung)
  {
    prog_ending = true;
    __indexClose(true);
    for (int i = 0; i < loesch_dateien.size(); i++) new java.io.File((String)loesch_dateien.elementAt(i)).delete();
    for (int i = unterprogramme.size() - 1; i >= 0; i--)
    {
      EbusSubProg s = (EbusSubProg)unterprogramme.elementAt(i);
      if (s.prog != null) s.prog.__notifyAll();
      else s.main.__notifyAll();
    }
  }

  /**
   * Ends the program's timers; the program runs none of its own.
   */
  public void __timer_beenden()
  {
  }

  /**
   * Shows a message of another user (Ebus_2T_Server.sendMessage) on the program's client.
   */
  public void messageFromServer(String titel, String text)
  {
    try
    {
      if (client != null) client.messageFromServer_cl(titel, text);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  /**
   * A file of the server for the client (null when it can't be read).
   */
  public EbusBytes holeDatei(String dateiname)
  {
    try
    {
      return new EbusBytes(java.nio.file.Files.readAllBytes(new java.io.File(dateiname).toPath()));
    }
    catch (Exception e)
    {
      exception(e);
      return null;
    }
  }



  // ===== Programmfunktionen =====

  /** Number of keys in a key table; the key tables by sub-program id (EbusOnKey[]) and whether a
   *  macro changed one. */
  public int onKeySize = 40;
  public boolean onKey_changed = false;
  /** The event table (macro and sub-program per event) and its changes not yet sent to the
   *  client (pairs of event number and EbusOnEventData). */
  public Vector onEvent_changed = null;
  /** Other entries for the client, sent with the next mask or macro return. */
  public Vector v5 = new Vector(10, 10);
  private int subProgZaehler = 0;
  /** Status of the last client operation per thread (okMap_put), guarded by ok_sync. */
  public Object ok_sync = new Object();

  /** Display: no display, current field, auto display after a macro. */
  public int nodisplay = 0;
  public int e_fenr = 0;
  public int autodisplay_fl = 1;
  public double eb_tabcon_headersize = 0;
  public int eb_push_depth = 1;
  public int eb_tabcon_bitmapmode = 0;
  public int eb_tabcon = 0;
  public String eb_push_name = "";
  public String eb_radio_name = "";
  public String eb_check_name = "";
  public int eb_tooltip_delay = 0;
  public int eb_icon_type = 0;
  public int eb_center = 0;
  public int eb_save_select = 0;
  public int eb_optimize_2t = 0;
  public int eb_print_font = 0;
  public int eb_print_style = 0;
  public int eb_print_fontheight = 0;
  public int no_fl = 0;
  public int fieldmark_fl = 0;
  public int multilang_fl = 1;
  /** The key number of Esc (its place in the key tables). */
  public int e_esc = 23;

  /**
   * Registers a sub-program: it gets the next id.
   */
  public void addSubProg(EbusSubProg subProg)
  {
    subProg.id = subProgZaehler++;
    subProgList.add(subProg);
  }

  public EbusSubProg getSubProg(int subProgID)
  {
    for (int i = 0; i < subProgList.size(); i++)
      if (((EbusSubProg)subProgList.elementAt(i)).id == subProgID) return (EbusSubProg)subProgList.elementAt(i);
    return null;
  }

  /**
   * Runs macro macroNr of sub-program subProgID.
   */
  public EbusMacroRetcode starteSubProgMacro(int subProgID, int macroNr, EbusMacroData mdata)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s == null) return EbusStatic.standardEbusMacroRetcode();
    return s.prog != null ? s.prog.macro_thread(macroNr, mdata) : s.main.macro_thread(macroNr, mdata);
  }

  public String getSubProgVar(int subProgID, int varNr)
  {
    EbusSubProg s = getSubProg(subProgID);
    return String.valueOf(s.prog != null ? s.prog.getVar(varNr) : s.main.getVar(varNr));
  }

  public void setSubProgVar(int subProgID, int varNr, Object wert)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s.prog != null) s.prog.setVar(varNr, wert);
    else s.main.setVar(varNr, wert);
  }

  public void setSubStringArray(int subProgID, int varNr, String[] wert, int index)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s.prog != null) s.prog.setStringArray(varNr, wert, index);
    else s.main.setStringArray(varNr, wert, index);
  }

  public void setSubIntArray(int subProgID, int varNr, int index, int wert)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s.prog != null) s.prog.setIntArray(varNr, index, wert);
    else s.main.setIntArray(varNr, index, wert);
  }

  /**
   * Opens the configuration program (Ebusconfig_2T) for this program's client and waits for its
   * end; its exit code.
   */
  public int konfigurationsMaske_2T() throws Exception
  {
    Ebusconfig_2T konfiguration = new Ebusconfig_2T(this, client, this);
    try
    {
      return konfiguration.subbegin();
    }
    finally
    {
      unterprogramme.remove(konfiguration.ebusSubProg);
      subProgList.remove(konfiguration.ebusSubProg);
    }
  }

  // Key and event tables
  /**
   * Key taste of sub-program subProgID starts macro (-1: none) with the help text text; key -99
   * registers the sub-program's table.
   */
  public void __onfu(int taste, int subProgID, EbusOnKey[] onKey, int macro, String text)
  {
    super.__onfu(taste, subProgID, onKey, macro, text);
    onKey_changed = true;
  }

  /**
   * Sets a key table from the text of __getmacros ("" clears every key); 0.
   */
  public int __putmacros(int kontext, EbusProg prog, EbusOnKey[] onKey, int subProgID, String macros, int modus)
  {
    super.__putmacros(kontext, prog, onKey, subProgID, macros, modus);
    onKey_changed = true;
    return 0;
  }

  /**
   * Event onEventID starts macro of sub-program subProgID; the client learns it with the next
   * mask or macro return.
   */
  public void __setOnEvent(int kontext, int onEventID, int subProgID, int macro, String text)
  {
    super.__setOnEvent(kontext, onEventID, subProgID, macro, text);
    if (onEvent_changed == null) onEvent_changed = new Vector(10, 10);
    onEvent_changed.add(new Object[] { new Integer(onEventID), onEvent[onEventID] });
  }

  /** The macro of an event (macro 0 when none is set). */
  public EbusOnEventData getOnEventMacro(int onEventID)
  {
    return onEvent[onEventID] != null ? onEvent[onEventID] : new EbusOnEventData(0, 0);
  }

  public String getOnKeyMacros()
  {
    return __getmacros((EbusOnKey[])onKeyVector.elementAt(0), 0);
  }

  public void setOnKeyMacros(String s)
  {
    __putmacros(0, null, (EbusOnKey[])onKeyVector.elementAt(0), 0, s, 0);
  }

  public void __showOnKeyIcons()
  {
    try
    {
      if (client != null) client.__showOnKeyIcons_cl();
      else super.__showOnKeyIcons();
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void startMaskenZugriff()
  {
    try
    {
      if (client != null) client.startMaskenZugriff_cl();
      else super.startMaskenZugriff();
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  /** Keeps ok1 as the status of this thread's last client operation. */
  public void okMap_put()
  {
    okMap.put(Thread.currentThread(), new Integer(ok1));
  }

  public int okMap_getOk1()
  {
    Integer ok = (Integer)okMap.get(Thread.currentThread());
    return ok == null ? ok1 : ok.intValue();
  }

  // Text and number functions
  public String __chr(int c)
  {
    return String.valueOf((char)c);
  }

  public double __val(String s)
  {
    return __atodVal(s);
  }

  /**
   * Compares a and b without their trailing blanks: op 1 equal, 2 less, 3 greater, 4 not
   * equal, 5 less or equal, 6 greater or equal.
   */
  public boolean __vgl(String a, int op, String b)
  {
    return EbusStatic.__vgl(a, op, b);
  }

  /** s cut or padded with blanks to laenge. */
  public String __dalpha(String s, int laenge)
  {
    StringBuffer b = new StringBuffer(s == null ? "" : s);
    b.setLength(laenge);
    return b.toString().replace('\0', ' ');
  }

  public String __left(String s, int n)
  {
    return __dalpha(s, n);
  }

  public String __upper(String s)
  {
    return s.toUpperCase();
  }

  /** s without its last n characters. */
  public String __rstrip(String s, int n)
  {
    return s.length() <= n ? "" : s.substring(0, s.length() - n);
  }

  public String __str(int modus, long zahl)
  {
    return String.valueOf(zahl);
  }

  /** Position (from 1) of such in s from position start on; 0 if it is not there. */
  public int __inst(int start, String s, String such)
  {
    return s.indexOf(such, start - 1) + 1;
  }

  public int __bit_and(int a, int b)
  {
    return a & b;
  }

  /** 1 while a loop variable at wert has not passed ende in the direction of schritt, else 0. */
  public int __for(long wert, int ende, int schritt)
  {
    return (schritt < 0 ? wert >= ende : wert <= ende) ? 1 : 0;
  }

  /** The mask number of running mask index mnr. */
  public int __get_source_mnr(int[] source_mnr, int mnr)
  {
    return mnr >= 0 && mnr < source_mnr.length ? source_mnr[mnr] : 0;
  }

  // What the client does: each asks the program's client
  public int __get_data(String key)
  {
    try
    {
      return client != null ? client.__get_data_cl(key) : super.__get_data(key);
    }
    catch (Exception e)
    {
      exception(e);
      return 0;
    }
  }

  public String __get_data_string(String key)
  {
    try
    {
      return client != null ? client.__get_data_string_cl(key) : super.__get_data_string(key);
    }
    catch (Exception e)
    {
      exception(e);
      return "";
    }
  }

  /** The text of a file of the client machine ("" when it can't be read). */
  public String __get_file_from_client(String dateiname, int maxlen) throws Exception
  {
    if (client == null) return "";
    EbusFile datei = (EbusFile)EbusStatic.unzipObject(this, client.__get_file_from_client_cl(dateiname, maxlen));
    return datei == null || datei.inhalt == null ? "" : new String(datei.inhalt);
  }

  /** Deletes a file of the client machine; ok1 is its status. */
  public int __kill_client(String dateiname)
  {
    try
    {
      ok1 = client != null ? client.__kill_client_cl(dateiname) : super.__kill_client(dateiname);
    }
    catch (Exception e)
    {
      exception(e);
      ok1 = -1;
    }
    return ok1;
  }

  public EbusChooseColorRetcode __choosecolor(String titel, int rot, int gruen, int blau)
  {
    try
    {
      return client != null ? client.__choosecolor_cl(titel, rot, gruen, blau) : super.__choosecolor(titel, rot, gruen, blau);
    }
    catch (Exception e)
    {
      exception(e);
      return new EbusChooseColorRetcode(0, rot, gruen, blau);
    }
  }

  public EbusChooseFontRetcode __choosefont(int art, String fontname, String fontstyle, int groesse)
  {
    try
    {
      return client != null ? client.__choosefont_cl(art, fontname, fontstyle, groesse) : super.__choosefont(art, fontname, fontstyle, groesse);
    }
    catch (Exception e)
    {
      exception(e);
      return new EbusChooseFontRetcode(0, fontname, groesse, fontstyle);
    }
  }

  public void __mess(int fenr, int flag, String text, Vector setcolor_vec)
  {
    try
    {
      if (client != null) client.__mess_cl(fenr, flag, text, setcolor_vec);
      else super.__mess(fenr, flag, text, setcolor_vec);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public int __errmes(int fenr, int no, String text, Vector retvec)
  {
    try
    {
      return client != null ? client.__errmes_cl(fenr, no, text, retvec) : super.__errmes(fenr, no, text, retvec);
    }
    catch (Exception e)
    {
      exception(e);
      return 0;
    }
  }

  /** A system message: in the server's log, and on the client. */
  public void __sysmes(String text)
  {
    try
    {
      if (iserver != null) iserver.writeLogDatei(text);
    }
    catch (Exception e)
    {
      exception(e);
    }
    super.__sysmes(text);
  }

  public int __mesbox(EbusProg prog, int warten, int exitmacro, int subProgID, String ueberschrift,
                      String text, String knoepfe, String retcodes, String trenner, String icon,
                      int exit_code, int nr_focus, int hstyle, double y, double x, int i1, int i2,
                      int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10) throws Exception
  {
    if (client == null) return 0;
    return client.__mesbox_cl(null, null, warten, exitmacro, subProgID, ueberschrift, text, knoepfe,
                              retcodes, trenner, icon, exit_code, nr_focus, hstyle, y, x, i1, i2, i3,
                              i4, i5, i6, i7, i8, i9, i10, null);
  }

  public int __tabcon(String programm, int aktMaske, int subProgID, EbusProg prog, int warten,
                      int exitmacro, int splithandle, int typ, double zeile, double spalte,
                      double hoehe, double breite, int reiter_pro_zeile, String maskenNummern)
  {
    try
    {
      if (client != null)
      {
        // the tab header's height and the tabs' place go with it as client variables 3 and 38
        Vector v = new Vector();
        v.add(new EbusClientVar(3, String.valueOf(eb_tabcon_headersize)));
        v.add(new EbusClientVar(38, eb_tabcon));
        return client.__tabcon_cl(programm, aktMaske, subProgID, warten, exitmacro, splithandle, typ,
                                  zeile, spalte, hoehe, breite, reiter_pro_zeile, maskenNummern,
                                  v, null, null);
      }
    }
    catch (Exception e)
    {
      exception(e);
    }
    return super.__tabcon(programm, aktMaske, subProgID, prog, warten, exitmacro, splithandle, typ,
                          zeile, spalte, hoehe, breite, reiter_pro_zeile, maskenNummern);
  }

  public void __wclose(EbusProg prog) throws Exception
  {
    if (client != null) client.__wclose_cl(null, null);
    else __wcloseClient(null, null);
  }

  public int __activate(int nr, int x, String text, int modus)
  {
    try
    {
      return client != null ? client.__activate_cl(nr, x, text, modus) : super.__activate(nr, x, text, modus);
    }
    catch (Exception e)
    {
      exception(e);
      return -1;
    }
  }

  public int __activateTabcon(int modus, int nr, int tabnummer) throws Exception
  {
    return client != null ? client.__activateTabcon_cl(modus, nr, tabnummer) : 0;
  }

  public int __append_text(String programm, int maske, int feld, String text, int position)
  {
    try
    {
      return client != null ? client.__append_text_cl(programm, maske, feld, text, position) : super.__append_text(programm, maske, feld, text, position);
    }
    catch (Exception e)
    {
      exception(e);
      return -1;
    }
  }

  public void __setcol(int spalte)
  {
    try
    {
      if (client != null) client.__setcol_cl(spalte);
      else super.__setcol(spalte);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __ungetchar(int kontext, EbusProg prog, int x, int taste, int modus) throws Exception
  {
    // the program's Esc key (e_esc) is the character 27 on the client
    if (client != null) client.__ungetchar_cl(taste == e_esc ? 27 : taste, "", modus);
  }

  public void __gr_cursor(int kontext, EbusProg prog, double zeile, double spalte, int farbe, int modus)
  {
    try
    {
      if (client != null) client.__gr_cursor_cl(kontext, zeile, spalte, farbe, modus);
      else super.__gr_cursor(kontext, prog, zeile, spalte, farbe, modus);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public int __gr_fillrect(int kontext, EbusProg prog, double zeile, double spalte, double hoehe,
                           double breite, int rot, int gruen, int blau, int modus)
  {
    try
    {
      if (client == null) return super.__gr_fillrect(kontext, prog, zeile, spalte, hoehe, breite, rot, gruen, blau, modus);
      return client.__gr_fillrect_cl(kontext, zeile, spalte, hoehe, breite, rot, gruen, blau, modus);
    }
    catch (Exception e)
    {
      exception(e);
      return -1;
    }
  }

  public int __gr_fillrect_gradient(int kontext, EbusProg prog, double zeile, double spalte,
                                    double hoehe, double breite, int rot1, int gruen1, int blau1,
                                    int rot2, int gruen2, int blau2, int richtung, int modus)
  {
    try
    {
      if (client == null)
        return super.__gr_fillrect_gradient(kontext, prog, zeile, spalte, hoehe, breite, rot1, gruen1,
                                            blau1, rot2, gruen2, blau2, richtung, modus);
      return client.__gr_fillrect_gradient_cl(kontext, zeile, spalte, hoehe, breite, rot1, gruen1,
                                              blau1, rot2, gruen2, blau2, richtung, modus);
    }
    catch (Exception e)
    {
      exception(e);
      return -1;
    }
  }

  public void __pra(int kontext, EbusProg prog, int zeile, int spalte, String format, int modus,
                    String text, String trenner) throws Exception
  {
    if (client != null) client.__print_cl(kontext, text, spalte, zeile, 0, modus, null, null, 0, 0, 0, 0);
  }

  public double __gr_len(String text, int art, int faktor) throws Exception
  {
    return client != null ? client.__gr_len_cl(text, art, faktor) : text.length();
  }

  public void __textcolor(int kontext, EbusProg prog, int farbe, int rot, int gruen, int blau) throws Exception
  {
    if (client != null) client.__textcolor_cl(rot, gruen, blau, farbe, kontext);
  }

  public void __gradientcolor(boolean an, int art, int rot1, int gruen1, int blau1, int rot2,
                              int gruen2, int blau2, int richtung)
  {
    try
    {
      if (client != null) client.__gradientcolor_cl(an, art, rot1, gruen1, blau1, rot2, gruen2, blau2, richtung);
      else super.__gradientcolor(an, art, rot1, gruen1, blau1, rot2, gruen2, blau2, richtung);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __gr_fontheight(int hoehe)
  {
    try
    {
      if (client != null) client.__gr_fontheight_cl(hoehe);
      else super.__gr_fontheight(hoehe);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __gr_fontwidth(int fixed, double breite)
  {
    try
    {
      if (client != null) client.__gr_fontwidth_cl(fixed, breite);
      else super.__gr_fontwidth(fixed, breite);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  /** The fixed (1) or proportional (0) font of the masks; the client takes it with the next
   *  mask or macro return (v5). */
  public void __fontname(int fixed, String name)
  {
    v5.add(new Object[] { "__fontname", new Integer(fixed), name });
  }

  public void __gr_selectfont(int stil)
  {
    v5.add(new Object[] { "__gr_selectfont", new Integer(stil) });
  }

  public void __gr_fieldfont(int stil)
  {
    try
    {
      if (client != null) client.__gr_fieldfont_cl(stil);
      else super.__gr_fieldfont(stil);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __gr_textfont(int stil)
  {
    try
    {
      if (client != null) client.__gr_textfont_cl(stil);
      else super.__gr_textfont(stil);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __gr_menuefont(int stil)
  {
    try
    {
      if (client != null) client.__gr_menuefont_cl(stil);
      else super.__gr_menuefont(stil);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __gr_menuefontheight(int hoehe)
  {
    try
    {
      if (client != null) client.__gr_menuefontheight_cl(hoehe);
      else super.__gr_menuefontheight(hoehe);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __gr_menuefontname(String name)
  {
    try
    {
      if (client != null) client.__gr_menuefontname_cl(name);
      else super.__gr_menuefontname(name);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public String __set_locale(String sprache, String land)
  {
    try
    {
      return client != null ? client.__set_locale_cl(sprache, land) : super.__set_locale(sprache, land);
    }
    catch (Exception e)
    {
      exception(e);
      return "";
    }
  }

  public void __set_lookandfeel(String lookandfeel)
  {
    try
    {
      if (client != null) client.__set_lookandfeel_cl(lookandfeel);
      else super.__set_lookandfeel(lookandfeel);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public String __get_lookandfeels()
  {
    try
    {
      return client != null ? client.__get_lookandfeels_cl() : super.__get_lookandfeels();
    }
    catch (Exception e)
    {
      exception(e);
      return "";
    }
  }

  public String __get_current_lookandfeel()
  {
    try
    {
      return client != null ? client.__get_current_lookandfeel_cl() : super.__get_current_lookandfeel();
    }
    catch (Exception e)
    {
      exception(e);
      return "";
    }
  }

  public void __einrueck(int zentriert)
  {
    try
    {
      if (client != null) client.__einrueck_cl(zentriert);
      else super.__einrueck(zentriert);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __setMainSize(int breite, int hoehe)
  {
    try
    {
      if (client != null) client.__setMainSize_cl(breite, hoehe);
      else super.__setMainSize(breite, hoehe);
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public void __setSwitch(int kontext, EbusProg prog, int schalter, int wert) throws Exception
  {
    if (client != null) client.__setSwitch_cl(schalter, wert);
  }

  public void __reset_select()
  {
    try
    {
      if (client != null) client.__reset_select_cl();
      else super.__reset_select();
    }
    catch (Exception e)
    {
      exception(e);
    }
  }

  public int __show_document(String url, String ziel)
  {
    try
    {
      return client != null ? client.__show_document_cl(url, ziel) : super.__show_document(url, ziel);
    }
    catch (Exception e)
    {
      exception(e);
      return -1;
    }
  }



  // ===== Dialoge =====

  /** The view of the server's folders that the directory chooser of the program's client lists
   *  (Ebus_2T_Server.fsv_*); fsv_init (Ebus_2T_Server.fsv_new) makes it anew for each chooser. */
  public EbusFileSystemView fsv = null;

  public void fsv_init(String verzeichnis)
  {
    fsv = new EbusFileSystemView(this);
  }

  /** Runs macro nr of the main program (a dialog's exit macro when there is no client). */
  public int __macros(int nr, int exitcode)
  {
    return macro_thread(nr, new EbusMacroData(this, 0, -1, true)).retcode;
  }



  // ===== Drucken =====

  /** The program's print settings: grid rows and columns, orientation (1 portrait, 2 landscape),
   *  text rotation and direction (0 left to right), offsets in points, resolution, font style,
   *  width and height (1/20 pt, 0 from the grid), colour numbers of text and background. */
  public int eb_lpgrid_zeilen = 60;
  public int eb_lpgrid_spalten = 80;
  public int eb_lp_orientation = 1;
  public int eb_lprint_orientation = 0;
  public int eb_lprintmode = 0;
  public double gr_lp_x_offset = 0;
  public double gr_lp_y_offset = 0;
  public int eb_lp_dpi_x = 72;
  public int eb_lp_dpi_y = 72;
  public int eb_lpfont = 0;
  public int eb_lpfontwidth = 0;
  public int eb_lpfontheight = 0;
  public int gr_lpcolor_v = 0;
  public int gr_lpcolor_h = 15;
  /** A job's end: the print file is appended to eb_lp_recorder_file (recorder_fl 1), or shown in
   *  the preview (autorecorder_fl 1, print key show_f1button), else printed. */
  public String eb_lp_recorder_file = "";
  public int recorder_fl = 0;
  public int autorecorder_fl = 0;
  public int show_f1button = 1;
  /** The printer chosen last in the print dialog. */
  public String e_printer = "";
  /** Files deleted when the program ends. */
  public Vector loesch_dateien = new Vector();
  /** The program's print jobs (the client fetches the print file of job 1 or 2). */
  public EbusPrintJob ebusPrintJob = null;
  public EbusPrintJob ebusPrintJob2 = null;

  public double __gr_lplen(int fontType, double factor, int wtln, String str, int drlen, int drrand, double defDrcpi)
  {
    try
    {
      if (client != null) return client.__gr_lplen_cl(fontType, factor, wtln, str, drlen, drrand, defDrcpi);
    }
    catch (Exception e)
    {
      exception(e);
    }
    return super.__gr_lplen(fontType, factor, wtln, str, drlen, drrand, defDrcpi);
  }

  /** The name of a new temporary file ending in "." and ext. */
  public String __tempnam(String ext)
  {
    try
    {
      java.io.File f = java.io.File.createTempFile("ebus", "." + ext);
      f.deleteOnExit();
      return f.toString();
    }
    catch (Exception e)
    {
      exception(e);
      return "";
    }
  }



  // ===== Select und Report =====

  /** Lines to a page and columns to a line of the report being made (EbusExtReport sets them
   *  from its definition, EbusReport prints with them). */
  public int eb_rep_lg = 60;
  public int e_rep_br = 80;

  /**
   * zahl with nks decimals, filled with leading zeros to laenge places: 1 with 2 and 0 gives
   * "01". The other arguments have no effect here.
   */
  public String __strnum(double zahl, int laenge, int nks, String frei1, String frei2, int frei3, int frei4)
  {
    String z = java.math.BigDecimal.valueOf(Math.abs(zahl)).setScale(nks, java.math.RoundingMode.HALF_UP).toPlainString();
    while (z.length() < laenge - (zahl < 0 ? 1 : 0)) z = "0" + z;
    return (zahl < 0 ? "-" : "") + z;
  }

  /**
   * The value of field feld of the program's index file datei as text, a number with its
   * decimal point ("-12.50"); ok1 is -1 (and the value "") when the file or field is not there.
   */
  public String __fieldvalueAlpha(String datei, String feld)
  {
    ok1 = -1;
    for (int i = 0; i < indexFiles.size(); i++)
    {
      EbusIndexFile f = (EbusIndexFile)indexFiles.elementAt(i);
      for (int j = 1; f.dateiname.equals(datei) && j < f.feldname.length; j++)
      {
        if (!feld.equals(f.feldname[j])) continue;
        ok1 = 0;
        if (f.feldtyp[j] != 'N' && f.feldtyp[j] != 'P') return f.feldwert[j];
        return java.math.BigDecimal.valueOf((long)__atodVal(f.feldwert[j]), f.feldnks[j]).toPlainString();
      }
    }
    return "";
  }

  /** What the event-93 macro of a select list decides for the record just read: take it (1),
   *  skip it, or end the list (99); and the colours of its row ("row;column 1;column 2...", a
   *  colour number each, negative for the background). */
  public int eb_sel = 1;
  public String eb_sel_color = "";
  /** The program's select lists (EbusSelect); a client names one by its place here, an ended
   *  one leaves null. */
  public Vector selects = new Vector(5, 5);
  /** Decimal point and thousands separator of the numbers shown and edited. */
  public char dezimal_punkt = ',';
  public char tausender_punkt = '.';
  public String dezimal_punkt_str = ",";
  /** The columns of a select line the program draws on. */
  public String eb_on_selectline_columns = "";

  /** A date yyyymmdd as "dd.mm.yyyy" ("" for 0). */
  public String __strdate(int datum, int modus)
  {
    String s = String.valueOf(datum);
    if (datum == 0) return "";
    return s.length() != 8 ? s : s.substring(6) + "." + s.substring(4, 6) + "." + s.substring(0, 4);
  }

  /**
   * An edited number (decimal point, thousands separators) as the value of a numeric field of
   * laenge places with nks decimals, the sign in front: "-12,5" with 7 and 2 gives "-001250".
   */
  public String __dnum(String s, int laenge, int nks)
  {
    long n = Math.round(__atodVal(s.replace(String.valueOf(tausender_punkt), "").replace(dezimal_punkt, '.')) * Math.pow(10, nks));
    String z = String.valueOf(Math.abs(n));
    while (z.length() < laenge - (n < 0 ? 1 : 0)) z = "0" + z;
    return (n < 0 ? "-" : "") + z;
  }

  /**
   * Index file dateiNr (counted from 1) keeps its record locks after a write (1) or not (0);
   * 0 also releases the locks it holds.
   */
  public void __nounlock(int dateiNr, int modus)
  {
    EbusIndexFile f = (EbusIndexFile)indexFiles.elementAt(dateiNr - 1);
    f.nounlock = modus;
    if (modus == 0) f.unlockDat();
  }

  /**
   * Shows a select list (EbusSelect.start) in a window of the client: with warten the row chosen
   * (0 cancelled) once the window ends, else the window's number; 0 without a client. The
   * programm stays on the server.
   */
  public int __sela(int typ, int subProgID, Object programm, int select_ymax, int select_xmax,
                    int eb_border, double wy, double wx, String spaltenBreiten,
                    String onSelectlineColumns, int warten, int exitmacro, int splithandle,
                    byte[] tabelle, int frei1, String frei2, int maxZeilen, String ueberschrift,
                    String spaltenUeberschrift, int farbeSpaltenUeberschrift, int frei3, int frei4,
                    String bildzeichen, int anzeigeart, String trennzeichen, int frei5,
                    String farbzeichen, int nr, String felder, String feldtypen, String dateiname,
                    int keyNr, int frei6)
  {
    try
    {
      if (client != null)
        return client.__sela_cl(typ, subProgID, null, null, select_ymax, select_xmax, eb_border,
          warten, exitmacro, splithandle, tabelle, frei1, frei2, maxZeilen, ueberschrift,
          spaltenUeberschrift, farbeSpaltenUeberschrift, frei3, frei4, bildzeichen, anzeigeart,
          trennzeichen, frei5, farbzeichen, felder, feldtypen, wy, wx, nr, keyNr, null,
          spaltenBreiten, onSelectlineColumns, dateiname, frei6, 0, maxZeilen);
    }
    catch (Exception e)
    {
      exception(e);
    }
    return 0;
  }

  /**
   * Lets the client edit cell spalte of row zeile of select list pica (EbusSelect.seledit):
   * 0 when it was edited; the client then has set seledit_wert and seledit_taste (variables -1
   * and 0 of the program).
   */
  public int __selaedit(int typ, Object pica, int zeile, int paZ, String spalte,
                        String feldbeschreibung, String dezimal, int frei1, int frei2,
                        int frei3, int frei4)
  {
    Vector v = new Vector(1);
    v.add(pica);
    try
    {
      if (client != null)
        return client.__selaedit_cl(typ, v, null, zeile, paZ, spalte, feldbeschreibung, dezimal,
                                    frei1, frei2, frei3, frei4);
    }
    catch (Exception e)
    {
      exception(e);
    }
    return -1;
  }

  public int selectaGetMaxZeilen(double wy, int splithandle)
  {
    try
    {
      if (client != null) return client.selectaGetMaxZeilen_cl(wy, splithandle);
    }
    catch (Exception e)
    {
      exception(e);
    }
    return super.selectaGetMaxZeilen(wy, splithandle);
  }

  /**
   * Rows of select list nr for its window on the client (Ebus_2T_Server.getSelect): see
   * EbusSelect.getSelect for aktion and text.
   */
  public String[] getSelect(int aktion, int nr, String text)
  {
    return ((EbusSelect)selects.elementAt(nr)).getSelect(aktion, text);
  }

  /** The newest select list that has not ended (null if none). */
  public EbusSelect aktSelect()
  {
    for (int i = selects.size() - 1; i >= 0; i--)
      if (selects.elementAt(i) != null) return (EbusSelect)selects.elementAt(i);
    return null;
  }

  /**
   * The client ended the window of the newest select list: its start goes on.
   */
  public void selectBeenden(int abbrechen)
  {
    EbusSelect s = aktSelect();
    if (s == null) return;
    selects.setElementAt(null, selects.lastIndexOf(s));
    s.beenden();
  }

  /**
   * The client chose row zeile of the newest select list: its record is read (unlock: the file's
   * locks are released afterwards).
   */
  public void __rdsel(int zeile, boolean unlock)
  {
    EbusSelect s = aktSelect();
    if (s != null) s.readSelect(zeile, unlock);
  }

  /**
   * Runs befehl on the program's index file dateiNr for the client: 1 read by key keyNr, 2 the
   * next, 3 the previous record by key keyNr, 4 write, 5 delete. The status (ok1), -1 for an
   * unknown befehl.
   */
  public int indexFileCommand(int subProgID, int dateiNr, int befehl, int keyNr)
  {
    EbusIndexFile f = (EbusIndexFile)indexFiles.elementAt(dateiNr - 1);
    synchronized (ok_sync)
    {
      switch (befehl)
      {
        case 1: f.read(0, 0, keyNr, 0); break;
        case 2: f.readNext(false, 0, keyNr); break;
        case 3: f.readPrevious(0, keyNr); break;
        case 4: f.write(0); break;
        case 5: f.delete(0); break;
        default: return -1;
      }
      return ok1;
    }
  }

  /** Field feldNr of the program's index file dateiNr. */
  public String getIndexFileValue(int dateiNr, int feldNr)
  {
    return ((EbusIndexFile)indexFiles.elementAt(dateiNr - 1)).feldwert[feldNr];
  }

  public void setIndexFileValue(int dateiNr, int feldNr, String text)
  {
    ((EbusIndexFile)indexFiles.elementAt(dateiNr - 1)).feldwert[feldNr] = text;
  }



}
