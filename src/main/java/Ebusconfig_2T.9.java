public class Ebusconfig_2T extends EbusProg{

	private int fieldnr = 0;
	private int gotoMaske = 0;
	private boolean endprog = false;

	private String h_22 = ""; 			/* TabActual */
	private String h_23 = ""; 			/* FarbmethodeTxt */
	private String h_29 = ""; 			/* FarbmethodeRechtsTxt */
	private double h_41 = 0; 			/* fenr1 */
	private double h_42 = 0; 			/* fenr2 */
	private double h_43 = 0; 			/* fenr3 */
	private double h_44 = 0; 			/* fenr4 */
	private double h_45 = 0; 			/* fenr5 */
	private double h_46 = 0; 			/* fenr6 */
	private double h_47 = 0; 			/* fenr7 */
	private double h_48 = 0; 			/* fenr8 */
	private double h_49 = 0; 			/* fenr9 */
	private double h_50 = 0; 			/* fenr10 */
	private double h_51 = 0; 			/* fenr11 */
	private double h_52 = 0; 			/* fenr12 */
	private double h_53 = 0; 			/* fenr13 */
	private double h_54 = 0; 			/* fenr14 */
	private double h_55 = 0; 			/* fenr15 */
	private double h_56 = 0; 			/* fenr16 */
	private double h_57 = 0; 			/* fenr17 */
	private double h_58 = 0; 			/* fenr18 */
	private double h_59 = 0; 			/* fenr19 */
	private double h_60 = 0; 			/* fenr20 */
	private double h_61 = 0; 			/* fenr21 */
	private String h_62 = ""; 			/* fenr16Txt */
	private String h_63 = ""; 			/* FarbeDrucktasteMarker */
	private double h_64 = 0; 			/* fenr23 */
	private double h_65 = 0; 			/* fenr24 */
	private double h_66 = 0; 			/* fenr25 */
	private double h_67 = 0; 			/* fenr26 */
	private double h_68 = 0; 			/* fenr27 */
	private double h_69 = 0; 			/* fenr28 */
	private String h_73 = ""; 			/* fenr23Txt */
	/**
	 * These fields hold RGB triples: 1 to 3 in h_41 to h_43, through 19 to 21 in h_59 to h_61.
	 */
	private long h_124 = 0; 			/* gr98 */
	private String h_125 = ""; 			/* text99 */
	private long h_129 = 0; 			/* returnCode */
	private double h_130 = 0; 			/* fenr */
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
	private long h_147 = 0; 			/* rot */
	private long h_148 = 0; 			/* gruen */
	private long h_149 = 0; 			/* blau */
	private String h_150 = ""; 			/* TITEL */

	//Begin Macros ///////////////////////////////////////////////////////

	private int __mac11(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		// TabActual is stored as text: "3" here, "4" in __mac12 and "5" in __mac13. The screen is
		// then redisplayed.
		h_22 = "3"; /* TabActual */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac12(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_22 = "4"; /* TabActual */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac13(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		h_22 = "5"; /* TabActual */ 
		this.__displayAll(0); 
		return 1; 

	}

	private int __mac14(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		// FarbmethodeTxt takes the text from ebus.getString here and in __mac15. __mac16 to
		// __mac18 store "1" to "3" directly.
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

		int i1 = 0, v_n = 0; 

		// FarbmethodeRechtsTxt follows the same pattern as FarbmethodeTxt, through __mac19 to
		// __mac23.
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

		// The window offsets are reset to 0 before mask 4 opens; a -1 from callMaske is passed up.
		ebusmain.wy = 0; 
		ebusmain.wx = 0; 
		if (this.callMaske(true, 4, 0, -1) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac25(int i0) throws Exception { /* Exit */ 

		int i1 = 0, v_n = 0; 

		// endprog is set just before the test, so this macro always returns -1.
		endprog = true; 
		if (endprog) 
			return -1; 
		return 1; 

	}

	/* Checks that the colour component of the current field is at most 255 */
	private int __mac26(int i0) throws Exception { 

		int i1 = 0, state = 0; 

		// Only the first pass runs the field dispatch; a value above 255 sets state 1 and loops
		// back, so the second pass skips straight to the error block.
		while (state >= 0) 
		{ 

			if (state == 0) { 

				// The field number is held as a double, so each branch below tests exact equality
				// with a whole number.
				h_130 = ebusmain.e_fenr; /* fenr */ 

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
				// Every path through the dispatch ends here with 1, so the error block below is
				// reached only when state is 1.
				gotoMaske = 0; 
				if (gotoMaske == 0) 
					return 1; 
			} 

			if (state == 0 || state == 1) { 

				int i2 = 0; 

				// The message text goes into h_125 before macro 69 runs.
				h_125 = (ebus.getString("Größter zulässiger Wert ist 255.")); /* text99 */ 
				if (this.__macros(69, i0) == -1) 
					return -1; 
				gotoMaske = 1; 
				// The field number is set to -999 and -1 is returned, so the caller does not treat
				// the rejected input as accepted.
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

		// The window offsets are reset to 0 before mask 6 opens; a -1 from callMaske is passed up.
		ebusmain.wy = 0; 
		ebusmain.wx = 0; 
		if (this.callMaske(true, 6, 0, -1) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac28(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		// The gradient is redrawn only when one of the six components or h_137 differs from the
		// values stored at the last draw. The cache is updated below before drawing, so an
		// unchanged call returns 1 without drawing.
		if (h_56 == h_131 && h_57 == h_132 && h_58 == h_133 && h_59 == h_134 && h_60 == h_135 && h_61 == h_136 && h_137 == h_138) { 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		// This stores the h_137 from before the marker loop below; the loop then recomputes h_137
		// for the draw.
		h_138 = (int) h_137; /* KoVorhanden */ 
		h_134 = h_59; /* fenr19FillrectR */ 
		h_135 = h_60; /* fenr19FillrectG */ 
		h_136 = h_61; /* fenr19FillrectB */ 
		h_131 = h_56; /* fenr16FillrectR */ 
		h_132 = h_57; /* fenr16FillrectG */ 
		h_133 = h_58; /* fenr16FillrectB */ 
		// After the loop, h_137 is the position minus one of the last of entries 1 to 4 of h_63,
		// split on ';', for which __vgl matches h_62, or 0 when none match. A match on entries 2
		// and 3 gives 2, because the loop does not stop at the first match.
		h_137 = 0; /* fenr19FillrectKo */ 
		h_139 = 1; /* WL */ 
		while (h_139 <= 4) { 
			if (ebusmain.__vgl(h_62 /* fenr16Txt */, 1, EbusStatic.substr(h_63 /*FarbeDrucktasteMarker*/ ,";", (int) h_139))) { 
				h_137 = (int) (h_139 - 1); /* fenr19FillrectKo */ 
			} 
			h_139 = h_139 + 1; /* WL */ 
		} 
		// Start colour is fields 16 to 18 and end colour is fields 19 to 21. The components are
		// truncated to int.
		h_124 = ebusmain.__gr_fillrect_gradient(i0, this, (double)10, (double)53, 1.9, 5.0, (int) h_56 /* fenr16FillrectR */, (int) h_57 /* fenr16FillrectG */, (int) h_58 /* fenr16FillrectB */, (int) h_59 /* fenr19FillrectR */, (int) h_60 /* fenr19FillrectG */, (int) h_61 /* fenr19FillrectB */, (int) h_137 /* fenr19FillrectKo */, (int)-1); 
		return 1; 

	}

	private int __mac29(int i0) throws Exception { 

		int i1 = 0, v_n = 0; 

		// Unlike __mac28, the marker index is computed from h_73 before the cache check, so a
		// change of marker alone is enough to force a redraw.
		h_137 = 0; /* fenr19FillrectKo */ 
		h_139 = 1; /* WL */ 
		while (h_139 <= 4) { 
			if (ebusmain.__vgl(h_73 /* fenr23Txt */, 1, EbusStatic.substr(h_63 /*FarbeDrucktasteMarker*/ ,";", (int) h_139))) { 
				h_137 = (int) (h_139 - 1); /* fenr19FillrectKo */ 
			} 
			h_139 = h_139 + 1; /* WL */ 
		} 
		// Nothing is drawn unless the six components of fields 23 to 28 or the marker index differ
		// from the cached values.
		if (h_64 == h_140 && h_65 == h_141 && h_66 == h_142 && h_67 == h_143 && h_68 == h_144 && h_69 == h_145 && h_137 == h_146) { 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		// The cache is written before drawing, so the next call with equal values returns early.
		h_146 = (int) h_137; /* fenr26FillrectKo */ 
		h_143 = h_67; /* fenr26FillrectR */ 
		h_144 = h_68; /* fenr26FillrectG */ 
		h_145 = h_69; /* fenr26FillrectB */ 
		h_140 = h_64; /* fenr23FillrectR */ 
		h_141 = h_65; /* fenr23FillrectG */ 
		h_142 = h_66; /* fenr23FillrectB */ 
		// Start colour is fields 23 to 25 and end colour is fields 26 to 28.
		h_124 = ebusmain.__gr_fillrect_gradient(i0, this, (double)14, (double)53, 1.9, 5.0, (int) h_64 /* fenr23FillrectR */, (int) h_65 /* fenr23FillrectG */, (int) h_66 /* fenr23FillrectB */, (int) h_67 /* fenr26FillrectR */, (int) h_68 /* fenr26FillrectG */, (int) h_69 /* fenr26FillrectB */, (int) h_137 /* fenr19FillrectKo */, (int)-1); 
		return 1; 

	}

	private int __mac30(int i0) throws Exception { 

		// This seeds the colour dialog with the current components of fields 1 to 3, truncated to
		// whole numbers; __mac31 to __mac38 follow the same steps for their own fields.
		int i1 = 0, v_n = 0; 

		h_147 = (int) h_41; /* rot */ 
		h_148 = (int) h_42; /* gruen */ 
		h_149 = (int) h_43; /* blau */ 
		h_150 = ebus.getString("Farbe Markierung"); /* TITEL */ 
		EbusChooseColorRetcode retcode = ebusmain.__choosecolor(h_150 /* TITEL */, (int) h_147 /* rot */, (int) h_148 /* gruen */, (int) h_149 /* blau */); 
		h_129 = retcode.returnCode; /* returnCode */ 

		// The dialog's colour is copied only when the return code is nonzero.
		if (retcode.returnCode != 0) 
		{ 
			h_147 = retcode.red; /* rot */ 
			h_148 = retcode.green; /* gruen */ 
			h_149 = retcode.blue; /* blau */ 
		} 
		// A return code of 0 leaves fields 1 to 3 unchanged and skips the redisplay and the
		// redraw.
		if (h_129 == 0) 
		{ 
			gotoMaske = 0; 
			if (gotoMaske == 0) 
				return 1; 
		} 
		// The chosen colour is written back before __displayAll and macro 70, so both see the new
		// values.
		h_41 = h_147; /* rot */ 
		h_42 = h_148; /* gruen */ 
		h_43 = h_149; /* blau */ 
		this.__displayAll(0); 
		// A -1 from the redraw macro is passed straight up to the caller.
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

		int i1 = 0, v_n = 0; 

		// Fields 16 to 18 are the gradient start, and __mac36 edits the end in fields 19 to 21.
		// Both share one title and both redraw through macro 28.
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
		// Macro 28 redraws only if the new colour differs from its cache.
		if (this.__macros(28, i0) == -1) 
			return -1; 
		return 1; 

	}

	private int __mac36(int i0) throws Exception { 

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

		int i1 = 0, v_n = 0; 

		// Fields 23 to 25 are the gradient start, and __mac38 edits the end in fields 26 to 28.
		// Both redraw through macro 29.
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

}
