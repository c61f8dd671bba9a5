/*
 * Records page-tagged, ';'-separated drawing and text commands and spools them to a temporary file
 * of two-byte characters. It then replays that file into a Swing preview, into a printer job
 * through the Printable callback, into image files, or hands it to a client or a recorder file.
 * Callers feed lines through out, newLine, setCursor and add, and start decides where the finished
 * file goes. A vector of file offsets, one per page plus a closing offset, lets print render a
 * single page by reading only that page's lines. Font, grid and scale state live in shared fields
 * that add, print, fontErzeugen and parameter_drucken all overwrite, so many callers save and
 * restore them around a call.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.FileWriter;
import javax.print.ServiceUI;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * One print method serves the printer job, the preview panel and image export; the key and focus
 * listener parts drive the preview window and its find dialog.
 */
public class EbusPrintJob implements	Printable,
									KeyListener, FocusListener {				
    private EbusMain ebusmain;
    public Ebus ebus;    					/* control class - reference pointer */
	/**
	 * Lets anonymous inner classes reach this job, and is handed to every EbusPrintStyledText as
	 * its owner.
	 */
	private EbusPrintJob ebusPrintJob= this;
	private EbusWindow ebusWindow = null;
	
							
    private Timer timer ;	

	
	/**
	 * Taken from PrinterJob.getPrinterJob() in createEbusPrintJob; parameter_drucken and
	 * printDialog later switch it to the service whose name matches printer.
	 */
	private PrinterJob printerJob = null;
	public PrintService printService = null;							
	/**
	 * A Graphics2D copied out of a throwaway printer call, scaled to printer units, and kept for
	 * font metrics and styled-text measuring outside any page.
	 */
	private Graphics2D global_g2 = null;
	/**
	 * While true, print only captures its Graphics into global_g2 and answers NO_SUCH_PAGE, so the
	 * job that was started just to get a Graphics prints no page.
	 */
	private boolean global_g2_erzeugen = false;

	
	/**
	 * Lines not yet written to disk, each shaped "page;command;fields"; flush moves them to the
	 * temporary file and empties the vector.
	 */
	public Vector druckzeilen = null;
	private Vector styled_texte = null;

	/**
	 * The temporary spool file; temp_druckdatei is its path, and temp_druckdatei_loeschen decides
	 * whether loeschenTempDateien deletes it.
	 */
	private File temp_druckfile = null;
	/**
	 * A second temporary file that drucken fills for the macro of event 490; loeschenTempDateien
	 * deletes it.
	 */
	private String tempdatei = null;
	public String temp_druckdatei = null;
	public boolean temp_druckdatei_loeschen = true;
	/**
	 * Growable char buffer that temp_raf_readLine assembles a line in; temp_c_l is its length and
	 * grows by 512 whenever a line does not fit.
	 */
	private char[] temp_c = new char[512];
	private int temp_c_l = 512;
	/**
	 * Byte read buffer for temp_raf_readLine: temp_b_pos is the next unread byte and temp_b_len
	 * the bytes filled, with 0 meaning empty. The logical file position is therefore the
	 * RandomAccessFile pointer minus the unread bytes.
	 */
	private byte[] temp_b= new byte[1024];
	private int temp_b_pos = 0;
	private int temp_b_len = 0;
	/**
	 * Read handle on the spool file, shared by print, the search thread and the client transfer,
	 * so reads are done under read_sync.
	 */
	private RandomAccessFile temp_raf = null;
	/**
	 * Write handle that flush appends to; start closes it once all lines are out.
	 */
	private RandomAccessFile temp_writer = null;

	/**
	 * EbusFont entries keyed by name, style, height, width, orientation and stretch mode, so
	 * fontErzeugen derives each font only once.
	 */
	private Vector fontCache = new Vector(10, 10);
	/**
	 * Page number that add prefixes to every line; out raises it after each form feed.
	 */
	public int druck_seite =0;
	/**
	 * Highest page any styled text reached while add measured it; start pads the file with empty
	 * pages up to it.
	 */
	public int max_seite= 0;
	/**
	 * Page for which add last re-emitted the attribute lines; when druck_seite moves past it, the
	 * attributes are written again.
	 */
	private int letzte_druck_seite=0;
	public boolean ignore_chr12 = false;
		
	public String printer = "";         /* printer */
	public String characterPrinter = "";
	public int retcode = 0;

	/**
	 * Set by add when preview_an is nonzero; start discards the job when it is still false.
	 */
	public boolean drucken = false;
	public boolean abgebrochen = false;
	public boolean report_laeuft = false;
	private PageFormat pageFormat = null;
	/**
	 * Top and left margin that is cut from the usable area and added back when drawing, in points
	 * for the preview and divided by the scale for printing.
	 */
	private double offset_y = 0;
	private double offset_x = 0;
	public int dpi_x = 72;
	public int dpi_y = 72;
	/**
	 * Factor of device pixels to points, 72/dpi while printing (0.24 at 300 dpi) and 100/zoom in
	 * the preview; bi_erzeugen sets the inverse, dpi/72.
	 */
	public double scale_x = 1;
	public double scale_y = 1;
	/**
	 * Grid of the page in rows and columns, 60 by 80 until a 'G' or 'T' command or EbusMain says
	 * otherwise.
	 */
	public double zeilen = 60;
	public double spalten = 80;
	/**
	 * Usable page size in device pixels after the offsets, the base for pixel_pro_zeile and
	 * pixel_pro_spalte.
	 */
	public double groesse_y = 0;
	public double groesse_x = 0;
	/**
	 * Imageable page size in points plus one, truncated; the preview stacks pages at multiples of
	 * seitenHoehe.
	 */
	public double seitenHoehe = 0;
	public double seitenBreite = 0;
	public int pixel_pro_zeile = 0;
	public double pixel_pro_spalte = 0;

	public boolean preview = false;
	/**
	 * True while bi_erzeugen renders pages into images; print then uses no offsets, and
	 * setPanelSize does nothing.
	 */
	private boolean bild_erzeugen = false;
	private int preview_seite = 0;
	public int preview_pixel_pro_zeile = 0;
	public double preview_pixel_pro_spalte = 0;
	/**
	 * Pages in the current document: the size of seitenPointer minus its closing entry.
	 */
	private int seitenAnzahl = 0;
	/**
	 * File offsets of each page's first line plus one final offset, so page i spans elementAt(i)
	 * up to elementAt(i+1).
	 */
	private Vector seitenPointer = null;
	/**
	 * One EbusPrintJobDokumentPointer per '###Document' section, holding that document's page
	 * offsets and styled texts.
	 */
	private Vector dokumentPointer = null;

	private int anzahl_dokumente = 0;
	public int akt_dokument = 0;
	/**
	 * 1 selects portrait and 2 landscape in parameter_drucken, setOrientation and printDialog;
	 * other values leave the page format unchanged.
	 */
	public int orientation = 1;
	/**
	 * 0 means character mode: add records nothing and no spool file is built.
	 */
	public int gdiprint_fl = 0;
	/**
	 * When set, listeAnzeigen and start render pages to image files named from it instead of
	 * opening a preview.
	 */
	public String lprint_to_image = "";
	public int tab;
	/**
	 * Drawing cursor inside the current page in device pixels, reset by print at the start of each
	 * page and by every newpage command.
	 */
	private int pos_y = 0;
	private double pos_x = 0;
	public String fontName = "Courier new";
	private int fixedFont = 1;
	private int fontStyle = 0;
	public int fontHoehe = 0;
	public double fontBreite = 0;
	private int fontHeight = 0;
	private double fontWidth = 0;
	
	/**
	 * Text rotation in degrees, applied by fontErzeugen as a negative rotation on the derived
	 * font.
	 */
	private int lprint_orientation = 0;
	/**
	 * 0 lays text out to the right of the cursor; any other value lays it out to the left and
	 * trims it from the front.
	 */
	private int lprintmode = 0;
	/**
	 * Font state that fontErzeugen last built; when the requested values equal these, it returns
	 * without touching the Graphics.
	 */
	private Font aktFont = null;
	private String aktFontName = "";
	private int aktFontStyle = 0;
	private int aktFontHoehe = 0;
	private double aktFontBreite = 0;
	private int aktFontOrientation = 0;
	/**
	 * True between a 'Z' and a 'z' command; while set, string drawing uses the proportional layout
	 * even for fixed fonts.
	 */
	private boolean z_aktiv = false;
	/**
	 * Copy of the font state that a 'Z' command saves and a 'z' command restores.
	 */
	private int save_fontHoehe = 0;
	private double save_fontBreite = 0;
	private int save_fontStyle = 0;
	private int save_fontOrientation = 0;
	private int save_fixedFont = 0;
	private String save_fontName = "";
	private Font save_aktFont = null;

	private String recorder_file = "";
	/**
	 * Function key number that prints from the preview; 0 hides the print button.
	 */
	private int fTasteDrucken = 1;
	private Color printColorV = Color.black;
	private Color printColorH = Color.white;
	public BufferedImage bi_screen = null;
	private PrintRequestAttributeSet printatt = new HashPrintRequestAttributeSet();

	/**
	 * Monitor that listeAnzeigen waits on until previewNotify sets preview_beendet and wakes it.
	 */
	public Object preview_sync = new Object();
	/**
	 * Guards suche_laeuft, so only one search thread runs at a time.
	 */
	public Object suchen_sync = new Object();
	/**
	 * Held by every reader of temp_raf, because the buffer fields and the file pointer are shared.
	 */
	public Object read_sync = new Object();
	public boolean preview_beendet = false;
	private JPanel panel;
	public JScrollPane scrollPane = null;
	public JFrame frame = null;
	private int tooltip_delay = 0;

	private boolean start_suche = false;
	private JDialog such_dialog = null;
	private String such_string = "";
	/**
	 * File offset of the line that holds the current match, or -1; print highlights the line whose
	 * offset equals it.
	 */
	private long such_pointer = -1L;
	/**
	 * First and last character index of the match in that line, both inclusive; -1 when there is
	 * none.
	 */
	private int such_anf = -1;
	private int such_end = -1;
	private boolean suche_laeuft = false;
	private JTextField such_textfield = null;
	private JLabel such_seite = null;
	/**
	 * The running search thread; setting it to null asks suchen_thread to stop at its next check.
	 */
	private Thread suchen2_thread = null;
	private JCheckBox gross_checkbox = null;
	private JCheckBox beginn_checkbox = null;
	public Color such_background = null;
	public Color such_foreground = null;
	/**
	 * Offset of the first line of the page print drew last; with "begin on current page" selected,
	 * a new search starts there.
	 */
	private long akt_anf_pos = 0L;
	/**
	 * View position print wants to scroll to, so that a highlighted match becomes visible; print
	 * applies it later on the event thread.
	 */
	public Point neue_anzeige = null;
	private boolean such_angezeigt = false;

	private JButton button;
	private JButton button_suchen;
	private JButton button_vor;
	private JButton button_zurueck;
	private JButton such_suchen;
	private JButton such_abbrechen;
	private JComboBox zoom;
	private JPanel buttonLeiste;
	private JLabel seitenAnzeige;

	/**
	 * Row and column the recorded output has reached, kept up to date by add for each command,
	 * starting at 1,1.
	 */
	public double grid_zeile= 1;
	public double grid_spalte= 1;
	/**
	 * The last line of each attribute command (F, G, h, N, M, O, P, w); add and start repeat them
	 * at the top of each new page.
	 */
	private String akt_F = "";
	private String akt_G = "";
	private String akt_h = "";
	private String akt_N = "";
	private String akt_M = "";
	private String akt_O = "";
	private String akt_P = "";
	private String akt_w = "";
	/**
	 * Current font size in 1/20 point, used by add to advance grid_zeile on line feeds.
	 */
	private int akt_fontHoehe = 0;
	private double akt_fontBreite = 0;

	public boolean client_muss_drucken = true;


	/**
	 * Builds a job for a caller without EbusMain; ebusmain stays null, so grid, orientation and
	 * offsets keep their defaults and only a bare header line is written.
	 */
	public EbusPrintJob(Ebus ebus, String printer, boolean oof_preview) {
		this.ebus = ebus;
		this.ebusmain = null;
		this.gdiprint_fl = ebus.gr_gdiprint_fl;
		// A leading '@' is dropped before trimming, so "@Name" and "Name" choose the same printer.
		if (printer.length() > 0 && printer.charAt(0) == '@') {
			printer = printer.substring(1);
		}
		this.printer = EbusStatic.__loeblank(printer);
		this.printService = PrintServiceLookup.lookupDefaultPrintService();
		// In GDI mode an empty name becomes the default service's name, so the later lookups by
		// name find that service.
		if (this.printService != null && this.printer.equals("") && this.gdiprint_fl == 1) {
			this.printer = this.printService.getName();
		}

		this.characterPrinter = this.printer;
		// In character mode with no printer name, the platform's printer device name is used
		// instead.
		if (this.characterPrinter.equals("") && this.gdiprint_fl == 0) {
			if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0) {
				this.characterPrinter = "prn";
			} else {
				this.characterPrinter = "/dev/lp";
			}
		}
		createEbusPrintJob();
	}

	/**
	 * Same setup for the main program object, which also serves as ebus; grid, orientation,
	 * offsets, recorder file and font header are then taken from it.
	 */
	public EbusPrintJob(EbusMain ebusmain, String printer) {
		this.ebusmain = ebusmain;
		this.ebus = this.ebusmain;
		this.gdiprint_fl = ebusmain.gr_gdiprint_fl;
		if (printer.length() > 0 && printer.charAt(0) == '@') {
			printer = printer.substring(1);
		}
		this.printer = EbusStatic.__loeblank(printer);
		this.printService = PrintServiceLookup.lookupDefaultPrintService();
		if (this.printService != null && this.printer.equals("") && this.gdiprint_fl == 1) {
			this.printer = this.printService.getName();
		}

		this.characterPrinter = this.printer;
		if (this.characterPrinter.equals("") && this.gdiprint_fl == 0) {
			if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0) {
				this.characterPrinter = "prn";
			} else {
				this.characterPrinter = "/dev/lp0";
			}
		}
		createEbusPrintJob();
	}

    private void createEbusPrintJob() {

		// The find highlight uses the same colours as the main program's selection.
		this.such_background = this.ebus.hilite_background;
		this.such_foreground = this.ebus.hilite_foreground;

		if (System.getProperty("os.name").toLowerCase().indexOf("windows") < 0) {
			this.fontName = "Courier";
		}
		this.fontName = this.ebus.eb_lpfontname;

		if (this.ebusmain == null) {
			this.gdiprint_fl = this.ebus.gr_gdiprint_fl;
		} else {
			// Only with EbusMain are the grid, orientation and margins taken from its settings;
			// otherwise the field defaults stay.
			this.zeilen = this.ebusmain.eb_lpgrid_zeilen;
			this.spalten = this.ebusmain.eb_lpgrid_spalten;
			this.gdiprint_fl = this.ebus.gr_gdiprint_fl;

			this.orientation = this.ebusmain.eb_lp_orientation;

			this.offset_y = this.ebusmain.gr_lp_y_offset;
			this.offset_x = this.ebusmain.gr_lp_x_offset;
		}

		this.printerJob = PrinterJob.getPrinterJob();
		this.druckzeilen = new Vector(51000, 5000);

		// The last service whose name equals printer wins; with no match the default service found
		// in the constructor stays.
		PrintService[] PrintServices = PrinterJob.lookupPrintServices();
		for (int i = 0; i < PrintServices.length; i++) {
			if (PrintServices[i].getName().equals(this.printer)) {
				this.printService = PrintServices[i];
			}
		}

		// parameter_drucken must run first, because it builds pageFormat from the chosen service
		// and setPrintable needs that page format.
		this.parameter_drucken();
		this.printerJob.setPrintable(this, this.pageFormat);

		if (this.ebusmain != null) {
			this.recorder_file = EbusStatic.__noblank(1, this.ebusmain.eb_lp_recorder_file);
		}

		// A GDI spool file always opens with '###Document'; listeAnzeigen rejects a file without
		// it, and start skips that line.
		if (this.gdiprint_fl == 1) {
			this.druckzeilen.add("###Document");
		}

		// Writes the 'I' header and the default font and grid lines, so every document carries its
		// own page geometry.
		this.add_initialisierung();
	}

    private void abbruch() {

    	// The message runs on its own thread so the event thread that called abbruch does not
    	// block on it.
    	Runnable recorderErrorTask = new Runnable() {
            public void run() {
            	ebusPrintJob.ebus.__sysmes(ebusPrintJob.ebus.getString("Recorderdatei ist fehlerhaft."));
    			ebusPrintJob.ebus.okMap_remove();
            }
        };
    	(new EbusThread(recorderErrorTask)).start();

    	// Same cleanup as closing the window: drop all page data, then let previewNotify wake the
    	// thread waiting in listeAnzeigen.
    	this.frame.dispose();
    	this.frame = null;
		this.druckzeilen = null;
		this.seitenPointer = null;
		this.dokumentPointer = null;
		this.styled_texte = null;
		this.previewNotify(true);
    }

	/**
	 * Records one command line for the current page; preview_an nonzero marks that there is
	 * something to print. Besides storing it, the method keeps the grid cursor and font fields in
	 * step with the command so positions are known at record time.
	 */
	public void add(int preview_an, String zeile) {

		// Character-mode jobs record nothing, and after the preview closes druckzeilen is null, so
		// late calls are ignored.
		if (this.gdiprint_fl == 0 || this.druckzeilen == null) {
			return;
		}
		
		// Past 50000 lines the vector goes to disk, except while report_laeuft is set, when
		// everything stays in memory.
		if (this.druckzeilen.size() > 50000 && ! this.report_laeuft) {
			this.flush();
		}

		// The first line on a new page repeats the last attribute commands with the new page
		// number. Each page then renders alone, which matters because the preview paints only the
		// visible pages and print starts every page from its own lines.
		if (this.druck_seite != this.letzte_druck_seite) {
			this.letzte_druck_seite = this.druck_seite;

			if (! this.akt_F.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_F);
			}
			if (! this.akt_G.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_G);
			}
			if (! this.akt_h.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_h);
			}
			if (! this.akt_N.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_N);
			}
			if (! this.akt_M.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_M);
			}
			if (! this.akt_O.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_O);
			}
			if (! this.akt_P.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_P);
			}
			if (! this.akt_w.equals("")) {
				this.druckzeilen.add(this.druck_seite + ";" + this.akt_w);
			}
		}

		// Branches on the first character of the command; the line itself is stored in every case,
		// after the switch.
		switch (zeile.charAt(0)) {
			// Newpage resets the grid cursor to row 1, column 1.
			case '1':
				this.grid_spalte = 1;
				this.grid_zeile= 1;
				break;
			case 'F':
				this.akt_F = zeile;
				this.fontStyle = ebus.__atoi(EbusStatic.substr(zeile, ";", 2));
				break;
			// The grid line sets the rows and columns, and derives a font size from the row
			// height. For example, 843 high, no offset and 60 rows gives 14.05, truncated to 14,
			// times 20, so 280.
			case 'G':
				this.akt_G = zeile;
				this.zeilen = ebus.__atoi(EbusStatic.substr(zeile, ";", 2));
				this.spalten = ebus.__atoi(EbusStatic.substr(zeile, ";", 3));
				this.akt_fontHoehe =(int)((this.seitenHoehe - this.offset_y) / this.zeilen) * 20;
				this.akt_fontBreite =(this.seitenBreite - this.offset_x) / this.spalten * 20;
				break;
			case 'M':
				this.akt_M = zeile;
				// Stores the layout direction that the 'S' branch checks before advancing the grid
				// column.
				this.lprintmode = (int) ebus.__atod(EbusStatic.substr(zeile, ";", 2));
				break;
			case 'N':
				// An empty font name field keeps the current name.
				this.akt_N = zeile;
				String z = EbusStatic.__loeblank(EbusStatic.substr(zeile, ";", 2));
				if (! z.equals("")) {
					this.fontName = z;
				}
				break;
			case 'O':
				this.akt_O = zeile;
				break;
			case 'P':
				this.akt_P = zeile;
				break;
			case 'S':
				// Carriage returns (char 13) become spaces, so the stored text cannot break the
				// line format.
				String res = Character.toString((char)13);
				int i;
				while ((i = zeile.indexOf(res)) >= 0) {
					zeile = zeile.substring(0, i) + " " + zeile.substring(i + 1);
				}
				// Only with EbusMain, its grid cursor option set and left-to-right layout does the
				// column advance, by the text width that ebusmain's __gr_lplen reports.
				if (this.ebusmain != null && this.ebusmain.eb_get_lpgridcursor != 0 && this.lprintmode == 0) {
					String text = EbusStatic.substr(zeile, ";", 3);
					double textBreite = this.ebusmain.__gr_lplen(this.dpi_x, this.pixel_pro_spalte, 4, text, this.fontStyle, this.akt_fontHoehe, this.akt_fontBreite);
							this.grid_spalte += textBreite;
				}
				break;
			case 'c':
				this.grid_zeile = ebus.__atod(EbusStatic.substr(zeile, ";", 2));
				this.grid_spalte= ebus.__atod(EbusStatic.substr(zeile, ";", 3));
				break;
			case 'h':
				this.akt_h = zeile;
				int zeile_fontHeight_neu = ebus.__atoi(EbusStatic.substr(zeile, ";", 2));
				if (zeile_fontHeight_neu > 0) {
					this.akt_fontHoehe = zeile_fontHeight_neu;
				}
				break;
			case 'j':
				// The justify command carries a width in pixels, converted to columns: 72 pixels
				// at 7.2 per column advance the grid by 10.
				double zeile_fontWidth_neu = ebus.__atod(EbusStatic.substr(zeile, ";", 2));
				this.grid_spalte += zeile_fontWidth_neu / this.pixel_pro_spalte;
				break;
			case 'n':
				// A line feed advances by the font height as a fraction of a grid row. For
				// example, 240 twentieths is 12 points, against 843/60 = 14.05 points per row, so
				// 0.854 rows; with no font height it advances a whole row.
				if (this.akt_fontHoehe > 0) {
					double akt_grid_zeile=(this.akt_fontHoehe / 20.0) /((this.seitenHoehe - this.offset_y) / this.zeilen);
					this.grid_zeile += akt_grid_zeile;
				} else {
					this.grid_zeile++;
				}
				this.grid_spalte = 1;
				break;
			case 'w':
				this.akt_w = zeile;
				this.akt_fontBreite = ebus.__atod(EbusStatic.substr(zeile, ";", 2));
				break;
			// Styled text line: fields 2 to 7 are numbers passed to EbusPrintStyledText, and the
			// text is everything after the eighth ';'.
			case 'y':
				int index = ebus.__atoi(EbusStatic.substr(zeile, ";", 2));
				double on_off = ebus.__atod(EbusStatic.substr(zeile, ";", 3));
				double pixel_x =ebus.__atod(EbusStatic.substr(zeile, ";", 4));
				double pixel_y =ebus.__atod(EbusStatic.substr(zeile, ";", 5));
				double table_x =ebus.__atod(EbusStatic.substr(zeile, ";", 6));
				double table_y =ebus.__atod(EbusStatic.substr(zeile, ";", 7));

				/* Text beginnt nach dem 8. Semikolon */
				int ix = -1;
				// Finds the eighth ';' so that the text keeps any ';' it contains.
				for (int k=1;k<=8;k++) {
					ix = zeile.indexOf(';', ix + 1);
				}
				res = zeile.substring(ix + 1);

				int d = this.druck_seite;
				this.max_seite = d;
				EbusPrintStyledText ebusPrintStyledText= new EbusPrintStyledText(d, index, on_off, table_y, pixel_x, table_x, pixel_y, res, this.ebusPrintJob);
				// preview is cleared while measuring, so doPrint works in printer units, and it is
				// restored afterwards.
				boolean keineAusgabe = this.preview;

				this.preview = false;
				// Without a Graphics yet, a throwaway print call makes print capture one into
				// global_g2 instead of printing.
				if (this.global_g2 == null) {
					this.global_g2_erzeugen = true;
					this.printerJob.setJobName(this.ebus.jobName);
					try {
						if (this.printatt != null) {
							this.printerJob.print(this.printatt);
						} else {
							this.printerJob.print();
						}
					} catch (Exception e) {
						ebus.exception(e);
					}
					this.global_g2_erzeugen = false;
				}

				// doPrint is called page by page from the current page for as long as it returns
				// true, and max_seite follows the last page that returned true, so start later
				// adds pages the styled text flows into.
				while (ebusPrintStyledText.doPrint(d, global_g2, true)) {
					this.max_seite = d;
					d++;
				}
				this.preview = keineAusgabe;
				break;
		}
		// Each stored line is "page;command", which print, the page scan and search all split on
		// ';'.
		this.druckzeilen.add(this.druck_seite + ";" + zeile);
		if (preview_an != 0) {
			this.drucken = true;
		}
	}

	/**
	 * The 'I' header carries, in order, imageable height and width, rows, columns, pixels per row
	 * and column, y and x offset, text orientation, layout mode, font height and width, and page
	 * orientation. listeAnzeigen and initialisierung read them back as fields 3 to 15. Without
	 * EbusMain the offsets, text orientation and mode are written as fixed values.
	 */
	private void add_initialisierung() {
   		if (this.ebusmain == null) {
			this.add(0, "I;" + this.pageFormat.getImageableHeight() + ";" + this.pageFormat.getImageableWidth()+ ";" + 
					this.zeilen + ";" + this.spalten+ ";" + this.pixel_pro_zeile + ";" + this.pixel_pro_spalte+ ";" + 
					"0;" + "0;" + "1;" + "0;" + this.fontHoehe+ ";" + this.fontBreite+ ";" + this.orientation);
   		} else {
			this.add(0, "I;" + this.pageFormat.getImageableHeight() + ";" + this.pageFormat.getImageableWidth() + 
					";" + this.zeilen + ";" + this.spalten + ";" + this.pixel_pro_zeile + ";" + this.pixel_pro_spalte+ ";" + 
					this.ebusmain.gr_lp_y_offset + ";" + this.ebusmain.gr_lp_x_offset+ ";" + 
					this.ebusmain.eb_lprint_orientation + ";" + this.ebusmain.eb_lprintmode+ ";" + 
					this.fontHoehe + ";" + this.fontBreite + ";" + this.orientation);

			// Default font name, style, width, a 60-by-80 grid and the colour pair, so the first
			// page starts from known state.
			this.add(0, "N;" + this.ebusmain.eb_lpfontname);	/* Standard Font */
			this.add(0, "F;" + this.ebusmain.eb_lpfont);		/* Font Style    */
			this.add(0, "w;" + this.ebusmain.eb_lpfontwidth);	/* Font Breite   */
			this.add(0, "G;60;80");								/* Raster: 60 Zeilen, 80 Spalten */
			this.add(0, "P;" + this.ebusmain.gr_lpcolor_v + ";" + this.ebusmain.gr_lpcolor_h);
   		}
	}

	/**
	 * Renders every page into an image file named dateiname_N.idStr at the configured dpi.
	 * bild_erzeugen makes print draw without margins, and the previous preview flag is restored
	 * afterwards.
	 */
	private void bi_erzeugen(int y_groesse, int x_groesse, String dateiname, String idStr) {
		BufferedImage bi;
		boolean pv = this.preview;

		// The inverse of parameter_drucken's factor: at 144 dpi the scale is 2, so a page 596
		// points wide becomes (596+1)*2 = 1194 pixels.
		this.scale_x = (double)this.dpi_x / 72.0;
		this.scale_y = (double)this.dpi_y / 72.0;
		this.preview = false;
		
		// w_bi is the image height and h_bi the width, both taken from the point sizes plus one.
		int w_bi = (int)((y_groesse + 1) * this.scale_y);
		int h_bi = (int)((x_groesse + 1) * this.scale_x);

		this.bild_erzeugen = true;
		this.preview = false;

		for (int i = 0; i < this.seitenAnzahl; i++) {
    		bi = new BufferedImage(h_bi, w_bi, BufferedImage.TYPE_3BYTE_BGR);
    		Graphics2D g2= bi.createGraphics();
    		
		  try {
			int bg = Color.white.getRGB();
			int x, y;
			// Fills every pixel with white first, because a new TYPE_3BYTE_BGR image starts black.
			for (x = 0; x < h_bi; x++) {
				for (y = 0; y < w_bi; y++) {
					bi.setRGB(x, y, bg);
				}
			}
			this.print(g2, null, i);

			// For example, base "/tmp/x" with "png" and page index 0 gives "/tmp/x_1.png".
			String datei = dateiname + "_" + (i + 1) + "." + idStr;
			File bild_datei = new File(datei);
			ImageIO.write(bi, idStr, bild_datei);
			// Only temporary images go on the list of files to delete; images written to a name
			// from lprint_to_image stay.
			if (this.lprint_to_image.equals("")) {
				this.ebusmain.loesch_dateien.add(datei);
			}

			} catch (Exception e) {
				this.ebus.exception(e);
			}
		}
		
		this.bild_erzeugen = false;
		this.preview = pv;
	}

	/**
	 * Switches the preview between documents: 1 goes forward and any other value goes back. It
	 * returns 0 at either end without a change. The buttons are enabled to match, and focus moves
	 * to the one still usable.
	 */
	public int blaettern(int subCommand) {	

		String titel = "";

		if (subCommand == 1) {
			if (this.akt_dokument == this.anzahl_dokumente) {
				return 0;
			}
			this.akt_dokument++;

			this.button_zurueck.setEnabled(true);
			if (this.akt_dokument == this.anzahl_dokumente) {
				this.button_vor.setEnabled(false);
				this.button_zurueck.requestFocus();
			}
		} else {
			if (this.akt_dokument == 1) {
				return 0;
			}
			this.akt_dokument--;

			this.button_vor.setEnabled(true);
			if (this.akt_dokument == 1) {
				this.button_zurueck.setEnabled(false);
				this.button_vor.requestFocus();
			}
		}

		// Loads the chosen document's page offsets and styled texts into the fields that print and
		// search read.
		this.seitenPointer = ((EbusPrintJobDokumentPointer)this.dokumentPointer.elementAt(this.akt_dokument - 1)).seitenPointer;
		this.styled_texte  = ((EbusPrintJobDokumentPointer)this.dokumentPointer.elementAt(this.akt_dokument - 1)).styled_texte;
		this.seitenAnzahl = this.seitenPointer.size() - 1;
		// Scrolls to the top and resets the page label, because page numbers start again in every
		// document.
		this.scrollPane.getViewport().setViewPosition(new Point(0, 0));

		this.preview_seite = 1;
		this.seiteAnzeigen();

		titel = this.ebus.getString("Druckvorschau") + " " + this.ebus.getString("Dokument") + " " + this.akt_dokument + " " + this.ebus.getString("von") + " " + this.anzahl_dokumente;
		this.frame.setTitle(titel);
		this.setPanelSize();
		this.panel.repaint();
		this.scrollPane.getViewport().revalidate();

		return 0;
	}



