import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Printable for the document, and key and focus handler for the preview window.
 */
public class EbusPrintJob implements Printable,
									 KeyListener,
									 FocusListener
{
	private EbusMain ebusmain=null;
	public  Ebus ebus;


	private PrinterJob printerJob = null;


	private Graphics2D global_g2 =null;
	private boolean global_g2_erzeugen = false; // gesetzt, solange global_g2 ueber einen Druckauftrag erzeugt wird
	public Vector druckzeilen = null; // Vector der Zeichenketten

	private Vector styled_texte = null;


	private char[] temp_c = new char[512];
	private int temp_c_l = 512;
	/** Lesepuffer fuer temp_raf */
	private byte[] temp_b = new byte[1024];
	private int temp_b_pos=0;
	private int temp_b_len=0;
	/** Handle der Temporärdatei in der ein Dokument zwischengespeichert ist */
	private RandomAccessFile temp_raf = null;

	private long temp_raf_getFilePointer()
	{
		if (temp_raf==null) return 0;
		try
		{
			// With no buffered data, a stale temp_b_pos must not count, so it is reset and the
			// file pointer is returned unchanged.
			if (temp_b_len==0) temp_b_pos=0;
			// The logical read position is the file pointer minus the buffered bytes not yet
			// consumed; for example, after a 1024-byte read with temp_b_pos 200, it is
			// 1024+200-1024 = 200.
			return temp_raf.getFilePointer()+temp_b_pos-temp_b_len;
		}
		catch (Exception e)
		{
			ebus.exception(e);
		}
		return 0;
	}

	private String temp_raf_readLine()
	{
		int l = 0;

		// Every return of null on prog_ending stops reading even mid-line, so callers see it like
		// end of file.
		if (ebus.prog_ending) return null;

		while(true)
		{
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
						// At end of file a last line without '\n' is still returned; only an empty
						// remainder gives null.
						temp_b_len=0;
						// nichts mehr zu lesen
						// Rest aus dem Puffer liefern
						if (l>0) return new String(temp_c,0,l);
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
				// The char buffer grows in steps of 512 and keeps the first l chars.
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
				// The position moves past the char before the newline test, so the next call
				// starts after the line end.
				temp_b_pos = i+2;
				if (temp_c[l]=='\n')
				{
					// Zeilenende gefunden
					if (l>0)
					{
						String ret_string =  new String(temp_c,0,l);
						// A third field "y" means the ninth field holds a payload length; that
						// payload may itself contain newlines, so exactly len more chars are read
						// after the ninth ';'.
						if (EbusStatic.substr(ret_string,";",2).equals("y"))
						{
							// Kommando mit Laengenangabe im 9. Feld:
							// Rest der Nachricht nachlesen

							ret_string = new String(temp_c,0,l+1);

							int len = ebus.__atoi(EbusStatic.substr(ret_string,";",9));
							int i_max = -1;
							// i_max ends at the index of the ninth ';'; with it at index 40 and
							// len 10, the command array holds 51 chars.
							for (int k=1; k<=9; k++)
							{
								i_max = ret_string.indexOf((int)';',i_max+1);
							}
							// Kommando erzeugen
							char[] temp_c_2 = new char[i_max+1+len];
							// Kommandoanfang uebernehmen
							ret_string.getChars(0,ret_string.length(),temp_c_2,0);
							// Rest einlesen
							for (int k=ret_string.length(); k<temp_c_2.length; k++)
							{
								if (ebus.prog_ending) return null;
								// Zu Java Char zusammensetzen (1 Byte + 1 Byte -> 1 Short)
								if (temp_b_pos<temp_b_len)
								{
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


	public boolean drucken=false;

	// umrechnungstabelle
	public int dpi_x=72;
	public int dpi_y=72;
	public double scale_x=1.0d;
	public double scale_y=1.0d;
	public double seitenHoehe=0d;
	public double seitenBreite=0d;
	public int pixel_pro_zeile=0;
	public double pixel_pro_spalte=0d;
	/** Vorschau-Modus */
	public boolean preview = false;
	public int preview_pixel_pro_zeile=0;
	public double preview_pixel_pro_spalte=0d;

	/** Anzahl der Seiten */
	private int seitenAnzahl=0;
	private Vector seitenPointer = null;

	private int anzahl_dokumente=0;

	public String fontName="Courier new";
	private int fontStyle=0;
	public int fontHoehe=0;
	public double fontBreite=0d;
	private int lprint_orientation = 0;



	private Font aktFont = null;
	private String aktFontName = "";
	private int aktFontStyle = 0;
	private int aktFontHoehe=0;
	private double aktFontBreite=0d;
	private int aktFontOrientation=0;

	private int fTasteDrucken=1;
	private PrintRequestAttributeSet printatt = new HashPrintRequestAttributeSet();

	public JScrollPane scrollPane = null;
	public JFrame frame = null;
	private boolean start_suche = false;
	private JButton button_suchen;
	private JButton such_suchen;
	private JComboBox zoom;



	/** umrechnen einer Laengenangabe in Pixel des Graphics-Kontexts; axis: 1=vertikal, sonst horizontal;
	adj=1 zieht im Standardfall eine Einheit ab */
	private double umrechnen(int axis, int angabe, double preLaenge, int adj)
	{
		int dpi = 72;
		double ppz = 0d;
		if (preview)
		{
			if (axis==1) ppz = (double)preview_pixel_pro_zeile;
			else ppz = (double)preview_pixel_pro_spalte;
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
				ppz = (double)pixel_pro_spalte;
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
		Font aktFont_tmp = aktFont;
		int aktFontStyle_tmp = aktFontStyle;
		int aktFontHoehe_tmp = aktFontHoehe;
		double aktFontBreite_tmp = aktFontBreite;
		int aktFontOrientation_tmp = aktFontOrientation;
		int fontHoehe_tmp = fontHoehe;
		double fontBreite_tmp = fontBreite;
		int fontStyle_tmp = fontStyle;
		int lprint_orientation_tmp = lprint_orientation;

		// Without a graphics context, one is obtained by running a print job with preview off;
		// global_g2_erzeugen marks that run.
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

		// hoehe is given in twentieths and scaled down; hoehe 240 with scale_y 1.0 gives 12.
		fontHoehe = (int)(hoehe/20/scale_y);
		fontBreite = breite/20d/scale_x;
		lprint_orientation = aktFontOrientation;
		fontErzeugen(global_g2,false,ebus.eb_propfont_stretch);

		// The width is measured with the font just set on global_g2, before the saved font state
		// is restored.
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
			case 1: // 1/1440 Zoll
				// Converts back from pixels; 72 px at dpi_x 72 give 1440.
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


		EventQueue ev_queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		// 402 is KeyEvent.KEY_RELEASED; inside the zoom editor the key is not consumed, so the
		// editor still receives it.
		if (ev_queue.peekEvent(402)!=null)
		{
			// noch ein KEY_RELEASED in der Warteschlange: Taste nicht auswerten
			if(in_zoom==false) e.consume();
			return;

		}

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

		int drucken_taste=0;
		if ((!e.isControlDown())&&
			(!e.isAltGraphDown())&&
			(!e.isAltDown()))
		{
			// fTasteDrucken picks the print key; for 0 or values above 12 only Enter can print,
			// and only when the value is above 0.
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
		// Printing is tested first, so it wins over search or page keys that use the same function
		// key.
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
		// Stepping between documents needs more than one document; a nonzero result of blaettern
		// ends via abbruch.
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
			// Bottom offset is the total height of all pages minus the viewport; 3 pages of 842 at
			// scale 1.0 with a 600 high view give 1926.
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
				int seitenAnzahl_tmp = 0;
				// Counts the page holding bounds.y, starting at 1; y 1000 with page height 842
				// gives 2, so page up jumps to 0 and page down jumps to 1684.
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
			// Keeps the view from scrolling past the last page.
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
			e.consume();
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			// Up and Down move one preview line; Left and Right move ten preview columns.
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

	public void focusGained(FocusEvent e)
	{
		// Focus on any other component restarts the search and resets the search button text.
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



	private void meldung(final String text)
	{
		// The message runs on its own EbusThread so the key handler returns at once.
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
