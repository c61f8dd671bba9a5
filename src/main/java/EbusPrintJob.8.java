import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EbusPrintJob implements Printable, KeyListener, FocusListener
{
   private EbusMain     ebusmain;
   public Ebus          ebus;
   private EbusPrintJob ebusPrintJob = this;

   private PrinterJob   printerJob = null;
   public PrintService  printService = null;

   private Graphics2D   global_g2 = null;
   private boolean      global_g2_erzeugen = false;

   public Vector        druckzeilen = null;
   private Vector       styled_texte = null;

   // temporaere Druckdatei:
   public String temp_druckdatei = null;
   private int temp_b_len = 0;
   private RandomAccessFile temp_raf = null;
   private RandomAccessFile temp_writer = null;

   public int           max_seite = 0;
   private int          letzte_druck_seite = 0;

   // Druckerdaten:
   public String        printer = "";
   public boolean       drucken = false;
   public boolean       abgebrochen = false;

   private PageFormat pageFormat = null;

   private double offset_y = 0;
   private double offset_x = 0;
   public double  scale_x = 1;
   public double  scale_y = 1;

   public double  zeilen = 60;
   public double  spalten = 80;

   public double  groesse_y = 0.0;
   public double  groesse_x = 0.0;
   public double  seitenHoehe = 0.0;
   public double  seitenBreite = 0.0;
   public int     pixel_pro_zeile = 0;
   public double  pixel_pro_spalte = 0.0;

   public boolean preview = false;
   private boolean bild_erzeugen = false;
   private int    preview_seite = 0;

   public int     preview_pixel_pro_zeile = 0;
   public double  preview_pixel_pro_spalte = 0.0;

   private int       seitenAnzahl = 0;
   private Vector    seitenPointer = null;
   public  int       orientation = 1;
   public  int       gdiprint_fl = 0;
   public  String    lprint_to_image = "";
   public  int       fontHoehe = 0;
   public  double    fontBreite = 0.0;
   private double    fontWidth = 0.0;
   private int       lprint_orientation = 0;
   private int       lprintmode = 0;
   private String    recorder_file = "";

   // Drucker-Einstellungen:
   private PrintRequestAttributeSet printatt = new HashPrintRequestAttributeSet();

   // Window/Preview:
   public boolean          preview_beendet = false;
   private JPanel          panel;
   public  JScrollPane     scrollPane = null;
   public  JFrame          frame = null;
   private JLabel          seitenAnzeige;

   private String akt_F = "";
   private String akt_G = "";
   private String akt_h = "";
   private String akt_N = "";
   private String akt_M = "";
   private String akt_O = "";
   private String akt_P = "";
   private String akt_w = "";

   public boolean client_muss_drucken = true;

   private void initialisierung(String lp_zeile)
   {
      // The layout values come from fields 3 to 15 of the ';'-separated line. seitenHoehe and
      // groesse_y are cut to whole units.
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
         // In preview the size is left as it was, so this only applies when printing.
         groesse_y = (int) ((pageFormat.getImageableHeight()-offset_y) / scale_y);
         groesse_x = (pageFormat.getImageableWidth()-offset_x) / scale_x;
      }

      lprint_orientation = (int) ebus.__atod(EbusStatic.substr(lp_zeile, ";", 11));
      lprintmode         = (int) ebus.__atod(EbusStatic.substr(lp_zeile, ";", 12));
      fontHoehe          = ebus.__atoi(EbusStatic.substr(lp_zeile, ";", 13));
      fontBreite         = ebus.__atod(EbusStatic.substr(lp_zeile, ";", 14));

      fontWidth = 0.0;

      if (preview == true)
      {
         // The orientation field is read only in preview, where the panel is resized to match.
         orientation        = ebus.__atoi(EbusStatic.substr(lp_zeile, ";", 15));
         setPanelSize();
         scrollPane.getViewport().revalidate();
      }
   }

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
         // If several services have the same name, the last one wins. If none matches, the job
         // keeps its current service.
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
      if (papierschacht > 0)
      {
         if (printerJob.getPrintService() != null)
         {
            Media [] medias = (Media[]) printerJob.getPrintService().
                                        getSupportedAttributeValues(Media.class, null, null);
            int k = 0;
            // Only MediaTray entries are counted. papierschacht 1 picks the first tray the service
            // reports, not the first media entry.
            for (int j = 0; j < medias.length; j++)
            {
                if (medias[j] instanceof MediaTray)
                   if (++k == papierschacht) { set.add(medias[j]); break; }
            }
         }
      }

      if (max_font_html > 0)
         set.add(new javax.print.attribute.standard.PageRanges(1, max_font_html));

      // This converts points to millimetres: 72 points make one inch, which is 25.4 mm. For
      // example, 72 points give 25.4 mm.
      py = pageFormat.getImageableY() * 25.4/72;
      px = pageFormat.getImageableX() * 25.4/72;
      ph = pageFormat.getImageableHeight() * 25.4/72;
      pw = pageFormat.getImageableWidth() * 25.4/72;

      // In landscape the printable area is wider than high, so the x/y offsets and the
      // width/height are swapped before they go into the attribute set.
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
      bx = 500;
      by = 400;
      // The 500x400 dialog box is centred on the active window and then pushed back inside the
      // screen. The bottom and right edges are checked first, so on a screen smaller than the box
      // it ends up at 0.
      dialog_y = obfep_tmp.y + ((obfeg_tmp.height - by) / 2);
      dialog_x = obfep_tmp.x + ((obfeg_tmp.width - bx) / 2);

      if ((dialog_y + by) > screen_size_tmp.height)
         dialog_y = (int) screen_size_tmp.height - by;
      if (dialog_y < 0)
         dialog_y = 0;

      if ((dialog_x + bx) > screen_size_tmp.width)
         dialog_x = (int) screen_size_tmp.width - bx;
      if (dialog_x < 0)
         dialog_x = 0;

      // Only the page dialog is shown here, and its result is not checked, so ok_fl stays true.
      if (preview_mode == 1)
      {
         printerJob.pageDialog(set);
      }
      // Windows-Plattform:
      else if (ebus.ist_windows == true)
      {
         PrintService[] lps = PrintServiceLookup.lookupPrintServices(null, null);
         if (lps == null)
         {
            // Without any print services or without a default service, the standard PrinterJob
            // dialog is used instead of ServiceUI.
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

      printer = printerJob.getPrintService().getName();

      if (ebusmain != null)
         ebusmain.e_printer = printer;
      else
         ebus.variable_setzen_string(21, printer);

      printatt = set;
      Attribute[] attrs = set.toArray();

      int orientation_vorher = orientation;

      // The orientation picked in the dialog replaces the one requested. Both portrait variants
      // map to 1 and both landscape variants map to 2.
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
            // The printable area is converted back from mm to points, then reduced by the offset
            // and divided by the scale. The height is cut to whole units.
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

   private void seiteAnzeigen()
   {
      // Each page takes seitenHoehe/scale_y screen pixels. For example, with 842 and scale 2 a
      // page is 421 pixels, so y 0 shows page 1 and y 420 already shows page 2 because of the +1.
      int seite = (int) ((scrollPane.getViewport().getViewRect().y + 1) /
                         (seitenHoehe/scale_y)) + 1;
      // The label is only reset when the page actually changes.
      if (seite == preview_seite) return;

      seitenAnzeige.setText(ebus.getString("Seite" + " " + seite));
      preview_seite = seite;
   }

   public void setCursor(int typ, double zeile_krz, double spalte_krz)
   {
      add(0, "u;" + typ + ";" + zeile_krz + ";" + spalte_krz);
   }

   public void setGridcursor(double zeile_krz, double spalte_krz)
   {
      add(0, "c;" + zeile_krz + ";" + spalte_krz);
   }

   public void setOrientation(int or)
   {
      orientation = or;
      if (orientation == 1) pageFormat.setOrientation(PageFormat.PORTRAIT);
      if (orientation == 2) pageFormat.setOrientation(PageFormat.LANDSCAPE);
      // Adding 1 before truncating turns, for example, 841.89 into 842.
      seitenHoehe  = (int) (pageFormat.getImageableHeight()+1);
      seitenBreite = (int) (pageFormat.getImageableWidth()+1);
      add_initialisierung();
   }

   private void setPanelSize()
   {
      if (bild_erzeugen == true) return;
      // All pages are stacked vertically, so the panel height is one page height times the page
      // count, in screen pixels.
      int laenge = (int) (seitenHoehe/scale_y*(double) seitenAnzahl);
      int breite = (int) (seitenBreite/scale_x);
      // An unchanged size returns early so that no relayout is triggered.
      if (laenge == panel.getPreferredSize().height &&
          breite == panel.getPreferredSize().width) return;

      panel.setPreferredSize(new Dimension(breite, laenge));
      setUnitIncrement();
   }

   private void setUnitIncrement()
   {
      if (scrollPane != null)
      {
         // One scroll step moves one printed line or column, converted into screen pixels.
         scrollPane.getVerticalScrollBar().setUnitIncrement((int)(preview_pixel_pro_zeile/scale_y));
         scrollPane.getHorizontalScrollBar().setUnitIncrement((int)(preview_pixel_pro_spalte/scale_x));
      }
   }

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
      // The text starts after the ninth ';', so it may contain semicolons itself.
      for (int i = 1; i <= 9; i++)
         pos_trenner1 = lp_zeile.indexOf(';', pos_trenner1+1);

      text = lp_zeile.substring(pos_trenner1+1);

      boolean gefunden = false;
      EbusPrintStyledText ept;

      for (int i = 0; i < styled_texte.size(); i++)
      {
         ept = (EbusPrintStyledText) styled_texte.elementAt(i);

         // Two entries count as duplicates when their geometry and wtyp match. The page number and
         // the text are not compared, and only the first such entry is kept.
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

   public double __get_styledtext_lprintlength(int wtyp, double zeile1, double spalte,
                                          double bis_zeile, double breite, double zeile2, String text)
   {
      EbusPrintStyledText ept;
      ept = new EbusPrintStyledText(0, wtyp, zeile1, zeile2, spalte, breite, bis_zeile, text, ebusPrintJob);

      boolean p_fl = preview;
      // Measuring has to use the print geometry, so preview is switched off here and restored from
      // p_fl afterwards.
      preview = false;

      // Graphics2D ist immer noch null:
      if (global_g2 == null)
      {
         // The flag is only true during this one print call and is cleared again right after it.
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

      // The loop runs until doPrint reports no further page. If it stops at once, pixel and hoehe
      // stay 0 and the length is 0.
      for (i = 0; ept.doPrint(i, global_g2, true) == true; i++)
      {
         hoehe = ept.druck_hoehe;
         // The first page starts at zeile1 and every following page at zeile2, and both run down
         // to bis_zeile.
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

   public void start()
   {
      int z;

      if (abgebrochen == true || drucken == false)
      {
         loeschenTempDateien();
         return;
      }
      // Clearing drucken makes a repeated call only delete the temp files and return.
      drucken = false;

      for ( ; letzte_druck_seite < max_seite; )
      {
         // This pads the output up to max_seite. Each filler page gets its page marker and then
         // the last attribute lines again, so every page starts with the same state.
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
         // The temp file has to be flushed and closed before any branch below reads or copies it.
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

         if (ebusmain.autorecorder_fl == 1 && gdiprint_fl == 1)
         {
            preview_beendet = false;
            int preview_mode =  ebusmain.show_f1button;
            // When the program is ending, the method returns here without showing the list or
            // deleting the temp files.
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
            z = kopierenDatei(temp_druckdatei, recorder_file);
            // If the copy fails, the method returns without deleting the temp files.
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

      if (ebus.client != null && client_muss_drucken == true)
      {
         try
         {
            if(ebus.prog_ending)
               return;
            // The file is opened for reading and the read counter is reset before the client call.
            temp_raf = new RandomAccessFile(temp_druckdatei, "r");
            temp_b_len = 0;
            ebus.client.listeDrucken_cl(orientation, gdiprint_fl, ebus.jobName);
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

               // ptr is advanced only after a line is read. So when a new page number shows up,
               // ptr still holds the offset where that page's first line starts.
               ptr = temp_raf_getFilePointer();
               if (EbusStatic.substr(zeile, ";", 2).charAt(0) == 'y')
                  eintragen_styled_text(zeile);
            }

            // This closing pointer marks the end of the last page, so page n always spans entries
            // n and n+1.
            seitenPointer.add(new Long(ptr));
            // Page numbers in the file count from 0, so the last page number plus one is the page
            // count.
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

         if (printatt != null)
         {
            if (seitenAnzahl > 0)
            {
               // PageRanges limits the job to the pages actually found in the file, numbered from
               // 1.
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
      catch (Exception e) { ebus.exception(e); }
   }
}
