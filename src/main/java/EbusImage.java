import javax.swing.ImageIcon;

/**
 * Pictures by name: from the client's resources, from a file, else from the server the client is
 * logged on to (its cache when cache is set).
 */
public class EbusImage
{
  /** The picture bild, null if there is none. */
  public static ImageIcon getImageIcon(Ebus ebus, String bild, boolean vomServer, boolean cache, boolean b3)
  {
    if (bild == null || bild.length() == 0) return null;
    java.net.URL url = EbusImage.class.getResource("/" + bild);
    if (url != null) return new ImageIcon(url);
    if (new java.io.File(bild).isFile()) return new ImageIcon(bild);
    if (ebus != null && ebus.programmobject instanceof EbusIServer)
    {
      try
      {
        return ((EbusIServer)ebus.programmobject).image_holen(ebus.user_nr, bild, cache);
      }
      catch (Exception e)
      {
        ebus.exception(e);
      }
    }
    return null;
  }

  /** Paints the pixels of the picture that have the colour von in the colour nach. */
  public static void farbeErsetzen(ImageIcon bild, java.awt.Color von, java.awt.Color nach)
  {
    java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(bild.getIconWidth(), bild.getIconHeight(),
                                                                       java.awt.image.BufferedImage.TYPE_INT_ARGB);
    bi.getGraphics().drawImage(bild.getImage(), 0, 0, null);
    for (int y = 0; y < bi.getHeight(); y++)
      for (int x = 0; x < bi.getWidth(); x++)
        if ((bi.getRGB(x, y) & 0xffffff) == (von.getRGB() & 0xffffff) && (bi.getRGB(x, y) >>> 24) != 0)
          bi.setRGB(x, y, (bi.getRGB(x, y) & 0xff000000) | (nach.getRGB() & 0xffffff));
    bild.setImage(bi);
  }
}
