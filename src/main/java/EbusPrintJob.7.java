import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

// Klasse für Print-Ausgaben an Druckeransteuerung 
// oder in Preview-Fenster

public class EbusPrintJob implements Printable, KeyListener, FocusListener {

  public Ebus ebus;
  /**
   * Set in print while global_g2_erzeugen is true, with the print scale undone.
   */
  private Graphics2D global_g2 = null;       // Zum Ermitteln globaler Zeichensatzinfos
  private boolean    global_g2_erzeugen = false;  // Zum Ermitteln von G2

  private Vector     styled_texte = null;   // Vector für Styled-Texte
  private int        temp_b_len = 0;        // Pufferlänge für temp_raf_readLine
  private RandomAccessFile temp_raf = null;
  private PageFormat pageFormat = null;

  private double offset_y = 0;         //   Vertikaler Konstant-Offset in Punkten
  private double offset_x = 0;         //   Horizontaler Konstant-Offset in Punkten
  public  double scale_y = 1;         //   Vertikaler Multiplikations-Faktor für Bildschirm
  public  double scale_x = 1;         //   Horizontaler Multiplikations-Faktor für Bildschirm
  public  double zeilen = 60;         //   Zeilen der Seite
  public  double spalten = 80;         //   Spalten der Seite
  public  double groesse_y = 0;         //   Druckbereich in Y-Richtung
  public  double groesse_x = 0;         //   Druckbereich in X-Richtung
  public  double seitenHoehe = 0;      //   Gesamthöhe der Seite für Preview
  public  double seitenBreite = 0;     //   Gesamtbreite der Seite für Preview
  public  int    pixel_pro_zeile = 0;
  public  double pixel_pro_spalte = 0;
  public  boolean preview = false;
  private boolean bild_erzeugen = false;
  public  int    preview_pixel_pro_zeile = 0;
  public  double preview_pixel_pro_spalte = 0;

  private int    seitenAnzahl = 0;  /* Anzahl der Seiten  */
  /**
   * print reads entry i as start and entry i + 1 as end of page i.
   */
  private Vector seitenPointer = null; /* Dateipositionen der Seiten  */ 
                                       /* in temp_raf            */

  public  int    tab;
  private int    pos_y = 0;
  private double pos_x = 0;

  public  String fontName = "Courier new";
  private int    fixedFont = 1;      /* Mono Courier               */
  private int    fontStyle = 0;      /*  0=Normal    1=Bold        */
                                     /*  2=Italic    4=Underlined  */ 
  public  int    fontHoehe = 0;
  public  double fontBreite = 0;
  private int    fontHeight = 0;
  private double fontWidth = 0;

  private int lprint_orientation = 0; /* lprint: 0 = normal         */
                                     /*         1 = 90 Grad        */
                                     /*         2 = 180 Grad       */
                                     /*         3 = 270 Grad       */

  private int    lprintmode = 0;     /*  0 = Ausgabe nach rechts   */
                                     /*  sonst Ausgabe nach links  */

  private Font aktFont = null;
  private String aktFontName = "";
  private int aktFontStyle = 0;
  private int aktFontHoehe = 0;
  private double aktFontBreite = 0;
  private int    aktFontOrientation = 0;
  private boolean z_aktiv = false;
  private int save_fontHoehe = 0;
  private double save_fontBreite = 0;
  private int save_fontStyle = 0;
  private int save_fontOrientation = 0;
  private int save_fixedFont = 0;
  private String save_fontName = "";
  private Font save_aktFont = null;

  /**
   * printColorH white means no background fill.
   */
  private Color printColorV = Color.BLACK;
  private Color printColorH = Color.WHITE;
  public BufferedImage bi_screen = null;    

  /**
   * Lock around every seek and read on temp_raf.
   */
  public Object read_sync = new Object();

  public JScrollPane scrollPane = null;
  /**
   * Compared with each record's start position; -1 turns highlighting off.
   */
  private long such_pointer = -1;       // Dateiposition der Zeile mit Suchtext
  private int such_anf = -1;          // Such-Anfang, Ende im aktuel-
  private int such_end = -1;          // len Text
  public Color such_background = null;      
  public Color such_foreground = null;

