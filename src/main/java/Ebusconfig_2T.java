import java.util.Vector;

/**
 * Ebusconfig_2T runs the sub-program registered as "ebusconfig". It opens its masks on the client
 * and keeps the last shown field values, so later displays can send only what changed.
 */
public class Ebusconfig_2T extends EbusProg {

   private String h_1="";
   private String h_2="";
   private String h_4="";
   private String h_5="";
   private String h_8="";
   private String h_9="";
   private int masknr=0;
   private int fieldnr=0;
   private int gotoMaske=0,nextfield=0;
   private int initgoto=0;

   private int absolute_fieldnr=-1;
   private boolean endprog=false;
   private boolean endmenue=false;
   private int aktuelleMaske=0;
   private int aktuelleEbusMask=0;
   private String pnull="";
   private boolean showIcons=false;
   public EbusSubProg esp=null;
   public EbusSubProg ebusSubProg=null;
   public int exitcode=1;
   private String e_progname="";
   public EbusOnKey[] onKey;
   private Object upro_sync=new Object();
   public EbusIClient client;
   public Object mainprog;
   /**
    * Holds one EbusMaskSync per opened mask and is locked on itself when written. subbegin waits
    * on upro_sync while this is not empty.
    */
   private Vector mask_sync=new Vector(10,10);
   private int sync_counter=0;

   /**
    * Each of these stays -1 until client.maske returns a handle for that mask. __display1 does
    * nothing while maske1 is -1.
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
   private Object[] old_value5 = new Object[25];
   private Object[] old_value10 = new Object[41];
   private Object[] old_value11 = new Object[10];
   private Object[] old_value15 = new Object[49];
   private Object[] old_value16 = new Object[45];
   private Object[] old_value20 = new Object[6];
   private Object[] old_value25 = new Object[4];
   private Object[] old_value30 = new Object[6];

   /**
    * Fills onKey with onKeySize entries, each EbusOnKey(i,0,"") for its own index. It then
    * registers the sub-program with ebusmain before the mask variables are set up.
    */
   public Ebusconfig_2T(Ebus ebus, EbusIClient client, Object mainprog) throws Exception {
      this.ebus=ebus;
      this.ebusmain=(EbusMain)ebus;
      this.mainprog=mainprog;
      this.client=client;
      onKey=new EbusOnKey[this.ebusmain.onKeySize];
      for (int i=0;i < this.ebusmain.onKeySize;i++) onKey[i]=new EbusOnKey(i,0,"");
      e_progname="ebusconfig";
      ebusSubProg=new EbusSubProg(this.ebus,e_progname,this);
      ebusmain.addSubProg(ebusSubProg);
      __gdinit();
      __maskVarInit();
      __gdinit();
   }

   private Vector v=new Vector(10,10);
   private Vector v2=new Vector(10,10);
   /**
    * Queues a client variable in v2 and returns kz unchanged, so the call can stand inside an
    * expression. v2 goes out as oldVars with the next client.maske call.
    */
   private int addClientVar(int masknr, int kz) throws java.lang.Exception {
      v2.add(new EbusClientVar(masknr,kz));
      return kz;
   }
   private String addClientVarStr(int masknr, String kz) throws java.lang.Exception {
      v2.add(new EbusClientVar(masknr,kz));
      return kz;
   }
   private void p_enableField(int masknr, int kz, int feldnr) throws java.lang.Exception {
      // Im Displaymodus 0 werden die Aufrufe gesammelt
      // und dann als eins bei __display uebertragen (also
      // auf den Client), sonst direkt an den Client geschickt.
      if(ebus.eb_displaymode == 0) {
         // es wird nur enableField ausgefuehrt, wenn sich die Aufrufe
         // vom letzten __display unterscheiden
         for (int i=v2.size()-1; i>= 0; --i)
            if (v2.elementAt(i) instanceof EbusEnableField) {
               EbusEnableField g=(EbusEnableField)v2.elementAt(i);
               // Only the newest queued call for the same sub-program, mask and field counts. An
               // equal kz queues nothing; a different kz stops the search and a new call is
               // queued.
               if (g.subProgID == this.ebusSubProg.id &&
                   g.masknr == masknr &&
                   g.feldnr == feldnr)
               {
                  if (g.kz == kz) return;
                  else break;
               }
            }
         v2.add(new EbusEnableField(ebusSubProg.id,masknr,kz,feldnr));
      } else {
         client.enableField(masknr,kz,feldnr);
      }
   }
   private void maske_vText(int index, int masknr, int feldnr, Object value) throws java.lang.Exception {
      // Im Displaymodus 0 werden die Aufrufe gesammelt
      // und dann als eins bei __display uebertragen (also
      // auf den Client), sonst direkt an den Client geschickt.
      // Bei negativem Index werden die Texte in v3 gesammelt.
      if(index >= 0 && (index != 0 || ebus.eb_displaymode == 0)) {
         // Reached for index > 0, or for index 0 in display mode 0. Index 0 outside mode 0 and
         // every negative index fall through to v3.
         if(ebus.eb_displaymode == 0)
            v2.add(new EbusDisplayField(ebusSubProg.id,masknr,feldnr,value));
         else
            client.maskeSetText(masknr,feldnr,value);
      } else {
         // Field 1 starts a new v3 list and later fields append to it. A collecting pass must
         // therefore begin with field 1, or it adds to the previous list.
         if(feldnr == 1) v3=new Vector(30,10);
         v3.add(value);
      }
   }

