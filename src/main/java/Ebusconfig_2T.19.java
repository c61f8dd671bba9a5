import java.util.Vector;

/**
 * This class holds the variable storage of one program together with its name tables. Variables
 * are reached by numeric id through the typed getters and setters, and scalar ids are not handled
 * by the array accessors.
 */
public class Ebusconfig_2T extends EbusProg {
	
	/**
	 * It starts with capacity 10 and grows by 10 elements when full. clearv2 rebuilds it with the
	 * same settings.
	 */
	private Vector v2 = new Vector<>(10, 10);
	
	/**
	 * Each h_ field's type must match the type letter of the varNames entry with the same number.
	 * For example, h_190 is long for "SICH_HILITEMODE%;;190;l;", and h_186 is String for
	 * "SICH_1$;;186;s;".
	 */
	private double h_185 = 0;
	private String h_186 = "";
	private String h_187 = "";
	private String h_188 = "";
	private double h_189 = 0;
	private long h_190 = 0;
	private String h_191 = "";
	private String  h_192 = ""; 
	private double h_193 = 0;
	private double h_194 = 0;
	private double h_195 = 0;
	private double h_196 = 0;
	private double h_197 = 0;
	private double h_198 = 0;
	private double h_199 = 0;
	private double h_200 = 0;
	private double h_201 = 0;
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
    private long h_239 = 0;
    private String h_240 = "";
	private long h_241 = 0;
	private long h_242 = 0;
	private long h_243 = 0;
	
	/**
	 * 301 and 302 are the sizes written as [301] and [302] in varNames entries 156 and 157, and
	 * they must stay equal to them.
	 */
	private String[] h_156 = EbusStatic.dimString(301);
	private String[] h_157 = EbusStatic.dimString(302);

