/**
 * Settings holder for __mac86. Check-style flags are one-character strings built from
 * ebusmain.eb_check_y or eb_check_n. Each colour is kept twice: once as parsed (h_41 to h_106) and
 * once with its first part made zero-based (h_131 onward and h_193 onward).
 */
public class Ebusconfig_2T extends EbusProg {

    private String h_1 = "";
    private double h_3 = 0.0;
    private String h_4 = "";
    private double h_6 = 0.0;
    private double h_7 = 0.0;
    private String h_8 = "";
    private double h_10 = 0.0;
    private String h_11 = "";
    private String h_12 = "";
    private String h_13 = "";
    private String h_14 = "";
    private String h_15 = "";
    private String h_16 = "";
    private String h_17 = "";
    private String h_18 = "";
    private String h_19 = "";
    private String h_20 = "";
    private String h_21 = "";
    private String h_22 = "";
    private String h_23 = "";
    private String h_29 = "";
    private String h_33 = "";
    private String h_34 = "";
    private String h_35 = "";
    private String h_36 = "";
    private String h_37 = "";
    private String h_38 = "";
    private String h_39 = "";
    private String h_40 = "";
    private double h_41 = 0.0;
    private double h_42 = 0.0;
    private double h_43 = 0.0;
    private double h_44 = 0.0;
    private double h_45 = 0.0;
    private double h_46 = 0.0;
    private double h_47 = 0.0;
    private double h_48 = 0.0;
    private double h_49 = 0.0;
    private double h_50 = 0.0;
    private double h_51 = 0.0;
    private double h_52 = 0.0;
    private double h_53 = 0.0;
    private double h_54 = 0.0;
    private double h_55 = 0.0;
    private double h_56 = 0.0;
    private double h_57 = 0.0;
    private double h_58 = 0.0;
    private double h_59 = 0.0;
    private double h_60 = 0.0;
    private double h_61 = 0.0;
    private String h_62 = "";
    private String h_63 = "";
    private double h_64 = 0.0;
    private double h_65 = 0.0;
    private double h_66 = 0.0;
    private double h_67 = 0.0;
    private double h_68 = 0.0;
    private double h_69 = 0.0;
    private String h_73 = "";
    private double h_77 = 0.0;
    private double h_78 = 0.0;
    private double h_79 = 0.0;
    private double h_80 = 0.0;
    private double h_81 = 0.0;
    private double h_82 = 0.0;
    private double h_83 = 0.0;
    private double h_84 = 0.0;
    private double h_85 = 0.0;
    private double h_86 = 0.0;
    private double h_87 = 0.0;
    private double h_88 = 0.0;
    private double h_89 = 0.0;
    private double h_90 = 0.0;
    private double h_91 = 0.0;
    private double h_92 = 0.0;
    private double h_93 = 0.0;
    private double h_94 = 0.0;
    private double h_95 = 0.0;
    private double h_96 = 0.0;
    private double h_97 = 0.0;
    private double h_98 = 0.0;
    private double h_99 = 0.0;
    private double h_100 = 0.0;
    private double h_101 = 0.0;
    private double h_102 = 0.0;
    private double h_103 = 0.0;
    private double h_104 = 0.0;
    private double h_105 = 0.0;
    private double h_106 = 0.0;
    private long h_124 = 0L;
    private double h_130 = 0.0;
    private double h_131 = 0.0;
    private double h_132 = 0.0;
    private double h_133 = 0.0;
    private double h_134 = 0.0;
    private double h_135 = 0.0;
    private double h_136 = 0.0;
    private long h_138 = 0L;
    private double h_140 = 0.0;
    private double h_141 = 0.0;
    private double h_142 = 0.0;
    private double h_143 = 0.0;
    private double h_144 = 0.0;
    private double h_145 = 0.0;
    private long h_146 = 0L;
    private String h_155 = "";
    private double h_193 = 0.0;
    private double h_194 = 0.0;
    private double h_195 = 0.0;
    private double h_196 = 0.0;
    private double h_197 = 0.0;
    private double h_198 = 0.0;
    private double h_199 = 0.0;
    private double h_200 = 0.0;
    private double h_201 = 0.0;
    private double h_202 = 0.0;
    private double h_203 = 0.0;
    private double h_204 = 0.0;
    private double h_205 = 0.0;
    private double h_206 = 0.0;
    private double h_207 = 0.0;
    private double h_208 = 0.0;
    private double h_209 = 0.0;
    private double h_210 = 0.0;
    private double h_211 = 0.0;
    private double h_212 = 0.0;
    private double h_213 = 0.0;
    private double h_214 = 0.0;
    private double h_215 = 0.0;
    private double h_216 = 0.0;
    private double h_217 = 0.0;
    private double h_218 = 0.0;
    private double h_219 = 0.0;
    private double h_220 = 0.0;
    private double h_221 = 0.0;
    private double h_222 = 0.0;
    private double h_223 = 0.0;
    private double h_224 = 0.0;
    private double h_225 = 0.0;
    private double h_226 = 0.0;
    private double h_227 = 0.0;
    private double h_228 = 0.0;
    private double h_230 = 0.0;
    private double h_231 = 0.0;
    private double h_232 = 0.0;
    private double h_233 = 0.0;
    private double h_234 = 0.0;
    private double h_235 = 0.0;
    private String h_240 = "";

