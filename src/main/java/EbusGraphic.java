import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

/**
 * A business graphic (bars, lines or a pie) drawn into the picture bi: for the print file's "g"
 * records and for a window.
 *
 * daten: the values, or the name of a file holding them; one row per line or per ';', each
 *   "label,value1,value2,..." (one series per value column).
 * hoehe, breite: the size of the picture in pixels; modus: 1 = zeile, spalte are a row and a
 *   column of the screen grid, else pixels.
 * font: "name,size,style" (style 1 bold, 2 italic); farben: "r,g,b;r,g,b;..." one colour per
 * series (per slice of a pie); zeichnung: 1 bars, 2 lines, 3 pie; the six gradients: percent
 * lighter / darker at the start / end of a filled area along x, y or the diagonal; krafttext:
 * the caption above; linien: 1 draws the axes and the value lines; drehwinkel: degrees the
 * drawing is turned by (anticlockwise).
 */
public class EbusGraphic
{
  public BufferedImage bi = null;

  private Ebus ebus;
  private String daten, font, farben, zeichnung, krafttext, linien, drehwinkel;
  private String[] grad;
  private int modus;
  private double zeile, spalte, hoehe, breite;

  private static final Color[] standardFarben = { new Color(0, 90, 180), new Color(220, 60, 40),
    new Color(40, 160, 60), new Color(240, 180, 0), new Color(130, 60, 170), new Color(0, 170, 190) };

  public EbusGraphic(Ebus ebus, String daten, int modus, double zeile, double spalte, double hoehe,
                     double breite, String font, String farben, String zeichnung,
                     String heller_x_grad, String dunkler_x_grad, String heller_y_grad,
                     String dunkler_y_grad, String heller_d_grad, String dunkler_d_grad,
                     String krafttext, String linien, String drehwinkel)
  {
    this.ebus = ebus;
    this.daten = daten;
    this.modus = modus;
    this.zeile = zeile;
    this.spalte = spalte;
    this.hoehe = hoehe;
    this.breite = breite;
    this.font = font;
    this.farben = farben;
    this.zeichnung = zeichnung;
    this.grad = new String[] { heller_x_grad, dunkler_x_grad, heller_y_grad, dunkler_y_grad,
                               heller_d_grad, dunkler_d_grad };
    this.krafttext = krafttext;
    this.linien = linien;
    this.drehwinkel = drehwinkel;
  }

  /**
   * Draws the graphic into bi, and with anzeigen also into the current window at its row and
   * column. 0, or -1 when the data file can't be read.
   */
  public int start(boolean anzeigen)
  {
    double pz = modus == 1 ? ebus.pixel_zeile : 1, ps = modus == 1 ? ebus.pixel_spalte : 1;
    int h = Math.max(1, (int)hoehe), w = Math.max(1, (int)breite);
    bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Vector zeilen = new Vector();
    String s = daten == null ? "" : daten;
    try
    {
      if (s.length() > 0 && s.indexOf(',') < 0 && new File(s).isFile())
        s = new String(java.nio.file.Files.readAllBytes(new File(s).toPath()));
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return -1;
    }
    int reihen = 0;
    double max = 0;
    String[] t = s.split("[;\r\n]+");
    for (int i = 0; i < t.length; i++)
    {
      if (t[i].trim().length() == 0) continue;
      String[] f = t[i].split(",");
      double[] v = new double[f.length - 1];
      for (int j = 1; j < f.length; j++)
      {
        v[j - 1] = ebus.__atod(f[j].trim());
        max = Math.max(max, v[j - 1]);
      }
      reihen = Math.max(reihen, v.length);
      zeilen.add(new Object[] { f[0].trim(), v });
    }

    Graphics2D g = bi.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.rotate(Math.toRadians(-ebus.__atod(drehwinkel == null ? "" : drehwinkel)), w / 2.0, h / 2.0);
    g.setFont(schrift());
    java.awt.FontMetrics fm = g.getFontMetrics();
    int oben = fm.getHeight() / 2, unten = h - fm.getHeight() - 2;
    g.setColor(Color.black);
    if (krafttext != null && krafttext.length() > 0)
    {
      g.drawString(krafttext, (w - fm.stringWidth(krafttext)) / 2, fm.getAscent());
      oben = fm.getHeight() + 2;
    }
    int n = zeilen.size();
    String art = zeichnung == null ? "" : zeichnung.trim();
    if (art.equals("3"))
    {
      double summe = 0;
      for (int i = 0; i < n; i++) summe += wert(zeilen, i, 0);
      int d = Math.min(w - 4, unten - oben);
      double winkel = 90;
      for (int i = 0; i < n && summe > 0 && d > 0; i++)
      {
        double bogen = wert(zeilen, i, 0) * 360 / summe;
        Arc2D.Double a = new Arc2D.Double((w - d) / 2, oben, d, d, winkel, -bogen, Arc2D.PIE);
        fuellen(g, a, farbe(i));
        g.setColor(Color.black);
        g.draw(a);
        double m = Math.toRadians(winkel - bogen / 2);
        String l = (String)((Object[])zeilen.elementAt(i))[0];
        g.drawString(l, (int)(w / 2 + Math.cos(m) * d / 3 - fm.stringWidth(l) / 2),
                     (int)(oben + d / 2 - Math.sin(m) * d / 3));
        winkel -= bogen;
      }
      g.dispose();
      return zeigen(anzeigen, pz, ps);
    }

    int links = fm.stringWidth(zahl(max)) + 4;
    int hh = unten - oben;
    if ("1".equals(linien == null ? "" : linien.trim()))
    {
      g.setColor(Color.gray);
      for (int k = 0; k <= 4 && max > 0; k++)
      {
        int y = unten - hh * k / 4;
        g.drawLine(links, y, w - 2, y);
        g.drawString(zahl(max * k / 4), 1, y + fm.getAscent() / 2);
      }
      g.setColor(Color.black);
      g.drawLine(links, oben, links, unten);
      g.drawLine(links, unten, w - 2, unten);
    }
    double fach = n == 0 ? 0 : (double)(w - 2 - links) / n;
    int[] alt_x = new int[reihen], alt_y = new int[reihen];
    for (int i = 0; i < n && max > 0; i++)
    {
      int x0 = (int)(links + i * fach);
      String l = (String)((Object[])zeilen.elementAt(i))[0];
      g.setColor(Color.black);
      g.drawString(l, (int)(x0 + (fach - fm.stringWidth(l)) / 2), h - fm.getDescent() - 1);
      for (int r = 0; r < reihen; r++)
      {
        int y = unten - (int)(hh * wert(zeilen, i, r) / max);
        if (art.equals("2"))
        {
          int x = (int)(x0 + fach / 2);
          g.setColor(farbe(r));
          g.setStroke(new BasicStroke(2));
          if (i > 0) g.drawLine(alt_x[r], alt_y[r], x, y);
          g.fillOval(x - 3, y - 3, 6, 6);
          alt_x[r] = x;
          alt_y[r] = y;
        }
        else
        {
          double bb = fach * 0.8 / reihen;
          java.awt.Rectangle rect = new java.awt.Rectangle((int)(x0 + fach * 0.1 + r * bb), y, Math.max(1, (int)bb), unten - y);
          fuellen(g, rect, farbe(r));
          g.setColor(Color.black);
          g.draw(rect);
        }
      }
    }
    g.dispose();
    return zeigen(anzeigen, pz, ps);
  }