public int callPrintDialog(int n_seiten, String job_name)
{
    // Takes the service and page format from the current settings before the dialog reads them;
    // n_seiten becomes the dialog's page range when it is above 0.
    parameter_drucken();
    if (!printDialog(0, n_seiten))
        return 0;
    // Recomputes pixels per row and column from the usable size that printDialog just took from
    // the dialog's printable area; returns 1 when confirmed and 0 when cancelled.
    parameter_drucken2();
    return 1;
}

/**
 * Acts on the preview's print command. If a macro is registered for event 490, the whole spool
 * goes into a temporary file whose name is handed over, and the macro runs. Otherwise the print
 * dialog opens, all pages print, and the preview state is restored.
 */
public void drucken()
{
    BufferedWriter d;
    if (ebus.getOnEvent(490).macroNummer != 0)
    {
        try
        {
            // The file is marked for deletion at exit, and its name goes into string variable 4
            // for the macro.
            tempdatei = File.createTempFile("tmp", ".tmp").toString();
            new File(tempdatei).deleteOnExit();
            ebus.variable_setzen_string(4, tempdatei);
            d = new BufferedWriter(new FileWriter(tempdatei, true));
        }
        catch (Exception fe)
        {
            ebus.setErrorText(fe);
            ebus.__sysmes("" + ebus.getString("Fehler beim Öffnen der Datei") + " " + tempdatei + ": " + ebus.e_errortext);
            return;
        }
        try
        {
            // Lines already flushed to the print file are written first.
            synchronized (read_sync)
            {
                if (temp_raf != null)
                {
                    temp_raf.seek(0);
                    temp_b_len = 0;
                    String zeile;
                    while ((zeile = temp_raf_readLine()) != null)
                    {
                        d.write(zeile);
                        d.newLine();
                    }
                }
            }
            // Lines still in memory follow the flushed ones, so the file holds the complete
            // recording in order.
            for (int i = 0; i < druckzeilen.size(); i++)
            {
                d.write((String) druckzeilen.elementAt(i));
                d.newLine();
            }
            d.close();
        }
        catch (Exception fe)
        {
            try { d.close(); } catch (Exception ce) {}
            ebus.setErrorText(fe);
            ebus.__sysmes("" + ebus.getString("Fehler beim Schreiben in die Datei") + " " + tempdatei + ": " + ebus.e_errortext);
        }
        ebus.onEventMacro_ausfuehren_thread(490, 0);
    }
    else
    {
        // Empties the font cache, so no font built at preview sizes is reused at printer sizes.
        fontCache.removeAllElements();
        preview = false;
        // Makes aktFontStyle differ from fontStyle, so the next fontErzeugen call cannot return
        // early and really derives a font.
        aktFontStyle = fontStyle + 1;
        // parameter_drucken overwrites scale, font and orientation with printer values, so the
        // preview values are saved here and put back before the dialog opens.
        double p_scale_x = scale_x;
        double p_scale_y = scale_y;
        Font p_aktFont = aktFont;
        int p_fontHoehe = fontHoehe;
        double p_fontBreite = fontBreite;
        int p_orientation = orientation;
        parameter_drucken();
        preview = true;
        groesse_y = (int) (seitenHoehe - offset_y);
        groesse_x = seitenBreite - offset_x;
        fontHoehe = p_fontHoehe;
        fontBreite = p_fontBreite;
        scale_x = p_scale_x;
        scale_y = p_scale_y;
        aktFont = p_aktFont;
        orientation = p_orientation;
        // seitenAnzahl becomes the dialog's page range 1..n; only confirming it prints.
        if (printDialog(seitenAnzahl, 0))
        {
            parameter_drucken2();
            printer = printerJob.getPrintService().getName();
            preview = false;
            // Recomputes geometry in printer units with preview off, for the service the user
            // picked.
            parameter_drucken();
            retcode = 1;
            printerJob.setJobName(ebus.jobName);
            // Styled texts are measured page by page with the printer Graphics before printing,
            // just as add does while recording.
            if (styled_texte.size() > 0)
            {
                // global_g2 wird bei Bedarf durch einen vorgeschalteten Druckaufruf erzeugt
                if (global_g2 == null)
                {
                    global_g2_erzeugen = true;
                    try
                    {
                        if (printatt != null)
                            printerJob.print(printatt);
                        else
                            printerJob.print();
                    }
                    catch (Exception pe)
                    {
                        ebus.exception(pe);
                    }
                    global_g2_erzeugen = false;
                }
                for (int i = 0; i < styled_texte.size(); i++)
                {
                    EbusPrintStyledText pt = (EbusPrintStyledText) styled_texte.elementAt(i);
                    int seite = pt.seite1;
                    while (pt.doPrint(seite, global_g2, true))
                        seite++;
                }
            }
            try
            {
                // Each page of the job is drawn through print, with the attributes the dialog
                // returned.
                printerJob.print(printatt);
            }
            catch (Exception pe)
            {
                ebus.exception(pe);
            }
            ebus.__mess(0, 0, "", null);
        }
        // Back to preview units, so the window keeps drawing correctly after printing or a cancel.
        preview = true;
        groesse_y = (int) (seitenHoehe - offset_y);
        groesse_x = seitenBreite - offset_x;
        fontHoehe = p_fontHoehe;
        fontBreite = p_fontBreite;
        scale_x = p_scale_x;
        scale_y = p_scale_y;
        aktFont = p_aktFont;
    }
}

/**
 * Opens the non-modal find dialog, or focuses its text field when the dialog is already open. Each
 * call makes the next search start at the page shown last.
 */
public void suchen()
{
    such_pointer = akt_anf_pos;
    such_anf = such_end = -1;
    if (such_dialog != null)
    {
        such_textfield.requestFocus();
        return;
    }

    such_dialog = new JDialog(frame, ebus.getString("Suchen"));
    such_dialog.addWindowListener(new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
        {
            such_dialog = null;
            suchen2_thread = null;
            such_dialog_beenden(false);
        }
    });
    such_dialog.setModal(false);
    JPanel jPanel = new JPanel(new BorderLayout());
    JPanel panel_1 = new JPanel(new BorderLayout());
    JPanel panel_2 = new JPanel();
    JPanel panel_3 = new JPanel();

    // The two checkboxes are built once and reused, so their state survives closing and reopening
    // the dialog.
    if (gross_checkbox == null)
    {
        // A '&' in the label marks the mnemonic: "&Groß..." gives mnemonic 'G' and the label
        // without the '&'.
        int mnemonic = -1;
        String dc_string = ebus.getString("&Groß-/Kleinschreibung beachten");
        int dc_pos = dc_string.indexOf('&');
        if (dc_pos >= 0)
        {
            mnemonic = Character.toUpperCase(dc_string.charAt(dc_pos + 1));
            dc_string = dc_string.substring(0, dc_pos) + dc_string.substring(dc_pos + 1);
        }
        gross_checkbox = new JCheckBox(dc_string);
        if (mnemonic >= 0)
            gross_checkbox.setMnemonic(mnemonic);
        gross_checkbox.addFocusListener(this);
        gross_checkbox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                ebus.reset_taste_pending(e);
                if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
                {
                    ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                    meldung("Alt/Shift/X");
                    return;
                }
                if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                    return;

                // Up and Down cycle focus through the dialog, from case checkbox to start checkbox
                // to text field to Find button to Cancel and back; Escape closes it.
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_UP:
                        such_abbrechen.requestFocus();
                        break;
                    case KeyEvent.VK_DOWN:
                        beginn_checkbox.requestFocus();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        // Closing clears the match and the thread reference, so a running search
                        // stops and the highlight disappears.
                        such_dialog_beenden(true);
                        such_anf = such_end = -1;
                        such_dialog = null;
                        suchen2_thread = null;
                        break;
                }
            }
        });
    }
    if (beginn_checkbox == null)
    {
        int mnemonic = -1;
        String cur_page_string = ebus.getString("S&uche auf aktueller Seite beginnen");
        int cur_page_pos = cur_page_string.indexOf('&');
        if (cur_page_pos >= 0)
        {
            mnemonic = Character.toUpperCase(cur_page_string.charAt(cur_page_pos + 1));
            cur_page_string = cur_page_string.substring(0, cur_page_pos) + cur_page_string.substring(cur_page_pos + 1);
        }
        beginn_checkbox = new JCheckBox(cur_page_string);
        beginn_checkbox.setSelected(true);
        if (mnemonic >= 0)
            beginn_checkbox.setMnemonic(mnemonic);
        beginn_checkbox.addFocusListener(this);
        beginn_checkbox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                ebus.reset_taste_pending(e);
                if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
                {
                    ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                    meldung("Alt/Shift/X");
                    return;
                }
                if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                    return;

                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_UP:
                        gross_checkbox.requestFocus();
                        break;
                    case KeyEvent.VK_DOWN:
                        such_textfield.requestFocus();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        such_dialog_beenden(true);
                        such_anf = such_end = -1;
                        such_dialog = null;
                        suchen2_thread = null;
                        break;
                }
            }
        });
    }
    panel_1.add(gross_checkbox, BorderLayout.NORTH);
    panel_1.add(beginn_checkbox, BorderLayout.CENTER);
    panel_2.add(new JLabel(ebus.getString("Suchen nach")));
    // The field is refilled with the last search text on every opening.
    such_textfield = new JTextField(20);
    such_textfield.setText(such_string);
    such_textfield.addFocusListener(this);
    such_textfield.addKeyListener(new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            ebus.reset_taste_pending(e);
            if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
            {
                ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                meldung("Alt/Shift/X");
                return;
            }
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                return;

            switch (e.getKeyCode())
            {
                // Enter starts a search unless the field is empty.
                case KeyEvent.VK_ENTER:
                    such_string = such_textfield.getText();
                    if (such_string.equals(""))
                        return;
                    such_suchen.requestFocus();
                    suchen2();
                    break;
                case KeyEvent.VK_UP:
                    such_string = such_textfield.getText();
                    beginn_checkbox.requestFocus();
                    break;
                case KeyEvent.VK_DOWN:
                    such_string = such_textfield.getText();
                    such_suchen.requestFocus();
                    break;
                case KeyEvent.VK_ESCAPE:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
            }
        }
    });
    panel_2.add(such_textfield);
    such_suchen = new JButton(ebus.getString("Suchen"));
    such_suchen.setDefaultCapable(false);
    such_suchen.addFocusListener(this);
    such_suchen.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            such_string = such_textfield.getText();
            if (such_string.equals(""))
                return;
            suchen2();
        }
    });
    such_suchen.addKeyListener(new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            ebus.reset_taste_pending(e);
            if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
            {
                ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                meldung("Alt/Shift/X");
                return;
            }
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                return;

            switch (e.getKeyCode())
            {
                case KeyEvent.VK_ENTER:
                    such_string = such_textfield.getText();
                    if (such_string.equals(""))
                        return;
                    suchen2();
                    break;
                case KeyEvent.VK_UP:
                    such_textfield.requestFocus();
                    break;
                case KeyEvent.VK_DOWN:
                    such_abbrechen.requestFocus();
                    break;
                case KeyEvent.VK_ESCAPE:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
            }
        }
    });
    such_abbrechen = new JButton(ebus.getString("Abbrechen"));
    such_abbrechen.setDefaultCapable(false);
    such_abbrechen.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            such_dialog_beenden(true);
            such_anf = such_end = -1;
            such_dialog = null;
            suchen2_thread = null;
        }
    });
    such_abbrechen.addKeyListener(new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            ebus.reset_taste_pending(e);
            if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
            {
                ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                meldung("Alt/Shift/X");
                return;
            }
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                return;

            switch (e.getKeyCode())
            {
                case KeyEvent.VK_ENTER:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
                case KeyEvent.VK_UP:
                    such_suchen.requestFocus();
                    break;
                case KeyEvent.VK_DOWN:
                    gross_checkbox.requestFocus();
                    break;
                case KeyEvent.VK_ESCAPE:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
            }
        }
    });
    panel_3.add(such_suchen);
    panel_3.add(such_abbrechen);
    jPanel.add(panel_1, BorderLayout.NORTH);
    jPanel.add(panel_2, BorderLayout.CENTER);
    jPanel.add(panel_3, BorderLayout.SOUTH);
    panel_1 = new JPanel(new BorderLayout());
    such_seite = new JLabel();
    such_seite.setPreferredSize(such_textfield.getPreferredSize());
    panel_1.add(jPanel, BorderLayout.NORTH);
    panel_1.add(such_seite, BorderLayout.CENTER);
    such_dialog.getContentPane().add(panel_1);
    // Focus arriving on the dialog itself is passed to the preview's search button.
    such_dialog.addFocusListener(new FocusAdapter()
    {
        public void focusGained(FocusEvent e)
        {
            button_suchen.requestFocus();
        }
    });

    Dimension dim = such_abbrechen.getPreferredSize();  // damit Button 'suchen' und 'abbrechen' gleich gross sind
    dim.width += 2 * ebus.pixel_spalte;
    such_suchen.setPreferredSize(dim);
    such_abbrechen.setPreferredSize(dim);

    // Every move is saved to the ini file, so the next dialog opens at the same spot.
    such_dialog.addComponentListener(new ComponentAdapter()
    {
        public void componentMoved(ComponentEvent e)
        {
            Point dpos = such_dialog.getLocation();
            EbusFile.writeProfileString(null, ebus.ini_dateiname, "Ebus", "previewFindDialogPosition", "" + dpos.x + ";" + dpos.y, 0);
        }
    });

    // Centred on the preview window first; a saved position replaces that, and negative
    // coordinates are clamped to 0.
    such_dialog.pack();
    Point rpos = frame.getLocationOnScreen();
    Dimension rdim = frame.getSize();
    rpos.x += (rdim.width - such_dialog.getPreferredSize().width) / 2;
    rpos.y += (rdim.height - such_dialog.getPreferredSize().height) / 2;
    String dpos_string = EbusFile.getProfileString(null, ebus.ini_dateiname, "Ebus", "previewFindDialogPosition", 0);
    if (!dpos_string.equals(""))
    {
        rpos.x = ebus.__atoi(EbusStatic.substr(dpos_string, ";", 1));
        rpos.y = ebus.__atoi(EbusStatic.substr(dpos_string, ";", 2));
    }
    if (rpos.x < 0)
        rpos.x = 0;
    if (rpos.y < 0)
        rpos.y = 0;
    // Marks the next search as a fresh start, which suchen_thread resolves from the "begin on
    // current page" checkbox.
    start_suche = true;
    such_dialog.setLocation(rpos);
    such_dialog.setVisible(true);
    such_textfield.requestFocus();
}

/**
 * Ends search mode in every styled text; only with all set is the dialog itself disposed.
 */
