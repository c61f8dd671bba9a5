import java.util.Locale;

public class Ebusconfig_2T extends EbusProg
{
  private boolean endprog = false;
  public EbusSubProg ebusSubProg = null;
  public EbusOnKey[] onKey;
  private String h_1 = "";
  private double h_3 = 0;
  private String h_4 = "";
  private double h_6 = 0;
  private double h_7 = 0;
  private String h_8 = "";
  private double h_10 = 0;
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
  private String h_32 = "";
  private String h_33 = "";
  private String h_34 = "";
  private String h_35 = "";
  private String h_36 = "";
  private String h_37 = "";
  private String h_38 = "";
  private String h_39 = "";
  private String h_40 = "";
  private double h_41 = 0;
  private double h_42 = 0;
  private double h_43 = 0;
  private double h_44 = 0;
  private double h_45 = 0;
  private double h_46 = 0;
  private double h_47 = 0;
  private double h_48 = 0;
  private double h_49 = 0;
  private double h_50 = 0;
  private double h_51 = 0;
  private double h_52 = 0;
  private double h_53 = 0;
  private double h_54 = 0;
  private double h_55 = 0;
  private double h_56 = 0;
  private double h_57 = 0;
  private double h_58 = 0;
  private double h_59 = 0;
  private double h_60 = 0;
  private double h_61 = 0;
  private String h_62 = "";
  private String h_63 = "";
  private double h_64 = 0;
  private double h_65 = 0;
  private double h_66 = 0;
  private double h_67 = 0;
  private double h_68 = 0;
  private double h_69 = 0;
  private String h_73 = "";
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
  private double h_94 = 0 ;
  private double h_95 = 0 ;
  private double h_96 = 0 ;
  private double h_97 = 0 ;
  private double h_98 = 0 ;
  private double h_99 = 0 ;
  private double h_100 = 0 ;
  private double h_101 = 0 ;
  private double h_102 = 0 ;
  private double h_103 = 0 ;
  private double h_104 = 0 ;
  private double h_105 = 0 ;
  private double h_106 = 0 ;
  private String h_107 = "";
  private String h_109 = "";
  private String h_110 = "";
  private double h_112 = 0;
  private String h_115 = "";
  private String h_117 = "";
  private String h_119 = "";
  private String h_120 = "";

  private long h_124 = 0;
  private double h_130 = 0;
  private long h_137 = 0;
  private long h_139 = 0;
  private String h_156[]= EbusStatic.dimString(301);
  private String h_157[]= EbusStatic.dimString(302);
  private long h_162 = 0;
  private long h_163 = 0;
  private String h_164 = "";
  private String h_192 = "";

  private long h_241 = 0;
  private long h_242 = 0;

