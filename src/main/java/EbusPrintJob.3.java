import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class EbusPrintJob implements Printable, KeyListener, FocusListener
{
  public Ebus ebus;
  private PrinterJob printerJob = null;
  public PrintService printService = null;
  public Vector druckzeilen = null;
  private Vector styled_texte = null;
  private File temp_druckfile = null;
  public String temp_druckdatei = null;
  private int temp_b_len = 0;
  private RandomAccessFile temp_raf = null;
  private RandomAccessFile temp_writer = null;
  private Vector fontCache = new Vector(10, 10);
  public String printer = "";
  private PageFormat pageFormat = null;

  private double offset_x = 0;
  public double scale_y = 1;
  public double spalten = 80;
  public double groesse_y = 0;
  public double groesse_x = 0;
  public double seitenHoehe = 0;
  public double seitenBreite = 0;
  public int pixel_pro_zeile = 0;
  public double pixel_pro_spalte = 0;
  public boolean preview = false;
  public double preview_pixel_pro_spalte = 0;
  private Vector seitenPointer = null;


  public String fontName = "Courier new";
  private int fixedFont = 1;
  private int fontStyle = Font.PLAIN;
  public int fontHoehe = 0;
  public double fontBreite = 0;
  private int lprint_orientation = 0;
  private Font aktFont = null;  // immer nur der letzte Font!
  private String aktFontName = "";
  private int aktFontStyle = Font.PLAIN;
  private int aktFontHoehe = 0;
  private double aktFontBreite = 0;
  private int aktFontOrientation = 0;

  private String recorder_file = "";

  public Object suchen_sync = new Object();
  public Object read_sync = new Object();
  private JPanel panel;
  public JScrollPane scrollPane = null;
  public JFrame frame = null;
  private boolean start_suche = false;
  private String such_string = "";
  private long such_pointer = -1;
  private int such_anf = -1;
  private int such_end = -1;
  private boolean suche_laeuft = false;
  private JLabel such_seite = null;
  private Thread suchen2_thread = null;
  private JCheckBox gross_checkbox = null;
  private JCheckBox beginn_checkbox = null;
  private long akt_anf_pos = 0;
  private boolean such_angezeigt = false;
  private JButton button;
  private JButton such_suchen;


  public void suchen2()
  {
    // Only one search thread runs at a time; a second call returns while one is active.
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

        suchen2_thread = null;
      }
    };

    suchen2_thread = new Thread(r);
    suchen2_thread.start();
  }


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


    // A new search starts at akt_anf_pos or at the first page. A continued search resumes at the
    // record of the last hit.
    if (start_suche)
    {
      start_suche = false;
      if (beginn_checkbox.isSelected()) this.such_pointer = akt_anf_pos;
      else this.such_pointer = ((Long)seitenPointer.elementAt(0)).longValue();
    }


    // read_sync serialises use of temp_raf, whose file position is shared with other readers.
    synchronized (read_sync)
    {
      try 
      {
        temp_raf.seek(such_pointer);

        temp_b_len = 0;
        such_pointer2 = such_pointer;

        String b_such = such_string;
        if (!gross_checkbox.isSelected()) b_such = b_such.toLowerCase();


        while ((b_line = temp_raf_readLine()) != null)
        {
          // Clearing suchen2_thread is the cancel signal, checked once per line.
          if (suchen2_thread == null) 
          {
            return;
          }
          
          // A "###Document" line ends the search, except the one met at the very first page
          // pointer.
          if ( b_line.equals( "###Document" ) )
          {
            if (such_pointer2 == ((Long)seitenPointer.elementAt( 0 )).longValue()) continue; // HACK: Dokumentanfang

            break;
          }

          b_seite = ebus.__atoi(b_line);

          if (b_seite != letzte_seite)
          {
            letzte_seite = b_seite;
            such_seite.setText(" "+ebus.getString("Suche in Seite")+" "+(b_seite+1)+" ...");
          }
          

          if (b_line.charAt(0) == '#') 
          {
            such_pointer2 = temp_raf_getFilePointer();
            continue;
          }


          // Fields are counted from 1, as in getPaperBoxNumber. The record type is the first
          // character of field 2.
          cs = EbusStatic.substr(b_line, ";", 2).charAt(0);

          if (suchen2_thread == null) // Suche abgebrochen
          {
            return;
          }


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

              // The styled text is matched by exact equality of all six geometry values.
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

              // When resuming in the record holding the current hit, the search continues after
              // such_end, so the same hit is not found again. The old marking is removed first.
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
                // such_end is inclusive: "abc" found at 10 gives 12, and the next search starts at
                // 13.
                such_end = such_pos+such_string.length()-1;

                such_angezeigt = true;

                br.such_pos = such_pos;
                br.markierung_ein(such_pos, b_such);

                int druck_seite = b_seite;

                // Redraw page after page until doPrint reports that the text does not continue.
                while (br.such_pos > 0)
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
            // The text is everything after the third ';', so it may itself contain ';'.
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


              // Swing components are changed on the event thread. seite is copied to a final local
              // for the Runnable.
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  Rectangle rect = scrollPane.getViewport().getViewRect();
                  // The top of the page in view coordinates. Example: seitenHoehe 842, scale_y 1
                  // and page 2 give 1684. The view scrolls only when the page lies wholly above
                  // the view top or begins below it.
                  int b_j = (int)((seitenHoehe / scale_y) * seite);   // ypos
              
                  if ((b_j + (seitenHoehe / scale_y)) < rect.y || b_j > rect.y) 
                    scrollPane.getViewport().setViewPosition(new Point(rect.x, b_j));

                  panel.repaint();

                  such_suchen.setText(ebus.getString("Weitersuchen"));
                }
              });
              
              return;
            }
          }

          such_pointer2 = temp_raf_getFilePointer();
        }
      } 
      catch (Exception ex) 
      {
        ebus.exception(ex);
      }
    }    


    such_seite.setText("");

    JOptionPane optionPane = new JOptionPane("'"+such_string+"' "+ebus.getString("nicht gefunden"), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
    optionPane.setFont(ebus.standard_font);

    JDialog dialog = optionPane.createDialog(frame, ebus.getString("Suchen"));

    dialog.setVisible(true);
    dialog.dispose();
  
    optionPane = null;
    such_angezeigt = true;
    // After "not found", the next search starts afresh from the position chosen by the checkbox.
    this.such_pointer = 0L;

    such_suchen.requestFocus();
    start_suche = true;

    such_suchen.setText(ebus.getString("Suchen"));
  }


  public void flush()
  {
    if (druckzeilen == null) return;
    if (druckzeilen.size() < 1) return;

    if (temp_druckdatei == null)
    {
      try
      {
        // The temp file is created on the first non-empty flush and removed when the JVM exits.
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
        // writeChars stores every char as two bytes, high byte first, so the file must be read
        // back two bytes per char.
        temp_writer.writeChars((String)druckzeilen.elementAt(i));
        temp_writer.writeChars("\n");
      }

    }
    catch(Exception ex)
    {
      ebus.setErrorText(ex);
      ebus.__sysmes(ebus.getString("Fehler beim Schreiben in die Datei")+" "+temp_druckdatei+": "+ebus.e_errortext);
    }

    // The buffer is cleared even when writing failed, so those lines are dropped.
    druckzeilen.removeAllElements();
  }


  private void fontErzeugen( Graphics2D g2, boolean home, int propfont_stretch )
  {
    EbusFont font = null;
    double dbreite = 0;

    // Returns early when these five settings equal the last ones used, so g2 keeps its current
    // font.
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

      if ((fontStyle & 1) == 1) stil += Font.BOLD;
      if ((fontStyle & 2) == 2) stil += Font.ITALIC;


      int groesse = fontHoehe;
      aktFont = new Font( fontName, stil, groesse);
      g2.setFont(aktFont);


      // Grow until the metric height reaches fontHoehe, then shrink until it no longer exceeds it.
      // The result is the largest size whose height is at most fontHoehe.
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


      fixedFont = 1;

      int summe = 0;
      int anzahl = 0;
      int b_width[] = g2.getFontMetrics().getWidths();

      int widths_len = b_width.length;
      if (widths_len > 128) widths_len = 128;

      // The average covers only the printable ASCII range 33..127, with the widths table capped at
      // 128. The font counts as fixed only if every one of these glyphs is as wide as the space at
      // index 32.
      for (i=33; i<widths_len; i++)
      {
        summe += b_width[i];
        anzahl++;

        if (b_width[32] != b_width[i]) fixedFont = 0;
      }

      dbreite = ((double)summe / (double)anzahl);


      double faktor = 0;
      Font b_font = aktFont;
      double b_dbreite = dbreite;

      // Schrift horizontal an die gewünschte Zeichenbreite anpassen
      while (fontBreite != 0
             && faktor <= 1
             && ((dbreite != fontBreite && faktor == 0) || dbreite > fontBreite)
             && (fixedFont == 1 || propfont_stretch == 2 || (propfont_stretch == 1 && dbreite > fontBreite)))
      {
        aktFont = b_font.deriveFont(new AffineTransform((double)fontBreite / (double)(b_dbreite+faktor), 0, 0, 1, 0, 0));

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


      // Rotation is applied after the width fitting, so the fitting measures the unrotated glyphs.
      // The angle is negated.
      if (lprint_orientation != 0)
      {
        AffineTransform at = (AffineTransform)aktFont.getTransform();
        at.rotate( Math.toRadians( -lprint_orientation ) );
        aktFont = aktFont.deriveFont( at );
        g2.setFont( aktFont );
      }


      // The cache key includes propfont_stretch, and the stored font already carries the stretch
      // and rotation.
      fontCache.addElement(new EbusFont(aktFont, fontName, fontStyle, fontHoehe, fontBreite, lprint_orientation, 
                                        fixedFont, dbreite, propfont_stretch ) );
    }

    // Only a home call with a fixed font and no requested width derives the column count from the
    // glyph width. Example: seitenBreite 595, offset_x 0 and dbreite 7.2 give 82 columns,
    // truncated.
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
      preview_pixel_pro_spalte = (double)(seitenBreite-offset_x)/spalten;
    }
  }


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

    parameter_drucken();

    switch (typ)
    {
    // Twentieths of a point: an imageable height of 770 pt gives 15400.
    case 1: h = pageFormat.getImageableHeight() * 20;
    break;
    case 2: h = pageFormat.getImageableHeight();
    break;
    case 3: h = (groesse_y);
    break;
    // Points to millimetres at 72 per inch: 770 pt gives about 271.6 mm.
    case 4: h = ((pageFormat.getImageableHeight()/72)*25.4);
    break;
    case 0:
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
    case 1: b = (double)pageFormat.getImageableWidth() * 20;
    break;
    case 2: b = pageFormat.getImageableWidth();
    break;
    case 3: b = groesse_x;
    break;
    case 4: b = ((pageFormat.getImageableWidth()/72)*25.4);
    break;
    case 0:
    default: b = groesse_x / pixel_pro_spalte;
    break;
    }

    return b;
  }


  public String getPaperBoxNames()
  {
    String r = "";
    PrintService ps = PrintServiceLookup.lookupDefaultPrintService(); // Drucker

    if (ps == null) return "";


    // A named printer replaces the default only on an exact name match. Without a default service
    // the result is "" even when printer is set.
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
   * Returns the 1-based position of the tray name in getPaperBoxNames, or -1 if it is absent.
   */
  public int getPaperBoxNumber(String b_name)
  {
    String medien = getPaperBoxNames();
    int medien_count = EbusStatic.__instcount(medien, ";") + 1;

    for (int i=1; i<=medien_count; i++)
      if (EbusStatic.substr(medien, ";",i).equals(b_name)) return i;

    return -1;
  }


  public String getPrinterNames(String divider)
  {

    String r = "";
    String d = ";";

    // Only the first character of divider is used; an empty divider gives ';'.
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


  public String holePreviewDatei()
  {
    try
    {
      // Each call returns the next chunk of whole lines, ending once more than 64000 chars are
      // collected. At the end of the file temp_raf is closed and null is returned.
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

}
