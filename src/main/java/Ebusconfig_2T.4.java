public class Ebusconfig_2T extends EbusProg
{
  private int masknr=0;
  private int fieldnr=0;
  private int gotoMaske=0;
  private int nextfield=0;
  private boolean endprog=false;
  private int aktuelleMaske=0;
  private int aktuelleEbusMask=0;
  public EbusSubProg ebusSubProg=null;
  private String e_progname="";
  public EbusIClient client;
  private java.util.Vector mask_sync = new java.util.Vector(10,10);
  private int sync_counter=0;
  private java.util.Vector v=new java.util.Vector(10,10),v2=new java.util.Vector(10,10),v3=new java.util.Vector(10,10),v4=new java.util.Vector(10,10);
  /**
   * Stays -1 until the client returns a handle for mask 15.
   */
  private int maske15 = -1;
  private String m015_016,m015_201,m015_202,m015_203,m015_204,m015_205,m015_206,m015_207,m015_208,m015_209;
  private String h_63 = "",h_70 = "",h_71 = "",h_72 = "",h_74 = "",h_75 = "",h_76 = "";

  

  // Builds and shows mask 15 (colour settings)
  private void __maske15 ( EbusSyncObject pSync, int pToolOrFleft, int pWheel, int pOnlyOne ) throws Exception{
    int lExitMacro;
    int lId = 15;
    int lSubId = 5;
    int lDisplayMaskType = 1;
    boolean lWait=true;
    // Without a sync object the exit macro is 0 and the call waits.
    if(pSync != null)
      lExitMacro = pSync.exitmacro; else
        lExitMacro = 0;
    if(pSync != null){
      lWait = pSync.wait;
    }
    // The counter is pre-incremented under the same lock that guards mask_sync, so this entry, the
    // notify below and the client call all carry the same sync number.
    synchronized(mask_sync){
      mask_sync.addElement(new EbusMaskSync(lId,pSync,++sync_counter,pWheel));
    }
    // Both current-mask fields take the sub id 5, not the mask id 15; the goto check below
    // compares masknr against 5.
    aktuelleEbusMask = aktuelleMaske = lSubId;
    // Reset before running macro 62 so that only that macro can set endprog, gotoMaske or
    // nextfield for this display.
    gotoMaske = nextfield = 0;
    endprog = false;
    __macros(62,0);
    // Only when the macro ends the program is the waiting entry notified; with endprog set the
    // mask is never shown, whatever pToolOrFleft is.
    if(endprog) __notify(lSubId,sync_counter,1,pWheel);
    if((endprog) && (pToolOrFleft == 1)) return;
    if(endprog) return;
    // A jump to another mask returns without notifying and without showing this mask.
    if((gotoMaske == 1) && (masknr != lSubId)) return;
    // Mask access is started only when pWheel is 0.
    if(pWheel == 0)
      ebusmain.startMaskenZugriff();
    EbusOnKey[] lOnKeys = null;
    // Key bindings are sent only after a change and the flag is cleared; otherwise null goes to
    // the client.
    if(ebusmain.onKey_changed){
      ebusmain.onKey_changed = false;
      lOnKeys = (EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
    }
    // Swap v2: the collected entries go to the client and a fresh vector gathers the next batch,
    // so no entry is sent twice.
    java.util.Vector v2i = v2;
    v2 = new java.util.Vector(10,10);
    // Events are taken once and cleared; null means nothing changed since the last mask.
    java.util.Vector lOnEvents = ebusmain.onEvent_changed;
    ebusmain.onEvent_changed = null;
    // The handle returned here is the id that maskeAdd below attaches the field list to.
    maske15 = client.maske(e_progname,lId,lSubId,ebusSubProg.id,lDisplayMaskType,17,77,ebus.wy,ebus.wx,ebus.getString("@ebuscolor.gif,Farben"),pToolOrFleft,sync_counter,pWheel,ebus.eb_box_font,ebus.eb_box_style,lExitMacro,lWait,0,0,63,0,null,pOnlyOne,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,lOnKeys,lOnEvents,v2i);
    v4 = new java.util.Vector(1,1);
    v4.addElement(new EbusBoxData("0200216076S20NN1N0100 -01-01-01",ebus.getString(""),0));
    v = new java.util.Vector(30,10);
    // Each colour row holds red, green and blue at columns 37, 43 and 49; the last argument rises
    // by one per field, from 41 to 55.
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
    v.addElement(new EbusMaskAddField('B',8.0,3.0,1.0,22.0,0,"JAJNN",m015_016,"m015_016","&&&&&&&&&&&&&&&&&&&&&&","","ebuscolor;1;;;J;J;L;A;;","",0,27,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('N',10.0,37.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_VON_RED","$$#","","J","",0,26,0,0,56,-1,-1));
    v.addElement(new EbusMaskAddField('N',10.0,43.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_VON_GREEN","$$#","","J","",0,26,0,0,57,-1,-1));
    v.addElement(new EbusMaskAddField('N',10.0,49.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_VON_BLUE","$$#","","J","",0,26,0,0,58,-1,-1));
    v.addElement(new EbusMaskAddField('N',11.0,37.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_NACH_RED","$$#","","J","",0,26,0,0,59,-1,-1));
    v.addElement(new EbusMaskAddField('N',11.0,43.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_NACH_GREEN","$$#","","J","",0,26,0,0,60,-1,-1));
    v.addElement(new EbusMaskAddField('N',11.0,49.0,1.0,3.0,3,"J  NN","","MAIN_GRAD_NACH_BLUE","$$#","","J","",0,26,0,0,61,-1,-1));
    v.addElement(new EbusMaskAddField('M',12.0,37.0,1.0,38.0,38,"JAJNN",h_63,"MAIN_RICHTUNG$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,28,0,0,62,-1,-1));
    v.addElement(new EbusMaskAddField('N',14.0,37.0,1.0,3.0,3,"J  NN","","WIN_GRAD_VON_RED","$$#","","J","",0,26,0,0,64,-1,-1));
    v.addElement(new EbusMaskAddField('N',14.0,43.0,1.0,3.0,3,"J  NN","","WIN_GRAD_VON_GREEN","$$#","","J","",0,26,0,0,65,-1,-1));
    v.addElement(new EbusMaskAddField('N',14.0,49.0,1.0,3.0,3,"J  NN","","WIN_GRAD_VON_BLUE","$$#","","J","",0,26,0,0,66,-1,-1));
    v.addElement(new EbusMaskAddField('N',15.0,37.0,1.0,3.0,3,"J  NN","","WIN_GRAD_NACH_RED","$$#","","J","",0,26,0,0,67,-1,-1));
    v.addElement(new EbusMaskAddField('N',15.0,43.0,1.0,3.0,3,"J  NN","","WIN_GRAD_NACH_GREEN","$$#","","J","",0,26,0,0,68,-1,-1));
    v.addElement(new EbusMaskAddField('N',15.0,49.0,1.0,3.0,3,"J  NN","","WIN_GRAD_NACH_BLUE","$$#","","J","",0,26,0,0,69,-1,-1));
    v.addElement(new EbusMaskAddField('T',10.0,26.0,1.0,9.0,9,"N  NN",h_70,"STATIC_VON$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1,-1));
    v.addElement(new EbusMaskAddField('T',11.0,26.0,1.0,9.0,9,"N  NN",h_71,"STATIC_NACH$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1,-1));
    v.addElement(new EbusMaskAddField('T',12.0,26.0,1.0,9.0,9,"N  NN",h_72,"STATIC_RICHTUNG$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1,-1));
    // Rows 14 to 16 reuse the texts, names and indices 70 to 72 of rows 10 to 12, so both gradient
    // blocks show the same labels.
    v.addElement(new EbusMaskAddField('T',14.0,26.0,1.0,9.0,9,"N  NN",h_70,"STATIC_VON$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1,-1));
    v.addElement(new EbusMaskAddField('T',15.0,26.0,1.0,9.0,9,"N  NN",h_71,"STATIC_NACH$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1,-1));
    v.addElement(new EbusMaskAddField('T',16.0,26.0,1.0,9.0,9,"N  NN",h_72,"STATIC_RICHTUNG$","&&&&&&&&&","","01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1,-1));
    // Shares h_63 with the main-window direction field, so both start from the same value.
    v.addElement(new EbusMaskAddField('M',16.0,37.0,1.0,38.0,38,"JAJNN",h_63,"WIN_RICHTUNG$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,29,0,0,73,-1,-1));
    v.addElement(new EbusMaskAddField('B',3.0,60.0,0.9,15.0,0,"JAJNN",m015_201,"m015_201","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,30,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',4.0,60.0,0.9,15.0,0,"JAJNN",m015_202,"m015_202","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,31,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',5.0,60.0,0.9,15.0,0,"JAJNN",m015_203,"m015_203","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,32,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',6.0,60.0,0.9,15.0,0,"JAJNN",m015_204,"m015_204","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,33,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',7.0,60.0,0.9,15.0,0,"JAJNN",m015_205,"m015_205","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,34,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',10.0,60.0,0.9,15.0,0,"JAJNN",m015_206,"m015_206","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,35,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',11.0,60.0,0.9,15.0,0,"JAJNN",m015_207,"m015_207","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,36,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',14.0,60.0,0.9,15.0,0,"JAJNN",m015_208,"m015_208","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,37,0,0,0,-1,-1));
    v.addElement(new EbusMaskAddField('B',15.0,60.0,0.9,15.0,0,"JAJNN",m015_209,"m015_209","&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,38,0,0,0,-1,-1));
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
    // Runs after the field list is complete and before it is sent to the client.
    __display15(-1,0);
    client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske15,v,v3,v4,ebusmain.v5,lDisplayMaskType,fieldnr)));
    // v5 is replaced after sending so the next mask starts with an empty list.
    ebusmain.v5 = new java.util.Vector(10,10);
  }

}