  /**
   * Applies the configuration fields to the client. Returns -1 when macro 95 fails and 1
   * otherwise.
   */
  private int __mac90(int sWheel)throws Exception{
   // When either selection equals the first list entry, the locale is reset to empty language and
   // country and h_192 becomes just ",". Otherwise the two leading characters of each entry are
   // used, e.g. "de German" and "DE Germany" give h_192 = "de,DE".
   if ((ebusmain.__vgl(h_115, 1, h_156[1])) || (ebusmain.__vgl(h_117, 1, h_157[1]))){
     ebusmain.__set_locale("", "");
     h_192 = ",";}
  else{
     ebusmain.__set_locale(ebusmain.__left(h_115, 2), ebusmain.__left(h_117, 2));
     h_192 = ebusmain.__left(h_115, 2) + "," + ebusmain.__left(h_117, 2);}
   if (ebusmain.__vgl(h_119, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.eb_center = 1;
     ebusmain.__einrueck(ebusmain.eb_center);}  else{
     ebusmain.eb_center = 0;
     ebusmain.__einrueck(ebusmain.eb_center);}
   if (ebusmain.__vgl(h_120, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.eb_save_select = 1;
     addClientVar(15, ebusmain.eb_save_select);}  else{
     ebusmain.eb_save_select = 0;
     addClientVar(15, ebusmain.eb_save_select);}
   // The icon type starts at 0. It becomes 1 when h_109 is checked, and 2 only when h_110 is also
   // checked; h_110 on its own has no effect.
   ebusmain.eb_icon_type = addClientVar(7, 0);
   if (ebusmain.__vgl(h_109, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.eb_icon_type = addClientVar(7, 1);
     if (ebusmain.__vgl(h_110, 1, ebusmain.__chr(ebusmain.eb_check_y))){
       ebusmain.eb_icon_type = addClientVar(7, 2);}}
   if (ebusmain.__vgl(h_107, 4, h_164)){
     ebusmain.__set_lookandfeel(h_107);}
   // The tooltip delay is truncated toward zero, so 1500.9 becomes 1500.
   ebusmain.eb_tooltip_delay = (int)h_112;
   addClientVar(3, ebusmain.eb_tooltip_delay);
   if (ebusmain.__vgl(h_1, 4, ebusmain.__get_data_string(ebus.getString("fontfixed")))){
     ebusmain.__fontname(1, EbusStatic.__noblank(1, h_1));}
   if (ebusmain.__vgl(h_4, 4, ebusmain.__get_data_string(ebus.getString("fontprop")))){
     ebusmain.__fontname(0, EbusStatic.__noblank(1, h_4));}
   if (ebusmain.__vgl(h_8, 4, ebusmain.__get_data_string(ebus.getString("menufont")))){
     ebusmain.__gr_menuefontname(EbusStatic.__noblank(1, h_8));}
   // Each font setting is applied only when it differs from the stored data. An unchanged value
   // causes no call.
   if (h_10 != ebusmain.__get_data(ebus.getString("menufontheight"))){
     ebusmain.__gr_menuefontheight((int)h_10);}
   if (h_6 != ebusmain.__get_data(ebus.getString("fontheight"))){
     // An unchanged font height calls __setMainSize(0, 0) instead of setting the height.
     ebus.__gr_fontheight((int)h_6);}  else{
     ebusmain.__setMainSize(0, 0);}
   if (h_7 != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")))){
     ebus.__gr_fontwidth(0, h_7);}
   if (h_3 != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")))){
     ebus.__gr_fontwidth(1, h_3);}
   // Field font style is built as a sum: 1 when h_11 matches __chr(70), plus 2 for h_12 and 4 for
   // h_13. That gives 0 to 7, e.g. 1 + 4 = 5. It is sent only when it differs from the stored
   // "fieldfont".
   if (ebusmain.__vgl(h_11, 1, ebusmain.__chr(70))){
     h_124 = 1;}  else{
     h_124 = 0;}
   if (ebusmain.__vgl(h_12, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_13, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   if (h_124 != ebusmain.__get_data(ebus.getString("fieldfont"))){
     ebusmain.__gr_fieldfont((int)h_124);}
   // This assigns rather than adds, so the field font value cannot carry over into the text font.
   if (ebusmain.__vgl(h_14, 1, ebusmain.__chr(70))){
     h_124 = 1;}  else{
     h_124 = 0;}
   if (ebusmain.__vgl(h_15, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_16, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   if (h_124 != ebusmain.__get_data(ebus.getString("textfont"))){
     ebusmain.__gr_textfont((int)h_124);}
   // This reset is required because the menu style below only adds. Without it, the text font
   // value would leak into "menufontstyle".
   h_124 = 0;
   if (ebusmain.__vgl(h_20, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124++;}
   if (ebusmain.__vgl(h_21, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (h_124 != ebusmain.__get_data(ebus.getString("menufontstyle"))){
     ebusmain.__gr_menuefont((int)h_124);}
   // This assigns rather than adds, so the menu style value is discarded here.
   if (ebusmain.__vgl(h_17, 1, ebusmain.__chr(70))){
     h_124 = 1;}  else{
     h_124 = 0;}
   if (ebusmain.__vgl(h_18, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_19, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   if (h_124 != ebusmain.__get_data(ebus.getString("selectfont"))){
     ebusmain.__gr_selectfont((int)h_124);}
   // hilite mode is built as a bit mask from eight check boxes
   h_124 = 0;
   if (ebusmain.__vgl(h_33, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124++;}
   if (ebusmain.__vgl(h_34, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 2;}
   if (ebusmain.__vgl(h_35, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 4;}
   if (ebusmain.__vgl(h_36, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 8;}
   if (ebusmain.__vgl(h_37, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 16;}
   if (ebusmain.__vgl(h_38, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 32;}
   if (ebusmain.__vgl(h_39, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 64;}
   if (ebusmain.__vgl(h_40, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     h_124 += 128;}
   ebusmain.eb_hilitemode = (int)h_124;
   addClientVar(8, ebusmain.eb_hilitemode);
   if (ebusmain.__vgl(h_32, 1, ebusmain.__chr(ebusmain.eb_check_y))){
     ebusmain.__setSwitch(sWheel, this, 131, 1);}  else{
     // A -1 from macro 95 stops this method before any text or gradient colour is applied. Switch
     // 131 has already been set by then.
     ebusmain.__setSwitch(sWheel, this, 131, 0);}   if (__macros(95, sWheel) == -1){
     return -1;}
   // Each slot takes a red, green and blue triple, truncated from double to int.
   ebusmain.__textcolor(sWheel, this, 0x4, (int)h_41, (int)h_42, (int)h_43);
   ebusmain.__textcolor(sWheel, this, 0x5, (int)h_44, (int)h_45, (int)h_46);
   ebusmain.__textcolor(sWheel, this, 0x6, (int)h_47, (int)h_48, (int)h_49);
   ebusmain.__textcolor(sWheel, this, 0x7, (int)h_50, (int)h_51, (int)h_52);
   ebusmain.__textcolor(sWheel, this, 0xd, (int)h_53, (int)h_54, (int)h_55);
   ebusmain.__textcolor(sWheel, this, 0x1, (int)h_77, (int)h_78, (int)h_79);
   ebusmain.__textcolor(sWheel, this, 0x3, (int)h_80, (int)h_81, (int)h_82);
   ebusmain.__textcolor(sWheel, this, 0x2, (int)h_83, (int)h_84, (int)h_85);
   ebusmain.__textcolor(sWheel, this, 0xc, (int)h_98, (int)h_99, (int)h_100);
   ebusmain.__textcolor(sWheel, this, 0xb, (int)h_101, (int)h_102, (int)h_103);
   ebusmain.__textcolor(sWheel, this, 0x10, (int)h_86, (int)h_87, (int)h_88);
   ebusmain.__textcolor(sWheel, this, 0x11, (int)h_89, (int)h_90, (int)h_91);
   ebusmain.__textcolor(sWheel, this, 0x14, (int)h_104, (int)h_105, (int)h_106);
   ebusmain.__textcolor(sWheel, this, 0x12, (int)h_92, (int)h_93, (int)h_94);
   ebusmain.__textcolor(sWheel, this, 0x13, (int)h_95, (int)h_96, (int)h_97);
   // find the zero-based position of the selected entry in the ";"-separated list
   h_137 = 0;
   for (h_139 = 1; h_139 <= 4; h_139++){
     if (EbusStatic.__vgl(h_62, 1, EbusStatic.substr(h_63, ";", (int)h_139))){
       h_137 = (int)(h_139 - 1);}}
   ebusmain.__gradientcolor(true, 1, (int)h_56, (int)h_57, (int)h_58, (int)h_59, (int)h_60, (int)h_61, (int)h_137);
   // The index is reset so the second gradient does not inherit the first one's match.
   h_137 = 0;
   for (h_139 = 1; h_139 <= 4; h_139++){
     if (EbusStatic.__vgl(h_73, 1, EbusStatic.substr(h_63, ";", (int)h_139))){
       h_137 = (int)(h_139 - 1);}}
   ebusmain.__gradientcolor(true, 2, (int)h_64, (int)h_65, (int)h_66, (int)h_67, (int)h_68, (int)h_69, (int)h_137);

 // Values 1 to 20 pass through unchanged, while 21 to 23 become 36 to 38. Any other value,
 // including 0, registers nothing.
 h_241 = ebusmain.__get_data(ebus.getString("VAR48"));
 h_130 = h_241;
 if (h_241 == 1){
    ebusmain.__onfu(1, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 2){
    ebusmain.__onfu(2, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 3){
    ebusmain.__onfu(3, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 4){
    ebusmain.__onfu(4, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 5){
    ebusmain.__onfu(5, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 6){
    ebusmain.__onfu(6, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 7){
    ebusmain.__onfu(7, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 8){
    ebusmain.__onfu(8, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 9){
    ebusmain.__onfu(9, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 10){
    ebusmain.__onfu(10, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 11){
    ebusmain.__onfu(11, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 12){
    ebusmain.__onfu(12, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 13){
    ebusmain.__onfu(13, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 14){
    ebusmain.__onfu(14, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 15){
    ebusmain.__onfu(15, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 16){
    ebusmain.__onfu(16, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 17){
    ebusmain.__onfu(17, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 18){
    ebusmain.__onfu(18, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 19){
    ebusmain.__onfu(19, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 20){
    ebusmain.__onfu(20, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 21){
    ebusmain.__onfu(36, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 22){
    ebusmain.__onfu(37, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_241 == 23){
    ebusmain.__onfu(38, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 h_242 = ebusmain.__get_data(ebus.getString("VAR49"));
 // h_130 is overwritten here, so after both blocks it holds the VAR49 value. Both VAR48 and VAR49
 // can register an entry.
 h_130 = h_242;
 if (h_242 == 1){
    ebusmain.__onfu(1, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 2){
    ebusmain.__onfu(2, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 3){
    ebusmain.__onfu(3, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 4){
    ebusmain.__onfu(4, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 5){
    ebusmain.__onfu(5, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 6){
    ebusmain.__onfu(6, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 7){
    ebusmain.__onfu(7, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 8){
    ebusmain.__onfu(8, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 9){
    ebusmain.__onfu(9, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 10){
    ebusmain.__onfu(10, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 11){
    ebusmain.__onfu(11, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 12){
    ebusmain.__onfu(12, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 13){
    ebusmain.__onfu(13, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 14){
    ebusmain.__onfu(14, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 15){
    ebusmain.__onfu(15, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 16){
    ebusmain.__onfu(16, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 17){
    ebusmain.__onfu(17, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 18){
    ebusmain.__onfu(18, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 19){
    ebusmain.__onfu(19, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 20){
    ebusmain.__onfu(20, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 21){
    ebusmain.__onfu(36, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 22){
    ebusmain.__onfu(37, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}
 else if (h_242 == 23){
    ebusmain.__onfu(38, ebusSubProg.id, onKey, 96, ebus.getString("@leer.gif"));}

    return 1;
  }

  /**
   * Fills h_156 from index 1 with the ISO language code, a space and the display name.
   */
  private int __mac91(int sWheel)throws Exception{
   String sLocale[];
   sLocale = Locale.getISOLanguages();
   for (int iWheel = 0; iWheel < sLocale.length; iWheel++){
     Locale l = new Locale(sLocale[iWheel]);
     // Only entries 1 to 300 of h_156 are written. Index 0 is left alone, and any languages beyond
     // the first 300 are dropped.
     if (iWheel < 300){
       h_156[iWheel + 1] = sLocale[iWheel] + " " + l.getDisplayLanguage();}}
   // Holds the full language count, which can be larger than the number of entries actually
   // stored.
   h_162 = sLocale.length;
    return 1;
  }



  /**
   * Fills h_157 from index 1 with the ISO country code, a space and the display name.
   */
  private int __mac92(int sWheel)throws Exception{
   String sCountry[];
   sCountry = Locale.getISOCountries();
   for (int iWheel = 0; iWheel < sCountry.length; iWheel++){
    Locale c = new Locale("", sCountry[iWheel]);
    // As with languages, only indexes 1 to 300 of h_157 are filled.
    if (iWheel < 300){
     h_157[iWheel + 1] = sCountry[iWheel] + " " + c.getDisplayCountry();}}
   // Holds the full country count, even when some countries were not stored.
   h_163 = sCountry.length;

    return 1;
  }
  private int __mac93(int sWheel)throws Exception{
   if (__macros(89, sWheel) == -1){
     return -1;}
   // Both paths return -1, and endprog stays true afterwards.
   endprog = true;
   if (endprog){
     return -1;}
    return 1;
  }



}
