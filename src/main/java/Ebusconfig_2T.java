/*
 * Runs a settings dialog of nine masks, covering fonts, control styles, highlighting, colours,
 * look and feel, a log file and language, as a subprogram of EbusMain. subbegin runs init macro
 * 57, which loads the current settings into the h_ fields, opens mask 1 through callMaske and,
 * after a save, writes them back with macro 90. Each __maskeN registers an EbusMaskSync in
 * mask_sync, may run a before-macro, asks the client for a handle and sends the field list.
 * __setValueN takes field values from the client and __displayN sends them back out. Macros pass
 * control through the shared flags gotoMaske, masknr, fieldnr and endprog and through the v2
 * queue, and starteMacro packs all of these into the reply.
 */
import java.util.Vector;
import java.util.Locale;

public class Ebusconfig_2T extends EbusProg {

   /**
    * String values of mask 5. h_1, h_4 and h_8 hold font names passed through __dalpha with the
    * field length 18, and h_2, h_5 and h_9 are the captions of the three font buttons, which
    * __mac57 sets.
    */
   private String h_1="";
   private String h_2="";
   private String h_4="";
   private String h_5="";
   private String h_8="";
   private String h_9="";
   /**
    * Mask that a macro asks to jump to, together with gotoMaske = 1. It holds a running index from
    * 1 to 9, or -1 after a cancelled message box. subbegin sets it to -99 and starteMacro sets it
    * to 0 before each macro and passes it to the client in EbusMacroRetcode.
    */
   private int masknr=0;
   /**
    * Field number handed to the client in each EbusMaskAdd and EbusMacroRetcode. callMaske resets
    * it to 0, the colour checks set it to -999 when they reject a value, and __mac51 sets it to 3
    * before jumping to the log mask.
    */
   private int fieldnr=0;
   /**
    * Flags that macros set to steer the dialog. After its before-macro, a __maskeN stops building
    * when gotoMaske is 1 and masknr names another mask. starteMacro clears both flags before and
    * after each macro, so a request lasts for one macro run only.
    */
   private int gotoMaske=0,nextfield=0;
   /**
    * Copy of gotoMaske taken when __masken starts. subbegin runs the init macro and opens the
    * first mask only while this is 0, which means no jump was pending when a mask was last built.
    */
   private int initgoto=0;

   /**
    * Absolute field number reported in EbusMacroRetcode. callMaske resets it to -1 before each
    * mask.
    */
   private int absolute_fieldnr=-1;
   /**
    * Set by a macro to end the subprogram. Each __maskeN with a before-macro checks it and skips
    * building. starteMacro reports it, wakes subbegin when no mask is open, and then clears it.
    */
   private boolean endprog=false;
   /**
    * Passed to the client in EbusMacroRetcode. subbegin resets it to false.
    */
   private boolean endmenue=false;
   /**
    * Running index from 1 to 9 of the mask now being built or shown. __displayAll,
    * __display_changed and __dform pick the mask from aktuelleMaske, and callMaske saves both
    * values and puts them back after the called mask closes.
    */
   private int aktuelleMaske=0;
   private int aktuelleEbusMask=0;
   private String pnull="";
   /**
    * starteMacro clears this before each macro and calls __showOnKeyIcons afterwards when it is
    * true.
    */
   private boolean showIcons=false;
   /**
    * ebusSubProg is created in the constructor. Its id tags every mask, key and event call, so the
    * client can route replies to this dialog.
    */
   public EbusSubProg esp=null;
   public EbusSubProg ebusSubProg=null;
   /**
    * Value that subbegin returns. It starts at 1 each time subbegin runs and setExitCode can
    * change it.
    */
   public int exitcode=1;
   /**
    * Program name sent with every client.maske, __window_cl and __append_text call. It is fixed to
    * "ebusconfig" in the constructor.
    */
   private String e_progname="";
   /**
    * Key table with ebusmain.onKeySize entries. __onfu binds or clears single entries, and
    * __getmacros and __putmacros read or load it as one string.
    */
   public EbusOnKey[] onKey;
   /**
    * Monitor for subbegin's final wait. starteMacro calls notifyAll on it when a macro ends the
    * program while mask_sync is empty.
    */
   private Object upro_sync=new Object();
   public EbusIClient client;
   public Object mainprog;
   /**
    * One EbusMaskSync per opened mask, holding the mask number, the caller's EbusSyncObject and a
    * sync_counter id. It is changed only inside synchronized (mask_sync), and __notify and
    * __notifyAll wake the waiting callers and remove their entries.
    */
   private Vector mask_sync=new Vector(10,10);
   /**
    * Raised before each mask registration, so every EbusMaskSync gets a new id. The same value
    * goes to client.maske, which lets __notify match the client's reply to one registration.
    */
   private int sync_counter=0;

   /**
    * Handles returned by client.maske for masks 1 to 30. While a handle is -1, the matching
    * __displayN returns null at once and sends nothing.
    */
   private int maske1=-1;
   private int maske5=-1;
   private int maske10=-1;
   private int maske11=-1;
   private int maske15=-1;
   private int maske16=-1;
   private int maske20=-1;
   private int maske25=-1;
   private int maske30=-1;

   // Felder fuer Maske ebusconfig_2T
   private Object[] old_value1 = new Object[3];
   /**
    * Each old_valueN has one slot per field of mask N plus slot 0, which stays empty. Mask 5, for
    * example, has fields 1 to 24 and so 25 slots. Mode 2 of __displayN casts a slot before
    * comparing, so a full display or a __setValueN call must have filled that slot first.
    */
   private Object[] old_value5 = new Object[25];
   private Object[] old_value10 = new Object[41];
   private Object[] old_value11 = new Object[10];
   private Object[] old_value15 = new Object[49];
   private Object[] old_value16 = new Object[45];
   private Object[] old_value20 = new Object[6];
   private Object[] old_value25 = new Object[4];
   private Object[] old_value30 = new Object[6];

   /**
    * Wires the dialog to the running Ebus instance and registers its subprogram. The captions must
    * exist before any mask is built, so __maskVarInit runs here in the constructor.
    */
   public Ebusconfig_2T(Ebus ebus, EbusIClient client, Object mainprog) throws Exception {
      this.ebus=ebus;
      // ebus must really be an EbusMain, otherwise this cast throws ClassCastException before
      // anything is registered.
      this.ebusmain=(EbusMain)ebus;
      this.mainprog=mainprog;
      this.client=client;
      // Each slot gets its own EbusOnKey built with its key index, so __onfu can later change
      // entries one by one.
      onKey=new EbusOnKey[this.ebusmain.onKeySize];
      for (int i=0;i < this.ebusmain.onKeySize;i++) onKey[i]=new EbusOnKey(i,0,"");
      e_progname="ebusconfig";
      // The subprogram is created with this object as owner and added to ebusmain's list. subbegin
      // also adds it to ebusmain.unterprogramme on every run.
      ebusSubProg=new EbusSubProg(this.ebus,e_progname,this);
      ebusmain.addSubProg(ebusSubProg);
      __gdinit();
      // Fills the m... caption fields from ebus.getString. The __maskeN and __displayN methods
      // read these fields, so they must not be null when a mask is built.
      __maskVarInit();
      __gdinit();
   }

   /**
    * v holds the field and text entries of the mask being built and is replaced on every build. v2
    * queues client-side changes, namely EbusClientVar, EbusEnableField and EbusDisplayField. It is
    * handed over with the next client.maske call or returned by starteMacro.
    */
   private Vector v=new Vector(10,10);
   private Vector v2=new Vector(10,10);
   /**
    * Queues a client variable change in v2 and returns kz unchanged. A call such as eb_icon_type =
    * addClientVar(7, 1) can therefore set the local value and queue it in one step.
    */
   private int addClientVar(int masknr, int kz) throws java.lang.Exception {
      v2.add(new EbusClientVar(masknr,kz));
      return kz;
   }
   /**
    * String form of addClientVar. It queues the value in v2 and returns it unchanged.
    */
   private String addClientVarStr(int masknr, String kz) throws java.lang.Exception {
      v2.add(new EbusClientVar(masknr,kz));
      return kz;
   }
   /**
    * Locks or unlocks field feldnr of mask masknr with the value kz. In display mode 0 it avoids
    * queuing a call that repeats the last one still waiting in v2.
    */
   private void p_enableField(int masknr, int kz, int feldnr) throws java.lang.Exception {
      // Im Displaymodus 0 werden die Aufrufe gesammelt
      // und dann als eins bei __display uebertragen (also
      // auf den Client), sonst direkt an den Client geschickt.
      if(ebus.eb_displaymode == 0) {
         // es wird nur enableField ausgefuehrt, wenn sich die Aufrufe
         // vom letzten __display unterscheiden
         for (int i=v2.size()-1; i>= 0; --i)
            if (v2.elementAt(i) instanceof EbusEnableField) {
               // Walking v2 from the newest entry back, the first EbusEnableField for the same
               // subprogram, mask and field decides. If its kz is the same, nothing is added; if
               // not, the loop stops and a new entry follows. For example, (5,0,6) twice queues
               // one entry, and a later (5,1,6) queues a second.
               EbusEnableField g=(EbusEnableField)v2.elementAt(i);
               if (g.subProgID == this.ebusSubProg.id &&
                   g.masknr == masknr &&
                   g.feldnr == feldnr)
               {
                  if (g.kz == kz) return;
                  else break;
               }
            }
         // No matching entry was found, or the last one had a different kz, so the new state is
         // queued for the next client.maske call or macro reply.
         v2.add(new EbusEnableField(ebusSubProg.id,masknr,kz,feldnr));
      } else {
         // Outside display mode 0 the change goes to the client at once, and v2 is not touched.
         client.enableField(masknr,kz,feldnr);
      }
   }
   /**
    * Index 0 is sent or queued only in display mode 0. In any other mode it goes into v3, just
    * like a negative index. This is why __displayAll(0) in a non-zero mode ends with
    * client.maskeSendText, which sends v3.
    */
   private void maske_vText(int index, int masknr, int feldnr, Object value) throws java.lang.Exception {
      // Im Displaymodus 0 werden die Aufrufe gesammelt
      // und dann als eins bei __display uebertragen (also
      // auf den Client), sonst direkt an den Client geschickt.
      // Bei negativem Index werden die Texte in v3 gesammelt.
      if(index >= 0 && (index != 0 || ebus.eb_displaymode == 0)) {
         if(ebus.eb_displaymode == 0)
            v2.add(new EbusDisplayField(ebusSubProg.id,masknr,feldnr,value));
         else
            client.maskeSetText(masknr,feldnr,value);
      } else {
         // Field 1 starts a new v3 with room for 30 entries, so each full pass (from field 1 up)
         // rebuilds the list rather than appending to texts left from an earlier pass.
         if(feldnr == 1) v3=new Vector(30,10);
         v3.add(value);
      }
   }

   /**
    * Entry point of the subprogram. It resets the flags, runs init macro 57 through starteMacro
    * and passes its result bytes to the client. It opens the mask named by masknr only when no
    * jump or end was requested, then blocks until the open masks are done, and returns exitcode.
    */
   @Override
   public int subbegin() throws Exception {
      int status=1;
      exitcode=1;
      Object result=null;
      endprog=false;
      endmenue=false;
      gotoMaske=0;
      // The subprogram is added to ebusmain.unterprogramme on each run, and __onfu with -99 is
      // called for its key table before the macro starts.
      ebusmain.unterprogramme.add(ebusSubProg);
      ebusmain.__onfu(-99,ebusSubProg.id,onKey,0,"");
      aktuelleMaske=0;
      aktuelleEbusMask=0;
      masknr=-99;
      fieldnr=1;
      if (status == -1) return exitcode;
      if (!endprog && gotoMaske == 0 && initgoto == 0) {
         nextfield=0;
         endprog=false;
         // Running the init macro through starteMacro rather than __macros gives it a fresh v2 and
         // puts the shared e_fenr and key state back afterwards. Whatever the macro queued comes
         // back inside retcode.
         EbusMacroRetcode retcode=starteMacro(57,new EbusMacroData(ebus,64,-1,true));
         int rc=retcode.retcode;
         // The client gets the serialized EbusMacroRetcode of the init macro, including any
         // displays, key tables and events it queued.
         client.verarbeite_macroretcode_cl(retcode.getBytes(ebus));
         if (retcode.endprog) return exitcode;
         if (rc == -1) return exitcode;
         // starteMacro sets masknr to 0 before the macro, so unless the macro chose a mask, mask 1
         // (running index 1) is the default.
         if (masknr <= 0) masknr=1;
      }
      // callMaske waits, so subbegin continues only after that mask has been released by __notify
      // or __notifyAll.
      if (!endprog && gotoMaske == 0 && initgoto == 0 && masknr != 0)
         callMaske(true,masknr,0,-1);
      // auf das Ende der offenen Masken warten
      if (mask_sync.size() > 0) {
         try {
            synchronized (upro_sync) {
               upro_sync.wait();
            }
         } catch (Exception e) {
            ebus.exception(e);
         }
      }
      // Falls through to here after the wait, or straight away when no mask was registered.
      return exitcode;
   }

   /**
    * Builds mask 1, the outer frame with two buttons. Unlike most masks it runs no before-macro,
    * so every call builds it. The registration, key table, event list and queued v2 go to the
    * client together with the handle request, then the fields and texts follow zipped in one
    * EbusMaskAdd.
    */
   private void __maske1(EbusSyncObject syncObject, int callMode, int accessMode, int fieldParam) throws Exception {
      int exitmacro=0;
      boolean wait=true;
      // Without a sync object exitmacro stays 0 and wait stays true, which is the case for
      // __masken calls made with null.
      if (syncObject != null) exitmacro=syncObject.exitmacro;
      if (syncObject != null) wait=syncObject.wait;
      int maskLevel=1;
      synchronized (mask_sync) {
         // The counter is raised inside the lock, and the same value is passed to client.maske
         // below, so the client's later reply can be matched by __notify(1, id, ...).
         mask_sync.add(new EbusMaskSync(1,syncObject,++sync_counter,accessMode));
      }
      // Running index 1 belongs to mask 1. __display_changed and __dform use this index to redraw
      // the right mask.
      aktuelleEbusMask=1;
      aktuelleMaske=1;
      // Access mode 0 opens mask access on ebusmain before the client call. Other access modes
      // leave it as it is.
      if (accessMode == 0) ebusmain.startMaskenZugriff();
      EbusOnKey[] keys=null;
      // The key table goes out only once after a change: the flag is cleared here, so the next
      // mask sends null unless keys change again.
      if (ebusmain.onKey_changed) {
         ebusmain.onKey_changed=false;
         keys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
      }
      // Swapping v2 here hands everything queued so far to the client with this mask and starts an
      // empty queue for the calls that follow.
      Vector oldVars=this.v2;
      this.v2=new Vector(10,10);
      // Event changes are handed over with this mask and cleared, so each change reaches the
      // client only once.
      Vector onEvent_changed=ebusmain.onEvent_changed;
      ebusmain.onEvent_changed=null;
      // The returned handle is stored in maske1. __display1 sends nothing until it is set.
      maske1=client.maske(e_progname,1,1,ebusSubProg.id,maskLevel,22,80,ebus.wy,ebus.wx,
            ebus.getString("Programm-Konfiguration"),callMode,sync_counter,accessMode,ebus.eb_box_font,ebus.eb_box_style,exitmacro,
            wait,0,0,0,0,null,fieldParam,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,
            ebusmain.eb_num_field_mode,keys,onEvent_changed,oldVars);
      // Mask 1 has no boxes, so v4 stays empty. A new v replaces any list left from the previous
      // build.
      v4=new Vector(1,1);
      v=new Vector(30,10);
      // The two buttons take their captions from m001_001 and m001_002. __display1 refers to them
      // as fields 1 and 2.
      v.add(new EbusMaskAddField('B',21.0,21.0,0.0,17.0,0,"JAJNN",m001_001,"m001_001","&&&&&&&&&&&&&&&&&",
            "","EBUS_TYPE_01;;;;J;J;L;A;;","",1,2,0,0,0,-1,-1));
      v.add(new EbusMaskAddField('B',21.0,42.0,0.0,17.0,0,"JAJNN",m001_002,"m001_002","&&&&&&&&&&&&&&&&&",
            "","EBUS_TYPE_02;;;;J;J;L;A;;","",0,3,0,0,0,-1,-1));
      // A negative index makes __display1 collect both captions into v3 instead of queuing them,
      // so they travel inside the EbusMaskAdd below.
      __display1(-1,0);
      // Sends fields, texts, boxes and any pending ebusmain.v5 entries zipped in one call.
      client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske1,v,v3,v4,ebusmain.v5,maskLevel,fieldnr)));
      // v5 is replaced after it has been sent, so its entries are not sent a second time with the
      // next mask.
      ebusmain.v5=new Vector(10,10);
   }

   /**
    * Mask 1 holds only buttons, so no field value comes back from the client. Every index falls
    * through to the default and nothing is stored.
    */
   private void __setValue1(int index, String value) {
      switch (index) {
         default:
            return;
      }
   }

   /**
    * Shows or returns field values of mask 1 with the same scheme as every __displayN. An index of
    * 0 or less covers all fields and clears displayAll, a positive index covers one field. Mode 1
    * returns the value, mode 2 skips unchanged values, and any other mode sends each value through
    * maske_vText. For example, __display1(2,1) returns m001_002 and sends nothing.
    */
   private Object __display1(int index, int mode) throws Exception {
      if (maske1 == -1) return null;
      int from;
      int to;
      // Index <= 0: alle Felder anzeigen
      if (index <= 0) {
         // Fields 1 to 2 are the whole mask. Clearing displayAll tells starteMacro that a full
         // redisplay has just happened.
         from=1;
         to=2;
         ebusmain.displayAll=0;
      } else {
         to=index;
         from=index;
      }
      // mode 1: Wert zurueckgeben, mode 2: nur geaenderte Werte anzeigen
      for (int nr=from; nr <= to; nr++) {
         // Each case first compares with the last value sent (mode 2 only), then records the new
         // one, so later mode 2 calls see it as already sent.
         switch (nr) {
            case 1:
               // continue skips both the record and the send, so an unchanged caption costs no
               // client traffic.
               if (mode == 2 && ((String)old_value1[nr]).equals(m001_001)) continue;
               old_value1[nr]=m001_001;
               break;
            case 2:
               if (mode == 2 && ((String)old_value1[nr]).equals(m001_002)) continue;
               old_value1[nr]=m001_002;
               break;
            // A field number outside 1 to 2 sends an empty text for that number and ends the pass.
            default:
               maske_vText(index,1,nr,"");
               return null;
         }
         if (nr > 0 && nr < 3) {
            // Mode 1 returns after the first field of the range, so with index 0 or less it yields
            // field 1's value only.
            if (mode == 1) return old_value1[nr];
            maske_vText(index,1,nr,old_value1[nr]);
         }
      }
      // Index -1, used while building, leaves v3 for maskeAdd. Index -2 forces the send, and index
      // 0 sends only when display mode is non-zero, because in mode 0 the texts were queued in v2.
      if (index == -2 || index == 0 && ebus.eb_displaymode != 0)
         client.maskeSendText(maske1,v3);
      return null;
   }

   /**
    * Builds mask 5, the font settings. Unlike mask 1 it runs before-macro 58 first. If that macro
    * ends the program, the registration is released at once and nothing is built. If it requests a
    * jump elsewhere, the method returns and leaves its mask_sync entry for __notifyAll, which
    * __masken runs when a jump is pending.
    */
   private void __maske5(EbusSyncObject syncObject, int callMode, int accessMode, int fieldParam) throws Exception {
      int exitmacro=0;
      boolean wait=true;
      if (syncObject != null) exitmacro=syncObject.exitmacro;
      if (syncObject != null) wait=syncObject.wait;
      int maskLevel=1;
      synchronized (mask_sync) {
         mask_sync.add(new EbusMaskSync(5,syncObject,++sync_counter,accessMode));
      }
      aktuelleEbusMask=2;
      aktuelleMaske=2;
      // The flags are cleared before the before-macro so that a request left by an earlier macro
      // cannot stop this mask.
      gotoMaske=0;
      nextfield=0;
      endprog=false;
      // Macro 58 puts back the three saved control type names and locks the tabs that the
      // permission values forbid.
      __macros(58,0);
      // The just-added registration is released with return code 1, waking a caller waiting in
      // callMaske.
      if (endprog) __notify(5,sync_counter,1,accessMode);
      if (endprog && callMode == 1) return;
      if (endprog) return;
      // 2 is the running index of mask 5, so a jump to mask 5 itself still builds it.
      if (gotoMaske == 1 && masknr != 2) return;
      // Mask access starts only after the checks, so a mask that is not built does not open
      // access.
      if (accessMode == 0) ebusmain.startMaskenZugriff();
      EbusOnKey[] keys=null;
      if (ebusmain.onKey_changed) {
         ebusmain.onKey_changed=false;
         keys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
      }
      Vector oldVars=this.v2;
      this.v2=new Vector(10,10);
      Vector onEvent_changed=ebusmain.onEvent_changed;
      ebusmain.onEvent_changed=null;
      // The handle for mask 5 is stored in maske5, with geometry 17 by 77.
      maske5=client.maske(e_progname,5,2,ebusSubProg.id,maskLevel,17,77,ebus.wy,ebus.wx,
            ebus.getString("@ebusfont.gif,Schrift/Style"),callMode,sync_counter,accessMode,ebus.eb_box_font,ebus.eb_box_style,
            exitmacro,wait,0,0,59,0,null,fieldParam,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,
            ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,keys,onEvent_changed,oldVars);
      v4=new Vector(1,1);
      // Two box frames go with this mask in v4.
      v4.add(new EbusBoxData("0200309075S20NN1N0100L-01-01-01",ebus.getString("Schriften"),0));
      v4.add(new EbusBoxData("1200316075S20NN1N0100L-01-01-01",ebus.getString("Schriftarten"),0));
      v=new Vector(30,10);
      // Entry fields pass their current value or an empty string, and __display5(-1,0) below
      // supplies the values shown. Field numbers in __setValue5 and __display5 follow the order in
      // which entries are added to v, so FIXED_FONT$ is field 1 and KURSIV_MENUE$ is field 24.
      v.add(new EbusMaskAddField('A',3.0,35.0,1.0,18.0,18,"JAJNN",h_1,"FIXED_FONT$","&&&&&&&&&&&&&&&&&&","",
            "018","",0,0,0,0,1,-1,-1));
      v.add(new EbusMaskAddField('B',3.0,58.0,1.0,14.0,0,"JAJNN",h_2,"BUTTON_FIXED_FONT$","&&&&&&&&&&&&&&",
            "","ebusfont.gif;1;;;J;J;L;A;;","",0,4,0,0,2,-1,-1));
      // Numeric fields such as FIXED_FONT_BREITE are added with an empty value; the double in h_3
      // reaches the client through __display5.
      v.add(new EbusMaskAddField('N',4.0,35.0,1.0,5.0,5,"J  NN","","FIXED_FONT_BREITE","$#.##","","N","",
            0,0,0,0,3,-1,-1));
      v.add(new EbusMaskAddField('A',5.0,35.0,1.0,18.0,18,"JAJNN",h_4,"PROP_FONT$","&&&&&&&&&&&&&&&&&&","",
            "018","",0,0,0,0,4,-1,-1));
      v.add(new EbusMaskAddField('B',5.0,58.0,1.0,14.0,0,"JAJNN",h_5,"BUTTON_PROP_FONT$","&&&&&&&&&&&&&&",
            "","ebusfont.gif;1;;;J;J;L;A;;","",0,5,0,0,5,-1,-1));
      v.add(new EbusMaskAddField('N',6.0,35.0,1.0,2.0,2,"J  NN","","SCHRIFT_HOEHE","$#","","N","",0,0,
            0,0,6,-1,-1));
      v.add(new EbusMaskAddField('N',7.0,35.0,1.0,5.0,5,"J  NN","","SCHRIFT_BREITE","$#.##","","N","",0,
            0,0,0,7,-1,-1));
      v.add(new EbusMaskAddField('A',8.0,35.0,1.0,18.0,18,"JAJNN",h_8,"MENUE_FONT$","&&&&&&&&&&&&&&&&&&","",
            "","",0,0,0,0,8,-1,-1));
      v.add(new EbusMaskAddField('B',8.0,58.0,1.0,14.0,0,"JAJNN",h_9,"BUTTON_MENUE_FONT$","&&&&&&&&&&&&&&",
            "","ebusfont.gif;1;;;J;J;L;A;","",0,6,0,0,9,-1,-1));
      v.add(new EbusMaskAddField('N',9.0,35.0,1.0,2.0,2,"J  NN","","MENUE_FONTHOEHE","$#","","N","",0,0,
            0,0,10,-1,-1));
      // The two radio buttons of each row share one name and carry the values F and P. __setValue5
      // and __display5 map both of their field numbers to one variable, for example fields 11 and
      // 12 to h_11.
      v.add(new EbusMaskAddField('R',13.0,20.0,0.0,1.0,1,"JAJNN",ebus.getString("Fixed Font"),
            "SCHRIFTART_FELDER$","&","F","","",0,0,0,0,11,-1,-1));
      v.add(new EbusMaskAddField('R',13.0,33.0,0.0,1.0,1,"JAJNN",ebus.getString("Proportionalschrift"),
            "SCHRIFTART_FELDER$","&","P","","",0,0,0,0,11,-1,-1));
      v.add(new EbusMaskAddField('C',13.0,54.0,0.0,1.0,1,"JAJNN",ebus.getString("Fett"),"FETT_FELDER$","&",
            "","","",0,0,0,0,12,-1,-1));
      v.add(new EbusMaskAddField('C',13.0,64.0,0.0,1.0,1,"JAJNN",ebus.getString("Kursiv"),"KURSIV_FELDER$",
            "&","","","",0,0,0,0,13,-1,-1));
      v.add(new EbusMaskAddField('R',14.0,20.0,0.0,1.0,1,"JAJNN",ebus.getString("Fixed Font"),
            "SCHRIFTART_TEXTE$","&","F","","",0,0,0,0,14,-1,-1));
      v.add(new EbusMaskAddField('R',14.0,33.0,0.0,1.0,1,"JAJNN",ebus.getString("Proportionalschrift"),
            "SCHRIFTART_TEXTE$","&","P","","",0,0,0,0,14,-1,-1));
      v.add(new EbusMaskAddField('C',14.0,54.0,0.0,1.0,1,"JAJNN",ebus.getString("Fett"),"FETT_TEXTE$","&",
            "","","",0,0,0,0,15,-1,-1));
      v.add(new EbusMaskAddField('C',14.0,64.0,0.0,1.0,1,"JAJNN",ebus.getString("Kursiv"),"KURSIV_TEXTE$",
            "&","","","",0,0,0,0,16,-1,-1));
      v.add(new EbusMaskAddField('R',15.0,20.0,0.0,1.0,1,"JAJNN",ebus.getString("Fixed Font"),
            "SCHRIFTART_SELECT$","&","F","","",0,0,0,0,17,-1,-1));
      v.add(new EbusMaskAddField('R',15.0,33.0,0.0,1.0,1,"JAJNN",ebus.getString("Proportionalschrift"),
            "SCHRIFTART_SELECT$","&","P","","",0,0,0,0,17,-1,-1));
      v.add(new EbusMaskAddField('C',15.0,54.0,0.0,1.0,1,"JAJNN",ebus.getString("Fett"),"FETT_SELECT$","&",
            "","","",0,0,0,0,18,-1,-1));
      v.add(new EbusMaskAddField('C',15.0,64.0,0.0,1.0,1,"JAJNN",ebus.getString("Kursiv"),"KURSIV_SELECT$",
            "&","","","",0,0,0,0,19,-1,-1));
      v.add(new EbusMaskAddField('C',16.0,54.0,0.0,1.0,1,"JAJNN",ebus.getString("Fett"),"FETT_MENUE$","&",
            "","","",0,0,0,0,20,-1,-1));
      v.add(new EbusMaskAddField('C',16.0,64.0,0.0,1.0,1,"JAJNN",ebus.getString("Kursiv"),"KURSIV_MENUE$",
            "&","","","",0,0,0,0,21,-1,-1));
      // Static labels are added to v after the fields. They are not numbered, so __display5 never
      // addresses them.
      v.add(new EbusMaskAddText(3.0,4.0,30.0,ebus.getString("Fixed Font")));
      v.add(new EbusMaskAddText(4.0,4.0,30.0,ebus.getString("Breite des Fixed Font")));
      v.add(new EbusMaskAddText(4.0,41.0,0.0,ebus.getString("(1,00 = Standard)")));
      v.add(new EbusMaskAddText(5.0,4.0,30.0,ebus.getString("Proportionalschrift")));
      v.add(new EbusMaskAddText(6.0,4.0,30.0,ebus.getString("H\u00f6he der Proportionalschrift")));
      v.add(new EbusMaskAddText(6.0,38.0,0.0,ebus.getString("Punkt")));
      v.add(new EbusMaskAddText(7.0,4.0,30.0,ebus.getString("Breite der Proportionalschrift")));
      v.add(new EbusMaskAddText(7.0,41.0,0.0,ebus.getString("(1,00 = Standard)")));
      v.add(new EbusMaskAddText(8.0,4.0,30.0,ebus.getString("Menueschrift")));
      v.add(new EbusMaskAddText(9.0,4.0,30.0,ebus.getString("H\u00f6he der Menueschrift")));
      v.add(new EbusMaskAddText(9.0,38.0,0.0,ebus.getString("Punkt")));
      v.add(new EbusMaskAddText(13.0,4.0,15.0,ebus.getString("Maskenfelder")));
      v.add(new EbusMaskAddText(14.0,4.0,15.0,ebus.getString("Maskentexte")));
      v.add(new EbusMaskAddText(15.0,4.0,15.0,ebus.getString("Auswahl (Select)")));
      v.add(new EbusMaskAddText(16.0,4.0,49.0,ebus.getString("Menue")));
      // Collects all 24 values into v3 for the EbusMaskAdd below.
      __display5(-1,0);
      client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske5,v,v3,v4,ebusmain.v5,maskLevel,fieldnr)));
      ebusmain.v5=new Vector(10,10);
   }

   /**
    * Button captions, filled once by __maskVarInit and read by the __maskeN and __displayN
    * methods. Most are only read after that, so a mode 2 display sends them once.
    */
   private String m001_001;
   private String m001_002;
   private String m010_002;
   private String m010_004;
   private String m010_008;
   private String m010_010;
   private String m010_012;
   private String m010_014;
   private String m010_016;
   private String m010_102;
   private String m011_009;
   private String m015_016;
   private String m015_201;
   private String m015_202;
   private String m015_203;
   private String m015_204;
   private String m015_205;
   private String m015_206;
   private String m015_207;
   private String m015_208;
   private String m015_209;
   private String m016_201;
   private String m016_202;
   private String m016_203;
   private String m016_204;
   private String m016_205;
   private String m016_206;
   private String m016_207;
   private String m016_208;
   private String m016_209;
   private String m016_210;
   private String m016_999;
   private String m025_002;
   private String m030_005;

   /**
    * v3 collects mask texts between field 1 and the send (see maske_vText). v4 holds the box
    * frames of the mask being built.
    */
   private Vector v3=new Vector(10,10);
   private Vector v4=new Vector(10,10);




    /**
     * Numeric fields of mask 5, held as doubles. varNames pairs them with FIXED_FONT_BREITE,
     * SCHRIFT_HOEHE, SCHRIFT_BREITE and MENUE_FONTHOEHE; h_11 to h_21 are the radio and check
     * values.
     */
    private double h_3=0;
    private double h_6=0;
    private double h_7=0;
    private double h_10=0;
    private String h_11="";
    private String h_12="";
    private String h_13="";
    private String h_14="";
    private String h_15="";
    private String h_16="";
    private String h_17="";
    private String h_18="";
    private String h_19="";
    private String h_20="";
    private String h_21="";
    /**
     * Stores a value the client sent for field id of mask 5 and records it in old_value5, so the
     * next mode 2 display does not send it back. Font names go through __dalpha with length 18 and
     * numbers through __atodVal. Ids 2, 5 and 9 are buttons and are ignored, as is any unknown id.
     */
    private void __setValue5(int id,String input)
     {
      switch(id)
       {
        // The length 18 matches the width of the FIXED_FONT$ field built in __maske5.
        case 1: h_1=ebusmain.__dalpha(input,18);old_value5[id]=h_1;break;
        // old_value5 stores a Double so that __display5 mode 2 can compare it with h_3 by
        // doubleValue().
        case 3: h_3=ebus.__atodVal(input);old_value5[id]=new Double(h_3);break;
        case 4: h_4=ebusmain.__dalpha(input,18);old_value5[id]=h_4;break;
        case 6: h_6=ebus.__atodVal(input);old_value5[id]=new Double(h_6);break;
        case 7: h_7=ebus.__atodVal(input);old_value5[id]=new Double(h_7);break;
        case 8: h_8=ebusmain.__dalpha(input,18);old_value5[id]=h_8;break;
        case 10: h_10=ebus.__atodVal(input);old_value5[id]=new Double(h_10);break;
        // Fields 11 and 12 are the F and P radios of one row. Whichever reports, h_11 takes its
        // value, which is the chosen letter.
        case 11: h_11=input;old_value5[id]=input;break;
        // Same variable as field 11, so the pair behaves as one choice.
        case 12: h_11=input;old_value5[id]=input;break;
        case 13: h_12=input;old_value5[id]=input;break;
        case 14: h_13=input;old_value5[id]=input;break;
        case 15: h_14=input;old_value5[id]=input;break;
        case 16: h_14=input;old_value5[id]=input;break;
        case 17: h_15=input;old_value5[id]=input;break;
        case 18: h_16=input;old_value5[id]=input;break;
        case 19: h_17=input;old_value5[id]=input;break;
        case 20: h_17=input;old_value5[id]=input;break;
        case 21: h_18=input;old_value5[id]=input;break;
        case 22: h_19=input;old_value5[id]=input;break;
        case 23: h_20=input;old_value5[id]=input;break;
        case 24: h_21=input;old_value5[id]=input;break;
       }
     }

    private Object __display5(int field,int modus)
     throws Exception
     {
      int anfang,ende;
      // Nothing is sent until __maske5 has stored the client's handle.
      if(maske5==-1) return null;
      if(field<=0)
       { anfang=1;
       ende=24;
       ebusmain.displayAll=0;
       }
      else anfang=ende=field;
      for(int id=anfang;id<=ende;id++)
       {
        switch(id)
         {
          // The font name goes through __dalpha again before it is stored, so a name set by __mac4
          // from the font chooser is fitted to 18 before the client sees it.
          case 1: if(modus==2&&((String)old_value5[id]).equals(h_1))continue;h_1=ebusmain.__dalpha(h_1,18);old_value5[id]=h_1;break;
          case 2: if(modus==2&&((String)old_value5[id]).equals(h_2))continue;old_value5[id]=h_2;break;
          // Doubles are compared with ==, so a value such as 1.0 after 1.00 counts as unchanged
          // and is not sent.
          case 3: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_3)continue;old_value5[id]=new Double(h_3);break;
          case 4: if(modus==2&&((String)old_value5[id]).equals(h_4))continue;h_4=ebusmain.__dalpha(h_4,18);old_value5[id]=h_4;break;
          case 5: if(modus==2&&((String)old_value5[id]).equals(h_5))continue;old_value5[id]=h_5;break;
          case 6: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_6)continue;old_value5[id]=new Double(h_6);break;
          case 7: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_7)continue;old_value5[id]=new Double(h_7);break;
          case 8: if(modus==2&&((String)old_value5[id]).equals(h_8))continue;h_8=ebusmain.__dalpha(h_8,18);old_value5[id]=h_8;break;
          case 9: if(modus==2&&((String)old_value5[id]).equals(h_9))continue;old_value5[id]=h_9;break;
          case 10: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_10)continue;old_value5[id]=new Double(h_10);break;
          case 11: if(modus==2&&((String)old_value5[id]).equals(h_11))continue;old_value5[id]=h_11;break;
          // Field 12 shows the same h_11 as field 11, so both radios of the pair receive the
          // chosen letter.
          case 12: if(modus==2&&((String)old_value5[id]).equals(h_11))continue;old_value5[id]=h_11;break;
          case 13: if(modus==2&&((String)old_value5[id]).equals(h_12))continue;old_value5[id]=h_12;break;
          case 14: if(modus==2&&((String)old_value5[id]).equals(h_13))continue;old_value5[id]=h_13;break;
          case 15: if(modus==2&&((String)old_value5[id]).equals(h_14))continue;old_value5[id]=h_14;break;
          case 16: if(modus==2&&((String)old_value5[id]).equals(h_14))continue;old_value5[id]=h_14;break;
          case 17: if(modus==2&&((String)old_value5[id]).equals(h_15))continue;old_value5[id]=h_15;break;
          case 18: if(modus==2&&((String)old_value5[id]).equals(h_16))continue;old_value5[id]=h_16;break;
          case 19: if(modus==2&&((String)old_value5[id]).equals(h_17))continue;old_value5[id]=h_17;break;
          case 20: if(modus==2&&((String)old_value5[id]).equals(h_17))continue;old_value5[id]=h_17;break;
          case 21: if(modus==2&&((String)old_value5[id]).equals(h_18))continue;old_value5[id]=h_18;break;
          case 22: if(modus==2&&((String)old_value5[id]).equals(h_19))continue;old_value5[id]=h_19;break;
          case 23: if(modus==2&&((String)old_value5[id]).equals(h_20))continue;old_value5[id]=h_20;break;
          case 24: if(modus==2&&((String)old_value5[id]).equals(h_21))continue;old_value5[id]=h_21;break;
          // Field numbers above 24 send an empty text and end the pass.
          default: maske_vText(field,5,id,"");return null;
         }
        // The guard matches the 24 cases above, and old_value5 has 25 slots for them.
        if(id>0&&id<25)
         {
          if(modus==1)return old_value5[id];
          else maske_vText(field,5,id,old_value5[id]);
         }
       }

      // Same end rule as __display1: -2 forces the send of v3, and 0 sends only outside display
      // mode 0.
      if(field==-2||(field==0&&ebus.eb_displaymode!=0)) client.maskeSendText(maske5,v3);
      return null;
     }
    /**
     * Builds mask 10, the control style choices, with the same steps as __maske5. modus acts as
     * the call mode, sync as the access mode and return_modus as the field parameter. Before-macro
     * 60 runs first and 3 is the running index.
     */
    private void __maske10(EbusSyncObject syncobject,int modus,int sync,int return_modus) throws Exception
     {
       int exitmacro=0;
     boolean alone=true;
     if(syncobject!=null)exitmacro = syncobject.exitmacro;
     if(syncobject!=null)alone = syncobject.wait;
     // index is the mask level handed to client.maske and EbusMaskAdd.
     int index=1;

     synchronized(mask_sync)
      { mask_sync.add(new EbusMaskSync(10,syncobject,++sync_counter,sync));
      }
     // Running index 3 belongs to mask 10 in __masken, __display and __dform.
     aktuelleEbusMask=3;
     aktuelleMaske=3;

     gotoMaske=0;
     nextfield=0;
     endprog=false;
     // Macro 60 clears the three control type names before the mask is built. __mac62, __mac65 and
     // __mac67 put the saved names back before other masks.
     __macros(60,0);
     if(endprog)__notify(10,sync_counter,1,sync);

    if(endprog&&modus==1)return;
    if(endprog)return;
    // A jump to running index 3 keeps building; any other target leaves the registration for
    // __notifyAll.
    if(gotoMaske==1&&masknr!=3)return;
     if(sync==0)ebusmain.startMaskenZugriff();
     EbusOnKey onkey[]=null;
      //onkey in eine Maske 
      if(ebusmain.onKey_changed)
    {ebusmain.onKey_changed=false;
    onkey=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
    }

    // hand the collected entries to the mask and start a fresh list
    Vector v2=this.v2;
    this.v2=new Vector(10,10);
    Vector onevents=ebusmain.onEvent_changed;
    ebusmain.onEvent_changed=null;
    // The handle is stored in maske10; the v2 swapped out above travels with this call.
    maske10 =client.maske(e_progname, 10,3,ebusSubProg.id,index,17,77,ebus.wy,ebus.wx,ebus.getString("@ebuscontrol.gif,Controls"),modus,sync_counter,sync,ebus.eb_box_font,ebus.eb_box_style,exitmacro,alone,0,0,61,0,null,return_modus,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onkey,onevents,v2);
     v4=new Vector(1,1);
     // Four box frames are sent in v4.
     v4.add(new EbusBoxData("0200316021S20NN1N0100L-01-01-01",ebus.getString("Buttons"),0));
     v4.add(new EbusBoxData("0202412038S20NN1N0100L-01-01-01",ebus.getString("Checkboxen"),0));
     v4.add(new EbusBoxData("0204112055S20NN1N0100L-01-01-01",ebus.getString("Radiobuttons"),0));
     v4.add(new EbusBoxData("0205812075S20NN1N0100L-01-01-01",ebus.getString("TabControls"),0));
     v=new Vector(30,10);

    // Each BUTTON_TYP$ radio row carries a value (S, A, 1 to 5) and is followed by a sample button
    // on the same row. The radios become the odd fields 1 to 13 and the buttons the even fields 2
    // to 14 in __display10.
    v.add(new EbusMaskAddField((char)82,3,4,0,1,1,"JAJNN","" ,"BUTTON_TYP$","&", "S", "", "",0,0,0,0,22, -1, -1));
    v.add(new EbusMaskAddField((char)66,3,7,0,13,0,"JAJNN",m010_002 ,"m010_002","&&&&&&&&&&&&&", "", "", "",0,7,0,0,0, -1, -1));
    v.add(new EbusMaskAddField((char)82,5,4,0,1,1,"JAJNN","" ,"BUTTON_TYP$","&", "A", "", "",0,0,0,0,22, -1, -1));
    v.add(new EbusMaskAddField((char)66,5,7,0,13,0,"JAJNN",m010_004 ,"m010_004","&&&&&&&&&&&&&", "", "EBUS_TYPE_00;;;;J;N;L;A;;", "",0,8,0,0,0, -1, -1));
    v.add(new EbusMaskAddField((char)82,7,4,0,1,1,"JAJNN","" ,"BUTTON_TYP$","&", "1", "", "",0,0,0,0,22, -1, -1));
    v.add(new EbusMaskAddField((char)66,7,7,0,13,0,"JAJNN",m010_008 ,"m010_008","&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "",0,9,0,0,0, -1, -1));
    v.add(new EbusMaskAddField((char)82,9,4,0,1,1,"JAJNN","" ,"BUTTON_TYP$","&", "2", "", "",0,0,0,0,22, -1, -1));
    v.add(new EbusMaskAddField((char)66,9,7,0,13,0,"JAJNN",m010_010 ,"m010_010","&&&&&&&&&&&&&", "", "EBUS_TYPE_02;;;;J;J;L;A;;", "",0,10,0,0,0, -1, -1));
    v.add(new EbusMaskAddField((char)82,11,4,0,1,1,"JAJNN","" ,"BUTTON_TYP$","&", "3", "", "",0,0,0,0,22, -1, -1));
    v.add(new EbusMaskAddField((char)66,11,7,0,13,0,"JAJNN",m010_012 ,"m010_012","&&&&&&&&&&&&&", "", "EBUS_TYPE_03;;;;J;J;L;A;;", "",0,11,0,0,0, -1, -1));
    v.add(new EbusMaskAddField((char)82,13,4,0,1,1,"JAJNN","" ,"BUTTON_TYP$","&", "4", "", "",0,0,0,0,22, -1, -1));
    v.add(new EbusMaskAddField((char)66,13,7,0,13,0,"JAJNN",m010_014 ,"m010_014","&&&&&&&&&&&&&", "", "EBUS_TYPE_04;;;;J;J;L;A;;", "",0,12,0,0,0, -1, -1));
    v.add(new EbusMaskAddField((char)82,15,4,0,1,1,"JAJNN","" ,"BUTTON_TYP$","&", "5", "", "",0,0,0,0,22, -1, -1));
    v.add(new EbusMaskAddField((char)66,15,7,0,13,0,"JAJNN",m010_016 ,"m010_016","&&&&&&&&&&&&&", "", "EBUS_TYPE_05;;;;J;J;L;A;;", "",0,13,0,0,0, -1, -1));
    // CHECKBOX_TYP$ radios with values S, A, 1 to 3 alternate with sample checkboxes HCS$ to HC3$,
    // which become fields 15 to 24.
    v.add(new EbusMaskAddField((char)82,3,25,0,1,1,"JAJNN","" ,"CHECKBOX_TYP$","&", "S", "", "",0,0,0,0,23, -1, -1));
    v.add(new EbusMaskAddField((char)67,3,29,0,1,1,"JAJNN","" ,"HCS$","&", "", "", "",0,14,0,0,24, -1, -1));
    v.add(new EbusMaskAddField((char)82,5,25,0,1,1,"JAJNN","" ,"CHECKBOX_TYP$","&", "A", "", "",0,0,0,0,23, -1, -1));
    v.add(new EbusMaskAddField((char)67,5,29,0,1,1,"JAJNN","" ,"HCA$","&", "", "EBUS_TYPE_00;;;;J;N;L;A;;", "",0,15,0,0,25, -1, -1));
    v.add(new EbusMaskAddField((char)82,7,25,0,1,1,"JAJNN","" ,"CHECKBOX_TYP$","&", "1", "", "",0,0,0,0,23, -1, -1));
    v.add(new EbusMaskAddField((char)67,7,29,0,1,1,"JAJNN","" ,"HC1$","&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "",0,16,0,0,26, -1, -1));
    v.add(new EbusMaskAddField((char)82,9,25,0,1,1,"JAJNN","" ,"CHECKBOX_TYP$","&", "2", "", "",0,0,0,0,23, -1, -1));
    v.add(new EbusMaskAddField((char)67,9,29,0,1,1,"JAJNN","" ,"HC2$","&", "", "EBUS_TYPE_02;;;;J;J;L;A;;", "",0,17,0,0,27, -1, -1));
    v.add(new EbusMaskAddField((char)82,11,25,0,1,1,"JAJNN","" ,"CHECKBOX_TYP$","&", "3", "", "",0,0,0,0,23, -1, -1));
    v.add(new EbusMaskAddField((char)67,11,29,0,1,1,"JAJNN","" ,"HC3$","&", "", "EBUS_TYPE_03;;;;J;J;L;A;;", "",0,18,0,0,28, -1, -1));
    // RADIOBUTTON_TYP$ radios alternate with sample radios that all share the name HR$, fields 25
    // to 34; the sample radio carries the same letter as its row.
    v.add(new EbusMaskAddField((char)82,3,42,0,1,1,"JAJNN","" ,"RADIOBUTTON_TYP$","&", "S", "", "",0,0,0,0,29, -1, -1));
    v.add(new EbusMaskAddField((char)82,3,46,0,1,1,"JAJNN","" ,"HR$","&", "S", "", "",0,19,0,0,30, -1, -1));
    v.add(new EbusMaskAddField((char)82,5,42,0,1,1,"JAJNN","" ,"RADIOBUTTON_TYP$","&", "A", "", "",0,0,0,0,29, -1, -1));
    v.add(new EbusMaskAddField((char)82,5,46,0,1,1,"JAJNN","" ,"HR$","&", "A", "EBUS_TYPE_00;;;;J;N;L;A;;", "",0,20,0,0,30, -1, -1));
    v.add(new EbusMaskAddField((char)82,7,42,0,1,1,"JAJNN","" ,"RADIOBUTTON_TYP$","&", "1", "", "",0,0,0,0,29, -1, -1));
    v.add(new EbusMaskAddField((char)82,7,46,0,1,1,"JAJNN","" ,"HR$","&", "1", "EBUS_TYPE_01;;;;J;J;L;A;;", "",0,21,0,0,30, -1, -1));
    v.add(new EbusMaskAddField((char)82,9,42,0,1,1,"JAJNN","" ,"RADIOBUTTON_TYP$","&", "2", "", "",0,0,0,0,29, -1, -1));
    v.add(new EbusMaskAddField((char)82,9,46,0,1,1,"JAJNN","" ,"HR$","&", "2", "EBUS_TYPE_02;;;;J;J;L;A;;", "",0,22,0,0,30, -1, -1));
    v.add(new EbusMaskAddField((char)82,11,42,0,1,1,"JAJNN","" ,"RADIOBUTTON_TYP$","&", "3", "", "",0,0,0,0,29, -1, -1));
    v.add(new EbusMaskAddField((char)82,11,46,0,1,1,"JAJNN","" ,"HR$","&", "3", "EBUS_TYPE_03;;;;J;J;L;A;;", "",0,23,0,0,30, -1, -1));
    // Four TABCON$ radios with values 1 to 4 form fields 35 to 38, all stored in h_31.
    v.add(new EbusMaskAddField((char)82,3,59,0,1,1,"JAJNN",ebus.getString("Reiter oben") ,"TABCON$","&", "1", "", "",0,0,0,0,31, -1, -1));
    v.add(new EbusMaskAddField((char)82,5,59,0,1,1,"JAJNN",ebus.getString("Reiter unten") ,"TABCON$","&", "2", "", "",0,0,0,0,31, -1, -1));
    v.add(new EbusMaskAddField((char)82,7,59,0,1,1,"JAJNN",ebus.getString("Reiter links") ,"TABCON$","&", "3", "", "",0,0,0,0,31, -1, -1));
    v.add(new EbusMaskAddField((char)82,9,59,0,1,1,"JAJNN",ebus.getString("Reiter rechts") ,"TABCON$","&", "4", "", "",0,0,0,0,31, -1, -1));
    // FIELDMARK$ is field 39 and is stored in h_32. __mac57 fills it from ebusmain.fieldmark_fl
    // and __mac90 writes it back to switch 131.
    v.add(new EbusMaskAddField((char)67,14,24,0,1,1,"JAJNN",ebus.getString("Feld markieren beim Ansprung") ,"FIELDMARK$","&", "", "EBUS_TYPE_00;;;;J;J;L;A;;", "",0,0,0,0,32, -1, -1));
    // Field 40 is the button captioned by m010_102.
    v.add(new EbusMaskAddField((char)66,16,24,1.1,36,0,"JAJNN",m010_102 ,"m010_102","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_03;1.1;;;J;J;L;A;;", "",0,24,0,0,0, -1, -1));
    v.add(new EbusMaskAddText(3,32,9,ebus.getString("Stand.")));
    v.add(new EbusMaskAddText(3,49,9,ebus.getString("Stand.")));
    // Collects all 40 values into v3 before the mask is sent.
    __display10(-1,0);
	client.maskeAdd(EbusStatic.zipObject(ebus, new EbusMaskAdd(maske10, v, v3, v4, ebusmain.v5, index, fieldnr)));
ebusmain.v5=new Vector(10,10);

    }



   /**
    * Mask 10 and 11 values. varNames pairs h_22 with BUTTON_TYP$, h_23 with CHECKBOX_TYP$, h_24 to
    * h_28 with HCS$ to HC3$, h_29 with RADIOBUTTON_TYP$, h_30 with HR$, h_31 with TABCON$, h_32
    * with FIELDMARK$ and h_33 to h_40 with the HILITE_MODUS flags.
    */
   private String h_22 = "";
   private String h_23 = "";
   private String h_24 = "";
   private String h_25 = "";
   private String h_26 = "";
   private String h_27 = "";
   private String h_28 = "";
   private String h_29 = "";
   private String h_30 = "";
   private String h_31 = "";
   private String h_32 = "";
   private String h_33 = "";
   private String h_34 = "";
   private String h_35 = "";
   private String h_36 = "";
   private String h_37 = "";
   private String h_38 = "";
   private String h_39 = "";
   private String h_40 = "";

//----------------------------------------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------> Maske 10
//----------------------------------------------------------------------------------------------------------------------
      
   private void __setValue10(int id_nr, String value) {
      // Odd fields 1 to 13 are the BUTTON_TYP$ radios and all write h_22. The even fields 2 to 14
      // are buttons and have no case. Fields 15 to 24 alternate between the checkbox type h_23 and
      // one sample variable each, fields 25 to 34 between h_29 and the shared h_30, fields 35 to
      // 38 write h_31, and field 39 writes h_32.
      switch (id_nr) {

      // Every case also records the value in old_value10, so the next mode 2 display sees it as
      // already sent.
      case (1): {
         h_22 = value;
         old_value10[id_nr] = value;
      } break;

      case (3): {
         h_22 = value;
         old_value10[id_nr] = value;
      } break;

      case (5): {
         h_22 = value;
         old_value10[id_nr] = value;
      } break;

      case (7): {
         h_22 = value;
         old_value10[id_nr] = value;
      } break;

      case (9): {
         h_22 = value;
         old_value10[id_nr] = value;
      } break;

      case (11): {
         h_22 = value;
         old_value10[id_nr] = value;
      } break;

      case (13): {
         h_22 = value;
         old_value10[id_nr] = value;
      } break;

      case (15): {
         h_23 = value;
         old_value10[id_nr] = value;
      } break;

      // Even fields 16 to 24 are the sample checkboxes, each with its own variable from h_24 to
      // h_28.
      case (16): {
         h_24 = value;
         old_value10[id_nr] = value;
      } break;

      case (17): {
         h_23 = value;
         old_value10[id_nr] = value;
      } break;

      case (18): {
         h_25 = value;
         old_value10[id_nr] = value;
      } break;

      case (19): {
         h_23 = value;
         old_value10[id_nr] = value;
      } break;

      case (20): {
         h_26 = value;
         old_value10[id_nr] = value;
      } break;

      case (21): {
         h_23 = value;
         old_value10[id_nr] = value;
      } break;

      case (22): {
         h_27 = value;
         old_value10[id_nr] = value;
      } break;

      case (23): {
         h_23 = value;
         old_value10[id_nr] = value;
      } break;

      case (24): {
         h_28 = value;
         old_value10[id_nr] = value;
      } break;

      case (25): {
         h_29 = value;
         old_value10[id_nr] = value;
      } break;

      case (26): {
         h_30 = value;
         old_value10[id_nr] = value;
      } break;

      case (27): {
         h_29 = value;
         old_value10[id_nr] = value;
      } break;

      case (28): {
         h_30 = value;
         old_value10[id_nr] = value;
      } break;

      case (29): {
         h_29 = value;
         old_value10[id_nr] = value;
      } break;

      case (30): {
         h_30 = value;
         old_value10[id_nr] = value;
      } break;

      case (31): {
         h_29 = value;
         old_value10[id_nr] = value;
      } break;

      case (32): {
         h_30 = value;
         old_value10[id_nr] = value;
      } break;

      case (33): {
         h_29 = value;
         old_value10[id_nr] = value;
      } break;

      case (34): {
         h_30 = value;
         old_value10[id_nr] = value;
      } break;

      // The four TABCON$ radios all feed h_31, so the last one reported wins.
      case (35): {
         h_31 = value;
         old_value10[id_nr] = value;
      } break;

      case (36): {
         h_31 = value;
         old_value10[id_nr] = value;
      } break;

      case (37): {
         h_31 = value;
         old_value10[id_nr] = value;
      } break;

      case (38): {
         h_31 = value;
         old_value10[id_nr] = value;
      } break;

      // Field 40, the button, has no case, and ids outside the listed ones are ignored.
      case (39): {
         h_32 = value;
         old_value10[id_nr] = value;
      } break;

      }
   }

   /**
    * Shows or returns the 40 field values of mask 10 with the scheme described at __display1.
    * Button captions m010_002 to m010_016 fill the even fields 2 to 14.
    */
   private Object __display10(int id_nr, int flag) throws Exception {
      if (maske10 == -1) return null;
      int first_id, last_id;
      // 0 or less means the whole mask, fields 1 to 40, and clears displayAll.
      if (id_nr <= 0) { 
         first_id = 1;
         last_id = 40;
         ebusmain.displayAll = 0;
      } else {	
         first_id = id_nr;
         last_id = id_nr;
      }
      for (int i = first_id; i <= last_id; i++) {
         switch (i) {

            // All seven BUTTON_TYP$ radios show h_22, so each compares its own stored value with
            // the same choice.
            case ( 1): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

            // Even fields show the sample button captions, which do not change after
            // __maskVarInit.
            case ( 2): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_002)) continue;
               old_value10[i] = m010_002;
            } break;

            case ( 3): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

            case ( 4): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_004)) continue;
               old_value10[i] = m010_004;
            } break;

            case ( 5): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

            case ( 6): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_008)) continue;
               old_value10[i] = m010_008;
            } break;

            case ( 7): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

            case ( 8): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_010)) continue;
               old_value10[i] = m010_010;
            } break;

            case ( 9): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

            case ( 10): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_012)) continue;
               old_value10[i] = m010_012;
            } break;

            case ( 11): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

            case ( 12): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_014)) continue;
               old_value10[i] = m010_014;
            } break;

            case ( 13): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

            case ( 14): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_016)) continue;
               old_value10[i] = m010_016;
            } break;

            case ( 15): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_23)) continue;
               old_value10[i] = h_23;
            } break;

            case ( 16): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_24)) continue;
               old_value10[i] = h_24;
            } break;

            case ( 17): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_23)) continue;
               old_value10[i] = h_23;
            } break;

            case ( 18): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_25)) continue;
               old_value10[i] = h_25;
            } break;

            case ( 19): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_23)) continue;
               old_value10[i] = h_23;
            } break;

            case ( 20): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_26)) continue;
               old_value10[i] = h_26;
            } break;

            case ( 21): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_23)) continue;
               old_value10[i] = h_23;
            } break;

            case ( 22): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_27)) continue;
               old_value10[i] = h_27;
            } break;

            case ( 23): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_23)) continue;
               old_value10[i] = h_23;
            } break;

            case ( 24): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_28)) continue;
               old_value10[i] = h_28;
            } break;

            case ( 25): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_29)) continue;
               old_value10[i] = h_29;
            } break;

            case ( 26): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_30)) continue;
               old_value10[i] = h_30;
            } break;

            case ( 27): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_29)) continue;
               old_value10[i] = h_29;
            } break;

            case ( 28): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_30)) continue;
               old_value10[i] = h_30;
            } break;

            case ( 29): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_29)) continue;
               old_value10[i] = h_29;
            } break;

            case ( 30): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_30)) continue;
               old_value10[i] = h_30;
            } break;

            case ( 31): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_29)) continue;
               old_value10[i] = h_29;
            } break;

            case ( 32): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_30)) continue;
               old_value10[i] = h_30;
            } break;

            case ( 33): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_29)) continue;
               old_value10[i] = h_29;
            } break;

            case ( 34): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_30)) continue;
               old_value10[i] = h_30;
            } break;

            case ( 35): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_31)) continue;
               old_value10[i] = h_31;
            } break;

            case ( 36): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_31)) continue;
               old_value10[i] = h_31;
            } break;

            case ( 37): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_31)) continue;
               old_value10[i] = h_31;
            } break;

            case ( 38): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_31)) continue;
               old_value10[i] = h_31;
            } break;

            case ( 39): {
               if (flag == 2 && ((String)old_value10[i]).equals(h_32)) continue;
               old_value10[i] = h_32;
            } break;

            case ( 40): {
               if (flag == 2 && ((String)old_value10[i]).equals(m010_102)) continue;
               old_value10[i] = m010_102;
            } break;

            // An unknown field number sends an empty text and ends the pass.
            default: {
               maske_vText(id_nr, 10, i, "");
               return null;
            }
         }
         // Mode 1 returns the first field's value; otherwise each value goes through maske_vText.
         if (i > 0 && i < 41) {
            if (flag == 1)
               return old_value10[i];
            else
               maske_vText(id_nr, 10, i, old_value10[i]);
         }
      }
      // -2 forces the send of v3, and 0 sends only outside display mode 0.
      if (id_nr == -2 || (id_nr == 0 && ebus.eb_displaymode != 0)) {
         client.maskeSendText(maske10, v3);
     }
     return null;
   }

