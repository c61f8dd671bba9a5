import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {
private int masknr=0;
private int fieldnr=0;
private int gotoMaske=0;
private int nextfield=0;
private int initgoto=0;
private int absolute_fieldnr=-1;
private boolean endprog=false;
private int aktuelleMaske=0;
private int aktuelleEbusMask=0;
public EbusSubProg ebusSubProg=null;
private String e_progname="";
public EbusIClient client;
private java.util.Vector mask_sync=new java.util.Vector(10,10);
private int sync_counter=0;

private int maske1=-1;
private int maske5=-1;
private int maske10=-1;
private int maske11=-1;
private int maske15=-1;
private int maske16=-1;
private int maske20=-1;
private int maske25=-1;
private int maske30=-1;

/**
 * Slot 0 is never used; fields are numbered from 1, so mask 25 needs slots 1..3 and mask 30 needs
 * slots 1..5.
 */
private Object[] old_value25=new Object[4];
private Object[] old_value30=new Object[6];

private java.util.Vector v=new java.util.Vector(10,10);
private java.util.Vector v2=new java.util.Vector(10,10);
private java.util.Vector v3=new java.util.Vector(10,10);
private java.util.Vector v4=new java.util.Vector(10,10);



	private String m025_002;
	private String m030_005;
	
	private String h_1="";
	private String h_4="";
	private double h_6=0;
	private String h_8="";
	private double h_10=0;
	private String h_20="";
	private String h_21="";
	private String h_22="";
	private String h_113="";
	private String h_114="";
	private String h_115="";
	private String h_116="";
	private String h_117="";
	private String h_118="";
	private String h_119="";
	private String h_120="";
	private long h_121=0;
	private double h_122=0;
	private double h_123=0;
	private long h_124=0;
	private String h_125="";
	private long h_126=0;
	private String h_127="";
	private long h_128=0;
	private long h_129=0;

	private Object __display25(int i,int dtype) throws Exception {
		// Nothing is shown until the mask has been created. i<=0 walks all fields 1..3, and i>0
		// handles only that field. dtype 1 returns the first handled value without showing it.
		// dtype 2 skips fields whose value equals the cached one, so it needs an earlier full
		// pass: the cache starts out null.
		if (maske25==-1) return null;
		int first=0, last=0;
		if(i<=0){
			first=1;
			last=3;
			ebusmain.displayAll=0;
		}
		else {
			first = i;
			last = i;
		}
		for(int n=first;n<=last;n++) {
			switch(n) {
				case 1:
					if (dtype==2){
						if(((String)old_value25[n]).equals(h_113)==true) continue;
					}
					h_113=ebusmain.__dalpha(h_113,24);
					old_value25[n]=h_113;
					break;
				case 2:
					if (dtype==2){
						if(((String)old_value25[n]).equals(m025_002)==true) continue;
					}
					old_value25[n]=m025_002;
					break;
				case 3:
					if (dtype==2){
						if(((String)old_value25[n]).equals(h_114)==true) continue;
					}
					old_value25[n]=h_114;
					break;
				default:
					maske_vText(i,25,n,"");
					return null;
			}
			if(n>0 && n<4){
				if (dtype==1) return old_value25[n];
				maske_vText(i,25,n,old_value25[n]);
			}
		}
		// Only i==-2, or a full pass while eb_displaymode is non-zero, pushes the texts to the
		// client here. A pass with i==-1 leaves the sending to the caller.
		if (i==-2 || (i==0 && ebus.eb_displaymode!=0))
			client.maskeSendText(maske25,v3);
		return null;
	}

	private void __maske30(EbusSyncObject puffer,int initfeld,int returncode,int ret_val) throws Exception {
		int exitmacro=0;
		int id = 1;
		if (puffer!=null)exitmacro=puffer.exitmacro;
		boolean wait=true;
		if (puffer!=null) wait=puffer.wait;
		// The entry must be registered before macro 65 runs, because the macro can end the
		// program. __notify then finds it by the new sync_counter and releases it with code 1.
		synchronized (mask_sync){		
			mask_sync.add(new EbusMaskSync(30,puffer,++sync_counter,returncode));
		}
		aktuelleEbusMask=9;
		aktuelleMaske=9;
		gotoMaske=0;
		nextfield=0;
		endprog=false;
		__macros(65,0);
		if(endprog) {
			__notify(9,sync_counter,1,returncode);
		}
		if (initfeld==1 && endprog)return;
		if (endprog) return;
		// A jump request aimed at another mask leaves without building this one.
		if(gotoMaske==1 && masknr!=9) return;
		if (returncode==0) ebusmain.startMaskenZugriff();
		EbusOnKey[] onKey_entry=null;
		if (ebusmain.onKey_changed){
  			ebusmain.onKey_changed=false;
  			onKey_entry=(EbusOnKey[])ebusmain.onKeyVector.elementAt(ebusSubProg.id);
  		}
  		// The client receives the previous contents of v2, and a new collection is started.
  		// onEvent_changed is cleared the same way, so each change is passed on only once.
  		Vector vx=v2;
		v2=new Vector(10,10);
		Vector onEvent=ebusmain.onEvent_changed;
		ebusmain.onEvent_changed=null;
		maske30=client.maske(e_progname,30,9,ebusSubProg.id,id,17,77,ebus.wy,ebus.wx,ebus.getString("@ebusswitch.gif,Einstellungen"),initfeld,sync_counter,
					returncode,ebus.eb_box_font,ebus.eb_box_style,exitmacro,(boolean)wait,0,0,68,0,null,ret_val,ebus.eb_hilitemode,
					ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onKey_entry,onEvent,vx);
  		v4=new java.util.Vector(1,1);
v4.add(new EbusBoxData("0300905068S20NN1N0100L-01-01-01",ebus.getString("Sprache"),0));
v4.add(new EbusBoxData("0900914068S20NN1N0100L-01-01-01",ebus.getString("Einstellungen"),0));
   		v=new java.util.Vector(30,10);
v.add(new EbusMaskAddField('M',4,19,1,19.0+2.0,19+2,"JAJNN",h_116,"SPRACHE$","&&&&&&&&&&&&&&&&&&&&&","","ON10N00000N00NN               N","",0,54,0,0,115,-1,-1));
v.add(new EbusMaskAddField('M',4,46+2,1,17.0+2.0,17+2,"JAJNN",h_118,"LAND$","&&&&&&&&&&&&&&&&&&&","","ON10N00000N00NN               N","",0,55,0,0,117,-1,-1));
v.add(new EbusMaskAddField('C',10,11,0,1,1,"JAJNN",ebus.getString("Maske im Mainwindow zentriert anzeigen"),"MASKE_CENTER$","&","","","",0,0,0,0,119,-1,-1));
v.add(new EbusMaskAddField('C',11,11,0,1,1,"JAJNN",ebus.getString("Auswahleinstellungen (Select) speichern"),"SAVE_SELECT$","&","","","",0,0,0,0,120,-1,-1));
v.add(new EbusMaskAddField('B',13,11,1.1,50.0,0,"JAJNN",m030_005,"m030_005","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","EBUS_TYPE_03;1.1;;;J;J;L;A;;","",0,56,0,0,0,-1,-1));
v.add(new EbusMaskAddText(5-1,11,5+2,ebus.getString("Sprache")));
v.add(new EbusMaskAddText(5-1,43,2+2,ebus.getString("Land")));
  		// -1 fills old_value30 for all five fields without a separate send. v3 goes out with
  		// maskeAdd.
  		__display30(-1,0);
  		client.maskeAdd(EbusStatic.zipObject(ebus,new EbusMaskAdd(maske30,v,v3,v4,ebusmain.v5,id,fieldnr)));
// Cleared after being sent, so the next mask starts with an empty v5.
ebusmain.v5=new java.util.Vector(10,10);
	}

	/**
	 * Field and cache are written together, so a later dtype 2 pass treats the value as unchanged.
	 * Field 5 and any other index are ignored.
	 */
	private void __setValue30(int i,String str){
		switch(i) {
			case 1:
				h_115=str;
				old_value30[i]=str;
				break;
			case 2:
				h_117=str;
				old_value30[i]=str;
				break;
			case 3:
				h_119=str;
				old_value30[i]=str;
				break;
			case 4:
				h_120=str;
				old_value30[i]=str;
				break;
		}
	}

	private Object __display30(int i,int dtype) throws Exception {
		if (maske30==-1) return null;
		int first=0, last=0;
		if(i<=0){
			first=1;
			last=5;
			ebusmain.displayAll=0;
		}
		else {
			first = i;
			last = i;
		}
		for(int n=first;n<=last;n++) {
			switch(n) {
				case 1:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_115)==true) continue;
					}
					old_value30[n]=h_115;
					break;
				case 2:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_117)==true) continue;
					}
					old_value30[n]=h_117;
					break;
				case 3:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_119)==true) continue;
					}
					old_value30[n]=h_119;
					break;
				case 4:
					if (dtype==2){
						if(((String)old_value30[n]).equals(h_120)==true) continue;
					}
					old_value30[n]=h_120;
					break;
				case 5:
					if (dtype==2){
						if(((String)old_value30[n]).equals(m030_005)==true) continue;
					}
					old_value30[n]=m030_005;
					break;
				default:
					maske_vText(i,30,n,"");
					return null;
			}
			if(n>0 && n<6){
				if (dtype==1) return old_value30[n];
				maske_vText(i,30,n,old_value30[n]);
			}
		}
		if (i==-2 || (i==0 && ebus.eb_displaymode!=0))
			client.maskeSendText(maske30,v3);
		return null;
	}

	// nr is the running mask index (1..9), mapped to the masks 1,5,10,11,15,16,20,25,30
	@Override
	public void __masken(int nr, EbusSyncObject puffer, int bereich, int force,int ret_val) throws Exception {
		// The incoming jump request is restored on exit, so a request raised inside the mask does
		// not reach the caller. A pending request first releases all non-menu waiters. Exceptions
		// are reported here and not rethrown.
		int initgoto2=gotoMaske;
		initgoto=gotoMaske;
		if (gotoMaske!=0) {
			__notifyAll();
		}
		try {
			switch(nr) {
			case 1:
				__maske1(puffer,bereich,force,ret_val);
				break;
			case 2:
				__maske5(puffer,bereich,force,ret_val);
				break;
			case 3:
				__maske10(puffer,bereich,force,ret_val);
				break;
			case 4:
				__maske11(puffer,bereich,force,ret_val);
				break;
			case 5:
				__maske15(puffer,bereich,force,ret_val);
				break;
			case 6:
				__maske16(puffer,bereich,force,ret_val);
				break;
			case 7:
				__maske20(puffer,bereich,force,ret_val);
				break;
			case 8:
				__maske25(puffer,bereich,force,ret_val);
				break;
			case 9:
				__maske30(puffer,bereich,force,ret_val);
				break;
			}
		} catch(Exception e) {
			ebus.exception(e);
		}
		gotoMaske=initgoto2;
	}

	@Override
	public void __setAktMask(int nr,int ep) throws Exception {
		aktuelleMaske=nr;
		aktuelleEbusMask=ep;
	}

	@Override
	public void __displayAll(int field) throws Exception {
		__display(aktuelleMaske,field,0);
	}

	/**
	 * Repaints the current running mask, then redraws all its fields.
	 */
	private void __dform() throws Exception {
		switch(aktuelleMaske) {
			case 1:
				client.maskeRepaint(maske1);
				break;
			case 2:
				client.maskeRepaint(maske5);
				break;
			case 3:
				client.maskeRepaint(maske10);
				break;
			case 4:
				client.maskeRepaint(maske11);
				break;
			case 5:
				client.maskeRepaint(maske15);
				break;
			case 6:
				client.maskeRepaint(maske16);
				break;
			case 7:
				client.maskeRepaint(maske20);
				break;
			case 8:
				client.maskeRepaint(maske25);
				break;
			case 9:
				client.maskeRepaint(maske30);
				break;
		}
		__displayAll(0);
	}

	@Override
	public void __notifyAll(){
		int i;
		// First every non-menu waiter gets -1 and is woken. Then those entries are removed, and
		// entries with menue_wait stay. The index advances only when nothing was removed.
		synchronized (mask_sync){
			for(i=0;i<mask_sync.size();i++){
				EbusMaskSync sync=(EbusMaskSync)mask_sync.elementAt(i);
				if ( sync.object!=null && !(sync.menue_wait)){
					synchronized (sync.object){
						sync.object.returnCode=-1;
						sync.object.notifyAll();
					}
				}
			}
			i=0;
			while(i<mask_sync.size()){
				EbusMaskSync sync=(EbusMaskSync)mask_sync.elementAt(i);
				if (sync.menue_wait==false)mask_sync.removeElementAt(i);
				else i++;
			}
		}
	}

	@Override
	public void __notify(int maskennr,int iddd,int returncode, int tabcon) {
		int i,ii;
		synchronized (mask_sync){		
			for(i=0;i<mask_sync.size();i++){
				EbusMaskSync sync=(EbusMaskSync)mask_sync.elementAt(i);
				// Only the first entry matching both mask number and id is released. Entries
				// sharing its non-zero tabcontrolNr get the same code. tabcon 0 releases no extra
				// entries.
				if ((sync.masknr==maskennr && sync.id==iddd) && sync.menue_wait==false){
					if (sync.object!=null) {
						synchronized (sync.object){
							sync.object.returnCode=returncode;
							sync.object.notifyAll();
						}
					}
					mask_sync.removeElementAt(i);
					ii=0;
					while (ii< mask_sync.size()){
						sync=(EbusMaskSync)mask_sync.elementAt(ii);
						if((tabcon!=0) && (tabcon == sync.tabcontrolNr)){
							if (sync.object!=null) {
								synchronized (sync.object){
									sync.object.returnCode=returncode;
									sync.object.notifyAll();
								}
							}
							mask_sync.removeElementAt(ii);
						}
						else ii++;
					}
					return;
				}
			}
		}
	}

	public Vector getUpro() {
		return ebusmain.unterprogramme;
	}
	
	public Vector getSubProgList() {
		return ebusmain.subProgList;
	}

	@Override
	public Object __display(int nr,int i,int dtype) throws Exception {
		switch(nr) {
			case 1:
				return __display1(i,dtype);
			case 2:
				return __display5(i,dtype);
			case 3:
				return __display10(i,dtype);
			case 4:
				return __display11(i,dtype);
			case 5:
				return __display15(i,dtype);
			case 6:
				return __display16(i,dtype);
			case 7:
				return __display20(i,dtype);
			case 8:
				return __display25(i,dtype);
			case 9:
				return __display30(i,dtype);
		}
		return null;
	}

	private void __display_changed() throws Exception {
		switch(aktuelleMaske) {
			case 1:
				__display1(0,2);
				break;
			case 2:
				__display5(0,2);
				break;
			case 3:
				__display10(0,2);
				break;
			case 4:
				__display11(0,2);
				break;
			case 5:
				__display15(0,2);
				break;
			case 6:
				__display16(0,2);
				break;
			case 7:
				__display20(0,2);
				break;
			case 8:
				__display25(0,2);
				break;
			case 9:
				__display30(0,2);
				break;
		}
	}

	@Override
	public void __setValue(int nr,int i,String str) throws Exception {
		// Unlike __masken and __display, which take the running index 1..9, this switch takes the
		// mask number itself (1, 5, 10 ... 30).
		switch(nr) {
			case 1:
				__setValue1(i,str);
				break;
			case 5:
				__setValue5(i,str);
				break;
			case 10:
				__setValue10(i,str);
				break;
			case 11:
				__setValue11(i,str);
				break;
			case 15:
				__setValue15(i,str);
				break;
			case 16:
				__setValue16(i,str);
				break;
			case 20:
				__setValue20(i,str);
				break;
			case 25:
				__setValue25(i,str);
				break;
			case 30:
				__setValue30(i,str);
				break;
		}
	}

	private int callMaske(boolean wait,int maskNr,int id,int ret_val) {
	EbusSyncObject puffer=new EbusSyncObject(id,wait);
	int aktuelleMaske2=aktuelleMaske;
	int aktuelleEbusMask2=aktuelleEbusMask;
	int displayAll2=ebusmain.displayAll;
	int fentry2=ebusmain.e_fenr;
	int nnr2=ebusmain.mnr;
	ebusmain.displayAll=0;
	ebusmain.nodisplay=0;
	fieldnr=0;
	absolute_fieldnr=-1;
	try {
		// The mask is started while holding puffer's monitor. A __notify from another thread
		// therefore cannot slip in before wait() releases it.
		synchronized (puffer){
			__masken(maskNr,puffer,0,0,ret_val);
			// Without waiting, 1 is returned at once and the saved mask and field state is not
			// restored.
			if (wait==false) return 1;
			puffer.wait();
		}
		aktuelleMaske=aktuelleMaske2;
		aktuelleEbusMask=aktuelleEbusMask2;
		ebusmain.displayAll=displayAll2;
		ebusmain.e_fenr=fentry2;
		ebusmain.mnr=nnr2;
	} catch (Exception e){
		ebus.exception(e);
	}
	return puffer.returnCode;
	}

	private int __mac1(int exitcode)throws Exception{
	int i1=0;
	double d1=0;
	String s1="";
	int i=0;
	// h_121 is set once and never reset here. Every later call returns 1 without opening the tab
	// control again.
	if(h_121==1) {
		gotoMaske=0;
		if ( gotoMaske==0 ) return 1;
	}
	h_121=1;
	// Header size and push depth are overridden only for the tab control. The previous values are
	// kept in h_122 and h_123 and restored afterwards. Each push-depth change is also sent to the
	// client.
	h_122=ebusmain.eb_tabcon_headersize;
	ebusmain.eb_tabcon_headersize=1.5;
	h_123=ebusmain.eb_push_depth;
	ebusmain.eb_push_depth = 1;
	addClientVar(10,ebusmain.eb_push_depth);
	ebusmain.eb_tabcon_bitmapmode = 1;
	h_124=ebus.__tabcon(e_progname,aktuelleMaske,ebusSubProg.id,this,1,0,-1,0,3.0,2.0,17.0,77.0,-1,"2;3;5;7;9;8");
	// A non-zero result from __tabcon is shown through macro 69. If that macro returns -1, the
	// restore steps are skipped.
	if( h_124!=0 ) {
		h_125=ebus.getString("Fehler")+ebusmain.__str(1,h_124);
		if (__macros(69,exitcode)==-1)
			return -1;
	}
	ebusmain.eb_tabcon_headersize=h_122;
	ebusmain.eb_push_depth = (int)h_123;
	addClientVar(10,ebusmain.eb_push_depth);
	// This path always ends the program and returns -1.
	endprog=true;
	if(endprog) return -1;
	return 1;
}

	private int __mac69(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	ebusmain.wy=0.0;
	ebusmain.wx=0.0;
	h_124=999+ebusmain.__mesbox(this,1,0,ebusSubProg.id,"",h_125,ebus.getString("&OK"),"1",";",ebus.getString("ebusstop.gif"),0,1,2,1.0,1.5,10,5,5,1,0,0,0,-1,-1,-1)-999;
	// Sets the jump request with masknr -1. __maske30 then leaves without building the mask, since
	// gotoMaske is 1 and masknr is not 9.
	if(h_124==-999) {
		gotoMaske=1;
		masknr=-1;
		return -1;
	}
	i1=0;
	return 1;
}

	private int __mac2(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_126=1;
	ebusmain.__ungetchar(exitcode,this,0,ebusmain.e_esc,0);
	return 1;
}

	private int __mac3(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	ebusmain.__ungetchar(exitcode,this,0,ebusmain.e_esc,0);
	return 1;
}

	private int __mac4(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_127="";
	// The dialog starts at the current size with its fraction dropped. A return code of 0 keeps
	// the old name, style and size. Field 1 of running mask 2 (mask 5) is then redrawn.
	h_128=(int)h_6;
	EbusChooseFontRetcode chooseFontRetcode=ebusmain.__choosefont(1,h_1,h_127,(int)h_128);
	h_129=chooseFontRetcode.returnCode;
	if (chooseFontRetcode.returnCode!=0){
		h_1=chooseFontRetcode.fontname;
		h_127=chooseFontRetcode.fontstyle;
		h_128=chooseFontRetcode.fontsize;
	}
	__display(2,1,0);
	return 1;
}

	private int __mac5(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_127="";
	h_128=(int)h_6;
	EbusChooseFontRetcode chooseFontRetcode=ebusmain.__choosefont(1,h_4,h_127,(int)h_128);
	h_129=chooseFontRetcode.returnCode;
	if (chooseFontRetcode.returnCode!=0){
		h_4=chooseFontRetcode.fontname;
		h_127=chooseFontRetcode.fontstyle;
		h_128=chooseFontRetcode.fontsize;
	}
	// Field 4 of running mask 2 (mask 5) is redrawn.
	__display(2,4,0);
	return 1;
}

	private int __mac6(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_127="";
	// The style string is built from the two check flags, and after the dialog both flags are
	// derived again from the returned style.
	if(ebusmain.__vgl(h_20,1,ebusmain.__chr(ebusmain.eb_check_y))==true) {
		h_127=h_127+ebus.getString("fett");
	}
	if(ebusmain.__vgl(h_21,1,ebusmain.__chr(ebusmain.eb_check_y))==true) {
		h_127=h_127+ebus.getString("kursiv");
	}
	h_128=(int)h_10;
	EbusChooseFontRetcode chooseFontRetcode=ebusmain.__choosefont(1,h_8,h_127,(int)h_128);
	h_129=chooseFontRetcode.returnCode;
	if (chooseFontRetcode.returnCode!=0){
		h_8=chooseFontRetcode.fontname;
		h_127=chooseFontRetcode.fontstyle;
		h_128=chooseFontRetcode.fontsize;
	}
	// This is written even when the dialog returns 0, so a fractional size is truncated, for
	// example 10.5 becomes 10.
	h_10=h_128;
	if(ebusmain.__inst(1,h_127,ebus.getString("fett"))>0) {
		h_20=ebusmain.__chr(ebusmain.eb_check_y);
	}
	else {
		h_20=ebusmain.__chr(ebusmain.eb_check_n);
	}
	if(ebusmain.__inst(1,h_127,ebus.getString("kursiv"))>0) {
		h_21=ebusmain.__chr(ebusmain.eb_check_y);
	}
	else {
		h_21=ebusmain.__chr(ebusmain.eb_check_n);
	}
	__displayAll(0);
	return 1;
}

	private int __mac7(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22=ebus.getString("S");
	__displayAll(0);
	return 1;
}

	private int __mac8(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22=ebus.getString("A");
	__displayAll(0);
	return 1;
}

	private int __mac9(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22="1";
	__displayAll(0);
	return 1;
}

	private int __mac10(int exitcode)throws Exception{
	int i1=0;
	int i2=0;
	h_22="2";
	__displayAll(0);
	return 1;
}

}
