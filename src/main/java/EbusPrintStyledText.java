import java.awt.Graphics2D;

import javax.swing.JEditorPane;
import javax.swing.text.DefaultHighlighter;

/**
 * A styled text of a print file ("y" record): HTML (wtyp 'H'), RTF (wtyp 'W') or plain text,
 * laid out breite columns wide from column spalte. On its first page seite1 it fills the rows
 * zeile1..bis_zeile, on each further page the rows zeile2..bis_zeile, as far as the text reaches.
 */
public class EbusPrintStyledText
{
  public int seite1;
  public int wtyp;
  public double zeile1, zeile2, spalte, breite, bis_zeile;
  /** The plain text (lower case while a search ignores case). */
  public String text;
  /** A search hit is being shown (>= 0). */
  public int such_pos = -1;
  /** The height the text takes on the last page laid out, and the row height (in points). */
  public int druck_hoehe = 0;
  public double pixel_zeile = 0;

  private EbusPrintJob job;
  private JEditorPane pane;
  private String klartext = "";

  public EbusPrintStyledText(int seite, int wtyp, double zeile1, double zeile2, double spalte,
                             double breite, double bis_zeile, String text, EbusPrintJob job)
  {
    this.seite1 = seite;
    this.wtyp = wtyp;
    this.zeile1 = zeile1;
    this.zeile2 = zeile2;
    this.spalte = spalte;
    this.breite = breite;
    this.bis_zeile = bis_zeile;
    this.job = job;
    pane = wtyp == 'H' ? new EbusHtmlBrowser(text) : wtyp == 'W' ? new EbusRTFBrowser(text) : new JEditorPane("text/plain", text);
    try
    {
      klartext = pane.getDocument().getText(0, pane.getDocument().getLength());
    }
    catch (Exception e)
    {
      job.ebus.exception(e);
    }
    this.text = klartext;
  }

  /**
   * Lays out (nurLayout) or draws the part of the text that falls on page seite; false when the
   * text does not reach that page.
   */
  public boolean doPrint(int seite, Graphics2D g2, boolean nurLayout)
  {
    // Points per unit of g2: the print graphics counts in printer dots, the preview in points.
    double fy = job.preview ? 1 : job.scale_y, fx = job.preview ? 1 : job.scale_x;
    pixel_zeile = (job.preview ? job.preview_pixel_pro_zeile : job.pixel_pro_zeile) * fy;
    double pixel_spalte = (job.preview ? job.preview_pixel_pro_spalte : job.pixel_pro_spalte) * fx;
    if (seite < seite1 || pixel_zeile <= 0) return false;
    int b = Math.max(1, (int)(breite * pixel_spalte));
    pane.setSize(b, 100000);
    int gesamt = pane.getPreferredSize().height;
    double erste = (bis_zeile - zeile1 + 1) * pixel_zeile, weitere = (bis_zeile - zeile2 + 1) * pixel_zeile;
    int k = seite - seite1;
    double von = k == 0 ? 0 : erste + (k - 1) * weitere;
    if (von >= gesamt || (k > 0 && weitere <= 0)) return false;
    druck_hoehe = (int)Math.min(k == 0 ? erste : weitere, gesamt - von);
    if (nurLayout || g2 == null) return true;
    Graphics2D g = (Graphics2D)g2.create();
    g.scale(1 / fx, 1 / fy);
    g.translate((spalte - 1) * pixel_spalte, ((k == 0 ? zeile1 : zeile2) - 1) * pixel_zeile + (job.preview ? seite * job.seitenHoehe : 0));
    g.clipRect(0, 0, b, druck_hoehe);
    g.translate(0, -von);
    pane.setSize(b, gesamt);
    pane.paint(g);
    g.dispose();
    return true;
  }

  /** Prepares a search: with gross upper and lower case count. */
  public void initSuche(boolean gross)
  {
    text = gross ? klartext : klartext.toLowerCase();
  }

  public void exitSuche()
  {
    pane.getHighlighter().removeAllHighlights();
    text = klartext;
  }

  /** Marks the hit of such at pos in the search colour. */
  public void markierung_ein(int pos, String such)
  {
    try
    {
      pane.getHighlighter().addHighlight(pos, pos + such.length(),
                                         new DefaultHighlighter.DefaultHighlightPainter(job.such_background));
    }
    catch (Exception e)
    {
      job.ebus.exception(e);
    }
  }

  public void markierung_aus(int pos, String such)
  {
    pane.getHighlighter().removeAllHighlights();
  }
}
