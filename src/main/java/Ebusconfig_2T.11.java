import java.util.Vector;

/**
 * Configuration mask program. Each __macNN routine returns 1 to continue, and -1 to stop the
 * caller's macro chain or end the program.
 */
public class Ebusconfig_2T extends EbusProg {
	private int masknr=0 ;
	private int gotoMaske=0 ;
	private boolean endprog=false ;
	public EbusSubProg ebusSubProg=null;
	private String e_progname="";
	public EbusOnKey[] onKey;
	public EbusIClient client=null ;
	private String h_2="";
	private String h_5="";
	private String h_9="";
	private String h_31="";
	private String h_32="";
	private double h_41=0.0 ;
	private double h_42=0.0 ;
	private double h_43=0.0 ;
	private double h_44=0.0 ;
	private double h_45=0.0 ;
	private double h_46=0.0 ;
	private double h_47=0.0 ;
	private double h_48=0.0 ;
	private double h_49=0.0 ;
	private String h_63="";
	private String h_70="";
	private String h_71="";
	private String h_72="";
	private String h_74="";
	private String h_75="";
	private String h_76="";
	private String h_107="";
	private String h_108="";
	private String h_109="";
	private String h_110="";
	private String h_111="";
	private double h_112=0.0 ;
	private String h_113="";
	private String h_114="";
	private String h_115="";
	private String h_117="";
	private String h_119="";
	private String h_120="";
	private long h_121=0 ;
	private long h_124=0 ;
	private String h_125="";
	private long h_126=0 ;
	private double h_130=0.0 ;
	private long h_139=0 ;
	private long h_154=0 ;
	private String h_155="";
	private String[] h_156=EbusStatic.dimString(301);
	private String[] h_157=EbusStatic.dimString(302);
	private String h_158="";
	private String h_159="";
	private String h_160="";
	private String h_161="";
	private long h_162=0 ;
	private long h_163=0 ;
	private String h_164="";
	private long h_165=0 ;
	private long h_166=0 ;
	private long h_167=0 ;
	private double h_168=0.0 ;
	private long h_169=0 ;
	private long h_170=0 ;
	private long h_171=0 ;
	private long h_172=0 ;
	private long h_173=0 ;
	private long h_174=0 ;
	private long h_175=0 ;
	private long h_176=0 ;
	private long h_177=0 ;
	private long h_178=0 ;
	private long h_179=0 ;
	private long h_180=0 ;
	private long h_181=0 ;
	private long h_182=0 ;
	private long h_183=0 ;
	private double h_184=0.0 ;
	private double h_185=0.0 ;
	private String h_186="";
	private String h_187="";
	private String h_188="";
	private double h_189=0.0 ;
	private long h_190=0 ;
	private String h_191="";
	private String h_192="";
	private double h_193=0.0 ;
	private double h_194=0.0 ;
	private double h_195=0.0 ;
	private double h_196=0.0 ;
	private double h_197=0.0 ;
	private double h_198=0.0 ;
	private double h_199=0.0 ;
	private double h_200=0.0 ;
	private double h_201=0.0 ;