public void such_dialog_beenden(boolean all)
{
    if (all)
        such_dialog.dispose();
    for (int i = 0; i < styled_texte.size(); i++)
        ((EbusPrintStyledText) styled_texte.elementAt(i)).exitSuche();
}




  /**
   * Runs suchen_thread on a new thread, so the dialog stays responsive. A second request while one
   * runs is ignored under suchen_sync.
   */
  public void suchen2()
  {
    synchronized (suchen_sync)
    {
      if (suche_laeuft) return;

      suche_laeuft = true;
    }

    Runnable r = new Runnable()
    {
      public void run()
      {
        suchen_thread();

        such_seite.setText("");

        synchronized (suchen_sync)
        {
          suche_laeuft = false;
        }

        // Clearing the thread reference after the run also tells any loop still checking it to
        // stop.
        suchen2_thread = null;
      }
    };

    suchen2_thread = new Thread(r);
    suchen2_thread.start();
  }


  /**
   * Scans the spool file from such_pointer for the next occurrence of such_string in plain text
   * lines and styled texts. On that search's first line it starts just past the previous match. A
   * hit stores the line offset and character range, then scrolls and repaints, so print can
   * highlight it. Reaching the end reports "not found" and resets to the start.
   */
  public void suchen_thread()
  {
    long   such_pointer2 = 0L;
    String b_line = null;

    int    b_wtyp = 0;
    double b_zeile1 = 0;
    double b_spalte = 0;
    double b_bis_zeile = 0;
    double b_breite = 0;
    double b_zeile2 = 0;

    int    b_seite = -1;
    int    letzte_seite = -1;
    int    such_pos = -1;
    int    cs = -1;

    EbusPrintStyledText br = null;


    // A fresh search begins at the page shown last, or at the first page of the document when the
    // checkbox is cleared.
    if (start_suche)
    {
      start_suche = false;
      if (beginn_checkbox.isSelected()) this.such_pointer = akt_anf_pos;
      else this.such_pointer = ((Long)seitenPointer.elementAt(0)).longValue();
    }


    // Holds read_sync for the whole scan, so print cannot move the shared file pointer meanwhile.
    synchronized (read_sync)
    {
      try 
      {
        temp_raf.seek(such_pointer);

        // Emptying the read buffer after a seek is needed, because temp_raf_readLine would
        // otherwise return bytes from the old position.
        temp_b_len = 0;
        such_pointer2 = such_pointer;

        String b_such = such_string;
        // Without case matching, both the search text and each line's text are lowercased.
        if (!gross_checkbox.isSelected()) b_such = b_such.toLowerCase();


        while ((b_line = temp_raf_readLine()) != null)
        {
          if (suchen2_thread == null) 
          {
            return;
          }
          
          // Another '###Document' line ends the document's search; it is skipped only while
          // such_pointer2 still equals the document's first page offset.
          if ( b_line.equals( "###Document" ) )
          {
            if (such_pointer2 == ((Long)seitenPointer.elementAt( 0 )).longValue()) continue; // HACK: Dokumentanfang

            break;
          }

          b_seite = ebus.__atoi(b_line);

          if (b_seite != letzte_seite)
          {
            letzte_seite = b_seite;
            // The status label shows the page being searched, one-based, and changes only when the
            // page changes.
            such_seite.setText(" "+ebus.getString("Suche in Seite")+" "+(b_seite+1)+" ...");
          }
          

          // Other lines starting with '#' hold no text; the line offset moves past them.
          if (b_line.charAt(0) == '#') 
          {
            such_pointer2 = temp_raf_getFilePointer();
            continue;
          }


          cs = EbusStatic.substr(b_line, ";", 2).charAt(0);

          if (suchen2_thread == null) // Suche abgebrochen
          {
            return;
          }


          // A styled text line is matched to its EbusPrintStyledText by its six geometry fields,
          // because the text itself is searched in that object.
          if (cs == 'y')
          {
            br = null;
            b_wtyp = ebus.__atoi(EbusStatic.substr(b_line, ";", 3));
            b_zeile1   = ebus.__atod(EbusStatic.substr(b_line, ";", 4));
            b_spalte   = ebus.__atod(EbusStatic.substr(b_line, ";", 5));
            b_bis_zeile = ebus.__atod(EbusStatic.substr(b_line, ";", 6));
            b_breite   = ebus.__atod(EbusStatic.substr(b_line, ";", 7));
            b_zeile2   = ebus.__atod(EbusStatic.substr(b_line, ";", 8));

            for (int i=0; i<styled_texte.size(); i++)
            {
              br = (EbusPrintStyledText)styled_texte.elementAt(i);

              if (br.wtyp == b_wtyp)
              if (br.zeile1 == b_zeile1)
              if (br.zeile2 == b_zeile2)
              if (br.spalte == b_spalte)
              if (br.bis_zeile == b_bis_zeile)
              if (br.breite == b_breite) break;

              br = null;
            }

            if (br != null)
            {
              br.initSuche(gross_checkbox.isSelected());

              such_pos = -1;

              // On the line with the previous hit the search resumes one character after it, so
              // "Find next" moves on instead of finding the same place.
              if (this.such_pointer == such_pointer2)  // markierte Position suchen
              {
                such_pos = such_end+1;
                if (such_pos < 0) such_pos = -1;

                br.markierung_aus(such_anf, b_such);
              }

              if ((such_pos = br.text.indexOf(b_such, such_pos)) >= 0)
              {
                this.such_pointer = such_pointer2;

                such_anf = such_pos;
                // such_end is inclusive: a 4-character match at index 10 gives 10..13.
                such_end = such_pos+such_string.length()-1;

                such_angezeigt = true;

                br.such_pos = such_pos;
                br.markierung_ein(such_pos, b_such);

                int druck_seite = b_seite;

                // Redraws the styled text on the panel page by page until its highlight has been
                // drawn.
                while (br.such_pos >= 0)
                {
                  if (br.doPrint(druck_seite, (Graphics2D)panel.getGraphics(), false) == false) br.such_pos = -1;
                  druck_seite++;
                }

                return;
              }
            }
          }
          
          
          if (cs == 'S' || cs == 's' || cs == 'j')
          {
            // Plain text is everything after the third ';': "2;S;10;Hello" yields "Hello".
            String such_text = b_line.substring(b_line.indexOf(';', b_line.indexOf(';', b_line.indexOf(';')+1)+1)+1);

            such_pos = -1;

            if (this.such_pointer == such_pointer2)  // markierte Position suchen
            {
              such_pos = such_end+1;
              if (such_pos < 0) such_pos = -1;
            }

            if ( !gross_checkbox.isSelected() ) // Groß-/Kleinschreibung ignorieren
              such_text = such_text.toLowerCase();

            if ((such_pos = such_text.indexOf(b_such, such_pos)) >= 0)
            {
              this.such_pointer = such_pointer2;

              such_anf = such_pos;
              such_end = such_pos+such_string.length()-1;
              

              such_angezeigt = false;
              final int seite = b_seite;


              // Scrolling and repainting happen on the event thread; print then sees such_pointer
              // on this line and paints the highlight.
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  Rectangle rect = scrollPane.getViewport().getViewRect();
                  int b_j = (int)((seitenHoehe / scale_y) * seite);   // ypos
              
                  // Moves the view to the page's top when the page ends above the view or starts
                  // below the view's top edge.
                  if ((b_j + (seitenHoehe / scale_y)) < rect.y || b_j > rect.y) 
                    scrollPane.getViewport().setViewPosition(new Point(rect.x, b_j));

                  panel.repaint();

                  such_suchen.setText(ebus.getString("Weitersuchen"));
                }
              });
              
              return;
            }
          }

          // such_pointer2 always holds the offset of the line about to be read, because only a hit
          // ever copies it.
          such_pointer2 = temp_raf_getFilePointer();
        }
      } 
      catch (Exception ex) 
      {
        ebus.exception(ex);
      }
    }    


    // Reached after the end of file or a document end: reports the miss and resets, so the next
    // search starts again.
    such_seite.setText("");

    JOptionPane optionPane = new JOptionPane("'"+such_string+"' "+ebus.getString("nicht gefunden"), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
    optionPane.setFont(ebus.standard_font);

    JDialog dialog = optionPane.createDialog(frame, ebus.getString("Suchen"));

    dialog.setVisible(true);
    dialog.dispose();
  
    optionPane = null;
    such_angezeigt = true;
    this.such_pointer = 0L;

    such_suchen.requestFocus();
    start_suche = true;

    such_suchen.setText(ebus.getString("Suchen"));
  }


  /**
   * Appends all in-memory lines to the spool file and empties the vector. The file is created on
   * the first call and marked for deletion at exit.
   */
  public void flush()
  {
    if (druckzeilen == null) return;
    if (druckzeilen.size() < 1) return;

    if (temp_druckdatei == null)
    {
      try
      {
        temp_druckfile = File.createTempFile("tmp", ".tmp");
        temp_druckdatei = temp_druckfile.toString();

        new File(temp_druckdatei).deleteOnExit();

        temp_writer = new RandomAccessFile(temp_druckdatei, "rw");

      } catch(Exception ex) 
      {
        ebus.setErrorText(ex);
        ebus.__sysmes(ebus.getString("Fehler beim Öffnen der Datei")+" "+recorder_file+": "+ebus.e_errortext);
        return;
      }
    }

    try
    {
      for (int i=0; i<druckzeilen.size(); i++)
      {
        // writeChars stores two bytes per char, high byte first, which is the format
        // temp_raf_readLine rebuilds; '\n' ends each line.
        temp_writer.writeChars((String)druckzeilen.elementAt(i));
        temp_writer.writeChars("\n");
      }

    }
    catch(Exception ex)
    {
      ebus.setErrorText(ex);
      ebus.__sysmes(ebus.getString("Fehler beim Schreiben in die Datei")+" "+temp_druckdatei+": "+ebus.e_errortext);
    }

    // The vector is cleared even after a write error, so failed lines are not written twice.
    druckzeilen.removeAllElements();
  }


  /**
   * Sets g2's font to fontName, fontStyle, fontHoehe and fontBreite, with the current rotation. It
   * finds the point size whose line height matches fontHoehe and decides whether the font is
   * fixed-pitch. Where allowed it scales the font horizontally to width fontBreite, and caches the
   * result. With home set and no width given, a fixed font also redefines the column grid.
   */
  private void fontErzeugen( Graphics2D g2, boolean home, int propfont_stretch )
  {
    EbusFont font = null;
    double dbreite = 0;

    // Returns at once when the same font is already active; callers such as drucken and the 'T'
    // command change one of these fields on purpose to force a rebuild.
    if (fontName.equals(aktFontName))
    if (fontStyle == aktFontStyle)
    if (fontHoehe == aktFontHoehe)
    if (fontBreite == aktFontBreite)
    if (lprint_orientation == aktFontOrientation) return;

    aktFontName = fontName;
    aktFontStyle = fontStyle;
    aktFontHoehe = fontHoehe;
    aktFontBreite = fontBreite;
    aktFontOrientation = lprint_orientation;

    aktFont = null;
    int i = 0;


    // A cached font is reused only when all six keys match, including the stretch mode.
    while (i < fontCache.size())
    {
      font = (EbusFont)fontCache.elementAt( i );

      if (font.fontName.equals( fontName ))
        if (font.fontStyle == fontStyle)
        if (font.fontHoehe == fontHoehe)
        if (font.fontBreite == fontBreite)
        if (font.lprint_orientation == lprint_orientation)
        if (font.propfont_stretch == propfont_stretch)
        {
          aktFont = font.font;
          fixedFont = font.fixedFont;
          dbreite = font.dbreite;
          g2.setFont( aktFont );
          break;
        }

        i++;
    }


    if (aktFont == null)
    {
      int stil = Font.PLAIN;

      // Bit 1 of the style adds bold and bit 2 adds italic; bit 4, underline, is read only by the
      // string drawing.
      if ((fontStyle & 1) == 1) stil += Font.BOLD;
      if ((fontStyle & 2) == 2) stil += Font.ITALIC;


      // Starts at point size fontHoehe, then steps up while the line height is too small and down
      // while it is too large. The result is the largest size not taller than fontHoehe, or size 0
      // or less if none fits.
      int groesse = fontHoehe;
      aktFont = new Font( fontName, stil, groesse);
      g2.setFont(aktFont);


      while (g2.getFontMetrics().getHeight() < fontHoehe) // Höhe erreichen
      {
        groesse++;
        aktFont = new Font(fontName, stil, groesse);
        g2.setFont(aktFont);
      }

      while (g2.getFontMetrics().getHeight() > fontHoehe)
      {
        groesse--;
        aktFont = new Font(fontName, stil, groesse);
        g2.setFont(aktFont);
      }


      // Pitch test over characters 33 to 127: any width that differs from the width of the space
      // (32) marks the font proportional.
      fixedFont = 1;

      int summe = 0;
      int anzahl = 0;
      int b_width[] = g2.getFontMetrics().getWidths();

      int widths_len = b_width.length;
      if (widths_len > 128) widths_len = 128;

      for (i=33; i<widths_len; i++)
      {
        summe += b_width[i];
        anzahl++;

        if (b_width[32] != b_width[i]) fixedFont = 0;
      }

      // Average advance of those characters, the font's effective character width.
      dbreite = ((double)summe / (double)anzahl);


      // The loop that follows scales the font horizontally toward fontBreite. The first pass runs
      // whenever the widths differ, later passes only while the font is still too wide. Each pass
      // divides by a base width 0.1 larger, so there are at most eleven passes. Proportional fonts
      // are stretched only in mode 2, or in mode 1 when too wide.
      double faktor = 0;
      Font b_font = aktFont;
      double b_dbreite = dbreite;

      // Schrift horizontal an die gewünschte Zeichenbreite anpassen
      while (fontBreite != 0
             && faktor <= 1
             && ((dbreite != fontBreite && faktor == 0) || dbreite > fontBreite)
             && (fixedFont == 1 || propfont_stretch == 2 || (propfont_stretch == 1 && dbreite > fontBreite)))
      {
        // The transform always starts from the unstretched font, for example 6/(7.2+0.1) in the
        // second pass when the target is 6 and the measured width was 7.2.
        aktFont = b_font.deriveFont(new AffineTransform(fontBreite / (b_dbreite+faktor), 0, 0, 1, 0, 0));

        g2.setFont(aktFont);

        summe = 0;
        anzahl = 0;

        b_width = g2.getFontMetrics().getWidths();

        widths_len = b_width.length;
        if (widths_len > 128) widths_len = 128;


        for (i=33; i<widths_len; i++)
        {
          summe += b_width[i];
          anzahl++;
        }

        dbreite = ((double)summe / (double)anzahl);

        faktor += 0.1;
      }


      // Rotation is added last, so the stretch is measured on an upright font.
      if (lprint_orientation != 0)
      {
        AffineTransform at = aktFont.getTransform();
        at.rotate( Math.toRadians( -lprint_orientation ) );
        aktFont = aktFont.deriveFont( at );
        g2.setFont( aktFont );
      }


      fontCache.addElement(new EbusFont(aktFont, fontName, fontStyle, fontHoehe, fontBreite, lprint_orientation, 
                                        fixedFont, dbreite, propfont_stretch ) );
    }

    // With no fixed width, a fixed font and home set, the column count comes from the real
    // character width: 540 pixels at 7.2 per character gives 75 columns of 7.2.
    if (fontBreite == 0)
    if (fixedFont == 1) 
    if (home)
    {
      if (preview)
      {
        spalten = (int)((seitenBreite-offset_x)/dbreite);
      }
      else spalten = (int)(groesse_x / dbreite);

      pixel_pro_spalte = (groesse_x / spalten);
      preview_pixel_pro_spalte = (seitenBreite-offset_x)/spalten;
    }
  }


  /**
   * Name of the selected print service, or "" when there is none.
   */
  public String getLPDevicename()
  {
    if (printService == null) return "";
    return printService.getName();
  }


  public double getPageHeight( int typ )
  {
    /*
    1 = 1/20 Punkt
    2 = Pixel
    3 = groesse_y
    4 = Millimeter
    sonst Zeichen
     */
    double h = 0;

    // Recomputes the page format and sizes first, so the answer reflects the current printer and
    // orientation.
    parameter_drucken();

    switch (typ)
    {
    // With 720 points of imageable height, unit 1 gives 14400, unit 2 gives 720 and unit 4 gives
    // 254 mm.
    case 1: h = pageFormat.getImageableHeight() * 20;
    break;
    case 2: h = pageFormat.getImageableHeight();
    break;
    case 3: h = (groesse_y);
    break;
    case 4: h = ((pageFormat.getImageableHeight()/72)*25.4);
    break;
    case 0:
    // Character count is the usable pixel height over pixels per row: 3000 / 50 = 60.
    default: h = (groesse_y / pixel_pro_zeile);
    break;
    }

    return h;
  }


  public double getPageWidth( int typ )
  {
    /*
    1 = 1/20 Punkt
    2 = Pixel
    3 = groesse_x
    4 = Millimeter
    sonst Zeichen
     */
    double b = 0;

    parameter_drucken();

    switch (typ)
    {
    case 1: b = pageFormat.getImageableWidth() * 20;
    break;
    case 2: b = pageFormat.getImageableWidth();
    break;
    case 3: b = groesse_x;
    break;
    case 4: b = ((pageFormat.getImageableWidth()/72)*25.4);
    break;
    case 0:
    // For example, 2250 usable pixels at 28.125 per column give 80 columns.
    default: b = groesse_x / pixel_pro_spalte;
    break;
    }

    return b;
  }


  /**
   * ';'-joined names of the paper trays of the named printer, or of the default printer when none
   * matches. It returns "" when no default service exists.
   */
  public String getPaperBoxNames()
  {
    String r = "";
    PrintService ps = PrintServiceLookup.lookupDefaultPrintService(); // Drucker

    if (ps == null) return "";


    if (!printer.equals("")) // Drucker setzen, sonst Defaultdrucker
    {
      PrintService[] printservices = printerJob.lookupPrintServices();

      for (int i=0; i<printservices.length; i++)
        if (printservices[i].getName().equals(printer))
        {
          ps = printservices[i];
          break;
        }
    }

    Media[] medien = (Media[])ps.getSupportedAttributeValues(Media.class, null, null);

    for (int i=0; i<medien.length; i++)
    {
      if (medien[i] instanceof MediaTray)
      {
        MediaTray mt = (MediaTray)medien[i];

        if (!r.equals("")) r = r + ";";
        r = r + mt.toString();
      }
    }

    return r;
  }


  /**
   * One-based position of b_name in the tray list, which is how printDialog's tray number
   * (variable 36) counts trays; -1 when absent.
   */
  public int getPaperBoxNumber(String b_name)
  {
    String medien = getPaperBoxNames();
    int medien_count = EbusStatic.__instcount(medien, ";") + 1;

    for (int i=1; i<=medien_count; i++)
      if (EbusStatic.substr(medien, ";",i).equals(b_name)) return i;

    return -1;
  }


  /**
   * Joins all print service names with the first character of divider, or ';' when divider is
   * empty; ", " therefore joins with ','.
   */
  public String getPrinterNames(String divider)
  {

    String r = "";
    String d = ";";

    if (divider.length() == 0) d = ";";
    else d = divider.substring(0,1);

    PrinterJob pjob = printerJob;
    PrintService[] printservices = pjob.lookupPrintServices();

    for (int i=0; i<printservices.length; i++)
    {
      if (i > 0) r = r + d;

      r += printservices[i].getName();
    }

    return r;
  }


  /**
   * Hands the spool file over in pieces: each call returns at least one line and stops after the
   * line that takes the text past 64000 characters. The open reader remembers where the next call
   * continues. At the end the file is closed, and the call returns null when nothing was left.
   */
  public String holePreviewDatei()
  {
    try
    {
      if (temp_raf == null) return null;

      StringBuffer r = new StringBuffer(64000);
      String s = null;

      while (( s=temp_raf_readLine() ) != null)
      {
        r.append(s).append("\n");

        if (r.length() > 64000)
        {
          return r.toString();
        }
      }

      temp_raf.close();
      temp_raf = null;

      if (r.length() == 0) return null;

      return r.toString();

    } catch (Exception ex)
    {
      ebus.exception(ex);

      temp_raf = null;
    }

    return null;
  }




	/**
	 * Fetches the preview file for user_nr from the server in compressed pieces, writes it over
	 * the spool file path, and indexes its documents and pages. It returns 1 on success and -1 on
	 * failure, when the previous reader is put back.
	 */
	public int holenDatenVomServer(int user_nr)
	{
	int ret=1;
	
		RandomAccessFile raf_alt=temp_raf, raf_neu=null;
		try
		{
			// Temporäre Druckdatei öffnen
			RandomAccessFile temp_raf_write=raf_neu=new RandomAccessFile(temp_druckdatei,"rw");

			// Pointer der Seite
			seitenPointer=new Vector(100,100);
			styled_texte=new Vector(5,5);

			// Pointer der Dokumente
			dokumentPointer=new Vector(10);


			// Daten holen und entpacken
            // Die Datei wird vom Server in Teilen geliefert
            byte[] imadr_byte;
			long n=0L;
			String s1;
		    EbusIServer ebusiserver=(EbusIServer)ebus.programmobject;

			// Pieces keep arriving until the server returns null; each is unzipped to a String and
			// stored as two-byte chars.
			while ((imadr_byte=ebusiserver.holePreviewDatei(ebus.user_nr,user_nr))!=null)
			{
				s1=(String)EbusStatic.unzipObject(ebus,imadr_byte);
				temp_raf_write.writeChars(s1);
				n+=s1.length();
				ebus.__mess(0,0,ebus.getString("Holen Daten vom Server...")+" "+n,null);
			}

			// Neue Datei vorübergehend als Zugriffsdatei verwenden
			RandomAccessFile r=temp_raf_write;
			temp_raf_write=temp_raf;
			temp_raf=r;
			temp_raf.seek(0L);
		
			// Dokumente und Seiten einlesen
			temp_b_len=0;
			long pos_line=0L;
			String n_drucker_seite_last="";
			int n_druckdokument=0;
			String n_drucker_seite="";

			while ((s1=temp_raf_readLine())!=null)
			{
				// Each '###Document' after the first closes the previous document: its closing
				// offset is the position of the marker line.
				if (s1.equals("###Document"))
				{
					n_druckdokument++;
					if (n_druckdokument>1)
					{
						seitenPointer.add(new Long(pos_line));
						dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));
						seitenPointer=new Vector(100,100);
						styled_texte=new Vector(5,5);

					}

					n_drucker_seite_last="";
				}
				else
				{
					n_drucker_seite=EbusStatic.substr(s1,";",1);
					// A new page starts whenever the page number field changes, and its offset is
					// the start of that line.
					if (!n_drucker_seite.equals(n_drucker_seite_last))
					{
						n_drucker_seite_last=n_drucker_seite;
						seitenPointer.add(new Long(pos_line));
						ebus.__mess(0,0,ebus.getString("Seitenaufbau...")+" "+seitenPointer.size()+" "+ebus.getString("Dokument")+" "+n_druckdokument,null);
					}
					if (EbusStatic.substr(s1,";",2).charAt(0)=='y')
					{
						eintragen_styled_text(s1);
					}
				}
				pos_line=temp_raf_getFilePointer();
			}
			
			// Datei schließen und bisherige Zugriffsdatei wiederherstellen
			temp_raf.close();
			temp_raf=temp_raf_write;

			// The last document is closed with the end-of-file offset, so its last page also has
			// an end.
			seitenPointer.add(new Long(pos_line));
			dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));

			// Erstes Dokument herausnehmen
			seitenPointer=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).seitenPointer;
			styled_texte=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).styled_texte;

			seitenAnzahl=seitenPointer.size()-1;
		}
		catch (Exception e)
		{
			ret=-1;
			temp_raf=raf_alt;
			if (raf_neu!=null) try { raf_neu.close(); } catch (Exception e2) {}
			ebus.setErrorText(e);
			ebus.__sysmes(ebus.getString("Fehler")+": "+ebus.e_errortext);
		}

		ebus.__mess(0,0,"",null);
		return ret;
	}

	// Kopiert Datei quelldatei in die Datei zieldatei
	private int kopierenDatei(String quelldatei,String zieldatei)
	{
	// Appends the source file to the target in 512-character chunks of two-byte chars. It returns
	// -1 when a file cannot be opened or a chunk cannot be written, and 1 otherwise.
	RandomAccessFile raf_read=null, raf_write=null;
	int n=0;

		try { raf_read=new RandomAccessFile(quelldatei,"r"); }
		catch (Exception e)
		{
			ebus.setErrorText(e);
			ebus.__sysmes(ebus.getString("Fehler beim Öffnen der Datei")+" "+quelldatei+": "+ebus.e_errortext);
			return -1;
		}
		try
		{
			raf_write=new RandomAccessFile(zieldatei,"rw");	// Im append-Modus
			raf_write.seek(raf_write.length());
		}
		catch (Exception e)
		{
			ebus.setErrorText(e);
			ebus.__sysmes(ebus.getString("Fehler beim Öffnen der Datei")+" "+zieldatei+": "+ebus.e_errortext);
			try { raf_read.close(); } catch (Exception e2) {}
			return -1;
		}

		// readChar throws at the end of the source; that exception ends the loop, and the last
		// partial chunk is written there.
		boolean continu=true;
		while (continu)
		{
			try
			{
				char c=raf_read.readChar();
				// A full buffer is written before the next char is stored, so temp_c never
				// overflows.
				if (n>=temp_c_l)
				{
					try
					{
						raf_write.writeChars(new String(temp_c));
						n=0;
					}
					catch (Exception e)
					{
						ebus.setErrorText(e);
						ebus.__sysmes(ebus.getString("Fehler beim Schreiben in die Datei")+" "+zieldatei+": "+ebus.e_errortext);
						raf_read.close(); raf_write.close();
						return -1;
					}
				}
				temp_c[n]=c;
				n++;
			}
			catch (Exception e)
			{
				continu=false;
				if (n>0)
				{
					try { raf_write.writeChars(new String(temp_c,0,n)); }
					catch (Exception e2) { ebus.setErrorText(e2); ebus.__sysmes(ebus.getString("Fehler beim Schreiben in die Datei")+" "+zieldatei+": "+ebus.e_errortext); }
				}
				try { raf_read.close(); raf_write.close(); } catch (Exception e2) { }
			}
		}
		return 1;
	}


/**
 * Klasse zum Anzeigen und Drucken von Ergebnis-Dateien.
 * Es werden Druck-Optionen angeboten.
 */
                  // Anzeige der Seite

  
