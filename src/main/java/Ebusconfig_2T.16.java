import java.util.Vector;

/**
 * Configuration program whose macros 1..96 are reached by number. Each starteMacro call runs one
 * macro and returns its results in an EbusMacroRetcode, restoring the caller's state.
 */
public class Ebusconfig_2T extends EbusProg
{
  private int masknr = 0;
  private int fieldnr = 0;
  private int gotoMaske = 0;
  private int nextfield = 0;
  private int absolute_fieldnr = -1;
  private boolean endprog = false;
  private boolean endmenue = false;
  private boolean showIcons = false;

  public EbusSubProg ebusSubProg = null;

  public EbusOnKey onKey[];

  private Object upro_sync = new Object();  // Object-Mutex, auf dem notifyAll ausgefuehrt wird, wenn das Programm endet
                                            // und keine Maske mehr in mask_sync angemeldet ist

  private java.util.Vector mask_sync = new java.util.Vector(10,10);  // angemeldete Masken, die auf das Programmende warten

  /**
   * Collects display entries for the macro run in progress. starteMacro replaces it per run and
   * restores the previous vector afterwards.
   */
  private java.util.Vector v2 = new java.util.Vector(10,10);

  // Maskenvariablen
  private String m001_001; // "S&peichern"
  private String m001_002; // "&Abbrechen"
  private String m010_002; // "Standard-Button"
  private String m010_004;
  private String m010_008;
  private String m010_010;
  private String m010_012;
  private String m010_014;
  private String m010_016;
  private String m010_102; // "Aktuelles Maskenfeld hervorheben"
  private String m011_009; // "&OK"
  private String m015_016; // "Farbe &Maskenfelder"
  private String m015_201; // "Farb-Dialog"
  private String m015_202; // "Farb-Dialog"
  private String m015_203; // "Farb-Dialog"
  private String m015_204; // "Farb-Dialog"
  private String m015_205; // "Farb-Dialog"
  private String m015_206; // "Farb-Dialog"
  private String m015_207; // "Farb-Dialog"
  private String m015_208; // "Farb-Dialog"
  private String m015_209; // "Farb-Dialog"
  private String m016_201; // "Farb-Dialog"
  private String m016_202; // "Farb-Dialog"
  private String m016_203; // "Farb-Dialog"
  private String m016_204; // "Farb-Dialog"
  private String m016_205; // "Farb-Dialog"
  private String m016_206; // "Farb-Dialog"
  private String m016_207; // "Farb-Dialog"
  private String m016_208; // "Farb-Dialog"
  private String m016_209; // "Farb-Dialog"
  private String m016_210; // "Farb-Dialog"
  private String m016_999; // "&OK"
  private String m025_002; // "Log-Datei &löschen"
  private String m030_005; // "gespeicherte Auswahleinstellungen (Select) zurücksetzen"

  private String h_22 = "";
  private String h_23 = "";
  private String h_29 = "";
  /**
   * Double copy of h_243, used only for the value comparisons in __mac94.
   */
  private double h_130 = 0.0;
  /**
   * Scratch copy of the setting currently being examined in __mac95.
   */
  private String h_240 = "";
  private long h_243 = 0L;