	/**
	 * Main routine. It loads the current settings into the h_ fields, runs the mask, then handles
	 * a language change. Every path through it returns -1.
	 */
	private int __mac57(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 h_74=ebus.getString("rot"); 
		 h_75=ebus.getString("grün"); 
		 h_76=ebus.getString("blau"); 
		 h_111=ebus.getString("Tooltip-Anzeige nach"); 
		ret=__macros( 84, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 85, ksKey );
		if (ret == -1) return(ret);
		 h_158=ebusmain.__get_data_string(ebus.getString("LOCALE")); 
		 // h_159 keeps the unsplit locale string so it can be compared with h_192 after the mask
		 // closes.
		 h_159=h_158	; 
		 h_160=EbusStatic.substr(h_158,",",1); 
		 h_161=EbusStatic.substr(h_158,",",2); 
		// && binds tighter than ||, so multilang_fl==0 alone forces the first language and country
		// entries.
		if( ebusmain.__isspace(h_160)!=0 && ebusmain.__isspace(h_161)!=0 || ebusmain.multilang_fl==0 ) {
			 h_115=h_156[1]; 
			 h_117=h_157[1]; 
		}
		else {
			 h_139=1; 
			// The scan starts at index 1 and does not break, so the last entry whose first two
			// characters match wins. If nothing matches, h_115 keeps its previous value. h_162
			// must stay at or below 300 for h_156.
			while(h_139<=h_162 ) {
				if( ebusmain.__vgl(h_160,1,ebusmain.__left(h_156[(int)h_139],2)) ) {
					 h_115=h_156[(int)h_139]; 
				}
				h_139++; 
			}
			 h_139=1; 
			// Same rule for countries. h_163 must stay at or below 301 for h_157.
			while(h_139<=h_163 ) {
				if( ebusmain.__vgl(h_161,1,ebusmain.__left(h_157[(int)h_139],2)) ) {
					 h_117=h_157[(int)h_139]; 
				}
				h_139++; 
			}
		}
		 h_121=0; 
		 h_2=ebus.getString("auswählen"); 
		 h_5=ebus.getString("auswählen"); 
		 h_9=ebus.getString("auswählen"); 
		 h_112=ebusmain.eb_tooltip_delay; 
		 h_164=ebusmain.__get_current_lookandfeel(); 
		 h_107=ebusmain.__get_current_lookandfeel(); 
		 h_108=ebusmain.__get_lookandfeels(); 
		 h_70=ebus.getString("von"); 
		 h_71=ebus.getString("nach"); 
		 h_72=ebus.getString("Richtung"); 
		 // h_63 becomes one semicolon-separated list of the four direction labels, in the order
		 // "A;B;C;D".
		 h_63=ebus.getString("von links oben nach rechts unten"); 
		 h_165=1; 
		 h_63=h_63+";"; 
		 h_165=1; 
		 h_63=h_63+ebus.getString("von links nach rechts"); 
		 h_165=1; 
		 h_63=h_63+";"; 
		 h_165=1; 
		 h_63=h_63+ebus.getString("von oben nach unten"); 
		 h_165=1; 
		 h_63=h_63+";"; 
		 h_165=1; 
		 h_63=h_63+ebus.getString("von rechts oben nach links unten"); 
		 // Only the LOGFILE read is timed. A gap over 50 opens the "reading" window.
		 h_166= ebusmain.__get_processtime(); 
		 h_113=ebusmain.__get_data_string(ebus.getString("LOGFILE")); 
		 h_167= ebusmain.__get_processtime(); 
		// slow data access: show a "reading" window while the configuration is loaded
		if( h_167-h_166>50 ) {
			 // eb_optimize_2t is zeroed while the window is drawn and restored afterwards. The
			 // restore casts it to int.
			 h_168=ebusmain.eb_optimize_2t; 
			 ebusmain.eb_optimize_2t=0; 
			 ebusmain.wy=0; 
			 ebusmain.wx=0; 
			try {
				Vector v5=ebusmain.v5 ;
				clearv5();
				client.__window_cl(e_progname,v5,ebusSubProg.id,ebus.eb_box_font,ebus.eb_box_style,ebusmain.wy,ebusmain.wx,1,3.0,40.0,5,5,ebus.getString("Daten werden gelesen"),0);
			}
			catch(Exception ex) {
				ebusmain.exception(ex);
			}
			ebusmain.eb_print_font=0; 
			ebusmain.__gr_cursor( ksKey,this,2.0,2.0,-1,-1 );
			ebusmain.__pra(ksKey, this, -1, -1,"",1,ebus.getString("Die Konfigurationsdaten werden gelesen...")," ");
			 ebusmain.eb_optimize_2t=(int) h_168; 
		}
		 h_169= ebusmain.__get_data(ebus.getString("EBCONFIG_STYLES")); 
		 h_170= ebusmain.__get_data(ebus.getString("EBCONFIG_CONTROLS")); 
		 h_171= ebusmain.__get_data(ebus.getString("EBCONFIG_COLORS")); 
		 h_172= ebusmain.__get_data(ebus.getString("EBCONFIG_ICONS")); 
		 h_173= ebusmain.__get_data(ebus.getString("EBCONFIG_FONTHEIGHT")); 
		 h_174= ebusmain.__get_data(ebus.getString("EBCONFIG_FONTWIDTH")); 
		 h_175= ebusmain.__get_data(ebus.getString("EBCONFIG_FIXEDFONTWIDTH")); 
		 h_176= ebusmain.__get_data(ebus.getString("EBCONFIG_FIELDFONT")); 
		 h_177= ebusmain.__get_data(ebus.getString("EBCONFIG_MENUFONT")); 
		 h_178= ebusmain.__get_data(ebus.getString("EBCONFIG_TEXTFONT")); 
		 h_179= ebusmain.__get_data(ebus.getString("EBCONFIG_SELECTFONT")); 
		// When all four sections report 0, nothing can be configured, so the mask is refused and
		// the program ends.
		if( h_169==0 && h_170==0 && h_171==0 && h_172==0 ) {
			 h_125=ebus.getString("Die Konfigurationsmaske ist gesperrt."); 
			ret=__macros( 69, ksKey );
			if (ret == -1) return(ret);
			// This uses the same test as the window opening. h_166 and h_167 do not change in
			// between, so the window is closed only if it was opened.
			if( h_167-h_166>50 ) {
				ebusmain.__wclose(this);
			}
			endprog=true;
			if (endprog) return(-1); 
		}
		 h_124= ebusmain.__activate(ebusSubProg.id,0,"",0); 
		ret=__macros( 86, ksKey );
		if (ret == -1) return(ret);
		 // Each flag is read into its h_ field before the matching __setSwitch call.
		 h_180= ebusmain.button_fl; 
		 ebusmain.__setSwitch(ksKey, this, 124, 0);
		 h_181= ebusmain.checkfields_fl; 
		 ebusmain.__setSwitch(ksKey, this, 139, 0);
		 h_182= ebusmain.border_fl; 
		 ebusmain.__setSwitch(ksKey, this, 153, 1);
		 h_183= ebusmain.no_fl; 
		 ebusmain.__setSwitch(ksKey, this, 109, 0);
		if( ebusmain.fieldmark_fl==1 ) {
			 h_32=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_32=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		 h_126=0; 
		 // Only the values 1 to 4 map to their own text. Any other eb_tabcon value shows as "1".
		 h_130=ebusmain.eb_tabcon; 
		if( h_130==1.0 ) {
			 h_31="1"; 
		}
		else if( h_130==2.0 ) {
			 h_31="2"; 
		}
		else if( h_130==3.0 ) {
			 h_31="3"; 
		}
		else if( h_130==4.0 ) {
			 h_31="4"; 
		}
		else {
			 h_31="1"; 
		}
		// Icon type 2 checks both h_110 and h_109. Type 1 checks only h_109.
		if( ebusmain.eb_icon_type==2 ) {
			 h_110=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_110=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		if( ebusmain.eb_icon_type==1 || ebusmain.eb_icon_type==2 ) {
			 h_109=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_109=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		if( ebusmain.eb_center==1 ) {
			 h_119=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_119=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		if( ebusmain.eb_save_select==1 ) {
			 h_120=ebusmain.__chr( ebusmain.eb_check_y ); 
		}
		else {
			 h_120=ebusmain.__chr( ebusmain.eb_check_n ); 
		}
		 // The box extents and display mode are kept in h_184, h_185 and h_189 before being
		 // overridden. eb_box_style is not kept.
		 ebusmain.eb_box_style=-1; 
		 h_184= ebusmain.eb_box_extent_verti; 
		 ebusmain.eb_box_extent_verti=0.4; 
		 h_185= ebusmain.eb_box_extent_hori; 
		 ebusmain.eb_box_extent_hori=0.5; 
		 // These names are written back by __mac58, __mac62, __mac65 and __mac67.
		 h_186= ebusmain.eb_push_name; 
		 h_187= ebusmain.eb_radio_name; 
		 h_188= ebusmain.eb_check_name; 
		 h_189= ebusmain.eb_displaymode; 
		 ebusmain.eb_displaymode=0; 
		ret=__macros( 87, ksKey );
		if (ret == -1) return(ret);
		 h_190= ebusmain.eb_hilitemode; 
		// This closes the "reading" window before the mask opens, under the same condition as
		// above.
		if( h_167-h_166>50 ) {
			ebusmain.__wclose(this);
		}
		// The caller's macro set is captured first and reinstalled after callMaske returns. Keep
		// the capture, the install and the reinstall in this order.
		String aMacros=ebusmain.__getmacros(onKey,1);		
		 h_165= ebusmain.__putmacros(ksKey, this, onKey,ebusSubProg.id,"",1); 
		 ebusmain.__setOnEvent(ksKey, 180, ebusSubProg.id, 88, "");
		 ebusmain.wy=0; 
		 ebusmain.wx=0; 
		if (callMaske(true,1,(int)0,-1  )==-1) return (-1); 
		 h_165= ebusmain.__putmacros(ksKey, this, onKey,ebusSubProg.id,aMacros,1); 
		ret=__macros( 89, ksKey );
		if (ret == -1) return(ret);
		 h_114=""; 
		 h_191=""; 
		// h_126 was zeroed before the mask, so only a value set while the mask ran leads into the
		// language check.
		if( h_126==1 ) {
			ret=__macros( 90, ksKey );
			if (ret == -1) return(ret);
			if( ebusmain.__vgl(h_159,4,h_192) ) {
				 h_155=ebus.getString("Die geänderten Einstellungen für Sprache und Land werden erst beim nächsten Programmstart wirksam."); 
				 ebusmain.wy=0; 
				 ebusmain.wx=0; 
				int boxResult;
				 // boxResult holds the box result plus 999, while h_124 holds the plain result.
				 // For example, a return of 1 gives boxResult 1000 and h_124 1.
				 h_124=(boxResult=999+ebusmain.__mesbox( this, 1, 0, ebusSubProg.id, ebus.getString("Achtung"), h_155, ebus.getString("&OK"), "1", ";", ebus.getString("ebusstop.gif"), 0, 1, 2, 1.0, 1.5, 10, 5, 5, 1, 0, 0, 0,-1,-1,-1))-999; 
				if( boxResult==0 ) {
					 gotoMaske=1; 
					 masknr=-1; 
					return(-1);
				}
			}
		}
		// Reaching this point always ends the program with -1.
		endprog=true ;
		if (endprog) return(-1); 

	 	return (1); 
	}

	private int __mac58(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 ebusmain.eb_push_name=h_186; 
		// The client slots are fixed: push name 1, check name 2, radio name 3. The other routines
		// use the same numbering.
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);
		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}
		if( h_170==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 3, 0); 
		}
		if( h_171==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 5, 0); 
		}
		if( h_172==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 7, 0); 
		}

