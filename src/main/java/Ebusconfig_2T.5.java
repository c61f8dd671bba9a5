import java.util.Vector;

/**
 * Holds the values of mask 15 (2T sensor configuration) and shows them field by field. Fields are
 * numbered 1 to 48, and the same numbers index old_value15.
 */
public class Ebusconfig_2T extends EbusProg {

	//-----------------------------------------------------------------------------------------------
	//  Maskenspezifische Variable 
	//-----------------------------------------------------------------------------------------------
	
	//-----------------------------------------------------------------------------------------------
	//  Maske 15 2T Fühler Konfig
	//-----------------------------------------------------------------------------------------------

	public EbusIClient client;
	/**
	 * -1 means the mask is not active, and __display15 then returns before any work.
	 */
	private int    maske15            = -1;
	/**
	 * Has 49 slots so that field numbers 1 to 48 can be used directly as indices. Slot 0 is never
	 * written.
	 */
	private Object[] old_value15      = new Object[49];
	private Vector v3                 = new Vector(10, 10);
	private String m015_016;
	private String m015_201;
	private String m015_202;
	private String m015_203;
	private String m015_204;
	private String m015_205;
	private String m015_206;
	private String m015_207;
	private String m015_208;
	private String m015_209;
	private double h_41  = 0;
	private double h_42  = 0;
	private double h_43  = 0;
	private double h_44  = 0;
	private double h_45  = 0;
	private double h_46  = 0;
	private double h_47  = 0;
	private double h_48  = 0;
	private double h_49  = 0;
	private double h_50  = 0;
	private double h_51  = 0;
	private double h_52  = 0;
	private double h_53  = 0;
	private double h_54  = 0;
	private double h_55  = 0;
	private double h_56  = 0;
	private double h_57  = 0;
	private double h_58  = 0;
	private double h_59  = 0;
	private double h_60  = 0;
	private double h_61  = 0;
	private String h_62  = "";
	private double h_64  = 0;
	private double h_65  = 0;
	private double h_66  = 0;
	private double h_67  = 0;
	private double h_68  = 0;
	private double h_69  = 0;
	private String h_70  = "";
	private String h_71  = "";
	private String h_72  = "";
	private String h_73  = "";
	private String h_74  = "";
	private String h_75  = "";
	private String h_76  = "";

	/**
	 * Diese Methode erledigt das Setzen der Parameter
	 * der Maske 15 (2T Fuehlerkonfig). Sie fuellt die v. g. Variablen, damit
	 * die Anzeige erfolgen kann
	 * @param  index Nummer des Feldes ( 1-48 )
	 * @param  value neuer Wert des Feldes
	 */
	private void __setValue15( int index, String value ) {

		// An index without a case is silently ignored. This covers 16, 37 to 45 and any number
		// outside 1 to 48, and those fields are only shown through __display15.
		switch ( index ) {

				case 1:
					// This method writes the parsed value into old_value15 as well as into the h_
					// field. So a following __display15 call in mode 2 finds both equal and does
					// not redisplay this field until the value changes again.
					h_41  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_41 );
					break;

				case 2:
					h_42  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_42 );
					break;

