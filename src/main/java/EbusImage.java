import javax.swing.ImageIcon;

/**
 * Pictures by name: from the client's resources, from a file, else from the server the client is
 * logged on to (its cache when cache is set).
 */
public class EbusImage
{
  /** Pictures kept once loaded (emptied when a print preview ends). */
  public static java.util.Vector iconCache = new java.util.Vector();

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
}