   /**
    * Resets exitcode to 1 and runs macro 57. It then opens the first mask and blocks while masks
    * are open; the return value is exitcode as the masks left it.
    */
   @Override
   public int subbegin() throws Exception {
      int status=1;
      exitcode=1;
      Object result=null;
      endprog=false;
      endmenue=false;
      gotoMaske=0;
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
         // Macro 57 runs once before any mask. Its endprog flag or an rc of -1 ends the run before
         // a mask is shown.
         EbusMacroRetcode retcode=starteMacro(57,new EbusMacroData(ebus,64,-1,true));
         int rc=retcode.retcode;
         client.verarbeite_macroretcode_cl(retcode.getBytes(ebus));
         if (retcode.endprog) return exitcode;
         if (rc == -1) return exitcode;
         // masknr is -99 before the macro, so mask 1 opens unless the macro set a positive mask
         // number.
         if (masknr <= 0) masknr=1;
      }
      if (!endprog && gotoMaske == 0 && initgoto == 0 && masknr != 0)
         callMaske(true,masknr,0,-1);
      // auf das Ende der offenen Masken warten
      if (mask_sync.size() > 0) {
         // wait() needs the monitor of upro_sync and blocks until another thread notifies it. An
         // exception, interruption included, goes to ebus.exception and exitcode is still
         // returned.
         try {
            synchronized (upro_sync) {
               upro_sync.wait();
            }
         } catch (Exception e) {
            ebus.exception(e);
         }
      }
      return exitcode;
   }

   /**
    * Opens mask 1 (22 x 80), titled "Programm-Konfiguration", with two button fields.
    */
   private void __maske1(EbusSyncObject syncObject, int callMode, int accessMode, int fieldParam) throws Exception {
      int exitmacro=0;
      boolean wait=true;
      if (syncObject != null) exitmacro=syncObject.exitmacro;
      if (syncObject != null) wait=syncObject.wait;
      int maskLevel=1;
      synchronized (mask_sync) {
         // The sync entry is stored under the incremented sync_counter before the client is asked
         // for the mask. The same counter value is passed to client.maske.
         mask_sync.add(new EbusMaskSync(1,syncObject,++sync_counter,accessMode));
      }
      aktuelleEbusMask=1;
      aktuelleMaske=1;
      if (accessMode == 0) ebusmain.startMaskenZugriff();
      EbusOnKey[] keys=null;
      // Key bindings go out only when they changed; otherwise keys stays null. The flag is cleared
      // before reading them.
      if (ebusmain.onKey_changed) {
         ebusmain.onKey_changed=false;
         keys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
      }
      // Calls queued in v2 go out with this client.maske as oldVars, and a fresh v2 collects calls
      // for the next one.
      Vector oldVars=this.v2;
      this.v2=new Vector(10,10);
      // onEvent_changed is handed over once and cleared.
      Vector onEvent_changed=ebusmain.onEvent_changed;
      ebusmain.onEvent_changed=null;
      maske1=client.maske(e_progname,1,1,ebusSubProg.id,maskLevel,22,80,ebus.wy,ebus.wx,
            ebus.getString("Programm-Konfiguration"),callMode,sync_counter,accessMode,ebus.eb_box_font,ebus.eb_box_style,exitmacro,
            wait,0,0,0,0,null,fieldParam,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,
            ebusmain.eb_num_field_mode,keys,onEvent_changed,oldVars);
      v4=new Vector(1,1);
      v=new Vector(30,10);
      v.add(new EbusMaskAddField('B',21.0,21.0,0.0,17.0,0,"JAJNN",m001_001,"m001_001","&&&&&&&&&&&&&&&&&",
            "","EBUS_TYPE_01;;;;J;J;L;A;;","",1,2,0,0,0,-1,-1));
      v.add(new EbusMaskAddField('B',21.0,42.0,0.0,17.0,0,"JAJNN",m001_002,"m001_002","&&&&&&&&&&&&&&&&&",
            "","EBUS_TYPE_02;;;;J;J;L;A;;","",0,3,0,0,0,-1,-1));
      // Index -1 collects the field values into v3 instead of sending them, so they travel inside
      // the EbusMaskAdd below.
      __display1(-1,0);
      client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske1,v,v3,v4,ebusmain.v5,maskLevel,fieldnr)));
      // v5 was sent with this mask; a new list starts for the next.
      ebusmain.v5=new Vector(10,10);
   }

   /**
    * Mask 1 has no settable fields, so every index is ignored.
    */
   private void __setValue1(int index, String value) {
      switch (index) {
         default:
            return;
      }
   }

   /**
    * index <= 0 covers fields 1 and 2, and a positive index covers that field only. Mode 1 returns
    * the value of the first field in range. Mode 2 skips fields whose value equals the one last
    * shown.
    */
   private Object __display1(int index, int mode) throws Exception {
      if (maske1 == -1) return null;
      int from;
      int to;
      // Index <= 0: alle Felder anzeigen
      if (index <= 0) {
         from=1;
         to=2;
         ebusmain.displayAll=0;
      } else {
         to=index;
         from=index;
      }
      // mode 1: Wert zurueckgeben, mode 2: nur geaenderte Werte anzeigen
      for (int nr=from; nr <= to; nr++) {
         switch (nr) {
            case 1:
               if (mode == 2 && ((String)old_value1[nr]).equals(m001_001)) continue;
               old_value1[nr]=m001_001;
               break;
            case 2:
               if (mode == 2 && ((String)old_value1[nr]).equals(m001_002)) continue;
               old_value1[nr]=m001_002;
               break;
            default:
               // An index outside 1..2 sends an empty text for that field and stops.
               maske_vText(index,1,nr,"");
               return null;
         }
         if (nr > 0 && nr < 3) {
            if (mode == 1) return old_value1[nr];
            maske_vText(index,1,nr,old_value1[nr]);
         }
      }
      // v3 is sent here only for index -2, or for index 0 outside display mode 0. For index -1 the
      // caller sends it with maskeAdd.
      if (index == -2 || index == 0 && ebus.eb_displaymode != 0)
         client.maskeSendText(maske1,v3);
      return null;
   }

   /**
    * Opens mask 5, shown as EbusMask 2 (17 x 77), with the font settings. Macro 58 runs before
    * anything reaches the client.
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
      gotoMaske=0;
      nextfield=0;
      endprog=false;
      __macros(58,0);
      // When the macro ends the program, __notify is called for the entry just added and no mask
      // is opened.
      if (endprog) __notify(2,sync_counter,1,accessMode);
      if (endprog && callMode == 1) return;
      if (endprog) return;
      // A macro that jumps to a mask other than 2 leaves this one unopened.
      if (gotoMaske == 1 && masknr != 2) return;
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
      maske5=client.maske(e_progname,5,2,ebusSubProg.id,maskLevel,17,77,ebus.wy,ebus.wx,
            ebus.getString("@ebusfont.gif,Schrift/Style"),callMode,sync_counter,accessMode,ebus.eb_box_font,ebus.eb_box_style,
            exitmacro,wait,0,0,59,0,null,fieldParam,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,
            ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,keys,onEvent_changed,oldVars);
      v4=new Vector(1,1);
      v4.add(new EbusBoxData("0200309075S20NN1N0100L-01-01-01",ebus.getString("Schriften"),0));
      v4.add(new EbusBoxData("1200316075S20NN1N0100L-01-01-01",ebus.getString("Schriftarten"),0));
      v=new Vector(30,10);
      v.add(new EbusMaskAddField('A',3.0,35.0,1.0,18.0,18,"JAJNN",h_1,"FIXED_FONT$","&&&&&&&&&&&&&&&&&&","",
            "018","",0,0,0,0,1,-1,-1));
      v.add(new EbusMaskAddField('B',3.0,58.0,1.0,14.0,0,"JAJNN",h_2,"BUTTON_FIXED_FONT$","&&&&&&&&&&&&&&",
            "","ebusfont.gif;1;;;J;J;L;A;;","",0,4,0,0,2,-1,-1));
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
      // Both radio buttons of a group share one variable and one field number (11, 14, 17); the
      // chosen one stores "F" or "P".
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
      __display5(-1,0);
      client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske5,v,v3,v4,ebusmain.v5,maskLevel,fieldnr)));
      ebusmain.v5=new Vector(10,10);
   }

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

   private Vector v3=new Vector(10,10);
   private Vector v4=new Vector(10,10);

}
