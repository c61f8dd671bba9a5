/**
 * Builds a window-type EbusMask from rows, columns, background and hotspot, with close and
 * maximize buttons, sets its pixel size, and hands it to ebus.startMaske. The constructor then
 * blocks until ebus reports a larger window depth, and then sets window focus. Key presses the
 * mask does not consume are sent to ebus as queued text unless ebus treats them as menu keys.
 */
public class EbusWindowWindow {

	private Ebus ebus;
	private EbusMask ebusmask;
	public java.awt.Window window = null;
	public java.awt.Image hintergrund_farbverlauf = null;
	private javax.swing.JPanel hintergrund = null;
	private EbusWindow ebusWindow = null;
	public int hoehe = 0;
	public int breite = 0;
	private double zeilen = 0;
	private double spalten = 0;
	public int scroll = 0;

	public Object syncMask = new Object();

	//------------ Konstruktor --------------------------------------------------------

	public EbusWindowWindow (
			String title, Ebus ebus,  int typ, Object daten, int frame,
			int x_hotspot, int y_hotspot, double r0, double r1,
			double zeilen, double spalten, String hintergrund_grafik, int scroll) {

		this.ebus = ebus;

		this.zeilen = zeilen;
		this.spalten = spalten;
		this.scroll = scroll;

		int tiefe = this.ebus.getWindowTiefe();

		ebusmask = new EbusMask(
				title,
				1,	// closebutton
				1,	// maximize_button
				typ,
				daten,
				this.ebus,
				frame,
				1,	// window
				(int)zeilen,
				(int)spalten,
				r0,
				r1,
				hintergrund_grafik,
				0,	// isFileDisplay
				0,	// maximized
				0,	// hintergrund_mitte
				x_hotspot, y_hotspot,
				0,	// windows_position
				true,	// im ebus_thread
				0,	// konsolpar1
				0,	// konsolpar2
				0,	// consolewindowposition
				0,	// consolewindowdx
				this,	// osEbusWindowWindow
				-1,
				this.ebus.eb_hilitemode,
				this.ebus.eb_box_extent_hori,
				this.ebus.eb_box_extent_verti,
				this.ebus.eb_num_field_mode);

		// Each press first updates key state, pending keys and idle start. Menu keys are left
		// unconsumed so they reach the menu, and other keys are consumed and queued through
		// __ungetchar.
		java.awt.event.KeyAdapter keyAdapter = new  java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e) {
				if (e.isConsumed())
					return;
				ebus.setKeyState(e);
				ebus.reset_taste_pending(e);
				ebus.setIdle_start();
				if (!ebus.isMenuKey(e)) {
					e.consume();
					ebus.__ungetchar(0, null, 0, ebus.keyPressedToString(e), 1);
				}
			}


			public void keyReleased(java.awt.event.KeyEvent e) {
				ebus.setKeyState(e);
			}
		};

		ebusmask.frame.addKeyListener(keyAdapter);
		window = ebusmask.frame;
		// The window keeps its rows and columns while its mask has no fields yet; it has that size
		// before it first shows.
		breite = (int)(spalten * ebus.pixel_spalte) + 2;
		// Example: zeilen 20, pixel_zeile 16 and zeilen_abstand 2 give a height of 20 * 18 + 1 =
		// 361. spalten 80 with pixel_spalte 8 gives a width of 642.
		hoehe = (int)(zeilen * (ebus.pixel_zeile + ebus.zeilen_abstand)) + 1;
		((javax.swing.RootPaneContainer)window).getContentPane().setPreferredSize(new java.awt.Dimension(breite, hoehe));
		// The depth is read before this call, so the wait below sees the change that startMaske
		// causes.
		ebus.startMaske(1, ebusmask, 0);

		// Warten, bis Maske erzeugt wurde:
		while (tiefe == ebus.getWindowTiefe()) {
			// Polls every 50 ms. If the depth never changes, the constructor does not return.
			ebus.__sleep(50);
		}

		ebus.setWindowFocus(1);
	}
}