    /**
     * Reads the font, control-style and colour settings into the fields and always returns 1.
     * Fields persist between calls, so every check flag is set to the unchecked character before
     * any test that may set it.
     */
    private int __mac86(int mode) throws Exception {
        int spare1 = 0;
        int spare2 = 0;
        h_4 = ebusmain.__get_data_string(ebus.getString("propfont"));
        h_1 = ebusmain.__get_data_string(ebus.getString("fixedfont"));
        h_6 = ebusmain.__get_data(ebus.getString("fontheight"));
        h_7 = ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")));
        h_3 = ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")));
        h_8 = ebusmain.__get_data_string(ebus.getString("menufont"));
        h_10 = ebusmain.__get_data(ebus.getString("menufontheight"));
        h_124 = ebusmain.__get_data(ebus.getString("menufontstyle"));
        // Both style flags start unchecked. The test below matches whole values, not bits, so 1
        // checks h_20, 2 checks h_21, 3 checks both, and any other value, including 0 or 5, leaves
        // both off.
        h_20 = ebusmain.__chr(ebusmain.eb_check_n);
        h_21 = ebusmain.__chr(ebusmain.eb_check_n);
        h_130 = h_124;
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
        // Halving with truncation and doubling back tests the lowest bit. For fieldfont 5, 2 times
        // 2 is 4, not 5, so the bit is set and h_11 becomes 'F'. An even code gives 'P'.
        h_239 = (int) (h_124 / 2.0);
        if (h_239 * 2L == h_124) {
            h_11 = ebusmain.__chr(80);
        } else {
            h_11 = ebusmain.__chr(70);
        }
        // Replacing h_124 by its half before each further test moves the next bit into place, so
        // these steps must stay in this order. With 5, h_124 becomes 2 and h_12 stays unchecked,
        // then 1 and h_13 is checked. Only three bits are read and higher bits are ignored.
        h_124 = (int) h_239;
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
        // Reloading h_124 discards what is left of the field font code. Text and select fonts
        // decode the same three bits into h_14 to h_16 and h_17 to h_19.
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
        // All eight flags start unchecked. Bits 1 to 128 of eb_hilitemode then each turn on one of
        // h_33 to h_40 in order. A mode of 10 (8 + 2) checks only h_34 and h_36, and bits from 256
        // upward are ignored.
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
        // Only the first ';'-separated part of the setting, upper-cased, selects the type. The
        // tests run in order and the first match wins. A value matching none of them gives the "S"
        // resource.
        h_155 = EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_PUSHBUTTON$"))),
                ";", 1);
        h_240 = h_155;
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
        h_155 = EbusStatic
                .substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_RADIOBUTTON$"))), ";", 1);
        h_240 = h_155;
        // Radio buttons and check boxes test only types 00 to 03, unlike push buttons, which also
        // accept 04 and 05. A setting matching only EBUS_TYPE_04 or EBUS_TYPE_05 therefore gives
        // "S" here.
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
        // h_155 is shared scratch, so all three parts are read before the next setting overwrites
        // it. For "3;128;255" this gives h_41 = 3, h_42 = 128, h_43 = 255, then h_193 = 2 with the
        // other two copied unchanged. Every colour below repeats this pattern with its own pair of
        // field triples.
        h_41 = ebusmain.__val(EbusStatic.substr(h_155, ";", 1));
        h_42 = ebusmain.__val(EbusStatic.substr(h_155, ";", 2));
        h_43 = ebusmain.__val(EbusStatic.substr(h_155, ";", 3));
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
        h_124 = ebusmain.__get_data(ebus.getString("MAIN_GRADIENTRICHTUNG"));
        // Directions outside 0 to 3 fall back to 0 before use, because the value becomes a
        // one-based index into the ';'-separated list in h_63. Direction 2 picks the third entry.
        // h_138 keeps the direction number itself.
        if (h_124 < 0 || h_124 > 3) {
            h_124 = 0;
        }
        h_62 = EbusStatic.substr(h_63, ";", (int) (h_124 + 1));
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
        // Same range rule for the window gradient. h_73 and h_146 take the roles that h_62 and
        // h_138 have for the main gradient.
        if (h_124 < 0 || h_124 > 3) {
            h_124 = 0;
        }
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
        // Field colours are read before combo box colours and land in h_230 to h_235, out of the
        // numeric order of the neighbouring blocks. Their parsed parts use h_98 to h_103.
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
        // Text colour goes to h_236 to h_238, next to the field colours rather than after the list
        // box block.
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
}