//----------------------------------------------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------> Maske 11
//----------------------------------------------------------------------------------------------------------------------
  
   private void __maske11(EbusSyncObject o, int fokus, int sync_flag, int hoehe)
         throws Exception {
      // Builds mask 11, the eight highlight check boxes, with no before-macro, so every call
      // builds it. warten holds the exit macro and warten_dauerhaft the wait flag taken from the
      // sync object. exit_flag is the mask level, and 4 is the running index. It is reached from
      // __mac24 through callMaske.
      boolean warten_dauerhaft = true;
      int warten = 0;
      if (o != null) {
         warten = o.exitmacro;
      }
      if (o != null) {
         warten_dauerhaft = o.wait;
      }
      // Mask level 1 is passed to both client.maske and EbusMaskAdd.
      int exit_flag = 1;
      synchronized (mask_sync) {
         mask_sync.add(new EbusMaskSync(11, o, ++sync_counter, sync_flag));
      }
      // Running index 4 lets __display11 be reached through __display and __display_changed.
      aktuelleMaske = 4;
      aktuelleEbusMask = 4;
      if (sync_flag == 0) ebusmain.startMaskenZugriff();
      EbusOnKey t[] = null;
      if (ebusmain.onKey_changed) {
        ebusmain.onKey_changed = false;
        t = (EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
      }
      Vector vn_dup = v2;
      v2 = new Vector(10, 10);
      Vector euv = ebusmain.onEvent_changed;
      ebusmain.onEvent_changed = null;
      // A smaller mask, 12 by 38. fokus is the call mode, sync_flag the access mode and hoehe the
      // field parameter.
      maske11 = client.maske(e_progname, 11, 4, ebusSubProg.id, exit_flag, 12, 38, ebus.wy, ebus.wx, ebus.getString("Aktuelles Maskenfeld hervorheben"), fokus, sync_counter,
                             sync_flag, ebus.eb_box_font, ebus.eb_box_style, warten, warten_dauerhaft,
                             0, 0, 0, 0, null, hoehe, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti,
                             ebusmain.eb_num_field_mode, t, euv, vn_dup);
      v4 = new Vector(1, 1);
      v = new Vector(30, 10);
      // The eight HILITE_MODUS check boxes become fields 1 to 8 and h_33 to h_40. __mac86 fills
      // them from the bits of eb_hilitemode and __mac90 adds them back into it.
      v.add(new EbusMaskAddField('C', 2.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Pushbuttons hervorheben"), "HILITE_MODUS_1$", "&", "", "", "", 0, 0, 0, 0, 33, -1, -1));
      v.add(new EbusMaskAddField('C', 3.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Radiobuttons hervorheben"), "HILITE_MODUS_2$", "&", "", "", "", 0, 0, 0, 0, 34, -1, -1));
      v.add(new EbusMaskAddField('C', 4.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Checkboxen hervorheben"), "HILITE_MODUS_3$", "&", "", "", "", 0, 0, 0, 0, 35, -1, -1));
      v.add(new EbusMaskAddField('C', 5.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("einzeilige Editfelder hervorheben"), "HILITE_MODUS_4$", "&", "", "", "", 0, 0, 0, 0, 36, -1, -1));
      v.add(new EbusMaskAddField('C', 6.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("mehrzeilige Editfelder hervorheben"), "HILITE_MODUS_5$", "&", "", "", "", 0, 0, 0, 0, 37, -1, -1));
      v.add(new EbusMaskAddField('C', 7.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Comboboxen hervorheben"), "HILITE_MODUS_6$", "&", "", "", "", 0, 0, 0, 0, 38, -1, -1));
      v.add(new EbusMaskAddField('C', 8.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Listboxen hervorheben"), "HILITE_MODUS_7$", "&", "", "", "",  0, 0, 0, 0, 39, -1, -1));
      v.add(new EbusMaskAddField('C', 9.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("restliche Maskenfelder hervorheben"), "HILITE_MODUS_8$",  "&", "", "", "", 0, 0, 0, 0, 40, -1, -1));
      // Field 9 is the OK button captioned m011_009.
      v.add(new EbusMaskAddField('B',11.0, 13.0, 0.0, 14.0, 0, "JAJNN", m011_009, "m011_009", "&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 0, 25, 0, 0, 0, -1, -1));
      // Collects the nine values into v3 for the EbusMaskAdd below.
      __display11(-1, 0);
      client.maskeAdd(EbusStatic.zipObject(ebus, new EbusMaskAdd(maske11, v, v3, v4, ebusmain.v5, exit_flag, fieldnr)));
      ebusmain.v5 = new Vector(10, 10);
   }

   /**
    * Stores a returned check value for fields 1 to 8 in h_33 to h_40 and records it in
    * old_value11. Field 9 is the button and is ignored.
    */
   private void __setValue11(int id_nr, String value) {
      switch (id_nr) {

      case (1): {
         h_33 = value;
         old_value11[id_nr] = value;
      } break;

      case (2): {
         h_34 = value;
         old_value11[id_nr] = value;
      } break;

      case (3): {
         h_35 = value;
         old_value11[id_nr] = value;
      } break;

      case (4): {
         h_36 = value;
         old_value11[id_nr] = value;
      } break;

      case (5): {
         h_37 = value;
         old_value11[id_nr] = value;
      } break;

      case (6): {
         h_38 = value;
         old_value11[id_nr] = value;
      } break;

      case (7): {
         h_39 = value;
         old_value11[id_nr] = value;
      } break;

      case (8): {
         h_40 = value;
         old_value11[id_nr] = value;
      } break;

      }
   }

   /**
    * Shows or returns the nine values of mask 11 with the scheme described at __display1. Field 9
    * is the button caption.
    */
   private Object __display11(int id_nr, int flag) throws Exception {
      if (maske11 == -1) return null;
      int first_id, last_id;
      // 0 or less covers fields 1 to 9 and clears displayAll.
      if (id_nr <= 0) { 
         first_id = 1;
         last_id = 9;
         ebusmain.displayAll = 0;
      } else {	
         first_id = id_nr;
         last_id = id_nr;
   }
       for (int i = first_id; i <= last_id; i++) {
         switch (i) {

            case ( 1): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_33)) continue;
               old_value11[i] = h_33;
            } break;

            case ( 2): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_34)) continue;
               old_value11[i] = h_34;
            } break;

            case ( 3): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_35)) continue;
               old_value11[i] = h_35;
            } break;

            case ( 4): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_36)) continue;
               old_value11[i] = h_36;
            } break;

            case ( 5): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_37)) continue;
               old_value11[i] = h_37;
            } break;

            case ( 6): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_38)) continue;
               old_value11[i] = h_38;
            } break;

            case ( 7): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_39)) continue;
               old_value11[i] = h_39;
            } break;

            case ( 8): {
               if (flag == 2 && ((String)old_value11[i]).equals(h_40)) continue;
               old_value11[i] = h_40;
            } break;

            // The OK caption is compared like the check values, so mode 2 sends it only once.
            case ( 9): {
               if (flag == 2 && ((String)old_value11[i]).equals(m011_009)) continue;
               old_value11[i] = m011_009;
            } break;

            // Numbers above 9 send an empty text and end the pass.
            default: {
               maske_vText(id_nr, 11, i, "");
               return null;
            }
         }
         if (i > 0 && i < 10) {
            if (flag == 1)
               return old_value11[i];
            else
               maske_vText(id_nr, 11, i, old_value11[i]);
         }
      }
      // -2 forces the send; 0 sends only outside display mode 0.
      if (id_nr == -2 || (id_nr == 0 && ebus.eb_displaymode != 0)) {
         client.maskeSendText(maske11, v3);
     }
     return null;
   }


  /**
   * h_63 holds the four gradient directions joined by ";" (built in __mac57) and is the contents
   * of both direction fields on mask 15. h_70 to h_72 are row captions and h_74 to h_76 are column
   * headings that masks 15 and 16 share.
   */
  private String h_63 = "",h_70 = "",h_71 = "",h_72 = "",h_74 = "",h_75 = "",h_76 = "";

  

  // Builds and shows mask 15 (colour settings)
  private void __maske15 ( EbusSyncObject pSync, int pToolOrFleft, int pWheel, int pOnlyOne ) throws Exception{
    // Builds mask 15, the window and selection colours, with the same steps as __maske5. lId is
    // the mask number 15, lSubId the running index 5 and lDisplayMaskType the mask level.
    // pToolOrFleft is the call mode, pWheel the access mode and pOnlyOne the field parameter.
    int lExitMacro;
    int lId = 15;
    int lSubId = 5;
    int lDisplayMaskType = 1;
    boolean lWait=true;
    if(pSync != null)
      lExitMacro = pSync.exitmacro; else
        lExitMacro = 0;
    if(pSync != null){
      lWait = pSync.wait;
    }
    // The registration happens before the before-macro, so an end request can release it right
    // away through __notify.
    synchronized(mask_sync){
      mask_sync.addElement(new EbusMaskSync(lId,pSync,++sync_counter,pWheel));
    }
    // Running index 5 is set before macro 62, so the macro sees mask 15 as current.
    aktuelleEbusMask = aktuelleMaske = lSubId;
    gotoMaske = nextfield = 0;
    endprog = false;
    // Macro 62 puts back the three saved control type names, which __mac60 cleared for mask 10.
    __macros(62,0);
    if(endprog) __notify(lId,sync_counter,1,pWheel);
    if((endprog) && (pToolOrFleft == 1)) return;
    if(endprog) return;
    // The jump check compares with lSubId, the running index, not with the mask number 15.
    if((gotoMaske == 1) && (masknr != lSubId)) return;
    if(pWheel == 0)
      ebusmain.startMaskenZugriff();
    EbusOnKey[] lOnKeys = null;
    if(ebusmain.onKey_changed){
      ebusmain.onKey_changed = false;
      lOnKeys = (EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
    }
    java.util.Vector v2i = v2;
    v2 = new java.util.Vector(10,10);
    java.util.Vector lOnEvents = ebusmain.onEvent_changed;
    ebusmain.onEvent_changed = null;
    // The handle is stored in maske15; the queued v2 travels with this call.
    maske15 = client.maske(e_progname,lId,lSubId,ebusSubProg.id,lDisplayMaskType,17,77,ebus.wy,ebus.wx,ebus.getString("@ebuscolor.gif,Farben"),pToolOrFleft,sync_counter,pWheel,ebus.eb_box_font,ebus.eb_box_style,lExitMacro,lWait,0,0,63,0,null,pOnlyOne,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,lOnKeys,lOnEvents,v2i);
    v4 = new java.util.Vector(1,1);
    // One box frame with an empty caption goes in v4.
    v4.addElement(new EbusBoxData("0200216076S20NN1N0100 -01-01-01",ebus.getString(""),0));
    v = new java.util.Vector(30,10);
    // Fields 1 to 15 are the R, G and B components of five colours, one row each for mark, hilite,
    // main, window and select. They map to h_41 to h_55, and a checking macro rejects values above
    // 255.
    v.addElement(new EbusMaskAddField('N',3.0,37.0,1.0,3.0,3,"J  NN","","MARK_RED","$$#","","J","",0,26,0,0,41,-1,-1));
    v.addElement(new EbusMaskAddField('N',3.0,43.0,1.0,3.0,3,"J  NN","","MARK_GREEN","$$#","","J","",0,26,0,0,42,-1,-1));
    v.addElement(new EbusMaskAddField('N',3.0,49.0,1.0,3.0,3,"J  NN","","MARK_BLUE","$$#","","J","",0,26,0,0,43,-1,-1));
    v.addElement(new EbusMaskAddField('N',4.0,37.0,1.0,3.0,3,"J  NN","","HILITE_RED","$$#","","J","",0,26,0,0,44,-1,-1));
    v.addElement(new EbusMaskAddField('N',4.0,43.0,1.0,3.0,3,"J  NN","","HILITE_GREEN","$$#","","J","",0,26,0,0,45,-1,-1));
    v.addElement(new EbusMaskAddField('N',4.0,49.0,1.0,3.0,3,"J  NN","","HILITE_BLUE","$$#","","J","",0,26,0,0,46,-1,-1));
    v.addElement(new EbusMaskAddField('N',5.0,37.0,1.0,3.0,3,"J  NN","","MAIN_RED","$$#","","J","",0,26,0,0,47,-1,-1));
    v.addElement(new EbusMaskAddField('N',5.0,43.0,1.0,3.0,3,"J  NN","","MAIN_GREEN","$$#","","J","",0,26,0,0,48,-1,-1));
    v.addElement(new EbusMaskAddField('N',5.0,49.0,1.0,3.0,3,"J  NN","","MAIN_BLUE","$$#","","J","",0,26,0,0,49,-1,-1));
    v.addElement(new EbusMaskAddField('N',6.0,37.0,1.0,3.0,3,"J  NN","","WINDOW_RED","$$#","","J","",0,26,0,0,50,-1,-1));
    v.addElement(new EbusMaskAddField('N',6.0,43.0,1.0,3.0,3,"J  NN","","WINDOW_GREEN","$$#","","J","",0,26,0,0,51,-1,-1));
    v.addElement(new EbusMaskAddField('N',6.0,49.0,1.0,3.0,3,"J  NN","","WINDOW_BLUE","$$#","","J","",0,26,0,0,52,-1,-1));
    v.addElement(new EbusMaskAddField('N',7.0,37.0,1.0,3.0,3,"J  NN","","SELECT_RED","$$#","","J","",0,26,0,0,53,-1,-1));
    v.addElement(new EbusMaskAddField('N',7.0,43.0,1.0,3.0,3,"J  NN","","SELECT_GREEN","$$#","","J","",0,26,0,0,54,-1,-1));
    v.addElement(new EbusMaskAddField('N',7.0,49.0,1.0,3.0,3,"J  NN","","SELECT_BLUE","$$#","","J","",0,26,0,0,55,-1,-1));
    // Field 16 is the button that opens mask 16. This is why __mac26 counts the fields after it
    // one lower.
    v.addElement(new EbusMaskAddField('B',8.0,3.0,1.0,22.0,0,"JAJNN",m015_016,"m015_016","&&&&&&&&&&&&&&&&&&&&&&","","ebuscolor;1;;;J;J;L;A;;","",0,27,0,0,0,-1,-1));
    // Fields 17 to 22 are the start and end colours of the main window gradient (h_56 to h_61),
    // field 23 its direction list, and fields 24 to 29 the window gradient (h_64 to h_69).
    v.addElement(new EbusMaskAddField('N',10.0,37.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_VON_RED","$$#","","J","",0,26,0,0,56,-1,-1));
    v.addElement(new EbusMaskAddField('N',10.0,43.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_VON_GREEN","$$#","","J","",0,26,0,0,57,-1,-1));
    v.addElement(new EbusMaskAddField('N',10.0,49.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_VON_BLUE","$$#","","J","",0,26,0,0,58,-1,-1));
    v.addElement(new EbusMaskAddField('N',11.0,37.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_NACH_RED","$$#","","J","",0,26,0,0,59,-1,-1));
    v.addElement(new EbusMaskAddField('N',11.0,43.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_NACH_GREEN","$$#","","J","",0,26,0,0,60,-1,-1));
    v.addElement(new EbusMaskAddField('N',11.0,49.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_NACH_BLUE","$$#","","J","",0,26,0,0,61,-1,-1));
    // The direction field gets the whole h_63 list as its contents; the chosen entry comes back in
    // h_62 through __setValue15.
    v.addElement(new EbusMaskAddField('M',12.0,37.0,1.0,38.0,38,"JAJNN",h_63,"MAIN_RICHTUNG$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,28,0,0,62,-1,-1));
    v.addElement(new EbusMaskAddField('N',14.0,37.0,1.0,3.0,3,"J  NN","","WIN_GRAD_VON_RED","$$#","","J","",0,26,0,0,64,-1,-1));
    v.addElement(new EbusMaskAddField('N',14.0,43.0,1.0,3.0,3,"J  NN","","WIN_GRAD_VON_GREEN","$$#","","J","",0,26,0,0,65,-1,-1));
    v.addElement(new EbusMaskAddField('N',14.0,49.0,1.0,3.0,3,"J  NN","","WIN_GRAD_VON_BLUE","$$#","","J","",0,26,0,0,66,-1,-1));
    v.addElement(new EbusMaskAddField('N',15.0,37.0,1.0,3.0,3,"J  NN","","WIN_GRAD_NACH_RED","$$#","","J","",0,26,0,0,67,-1,-1));
    v.addElement(new EbusMaskAddField('N',15.0,43.0,1.0,3.0,3,"J  NN","","WIN_GRAD_NACH_GREEN","$$#","","J","",0,26,0,0,68,-1,-1));
    v.addElement(new EbusMaskAddField('N',15.0,49.0,1.0,3.0,3,"J  NN","","WIN_GRAD_NACH_BLUE","$$#","","J","",0,26,0,0,69,-1,-1));
    // Fields 30 to 35 are read-only captions; the main and window rows share h_70 to h_72.
    v.addElement(new EbusMaskAddField('T',10.0,26.0,1.0,9.0,9,"N  NN",h_70,"STATIC_VON$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1,-1));
    v.addElement(new EbusMaskAddField('T',11.0,26.0,1.0,9.0,9,"N  NN",h_71,"STATIC_NACH$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1,-1));
    v.addElement(new EbusMaskAddField('T',12.0,26.0,1.0,9.0,9,"N  NN",h_72,"STATIC_RICHTUNG$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1,-1));
    v.addElement(new EbusMaskAddField('T',14.0,26.0,1.0,9.0,9,"N  NN",h_70,"STATIC_VON$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1,-1));
    v.addElement(new EbusMaskAddField('T',15.0,26.0,1.0,9.0,9,"N  NN",h_71,"STATIC_NACH$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1,-1));
    v.addElement(new EbusMaskAddField('T',16.0,26.0,1.0,9.0,9,"N  NN",h_72,"STATIC_RICHTUNG$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1,-1));
    v.addElement(new EbusMaskAddField('M',16.0,37.0,1.0,38.0,38,"JAJNN",h_63,"WIN_RICHTUNG$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,29,0,0,73,-1,-1));
    // Fields 37 to 45 are the nine colour dialog buttons, one per colour row.
    v.addElement(new EbusMaskAddField('B',3.0,60.0,0.9,15.0,0,"JAJNN",m015_201,"m015_201","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,30,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',4.0,60.0,0.9,15.0,0,"JAJNN",m015_202,"m015_202","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,31,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',5.0,60.0,0.9,15.0,0,"JAJNN",m015_203,"m015_203","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,32,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',6.0,60.0,0.9,15.0,0,"JAJNN",m015_204,"m015_204","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,33,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',7.0,60.0,0.9,15.0,0,"JAJNN",m015_205,"m015_205","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,34,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',10.0,60.0,0.9,15.0,0,"JAJNN",m015_206,"m015_206","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,35,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',11.0,60.0,0.9,15.0,0,"JAJNN",m015_207,"m015_207","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,36,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',14.0,60.0,0.9,15.0,0,"JAJNN",m015_208,"m015_208","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,37,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',15.0,60.0,0.9,15.0,0,"JAJNN",m015_209,"m015_209","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,38,0,0,0,-1,-1));
    // Fields 46 to 48 are the column headings h_74 to h_76, which mask 16 also uses.
    v.addElement(new EbusMaskAddField('T',2.0,36.0,1.0,5.0,5,"N  NN",h_74,"TEXT_ROT$","&&&&&","","01005000               ZNNNNNNNNN0050","",0,0,0,0,74,-1,-1));
    v.addElement(new EbusMaskAddField('T',2.0,42.0,1.0,5.0,5,"N  NN",h_75,"TEXT_GRUEN$","&&&&&","","01005000               ZNNNNNNNNN0050","",0,0,0,0,75,-1,-1));
    v.addElement(new EbusMaskAddField('T',2.0,48.0,1.0,5.0,5,"N  NN",h_76,"TEXT_BLAU$","&&&&&","","01005000               ZNNNNNNNNN0050","",0,0,0,0,76,-1,-1));
    v.addElement(new EbusMaskAddText(3.0,3.0,33.0,ebus.getString("Farbe Markierung")));
    v.addElement(new EbusMaskAddText(4.0,3.0,33.0,ebus.getString("Farbe Hervorhebung")));
    v.addElement(new EbusMaskAddText(5.0,3.0,33.0,ebus.getString("Farbe Mainwindow")));
    v.addElement(new EbusMaskAddText(6.0,3.0,33.0,ebus.getString("Farbe Window")));
    v.addElement(new EbusMaskAddText(7.0,3.0,33.0,ebus.getString("Farbe SELECT/SELECTA")));
    v.addElement(new EbusMaskAddText(10.0,3.0,22.0,ebus.getString("Farbverlauf Mainwindow")));
    v.addElement(new EbusMaskAddText(14.0,3.0,22.0,ebus.getString("Farbverlauf Window")));
    // Collects all 48 values into v3 for the EbusMaskAdd below.
    __display15(-1,0);
    client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske15,v,v3,v4,ebusmain.v5,lDisplayMaskType,fieldnr)));
    ebusmain.v5 = new java.util.Vector(10,10);
  }



	/**
	 * Colour components of mask 15 as doubles. varNames pairs h_41 with MARK_RED through h_69 with
	 * WIN_GRAD_NACH_BLUE, and h_62 and h_73 hold the chosen gradient directions.
	 */
	private double h_41  = 0;
	private double h_42  = 0;
	private double h_43  = 0;
	private double h_44  = 0;
	private double h_45  = 0;
	private double h_46  = 0;
	private double h_47  = 0;
	private double h_48  = 0;
	private double h_49  = 0;
	private double h_50  = 0;
	private double h_51  = 0;
	private double h_52  = 0;
	private double h_53  = 0;
	private double h_54  = 0;
	private double h_55  = 0;
	private double h_56  = 0;
	private double h_57  = 0;
	private double h_58  = 0;
	private double h_59  = 0;
	private double h_60  = 0;
	private double h_61  = 0;
	/**
	 * Chosen direction of the main window gradient, one entry of h_63. __mac28 turns it into a
	 * position from 0 to 3.
	 */
	private String h_62  = "";
	private double h_64  = 0;
	private double h_65  = 0;
	private double h_66  = 0;
	private double h_67  = 0;
	private double h_68  = 0;
	private double h_69  = 0;
	private String h_73  = "";

	/**
	 * Diese Methode erledigt das Setzen der Parameter
	 * der Maske 15 (2T Fuehlerkonfig). Sie fuellt die v. g. Variablen, damit
	 * die Anzeige erfolgen kann
	 * @param  index Nummer des Feldes ( 1-48 )
	 * @param  value neuer Wert des Feldes
	 */
	private void __setValue15( int index, String value ) {

		// Field 16 and fields 37 to 45 are buttons and have no case, so their captions are never
		// overwritten by the client. Numbers go through __atodVal and captions through __dalpha
		// with their field lengths, 9 or 5.
		switch ( index ) {

				case 1:
					h_41  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_41 );
					break;

				case 2:
					h_42  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_42 );
					break;

				case 3:
					h_43  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_43 );
					break;

				case 4:
					h_44  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_44 );
					break;

				case 5:
					h_45  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_45 );
					break;

				case 6:
					h_46  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_46 );
					break;

				case 7:
					h_47  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_47 );
					break;

				case 8:
					h_48  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_48 );
					break;

				case 9:
					h_49  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_49 );
					break;

				case 10:
					h_50  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_50 );
					break;

				case 11:
					h_51  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_51 );
					break;

				case 12:
					h_52  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_52 );
					break;

				case 13:
					h_53  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_53 );
					break;

				case 14:
					h_54  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_54 );
					break;

				case 15:
					h_55  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_55 );
					break;
					
				// Case 16 is the button between the plain colours and the gradients, so field 17
				// maps to h_56.
				case 17:
					h_56  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_56 );
					break;

				case 18:
					h_57  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_57 );
					break;

				case 19:
					h_58  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_58 );
					break;

				case 20:
					h_59  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_59 );
					break;

				case 21:
					h_60  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_60 );
					break;

				case 22:
					h_61  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_61 );
					break;

				// The direction comes back as text and is stored as it is; __mac28 later finds its
				// position in h_63.
				case 23:
					h_62  = value;
					old_value15[index] = value;
					break;

				case 24:
					h_64  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_64 );
					break;

				case 25:
					h_65  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_65 );
					break;

				case 26:
					h_66  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_66 );
					break;

				case 27:
					h_67  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_67 );
					break;

				case 28:
					h_68  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_68 );
					break;

				case 29:
					h_69  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_69 );
					break;

				// Fields 30 and 33 both write h_70, because the main and window rows show the same
				// captions.
				case 30:
					h_70 = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_70;
					break;

				case 31:
					h_71  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_71;
					break;

				case 32:
					h_72  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_72;
					break;

				// The second set of captions (33 to 35) writes the same h_70 to h_72 as fields 30
				// to 32.
				case 33:
					h_70  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_70;
					break;

				case 34:
					h_71  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_71;
					break;

				case 35:
					h_72  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_72;
					break;

				// Direction of the window gradient, matched against h_63 by __mac29.
				case 36:
					h_73 = value;
					old_value15[index] = value;
					break;

				// Column headings, fitted to the 5-character width of the TEXT_ROT$ style fields.
				case 46:
					h_74  = ebusmain.__dalpha( value, 5 );
					old_value15[index] = h_74;
					break;

				case 47:
					h_75  = ebusmain.__dalpha( value, 5 );
					old_value15[index] = h_75;
					break;

				case 48:
					h_76  = ebusmain.__dalpha( value, 5 );
					old_value15[index] = h_76;
					break;
		}
	}

	/**
	 * Diese Methode erledigt die Anzeige der Parameter
	 * der Maske 15 (2T Fuehlerkonfig). Sie benutzt dazu die im Vorfeld
	 * ueber __setValue15 gefuellten Variablen fuer die Anzeige
	 * @param  index STEUER-WORT ( 1-48 => Einzel , -1 => Alle, -2 => Force )
	 * @param  mode  STEUER-WORT ( 0=> Anzeige aktualisieren, 1=> Daten fuer andere Klassen, 2=> nur geaenderte Werte anzeigen )
	 */
	private Object __display15( int index, int mode ) throws Exception
	{
		// A handle of -1 means mask 15 has not been built yet, so there is nothing to show.
		if ( maske15 == -1) return null;

		int start, ende;

		// The whole mask is fields 1 to 48, matching the 49 slots of old_value15.
		if ( index <= 0 ) {
			start = 1; ende = 48;
			ebusmain.displayAll = 0;
		} else {
			start = index; ende  = index;
		}

		for ( int i = start; i <= ende; i++ ) {

			switch ( i ) {
				case 1:
					// Double fields store a new Double, so mode 2 compares numbers, not object
					// identity.
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_41))
						continue;
					old_value15[i] = new Double( h_41 );
					break;

				case 2:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_42 ))
						continue;
					old_value15[i] = new Double( h_42 );
					break;

				case 3:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_43 ))
						continue;
					old_value15[i] = new Double( h_43 );
					break;

				case 4:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_44 ))
						continue;
					old_value15[i] = new Double( h_44 );
					break;

				case 5:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_45 ))
						continue;
					old_value15[i] = new Double( h_45 );
					break;

				case 6:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_46 ))
						continue;
					old_value15[i] = new Double( h_46 );
					break;

				case 7:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_47 ))
						continue;
					old_value15[i] = new Double( h_47 );
					break;

				case 8:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_48 ))
						continue;
					old_value15[i] = new Double( h_48 );
					break;

				case 9:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_49 ))
						continue;
					old_value15[i] = new Double( h_49 );
					break;

				case 10:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_50 ))
						continue;
					old_value15[i] = new Double( h_50 );
					break;

				case 11:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_51 ))
						continue;
					old_value15[i] = new Double( h_51 );
					break;

				case 12:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_52 ))
						continue;
					old_value15[i] = new Double( h_52 );
					break;

				case 13:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_53 ))
						continue;
					old_value15[i] = new Double( h_53 );
					break;

				case 14:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_54 ))
						continue;
					old_value15[i] = new Double( h_54 );
					break;

				case 15:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_55 ))
						continue;
					old_value15[i] = new Double( h_55 );
					break;

				case 16:
					// Field 16 is a button, so its slot holds a String, and the cast differs from
					// the Double fields around it.
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_016 )))
						continue;
					old_value15[i] = m015_016 ;
					break;
					
				case 17:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_56 ))
						continue;
					old_value15[i] = new Double( h_56 );
					break;

				case 18:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_57 ))
						continue;
					old_value15[i] = new Double( h_57 );
					break;

				case 19:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_58 ))
						continue;
					old_value15[i] = new Double( h_58 );
					break;

				case 20:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_59 ))
						continue;
					old_value15[i] = new Double( h_59 );
					break;

				case 21:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_60 ))
						continue;
					old_value15[i] = new Double( h_60 );
					break;

				case 22:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_61 ))
						continue;
					old_value15[i] = new Double( h_61 );
					break;

				// Field 23 shows h_62, the chosen direction, not the h_63 list the field was built
				// with.
				case 23:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_62 )))
						continue;
					old_value15[i] = h_62;
					break;

				case 24:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_64 ))
						continue;
					old_value15[i] = new Double( h_64 );
					break;

				case 25:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_65 ))
						continue;
					old_value15[i] = new Double( h_65 );
					break;

				case 26:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_66 ))
						continue;
					old_value15[i] = new Double( h_66 );
					break;

				case 27:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_67 ))
						continue;
					old_value15[i] = new Double( h_67 );
					break;

				case 28:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_68 ))
						continue;
					old_value15[i] = new Double( h_68 );
					break;

				case 29:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_69 ))
						continue;
					old_value15[i] = new Double( h_69 );
					break;

				case 30:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_70 )))
						continue;
					old_value15[i] = h_70;
					break;

				case 31:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_71 )))
						continue;
					old_value15[i] = h_71;
					break;

				case 32:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_72 )))
						continue;
					old_value15[i] = h_72;
					break;

				case 33:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_70 )))
						continue;
					old_value15[i] = h_70;
					break;

				case 34:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_71 )))
						continue;
					old_value15[i] = h_71;
					break;

				case 35:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_72 )))
						continue;
					old_value15[i] = h_72;
					break;

				case 36:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_73 )))
						continue;
					old_value15[i] = h_73; break;

				case 37:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_201 )))
						continue;
					old_value15[i] = m015_201;
					break;

				case 38:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_202 )))
						continue;
					old_value15[i] = m015_202;
					break;

				case 39:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_203 )))
						continue;
					old_value15[i] = m015_203;
					break;

				case 40:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_204 )))
						continue;
					old_value15[i] = m015_204;
					break;

				case 41:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_205 )))
						continue;
					old_value15[i] = m015_205;
					break;

				case 42:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_206 )))
						continue;
					old_value15[i] = m015_206;
					break;

				case 43:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_207 )))
						continue;
					old_value15[i] = m015_207;
					break;

				case 44:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_208 )))
						continue;
					old_value15[i] = m015_208;
					break;

				case 45:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_209 )))
						continue;
					old_value15[i] = m015_209;
					break;

				case 46:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_74 )))
						continue;
					old_value15[i] = h_74;
					break;

				case 47:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_75 )))
						continue;
					old_value15[i] = h_75;
					break;

				case 48:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_76 )))
						continue;
					old_value15[i] = h_76;
					break;

				// Numbers outside 1 to 48 send an empty text and end the pass.
				default:
					maske_vText (index, 15, i, "");
					return null;
			}
			// Mode 1 returns at the first field; other modes send the value.
			if ( i > 0 && i < 49) {
				if ( mode == 1 )
					return old_value15[i];
				else
					maske_vText ( index, 15, i, old_value15[i]);
			}
		}
		// -2 forces the send; 0 sends only outside display mode 0.
		if ( index == -2 || ( index == 0 && ebus.eb_displaymode != 0 ))
		client.maskeSendText( maske15, v3 );

		return null;
	}




  	/**
  	 * Colour components of mask 16 as doubles. varNames pairs h_77 with BUTTON_RED through h_106
  	 * with TEXT_BLUE, in rows of three for ten colour settings.
  	 */
  	private double h_77= 0;private double h_78= 0;private double h_79= 0;private double h_80= 0;private double h_81= 0;
  	private double h_82= 0;private double h_83= 0;private double h_84= 0;private double h_85= 0;private double h_86= 0;
  	private double h_87= 0;private double h_88= 0;private double h_89= 0;private double h_90= 0;private double h_91= 0;
  	private double h_92= 0;private double h_93= 0;private double h_94= 0;private double h_95= 0;private double h_96= 0;
  	private double h_97= 0;private double h_98= 0;private double h_99= 0;private double h_100= 0;private double h_101= 0;
  	private double h_102= 0;private double h_103= 0;private double h_104= 0;private double h_105= 0;private double h_106= 0;

    /**
     * Builds mask 16, the text and field colours, with no before-macro, so every call builds it.
     * It registers mask number 16 with running index 6 and is reached from the mask 15 button
     * through __mac27 and callMaske.
     */
    private void __maske16(EbusSyncObject sync_object,int mode,int id,int fieldId) throws Exception {

        int exitmacro=0; boolean wait=true;
        if (sync_object!=null) exitmacro=sync_object.exitmacro;
        if (sync_object!=null) wait=sync_object.wait;

        // dim is the mask level and m_frame is passed in one of the client.maske slots; both are
        // fixed here.
        int dim=1;
        int m_frame=0;

          // maske is only the mask number 16 used for registration; the handle goes to maske16.
          int maske=16;
          synchronized (mask_sync) { mask_sync.add(new EbusMaskSync(maske,sync_object,++sync_counter,id)); }
          // Access mode 0 (named id here) opens mask access.
          aktuelleMaske=6;aktuelleEbusMask=6; if (id==0) ebusmain.startMaskenZugriff();

          EbusOnKey onKeys[]=null;
          if (ebusmain.onKey_changed==true) {
            ebusmain.onKey_changed=false;
            onKeys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
          }
          Vector tempv2=v2;
          v2=new Vector(10,10);
          Vector tempv=ebusmain.onEvent_changed;
          ebusmain.onEvent_changed=null;
          // fieldId is passed through as the field parameter.
          maske16=client.maske(e_progname, 16, 6, ebusSubProg.id, dim, 17, 77, 
          ebus.wy, ebus.wx, ebus.getString("Farbe Maskenfelder"), mode, sync_counter, id, ebus.eb_box_font, ebus.eb_box_style, 
          exitmacro, wait, 0, m_frame, 64, 0,null,
          fieldId,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode,
        		  onKeys,tempv,tempv2);
          v4=new Vector(1,1);
          // One box frame with an empty caption, as on mask 15.
          v4.add(new EbusBoxData("0200216076S20NN1N0100 -01-01-01", ebus.getString(""), 0));
          v=new Vector(30,10);
          // Fields 1 to 30 are R, G and B rows for button, checkbox, radio, combo and list text,
          // disabled text and background, field text and background, and mask text. They map to
          // h_77 to h_106.
          v.add(new EbusMaskAddField('N', 3.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "BUTTON_RED", "$$#", "", "J", "", 0,39, 0, 0, 77,-1,-1));
          v.add(new EbusMaskAddField('N', 3.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "BUTTON_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 78,-1,-1));
          v.add(new EbusMaskAddField('N', 3.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "BUTTON_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 79,-1,-1));
          v.add(new EbusMaskAddField('N', 4.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "CHECKBOX_RED", "$$#", "", "J", "", 0,39, 0, 0, 80,-1,-1));
          v.add(new EbusMaskAddField('N', 4.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "CHECKBOX_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 81,-1,-1));
          v.add(new EbusMaskAddField('N', 4.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "CHECKBOX_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 82,-1,-1));
          v.add(new EbusMaskAddField('N', 5.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "RADIO_RED", "$$#", "", "J", "", 0,39, 0, 0, 83,-1,-1));
          v.add(new EbusMaskAddField('N', 5.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "RADIO_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 84,-1,-1));
          v.add(new EbusMaskAddField('N', 5.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "RADIO_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 85,-1,-1));
          v.add(new EbusMaskAddField('N', 6.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "COMBO_RED", "$$#", "", "J", "", 0,39, 0, 0, 86,-1,-1));
          v.add(new EbusMaskAddField('N', 6.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "COMBO_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 87,-1,-1));
          v.add(new EbusMaskAddField('N', 6.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "COMBO_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 88,-1,-1));
          v.add(new EbusMaskAddField('N', 7.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "LIST_RED", "$$#", "", "J", "", 0,39, 0, 0, 89,-1,-1));
          v.add(new EbusMaskAddField('N', 7.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "LIST_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 90,-1,-1));
          v.add(new EbusMaskAddField('N', 7.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "LIST_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 91,-1,-1));
          v.add(new EbusMaskAddField('N', 8.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "DISABLED_RED", "$$#", "", "J", "", 0,39, 0, 0, 92,-1,-1));
          v.add(new EbusMaskAddField('N', 8.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "DISABLED_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 93,-1,-1));
          v.add(new EbusMaskAddField('N', 8.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "DISABLED_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 94,-1,-1));
          v.add(new EbusMaskAddField('N', 9.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "DISABLED2_RED", "$$#", "", "J", "", 0,39, 0, 0, 95,-1,-1));
          v.add(new EbusMaskAddField('N', 9.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "DISABLED2_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 96,-1,-1));
          v.add(new EbusMaskAddField('N', 9.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "DISABLED2_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 97,-1,-1));
          v.add(new EbusMaskAddField('N', 11.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "FELD_RED", "$$#", "", "J", "", 0,39, 0, 0, 98,-1,-1));
          v.add(new EbusMaskAddField('N', 11.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "FELD_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 99,-1,-1));
          v.add(new EbusMaskAddField('N', 11.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "FELD_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 100,-1,-1));
          v.add(new EbusMaskAddField('N', 12.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "FELD2_RED", "$$#", "", "J", "", 0,39, 0, 0, 101,-1,-1));
          v.add(new EbusMaskAddField('N', 12.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "FELD2_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 102,-1,-1));
          v.add(new EbusMaskAddField('N', 12.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "FELD2_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 103,-1,-1));
          v.add(new EbusMaskAddField('N', 13.0, 39.0, 1.0, 3.0, 3, "J  NN", "", "TEXT_RED", "$$#", "", "J", "", 0,39, 0, 0, 104,-1,-1));
          v.add(new EbusMaskAddField('N', 13.0, 45.0, 1.0, 3.0, 3, "J  NN", "", "TEXT_GREEN", "$$#", "", "J", "", 0,39, 0, 0, 105,-1,-1));
          v.add(new EbusMaskAddField('N', 13.0, 51.0, 1.0, 3.0, 3, "J  NN", "", "TEXT_BLUE", "$$#", "", "J", "", 0,39, 0, 0, 106,-1,-1));
          // Fields 31 to 40 are the ten colour dialog buttons, one per row.
          v.add(new EbusMaskAddField('B', 3.0, 61.0, .9, 15.0, 0, "JAJNN", m016_201, "m016_201", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,40, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 4.0, 61.0, .9, 15.0, 0, "JAJNN", m016_202, "m016_202", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,41, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 5.0, 61.0, .9, 15.0, 0, "JAJNN", m016_203, "m016_203", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,42, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 6.0, 61.0, .9, 15.0, 0, "JAJNN", m016_204, "m016_204", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,43, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 7.0, 61.0, .9, 15.0, 0, "JAJNN", m016_205, "m016_205", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,44, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 8.0, 61.0, .9, 15.0, 0, "JAJNN", m016_206, "m016_206", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,45, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 9.0, 61.0, .9, 15.0, 0, "JAJNN", m016_207, "m016_207", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,46, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 11.0, 61.0, .9, 15.0, 0, "JAJNN", m016_208, "m016_208", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,47, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 12.0, 61.0, .9, 15.0, 0, "JAJNN", m016_209, "m016_209", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,48, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddField('B', 13.0, 61.0, .9, 15.0, 0, "JAJNN", m016_210, "m016_210", "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0,49, 0, 0, 0,-1,-1));
          // Fields 41 to 43 show the same column headings h_74 to h_76 as mask 15.
          v.add(new EbusMaskAddField('T', 2.0, 38.0, 1.0, 5.0, 5, "N  NN", h_74, "TEXT_ROT$", "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0, 0, 0, 0, 74,-1,-1));
          v.add(new EbusMaskAddField('T', 2.0, 44.0, 1.0, 5.0, 5, "N  NN", h_75, "TEXT_GRUEN$", "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0, 0, 0, 0, 75,-1,-1));
          v.add(new EbusMaskAddField('T', 2.0, 50.0, 1.0, 5.0, 5, "N  NN", h_76, "TEXT_BLAU$", "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0, 0, 0, 0, 76,-1,-1));
          // Field 44 is the OK button.
          v.add(new EbusMaskAddField('B', 15.0, 32.0, 0.0, 15.0, 0, "JAJNN", m016_999, "m016_999", "&&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 0,25, 0, 0, 0,-1,-1));
          v.add(new EbusMaskAddText(3.0, 3.0, 35.0, ebus.getString("Textfarbe Button")));
          v.add(new EbusMaskAddText(4.0, 3.0, 35.0, ebus.getString("Textfarbe Checkbox")));
          v.add(new EbusMaskAddText(5.0, 3.0, 35.0, ebus.getString("Textfarbe Radiobutton")));
          v.add(new EbusMaskAddText(6.0, 3.0, 35.0, ebus.getString("Textfarbe Combobox")));
          v.add(new EbusMaskAddText(7.0, 3.0, 35.0, ebus.getString("Textfarbe Listbox")));
          v.add(new EbusMaskAddText(8.0, 3.0, 35.0, ebus.getString("Textfarbe gesperrte Eingabefelder")));
          v.add(new EbusMaskAddText(9.0, 3.0, 35.0, ebus.getString("Hintergrundfarbe gesp. Eingabefelder")));
          v.add(new EbusMaskAddText(11.0, 3.0, 35.0, ebus.getString("Textfarbe Eingabefelder")));
          v.add(new EbusMaskAddText(12.0, 3.0, 35.0, ebus.getString("Hintergrundfarbe Eingabefelder")));
          v.add(new EbusMaskAddText(13.0, 3.0, 35.0, ebus.getString("Textfarbe Maskentexte")));

          // Collects all 44 values into v3 for the EbusMaskAdd below.
          __display16(-1,0);

          client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske16,v,v3,v4,ebusmain.v5,dim,fieldnr)));
          ebusmain.v5=new Vector(10,10);

    }

        // Stores the value of a mask 16 field and remembers it as its old value
        private void __setValue16(int block, String val)	{
        // Fields 1 to 30 are parsed with __atodVal into h_77 to h_106, and 41 to 43 are headings
        // cut to 5 characters. The buttons (31 to 40, 44) and unknown numbers fall to the default
        // and store nothing.
        switch (block) {

            // The Double stored here is what __display16 mode 2 compares against, so a value just
            // received is not sent back.
            case    1   : h_77=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_77));break;
            case    2   : h_78=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_78));break;
            case    3   : h_79=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_79));break;
            case    4   : h_80=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_80));break;
            case    5   : h_81=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_81));break;
            case    6   : h_82=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_82));break;
            case    7   : h_83=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_83));break;
            case    8   : h_84=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_84));break;
            case    9   : h_85=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_85));break;
            case    10  : h_86=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_86));break;
            case    11  : h_87=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_87));break;
            case    12  : h_88=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_88));break;
            case    13  : h_89=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_89));break;
            case    14  : h_90=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_90));break;
            case    15  : h_91=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_91));break;
            case    16  : h_92=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_92));break;
            case    17  : h_93=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_93));break;
            case    18  : h_94=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_94));break;
            case    19  : h_95=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_95));break;
            case    20  : h_96=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_96));break;
            case    21  : h_97=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_97));break;
            case    22  : h_98=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_98));break;
            case    23  : h_99=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_99));break;
            case    24  : h_100=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_100));break;
            case    25  : h_101=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_101));break;
            case    26  : h_102=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_102));break;
            case    27  : h_103=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_103));break;
            case    28  : h_104=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_104));break;
            case    29  : h_105=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_105));break;
            case    30  : h_106=ebus.__atodVal(val);old_value16[block]=(Object)(new Double(h_106));break;
            // The headings write the same h_74 to h_76 as mask 15 fields 46 to 48.
            case    41  : h_74=ebusmain.__dalpha(val,5);
            old_value16[block]=(Object)h_74;break;
            case    42  : h_75=ebusmain.__dalpha(val,5);
            old_value16[block]=(Object)h_75;break;
            case    43  : h_76=ebusmain.__dalpha(val,5);
            old_value16[block]=(Object)h_76;break;

            default             :break;
        }
    }



	/**
	 * Look and feel, tooltip and log file values. varNames pairs h_107 with LOOK_AND_FEEL$, h_108
	 * with LOOK_AND_FEELS$, h_109 and h_110 with the icon flags, h_111 and h_112 with the tooltip
	 * caption and delay, and h_113 and h_114 with the log file name and contents.
	 */
	private String  h_107 = "";
	private String  h_108 = "";
	private String  h_109 = "";
	private String  h_110 = "";
	private String  h_111 = "";
	/**
	 * Tooltip delay shown in field 5 of mask 20 and written to eb_tooltip_delay by __mac90.
	 */
	private double  h_112 = 0.0;
	private String  h_113 = "";
	private String  h_114 = "";

	// a_mode 1: return the field's value, a_mode 2: only send fields that changed
	private Object __display16(int a_field,int a_mode) throws Exception {
		// Shows or returns the 44 values of mask 16 with the scheme described at __display1.
		if (maske16 == -1) return null;
		int first,last;
		if (a_field <= 0) {
			first = 1;
			last =  44;
			ebusmain.displayAll = 0;
		}
		else {
			first = a_field;
			last =  a_field;
		}

		for (int field = first;field <= last;field++) {
			switch (field) {
			case  1:
				// The thirty colour cases compare doubles with ==; a component read as 12 and
				// later entered as 12.0 counts as unchanged.
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_77))) continue;
				old_value16[field] = new Double(h_77);
				break;
			case  2:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_78))) continue;
				old_value16[field] = new Double(h_78);
				break;
			case  3:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_79))) continue;
				old_value16[field] = new Double(h_79);
				break;
			case  4:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_80))) continue;
				old_value16[field] = new Double(h_80);
				break;
			case  5:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_81))) continue;
				old_value16[field] = new Double(h_81);
				break;
			case  6:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_82))) continue;
				old_value16[field] = new Double(h_82);
				break;
			case  7:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_83))) continue;
				old_value16[field] = new Double(h_83);
				break;
			case  8:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_84))) continue;
				old_value16[field] = new Double(h_84);
				break;
			case  9:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_85))) continue;
				old_value16[field] = new Double(h_85);
				break;
			case 10:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_86))) continue;
				old_value16[field] = new Double(h_86);
				break;
			case 11:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_87))) continue;
				old_value16[field] = new Double(h_87);
				break;
			case 12:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_88))) continue;
				old_value16[field] = new Double(h_88);
				break;
			case 13:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_89))) continue;
				old_value16[field] = new Double(h_89);
				break;
			case 14:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_90))) continue;
				old_value16[field] = new Double(h_90);
				break;
			case 15:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_91))) continue;
				old_value16[field] = new Double(h_91);
				break;
			case 16:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_92))) continue;
				old_value16[field] = new Double(h_92);
				break;
			case 17:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_93))) continue;
				old_value16[field] = new Double(h_93);
				break;
			case 18:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_94))) continue;
				old_value16[field] = new Double(h_94);
				break;
			case 19:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_95))) continue;
				old_value16[field] = new Double(h_95);
				break;
			case 20:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_96))) continue;
				old_value16[field] = new Double(h_96);
				break;
			case 21:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_97))) continue;
				old_value16[field] = new Double(h_97);
				break;
			case 22:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_98))) continue;
				old_value16[field] = new Double(h_98);
				break;
			case 23:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_99))) continue;
				old_value16[field] = new Double(h_99);
				break;
			case 24:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_100))) continue;
				old_value16[field] = new Double(h_100);
				break;
			case 25:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_101))) continue;
				old_value16[field] = new Double(h_101);
				break;
			case 26:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_102))) continue;
				old_value16[field] = new Double(h_102);
				break;
			case 27:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_103))) continue;
				old_value16[field] = new Double(h_103);
				break;
			case 28:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_104))) continue;
				old_value16[field] = new Double(h_104);
				break;
			case 29:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_105))) continue;
				old_value16[field] = new Double(h_105);
				break;
			case 30:
				if (a_mode == 2 && ((((Double) old_value16[field]).doubleValue() == h_106))) continue;
				old_value16[field] = new Double(h_106);
				break;
			// Fields 31 to 40 show the colour dialog button captions.
			case 31:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_201)))) continue;
				old_value16[field] = m016_201;
				break;
			case 32:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_202)))) continue;
				old_value16[field] = m016_202;
				break;
			case 33:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_203)))) continue;
				old_value16[field] = m016_203;
				break;
			case 34:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_204)))) continue;
				old_value16[field] = m016_204;
				break;
			case 35:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_205)))) continue;
				old_value16[field] = m016_205;
				break;
			case 36:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_206)))) continue;
				old_value16[field] = m016_206;
				break;
			case 37:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_207)))) continue;
				old_value16[field] = m016_207;
				break;
			case 38:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_208)))) continue;
				old_value16[field] = m016_208;
				break;
			case 39:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_209)))) continue;
				old_value16[field] = m016_209;
				break;
			case 40:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_210)))) continue;
				old_value16[field] = m016_210;
				break;
			// Fields 41 to 43 show the shared column headings.
			case 41:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(h_74)))) continue;
				old_value16[field] = h_74;
				break;
			case 42:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(h_75)))) continue;
				old_value16[field] = h_75;
				break;
			case 43:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(h_76)))) continue;
				old_value16[field] = h_76;
				break;
			case 44:
				if (a_mode == 2 && ((((String) old_value16[field]).equals(m016_999)))) continue;
				old_value16[field] = m016_999;
				break;
			default:
				maske_vText(a_field,16,field,"");
				return null;
			}
			// Range guard for the 44 fields; old_value16 has 45 slots.
			if ((field > 0) && (field < 45)) {
				if (a_mode == 1) return old_value16[field];
				maske_vText(a_field,16,field,old_value16[field]);
			}
		}
		// -2 forces the send; 0 sends only outside display mode 0.
		if ((a_field == -2) || (a_field == 0 && ebus.eb_displaymode != 0)) client.maskeSendText(maske16,v3);
		return null;
	}

	/**
	 * Builds mask 20, look and feel and icons. Before-macro 65 runs first and 7 is the running
	 * index. ko is the sync object, exit_modus the call mode, f_nl the access mode and maskenNr
	 * the field parameter.
	 */
	private void __maske20(EbusSyncObject ko,int exit_modus,int f_nl,int maskenNr) throws Exception {
		int			exit_macro = 0;
		boolean		warte = true;
		// local_masknr is the mask level passed to client.maske and EbusMaskAdd.
		int	local_masknr = 1;

		if (ko != null) exit_macro = ko.exitmacro;
		if (ko != null) warte = ko.wait;
		synchronized (mask_sync) {
			mask_sync.add(new EbusMaskSync(20,ko,++sync_counter,f_nl));
		}

		aktuelleMaske = aktuelleEbusMask = 7;
		gotoMaske = 0;
		nextfield = 0;
		endprog = false;
		// Macro 65 puts back the three saved control type names.
		__macros(65,0);
		if (endprog)   __notify(20,sync_counter,1,f_nl);
		if (endprog && exit_modus == 1) return;
		if (endprog)                    return;
		// Only a jump to running index 7 lets the build go on.
		if (gotoMaske == 1 && masknr != 7) return;

		if (f_nl == 0) ebusmain.startMaskenZugriff();
		EbusOnKey[] on_key = null;
		if (ebusmain.onKey_changed) {
			ebusmain.onKey_changed = false;
			on_key = (EbusOnKey[]) ((EbusOnKey[]) ebusmain.onKeyVector.elementAt(ebusSubProg.id));
		}
		Vector	vOnEvent = v2;
		v2 = new Vector(10,10);
		Vector	cb = ebusmain.onEvent_changed;
		ebusmain.onEvent_changed = null;

		maske20 = client.maske(e_progname,20,7,ebusSubProg.id,local_masknr,17,77,ebus.wy,ebus.wx,ebus.getString("@ebusicon,Look and Feel"),
		                    exit_modus,sync_counter,f_nl,ebus.eb_box_font,ebus.eb_box_style,exit_macro,warte,0,0,66,0,
		                    null,maskenNr,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,
		                    on_key,cb,vOnEvent);

		v4 = new Vector(1,1);
		// Two box frames, one around the look and feel list and one around the icon options.
		v4.add(new EbusBoxData("0201111068S20NN1N0100L-01-01-01",ebus.getString("Look and Feel"),0));
		v4.add(new EbusBoxData("1401116068S20NN1N0100L-01-01-01",ebus.getString("Icons"),0));
		v  = new Vector(30,10);
		// Field 1 is a list built with h_108, the names from __get_lookandfeels. __setValue20 and
		// __display20 carry the chosen entry in h_107.
		v.add(new EbusMaskAddField ('L',3.0,12.0,9.0,55.0,
				55,
				"JAJNN",h_108,"LOOK_AND_FEEL$",
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&",
				"","LN09N00000N00NN               J","",0,
				0,0,0,107,-1,-1));
		// Field 2, the flat-icons box, is stored in h_109; __mac50 uses it to lock or unlock field
		// 3.
		v.add(new EbusMaskAddField ('C',15.0,12.0,0.0,1.0,
				1,
				"JAJNN",ebus.getString("flache Icons"),"FLACHE_ICONS$",
				"&",
				"","","",0,
				50,0,0,109,-1,-1));
		v.add(new EbusMaskAddField ('C',16.0,12.0,0.0,1.0,
				1,
				"JAJNN",ebus.getString("Icons grau anzeigen"),"GRAY_ICONS$",
				"&",
				"","","",0,
				0,0,0,110,-1,-1));
		// Field 4 is a read-only caption; its text h_111 is set in __mac57.
		v.add(new EbusMaskAddField ('T',16.0,33.0,1.0,16.0,
				16,
				"N  NN",h_111,"TEXT_TOOLTIP_ANZEIG$",
				"&&&&&&&&&&&&&&&&",
				"","01016000               RNNNNNNNNN0160","",0,
				0,0,0,111,-1,-1));
		// Field 5 is the tooltip delay in h_112, read from eb_tooltip_delay in __mac57.
		v.add(new EbusMaskAddField ('N',16.0,50.0,1.0,4.0,
				4,
				"J  NN","","TOOLTIP_ZEIT",
				"$$$#",
				"","N","",0,
				0,0,0,112,-1,-1));
		v.add(new EbusMaskAddText(16.0,55.0,0.0,ebus.getString("Millisekunden")));
		__display20(-1,0);
		client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske20,v,v3,v4,ebusmain.v5,local_masknr,fieldnr)));
		ebusmain.v5 = new Vector(10,10);
	}
	/**
	 * Stores mask 20 values: field 1 in h_107, 2 and 3 as check values, 4 fitted to 16 characters
	 * and 5 parsed as a number. Unknown fields are ignored.
	 */
	private void __setValue20(int a_field,String a_wert) {
		switch (a_field) {
		case 1:		// LOOK_AND_FEEL$
			h_107 = a_wert;
			old_value20[a_field] = a_wert;
			break;
		case 2:		// FLACHE_ICONS$
			h_109 = a_wert;
			old_value20[a_field] = a_wert;
			break;
		case 3:		// GRAY_ICONS$
			h_110 = a_wert;
			old_value20[a_field] = a_wert;
			break;
		// 16 matches the width of the TEXT_TOOLTIP_ANZEIG$ field.
		case 4:		// TEXT_TOOLTIP_ANZEIG$
			h_111 = ebusmain.__dalpha(a_wert,16);
			old_value20[a_field] = h_111;
			break;
		// The delay is stored as a Double so that __display20 mode 2 can compare it numerically.
		case 5:		// TOOLTIP_ZEIT
			h_112 = ebus.__atodVal(a_wert);
			old_value20[a_field] = new Double(h_112);
			break;
		}
	}

	/**
	 * Shows or returns the five values of mask 20 with the scheme described at __display1.
	 */
	private Object __display20(int a_field,int a_mode) throws Exception {
		if (maske20 == -1) return null;
		int first,last;
		if (a_field <= 0) {
			first = 1;
			last =  5;
			ebusmain.displayAll = 0;
		}
		else {
			first = a_field;
			last =  a_field;
		}

		for (int field = first;field <= last;field++) {
			switch (field) {
			case  1:	// LOOK_AND_FEEL$
				// Field 1 shows the chosen look and feel h_107, not the list h_108 it was built
				// with.
				if (a_mode == 2 && ((((String) old_value20[field]).equals(h_107)))) continue;
				old_value20[field] = h_107;
				break;
			case  2:	// FLACHE_ICONS$
				if (a_mode == 2 && ((((String) old_value20[field]).equals(h_109)))) continue;
				old_value20[field] = h_109;
				break;
			case  3:	// GRAY_ICONS$
				if (a_mode == 2 && ((((String) old_value20[field]).equals(h_110)))) continue;
				old_value20[field] = h_110;
				break;
			case  4:	// TEXT_TOOLTIP_ANZEIG$
				if (a_mode == 2 && ((((String) old_value20[field]).equals(h_111)))) continue;
				old_value20[field] = h_111;
				break;
			case  5:	// TOOLTIP_ZEIT
				if (a_mode == 2 && ((((Double) old_value20[field]).doubleValue() == h_112))) continue;
				old_value20[field] = new Double(h_112);
				break;
			default:
				maske_vText(a_field,20,field,"");
				return null;
			}
			if ((field > 0) && (field < 6)) {
				if (a_mode == 1) return old_value20[field];
				maske_vText(a_field,20,field,old_value20[field]);
			}
		}
		if ((a_field == -2) || (a_field == 0 && ebus.eb_displaymode != 0)) client.maskeSendText(maske20,v3);
		return null;
	}

	/**
	 * Builds mask 25, the log file viewer. Before-macro 67 runs first and 8 is the running index.
	 * Macro 67 sets h_154, so the log is read once by __mac51.
	 */
	private void __maske25(EbusSyncObject ko,int exit_modus,int f_nl,int maskenNr) throws Exception {
		int			exit_macro = 0;
		boolean		warte = true;
		int	local_masknr = 1;

		if (ko != null) exit_macro = ko.exitmacro;
		if (ko != null) warte = ko.wait;
		synchronized (mask_sync) {
			mask_sync.add(new EbusMaskSync(25,ko,++sync_counter,f_nl));
		}

		aktuelleMaske = aktuelleEbusMask = 8;
		gotoMaske = 0;
		nextfield = 0;
		endprog = false;
		// Macro 67 also clears h_114, so a previously shown log is not sent with the new mask.
		__macros(67,0);
		if (endprog)   __notify(25,sync_counter,1,f_nl);
		if (endprog && exit_modus == 1) return;
		if (endprog)                    return;
		// Only a jump to running index 8 lets the build go on.
		if (gotoMaske == 1 && masknr != 8) return;

		if (f_nl == 0) ebusmain.startMaskenZugriff();
		EbusOnKey[] on_key = null;
		if (ebusmain.onKey_changed) {
			ebusmain.onKey_changed = false;
			on_key = (EbusOnKey[]) ((EbusOnKey[]) ebusmain.onKeyVector.elementAt(ebusSubProg.id));
		}
		Vector	vOnEvent = v2;
		v2 = new Vector(10,10);
		Vector	cb = ebusmain.onEvent_changed;
		ebusmain.onEvent_changed = null;

		// The handle is stored in maske25.
		maske25 = client.maske(e_progname,25,8,ebusSubProg.id,local_masknr,17,77,ebus.wy,ebus.wx,ebus.getString("@ebuslog.gif,Log-Datei"),
		                    exit_modus,sync_counter,f_nl,ebus.eb_box_font,ebus.eb_box_style,exit_macro,warte,0,0,66,0,
		                    null,maskenNr,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,
		                    on_key,cb,vOnEvent);

		v4 = new Vector(1,1);
		v  = new Vector(30,10);
		// Field 1 is the log file name, 24 characters, stored in h_113.
		v.add(new EbusMaskAddField ('A',2.0,22.0,1.0,24.0,
				24,
				"NAJNN",h_113,"LOG_DATEI$",
				"&&&&&&&&&&&&&&&&&&&&&&&&",
				"","024","",0,
				0,0,0,113,-1,-1));
		// Field 2 is the delete button captioned m025_002.
		v.add(new EbusMaskAddField ('B',2.0,50.0,0.0,21.0,
				0,
				"JAJNN",m025_002,"m025_002",
				"&&&&&&&&&&&&&&&&&&&&&",
				"","EBUS_TYPE_02;;;;J;J;L;A;;","",51,
				52,0,0,0,-1,-1));
		// Field 3 is a multi-line area, 72 wide and 13 high, holding the log contents h_114.
		v.add(new EbusMaskAddField ('E',4.0,3.0,13.0,72.0,
				72,
				"JAJNN",h_114,"LOG_DATEI_INHALT$",
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&",
				"","0000013JJNJNNNJLN00NN               JNN","",53,
				0,0,0,114,-1,-1));
		v.add(new EbusMaskAddText(2.0,3.0,18.0,ebus.getString("Name der Log-Datei")));
		__display25(-1,0);
		client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske25,v,v3,v4,ebusmain.v5,local_masknr,fieldnr)));
		ebusmain.v5 = new Vector(10,10);
	}
	/**
	 * Stores the log file name, cut to 24, and the contents. Field 2, the button, and unknown
	 * fields are ignored.
	 */
	private void __setValue25(int a_field,String a_wert) {
		switch (a_field) {
		case 1:		// LOG_DATEI$
			h_113 = ebusmain.__dalpha(a_wert,24);
			old_value25[a_field] = h_113;
			break;
		case 3:		// LOG_DATEI_INHALT$
			h_114 = a_wert;
			old_value25[a_field] = a_wert;
			break;
		}
	}


	/**
	 * Language and dialog state. h_115 and h_117 are the chosen language and country, h_116 and
	 * h_118 their ";" lists, and h_119 and h_120 the check values. h_121 guards __mac1 and h_126
	 * becomes 1 when the user saves. h_124 takes return codes, h_125 is the text for __mac69, and
	 * h_127 to h_129 carry font style, size and chooser result.
	 */
	private String h_115="";
	private String h_116="";
	private String h_117="";
	private String h_118="";
	private String h_119="";
	private String h_120="";
	/**
	 * 1 while __mac1 has run once; __mac57 resets it to 0.
	 */
	private long h_121=0;
	private double h_122=0;
	private double h_123=0;
	private long h_124=0;
	private String h_125="";
	private long h_126=0;
	private String h_127="";
	private long h_128=0;
	private long h_129=0;

	/**
	 * Shows or returns the three values of mask 25 with the scheme described at __display1.
	 */
	private Object __display25(int i,int dtype) throws Exception {
		if (maske25==-1) return null;
		int first=0, last=0;
		if(i<=0){
			first=1;
			last=3;
			ebusmain.displayAll=0;
		}
		else {
			first = i;
			last = i;
		}
		for(int n=first;n<=last;n++) {
			switch(n) {
				case 1:
					if (dtype==2){
						if(((String)old_value25[n]).equals(h_113)==true) continue;
					}
					// The name is fitted to 24 again before it is sent, so a longer value set by a
					// macro still fits the field.
					h_113=ebusmain.__dalpha(h_113,24);
					old_value25[n]=h_113;
					break;
				case 2:
					if (dtype==2){
						if(((String)old_value25[n]).equals(m025_002)==true) continue;
					}
					old_value25[n]=m025_002;
					break;
				case 3:
					if (dtype==2){
						if(((String)old_value25[n]).equals(h_114)==true) continue;
					}
					old_value25[n]=h_114;
					break;
				default:
					maske_vText(i,25,n,"");
					return null;
			}
			if(n>0 && n<4){
				if (dtype==1) return old_value25[n];
				maske_vText(i,25,n,old_value25[n]);
			}
		}
		// -2 forces the send; 0 sends only outside display mode 0.
		if (i==-2 || (i==0 && ebus.eb_displaymode!=0))
			client.maskeSendText(maske25,v3);
		return null;
	}

	/**
	 * Builds mask 30, language and general settings, with running index 9. It runs before-macro
	 * 65, the same as mask 20. puffer is the sync object, initfeld the call mode, returncode the
	 * access mode and ret_val the field parameter.
	 */
	private void __maske30(EbusSyncObject puffer,int initfeld,int returncode,int ret_val) throws Exception {
		int exitmacro=0;
		// id is the mask level, 1.
		int id = 1;
		if (puffer!=null)exitmacro=puffer.exitmacro;
		boolean wait=true;
		if (puffer!=null) wait=puffer.wait;
		synchronized (mask_sync){		
			mask_sync.add(new EbusMaskSync(30,puffer,++sync_counter,returncode));
		}
		aktuelleEbusMask=9;
		aktuelleMaske=9;
		gotoMaske=0;
		nextfield=0;
		endprog=false;
		// Macro 65 puts back the saved control type names.
		__macros(65,0);
		if(endprog) {
			__notify(30,sync_counter,1,returncode);
		}
		if (initfeld==1 && endprog)return;
		if (endprog) return;
		// Only a jump to running index 9 lets the build go on.
		if(gotoMaske==1 && masknr!=9) return;
		if (returncode==0) ebusmain.startMaskenZugriff();
		EbusOnKey[] onKey_entry=null;
		if (ebusmain.onKey_changed){
  			ebusmain.onKey_changed=false;
  			onKey_entry=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
  		}
  		Vector vx=v2;
		v2=new Vector(10,10);
		Vector onEvent=ebusmain.onEvent_changed;
		ebusmain.onEvent_changed=null;
		// The handle is stored in maske30.
		maske30=client.maske(e_progname,30,9,ebusSubProg.id,id,17,77,ebus.wy,ebus.wx,ebus.getString("@ebusswitch.gif,Einstellungen"),initfeld,sync_counter,
					returncode,ebus.eb_box_font,ebus.eb_box_style,exitmacro,(boolean)wait,0,0,68,0,null,ret_val,ebus.eb_hilitemode,
					ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onKey_entry,onEvent,vx);
  		v4=new java.util.Vector(1,1);
// Two box frames, for language and for other settings.
v4.add(new EbusBoxData("0300905068S20NN1N0100L-01-01-01",ebus.getString("Sprache"),0));
v4.add(new EbusBoxData("0900914068S20NN1N0100L-01-01-01",ebus.getString("Einstellungen"),0));
   		v=new java.util.Vector(30,10);
// Fields 1 and 2 are lists built from h_116 (languages) and h_118 (countries). Their chosen
// entries come back in h_115 and h_117.
v.add(new EbusMaskAddField('M',4,19,1,19.0+2.0,19+2,"JAJNN",h_116,"SPRACHE$","&&&&&&&&&&&&&&&&&&&&&","","ON10N00000N00NN               N","",0,54,0,0,115,-1,-1));
v.add(new EbusMaskAddField('M',4,46+2,1,17.0+2.0,17+2,"JAJNN",h_118,"LAND$","&&&&&&&&&&&&&&&&&&&","","ON10N00000N00NN               N","",0,55,0,0,117,-1,-1));
// Fields 3 and 4 are check boxes stored in h_119 and h_120.
v.add(new EbusMaskAddField('C',10,11,0,1,1,"JAJNN",ebus.getString("Maske im Mainwindow zentriert anzeigen"),"MASKE_CENTER$","&","","","",0,0,0,0,119,-1,-1));
v.add(new EbusMaskAddField('C',11,11,0,1,1,"JAJNN",ebus.getString("Auswahleinstellungen (Select) speichern"),"SAVE_SELECT$","&","","","",0,0,0,0,120,-1,-1));
// Field 5 is the button that resets the saved selection settings.
v.add(new EbusMaskAddField('B',13,11,1.1,50.0,0,"JAJNN",m030_005,"m030_005","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","EBUS_TYPE_03;1.1;;;J;J;L;A;;","",0,56,0,0,0,-1,-1));
v.add(new EbusMaskAddText(5-1,11,5+2,ebus.getString("Sprache")));
v.add(new EbusMaskAddText(5-1,43,2+2,ebus.getString("Land")));
  		__display30(-1,0);
  		client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske30,v,v3,v4,ebusmain.v5,id,fieldnr)));
