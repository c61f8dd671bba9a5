import javax.swing.ImageIcon;

/**
 * An entry of the file chooser's "Suchen in" box: a folder of the path chain or a drive, with its
 * icon indented for the list (icon) and plain for the closed box (icon2).
 */
public class EbusFileChooserComboItem
{
  public ImageIcon icon;
  public ImageIcon icon2;
  public String displayName;
  public String path;
  public int nr;

  public EbusFileChooserComboItem(ImageIcon icon, ImageIcon icon2, String displayName, String path, int nr)
  {
    this.icon = icon;
    this.icon2 = icon2;
    this.displayName = displayName;
    this.path = path;
    this.nr = nr;
  }
}
