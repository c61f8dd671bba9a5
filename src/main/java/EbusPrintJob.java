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

public class EbusPrintJob implements	Printable,
									KeyListener, FocusListener {				
    private EbusMain ebusmain;
    public Ebus ebus;    					/* control class - reference pointer */
	private EbusPrintJob ebusPrintJob= this;
	private EbusWindow ebusWindow = null;
	
							
    private Timer timer ;	

	
	private PrinterJob printerJob = null;
	public PrintService printService = null;							
	private Graphics2D global_g2 = null;
	private boolean global_g2_erzeugen = false;

	
	public Vector druckzeilen = null;
	private Vector styled_texte = null;

	private File temp_druckfile = null;
	private String tempdatei = null;
	public String temp_druckdatei = null;
	public boolean temp_druckdatei_loeschen = true;
	private char[] temp_c = new char[512];
	private int temp_c_l = 512;
	private byte[] temp_b= new byte[1024];
	private int temp_b_pos = 0;
	private int temp_b_len = 0;
	private RandomAccessFile temp_raf = null;
	private RandomAccessFile temp_writer = null;

	private Vector fontCache = new Vector(10, 10);
	public int druck_seite =0;
	public int max_seite= 0;
	private int letzte_druck_seite=0;
	public boolean ignore_chr12 = false;
		
	public String printer = "";         /* printer */
	public String characterPrinter = "";
	public int retcode = 0;

	public boolean drucken = false;
	public boolean abgebrochen = false;
	public boolean report_laeuft = false;
	private PageFormat pageFormat = null;
	private double offset_y = 0;
	private double offset_x = 0;
	public int dpi_x = 72;
	public int dpi_y = 72;
	public double scale_x = 1;
	public double scale_y = 1;
	public double zeilen = 60;
	public double spalten = 80;
	public double groesse_y = 0;
	public double groesse_x = 0;
	public double seitenHoehe = 0;
	public double seitenBreite = 0;
	public int pixel_pro_zeile = 0;
	public double pixel_pro_spalte = 0;

	public boolean preview = false;
	private boolean bild_erzeugen = false;
	private int preview_seite = 0;
	public int preview_pixel_pro_zeile = 0;
	public double preview_pixel_pro_spalte = 0;
	private int seitenAnzahl = 0;
	private Vector seitenPointer = null;
	private Vector dokumentPointer = null;

	private int anzahl_dokumente = 0;
	public int akt_dokument = 0;
	public int orientation = 1;
	public int gdiprint_fl = 0;
	public String lprint_to_image = "";
	public int tab;
	private int pos_y = 0;
	private double pos_x = 0;
	public String fontName = "Courier new";
	private int fixedFont = 1;
	private int fontStyle = 0;
	public int fontHoehe = 0;
	public double fontBreite = 0;
	private int fontHeight = 0;
	private double fontWidth = 0;
	
	private int lprint_orientation = 0;
	private int lprintmode = 0;
	private Font aktFont = null;
	private String aktFontName = "";
	private int aktFontStyle = 0;
	private int aktFontHoehe = 0;
	private double aktFontBreite = 0;
	private int aktFontOrientation = 0;
	private boolean z_aktiv = false;
	private int save_fontHoehe = 0;
	private double save_fontBreite = 0;
	private int save_fontStyle = 0;
	private int save_fontOrientation = 0;
	private int save_fixedFont = 0;
	private String save_fontName = "";
	private Font save_aktFont = null;

	private String recorder_file = "";
	private int fTasteDrucken = 1;
	private Color printColorV = Color.black;
	private Color printColorH = Color.white;
	public BufferedImage bi_screen = null;
	private PrintRequestAttributeSet printatt = new HashPrintRequestAttributeSet();

	public Object preview_sync = new Object();
	public Object suchen_sync = new Object();
	public Object read_sync = new Object();
	public boolean preview_beendet = false;
	private JPanel panel;
	public JScrollPane scrollPane = null;
	public JFrame frame = null;
	private int tooltip_delay = 0;

	private boolean start_suche = false;
	private JDialog such_dialog = null;
	private String such_string = "";
	private long such_pointer = -1L;
	private int such_anf = -1;
	private int such_end = -1;
	private boolean suche_laeuft = false;
	private JTextField such_textfield = null;
	private JLabel such_seite = null;
	private Thread suchen2_thread = null;
	private JCheckBox gross_checkbox = null;
	private JCheckBox beginn_checkbox = null;
	public Color such_background = null;
	public Color such_foreground = null;
	private long akt_anf_pos = 0L;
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

	public double grid_zeile= 1;
	public double grid_spalte= 1;
	private String akt_F = "";
	private String akt_G = "";
	private String akt_h = "";
	private String akt_N = "";
	private String akt_M = "";
	private String akt_O = "";
	private String akt_P = "";
	private String akt_w = "";
	private int akt_fontHoehe = 0;
	private double akt_fontBreite = 0;

	public boolean client_muss_drucken = true;


	public EbusPrintJob(Ebus ebus, String printer, boolean oof_preview) {
		this.ebus = ebus;
		this.ebusmain = null;
		// A leading '@' is dropped before blanks are removed from the name.
		if (printer.length() > 0 && printer.charAt(0) == '@') {
			printer = printer.substring(1);
		}
		this.printer = EbusStatic.__loeblank(printer);
		this.printService = PrintServiceLookup.lookupDefaultPrintService();
		if (this.printService != null && this.printer.equals("") && this.gdiprint_fl == 1) {
			this.printer = this.printService.getName();
		}

		this.characterPrinter = this.printer;
		// Without a printer name in character mode, output goes to the system printer device.
		if (this.characterPrinter.equals("") && this.gdiprint_fl == 0) {
			if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0) {
				this.characterPrinter = "prn";
			} else {
				this.characterPrinter = "/dev/lp";
			}
		}
		createEbusPrintJob();
	}

	public EbusPrintJob(EbusMain ebusmain, String printer) {
		this.ebusmain = ebusmain;
		this.ebus = this.ebusmain;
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

		this.such_background = this.ebus.hilite_background;
		this.such_foreground = this.ebus.hilite_foreground;

		if (System.getProperty("os.name").toLowerCase().indexOf("windows") < 0) {
			this.fontName = "Courier";
		}
		this.fontName = this.ebus.eb_lpfontname;

		if (this.ebusmain == null) {
			this.gdiprint_fl = this.ebus.gr_gdiprint_fl;
		} else {
			this.zeilen = this.ebusmain.eb_lpgrid_zeilen;
			this.spalten = this.ebusmain.eb_lpgrid_spalten;
			this.gdiprint_fl = this.ebus.gr_gdiprint_fl;

			this.orientation = this.ebusmain.eb_lp_orientation;

			this.offset_y = this.ebusmain.gr_lp_y_offset;
			this.offset_x = this.ebusmain.gr_lp_x_offset;
		}

		this.printerJob = PrinterJob.getPrinterJob();
		this.druckzeilen = new Vector(51000, 5000);

		// If several services share the printer name, the last match wins. If none matches, the
		// default service stays.
		PrintService[] PrintServices = PrinterJob.lookupPrintServices();
		for (int i = 0; i < PrintServices.length; i++) {
			if (PrintServices[i].getName().equals(this.printer)) {
				this.printService = PrintServices[i];
			}
		}

		this.parameter_drucken();
		// add_initialisierung reads pageFormat below, so it must be set once parameter_drucken has
		// returned.
		this.printerJob.setPrintable(this, this.pageFormat);

		if (this.ebusmain != null) {
			this.recorder_file = EbusStatic.__noblank(1, this.ebusmain.eb_lp_recorder_file);
		}

		if (this.gdiprint_fl == 1) {
			// Marks the start of a document in the recorded lines.
			this.druckzeilen.add("###Document");
		}

		this.add_initialisierung();
	}

    /**
     * Reports a faulty recorder file on a separate thread, closes the preview frame, drops all
     * buffers and releases anyone waiting on the preview. frame must not be null here.
     */
    private void abbruch() {

    	Runnable recorderErrorTask = new Runnable() {
            public void run() {
            	ebusPrintJob.ebus.__sysmes(ebusPrintJob.ebus.getString("Recorderdatei ist fehlerhaft."));
    			ebusPrintJob.ebus.okMap_remove();
            }
        };
    	(new EbusThread(recorderErrorTask)).start();

    	this.frame.dispose();
    	this.frame = null;
		this.druckzeilen = null;
		this.seitenPointer = null;
		this.dokumentPointer = null;
		this.styled_texte = null;
		this.previewNotify(true);
    }

	/**
	 * Records one print line as "page;line". zeile must not be empty, since its first character
	 * selects the command. Nothing is recorded when GDI printing is off or after abbruch has
	 * cleared the buffer.
	 */
	public void add(int preview_an, String zeile) {

		if (this.gdiprint_fl == 0 || this.druckzeilen == null) {
			return;
		}
		
		// The buffer is flushed above 50000 lines unless a report is running. This matches the
		// initial capacity of 51000 set in createEbusPrintJob, so the vector normally does not
		// grow.
		if (this.druckzeilen.size() > 50000 && ! this.report_laeuft) {
			this.flush();
		}

		// On a page change, every current setting line (F, G, h, N, M, O, P, w) is recorded again
		// under the new page number. Each page then carries its full state and can be rendered on
		// its own.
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

		switch (zeile.charAt(0)) {
			case '1':
				this.grid_spalte = 1;
				this.grid_zeile= 1;
				break;
			case 'F':
				this.akt_F = zeile;
				this.fontStyle = ebus.__atoi(EbusStatic.substr(zeile, ";", 2));
				break;
			case 'G':
				this.akt_G = zeile;
				this.zeilen = ebus.__atoi(EbusStatic.substr(zeile, ";", 2));
				this.spalten = ebus.__atoi(EbusStatic.substr(zeile, ";", 3));
				// Row height is truncated to whole units before the factor of 20, while the width
				// on the next line is not. Example: seitenHoehe 780, offset_y 0, zeilen 60 gives
				// 13 * 20 = 260; seitenBreite 576, spalten 80 gives 7.2 * 20 = 144.
				this.akt_fontHoehe =(int)((this.seitenHoehe - this.offset_y) / this.zeilen) * 20;
				this.akt_fontBreite =(this.seitenBreite - this.offset_x) / this.spalten * 20;
				break;
			case 'M':
				this.akt_M = zeile;
				this.lprintmode = (int) ebus.__atod(EbusStatic.substr(zeile, ";", 2));
				break;
			case 'N':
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
				// Every carriage return in the text becomes a space, so the text keeps its length.
				String res = Character.toString((char)13);
				int i;
				while ((i = zeile.indexOf(res)) >= 0) {
					zeile = zeile.substring(0, i) + " " + zeile.substring(i + 1);
				}
				// The grid column advances by the text width only when ebusmain is set, grid
				// cursor tracking is on and lprintmode is 0.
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
				// Zero or negative heights are ignored and the previous height stays in effect.
				if (zeile_fontHeight_neu > 0) {
					this.akt_fontHoehe = zeile_fontHeight_neu;
				}
				break;
			case 'j':
				double zeile_fontWidth_neu = ebus.__atod(EbusStatic.substr(zeile, ";", 2));
				// Converts a pixel width into grid columns using pixel_pro_spalte.
				this.grid_spalte += zeile_fontWidth_neu / this.pixel_pro_spalte;
				break;
			case 'n':
				if (this.akt_fontHoehe > 0) {
					// Advances by the font height measured in grid rows, so taller fonts move
					// further. Example: akt_fontHoehe 390 gives 19.5; the row height is 780 / 60 =
					// 13, so the advance is 1.5 rows. With no known height it falls back to one
					// row.
					double akt_grid_zeile=(double)(this.akt_fontHoehe / 20.0) /(double)((this.seitenHoehe - this.offset_y) / this.zeilen);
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
			case 'y':
				int index = ebus.__atoi(EbusStatic.substr(zeile, ";", 2));
				double on_off = ebus.__atod(EbusStatic.substr(zeile, ";", 3));
				double pixel_x =(double) ebus.__atod(EbusStatic.substr(zeile, ";", 4));
				double pixel_y =(double) ebus.__atod(EbusStatic.substr(zeile, ";", 5));
				double table_x =(double) ebus.__atod(EbusStatic.substr(zeile, ";", 6));
				double table_y =(double) ebus.__atod(EbusStatic.substr(zeile, ";", 7));

				/* Text beginnt nach dem 8. Semikolon */
				int ix = -1;
				for (int k=1;k<=8;k++) {
					ix = zeile.indexOf(';', ix + 1);
				}
				res = zeile.substring(ix + 1);

				int d = this.druck_seite;
				this.max_seite = d;
				EbusPrintStyledText ebusPrintStyledText= new EbusPrintStyledText(d, index, on_off, table_y, pixel_x, table_x, pixel_y, res, this.ebusPrintJob);
				// Preview is switched off while a styled text is laid out and restored afterwards.
				// A print job is started only while global_g2 is still null, with
				// global_g2_erzeugen set for its duration. A failing job is reported and the flag
				// is still cleared.
				boolean keineAusgabe = this.preview;

				this.preview = false;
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

				// One styled text can span several pages. max_seite ends at the last page for
				// which doPrint returned true.
				while (ebusPrintStyledText.doPrint(d, global_g2, true)) {
					this.max_seite = d;
					d++;
				}
				this.preview = keineAusgabe;
				break;
		}
		// The line itself is recorded after any page-state lines repeated above.
		this.druckzeilen.add(this.druck_seite + ";" + zeile);
		if (preview_an != 0) {
			this.drucken = true;
		}
	}

	/**
	 * The first recorded line, "I;", carries the page geometry. Like every line, it is kept only
	 * when GDI printing is on.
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

			// Default font, style, width, grid and colours. Because G follows w, akt_fontBreite
			// ends up as the value derived from the grid.
			this.add(0, "N;" + this.ebusmain.eb_lpfontname);	/* Standard Font */
			this.add(0, "F;" + this.ebusmain.eb_lpfont);		/* Font Style    */
			this.add(0, "w;" + this.ebusmain.eb_lpfontwidth);	/* Font Breite   */
			this.add(0, "G;60;80");								/* Raster: 60 Zeilen, 80 Spalten */
			this.add(0, "P;" + this.ebusmain.gr_lpcolor_v + ";" + this.ebusmain.gr_lpcolor_h);
   		}
	}

	private void bi_erzeugen(int y_groesse, int x_groesse, String dateiname, String idStr) {
		BufferedImage bi;
		boolean pv = this.preview;

		this.scale_x = (double)this.dpi_x / 72.0;
		this.scale_y = (double)this.dpi_y / 72.0;
		this.preview = false;
		
		// Despite the names, h_bi is the image width (from x) and w_bi the height (from y). Scale
		// is dpi / 72, e.g. 300 dpi with x_groesse 595 gives 596 * 4.1667 = 2483 pixels.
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
			// The BGR image starts black, so every pixel is set to white before the page is drawn.
			for (x = 0; x < h_bi; x++) {
				for (y = 0; y < w_bi; y++) {
					bi.setRGB(x, y, bg);
				}
			}
			this.print(g2, null, i);

			// Pages are passed to print 0-based but numbered from 1 in file names, e.g. name_1.png
			// for page 0.
			String datei = dateiname + "_" + (i + 1) + "." + idStr;
			File bild_datei = new File(datei);
			ImageIO.write(bi, idStr, bild_datei);
			// Files are queued for deletion only when lprint_to_image is empty. This path needs
			// ebusmain to be set.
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
	 * subCommand 1 pages forward and any other value pages back. Documents count from 1, and at
	 * either end nothing changes. The return value is always 0.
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

		this.seitenPointer = ((EbusPrintJobDokumentPointer)this.dokumentPointer.elementAt(this.akt_dokument - 1)).seitenPointer;
		this.styled_texte  = ((EbusPrintJobDokumentPointer)this.dokumentPointer.elementAt(this.akt_dokument - 1)).styled_texte;
		// seitenPointer holds one entry more than there are pages.
		this.seitenAnzahl = this.seitenPointer.size() - 1;
		this.scrollPane.getViewport().setViewPosition(new Point(0, 0));

		// Every document switch starts at page 1 with the view scrolled to the top.
		this.preview_seite = 1;
		this.seiteAnzeigen();

		titel = this.ebus.getString("Druckvorschau") + " " + this.ebus.getString("Dokument") + " " + this.akt_dokument + " " + this.ebus.getString("von") + " " + this.anzahl_dokumente;
		this.frame.setTitle(titel);
		this.setPanelSize();
		this.panel.repaint();
		this.scrollPane.getViewport().revalidate();

		return 0;
	}
}