	/* Macros */
	public String[] macroNames = {"", 
		"EBCONFIG.AUFRUF", // 1
		"EBCONFIG.BUTTON.SPEICHERN", // 2
		"EBCONFIG.ABBRUCH", // 3
		"EBCONFIG.FIXED.FONT.AUSWAHL", // 4
		"EBCONFIG.PROP.FONT.AUSWAHL", // 5
		"EBCONFIG.MENUE.FONT.AUSWAHL", // 6
		"EBCONFIG.BUTTON.NACH.1", // 7
		"EBCONFIG.BUTTON.NACH.2", // 8
		"EBCONFIG.BUTTON.NACH.4", // 9
		"EBCONFIG.BUTTON.NACH.5", // 10
		"EBCONFIG.BUTTON.NACH.6", // 11
		"EBCONFIG.BUTTON.NACH.7", // 12
		"EBCONFIG.BUTTON.NACH.8", // 13
		"EBCONFIG.CHECKBOX.NACH.1", // 14
		"EBCONFIG.CHECKBOX.NACH.2", // 15
		"EBCONFIG.CHECKBOX.NACH.4", // 16
		"EBCONFIG.CHECKBOX.NACH.5", // 17
		"EBCONFIG.CHECKBOX.NACH.6", // 18
		"EBCONFIG.RADIOBUTTON.NACH.1", // 19
		"EBCONFIG.RADIOBUTTON.NACH.2", // 20
		"EBCONFIG.RADIOBUTTON.NACH.4", // 21
		"EBCONFIG.RADIOBUTTON.NACH.5", // 22
		"EBCONFIG.RADIOBUTTON.NACH.6", // 23
		"EBCONFIG.HERVORHEBEN", // 24
		"ENDPROG", // 25
		"EBCONFIG.PRUEFEN.FARBE", // 26
		"EBCONFIG.FARBE.MASKENFELDER", // 27
		"EBCONFIG.FILLRECT.GRADIENT.MAIN", // 28
		"EBCONFIG.FILLRECT.GRADIENT.WIN", // 29
		"EBCONFIG.DIALOG.MARKIERUNG", // 30
		"EBCONFIG.DIALOG.HERVORHEBUNG", // 31
		"EBCONFIG.DIALOG.MAIN", // 32
		"EBCONFIG.DIALOG.WINDOW", // 33
		"EBCONFIG.DIALOG.SELECT", // 34
		"EBCONFIG.DIALOG.MAIN.GRAD.VON", // 35
		"EBCONFIG.DIALOG.MAIN.GRAD.NACH", // 36
		"EBCONFIG.DIALOG.WIN.GRAD.VON", // 37
		"EBCONFIG.DIALOG.WIN.GRAD.NACH", // 38
		"EBCONFIG.16.PRUEFEN.FARBE", // 39
		"EBCONFIG.DIALOG.TEXT.BUTTON", // 40
		"EBCONFIG.DIALOG.TEXT.CHECKBOX", // 41
		"EBCONFIG.DIALOG.TEXT.RADIO", // 42
		"EBCONFIG.DIALOG.TEXT.COMBO", // 43
		"EBCONFIG.DIALOG.TEXT.LIST", // 44
		"EBCONFIG.DIALOG.TEXT.DISABLED", // 45
		"EBCONFIG.DIALOG.TEXT.DISABLED2", // 46
		"EBCONFIG.DIALOG.TEXT.FELD", // 47
		"EBCONFIG.DIALOG.TEXT.FELD.2", // 48
		"EBCONFIG.DIALOG.TEXT.TEXT", // 49
		"EBCONFIG.NACH.FLACHE.ICONS", // 50
		"EBCONFIG.VOR.LOG.DATEI", // 51
		"EBCONFIG.LOG.DATEI.LOESCHEN", // 52
		"EBCONFIG.VOR.LOG.DATEI.INHALT", // 53
		"EBCONFIG.NACH.SPRACHE", // 54
		"EBCONFIG.NACH.LAND", // 55
		"EBCONFIG.SELECT.ZURUECKSETZEN", // 56
		"EBCONFIG.INIT", // 57
		"EBCONFIG.VOR.MASKE.5", // 58
		"EBCONFIG.MASKE.5", // 59
		"EBCONFIG.VOR.MASKE.10", // 60
		"EBCONFIG.MASKE.10", // 61
		"EBCONFIG.VOR.MASKE.15", // 62
		"EBCONFIG.NACH.MASKE.15", // 63
		"EBCONFIG.NACH.MASKE.16", // 64
		"EBCONFIG.VOR.MASKE.20", // 65
		"EBCONFIG.MASKE.20", // 66
		"EBCONFIG.VOR.MASKE.25", // 67
		"EBCONFIG.MASKE.30", // 68
		"EBCONFIG.ERRORMES", // 69
		"EBCONFIG.FILLRECT.MARK", // 70
		"EBCONFIG.FILLRECT.HILITE", // 71
		"EBCONFIG.FILLRECT.MAIN", // 72
		"EBCONFIG.FILLRECT.WINDOW", // 73
		"EBCONFIG.FILLRECT.SELECT", // 74
		"EBCONFIG.FILLRECT.BUTTON", // 75
		"EBCONFIG.FILLRECT.CHECKBOX", // 76
		"EBCONFIG.FILLRECT.RADIO", // 77
		"EBCONFIG.FILLRECT.COMBO", // 78
		"EBCONFIG.FILLRECT.LIST", // 79
		"EBCONFIG.FILLRECT.DISABLED", // 80
		"EBCONFIG.FILLRECT.FELD", // 81
		"EBCONFIG.FILLRECT.TEXT", // 82
		"EBCONFIG.LESEN.LOGDATEI", // 83
		"EBCONFIG.SPRACHEN", // 84
        "EBCONFIG.LAENDER", // 85
        "EBCONFIG.LESE.INI", // 86
        "EBCONFIG.TASTEN.RESET", // 87
        "EBCONFIG.ON.EXIT", // 88
        "EBCONFIG.WIEDER.HERSTELLEN", // 89
        "EBCONFIG.SPEICHERN", // 90
        "PLOCALE.HOLEN.SPRACHEN", // 91
        "PLOCALE.HOLEN.LAENDER", // 92
        "EBCONFIG.ESC", // 93
        "EBCONFIG.DISABLE.ICONS", // 94
        "EBCONFIG.BUTTON.TYP", // 95
        "EBCONFIG.DUMMY" // 96
	};
	