////////////////////////////////////////////////////////////////////////////////////////////////
public int listeAnzeigen(int fTasteDrucken,int orientation)
// Starten der Anzeige
// fTasteDrucken: 0 = keine, sonst F-Taste-Nr für Drucken (ungültige Werte werden zu 1)
// orientation: Ausrichtung des Aufrufers; im Client-Mode geht statt ihrer die Job-Nummer an listeAnzeigen_cl
////////////////////////////////////////////////////////////////////////////////////////////////
{
  // Keys 2 to 4 are taken by search and document switching, so asking for them, or a number
  // outside 0..24, falls back to F1.
  if (fTasteDrucken < 0 || fTasteDrucken > 24 || fTasteDrucken==2 || fTasteDrucken==3 || fTasteDrucken==4) fTasteDrucken=1;
  this.fTasteDrucken=fTasteDrucken;
  // Saves the tooltip delay, because the preview switches tooltips off and previewNotify restores
  // the saved value.
  tooltip_delay=ToolTipManager.sharedInstance().getInitialDelay();  // ToolTip-Delay merken

  // In client mode the client shows the file, so only the reader is opened; 7600 signals a
  // failure.
  if (ebus.client!=null && lprint_to_image.equals("") && !ebus.client_ist_applet)  // Anzeige in Ebus Client-Mode
  {
    try {
      temp_raf=new RandomAccessFile(temp_druckdatei,"r");
      temp_b_len=0;
      // Passes the job's stored orientation and the job's number (2 for ebusPrintJob2) the client fetches the file by.
      retcode=ebus.client.listeAnzeigen_cl(fTasteDrucken,this.orientation,ebusmain.ebusPrintJob2==this ? 2 : 1);
    }
    catch (Exception e) 
    {
      ebus.exception(e);
      retcode=7600;
    }
    return(retcode);
  }
  retcode=0;
  akt_dokument=1;
  preview=true;                            // Preview-Modus
  String line="";
  try                                                             // erst mal parameter lesen
  {
    temp_raf=new RandomAccessFile(temp_druckdatei,"r");
    temp_raf.seek(0);
    temp_b_len=0;
    String firstline=temp_raf_readLine();
    line=temp_raf_readLine();
    // The file must open with '###Document' and continue with an 'I' header line; otherwise 7601
    // is returned without showing anything.
    if ( (firstline!=null && !firstline.equals("###Document")) || (line!=null && EbusStatic.__instcount(line,";") < 1) || (line!=null && EbusStatic.substr(line,";",2).charAt(0)!='I'))
    {                                                       // Keine Ebus-Datei
      retcode=7601;
      return (retcode);
    }
    boolean weiter=true;
    // Reads the header commands I, N, F, w, G and P until the first other command; only 'I' sets
    // geometry here.
    while (weiter && line!=null)
    {
      char c=EbusStatic.substr(line,";",2).charAt(0);
      if (!(c=='I' || c=='N' || c=='F' || c=='w' || c=='G' || c=='P'))
      {
        weiter=false;
        break;
      }

      if (c=='I')
      {
        // Same field order that add_initialisierung writes; the used size is the page minus the
        // offsets, in points.
        seitenHoehe=(int)ebus.__atod(EbusStatic.substr(line,";",3));                           // Höhe
        seitenBreite=ebus.__atod(EbusStatic.substr(line,";",4));                               // Breite
        zeilen=ebus.__atod(EbusStatic.substr(line,";",5));                                     // Zeilen
        spalten=ebus.__atod(EbusStatic.substr(line,";",6));                                    // Spalten
        pixel_pro_zeile=ebus.__atoi(EbusStatic.substr(line,";",7));                            // Pixel-pro-Zeile
        pixel_pro_spalte=ebus.__atod(EbusStatic.substr(line,";",8));                           // Pixel-pro-Spalte
        offset_y=ebus.__atod(EbusStatic.substr(line,";",9));                                   // Offset Y
        offset_x=ebus.__atod(EbusStatic.substr(line,";",10));                                  // Offset X
        groesse_y=(int)(seitenHoehe-offset_y);                                                 // Benutzte Höhe in Punkten
        groesse_x=seitenBreite-offset_x;                                                       // Benutzte Breite in Punkten
        lprint_orientation=(int)ebus.__atod(EbusStatic.substr(line,";",11));                   // Ausrichtung
        lprintmode=(int)ebus.__atod(EbusStatic.substr(line,";",12));                           // Druckmodus
        fontHoehe=ebus.__atoi(EbusStatic.substr(line,";",13));                                 // Font-Höhe
        fontBreite=ebus.__atod(EbusStatic.substr(line,";",14));                                // Font-Breite
      }
      line=temp_raf_readLine();       // nächste Zeile
    }
  }
  catch(Exception e)
  {
    ebus.setErrorText(e);
    ebus.__sysmes(ebus.getString("Fehler beim Lesen der Datei")+" "+temp_druckdatei+": "+ebus.e_errortext);
    ebus.exception(e);
  }
  int dokument=0;                                                       // Dokument-Anzahl
  if (ebusmain!=null)
  {
    dokumentPointer=new Vector(10);                                       // Dokument-Pointer
    seitenPointer=new Vector(100,100);                                    // Initiale Seitenliste erzeugen 
    styled_texte=new Vector(5,5);                                         // styled_text-Liste erzeugen
    // One pass over the whole file collects each document's page offsets and styled texts.
    try                                                                   // ganze Datei durchgehen, um Seitenanfänge und styled_texts zu finden
    {
      long merk_pos=0;                                                      // Pointer innerhalb der Datei
      String akt_seitennr="";
      temp_raf.seek(0);                                                     // Dateizeiger zurück auf den Anfang setzen 
      temp_b_len=0;
      while ((line=temp_raf_readLine()) != null)
      {
        if (line.equals("###Document"))
        {
          dokument++;
          akt_seitennr="";
          if (dokument > 1)
          {
            seitenPointer.add(new Long(merk_pos));                              // Zeiger auf die Position der Seite-Info
            dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));  // Dokument-Pointer mit Seiten und styled_texten
            seitenPointer=new Vector(100,100);                                  // Aktuelle Seitenliste löschen
            styled_texte=new Vector(5,5);                                       // Aktuellen styled_text-Liste löschen
          }
        }
        else             // kein Dokument
        {
          String seitenNr=EbusStatic.substr(line,";",1);                          // Aktuelle SeitenNummer
          if (!seitenNr.equals(akt_seitennr))                                     // nur, wenn Seitenwechsel
          {
            akt_seitennr=seitenNr;
            seitenPointer.add(new Long(merk_pos));                              // Zeiger auf die Position der Seite-Info
            ebus.__mess(0,0,ebus.getString("Seitenaufbau...")+" "+seitenPointer.size()+" "+ebus.getString("Dokument")+" "+dokument,null);
          }
          
          String id=EbusStatic.substr(line,";",2);
          char identif=id.charAt(0);
          if (identif=='y')            // styled_text
          {
            eintragen_styled_text(line);        // styled_text eintragen ...
          }
        }
        // Offset of the next line, because a page or document boundary found on that line points
        // to its start.
        merk_pos=temp_raf_getFilePointer();  // Position der nächsten Zeile merken
      }
      seitenPointer.add(new Long(merk_pos));                                // Letzten Zeiger auf die Position der Seite-Info 
      dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));  // letzter Dokument-Pointer mit Seiten und styled_texten    
      
      seitenPointer=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).seitenPointer;      // Seitenliste vom 1. Dokument
      styled_texte=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).styled_texte;        // styled_texte vom 1. Dokument
      seitenAnzahl=seitenPointer.size()-1;                                            // Anzahl Seiten
      ebus.__mess(0,0,"",null);
    }
    catch(Exception e)
    {
      ebus.setErrorText(e);
      ebus.__sysmes(ebus.getString("Fehler beim Lesen der Datei")+" "+temp_druckdatei+": "+ebus.e_errortext);
      ebus.exception(e);
    }
  }
  
  // Document count from the index built above.
  anzahl_dokumente=dokumentPointer.size();  // Anzahl Dokumente
  // Zoom percent to scale: 200 % gives 0.5, and the panel later draws at 1/scale, twice the size.
  scale_x = (1.0 / ((double)ebus.preview_zoom/100.0));      // Zoom-Faktor
  scale_y=scale_x;
  // Grid cell size in points for the preview, for example 843 / 60 = 14 points per row.
  preview_pixel_pro_zeile=(int)((seitenHoehe-offset_y)/zeilen);        // Pixel pro Zeile in PIXEL (für PrintJobZeile)
  preview_pixel_pro_spalte=(seitenBreite-offset_x)/spalten;            // Pixel pro Spalte in PIXEL (für PrintJobZeile)
  fontHoehe=preview_pixel_pro_zeile;
  
  // Without an applet and without image output, a preview window is built; otherwise the images
  // are made in the else branch.
  if (!ebus.client_ist_applet && lprint_to_image.equals(""))    // Anzeige
  {
    int i;                                                   
    EbusIcon ei[]=new EbusIcon[25];
    int akt_icon_typ=ebus.akt_icon_typ;
    int akt_icon_subProgID=ebus.akt_icon_subProgID;
  
    buttonLeiste=new JPanel(null);
    buttonLeiste.addKeyListener(this);
    String su=ebus.getString("Drucken");
    // The print button shows its function key, for example "F1 = " followed by the label.
    button=new JButton("F"+fTasteDrucken+" = "+su);
    button.setDefaultCapable(false);
    button.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        drucken();
      }
    });
    if (su.length()>0)
      button.setMnemonic(su.charAt(0)); 
    if (fTasteDrucken > 0)
      button.addKeyListener(this);
    
    String su_such=ebus.getString("Suchen");
    button_suchen=new JButton("F2 = "+su_such);
    button_suchen.setDefaultCapable(false);
    button_suchen.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        suchen();
      }
    });
    if (su_such.length()>0)
      button_suchen.setMnemonic(su_such.charAt(0)); 
    button_suchen.addKeyListener(this);
  
  
    preview_seite=1;
    // Sample text that sizes the label before the real page text is set.
    seitenAnzeige=new JLabel("Seite 11111");
    seitenAnzeige.setBorder(BorderFactory.createLineBorder(Color.black));
    seitenAnzeige.setHorizontalAlignment(JLabel.CENTER);
    seitenAnzeige.addKeyListener(this);
    
    zoom=new JComboBox();
    zoom.addItem("25%");
    zoom.addItem("50%");
    zoom.addItem("60%");
    zoom.addItem("80%");
    zoom.addItem("90%");
    zoom.addItem("100%");
    zoom.addItem("125%");
    zoom.addItem("150%");
    zoom.addItem("200%");
    zoom.addItem("300%");
    zoom.addItem("400%");
    zoom.addItem("600%");
    zoom.addItem("800%");
    zoom.setEditable(true);
    zoom.setSelectedIndex(0);
    // Preselects the first entry whose value is at least the zoom and the previous one below it
    // (70 % selects "80%"); the editor then shows the exact value.
    for (int zi=1;zi<zoom.getItemCount();zi++)
    {
      String zz=(String)zoom.getItemAt(zi);
      if (ebus.preview_zoom<=ebus.__atoi(zz) && ebus.preview_zoom>ebus.__atoi((String)zoom.getItemAt(zi-1)))
        zoom.setSelectedIndex(zi);
    }
    ((JTextField)zoom.getEditor().getEditorComponent()).setText(""+ebus.preview_zoom+"%");
    zoom.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          JTextField tf=(JTextField)zoom.getEditor().getEditorComponent();
          String zzz=tf.getText();
          // Entries outside 1..2000 are replaced by the previous zoom; only a changed scale
          // resizes and repaints.
          int zu=ebus.__atoi(zzz);                 // Eingabefeld auswerten
          if (zu < 1 || zu > 2000)                 // zu klein oder zu groß
            zu=ebus.preview_zoom;                  // alten Zoom wieder zuweisen
          ebus.preview_zoom=zu;
          tf.setText(""+ebus.preview_zoom+"%");    // Eingabefeld berichtigen
          double zzz2 = 1.0 / ((double)zu/100.0);
          if (zzz2!=scale_x)
          {
            scale_x=scale_y=zzz2;
            SwingUtilities.invokeLater(new Runnable()          // erst wenn AWT Dispatch-Thread frei ist !
            {   
              public void run()
              {
                setPanelSize();
                scrollPane.getViewport().revalidate();
                panel.repaint();
              } 
            }
            );                               // im AWT Dispatch Thread ausführen
          }
        }
      }
    );
    zoom.getEditor().getEditorComponent().addKeyListener(this);

    // The toolbar is laid out by hand: each control sits 10 pixels after the previous one,
    // starting at 5,3.
    int bl=5;            // Button-Left
    int bt=3;            // Button-Top

    Dimension s=button.getPreferredSize();
    Dimension ss=seitenAnzeige.getPreferredSize();
    ss.width+=2*ebus.pixel_spalte;
    seitenAnzeige.setBounds(bl,bt,ss.width,s.height);
    seitenAnzeige.setText(ebus.getString("Seite")+" 1");
    bl+=10+ss.width;
    ss.width=ebus.mainframe.getContentPane().getFontMetrics(zoom.getFont()).stringWidth("9999%")*2;
    zoom.setBounds(bl,bt,ss.width,s.height);
    bl+=10+ss.width;

    buttonLeiste.setPreferredSize(new Dimension(bl,s.height+6));
    buttonLeiste.add(seitenAnzeige);
    buttonLeiste.add(zoom);
    if (fTasteDrucken > 0)
    {
      button.setBounds(bl,bt,s.width,s.height);
      bl+=10+s.width;
      buttonLeiste.add(button);
    }
    button_suchen.setBounds(bl,bt,s.width,s.height);
    bl+=10+s.width;
    buttonLeiste.add(button_suchen);

    // Document switching buttons exist only for files with more than one document; back starts
    // disabled because the view starts at document 1.
    if (anzahl_dokumente > 1)
    {
      su=ebus.getString("Blättern vorwärts");
      button_vor=new JButton("F3 = "+su);
      button_vor.setDefaultCapable(false);
      button_vor.addActionListener( new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          retcode=blaettern(1);
          if (retcode!=0)
            abbruch();
        }
      });
      button_vor.addKeyListener(this);
      
      su=ebus.getString("Blättern rückwärts");
      button_zurueck=new JButton("F4 = "+su);
      button_zurueck.setDefaultCapable(false);
      button_zurueck.addActionListener( new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          retcode=blaettern(-1);
          if (retcode!=0)
            abbruch();
        }
      });
      button_zurueck.addKeyListener(this);
      button_zurueck.setEnabled(false);
      
      s=button_vor.getPreferredSize();
      button_vor.setBounds(bl,bt,s.width,s.height);
      bl+=10+s.width;
      ss=button_zurueck.getPreferredSize();
      button_zurueck.setBounds(bl,bt,ss.width,ss.height);
      buttonLeiste.add(button_vor);
      buttonLeiste.add(button_zurueck);
    }
  
////////////////////////////////////////////////////////////////////////////////////////////////
// Sperren aller IconButtons: Standard und Werkzeugleiste
////////////////////////////////////////////////////////////////////////////////////////////////
    for (i=1;i<=ebus.mainframe_maxicons;i++)      // alle Werkzeugleistenbutton's sperren (aber merken)
    {
      // Copies each toolbar icon's state into ei and blanks the icon, so the main window cannot be
      // used while the preview is open; the copies are written back after it closes.
      ei[i]=new EbusIcon(i,null,ebus,"","");
      ei[i].icon_nr=ebus.toolBarIcons[i].icon_nr;
      ei[i].icon=ebus.toolBarIcons[i].icon;
      ei[i].icondatei=ebus.toolBarIcons[i].icondatei;
      ei[i].tooltiptext=ebus.toolBarIcons[i].tooltiptext;
      ei[i].standardIcon=ebus.toolBarIcons[i].standardIcon;
      ei[i].standardDisabled=ebus.toolBarIcons[i].standardDisabled;
      ei[i].disabled=ebus.toolBarIcons[i].disabled;
      ei[i].iconmode=ebus.toolBarIcons[i].iconmode;
      ei[i].pressed=ebus.toolBarIcons[i].pressed;
      ei[i].typ=ebus.toolBarIcons[i].typ;
      ei[i].macroNr=ebus.toolBarIcons[i].macroNr;
      ei[i].helptext=ebus.toolBarIcons[i].helptext;

      ebus.toolBarIcons[i].icondatei="leer.gif";
      ebus.toolBarIcons[i].standardIcon=0;
      ebus.toolBarIcons[i].standardDisabled=1;
      ebus.toolBarIcons[i].disabled=1;
      ebus.changeIcon(0,i,-1,"");
    }
  
    // Standard icons bound to function keys 0 to 7 are disabled as well, when their number lies
    // within the toolbar.
    for (i=0;i<=7;i++)      // F-Tasten
    {
      int ii=ebus.standardOnKey[i];
      if (ii >= 1 &&  ii <= ebus.mainframe_maxicons)
      {
        ebus.disableStandardIcon(i,0);
      }
    }
  
////////////////////////////////////////////////////////////////////////////////////////////////
// Erzeugen Frame, Panel etc.
////////////////////////////////////////////////////////////////////////////////////////////////
    // Built, sized and shown on Swing's event thread, as the client's other windows
    Runnable fenster=new Runnable() { public void run() {
    // Everything in this block runs on the event thread, as the Swing components require.
    frame= new JFrame();                                                 // erzeuge Frame
    String su=ebus.getString("Druckvorschau");
    if (anzahl_dokumente > 1)
      su+=" "+ebus.getString("Dokument")+" 1 "+ebus.getString("von")+" "+anzahl_dokumente;
    frame.setTitle(su);
    ImageIcon im=EbusImage.getImageIcon(ebus,"print.gif",false,false,false);
    if (im!=null)
      frame.setIconImage(im.getImage());
                                                                                  
    // The panel holds all pages stacked vertically and paints only the pages the viewport shows.
    panel= new JPanel()
    {
      public void paint(Graphics g)
      {
        super.paint(g);                                                    // Vaterzeichnung
        int si1=0;
        int si2=0;
        Rectangle vpr=scrollPane.getViewport().getViewRect();              // View-Port-Rechteck
        // Page range from the view rectangle: y 2000 and height 600 at scale 0.5 with 843-point
        // pages give page 1 to page 1.
        si1=(int)(vpr.y/seitenHoehe*scale_y);
        si2=(int)((vpr.y+vpr.height)/seitenHoehe*scale_y);
        Graphics2D g2d=(Graphics2D)g;
        // Switches to document points, so print's coordinates need no zoom arithmetic.
        g2d.scale(1/scale_x,1/scale_y);
        Area ca=new Area(g2d.getClip());  
        try
        {
          for (int s=si1;s<=si2;s++)
          {
            // Clipping to one page (two points taller) keeps each page's drawing, including the
            // newpage line at its bottom edge, out of its neighbours.
            Area a=new Area(new Rectangle(0,(int)(s*seitenHoehe),(int)seitenBreite,(int)seitenHoehe+2));
            a.intersect(ca);    
            g2d.setClip(a);      // nur diese Seite zeichnen
            ebusPrintJob.print(g2d,null,s);
          }
        }
        catch(Exception e)
        {
          ebus.exception(e);
        }
      }
    };
    setPanelSize();
    panel.addKeyListener(EbusPrintJob.this);
  
    frame.addFocusListener(
      new FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          if (EbusPrintJob.this.fTasteDrucken > 0)
            button.requestFocus();
          else
            button_suchen.requestFocus();
        }
      }
    );
    // Closing the window wakes the waiting thread and drops the page data.
    frame.addWindowListener(new WindowAdapter()                      // Reaktion auf Schließen des Fensters
    {
      public void windowClosing(WindowEvent e)
      {
        previewNotify(true);
        frame=null;
        druckzeilen=null;
        seitenPointer=null;
        styled_texte=null;
      }
    });
    frame.setResizable(true);
    panel.setBackground(Color.white); 
    scrollPane=new JScrollPane(panel);
    scrollPane.getHorizontalScrollBar().addKeyListener(EbusPrintJob.this);
    scrollPane.getVerticalScrollBar().addKeyListener(EbusPrintJob.this);
    // Scrolling updates the page label.
    scrollPane.getVerticalScrollBar().addAdjustmentListener(
      new AdjustmentListener()
      {
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
          seiteAnzeigen();
        }
      }
    );
      
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(buttonLeiste,BorderLayout.NORTH);                                     // Button-Leiste
    frame.getContentPane().add(scrollPane,BorderLayout.CENTER);
    frame.getContentPane().addKeyListener(EbusPrintJob.this);
    Point mainframe_pos=ebus.mainframe_ScrollPane.getLocationOnScreen();
    if (ebus.mainEbusWindow.splitpanes.size() > 0)                    // Ebus hat ein oder mehrere SplitPanes
      mainframe_pos=ebus.split_Panel.getLocationOnScreen();                     
    // The packed size, before the window exists: a packed window's late report of that size
    // would undo the size and place set below.
    frame.setSize(frame.getPreferredSize());
    // Width grows by a scrollbar width plus 5 so the vertical bar does not cover the page, but it
    // never exceeds the main area's width.
    int h=frame.getSize().height;
    int w=frame.getSize().width;
    w+=5+scrollPane.getVerticalScrollBar().getMaximumSize().width;
    int hh=ebus.mainframe_ScrollPane.getSize().height;
    int mhh=ebus.mainframe_ScrollPane.getSize().width;
    if (ebus.mainEbusWindow.splitpanes.size() > 0)                    // Ebus hat ein oder mehrere SplitPanes
    {
      hh=ebus.split_Panel.getSize().height;
      mhh=ebus.split_Panel.getSize().width;
    }
    if (w > mhh)
      w=mhh;
    // Height is the main area's height less 2, at least 100 pixels.
    hh-=2;
    if (hh<100)                // Minimalgröße
      hh=100;
    frame.setSize(new Dimension(w,hh));
    Point pos=ebus.berechneWindowpos(0.0,0.0,hh,w);   // Windowspos. und -größe berechnen         
    Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
    // Keeps the window from starting left of or above the main area.
    if (pos.x<mainframe_pos.x)                        // soll nicht vor dem Ebus-Mainframe angezeigt werden
      pos.x=mainframe_pos.x;
    if (pos.y<mainframe_pos.y+1)                      // soll nicht vor dem Ebus-Mainframe angezeigt werden
      pos.y=mainframe_pos.y+1;
    frame.setLocation(pos.x,pos.y);  
  
  
// EbusWindow erzeugen, hinzufügen zu Windowliste                                                  
    ebusWindow=new EbusWindow(ebus,7,1,frame,EbusPrintJob.this,panel,ebus.getAktWindow());
    // Registers the preview as the only focused window of the program.
    synchronized(ebus.windows_sync)
    {
      for (int i3=0;i3<ebus.windows.size();i3++) ((EbusWindow)ebus.windows.elementAt(i3)).hasFocus=false;  // abwählen
      ebusWindow.hasFocus=true;
      ebus.windows.add(ebusWindow);
    }
    scrollPane.getViewport().revalidate();
  
    // An initial delay this large keeps tooltips from appearing in the preview.
    ToolTipManager.sharedInstance().setInitialDelay(1000000000);  // keine Anzeige der Tooltips innerhalb Print
    frame.setVisible(true);
    frame.requestFocus();
    if (EbusPrintJob.this.fTasteDrucken > 0)
      button.requestFocus();
    else
      button_suchen.requestFocus();
    
    if (frame!=null) 
    {
      frame.invalidate();
      frame.repaint();
      if (EbusPrintJob.this.fTasteDrucken > 0)
        button.requestFocus();
      else
        button_suchen.requestFocus();
    }
    // Styled texts are run page by page through doPrint once, with the panel's Graphics and third
    // argument true, as soon as the window shows.
    if (styled_texte.size() > 0)            // styled_texte vorhanden
    {
      Graphics2D g2d=(Graphics2D)panel.getGraphics();
      for (int i1=0;i1<styled_texte.size();i1++)
      {
        EbusPrintStyledText st=(EbusPrintStyledText)styled_texte.elementAt(i1);
        int seite=st.seite1;
        while (st.doPrint(seite,g2d,true))
          seite++;
      }
    }
    // A single repaint and refocus after 2 seconds, skipped while the find dialog is open.
    timer=new Timer(2000,                // 2 Sec.   
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          timer.stop();
          if (such_dialog!=null)
            return;
          if (frame!=null) 
          {
            frame.invalidate();
            frame.repaint();
            if (EbusPrintJob.this.fTasteDrucken > 0)
              button.requestFocus();
            else
              button_suchen.requestFocus();
          }
        }
      }
    );
    timer.start();  
    }};
    try
    {
      // The window is built directly when already on the event thread, and otherwise this thread
      // waits until it is built.
      if (SwingUtilities.isEventDispatchThread())
        fenster.run();
      else
        SwingUtilities.invokeAndWait(fenster);
    }
    catch(Exception e)
    {
      ebus.exception(e);
      preview_beendet=true;   // kein Fenster: nicht warten
      retcode=7600;
    }
          
  