	 	return (1); 
	}

	private int __mac59(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_170==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 3, 0); 
		}
		if( h_171==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 5, 0); 
		}
		if( h_172==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 7, 0); 
		}
		if( h_169==0 ) {
			if( h_170==1 ) {
				 h_124= ebusmain.__activateTabcon(2, 3, 0); 
			}
			else if( h_171==0 ) {
				 h_124= ebusmain.__activateTabcon(2, 5, 0); 
			}
			else {
				 h_124= ebusmain.__activateTabcon(2, 7, 0); 
			}
		}
		// Each font setting drives one group of fields in mask 5: a value of 0 disables the group
		// and any other value enables it. The groups are field font 11–14, text 15–18, select
		// 19–22, and menu 8–10, 23 and 24.
		if( h_173==0 ) {
			p_enableField(  5,0,6);
		}
		else {
			p_enableField(  5,1,6);
		}
		if( h_174==0 ) {
			p_enableField(  5,0,7);
		}
		else {
			p_enableField(  5,1,7);
		}
		if( h_175==0 ) {
			p_enableField(  5,0,3);
		}
		else {
			p_enableField(  5,1,3);
		}
		if( h_176==0 ) {
			p_enableField(  5,0,11);
			p_enableField(  5,0,12);
			p_enableField(  5,0,13);
			p_enableField(  5,0,14);
		}
		else {
			p_enableField(  5,1,11);
			p_enableField(  5,1,12);
			p_enableField(  5,1,13);
			p_enableField(  5,1,14);
		}
		if( h_178==0 ) {
			p_enableField(  5,0,15);
			p_enableField(  5,0,16);
			p_enableField(  5,0,17);
			p_enableField(  5,0,18);
		}
		else {
			p_enableField(  5,1,15);
			p_enableField(  5,1,16);
			p_enableField(  5,1,17);
			p_enableField(  5,1,18);
		}
		if( h_179==0 ) {
			p_enableField(  5,0,19);
			p_enableField(  5,0,20);
			p_enableField(  5,0,21);
			p_enableField(  5,0,22);
		}
		else {
			p_enableField(  5,1,19);
			p_enableField(  5,1,20);
			p_enableField(  5,1,21);
			p_enableField(  5,1,22);
		}
		if( h_177==0 ) {
			p_enableField(  5,0,8);
			p_enableField(  5,0,10);
			p_enableField(  5,0,23);
			p_enableField(  5,0,24);
			p_enableField(  5,0,9);
		}
		else {
			p_enableField(  5,1,8);
			p_enableField(  5,1,10);
			p_enableField(  5,1,23);
			p_enableField(  5,1,24);
			p_enableField(  5,1,9);
		}

	 	return (1); 
	}

	private int __mac60(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 // Blank names are pushed to the client under the same slots as the saved ones.
		 ebusmain.eb_push_name=""; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=""; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=""; 
		addClientVarStr(2,ebusmain.eb_check_name);

	 	return (1); 
	}

	private int __mac61(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}

	 	return (1); 
	}

	private int __mac62(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 ebusmain.eb_push_name=h_186; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);

	 	return (1); 
	}

	private int __mac63(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}
		// The macros run in this order. The first one that returns -1 skips the rest and passes
		// the -1 up.
		ret=__macros( 70, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 71, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 72, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 73, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 74, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 28, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 29, ksKey );
		if (ret == -1) return(ret);

	 	return (1); 
	}

	private int __mac64(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		// Macro 81 runs between 77 and 78, not in numeric order.
		ret=__macros( 75, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 76, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 77, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 81, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 78, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 79, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 80, ksKey );
		if (ret == -1) return(ret);
		ret=__macros( 82, ksKey );
		if (ret == -1) return(ret);

	 	return (1); 
	}

	private int __mac65(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 ebusmain.eb_push_name=h_186; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);

	 	return (1); 
	}

	private int __mac66(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}

	 	return (1); 
	}

	private int __mac67(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		 ebusmain.eb_push_name=h_186; 
		addClientVarStr(1,ebusmain.eb_push_name);
		 ebusmain.eb_radio_name=h_187; 
		addClientVarStr(3,ebusmain.eb_radio_name);
		 ebusmain.eb_check_name=h_188; 
		addClientVarStr(2,ebusmain.eb_check_name);
		 h_114=""; 
		 h_154=1; 

	 	return (1); 
	}

	private int __mac68(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		if( h_169==0 ) {
			 h_124= ebusmain.__activateTabcon(0, 2, 0); 
		}
		// This checks the same multilang_fl that made __mac57 fall back to the first language and
		// country entries.
		if( ebusmain.multilang_fl==0 ) {
			p_enableField(  30,0,1);
			p_enableField(  30,0,2);
		}

	 	return (1); 
	}

	private int __mac70(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		// The preview is redrawn only when the colour triple changed. h_193–h_195 start at 0, so
		// an initial 0,0,0 is not drawn on the first call.
		if( h_41==h_193 && h_42==h_194 && h_43==h_195 ) {
			 gotoMaske=0; 
			if( gotoMaske==0 ) {
				return (  1);
			}
		}
		 h_193=h_41; 
		 h_194=h_42; 
		 h_195=h_43; 
		 // The (int) casts drop fractions, so 12.9 is passed as 12.
		 h_124= ebusmain.__gr_fillrect(ksKey,this,3.0,53.0,1.0,5.0,(int) h_41,(int) h_42,(int) h_43,-1); 

	 	return (1); 
	}

	private int __mac71(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		// The same change test applies to the second triple, which is tracked in h_196–h_198.
		if( h_44==h_196 && h_45==h_197 && h_46==h_198 ) {
			 gotoMaske=0; 
			if( gotoMaske==0 ) {
				return (  1);
			}
		}
		 h_196=h_44; 
		 h_197=h_45; 
		 h_198=h_46; 
		 h_124= ebusmain.__gr_fillrect(ksKey,this,4.0,53.0,1.0,5.0,(int) h_44,(int) h_45,(int) h_46,-1); 

	 	return (1); 
	}

	private int __mac72(int ksKey)  throws Exception {
		int cKey=0;
		String cString="";
		int cLen=0;

	int ret=0;

		// The same change test applies to the third triple, which is tracked in h_199–h_201.
		if( h_47==h_199 && h_48==h_200 && h_49==h_201 ) {
			 gotoMaske=0; 
			if( gotoMaske==0 ) {
				return (  1);
			}
		}
		 h_199=h_47; 
		 h_200=h_48; 
		 h_201=h_49; 
		 h_124= ebusmain.__gr_fillrect(ksKey,this,5.0,53.0,1.0,5.0,(int) h_47,(int) h_48,(int) h_49,-1); 

	 	return (1); 
	}

}