	/**
	 * Each entry reads name;size;id;type; where the id equals the entry's index and names the
	 * field h_<id>. The type letter gives that field's Java type: s for String, d for double, l
	 * for long. Names ending in $ are s, names ending in % are l, and names with neither are d, as
	 * with "L;;229;d;". Entry 0 is empty, so ids start at 1. Inserting or removing an entry shifts
	 * every later id and breaks the pairing with the fields and with the case labels below.
	 */
	public String[] varNames = {"", // 0
		"FIXED_FONT$;;1;s;", // 1
		"BUTTON_FIXED_FONT$;;2;s;", // 2
		"FIXED_FONT_BREITE;;3;d;", // 3
		"PROP_FONT$;;4;s;", // 4
		"BUTTON_PROP_FONT$;;5;s;", // 5
		"SCHRIFT_HOEHE;;6;d;", // 6
		"SCHRIFT_BREITE;;7;d;", // 7
		"MENUE_FONT$;;8;s;", // 8
		"BUTTON_MENUE_FONT$;;9;s;", // 9
		"MENUE_FONTHOEHE;;10;d;", // 10
		"SCHRIFTART_FELDER$;;11;s;", // 11
		"FETT_FELDER$;;12;s;", // 12
		"KURSIV_FELDER$;;13;s;", // 13
		"SCHRIFTART_TEXTE$;;14;s;", // 14
		"FETT_TEXTE$;;15;s;", // 15
		"KURSIV_TEXTE$;;16;s;", // 16
		"SCHRIFTART_SELECT$;;17;s;", // 17
		"FETT_SELECT$;;18;s;", // 18
		"KURSIV_SELECT$;;19;s;", // 19
		"FETT_MENUE$;;20;s;", // 20
		"KURSIV_MENUE$;;21;s;", // 21
		"BUTTON_TYP$;;22;s;", // 22
		"CHECKBOX_TYP$;;23;s;", // 23
		"HCS$;;24;s;", // 24
		"HCA$;;25;s;", // 25
		"HC1$;;26;s;", // 26
		"HC2$;;27;s;", // 27
		"HC3$;;28;s;", // 28
		"RADIOBUTTON_TYP$;;29;s;", // 29
		"HR$;;30;s;", // 30
		"TABCON$;;31;s;", // 31
		"FIELDMARK$;;32;s;", // 32
		"HILITE_MODUS_1$;;33;s;", // 33
		"HILITE_MODUS_2$;;34;s;", // 34
		"HILITE_MODUS_3$;;35;s;", // 35
		"HILITE_MODUS_4$;;36;s;", // 36
		"HILITE_MODUS_5$;;37;s;", // 37
		"HILITE_MODUS_6$;;38;s;", // 38
		"HILITE_MODUS_7$;;39;s;", // 39
		"HILITE_MODUS_8$;;40;s;", // 40
		"MARK_RED;;41;d;", // 41
		"MARK_GREEN;;42;d;", // 42
		"MARK_BLUE;;43;d;", // 43
		"HILITE_RED;;44;d;", // 44
		"HILITE_GREEN;;45;d;", // 45
		"HILITE_BLUE;;46;d;", // 46
		"MAIN_RED;;47;d;", // 47
		"MAIN_GREEN;;48;d;", // 48
		"MAIN_BLUE;;49;d;", // 49
		"WINDOW_RED;;50;d;", // 50
		"WINDOW_GREEN;;51;d;", // 51
		"WINDOW_BLUE;;52;d;", // 52
        "SELECT_RED;;53;d;",  // 53
        "SELECT_GREEN;;54;d;",  // 54
        "SELECT_BLUE;;55;d;",  // 55
		"MAIN_GRAD_VON_RED;;56;d;", // 56
		"MAIN_GRAD_VON_GREEN;;57;d;", // 57
		"MAIN_GRAD_VON_BLUE;;58;d;", // 58
		"MAIN_GRAD_NACH_RED;;59;d;", // 59
		"MAIN_GRAD_NACH_GREEN;;60;d;", // 60
		"MAIN_GRAD_NACH_BLUE;;61;d;", // 61
		"MAIN_RICHTUNG$;;62;s;", // 62
		"FUELL_RICHTUNG$;;63;s;", // 63
		"WIN_GRAD_VON_RED;;64;d;", // 64
		"WIN_GRAD_VON_GREEN;;65;d;", // 65
		"WIN_GRAD_VON_BLUE;;66;d;", // 66
		"WIN_GRAD_NACH_RED;;67;d;", // 67
		"WIN_GRAD_NACH_GREEN;;68;d;", // 68
		"WIN_GRAD_NACH_BLUE;;69;d;", // 69
		"STATIC_VON$;;70;s;", // 70
		"STATIC_NACH$;;71;s;", // 71
		"STATIC_RICHTUNG$;;72;s;", // 72
		"WIN_RICHTUNG$;;73;s;", // 73
		"TEXT_ROT$;;74;s;", // 74
		"TEXT_GRUEN$;;75;s;", // 75
		"TEXT_BLAU$;;76;s;", // 76
		"BUTTON_RED;;77;d;", // 77
		"BUTTON_GREEN;;78;d;", // 78	
		"BUTTON_BLUE;;79;d;", // 79
		"CHECKBOX_RED;;80;d;", // 80
		"CHECKBOX_GREEN;;81;d;", // 81		
		"CHECKBOX_BLUE;;82;d;", // 82
		"RADIO_RED;;83;d;", // 83
		"RADIO_GREEN;;84;d;", // 84		
		"RADIO_BLUE;;85;d;", // 85
		"COMBO_RED;;86;d;", // 86
		"COMBO_GREEN;;87;d;", // 87		
		"COMBO_BLUE;;88;d;", // 88
		"LIST_RED;;89;d;", // 89
		"LIST_GREEN;;90;d;", // 90
		"LIST_BLUE;;91;d;", // 91
		"DISABLED_RED;;92;d;", // 92
		"DISABLED_GREEN;;93;d;", // 93	
		"DISABLED_BLUE;;94;d;", // 94
		"DISABLED2_RED;;95;d;", // 95
		"DISABLED2_GREEN;;96;d;", // 96		
		"DISABLED2_BLUE;;97;d;", // 97
		"FELD_RED;;98;d;", // 98
		"FELD_GREEN;;99;d;", // 99
		"FELD_BLUE;;100;d;", // 100
		"FELD2_RED;;101;d;", // 101
		"FELD2_GREEN;;102;d;", // 102		
		"FELD2_BLUE;;103;d;", // 103
		"TEXT_RED;;104;d;", // 104
		"TEXT_GREEN;;105;d;", // 105
		"TEXT_BLUE;;106;d;", // 106		
		"LOOK_AND_FEEL$;;107;s;", // 107
		"LOOK_AND_FEELS$;;108;s;", // 108
		"FLACHE_ICONS$;;109;s;", // 109
		"GRAY_ICONS$;;110;s;", // 110
		"TEXT_TOOLTIP_ANZEIG$;;111;s;", // 111
		"TOOLTIP_ZEIT;;112;d;", // 112
        "LOG_DATEI$;;113;s;", // 113
        "LOG_DATEI_INHALT$;;114;s;", // 114
        "SPRACHE$;;115;s;", // 115
        "FUELL_SPRACHEN$;;116;s;", // 116
        "LAND$;;117;s;", // 117
        "FUELL_LAENDER$;;118;s;", // 118
        "MASKE_CENTER$;;119;s;", // 119
        "SAVE_SELECT$;;120;s;",  // 120
		"AUFRUF_LAEUFT%;;121;l;", // 121
		"SICH_HEADERSIZE;;122;d;", // 122
		"SICH_DEPTH;;123;d;", // 123
		"H%;;124;l;", // 124
		"MELDUNG$;;125;s;", // 125
		"SPEICHERN%;;126;l;", // 126
		"H_STYLE$;;127;s;", // 127
		"HOEHE%;;128;l;", // 128
		"RET%;;129;l;", // 129
		"$case;;130;d;", // 130	
		"ALT_MAIN_GRAD_VON_RED;;131;d;", // 131
		"ALT_MAIN_GRAD_VON_GREEN;;132;d;", // 132
		"ALT_MAIN_GRAD_VON_BLUE;;133;d;", // 133		
		"ALT_MAIN_GRAD_NACH_RED;;134;d;", // 134
		"ALT_MAIN_GRAD_NACH_GREEN;;135;d;", // 135
		"ALT_MAIN_GRAD_NACH_BLUE;;136;d;", // 136
		"RICHTUNG%;;137;l;", // 137
		"ALT_MAIN_RICHTUNG%;;138;l;", // 138		
		"I%;;139;l;", // 139
		"ALT_WIN_GRAD_VON_RED;;140;d;", // 140
		"ALT_WIN_GRAD_VON_GREEN;;141;d;", // 141
		"ALT_WIN_GRAD_VON_BLUE;;142;d;", // 142		
		"ALT_WIN_GRAD_NACH_RED;;143;d;", // 143
		"ALT_WIN_GRAD_NACH_GREEN;;144;d;", // 144
		"ALT_WIN_GRAD_NACH_BLUE;;145;d;", // 145	
		"ALT_WIN_RICHTUNG%;;146;l;", // 146		
		"R%;;147;l;", // 147
		"G%;;148;l;", // 148
		"B%;;149;l;", // 149		
		"UEB$;;150;s;", // 150
		"DISABLED_RED2;;151;d;", // 151
		"DISABLED_GREEN2;;152;d;", // 152
		"DISABLED_BLUE2;;153;d;", // 153	
		"MASKE25_INIT%;;154;l;", // 154
		"H$;;155;s;",                  // 155
		"SPRACHEN$;[301];156;s;",      // 156
		"LAENDER$;[302];157;s;",      // 157
		"LOCALE$;;158;s;",                  // 158
		"ALT_LOCALE$;;159;s;",                  // 159
		"SP$;;160;s;",                  // 160
		"LA$;;161;s;",                  // 161
	    "SPRACHEN_ANZ%;;162;l;",  // 162
		"LAENDER_ANZ%;;163;l;",  // 163
		"ALT_LOOK_AND_FEEL$;;164;s;",  // 164 
		"X%;;165;l;",  // 165  
		"P1%;;166;l;",  // 166  
		"P2%;;167;l;",  // 167
		"SICH_OPTIMIZE_2T;;168;d;",  // 168
        "EBCONFIG_STYLES%;;169;l;",  // 169
        "EBCONFIG_CONTROLS%;;170;l;",  // 170
        "EBCONFIG_COLORS%;;171;l;",  // 171
        "EBCONFIG_ICONS%;;172;l;",  // 172
        "EBCONFIG_FONTHEIGHT%;;173;l;",  // 173
        "EBCONFIG_FONTWIDTH%;;174;l;",  // 174
        "EBCONFIG_FIXEDFONTWIDTH%;;175;l;",  // 175
        "EBCONFIG_FIELDFONT%;;176;l;",  // 176
        "EBCONFIG_MENUEFONT%;;177;l;",  // 177
        "EBCONFIG_TEXTFONT%;;178;l;",  // 178
        "EBCONFIG_SELECTFONT%;;179;l;",  // 179
        "BUTTAKT%;;180;l;",  // 180
        "CHECKFIELDS%;;181;l;",  // 181
        "BORDER_FL%;;182;l;",  // 182
        "NOPOINT_FL%;;183;l;",  // 183
        "SICH_EXTENT_VERTI;;184;d;",  // 184
 		"SICH_EXTENT_HORI;;185;d;",  // 185
 		"SICH_1$;;186;s;",  // 186
 		"SICH_2$;;187;s;",  // 187
 		"SICH_3$;;188;s;",  // 188
 		"SICH_DISPLAYMODE;;189;d;",  // 189
 		"SICH_HILITEMODE%;;190;l;",  // 190
 		"INHALT$;;191;s;",  // 191
        "NEU_LOCALE$;;192;s;",  // 192 
        "ALT_MARK_RED;;193;d;", // 193           
        "ALT_MARK_GREEN;;194;d;", // 194           
        "ALT_MARK_BLUE;;195;d;", // 195           
        "ALT_HILITE_RED;;196;d;", // 196          
        "ALT_HILITE_GREEN;;197;d;", // 197        
        "ALT_HILITE_BLUE;;198;d;", // 198         
        "ALT_MAIN_RED;;199;d;", // 199             
        "ALT_MAIN_GREEN;;200;d;", // 200           
        "ALT_MAIN_BLUE;;201;d;", // 201           
        "ALT_WINDOW_RED;;202;d;", // 202         
        "ALT_WINDOW_GREEN;;203;d;", // 203         
        "ALT_WINDOW_BLUE;;204;d;", // 204        
        "ALT_SELECT_RED;;205;d;", // 205        
        "ALT_SELECT_GREEN;;206;d;", // 206        
        "ALT_SELECT_BLUE;;207;d;", // 207          
        "ALT_BUTTON_RED;;208;d;", // 208          
        "ALT_BUTTON_GREEN;;209;d;", // 209          
        "ALT_BUTTON_BLUE;;210;d;", // 210          
        "ALT_CHECKBOX_RED;;211;d;", // 211          
        "ALT_CHECKBOX_GREEN;;212;d;", // 212         
        "ALT_CHECKBOX_BLUE;;213;d;", // 213          
        "ALT_RADIO_RED;;214;d;", // 214           
        "ALT_RADIO_GREEN;;215;d;", // 215           
        "ALT_RADIO_BLUE;;216;d;", // 216           
        "ALT_COMBO_RED;;217;d;", // 217           
        "ALT_COMBO_GREEN;;218;d;", // 218          
        "ALT_COMBO_BLUE;;219;d;", // 219           
        "ALT_LIST_RED;;220;d;", // 220           
        "ALT_LIST_GREEN;;221;d;", // 221          
        "ALT_LIST_BLUE;;222;d;", // 222           
        "ALT_DISABLED_RED;;223;d;", // 223         
        "ALT_DISABLED_GREEN;;224;d;", // 224         
        "ALT_DISABLED_BLUE;;225;d;", // 225         
        "ALT_DISABLED2_RED;;226;d;", // 226        
        "ALT_DISABLED2_GREEN;;227;d;", // 227        
        "ALT_DISABLED2_BLUE;;228;d;", // 228        
        "L;;229;d;", // 229                       
        "ALT_FELD_RED;;230;d;", // 230           
        "ALT_FELD_GREEN;;231;d;", // 231          
        "ALT_FELD_BLUE;;232;d;", // 232           
        "ALT_FELD2_RED;;233;d;", // 233          
        "ALT_FELD2_GREEN;;234;d;", // 234         
        "ALT_FELD2_BLUE;;235;d;", // 235          
        "ALT_TEXT_RED;;236;d;", // 236            
        "ALT_TEXT_GREEN;;237;d;", // 237          
        "ALT_TEXT_BLUE;;238;d;", // 238            
        "H2%;;239;l;", // 239
        "$case$;;240;s;", // 240
        "DRUCKEN_TASTE%;;241;l;", // 241
        "F12_TASTE%;;242;l;", // 242
        "KONFIG_TASTE%;;243;l;" // 243
	};

       
	/**
	 * It stays 1 until setExitCode overwrites it.
	 */
	public int exitcode = 1;
	