//////////////////////////////////////////////////////////////////////////////////////////////                    
// Warten, bis die Preview-Maske geschlossen wird (previewNotify)
////////////////////////////////////////////////////////////////////////////////////////////////

    ebus.preview_laeuft=true;                 // true=preview läuft für Ebus

    try                                                      // Synchronisation mit Ebus-Thread
    {
      // Blocks the caller until previewNotify runs; the preview_beendet check catches a close that
      // happens before the wait starts.
      synchronized(preview_sync)                 // Synchronisieren
      {
        if (!preview_beendet)
        {
          ebus.waitMapPut("Preview-1");
          preview_sync.wait();                 // warten auf notify
          ebus.waitMapPut("");
        }
      }
    }
    catch(Exception e)
    {
      ebus.exception(e);
      ebus.setErrorText(e);
      retcode=7600;
    }

    // After closing, the saved icon states and the enabled state of the function key icons are
    // written back.
    ebus.preview_laeuft=false;
    ebus.akt_icon_typ=akt_icon_typ;
    ebus.akt_icon_subProgID=akt_icon_subProgID;
    for (i=1;i<=ebus.mainframe_maxicons;i++)      // alle Werkzeugleistenbutton's zurücksetzen
    {
      ebus.toolBarIcons[i].icon_nr=ei[i].icon_nr;
      ebus.toolBarIcons[i].icon=ei[i].icon;
      ebus.toolBarIcons[i].icondatei=ei[i].icondatei;
      ebus.toolBarIcons[i].tooltiptext=ei[i].tooltiptext;
      ebus.toolBarIcons[i].standardIcon=ei[i].standardIcon;
      ebus.toolBarIcons[i].standardDisabled=ei[i].standardDisabled;
      ebus.toolBarIcons[i].disabled=ei[i].disabled;
      ebus.toolBarIcons[i].iconmode=ei[i].iconmode;
      ebus.toolBarIcons[i].pressed=ei[i].pressed;
      ebus.toolBarIcons[i].typ=ei[i].typ;
      ebus.toolBarIcons[i].macroNr=ei[i].macroNr;
      ebus.toolBarIcons[i].helptext=ei[i].helptext;
      
      ebus.toolBarIcons[i].setIcon(ebus.toolBarIcons[i].icon,ebus.toolBarIcons[i].icondatei);
      ebus.toolBarIcons[i].setParam(ebus.toolBarIcons[i].icondatei,ebus.toolBarIcons[i].tooltiptext);
      ebus.changeIcon(ebus.toolBarIcons[i].typ, i, ebus.toolBarIcons[i].macroNr,ebus.toolBarIcons[i].helptext);
    }

    for (i=0;i<=7;i++)      // F-Tasten
    {
      int ii=ebus.standardOnKey[i];
      if (ii >= 1 && ii <= ebus.mainframe_maxicons)
      {
        if (ebus.toolBarIcons[ii].standardDisabled==1)
          ebus.disableStandardIcon(i,0);
        else
          ebus.enableStandardIcon(i,0);
      }
    }
  }    
  
  else     // kein Preview: Bilder erzeugen
  {
    String to_image="";
    String extension="jpeg";
    if (!lprint_to_image.equals(""))
    {
      to_image=lprint_to_image;                    // Setup-Parameter enthält Image-Name
      int i;
      // Splits off the extension at the last '.': "out/page.jpg" gives base "out/page" and "jpeg",
      // because ImageIO knows that format name.
      for (i=to_image.length()-1;i>=0;i--)
      {
        if (to_image.charAt(i)=='.')
            break;
      }
      if (i>=0)
      {
        extension=to_image.substring(i+1).toLowerCase();
        if (extension.equals("jpg"))
          extension="jpeg";
        to_image=to_image.substring(0,i);
      }
    }
    else                // sonst temporäre Image-Datei
    {
      // Without an image name, PNG files under a temporary name are made for a browser printout.
      to_image=ebusmain.__tempnam("");
      if (to_image.endsWith(".")) to_image=ebusmain.__rstrip(to_image,1);
      extension="png";
      ebusmain.loesch_dateien.add(to_image);   // temporäre Datei löschen
    }
    // Renders the pages into base_1.extension, base_2.extension and so on.
    bi_erzeugen((int)seitenHoehe,(int)seitenBreite,to_image,extension);   // BufferedImage erzeugen
    if (!lprint_to_image.equals(""))
    {
      return(retcode);                       // nur Image erzeugen
    }

// HTML-Seitenbeschreibungs-Datei erzeugen
    String html_file=ebusmain.__tempnam("html");
    String html_url="";
    try
    {
      // A page that lists every image and calls window.print() on load, opened in a browser window
      // to print it.
      BufferedWriter html=new BufferedWriter(new FileWriter(html_file,true));
      html.write("<HTML>"); html.newLine();
      html.write("<HEAD>"); html.newLine();
      html.write("<TITLE> </TITLE>"); html.newLine();
      html.write("</HEAD>"); html.newLine();
      html.write("<BODY>"); html.newLine();
      for (int i=1;i<=seitenAnzahl;i++)
      {
        html.write("<IMG src=\""+to_image+"_"+i+".png\">"); html.newLine();
        html.write("<BR>"); html.newLine();
      }
      html.write("<SCRIPT Language=\"JavaScript\"> window.print(); </SCRIPT>"); html.newLine();
      html.write("</BODY>"); html.newLine();
      html.write("</HTML>"); html.newLine();
      html.close();
      html_url=new File(html_file).toURL().toString();
      ebusmain.loesch_dateien.add(html_file);
    }
    catch(Exception e1)
    {
      ebus.exception(e1);
      return(retcode);
    }
    ebusmain.__show_document(html_url,"_blank");                 // Browser-Fenster öffnen und Druckvorgang HTML auslösen
  }

  return(retcode);
}




    /**
     * Closes both file handles and deletes the macro file, and the spool file too when
     * temp_druckdatei_loeschen is set. Errors only record their text.
     */
    public void loeschenTempDateien() {
        try {
            if (temp_writer != null) {
                temp_writer.close();
                temp_writer = null;
            }
            if (temp_raf != null) {
                temp_raf.close();
                temp_raf = null;
            }
            if (tempdatei != null) {
                new File(tempdatei).delete();
                tempdatei = null;
            }
            if (temp_druckdatei != null && temp_druckdatei_loeschen) {
                temp_druckfile.delete();
                temp_druckdatei = null;
            }
        } catch (Exception e) {
            ebus.setErrorText(e);
        }
    }

    /**
     * Records a line feed and marks the job as having output.
     */
    public int newLine() {
        add(1, "n");
        return 1;
    }

    /**
     * Gibt einen Text ab der angegebenen Spalte aus. Das Zeichen 12 (FF)
     * erzeugt einen Seitenvorschub, sofern ignore_chr12 nicht gesetzt ist.
     *
     * @param eing_text Ausgabetext
     * @param spalte Ausgabespalte
     * @param ohne_psform Ausgabe mit exakter Spaltenposition
     * @param justify Ausgabe im Blocksatz
     * @return erfolgsmeldung
     */
    public int out(String eing_text, double spalte, boolean ohne_psform, boolean justify) {
        String text;
        int x = (int) spalte;
        // The text is converted first when the program's conv_fl flag is 0.
        if (ebusmain.conv_fl == 0) {
            eing_text = EbusStatic.convertString(ebusmain, eing_text);
        }
        text = eing_text;
        // A form feed (char 12) splits the text: the part before it is written, then a newpage
        // unless ignore_chr12 is set, then the rest recursively. "ab\fcd" gives S "ab", newpage,
        // then S "cd".
        int chr12 = text.indexOf(12);

        if (chr12 == 0) {
            if (!ignore_chr12) {
                // The newpage line carries the old page number; druck_seite is raised after it.
                add(1, "1;");
                druck_seite++;
            }
            if (text.length() > 1) {
                return out(text.substring(1), spalte, ohne_psform, justify);
            }
            return 1;
        }
        if (chr12 > 0) {
            add(1, "S;" + x + ";" + text.substring(0, chr12));
            if (!ignore_chr12) {
                add(1, "1;");
                druck_seite++;
            }
            if (text.length() > chr12 + 1) {
                return out(text.substring(chr12 + 1), spalte, ohne_psform, justify);
            }
            return 1;
        } else if (text.length() > 0) {
            // Justify ('j') keeps the exact column, 's' is written with the exact column, and the
            // plain 'S' line carries the column truncated to an int.
            if (justify) {
                add(1, "j;" + spalte + ";" + text);
            } else if (ohne_psform) {
                add(1, "s;" + spalte + ";" + text);
            } else {
                add(1, "S;" + x + ";" + text);
            }
        }
        return 1;
    }

    /**
     * Derives page format and device sizes from the selected printer. It takes dpi from EbusMain
     * (72 at least), sets scale to 72/dpi, chooses the service and orientation, and sets the
     * imageable area from the printer's A4 printable area. It fills seitenHoehe, seitenBreite,
     * groesse_y and groesse_x, then the grid cell sizes.
     */
    private void parameter_drucken() {
        if (ebusmain != null) {
            dpi_x = ebusmain.eb_lp_dpi_x;
        }
        if (ebusmain != null) {
            dpi_y = ebusmain.eb_lp_dpi_y;
        }
        if (dpi_x < 72) {
            dpi_x = 72;
        }
        if (dpi_y < 72) {
            dpi_y = 72;
        }
        // At 300 dpi the scale is 0.24, so one user unit becomes one printer dot when print scales
        // the Graphics by it.
        scale_x = 72 / (double) dpi_x;
        scale_y = 72 / (double) dpi_y;

        for (PrintService service : PrinterJob.lookupPrintServices()) {
            if (service.getName().equals(printer)) {
                try {
                    printerJob.setPrintService(service);
                    printService = service;
                } catch (Exception e) {
                    ebus.exception(e);
                }
            }
        }

        // Starts each time from the job's default page, so earlier changes do not accumulate.
        pageFormat = printerJob.defaultPage();
        if (ebusmain != null) {
            orientation = ebusmain.eb_lp_orientation;
        }
        if (orientation == 1) {
            pageFormat.setOrientation(java.awt.print.PageFormat.PORTRAIT);
        }
        if (orientation == 2) {
            pageFormat.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
        }

        try {
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(MediaSizeName.ISO_A4);
            // The first printable area the service reports for A4 is taken; any exception, such as
            // no service or none reported, keeps the default page.
            MediaPrintableArea[] mpa = (MediaPrintableArea[]) printService.getSupportedAttributeValues(
                    MediaPrintableArea.class, null, aset);

            Paper paper = pageFormat.getPaper();

            float inch = MediaPrintableArea.INCH;
            float _x = mpa[0].getX((int) inch) * 72;
            float _y = mpa[0].getY((int) inch) * 72;
            float _w = mpa[0].getWidth((int) inch) * 72;
            float _h = mpa[0].getHeight((int) inch) * 72;

            // The area is kept inside symmetric margins: paper 595 wide with x 18 limits the width
            // to 559.
            if (_w > paper.getWidth() - _x * 2) {
                _w = (float) paper.getWidth() - (_x * 2);
            }
            if (_h > paper.getHeight() - _y * 2) {
                _h = (float) paper.getHeight() - (_y * 2);
            }

            paper.setImageableArea(_x, _y, _w, _h);
            pageFormat.setPaper(paper);
        } catch (Exception e) {
            // ohne druckbaren Bereich des Druckers bleibt das Standardformat
        }

        // Page size in points, plus one and truncated, as the preview and the 'I' header use it.
        seitenHoehe = (int) (pageFormat.getImageableHeight() + 1);
        seitenBreite = (int) (pageFormat.getImageableWidth() + 1);

        // Usable size in printer dots: 770 points at scale 0.24 and no offset give 3208.
        groesse_y = (int) ((pageFormat.getImageableHeight() - offset_y) / scale_y);
        groesse_x = (pageFormat.getImageableWidth() - offset_x) / scale_x;

        parameter_drucken2();
    }

    /**
     * Grid cell size in device pixels, and font size from EbusMain's 1/20 point values. For
     * example, a height of 240 is 12 points in the preview and 12/0.24 = 50 dots when printing.
     * With no width set, fontBreite is 0, which lets the font keep its natural width.
     */
    private void parameter_drucken2() {
        pixel_pro_zeile = (int) (groesse_y / zeilen);
        pixel_pro_spalte = groesse_x / spalten;
        fontHoehe = pixel_pro_zeile;

        if (ebusmain != null) {
            if (ebusmain.eb_lpfontheight > 0) {
                fontHeight = ebusmain.eb_lpfontheight;
            }
        }
        if (fontHeight != 0) {
            if (preview) {
                fontHoehe = fontHeight / 20;
            } else {
                fontHoehe = (int) (fontHeight / 20 / scale_y);
            }
        }
        if (ebusmain != null) {
            fontWidth = ebusmain.eb_lpfontwidth;
        }
        if (fontWidth != 0) {
            if (preview) {
                fontBreite = fontWidth / 20;
            } else {
                fontBreite = fontWidth / 20 / scale_x;
            }
        } else {
            fontBreite = 0.0;
        }
    }

    /**
     * Closes the preview from outside the event thread by running the close on it.
     */
    public void dialogBeenden() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialogBeenden_later();
                ebus.okMap_remove();
            }
        });
    }

    /**
     * Disposes the window, drops page data and icon cache, and wakes the waiting listeAnzeigen.
     */
    public void dialogBeenden_later() {
        frame.dispose();
        frame = null;
        druckzeilen = null;
        seitenPointer = null;
        styled_texte = null;
        EbusImage.iconCache.removeAllElements();

        previewNotify(false);
    }

    /**
     * Restores the tooltip delay and wakes the thread blocked in listeAnzeigen. It detaches the
     * window from its parent, and when called from a window listener also removes it from the
     * program's window list.
     */
    private void previewNotify(boolean from_actionListener) {
        ToolTipManager.sharedInstance().setInitialDelay(tooltip_delay);
        synchronized (preview_sync) {
            preview_beendet = true;
            preview_sync.notifyAll();
        }
        if (ebusWindow.parent_window != null) {
            ebusWindow.parent_window.child_window = null;
        }

        if (from_actionListener) {
            synchronized (ebus.windows_sync) {
                // The search starts at index 1, so the first list entry is never removed here.
                for (int i = 1; i < ebus.windows.size(); i++) {
                    if ((EbusWindow) ebus.windows.elementAt(i) == ebusWindow) {
                        ebus.windows.removeElementAt(i);
                        break;
                    }
                }
            }
        }

    }


