import java.util.Vector;

/**
 * Holds the values and display state for masks 16, 20 and 25. Each old_value array caches the last
 * value queued per field to support change-only display.
 */
public class Ebusconfig_2T extends EbusProg {
	public EbusSubProg 	ebusSubProg = null;
	private String		e_progname  = "";
	public EbusIClient	client;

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

	/**
	 * Guarded by synchronizing on itself. Each opened mask appends one entry tagged with the new
	 * sync_counter.
	 */
	private Vector		mask_sync = new Vector(10,10);
	private int			sync_counter = 0;
	private int			masknr = 0;

	/**
	 * Each stays -1 until client.maske returns a handle. While it is -1, the matching display
	 * method does nothing.
	 */
	private int			maske16 = -1;
	private int			maske20 = -1;
	private int			maske25 = -1;
	private int			fieldnr = 0;
	private int			gotoMaske = 0;
	private int			nextfield = 0;
	private boolean		endprog = false;
	private int			aktuelleMaske = 0;
	private int			aktuelleEbusMask = 0;

	/**
	 * Indexed by field number with slot 0 unused, so each size is the field count plus one. For
	 * example, 44 fields need 45 slots.
	 */
	private Object[]  old_value16 = new Object[45];
	private Object[]  old_value20 = new Object[6];
	private Object[]  old_value25 = new Object[4];
	private Vector v  = new Vector(10,10),v2 = new Vector(10,10),v3 = new Vector(10,10),v4 = new Vector(10,10);
	private String  h_74 = "",h_75 = "",h_76 = "";

	private double  h_77 = 0.0,h_78 = 0.0,h_79 = 0.0,h_80 = 0.0,h_81 = 0.0,h_82 = 0.0;
	private double  h_83 = 0.0,h_84 = 0.0,h_85 = 0.0,h_86 = 0.0,h_87 = 0.0,h_88 = 0.0;
	private double  h_89 = 0.0,h_90 = 0.0,h_91 = 0.0,h_92 = 0.0,h_93 = 0.0,h_94 = 0.0;
	private double  h_95 = 0.0,h_96 = 0.0,h_97 = 0.0,h_98 = 0.0,h_99 = 0.0,h_100 = 0.0;
	private double  h_101 = 0.0,h_102 = 0.0,h_103 = 0.0,h_104 = 0.0,h_105 = 0.0,h_106 = 0.0;
	private String  h_107 = "";
	private String  h_108 = "";
	private String  h_109 = "";
	private String  h_110 = "";
	private String  h_111 = "";
	private double  h_112 = 0.0;
	private String  h_113 = "";
	private String  h_114 = "";

