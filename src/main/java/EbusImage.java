import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Pictures by name: from the client's resources and the program's classes, from a file, from the
 * folder the program was loaded from, else from the server the client is logged on to.
 */
public class EbusImage
{
  /** The pictures loaded with cache, each as { name, ImageIcon }. */
  public static Vector iconCache = new Vector();

  /**
   * The picture bild (in place of it the one that __substitute_image names), null if there is
   * none; cache takes it from iconCache and keeps it there, vomServer asks the server last.
   */
  public static ImageIcon getImageIcon(Ebus ebus, String bild, boolean cache, boolean vomServer, boolean b3)
  {
    if (bild == null || bild.length() == 0) return null;
    if (ebus != null && ebus.bildErsatz.get(bild) != null) bild = (String)ebus.bildErsatz.get(bild);
    synchronized (iconCache)
    {
      for (int i = 0; cache && i < iconCache.size(); i++)
        if (((Object[])iconCache.elementAt(i))[0].equals(bild)) return (ImageIcon)((Object[])iconCache.elementAt(i))[1];
    }
    ImageIcon icon = null;
    Class c = ebus != null ? ebus.getClass() : EbusImage.class;
    java.net.URL url = c.getResource("/" + bild);
    if (url != null) icon = new ImageIcon(url);
    else if (new java.io.File(bild).isFile()) icon = new ImageIcon(bild);
    else if (programmOrdner(c) != null && new java.io.File(programmOrdner(c), bild).isFile())
      icon = new ImageIcon(new java.io.File(programmOrdner(c), bild).getPath());
    else if (vomServer && ebus != null && ebus.programmobject instanceof EbusIServer)
    {
      try
      {
        icon = ((EbusIServer)ebus.programmobject).image_holen(ebus.user_nr, bild, cache);
      }
      catch (Exception e)
      {
        ebus.exception(e);
      }
    }
    if (icon == null || icon.getImageLoadStatus() == java.awt.MediaTracker.ERRORED) return null;
    if (cache) iconCache.add(new Object[] { bild, icon });
    return icon;
  }

  /** The folder the classes of c were loaded from (the jar's folder), null if unknown. */
  private static java.io.File programmOrdner(Class c)
  {
    try
    {
      java.io.File f = new java.io.File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
      return f.isFile() ? f.getParentFile() : f;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Shows every pixel of colour von in icon in colour nach instead. */
  public static void farbeErsetzen(ImageIcon icon, Color von, Color nach)
  {
    BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    bi.getGraphics().drawImage(icon.getImage(), 0, 0, null);
    for (int y = 0; y < bi.getHeight(); y++)
      for (int x = 0; x < bi.getWidth(); x++)
      {
        int rgb = bi.getRGB(x, y);
        if ((rgb >>> 24) != 0 && (rgb & 0xffffff) == (von.getRGB() & 0xffffff))
          bi.setRGB(x, y, (rgb & 0xff000000) | (nach.getRGB() & 0xffffff));
      }
    icon.setImage(bi);
  }
}