  private int zeigen(boolean anzeigen, double pz, double ps)
  {
    if (!anzeigen || ebus.getAktWindow() == null) return 0;
    Graphics2D g = ebus.getAktWindow().getGraphics();
    if (g != null)
    {
      g.drawImage(bi, (int)((spalte - 1) * ps) + (modus == 1 ? ebus.einrueck_x : 0), (int)((zeile - 1) * pz), null);
      g.dispose();
    }
    return 0;
  }

  private static double wert(Vector zeilen, int i, int r)
  {
    double[] v = (double[])((Object[])zeilen.elementAt(i))[1];
    return r < v.length ? v[r] : 0;
  }

  private static String zahl(double d)
  {
    return d == Math.rint(d) ? "" + (long)d : "" + Math.round(d * 100) / 100.0;
  }

  private Font schrift()
  {
    String f = font == null ? "" : font;
    Font std = ebus.standard_font;
    String name = EbusStatic.substr(f, ",", 1).trim();
    int groesse = ebus.__atoi(EbusStatic.substr(f, ",", 2));
    int stil = ebus.__atoi(EbusStatic.substr(f, ",", 3));
    return new Font(name.length() > 0 ? name : std.getName(), ((stil & 1) != 0 ? Font.BOLD : 0) | ((stil & 2) != 0 ? Font.ITALIC : 0),
                    groesse > 0 ? groesse : std.getSize());
  }

  private Color farbe(int i)
  {
    String f = EbusStatic.substr(farben == null ? "" : farben, ";", i + 1);
    if (f.trim().length() == 0) return standardFarben[i % standardFarben.length];
    return new Color(ebus.__atoi(EbusStatic.substr(f, ",", 1)) & 0xff,
                     ebus.__atoi(EbusStatic.substr(f, ",", 2)) & 0xff,
                     ebus.__atoi(EbusStatic.substr(f, ",", 3)) & 0xff);
  }

  /** Fills a with c, as a gradient along the first direction (x, y, diagonal) that has one. */
  private void fuellen(Graphics2D g, java.awt.Shape a, Color c)
  {
    java.awt.Rectangle r = a.getBounds();
    g.setColor(c);
    for (int k = 0; k < 3; k++)
    {
      double hell = ebus.__atod(grad[2 * k] == null ? "" : grad[2 * k]);
      double dunkel = ebus.__atod(grad[2 * k + 1] == null ? "" : grad[2 * k + 1]);
      if (hell == 0 && dunkel == 0) continue;
      g.setPaint(new GradientPaint(r.x, r.y, mischen(c, Color.white, hell), k == 1 ? r.x : r.x + r.width,
                                   k == 0 ? r.y : r.y + r.height, mischen(c, Color.black, dunkel)));
      break;
    }
    g.fill(a);
  }

  private static Color mischen(Color c, Color z, double prozent)
  {
    double p = Math.max(0, Math.min(100, prozent)) / 100;
    return new Color((int)(c.getRed() + (z.getRed() - c.getRed()) * p),
                     (int)(c.getGreen() + (z.getGreen() - c.getGreen()) * p),
                     (int)(c.getBlue() + (z.getBlue() - c.getBlue()) * p));
  }
}
