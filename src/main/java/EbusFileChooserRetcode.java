import java.io.Serializable;
import java.util.Vector;

/**
 * A file chooser listing (EbusStatic.getPathForFileChooser, on the client or on the server): the
 * path chain with the drives (selected marks the folder shown), the folder's entries and the icons
 * they point to; fehler and fehlertext on an error. A missing path or file list is empty.
 */
public class EbusFileChooserRetcode implements Serializable
{
  public EbusFileChooserFile[] path;
  public EbusFileChooserFile[] files;
  public Vector icons;
  public boolean fehler = false;
  public String fehlertext = "";

  public EbusFileChooserRetcode(EbusFileChooserFile[] path, EbusFileChooserFile[] files, Vector icons)
  {
    this.path = path == null ? new EbusFileChooserFile[0] : path;
    this.files = files == null ? new EbusFileChooserFile[0] : files;
    this.icons = icons;
  }
}