	// a_mode 1: return the field's value, a_mode 2: only send fields that changed
	private Object __display16(int a_field,int a_mode) throws Exception {
		// maske16 stays -1 until a mask handle is assigned, and until then nothing is stored or
		// queued.
		if (maske16 == -1) return null;
		int first,last;
		// Zero or a negative a_field means every field from 1 to 44, and it also resets
		// ebusmain.displayAll to 0.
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
				// A mode-2 call needs old_value16[field] already set: a Double for fields 1 to 30,
				// a String for 31 to 44. A null or other type throws here. Because == is used, a
				// NaN value never matches and is sent on every call.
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
				// This is reached only when a_field is above 44. An empty text is queued for that
				// number, and the method returns without the final send.
				maske_vText(a_field,16,field,"");
				return null;
			}
			if ((field > 0) && (field < 45)) {
				// In mode 1 the value of the first field handled is returned at once. A call with
				// a_field of 0 or less therefore yields field 1 and goes no further.
				if (a_mode == 1) return old_value16[field];
				maske_vText(a_field,16,field,old_value16[field]);
			}
		}
		// Only a_field -2, or 0 while eb_displaymode is not 0, sends the collected texts to the
		// client. A value of -1 or a single field number only queues them in v3.
		if ((a_field == -2) || (a_field == 0 && ebus.eb_displaymode != 0)) client.maskeSendText(maske16,v3);
		return null;
	}

	private void __maske20(EbusSyncObject ko,int exit_modus,int f_nl,int maskenNr) throws Exception {
		int			exit_macro = 0;
		// Without a sync object the mask waits by default and uses exit macro 0.
		boolean		warte = true;
		int	local_masknr = 1;

		if (ko != null) exit_macro = ko.exitmacro;
		if (ko != null) warte = ko.wait;
		synchronized (mask_sync) {
			// Each call claims a new sync_counter under the mask_sync lock. The later uses of
			// sync_counter in this method read the field again outside the lock.
			mask_sync.add(new EbusMaskSync(20,ko,++sync_counter,f_nl));
		}

		aktuelleMaske = aktuelleEbusMask = 7;
		gotoMaske = 0;
		nextfield = 0;
		endprog = false;
		// Entry macro 65 runs before the mask exists. Through endprog and gotoMaske it can end the
		// program or redirect to another mask.
		__macros(65,0);
		// Both endprog branches return after this notification, whatever exit_modus is.
		if (endprog)   __notify(7,sync_counter,1,f_nl);
		if (endprog && exit_modus == 1) return;
		if (endprog)                    return;
		// The macro chose a different mask, so this one is not built.
		if (gotoMaske == 1 && masknr != 7) return;

		if (f_nl == 0) ebusmain.startMaskenZugriff();
		EbusOnKey[] on_key = null;
		if (ebusmain.onKey_changed) {
			// Clearing the flag means the key table goes only to the first mask opened after a
			// change. Later masks get null.
			ebusmain.onKey_changed = false;
			on_key = (EbusOnKey[]) ((EbusOnKey[]) ebusmain.onKeyVector.elementAt(ebusSubProg.id));
		}
		// The pending on-event list goes with this mask and v2 starts empty for the next one.
		// onEvent_changed is handed over and cleared the same way.
		Vector	vOnEvent = v2;
		v2 = new Vector(10,10);
		Vector	cb = ebusmain.onEvent_changed;
		ebusmain.onEvent_changed = null;

		maske20 = client.maske(e_progname,20,7,ebusSubProg.id,local_masknr,17,77,ebus.wy,ebus.wx,ebus.getString("@ebusicon,Look and Feel"),
		                    exit_modus,sync_counter,f_nl,ebus.eb_box_font,ebus.eb_box_style,exit_macro,warte,0,0,66,0,
		                    null,maskenNr,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,
		                    on_key,cb,vOnEvent);

		// Fields are added in the order of their numbers 1 to 5 in __setValue20 and __display20.
		v4 = new Vector(1,1);
		v4.add(new EbusBoxData("0201111068S20NN1N0100L-01-01-01",ebus.getString("Look and Feel"),0));
		v4.add(new EbusBoxData("1401116068S20NN1N0100L-01-01-01",ebus.getString("Icons"),0));
		v  = new Vector(30,10);
		v.add(new EbusMaskAddField ('L',3.0,12.0,9.0,55.0,
				55,
				"JAJNN",h_108,"LOOK_AND_FEEL$",
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&",
				"","LN09N00000N00NN               J","",0,
				0,0,0,107,-1,-1));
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
		v.add(new EbusMaskAddField ('T',16.0,33.0,1.0,16.0,
				16,
				"N  NN",h_111,"TEXT_TOOLTIP_ANZEIG$",
				"&&&&&&&&&&&&&&&&",
				"","01016000               RNNNNNNNNN0160","",0,
				0,0,0,111,-1,-1));
		v.add(new EbusMaskAddField ('N',16.0,50.0,1.0,4.0,
				4,
				"J  NN","","TOOLTIP_ZEIT",
				"$$$#",
				"","N","",0,
				0,0,0,112,-1,-1));
		v.add(new EbusMaskAddText(16.0,55.0,0.0,ebus.getString("Millisekunden")));
		// Calling with -1 queues every field into v3 without sending it, so the first values go
		// out together with maskeAdd below.
		__display20(-1,0);
		client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske20,v,v3,v4,ebusmain.v5,local_masknr,fieldnr)));
		// v5 has just been sent with this mask. A fresh vector keeps its entries out of the next
		// mask.
		ebusmain.v5 = new Vector(10,10);
	}
	private void __setValue20(int a_field,String a_wert) {
		// Field numbers outside 1 to 5 are ignored.
		switch (a_field) {
		case 1:		// LOOK_AND_FEEL$
			h_107 = a_wert;
			// old_value20 is updated as well, so a later mode-2 display sees no change and does
			// not send the value straight back.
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
		case 4:		// TEXT_TOOLTIP_ANZEIG$
			// The value goes through __dalpha with 16, the length of this field.
			h_111 = ebusmain.__dalpha(a_wert,16);
			old_value20[a_field] = h_111;
			break;
		case 5:		// TOOLTIP_ZEIT
			// It is stored as a Double so the Double cast in a mode-2 __display20 call holds.
			h_112 = ebus.__atodVal(a_wert);
			old_value20[a_field] = new Double(h_112);
			break;
		}
	}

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
				// Fields 1 to 4 compare as Strings and field 5 as a Double. The types stored by
				// __setValue20 must match these casts.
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
		// Same send rule as __display16: only -2, or 0 with eb_displaymode not 0, sends v3.
		if ((a_field == -2) || (a_field == 0 && ebus.eb_displaymode != 0)) client.maskeSendText(maske20,v3);
		return null;
	}

	private void __maske25(EbusSyncObject ko,int exit_modus,int f_nl,int maskenNr) throws Exception {
		int			exit_macro = 0;
		boolean		warte = true;
		int	local_masknr = 1;

		if (ko != null) exit_macro = ko.exitmacro;
		if (ko != null) warte = ko.wait;
		synchronized (mask_sync) {
			mask_sync.add(new EbusMaskSync(25,ko,++sync_counter,f_nl));
		}

		// This follows the same steps as __maske20, using entry macro 67 and mask number 8.
		aktuelleMaske = aktuelleEbusMask = 8;
		gotoMaske = 0;
		nextfield = 0;
		endprog = false;
		__macros(67,0);
		if (endprog)   __notify(8,sync_counter,1,f_nl);
		if (endprog && exit_modus == 1) return;
		if (endprog)                    return;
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

		maske25 = client.maske(e_progname,25,8,ebusSubProg.id,local_masknr,17,77,ebus.wy,ebus.wx,ebus.getString("@ebuslog.gif,Log-Datei"),
		                    exit_modus,sync_counter,f_nl,ebus.eb_box_font,ebus.eb_box_style,exit_macro,warte,0,0,66,0,
		                    null,maskenNr,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,
		                    on_key,cb,vOnEvent);

		v4 = new Vector(1,1);
		v  = new Vector(30,10);
		v.add(new EbusMaskAddField ('A',2.0,22.0,1.0,24.0,
				24,
				"NAJNN",h_113,"LOG_DATEI$",
				"&&&&&&&&&&&&&&&&&&&&&&&&",
				"","024","",0,
				0,0,0,113,-1,-1));
		v.add(new EbusMaskAddField ('B',2.0,50.0,0.0,21.0,
				0,
				"JAJNN",m025_002,"m025_002",
				"&&&&&&&&&&&&&&&&&&&&&",
				"","EBUS_TYPE_02;;;;J;J;L;A;;","",51,
				52,0,0,0,-1,-1));
		v.add(new EbusMaskAddField ('E',4.0,3.0,13.0,72.0,
				72,
				"JAJNN",h_114,"LOG_DATEI_INHALT$",
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&",
				"","0000013JJNJNNNJLN00NN               JNN","",53,
				0,0,0,114,-1,-1));
		v.add(new EbusMaskAddText(2.0,3.0,18.0,ebus.getString("Name der Log-Datei")));
		// Queues the initial field values into v3 without sending, ahead of maskeAdd.
		__display25(-1,0);
		client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske25,v,v3,v4,ebusmain.v5,local_masknr,fieldnr)));
		ebusmain.v5 = new Vector(10,10);
	}
	private void __setValue25(int a_field,String a_wert) {
		// Field 2 has no case, so values for it are dropped. Field 1 goes through __dalpha with
		// 24, its length.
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
}