				case 3:
					h_43  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_43 );
					break;

				case 4:
					h_44  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_44 );
					break;

				case 5:
					h_45  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_45 );
					break;

				case 6:
					h_46  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_46 );
					break;

				case 7:
					h_47  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_47 );
					break;

				case 8:
					h_48  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_48 );
					break;

				case 9:
					h_49  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_49 );
					break;

				case 10:
					h_50  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_50 );
					break;

				case 11:
					h_51  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_51 );
					break;

				case 12:
					h_52  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_52 );
					break;

				case 13:
					h_53  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_53 );
					break;

				case 14:
					h_54  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_54 );
					break;

				case 15:
					h_55  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_55 );
					break;
					
				// Numbering is not a fixed offset. Fields 1 to 15 map to h_41 to h_55, fields 17
				// to 22 to h_56 to h_61, field 23 to h_62 and fields 24 to 29 to h_64 to h_69.
				case 17:
					h_56  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_56 );
					break;

				case 18:
					h_57  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_57 );
					break;

				case 19:
					h_58  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_58 );
					break;

				case 20:
					h_59  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_59 );
					break;

				case 21:
					h_60  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_60 );
					break;

				case 22:
					h_61  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_61 );
					break;

				// Field 23 is kept as the raw text, without numeric parsing, so mode 2 compares it
				// as a String.
				case 23:
					h_62  = value;
					old_value15[index] = value;
					break;

				case 24:
					h_64  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_64 );
					break;

				case 25:
					h_65  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_65 );
					break;

				case 26:
					h_66  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_66 );
					break;

				case 27:
					h_67  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_67 );
					break;

				case 28:
					h_68  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_68 );
					break;

				case 29:
					h_69  = ebus.__atodVal ( value );
					old_value15[index] = new Double( h_69 );
					break;

				case 30:
					// Fields 30 to 35 pass through __dalpha with 9 and fields 46 to 48 with 5. The
					// result is stored as text and compared with equals in mode 2.
					h_70 = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_70;
					break;

				case 31:
					h_71  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_71;
					break;

				case 32:
					h_72  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_72;
					break;

				// Fields 33 to 35 write the same variables as fields 30 to 32. Whichever of the
				// pair was set last is what both fields display.
				case 33:
					h_70  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_70;
					break;

				case 34:
					h_71  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_71;
					break;

				case 35:
					h_72  = ebusmain.__dalpha( value, 9 );
					old_value15[index] = h_72;
					break;

				case 36:
					h_73 = value;
					old_value15[index] = value;
					break;

				case 46:
					h_74  = ebusmain.__dalpha( value, 5 );
					old_value15[index] = h_74;
					break;

				case 47:
					h_75  = ebusmain.__dalpha( value, 5 );
					old_value15[index] = h_75;
					break;

				case 48:
					h_76  = ebusmain.__dalpha( value, 5 );
					old_value15[index] = h_76;
					break;
		}
	}

	/**
	 * Diese Methode erledigt die Anzeige der Parameter
	 * der Maske 15 (2T Fuehlerkonfig). Sie benutzt dazu die im Vorfeld
	 * ueber __setValue15 gefuellten Variablen fuer die Anzeige
	 * @param  index STEUER-WORT ( 1-48 => Einzel , -1 => Alle, -2 => Force )
	 * @param  mode  STEUER-WORT ( 0=> Anzeige aktualisieren, 1=> Daten fuer andere Klassen, 2=> nur geaenderte Werte anzeigen )
	 */
	private Object __display15( int index, int mode ) throws Exception
	{
		// While maske15 holds -1 nothing is displayed or sent, and null is returned in every mode.
		if ( maske15 == -1) return null;

		int start, ende;

		// Index 0 and below walk all 48 fields. They also reset ebusmain.displayAll, which a
		// single-field call leaves untouched.
		if ( index <= 0 ) {
			start = 1; ende = 48;
			ebusmain.displayAll = 0;
		} else {
			start = index; ende  = index;
		}

		for ( int i = start; i <= ende; i++ ) {

			switch ( i ) {
				case 1:
					// Mode 2 casts the stored slot to Double here, and to String in the text cases
					// below, so the slot must already be filled. A null slot throws here, and a
					// null String slot throws on equals. Two NaN values never compare equal, so a
					// NaN field is redisplayed every time.
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_41))
						continue;
					old_value15[i] = new Double( h_41 );
					break;

				case 2:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_42 ))
						continue;
					old_value15[i] = new Double( h_42 );
					break;

				case 3:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_43 ))
						continue;
					old_value15[i] = new Double( h_43 );
					break;

				case 4:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_44 ))
						continue;
					old_value15[i] = new Double( h_44 );
					break;

				case 5:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_45 ))
						continue;
					old_value15[i] = new Double( h_45 );
					break;

				case 6:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_46 ))
						continue;
					old_value15[i] = new Double( h_46 );
					break;

				case 7:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_47 ))
						continue;
					old_value15[i] = new Double( h_47 );
					break;

				case 8:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_48 ))
						continue;
					old_value15[i] = new Double( h_48 );
					break;

				case 9:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_49 ))
						continue;
					old_value15[i] = new Double( h_49 );
					break;

				case 10:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_50 ))
						continue;
					old_value15[i] = new Double( h_50 );
					break;

				case 11:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_51 ))
						continue;
					old_value15[i] = new Double( h_51 );
					break;

				case 12:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_52 ))
						continue;
					old_value15[i] = new Double( h_52 );
					break;

				case 13:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_53 ))
						continue;
					old_value15[i] = new Double( h_53 );
					break;

				case 14:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_54 ))
						continue;
					old_value15[i] = new Double( h_54 );
					break;

				case 15:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_55 ))
						continue;
					old_value15[i] = new Double( h_55 );
					break;

				case 16:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_016 )))
						continue;
					old_value15[i] = m015_016 ;
					break;
					
				case 17:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_56 ))
						continue;
					old_value15[i] = new Double( h_56 );
					break;

				case 18:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_57 ))
						continue;
					old_value15[i] = new Double( h_57 );
					break;

				case 19:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_58 ))
						continue;
					old_value15[i] = new Double( h_58 );
					break;

				case 20:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_59 ))
						continue;
					old_value15[i] = new Double( h_59 );
					break;

				case 21:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_60 ))
						continue;
					old_value15[i] = new Double( h_60 );
					break;

				case 22:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_61 ))
						continue;
					old_value15[i] = new Double( h_61 );
					break;

				case 23:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_62 )))
						continue;
					old_value15[i] = h_62;
					break;

				case 24:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_64 ))
						continue;
					old_value15[i] = new Double( h_64 );
					break;

				case 25:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_65 ))
						continue;
					old_value15[i] = new Double( h_65 );
					break;

				case 26:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_66 ))
						continue;
					old_value15[i] = new Double( h_66 );
					break;

				case 27:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_67 ))
						continue;
					old_value15[i] = new Double( h_67 );
					break;

				case 28:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_68 ))
						continue;
					old_value15[i] = new Double( h_68 );
					break;

				case 29:
					if ( mode == 2 && ( ((Double) old_value15[i] ).doubleValue() == h_69 ))
						continue;
					old_value15[i] = new Double( h_69 );
					break;

				case 30:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_70 )))
						continue;
					old_value15[i] = h_70;
					break;

				case 31:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_71 )))
						continue;
					old_value15[i] = h_71;
					break;

				case 32:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_72 )))
						continue;
					old_value15[i] = h_72;
					break;

				case 33:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_70 )))
						continue;
					old_value15[i] = h_70;
					break;

				case 34:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_71 )))
						continue;
					old_value15[i] = h_71;
					break;

				case 35:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_72 )))
						continue;
					old_value15[i] = h_72;
					break;

				case 36:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_73 )))
						continue;
					old_value15[i] = h_73; break;

				case 37:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_201 )))
						continue;
					old_value15[i] = m015_201;
					break;

				case 38:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_202 )))
						continue;
					old_value15[i] = m015_202;
					break;

				case 39:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_203 )))
						continue;
					old_value15[i] = m015_203;
					break;

				case 40:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_204 )))
						continue;
					old_value15[i] = m015_204;
					break;

				case 41:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_205 )))
						continue;
					old_value15[i] = m015_205;
					break;

				case 42:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_206 )))
						continue;
					old_value15[i] = m015_206;
					break;

				case 43:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_207 )))
						continue;
					old_value15[i] = m015_207;
					break;

				case 44:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_208 )))
						continue;
					old_value15[i] = m015_208;
					break;

				case 45:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( m015_209 )))
						continue;
					old_value15[i] = m015_209;
					break;

				case 46:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_74 )))
						continue;
					old_value15[i] = h_74;
					break;

				case 47:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_75 )))
						continue;
					old_value15[i] = h_75;
					break;

				case 48:
					if ( mode == 2 && ( ((String) old_value15[i]).equals( h_76 )))
						continue;
					old_value15[i] = h_76;
					break;

				// Only reached for an index above 48, because every number from 1 to 48 has a
				// case. The field is shown empty and nothing is sent.
				default:
					maske_vText (index, 15, i, "");
					return null;
			}
			// Every field that reaches this point lies in 1 to 48. The default case returns before
			// it.
			if ( i > 0 && i < 49) {
				if ( mode == 1 )
					return old_value15[i];
				else
					maske_vText ( index, 15, i, old_value15[i]);
			}
		}
		// Only a forced call (-2), or a call with index 0 while eb_displaymode is not 0, pushes
		// the collected v3 to the client. Index -1 updates every field but sends nothing here.
		if ( index == -2 || ( index == 0 && ebus.eb_displaymode != 0 ))
		client.maskeSendText( maske15, v3 );

		return null;
	}
}