	private int[] source_mnr = {0, 1, 5, 10, 11, 15, 16, 20, 25, 30};

	@Override
	public int getExitCode() {
		return exitcode;
	}


	@Override
	public Vector getv2() {
		return v2;
	}

	/**
	 * This replaces the vector rather than emptying it. A reference obtained earlier from getv2
	 * keeps its old contents and is no longer the one returned.
	 */
	@Override
	public void clearv2() {
		v2 = new Vector(10, 10);
	}
	 
	@Override
	public Vector getv5() {
		return ebusmain.v5;
	}

	@Override
	public void clearv5() {
		// The v5 vector is held by ebusmain, so replacing it changes what every reader of
		// ebusmain.v5 sees from then on. References taken before keep the old contents.
		ebusmain.v5 = new Vector(10, 10);
	}

	@Override
	public void setExitCode(int exitcode) {
		this.exitcode = exitcode;
	}

	@Override
	public String[] getStringArray(int id, int index) {
		
		// Negative ids select the name tables rather than a variable: -2 gives varNames and -1
		// gives macroNames.
		switch (id) {
		
		case -2:
			return this.varNames;
		case -1:
			return this.macroNames;

		case 156: 
			// Index -1 returns the field's own array, so a caller writing into it changes the
			// stored values. Any other index returns a two-element array with "" at position 0 and
			// the element at position 1. An index outside 0..300 throws
			// ArrayIndexOutOfBoundsException.
			if (index == -1)
				return this.h_156;
			else
				return new String[] {"", this.h_156[index]};
		case 157: 
			if (index == -1)
				return this.h_157;
			else
				return new String[] {"", this.h_157[index]};
		// Every id without a String array, including every scalar id, yields null, so callers must
		// check the result.
		default:
		    return (String[]) null;
		}
	}
	
