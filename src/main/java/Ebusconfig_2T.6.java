import java.util.Vector;

/**
 * Configuration program whose mask 16 edits red, green and blue values for ten colour settings.
 */
public class Ebusconfig_2T extends EbusProg  {

    private int fieldnr=0;
    private int aktuelleMaske=0;
    private int aktuelleEbusMask=0;
    public EbusSubProg ebusSubProg=null;

    private String e_progname="";

    public EbusIClient client;

    private Vector mask_sync=new Vector(10,10);
    private int sync_counter=0;

    private int maske16=-1;

    /**
     * Indexed by block number from __setValue16, which uses at most 43, so 45 slots cover every
     * handled block.
     */
    private Object[] old_value16= new Object[45];

    private Vector v=new Vector(10,10);
    private Vector v2=new Vector(10,10);
    private Vector v3=new Vector(10,10);
    private Vector v4=new Vector(10,10);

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

    /**
     * Heading texts for mask 16, written by __setValue16 blocks 41 to 43.
     */
    private String h_74="";private String h_75="";private String h_76="";

  	/**
  	 * Thirty numeric values, three per colour row, written by __setValue16 blocks 1 to 30.
  	 */
  	private double h_77= 0;private double h_78= 0;private double h_79= 0;private double h_80= 0;private double h_81= 0;
  	private double h_82= 0;private double h_83= 0;private double h_84= 0;private double h_85= 0;private double h_86= 0;
  	private double h_87= 0;private double h_88= 0;private double h_89= 0;private double h_90= 0;private double h_91= 0;
  	private double h_92= 0;private double h_93= 0;private double h_94= 0;private double h_95= 0;private double h_96= 0;
  	private double h_97= 0;private double h_98= 0;private double h_99= 0;private double h_100= 0;private double h_101= 0;
  	private double h_102= 0;private double h_103= 0;private double h_104= 0;private double h_105= 0;private double h_106= 0;

    /**
     * Builds mask 16 and sends it to the client. It registers a sync entry, opens the mask, then
     * sends fields, texts and box data in one zipped add.
     */
    private void __maske16(EbusSyncObject sync_object,int mode,int id,int fieldId) throws Exception {

        int exitmacro=0; boolean wait=true;
        // Without a sync object, exitmacro defaults to 0 and wait to true.
        if (sync_object!=null) exitmacro=sync_object.exitmacro;
        if (sync_object!=null) wait=sync_object.wait;

        int dim=1;
        int m_frame=0;

          int maske=16;
          // The counter is bumped under the lock and its new value is passed to client.maske
          // below, so each queued EbusMaskSync and its client request share one sequence number.
          synchronized (mask_sync) { mask_sync.add(new EbusMaskSync(maske,sync_object,++sync_counter,id)); }
          // Mask access is started only for id 0; other ids reuse an access already in progress.
          aktuelleMaske=6;aktuelleEbusMask=6; if (id==0) ebusmain.startMaskenZugriff();

          EbusOnKey onKeys[]=null;
          // Key bindings are sent only when flagged as changed; clearing the flag means later
          // calls pass null until the flag is set again.
          if (ebusmain.onKey_changed==true) {
            ebusmain.onKey_changed=false;
            onKeys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
          }
          // The pending v2 batch goes out with this call and v2 is swapped for an empty vector, so
          // later additions start a new batch instead of being sent twice.
          Vector tempv2=v2;
          v2=new Vector(10,10);
          // Pending event changes are taken once and the shared slot is nulled, so the next mask
          // call sends null unless new changes arrive.
          Vector tempv=ebusmain.onEvent_changed;
          ebusmain.onEvent_changed=null;
          // The returned handle is stored in maske16 and later passed to maskeAdd, so this call
          // must come before the fields are sent.
          maske16=client.maske(e_progname, 16, 6, ebusSubProg.id, dim, 17, 77, 
          ebus.wy, ebus.wx, ebus.getString("Farbe Maskenfelder"), mode, sync_counter, id, ebus.eb_box_font, ebus.eb_box_style, 
          exitmacro, wait, 0, m_frame, 64, 0,null,
          fieldId,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode,
        		  onKeys,tempv,tempv2);
          // The box data and field list are rebuilt on every call, so values read now from m016_
          // and h_ fields are the ones sent.
          v4=new Vector(1,1);
          v4.add(new EbusBoxData("0200216076S20NN1N0100 -01-01-01", ebus.getString(""), 0));
          v=new Vector(30,10);
          // Ten rows with three columns each, at columns 39, 45 and 51 for red, green and blue.
          // The number before -1,-1 runs from 77 to 106 and equals the suffix of the h_ field
          // holding that value.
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
          // One button per colour row at column 61. The rows match the numeric rows, and row 10 is
          // left empty in both.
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
          // Column headings in row 2, one column left of the numeric fields and 5 wide, over the
          // red, green and blue columns.
          v.add(new EbusMaskAddField('T', 2.0, 38.0, 1.0, 5.0, 5, "N  NN", h_74, "TEXT_ROT$", "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0, 0, 0, 0, 74,-1,-1));
          v.add(new EbusMaskAddField('T', 2.0, 44.0, 1.0, 5.0, 5, "N  NN", h_75, "TEXT_GRUEN$", "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0, 0, 0, 0, 75,-1,-1));
          v.add(new EbusMaskAddField('T', 2.0, 50.0, 1.0, 5.0, 5, "N  NN", h_76, "TEXT_BLAU$", "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0, 0, 0, 0, 76,-1,-1));
          v.add(new EbusMaskAddField('B', 15.0, 32.0, 0.0, 15.0, 0, "JAJNN", m016_999, "m016_999", "&&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 0,25, 0, 0, 0,-1,-1));
          // Row labels at column 3. Each row must equal the row of its numeric fields and button
          // so that the label lines up.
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

          // Runs after v is filled and before maskeAdd, so whatever it leaves in the vectors is
          // sent with this mask.
          __display16(-1,0);

          // ebusmain.v5 is shipped with this mask and then replaced by an empty vector, so its
          // entries belong to exactly one mask.
          client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske16,v,v3,v4,ebusmain.v5,dim,fieldnr)));
          ebusmain.v5=new Vector(10,10);

    }

        // Stores the value of a mask 16 field and remembers it as its old value
        private void __setValue16(int block, String val)	{
        switch (block) {

            // Blocks 1 to 30 map to h_77 to h_106 (block = suffix - 76, so block 1 is h_77 and
            // block 30 is h_106). These are the same numbers the numeric fields of mask 16 carry
            // as their id.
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
            // Blocks 41 to 43 map to the three heading texts h_74 to h_76 with width 5, matching
            // the 5-wide text fields of the mask.
            case    41  : h_74=ebusmain.__dalpha(val,5);
            old_value16[block]=(Object)h_74;break;
            case    42  : h_75=ebusmain.__dalpha(val,5);
            old_value16[block]=(Object)h_75;break;
            case    43  : h_76=ebusmain.__dalpha(val,5);
            old_value16[block]=(Object)h_76;break;

            // Blocks 0, 31 to 40 and anything above 43 change nothing, not even old_value16.
            default             :break;
        }
    }


}