  public EbusMacroRetcode starteMacro(int macroNr, EbusMacroData mdata) throws Exception
  {
    // The caller's onKey_changed and e_fenr are saved here and restored at the end, so a macro run
    // never leaks these values into the state of whoever called it.
    boolean save_ok_fl = ebusmain.onKey_changed;
    int save_fenr = ebusmain.e_fenr;

    if (mdata.e_fenr != -1) ebusmain.e_fenr = mdata.e_fenr;

    // v2 is swapped for an empty vector, so only display entries added by this run end up in
    // mret.display. The old vector comes back before returning.
    java.util.Vector save_v2 = v2;
    v2 = new java.util.Vector(10,10);

    EbusAktSelectaData save_akt_selecta_data = ebus.akt_selecta_data;

    if (mdata.akt_selecta_data != null)
    {
      ebus.akt_selecta_data = mdata.akt_selecta_data;
    }

    // This is cleared so that the check after the macro sees only key changes made by this run.
    ebusmain.onKey_changed = false;

    gotoMaske = 0; 
    nextfield = 0;
    endprog = false;
    masknr = 0;
    showIcons = false;

    int mac_rc = -1;

    // If the program is already ending, no macro runs and mac_rc stays -1. Display handling and
    // result building still happen.
    if (!ebusmain.prog_ending)  // bei prog_ending keine Macros mehr ausfuehren
    {
      mac_rc = __macros(macroNr, mdata.syncKey);
    }
    
    // A pending full display runs only when autodisplay_fl is 1. It is then consumed even if this
    // call does not display (do_display != 1).
    if (ebusmain.displayAll == 1 && ebusmain.autodisplay_fl == 1)
    {
      if (mdata.do_display == 1) __displayAll(0);
      ebusmain.displayAll = 0;
    }

    if (mdata.do_display == 1 && ebusmain.nodisplay == 0) __display_changed();

    // The result must be built before gotoMaske, nextfield and endprog are reset below, or the
    // macro's jump and end requests would be lost.
    EbusMacroRetcode mret = new EbusMacroRetcode(ebus,
                                                 mac_rc,
                                                 endprog,
                                                 gotoMaske,
                                                 masknr,
                                                 fieldnr,
                                                 absolute_fieldnr,
                                                 nextfield,
                                                 ebusmain.eb_trans,
                                                 ebusmain.eb_ndata,
                                                 ebusmain.eb_adata,
                                                 endmenue,
                                                 ebusmain.displayAll,
                                                 ebusmain.endselect,
                                                 ebusmain.eb_sela,
                                                 ebusmain.eb_sel_pos);

    // The notify fires only when the program has ended and no mask is registered in mask_sync.
    // Otherwise waiters on upro_sync keep waiting, so registered masks must be removed before the
    // last macro run can wake them.
    if (endprog && mask_sync.size() == 0)
    {
      synchronized (upro_sync)
      {
        upro_sync.notifyAll();
      }
    }

    gotoMaske = 0; 
    nextfield = 0;
    endprog = false;

    // The key table is looked up by this sub program's id in onKeyVector, and only when the macro
    // changed key bindings.
    if (ebusmain.onKey_changed) mret.onKey = (EbusOnKey[]) ebusmain.onKeyVector.elementAt(ebusSubProg.id);

    mret.onKey_subProgID = ebusSubProg.id;

    mret.onEvent = ebusmain.onEvent_changed;
    // The event change is handed over once and cleared, so the next run does not report it again.
    ebusmain.onEvent_changed = null;

    // A run that added no display entries leaves mret.display unset.
    if (v2.size() > 0) mret.display = v2;

    v2 = save_v2;

    java.util.Vector vv = null;

    if (ebusmain.v5.size() > 0) mret.sonstiges = ebusmain.v5;

    clearv5();

    ebus.akt_selecta_data = save_akt_selecta_data;   // urspruengliche Selecta-Daten wiederherstellen

    // The pending refresh is taken and cleared under selrefresh_sync. A refresh set by another
    // thread is then either returned here or kept for the next call, never dropped.
    synchronized (ebus.selrefresh_sync)
    {
      mret.selrefresh = ebus.selrefresh;
      ebus.selrefresh = null;
    }

    ebusmain.onKey_changed = save_ok_fl;
    ebusmain.e_fenr = save_fenr;

    // showIcons is reset to false before each run, so icons are shown only if this macro run set
    // it.
    if (showIcons) ebusmain.__showOnKeyIcons();

    return(mret);
  }

