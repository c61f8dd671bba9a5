public class Ebusconfig_2T extends EbusProg {

	//Variablen
	private int masknr = 0;
	private int fieldnr = 0;
	private int gotoMaske = 0;
	private int aktuelleEbusMask = 0;
	private double h_77 = 0.00;
	private double h_78 = 0.00;
	private double h_79 = 0.00;
	private double h_80 = 0.00;
	private double h_81 = 0.00;
	private double h_82 = 0.00;
	private double h_83 = 0.00;
	private double h_84 = 0.00;
	private double h_85 = 0.00;
	private double h_86 = 0.00;
	private double h_87 = 0.00;
	private double h_88 = 0.00;
	private double h_89 = 0.00;
	private double h_90 = 0.00;
	private double h_91 = 0.00;
	private double h_92 = 0.00;
	private double h_93 = 0.00;
	private double h_94 = 0.00;
	private double h_95 = 0.00;
	private double h_96 = 0.00;
	private double h_97 = 0.00;
	private double h_98 = 0.00;
	private double h_99 = 0.00;
	private double h_100 = 0.00;
	private double h_101 = 0.00;
	private double h_102 = 0.00;
	private double h_103 = 0.00;
	private double h_104 = 0.00;
	private double h_105 = 0.00;
	private double h_106 = 0.00;
	private String h_109 = "";
	private String h_110 = "";
	private String h_113 = "";
	private String h_114 = "";
	private String h_115 = "";
	private String h_117 = "";
	private String h_125 = "";
	private long h_129 = 0;
	private double h_130 = 0.00;
	private long h_147 = 0;
	private long h_148 = 0;
	private long h_149 = 0;
	private String h_150 = "";
	private double h_151 = 0.00;
	private double h_152 = 0.00;
	private double h_153 = 0.00;
	private long h_154 = 0;
	private String h_155 = "";
	private String[] h_156 = EbusStatic.dimString(301);
	private String[] h_157 = EbusStatic.dimString(302);
	/**
	 * This is the list of mask numbers passed to __get_source_mnr. __mac51 tests the result
	 * against 25.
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
		// stored value. Fields 19 to 21 are checked against h_151 to h_153, not h_95 to h_97.
		// Numbers outside 1 to 30 match no branch and end with gotoMaske = 0 and a return of 1.
		boolean tooLarge = false;
		
		// The field number is held as a double, so the comparisons below are exact equality on
		// whole numbers.
		h_130 = ebusmain.e_fenr;
		
		if (h_130 == 1) {
			if (h_77 > 255) {
				tooLarge = true;
			} else {
				// Each triple has its own group macro: fields 1-3 use 75, 4-6 use 76, 7-9 use 77,
				// 10-12 use 78, 13-15 use 79, 16-21 use 80, 22-27 use 81 and 28-30 use 82. A -1
				// from the macro is passed up at once.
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
			if (h_151 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 20) {
			if (h_152 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 21) {
			if (h_153 > 255) {
				tooLarge = true;
			} else {
				if (__macros(80,parent) == -1)
					return (-1);
			}
		} else if (h_130 == 22) {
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
		// Only values above 255 are rejected. On rejection no group macro runs, so a value like
		// 300 is never passed on.
		if (tooLarge) {
			// Meldung ausgeben und im Feld bleiben
			h_125 = ebus.getString("Gr\u00f6\u00dfter zul\u00e4ssiger Wert ist 255.");
			if (__macros(69,parent) == -1)
				return (-1);
			gotoMaske = 1;
			fieldnr = -999;
			return (-1);
		}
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
		
		// The cast drops any fraction, so a stored 127.9 is offered to the chooser as 127.
		h_147 = (int)h_77;
		h_148 = (int)h_78;
		h_149 = (int)h_79;
		h_150 = ebus.getString("Textfarbe Button");

		buffer = ebusmain.__choosecolor(h_150,(int)h_147,(int)h_148,(int)h_149);
		
		// The colour returned by the chooser is copied only for a nonzero return code. With code 0
		// the stored triple stays as it was, nothing is redrawn and the method returns 1.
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
		// The chosen colour is written back before __displayAll, so the redraw and macro 75 see
		// the new values.
		h_77 = h_147;
		h_78 = h_148;
		h_79 = h_149;
		__displayAll(0);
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
		// This background triple uses the same group macro (80) as the locked-field text colour.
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
		// If h_109 holds the unchecked character, h_110 is also set to unchecked and redrawn
		// before field 20 is locked. This keeps a locked field from showing a checked value.
		if (ebusmain.__vgl(h_109,1,ebusmain.__chr(ebusmain.eb_check_n))) {
			h_110 = ebusmain.__chr(ebusmain.eb_check_n);
			__display(7,3,0);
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
		// h_154 acts as a one-shot flag. It is cleared before macro 83 runs, so a nested call does
		// not repeat this branch.
		if (h_154 == 1) {
			h_154 = 0;
			if (__macros(83,parent) == -1)
				return (-1);
			// Only a source mask of 25, one of the numbers in source_mnr, leads to the jump to
			// mask 8, field 3. Any other source ends normally with a return of 1.
			if (ebusmain.__get_source_mnr(source_mnr,ebusmain.mnr) != 25) {
				gotoMaske = 0;
				return 1;
			}
			gotoMaske = 1;
			masknr = 8;
			fieldnr = 3;
			// The mask is only loaded when it is not already current. The return of -1 halts the
			// calling flow in both cases.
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
		h_155 = ebusmain.__get_file_from_client(h_113,0);
		// An empty result from the client file read is taken to mean the log file does not exist.
		// Nothing is deleted in that case.
		if (ebusmain.__vgl(h_155,1,""))
		{
			h_125 = ebus.getString("Die Log-Datei existiert nicht.");
			if (__macros(69,parent) == -1)
				return (-1);
			gotoMaske = 0;
			return 1;
		}
		// The delete and okMap_put run inside the same lock on ok_sync. This keeps the stored
		// status tied to this delete and not to another call.
		synchronized(ebusmain.ok_sync) {
			ebusmain.__kill_client(h_113);
			ebusmain.okMap_put();
		}
		// A nonzero status is reported with its code and e_errortext. In that case h_114 keeps its
		// value.
		if (ebusmain.okMap_getOk1() != 0)
		{
			h_125 = ebus.getString("Fehler")+ebusmain.__str(1,ebusmain.okMap_getOk1())+ebus.getString(" beim L\u00f6schen der Log-Datei: ")+ebusmain.e_errortext;
			if (__macros(69,parent) == -1)
				return (-1);
			gotoMaske = 0;
			return 1;
		}
		// The field is cleared and redrawn only after a successful delete.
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
		// This uses the length of h_114, so an empty field puts the cursor at column 0.
		ebusmain.__setcol(h_114.length());
		return 1;
	}

	/**
	 * Anzeige in Auswahlfeld mit Puffer synchronisieren
	 * @param parent
	 * @throws Exception
	 */
	private int __mac54(int parent) throws Exception {
		// Only change codes 3 to 6 trigger the sync. Only index 1 of the paired arrays h_156 and
		// h_157 is compared, and h_117 is set from the matching entry.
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
		// This mirrors __mac54 in the other direction. If h_117 equals h_157[1], then h_115
		// becomes h_156[1].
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
		ebusmain.__reset_select();
		// The message is set only after __reset_select has returned without throwing.
		h_125 = ebus.getString("Die gespeicherten Selecteinstellungen wurden gel\u00f6scht.");
		if (__macros(69,parent) == -1)
			return (-1);
		return 1;
	}
	
}
