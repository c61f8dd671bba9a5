/**
 * Holds one flat set of h_ fields that are filled by numeric index through setVar. Each field's
 * number matches its case label, so the index, the field and the conversion used for it have to
 * stay in step.
 */
public class Ebusconfig_2T extends EbusProg {
   /**
    * Dispatches one incoming value to the field whose number equals var. The field's declared type
    * fixes what value must be: String fields take a String as it is, double fields take a String
    * parsed by ebus.__atodVal, and long fields take an Integer. A value of any other runtime type
    * fails with a ClassCastException, even if it holds the same number. A Long, for example, is
    * rejected where an Integer is cast.
    */
   @Override
   public void setVar(int var, Object value) {
      // There is no default branch. An index that matches no case, such as one below -1, one above
      // 243, or 156 or 157, returns without changing anything and raises no error.
      switch(var) {
         // Indexes -1 and 0 are the only ones that write into the shared ebus object instead of
         // this instance, so they affect every reader of ebus and not just this program.
         case -1: ebus.seledit_wert = (String)value; return;
         case 0: ebus.seledit_taste = (String)value; return;
         // A null value passes the String cast, so String cases store null in place of their ""
         // default. Code that later reads the field must handle that.
         case 1: h_1 = (String)value; return;
         case 2: h_2 = (String)value; return;
         // First numeric case. The text is converted by ebus.__atodVal on every call, so the
         // stored double reflects the string at the moment it was set. A later change to the
         // source text does not reach the field.
         case 3: h_3 = ebus.__atodVal((String)value); return;
         case 4: h_4 = (String)value; return;
         case 5: h_5 = (String)value; return;
         case 6: h_6 = ebus.__atodVal((String)value); return;
         case 7: h_7 = ebus.__atodVal((String)value); return;
         case 8: h_8 = (String)value; return;
         case 9: h_9 = (String)value; return;
         case 10: h_10 = ebus.__atodVal((String)value); return;
         case 11: h_11 = (String)value; return;
         case 12: h_12 = (String)value; return;
         case 13: h_13 = (String)value; return;
         case 14: h_14 = (String)value; return;
         case 15: h_15 = (String)value; return;
         case 16: h_16 = (String)value; return;
         case 17: h_17 = (String)value; return;
         case 18: h_18 = (String)value; return;
         case 19: h_19 = (String)value; return;
         case 20: h_20 = (String)value; return;
         case 21: h_21 = (String)value; return;
         case 22: h_22 = (String)value; return;
         case 23: h_23 = (String)value; return;
         case 24: h_24 = (String)value; return;
         case 25: h_25 = (String)value; return;
         case 26: h_26 = (String)value; return;
         case 27: h_27 = (String)value; return;
         case 28: h_28 = (String)value; return;
         case 29: h_29 = (String)value; return;
         case 30: h_30 = (String)value; return;
         case 31: h_31 = (String)value; return;
         case 32: h_32 = (String)value; return;
         case 33: h_33 = (String)value; return;
         case 34: h_34 = (String)value; return;
         case 35: h_35 = (String)value; return;
         case 36: h_36 = (String)value; return;
         case 37: h_37 = (String)value; return;
         case 38: h_38 = (String)value; return;
         case 39: h_39 = (String)value; return;
         case 40: h_40 = (String)value; return;
         case 41: h_41 = ebus.__atodVal((String)value); return;
         case 42: h_42 = ebus.__atodVal((String)value); return;
         case 43: h_43 = ebus.__atodVal((String)value); return;
         case 44: h_44 = ebus.__atodVal((String)value); return;
         case 45: h_45 = ebus.__atodVal((String)value); return;
         case 46: h_46 = ebus.__atodVal((String)value); return;
         case 47: h_47 = ebus.__atodVal((String)value); return;
         case 48: h_48 = ebus.__atodVal((String)value); return;
         case 49: h_49 = ebus.__atodVal((String)value); return;
         case 50: h_50 = ebus.__atodVal((String)value); return;
         case 51: h_51 = ebus.__atodVal((String)value); return;
         case 52: h_52 = ebus.__atodVal((String)value); return;
         case 53: h_53 = ebus.__atodVal((String)value); return;
         case 54: h_54 = ebus.__atodVal((String)value); return;
         case 55: h_55 = ebus.__atodVal((String)value); return;
         case 56: h_56 = ebus.__atodVal((String)value); return;
         case 57: h_57 = ebus.__atodVal((String)value); return;
         case 58: h_58 = ebus.__atodVal((String)value); return;
         case 59: h_59 = ebus.__atodVal((String)value); return;
         case 60: h_60 = ebus.__atodVal((String)value); return;
         case 61: h_61 = ebus.__atodVal((String)value); return;
         case 62: h_62 = (String)value; return;
         case 63: h_63 = (String)value; return;
         case 64: h_64 = ebus.__atodVal((String)value); return;
         case 65: h_65 = ebus.__atodVal((String)value); return;
         case 66: h_66 = ebus.__atodVal((String)value); return;
         case 67: h_67 = ebus.__atodVal((String)value); return;
         case 68: h_68 = ebus.__atodVal((String)value); return;
         case 69: h_69 = ebus.__atodVal((String)value); return;
         case 70: h_70 = (String)value; return;
         case 71: h_71 = (String)value; return;
         case 72: h_72 = (String)value; return;
         case 73: h_73 = (String)value; return;
         case 74: h_74 = (String)value; return;
         case 75: h_75 = (String)value; return;
         case 76: h_76 = (String)value; return;
         case 77: h_77 = ebus.__atodVal((String)value); return;
         case 78: h_78 = ebus.__atodVal((String)value); return;
         case 79: h_79 = ebus.__atodVal((String)value); return;
         case 80: h_80 = ebus.__atodVal((String)value); return;
         case 81: h_81 = ebus.__atodVal((String)value); return;
         case 82: h_82 = ebus.__atodVal((String)value); return;
         case 83: h_83 = ebus.__atodVal((String)value); return;
         case 84: h_84 = ebus.__atodVal((String)value); return;
         case 85: h_85 = ebus.__atodVal((String)value); return;
         case 86: h_86 = ebus.__atodVal((String)value); return;
         case 87: h_87 = ebus.__atodVal((String)value); return;
         case 88: h_88 = ebus.__atodVal((String)value); return;
         case 89: h_89 = ebus.__atodVal((String)value); return;
         case 90: h_90 = ebus.__atodVal((String)value); return;
         case 91: h_91 = ebus.__atodVal((String)value); return;
         case 92: h_92 = ebus.__atodVal((String)value); return;
         case 93: h_93 = ebus.__atodVal((String)value); return;
         case 94: h_94 = ebus.__atodVal((String)value); return;
         case 95: h_95 = ebus.__atodVal((String)value); return;
         case 96: h_96 = ebus.__atodVal((String)value); return;
         case 97: h_97 = ebus.__atodVal((String)value); return;
         case 98: h_98 = ebus.__atodVal((String)value); return;
         case 99: h_99 = ebus.__atodVal((String)value); return;
         case 100: h_100 = ebus.__atodVal((String)value); return;
         case 101: h_101 = ebus.__atodVal((String)value); return;
         case 102: h_102 = ebus.__atodVal((String)value); return;
         case 103: h_103 = ebus.__atodVal((String)value); return;
         case 104: h_104 = ebus.__atodVal((String)value); return;
         case 105: h_105 = ebus.__atodVal((String)value); return;
         case 106: h_106 = ebus.__atodVal((String)value); return;
         case 107: h_107 = (String)value; return;
         case 108: h_108 = (String)value; return;
         case 109: h_109 = (String)value; return;
         case 110: h_110 = (String)value; return;
         case 111: h_111 = (String)value; return;
         case 112: h_112 = ebus.__atodVal((String)value); return;
         case 113: h_113 = (String)value; return;
         case 114: h_114 = (String)value; return;
         case 115: h_115 = (String)value; return;
         case 116: h_116 = (String)value; return;
         case 117: h_117 = (String)value; return;
         case 118: h_118 = (String)value; return;
         case 119: h_119 = (String)value; return;
         case 120: h_120 = (String)value; return;
         // From here on some cases expect a boxed Integer rather than text. It is widened to long
         // with no loss, but a null value throws a NullPointerException at longValue instead of
         // storing anything.
         case 121: h_121 = ((Integer)value).longValue(); return;
         case 122: h_122 = ebus.__atodVal((String)value); return;
         case 123: h_123 = ebus.__atodVal((String)value); return;
         case 124: h_124 = ((Integer)value).longValue(); return;
         case 125: h_125 = (String)value; return;
         case 126: h_126 = ((Integer)value).longValue(); return;
         case 127: h_127 = (String)value; return;
         case 128: h_128 = ((Integer)value).longValue(); return;
         case 129: h_129 = ((Integer)value).longValue(); return;
         case 130: h_130 = ebus.__atodVal((String)value); return;
         case 131: h_131 = ebus.__atodVal((String)value); return;
         case 132: h_132 = ebus.__atodVal((String)value); return;
         case 133: h_133 = ebus.__atodVal((String)value); return;
         case 134: h_134 = ebus.__atodVal((String)value); return;
         case 135: h_135 = ebus.__atodVal((String)value); return;
         case 136: h_136 = ebus.__atodVal((String)value); return;
         case 137: h_137 = ((Integer)value).longValue(); return;
         case 138: h_138 = ((Integer)value).longValue(); return;
         case 139: h_139 = ((Integer)value).longValue(); return;
         case 140: h_140 = ebus.__atodVal((String)value); return;
         case 141: h_141 = ebus.__atodVal((String)value); return;
         case 142: h_142 = ebus.__atodVal((String)value); return;
         case 143: h_143 = ebus.__atodVal((String)value); return;
         case 144: h_144 = ebus.__atodVal((String)value); return;
         case 145: h_145 = ebus.__atodVal((String)value); return;
         case 146: h_146 = ((Integer)value).longValue(); return;
         case 147: h_147 = ((Integer)value).longValue(); return;
         case 148: h_148 = ((Integer)value).longValue(); return;
         case 149: h_149 = ((Integer)value).longValue(); return;
         case 150: h_150 = (String)value; return;
         case 151: h_151 = ebus.__atodVal((String)value); return;
         case 152: h_152 = ebus.__atodVal((String)value); return;
         case 153: h_153 = ebus.__atodVal((String)value); return;
         case 154: h_154 = ((Integer)value).longValue(); return;
         // The labels jump from 155 to 158 because h_156 and h_157 are arrays. setVar never
         // assigns them, so they keep the arrays built at construction.
         case 155: h_155 = (String)value; return;
         case 158: h_158 = (String)value; return;
         case 159: h_159 = (String)value; return;
         case 160: h_160 = (String)value; return;
         case 161: h_161 = (String)value; return;
         case 162: h_162 = ((Integer)value).longValue(); return;
         case 163: h_163 = ((Integer)value).longValue(); return;
         case 164: h_164 = (String)value; return;
         case 165: h_165 = ((Integer)value).longValue(); return;
         case 166: h_166 = ((Integer)value).longValue(); return;
         case 167: h_167 = ((Integer)value).longValue(); return;
         case 168: h_168 = ebus.__atodVal((String)value); return;
         case 169: h_169 = ((Integer)value).longValue(); return;
         case 170: h_170 = ((Integer)value).longValue(); return;
         case 171: h_171 = ((Integer)value).longValue(); return;
         case 172: h_172 = ((Integer)value).longValue(); return;
         case 173: h_173 = ((Integer)value).longValue(); return;
         case 174: h_174 = ((Integer)value).longValue(); return;
         case 175: h_175 = ((Integer)value).longValue(); return;
         case 176: h_176 = ((Integer)value).longValue(); return;
         case 177: h_177 = ((Integer)value).longValue(); return;
         case 178: h_178 = ((Integer)value).longValue(); return;
         case 179: h_179 = ((Integer)value).longValue(); return;
         case 180: h_180 = ((Integer)value).longValue(); return;
         case 181: h_181 = ((Integer)value).longValue(); return;
         case 182: h_182 = ((Integer)value).longValue(); return;
         case 183: h_183 = ((Integer)value).longValue(); return;
         case 184: h_184 = ebus.__atodVal((String)value); return;
         case 185: h_185 = ebus.__atodVal((String)value); return;
         case 186: h_186 = (String)value; return;
         case 187: h_187 = (String)value; return;
         case 188: h_188 = (String)value; return;
         case 189: h_189 = ebus.__atodVal((String)value); return;
         case 190: h_190 = ((Integer)value).longValue(); return;
         case 191: h_191 = (String)value; return;
         case 192: h_192 = (String)value; return;
         case 193: h_193 = ebus.__atodVal((String)value); return;
         case 194: h_194 = ebus.__atodVal((String)value); return;
         case 195: h_195 = ebus.__atodVal((String)value); return;
         case 196: h_196 = ebus.__atodVal((String)value); return;
         case 197: h_197 = ebus.__atodVal((String)value); return;
         case 198: h_198 = ebus.__atodVal((String)value); return;
         case 199: h_199 = ebus.__atodVal((String)value); return;
         case 200: h_200 = ebus.__atodVal((String)value); return;
         case 201: h_201 = ebus.__atodVal((String)value); return;
         case 202: h_202 = ebus.__atodVal((String)value); return;
         case 203: h_203 = ebus.__atodVal((String)value); return;
         case 204: h_204 = ebus.__atodVal((String)value); return;
         case 205: h_205 = ebus.__atodVal((String)value); return;
         case 206: h_206 = ebus.__atodVal((String)value); return;
         case 207: h_207 = ebus.__atodVal((String)value); return;
         case 208: h_208 = ebus.__atodVal((String)value); return;
         case 209: h_209 = ebus.__atodVal((String)value); return;
         case 210: h_210 = ebus.__atodVal((String)value); return;
         case 211: h_211 = ebus.__atodVal((String)value); return;
         case 212: h_212 = ebus.__atodVal((String)value); return;
         case 213: h_213 = ebus.__atodVal((String)value); return;
         case 214: h_214 = ebus.__atodVal((String)value); return;
         case 215: h_215 = ebus.__atodVal((String)value); return;
         case 216: h_216 = ebus.__atodVal((String)value); return;
         case 217: h_217 = ebus.__atodVal((String)value); return;
         case 218: h_218 = ebus.__atodVal((String)value); return;
         case 219: h_219 = ebus.__atodVal((String)value); return;
         case 220: h_220 = ebus.__atodVal((String)value); return;
         case 221: h_221 = ebus.__atodVal((String)value); return;
         case 222: h_222 = ebus.__atodVal((String)value); return;
         case 223: h_223 = ebus.__atodVal((String)value); return;
         case 224: h_224 = ebus.__atodVal((String)value); return;
         case 225: h_225 = ebus.__atodVal((String)value); return;
         case 226: h_226 = ebus.__atodVal((String)value); return;
         case 227: h_227 = ebus.__atodVal((String)value); return;
         case 228: h_228 = ebus.__atodVal((String)value); return;
         case 229: h_229 = ebus.__atodVal((String)value); return;
         case 230: h_230 = ebus.__atodVal((String)value); return;
         case 231: h_231 = ebus.__atodVal((String)value); return;
         case 232: h_232 = ebus.__atodVal((String)value); return;
         case 233: h_233 = ebus.__atodVal((String)value); return;
         case 234: h_234 = ebus.__atodVal((String)value); return;
         case 235: h_235 = ebus.__atodVal((String)value); return;
         case 236: h_236 = ebus.__atodVal((String)value); return;
         case 237: h_237 = ebus.__atodVal((String)value); return;
         case 238: h_238 = ebus.__atodVal((String)value); return;
         case 239: h_239 = ((Integer)value).longValue(); return;
         case 240: h_240 = (String)value; return;
         case 241: h_241 = ((Integer)value).longValue(); return;
         case 242: h_242 = ((Integer)value).longValue(); return;
         case 243: h_243 = ((Integer)value).longValue(); return;
      }
   }
   /**
    * These defaults are what any read sees for an index that setVar has not yet been called with:
    * "" for text, 0.0 for doubles and 0 for longs. Callers cannot tell an unset field from one
    * that was set to the same value.
    */
   private String h_1 = "";
   private String h_2 = "";
   private double h_3 = 0.0;
   private String h_4 = "";
   private String h_5 = "";
   private double h_6 = 0.0;
   private double h_7 = 0.0;
   private String h_8 = "";
   private String h_9 = "";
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
   /**
    * h_41 to h_61 form a run of doubles. Each one comes from a String through ebus.__atodVal, so
    * its case and declaration must change together if the type changes.
    */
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
   private String h_70 = "";
   private String h_71 = "";
   private String h_72 = "";
   private String h_73 = "";
   private String h_74 = "";
   private String h_75 = "";
   private String h_76 = "";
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
   private String h_107 = "";
   private String h_108 = "";
   private String h_109 = "";
   private String h_110 = "";
   private String h_111 = "";
   private double h_112 = 0.0;
   private String h_113 = "";
   private String h_114 = "";
   private String h_115 = "";
   private String h_116 = "";
   private String h_117 = "";
   private String h_118 = "";
   private String h_119 = "";
   private String h_120 = "";
   /**
    * Long fields like this one are fed by an Integer cast in setVar. They therefore never receive
    * a value outside the int range through that path, even though long could hold more.
    */
   private long h_121 = 0;
   private double h_122 = 0.0;
   private double h_123 = 0.0;
   private long h_124 = 0;
   private String h_125 = "";
   private long h_126 = 0;
   private String h_127 = "";
   private long h_128 = 0;
   private long h_129 = 0;
   private double h_130 = 0.0;
   private double h_131 = 0.0;
   private double h_132 = 0.0;
   private double h_133 = 0.0;
   private double h_134 = 0.0;
   private double h_135 = 0.0;
   private double h_136 = 0.0;
   private long h_137 = 0;
   private long h_138 = 0;
   private long h_139 = 0;
   private double h_140 = 0.0;
   private double h_141 = 0.0;
   private double h_142 = 0.0;
   private double h_143 = 0.0;
   private double h_144 = 0.0;
   private double h_145 = 0.0;
   private long h_146 = 0;
   private long h_147 = 0;
   private long h_148 = 0;
   private long h_149 = 0;
   private String h_150 = "";
   private double h_151 = 0.0;
   private double h_152 = 0.0;
   private double h_153 = 0.0;
   private long h_154 = 0;
   private String h_155 = "";
   /**
    * These two arrays are created once per instance with sizes 301 and 302. No setVar case
    * replaces them, so code that uses them works on these same arrays for the life of the object.
    */
   private String [] h_156 = EbusStatic.dimString(301);
   private String [] h_157 = EbusStatic.dimString(302);
   private String h_158 = "";
   private String h_159 = "";
   private String h_160 = "";
   private String h_161 = "";
   private long h_162 = 0;
   private long h_163 = 0;
   private String h_164 = "";
   private long h_165 = 0;
   private long h_166 = 0;
   private long h_167 = 0;
   private double h_168 = 0.0;
   private long h_169 = 0;
   private long h_170 = 0;
   private long h_171 = 0;
   private long h_172 = 0;
   private long h_173 = 0;
   private long h_174 = 0;
   private long h_175 = 0;
   private long h_176 = 0;
   private long h_177 = 0;
   private long h_178 = 0;
   private long h_179 = 0;
   private long h_180 = 0;
   private long h_181 = 0;
   private long h_182 = 0;
   private long h_183 = 0;
   private double h_184 = 0.0;
}