  private long akt_anf_pos = 0;   	// Start-Position der Seite
  public  Point neue_anzeige = null;  	// Bei Suche neue Position
  private boolean such_angezeigt = false;  // true, falls angezeigt

  public int print(Graphics g,PageFormat pf,int page_index) 
  throws PrinterException {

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

    // Position and scroll request restart on every call, since the print system may call print
    // more than once for the same page.
    neue_anzeige = null;
    tab = 0;
    pos_y = 0;
    pos_x = 0;

    Graphics2D  g2 = (Graphics2D)g;

    // In this mode print only keeps a copy of the Graphics, with the print scale undone, for font
    // information, and returns NO_SUCH_PAGE so nothing is drawn.
    if(global_g2_erzeugen) {  				// Nur Grafik-Info?
        global_g2 = (Graphics2D)g.create();
        global_g2.scale( 1/scale_x, 1/scale_y);
        return NO_SUCH_PAGE;
    }

    if(page_index >= seitenAnzahl) return NO_SUCH_PAGE;           

    // After this scale every later value is multiplied by scale_x or scale_y, which is why print
    // sizes below are divided by the scale.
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
    long pos_start = ((Long)seitenPointer.elementAt(page_index)).longValue();
    // The end of page i is the start position stored for page i+1, so reading page i needs the
    // entries i and i+1 of seitenPointer.
    long pos_end   = ((Long)seitenPointer.elementAt(page_index+1)).longValue();
    akt_anf_pos = pos_start;
    if(!preview) g2.translate( (int)pageFormat.getImageableX(),
				    (int)pageFormat.getImageableY());

    // read_sync must be held from the seek to the last read so no other holder of the lock moves
    // the temp_raf file pointer in between.
    synchronized(read_sync) {
      try {
        temp_raf.seek(pos_start);
        // The read buffer length starts at zero again after each seek.
        temp_b_len = 0;
        while(temp_raf_getFilePointer() < pos_end) {
            pointer = temp_raf_getFilePointer();
            line = temp_raf_readLine();
            // A short read ends the page as NO_SUCH_PAGE.
            if(line == null) return NO_SUCH_PAGE;
            pgnr = ebus.__atoi(line);

            // A line beginning with '#' keeps the previous drawcmd and is handled as one more
            // record of the preceding command.
            if(line.charAt(0) != '#') drawcmd = (EbusStatic.substr(line,";",2)).charAt(0); 
            boolean ohne_pagenum = false;
            // When printing, state commands (font, grid, mode, orientation, colours, height,
            // width) are applied from the records of every page, not only this one, so settings
            // made on earlier pages carry into the page printed; the preview applies them only
            // from its own page.
            if(!preview && (drawcmd == 'F' || drawcmd == 'G' || drawcmd == 'M' || 
		drawcmd == 'O' || drawcmd == 'P' || drawcmd == 'T' ||
		drawcmd == 'h' || drawcmd == 'w' )) ohne_pagenum = true;
            if(!ohne_pagenum && (pgnr != page_index)) continue; 
            // State-only records never set angefangen, so a page holding nothing else is reported
            // as NO_SUCH_PAGE unless a styled text prints on it.
            if(!ohne_pagenum) angefangen = true;
            
            double korrektur_top = 0;
            double korrektur_left = 0;
	    int one_line = 0;
	    double one_column = 0;
            // bild_erzeugen draws with the print grid but without any offset.
            if(bild_erzeugen) {
                korrektur_top = 0;
                korrektur_left = 0;

		one_line = pixel_pro_zeile;
		one_column = pixel_pro_spalte;
            }
            else if(!preview) {
                // g2 is already scaled when printing, so the offset in points is divided by the
                // scale to land at the same place on paper.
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

	      case '1':			// Newpage
                if(preview) { 
	            // The preview stacks all pages under each other; this marks the lower edge of the
	            // current page, e.g. page_index 1 with seitenHoehe 842 draws at y 1684.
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

		drawnum1 = umrechnen(1,param,drawnum1,1);
		drawnum2 = umrechnen(2,param,drawnum2,1);
		// The radius is converted as a column value, so width and height of the circle both follow
		// the horizontal unit.
		drawnum3 = umrechnen(2,param,drawnum3,1);

		// Shifts into this page's slot in the stacked preview, e.g. page_index 2 with seitenHoehe
		// 842 adds 1684.
		if(preview) drawnum1 += (int)(((double)(page_index))
				* seitenHoehe);

		// Centre and radius become a bounding box: row 100, column 50, radius 10 give top-left x
		// 40, y 90 and size 20.
		drawnum9 = drawnum1 - drawnum3;
		drawnum10 = drawnum2 - drawnum3;
		drawnum11 = drawnum3 * 2;

                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Masking keeps each component in 0..255, as the Color constructor requires; 256 becomes
		// 0.
		g2.setColor(new Color((int)drawnum6 & 0xff,(int)drawnum7 & 0xff,
				(int)drawnum8 & 0xff));

		if(drawnum5 != 0) g2.fillOval((int)(drawnum10+korrektur_left),
                                (int)(drawnum9+korrektur_top),
                                (int)drawnum11,(int)drawnum11 );
		else {   
	          	// The stroke stays on g2 and applies to later outlines drawn with it.
	          	g2.setStroke( new BasicStroke((int)drawnum4) );
            		g2.drawOval((int)(drawnum10+korrektur_left), 
				(int)(drawnum9+korrektur_top),
                               (int)drawnum11, (int)drawnum11);
		}

		continue;

	      case 'F':			// Schrift-Stil
		fontStyle = ebus.__atoi(EbusStatic.substr(line,";",3));
		fontErzeugen(g2,false,ebus.__atoi(EbusStatic.substr(line,";",4)));
		if(preview) {
		    setPanelSize();
		    scrollPane.getViewport().revalidate();
		}
		continue;

	      case 'G':			// Zeilen und Spalten der Seite
		zeilen = ebus.__atoi(EbusStatic.substr(line,";",3));
		spalten = ebus.__atoi(EbusStatic.substr(line,";",4));
		param = ebus.__atoi(EbusStatic.substr(line,";",5));

		// Row height is cut to whole pixels while column width stays fractional: groesse_y 700 and
		// 60 rows give 11, groesse_x 500 and 80 columns give 6.25.
		pixel_pro_zeile = (int)(groesse_y / zeilen);
		pixel_pro_spalte = (groesse_x / spalten);

		// The preview grid uses the page size minus the offset.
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

	      case 'I':
                initialisierung(line);
		continue;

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

		// The width is converted in the row unit; every pixel beyond the first becomes one more
		// parallel line.
		drawnum9 = (int)umrechnen(1,1,drawnum5,0);
                int bold = 0;

		if(preview) {
		       drawnum1 += (int)(((double)page_index) * seitenHoehe);
		       drawnum3 += (int)(((double)page_index) * seitenHoehe);
		       bold = (int)drawnum9 - 1;
		}
		else bold = (int)drawnum9 - 1;
	        
            	// Antialiasing off keeps the thin parallel lines from blending into each other.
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
                // Width 4 gives three extra lines at +1, -1 and +2; lines with equal X shift
                // sideways, all others shift up or down.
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

              case 'M':
                 lprintmode =(int)(ebus.__atod(EbusStatic.substr(line,";",3)));
		 continue;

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

              case 'O':
                  lprint_orientation = (int)ebus.__atod(EbusStatic.substr(line,";",3));
                  fontErzeugen(g2,true,ebus.__atoi(EbusStatic.substr(line,";",4)));
                  continue;

              case 'P':
		drawnum1 = ebus.__atoi(EbusStatic.substr(line,";",3));
		drawnum2 = ebus.__atoi(EbusStatic.substr(line,";",4));
		// Both indices must be valid for ebus.color, otherwise neither colour changes.
		if( drawnum1 >= 0 && drawnum1 < ebus.color.length &&
		    drawnum2 >= 0 && drawnum2 < ebus.color.length) {
			printColorV = ebus.color[(int)drawnum1];
			printColorH = ebus.color[(int)drawnum2];
		}
                continue;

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
		// Sizes pass 0 as last argument while positions pass 1, as everywhere in this method.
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

              case 's':
              case 'j':
              case 'S':		// Strings
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",3)); // Laenge

		// Field width in pixels: 10 columns at 6.25 give 62.
		drawnum2 = (int)(drawnum1 * one_column);
		drawnum3 = 0;

		// The text runs from after the third ';' to the end of the line, so it may itself contain
		// ';'.
		drawtext1 = line.substring(line.indexOf(';',
			    line.indexOf(';',line.indexOf(';')+1)+1)+1);
                int        underline = 0;
                int underline_von = 0;
                int underline_bis = 0;


		// Empty text draws nothing and leaves pos_x and tab unchanged.
		if(drawtext1.length() == 0) continue;
	        g2.setFont(aktFont);
		
	        if(drawnum1 > 0) {
	            // Fixed font outside Z: text is cut to the field length, shorter text gets a
	            // centring offset in columns, e.g. 10 columns and 6 characters give 2.
	            if((fixedFont == 1) && !z_aktiv) { 
		        if(drawtext1.length() > drawnum1) 
                              drawtext1 = drawtext1.substring(0,(int)drawnum1);
		        else drawnum3 = (drawnum1 - drawtext1.length()) / 2;
		    }
		    else {
		        // Characters are dropped at the end, or at the start with nonzero lprintmode,
		        // until the text fits drawnum2; one character always remains even if wider.
		        while(drawtext1.length() > 1 && g2.getFontMetrics().stringWidth(drawtext1) > drawnum2) {
				if(lprintmode == 0) 
					drawtext1 =
                              			drawtext1.substring(0, drawtext1.length()-1);
				else drawtext1 = drawtext1.substring(1);
			}
			drawnum3 = ((int)drawnum2 - g2.getFontMetrics().stringWidth(drawtext1)) / 2;
		    }
		}

                // Only 's' centres, and a negative offset is dropped.
                if(drawcmd != 's' || drawnum3 < 0) drawnum3 = 0;
		// With nonzero lprintmode the offset moves the text left as well.
		if(lprintmode != 0) drawnum3 = -drawnum3;

		double row_letter = 0;
		int column_letter = 0;

		for(int i = 0; i < drawtext1.length() ; i++) {				/* Steuerzeichen als Linienzeichen */
		    char akt_char = drawtext1.charAt( i);
		    // A control character becomes a space in the text and is painted as a line-drawing
		    // glyph in its cell; column_letter holds the y and row_letter the x coordinate.
		    if(akt_char < 32) {
		    	drawtext1 = drawtext1.substring( 0, i)
			    + " " + drawtext1.substring( i+1);
			column_letter = (int)( pos_y+korrektur_top);
			if(preview) column_letter += (int)(((double)page_index) *  seitenHoehe);  
		        row_letter = (int)( pos_x+korrektur_left + (one_column * i));

			// When printing the width is derived from 1/scale_y against the scale on g2; the
			// preview uses 1.
			int bs = ( !preview ? (int)(1 / scale_y) : 1);
                    	EbusStatic.drawLinienZeichen( g2, one_line, (int)one_column,
		    		column_letter, (int)row_letter, akt_char, bs);
		    }
		}
		if(( aktFontStyle & 4) != 0 ) underline = 1;
		else underline = 0;

                int ist_such = 0;
                Color halt_hg = printColorH;
                Color halt_vg = printColorV;

                if(preview && such_pointer >= 0 && such_pointer == pointer) {
			ist_such = 1;
		}
		double xpos = 0;
		int ypos = 0;


		// Character-by-character path: each character sits in its own grid cell, so columns line
		// up whatever the glyph width; used only for fixed font without explicit width, outside Z
		// and unrotated.
		if((fixedFont == 1) && (fontBreite > 0) && (fontWidth == 0) &&
                	!z_aktiv && lprint_orientation == 0) {

                    int such_anf_h = such_anf;
                    int such_end_h = such_end;
                    if(drawcmd == 'j') {
			int knr = -1;
			int neu;
			// Spaces are added one gap at a time, left to right and then again from the first gap,
			// until the text has drawnum1 characters: "a b c" padded to 7 becomes "a  b  c"; text
			// without spaces stays as is.
			while(drawtext1.length() < drawnum1) { 
 			    neu = drawtext1.indexOf(' ',knr+1);
			    if(neu >= 0) { 
				knr = neu;
                        	drawtext1 = drawtext1.substring(0,knr)+" "+drawtext1.substring(knr);
                        	if(ist_such == 1) {
					// Search bounds move by one when a space is inserted at or before them, so
					// they still cover the same characters.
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
                    	// Cell of character i, shifted by drawnum3 columns.
                    	xpos = pos_x + korrektur_left + ((i+drawnum3)*one_column);
                    	ypos = (int)(pos_y + korrektur_top + g2.getFontMetrics().getAscent());
			if(preview) ypos += (int)(((double)page_index) *  seitenHoehe);  
			// With nonzero lprintmode the text ends at pos_x instead of starting there; 'j' is
			// exempt.
			if(lprintmode != 0 && drawcmd != 'j') xpos -= one_column * (drawtext1.length()-1);

                        // Highlighted characters switch to the search colours, which are restored
                        // after drawing.
                        if(ist_such == 1 && i >= such_anf_h && i <= such_end_h ) {
                            printColorH = such_background;
                            printColorV = such_foreground;

                            Rectangle r = scrollPane.getViewport().getViewRect();
                            // The scroll target is converted back into unscaled viewport
                            // coordinates.
                            int scroll_y = (int)((( (double)ypos) / scale_y) - korrektur_top -
                                        g2.getFontMetrics().getDescent());
                            int scroll_x = (int)((( (double)xpos) / scale_x));

                            // Only the first hit outside the view requests a scroll; print never
                            // clears such_angezeigt, so once set no further request follows.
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

                        // A white background counts as none and is not filled.
                        if(!printColorH.equals(Color.WHITE)) {
                            g2.setColor(printColorH);
				g2.fillRect( (int)xpos,
                                (int)(ypos+g2.getFontMetrics().getDescent()-one_line),
                                (int)(one_column + 0.99),one_line);
			}

                        g2.setColor(printColorV);
			g2.drawString(drawtext1.substring(i,i+1), (float)xpos, (int)ypos);

                        if(ist_such == 1 && i >= such_anf_h && i <= such_end_h) {
                            printColorH = halt_hg;
                            printColorV = halt_vg;
                            such_angezeigt = true;
                        }
		    }
		    if(underline == 1) {
                        if(lprintmode != 0 && drawcmd != 'j') {
                            // Underline for right-to-left text spans from the first cell to the
                            // end of the cell at pos_x.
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
		    	xpos = pos_x + korrektur_left + drawnum3;
                    	ypos = (int)(pos_y + korrektur_top+g2.getFontMetrics().getAscent());
			if(preview) ypos += (int)(((double)page_index) *  seitenHoehe);  
			// Right-to-left text is moved so its right edge lies one pixel inside the right edge
			// of the cell at pos_x.
			if(lprintmode != 0 && drawcmd != 'j') 
                            xpos -= ( g2.getFontMetrics().stringWidth(drawtext1) -
				one_column + 1);
                        if(drawcmd == 'j') { 
                            int such_anf_h = such_anf;
                            int such_end_h = such_end;
                            drawtext1 = EbusStatic.__loeblank(drawtext1);
		            int knr = -1;
		            int neu;
			    // The text is padded with spaces at successive gaps until its pixel width reaches
			    // drawnum2.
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
                            // The text is split at the last space: the left part starts at xpos,
                            // the right part ends at xpos + drawnum2 - 1, so together they fill
                            // the field; without a space everything is left-aligned.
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
                                                 (int)(ypos+g2.getFontMetrics().getDescent()-one_line),
                                                 (int)(drawnum2), one_line);
                            }
			    g2.setColor(printColorV);
                            if(!ltext.equals("")) {
			    	g2.drawString( ltext, (float)xpos, (int)ypos);
                            
                            	// Suchtext in linker Hälfte

                            	if(ist_such == 1 && knr >= such_anf_h && lprint_orientation == 0) {
                                    // The search text starts in the left part; its end is clipped
                                    // to ltext.
                                    int l_end = such_end_h + 1;
                                    if(l_end > ltext.length()) l_end = ltext.length();

 		    		    String such_text = drawtext1.substring( such_anf_h,l_end);

                            	    Rectangle r = scrollPane.getViewport().getViewRect();
                            	    int scroll_y = (int)((( (double)ypos) / scale_y) -
             						    korrektur_top - g2.getFontMetrics().getDescent());
                            	    int scroll_x = (int)((( (double)xpos) / scale_x));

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
                             		// When the hit is visible it is repainted in search colours;
                             		// when a scroll is requested nothing is highlighted now, and a
                             		// later call, with such_angezeigt set, takes this branch.
                             		double xpos2 = xpos;
                                        xpos2 += (double)g2.getFontMetrics().stringWidth(
						drawtext1.substring(0,such_anf_h));

				    	g2.setColor( such_background);
                                    	g2.fillRect( (int)xpos2,(int)(ypos+g2.getFontMetrics().getDescent()-one_line),
                                               g2.getFontMetrics().stringWidth(such_text)+1,one_line);

				    	g2.setColor(such_foreground);
                                    	g2.drawString( such_text, (float)xpos2, (int)ypos);
                                    	g2.setColor( printColorV);
                                    }
                            	}
 		    	    } 
		    
                            if(!rtext.equals("")) {
                            	xpos = xpos + (drawnum2 -1 - g2.getFontMetrics().stringWidth( rtext));
			    	g2.drawString( rtext, (float)xpos, (int)ypos);

                            	// Suchtext in rechter Hälfte

                            	if( ist_such == 1 && knr < such_end_h && lprint_orientation == 0) {
                                    int startindex = such_anf_h;
                                    // startindex indexes drawtext1, while rtext begins at knr + 1.
                                    if(such_anf_h <= knr) startindex = knr + 1;
 		    		    String such_text = drawtext1.substring(startindex,such_end_h+1);

                            	    Rectangle r = scrollPane.getViewport().getViewRect();
                            	    int scroll_y = (int)((( (double)ypos) / scale_y) -
             						    korrektur_top - g2.getFontMetrics().getDescent());
                            	    int scroll_x = (int)((( (double)xpos) / scale_x));

                            	    if(neue_anzeige  == null &&
                                	(scroll_y < r.y || scroll_y > (r.y+r.height) ||
                                 	 scroll_x < r.x || scroll_x > (r.x+r.width)) &&
                                 	!such_angezeigt) {

				    	if(scroll_y < r.y || scroll_y > (r.y+r.height))
                                    	    r.y = scroll_y;
				    	r.y = (int)(((double)scroll_y) - one_line + korrektur_top + 
					    g2.getFontMetrics().getDescent());
				    	if(scroll_x < r.x || scroll_x > (r.x+r.width))
					    r.x = scroll_x;
                                    	neue_anzeige = new Point(r.x,r.y);
                                    	such_angezeigt = true;
                                    }
				    else {
                             		double xpos2 = xpos;
                                        // startindex - knr - 1 converts to an rtext index: knr 10
                                        // and startindex 14 give 3.
                                        xpos2 += (double)g2.getFontMetrics().stringWidth(
							rtext.substring(0,startindex-knr-1));

				    	g2.setColor( such_background);
                                    	g2.fillRect( (int)xpos2,(int)(ypos+g2.getFontMetrics().getDescent()-one_line),
                                               g2.getFontMetrics().stringWidth(such_text)+1, one_line);

				    	g2.setColor(such_foreground);
                                    	g2.drawString(such_text, (float)xpos2, (int)ypos);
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
			if(!printColorH.equals(Color.WHITE) && lprint_orientation == 0) {
				g2.setColor(printColorH);
                                g2.fillRect( (int)xpos, 
                                    (int)(ypos+g2.getFontMetrics().getDescent()-one_line),
                                    g2.getFontMetrics().stringWidth(drawtext1),one_line);
			}
			
                        g2.setColor(printColorV);
			g2.drawString( drawtext1, (float)xpos, (int)ypos);
                        if(ist_such == 1 && lprint_orientation == 0) {

                             // such_anf and such_end are used unshifted because this path does not
                             // change the text.
                             String endtext = drawtext1.substring(such_anf,such_end+1);

                             Rectangle r = scrollPane.getViewport().getViewRect();
                             int scroll_y = (int)((( (double)ypos) / scale_y) - korrektur_top -
                                        g2.getFontMetrics().getDescent());
                             int scroll_x = (int)((( (double)xpos) / scale_x));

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
                                               (int)(ypos+g2.getFontMetrics().getDescent()-one_line),
                                               g2.getFontMetrics().stringWidth(endtext)+1,one_line);

				 g2.setColor(such_foreground);
                                 g2.drawString(endtext, (float)xpos2, (int)ypos);
                            }
                        }

                        if(underline == 1) {
                            underline_von = (int)xpos; 
                            underline_bis = underline_von + g2.getFontMetrics().stringWidth(drawtext1);
                        }
		    }
                }

                if(underline == 1) {
		    // The underline sits one descent below the baseline.
		    ypos += g2.getFontMetrics().getDescent();
                    g2.drawLine(underline_von,(int)ypos, underline_bis,(int)ypos);
                
                }
                // 'j' advances by the whole field, drawnum2 pixels and drawnum1 columns; other
                // strings by the measured width of the text actually drawn.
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
                    // Right-to-left output moves the position left.
                    pos_x -= g2.getFontMetrics().stringWidth(drawtext1);
                    tab -= drawtext1.length();
		}
		continue;

             case 'T':			// Raster aus Schriftgröße berechnen
             	 param = ebus.__atoi(EbusStatic.substr(line,";",3));

                 // fontWidth and fontHeight are in twentieths, as 'h' and 'w' divide by 20: a
                 // preview width of 600 with fontWidth 200 gives 60 columns; unset values give 80
                 // columns and 60 rows.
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
		 aktFontBreite = fontBreite - 1;

                 fontErzeugen(g2,true,param);

			// Panel-Settings für Preview ändern:
		 if(preview) {
			setPanelSize();
			scrollPane.getViewport().revalidate();
		 }
		 continue;

             case 'X':			// Bildschirm-Abbild einbinden
                 // The screen image is placed at the offset at its own size.
                 g2.drawImage(bi_screen, (int)korrektur_left, (int)korrektur_top, null);
		 continue;
                 
             case 'Y':			// Bild
		drawtext = EbusStatic.substr(line,";",3); 
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",4)); // Zeile
		drawnum2 = ebus.__atod(EbusStatic.substr(line,";",5)); // Spalte
		drawnum3 = ebus.__atod(EbusStatic.substr(line,";",6)); // Hoehe
		drawnum4 = ebus.__atod(EbusStatic.substr(line,";",7)); // Breite
		param    = ebus.__atoi(EbusStatic.substr(line,";",8)); // Auto-Size

		// Images always use unit 4, whatever the record holds.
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
                    // break leaves only the switch; the loop goes on with the next record, so a
                    // missing image is skipped.
                    if(icon == null) break;

                    image = icon.getImage();
                    if(image == null) break;
			 
                    // Auto-size 0 divides the natural size by the scale, so the print scale brings
                    // the image back to its pixel size.
                    if(param == 0) { 
                    	drawnum3 = (int)(image.getHeight(null) / scale_y);
                    	drawnum4 = (int)(image.getWidth(null) / scale_x);
                    }
                    g2.drawImage(image,(int)(korrektur_left+drawnum2),
			(int)( korrektur_top+drawnum1),
                         (int)drawnum4,(int)drawnum3,null);

		} catch(Exception e) { ebus.exception(e); }
		continue;

              case 'Z':			// Schriftsatz per Formatdefinition 
                  // Z keeps the active font values for 'z' to restore.
                  save_fontHoehe = aktFontHoehe;
                  save_fontBreite = aktFontBreite;
                  save_fontStyle = aktFontStyle;
                  save_fontName = aktFontName;
                  save_fixedFont = fixedFont;
                  save_aktFont = aktFont;
                  save_fontOrientation = aktFontOrientation;

                  fontHoehe        =ebus.__atoi(EbusStatic.substr(line,";",3));
                  fontBreite       =(double)ebus.__atod(EbusStatic.substr(line,";",4)); 
                  fontStyle        =ebus.__atoi(EbusStatic.substr(line,";",5));
                  fontName         =EbusStatic.substr(line,";",6);
                  fontName = EbusStatic.__loeblank(fontName);
                  // An empty name, zero height or zero width keep the saved values.
                  if(fontName.equals("")) fontName = save_fontName;
                             
                  param  =ebus.__atoi(EbusStatic.substr(line,";",7));
                  // Z always resets output to left-to-right.
                  lprintmode = 0;
                  if(!preview) {
                      // Printed sizes are divided by the scale on g2; fontHoehe is an int, so 12 /
                      // 1.5 gives 8.
                      fontHoehe /= scale_y;
                      fontBreite /= scale_x;
                  }
                  if(fontHoehe == 0) fontHoehe = save_fontHoehe;
                  if(fontBreite == 0) fontBreite = save_fontBreite;
                  // The font is rebuilt and z_aktiv set only when something differs; an identical
                  // Z leaves z_aktiv unchanged.
                  if(fontHoehe != save_fontHoehe   ||
                     fontBreite != save_fontBreite ||
                     fontStyle != save_fontStyle ||
                     !fontName.equals( save_fontName)) {
                      fontErzeugen(g2,false,param);
                      z_aktiv = true;
                  }

                  continue;

              case 'c':
		drawnum1 = ebus.__atod(EbusStatic.substr(line,";",3));
		drawnum2 = ebus.__atod(EbusStatic.substr(line,";",4));

                    if(preview) {
		        // Row and column are 1-based: row 3 with 11 pixels per row gives pos_y 22.
		        pos_y = (int)( (drawnum1 - 1) * preview_pixel_pro_zeile);
		        pos_x = (drawnum2 - 1) * preview_pixel_pro_spalte; 
                    }
                    else {
			pos_y = (int)( (drawnum1 - 1) * pixel_pro_zeile);
			pos_x = (drawnum2 - 1) * pixel_pro_spalte; 
                    }
		    continue;
              case 'g':			// Graphik
                  // After page and command the parameters are separated by character 1, so they
                  // may contain ';'.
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

                    // EbusGraphic gets the raw row and column; the converted values only place and
                    // size the resulting image.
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

              case 'h':			// Schrift-Höhe
 		 param = ebus.__atoi(EbusStatic.substr(line,";",3));
		 param2 = ebus.__atoi(EbusStatic.substr(line,";",4));
                 // A value of 0 or less keeps the previous fontHeight.
                 if(param > 0) { 
                     fontHeight = param;
                 }
		 // Twentieths with integer division: 240 and 250 both give 12.
		 if(preview) fontHoehe=fontHeight/20;
		 else fontHoehe=(int)((fontHeight/20) / scale_y);
                 fontErzeugen(g2,false,param2);
                                           
  		 if(preview) {
                     setPanelSize();
                     scrollPane.getViewport().revalidate();
                 }
		 continue;

               case 'n':			// Line-feed
		    // A line feed advances by the font's line height, not by the grid row.
		    pos_y += g2.getFontMetrics().getHeight();
		    pos_x = 0;
		    tab = 0;
		    continue;


               case 'u':			// Position setzen (Zeile u. Spalte)
		    param =  ebus.__atoi( EbusStatic.substr(line,";",3));
		    drawnum1 = ebus.__atod( EbusStatic.substr(line,";",4));
		    drawnum2 = ebus.__atod( EbusStatic.substr(line,";",5));

		    // The row position is cut to whole pixels.
		    pos_y = (int)umrechnen( 1, param,drawnum1,1);
		    pos_x = umrechnen( 2, param, drawnum2, 1);

		    continue;

              case 'w':			// Schrift-Breite
 		 drawnum1 = ebus.__atod(EbusStatic.substr(line,";",3));
		 param = ebus.__atoi(EbusStatic.substr(line,";",4));
		 fontWidth = drawnum1;
                 // A width of 0 or less returns to the grid column width.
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
          // Any exception is reported and the page counts as missing.
          ebus.exception(e);
          return NO_SUCH_PAGE;
      }
    }

    // Styled texts get pgnr, the page number of the last record read, not page_index; it stays -1
    // if the page range held no records.
    for(int sti = 0;sti < styled_texte.size(); sti++) {
        EbusPrintStyledText est = (EbusPrintStyledText)styled_texte.elementAt(sti);
        if(est.doPrint(pgnr,g2,false)) angefangen = true;
    }

    // The page exists only if a record of this page or a styled text was drawn.
    if(angefangen) {
	if(neue_anzeige != null) {
                // The point is copied because neue_anzeige is cleared on the next call;
                // invokeLater moves the viewport after the current painting, on the event dispatch
                // thread.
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

}