  /**
   * This returns -1 when the program is ending. A macro number outside 1..96 runs nothing and
   * returns 1. An exception thrown inside a macro is passed to ebus.exception, and rc keeps its
   * initial 1.
   */
  public int __macros(int macroNr, int sync_key) throws Exception
  {
    int rc = 1;

    if (ebusmain.prog_ending == true) return(-1);

    try
    {
      switch (macroNr)
      {
        case 1: rc = __mac1(sync_key);  break;
        case 2: rc = __mac2(sync_key);  break;
        case 3: rc = __mac3(sync_key);  break;
        case 4: rc = __mac4(sync_key);  break;
        case 5: rc = __mac5(sync_key);  break;
        case 6: rc = __mac6(sync_key);  break;
        case 7: rc = __mac7(sync_key);  break;
        case 8: rc = __mac8(sync_key);  break;
        case 9: rc = __mac9(sync_key);  break;
        case 10: rc = __mac10(sync_key);  break;
        case 11: rc = __mac11(sync_key);  break;
        case 12: rc = __mac12(sync_key);  break;
        case 13: rc = __mac13(sync_key);  break;
        case 14: rc = __mac14(sync_key);  break;
        case 15: rc = __mac15(sync_key);  break;
        case 16: rc = __mac16(sync_key);  break;
        case 17: rc = __mac17(sync_key);  break;
        case 18: rc = __mac18(sync_key);  break;
        case 19: rc = __mac19(sync_key);  break;
        case 20: rc = __mac20(sync_key);  break;
        case 21: rc = __mac21(sync_key);  break;
        case 22: rc = __mac22(sync_key);  break;
        case 23: rc = __mac23(sync_key);  break;
        case 24: rc = __mac24(sync_key);  break;
        case 25: rc = __mac25(sync_key);  break;
        case 26: rc = __mac26(sync_key);  break;
        case 27: rc = __mac27(sync_key);  break;
        case 28: rc = __mac28(sync_key);  break;
        case 29: rc = __mac29(sync_key);  break;
        case 30: rc = __mac30(sync_key);  break;
        case 31: rc = __mac31(sync_key);  break;
        case 32: rc = __mac32(sync_key);  break;
        case 33: rc = __mac33(sync_key);  break;
        case 34: rc = __mac34(sync_key);  break;
        case 35: rc = __mac35(sync_key);  break;
        case 36: rc = __mac36(sync_key);  break;
        case 37: rc = __mac37(sync_key);  break;
        case 38: rc = __mac38(sync_key);  break;
        case 39: rc = __mac39(sync_key);  break;
        case 40: rc = __mac40(sync_key);  break;
        case 41: rc = __mac41(sync_key);  break;
        case 42: rc = __mac42(sync_key);  break;
        case 43: rc = __mac43(sync_key);  break;
        case 44: rc = __mac44(sync_key);  break;
        case 45: rc = __mac45(sync_key);  break;
        case 46: rc = __mac46(sync_key);  break;
        case 47: rc = __mac47(sync_key);  break;
        case 48: rc = __mac48(sync_key);  break;
        case 49: rc = __mac49(sync_key);  break;
        case 50: rc = __mac50(sync_key);  break;
        case 51: rc = __mac51(sync_key);  break;
        case 52: rc = __mac52(sync_key);  break;
        case 53: rc = __mac53(sync_key);  break;
        case 54: rc = __mac54(sync_key);  break;
        case 55: rc = __mac55(sync_key);  break;
        case 56: rc = __mac56(sync_key);  break;
        case 57: rc = __mac57(sync_key);  break;
        case 58: rc = __mac58(sync_key);  break;
        case 59: rc = __mac59(sync_key);  break;
        case 60: rc = __mac60(sync_key);  break;
        case 61: rc = __mac61(sync_key);  break;
        case 62: rc = __mac62(sync_key);  break;
        case 63: rc = __mac63(sync_key);  break;
        case 64: rc = __mac64(sync_key);  break;
        case 65: rc = __mac65(sync_key);  break;
        case 66: rc = __mac66(sync_key);  break;
        case 67: rc = __mac67(sync_key);  break;
        case 68: rc = __mac68(sync_key);  break;
        case 69: rc = __mac69(sync_key);  break;
        case 70: rc = __mac70(sync_key);  break;
        case 71: rc = __mac71(sync_key);  break;
        case 72: rc = __mac72(sync_key);  break;
        case 73: rc = __mac73(sync_key);  break;
        case 74: rc = __mac74(sync_key);  break;
        case 75: rc = __mac75(sync_key);  break;
        case 76: rc = __mac76(sync_key);  break;
        case 77: rc = __mac77(sync_key);  break;
        case 78: rc = __mac78(sync_key);  break;
        case 79: rc = __mac79(sync_key);  break;
        case 80: rc = __mac80(sync_key);  break;
        case 81: rc = __mac81(sync_key);  break;
        case 82: rc = __mac82(sync_key);  break;
        case 83: rc = __mac83(sync_key);  break;
        case 84: rc = __mac84(sync_key);  break;
        case 85: rc = __mac85(sync_key);  break;
        case 86: rc = __mac86(sync_key);  break;
        case 87: rc = __mac87(sync_key);  break;
        case 88: rc = __mac88(sync_key);  break;
        case 89: rc = __mac89(sync_key);  break;
        case 90: rc = __mac90(sync_key);  break;
        case 91: rc = __mac91(sync_key);  break;
        case 92: rc = __mac92(sync_key);  break;
        case 93: rc = __mac93(sync_key);  break;
        case 94: rc = __mac94(sync_key);  break;
        case 95: rc = __mac95(sync_key);  break;
        case 96: rc = __mac96(sync_key);  break;

      }
    }
    catch(Exception e) {ebus.exception(e);}

    return(rc);
  }