// Klasse für Print-Ausgaben an Druckeransteuerung 
// oder in Preview-Fenster
  // true, falls angezeigt

  public int print(Graphics g,PageFormat pf,int page_index) 
  throws PrinterException {

    // Draws one page. The lines between seitenPointer[page_index] and the next offset are replayed
    // under read_sync, with each command switching font state, moving the cursor or drawing. In
    // the preview the pages stack on one panel, so y values gain page_index times seitenHoehe. For
    // a printer the Graphics is scaled to dots and moved to the imageable origin. Styled texts for
    // the page follow. It returns PAGE_EXISTS when anything belonged to the page.
    String line = null;
    int pgnr = -1;
    boolean angefangen = false;
    int           param = 0;
    int           param2 = 0;
    double        drawnum1 = 0;
    double        drawnum2 = 0;
    double        drawnum3 = 0;
    double        drawnum4 = 0;    
    double        drawnum5 = 0;
    double        drawnum6 = 0;
    double        drawnum7 = 0;
    double        drawnum8 = 0;
    double        drawnum9 = 0;
    double        drawnum10 = 0;
    double        drawnum11 = 0;
    char          drawcmd = ' ';
    String        drawtext = null,drawtext1 = null;    
    long          pointer = 0;

    // Cursor and column counters start fresh for every page, since pages can be drawn in any
    // order.
    neue_anzeige = null;
    tab = 0;
    pos_y = 0;
    pos_x = 0;

    Graphics2D  g2 = (Graphics2D)g;

    // Capture-only call: keeps a scaled copy of the printer Graphics and produces no page.
    if(global_g2_erzeugen) {  				// Nur Grafik-Info?
        global_g2 = (Graphics2D)g.create();
        global_g2.scale( 1/scale_x, 1/scale_y);
        return NO_SUCH_PAGE;
    }

    if(page_index >= seitenAnzahl) return NO_SUCH_PAGE;           

    if(!preview) {  					// Wie Bildschirm skalieren
        g2.scale( scale_x, scale_y);
      	ebus.__mess( 0,0,ebus.getString("Drucken Seite")+" "+
	            (page_index +1), null); 
    }
    if(seitenPointer.size() < (page_index + 1)) {             
        ebus.__errmes( 0,9,ebus.getString("Seite nicht gefunden:")+" "+
		(page_index+1), null);  
	return NO_SUCH_PAGE;
    }
    // The end offset is the next page's start, or the closing entry for the last page.
    long pos_start = ((Long)seitenPointer.elementAt(page_index)).longValue();
    long pos_end   = ((Long)seitenPointer.elementAt(page_index+1)).longValue();
    akt_anf_pos = pos_start;
    // For a printer, drawing starts at the imageable origin; the preview draws from the panel's
    // origin.
    if(!preview) g2.translate( (int)pageFormat.getImageableX(),
				    (int)pageFormat.getImageableY());

    synchronized(read_sync) {
      try {
        temp_raf.seek(pos_start);
        // Emptying the read buffer after the seek is needed, or old bytes would be returned.
        temp_b_len = 0;
        while(temp_raf_getFilePointer() < pos_end) {
            pointer = temp_raf_getFilePointer();
            line = temp_raf_readLine();
            if(line == null) return NO_SUCH_PAGE;
            pgnr = ebus.__atoi(line);

            // Lines starting with '#' keep the previous command letter.
            if(line.charAt(0) != '#') drawcmd = (EbusStatic.substr(line,";",2)).charAt(0); 
            boolean ohne_pagenum = false;
            // When printing, attribute commands are applied even if they carry another page
            // number, so the font and grid state holds.
            if(!preview && (drawcmd == 'F' || drawcmd == 'G' || drawcmd == 'M' || 
		drawcmd == 'O' || drawcmd == 'P' || drawcmd == 'T' ||
		drawcmd == 'h' || drawcmd == 'w' )) ohne_pagenum = true;
            if(!ohne_pagenum && (pgnr != page_index)) continue; 
            if(!ohne_pagenum) angefangen = true;
            
            double korrektur_top = 0;
            double korrektur_left = 0;
	    int one_line = 0;
	    double one_column = 0;
            // Image rendering draws without offsets in the printer grid; printing and the preview
            // shift by the offsets. The preview uses its point-based grid cells instead.
            if(bild_erzeugen) {
                korrektur_top = 0;
                korrektur_left = 0;

		one_line = pixel_pro_zeile;
		one_column = pixel_pro_spalte;
            }
            else if(!preview) {
                korrektur_top = offset_y / scale_y;
                korrektur_left = offset_x / scale_x;

		one_line = pixel_pro_zeile;
		one_column = pixel_pro_spalte;
            }
	    else {
                korrektur_top = offset_y / scale_y;
                korrektur_left = offset_x / scale_x;
            	one_line = preview_pixel_pro_zeile;
		one_column = preview_pixel_pro_spalte; 
	    }

            switch(drawcmd) {

	      // In the preview a black line marks the page's bottom edge at (page_index+1) times
	      // seitenHoehe.
	      case '1':			// Newpage
                if(preview) { 
	            int yh = (int)(((double)(page_index+1)) * seitenHoehe);
        	    g2.setColor(Color.BLACK);
        	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	 	        RenderingHints.VALUE_ANTIALIAS_OFF);
        	    g2.drawLine(0, yh, (int)seitenBreite, yh);
		}
		tab = 0;
		pos_y = 0;
		pos_x = 0;
		continue;

	      // Circle: fields 3 to 11 are unit, row, column, radius, line width, fill flag and RGB;
	      // centre and radius go through umrechnen, and the oval is drawn in the square around the
	      // centre.
	      case 'C':			// Kreis
		param = ebus.__atoi(EbusStatic.substr(line,";",3));	
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",4)); // zeile
		drawnum2 = ebus.__atod(EbusStatic.substr(line,";",5)); // spalte
		drawnum3 = ebus.__atod(EbusStatic.substr(line,";",6)); // radius
		drawnum4 = ebus.__atoi(EbusStatic.substr(line,";",7)); // linie
		drawnum5 = ebus.__atoi(EbusStatic.substr(line,";",8)); // fuellen
		drawnum6 = ebus.__atoi(EbusStatic.substr(line,";",9)); // rot
		drawnum7 = ebus.__atoi(EbusStatic.substr(line,";",10)); // gruen
		drawnum8 = ebus.__atoi(EbusStatic.substr(line,";",11)); // blau

		// Row and column lose one unit in grid mode (adj 1) so row 1 is the top; the radius is
		// converted without that.
		drawnum1 = umrechnen(1,param,drawnum1,1);
		drawnum2 = umrechnen(2,param,drawnum2,1);
		drawnum3 = umrechnen(2,param,drawnum3,0);

		if(preview) drawnum1 += (int)(((double)(page_index))
				* seitenHoehe);

		drawnum9 = drawnum1 - drawnum3;
		drawnum10 = drawnum2 - drawnum3;
		drawnum11 = drawnum3 * 2;

                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(new Color((int)drawnum6 & 0xff,(int)drawnum7 & 0xff,
				(int)drawnum8 & 0xff));

		if(drawnum5 != 0) g2.fillOval((int)(drawnum10+korrektur_left),
                                (int)(drawnum9+korrektur_top),
                                (int)drawnum11,(int)drawnum11 );
		else {   
	          	g2.setStroke( new BasicStroke((int)drawnum4) );
            		g2.drawOval((int)(drawnum10+korrektur_left), 
				(int)(drawnum9+korrektur_top),
                               (int)drawnum11, (int)drawnum11);
		}

		continue;

	      // Font style change; the panel is resized because the page geometry may have changed.
	      case 'F':			// Schrift-Stil
		fontStyle = ebus.__atoi(EbusStatic.substr(line,";",3));
		fontErzeugen(g2,false,ebus.__atoi(EbusStatic.substr(line,";",4)));
		if(preview) {
		    setPanelSize();
		    scrollPane.getViewport().revalidate();
		}
		continue;

	      // Grid change: sets the row and column sizes for printer and preview. The font is sized
	      // to one cell, and fontErzeugen with home may reset the columns to the font's real
	      // width.
	      case 'G':			// Zeilen und Spalten der Seite
		zeilen = ebus.__atoi(EbusStatic.substr(line,";",3));
		spalten = ebus.__atoi(EbusStatic.substr(line,";",4));
		param = ebus.__atoi(EbusStatic.substr(line,";",5));

		pixel_pro_zeile = (int)(groesse_y / zeilen);
		pixel_pro_spalte = (groesse_x / spalten);

		preview_pixel_pro_zeile    = (int)((seitenHoehe  - offset_y) / zeilen);
		preview_pixel_pro_spalte   = (seitenBreite - offset_x) / spalten;

		setUnitIncrement();

		if(preview) {
		    fontHoehe = preview_pixel_pro_zeile;
		    fontBreite = preview_pixel_pro_spalte;
		}
		else {
		    fontHoehe = pixel_pro_zeile;
		    fontBreite = pixel_pro_spalte;
		}
		fontErzeugen(g2,true,param);
		if(preview) {
		    setPanelSize();
		    scrollPane.getViewport().revalidate();
		}
		continue;

	      // A header line inside the file resets page geometry, so each document can bring its
	      // own.
	      case 'I':
                initialisierung(line);
		continue;

	      // Line: fields 3 to 11 are unit, Y1, X1, Y2, X2, thickness in 1/1440 inch and RGB.
	      case 'L':			// Linien
		param = ebus.__atoi(EbusStatic.substr(line,";",3));	
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",4)); // Y1
		drawnum2 = ebus.__atod(EbusStatic.substr(line,";",5)); // X1
		drawnum3 = ebus.__atod(EbusStatic.substr(line,";",6)); // Y2
		drawnum4 = ebus.__atod(EbusStatic.substr(line,";",7)); // X2
		drawnum5 = ebus.__atoi(EbusStatic.substr(line,";",8)); // Linienstaerke
		drawnum6 = ebus.__atoi(EbusStatic.substr(line,";",9)); // rot
		drawnum7 = ebus.__atoi(EbusStatic.substr(line,";",10)); // gruen
		drawnum8 = ebus.__atoi(EbusStatic.substr(line,";",11)); // blau

		drawnum1 = umrechnen(1,param,drawnum1,1);
		drawnum2 = umrechnen(2,param,drawnum2,1);
		drawnum3 = umrechnen(1,param,drawnum3,1);
		drawnum4 = umrechnen(2,param,drawnum4,1);

		// Thickness in pixels: 20 at 300 dpi gives about 4, so three extra lines are drawn; in the
		// preview at 72 dpi it is 1 and none are drawn.
		drawnum9 = (int)umrechnen(1,1,drawnum5,0);
                int bold = 0;

		if(preview) {
		       drawnum1 += (int)(((double)page_index) * seitenHoehe);
		       drawnum3 += (int)(((double)page_index) * seitenHoehe);
		       bold = (int)drawnum9 - 1;
		}
		else bold = (int)drawnum9 - 1;
	        
            	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
                
                g2.setColor(new Color((int)drawnum6 & 0xff, (int)drawnum7 & 0xff,
				(int)drawnum8 & 0xff));
                g2.drawLine((int)(drawnum2+korrektur_left),
				(int)(drawnum1+korrektur_top),
				(int)(drawnum4+korrektur_left),
				(int)(drawnum3+korrektur_top));
		// Weitere Linien abwechselnd daneben: +1, -1, +2, -2, ...
		int versatz = 1;
                // Extra lines go beside the first one, alternately at +1, -1, +2, -2 pixels:
                // across x for vertical lines and across y for all others.
                while(bold > 0) {
			bold--;
                	if(drawnum2 == drawnum4) {
                		g2.drawLine((int)(drawnum2+korrektur_left+versatz),
				    (int)(drawnum1+korrektur_top),
				    (int)(drawnum4+korrektur_left+versatz),
				    (int)(drawnum3+korrektur_top));
			}
			else {
                		g2.drawLine((int)(drawnum2+korrektur_left),
				    (int)(drawnum1+versatz+korrektur_top),
				    (int)(drawnum4+korrektur_left),
				    (int)(drawnum3+versatz+korrektur_top));
			}
			if(versatz > 0) versatz = -versatz;
			else versatz = -versatz + 1;		
		}
		continue;

              // Sets left-to-right (0) or right-to-left layout for the following text.
              case 'M':
                 lprintmode =(int)(ebus.__atod(EbusStatic.substr(line,";",3)));
		 continue;

              // Font name change; an empty name keeps the current font.
              case 'N':
                 drawtext  = EbusStatic.substr(line,";",3);
		 param     = ebus.__atoi(EbusStatic.substr(line,";",4));        
		 drawtext  = EbusStatic.__loeblank(drawtext);
		 if(!drawtext.equals("")) {
		     fontName = drawtext;
		     fontErzeugen(g2,false,param);
		 }
                 if(preview) {
                     setPanelSize();
                     scrollPane.getViewport().revalidate();
                 }
		 continue;

              // Text rotation in degrees, applied when the font is rebuilt.
              case 'O':
                  lprint_orientation = (int)ebus.__atod(EbusStatic.substr(line,";",3));
                  fontErzeugen(g2,true,ebus.__atoi(EbusStatic.substr(line,";",4)));
                  continue;

              // Foreground and background colours as indices into ebus.color; out-of-range indices
              // leave the colours unchanged.
              case 'P':
		drawnum1 = ebus.__atoi(EbusStatic.substr(line,";",3));
		drawnum2 = ebus.__atoi(EbusStatic.substr(line,";",4));
		if( drawnum1 >= 0 && drawnum1 < ebus.color.length &&
		    drawnum2 >= 0 && drawnum2 < ebus.color.length) {
			printColorV = ebus.color[(int)drawnum1];
			printColorH = ebus.color[(int)drawnum2];
		}
                continue;

              // Filled rectangle: fields 3 to 10 are unit, row, column, height, width and RGB.
              case 'R':			// Rechtecke
		param = ebus.__atoi(EbusStatic.substr(line,";",3));	
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",4)); // zeile
		drawnum2 = ebus.__atod(EbusStatic.substr(line,";",5)); // spalte
		drawnum3 = ebus.__atod(EbusStatic.substr(line,";",6)); // hoehe
		drawnum4 = ebus.__atod(EbusStatic.substr(line,";",7)); // breite
		drawnum5 = ebus.__atoi(EbusStatic.substr(line,";",8)); // rot
		drawnum6 = ebus.__atoi(EbusStatic.substr(line,";",9)); // gruen
		drawnum7 = ebus.__atoi(EbusStatic.substr(line,";",10)); // blau

		drawnum1 = umrechnen(1,param,drawnum1,1);
		drawnum2 = umrechnen(2,param,drawnum2,1);
		drawnum3 = umrechnen(1,param,drawnum3,0);
		drawnum4 = umrechnen(2,param,drawnum4,0);

		if(preview) drawnum1 += (int)(((double)page_index) * seitenHoehe);  

                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	 	     RenderingHints.VALUE_ANTIALIAS_OFF);
                g2.setColor(new Color((int)drawnum5 & 0xff,(int)drawnum6 & 0xff, 
				(int)drawnum7 & 0xff));
        	g2.fillRect((int)(korrektur_left + drawnum2), 
               		(int)(korrektur_top + drawnum1),
               		 (int)drawnum4, (int)drawnum3);
		continue;

              // Text commands: 'S' plain, 's' with exact column, 'j' justified. Field 3 is read as
              // a character count that bounds the text, and the text is everything after the third
              // ';'.
              case 's':
              case 'j':
              case 'S':		// Strings
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",3)); // Laenge

		// The bound in pixels: 10 characters at 7.2 per column give 72.
		drawnum2 = (int)(drawnum1 * one_column);
		drawnum3 = 0;

		drawtext1 = line.substring(line.indexOf(';',
			    line.indexOf(';',line.indexOf(';')+1)+1)+1);
                int        underline = 0;
                int underline_von = 0;
                int underline_bis = 0;


		// Empty text draws nothing and leaves the cursor where it is.
		if(drawtext1.length() == 0) continue;
	        g2.setFont(aktFont);
		
	        // A fixed font cuts the text to the count, or centres it in columns, so "abcd" in 10
	        // gives an offset of 3. A proportional font drops characters until it fits the pixel
	        // bound (from the end, or from the front when laid out right to left) and centres in
	        // pixels.
	        if(drawnum1 > 0) {
	            if((fixedFont == 1) && !z_aktiv) { 
		        if(drawtext1.length() > drawnum1) 
                              drawtext1 = drawtext1.substring(0,(int)drawnum1);
		        else drawnum3 = (drawnum1 - drawtext1.length()) / 2;
		    }
		    else {
		        while(drawtext1.length() > 1 && g2.getFontMetrics().stringWidth(drawtext1) > drawnum2) {
				if(lprintmode == 0) 
					drawtext1 =
                              			drawtext1.substring(0, drawtext1.length()-1);
				else drawtext1 = drawtext1.substring(1);
			}
			drawnum3 = ((int)drawnum2 - g2.getFontMetrics().stringWidth(drawtext1)) / 2;
		    }
		}

                // Only 's' keeps the centring offset, and never a negative one; right-to-left
                // layout negates it.
                if(drawcmd != 's' || drawnum3 < 0) drawnum3 = 0;
		if(lprintmode != 0) drawnum3 = -drawnum3;

		double row_letter = 0;
		int column_letter = 0;

		// Control characters below 32 are drawn as line graphics in their cell, and a space stands
		// in the text for them.
		for(int i = 0; i < drawtext1.length() ; i++) {				/* Steuerzeichen als Linienzeichen */
		    char akt_char = drawtext1.charAt( i);
		    if(akt_char < 32) {
		    	drawtext1 = drawtext1.substring( 0, i)
			    + " " + drawtext1.substring( i+1);
			column_letter = (int)( pos_y+korrektur_top);
			if(preview) column_letter += (int)(((double)page_index) *  seitenHoehe);  
		        row_letter = (int)( pos_x+korrektur_left + (one_column * i));

			int bs = ( !preview ? (int)(1 / scale_y) : 1);
                    	EbusStatic.drawLinienZeichen( g2, one_line, (int)one_column,
		    		column_letter, (int)row_letter, akt_char, bs);
		    }
		}
		// Bit 4 of the style requests underlining.
		if(( aktFontStyle & 4) != 0 ) underline = 1;
		else underline = 0;

                int ist_such = 0;
                Color halt_hg = printColorH;
                Color halt_vg = printColorV;

                // Highlighting applies only in the preview, and only to the line holding the
                // current match.
                if(preview && such_pointer >= 0 && such_pointer == pointer) {
			ist_such = 1;
		}
		double xpos = 0;
		int ypos = 0;


		// Fixed grid path: every character goes into its own column cell. It is used for a fixed
		// font with a cell width from the grid, no explicit width, no 'Z' font and upright text.
		if((fixedFont == 1) && (fontBreite > 0) && (fontWidth == 0) &&
                	!z_aktiv && lprint_orientation == 0) {

                    int such_anf_h = such_anf;
                    int such_end_h = such_end;
                    // Justify widens the text to the count by doubling spaces left to right and
                    // starting over when none are left: "a b c" to 7 becomes "a  b  c". The match
                    // indices move right with each inserted space before them.
                    if(drawcmd == 'j') {
			int knr = -1;
			int neu;
			while(drawtext1.length() < drawnum1) { 
 			    neu = drawtext1.indexOf(' ',knr+1);
			    if(neu >= 0) { 
				knr = neu;
                        	drawtext1 = drawtext1.substring(0,knr)+" "+drawtext1.substring(knr);
                        	if(ist_such == 1) {
					if(knr <= such_anf_h) such_anf_h++;
					if(knr <= such_end_h) such_end_h++;
				}
				while( drawtext1.charAt( knr) ==' ') knr++;
			    }
			    else {
				knr = drawtext1.indexOf(' ');
				if(knr < 0) break;
				else {
                        	    drawtext1 = drawtext1.substring(0, knr)+" "+drawtext1.substring(knr);
                                    if(ist_such == 1) {
					if(knr <= such_anf_h) such_anf_h++;
					if(knr <= such_end_h) such_end_h++;
				    }
       				    while( drawtext1.charAt(knr)==' ') knr++;
				}
			    }
			}
		    }
		    for(int i = 0; i < drawtext1.length(); i++) {
                    	xpos = pos_x + korrektur_left + ((i+drawnum3)*one_column);
                    	ypos = (int)(pos_y + korrektur_top + g2.getFontMetrics().getAscent());
			if(preview) ypos += (int)(((double)page_index) *  seitenHoehe);  
			// Right-to-left text is shifted left, so its last character lands on the cursor
			// column.
			if(lprintmode != 0 && drawcmd != 'j') xpos -= one_column * (drawtext1.length()-1);

                        if(ist_such == 1 && i >= such_anf_h && i <= such_end_h ) {
                            printColorH = such_background;
                            printColorV = such_foreground;

                            Rectangle r = scrollPane.getViewport().getViewRect();
                            int scroll_y = (int)((( (double)ypos) / scale_y) - korrektur_top -
                                        g2.getFontMetrics().getDescent());
                            int scroll_x = (int)((xpos / scale_x));

                            // When the highlighted character is outside the viewport and no match
                            // has been shown yet, a scroll target is recorded; print scrolls there
                            // once the page is done.
                            if(neue_anzeige  == null &&
                                (scroll_y < r.y || scroll_y > (r.y+r.height) ||
                                 scroll_x < r.x || scroll_x > (r.x+r.width)) &&
                                 !such_angezeigt) {

				if(scroll_y < r.y || scroll_y > (r.y+r.height))
                                    r.y = (int)(((double)scroll_y) - one_line + korrektur_top + 
					g2.getFontMetrics().getDescent());
				if(scroll_x < r.x || scroll_x > (r.x+r.width))
					r.x = scroll_x;

                                    neue_anzeige = new Point(r.x,r.y);
                                    such_angezeigt = true;
                            }
                        }

                        // A white background is not painted, so the page's own white stays.
                        if(!printColorH.equals(Color.WHITE)) {
                            g2.setColor(printColorH);
				g2.fillRect( (int)xpos,
                                (ypos+g2.getFontMetrics().getDescent()-one_line),
                                (int)(one_column + 0.99),one_line);
			}

                        g2.setColor(printColorV);
			g2.drawString(drawtext1.substring(i,i+1), (float)xpos, ypos);

                        // The normal colours return after each highlighted character.
                        if(ist_such == 1 && i >= such_anf_h && i <= such_end_h) {
                            printColorH = halt_hg;
                            printColorV = halt_vg;
                            such_angezeigt = true;
                        }
		    }
		    // The underline spans the drawn characters; in right-to-left layout it ends one column
		    // past the cursor.
		    if(underline == 1) {
                        if(lprintmode != 0 && drawcmd != 'j') {
                            underline_bis = (int)(pos_x + korrektur_left + one_column); 
			    underline_von = underline_bis - (int)( one_column * (drawtext1.length()));
                        }
                        else {
                            underline_von = (int)(pos_x + korrektur_left);
                            underline_bis = underline_von + (int)(one_column * (drawtext1.length()));
                        }
                    }
		}
		else {
		    	// Proportional path: the text is drawn as a whole at the cursor plus any centring
		    	// offset.
		    	xpos = pos_x + korrektur_left + drawnum3;
                    	ypos = (int)(pos_y + korrektur_top+g2.getFontMetrics().getAscent());
			if(preview) ypos += (int)(((double)page_index) *  seitenHoehe);  
			// Right-to-left text ends at the cursor column, so it is shifted left by its width
			// less one column.
			if(lprintmode != 0 && drawcmd != 'j') 
                            xpos -= ( g2.getFontMetrics().stringWidth(drawtext1) -
				one_column + 1);
                        // Justify: after trimming, spaces are doubled until the text is at least
                        // the bound wide. The text is then split at its last space: the left part
                        // starts at the cursor, the right part is right-aligned to the bound.
                        if(drawcmd == 'j') { 
                            int such_anf_h = such_anf;
                            int such_end_h = such_end;
                            drawtext1 = EbusStatic.__loeblank(drawtext1);
		            int knr = -1;
		            int neu;
			    while(g2.getFontMetrics().stringWidth(drawtext1) < drawnum2) { 
                                neu = drawtext1.indexOf( ' ',knr+1);
				if(neu >= 0) { 
				    knr = neu;
                        	    drawtext1 = drawtext1.substring(0, knr) + " "
				    	+ drawtext1.substring(knr);
                                    if(ist_such == 1) {
					if(knr <= such_anf_h) such_anf_h ++;
					if(knr <= such_end_h) such_end_h ++;
				    }
				    while( drawtext1.charAt(knr)==' ') knr ++;
				}
                                else {
			            knr = drawtext1.indexOf( ' ');
			            if(knr < 0) break;
			            else {
                                        drawtext1 = drawtext1.substring( 0, knr)
                                                    + " " + drawtext1.substring(knr);
                                        if(ist_such == 1) {
					    if(knr <= such_anf_h) such_anf_h++;
					    if(knr <= such_end_h) such_end_h++;
				        }
					while(drawtext1.charAt( knr)==' ') knr++;
				    }
				}
			    }
                            // Finds the last space; without one the whole text is the left part.
                            knr = drawtext1.length()-1;
                            while(knr >= 0 && drawtext1.charAt( knr)!=' ') knr--;
                            String ltext, rtext;
                            if(knr < 0) {
				ltext = drawtext1;   
				rtext = "";
                            }
                            else {
				ltext = drawtext1.substring(0, knr);   
				rtext = drawtext1.substring(knr+1);
                            }
                            if(!printColorH.equals(Color.WHITE) && lprint_orientation == 0) {
				g2.setColor(printColorH);
                                g2.fillRect( (int)xpos, 
                                                 (ypos+g2.getFontMetrics().getDescent()-one_line),
                                                 (int)(drawnum2), one_line);
                            }
			    g2.setColor(printColorV);
                            if(!ltext.equals("")) {
			    	g2.drawString( ltext, (float)xpos, ypos);
                            
                            	// Suchtext in linker Hälfte

                            	if(ist_such == 1 && knr >= such_anf_h && lprint_orientation == 0) {
                                    // A match that reaches into the right part is cut at the end
                                    // of the left part.
                                    int l_end = such_end_h + 1;
                                    if(l_end > ltext.length()) l_end = ltext.length();

 		    		    String such_text = drawtext1.substring( such_anf_h,l_end);

                            	    Rectangle r = scrollPane.getViewport().getViewRect();
                            	    int scroll_y = (int)((( (double)ypos) / scale_y) -
             						    korrektur_top - g2.getFontMetrics().getDescent());
                            	    int scroll_x = (int)((xpos / scale_x));

                            	    if(neue_anzeige  == null &&
                                	(scroll_y < r.y || scroll_y > (r.y+r.height) ||
                                 	 scroll_x < r.x || scroll_x > (r.x+r.width)) &&
                                 	!such_angezeigt) {

				    	if(scroll_y < r.y || scroll_y > (r.y+r.height))
                                    		r.y = (int)(((double)scroll_y) - one_line + korrektur_top + 
						g2.getFontMetrics().getDescent());
				    	if(scroll_x < r.x || scroll_x > (r.x+r.width))
					    r.x = scroll_x;

                                    	neue_anzeige = new Point(r.x,r.y);
                                    	such_angezeigt = true;
                                    }
				    else {
                             		// The matched part of the left text is repainted in the
                             		// highlight colours, at the width of the text before it.
                             		double xpos2 = xpos;
                                        xpos2 += (double)g2.getFontMetrics().stringWidth(
						drawtext1.substring(0,such_anf_h));

				    	g2.setColor( such_background);
                                    	g2.fillRect( (int)xpos2,(ypos+g2.getFontMetrics().getDescent()-one_line),
                                               g2.getFontMetrics().stringWidth(such_text)+1,one_line);

				    	g2.setColor(such_foreground);
                                    	g2.drawString( such_text, (float)xpos2, ypos);
                                    	g2.setColor( printColorV);
                                    }
                            	}
 		    	    } 
		    
                            if(!rtext.equals("")) {
                            	// Right part ends one pixel inside the bound.
                            	xpos = xpos + (drawnum2 -1 - g2.getFontMetrics().stringWidth( rtext));
			    	g2.drawString( rtext, (float)xpos, ypos);

                            	// Suchtext in rechter Hälfte

                            	if( ist_such == 1 && knr < such_end_h && lprint_orientation == 0) {
                                    int startindex = such_anf_h;
                                    // Highlighting in the right part starts after the split space
                                    // when the match began left of it.
                                    if(such_anf_h <= knr) startindex = knr + 1;
 		    		    String such_text = drawtext1.substring(startindex,such_end_h+1);

                            	    Rectangle r = scrollPane.getViewport().getViewRect();
                            	    int scroll_y = (int)((( (double)ypos) / scale_y) -
             						    korrektur_top - g2.getFontMetrics().getDescent());
                            	    int scroll_x = (int)((xpos / scale_x));

                            	    if(neue_anzeige  == null &&
                                	(scroll_y < r.y || scroll_y > (r.y+r.height) ||
                                 	 scroll_x < r.x || scroll_x > (r.x+r.width)) &&
                                 	!such_angezeigt) {

				    	if(scroll_y < r.y || scroll_y > (r.y+r.height))
				    	    r.y = (int)(((double)scroll_y) - one_line + korrektur_top + 
					    g2.getFontMetrics().getDescent());
				    	if(scroll_x < r.x || scroll_x > (r.x+r.width))
					    r.x = scroll_x;
                                    	neue_anzeige = new Point(r.x,r.y);
                                    	such_angezeigt = true;
                                    }
				    else {
                             		double xpos2 = xpos;
                                        xpos2 += (double)g2.getFontMetrics().stringWidth(
							rtext.substring(0,startindex-knr-1));

				    	g2.setColor( such_background);
                                    	g2.fillRect( (int)xpos2,(ypos+g2.getFontMetrics().getDescent()-one_line),
                                               g2.getFontMetrics().stringWidth(such_text)+1, one_line);

				    	g2.setColor(such_foreground);
                                    	g2.drawString(such_text, (float)xpos2, ypos);
                                    	g2.setColor( printColorV);
                                    }
                            	}
			    }
                        if(underline == 1) {
                            underline_von = (int)xpos; 
                            underline_bis = underline_von + (int)drawnum2;
                        }
                    }
                    else {
			// Plain proportional text: background, text, then the highlight drawn over the matched
			// substring.
			if(!printColorH.equals(Color.WHITE) && lprint_orientation == 0) {
				g2.setColor(printColorH);
                                g2.fillRect( (int)xpos, 
                                    (ypos+g2.getFontMetrics().getDescent()-one_line),
                                    g2.getFontMetrics().stringWidth(drawtext1),one_line);
			}
			
                        g2.setColor(printColorV);
			g2.drawString( drawtext1, (float)xpos, ypos);
                        if(ist_such == 1 && lprint_orientation == 0) {

                             // Here such_anf and such_end index drawtext1 directly, as
                             // suchen_thread found them.
                             String endtext = drawtext1.substring(such_anf,such_end+1);

                             Rectangle r = scrollPane.getViewport().getViewRect();
                             int scroll_y = (int)((( (double)ypos) / scale_y) - korrektur_top -
                                        g2.getFontMetrics().getDescent());
                             int scroll_x = (int)((xpos / scale_x));

                             if(neue_anzeige  == null &&
                                (scroll_y < r.y || scroll_y > (r.y+r.height) ||
                                 scroll_x < r.x || scroll_x > (r.x+r.width)) &&
                                 !such_angezeigt) {

				if(scroll_y < r.y || scroll_y > (r.y+r.height))
                                    r.y = (int)(((double)scroll_y) - one_line + korrektur_top + 
					g2.getFontMetrics().getDescent());
				if(scroll_x < r.x || scroll_x > (r.x+r.width))
					r.x = scroll_x;
                                    neue_anzeige = new Point(r.x,r.y);
                                    
                                    such_angezeigt = true;
                             }
                             else {
                                 double xpos2 = xpos + (double)
                                g2.getFontMetrics().stringWidth(drawtext1.substring(0,such_anf));

                                 g2.setColor( such_background);
                                 g2.fillRect( (int)xpos2,
                                               (ypos+g2.getFontMetrics().getDescent()-one_line),
                                               g2.getFontMetrics().stringWidth(endtext)+1,one_line);

				 g2.setColor(such_foreground);
                                 g2.drawString(endtext, (float)xpos2, ypos);
                            }
                        }

                        if(underline == 1) {
                            underline_von = (int)xpos; 
                            underline_bis = underline_von + g2.getFontMetrics().stringWidth(drawtext1);
                        }
		    }
                }

                // The underline sits at the font's descent below the baseline.
                if(underline == 1) {
		    ypos += g2.getFontMetrics().getDescent();
                    g2.drawLine(underline_von,ypos, underline_bis,ypos);
                
                }
                // The cursor moves by the drawn width, or by the full bound for justified text;
                // right-to-left layout moves it back.
                if(lprintmode == 0) {
                    if(drawcmd == 'j') {
			    pos_x += drawnum2;
			    tab += drawnum1;
                    }
                    else {
                        pos_x += g2.getFontMetrics().stringWidth(drawtext1);
                        tab += drawtext1.length();
                    }
		}
		else {
                    pos_x -= g2.getFontMetrics().stringWidth(drawtext1);
                    tab -= drawtext1.length();
		}
		continue;

             // Grid from font size: the columns come from the width and the rows from the height,
             // both in 1/20 point. A width of 120 on a page 596 points wide gives 99 columns, and
             // a height of 240 on 843 points gives 70 rows. Without a size set, the defaults are
             // 80 columns and 60 rows.
             case 'T':			// Raster aus Schriftgröße berechnen
             	 param = ebus.__atoi(EbusStatic.substr(line,";",3));

                 if(fontWidth == 0) {
                    spalten = 80;
                 }
                 else {
		    if(preview) {
                    	spalten = (int)((seitenBreite - offset_x) / fontWidth * 20); 
		    }
		    else {
		    	spalten =  (int)(groesse_x / fontWidth * 20 * scale_x);
		    }
                 }

                 if(fontHeight == 0) {
                    zeilen = 60;
                 }
                 else {
		    if(preview) {
                    	zeilen = (int)((seitenHoehe - offset_y) / fontHeight * 20);
		    }
		    else {
		    	zeilen = (int)(groesse_y / fontHeight * 20 * scale_y);
		    }
                 }

		 pixel_pro_zeile = (int)(groesse_y / zeilen);
		 pixel_pro_spalte = (groesse_x / spalten);

		 preview_pixel_pro_zeile    = (int)((seitenHoehe  - offset_y) / zeilen);
		 preview_pixel_pro_spalte   = (seitenBreite - offset_x) / spalten;

                 setUnitIncrement();

		 if(preview) { 
			   fontHoehe=preview_pixel_pro_zeile;
		 }
		 else {
			   fontHoehe=pixel_pro_zeile;
		 }
		 // Makes aktFontBreite differ, so fontErzeugen cannot return early and recomputes the
		 // columns with home set.
		 aktFontBreite = fontBreite - 1;

                 fontErzeugen(g2,true,param);

			// Panel-Settings für Preview ändern:
		 if(preview) {
			setPanelSize();
			scrollPane.getViewport().revalidate();
		 }
		 continue;

             // Draws the screen image at the page's top left.
             case 'X':			// Bildschirm-Abbild einbinden
                 g2.drawImage(bi_screen, (int)korrektur_left, (int)korrektur_top, null);
		 continue;
                 
             // Image: fields 3 to 8 are the image name, row, column, height, width and auto-size
             // flag, in grid units.
             case 'Y':			// Bild
		drawtext = EbusStatic.substr(line,";",3); 
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",4)); // Zeile
		drawnum2 = ebus.__atod(EbusStatic.substr(line,";",5)); // Spalte
		drawnum3 = ebus.__atod(EbusStatic.substr(line,";",6)); // Hoehe
		drawnum4 = ebus.__atod(EbusStatic.substr(line,";",7)); // Breite
		param    = ebus.__atoi(EbusStatic.substr(line,";",8)); // Auto-Size

		drawnum1 = umrechnen(1,4,drawnum1,1);
		drawnum2 = umrechnen(2,4,drawnum2,1);
		drawnum3 = umrechnen(1,4,drawnum3,0);
		drawnum4 = umrechnen(2,4,drawnum4,0);

		if(preview) drawnum1 += (int)(((double)page_index) 
					* seitenHoehe);  

                try {
                    ImageIcon icon = EbusImage.getImageIcon( ebus, drawtext,
                                               false, true,true);

                    Image image = null;
                    // A missing image leaves the switch, and the page goes on with the next line.
                    if(icon == null) break;

                    image = icon.getImage();
                    if(image == null) break;
			 
                    // With auto-size 0 the image keeps its own size: 100 pixels at scale 0.24
                    // become 416 dots, which is 100 points.
                    if(param == 0) { 
                    	drawnum3 = (int)(image.getHeight(null) / scale_y);
                    	drawnum4 = (int)(image.getWidth(null) / scale_x);
                    }
                    g2.drawImage(image,(int)(korrektur_left+drawnum2),
			(int)( korrektur_top+drawnum1),
                         (int)drawnum4,(int)drawnum3,null);

		} catch(Exception e) { ebus.exception(e); }
		continue;

              // Temporary font from fields 3 to 7: height, width, style, name and stretch mode.
              // The current font is saved for 'z', and layout switches to left to right.
              case 'Z':			// Schriftsatz per Formatdefinition 
                  save_fontHoehe = aktFontHoehe;
                  save_fontBreite = aktFontBreite;
                  save_fontStyle = aktFontStyle;
                  save_fontName = aktFontName;
                  save_fixedFont = fixedFont;
                  save_aktFont = aktFont;
                  save_fontOrientation = aktFontOrientation;

                  fontHoehe        =ebus.__atoi(EbusStatic.substr(line,";",3));
                  fontBreite       =ebus.__atod(EbusStatic.substr(line,";",4)); 
                  fontStyle        =ebus.__atoi(EbusStatic.substr(line,";",5));
                  fontName         =EbusStatic.substr(line,";",6);
                  fontName = EbusStatic.__loeblank(fontName);
                  if(fontName.equals("")) fontName = save_fontName;
                             
                  param  =ebus.__atoi(EbusStatic.substr(line,";",7));
                  lprintmode = 0;
                  // When printing, the sizes are converted to dots; a 0 keeps the saved size and
                  // an empty name keeps the saved name.
                  if(!preview) {
                      fontHoehe /= scale_y;
                      fontBreite /= scale_x;
                  }
                  if(fontHoehe == 0) fontHoehe = save_fontHoehe;
                  if(fontBreite == 0) fontBreite = save_fontBreite;
                  if(fontHoehe != save_fontHoehe   ||
                     fontBreite != save_fontBreite ||
                     fontStyle != save_fontStyle ||
                     !fontName.equals( save_fontName)) {
                      // z_aktiv is set only when the font really changes, so an unchanged request
                      // keeps the grid layout.
                      fontErzeugen(g2,false,param);
                      z_aktiv = true;
                  }

                  continue;

              // Grid cursor: row and column are one-based, so row 3 at 14 per row puts pos_y at
              // 28.
              case 'c':
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",3));
		drawnum2 = ebus.__atod(EbusStatic.substr(line,";",4));

                    if(preview) {
		        pos_y = (int)( (drawnum1 - 1) * preview_pixel_pro_zeile);
		        pos_x = (drawnum2 - 1) * preview_pixel_pro_spalte; 
                    }
                    else {
			pos_y = (int)( (drawnum1 - 1) * pixel_pro_zeile);
			pos_x = (drawnum2 - 1) * pixel_pro_spalte; 
                    }
		    continue;
              // Graphic: after the command the fields are separated by char 1; EbusGraphic builds
              // an image of the given size from them, drawn at the converted row and column.
              case 'g':			// Graphik
                  line = line.substring( line.indexOf(';',line.indexOf(';')+1)+1);
                  String tr = Character.toString((char)1);

		  drawtext    = EbusStatic.substr(line,tr,1); 
		  drawnum1    =ebus.__atod(EbusStatic.substr(line,tr,2));  // Zeile
		  drawnum2    =ebus.__atod(EbusStatic.substr(line,tr,3));  // Spalte
                  drawnum3    =ebus.__atod(EbusStatic.substr(line,tr,4));  // Hoehe
		  drawnum4      =ebus.__atod(EbusStatic.substr(line,tr,5));  // Breite
                  drawtext1   =EbusStatic.substr(line,tr,6) ; // font
                  String farben = EbusStatic.substr(line,tr,7);   
                  String zeichnung = EbusStatic.substr(line,tr,8);
                  String heller_x_grad = EbusStatic.substr(line,tr,9);
                  String dunkler_x_grad = EbusStatic.substr(line,tr,10);
                  String heller_y_grad = EbusStatic.substr(line,tr,11);
                  String dunkler_y_grad = EbusStatic.substr(line,tr,12);
                  String heller_d_grad = EbusStatic.substr(line,tr,13);
                  String dunkler_d_grad = EbusStatic.substr(line,tr,14);
                  String krafttext = EbusStatic.substr(line,tr,15);
                  String linien = EbusStatic.substr(line,tr,16);
                  String drehwinkel = EbusStatic.substr(line,tr,17);

		    drawnum5 = umrechnen(1,4,drawnum1,1);
		    drawnum6 = umrechnen(2,4,drawnum2,1);
		    drawnum3 = umrechnen(1,4,drawnum3,0);
		    drawnum4 = umrechnen(2,4,drawnum4,0);

		    if(preview) drawnum5 += (int)(((double)page_index) 
					* seitenHoehe);  

                    EbusGraphic eg = new EbusGraphic( ebus, drawtext, 1, drawnum1, drawnum2,
                                            drawnum3, drawnum4, drawtext1, farben,
                                            zeichnung, heller_x_grad, dunkler_x_grad,
                                            heller_y_grad, dunkler_y_grad,
                                            heller_d_grad, dunkler_d_grad,
                                            krafttext, linien, drehwinkel);
                    eg.start(false);

                    try {
                        g2.drawImage(eg.bi, (int)(korrektur_left+drawnum6),
					(int)(korrektur_top+drawnum5),
                         		(int)drawnum4,(int)drawnum3,null);
                    } catch(Exception e) { ebus.exception(e); }
		    continue;

              // Font height in 1/20 point: 240 gives 12 in the preview and 12/0.24 = 50 dots when
              // printing; a 0 keeps the last height.
              case 'h':			// Schrift-Höhe
 		 param = ebus.__atoi(EbusStatic.substr(line,";",3));
		 param2 = ebus.__atoi(EbusStatic.substr(line,";",4));
                 if(param > 0) { 
                     fontHeight = param;
                 }
		 if(preview) fontHoehe=fontHeight/20;
		 else fontHoehe=(int)((fontHeight/20) / scale_y);
                 fontErzeugen(g2,false,param2);
                                           
  		 if(preview) {
                     setPanelSize();
                     scrollPane.getViewport().revalidate();
                 }
		 continue;

               // A line feed moves down one font line height and back to the left margin.
               case 'n':			// Line-feed
		    pos_y += g2.getFontMetrics().getHeight();
		    pos_x = 0;
		    tab = 0;
		    continue;


               // Absolute position in the unit of field 3, with row and column adjusted as
               // umrechnen does for adj 1.
               case 'u':			// Position setzen (Zeile u. Spalte)
		    param =  ebus.__atoi( EbusStatic.substr(line,";",3));
		    drawnum1 = ebus.__atod( EbusStatic.substr(line,";",4));
		    drawnum2 = ebus.__atod( EbusStatic.substr(line,";",5));

		    pos_y = (int)umrechnen( 1, param,drawnum1,1);
		    pos_x = umrechnen( 2, param, drawnum2, 1);

		    continue;

              // Font width in 1/20 point; 0 returns to the grid cell width and lets fontErzeugen
              // with home recompute the columns.
              case 'w':			// Schrift-Breite
 		 drawnum1 = ebus.__atod(EbusStatic.substr(line,";",3));
		 param = ebus.__atoi(EbusStatic.substr(line,";",4));
		 fontWidth = drawnum1;
                 if(fontWidth > 0) { 
		    if(preview) fontBreite=fontWidth/20;
		    else fontBreite=(fontWidth/20) / scale_x;
                    fontErzeugen(g2,false,param);
                 }
                 else {
		    if(preview) {
			preview_pixel_pro_spalte   = (seitenBreite - offset_x) / spalten;
                        fontBreite=preview_pixel_pro_spalte;
                    }
                    else {
			pixel_pro_spalte = (groesse_x / spalten);
                        fontBreite=pixel_pro_spalte;
                    }
                    fontErzeugen(g2,true,param);
                 }

  		 if(preview) {
                     setPanelSize();
                     scrollPane.getViewport().revalidate();
                 }
		 continue;
              // Ends the temporary 'Z' font and restores the saved one.
              case 'z':			// Schriftsatz zurücksetzen
		 param = ebus.__atoi( EbusStatic.substr(line,";",3));
                 fontHoehe = save_fontHoehe;
                 fontBreite =  save_fontBreite;
                 fontStyle = save_fontStyle;
                 fontName = save_fontName;
		 fontErzeugen(g2,false,param);
                 z_aktiv =false;
                 continue;
              }
        }
      } catch(Exception e) {
          ebus.exception(e);
          return NO_SUCH_PAGE;
      }
    }

    // Styled texts that have a part on this page are drawn after the lines; pgnr is the page
    // number of the last line read.
    for(int sti = 0;sti < styled_texte.size(); sti++) {
        EbusPrintStyledText est = (EbusPrintStyledText)styled_texte.elementAt(sti);
        if(est.doPrint(pgnr,g2,false)) angefangen = true;
    }

    if(angefangen) {
	// Scrolling to the match waits for the event thread, because print runs inside a paint.
	if(neue_anzeige != null) {
                final Point pointCopy = new Point(neue_anzeige.x,neue_anzeige.y);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                         scrollPane.getViewport().setViewPosition(pointCopy);
                    }
                });

        }
	return PAGE_EXISTS;
    }
    else return NO_SUCH_PAGE;
  }



   /**
    * Applies an 'I' header line read from the file. The printer's usable size is recomputed from
    * pageFormat when printing. The preview also takes the page orientation from field 15 and
    * resizes the panel.
    */
   private void initialisierung(String lp_zeile)
   {
      seitenHoehe    = (int) ebus.__atod(EbusStatic.substr(lp_zeile, ";", 3));
      seitenBreite   = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 4));
      zeilen         = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 5));
      spalten        = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 6));
      pixel_pro_zeile  = ebus.__atoi(EbusStatic.substr(lp_zeile, ";", 7));
      pixel_pro_spalte = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 8));
      offset_y       = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 9));
      offset_x       = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 10));

      if (preview == false)
      {
         groesse_y = (int) ((pageFormat.getImageableHeight()-offset_y) / scale_y);
         groesse_x = (pageFormat.getImageableWidth()-offset_x) / scale_x;
      }

      lprint_orientation = (int) ebus.__atod(EbusStatic.substr(lp_zeile, ";", 11));
      lprintmode         = (int) ebus.__atod(EbusStatic.substr(lp_zeile, ";", 12));
      fontHoehe          = ebus.__atoi(EbusStatic.substr(lp_zeile, ";", 13));
      fontBreite         = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 14));

      // An explicit font width is cleared, so the new header's grid cell widths apply.
      fontWidth = 0.0;

      if (preview == true)
      {
         orientation        = ebus.__atoi(EbusStatic.substr(lp_zeile, ";", 15));
         setPanelSize();
         scrollPane.getViewport().revalidate();
      }
   }

   /**
    * Shows the page or print dialog prefilled with orientation, printer, job name, paper tray,
    * page range and printable area, and takes the user's choices back. It returns false when
    * cancelled. max_font_html above 0 sets the page range 1..n, and preview_mode 1 opens the page
    * dialog instead.
    */
   private boolean printDialog(int max_font_html, int preview_mode)
   {
      boolean ok_fl = true;
      double  pw, ph, px, py;
      float   fx,fy,fh,fw;

      final PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
      if (orientation == 2) set.add(OrientationRequested.LANDSCAPE);
      else                  set.add(OrientationRequested.PORTRAIT);

      // Druckername vorgeben:
      if (printer.equals("") == false)
      {
         PrintService[] lps = printerJob.lookupPrintServices();
         for (int i = 0; i < lps.length; i++)
         {
            if (lps[i].getName().equals(printer) == true)
            {
               try { printerJob.setPrintService(lps[i]); }
               catch (Exception e) { ebus.exception(e); }
            }
         }
      }

      set.add(new JobName(ebus.jobName, null));

      // Papierschacht (Variable 36):
      int papierschacht = ebus.variable_holen(36);
      // Variable 36 chooses the tray by its one-based position among the trays the printer
      // reports.
      if (papierschacht > 0)
      {
         if (printerJob.getPrintService() != null)
         {
            Media [] medias = (Media[]) printerJob.getPrintService().
                                        getSupportedAttributeValues(Media.class, null, null);
            int k = 0;
            for (int j = 0; j < medias.length; j++)
            {
                if (medias[j] instanceof MediaTray)
                   if (++k == papierschacht) { set.add(medias[j]); break; }
            }
         }
      }

      if (max_font_html > 0)
         set.add(new javax.print.attribute.standard.PageRanges(1, max_font_html));

      // The printable area is converted from points to mm: 72 points are 25.4 mm.
      py = pageFormat.getImageableY() * 25.4/72;
      px = pageFormat.getImageableX() * 25.4/72;
      ph = pageFormat.getImageableHeight() * 25.4/72;
      pw = pageFormat.getImageableWidth() * 25.4/72;

      // In landscape, x and y and width and height are swapped, so the area is given in the
      // rotated orientation.
      if (orientation == 2)
      {
         // orientierung ist liegende Printabelle breiter als hoch:
         fx = (float) py;
         fy = (float) px;
         fh = (float) pw;
         fw = (float) ph;
         py = fy;
         px = fx;
         pw = fw;
         ph = fh;
      }

      set.add(new MediaPrintableArea((float) px, (float) py, (float) pw, (float) ph,
                                      MediaPrintableArea.MM));

      // Dialog auf dem Bildschirm zentrieren, und in Bildschirm-Grenzen setzen:
      int bx, by, dialog_x, dialog_y;

      Dimension screen_size_tmp = Toolkit.getDefaultToolkit().getScreenSize();
      Point obfep_tmp;
      Dimension obfeg_tmp;
      if (frame == null)
      {
         obfep_tmp = ebus.mainframe.getLocationOnScreen();
         obfeg_tmp = ebus.mainframe.getSize();
      }
      else
      {
         obfep_tmp = frame.getLocationOnScreen();
         obfeg_tmp = frame.getSize();
      }
      // Centres a dialog of 500 by 400 on the preview, or on the main window when there is none,
      // and keeps it on screen.
      bx = 500;
      by = 400;
      dialog_y = obfep_tmp.y + ((obfeg_tmp.height - by) / 2);
      dialog_x = obfep_tmp.x + ((obfeg_tmp.width - bx) / 2);

      if ((dialog_y + by) > screen_size_tmp.height)
         dialog_y = screen_size_tmp.height - by;
      if (dialog_y < 0)
         dialog_y = 0;

      if ((dialog_x + bx) > screen_size_tmp.width)
         dialog_x = screen_size_tmp.width - bx;
      if (dialog_x < 0)
         dialog_x = 0;

      if (preview_mode == 1)
      {
         printerJob.pageDialog(set);
      }
      // Windows-Plattform:
      else if (ebus.ist_windows == true)
      {
         // On Windows the service dialog is used at that position when services and a default
         // exist; otherwise the standard print dialog opens.
         PrintService[] lps = PrintServiceLookup.lookupPrintServices(null, null);
         if (lps == null)
         {
            ok_fl = printerJob.printDialog(set);
            if (ok_fl == false) return(ok_fl);
         }
         else if (PrintServiceLookup.lookupDefaultPrintService() == null)
         {
            ok_fl = printerJob.printDialog(set);
            if (ok_fl == false) return(ok_fl);
         }
         else
         {
            final PrintService ps = ServiceUI.printDialog(null, dialog_x, dialog_y,
                                                lps, printerJob.getPrintService(), null, set);
            // Cancel geklickt:
            if (ps == null) return(false);
            printService = ps;

            try { printerJob.setPrintService(ps); printer = ps.getName(); }
            catch (Exception e) { ebus.exception(e); }
         }
      }
      else
      {
         ok_fl = printerJob.printDialog(set);
         if (ok_fl == false) return(ok_fl);
      }

      // The chosen printer's name goes into EbusMain, or into string variable 21 when there is
      // none.
      printer = printerJob.getPrintService().getName();

      if (ebusmain != null)
         ebusmain.e_printer = printer;
      else
         ebus.variable_setzen_string(21, printer);

      // The returned attributes are kept for later print calls.
      printatt = set;
      Attribute[] attrs = set.toArray();

      int orientation_vorher = orientation;

      // Orientation and job name are read back from the dialog; the job name goes into string
      // variable 1.
      for (int i = 0; i < attrs.length; i++)
      {
         if (attrs[i].getClass() == OrientationRequested.class)
         {
            OrientationRequested orient = (OrientationRequested) attrs[i];
            if (orient == OrientationRequested.PORTRAIT ||
                orient == OrientationRequested.REVERSE_PORTRAIT)
            {
               if (ebusmain != null) ebusmain.eb_lp_orientation = 1;
               orientation = 1;
            }
            if (orient == OrientationRequested.LANDSCAPE ||
                orient == OrientationRequested.REVERSE_LANDSCAPE)
            {
               if (ebusmain != null) ebusmain.eb_lp_orientation = 2;
               orientation = 2;
            }
         }
         if (attrs[i].getClass() == JobName.class)
         {
            JobName jobname = (JobName) attrs[i];
            ebus.variable_setzen_string(1, jobname.getValue());
         }
      }

      for (int i = 0; i < attrs.length; i++)
      {
         if (attrs[i].getClass() == MediaPrintableArea.class)
         {
            MediaPrintableArea mpa = (MediaPrintableArea) attrs[i];
            // The usable size comes from the dialog's printable area: 190 mm is 538 points, 2241
            // dots at scale 0.24. Width and height are swapped when the dialog changed the
            // orientation.
            groesse_y = (int) (mpa.getHeight(MediaPrintableArea.MM)*72/25.4);
            groesse_x = mpa.getWidth(MediaPrintableArea.MM) * 72.0/25.4;

            groesse_y = (int) ((groesse_y-offset_y) / scale_y);
            groesse_x = (groesse_x-offset_x) / scale_x;

            // orientation wurde durch den Dialog veraendert, die Grenzen der PrintableArea muessen
            // auch getauscht werden:
            if (orientation != orientation_vorher)
            {
               double w = groesse_y;
               groesse_y = groesse_x;
               groesse_x = w;
            }
         }
      }
      return(ok_fl);
   }

   /**
    * Page number in the label from the view top: y 2000 at 200 % (1686 per page) gives page 2.
    */
   private void seiteAnzeigen()
   {
      int seite = (int) ((scrollPane.getViewport().getViewRect().y + 1) /
                         (seitenHoehe/scale_y)) + 1;
      if (seite == preview_seite) return;

      seitenAnzeige.setText(ebus.getString("Seite") + " " + seite);
      preview_seite = seite;
   }

   /**
    * Records an absolute position in unit typ.
    */
   public void setCursor(int typ, double zeile_krz, double spalte_krz)
   {
      add(0, "u;" + typ + ";" + zeile_krz + ";" + spalte_krz);
   }

   /**
    * Records a grid cursor position.
    */
   public void setGridcursor(double zeile_krz, double spalte_krz)
   {
      add(0, "c;" + zeile_krz + ";" + spalte_krz);
   }

   /**
    * Changes page orientation mid-recording and writes a new header, so the following pages use
    * the new size.
    */
   public void setOrientation(int or)
   {
      orientation = or;
      if (orientation == 1) pageFormat.setOrientation(PageFormat.PORTRAIT);
      if (orientation == 2) pageFormat.setOrientation(PageFormat.LANDSCAPE);
      seitenHoehe  = (int) (pageFormat.getImageableHeight()+1);
      seitenBreite = (int) (pageFormat.getImageableWidth()+1);
      add_initialisierung();
   }

   /**
    * Panel size is page size over scale, times the pages: 843 at 200 % for 3 pages gives 5058
    * high.
    */
   private void setPanelSize()
   {
      if (bild_erzeugen == true) return;
      int laenge = (int) (seitenHoehe/scale_y*(double) seitenAnzahl);
      int breite = (int) (seitenBreite/scale_x);
      if (laenge == panel.getPreferredSize().height &&
          breite == panel.getPreferredSize().width) return;

      panel.setPreferredSize(new Dimension(breite, laenge));
      setUnitIncrement();
   }

   /**
    * Arrow-key scrolling moves by one grid cell at the current zoom.
    */
   private void setUnitIncrement()
   {
      if (scrollPane != null)
      {
         scrollPane.getVerticalScrollBar().setUnitIncrement((int)(preview_pixel_pro_zeile/scale_y));
         scrollPane.getHorizontalScrollBar().setUnitIncrement((int)(preview_pixel_pro_spalte/scale_x));
      }
   }

   /**
    * Adds a styled text found in the file to styled_texte, unless one with the same six geometry
    * values is already there. The text starts after the ninth ';', past the length field.
    */
   private void eintragen_styled_text(String lp_zeile)
   {
      int        seite = ebus.__atoi(lp_zeile);
      int        wtyp = ebus.__atoi(EbusStatic.substr(lp_zeile, ";", 3));
      double     zeile1 = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 4));
      double     spalte = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 5));
      double     bis_zeile = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 6));
      double     breite = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 7));
      double     zeile2 = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 8));
      int        pos_trenner1;
      String     text;

      // Text beginnt nach dem neunten Trenner:
      pos_trenner1 = -1;
      for (int i = 1; i <= 9; i++)
         pos_trenner1 = lp_zeile.indexOf(';', pos_trenner1+1);

      text = lp_zeile.substring(pos_trenner1+1);

      boolean gefunden = false;
      EbusPrintStyledText ept;

      for (int i = 0; i < styled_texte.size(); i++)
      {
         ept = (EbusPrintStyledText) styled_texte.elementAt(i);

         if (ept.wtyp == wtyp && ept.zeile1 == zeile1 && ept.zeile2 == zeile2 &&
             ept.spalte == spalte && ept.breite == breite && ept.bis_zeile == bis_zeile)
            gefunden = true;
      }

      if (gefunden == false)
      {
         ept = new EbusPrintStyledText(seite, wtyp, zeile1, zeile2, spalte, breite,
                                    bis_zeile, text, ebusPrintJob);
         styled_texte.add(ept);
      }
   }

   /**
    * Returns how many rows a styled text needs. It is measured page by page with the printer
    * Graphics: every page but the last counts its full row span, and the last counts the text's
    * real height. For example, rows 5 to 60 at 10 pixels on the first page, a second page from row
    * 1, and a last height of 230 give 560 + 230 = 790, so 79 rows.
    */
   public double __get_styledtext_lprintlength(int wtyp, double zeile1, double spalte,
                                          double bis_zeile, double breite, double zeile2, String text)
   {
      EbusPrintStyledText ept;
      ept = new EbusPrintStyledText(0, wtyp, zeile1, zeile2, spalte, breite, bis_zeile, text, ebusPrintJob);

      boolean p_fl = preview;
      preview = false;

      // Graphics2D ist immer noch null:
      if (global_g2 == null)
      {
         global_g2_erzeugen = true;
         printerJob.setJobName(ebus.jobName);
         // PrinterJob holt das Graphics2D, sofort wieder auf false setzen.
         try
         {
            if (printatt != null) printerJob.print(printatt);
            else                  printerJob.print();
         }
         catch (Exception e) { ebus.exception(e); }
         global_g2_erzeugen = false;
      }

      int i;
      double laenge = 0;
      int pixel = 0;
      int hoehe = 0;

      for (i = 0; ept.doPrint(i, global_g2, true) == true; i++)
      {
         hoehe = ept.druck_hoehe;
         if (i == 0)
            pixel = (int) ((bis_zeile - zeile1 + 1.0) * ept.pixel_zeile);
         else
            pixel = (int) ((bis_zeile - zeile2 + 1.0) * ept.pixel_zeile);
         laenge += pixel;
      }

      preview = p_fl;

      // Das ist die genaue Laenge, die der Text tatsaechlich benoetigt:
      laenge = (laenge - pixel) + hoehe;

      // In Zeilen:
      laenge /= ept.pixel_zeile;

      return(laenge);
   }

   /**
    * Finishes recording and sends the job on. Nothing is done when aborted or empty. Otherwise
    * pages are padded up to max_seite and the lines flushed, and then the job goes to image
    * export, the autorecorder preview, the recorder file, the applet preview, the client, or the
    * printer, in that order of checks.
    */
   public void start()
   {
      int z;

      if (abgebrochen == true || drucken == false)
      {
         loeschenTempDateien();
         return;
      }
      drucken = false;

      // Adds a newpage and the attribute lines for each page a styled text flows into, so those
      // pages exist and render by themselves.
      for ( ; letzte_druck_seite < max_seite; )
      {
         druckzeilen.add(letzte_druck_seite + ";1;");
         letzte_druck_seite++;

         // Nochmal die letzten Attribute-Daten ausgeben:
         if (akt_F.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_F);
         if (akt_G.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_G);
         if (akt_h.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_h);
         if (akt_N.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_N);
         if (akt_M.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_M);
         if (akt_O.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_O);
         if (akt_P.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_P);
         if (akt_w.equals("") == false) druckzeilen.add(letzte_druck_seite + ";" + akt_w);
      }

      if (ebusmain != null)
      {
         flush();
         if (temp_writer != null)
         {
            try
            {
               temp_writer.close();
               temp_writer = null;
            }
            catch (Exception e)
            {
               ebus.setErrorText(e);
               ebus.__sysmes(ebus.getString("Fehler beim Schreiben in die Datei") + " " +
                             temp_druckdatei + ": " + ebus.e_errortext);
            }
         }

         if (lprint_to_image.equals("") == false && gdiprint_fl == 1)
         {
            listeAnzeigen(1, 1);
            loeschenTempDateien();
            return;
         }

         // With the autorecorder the preview opens, with the F1 button setting as the print key.
         if (ebusmain.autorecorder_fl == 1 && gdiprint_fl == 1)
         {
            preview_beendet = false;
            int preview_mode =  ebusmain.show_f1button;
            if(ebus.prog_ending)
               return;
            listeAnzeigen(preview_mode, 1);
            loeschenTempDateien();
            return;
         }

         recorder_file = EbusStatic.__noblank(1, ebusmain.eb_lp_recorder_file);
         if (ebusmain.recorder_fl == 1 && gdiprint_fl == 1 &&
             recorder_file.equals("") == false)
         {
            // With the recorder on, the file is appended to the recorder file and nothing prints.
            z = kopierenDatei(temp_druckdatei, recorder_file);
            if (z == -1) return;
            loeschenTempDateien();
            return;
         }
      }

      if (ebus.client_ist_applet == true)
      {
         if (gdiprint_fl == 1)
         {
           listeAnzeigen(1, 1);
           loeschenTempDateien();
         }
         return;
      }

      // The client prints the file itself; the job number tells it whether this is the second job
      // object.
      if (ebus.client != null && client_muss_drucken == true)
      {
         try
         {
            if(ebus.prog_ending)
               return;
            temp_raf = new RandomAccessFile(temp_druckdatei, "r");
            temp_b_len = 0;
            ebus.client.listeDrucken_cl(orientation, ebusmain.ebusPrintJob2 == this ? 2 : 1, ebus.jobName);
         }
         catch (Exception e)
         {
            ebus.exception(e);
         }
         loeschenTempDateien();
         return;
      }

      // Normaler Druck:
      preview = false;

      try
      {
         String zeile, vor_zeile;
         int seite, vor_seite;
         long ptr = 0;
         // Indexes only the first document of the file: the first line is skipped, and the scan
         // stops at the next '###Document'.
         seitenPointer = new Vector(100, 100);
         styled_texte  = new Vector(5, 5);

         // Alle Seiten-Pointer in einem Vektor speichern:
         vor_seite = -1;
         temp_raf = new RandomAccessFile(temp_druckdatei, "r");
         temp_b_len = 0;
         try
         {
            vor_zeile = "";
            // erste Zeile ueberlesen:
            zeile = temp_raf_readLine();

            // "###Document" beendet die Druckzeilen:
            for ( ; (zeile = temp_raf_readLine()) != null && !zeile.equals("###Document"); )
            {
               vor_zeile = zeile;

               seite = ebus.__atoi(EbusStatic.substr(zeile, ";", 1));
               if (seite != vor_seite)
               {
                  vor_seite = seite;
                  seitenPointer.add(new Long(ptr));
               }

               ptr = temp_raf_getFilePointer();
               if (EbusStatic.substr(zeile, ";", 2).charAt(0) == 'y')
                  eintragen_styled_text(zeile);
            }

            seitenPointer.add(new Long(ptr));
            // The page count is the last line's page number plus one.
            seitenAnzahl = ebus.__atoi(vor_zeile)+1;
         }
         catch (Exception e)
         {
            ebus.setErrorText(e);
            ebus.__sysmes(ebus.getString("Fehler beim Lesen der Datei") + " " +
                          temp_druckdatei + ": " + ebus.e_errortext);
            ebus.exception(e);
         }

         printerJob.setJobName(ebus.jobName);

         // With saved attributes, all pages are requested as a page range.
         if (printatt != null)
         {
            if (seitenAnzahl > 0)
            {
               PageRanges pr = new PageRanges(1, seitenAnzahl);
               printatt.add(pr);
            }
            printerJob.print(printatt);
         }
         else
            printerJob.print();

         loeschenTempDateien();
         ebus.__mess(0, 0, "", null);
      }
      catch (Exception e) { ebus.exception(e); loeschenTempDateien(); }
   }




	/**
	 * Logical position of the next unread char: a file pointer of 2048 with 424 bytes still unread
	 * in the buffer gives 1624.
	 */
	private long temp_raf_getFilePointer()
	{
		if (temp_raf==null) return 0;
		try
		{
			if (temp_b_len==0) temp_b_pos=0;
			return temp_raf.getFilePointer()+temp_b_pos-temp_b_len;
		}
		catch (Exception e)
		{
			ebus.exception(e);
		}
		return 0;
	}

	/**
	 * Reads the next line of the spool file through the 1024-byte buffer, joining byte pairs
	 * big-endian into chars. A line may span buffer refills. A line whose second field is "y"
	 * takes its text length from field 9 and reads exactly that many more chars, even across '\n'.
	 * An empty line or the end of file returns null, which ends the callers' loops.
	 */
	private String temp_raf_readLine()
	{
		int l = 0;

		// Stops reading as soon as the program is ending.
		if (ebus.prog_ending) return null;

		while(true)
		{
			// The buffer is refilled only when it is empty or used up, and reading continues at
			// the file pointer.
			if ((temp_b_len==0)||(temp_b_pos>=temp_b_len))
			{
				// buffer leer: einlesen
				try
				{
					if (temp_raf.length()>temp_raf.getFilePointer())
					{
						if (ebus.prog_ending) return null;
						temp_b_len = temp_raf.read(temp_b);
						temp_b_pos = 0;
					}
					else
					{
						temp_b_len=0;
						// nichts mehr zu lesen
						// Rest aus dem Puffer liefern
						if (l>0) return new String(temp_c,0,l);
						// At the end of the file, a started line without '\n' is still returned.
						return null;
					}
				}
				catch (Exception e)
				{
					// Lesefehler
					e.printStackTrace();
					return null;
				}
			}

			// char interpretieren
			for (int i=temp_b_pos;
				 i < temp_b_len;
				 i+=2)
			{
				// The char buffer grows by 512 and keeps what has been read so far.
				if (l>=temp_c_l)
				{
					// zu lang
					String hilf = new String(temp_c);
					// Buffer neu erzeugen
					temp_c_l += 512;
					temp_c = new char[temp_c_l];
					for(int j=0;j<l;j++) temp_c[j] = hilf.charAt(j);
				}
				// Zu Java Char zusammensetzen (1 Byte + 1 Byte -> 1 Short)
				temp_c[l]=(char)(((temp_b[i]&0xff)<<8)+((temp_b[i+1]&0xff)));
				// temp_b_pos follows each char, so a return leaves the buffer exactly at the next
				// line.
				temp_b_pos = i+2;
				if (temp_c[l]=='\n')
				{
					// Zeilenende gefunden
					if (l>0)
					{
						String ret_string =  new String(temp_c,0,l);
						if (EbusStatic.substr(ret_string,";",2).equals("y"))
						{
							// Kommando mit Laengenangabe im 9. Feld:
							// Rest der Nachricht nachlesen

							ret_string = new String(temp_c,0,l+1);

							// The command gets room for its prefix plus len chars. For example,
							// "3;y;1;2;3;4;5;6;10;" ends its ninth ';' at index 18, so 29 chars. A
							// '\n' at index 23 inside the text means 24 chars are read so far and
							// 5 more follow.
							int len = ebus.__atoi(EbusStatic.substr(ret_string,";",9));
							int i_max = -1;
							for (int k=1; k<=9; k++)
							{
								i_max = ret_string.indexOf((int)';',i_max+1);
							}
							// Kommando erzeugen
							char[] temp_c_2 = new char[i_max+1+len];
							// When the line read is already at least as long as the command, it is
							// returned as read.
							if (l >= temp_c_2.length) return new String(temp_c,0,l);
							// Kommandoanfang uebernehmen
							ret_string.getChars(0,ret_string.length(),temp_c_2,0);
							// Rest einlesen
							for (int k=ret_string.length(); k<temp_c_2.length; k++)
							{
								if (ebus.prog_ending) return null;
								// Zu Java Char zusammensetzen (1 Byte + 1 Byte -> 1 Short)
								if (temp_b_pos<temp_b_len)
								{
									// Remaining chars come from the buffer first, then straight
									// from the file with readChar.
									temp_c_2[k]=(char)(((temp_b[temp_b_pos]&0xff)<<8)+((temp_b[temp_b_pos+1]&0xff)));
									temp_b_pos+=2;
								}
								else
								{
									try
									{
										temp_c_2[k] = temp_raf.readChar();
									}
									catch (Exception e)
									{
										e.printStackTrace();
										return null;
									}
								}
							}
							if (ebus.prog_ending) return null;
							// abschliessendes Zeichen nach dem Kommando ueberspringen
							if (temp_b_pos<temp_b_len)
								temp_b_pos+=2;
							else
								try {temp_raf.readChar();} catch (Exception e) {/* ignore */}

							// The full command, text with embedded line breaks included.
							ret_string = new String(temp_c_2);
							if (ret_string.length()>temp_c_2.length)
								ret_string = ret_string.substring(0,temp_c_2.length);
						}
						return ret_string;
					}
					// Das eben gefunden Zeilenende ist das Erste
					return null;
				}
				// Zeichenkette waechst um eins
				l++;
			}

			// Inhalt des Puffers ist abgearbeitet
			temp_b_len = 0;
		}
	}

	/**
	 * Plain file pointer, without correction for the read buffer.
	 */
	private long temp_raf_getFilePointer_alt()
	{
		if (temp_raf==null) return 0;
		try
		{
			return temp_raf.getFilePointer();
		}
		catch (Exception e)
		{
			ebus.exception(e);
		}
		return 0;
	}

	/**
	 * Unbuffered reading of one line with readChar; an empty line, a read error or the end of file
	 * gives null.
	 */
	private String temp_raf_readLine_alt()
	{
		int e = 0;
		try
		{
			char c;
			// bis zum Zeilenende lesen
			while (( c = temp_raf.readChar() ) != '\n' )
			{
				// Buffer bei Bedarf vergroessern
				if (e>=temp_c_l)
				{
					// zu lang
					String hilf = new String(temp_c);
					// Buffer neu erzeugen
					temp_c_l += 512;
					temp_c = new char[temp_c_l];
					for (int i=0; i<e; i++) temp_c[i] = hilf.charAt(i);
				}
				temp_c[e++] = c;
			}
		}
		catch (Exception exc)
		{
			// Lesefehler oder Dateiende
			return null;
		}
		if (e>0)
		{
			return new String(temp_c,0,e);
		}
		return null;
	}



	/** umrechnen einer Laengenangabe in Pixel des Graphics-Kontexts; axis: 1=vertikal, sonst horizontal;
	adj=1 zieht im Standardfall eine Einheit ab */
	private double umrechnen(int axis, int angabe, double preLaenge, int adj)
	{
		// Converts a length to device pixels, using 72 dpi and the preview cell sizes in the
		// preview. Unit 1 is 1/1440 inch: 720 at 300 dpi gives 150. Unit 2 is points and unit 3 is
		// mm: 10 mm at 300 dpi gives 118.1. Any other unit counts rows or columns, where adj 1
		// first subtracts one: row 5 at 14 per row gives 56.
		int dpi = 72;
		double ppz = 0d;
		if (preview)
		{
			if (axis==1) ppz = (double)preview_pixel_pro_zeile;
			else ppz = preview_pixel_pro_spalte;
		}
		else
		{
			if (axis==1)
			{
				dpi = dpi_y;
				ppz = (double)pixel_pro_zeile;
			}
			else
			{
				dpi = dpi_x;
				ppz = pixel_pro_spalte;
			}
		}

		double retLaenge = 0d;

		switch(angabe)
		{
			case 1: // 1/1440 Zoll
				retLaenge = preLaenge*(double)dpi/1440d;
				break;
			case 2: // Punkt (1/72 Zoll)
				retLaenge = preLaenge*(double)dpi/72d;
				break;
			case 3: //  mm
				retLaenge = preLaenge*(double)dpi/25.4d;
				break;
			default:
				// Angabe in Zeilen bzw. Spalten
				if (adj==1) preLaenge-=1;
				retLaenge = preLaenge*ppz;
				break;
		}
		return retLaenge;
	}

	/** Breite einer Zeichenkette im angegebenen lp-Font ermitteln.
	einheit	1: 1/1440 Zoll, 2: Punkt, 3: mm, sonst: Spalten
	Fehlt global_g2, wird es ueber einen Druckauftrag erzeugt.
	Die Fontwerte werden danach zurueckgesetzt, aktFontName jedoch nicht. */
	public double __gr_lplen(int einheit, String s, int style, int hoehe, double breite)
	{
		// All font fields that fontErzeugen changes are saved here and restored after measuring.
		Font aktFont_tmp = aktFont;
		int aktFontStyle_tmp = aktFontStyle;
		int aktFontHoehe_tmp = aktFontHoehe;
		double aktFontBreite_tmp = aktFontBreite;
		int aktFontOrientation_tmp = aktFontOrientation;
		int fontHoehe_tmp = fontHoehe;
		double fontBreite_tmp = fontBreite;
		int fontStyle_tmp = fontStyle;
		int lprint_orientation_tmp = lprint_orientation;

		// Without a Graphics yet, a throwaway print call captures the printer Graphics with
		// preview off.
		if (global_g2==null)
		{
			boolean preview_tmp = preview;
			preview=false;
			global_g2_erzeugen = true;


				printerJob.setJobName(ebus.jobName);
				try
				{
					if (printatt!=null)
						printerJob.print(printatt);
					else
						printerJob.print();
				}
				catch(Exception pe)
				{
					ebus.exception(pe);
				}


			global_g2_erzeugen = false;
			preview = preview_tmp;
		}



		if (ebusmain!=null)
		{
			// orginal namen setzen
			fontName = ebusmain.eb_lpfontname;
		}

		// neu erzeugen:
		fontStyle = style;

		// Sizes come in 1/20 point and become dots: a height of 240 at scale 0.24 gives 12/0.24 =
		// 50.
		fontHoehe = (int)(hoehe/20/scale_y);
		fontBreite = breite/20d/scale_x;
		lprint_orientation = aktFontOrientation;
		fontErzeugen(global_g2,false,ebus.eb_propfont_stretch);

		// Width in printer dots, because global_g2 is scaled to dots.
		double return_value =
			(double)global_g2.getFontMetrics().stringWidth(s); // in px

		// wieder zur alten Schriftart zurückkehren
		aktFont = aktFont_tmp;
		aktFontStyle = aktFontStyle_tmp;
		aktFontHoehe = aktFontHoehe_tmp;
		aktFontBreite = aktFontBreite_tmp;
		aktFontOrientation = aktFontOrientation_tmp;
		fontHoehe = fontHoehe_tmp;
		fontBreite = fontBreite_tmp;
		fontStyle = fontStyle_tmp;
		lprint_orientation = lprint_orientation_tmp;


		// Ergebnis in die gewuenschte Einheit umrechnen
		switch(einheit)
		{
			// Dots to the requested unit at dpi_x: 250 dots at 300 dpi give 60 points, 1200
			// twentieths or 21.2 mm; any other unit gives columns.
			case 1: // 1/1440 Zoll
				return_value = return_value*1440d/(double)dpi_x;
				break;
			case 2: // Punkt (1/72 Zoll)
				return_value = return_value*72d/(double)dpi_x;
				break;
			case 3: //  mm
				return_value = return_value*25.4d/(double)dpi_x;
				break;
			default:
				// Spalten
				return_value = return_value/pixel_pro_spalte;
				break;
		}

		return return_value;
	}

	/**
	 * Handles the preview's keys: Escape closes, the print key prints, F2 or Ctrl+F opens search,
	 * and F3/F4 switch documents. Home, End, the page keys and the arrows scroll the view. Inside
	 * the zoom editor, Enter and the arrows are left to the editor.
	 */
	public void keyPressed(KeyEvent e)
	{
		ebus.reset_taste_pending(e);

		if  ( (e.isShiftDown())&&
			  (e.isAltDown())&&
			  (e.getKeyChar()=='X') )
		{
			ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
			meldung("Alt/Shift/X");
			return;
		}

		boolean in_zoom = false;
		if (e.getComponent()==zoom.getEditor().getEditorComponent())
		{
			// Taste kommt von im Combobox der Zoom-Funktion
			in_zoom = true;
		}
		if (e.getComponent()==button_suchen)
		{
			// Taste kommt vom Button
			// Idle-start
			ebus.setIdle_start();
		}


		// While a key release (event id 402) is still queued, the press is ignored; outside the
		// zoom editor it is also consumed.
		EventQueue ev_queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		if (ev_queue.peekEvent(402)!=null)
		{
			// noch ein KEY_RELEASED in der Warteschlange: Taste nicht auswerten
			if(in_zoom==false) e.consume();
			return;

		}

		// Escape closes the preview the way closing the window does.
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{
			// ESC
			e.consume();
			frame.dispose();
			frame=null;
			druckzeilen=null;
			seitenPointer=null;
			styled_texte=null;
			previewNotify(true);
		}

		// Maps print key 1..12 to F1..F12 when no Ctrl or Alt is held; Enter also prints when a
		// print key exists.
		int drucken_taste=0;
		if ((!e.isControlDown())&&
			(!e.isAltGraphDown())&&
			(!e.isAltDown()))
		{
			switch (fTasteDrucken)
			{
				case 1:
					drucken_taste=KeyEvent.VK_F1;
					break;
				case 2:
					drucken_taste=KeyEvent.VK_F2;
					break;
				case 3:
					drucken_taste=KeyEvent.VK_F3;
					break;
				case 4:
					drucken_taste=KeyEvent.VK_F4;
					break;
				case 5:
					drucken_taste=KeyEvent.VK_F5;
					break;
				case 6:
					drucken_taste=KeyEvent.VK_F6;
					break;
				case 7:
					drucken_taste=KeyEvent.VK_F7;
					break;
				case 8:
					drucken_taste=KeyEvent.VK_F8;
					break;
				case 9:
					drucken_taste=KeyEvent.VK_F9;
					break;
				case 10:
					drucken_taste=KeyEvent.VK_F10;
					break;
				case 11:
					drucken_taste=KeyEvent.VK_F11;
					break;
				case 12:
					drucken_taste=KeyEvent.VK_F12;
					break;
				default:
			}
			if (e.isShiftDown()) drucken_taste+=12;
		}
		if ((e.getKeyCode()==drucken_taste)||
			((e.getKeyCode()==KeyEvent.VK_ENTER)&&(fTasteDrucken>0)&&(in_zoom==false)))
		{
			e.consume();
			// Drucken
			drucken();
			return;
		}
		if ((e.getKeyCode()==KeyEvent.VK_F2)||
			((e.getKeyCode()==KeyEvent.VK_F)&&(e.isControlDown())))
		{
			e.consume();
			// Suchen
			suchen();
			return;
		}
		if ((e.getKeyCode()==KeyEvent.VK_F3)&&(anzahl_dokumente>1))
		{
			e.consume();
			// zwischen Dokumenten blaettern
			if (blaettern(1)!=0) abbruch();
			return;
		}
		if ((e.getKeyCode()==KeyEvent.VK_F4)&&(anzahl_dokumente>1))
		{
			e.consume();
			// zwischen Dokumenten blaettern
			if (blaettern(-1)!=0) abbruch();
			return;
		}
		// Home
		if (e.getKeyCode()==KeyEvent.VK_HOME)
		{
			e.consume();
			// Ganz nach oben
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			bounds.y=0;
			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}
		// End
		if (e.getKeyCode()==KeyEvent.VK_END)
		{
			e.consume();
			// Ganz nach unten
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			// End scrolls so the last page's bottom meets the view's bottom, or to 0 when
			// everything fits.
			bounds.y=(int)((seitenHoehe/scale_y)*(double)seitenAnzahl)-bounds.height;
			if (bounds.y<0) bounds.y=0;
			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}
		// pageUp
		if (e.getKeyCode()==KeyEvent.VK_PAGE_UP)
		{
			e.consume();
			// eine Seite auf
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			// shift+pageUp oder ctl+pageUp springt zum Anfang der vorigen Seite
			if  ( (e.isShiftDown()) ||
				  (e.isControlDown()) )
			{
				// Seiten bis zur aktuellen Position zaehlen
				double bounds_x = bounds.y;
				// Counts the pages up to the view top. At y 1000 with 842-pixel pages the count is
				// 2, so Shift+PageUp goes to 0, the previous page's top.
				int seitenAnzahl_tmp = 0;
				while (bounds_x>-1d)
				{
					bounds_x-=((seitenHoehe/scale_y));
					seitenAnzahl_tmp++;
				}
				// eine Seite zurück blättern
				bounds.y=(int)((seitenHoehe/scale_y)*((double)seitenAnzahl_tmp-2d));
			}
			else
			{
				// eine Seite zurück blättern
				bounds.y-=bounds.height;
			}
			if (bounds.y<0) bounds.y=0;
			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}
		// pageDowm
		if (e.getKeyCode()==KeyEvent.VK_PAGE_DOWN)
		{
			e.consume();
			// eine Seite weiter
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			if  ( (e.isShiftDown())||
				  (e.isControlDown()) )
			{
				// Seiten bis zur aktuellen Position zaehlen
				double bounds_x = bounds.y;
				int seitenAnzahl_tmp = 0;
				while (bounds_x>-1d)
				{
					bounds_x-=((seitenHoehe/scale_y));
					seitenAnzahl_tmp++;
				}
				// zum Anfang der nächsten Seite
				bounds.y=(int)((seitenHoehe/scale_y)*(double)seitenAnzahl_tmp);
			}
			else
			{
				// eine Seite weiterblättern
				bounds.y+=bounds.height;
			}
			// The view never scrolls past the last page's bottom.
			if (bounds.y+bounds.height>(int)((seitenHoehe/scale_y)*(double)seitenAnzahl))
			{
				bounds.y=(int)((seitenHoehe/scale_y)*(double)seitenAnzahl)-bounds.height;
				if (bounds.y<0) bounds.y=0;
			}
			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}
		// not in Zoom
		if (in_zoom) return;
		// Up
		if (e.getKeyCode()==KeyEvent.VK_UP)
		{
			// Up and Down scroll by one grid row at the current zoom: 14 points at 200 % is 28
			// pixels.
			e.consume();
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			bounds.y-=(int)((double)preview_pixel_pro_zeile/scale_y);
			if (bounds.y<0) bounds.y=0;
			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}
		// Down
		if (e.getKeyCode()==KeyEvent.VK_DOWN)
		{
			e.consume();
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			bounds.y+=(int)((double)preview_pixel_pro_zeile/scale_y);

			if (bounds.y+bounds.height>(int)((seitenHoehe/scale_y)*(double)seitenAnzahl))
			{
				bounds.y=(int)((seitenHoehe/scale_y)*(double)seitenAnzahl)-bounds.height;
				if (bounds.y<0) bounds.y=0;
			}

			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}
		// Left
		if (e.getKeyCode()==KeyEvent.VK_LEFT)
		{
			e.consume();
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			// Left and Right scroll ten grid columns and stay within the page width.
			bounds.x-=(int)(preview_pixel_pro_spalte*10d/scale_x);
			if (bounds.x<0) bounds.x=0;
			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}
		// Right
		if (e.getKeyCode()==KeyEvent.VK_RIGHT)
		{
			e.consume();
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			bounds.x+=(int)(preview_pixel_pro_spalte*10d/scale_x);
			if (bounds.x+bounds.width>(int)(seitenBreite/scale_x))
			{
				bounds.x=(int)(seitenBreite/scale_x)-bounds.width;
			}
			if (bounds.x<0) bounds.x=0;
			scrollPane.getViewport().setViewPosition(new Point(bounds.x,bounds.y));
		}

	}

	public void keyTyped(KeyEvent e)
	{
		// do nothing
	}
	public void keyReleased(KeyEvent e)
	{
		// do nothing
	}

	/**
	 * Focus on anything but the Find button makes the next search start afresh, and the button is
	 * labelled "Search" again.
	 */
	public void focusGained(FocusEvent e)
	{
		if (e.getComponent()!=such_suchen)
		{
			// Fokus liegt nicht auf such_suchen: Suche beim naechsten Suchen neu starten
			start_suche=true;
			such_suchen.setText(ebus.getString("Suchen"));
		}
	}
	public void focusLost(FocusEvent e)
	{
		// do nothing
	}



	/**
	 * Shows the message on a separate thread, so the key handler returns at once.
	 */
	private void meldung(final String text)
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				ebus.__mess(0,3,text,null);
				ebus.okMap_remove();
			}
		};
		new EbusThread(r).start();
	}
}
