/**
 * Each __macNN method returns 1 when it finishes. __mac84 and __mac85 return -1 only when the
 * macro they call first returns -1.
 */
public class Ebusconfig_2T extends EbusProg {

	private int gotoMaske = 0;
	private String e_progname = "";
	private double h_50 = 0;
	private double h_51 = 0;
	private double h_52 = 0;
	private double h_53 = 0;
	private double h_54 = 0;
	private double h_55 = 0;
	private double h_77 = 0;
	private double h_78 = 0;
	private double h_79 = 0;
	private double h_80 = 0;
	private double h_81 = 0;
	private double h_82 = 0;
	private double h_83 = 0;
	private double h_84 = 0;
	private double h_85 = 0;
	private double h_86 = 0;
	private double h_87 = 0;
	private double h_88 = 0;
	private double h_89 = 0;
	private double h_90 = 0;
	private double h_91 = 0;
	private double h_92 = 0;
	private double h_93 = 0;
	private double h_94 = 0;
	private double h_95 = 0;
	private double h_96 = 0;
	private double h_97 = 0;
	private double h_98 = 0;
	private double h_99 = 0;
	private double h_100 = 0;
	private double h_101 = 0;
	private double h_102 = 0;
	private double h_103 = 0;
	private double h_104 = 0;
	private double h_105 = 0;
	private double h_106 = 0;
	private String h_113 = "";
	private String h_114 = "";
	private String h_116 = "";
	private String h_118 = "";
	private long h_124 = 0;
	private long h_139 = 0;
	private String h_155 = "";
	private String h_156[] = EbusStatic.dimString( 301);
	private String h_157[] = EbusStatic.dimString( 302);
	private long h_162 = 0;
	private long h_163 = 0;
	private String h_191 = "";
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
		// The stored copies are updated before drawing, so if the draw throws, a later call with
		// the same values still returns early. All copies start at 0, so a first call with 0, 0, 0
		// draws nothing.
		h_202 = h_50;
		h_203 = h_51;
		h_204 = h_52;
		// The (int) casts drop any fraction, so 12.7 becomes 12. A NaN never compares equal, so a
		// NaN value always redraws.
		h_124 = ebusmain.__gr_fillrect(progContext, this, 6, 53, 1, 5, (int) h_50, (int) h_51, (int) h_52, -1);
		return 1;
	}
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
	private int __mac75(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		if (h_77 == h_208 && h_78 == h_209 && h_79 == h_210) {
			gotoMaske = 0;
			if (gotoMaske == 0) {
				return 1;
			}
		}
		h_208 = h_77;
		h_209 = h_78;
		h_210 = h_79;
		ebusmain.__textcolor(progContext, this, 8, (int) h_77, (int) h_78, (int) h_79);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 3, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text"), ";");
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		return 1;
	}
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
	private int __mac80(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		// All six values are checked because the text colour (slot 8) and the slot 14 colour both
		// feed the output. A change in either one redraws the text and the fill below it.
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
		ebusmain.__textcolor(progContext, this, 14, (int) h_95, (int) h_96, (int) h_97);
		ebusmain.eb_print_style = 0;
		ebusmain.eb_print_fontheight = 1;
		ebusmain.__gr_cursor(progContext, this, 8, 56, -1, -1);
		ebusmain.__pra(progContext, this, -1, -1, "", 1, ebus.getString("Text "), ";");
		// Slots 8 and 14 are both passed -1 after printing. Any colour slot set above needs its
		// matching -1 call here.
		ebusmain.__textcolor(progContext, this, 8, -1, -1, -1);
		ebusmain.__textcolor(progContext, this, 14, -1, -1, -1);
		// The fill width is what __gr_len returns for the same "Text " key printed above. Change
		// both strings together.
		h_229 = ebusmain.__gr_len(ebus.getString("Text "), 0, 1);
		h_124 = ebusmain.__gr_fillrect(progContext, this, 9, 56, 1, h_229, (int) h_95, (int) h_96, (int) h_97, -1);
		return 1;
	}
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
	private int __mac83(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		// h_114 ends up holding the same string passed to __append_text.
		h_191 = ebusmain.__get_file_from_client(h_113, 0);
		h_124 = ebusmain.__append_text(e_progname, 8, 3, h_191, -1);
		h_114 = h_191;
		return 1;
	}
	private int __mac84(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		// Macro 91 runs before the shift. If it returns -1, this method exits without changing
		// h_156, h_162 or h_116.
		if (__macros(91, progContext) == -1) {
			return -1;
		}
		// shift the list up by one and put the standard entry first
		h_139 = (int) h_162;
		while (ebusmain.__for(h_139, 1, -1) == 1) {
			// Entries sit at indices 1..h_162. Moving entry i to i+1 needs index h_162 + 1 to
			// exist in h_156, so h_162 must stay below the bound given to dimString(301).
			h_156[(int) (h_139 + 1)] = h_156[(int) h_139];
			h_139 = (int) (h_139 - 1);
		}
		// Example: entries "a", "b" with h_162 = 2 become the standard entry, "a", "b" with h_162
		// = 3.
		h_162 = (int) (h_162 + 1);
		h_156[1] = ebus.getString("--- standard --- ");
		h_116 = "";
		for (h_139 = 1; h_139 <= h_162; h_139 += 1)
		{
			h_155 = h_156[(int) h_139];
			// Every entry, including the last, is followed by ';' before __rstrip runs. For the
			// example this gives "--- standard --- ;a;b;". If the list started empty, only the
			// standard entry is joined.
			h_116 = h_116 + h_155 + ";";
		}
		h_116 = ebusmain.__rstrip(h_116, 1);
		return 1;
	}
	private int __mac85(int progContext)throws Exception {
		int tmp1 = 0;
		int tmp2 = 0;
		// This runs the same steps as __mac84, on h_157, h_163 and h_118 after macro 92. If that
		// macro returns -1, this method changes none of them.
		if (__macros(92, progContext) == -1) {
			return -1;
		}
		// shift the list up by one and put the standard entry first
		h_139 = (int) h_163;
		while (ebusmain.__for(h_139, 1, -1) == 1) {
			// Index h_163 + 1 must exist in h_157, so h_163 must stay below the bound given to
			// dimString(302).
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
}
