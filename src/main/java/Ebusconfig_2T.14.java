public class Ebusconfig_2T extends EbusProg {

	public EbusSubProg ebusSubProg = null;

	public EbusOnKey onKey[];

	private String h_31 = "" ;
	private long h_124 = 0 ;
	private long h_180 = 0 ;
	private long h_181 = 0 ;
	private long h_182 = 0 ;
	private long h_183 = 0 ;
	private double h_184 = 0 ;
	private double h_185 = 0 ;
	private String h_186 = "" ;
	private String h_187 = "" ;
	private String h_188 = "" ;
	private double h_189 = 0 ;
	private long h_190 = 0 ;

	// Clears the key handlers, binds key 23 to EBCONFIG.ESC and runs macro 94
	private int __mac87(int grndcnt) throws Exception {
		int index = 0;
		int count = 0;
		// Only keys 1 to 20, 36 and 38 are cleared; other bindings stay as they were.
		ebusmain.__onfu(1, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(2, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(3, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(4, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(5, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(6, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(7, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(8, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(9, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(10, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(11, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(12, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(13, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(14, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(15, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(16, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(17, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(18, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(19, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(20, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(36, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(38, ebusSubProg.id, onKey, -1, "");
		ebusmain.__onfu(23, ebusSubProg.id, onKey, 93, "EBCONFIG.ESC");
		// A -1 from macro 94 is passed up unchanged so the caller can stop.
		if (__macros(94, grndcnt) == -1) {
			return -1;
		}
		return 1;
	}

	private int __mac88(int grndcnt) throws Exception {
		int index = 0;
		int count = 0;
		ebusmain.eb_trans = 1;
		return 1;
	}

	// Restores the saved settings and reactivates the sub program
	private int __mac89(int grndcnt) throws Exception {
		int index = 0;
		int count = 0;
		// The cast truncates toward zero, so a stored 2.9 gives 2; line 76 does the same.
		ebusmain.eb_hilitemode = (int)h_190;
		// Each restored name and the highlight mode are also passed on with addClientVar right
		// away, unlike the box extents and display mode.
		addClientVar(8, ebusmain.eb_hilitemode);
		ebusmain.eb_push_name = h_186;
		addClientVarStr(1, ebusmain.eb_push_name);
		ebusmain.eb_radio_name = h_187;
		addClientVarStr(3, ebusmain.eb_radio_name);
		ebusmain.eb_check_name = h_188;
		addClientVarStr(2, ebusmain.eb_check_name);
		ebusmain.eb_box_extent_hori = h_185;
		ebusmain.eb_box_extent_verti = h_184;
		ebusmain.eb_displaymode = (int)h_189;
		// Only a stored value of exactly 1 turns a switch on; 0, 2, -1 or any other value turns it
		// off, so unset fields leave all four switches off.
		if (h_180 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 124, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 124, 0);
		}
		if (h_181 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 139, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 139, 0);
		}
		if (h_182 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 153, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 153, 0);
		}
		if (h_183 == 1L) {
			ebusmain.__setSwitch(grndcnt, this, 109, 1);
		} else {
			ebusmain.__setSwitch(grndcnt, this, 109, 0);
		}
		ebusmain.eb_tabcon = (int)ebusmain.__val(h_31);
		// The result of __activate is kept in h_124, but this method returns 1 whatever it is.
		h_124 = ebusmain.__activate(ebusSubProg.id, 0, "", 1);
		return 1;
	}
}
