import java.util.Vector;

/**
 * Configuration program for masks 10 and 11. For each mask it keeps the backing strings and a
 * cache of the last value sent per field, so a redraw can skip fields that have not changed.
 */
public class Ebusconfig_2T extends EbusProg {

   private int fieldnr = 0;
   private int aktuelleMaske = 0;
   private int aktuelleEbusMask = 0;
   public EbusSubProg ebusSubProg = null;
   private String e_progname = "";
   public EbusIClient client;
   /**
    * Every opened mask is queued here with its sync number. Access is synchronized on this Vector.
    */
   private Vector mask_sync = new Vector(10, 10);
   private int sync_counter = 0;
   /**
    * -1 means mask 10 has not been opened. __display10 then returns at once without touching any
    * field.
    */
   private int maske10 = -1;
   private int maske11 = -1;
   /**
    * Sized 41 so field ids 1..40 index it directly. Slot 0 is never used.
    */
   private Object old_value10[] = new Object[41];
   /**
    * Sized 10 so field ids 1..9 index it directly. Slot 0 is never used.
    */
   private Object old_value11[] = new Object[10];
   private Vector v = new Vector(10, 10);
   private Vector v2 = new Vector(10, 10);
   private Vector v3 = new Vector(10, 10);
   private Vector v4 = new Vector(10, 10);
   private String m010_002;
   private String m010_004;
   private String m010_008;
   private String m010_010;
   private String m010_012;
   private String m010_014;
   private String m010_016;
   private String m010_102;
   private String m011_009;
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
      // Stores a value for one mask-10 field and records it as already shown. Several ids share
      // one backing string: odd ids 1..13 share h_22, odd ids 15..23 share h_23, odd ids 25..33
      // share h_29, even ids 26..34 share h_30, and 35..38 share h_31. Setting one id refreshes
      // only its own cache slot. For example, after setting id 1, the slots for 3, 5, ... 13 still
      // hold the old text, and a flag-2 display resends them. Ids with no case, such as the even
      // ids 2..14 and id 40, are ignored.
      switch (id_nr) {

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

      case (39): {
         h_32 = value;
         old_value10[id_nr] = value;
      } break;

      }
   }

   /**
    * Pushes mask-10 field texts to the client. An id_nr of 0 or less covers all fields 1..40; a
    * positive id_nr covers just that field. With flag 1 it returns the cached value of the first
    * field in range instead of sending it. With flag 2 it sends only fields whose current text
    * differs from the cache. Any other flag sends every field in range.
    */
   private Object __display10(int id_nr, int flag) throws Exception {
      if (maske10 == -1) return null;
      int first_id, last_id;
      // A full pass also resets ebusmain.displayAll to 0.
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

            case ( 1): {
               // With flag 2, the cache slot must already hold a String from an earlier set or
               // display. The continue skips both the cache update and the send for an unchanged
               // field.
               if (flag == 2 && ((String)old_value10[i]).equals(h_22)) continue;
               old_value10[i] = h_22;
            } break;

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

            // Only reachable for a single id outside 1..40. It sends an empty text for that id and
            // stops.
            default: {
               maske_vText(id_nr, 10, i, "");
               return null;
            }
         }
         if (i > 0 && i < 41) {
            // With flag 1 this returns on the first field, so a range call yields the value of
            // field 1.
            if (flag == 1)
               return old_value10[i];
            else
               maske_vText(id_nr, 10, i, old_value10[i]);
         }
      }
      // Texts are flushed in one maskeSendText only for id -2, or for id 0 when eb_displaymode is
      // nonzero. Id -1 updates all fields without this flush.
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
      // Opens mask 11 on the client, builds its nine fields, and hands them over with maskeAdd.
      // With no sync object, it waits indefinitely and uses exit macro 0.
      boolean warten_dauerhaft = true;
      int warten = 0;
      if (o != null) {
         warten = o.exitmacro;
      }
      if (o != null) {
         warten_dauerhaft = o.wait;
      }
      int exit_flag = 1;
      // The counter is incremented under the same lock as the queue insert. The same sync_counter
      // value is then passed to client.maske, which ties the two together.
      synchronized (mask_sync) {
         mask_sync.add(new EbusMaskSync(11, o, ++sync_counter, sync_flag));
      }
      aktuelleMaske = 4;
      aktuelleEbusMask = 4;
      // Mask access is started only for sync_flag 0.
      if (sync_flag == 0) ebusmain.startMaskenZugriff();
      EbusOnKey t[] = null;
      // The key table is fetched only when it has changed, and the flag is cleared. A later mask
      // opened without a new change passes null for t.
      if (ebusmain.onKey_changed) {
        ebusmain.onKey_changed = false;
        t = (EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
      }
      // The pending v2 contents go to this mask, and v2 starts empty for the next one.
      Vector vn_dup = v2;
      v2 = new Vector(10, 10);
      // Pending event changes are consumed once: this mask receives them and the shared field is
      // cleared.
      Vector euv = ebusmain.onEvent_changed;
      ebusmain.onEvent_changed = null;
      // maske11 must be set before __display11, which does nothing while it is -1.
      maske11 = client.maske(e_progname, 11, 4, ebusSubProg.id, exit_flag, 12, 38, ebus.wy, ebus.wx, ebus.getString("Aktuelles Maskenfeld hervorheben"), fokus, sync_counter,
                             sync_flag, ebus.eb_box_font, ebus.eb_box_style, warten, warten_dauerhaft,
                             0, 0, 0, 0, null, hoehe, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti,
                             ebusmain.eb_num_field_mode, t, euv, vn_dup);
      // v and v4 are rebuilt for every opening, so fields never accumulate across calls.
      v4 = new Vector(1, 1);
      v = new Vector(30, 10);
      // Eight 'C' fields on rows 2.0 to 9.0 carry field numbers 33 to 40. The 'B' field at row
      // 11.0 carries 0 and shows m011_009.
      v.add(new EbusMaskAddField('C', 2.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Pushbuttons hervorheben"), "HILITE_MODUS_1$", "&", "", "", "", 0, 0, 0, 0, 33, -1, -1));
      v.add(new EbusMaskAddField('C', 3.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Radiobuttons hervorheben"), "HILITE_MODUS_2$", "&", "", "", "", 0, 0, 0, 0, 34, -1, -1));
      v.add(new EbusMaskAddField('C', 4.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Checkboxen hervorheben"), "HILITE_MODUS_3$", "&", "", "", "", 0, 0, 0, 0, 35, -1, -1));
      v.add(new EbusMaskAddField('C', 5.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("einzeilige Editfelder hervorheben"), "HILITE_MODUS_4$", "&", "", "", "", 0, 0, 0, 0, 36, -1, -1));
      v.add(new EbusMaskAddField('C', 6.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("mehrzeilige Editfelder hervorheben"), "HILITE_MODUS_5$", "&", "", "", "", 0, 0, 0, 0, 37, -1, -1));
      v.add(new EbusMaskAddField('C', 7.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Comboboxen hervorheben"), "HILITE_MODUS_6$", "&", "", "", "", 0, 0, 0, 0, 38, -1, -1));
      v.add(new EbusMaskAddField('C', 8.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("Listboxen hervorheben"), "HILITE_MODUS_7$", "&", "", "", "",  0, 0, 0, 0, 39, -1, -1));
      v.add(new EbusMaskAddField('C', 9.0, 2.0, 0.0, 1.0,  1, "JAJNN", ebus.getString("restliche Maskenfelder hervorheben"), "HILITE_MODUS_8$",  "&", "", "", "", 0, 0, 0, 0, 40, -1, -1));
      v.add(new EbusMaskAddField('B',11.0, 13.0, 0.0, 14.0, 0, "JAJNN", m011_009, "m011_009", "&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 0, 25, 0, 0, 0, -1, -1));
      // Id -1 fills all nine fields without calling maskeSendText. The texts travel with the
      // maskeAdd below instead.
      __display11(-1, 0);
      client.maskeAdd(EbusStatic.zipObject(ebus, new EbusMaskAdd(maske11, v, v3, v4, ebusmain.v5, exit_flag, fieldnr)));
      // Replaced after maskeAdd so the next mask starts with an empty v5.
      ebusmain.v5 = new Vector(10, 10);
   }

   /**
    * Stores a value for one mask-11 field and records it as already shown. Ids 1..8 map one-to-one
    * onto h_33..h_40. Id 9 has no case and is ignored, since that field shows m011_009.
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
    * Same contract as __display10, for mask 11 fields 1..9. An id_nr of 0 or less covers all
    * fields. Flag 1 returns the cached value of the first field in range, and flag 2 sends only
    * changed fields.
    */
   private Object __display11(int id_nr, int flag) throws Exception {
      if (maske11 == -1) return null;
      int first_id, last_id;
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
               // With flag 2, the cache slot must already hold a String from an earlier set or
               // display.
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

            case ( 9): {
               if (flag == 2 && ((String)old_value11[i]).equals(m011_009)) continue;
               old_value11[i] = m011_009;
            } break;

            // Only reachable for a single id outside 1..9. It sends an empty text for that id and
            // stops.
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
      // The flush follows the same rule as mask 10: id -2 always, or id 0 only when eb_displaymode
      // is nonzero.
      if (id_nr == -2 || (id_nr == 0 && ebus.eb_displaymode != 0)) {
         client.maskeSendText(maske11, v3);
     }
     return null;
   }
}
