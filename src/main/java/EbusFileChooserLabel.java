import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * An entry of the file chooser's list: the file's name with its icon (icons[file.iconNr]); nr is
 * its place in the chooser's label table.
 */
public class EbusFileChooserLabel extends JLabel
{
  public EbusFileChooserFile file;
  public int nr;
  public boolean first_click = false;

  public EbusFileChooserLabel(EbusFileChooserFile file, Vector icons, int nr)
  {
    super(file.displayName);
    this.file = file;
    this.nr = nr;
    if (icons != null && file.iconNr >= 0 && file.iconNr < icons.size()) setIcon((Icon)icons.elementAt(file.iconNr));
  }
}
