/*
 * Holds the state of one open window in a chain of windows: its typ, its warten value, the AWT
 * window, the content object and panel, a text cursor, focus details and lists of attached items.
 * Each new instance registers itself as its parent's child, and parent_window links are walked
 * upward by is_nowait_zweig and getRoot. setFocusListener swaps any EbusFocusListener already on
 * the window for a new one bound to this instance and saves the removed ones, which
 * restoreFocusListener later puts back. getGraphics picks the drawing surface according to typ.
 */
import java.awt.Graphics2D;
import java.awt.event.WindowFocusListener;
import java.util.Vector;

public class EbusWindow {

	private Ebus ebus;

	public int typ;
	public int warten;
	public java.awt.Window window = null;
	public Object object = null;
	public javax.swing.JPanel panel = null;
	public	int cursy = 1;
	public	int cursx = 1;
	public boolean hasFocus = false;		// Das Fenster hat Focus
	public int focus_splithandle = 0;			// Welcher Handle der Splitpanes hat Focus? 0=Keiner
	public javax.swing.JPanel focus_panel = null;	// Panel mit Focus
	public Object split_object = null;			// Das Object das Focus hat = EbusSelecta oder EbusMask
	private EbusFocusListener efl = null;
	public Vector progressBars = new Vector(1,1);
	public EbusSelecta ebusSelecta = null;
	public boolean window_beendet = false;
	public Vector paintObjects = new Vector(10,10);
	public Vector splitpanes = new Vector(1,1);
	public Vector playPictures = new Vector (5,5);
	public Vector oldFocusListener = new Vector(1,1);

	public boolean beendet = false;

	public EbusWindow parent_window;
	public EbusWindow child_window = null;

	public String onEventMacros = "";

	/**
	 * Registering as the parent's child overwrites any child the parent already had. A focus
	 * listener is installed only when a window is given.
	 */
	public EbusWindow (Ebus ebus, int typ, int warten, java.awt.Window window, Object object, javax.swing.JPanel panel, EbusWindow parent_window) {
		this.ebus = ebus;
		this.typ = typ;
		this.warten = warten;
		this.window = window;
		this.object = object;
		this.panel = panel;
		this.parent_window = parent_window;
		if (parent_window != null)
			parent_window.child_window = this;
		focus_panel = panel;
		onEventMacros = this.ebus.getOnEventMacros();
		if (this.window != null) {
			setFocusListener();
		}
	}

	/**
	 * Reuses this instance for another window and resets the cursor, focus flag and selection.
	 * Progress bars survive only while split panes exist. oldFocusListener is not cleared, so
	 * setFocusListener appends to what earlier calls saved.
	 */
	public void change (int typ, int warten, java.awt.Window window, Object object, javax.swing.JPanel panel) {
		this.typ = typ;
		this.warten = warten;
		this.window = window;
		this.object = object;
		this.panel = panel;
		focus_panel = panel;
		cursy = 1;
		cursx = 1;
		hasFocus = false;
		if (splitpanes.size() == 0)
			progressBars = new Vector(1,1);
		ebusSelecta = null;
		window_beendet = false;
		if (this.window != null)
			setFocusListener();
	}

	/**
	 * Every EbusFocusListener found is moved into oldFocusListener, so saved listeners accumulate
	 * across calls.
	 */
	public void setFocusListener() {
		WindowFocusListener [] wfl_array = window.getWindowFocusListeners();
		for (int i=0; i<wfl_array.length; i++) {
			if (wfl_array[i] instanceof EbusFocusListener) {
				oldFocusListener.add(wfl_array[i]);
				window.removeWindowFocusListener(wfl_array[i]);
			}
		}
		efl = new EbusFocusListener(ebus, this);
		window.addWindowFocusListener(efl);
	}

	/**
	 * Removes every EbusFocusListener, including the one setFocusListener added, then re-adds the
	 * saved ones in the order they were saved.
	 */
	public void restoreFocusListener() {
		WindowFocusListener [] wfl_array = window.getWindowFocusListeners();
		for (int i=0; i<wfl_array.length; i++) {
			if (wfl_array[i] instanceof EbusFocusListener)
				window.removeWindowFocusListener(wfl_array[i]);
		}
		for (int i=0; i<oldFocusListener.size(); i++) {
			window.addWindowFocusListener((WindowFocusListener)oldFocusListener.elementAt(i));
		}
	}

	/**
	 * typ 0, 1 and 8 draw on the panel. typ 2 and 3 get a copy of the selecta element's g2, or
	 * null if it has none. typ 4 uses the panel of the tab control's current mask, and typ 10 uses
	 * the tree. Any other typ gives null. object must have the class that typ implies, or the cast
	 * throws ClassCastException.
	 */
	public Graphics2D getGraphics() {
	    switch (typ) {
	    case 0:
	    case 1:
	    case 8:
			return (Graphics2D)panel.getGraphics();
	    case 2:
	    case 3:
	    	Graphics2D g2 = ((EbusSelecta)object).on_selectline_element.g2;
	    	return g2 == null ? null : (Graphics2D)g2.create();
	    case 4:
	    	EbusTabControl c = (EbusTabControl)object;
	    	EbusMask m = (EbusMask)c.masken.elementAt(c.aktuelle_maske);
	    	return (Graphics2D)m.panel.getGraphics(); 
	    case 10:
	    	EbusTreeview etv = (EbusTreeview)object;
	    	return (Graphics2D)etv.tree.getGraphics(); 
	    default:
	    	return null;
		}
	}

	public void newLine() {
		// Moves down one row plus the row spacing, the row height that sizes the window. For
		// example, pixel_zeile 16 and zeilen_abstand 2 move cursy by 18.
		cursy += ebus.pixel_zeile + ebus.zeilen_abstand;
		cursx = 1;
	}

	/**
	 * Any handle number above 0 means a split pane has focus, so its object wins over the window's
	 * own object.
	 */
	public Object getObject() {
		if (focus_splithandle > 0)
			return split_object;
		else
			return object;
	}

	/**
	 * True if this root window has warten 0, or if any ancestor has warten 0. For a child, its own
	 * warten is not checked. Example: in the chain A(warten 0) <- B(1) <- C(1), C returns true.
	 */
	public boolean is_nowait_zweig() {
		if (parent_window == null && warten == 0)
			return true;
		EbusWindow e = parent_window;
		while (e != null) {
			if (e.warten == 0)
				return true;
			e = e.parent_window;
		}
		return false;
	}

	/**
	 * Walks up to the window that has no parent; a window without a parent returns itself.
	 */
	public EbusWindow getRoot() {
		EbusWindow e = parent_window;
		if (e == null)
			return this;
		while (e != null) {
			if (e.parent_window == null)
				return e;
			e = e.parent_window;
		}
		return e;
	}
}