ebusmain.v5=new java.util.Vector(10,10);
	}

	/**
	 * Stores fields 1 to 4 of mask 30 in h_115, h_117, h_119 and h_120. The button, field 5, is
	 * ignored.
	 */
	private void __setValue30(int i,String str){
		switch(i) {
			case 1:
				h_115=str;
				old_value30[i]=str;
				break;
			case 2:
				h_117=str;
				old_value30[i]=str;
				break;
			case 3:
				h_119=str;
				old_value30[i]=str;
				break;
			case 4:
				h_120=str;
				old_value30[i]=str;
				break;
		}
	}

	/**
	 * Shows or returns the five values of mask 30 with the scheme described at __display1.
	 */
	private Object __display30(int i,int dtype) throws Exception {
		if (maske30==-1) return null;
		int first=0, last=0;
		if(i<=0){
			first=1;
			last=5;
			ebusmain.displayAll=0;
		}
		else {
			first = i;
			last = i;
		}
		// Fields 1 and 2 show the chosen entries, not the lists the fields were built with.
		for(int n=first;n<=last;n++) {
			switch(n) {
				case 1:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_115)==true) continue;
					}
					old_value30[n]=h_115;
					break;
				case 2:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_117)==true) continue;
					}
					old_value30[n]=h_117;
					break;
				case 3:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_119)==true) continue;
					}
					old_value30[n]=h_119;
					break;
				case 4:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_120)==true) continue;
					}
					old_value30[n]=h_120;
					break;
				case 5:
					if (dtype==2){
						if(((String)old_value30[n]).equals(m030_005)==true) continue;
					}
					old_value30[n]=m030_005;
					break;
				default:
					maske_vText(i,30,n,"");
					return null;
			}
			if(n>0 && n<6){
				if (dtype==1) return old_value30[n];
				maske_vText(i,30,n,old_value30[n]);
			}
		}
		if (i==-2 || (i==0 && ebus.eb_displaymode!=0))
			client.maskeSendText(maske30,v3);
		return null;
	}

	// nr is the running mask index (1..9), mapped to the masks 1,5,10,11,15,16,20,25,30
	@Override
	public void __masken(int nr, EbusSyncObject puffer, int bereich, int force,int ret_val) throws Exception {
		// Remembers the pending jump and, if there is one, wakes every caller waiting on a mask
		// before the new one is built. Exceptions from building go to ebus.exception and are not
		// thrown. puffer, bereich, force and ret_val become the sync object, call mode, access
		// mode and field parameter of the chosen __maskeN.
		int initgoto2=gotoMaske;
		initgoto=gotoMaske;
		// A non-zero gotoMaske here means the user is leaving the current masks, so their waiting
		// callers get -1 from __notifyAll.
		if (gotoMaske!=0) {
			__notifyAll();
		}
		// Indices other than 1 to 9 match no case and build nothing.
		try {
			switch(nr) {
			case 1:
				__maske1(puffer,bereich,force,ret_val);
				break;
			case 2:
				__maske5(puffer,bereich,force,ret_val);
				break;
			case 3:
				__maske10(puffer,bereich,force,ret_val);
				break;
			case 4:
				__maske11(puffer,bereich,force,ret_val);
				break;
			case 5:
				__maske15(puffer,bereich,force,ret_val);
				break;
			case 6:
				__maske16(puffer,bereich,force,ret_val);
				break;
			case 7:
				__maske20(puffer,bereich,force,ret_val);
				break;
			case 8:
				__maske25(puffer,bereich,force,ret_val);
				break;
			case 9:
				__maske30(puffer,bereich,force,ret_val);
				break;
			}
		} catch(Exception e) {
			ebus.exception(e);
		}
		// Puts back gotoMaske as it was on entry, so flags cleared by a before-macro do not leak
		// to the caller.
		gotoMaske=initgoto2;
	}

	/**
	 * Lets the framework set the running index and the index in aktuelleEbusMask directly, for
	 * example after switching masks on the client.
	 */
	@Override
	public void __setAktMask(int nr,int ep) throws Exception {
		aktuelleMaske=nr;
		aktuelleEbusMask=ep;
	}

	/**
	 * Redisplays the current mask in mode 0. With field 0 the values are queued in v2 in display
	 * mode 0, and otherwise collected in v3 and sent with maskeSendText.
	 */
	@Override
	public void __displayAll(int field) throws Exception {
		__display(aktuelleMaske,field,0);
	}

	/**
	 * Asks the client to repaint the current mask and then sends all its values again. An index
	 * outside 1 to 9 skips the repaint.
	 */
	private void __dform() throws Exception {
		switch(aktuelleMaske) {
			case 1:
				client.maskeRepaint(maske1);
				break;
			case 2:
				client.maskeRepaint(maske5);
				break;
			case 3:
				client.maskeRepaint(maske10);
				break;
			case 4:
				client.maskeRepaint(maske11);
				break;
			case 5:
				client.maskeRepaint(maske15);
				break;
			case 6:
				client.maskeRepaint(maske16);
				break;
			case 7:
				client.maskeRepaint(maske20);
				break;
			case 8:
				client.maskeRepaint(maske25);
				break;
			case 9:
				client.maskeRepaint(maske30);
				break;
		}
		// After the repaint every value is sent again in mode 0, even unchanged ones.
		__displayAll(0);
	}

	/**
	 * Releases every registered mask that is not waiting for a menu. Each such caller gets return
	 * code -1, which callMaske returns. The releases happen first and the removal afterwards, all
	 * while holding mask_sync.
	 */
	@Override
	public void __notifyAll(){
		int i;
		// The caller's object is locked before notifyAll, as Java requires, and returnCode is set
		// first so the woken thread reads the new value.
		synchronized (mask_sync){
			for(i=0;i<mask_sync.size();i++){
				EbusMaskSync sync=(EbusMaskSync)mask_sync.elementAt(i);
				if ( sync.object!=null && !(sync.menue_wait)){
					synchronized (sync.object){
						sync.object.returnCode=-1;
						sync.object.notifyAll();
					}
				}
			}
			// Second pass: the index moves on only when nothing is removed, so no entry is skipped
			// after a removal shifts the list.
			i=0;
			while(i<mask_sync.size()){
				EbusMaskSync sync=(EbusMaskSync)mask_sync.elementAt(i);
				if (sync.menue_wait==false)mask_sync.removeElementAt(i);
				else i++;
			}
		}
	}

	/**
	 * Releases the first registration matching both mask number and id that is not waiting for a
	 * menu, and hands its caller returncode. A non-zero tabcon also releases every entry whose
	 * tabcontrolNr equals tabcon. If no entry matches, nothing happens.
	 */
	@Override
	public void __notify(int maskennr,int iddd,int returncode, int tabcon) {
		int i,ii;
		synchronized (mask_sync){		
			for(i=0;i<mask_sync.size();i++){
				EbusMaskSync sync=(EbusMaskSync)mask_sync.elementAt(i);
				// The id is the sync_counter value given when the mask was built, so the same mask
				// opened twice is told apart.
				if ((sync.masknr==maskennr && sync.id==iddd) && sync.menue_wait==false){
					if (sync.object!=null) {
						synchronized (sync.object){
							sync.object.returnCode=returncode;
							sync.object.notifyAll();
						}
					}
					// Removing inside the loop is allowed because the method returns right after
					// handling this match.
					mask_sync.removeElementAt(i);
					ii=0;
					while (ii< mask_sync.size()){
						sync=(EbusMaskSync)mask_sync.elementAt(ii);
						// The inner index moves on only when nothing is removed, so entries that
						// slide down are still checked.
						if((tabcon!=0) && (tabcon == sync.tabcontrolNr)){
							if (sync.object!=null) {
								synchronized (sync.object){
									sync.object.returnCode=returncode;
									sync.object.notifyAll();
								}
							}
							mask_sync.removeElementAt(ii);
						}
						else ii++;
					}
					// Only the first match is handled.
					return;
				}
			}
		}
	}

	/**
	 * Returns ebusmain's list itself, not a copy, so changes by the caller are seen by every
	 * subprogram.
	 */
	public Vector getUpro() {
		return ebusmain.unterprogramme;
	}
	
	/**
	 * Returns ebusmain's shared list itself.
	 */
	public Vector getSubProgList() {
		return ebusmain.subProgList;
	}

	/**
	 * Routes by running index 1 to 9, not mask number, for example 2 to __display5. Other values
	 * return null.
	 */
	@Override
	public Object __display(int nr,int i,int dtype) throws Exception {
		switch(nr) {
			case 1:
				return __display1(i,dtype);
			case 2:
				return __display5(i,dtype);
			case 3:
				return __display10(i,dtype);
			case 4:
				return __display11(i,dtype);
			case 5:
				return __display15(i,dtype);
			case 6:
				return __display16(i,dtype);
			case 7:
				return __display20(i,dtype);
			case 8:
				return __display25(i,dtype);
			case 9:
				return __display30(i,dtype);
		}
		return null;
	}

	/**
	 * Sends only the changed values of the current mask, as starteMacro does after each macro.
	 */
	private void __display_changed() throws Exception {
		switch(aktuelleMaske) {
			case 1:
				__display1(0,2);
				break;
			case 2:
				__display5(0,2);
				break;
			case 3:
				__display10(0,2);
				break;
			case 4:
				__display11(0,2);
				break;
			case 5:
				__display15(0,2);
				break;
			case 6:
				__display16(0,2);
				break;
			case 7:
				__display20(0,2);
				break;
			case 8:
				__display25(0,2);
				break;
			case 9:
				__display30(0,2);
				break;
		}
	}

	/**
	 * Routes by mask number (1, 5, 10, 11, 15, 16, 20, 25, 30), unlike __display, which takes the
	 * running index. __setValue(5,...) therefore reaches the same mask as __display(2,...).
	 */
	@Override
	public void __setValue(int nr,int i,String str) throws Exception {
		switch(nr) {
			case 1:
				__setValue1(i,str);
				break;
			case 5:
				__setValue5(i,str);
				break;
			case 10:
				__setValue10(i,str);
				break;
			case 11:
				__setValue11(i,str);
				break;
			case 15:
				__setValue15(i,str);
				break;
			case 16:
				__setValue16(i,str);
				break;
			case 20:
				__setValue20(i,str);
				break;
			case 25:
				__setValue25(i,str);
				break;
			case 30:
				__setValue30(i,str);
				break;
		}
	}

	/**
	 * Opens a mask and, when wait is true, blocks until the client or a jump releases it. The
	 * current mask, displayAll, e_fenr and mnr are saved first and put back afterwards. The result
	 * is the return code set by __notify or __notifyAll, for example -1 after a jump.
	 */
	private int callMaske(boolean wait,int maskNr,int id,int ret_val) {
	EbusSyncObject puffer=new EbusSyncObject(id,wait);
	// These are put back after the called mask closes, so the calling mask is current again for
	// its own displays.
	int aktuelleMaske2=aktuelleMaske;
	int aktuelleEbusMask2=aktuelleEbusMask;
	int displayAll2=ebusmain.displayAll;
	int fentry2=ebusmain.e_fenr;
	int nnr2=ebusmain.mnr;
	// The called mask starts with display flags cleared, field 0 and no absolute field.
	ebusmain.displayAll=0;
	ebusmain.nodisplay=0;
	fieldnr=0;
	absolute_fieldnr=-1;
	try {
		// Calling __masken while holding puffer's monitor means a notify on puffer from another
		// thread cannot run before wait() releases it, so the release cannot be missed.
		synchronized (puffer){
			__masken(maskNr,puffer,0,0,ret_val);
			// Without waiting, 1 is returned at once and the saved values are not put back.
			if (wait==false) return 1;
			// Releases the monitor and sleeps until __notify or __notifyAll calls notifyAll on
			// puffer.
			puffer.wait();
		}
		// Only reached after a normal wake-up.
		aktuelleMaske=aktuelleMaske2;
		aktuelleEbusMask=aktuelleEbusMask2;
		ebusmain.displayAll=displayAll2;
		ebusmain.e_fenr=fentry2;
		ebusmain.mnr=nnr2;
	} catch (Exception e){
		ebus.exception(e);
	}
	// The code stored by __notify, or -1 from __notifyAll.
	return puffer.returnCode;
	}

	/**
	 * Runs before the save button of mask 1. It builds the tab control over the settings masks
	 * with modified tab settings, puts those settings back, then ends the program. h_121 keeps it
	 * from running a second time until __mac57 resets it.
	 */
	private int __mac1(int exitcode)throws Exception{
	int i1=0;
	double d1=0;
	String s1="";
	int i=0;
	// A second entry returns 1 at once: gotoMaske is cleared and the test after it always holds.
	if(h_121==1) {
		gotoMaske=0;
		if ( gotoMaske==0 ) return 1;
	}
	// Marked as running before anything else, so a nested call returns at the guard above.
	h_121=1;
	// Header size, push depth and bitmap mode are overridden only for the tab control. The previous
	// values are kept in h_122, h_123 and i1 and restored afterwards. Each push-depth change is also
	// sent to the client.
	h_122=ebusmain.eb_tabcon_headersize;
	ebusmain.eb_tabcon_headersize=1.5;
	h_123=ebusmain.eb_push_depth;
	ebusmain.eb_push_depth = 1;
	addClientVar(10,ebusmain.eb_push_depth);
	i1=ebusmain.eb_tabcon_bitmapmode;
	ebusmain.eb_tabcon_bitmapmode = 1;
	// h_124 gets the result of __tabcon. The ";" list holds 2, 3, 5, 7, 9 and 8, and __mac58 and
	// __mac59 address tabs 2, 3, 5 and 7 with __activateTabcon.
	h_124=ebus.__tabcon(e_progname,aktuelleMaske,ebusSubProg.id,this,1,0,-1,0,3.0,2.0,17.0,77.0,-1,"2;3;5;7;9;8");
	// A non-zero result is shown as an error message with the number appended. If __mac69 returns
	// -1, this macro returns -1 before putting the settings back.
	if( h_124!=0 ) {
		h_125=ebus.getString("Fehler")+ebusmain.__str(1,h_124);
		if (__macros(69,exitcode)==-1)
			return -1;
	}
	// Header size, push depth and bitmap mode go back to their saved values; the depth is queued
	// for the client again.
	ebusmain.eb_tabcon_headersize=h_122;
	ebusmain.eb_push_depth = (int)h_123;
	addClientVar(10,ebusmain.eb_push_depth);
	ebusmain.eb_tabcon_bitmapmode = i1;
	// After the tab control returns, the dialog is finished, so the program is marked as ending
	// and -1 returned.
	endprog=true;
	if(endprog) return -1;
	return 1;
}

	/**
	 * Shows h_125 in a message box with one OK button. A result of -999 means the box was left
	 * without a choice; it then requests a jump to mask -1 and returns -1 so callers stop. Any
	 * other result returns 1.
	 */
	private int __mac69(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	ebusmain.wy=0.0;
	ebusmain.wx=0.0;
	// Adding and then subtracting 999 leaves the __mesbox result unchanged: 1 gives h_124 = 1 and
	// -999 gives -999.
	h_124=999+ebusmain.__mesbox(this,1,0,ebusSubProg.id,"",h_125,ebus.getString("&OK"),"1",";",ebus.getString("ebusstop.gif"),0,1,2,1.0,1.5,10,5,5,1,0,0,0,-1,-1,-1)-999;
	// Callers test for -1 and pass it up, so a cancelled message stops the whole macro chain.
	if(h_124==-999) {
		gotoMaske=1;
		masknr=-1;
		return -1;
	}
	i1=0;
	return 1;
}

	/**
	 * Save button: marks that the user saved (h_126 = 1) and hands ebusmain.e_esc to __ungetchar.
	 * __mac57 checks h_126 after mask 1 closes and then runs save macro 90.
	 */
	private int __mac2(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	// __mac89 and __mac57 both read this flag after mask 1 has closed.
	h_126=1;
	// Same step as the cancel macro __mac3; only h_126 tells the two apart.
	ebusmain.__ungetchar(exitcode,this,0,ebusmain.e_esc,0);
	return 1;
}

	/**
	 * Cancel button: hands e_esc to __ungetchar without setting h_126, so __mac57 skips macro 90
	 * and the settings are not saved.
	 */
	private int __mac3(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	ebusmain.__ungetchar(exitcode,this,0,ebusmain.e_esc,0);
	return 1;
}

	/**
	 * Opens the font chooser for the fixed font h_1, starting with an empty style and the
	 * whole-number part of h_6 as size. If the chooser returns non-zero, name, style and size are
	 * taken over. Field 1 of running index 2 (mask 5) is then sent again.
	 */
	private int __mac4(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_127="";
	// The (int) cast drops any fraction, so a height of 11.5 starts the chooser at 11.
	h_128=(int)h_6;
	// The first argument is 1 for all three font buttons.
	EbusChooseFontRetcode chooseFontRetcode=ebusmain.__choosefont(1,h_1,h_127,(int)h_128);
	h_129=chooseFontRetcode.returnCode;
	// A return code of 0 leaves h_1 and the style unchanged.
	if (chooseFontRetcode.returnCode!=0){
		h_1=chooseFontRetcode.fontname;
		h_127=chooseFontRetcode.fontstyle;
		h_128=chooseFontRetcode.fontsize;
	}
	// Only field 1 is sent, through __display5, which fits the new name to 18 characters.
	__display(2,1,0);
	return 1;
}

	/**
	 * Same as __mac4 for the proportional font h_4, sending field 4 of mask 5.
	 */
	private int __mac5(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_127="";
	h_128=(int)h_6;
	EbusChooseFontRetcode chooseFontRetcode=ebusmain.__choosefont(1,h_4,h_127,(int)h_128);
	h_129=chooseFontRetcode.returnCode;
	if (chooseFontRetcode.returnCode!=0){
		h_4=chooseFontRetcode.fontname;
		h_127=chooseFontRetcode.fontstyle;
		h_128=chooseFontRetcode.fontsize;
	}
	__display(2,4,0);
	return 1;
}

	/**
	 * Menu font chooser. The bold and italic check values become a style string for the chooser,
	 * and after the chooser they are set again from the style it returns. h_10 always takes the
	 * size from h_128, so a cancelled chooser still changes a height of 11.5 to 11.
	 */
	private int __mac6(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_127="";
	// Bold and italic are added to h_127 by their translated names, so __inst below can find them
	// again in the chooser's answer.
	if(ebusmain.__vgl(h_20,1,ebusmain.__chr(ebusmain.eb_check_y))==true) {
		h_127=h_127+ebus.getString("fett");
	}
	if(ebusmain.__vgl(h_21,1,ebusmain.__chr(ebusmain.eb_check_y))==true) {
		h_127=h_127+ebus.getString("kursiv");
	}
	// Start size is the whole-number part of the menu font height.
	h_128=(int)h_10;
	EbusChooseFontRetcode chooseFontRetcode=ebusmain.__choosefont(1,h_8,h_127,(int)h_128);
	h_129=chooseFontRetcode.returnCode;
	if (chooseFontRetcode.returnCode!=0){
		h_8=chooseFontRetcode.fontname;
		h_127=chooseFontRetcode.fontstyle;
		h_128=chooseFontRetcode.fontsize;
	}
	// Taken from h_128 whether or not the chooser was confirmed.
	h_10=h_128;
	// A style containing the translated bold word sets the bold check, anything else clears it;
	// italic follows below the same way.
	if(ebusmain.__inst(1,h_127,ebus.getString("fett"))>0) {
		h_20=ebusmain.__chr(ebusmain.eb_check_y);
	}
	else {
		h_20=ebusmain.__chr(ebusmain.eb_check_n);
	}
	if(ebusmain.__inst(1,h_127,ebus.getString("kursiv"))>0) {
		h_21=ebusmain.__chr(ebusmain.eb_check_y);
	}
	else {
		h_21=ebusmain.__chr(ebusmain.eb_check_n);
	}
	// Several mask 5 fields change at once here, so the whole mask is sent again.
	__displayAll(0);
	return 1;
}

	/**
	 * Sets the button type h_22 to the translated S, the value the first BUTTON_TYP$ radio of mask
	 * 10 carries, and sends mask 10 again.
	 */
	private int __mac7(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22=ebus.getString("S");
	__displayAll(0);
	return 1;
}

	/**
	 * Sets the button type h_22 to the translated A, the value of the second BUTTON_TYP$ radio.
	 */
	private int __mac8(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22=ebus.getString("A");
	__displayAll(0);
	return 1;
}

	/**
	 * Sets the button type h_22 to "1", the value of the third BUTTON_TYP$ radio.
	 */
	private int __mac9(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22="1";
	__displayAll(0);
	return 1;
}

	/**
	 * Sets the button type h_22 to "2", the value of the fourth BUTTON_TYP$ radio.
	 */
	private int __mac10(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22="2";
	__displayAll(0);
	return 1;
}

 			/* returnCode */
	private double h_130 = 0; 			/* fenr */
	/**
	 * h_131 to h_136 and h_138 hold the main window gradient last drawn by __mac28, and h_140 to
	 * h_146 the window gradient of __mac29. __mac86 seeds h_131 one below h_56, so the first
	 * __mac28 call always sees a change and draws.
	 */
	private double h_131 = 0; 			/* fenr16FillrectR */
	private double h_132 = 0; 			/* fenr16FillrectG */
	private double h_133 = 0; 			/* fenr16FillrectB */
	private double h_134 = 0; 			/* fenr19FillrectR */
	private double h_135 = 0; 			/* fenr19FillrectG */
	private double h_136 = 0; 			/* fenr19FillrectB */
	private long h_137 = 0; 			/* fenr19FillrectKo */
	private long h_138 = 0; 			/* KoVorhanden */
	private long h_139 = 0; 			/* WL */
	private double h_140 = 0; 			/* fenr23FillrectR */
	private double h_141 = 0; 			/* fenr23FillrectG */
	private double h_142 = 0; 			/* fenr23FillrectB */
	private double h_143 = 0; 			/* fenr26FillrectR */
	private double h_144 = 0; 			/* fenr26FillrectG */
	private double h_145 = 0; 			/* fenr26FillrectB */
	private long h_146 = 0; 			/* fenr26FillrectKo */
	/**
	 * h_147 to h_149 carry the three components through the colour dialog and h_150 its title.
	 */
	private long h_147 = 0; 			/* rot */
	private long h_148 = 0; 			/* gruen */
	private long h_149 = 0; 			/* blau */
	private String h_150 = ""; 			/* TITEL */

	//Begin Macros ///////////////////////////////////////////////////////

	private int __mac11(int i0) throws Exception { 

		// Sets the button type h_22 to "3" and sends mask 10 again; the same step as __mac7 to
		// __mac10 for the remaining radio rows.
		int i1 = 0, v_n = 0; 

		h_22 = "3"; /* TabActual */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac12(int i0) throws Exception { 

		// Sets the button type h_22 to "4" and sends mask 10 again.
		int i1 = 0, v_n = 0; 

		h_22 = "4"; /* TabActual */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac13(int i0) throws Exception { 

		// Sets the button type h_22 to "5", the value of the last BUTTON_TYP$ radio.
		int i1 = 0, v_n = 0; 

		h_22 = "5"; /* TabActual */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac14(int i0) throws Exception { 

		// Sets the checkbox type h_23 to the translated S and sends mask 10 again. __mac15 to
		// __mac18 do the same for A, 1, 2 and 3.
		int i1 = 0, v_n = 0; 

		h_23 = ebus.getString("S"); /* FarbmethodeTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac15(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_23 = ebus.getString("A"); /* FarbmethodeTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac16(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_23 = "1"; /* FarbmethodeTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac17(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_23 = "2"; /* FarbmethodeTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac18(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_23 = "3"; /* FarbmethodeTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac19(int i0) throws Exception { 

		// Sets the radio type h_29 to the translated S and sends mask 10 again. __mac20 to __mac23
		// do the same for A, 1, 2 and 3.
		int i1 = 0, v_n = 0; 

		h_29 = ebus.getString("S"); /* FarbmethodeRechtsTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac20(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_29 = ebus.getString("A"); /* FarbmethodeRechtsTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac21(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_29 = "1"; /* FarbmethodeRechtsTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac22(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_29 = "2"; /* FarbmethodeRechtsTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac23(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_29 = "3"; /* FarbmethodeRechtsTxt */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac24(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		// The window position values are set to 0 before the mask opens.
		ebusmain.wy = 0; 
		ebusmain.wx = 0; 
		// Opens mask 11 (running index 4) and waits for it; a return code of -1 from a jump is
		// passed up.
		if (this.callMaske(true, 4, 0, -1) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac25(int i0) throws Exception { /* Exit */ 

		int i1 = 0, v_n = 0; 

		// Used by OK buttons: ending the program returns -1, which ends the caller's macro chain.
		endprog = true; 
		if (endprog) 
			return -1; 
		return 1; 

	}

	/* Checks that the colour component of the current field is at most 255 */
	private int __mac26(int i0) throws Exception { 

		// Checks that the colour component in the current mask 15 field is at most 255. A valid
		// value redraws the matching sample and returns 1. A larger one shows an error, keeps the
		// cursor there (gotoMaske 1, fieldnr -999) and returns -1. For example, 300 in field 1
		// shows the error, while 200 calls macro 70.
		int i1 = 0, state = 0; 

		// state 0 runs the checks. Setting state 1 and continuing skips them on the next pass and
		// reaches the error block below.
		while (state >= 0) 
		{ 

			if (state == 0) { 

				// The field number is held as a double, so each branch below tests exact equality
				// with a whole number; the fields after the button 16 count as one less.
				h_130 = ebusmain.e_fenr > 16 ? ebusmain.e_fenr - 1 : ebusmain.e_fenr; /* fenr */ 

				// Fields 1 to 3 redraw the mark sample (macro 70), 4 to 6 the hilite sample (71),
				// 7 to 9 main (72), 10 to 12 window (73) and 13 to 15 select (74).
				if (h_130 == 1.0) { 
					if (h_41 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(70, i0) == -1) 
						return -1; 

				} else if (h_130 == 2.0) { 
					if (h_42 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(70, i0) == -1) 
						return -1; 

				} else if (h_130 == 3.0) { 
					if (h_43 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(70, i0) == -1) 
						return -1; 

				} else if (h_130 == 4.0) { 
					if (h_44 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(71, i0) == -1) 
						return -1; 

				} else if (h_130 == 5.0) { 
					if (h_45 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(71, i0) == -1) 
						return -1; 

				} else if (h_130 == 6.0) { 
					if (h_46 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(71, i0) == -1) 
						return -1; 

				} else if (h_130 == 7.0) { 
					if (h_47 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(72, i0) == -1) 
						return -1; 

				} else if (h_130 == 8.0) { 
					if (h_48 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(72, i0) == -1) 
						return -1; 

				} else if (h_130 == 9.0) { 
					if (h_49 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(72, i0) == -1) 
						return -1; 

				} else if (h_130 == 10.0) { 
					if (h_50 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(73, i0) == -1) 
						return -1; 

				} else if (h_130 == 11.0) { 
					if (h_51 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(73, i0) == -1) 
						return -1; 

				} else if (h_130 == 12.0) { 
					if (h_52 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(73, i0) == -1) 
						return -1; 

				} else if (h_130 == 13.0) { 
					if (h_53 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(74, i0) == -1) 
						return -1; 

				} else if (h_130 == 14.0) { 
					if (h_54 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(74, i0) == -1) 
						return -1; 

				} else if (h_130 == 15.0) { 
					if (h_55 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(74, i0) == -1) 
						return -1; 

				} else if (h_130 == 16.0) { 
					// h_130 of 16 to 21 means fields 17 to 22, the main gradient colours; all
					// redraw the gradient through macro 28.
					if (h_56 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(28, i0) == -1) 
						return -1; 

				} else if (h_130 == 17.0) { 
					if (h_57 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(28, i0) == -1) 
						return -1; 

				} else if (h_130 == 18.0) { 
					if (h_58 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(28, i0) == -1) 
						return -1; 

				} else if (h_130 == 19.0) { 
					if (h_59 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(28, i0) == -1) 
						return -1; 

				} else if (h_130 == 20.0) { 
					if (h_60 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(28, i0) == -1) 
						return -1; 

				} else if (h_130 == 21.0) { 
					if (h_61 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(28, i0) == -1) 
						return -1; 

				} else if (h_130 == 23.0) { 
					if (h_64 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(29, i0) == -1) 
						return -1; 

				} else if (h_130 == 24.0) { 
					if (h_65 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(29, i0) == -1) 
						return -1; 

				} else if (h_130 == 25.0) { 
					if (h_66 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(29, i0) == -1) 
						return -1; 

				} else if (h_130 == 26.0) { 
					if (h_67 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(29, i0) == -1) 
						return -1; 

				} else if (h_130 == 27.0) { 
					if (h_68 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(29, i0) == -1) 
						return -1; 

				} else if (h_130 == 28.0) { 
					if (h_69 > 255) { 
						state = 1; 
						continue; 
					} 
					if (this.__macros(29, i0) == -1) 
						return -1; 

				} 
				// Valid or unchecked fields end here with 1.
				gotoMaske = 0; 
				if (gotoMaske == 0) 
					return 1; 
			} 

			// Only reached with state 1, since every path of state 0 returns above.
			if (state == 0 || state == 1) { 

				int i2 = 0; 

				h_125 = (ebus.getString("Größter zulässiger Wert ist 255.")); /* text99 */ 
				if (this.__macros(69, i0) == -1) 
					return -1; 
				// gotoMaske 1 with fieldnr -999 goes back to the client in EbusMacroRetcode, so
				// the field keeps the focus.
				gotoMaske = 1; 
				fieldnr = -999; 
				if (gotoMaske == 1) 
					return -1; 
			} 

			return 1; 
		} 
		return 1; 

	}

	private int __mac27(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		// Window position is set to 0 before mask 16 opens.
		ebusmain.wy = 0; 
		ebusmain.wx = 0; 
		if (this.callMaske(true, 6, 0, -1) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac28(int i0) throws Exception { 

		// Draws the main window gradient sample when its colours or direction changed since the
		// last drawing. The direction is the 0-based position of h_62 among the four ";" parts of
		// h_63.
		int i1 = 0, v_n = 0; 

		// Stays 0 when h_62 matches none of the four entries.
		h_137 = 0; /* fenr19FillrectKo */ 
		h_139 = 1; /* WL */ 
		// Positions 1 to 4 are tried; a match at position 3 gives h_137 = 2.
		while (h_139 <= 4) { 
			if (ebusmain.__vgl(h_62 /* fenr16Txt */, 1, EbusStatic.substr(h_63 /*FarbeDrucktasteMarker*/ ,";", (int) h_139))) { 
				h_137 = (int) (h_139 - 1); /* fenr19FillrectKo */ 
			} 
			h_139 = h_139 + 1; /* WL */ 
		} 
		// Nothing changed, so drawing is skipped and 1 returned.
		if (h_56 == h_131 && h_57 == h_132 && h_58 == h_133 && h_59 == h_134 && h_60 == h_135 && h_61 == h_136 && h_137 == h_138) { 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		// Remembers what is drawn now, so the next call can detect a change.
		h_138 = (int) h_137; /* KoVorhanden */ 
		h_134 = h_59; /* fenr19FillrectR */ 
		h_135 = h_60; /* fenr19FillrectG */ 
		h_136 = h_61; /* fenr19FillrectB */ 
		h_131 = h_56; /* fenr16FillrectR */ 
		h_132 = h_57; /* fenr16FillrectG */ 
		h_133 = h_58; /* fenr16FillrectB */ 
		// Draws a rectangle at row 10 with the start colour, end colour and direction.
		h_124 = ebusmain.__gr_fillrect_gradient(i0, this, (double)10, (double)53, 1.9, 5.0, (int) h_56 /* fenr16FillrectR */, (int) h_57 /* fenr16FillrectG */, (int) h_58 /* fenr16FillrectB */, (int) h_59 /* fenr19FillrectR */, (int) h_60 /* fenr19FillrectG */, (int) h_61 /* fenr19FillrectB */, (int) h_137 /* fenr19FillrectKo */, (int)-1); 
		return 1; 

	}

	private int __mac29(int i0) throws Exception { 

		// Same as __mac28 for the window gradient h_64 to h_69 and direction h_73, remembered in
		// h_140 to h_146 and drawn at row 14.
		int i1 = 0, v_n = 0; 

		h_137 = 0; /* fenr19FillrectKo */ 
		h_139 = 1; /* WL */ 
		while (h_139 <= 4) { 
			if (ebusmain.__vgl(h_73 /* fenr23Txt */, 1, EbusStatic.substr(h_63 /*FarbeDrucktasteMarker*/ ,";", (int) h_139))) { 
				h_137 = (int) (h_139 - 1); /* fenr19FillrectKo */ 
			} 
			h_139 = h_139 + 1; /* WL */ 
		} 
		// Skips drawing when colours and direction equal the last drawn ones.
		if (h_64 == h_140 && h_65 == h_141 && h_66 == h_142 && h_67 == h_143 && h_68 == h_144 && h_69 == h_145 && h_137 == h_146) { 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_146 = (int) h_137; /* fenr26FillrectKo */ 
		h_143 = h_67; /* fenr26FillrectR */ 
		h_144 = h_68; /* fenr26FillrectG */ 
		h_145 = h_69; /* fenr26FillrectB */ 
		h_140 = h_64; /* fenr23FillrectR */ 
		h_141 = h_65; /* fenr23FillrectG */ 
		h_142 = h_66; /* fenr23FillrectB */ 
		// Rectangle at row 14, next to the window gradient fields.
		h_124 = ebusmain.__gr_fillrect_gradient(i0, this, (double)14, (double)53, 1.9, 5.0, (int) h_64 /* fenr23FillrectR */, (int) h_65 /* fenr23FillrectG */, (int) h_66 /* fenr23FillrectB */, (int) h_67 /* fenr26FillrectR */, (int) h_68 /* fenr26FillrectG */, (int) h_69 /* fenr26FillrectB */, (int) h_137 /* fenr19FillrectKo */, (int)-1); 
		return 1; 

	}

	private int __mac30(int i0) throws Exception { 

		// Colour dialog for the mark colour h_41 to h_43. If confirmed, the new components are
		// written back, mask 15 is sent again and the sample redrawn. If cancelled (return code
		// 0), nothing changes and 1 is returned. __mac31 to __mac38 do the same for the other
		// colour rows.
		int i1 = 0, v_n = 0; 

		// The (int) casts drop fractions, so a component of 12.7 reaches the dialog as 12.
		h_147 = (int) h_41; /* rot */ 
		h_148 = (int) h_42; /* gruen */ 
		h_149 = (int) h_43; /* blau */ 
		h_150 = ebus.getString("Farbe Markierung"); /* TITEL */ 
		// The dialog title is the translated row label.
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		// Non-zero means the user chose a colour, whose components replace the start values.
		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		// 0 means the dialog was cancelled, so the fields stay as they were.
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		// The chosen components go back into the mask variables before they are shown.
		h_41 = h_147; /* rot */ 
		h_42 = h_148; /* gruen */ 
		h_43 = h_149; /* blau */ 
		// Sends all mask 15 values so the three changed fields show the new colour.
		this.__displayAll(0); 
		// Redraws the mark sample; -1 from it is passed up.
		if (this.__macros(70, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac31(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_147 = (int) h_44; /* rot */ 
		h_148 = (int) h_45; /* gruen */ 
		h_149 = (int) h_46; /* blau */ 
		h_150 = ebus.getString("Farbe Hervorhebung"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_44 = h_147; /* rot */ 
		h_45 = h_148; /* gruen */ 
		h_46 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(71, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac32(int i0) throws Exception { 

		// Colour dialog for the hilite colour h_44 to h_46; confirmation redraws through macro 71.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_47; /* rot */ 
		h_148 = (int) h_48; /* gruen */ 
		h_149 = (int) h_49; /* blau */ 
		h_150 = ebus.getString("Farbe Mainwindow"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_47 = h_147; /* rot */ 
		h_48 = h_148; /* gruen */ 
		h_49 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(72, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac33(int i0) throws Exception { 

		// Colour dialog for the main window colour h_47 to h_49, redrawn by macro 72.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_50; /* rot */ 
		h_148 = (int) h_51; /* gruen */ 
		h_149 = (int) h_52; /* blau */ 
		h_150 = ebus.getString("Farbe Window"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_50 = h_147; /* rot */ 
		h_51 = h_148; /* gruen */ 
		h_52 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(73, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac34(int i0) throws Exception { 

		// Colour dialog for the window colour h_50 to h_52, redrawn by macro 73.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_53; /* rot */ 
		h_148 = (int) h_54; /* gruen */ 
		h_149 = (int) h_55; /* blau */ 
		h_150 = ebus.getString("Farbe SELECT/SELECTA"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_53 = h_147; /* rot */ 
		h_54 = h_148; /* gruen */ 
		h_55 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(74, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac35(int i0) throws Exception { 

		// Colour dialog for the select colour h_53 to h_55, redrawn by macro 74.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_56; /* rot */ 
		h_148 = (int) h_57; /* gruen */ 
		h_149 = (int) h_58; /* blau */ 
		h_150 = ebus.getString("Farbverlauf Mainwindow"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_56 = h_147; /* rot */ 
		h_57 = h_148; /* gruen */ 
		h_58 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(28, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac36(int i0) throws Exception { 

		// Colour dialog for the main gradient start h_56 to h_58; the gradient is redrawn by macro
		// 28.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_59; /* rot */ 
		h_148 = (int) h_60; /* gruen */ 
		h_149 = (int) h_61; /* blau */ 
		h_150 = ebus.getString("Farbverlauf Mainwindow"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_59 = h_147; /* rot */ 
		h_60 = h_148; /* gruen */ 
		h_61 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(28, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac37(int i0) throws Exception { 

		// Colour dialog for the main gradient end h_59 to h_61, redrawn by macro 28.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_64; /* rot */ 
		h_148 = (int) h_65; /* gruen */ 
		h_149 = (int) h_66; /* blau */ 
		h_150 = ebus.getString("Farbverlauf Window"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_64 = h_147; /* rot */ 
		h_65 = h_148; /* gruen */ 
		h_66 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(29, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac38(int i0) throws Exception { 

		// Colour dialog for the window gradient start h_64 to h_66, redrawn by macro 29.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_67; /* rot */ 
		h_148 = (int) h_68; /* gruen */ 
		h_149 = (int) h_69; /* blau */ 
		h_150 = ebus.getString("Farbverlauf Window"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		h_67 = h_147; /* rot */ 
		h_68 = h_148; /* gruen */ 
		h_69 = h_149; /* blau */ 
		this.__displayAll(0); 
		if (this.__macros(29, i0) == -1) 
			return -1; 
		return 1; 

	}


	/**
	 * Defined here but used in the shown code only by getVar and setVar.
	 */
	private double h_151 = 0.00;
	private double h_152 = 0.00;
	private double h_153 = 0.00;
	/**
	 * Set to 1 by __mac67 before mask 25 and cleared by __mac51, so the log file is read once per
	 * opening of that mask.
	 */
	private long h_154 = 0;
	/**
	 * Scratch string for list building, file contents and messages.
	 */
	private String h_155 = "";
	/**
	 * Language and country lists. Slot 0 is not used; __mac91 and __mac92 fill from slot 1, and
	 * __mac84 and __mac85 move the entries up to put the standard entry in slot 1.
	 */
	private String[] h_156 = EbusStatic.dimString(301);
	private String[] h_157 = EbusStatic.dimString(302);
	/**
	 * Maps a running index to a mask number, with slot 0 unused. __mac51 passes it to
	 * __get_source_mnr with ebusmain.mnr.
	 */
	private int[] source_mnr = {0,1,5,10,11,15,16,20,25,30};
	/* Funktionen */

	/**
	 * Farbwert des aktuellen Feldes auf Maximum 255 pruefen
	 * @param parent
	 * @throws Exception
	 */
	private int __mac39(int parent) throws Exception {
		// Field numbers 1 to 30 form RGB triples, and each triple is checked against its own
		// stored value.
		// Numbers outside 1 to 30 match no branch and end with gotoMaske = 0 and a return of 1.
		boolean tooLarge = false;
		
		// Mask 16 has no button inside its numeric block, so e_fenr is used without the shift
		// __mac26 needs. For example, 256 in field 10 sets tooLarge, while 255 redraws through
		// macro 78.
		h_130 = ebusmain.e_fenr;
		
		// Fields 1 to 3 redraw through macro 75, 4 to 6 through 76, 7 to 9 through 77, 10 to 12
		// through 78 and 13 to 15 through 79.
		if (h_130 == 1) {
			if (h_77 > 255) {
				tooLarge = true;
			} else {
				if (__macros(75,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 2) {
			if (h_78 > 255) {
				tooLarge = true;
			} else {
				if (__macros(75,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 3) {
			if (h_79 > 255) {
				tooLarge = true;
			} else {
				if (__macros(75,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 4) {
			if (h_80 > 255) {
				tooLarge = true;
			} else {
				if (__macros(76,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 5) {
			if (h_81 > 255) {
				tooLarge = true;
			} else {
				if (__macros(76,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 6) {
			if (h_82 > 255) {
				tooLarge = true;
			} else {
				if (__macros(76,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 7) {
			if (h_83 > 255) {
				tooLarge = true;
			} else {
				if (__macros(77,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 8) {
			if (h_84 > 255) {
				tooLarge = true;
			} else {
				if (__macros(77,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 9) {
			if (h_85 > 255) {
				tooLarge = true;
			} else {
				if (__macros(77,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 10) {
			if (h_86 > 255) {
				tooLarge = true;
			} else {
				if (__macros(78,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 11) {
			if (h_87 > 255) {
				tooLarge = true;
			} else {
				if (__macros(78,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 12) {
			if (h_88 > 255) {
				tooLarge = true;
			} else {
				if (__macros(78,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 13) {
			if (h_89 > 255) {
				tooLarge = true;
			} else {
				if (__macros(79,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 14) {
			if (h_90 > 255) {
				tooLarge = true;
			} else {
				if (__macros(79,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 15) {
			if (h_91 > 255) {
				tooLarge = true;
			} else {
				if (__macros(79,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 16) {
			// Fields 16 to 21 cover disabled text and background; both redraw through macro 80,
			// which draws both colours.
			if (h_92 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 17) {
			if (h_93 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 18) {
			if (h_94 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 19) {
			if (h_95 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 20) {
			if (h_96 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 21) {
			if (h_97 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 22) {
			// Fields 22 to 27 are field text and background, redrawn together by macro 81.
			if (h_98 > 255) {
				tooLarge = true;
			} else {
				if (__macros(81,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 23) {
			if (h_99 > 255) {
				tooLarge = true;
			} else {
				if (__macros(81,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 24) {
			if (h_100 > 255) {
				tooLarge = true;
			} else {
				if (__macros(81,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 25) {
			if (h_101 > 255) {
				tooLarge = true;
			} else {
				if (__macros(81,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 26) {
			if (h_102 > 255) {
				tooLarge = true;
			} else {
				if (__macros(81,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 27) {
			if (h_103 > 255) {
				tooLarge = true;
			} else {
				if (__macros(81,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 28) {
			// Fields 28 to 30 are the mask text colour, redrawn by macro 82.
			if (h_104 > 255) {
				tooLarge = true;
			} else {
				if (__macros(82,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 29) {
			if (h_105 > 255) {
				tooLarge = true;
			} else {
				if (__macros(82,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 30) {
			if (h_106 > 255) {
				tooLarge = true;
			} else {
				if (__macros(82,parent) == -1)
					return (-1);
			}
		}
		if (tooLarge) {
			// Meldung ausgeben und im Feld bleiben
			h_125 = ebus.getString("Gr\u00f6\u00dfter zul\u00e4ssiger Wert ist 255.");
			if (__macros(69,parent) == -1)
				return (-1);
			gotoMaske = 1;
			fieldnr = -999;
			return (-1);
		}
		// Valid values, and field numbers without a check, end with 1.
		gotoMaske = 0;
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac40(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		// The three components are passed to the dialog without their fractions.
		h_147 = (int)h_77;
		h_148 = (int)h_78;
		h_149 = (int)h_79;
		h_150 = ebus.getString("Textfarbe Button");

		// Opens the colour dialog titled with the row label; the result carries returnCode and
		// red, green and blue.
		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);
		
		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		// A cancelled dialog changes nothing and returns 1.
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		// Confirmed colours replace the button text colour, after which mask 16 is shown again and
		// the sample redrawn by macro 75.
		h_77 = h_147;
		h_78 = h_148;
		h_79 = h_149;
		__displayAll(0);
		// -1 from the sample macro is passed up.
		if (__macros(75,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac41(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_80;
		h_148 = (int)h_81;
		h_149 = (int)h_82;
		h_150 = ebus.getString("Textfarbe Checkbox");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_80 = h_147;
		h_81 = h_148;
		h_82 = h_149;
		__displayAll(0);
		if (__macros(76,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac42(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_83;
		h_148 = (int)h_84;
		h_149 = (int)h_85;
		h_150 = ebus.getString("Textfarbe Radiobutton");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_83 = h_147;
		h_84 = h_148;
		h_85 = h_149;
		__displayAll(0);
		if (__macros(77,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac43(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_86;
		h_148 = (int)h_87;
		h_149 = (int)h_88;
		h_150 = ebus.getString("Textfarbe Combobox");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_86 = h_147;
		h_87 = h_148;
		h_88 = h_149;
		__displayAll(0);
		if (__macros(78,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac44(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_89;
		h_148 = (int)h_90;
		h_149 = (int)h_91;
		h_150 = ebus.getString("Textfarbe Listbox");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_89 = h_147;
		h_90 = h_148;
		h_91 = h_149;
		__displayAll(0);
		if (__macros(79,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac45(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_92;
		h_148 = (int)h_93;
		h_149 = (int)h_94;
		h_150 = ebus.getString("Textfarbe gesperrte Eingabefelder");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_92 = h_147;
		h_93 = h_148;
		h_94 = h_149;
		__displayAll(0);
		if (__macros(80,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac46(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_95;
		h_148 = (int)h_96;
		h_149 = (int)h_97;
		h_150 = ebus.getString("Hintergrundfarbe gesperrte Eingabefelder");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_95 = h_147;
		h_96 = h_148;
		h_97 = h_149;
		__displayAll(0);
		if (__macros(80,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac47(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_98;
		h_148 = (int)h_99;
		h_149 = (int)h_100;
		h_150 = ebus.getString("Textfarbe Eingabefelder");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_98 = h_147;
		h_99 = h_148;
		h_100 = h_149;
		__displayAll(0);
		if (__macros(81,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac48(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_101;
		h_148 = (int)h_102;
		h_149 = (int)h_103;
		h_150 = ebus.getString("Hintergrundfarbe Eingabefelder");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_101 = h_147;
		h_102 = h_148;
		h_103 = h_149;
		__displayAll(0);
		if (__macros(81,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Farbwahl
	 * @param parent
	 * @throws Exception
	 */
	private int __mac49(int parent) throws Exception {
		EbusChooseColorRetcode buffer;
		
		h_147 = (int)h_104;
		h_148 = (int)h_105;
		h_149 = (int)h_106;
		h_150 = ebus.getString("Textfarbe Maskentexte");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);

		h_129 = buffer.returnCode;
		if (buffer.returnCode != 0) {
			h_147 = buffer.red;
			h_148 = buffer.green;
			h_149 = buffer.blue;
		}
		if (h_129 == 0) {
			gotoMaske = 0;
			return 1;
		}
		h_104 = h_147;
		h_105 = h_148;
		h_106 = h_149;
		__displayAll(0);
		if (__macros(82,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Feld 20 abhaengig von h_109 sperren oder entsperren
	 * @param parent
	 * @throws Exception
	 */
	private int __mac50(int parent) throws Exception {
		// With flat icons unchecked, gray icons are unchecked too, field 3 of mask 20 is sent
		// again, and that field is locked by passing 0 as kz to p_enableField. When flat icons is
		// checked, kz 1 is passed instead.
		if (ebusmain.__vgl(h_109,1,ebusmain.__chr(ebusmain.eb_check_n))) {
			// Gray icons depend on flat icons: __mac90 only sets icon type 2 when both are
			// checked.
			h_110 = ebusmain.__chr(ebusmain.eb_check_n);
			__display(7,3,0);
			// In display mode 0 this is queued in v2 and sent with the next macro reply.
			p_enableField(20,0,3);
		} else
			p_enableField(20,1,3);
		return 1;
	}

	/**
	 * Wechsel auf Maske 8, wenn die Quellmaske 25 ist
	 * @param parent
	 * @throws Exception
	 */
	private int __mac51(int parent) throws Exception {
		// h_154 set by __mac67 makes this run once after mask 25 was built. It reads the log
		// (macro 83), and when the current mask came from mask 25 it jumps to field 3 of running
		// index 8, building that mask if it is not current.
		if (h_154 == 1) {
			h_154 = 0;
			// Macro 83 loads the log file contents into h_114 and the client field.
			if (__macros(83,parent) == -1)
				return (-1);
			// __get_source_mnr maps ebusmain.mnr through source_mnr; any mask other than 25 stays
			// where it is.
			if (ebusmain.__get_source_mnr(source_mnr,ebusmain.mnr) != 25) {
				gotoMaske = 0;
				return 1;
			}
			// The jump and field number reach the client through EbusMacroRetcode.
			gotoMaske = 1;
			masknr = 8;
			fieldnr = 3;
			// __masken is called with no sync object, call mode 1 and access mode 0, so nobody
			// waits on the mask built here.
			if (aktuelleEbusMask != masknr)
				__masken(8,null,1,0,-1);
			return (-1);
		}
		return 1;
	}

	/**
	 * Log-Datei löschen
	 * @param parent
	 * @throws Exception
	 */
	private int __mac52(int parent) throws Exception {
		// Deletes the log file on the client and clears the shown contents. An empty result from
		// __get_file_from_client is taken as a missing file, and a message says so. A delete error
		// is shown with its number and ebusmain.e_errortext.
		h_155 = ebusmain.__get_file_from_client(h_113,0);
		// Ends with 1 after the message, so the mask stays open.
		if (ebusmain.__vgl(h_155,1,""))
		{
			h_125 = ebus.getString("Die Log-Datei existiert nicht.");
			if (__macros(69,parent) == -1)
				return (-1);
			gotoMaske = 0;
			return 1;
		}
		// The delete and okMap_put run together under ok_sync, so the result read below belongs to
		// this delete.
		synchronized(ebusmain.ok_sync) {
			ebusmain.__kill_client(h_113);
			ebusmain.okMap_put();
		}
		// A non-zero value from okMap_getOk1 means the delete failed.
		if (ebusmain.okMap_getOk1() != 0)
		{
			h_125 = ebus.getString("Fehler")+ebusmain.__str(1,ebusmain.okMap_getOk1())+ebus.getString(" beim L\u00f6schen der Log-Datei: ")+ebusmain.e_errortext;
			if (__macros(69,parent) == -1)
				return (-1);
			gotoMaske = 0;
			return 1;
		}
		// The contents field is cleared and field 3 of running index 8 sent before the
		// confirmation.
		h_114 = "";
		__display(8,3,0);
		h_125 = ebus.getString("Die Log-Datei wurde gel\u00f6scht.");
		if (__macros(69,parent) == -1)
			return (-1);
		return 1;
	}

	/**
	 * Cursor ans Ende des Feldinhalts setzen
	 * @param parent
	 * @throws Exception
	 */
	private int __mac53(int parent) throws Exception {
		// Puts the cursor at the column equal to the length of the log text.
		ebusmain.__setcol(h_114.length());
		return 1;
	}

	/**
	 * Anzeige in Auswahlfeld mit Puffer synchronisieren
	 * @param parent
	 * @throws Exception
	 */
	private int __mac54(int parent) throws Exception {
		// Only for e_listbox_change values 3 to 6. When the language is the standard entry in slot
		// 1, the country is set to its standard entry too and field 2 of mask 30 is sent again.
		if (ebusmain.e_listbox_change >= 3 && ebusmain.e_listbox_change <= 6) {
			if (ebusmain.__vgl(h_115,1,h_156[1])) {
				h_117 = h_157[1];
				__display(9,2,0);
			}
		}
		return 1;
	}

	/**
	 * Puffer mit Anzeige in Auswahlfeld synchronisieren
	 * @param parent
	 * @throws Exception
	 */
	private int __mac55(int parent) throws Exception {
		// The opposite direction: a standard country makes the language standard and sends field 1
		// of mask 30 again.
		if (ebusmain.e_listbox_change >= 3 && ebusmain.e_listbox_change <= 6) {
			if (ebusmain.__vgl(h_117,1,h_157[1])) {
				h_115 = h_156[1];
				__display(9,1,0);
			}
		}
		return 1;
	}

	/**
	 * Reset Selekteinstellungen
	 * @param parent
	 * @throws Exception
	 */
	private int __mac56(int parent) throws Exception {
		// Resets the saved selection settings and confirms with a message; -1 from the message box
		// is passed up.
		ebusmain.__reset_select();
		h_125 = ebus.getString("Die gespeicherten Selecteinstellungen wurden gel\u00f6scht.");
		if (__macros(69,parent) == -1)
			return (-1);
		return 1;
	}



	/**
	 * Init and save state. h_158 and h_159 are the stored LOCALE and its copy, h_160 and h_161 its
	 * two parts, and h_162 and h_163 the list counts. h_164 is the look and feel at start, h_166
	 * and h_167 are process times, h_169 to h_179 permission values, h_180 to h_190 saved
	 * settings, and h_191 and h_192 the log text and new locale.
	 */
	private String h_158="";
	private String h_159="";
	private String h_160="";
	private String h_161="";
	private long h_162=0 ;
	private long h_163=0 ;
	private String h_164="";
	private long h_165=0 ;
	private long h_166=0 ;
	private long h_167=0 ;
	private double h_168=0.0 ;
	private long h_169=0 ;
	private long h_170=0 ;
	private long h_171=0 ;
	private long h_172=0 ;
	private long h_173=0 ;
	private long h_174=0 ;
	private long h_175=0 ;
	private long h_176=0 ;
	private long h_177=0 ;
	private long h_178=0 ;
	private long h_179=0 ;
	private long h_180=0 ;
	private long h_181=0 ;
	private long h_182=0 ;
	private long h_183=0 ;
	private double h_184=0.0 ;
	private double h_185=0.0 ;
	/**
	 * Box style at start, put back by __mac89.
	 */
	private int alter_box_style=0 ;
	private String h_186="";
	private String h_187="";
	private String h_188="";
	private double h_189=0.0 ;
	private long h_190=0 ;
	private String h_191="";
	private String h_192="";
	private double h_193=0.0 ;
	private double h_194=0.0 ;
	private double h_195=0.0 ;
	private double h_196=0.0 ;
	private double h_197=0.0 ;
	private double h_198=0.0 ;
	private double h_199=0.0 ;
	private double h_200=0.0 ;
	private double h_201=0.0 ;

	/**
	 * Init macro, run from subbegin. It fills captions and lists, reads the stored locale and
	 * settings, and locks the dialog when all four tab permissions are 0. It saves the display
	 * settings it overrides, opens mask 1 and waits; when mask 1 closes, it puts the settings back
	 * and saves if the user chose to. It always ends with endprog and -1 unless an earlier step
	 * returned.
	 */
	private int __mac57(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 // Column headings and the tooltip caption are set before any mask is built, since masks
		 // 15, 16 and 20 read them.
		 h_74=ebus.getString("rot"); 
		 h_75=ebus.getString("grün"); 
		 h_76=ebus.getString("blau"); 
		 h_111=ebus.getString("Tooltip-Anzeige nach"); 
		// Macros 84 and 85 fill the language and country lists, each with the standard entry in
		// slot 1.
		ret=__macros( 84, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 85, ksKey );
		if (ret == -1) return(ret);
		 // The stored LOCALE is split at the comma into language and country parts. h_159 keeps
		 // the original for comparison after saving.
		 h_158=ebusmain.__get_data_string(ebus.getString("LOCALE")); 
		 h_159=h_158	; 
		 h_160=EbusStatic.substr(h_158,",",1); 
		 h_161=EbusStatic.substr(h_158,",",2); 
		// Parsed as (both parts blank, by __isspace) or (multilang_fl is 0). Either case selects
		// the standard entries.
		if( ebusmain.__isspace(h_160)!=0 && ebusmain.__isspace(h_161)!=0 || ebusmain.multilang_fl==0 ) {
			 h_115=h_156[1]; 
			 h_117=h_157[1]; 
		}
		else {
			 // Picks the last list entry whose first two characters match the stored code; entries
			 // begin with the ISO code, as __mac91 builds them.
			 h_139=1; 
			while(h_139<=h_162 ) {
				if( ebusmain.__vgl(h_160,1,ebusmain.__left(h_156[(int)h_139],2)) ) {
					 h_115=h_156[(int)h_139]; 
				}
				h_139++; 
			}
			 h_139=1; 
			while(h_139<=h_163 ) {
				if( ebusmain.__vgl(h_161,1,ebusmain.__left(h_157[(int)h_139],2)) ) {
					 h_117=h_157[(int)h_139]; 
				}
				h_139++; 
			}
		}
		 // Allows __mac1 to run once more for this opening.
		 h_121=0; 
		 // Captions of the three font buttons on mask 5.
		 h_2=ebus.getString("auswählen"); 
		 h_5=ebus.getString("auswählen"); 
		 h_9=ebus.getString("auswählen"); 
		 // Tooltip delay and look and feel values are read now; h_164 keeps the starting look and
		 // feel so that __mac90 only applies a new one.
		 h_112=ebusmain.eb_tooltip_delay; 
		 // Current look and feel, kept for comparison with the choice in h_107.
		 h_164=ebusmain.__get_current_lookandfeel(); 
		 h_107=ebusmain.__get_current_lookandfeel(); 
		 h_108=ebusmain.__get_lookandfeels(); 
		 h_70=ebus.getString("von"); 
		 h_71=ebus.getString("nach"); 
		 h_72=ebus.getString("Richtung"); 
		 // h_63 is built as four ";"-separated direction names; __mac28, __mac29, __mac86 and
		 // __mac90 pick entries by position 1 to 4.
		 h_63=ebus.getString("von links oben nach rechts unten"); 
		 h_165=1; 
		 h_63=h_63+";"; 
		 h_165=1; 
		 h_63=h_63+ebus.getString("von links nach rechts"); 
		 h_165=1; 
		 h_63=h_63+";"; 
		 h_165=1; 
		 h_63=h_63+ebus.getString("von oben nach unten"); 
		 h_165=1; 
		 h_63=h_63+";"; 
		 h_165=1; 
		 h_63=h_63+ebus.getString("von rechts oben nach links unten"); 
		 // h_166 and h_167 bracket one __get_data_string call. A difference over 50 decides here
		 // and twice more below whether the reading window is opened and later closed with
		 // __wclose.
		 h_166= ebusmain.__get_processtime(); 
		 h_113=ebusmain.__get_data_string(ebus.getString("LOGFILE")); 
		 h_167= ebusmain.__get_processtime(); 
		// slow data access: show a "reading" window while the configuration is loaded
		if( h_167-h_166>50 ) {
			 // eb_optimize_2t is switched off while the reading window is opened and set back from
			 // h_168 afterwards.
			 h_168=ebusmain.eb_optimize_2t; 
			 ebusmain.eb_optimize_2t=0; 
			 ebusmain.wy=0; 
			 ebusmain.wx=0; 
			try {
				Vector v5=ebusmain.v5 ;
				clearv5();
				// The pending v5 entries go with the window call, and v5 is cleared beforehand so
				// they are not sent twice.
				client.__window_cl(e_progname,v5,ebusSubProg.id,ebus.eb_box_font,ebus.eb_box_style,ebusmain.wy,ebusmain.wx,1,3.0,40.0,5,5,ebus.getString("Daten werden gelesen"),0);
			}
			catch(Exception ex) {
				ebusmain.exception(ex);
			}
			// Prints the reading message into the window at row 2, column 2.
			ebusmain.eb_print_font=0; 
			ebusmain.__gr_cursor( ksKey,this,2.0,2.0,-1,-1 );
			ebusmain.__pra(ksKey, this, -1, -1,"",1,ebus.getString("Die Konfigurationsdaten werden gelesen...")," ");
			 ebusmain.eb_optimize_2t=(int) h_168; 
		}
		 // Permission values for the four tabs and the font settings. 0 locks the matching tab or
		 // fields in __mac58, __mac59 and __mac61.
		 h_169= ebusmain.__get_data(ebus.getString("EBCONFIG_STYLES")); 
		 h_170= ebusmain.__get_data(ebus.getString("EBCONFIG_CONTROLS")); 
		 h_171= ebusmain.__get_data(ebus.getString("EBCONFIG_COLORS")); 
		 h_172= ebusmain.__get_data(ebus.getString("EBCONFIG_ICONS")); 
		 h_173= ebusmain.__get_data(ebus.getString("EBCONFIG_FONTHEIGHT")); 
		 h_174= ebusmain.__get_data(ebus.getString("EBCONFIG_FONTWIDTH")); 
		 h_175= ebusmain.__get_data(ebus.getString("EBCONFIG_FIXEDFONTWIDTH")); 
		 h_176= ebusmain.__get_data(ebus.getString("EBCONFIG_FIELDFONT")); 
		 h_177= ebusmain.__get_data(ebus.getString("EBCONFIG_MENUFONT")); 
		 h_178= ebusmain.__get_data(ebus.getString("EBCONFIG_TEXTFONT")); 
		 h_179= ebusmain.__get_data(ebus.getString("EBCONFIG_SELECTFONT")); 
		// With all four tabs forbidden there is nothing to show, so the user gets a message and
		// the program ends.
		if( h_169==0 && h_170==0 && h_171==0 && h_172==0 ) {
			 h_125=ebus.getString("Die Konfigurationsmaske ist gesperrt."); 
			ret=__macros( 69, ksKey );
			if (ret == -1) return(ret);
			// The reading window, if it was opened, is closed before ending.
			if( h_167-h_166>50 ) {
				ebusmain.__wclose(this);
			}
			// Ends the program: -1 makes starteMacro report endprog and subbegin return.
			endprog=true;
			if (endprog) return(-1); 
		}
		 // Activates the subprogram; __mac89 calls __activate again with a last argument of 1.
		 h_124= ebusmain.__activate(ebusSubProg.id,0,"",0); 
		// Macro 86 reads all stored fonts, types, colours and flags into the mask variables.
		ret=__macros( 86, ksKey );
		if (ret == -1) return(ret);
		 // Each of the four switches is saved in h_180 to h_183 and then set for the dialog;
		 // __mac89 puts them back.
		 h_180= ebusmain.button_fl; 
		 ebusmain.__setSwitch(ksKey, this, 124, 0);
		 h_181= ebusmain.checkfields_fl; 
		 ebusmain.__setSwitch(ksKey, this, 139, 0);
		 h_182= ebusmain.border_fl; 
		 ebusmain.__setSwitch(ksKey, this, 153, 1);
		 h_183= ebusmain.no_fl; 
		 ebusmain.__setSwitch(ksKey, this, 109, 0);
		// Field mark flag for FIELDMARK$, as a check or uncheck character.
		if( ebusmain.fieldmark_fl==1 ) {
			 h_32=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_32=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		 h_126=0; 
		 // eb_tabcon values 1 to 4 select the matching TABCON$ radio; any other value selects "1".
		 h_130=ebusmain.eb_tabcon; 
		if( h_130==1.0 ) {
			 h_31="1"; 
		}
		else if( h_130==2.0 ) {
			 h_31="2"; 
		}
		else if( h_130==3.0 ) {
			 h_31="3"; 
		}
		else if( h_130==4.0 ) {
			 h_31="4"; 
		}
		else {
			 h_31="1"; 
		}
		// Icon type 2 checks both flat and gray, type 1 checks only flat, and any other value
		// checks neither.
		if( ebusmain.eb_icon_type==2 ) {
			 h_110=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_110=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		if( ebusmain.eb_icon_type==1 || ebusmain.eb_icon_type==2 ) {
			 h_109=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_109=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		// Center and save-select flags become check characters for mask 30.
		if( ebusmain.eb_center==1 ) {
			 h_119=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_119=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		if( ebusmain.eb_save_select==1 ) {
			 h_120=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_120=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		 // The box style, the box extents and the display mode are kept in alter_box_style, h_184,
		 // h_185 and h_189 before being overridden.
		 alter_box_style= ebusmain.eb_box_style; 
		 ebusmain.eb_box_style=-1; 
		 h_184= ebusmain.eb_box_extent_verti; 
		 ebusmain.eb_box_extent_verti=0.4; 
		 h_185= ebusmain.eb_box_extent_hori; 
		 ebusmain.eb_box_extent_hori=0.5; 
		 // The three control type names are saved here; __mac60 clears them for mask 10 and other
		 // macros put these values back.
		 h_186= ebusmain.eb_push_name; 
		 h_187= ebusmain.eb_radio_name; 
		 h_188= ebusmain.eb_check_name; 
		 // Display mode 0 makes maske_vText and p_enableField queue their calls in v2; __mac89
		 // puts the saved mode back.
		 h_189= ebusmain.eb_displaymode; 
		 ebusmain.eb_displaymode=0; 
		// Macro 87 clears the function keys and binds key 23 to the escape macro.
		ret=__macros( 87, ksKey );
		if (ret == -1) return(ret);
		 // Hilite mode at start; __mac89 puts it back, and __mac90 replaces it only when saving.
		 h_190= ebusmain.eb_hilitemode; 
		// Closes the reading window if one was opened above.
		if( h_167-h_166>50 ) {
			ebusmain.__wclose(this);
		}
		// The current key macros are saved as a string and an empty set is loaded while mask 1 is
		// open; the saved string is loaded back after it closes.
		String aMacros=ebusmain.__getmacros(onKey,1);		
		 h_165= ebusmain.__putmacros(ksKey, this, onKey,ebusSubProg.id,"",1); 
		 // Event 180 calls macro 88 for this subprogram.
		 ebusmain.__setOnEvent(ksKey, 180, ebusSubProg.id, 88, "");
		 ebusmain.wy=0; 
		 ebusmain.wx=0; 
		// Opens mask 1 and waits until the save, cancel or escape path releases it; -1 from a jump
		// ends this macro.
		if (callMaske(true,1,(int)0,-1  )==-1) return (-1); 
		 // Loads the key macros saved before the mask back.
		 h_165= ebusmain.__putmacros(ksKey, this, onKey,ebusSubProg.id,aMacros,1); 
		// Macro 89 puts back the display settings and switches saved above.
		ret=__macros( 89, ksKey );
		if (ret == -1) return(ret);
		 // Clears the log text so it is not kept for the next opening.
		 h_114=""; 
		 h_191=""; 
		// Only after the save button (h_126 = 1) are the settings written, by macro 90.
		if( h_126==1 ) {
			ret=__macros( 90, ksKey );
			if (ret == -1) return(ret);
			// When __vgl with mode 4 holds for the old locale h_159 and the new h_192, a message
			// box tells the user the change applies only after a restart.
			if( ebusmain.__vgl(h_159,4,h_192) ) {
				 h_155=ebus.getString("Die geänderten Einstellungen für Sprache und Land werden erst beim nächsten Programmstart wirksam."); 
				 ebusmain.wy=0; 
				 ebusmain.wx=0; 
				int boxResult;
				 // boxResult holds the __mesbox result plus 999. It is 0 exactly when the box
				 // returned -999, the same case __mac69 tests with h_124 == -999.
				 h_124=(boxResult=999+ebusmain.__mesbox( this, 1, 0, ebusSubProg.id, ebus.getString("Achtung"), h_155, ebus.getString("&OK"), "1", ";", ebus.getString("ebusstop.gif"), 0, 1, 2, 1.0, 1.5, 10, 5, 5, 1, 0, 0, 0,-1,-1,-1))-999; 
				// A cancelled box requests a jump to mask -1 and returns -1.
				if( boxResult==0 ) {
					 gotoMaske=1; 
					 masknr=-1; 
					return(-1);
				}
			}
		}
		// The dialog is finished, so the program ends here.
		endprog=true ;
		if (endprog) return(-1); 

	 	return (1); 
	}

	/**
	 * Runs before mask 5 is built. It puts back the three saved control type names, queuing each
	 * for the client, and locks each tab whose permission value is 0.
	 */
	private int __mac58(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 // The name is set locally and queued with its client variable number (1 push, 3 radio, 2
		 // check).
		 ebusmain.eb_push_name=h_186; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);
		// __activateTabcon(0, tab, 0) is called for forbidden tabs 2, 3, 5 and 7.
		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}
		if( h_170==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 3, 0); 
		}
		if( h_171==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 5, 0); 
		}
		if( h_172==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 7, 0); 
		}

	 	return (1); 
	}

	/**
	 * After mask 5 is built: locks forbidden tabs, moves off tab 2 when styles are forbidden, and
	 * locks or unlocks mask 5 fields by the font permissions. For example, with h_169 = 0, h_170 =
	 * 0 and h_171 = 1 it calls __activateTabcon(2,5,0).
	 */
	private int __mac59(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		// Tabs 3, 5 and 7 are locked first, so the switch below never lands on a locked tab unless
		// all three are locked.
		if( h_170==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 3, 0); 
		}
		if( h_171==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 5, 0); 
		}
		if( h_172==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 7, 0); 
		}
		// With styles forbidden, the switch tries tab 3, then 5, and otherwise 7.
		if( h_169==0 ) {
			if( h_170==1 ) {
				 h_124= ebusmain.__activateTabcon(2, 3, 0); 
			}
			else if( h_171==1 ) {
				 h_124= ebusmain.__activateTabcon(2, 5, 0); 
			}
			else {
				 h_124= ebusmain.__activateTabcon(2, 7, 0); 
			}
		}
		// Field numbers are those of mask 5: 6 is the font height, 7 the font width and 3 the
		// fixed font width.
		if( h_173==0 ) {
			p_enableField(  5,0,6);
		}
		else {
			p_enableField(  5,1,6);
		}
		if( h_174==0 ) {
			p_enableField(  5,0,7);
		}
		else {
			p_enableField(  5,1,7);
		}
		if( h_175==0 ) {
			p_enableField(  5,0,3);
		}
		else {
			p_enableField(  5,1,3);
		}
		// Field font permission covers fields 11 to 14, text font 15 to 18 and select font 19 to
		// 22.
		if( h_176==0 ) {
			p_enableField(  5,0,11);
			p_enableField(  5,0,12);
			p_enableField(  5,0,13);
			p_enableField(  5,0,14);
		}
		else {
			p_enableField(  5,1,11);
			p_enableField(  5,1,12);
			p_enableField(  5,1,13);
			p_enableField(  5,1,14);
		}
		if( h_178==0 ) {
			p_enableField(  5,0,15);
			p_enableField(  5,0,16);
			p_enableField(  5,0,17);
			p_enableField(  5,0,18);
		}
		else {
			p_enableField(  5,1,15);
			p_enableField(  5,1,16);
			p_enableField(  5,1,17);
			p_enableField(  5,1,18);
		}
		if( h_179==0 ) {
			p_enableField(  5,0,19);
			p_enableField(  5,0,20);
			p_enableField(  5,0,21);
			p_enableField(  5,0,22);
		}
		else {
			p_enableField(  5,1,19);
			p_enableField(  5,1,20);
			p_enableField(  5,1,21);
			p_enableField(  5,1,22);
		}
		// Menu font permission covers fields 8, 9, 10, 23 and 24.
		if( h_177==0 ) {
			p_enableField(  5,0,8);
			p_enableField(  5,0,10);
			p_enableField(  5,0,23);
			p_enableField(  5,0,24);
			p_enableField(  5,0,9);
		}
		else {
			p_enableField(  5,1,8);
			p_enableField(  5,1,10);
			p_enableField(  5,1,23);
			p_enableField(  5,1,24);
			p_enableField(  5,1,9);
		}

	 	return (1); 
	}

	/**
	 * Runs before mask 10 is built. It clears the three control type names and queues the empty
	 * values for the client; __mac62, __mac65 and __mac67 put the saved names back before the next
	 * masks.
	 */
	private int __mac60(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 // Each empty name is queued with its client variable number.
		 ebusmain.eb_push_name=""; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=""; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=""; 
		addClientVarStr(2,ebusmain.eb_check_name);

	 	return (1); 
	}

	/**
	 * After mask 10 is built: locks tab 2 when styles are forbidden.
	 */
	private int __mac61(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}

	 	return (1); 
	}

	/**
	 * Runs before mask 15 is built. It puts back the control type names that __mac60 cleared.
	 */
	private int __mac62(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 ebusmain.eb_push_name=h_186; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);

	 	return (1); 
	}

	/**
	 * After mask 15 is built: locks tab 2 when styles are forbidden and draws all five colour
	 * samples and both gradients. Any -1 stops the chain.
	 */
	private int __mac63(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}
		// Each sample macro draws only when its colour differs from the last drawing, which the
		// first call after __mac86 always does.
		ret=__macros( 70, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 71, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 72, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 73, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 74, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 28, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 29, ksKey );
		if (ret == -1) return(ret);

	 	return (1); 
	}

	/**
	 * After mask 16 is built: draws the text samples in the order 75, 76, 77, 81, 78, 79, 80, 82
	 * and stops at the first -1.
	 */
	private int __mac64(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		ret=__macros( 75, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 76, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 77, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 81, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 78, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 79, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 80, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 82, ksKey );
		if (ret == -1) return(ret);

	 	return (1); 
	}

	/**
	 * Runs before masks 20 and 30. It puts back the three saved control type names.
	 */
	private int __mac65(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 ebusmain.eb_push_name=h_186; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);

	 	return (1); 
	}

	/**
	 * Locks tab 2 when styles are forbidden.
	 */
	private int __mac66(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}

	 	return (1); 
	}

	/**
	 * Runs before mask 25. It puts back the control type names, clears the shown log text and sets
	 * h_154, so __mac51 reads the log once.
	 */
	private int __mac67(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 ebusmain.eb_push_name=h_186; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);
		 // The old log text is cleared so it is not shown before the new read.
		 h_114=""; 
		 h_154=1; 

	 	return (1); 
	}

	/**
	 * For mask 30: locks tab 2 when styles are forbidden, and locks the language and country
	 * fields (1 and 2) when multilang_fl is 0.
	 */
	private int __mac68(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}
		// kz 0 is passed for both fields.
		if( ebusmain.multilang_fl==0 ) {
			p_enableField(  30,0,1);
			p_enableField(  30,0,2);
		}

	 	return (1); 
	}

	/**
	 * Draws the mark colour sample at row 3 when h_41 to h_43 differ from the last drawn values.
	 * __mac86 seeds h_193 one below h_41, so h_41 = 200 gives h_193 = 199 and the first call
	 * draws.
	 */
	private int __mac70(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		// Unchanged colour: nothing is drawn and 1 returned.
		if( h_41==h_193 && h_42==h_194 && h_43==h_195 ) {
			 gotoMaske=0; 
			if( gotoMaske==0 ) {
				return (  1);
			}
		}
		 // Remembers the drawn colour for the next comparison.
		 h_193=h_41; 
		 h_194=h_42; 
		 h_195=h_43; 
		 // Filled rectangle at row 3, column 53, one row high and five wide, next to the mark
		 // fields.
		 h_124= ebusmain.__gr_fillrect(ksKey,this,3.0,53.0,1.0,5.0,(int) h_41,(int) h_42,(int) h_43,-1); 

	 	return (1); 
	}

	/**
	 * Same as __mac70 for the hilite colour, row 4.
	 */
	private int __mac71(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_44==h_196 && h_45==h_197 && h_46==h_198 ) {
			 gotoMaske=0; 
			if( gotoMaske==0 ) {
				return (  1);
			}
		}
		 h_196=h_44; 
		 h_197=h_45; 
		 h_198=h_46; 
		 h_124= ebusmain.__gr_fillrect(ksKey,this,4.0,53.0,1.0,5.0,(int) h_44,(int) h_45,(int) h_46,-1); 

	 	return (1); 
	}

	/**
	 * Same as __mac70 for the main window colour, row 5.
	 */
	private int __mac72(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_47==h_199 && h_48==h_200 && h_49==h_201 ) {
			 gotoMaske=0; 
			if( gotoMaske==0 ) {
				return (  1);
			}
		}
		 h_199=h_47; 
		 h_200=h_48; 
		 h_201=h_49; 
		 h_124= ebusmain.__gr_fillrect(ksKey,this,5.0,53.0,1.0,5.0,(int) h_47,(int) h_48,(int) h_49,-1); 

	 	return (1); 
	}



	/**
	 * Last drawn colours of the window, select and text samples, used by __mac73 to __mac82 to
	 * skip drawing when nothing changed.
	 */
	private double h_202 = 0;
	private double h_203 = 0;
	private double h_204 = 0;
	private double h_205 = 0;
	private double h_206 = 0;
	private double h_207 = 0;
	private double h_208 = 0;
	private double h_209 = 0;
	private double h_210 = 0;
	private double h_211 = 0;
	private double h_212 = 0;
	private double h_213 = 0;
	private double h_214 = 0;
	private double h_215 = 0;
	private double h_216 = 0;
	private double h_217 = 0;
	private double h_218 = 0;
	private double h_219 = 0;
	private double h_220 = 0;
	private double h_221 = 0;
	private double h_222 = 0;
	private double h_223 = 0;
	private double h_224 = 0;
	private double h_225 = 0;
	private double h_226 = 0;
	private double h_227 = 0;
	private double h_228 = 0;
	private double h_229 = 0;
	private double h_230 = 0;
	private double h_231 = 0;
	private double h_232 = 0;
	private double h_233 = 0;
	private double h_234 = 0;
	private double h_235 = 0;
	private double h_236 = 0;
	private double h_237 = 0;
	private double h_238 = 0;
	/**
	 * Same as __mac70 for the window colour h_50 to h_52, drawn at row 6.
	 */
	private int __mac73(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		// skip redrawing when the colour has not changed since the last call
		if (h_50 == h_202 && h_51 == h_203 && h_52 == h_204) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_202 = h_50;
		h_203 = h_51;
		h_204 = h_52;
		// Rectangle at row 6 beside the window colour fields.
		h_124 = ebusmain.__gr_fillrect(progContext, this, 6, 53, 1, 5, (int) h_50, (int) h_51, (int) h_52, -1);
		return 1;
	}
	/**
	 * Same for the select colour h_53 to h_55, drawn at row 7.
	 */
	private int __mac74(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_53 == h_205 && h_54 == h_206 && h_55 == h_207) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_205 = h_53;
		h_206 = h_54;
		h_207 = h_55;
		h_124 = ebusmain.__gr_fillrect(progContext, this, 7, 53, 1, 5, (int) h_53, (int) h_54, (int) h_55, -1);
		return 1;
	}
	/**
	 * Prints a sample "Text" in the button text colour at row 3, column 56 of mask 16. It sets
	 * text colour slot 8, prints, then resets slot 8 with -1, -1, -1 so later output is not
	 * tinted. It skips all of this when the colour equals the last drawn one.
	 */
	private int __mac75(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		// Change check against h_208 to h_210, which __mac86 seeds with the red value minus 1.
		if (h_77 == h_208 && h_78 == h_209 && h_79 == h_210) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_208 = h_77;
		h_209 = h_78;
		h_210 = h_79;
		// Slot 8 is set only for the print below.
		ebusmain.__textcolor(progContext, this, 8, (int) h_77, (int) h_78, (int) h_79);
		// Plain style and font height 1 for the sample.
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 3, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text"), ";");
		// Resets slot 8 so other output is not tinted.
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		return 1;
	}
	/**
	 * Checkbox text sample, row 4.
	 */
	private int __mac76(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_80 == h_211 && h_81 == h_212 && h_82 == h_213) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_211 = h_80;
		h_212 = h_81;
		h_213 = h_82;
		ebusmain.__textcolor(progContext, this, 8, (int) h_80, (int) h_81, (int) h_82);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 4, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text"), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		return 1;
	}
	/**
	 * Radio text sample, row 5.
	 */
	private int __mac77(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_83 == h_214 && h_84 == h_215 && h_85 == h_216) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_214 = h_83;
		h_215 = h_84;
		h_216 = h_85;
		ebusmain.__textcolor(progContext, this, 8, (int) h_83, (int) h_84, (int) h_85);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 5, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text"), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		return 1;
	}
	/**
	 * Combo text sample, row 6.
	 */
	private int __mac78(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_86 == h_217 && h_87 == h_218 && h_88 == h_219) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_217 = h_86;
		h_218 = h_87;
		h_219 = h_88;
		ebusmain.__textcolor(progContext, this, 8, (int) h_86, (int) h_87, (int) h_88);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 6, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text"), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		return 1;
	}
	/**
	 * List text sample, row 7.
	 */
	private int __mac79(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_89 == h_220 && h_90 == h_221 && h_91 == h_222) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_220 = h_89;
		h_221 = h_90;
		h_222 = h_91;
		ebusmain.__textcolor(progContext, this, 8, (int) h_89, (int) h_90, (int) h_91);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 7, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text"), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		return 1;
	}
	/**
	 * Disabled field sample: text colour in slot 8 and background in slot 14, printed at row 8. It
	 * is redrawn when any of the six components changed.
	 */
	private int __mac80(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_92 == h_223 && h_93 == h_224 && h_94 == h_225 && h_95 == h_226 && h_96 == h_227 && h_97 == h_228) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_223 = h_92;
		h_224 = h_93;
		h_225 = h_94;
		h_226 = h_95;
		h_227 = h_96;
		h_228 = h_97;
		ebusmain.__textcolor(progContext, this, 8, (int) h_92, (int) h_93, (int) h_94);
		// Slot 14 gets the background colour for the print below.
		ebusmain.__textcolor(progContext, this, 14, (int) h_95, (int) h_96, (int) h_97);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 8, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text "), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		ebusmain.__textcolor(progContext, this, 14, -1, -1, -1);
		// h_229 is the length of the sample text, used as the width of the background block.
		h_229 = ebusmain.__gr_len(ebus.getString("Text "), 0, 1);
		// A block in the background colour is drawn one row lower, at row 9, beside its own
		// fields.
		h_124 = ebusmain.__gr_fillrect(progContext, this, 9, 56, 1, h_229, (int) h_95, (int) h_96, (int) h_97, -1);
		return 1;
	}
	/**
	 * Field text and background sample, printed at row 11 with the background block at row 12.
	 */
	private int __mac81(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_98 == h_230 && h_99 == h_231 && h_100 == h_232 && h_101 == h_233 && h_102 == h_234 && h_103 == h_235) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_230 = h_98;
		h_231 = h_99;
		h_232 = h_100;
		h_233 = h_101;
		h_234 = h_102;
		h_235 = h_103;
		ebusmain.__textcolor(progContext, this, 8, (int) h_98, (int) h_99, (int) h_100);
		ebusmain.__textcolor(progContext, this, 14, (int) h_101, (int) h_102, (int) h_103);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 11, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text "), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		ebusmain.__textcolor(progContext, this, 14, -1, -1, -1);
		h_229 = ebusmain.__gr_len(ebus.getString("Text "), 0, 1);
		h_124 = ebusmain.__gr_fillrect(progContext, this, 12, 56, 1, h_229, (int) h_101, (int) h_102, (int) h_103, -1);
		return 1;
	}
	/**
	 * Mask text colour sample, row 13.
	 */
	private int __mac82(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_104 == h_236 && h_105 == h_237 && h_106 == h_238) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_236 = h_104;
		h_237 = h_105;
		h_238 = h_106;
		ebusmain.__textcolor(progContext, this, 8, (int) h_104, (int) h_105, (int) h_106);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 13, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text"), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		return 1;
	}
	/**
	 * Reads the log file named in h_113 from the client into h_191, appends it to field 3 of
	 * running index 8 and keeps a copy in h_114.
	 */
	private int __mac83(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		h_191 = ebusmain.__get_file_from_client(h_113, 0);
		// The same running index 8 and field 3 that __mac52 sends again after deleting.
		h_124 = ebusmain.__append_text(e_progname, 8, 3, h_191, -1);
		h_114 = h_191;
		return 1;
	}
	/**
	 * Builds the language list: macro 91 fills slots 1 to h_162, every entry moves up one slot,
	 * and slot 1 gets the standard entry. The entries are then joined with ";" into h_116, the
	 * contents of the SPRACHE$ field.
	 */
	private int __mac84(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		// -1 from the list macro is passed up.
		if (__macros(91, progContext) == -1) {
			return -1;
		}
		// shift the list up by one and put the standard entry first
		h_139 = (int) h_162;
		// Counts down from the last entry, moving each one slot up; with h_162 = 3 it moves 3 to
		// 4, 2 to 3 and 1 to 2.
		while (ebusmain.__for(h_139, 1, -1) == 1) {
			h_156[(int) (h_139 + 1)] = h_156[(int) h_139];
			h_139 = (int) (h_139 - 1);
		}
		// One more entry after inserting the standard entry.
		h_162 = (int) (h_162 + 1);
		// Slot 1 is the standard entry that __mac54, __mac55, __mac57 and __mac90 compare against.
		h_156[1] = ebus.getString("--- standard --- ");
		h_116 = "";
		// Every entry is followed by ";", so the joined text ends with one.
		for (h_139 = 1; h_139 <= h_162; h_139 += 1)
		{
			h_155 = h_156[(int) h_139];
			h_116 = h_116 + h_155 + ";";
		}
		// The joined text is passed through __rstrip with 1.
		h_116 = ebusmain.__rstrip(h_116, 1);
		return 1;
	}
	/**
	 * Same as __mac84 for the countries: macro 92 fills h_157, which is shifted up, and the list
	 * is joined into h_118.
	 */
	private int __mac85(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (__macros(92, progContext) == -1) {
			return -1;
		}
		// shift the list up by one and put the standard entry first
		h_139 = (int) h_163;
		while (ebusmain.__for(h_139, 1, -1) == 1) {
			h_157[(int) (h_139 + 1)] = h_157[(int) h_139];
			h_139 = (int) (h_139 - 1);
		}
		h_163 = (int) (h_163 + 1);
		h_157[1] = ebus.getString("--- standard --- ");
		h_118 = "";
		for (h_139 = 1; h_139 <= h_163; h_139 += 1)
		{
			h_155 = h_157[(int) h_139];
			h_118 = h_118 + h_155 + ";";
		}
		h_118 = ebusmain.__rstrip(h_118, 1);
		return 1;
	}



    /**
     * Holds the first ";" part of a stored control type while it is matched in __mac86, and the
     * current type code in __mac95.
     */
    private String h_240 = "";

    /**
     * Reads all stored settings into the mask variables. Each colour row also seeds its "last
     * drawn" copy one below its red part, so every sample macro draws on first use.
     */
    private int __mac86(int mode) throws Exception {
        int spare1 = 0;
        int spare2 = 0;
        // Font names and sizes come from ebusmain's stored data; widths are parsed from strings
        // with __val.
        h_4 = ebusmain.__get_data_string(ebus.getString("propfont"));
        h_1 = ebusmain.__get_data_string(ebus.getString("fixedfont"));
        h_6 = ebusmain.__get_data(ebus.getString("fontheight"));
        h_7 = ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")));
        h_3 = ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")));
        h_8 = ebusmain.__get_data_string(ebus.getString("menufont"));
        h_10 = ebusmain.__get_data(ebus.getString("menufontheight"));
        // Menu font style: 1 checks bold, 2 italic, 3 both, anything else neither.
        h_124 = ebusmain.__get_data(ebus.getString("menufontstyle"));
        h_20 = ebusmain.__chr(ebusmain.eb_check_n);
        h_21 = ebusmain.__chr(ebusmain.eb_check_n);
        h_130 = h_124;
        // The style is copied to h_130 as a double and tested against whole numbers.
        if (h_130 == 1.0D) {
            h_20 = ebusmain.__chr(ebusmain.eb_check_y);
        } else if (h_130 == 2.0D) {
            h_21 = ebusmain.__chr(ebusmain.eb_check_y);
        } else if (h_130 == 3.0D) {
            h_20 = ebusmain.__chr(ebusmain.eb_check_y);
            h_21 = ebusmain.__chr(ebusmain.eb_check_y);
        }

        // Font codes: the lowest bit chooses 'F' or 'P', the next two bits are flags
        h_124 = ebusmain.__get_data(ebus.getString("fieldfont"));
        // Worked example: fieldfont 5 gives 5/2 → 2, and 2*2 ≠ 5, so the lowest bit is set and
        // h_11 becomes __chr(70), the ASCII code of F. Next 2 → 1 with 1*2 = 2, so bold is
        // unchecked. Then 1 → 0 with 0 ≠ 1, so italic is checked.
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_11 = ebusmain.__chr(80);
        } else {
            h_11 = ebusmain.__chr(70);
        }
        h_124 = (int) h_239;
        // Each step halves the previous quotient, so the next test reads the next bit.
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_12 = ebusmain.__chr(ebusmain.eb_check_n);
        } else {
            h_12 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        h_124 = (int) h_239;
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_13 = ebusmain.__chr(ebusmain.eb_check_n);
        } else {
            h_13 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        // Text font and select font are decoded the same way into h_14 to h_16 and h_17 to h_19.
        h_124 = ebusmain.__get_data(ebus.getString("textfont"));
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_14 = ebusmain.__chr(80);
        } else {
            h_14 = ebusmain.__chr(70);
        }
        h_124 = (int) h_239;
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_15 = ebusmain.__chr(ebusmain.eb_check_n);
        } else {
            h_15 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        h_124 = (int) h_239;
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_16 = ebusmain.__chr(ebusmain.eb_check_n);
        } else {
            h_16 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        h_124 = ebusmain.__get_data(ebus.getString("selectfont"));
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_17 = ebusmain.__chr(80);
        } else {
            h_17 = ebusmain.__chr(70);
        }
        h_124 = (int) h_239;
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_18 = ebusmain.__chr(ebusmain.eb_check_n);
        } else {
            h_18 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        h_124 = (int) h_239;
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_19 = ebusmain.__chr(ebusmain.eb_check_n);
        } else {
            h_19 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        // One check flag per bit of the highlight mode
        h_124 = ebusmain.eb_hilitemode;
        // All eight flags start unchecked and each set bit checks one; eb_hilitemode 5 checks h_33
        // and h_35.
        h_33 = ebusmain.__chr(ebusmain.eb_check_n);
        h_34 = ebusmain.__chr(ebusmain.eb_check_n);
        h_35 = ebusmain.__chr(ebusmain.eb_check_n);
        h_36 = ebusmain.__chr(ebusmain.eb_check_n);
        h_37 = ebusmain.__chr(ebusmain.eb_check_n);
        h_38 = ebusmain.__chr(ebusmain.eb_check_n);
        h_39 = ebusmain.__chr(ebusmain.eb_check_n);
        h_40 = ebusmain.__chr(ebusmain.eb_check_n);
        if (ebusmain.__bit_and((int) h_124, 1) == 1) {
            h_33 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        if (ebusmain.__bit_and((int) h_124, 2) == 2) {
            h_34 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        if (ebusmain.__bit_and((int) h_124, 4) == 4) {
            h_35 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        if (ebusmain.__bit_and((int) h_124, 8) == 8) {
            h_36 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        if (ebusmain.__bit_and((int) h_124, 16) == 16) {
            h_37 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        if (ebusmain.__bit_and((int) h_124, 32) == 32) {
            h_38 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        if (ebusmain.__bit_and((int) h_124, 64) == 64) {
            h_39 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        if (ebusmain.__bit_and((int) h_124, 128) == 128) {
            h_40 = ebusmain.__chr(ebusmain.eb_check_y);
        }
        // Only the first ";" part of the stored push button type is used, upper-cased.
        // EBUS_TYPE_00 becomes A, 01 to 05 become "1" to "5", and anything else becomes the
        // translated S.
        h_155 = EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_PUSHBUTTON$"))),
                ";", 1);
        h_240 = h_155;
        // The codes are compared after translation with ebus.getString, like the S and A values.
        if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_00"))) {
            h_22 = ebus.getString("A");
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_01"))) {
            h_22 = "1";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_02"))) {
            h_22 = "2";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_03"))) {
            h_22 = "3";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_04"))) {
            h_22 = "4";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_05"))) {
            h_22 = "5";
        } else {
            h_22 = ebus.getString("S");
        }
        // Radio button type: 00 becomes A, 01 to 03 become "1" to "3", and anything else becomes
        // S.
        h_155 = EbusStatic
                .substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_RADIOBUTTON$"))), ";", 1);
        h_240 = h_155;
        if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_00"))) {
            h_29 = ebus.getString("A");
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_01"))) {
            h_29 = "1";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_02"))) {
            h_29 = "2";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_03"))) {
            h_29 = "3";
        } else {
            h_29 = ebus.getString("S");
        }
        // Checkbox type, decoded like the radio button type.
        h_155 = EbusStatic
                .substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_CHECKBOX$"))), ";", 1);
        h_240 = h_155;
        if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_00"))) {
            h_23 = ebus.getString("A");
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_01"))) {
            h_23 = "1";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_02"))) {
            h_23 = "2";
        } else if (ebusmain.__vgl(h_240, 1, ebus.getString("EBUS_TYPE_03"))) {
            h_23 = "3";
        } else {
            h_23 = ebus.getString("S");
        }
        // Colour settings are "a;b;c"; the first part is stored zero-based
        h_155 = ebusmain.__get_data_string(ebus.getString("MARK_BACKGROUNDCOLOR"));
        h_41 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_42 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_43 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        // Red minus 1 differs from red, so __mac70's first check fails and the sample is drawn;
        // for example, "0;128;255" gives h_41 = 0 and h_193 = -1.
        h_193 = h_41 - 1;
        h_194 = h_42;
        h_195 = h_43;
        h_155 = ebusmain.__get_data_string(ebus.getString("HILITE_BACKGROUNDCOLOR"));
        h_44 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_45 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_46 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_196 = h_44 - 1;
        h_197 = h_45;
        h_198 = h_46;
        h_155 = ebusmain.__get_data_string(ebus.getString("MAIN_BACKGROUNDCOLOR"));
        h_47 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_48 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_49 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_199 = h_47 - 1;
        h_200 = h_48;
        h_201 = h_49;
        h_155 = ebusmain.__get_data_string(ebus.getString("WINDOW_BACKGROUNDCOLOR"));
        h_50 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_51 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_52 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_202 = h_50 - 1;
        h_203 = h_51;
        h_204 = h_52;
        h_155 = ebusmain.__get_data_string(ebus.getString("SELECT_BACKGROUNDCOLOR"));
        h_53 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_54 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_55 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_205 = h_53 - 1;
        h_206 = h_54;
        h_207 = h_55;
        h_155 = ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR1"));
        h_56 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_57 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_58 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_131 = h_56 - 1;
        h_132 = h_57;
        h_133 = h_58;
        h_155 = ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR2"));
        h_59 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_60 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_61 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_134 = h_59 - 1;
        h_135 = h_60;
        h_136 = h_61;
        // Directions outside 0 to 3 are treated as 0, so the h_63 entry below is always one of the
        // four.
        h_124 = ebusmain.__get_data(ebus.getString("MAIN_GRADIENTRICHTUNG"));
        if (h_124 < 0 || h_124 > 3) {
            h_124 = 0;
        }
        // Position h_124 + 1 in the ";" list is the chosen direction text.
        h_62 = EbusStatic.substr(h_63, ";", (int) (h_124 + 1));
        // The direction is also stored as last drawn, but h_131 differs from h_56, so __mac28
        // still draws.
        h_138 = (int) h_124;
        h_155 = ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR1"));
        h_64 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_65 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_66 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_140 = h_64 - 1;
        h_141 = h_65;
        h_142 = h_66;
        h_155 = ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR2"));
        h_67 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_68 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_69 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_143 = h_67 - 1;
        h_144 = h_68;
        h_145 = h_69;
        h_124 = ebusmain.__get_data(ebus.getString("WINDOW_GRADIENTRICHTUNG"));
        if (h_124 < 0 || h_124 > 3) {
            h_124 = 0;
        }
        // Window gradient direction, clamped and looked up the same way.
        h_73 = EbusStatic.substr(h_63, ";", (int) (h_124 + 1));
        h_146 = (int) h_124;
        h_155 = ebusmain.__get_data_string(ebus.getString("PUSHBUTTON_TEXTCOLOR"));
        h_77 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_78 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_79 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_208 = h_77 - 1;
        h_209 = h_78;
        h_210 = h_79;
        h_155 = ebusmain.__get_data_string(ebus.getString("CHECKBOX_TEXTCOLOR"));
        h_80 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_81 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_82 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_211 = h_80 - 1;
        h_212 = h_81;
        h_213 = h_82;
        h_155 = ebusmain.__get_data_string(ebus.getString("RADIOBUTTON_TEXTCOLOR"));
        h_83 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_84 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_85 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_214 = h_83 - 1;
        h_215 = h_84;
        h_216 = h_85;
        h_155 = ebusmain.__get_data_string(ebus.getString("FIELD_TEXTCOLOR"));
        h_98 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_99 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_100 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_230 = h_98 - 1;
        h_231 = h_99;
        h_232 = h_100;
        h_155 = ebusmain.__get_data_string(ebus.getString("FIELD_BACKGROUNDCOLOR"));
        h_101 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_102 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_103 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_233 = h_101 - 1;
        h_234 = h_102;
        h_235 = h_103;
        h_155 = ebusmain.__get_data_string(ebus.getString("COMBOBOX_TEXTCOLOR"));
        h_86 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_87 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_88 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_217 = h_86 - 1;
        h_218 = h_87;
        h_219 = h_88;
        h_155 = ebusmain.__get_data_string(ebus.getString("LISTBOX_TEXTCOLOR"));
        h_89 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_90 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_91 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_220 = h_89 - 1;
        h_221 = h_90;
        h_222 = h_91;
        h_155 = ebusmain.__get_data_string(ebus.getString("TEXT_TEXTCOLOR"));
        h_104 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_105 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_106 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_236 = h_104 - 1;
        h_237 = h_105;
        h_238 = h_106;
        h_155 = ebusmain.__get_data_string(ebus.getString("DISABLED_TEXTCOLOR"));
        h_92 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_93 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_94 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_223 = h_92 - 1;
        h_224 = h_93;
        h_225 = h_94;
        h_155 = ebusmain.__get_data_string(ebus.getString("DISABLED_BACKGROUNDCOLOR"));
        h_95 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_96 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_97 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
        h_226 = h_95 - 1;
        h_227 = h_96;
        h_228 = h_97;
        return 1;
    }



	// Clears the key handlers, binds key 23 to EBCONFIG.ESC and runs macro 94
	private int __mac87(int grndcnt) throws Exception {
		// The two locals are not used.
		int index = 0;
		int count = 0;
		// Key numbers 1 to 20, 36 and 38 are cleared by passing -1 as macro number.
		ebusmain.__onfu(1, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(2, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(3, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(4, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(5, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(6, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(7, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(8, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(9, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(10, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(11, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(12, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(13, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(14, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(15, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(16, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(17, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(18, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(19, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(20, ebusSubProg.id, onKey, -1, "");
		// Key 37 is not in this list.
		ebusmain.__onfu(36, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(38, ebusSubProg.id, onKey, -1, "");
		// Key 23 is bound to macro 93 with the text EBCONFIG.ESC, so it runs the escape path.
		ebusmain.__onfu(23, ebusSubProg.id, onKey, 93, "EBCONFIG.ESC");
		// Macro 94 then blanks the key named by the stored VAR47.
		if (__macros(94, grndcnt) == -1) {
			return -1;
		}
		return 1;
	}

	/**
	 * Sets ebusmain.eb_trans to 1; starteMacro reports it to the client. __mac57 binds this macro
	 * to event 180.
	 */
	private int __mac88(int grndcnt) throws Exception {
		int index = 0;
		int count = 0;
		ebusmain.eb_trans = 1;
		return 1;
	}

	// Restores the saved settings and reactivates the sub program
	private int __mac89(int grndcnt) throws Exception {
		int index = 0;
		int count = 0;
		// Hilite mode and the three control type names are set back from their saved copies and
		// queued for the client.
		ebusmain.eb_hilitemode = (int)h_190;
		addClientVar(8, ebusmain.eb_hilitemode);
		ebusmain.eb_push_name = h_186;
		addClientVarStr(1, ebusmain.eb_push_name);
		ebusmain.eb_radio_name = h_187;
		addClientVarStr(3, ebusmain.eb_radio_name);
		ebusmain.eb_check_name = h_188;
		addClientVarStr(2, ebusmain.eb_check_name);
		ebusmain.eb_box_extent_hori = h_185;
		ebusmain.eb_box_extent_verti = h_184;
		ebusmain.eb_box_style = alter_box_style;
		ebusmain.eb_displaymode = (int)h_189;
		// Each switch goes back to 1 when its saved flag was 1, and to 0 for any other value.
		if (h_180 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 124, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 124, 0);
		}
		if (h_181 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 139, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 139, 0);
		}
		if (h_182 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 153, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 153, 0);
		}
		if (h_183 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 109, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 109, 0);
		}
		// Only after a save does the tab position chosen on mask 10 become eb_tabcon.
		if (h_126 == 1) ebusmain.eb_tabcon = (int)ebusmain.__val(h_31);
		// Activates the subprogram again with a last argument of 1.
		h_124 = ebusmain.__activate(ebusSubProg.id, 0, "", 1);
		return 1;
	}



  /**
   * Key numbers read from VAR48 and VAR49 in __mac90.
   */
  private long h_241 = 0;
  private long h_242 = 0;

  /**
   * Save macro. It writes every choice from the masks back to ebusmain, queuing client variables
   * where needed, and applies font and style changes only when they differ from the stored values.
   * Then it sets the control type names (macro 95), the text and gradient colours, and blanks the
   * keys named by VAR48 and VAR49.
   */
  private int __mac90(int sWheel)throws Exception{
   // If either the language or the country is the standard entry, both are reset and the new
   // locale marker is ",".
   if ((ebusmain.__vgl(h_115, 1, h_156[1])) || (ebusmain.__vgl(h_117, 1, h_157[1]))){
     ebusmain.__set_locale("", "");
     // "," is what __mac57 compares with the old locale to decide whether to warn about a restart.
     h_192 = ",";}
  else{
     // Otherwise the first two characters of each entry, the ISO codes, are used; language "de"
     // and country "CH" give h_192 "de,CH".
     ebusmain.__set_locale(ebusmain.__left(h_115, 2), ebusmain.__left(h_117, 2));
     h_192 = ebusmain.__left(h_115, 2) + "," + ebusmain.__left(h_117, 2);}
   // eb_center is set and passed to __einrueck for both values.
   if (ebusmain.__vgl(h_119, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.eb_center = 1;
     ebusmain.__einrueck(ebusmain.eb_center);}  else{
     ebusmain.eb_center = 0;
     ebusmain.__einrueck(ebusmain.eb_center);}
   // The save-select flag is set and queued as client variable 15.
   if (ebusmain.__vgl(h_120, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.eb_save_select = 1;
     addClientVar(15, ebusmain.eb_save_select);}  else{
     ebusmain.eb_save_select = 0;
     addClientVar(15, ebusmain.eb_save_select);}
   // Icon type is queued as 0, then 1 if flat icons is checked, then 2 if gray is checked as well;
   // each step queues its own entry and the local value ends as the last one.
   ebusmain.eb_icon_type = addClientVar(7, 0);
   // Gray only counts together with flat icons, matching the lock in __mac50.
   if (ebusmain.__vgl(h_109, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.eb_icon_type = addClientVar(7, 1);
     if (ebusmain.__vgl(h_110, 1, ebusmain.__chr(ebusmain.eb_check_y))){
       ebusmain.eb_icon_type = addClientVar(7, 2);}}
   // The look and feel is set only when __vgl mode 4 holds for the choice and the start value
   // h_164.
   if (ebusmain.__vgl(h_107, 4, h_164)){
     ebusmain.__set_lookandfeel(h_107);}
   // Delay is stored as an int and queued as client variable 3.
   ebusmain.eb_tooltip_delay = (int)h_112;
   addClientVar(3, ebusmain.eb_tooltip_delay);
   // Each font name is applied only when __vgl mode 4 holds against the stored name.
   if (ebusmain.__vgl(h_1, 4, ebusmain.__get_data_string(ebus.getString("fixedfont")))){
     ebusmain.__fontname(1, EbusStatic.__noblank(1, h_1));}
   if (ebusmain.__vgl(h_4, 4, ebusmain.__get_data_string(ebus.getString("propfont")))){
     ebusmain.__fontname(0, EbusStatic.__noblank(1, h_4));}
   if (ebusmain.__vgl(h_8, 4, ebusmain.__get_data_string(ebus.getString("menufont")))){
     ebusmain.__gr_menuefontname(EbusStatic.__noblank(1, h_8));}
   // Menu font height is applied only when it differs from the stored value.
   if (h_10 != ebusmain.__get_data(ebus.getString("menufontheight"))){
     ebusmain.__gr_menuefontheight((int)h_10);}
   // A changed font height is applied; otherwise __setMainSize(0,0) is called.
   if (h_6 != ebusmain.__get_data(ebus.getString("fontheight"))){
     ebus.__gr_fontheight((int)h_6);}  else{
     ebusmain.__setMainSize(0, 0);}
   // Widths are compared with the stored values parsed by __val.
   if (h_7 != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")))){
     ebus.__gr_fontwidth(0, h_7);}
   if (h_3 != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")))){
     ebus.__gr_fontwidth(1, h_3);}
   // Field font code: F gives 1, bold adds 2, italic adds 4; F with bold gives 3.
   if (ebusmain.__vgl(h_11, 1, ebusmain.__chr(70))){
     h_124 = 1;}  else{
     h_124 = 0;}
   if (ebusmain.__vgl(h_12, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_13, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   // Only a code that differs from the stored one is applied.
   if (h_124 != ebusmain.__get_data(ebus.getString("fieldfont"))){
     ebusmain.__gr_fieldfont((int)h_124);}
   if (ebusmain.__vgl(h_14, 1, ebusmain.__chr(70))){
     h_124 = 1;}  else{
     h_124 = 0;}
   if (ebusmain.__vgl(h_15, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_16, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   if (h_124 != ebusmain.__get_data(ebus.getString("textfont"))){
     ebusmain.__gr_textfont((int)h_124);}
   // Menu style code: bold 1, italic 2, both 3.
   h_124 = 0;
   if (ebusmain.__vgl(h_20, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124++;}
   if (ebusmain.__vgl(h_21, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   // The style is applied only when it differs from the stored one.
   if (h_124 != ebusmain.__get_data(ebus.getString("menufontstyle"))){
     ebusmain.__gr_menuefont((int)h_124);}
   // Select font code is built like the field font code.
   if (ebusmain.__vgl(h_17, 1, ebusmain.__chr(70))){
     h_124 = 1;}  else{
     h_124 = 0;}
   if (ebusmain.__vgl(h_18, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_19, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   if (h_124 != ebusmain.__get_data(ebus.getString("selectfont"))){
     ebusmain.__gr_selectfont((int)h_124);}
   // hilite mode is built as a bit mask from eight check boxes
   h_124 = 0;
   // Worked example: the first and fourth boxes checked give 1 + 8 = 9.
   if (ebusmain.__vgl(h_33, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124++;}
   if (ebusmain.__vgl(h_34, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_35, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   if (ebusmain.__vgl(h_36, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 8;}
   if (ebusmain.__vgl(h_37, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 16;}
   if (ebusmain.__vgl(h_38, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 32;}
   if (ebusmain.__vgl(h_39, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 64;}
   if (ebusmain.__vgl(h_40, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 128;}
   // The new mode is set and queued as client variable 8.
   ebusmain.eb_hilitemode = (int)h_124;
   addClientVar(8, ebusmain.eb_hilitemode);
   // The field mark check box decides switch 131.
   if (ebusmain.__vgl(h_32, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.__setSwitch(sWheel, this, 131, 1);}  else{
     // Macro 95 turns the type codes into control type names.
     ebusmain.__setSwitch(sWheel, this, 131, 0);}   if (__macros(95, sWheel) == -1){
     return -1;}
   // Each colour triple goes to its own __textcolor slot; the (int) casts drop fractions.
   ebusmain.__textcolor(sWheel, this, 0x4, (int)h_41, (int)h_42, (int)h_43);
   ebusmain.__textcolor(sWheel, this, 0x5, (int)h_44, (int)h_45, (int)h_46);
   ebusmain.__textcolor(sWheel, this, 0x6, (int)h_47, (int)h_48, (int)h_49);
   ebusmain.__textcolor(sWheel, this, 0x7, (int)h_50, (int)h_51, (int)h_52);
   ebusmain.__textcolor(sWheel, this, 0xd, (int)h_53, (int)h_54, (int)h_55);
   ebusmain.__textcolor(sWheel, this, 0x1, (int)h_77, (int)h_78, (int)h_79);
   ebusmain.__textcolor(sWheel, this, 0x3, (int)h_80, (int)h_81, (int)h_82);
   ebusmain.__textcolor(sWheel, this, 0x2, (int)h_83, (int)h_84, (int)h_85);
   ebusmain.__textcolor(sWheel, this, 0xc, (int)h_98, (int)h_99, (int)h_100);
   ebusmain.__textcolor(sWheel, this, 0xb, (int)h_101, (int)h_102, (int)h_103);
   ebusmain.__textcolor(sWheel, this, 0x10, (int)h_86, (int)h_87, (int)h_88);
   ebusmain.__textcolor(sWheel, this, 0x11, (int)h_89, (int)h_90, (int)h_91);
   ebusmain.__textcolor(sWheel, this, 0x14, (int)h_104, (int)h_105, (int)h_106);
   ebusmain.__textcolor(sWheel, this, 0x12, (int)h_92, (int)h_93, (int)h_94);
   ebusmain.__textcolor(sWheel, this, 0x13, (int)h_95, (int)h_96, (int)h_97);
   // find the zero-based position of the selected entry in the ";"-separated list
   h_137 = 0;
   // Zero-based position of the main gradient direction among the four h_63 entries; 0 when
   // nothing matches.
   for (h_139 = 1; h_139 <= 4; h_139++){
     if (EbusStatic.__vgl(h_62, 1, EbusStatic.substr(h_63, ";", (int)h_139))){
       h_137 = (int)(h_139 - 1);}}
   // The main gradient (1) gets start colour, end colour and direction.
   ebusmain.__gradientcolor(true, 1, (int)h_56, (int)h_57, (int)h_58, (int)h_59, (int)h_60, (int)h_61, (int)h_137);
   h_137 = 0;
   for (h_139 = 1; h_139 <= 4; h_139++){
     if (EbusStatic.__vgl(h_73, 1, EbusStatic.substr(h_63, ";", (int)h_139))){
       h_137 = (int)(h_139 - 1);}}
   ebusmain.__gradientcolor(true, 2, (int)h_64, (int)h_65, (int)h_66, (int)h_67, (int)h_68, (int)h_69, (int)h_137);

 // VAR48 values 1 to 20 name keys 1 to 20, and 21 to 23 name keys 36 to 38. That key is bound to
 // macro 96, which does nothing, with the text @leer.gif. Other values leave the keys alone.
 h_241 = ebusmain.__get_data(ebus.getString("VAR48"));
 h_130 = h_241;
 // h_130 gets a copy of the value, and the if chain tests h_241 itself.
 if (h_241 == 1){
    ebusmain.__onfu(1, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 2){
    ebusmain.__onfu(2, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 3){
    ebusmain.__onfu(3, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 4){
    ebusmain.__onfu(4, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 5){
    ebusmain.__onfu(5, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 6){
    ebusmain.__onfu(6, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 7){
    ebusmain.__onfu(7, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 8){
    ebusmain.__onfu(8, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 9){
    ebusmain.__onfu(9, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 10){
    ebusmain.__onfu(10, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 11){
    ebusmain.__onfu(11, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 12){
    ebusmain.__onfu(12, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 13){
    ebusmain.__onfu(13, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 14){
    ebusmain.__onfu(14, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 15){
    ebusmain.__onfu(15, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 16){
    ebusmain.__onfu(16, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 17){
    ebusmain.__onfu(17, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 18){
    ebusmain.__onfu(18, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 19){
    ebusmain.__onfu(19, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 20){
    ebusmain.__onfu(20, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 21){
    ebusmain.__onfu(36, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 22){
    ebusmain.__onfu(37, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 23){
    ebusmain.__onfu(38, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 // VAR49 is handled with the same mapping.
 h_242 = ebusmain.__get_data(ebus.getString("VAR49"));
 h_130 = h_242;
 if (h_242 == 1){
    ebusmain.__onfu(1, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 2){
    ebusmain.__onfu(2, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 3){
    ebusmain.__onfu(3, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 4){
    ebusmain.__onfu(4, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 5){
    ebusmain.__onfu(5, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 6){
    ebusmain.__onfu(6, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 7){
    ebusmain.__onfu(7, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 8){
    ebusmain.__onfu(8, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 9){
    ebusmain.__onfu(9, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 10){
    ebusmain.__onfu(10, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 11){
    ebusmain.__onfu(11, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 12){
    ebusmain.__onfu(12, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 13){
    ebusmain.__onfu(13, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 14){
    ebusmain.__onfu(14, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 15){
    ebusmain.__onfu(15, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 16){
    ebusmain.__onfu(16, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 17){
    ebusmain.__onfu(17, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 18){
    ebusmain.__onfu(18, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 19){
    ebusmain.__onfu(19, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 20){
    ebusmain.__onfu(20, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 21){
    ebusmain.__onfu(36, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 22){
    ebusmain.__onfu(37, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 23){
    ebusmain.__onfu(38, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}

    return 1;
  }

  /**
   * Fills h_156 from slot 1 with "code name" entries for the ISO languages, using the display
   * names of the default locale. At most 300 entries are stored; h_162 receives the full length of
   * the ISO list.
   */
  private int __mac91(int sWheel)throws Exception{
   String sLocale[];
   // Locale.getISOLanguages returns the two-letter language codes.
   sLocale = Locale.getISOLanguages();
   for (int iWheel = 0; iWheel < sLocale.length; iWheel++){
     Locale l = new Locale(sLocale[iWheel]);
     // Slots 1 to 300 are written and no more.
     if (iWheel < 300){
       h_156[iWheel + 1] = sLocale[iWheel] + " " + l.getDisplayLanguage();}}
   // The count is taken from the ISO list, not from the number stored.
   h_162 = sLocale.length;
    return 1;
  }



  /**
   * Same as __mac91 for countries: ISO country codes with display names go into h_157 from slot 1,
   * and h_163 receives the list length.
   */
  private int __mac92(int sWheel)throws Exception{
   String sCountry[];
   sCountry = Locale.getISOCountries();
   for (int iWheel = 0; iWheel < sCountry.length; iWheel++){
    Locale c = new Locale("", sCountry[iWheel]);
    if (iWheel < 300){
     h_157[iWheel + 1] = sCountry[iWheel] + " " + c.getDisplayCountry();}}
   h_163 = sCountry.length;

    return 1;
  }
  /**
   * Escape key: puts back the saved settings with macro 89, then ends the program and returns -1.
   */
  private int __mac93(int sWheel)throws Exception{
   if (__macros(89, sWheel) == -1){
     return -1;}
   endprog = true;
   if (endprog){
     return -1;}
    return 1;
  }



  /**
   * Key number read from VAR47 by __mac94.
   */
  private long h_243 = 0L;

  /**
   * Runs one macro on request from the client and returns everything it changed. It saves
   * key-change flag, e_fenr, v2 and selection data, runs the macro unless the program is ending,
   * redisplays as required, packs flags and queued items into EbusMacroRetcode, wakes subbegin if
   * needed, and puts the saved state back.
   */
  public EbusMacroRetcode starteMacro(int macroNr, EbusMacroData mdata) throws Exception
  {
    // Saved so that key changes made inside the macro are reported in the result and then undone
    // locally.
    boolean save_ok_fl = ebusmain.onKey_changed;
    int save_fenr = ebusmain.e_fenr;

    // -1 keeps the current field number.
    if (mdata.e_fenr != -1) ebusmain.e_fenr = mdata.e_fenr;

    // The macro gets an empty v2, so only its own queued calls are returned below.
    java.util.Vector save_v2 = v2;
    v2 = new java.util.Vector(10,10);

    // Selection data supplied with the request replace the current data while the macro runs.
    EbusAktSelectaData save_akt_selecta_data = ebus.akt_selecta_data;

    if (mdata.akt_selecta_data != null)
    {
      ebus.akt_selecta_data = mdata.akt_selecta_data;
    }

    // Cleared so the check after the macro shows only changes made by this macro.
    ebusmain.onKey_changed = false;

    // Flags start clear so that only what this macro requests is reported.
    gotoMaske = 0; 
    nextfield = 0;
    endprog = false;
    masknr = 0;
    showIcons = false;

    int mac_rc = -1;

    // When the program is ending, no macro runs and mac_rc stays -1.
    if (!ebusmain.prog_ending)  // bei prog_ending keine Macros mehr ausfuehren
    {
      mac_rc = __macros(macroNr, mdata.syncKey);
    }
    
    // A full redisplay happens only when displayAll and autodisplay_fl are both 1 and do_display
    // is 1; displayAll is cleared whenever the first two hold.
    if (ebusmain.displayAll == 1 && ebusmain.autodisplay_fl == 1)
    {
      if (mdata.do_display == 1) __displayAll(0);
      ebusmain.displayAll = 0;
    }

    // Changed values of the current mask are sent unless nodisplay is set.
    if (mdata.do_display == 1 && ebusmain.nodisplay == 0) __display_changed();

    // The result captures the flags before they are reset below.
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

    // Ending with no open mask wakes subbegin from its wait on upro_sync.
    if (endprog && mask_sync.size() == 0)
    {
      synchronized (upro_sync)
      {
        upro_sync.notifyAll();
      }
    }

    // Reset after capture, so the next request starts clean.
    gotoMaske = 0; 
    nextfield = 0;
    endprog = false;

    // The key table is included only when the macro changed keys.
    if (ebusmain.onKey_changed) mret.onKey = (EbusOnKey[]) ebusmain.onKeyVector.elementAt(ebusSubProg.id);

    mret.onKey_subProgID = ebusSubProg.id;

    // Event changes travel with the result and are cleared locally.
    mret.onEvent = ebusmain.onEvent_changed;
    ebusmain.onEvent_changed = null;

    // Queued displays, enables and client variables from this macro go to the client in the
    // result.
    if (v2.size() > 0) mret.display = v2;

    // The v2 that was active before the macro comes back.
    v2 = save_v2;

    java.util.Vector vv = null;

    // v5 entries travel with the result and are then cleared, so they are sent once.
    if (ebusmain.v5.size() > 0) mret.sonstiges = ebusmain.v5;

    clearv5();

    // The original selection data come back.
    ebus.akt_selecta_data = save_akt_selecta_data;   // urspruengliche Selecta-Daten wiederherstellen

    // The refresh data are taken and cleared under the lock.
    synchronized (ebus.selrefresh_sync)
    {
      mret.selrefresh = ebus.selrefresh;
      ebus.selrefresh = null;
    }

    // Key flag and field number come back, so the macro's changes do not outlive this request
    // locally.
    ebusmain.onKey_changed = save_ok_fl;
    ebusmain.e_fenr = save_fenr;

    // Shows the key icons when showIcons was set during the macro.
    if (showIcons) ebusmain.__showOnKeyIcons();

    return(mret);
  }

  /**
   * Runs macro macroNr and returns its result: 1 to go on, -1 to stop. When the program is ending
   * it returns -1 at once. An exception is passed to ebus.exception and rc keeps its start value
   * 1.
   */
  public int __macros(int macroNr, int sync_key) throws Exception
  {
    int rc = 1;

    if (ebusmain.prog_ending == true) return(-1);

    try
    {
      // Numbers 1 to 96 map to __mac1 to __mac96; any other number runs nothing and returns 1.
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

    // 1 when no case matched or when a macro threw.
    return(rc);
  }

  /**
   * Clears the fields of mask i (a mask number such as 5 or 15, as __setValue takes) listed in
   * fstr, separated by ";". For example, "3;5" clears fields 3 and 5.
   */
  public void __fclear(int i,String fstr)
  {
    // n parts are one more than the number of separators.
    int cnt = EbusStatic.__instcount(fstr,";") + 1;
    int n;

    for (n = 1;n <= cnt;n++)
    {
      try
      {
        // Integer.decode also reads hex such as 0x10 and treats a leading 0 as octal, so "010"
        // means field 8. Parts that do not parse are skipped.
        __setValue(i,Integer.decode(EbusStatic.substr(fstr, ";", n)).intValue(), "");
      }
      catch(Exception e) {}
    }
  }

  private int __mac94(int sync_key) throws Exception
    {
    
    int blockable = 0;
    int fieldnr = 0;

    // Key from VAR47, mapped as in __mac90: 1 to 20 name keys 1 to 20, and 21 to 23 name keys 36
    // to 38. That key is bound to macro 96 with @leer.gif.
    h_243 = ebusmain.__get_data(ebus.getString("VAR47"));
    h_130 = h_243;


    // The value is compared as a double against whole numbers, so 21.0 selects key 36.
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
      // Values above 20 switch to keys 36, 37 and 38.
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

  /**
   * Turns the type codes chosen on mask 10 into control type names and queues each for the client.
   * S gives an empty name, A gives EBUS_TYPE_00 and digits give EBUS_TYPE_01 to 05. An unknown
   * code gives EBUS_TYPE_00 and resets the code to A.
   */
  private int __mac95(int sync_key) throws Exception
  {
    
    int blockable = 0;
    int fenr = 0;

    // h_240 takes the button type so one variable is compared in the chain below.
    h_240 = h_22;

    // Codes are compared through __vgl mode 1; S and A are translated first, as __mac86 stores
    // them.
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
      // An unknown code falls back to EBUS_TYPE_00 and sets h_22 to A, so mask 10 shows a valid
      // choice.
      ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_00");
      addClientVarStr(1, ebusmain.eb_push_name);
      h_22 = ebus.getString("A");
    }
    // Radio types cover codes up to 3.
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
    // Checkbox types cover codes up to 3.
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
   * Does nothing and returns 1. __mac90 and __mac94 bind it to keys they blank.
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
    // Captions are taken through ebus.getString, so they appear in the current language. Several
    // sample buttons of mask 10 get the translation of the empty string.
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

  /**
   * Key macros of onKey as one string, read with mode 0.
   */
  public String getOnKeyMacros() {return(ebusmain.__getmacros(onKey,0));}

  /**
   * Loads key macros from a string into onKey for this subprogram with mode 0.
   */
  public void setOnKeyMacros(String s) {ebusmain.__putmacros(0,this,onKey,ebusSubProg.id,s,0);}

  /**
   * i must be a valid index into onKey, below ebusmain.onKeySize.
   */
  public String getOnKeyHelptext(int i) {return(onKey[i].helptext);}

  /**
   * Returns null when no handler is set for the event; otherwise a new object holding the macro
   * number and subprogram id.
   */
  public EbusOnEventData getOnEventMacro(int onEventID)
  {
    if (ebusmain.onEvent[onEventID] == null) return(null);
    return(new EbusOnEventData(ebusmain.onEvent[onEventID].macroNummer,ebusmain.onEvent[onEventID].subProgID));
  }

  /**
   * Changes only an event that already has a handler; other events stay unset.
   */
  public void setOnEventMacro(int onEventID,int macroNummer)
  {
    if (ebusmain.onEvent[onEventID] != null) ebusmain.onEvent[onEventID].macroNummer = macroNummer;
  }




    // Returns the variable with the given index; numbers are boxed as Double, unknown indices give null.
    @Override
    public Object getVar(int index) {
        // The index matches the h_ suffix and the position in varNames, so getVar(41) returns
        // MARK_RED. Arrays 156 and 157 are returned themselves, not copied.
        switch (index) {
        case 1:
            return h_1;
        case 2:
            return h_2;
        case 3:
            // Numeric variables are boxed as Double, including the long ones.
            return new Double(h_3);
        case 4:
            return h_4;
        case 5:
            return h_5;
        case 6:
            return new Double(h_6);
        case 7:
            return new Double(h_7);
        case 8:
            return h_8;
        case 9:
            return h_9;
        case 10:
            return new Double(h_10);
        case 11:
            return h_11;
        case 12:
            return h_12;
        case 13:
            return h_13;
        case 14:
            return h_14;
        case 15:
            return h_15;
        case 16:
            return h_16;
        case 17:
            return h_17;
        case 18:
            return h_18;
        case 19:
            return h_19;
        case 20:
            return h_20;
        case 21:
            return h_21;
        case 22:
            return h_22;
        case 23:
            return h_23;
        case 24:
            return h_24;
        case 25:
            return h_25;
        case 26:
            return h_26;
        case 27:
            return h_27;
        case 28:
            return h_28;
        case 29:
            return h_29;
        case 30:
            return h_30;
        case 31:
            return h_31;
        case 32:
            return h_32;
        case 33:
            return h_33;
        case 34:
            return h_34;
        case 35:
            return h_35;
        case 36:
            return h_36;
        case 37:
            return h_37;
        case 38:
            return h_38;
        case 39:
            return h_39;
        case 40:
            return h_40;
        case 41:
            return new Double(h_41);
        case 42:
            return new Double(h_42);
        case 43:
            return new Double(h_43);
        case 44:
            return new Double(h_44);
        case 45:
            return new Double(h_45);
        case 46:
            return new Double(h_46);
        case 47:
            return new Double(h_47);
        case 48:
            return new Double(h_48);
        case 49:
            return new Double(h_49);
        case 50:
            return new Double(h_50);
        case 51:
            return new Double(h_51);
        case 52:
            return new Double(h_52);
        case 53:
            return new Double(h_53);
        case 54:
            return new Double(h_54);
        case 55:
            return new Double(h_55);
        case 56:
            return new Double(h_56);
        case 57:
            return new Double(h_57);
        case 58:
            return new Double(h_58);
        case 59:
            return new Double(h_59);
        case 60:
            return new Double(h_60);
        case 61:
            return new Double(h_61);
        case 62:
            return h_62;
        case 63:
            return h_63;
        case 64:
            return new Double(h_64);
        case 65:
            return new Double(h_65);
        case 66:
            return new Double(h_66);
        case 67:
            return new Double(h_67);
        case 68:
            return new Double(h_68);
        case 69:
            return new Double(h_69);
        case 70:
            return h_70;
        case 71:
            return h_71;
        case 72:
            return h_72;
        case 73:
            return h_73;
        case 74:
            return h_74;
        case 75:
            return h_75;
        case 76:
            return h_76;
        case 77:
            return new Double(h_77);
        case 78:
            return new Double(h_78);
        case 79:
            return new Double(h_79);
        case 80:
            return new Double(h_80);
        case 81:
            return new Double(h_81);
        case 82:
            return new Double(h_82);
        case 83:
            return new Double(h_83);
        case 84:
            return new Double(h_84);
        case 85:
            return new Double(h_85);
        case 86:
            return new Double(h_86);
        case 87:
            return new Double(h_87);
        case 88:
            return new Double(h_88);
        case 89:
            return new Double(h_89);
        case 90:
            return new Double(h_90);
        case 91:
            return new Double(h_91);
        case 92:
            return new Double(h_92);
        case 93:
            return new Double(h_93);
        case 94:
            return new Double(h_94);
        case 95:
            return new Double(h_95);
        case 96:
            return new Double(h_96);
        case 97:
            return new Double(h_97);
        case 98:
            return new Double(h_98);
        case 99:
            return new Double(h_99);
        case 100:
            return new Double(h_100);
        case 101:
            return new Double(h_101);
        case 102:
            return new Double(h_102);
        case 103:
            return new Double(h_103);
        case 104:
            return new Double(h_104);
        case 105:
            return new Double(h_105);
        case 106:
            return new Double(h_106);
        case 107:
            return h_107;
        case 108:
            return h_108;
        case 109:
            return h_109;
        case 110:
            return h_110;
        case 111:
            return h_111;
        case 112:
            return new Double(h_112);
        case 113:
            return h_113;
        case 114:
            return h_114;
        case 115:
            return h_115;
        case 116:
            return h_116;
        case 117:
            return h_117;
        case 118:
            return h_118;
        case 119:
            return h_119;
        case 120:
            return h_120;
        case 121:
            return new Double(h_121);
        case 122:
            return new Double(h_122);
        case 123:
            return new Double(h_123);
        case 124:
            return new Double(h_124);
        case 125:
            return h_125;
        case 126:
            return new Double(h_126);
        case 127:
            return h_127;
        case 128:
            return new Double(h_128);
        case 129:
            return new Double(h_129);
        case 130:
            return new Double(h_130);
        case 131:
            return new Double(h_131);
        case 132:
            return new Double(h_132);
        case 133:
            return new Double(h_133);
        case 134:
            return new Double(h_134);
        case 135:
            return new Double(h_135);
        case 136:
            return new Double(h_136);
        case 137:
            return new Double(h_137);
        case 138:
            return new Double(h_138);
        case 139:
            return new Double(h_139);
        case 140:
            return new Double(h_140);
        case 141:
            return new Double(h_141);
        case 142:
            return new Double(h_142);
        case 143:
            return new Double(h_143);
        case 144:
            return new Double(h_144);
        case 145:
            return new Double(h_145);
        case 146:
            return new Double(h_146);
        case 147:
            return new Double(h_147);
        case 148:
            return new Double(h_148);
        case 149:
            return new Double(h_149);
        case 150:
            return h_150;
        case 151:
            return new Double(h_151);
        case 152:
            return new Double(h_152);
        case 153:
            return new Double(h_153);
        case 154:
            return new Double(h_154);
        case 155:
            return h_155;
        // The array itself is returned, so changes by the caller reach h_156.
        case 156:
            return h_156;
        case 157:
            return h_157;
        case 158:
            return h_158;
        case 159:
            return h_159;
        case 160:
            return h_160;
        case 161:
            return h_161;
        case 162:
            return new Double(h_162);
        case 163:
            return new Double(h_163);
        case 164:
            return h_164;
        case 165:
            return new Double(h_165);
        case 166:
            return new Double(h_166);
        case 167:
            return new Double(h_167);
        case 168:
            return new Double(h_168);
        case 169:
            return new Double(h_169);
        case 170:
            return new Double(h_170);
        case 171:
            return new Double(h_171);
        case 172:
            return new Double(h_172);
        case 173:
            return new Double(h_173);
        case 174:
            return new Double(h_174);
        case 175:
            return new Double(h_175);
        case 176:
            return new Double(h_176);
        case 177:
            return new Double(h_177);
        case 178:
            return new Double(h_178);
        case 179:
            return new Double(h_179);
        case 180:
            return new Double(h_180);
        case 181:
            return new Double(h_181);
        case 182:
            return new Double(h_182);
        case 183:
            return new Double(h_183);
        case 184:
            return new Double(h_184);
        case 185:
            return new Double(h_185);
        case 186:
            return h_186;
        case 187:
            return h_187;
        case 188:
            return h_188;
        case 189:
            return new Double(h_189);
        case 190:
            return new Double(h_190);
        case 191:
            return h_191;
        case 192:
            return h_192;
        case 193:
            return new Double(h_193);
        case 194:
            return new Double(h_194);
        case 195:
            return new Double(h_195);
        case 196:
            return new Double(h_196);
        case 197:
            return new Double(h_197);
        case 198:
            return new Double(h_198);
        case 199:
            return new Double(h_199);
        case 200:
            return new Double(h_200);
        case 201:
            return new Double(h_201);
        case 202:
            return new Double(h_202);
        case 203:
            return new Double(h_203);
        case 204:
            return new Double(h_204);
        case 205:
            return new Double(h_205);
        case 206:
            return new Double(h_206);
        case 207:
            return new Double(h_207);
        case 208:
            return new Double(h_208);
        case 209:
            return new Double(h_209);
        case 210:
            return new Double(h_210);
        case 211:
            return new Double(h_211);
        case 212:
            return new Double(h_212);
        case 213:
            return new Double(h_213);
        case 214:
            return new Double(h_214);
        case 215:
            return new Double(h_215);
        case 216:
            return new Double(h_216);
        case 217:
            return new Double(h_217);
        case 218:
            return new Double(h_218);
        case 219:
            return new Double(h_219);
        case 220:
            return new Double(h_220);
        case 221:
            return new Double(h_221);
        case 222:
            return new Double(h_222);
        case 223:
            return new Double(h_223);
        case 224:
            return new Double(h_224);
        case 225:
            return new Double(h_225);
        case 226:
            return new Double(h_226);
        case 227:
            return new Double(h_227);
        case 228:
            return new Double(h_228);
        case 229:
            return new Double(h_229);
        case 230:
            return new Double(h_230);
        case 231:
            return new Double(h_231);
        case 232:
            return new Double(h_232);
        case 233:
            return new Double(h_233);
        case 234:
            return new Double(h_234);
        case 235:
            return new Double(h_235);
        case 236:
            return new Double(h_236);
        case 237:
            return new Double(h_237);
        case 238:
            return new Double(h_238);
        case 239:
            return new Double(h_239);
        case 240:
            return h_240;
        case 241:
            return new Double(h_241);
        case 242:
            return new Double(h_242);
        case 243:
            return new Double(h_243);
        default:
            return null;

        }

    }



   /**
    * Sets variable var from value. String variables cast value to String, double variables parse a
    * String with __atodVal, and long variables expect an Integer; any other type throws
    * ClassCastException. -1 and 0 write ebus fields instead of an h_ variable.
    */
   @Override
   public void setVar(int var, Object value) {
      // 156 and 157 have no case; arrays are set through setStringArray.
      switch(var) {
         // Indices -1 and 0 set the edit value and key of ebus.
         case -1: ebus.seledit_wert = (String)value; return;
         case 0: ebus.seledit_taste = (String)value; return;
         case 1: h_1 = (String)value; return;
         case 2: h_2 = (String)value; return;
         // Double variables parse the incoming text; FIXED_FONT_BREITE goes to h_3.
         case 3: h_3 = ebus.__atodVal((String)value); return;
         case 4: h_4 = (String)value; return;
         case 5: h_5 = (String)value; return;
         case 6: h_6 = ebus.__atodVal((String)value); return;
         case 7: h_7 = ebus.__atodVal((String)value); return;
         case 8: h_8 = (String)value; return;
         case 9: h_9 = (String)value; return;
         case 10: h_10 = ebus.__atodVal((String)value); return;
         case 11: h_11 = (String)value; return;
         case 12: h_12 = (String)value; return;
         case 13: h_13 = (String)value; return;
         case 14: h_14 = (String)value; return;
         case 15: h_15 = (String)value; return;
         case 16: h_16 = (String)value; return;
         case 17: h_17 = (String)value; return;
         case 18: h_18 = (String)value; return;
         case 19: h_19 = (String)value; return;
         case 20: h_20 = (String)value; return;
         case 21: h_21 = (String)value; return;
         case 22: h_22 = (String)value; return;
         case 23: h_23 = (String)value; return;
         case 24: h_24 = (String)value; return;
         case 25: h_25 = (String)value; return;
         case 26: h_26 = (String)value; return;
         case 27: h_27 = (String)value; return;
         case 28: h_28 = (String)value; return;
         case 29: h_29 = (String)value; return;
         case 30: h_30 = (String)value; return;
         case 31: h_31 = (String)value; return;
         case 32: h_32 = (String)value; return;
         case 33: h_33 = (String)value; return;
         case 34: h_34 = (String)value; return;
         case 35: h_35 = (String)value; return;
         case 36: h_36 = (String)value; return;
         case 37: h_37 = (String)value; return;
         case 38: h_38 = (String)value; return;
         case 39: h_39 = (String)value; return;
         case 40: h_40 = (String)value; return;
         case 41: h_41 = ebus.__atodVal((String)value); return;
         case 42: h_42 = ebus.__atodVal((String)value); return;
         case 43: h_43 = ebus.__atodVal((String)value); return;
         case 44: h_44 = ebus.__atodVal((String)value); return;
         case 45: h_45 = ebus.__atodVal((String)value); return;
         case 46: h_46 = ebus.__atodVal((String)value); return;
         case 47: h_47 = ebus.__atodVal((String)value); return;
         case 48: h_48 = ebus.__atodVal((String)value); return;
         case 49: h_49 = ebus.__atodVal((String)value); return;
         case 50: h_50 = ebus.__atodVal((String)value); return;
         case 51: h_51 = ebus.__atodVal((String)value); return;
         case 52: h_52 = ebus.__atodVal((String)value); return;
         case 53: h_53 = ebus.__atodVal((String)value); return;
         case 54: h_54 = ebus.__atodVal((String)value); return;
         case 55: h_55 = ebus.__atodVal((String)value); return;
         case 56: h_56 = ebus.__atodVal((String)value); return;
         case 57: h_57 = ebus.__atodVal((String)value); return;
         case 58: h_58 = ebus.__atodVal((String)value); return;
         case 59: h_59 = ebus.__atodVal((String)value); return;
         case 60: h_60 = ebus.__atodVal((String)value); return;
         case 61: h_61 = ebus.__atodVal((String)value); return;
         case 62: h_62 = (String)value; return;
         case 63: h_63 = (String)value; return;
         case 64: h_64 = ebus.__atodVal((String)value); return;
         case 65: h_65 = ebus.__atodVal((String)value); return;
         case 66: h_66 = ebus.__atodVal((String)value); return;
         case 67: h_67 = ebus.__atodVal((String)value); return;
         case 68: h_68 = ebus.__atodVal((String)value); return;
         case 69: h_69 = ebus.__atodVal((String)value); return;
         case 70: h_70 = (String)value; return;
         case 71: h_71 = (String)value; return;
         case 72: h_72 = (String)value; return;
         case 73: h_73 = (String)value; return;
         case 74: h_74 = (String)value; return;
         case 75: h_75 = (String)value; return;
         case 76: h_76 = (String)value; return;
         case 77: h_77 = ebus.__atodVal((String)value); return;
         case 78: h_78 = ebus.__atodVal((String)value); return;
         case 79: h_79 = ebus.__atodVal((String)value); return;
         case 80: h_80 = ebus.__atodVal((String)value); return;
         case 81: h_81 = ebus.__atodVal((String)value); return;
         case 82: h_82 = ebus.__atodVal((String)value); return;
         case 83: h_83 = ebus.__atodVal((String)value); return;
         case 84: h_84 = ebus.__atodVal((String)value); return;
         case 85: h_85 = ebus.__atodVal((String)value); return;
         case 86: h_86 = ebus.__atodVal((String)value); return;
         case 87: h_87 = ebus.__atodVal((String)value); return;
         case 88: h_88 = ebus.__atodVal((String)value); return;
         case 89: h_89 = ebus.__atodVal((String)value); return;
         case 90: h_90 = ebus.__atodVal((String)value); return;
         case 91: h_91 = ebus.__atodVal((String)value); return;
         case 92: h_92 = ebus.__atodVal((String)value); return;
         case 93: h_93 = ebus.__atodVal((String)value); return;
         case 94: h_94 = ebus.__atodVal((String)value); return;
         case 95: h_95 = ebus.__atodVal((String)value); return;
         case 96: h_96 = ebus.__atodVal((String)value); return;
         case 97: h_97 = ebus.__atodVal((String)value); return;
         case 98: h_98 = ebus.__atodVal((String)value); return;
         case 99: h_99 = ebus.__atodVal((String)value); return;
         case 100: h_100 = ebus.__atodVal((String)value); return;
         case 101: h_101 = ebus.__atodVal((String)value); return;
         case 102: h_102 = ebus.__atodVal((String)value); return;
         case 103: h_103 = ebus.__atodVal((String)value); return;
         case 104: h_104 = ebus.__atodVal((String)value); return;
         case 105: h_105 = ebus.__atodVal((String)value); return;
         case 106: h_106 = ebus.__atodVal((String)value); return;
         case 107: h_107 = (String)value; return;
         case 108: h_108 = (String)value; return;
         case 109: h_109 = (String)value; return;
         case 110: h_110 = (String)value; return;
         case 111: h_111 = (String)value; return;
         case 112: h_112 = ebus.__atodVal((String)value); return;
         case 113: h_113 = (String)value; return;
         case 114: h_114 = (String)value; return;
         case 115: h_115 = (String)value; return;
         case 116: h_116 = (String)value; return;
         case 117: h_117 = (String)value; return;
         case 118: h_118 = (String)value; return;
         case 119: h_119 = (String)value; return;
         case 120: h_120 = (String)value; return;
         // Long variables take an Integer and widen it.
         case 121: h_121 = ((Integer)value).longValue(); return;
         case 122: h_122 = ebus.__atodVal((String)value); return;
         case 123: h_123 = ebus.__atodVal((String)value); return;
         case 124: h_124 = ((Integer)value).longValue(); return;
         case 125: h_125 = (String)value; return;
         case 126: h_126 = ((Integer)value).longValue(); return;
         case 127: h_127 = (String)value; return;
         case 128: h_128 = ((Integer)value).longValue(); return;
         case 129: h_129 = ((Integer)value).longValue(); return;
         case 130: h_130 = ebus.__atodVal((String)value); return;
         case 131: h_131 = ebus.__atodVal((String)value); return;
         case 132: h_132 = ebus.__atodVal((String)value); return;
         case 133: h_133 = ebus.__atodVal((String)value); return;
         case 134: h_134 = ebus.__atodVal((String)value); return;
         case 135: h_135 = ebus.__atodVal((String)value); return;
         case 136: h_136 = ebus.__atodVal((String)value); return;
         case 137: h_137 = ((Integer)value).longValue(); return;
         case 138: h_138 = ((Integer)value).longValue(); return;
         case 139: h_139 = ((Integer)value).longValue(); return;
         case 140: h_140 = ebus.__atodVal((String)value); return;
         case 141: h_141 = ebus.__atodVal((String)value); return;
         case 142: h_142 = ebus.__atodVal((String)value); return;
         case 143: h_143 = ebus.__atodVal((String)value); return;
         case 144: h_144 = ebus.__atodVal((String)value); return;
         case 145: h_145 = ebus.__atodVal((String)value); return;
         case 146: h_146 = ((Integer)value).longValue(); return;
         case 147: h_147 = ((Integer)value).longValue(); return;
         case 148: h_148 = ((Integer)value).longValue(); return;
         case 149: h_149 = ((Integer)value).longValue(); return;
         case 150: h_150 = (String)value; return;
         case 151: h_151 = ebus.__atodVal((String)value); return;
         case 152: h_152 = ebus.__atodVal((String)value); return;
         case 153: h_153 = ebus.__atodVal((String)value); return;
         case 154: h_154 = ((Integer)value).longValue(); return;
         case 155: h_155 = (String)value; return;
         case 158: h_158 = (String)value; return;
         case 159: h_159 = (String)value; return;
         case 160: h_160 = (String)value; return;
         case 161: h_161 = (String)value; return;
         case 162: h_162 = ((Integer)value).longValue(); return;
         case 163: h_163 = ((Integer)value).longValue(); return;
         case 164: h_164 = (String)value; return;
         case 165: h_165 = ((Integer)value).longValue(); return;
         case 166: h_166 = ((Integer)value).longValue(); return;
         case 167: h_167 = ((Integer)value).longValue(); return;
         case 168: h_168 = ebus.__atodVal((String)value); return;
         case 169: h_169 = ((Integer)value).longValue(); return;
         case 170: h_170 = ((Integer)value).longValue(); return;
         case 171: h_171 = ((Integer)value).longValue(); return;
         case 172: h_172 = ((Integer)value).longValue(); return;
         case 173: h_173 = ((Integer)value).longValue(); return;
         case 174: h_174 = ((Integer)value).longValue(); return;
         case 175: h_175 = ((Integer)value).longValue(); return;
         case 176: h_176 = ((Integer)value).longValue(); return;
         case 177: h_177 = ((Integer)value).longValue(); return;
         case 178: h_178 = ((Integer)value).longValue(); return;
         case 179: h_179 = ((Integer)value).longValue(); return;
         case 180: h_180 = ((Integer)value).longValue(); return;
         case 181: h_181 = ((Integer)value).longValue(); return;
         case 182: h_182 = ((Integer)value).longValue(); return;
         case 183: h_183 = ((Integer)value).longValue(); return;
         case 184: h_184 = ebus.__atodVal((String)value); return;
         case 185: h_185 = ebus.__atodVal((String)value); return;
         case 186: h_186 = (String)value; return;
         case 187: h_187 = (String)value; return;
         case 188: h_188 = (String)value; return;
         case 189: h_189 = ebus.__atodVal((String)value); return;
         case 190: h_190 = ((Integer)value).longValue(); return;
         case 191: h_191 = (String)value; return;
         case 192: h_192 = (String)value; return;
         case 193: h_193 = ebus.__atodVal((String)value); return;
         case 194: h_194 = ebus.__atodVal((String)value); return;
         case 195: h_195 = ebus.__atodVal((String)value); return;
         case 196: h_196 = ebus.__atodVal((String)value); return;
         case 197: h_197 = ebus.__atodVal((String)value); return;
         case 198: h_198 = ebus.__atodVal((String)value); return;
         case 199: h_199 = ebus.__atodVal((String)value); return;
         case 200: h_200 = ebus.__atodVal((String)value); return;
         case 201: h_201 = ebus.__atodVal((String)value); return;
         case 202: h_202 = ebus.__atodVal((String)value); return;
         case 203: h_203 = ebus.__atodVal((String)value); return;
         case 204: h_204 = ebus.__atodVal((String)value); return;
         case 205: h_205 = ebus.__atodVal((String)value); return;
         case 206: h_206 = ebus.__atodVal((String)value); return;
         case 207: h_207 = ebus.__atodVal((String)value); return;
         case 208: h_208 = ebus.__atodVal((String)value); return;
         case 209: h_209 = ebus.__atodVal((String)value); return;
         case 210: h_210 = ebus.__atodVal((String)value); return;
         case 211: h_211 = ebus.__atodVal((String)value); return;
         case 212: h_212 = ebus.__atodVal((String)value); return;
         case 213: h_213 = ebus.__atodVal((String)value); return;
         case 214: h_214 = ebus.__atodVal((String)value); return;
         case 215: h_215 = ebus.__atodVal((String)value); return;
         case 216: h_216 = ebus.__atodVal((String)value); return;
         case 217: h_217 = ebus.__atodVal((String)value); return;
         case 218: h_218 = ebus.__atodVal((String)value); return;
         case 219: h_219 = ebus.__atodVal((String)value); return;
         case 220: h_220 = ebus.__atodVal((String)value); return;
         case 221: h_221 = ebus.__atodVal((String)value); return;
         case 222: h_222 = ebus.__atodVal((String)value); return;
         case 223: h_223 = ebus.__atodVal((String)value); return;
         case 224: h_224 = ebus.__atodVal((String)value); return;
         case 225: h_225 = ebus.__atodVal((String)value); return;
         case 226: h_226 = ebus.__atodVal((String)value); return;
         case 227: h_227 = ebus.__atodVal((String)value); return;
         case 228: h_228 = ebus.__atodVal((String)value); return;
         case 229: h_229 = ebus.__atodVal((String)value); return;
         case 230: h_230 = ebus.__atodVal((String)value); return;
         case 231: h_231 = ebus.__atodVal((String)value); return;
         case 232: h_232 = ebus.__atodVal((String)value); return;
         case 233: h_233 = ebus.__atodVal((String)value); return;
         case 234: h_234 = ebus.__atodVal((String)value); return;
         case 235: h_235 = ebus.__atodVal((String)value); return;
         case 236: h_236 = ebus.__atodVal((String)value); return;
         case 237: h_237 = ebus.__atodVal((String)value); return;
         case 238: h_238 = ebus.__atodVal((String)value); return;
         case 239: h_239 = ((Integer)value).longValue(); return;
         case 240: h_240 = (String)value; return;
         case 241: h_241 = ((Integer)value).longValue(); return;
         case 242: h_242 = ((Integer)value).longValue(); return;
         case 243: h_243 = ((Integer)value).longValue(); return;
      }
   }



    /**
     * Quotient of each halving step in the bit decoding of __mac86.
     */
    private long h_239 = 0;

	/* Macros */
	public String[] macroNames = {"", 
		"EBCONFIG.AUFRUF", // 1
		"EBCONFIG.BUTTON.SPEICHERN", // 2
		"EBCONFIG.ABBRUCH", // 3
		"EBCONFIG.FIXED.FONT.AUSWAHL", // 4
		"EBCONFIG.PROP.FONT.AUSWAHL", // 5
		"EBCONFIG.MENUE.FONT.AUSWAHL", // 6
		"EBCONFIG.BUTTON.NACH.1", // 7
		"EBCONFIG.BUTTON.NACH.2", // 8
		"EBCONFIG.BUTTON.NACH.4", // 9
		"EBCONFIG.BUTTON.NACH.5", // 10
		"EBCONFIG.BUTTON.NACH.6", // 11
		"EBCONFIG.BUTTON.NACH.7", // 12
		"EBCONFIG.BUTTON.NACH.8", // 13
		"EBCONFIG.CHECKBOX.NACH.1", // 14
		"EBCONFIG.CHECKBOX.NACH.2", // 15
		"EBCONFIG.CHECKBOX.NACH.4", // 16
		"EBCONFIG.CHECKBOX.NACH.5", // 17
		"EBCONFIG.CHECKBOX.NACH.6", // 18
		"EBCONFIG.RADIOBUTTON.NACH.1", // 19
		"EBCONFIG.RADIOBUTTON.NACH.2", // 20
		"EBCONFIG.RADIOBUTTON.NACH.4", // 21
		"EBCONFIG.RADIOBUTTON.NACH.5", // 22
		"EBCONFIG.RADIOBUTTON.NACH.6", // 23
		"EBCONFIG.HERVORHEBEN", // 24
		"ENDPROG", // 25
		"EBCONFIG.PRUEFEN.FARBE", // 26
		"EBCONFIG.FARBE.MASKENFELDER", // 27
		"EBCONFIG.FILLRECT.GRADIENT.MAIN", // 28
		"EBCONFIG.FILLRECT.GRADIENT.WIN", // 29
		"EBCONFIG.DIALOG.MARKIERUNG", // 30
		"EBCONFIG.DIALOG.HERVORHEBUNG", // 31
		"EBCONFIG.DIALOG.MAIN", // 32
		"EBCONFIG.DIALOG.WINDOW", // 33
		"EBCONFIG.DIALOG.SELECT", // 34
		"EBCONFIG.DIALOG.MAIN.GRAD.VON", // 35
		"EBCONFIG.DIALOG.MAIN.GRAD.NACH", // 36
		"EBCONFIG.DIALOG.WIN.GRAD.VON", // 37
		"EBCONFIG.DIALOG.WIN.GRAD.NACH", // 38
		"EBCONFIG.16.PRUEFEN.FARBE", // 39
		"EBCONFIG.DIALOG.TEXT.BUTTON", // 40
		"EBCONFIG.DIALOG.TEXT.CHECKBOX", // 41
		"EBCONFIG.DIALOG.TEXT.RADIO", // 42
		"EBCONFIG.DIALOG.TEXT.COMBO", // 43
		"EBCONFIG.DIALOG.TEXT.LIST", // 44
		"EBCONFIG.DIALOG.TEXT.DISABLED", // 45
		"EBCONFIG.DIALOG.TEXT.DISABLED2", // 46
		"EBCONFIG.DIALOG.TEXT.FELD", // 47
		"EBCONFIG.DIALOG.TEXT.FELD.2", // 48
		"EBCONFIG.DIALOG.TEXT.TEXT", // 49
		"EBCONFIG.NACH.FLACHE.ICONS", // 50
		"EBCONFIG.VOR.LOG.DATEI", // 51
		"EBCONFIG.LOG.DATEI.LOESCHEN", // 52
		"EBCONFIG.VOR.LOG.DATEI.INHALT", // 53
		"EBCONFIG.NACH.SPRACHE", // 54
		"EBCONFIG.NACH.LAND", // 55
		"EBCONFIG.SELECT.ZURUECKSETZEN", // 56
		"EBCONFIG.INIT", // 57
		"EBCONFIG.VOR.MASKE.5", // 58
		"EBCONFIG.MASKE.5", // 59
		"EBCONFIG.VOR.MASKE.10", // 60
		"EBCONFIG.MASKE.10", // 61
		"EBCONFIG.VOR.MASKE.15", // 62
		"EBCONFIG.NACH.MASKE.15", // 63
		"EBCONFIG.NACH.MASKE.16", // 64
		"EBCONFIG.VOR.MASKE.20", // 65
		"EBCONFIG.MASKE.20", // 66
		"EBCONFIG.VOR.MASKE.25", // 67
		"EBCONFIG.MASKE.30", // 68
		"EBCONFIG.ERRORMES", // 69
		"EBCONFIG.FILLRECT.MARK", // 70
		"EBCONFIG.FILLRECT.HILITE", // 71
		"EBCONFIG.FILLRECT.MAIN", // 72
		"EBCONFIG.FILLRECT.WINDOW", // 73
		"EBCONFIG.FILLRECT.SELECT", // 74
		"EBCONFIG.FILLRECT.BUTTON", // 75
		"EBCONFIG.FILLRECT.CHECKBOX", // 76
		"EBCONFIG.FILLRECT.RADIO", // 77
		"EBCONFIG.FILLRECT.COMBO", // 78
		"EBCONFIG.FILLRECT.LIST", // 79
		"EBCONFIG.FILLRECT.DISABLED", // 80
		"EBCONFIG.FILLRECT.FELD", // 81
		"EBCONFIG.FILLRECT.TEXT", // 82
		"EBCONFIG.LESEN.LOGDATEI", // 83
		"EBCONFIG.SPRACHEN", // 84
        "EBCONFIG.LAENDER", // 85
        "EBCONFIG.LESE.INI", // 86
        "EBCONFIG.TASTEN.RESET", // 87
        "EBCONFIG.ON.EXIT", // 88
        "EBCONFIG.WIEDER.HERSTELLEN", // 89
        "EBCONFIG.SPEICHERN", // 90
        "PLOCALE.HOLEN.SPRACHEN", // 91
        "PLOCALE.HOLEN.LAENDER", // 92
        "EBCONFIG.ESC", // 93
        "EBCONFIG.DISABLE.ICONS", // 94
        "EBCONFIG.BUTTON.TYP", // 95
        "EBCONFIG.DUMMY" // 96
	};
	
	/**
	 * Entry i describes h_i as "name;dimension;index;type;", with type s for String, d for double
	 * and l for long; SPRACHEN$ and LAENDER$ carry their array size. macroNames above works the
	 * same way: its entry i names macro i of __macros.
	 */
	public String[] varNames = {"", // 0
		"FIXED_FONT$;;1;s;", // 1
		"BUTTON_FIXED_FONT$;;2;s;", // 2
		"FIXED_FONT_BREITE;;3;d;", // 3
		"PROP_FONT$;;4;s;", // 4
		"BUTTON_PROP_FONT$;;5;s;", // 5
		"SCHRIFT_HOEHE;;6;d;", // 6
		"SCHRIFT_BREITE;;7;d;", // 7
		"MENUE_FONT$;;8;s;", // 8
		"BUTTON_MENUE_FONT$;;9;s;", // 9
		"MENUE_FONTHOEHE;;10;d;", // 10
		"SCHRIFTART_FELDER$;;11;s;", // 11
		"FETT_FELDER$;;12;s;", // 12
		"KURSIV_FELDER$;;13;s;", // 13
		"SCHRIFTART_TEXTE$;;14;s;", // 14
		"FETT_TEXTE$;;15;s;", // 15
		"KURSIV_TEXTE$;;16;s;", // 16
		"SCHRIFTART_SELECT$;;17;s;", // 17
		"FETT_SELECT$;;18;s;", // 18
		"KURSIV_SELECT$;;19;s;", // 19
		"FETT_MENUE$;;20;s;", // 20
		"KURSIV_MENUE$;;21;s;", // 21
		"BUTTON_TYP$;;22;s;", // 22
		"CHECKBOX_TYP$;;23;s;", // 23
		"HCS$;;24;s;", // 24
		"HCA$;;25;s;", // 25
		"HC1$;;26;s;", // 26
		"HC2$;;27;s;", // 27
		"HC3$;;28;s;", // 28
		"RADIOBUTTON_TYP$;;29;s;", // 29
		"HR$;;30;s;", // 30
		"TABCON$;;31;s;", // 31
		"FIELDMARK$;;32;s;", // 32
		"HILITE_MODUS_1$;;33;s;", // 33
		"HILITE_MODUS_2$;;34;s;", // 34
		"HILITE_MODUS_3$;;35;s;", // 35
		"HILITE_MODUS_4$;;36;s;", // 36
		"HILITE_MODUS_5$;;37;s;", // 37
		"HILITE_MODUS_6$;;38;s;", // 38
		"HILITE_MODUS_7$;;39;s;", // 39
		"HILITE_MODUS_8$;;40;s;", // 40
		"MARK_RED;;41;d;", // 41
		"MARK_GREEN;;42;d;", // 42
		"MARK_BLUE;;43;d;", // 43
		"HILITE_RED;;44;d;", // 44
		"HILITE_GREEN;;45;d;", // 45
		"HILITE_BLUE;;46;d;", // 46
		"MAIN_RED;;47;d;", // 47
		"MAIN_GREEN;;48;d;", // 48
		"MAIN_BLUE;;49;d;", // 49
		"WINDOW_RED;;50;d;", // 50
		"WINDOW_GREEN;;51;d;", // 51
		"WINDOW_BLUE;;52;d;", // 52
        "SELECT_RED;;53;d;",  // 53
        "SELECT_GREEN;;54;d;",  // 54
        "SELECT_BLUE;;55;d;",  // 55
		"MAIN_GRAD_VON_RED;;56;d;", // 56
		"MAIN_GRAD_VON_GREEN;;57;d;", // 57
		"MAIN_GRAD_VON_BLUE;;58;d;", // 58
		"MAIN_GRAD_NACH_RED;;59;d;", // 59
		"MAIN_GRAD_NACH_GREEN;;60;d;", // 60
		"MAIN_GRAD_NACH_BLUE;;61;d;", // 61
		"MAIN_RICHTUNG$;;62;s;", // 62
		"FUELL_RICHTUNG$;;63;s;", // 63
		"WIN_GRAD_VON_RED;;64;d;", // 64
		"WIN_GRAD_VON_GREEN;;65;d;", // 65
		"WIN_GRAD_VON_BLUE;;66;d;", // 66
		"WIN_GRAD_NACH_RED;;67;d;", // 67
		"WIN_GRAD_NACH_GREEN;;68;d;", // 68
		"WIN_GRAD_NACH_BLUE;;69;d;", // 69
		"STATIC_VON$;;70;s;", // 70
		"STATIC_NACH$;;71;s;", // 71
		"STATIC_RICHTUNG$;;72;s;", // 72
		"WIN_RICHTUNG$;;73;s;", // 73
		"TEXT_ROT$;;74;s;", // 74
		"TEXT_GRUEN$;;75;s;", // 75
		"TEXT_BLAU$;;76;s;", // 76
		"BUTTON_RED;;77;d;", // 77
		"BUTTON_GREEN;;78;d;", // 78	
		"BUTTON_BLUE;;79;d;", // 79
		"CHECKBOX_RED;;80;d;", // 80
		"CHECKBOX_GREEN;;81;d;", // 81		
		"CHECKBOX_BLUE;;82;d;", // 82
		"RADIO_RED;;83;d;", // 83
		"RADIO_GREEN;;84;d;", // 84		
		"RADIO_BLUE;;85;d;", // 85
		"COMBO_RED;;86;d;", // 86
		"COMBO_GREEN;;87;d;", // 87		
		"COMBO_BLUE;;88;d;", // 88
		"LIST_RED;;89;d;", // 89
		"LIST_GREEN;;90;d;", // 90
		"LIST_BLUE;;91;d;", // 91
		"DISABLED_RED;;92;d;", // 92
		"DISABLED_GREEN;;93;d;", // 93	
		"DISABLED_BLUE;;94;d;", // 94
		"DISABLED2_RED;;95;d;", // 95
		"DISABLED2_GREEN;;96;d;", // 96		
		"DISABLED2_BLUE;;97;d;", // 97
		"FELD_RED;;98;d;", // 98
		"FELD_GREEN;;99;d;", // 99
		"FELD_BLUE;;100;d;", // 100
		"FELD2_RED;;101;d;", // 101
		"FELD2_GREEN;;102;d;", // 102		
		"FELD2_BLUE;;103;d;", // 103
		"TEXT_RED;;104;d;", // 104
		"TEXT_GREEN;;105;d;", // 105
		"TEXT_BLUE;;106;d;", // 106		
		"LOOK_AND_FEEL$;;107;s;", // 107
		"LOOK_AND_FEELS$;;108;s;", // 108
		"FLACHE_ICONS$;;109;s;", // 109
		"GRAY_ICONS$;;110;s;", // 110
		"TEXT_TOOLTIP_ANZEIG$;;111;s;", // 111
		"TOOLTIP_ZEIT;;112;d;", // 112
        "LOG_DATEI$;;113;s;", // 113
        "LOG_DATEI_INHALT$;;114;s;", // 114
        "SPRACHE$;;115;s;", // 115
        "FUELL_SPRACHEN$;;116;s;", // 116
        "LAND$;;117;s;", // 117
        "FUELL_LAENDER$;;118;s;", // 118
        "MASKE_CENTER$;;119;s;", // 119
        "SAVE_SELECT$;;120;s;",  // 120
		"AUFRUF_LAEUFT%;;121;l;", // 121
		"SICH_HEADERSIZE;;122;d;", // 122
		"SICH_DEPTH;;123;d;", // 123
		"H%;;124;l;", // 124
		"MELDUNG$;;125;s;", // 125
		"SPEICHERN%;;126;l;", // 126
		"H_STYLE$;;127;s;", // 127
		"HOEHE%;;128;l;", // 128
		"RET%;;129;l;", // 129
		"$case;;130;d;", // 130	
		"ALT_MAIN_GRAD_VON_RED;;131;d;", // 131
		"ALT_MAIN_GRAD_VON_GREEN;;132;d;", // 132
		"ALT_MAIN_GRAD_VON_BLUE;;133;d;", // 133		
		"ALT_MAIN_GRAD_NACH_RED;;134;d;", // 134
		"ALT_MAIN_GRAD_NACH_GREEN;;135;d;", // 135
		"ALT_MAIN_GRAD_NACH_BLUE;;136;d;", // 136
		"RICHTUNG%;;137;l;", // 137
		"ALT_MAIN_RICHTUNG%;;138;l;", // 138		
		"I%;;139;l;", // 139
		"ALT_WIN_GRAD_VON_RED;;140;d;", // 140
		"ALT_WIN_GRAD_VON_GREEN;;141;d;", // 141
		"ALT_WIN_GRAD_VON_BLUE;;142;d;", // 142		
		"ALT_WIN_GRAD_NACH_RED;;143;d;", // 143
		"ALT_WIN_GRAD_NACH_GREEN;;144;d;", // 144
		"ALT_WIN_GRAD_NACH_BLUE;;145;d;", // 145	
		"ALT_WIN_RICHTUNG%;;146;l;", // 146		
		"R%;;147;l;", // 147
		"G%;;148;l;", // 148
		"B%;;149;l;", // 149		
		"UEB$;;150;s;", // 150
		"DISABLED_RED2;;151;d;", // 151
		"DISABLED_GREEN2;;152;d;", // 152
		"DISABLED_BLUE2;;153;d;", // 153	
		"MASKE25_INIT%;;154;l;", // 154
		"H$;;155;s;",                  // 155
		"SPRACHEN$;[301];156;s;",      // 156
		"LAENDER$;[302];157;s;",      // 157
		"LOCALE$;;158;s;",                  // 158
		"ALT_LOCALE$;;159;s;",                  // 159
		"SP$;;160;s;",                  // 160
		"LA$;;161;s;",                  // 161
	    "SPRACHEN_ANZ%;;162;l;",  // 162
		"LAENDER_ANZ%;;163;l;",  // 163
		"ALT_LOOK_AND_FEEL$;;164;s;",  // 164 
		"X%;;165;l;",  // 165  
		"P1%;;166;l;",  // 166  
		"P2%;;167;l;",  // 167
		"SICH_OPTIMIZE_2T;;168;d;",  // 168
        "EBCONFIG_STYLES%;;169;l;",  // 169
        "EBCONFIG_CONTROLS%;;170;l;",  // 170
        "EBCONFIG_COLORS%;;171;l;",  // 171
        "EBCONFIG_ICONS%;;172;l;",  // 172
        "EBCONFIG_FONTHEIGHT%;;173;l;",  // 173
        "EBCONFIG_FONTWIDTH%;;174;l;",  // 174
        "EBCONFIG_FIXEDFONTWIDTH%;;175;l;",  // 175
        "EBCONFIG_FIELDFONT%;;176;l;",  // 176
        "EBCONFIG_MENUEFONT%;;177;l;",  // 177
        "EBCONFIG_TEXTFONT%;;178;l;",  // 178
        "EBCONFIG_SELECTFONT%;;179;l;",  // 179
        "BUTTAKT%;;180;l;",  // 180
        "CHECKFIELDS%;;181;l;",  // 181
        "BORDER_FL%;;182;l;",  // 182
        "NOPOINT_FL%;;183;l;",  // 183
        "SICH_EXTENT_VERTI;;184;d;",  // 184
 		"SICH_EXTENT_HORI;;185;d;",  // 185
 		"SICH_1$;;186;s;",  // 186
 		"SICH_2$;;187;s;",  // 187
 		"SICH_3$;;188;s;",  // 188
 		"SICH_DISPLAYMODE;;189;d;",  // 189
 		"SICH_HILITEMODE%;;190;l;",  // 190
 		"INHALT$;;191;s;",  // 191
        "NEU_LOCALE$;;192;s;",  // 192 
        "ALT_MARK_RED;;193;d;", // 193           
        "ALT_MARK_GREEN;;194;d;", // 194           
        "ALT_MARK_BLUE;;195;d;", // 195           
        "ALT_HILITE_RED;;196;d;", // 196          
        "ALT_HILITE_GREEN;;197;d;", // 197        
        "ALT_HILITE_BLUE;;198;d;", // 198         
        "ALT_MAIN_RED;;199;d;", // 199             
        "ALT_MAIN_GREEN;;200;d;", // 200           
        "ALT_MAIN_BLUE;;201;d;", // 201           
        "ALT_WINDOW_RED;;202;d;", // 202         
        "ALT_WINDOW_GREEN;;203;d;", // 203         
        "ALT_WINDOW_BLUE;;204;d;", // 204        
        "ALT_SELECT_RED;;205;d;", // 205        
        "ALT_SELECT_GREEN;;206;d;", // 206        
        "ALT_SELECT_BLUE;;207;d;", // 207          
        "ALT_BUTTON_RED;;208;d;", // 208          
        "ALT_BUTTON_GREEN;;209;d;", // 209          
        "ALT_BUTTON_BLUE;;210;d;", // 210          
        "ALT_CHECKBOX_RED;;211;d;", // 211          
        "ALT_CHECKBOX_GREEN;;212;d;", // 212         
        "ALT_CHECKBOX_BLUE;;213;d;", // 213          
        "ALT_RADIO_RED;;214;d;", // 214           
        "ALT_RADIO_GREEN;;215;d;", // 215           
        "ALT_RADIO_BLUE;;216;d;", // 216           
        "ALT_COMBO_RED;;217;d;", // 217           
        "ALT_COMBO_GREEN;;218;d;", // 218          
        "ALT_COMBO_BLUE;;219;d;", // 219           
        "ALT_LIST_RED;;220;d;", // 220           
        "ALT_LIST_GREEN;;221;d;", // 221          
        "ALT_LIST_BLUE;;222;d;", // 222           
        "ALT_DISABLED_RED;;223;d;", // 223         
        "ALT_DISABLED_GREEN;;224;d;", // 224         
        "ALT_DISABLED_BLUE;;225;d;", // 225         
        "ALT_DISABLED2_RED;;226;d;", // 226        
        "ALT_DISABLED2_GREEN;;227;d;", // 227        
        "ALT_DISABLED2_BLUE;;228;d;", // 228        
        "L;;229;d;", // 229                       
        "ALT_FELD_RED;;230;d;", // 230           
        "ALT_FELD_GREEN;;231;d;", // 231          
        "ALT_FELD_BLUE;;232;d;", // 232           
        "ALT_FELD2_RED;;233;d;", // 233          
        "ALT_FELD2_GREEN;;234;d;", // 234         
        "ALT_FELD2_BLUE;;235;d;", // 235          
        "ALT_TEXT_RED;;236;d;", // 236            
        "ALT_TEXT_GREEN;;237;d;", // 237          
        "ALT_TEXT_BLUE;;238;d;", // 238            
        "H2%;;239;l;", // 239
        "$case$;;240;s;", // 240
        "DRUCKEN_TASTE%;;241;l;", // 241
        "F12_TASTE%;;242;l;", // 242
        "KONFIG_TASTE%;;243;l;" // 243
	};

	/**
	 * Value that subbegin returns.
	 */
	@Override
	public int getExitCode() {
		return exitcode;
	}


	/**
	 * Returns the live v2 queue, not a copy.
	 */
	@Override
	public Vector getv2() {
		return v2;
	}

	/**
	 * Drops everything queued in v2.
	 */
	@Override
	public void clearv2() {
		v2 = new Vector(10, 10);
	}
	 
	/**
	 * Returns ebusmain's live v5.
	 */
	@Override
	public Vector getv5() {
		return ebusmain.v5;
	}

	/**
	 * Replaces v5 with an empty Vector; starteMacro and __mac57 call this after handing the old
	 * one on.
	 */
	@Override
	public void clearv5() {
		ebusmain.v5 = new Vector(10, 10);
	}

	/**
	 * subbegin resets this to 1 on its next run.
	 */
	@Override
	public void setExitCode(int exitcode) {
		this.exitcode = exitcode;
	}

	/**
	 * -2 returns varNames, -1 macroNames, and 156 or 157 the language or country list. index -1
	 * gives the whole array; any other index gives a two-element array with "" first and the entry
	 * second. Other ids return null.
	 */
	@Override
	public String[] getStringArray(int id, int index) {
		
		switch (id) {
		
		// The name tables themselves are returned, not copies.
		case -2:
			return this.varNames;
		case -1:
			return this.macroNames;

		// A single entry is wrapped after an empty slot 0, the same 1-based layout as the lists.
		case 156: 
			if (index == -1)
				return this.h_156;
			else
				return new String[] {"", this.h_156[index]};
		case 157: 
			if (index == -1)
				return this.h_157;
			else
				return new String[] {"", this.h_157[index]};
		// Unknown ids give null.
		default:
		    return (String[]) null;
		}
	}
	
	/**
	 * No double arrays exist, so every id returns null.
	 */
	@Override
	public Double getDoubleArray(int id, int index) {
		
		switch (id) {
		default:
		    return null;
		}
	}
	
	/**
	 * index -1 copies wert into the list up to its length; any other index stores wert[0] in that
	 * slot. Unknown ids are ignored.
	 */
	@Override
	public void setStringArray(int id, String[] wert, int index) {
		switch (id) {
		case 156:
			// Entries past the array's length are dropped.
			if (index == -1) {
				for (int i = 0; i < wert.length; i++) {
					if (i < this.h_156.length) this.h_156[i] = wert[i]; 
				}
			} else {
				// index must lie inside the array.
				this.h_156[index] = wert[0]; 
			}
			break;
		case 157:
			if (index == -1) {
				for (int i = 0; i < wert.length; i++) {
					if (i < this.h_157.length) this.h_157[i] = wert[i]; 
				}
			} else {
				this.h_157[index] = wert[0]; 
			}
			break;
		}
	}
	
	/**
	 * No int arrays exist, so every call is ignored.
	 */
	@Override
	public void setIntArray(int id, int index, long wert) {
		switch (id) {
		}
	}
	
	/**
	 * No double arrays exist, so every call is ignored.
	 */
	@Override
	public void setDoubleArray(int id, int index, double wert) {
		switch (id) {
		}
	}
}
