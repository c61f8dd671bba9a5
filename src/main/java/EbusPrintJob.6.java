import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class EbusPrintJob
        implements Printable, KeyListener, FocusListener {

    private EbusMain ebusmain = null;
    public Ebus ebus = null;
    private EbusWindow ebusWindow = null;

    private PrinterJob printerJob = null;
    public PrintService printService = null;

    public Vector druckzeilen = null;
    private Vector styled_texte = null;

    private File temp_druckfile = null;
    private String tempdatei = null;
    public String temp_druckdatei = null;
    public boolean temp_druckdatei_loeschen = true;
    private RandomAccessFile temp_raf = null;
    private RandomAccessFile temp_writer = null;

    public int druck_seite = 0;
    public boolean ignore_chr12 = false;

    public String printer = "";
    private PageFormat pageFormat = null;
    private double offset_y = 0;
    private double offset_x = 0;
    public int dpi_x = 72;
    public int dpi_y = 72;
    public double scale_x = 1;
    public double scale_y = 1;
    //soviele zeilen oder spalten müssen auf eine seite
    public double zeilen = 60;
    public double spalten = 80;
    public double groesse_y = 0;
    public double groesse_x = 0;
    //zur geometrieberechnung
    public double seitenHoehe = 0;
    public double seitenBreite = 0;
    public int pixel_pro_zeile = 0;
    public double pixel_pro_spalte = 0;
    //fuer den preview
    public boolean preview = false;
    private Vector seitenPointer = null;
    public int orientation = 1;
    public int fontHoehe = 0;
    public double fontBreite = 0.0;
    private int fontHeight = 0;
    private double fontWidth = 0.0;
    public Object preview_sync = new Object();
    public boolean preview_beendet = false;
    public JFrame frame = null;
    private int tooltip_delay = 0;


    public void loeschenTempDateien() {
        try {
            // Streams are closed before any file is deleted. An exception skips the remaining
            // steps.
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
            // The print file is kept unless temp_druckdatei_loeschen is set.
            if (temp_druckdatei != null && temp_druckdatei_loeschen) {
                temp_druckfile.delete();
                temp_druckdatei = null;
            }
        } catch (Exception e) {
            ebus.setErrorText(e);
        }
    }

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
        if (ebusmain.conv_fl == 0) {
            eing_text = EbusStatic.convertString(ebusmain, eing_text);
        }
        text = eing_text;
        int chr12 = text.indexOf(12);

        if (chr12 == 0) {
            if (!ignore_chr12) {
                add(1, "1;");
                druck_seite++;
            }
            if (text.length() > 1) {
                // Each form feed causes one recursive call on the rest of the text. A trailing
                // form feed adds no empty text record.
                return out(text.substring(1), spalte, ohne_psform, justify);
            }
            return 1;
        }
        // Text before the form feed is always stored as an "S" record with the integer column,
        // even when justify or ohne_psform is set.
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
            // justify takes precedence over ohne_psform. Only the "S" record uses the truncated
            // column.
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
        // dpi values below 72 are raised to 72, so the scale is at most 1 and never divides by
        // zero; at 300 dpi, scale_x = 72/300 = 0.24.
        scale_x = 72 / (double) dpi_x;
        scale_y = 72 / (double) dpi_y;

        // The name must match exactly, and the last match wins. If nothing matches, printService
        // keeps its earlier value.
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

        pageFormat = printerJob.defaultPage();
        if (ebusmain != null) {
            orientation = ebusmain.eb_lp_orientation;
        }
        // Orientation values other than 1 or 2 leave the default orientation.
        if (orientation == 1) {
            pageFormat.setOrientation(java.awt.print.PageFormat.PORTRAIT);
        }
        if (orientation == 2) {
            pageFormat.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
        }

        try {
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(MediaSizeName.ISO_A4);
            // If printService is null or no printable area is reported, the exception is caught
            // and the default page format stays.
            MediaPrintableArea[] mpa = (MediaPrintableArea[]) printService.getSupportedAttributeValues(
                    MediaPrintableArea.class, null, aset);

            Paper paper = pageFormat.getPaper();

            float inch = MediaPrintableArea.INCH;
            // The printable area is read in inches and multiplied by 72 to get points; a margin of
            // 0.25 inch becomes 18 points.
            float _x = mpa[0].getX((int) inch) * 72;
            float _y = mpa[0].getY((int) inch) * 72;
            float _w = mpa[0].getWidth((int) inch) * 72;
            float _h = mpa[0].getHeight((int) inch) * 72;

            // The area is capped so it fits with the same margin on both sides; on 595-point paper
            // with _x = 18, _w is at most 559.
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

        // The value is truncated after adding 1, so 769.9 becomes 770.
        seitenHoehe = (int) (pageFormat.getImageableHeight() + 1);
        seitenBreite = (int) (pageFormat.getImageableWidth() + 1);

        // This converts points to device units; 770 points at scale_y 0.24 gives 3208.
        groesse_y = (int) ((pageFormat.getImageableHeight() - offset_y) / scale_y);
        groesse_x = (pageFormat.getImageableWidth() - offset_x) / scale_x;

        parameter_drucken2();
    }

    private void parameter_drucken2() {
        // The result is truncated; 3208 / 60 lines gives 53 units per line.
        pixel_pro_zeile = (int) (groesse_y / zeilen);
        pixel_pro_spalte = groesse_x / spalten;
        fontHoehe = pixel_pro_zeile;

        if (ebusmain != null) {
            if (ebusmain.eb_lpfontheight > 0) {
                fontHeight = ebusmain.eb_lpfontheight;
            }
        }
        // fontHeight keeps its previous value when eb_lpfontheight is not positive. Integer
        // division by 20 happens before the scale; 250 gives 12, and 12 / 0.24 gives 50 in print
        // mode. Preview keeps the value unscaled.
        if (fontHeight != 0) {
            if (preview) {
                fontHoehe = (int) (fontHeight / 20);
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

    public void dialogBeenden() {
        // Teardown runs later on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialogBeenden_later();
                ebus.okMap_remove();
            }
        });
    }

    public void dialogBeenden_later() {
        frame.dispose();
        frame = null;
        druckzeilen = null;
        seitenPointer = null;
        styled_texte = null;
        EbusImage.iconCache.removeAllElements();

        previewNotify(false);
    }

    private void previewNotify(boolean from_actionListener) {
        ToolTipManager.sharedInstance().setInitialDelay(tooltip_delay);
        // The flag is set under the lock before notifyAll, so waiters that check it cannot miss
        // the end of the preview.
        synchronized (preview_sync) {
            preview_beendet = true;
            preview_sync.notifyAll();
        }
        if (ebusWindow.parent_window != null) {
            ebusWindow.parent_window.child_window = null;
        }

        if (from_actionListener) {
            synchronized (ebus.windows_sync) {
                // The search starts at index 1, so element 0 is never removed.
                for (int i = 1; i < ebus.windows.size(); i++) {
                    if ((EbusWindow) ebus.windows.elementAt(i) == ebusWindow) {
                        ebus.windows.removeElementAt(i);
                        break;
                    }
                }
            }
        }

    }

}