	/**
	 * No double arrays are declared here, so every id returns null.
	 */
	@Override
	public Double getDoubleArray(int id, int index) {
		
		switch (id) {
		default:
		    return null;
		}
	}
	
	@Override
	public void setStringArray(int id, String[] wert, int index) {
		// Ids without a String array fall through the switch and are ignored without error.
		switch (id) {
		case 156:
			// Index -1 copies element by element. Elements of wert past the array's length are
			// dropped, and a shorter wert leaves the remaining slots unchanged. For example, a
			// 310-element wert fills all 301 slots of h_156 and discards the last 9. A null wert
			// throws NullPointerException.
			if (index == -1) {
				for (int i = 0; i < wert.length; i++) {
					if (i < this.h_156.length) this.h_156[i] = wert[i]; 
				}
			} else {
				// A single write takes wert[0], while a single read above returns the element at
				// position 1 of its result. The index must lie within 0..300, or the write throws.
				this.h_156[index] = wert[0]; 
			}
			break;
		case 157:
			if (index == -1) {
				for (int i = 0; i < wert.length; i++) {
					if (i < this.h_157.length) this.h_157[i] = wert[i]; 
				}
			} else {
				// The same rules as for h_156 apply, with 302 slots, indices 0..301.
				this.h_157[index] = wert[0]; 
			}
			break;
		}
	}
	
	@Override
	public void setIntArray(int id, int index, long wert) {
		// No long arrays are declared here, so this call has no effect for any id.
		switch (id) {
		}
	}
	
	@Override
	public void setDoubleArray(int id, int index, double wert) {
		// No double arrays are declared here, so this call has no effect for any id.
		switch (id) {
		}
	}
	
}