  /**
   * Sets every field of mask i listed in fstr, separated by ';', to "". Entries go through
   * Integer.decode, so "3;0x10;010" clears fields 3, 16 and 8. An entry that does not parse, or
   * whose __setValue throws, is skipped and the loop goes on.
   */
  public void __fclear(int i,String fstr)
  {
    int cnt = EbusStatic.__instcount(fstr,";");
    int n;

    for (n = 1;n <= cnt;n++)
    {
      try
      {
        __setValue(i,Integer.decode(EbusStatic.substr(fstr, ";", n)).intValue(), "");
      }
      catch(Exception e) {}
    }
  }

  private int __mac94(int sync_key) throws Exception
    {
    
    int blockable = 0;
    int fieldnr = 0;

    // The long from VAR47 is copied into a double for the comparisons below. Whole numbers convert
    // exactly, so the == tests are reliable.
    h_243 = ebusmain.__get_data(ebus.getString("VAR47"));
    h_130 = h_243;


    // Values 1..20 are passed through unchanged. 21, 22 and 23 map to 36, 37 and 38. Any other
    // value calls nothing. The other arguments are the same in every branch.
    if (h_130 == 1.0d)
    {
      ebusmain.__onfu(1, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 2.0d)
    {
      ebusmain.__onfu(2, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 3.0d)
    {
      ebusmain.__onfu(3, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 4.0d)
    {
      ebusmain.__onfu(4, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 5.0d)
    {
      ebusmain.__onfu(5, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 6.0d)
    {
      ebusmain.__onfu(6, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 7.0d)
    {
      ebusmain.__onfu(7, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 8.0d)
    {
      ebusmain.__onfu(8, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 9.0d)
    {
      ebusmain.__onfu(9, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 10.0d)
    {
      ebusmain.__onfu(10, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 11.0d)
    {
      ebusmain.__onfu(11, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 12.0d)
    {
      ebusmain.__onfu(12, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 13.0d)
    {
      ebusmain.__onfu(13, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 14.0d)
    {
      ebusmain.__onfu(14, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 15.0d)
    {
      ebusmain.__onfu(15, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 16.0d)
    {
      ebusmain.__onfu(16, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 17.0d)
    {
      ebusmain.__onfu(17, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 18.0d)
    {
      ebusmain.__onfu(18, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 19.0d)
    {
      ebusmain.__onfu(19, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 20.0d)
    {
      ebusmain.__onfu(20, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 21.0d)
    {
      ebusmain.__onfu(36, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 22.0d)
    {
      ebusmain.__onfu(37, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    else if (h_130 == 23.0d)
    {
      ebusmain.__onfu(38, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));
    }
    return(1);
  }

  private int __mac95(int sync_key) throws Exception
  {
    
    int blockable = 0;
    int fenr = 0;

    // Each of the three blocks maps a stored setting to a name and sends it as a client variable:
    // h_22 to eb_push_name (1), h_29 to eb_radio_name (3), h_23 to eb_check_name (2). "S" gives an
    // empty name.
    h_240 = h_22;

    if (ebusmain.__vgl(h_240,1,ebus.getString("S")))
    {
      ebusmain.eb_push_name = "";
      addClientVarStr(1, ebusmain.eb_push_name);
    }
    else if (ebusmain.__vgl(h_240,1,ebus.getString("A")))
    {
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_00");
      addClientVarStr(1, ebusmain.eb_push_name);
    }
    else if (ebusmain.__vgl(h_240,1,"1"))
    {
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_01");
      addClientVarStr(1, ebusmain.eb_push_name);
    }
    else if (ebusmain.__vgl(h_240,1,"2"))
    {
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_02");
      addClientVarStr(1, ebusmain.eb_push_name);
    }
    else if (ebusmain.__vgl(h_240,1,"3"))
    {
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_03");
      addClientVarStr(1, ebusmain.eb_push_name);
    }
    else if (ebusmain.__vgl(h_240,1,"4"))
    {
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_04");
      addClientVarStr(1, ebusmain.eb_push_name);
    }
    else if (ebusmain.__vgl(h_240,1,"5"))
    {
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_05");
      addClientVarStr(1, ebusmain.eb_push_name);
    }
    else
    {
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_00");
      addClientVarStr(1, ebusmain.eb_push_name);
      h_22 = ebus.getString("A");
    }
    h_240 = h_29;

    if (ebusmain.__vgl(h_240,1,ebus.getString("S")))
    {
      ebusmain.eb_radio_name = "";
      addClientVarStr(3, ebusmain.eb_radio_name);
    }
    else if (ebusmain.__vgl(h_240,1,ebus.getString("A")))
    {
      ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_00");
      addClientVarStr(3, ebusmain.eb_radio_name);
    }
    else if (ebusmain.__vgl(h_240,1,"1"))
    {
      ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_01");
      addClientVarStr(3, ebusmain.eb_radio_name);
    }
    else if (ebusmain.__vgl(h_240,1,"2"))
    {
      ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_02");
      addClientVarStr(3, ebusmain.eb_radio_name);
    }
    else if (ebusmain.__vgl(h_240,1,"3"))
    {
      ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_03");
      addClientVarStr(3, ebusmain.eb_radio_name);
    }
    else
    {
      ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_00");
      addClientVarStr(3, ebusmain.eb_radio_name);
      h_29 = ebus.getString("A");
    }
    h_240 = h_23;

    if (ebusmain.__vgl(h_240,1,ebus.getString("S")))
    {
      ebusmain.eb_check_name = "";
      addClientVarStr(2, ebusmain.eb_check_name);
    }
    else if (ebusmain.__vgl(h_240,1,ebus.getString("A")))
    {
      ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_00");
      addClientVarStr(2, ebusmain.eb_check_name);
    }
    else if (ebusmain.__vgl(h_240,1,"1"))
    {
      ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_01");
      addClientVarStr(2, ebusmain.eb_check_name);
    }
    else if (ebusmain.__vgl(h_240,1,"2"))
    {
      ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_02");
      addClientVarStr(2, ebusmain.eb_check_name);
    }
    else if (ebusmain.__vgl(h_240,1,"3"))
    {
      ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_03");
      addClientVarStr(2, ebusmain.eb_check_name);
    }
    else
    {
      ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_00");
      addClientVarStr(2, ebusmain.eb_check_name);
      h_23 = ebus.getString("A");
    }
    return(1);
  }

  /**
   * Does nothing and always returns 1.
   */
  private int __mac96(int sync_key) throws Exception
    {
    
    int blockable = 0;
    int fieldnr = 0;

    return(1);
  }

  /**
  *  Initialisiert alle Masken-Vars
  */
  private void __maskVarInit()
  {
    m001_001 = ebus.getString("S&peichern");
    m001_002 = ebus.getString("&Abbrechen");
    m010_002 = ebus.getString("Standard-Button");
    m010_004 = ebus.getString("");
    m010_008 = ebus.getString("");
    m010_010 = ebus.getString("");
    m010_012 = ebus.getString("");
    m010_014 = ebus.getString("");
    m010_016 = ebus.getString("");
    m010_102 = ebus.getString("Aktuelles Maskenfeld hervorheben");
    m011_009 = ebus.getString("&OK");
    m015_016 = ebus.getString("Farbe &Maskenfelder");
    m015_201 = ebus.getString("Farb-Dialog");
    m015_202 = ebus.getString("Farb-Dialog");
    m015_203 = ebus.getString("Farb-Dialog");
    m015_204 = ebus.getString("Farb-Dialog");
    m015_205 = ebus.getString("Farb-Dialog");
    m015_206 = ebus.getString("Farb-Dialog");
    m015_207 = ebus.getString("Farb-Dialog");
    m015_208 = ebus.getString("Farb-Dialog");
    m015_209 = ebus.getString("Farb-Dialog");
    m016_201 = ebus.getString("Farb-Dialog");
    m016_202 = ebus.getString("Farb-Dialog");
    m016_203 = ebus.getString("Farb-Dialog");
    m016_204 = ebus.getString("Farb-Dialog");
    m016_205 = ebus.getString("Farb-Dialog");
    m016_206 = ebus.getString("Farb-Dialog");
    m016_207 = ebus.getString("Farb-Dialog");
    m016_208 = ebus.getString("Farb-Dialog");
    m016_209 = ebus.getString("Farb-Dialog");
    m016_210 = ebus.getString("Farb-Dialog");
    m016_999 = ebus.getString("&OK");
    m025_002 = ebus.getString("Log-Datei &löschen");
    m030_005 = ebus.getString("gespeicherte Auswahleinstellungen (Select) zurücksetzen");
  }
  
  private void __gdinit()
  {
  }

  public String getOnKeyMacros() {return(ebusmain.__getmacros(onKey,0));}

  public void setOnKeyMacros(String s) {ebusmain.__putmacros(0,this,onKey,ebusSubProg.id,s,0);}

  /**
   * i must be a valid index into onKey, or an array exception is thrown.
   */
  public String getOnKeyHelptext(int i) {return(onKey[i].helptext);}

  public EbusOnEventData getOnEventMacro(int onEventID)
  {
    // An unset event slot returns null. onEventID must be within the onEvent array.
    if (ebusmain.onEvent[onEventID] == null) return(null);
    // Returns a new object holding the current macro number and sub program id, not the slot
    // itself.
    return(new EbusOnEventData(ebusmain.onEvent[onEventID].macroNummer,ebusmain.onEvent[onEventID].subProgID));
  }

  public void setOnEventMacro(int onEventID,int macroNummer)
  {
    // An unset event slot is silently left alone. Only the macro number changes; the slot keeps
    // its sub program id.
    if (ebusmain.onEvent[onEventID] != null) ebusmain.onEvent[onEventID].macroNummer = macroNummer;
  }

}
