import java.util.Vector;

/**
 * Drives mask 10 and keeps mask 5's field values in h_1..h_21, with old_value5 holding what was
 * last shown for each of ids 1 to 24.
 */
public class Ebusconfig_2T extends EbusProg
 {

 private int masknr=0;
 private int fieldnr=0;
 private int gotoMaske=0;
 private int nextfield=0;
 private boolean endprog=false;


 private int aktuelleMaske=0;
 private int aktuelleEbusMask=0;

 public  EbusSubProg ebusSubProg=null;

 private String e_progname="";

 public EbusIClient client;
 private Vector mask_sync=new Vector(10,10);
 private int sync_counter=0;

 private int maske5=-1;
 private Object old_value5[]=new Object[25];

 private int maske10=-1;


 private Vector v=new Vector(10,10);
 private Vector v2=new Vector(10,10);
 private Vector v3=new Vector(10,10);
 private Vector v4=new Vector(10,10);

  private String m010_002;
  private String m010_004;
  private String m010_008;
  private String m010_010;
  private String m010_012;
  private String m010_014;
  private String m010_016;
  private String m010_102;

    private String h_1="";
    private String h_2="";
    private double h_3=0;
    private String h_4="";
    private String h_5="";
    private double h_6=0;
    private double h_7=0;
    private String h_8="";
    private String h_9="";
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
     * Sets a mask 5 field from input and records the same value in old_value5, so a later modus 2
     * display treats it as unchanged. Ids 1, 4 and 8 are passed through __dalpha with width 18,
     * numeric ids are stored as Double, and ids with no case (2, 5, 9, above 24) are ignored.
     */
    private void __setValue5(int id,String input)
     {
      switch(id)
       {
        case 1: h_1=ebusmain.__dalpha(input,18);old_value5[id]=h_1;break;
        case 3: h_3=ebus.__atodVal(input);old_value5[id]=new Double(h_3);break;
        case 4: h_4=ebusmain.__dalpha(input,18);old_value5[id]=h_4;break;
        case 6: h_6=ebus.__atodVal(input);old_value5[id]=new Double(h_6);break;
        case 7: h_7=ebus.__atodVal(input);old_value5[id]=new Double(h_7);break;
        case 8: h_8=ebusmain.__dalpha(input,18);old_value5[id]=h_8;break;
        case 10: h_10=ebus.__atodVal(input);old_value5[id]=new Double(h_10);break;
        case 11: h_11=input;old_value5[id]=input;break;
        // Ids 11/12, 15/16 and 19/20 write the same field, so setting either one changes what both
        // display.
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

    /**
     * Returns null at once while maske5 is -1. A field of zero or less means ids 1 to 24. Modus 2
     * skips values equal to old_value5, modus 1 returns the cached value, and any other modus
     * writes the text.
     */
    private Object __display5(int field,int modus)
     throws Exception
     {
      int anfang,ende;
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
          // In modus 2 the slot must already hold a value of the matching type; a null slot throws
          // NullPointerException on the comparison.
          case 1: if(modus==2&&((String)old_value5[id]).equals(h_1))continue;h_1=ebusmain.__dalpha(h_1,18);old_value5[id]=h_1;break;
          case 2: if(modus==2&&((String)old_value5[id]).equals(h_2))continue;old_value5[id]=h_2;break;
          case 3: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_3)continue;old_value5[id]=new Double(h_3);break;
          case 4: if(modus==2&&((String)old_value5[id]).equals(h_4))continue;h_4=ebusmain.__dalpha(h_4,18);old_value5[id]=h_4;break;
          case 5: if(modus==2&&((String)old_value5[id]).equals(h_5))continue;old_value5[id]=h_5;break;
          case 6: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_6)continue;old_value5[id]=new Double(h_6);break;
          case 7: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_7)continue;old_value5[id]=new Double(h_7);break;
          case 8: if(modus==2&&((String)old_value5[id]).equals(h_8))continue;h_8=ebusmain.__dalpha(h_8,18);old_value5[id]=h_8;break;
          case 9: if(modus==2&&((String)old_value5[id]).equals(h_9))continue;old_value5[id]=h_9;break;
          case 10: if(modus==2&&((Double)old_value5[id]).doubleValue()==h_10)continue;old_value5[id]=new Double(h_10);break;
          case 11: if(modus==2&&((String)old_value5[id]).equals(h_11))continue;old_value5[id]=h_11;break;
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
          // Reached only for a field above 24, for example 30: that id gets empty text and nothing
          // is sent to the client.
          default: maske_vText(field,5,id,"");return null;
         }
        if(id>0&&id<25)
         {
          // Modus 1 returns on the first id, so with field zero or less only slot 1 is returned.
          if(modus==1)return old_value5[id];
          else maske_vText(field,5,id,old_value5[id]);
         }
       }

      // Only field -2, or field 0 with a nonzero eb_displaymode, sends the collected text.
      // Single-field updates and -1 do not send it.
      if(field==-2||(field==0&&ebus.eb_displaymode!=0)) client.maskeSendText(maske5,v3);
      return null;
     }
    private void __maske10(EbusSyncObject syncobject,int modus,int sync,int return_modus) throws Exception
     {
       int exitmacro=0;
     boolean alone=true;
     // With no sync object, exitmacro stays 0 and the mask counts as alone.
     if(syncobject!=null)exitmacro = syncobject.exitmacro;
     if(syncobject!=null)alone = syncobject.wait;
     int index=1;

     // The counter is incremented inside the lock, so this record, the __notify below and
     // client.maske all use the same number.
     synchronized(mask_sync)
      { mask_sync.add(new EbusMaskSync(10,syncobject,++sync_counter,sync));
      }
     aktuelleEbusMask=3;
     aktuelleMaske=3;

     gotoMaske=0;
     nextfield=0;
     endprog=false;
     // This macro runs before any mask is built and may set endprog or gotoMaske. If it ends the
     // program, the waiter is notified with this mask's counter and no mask is shown.
     __macros(60,0);
     if(endprog)__notify(3,sync_counter,1,sync);

    if(endprog&&modus==1)return;
    if(endprog)return;
    // A jump to another mask leaves before any client call.
    if(gotoMaske==1&&masknr!=3)return;
     // Mask access is started only for sync 0.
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
    // Pending events are taken and cleared, so each set reaches exactly one mask.
    Vector onevents=ebusmain.onEvent_changed;
    ebusmain.onEvent_changed=null;
    // The handle returned here is needed by maskeAdd below.
    maske10 =client.maske(e_progname, 10,3,ebusSubProg.id,index,17,77,ebus.wy,ebus.wx,ebus.getString("@ebuscontrol.gif,Controls"),modus,sync_counter,sync,ebus.eb_box_font,ebus.eb_box_style,exitmacro,alone,0,0,61,0,null,return_modus,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onkey,onevents,v2);
     // Box data and the field list are rebuilt on every call, so nothing from an earlier showing
     // of the mask is carried over.
     v4=new Vector(1,1);
     v4.add(new EbusBoxData("0200316021S20NN1N0100L-01-01-01",ebus.getString("Buttons"),0));
     v4.add(new EbusBoxData("0202412038S20NN1N0100L-01-01-01",ebus.getString("Checkboxen"),0));
     v4.add(new EbusBoxData("0204112055S20NN1N0100L-01-01-01",ebus.getString("Radiobuttons"),0));
     v4.add(new EbusBoxData("0205812075S20NN1N0100L-01-01-01",ebus.getString("TabControls"),0));
     v=new Vector(30,10);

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
    v.add(new EbusMaskAddField((char)82,3,59,0,1,1,"JAJNN",ebus.getString("Reiter oben") ,"TABCON$","&", "1", "", "",0,0,0,0,31, -1, -1));
    v.add(new EbusMaskAddField((char)82,5,59,0,1,1,"JAJNN",ebus.getString("Reiter unten") ,"TABCON$","&", "2", "", "",0,0,0,0,31, -1, -1));
    v.add(new EbusMaskAddField((char)82,7,59,0,1,1,"JAJNN",ebus.getString("Reiter links") ,"TABCON$","&", "3", "", "",0,0,0,0,31, -1, -1));
    v.add(new EbusMaskAddField((char)82,9,59,0,1,1,"JAJNN",ebus.getString("Reiter rechts") ,"TABCON$","&", "4", "", "",0,0,0,0,31, -1, -1));
    v.add(new EbusMaskAddField((char)67,14,24,0,1,1,"JAJNN",ebus.getString("Feld markieren beim Ansprung") ,"FIELDMARK$","&", "", "EBUS_TYPE_00;;;;J;J;L;A;;", "",0,0,0,0,32, -1, -1));
    v.add(new EbusMaskAddField((char)66,16,24,1.1,36,0,"JAJNN",m010_102 ,"m010_102","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_03;1.1;;;J;J;L;A;;", "",0,24,0,0,0, -1, -1));
    v.add(new EbusMaskAddText(3,32,9,ebus.getString("Stand.")));
    v.add(new EbusMaskAddText(3,49,9,ebus.getString("Stand.")));
    // Runs after the field list is complete and before maskeAdd, which hands v3 over together with
    // v.
    __display10(-1,0);
	client.maskeAdd(EbusStatic.zipObject(ebus, new EbusMaskAdd(maske10, v, v3, v4, ebusmain.v5, index, fieldnr)));
// A fresh vector replaces the one just handed over, so the next mask starts with an empty list.
ebusmain.v5=new Vector(10,10);

    }
  }
