import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * A folder as the directory chooser lists it, on this machine or on the server: the file, whether
 * it can be opened, its display name and its number in the file system view's table. With full
 * set, the path, the drive flag and the system icon are filled in too.
 */
public class EbusFsvFile extends File
{
  public File file;
  public boolean isTraversable;
  public String systemDisplayName;
  public int nr;
  public String pfad;
  public boolean isDrive;
  public Icon icon;

  public EbusFsvFile(File file, boolean isTraversable, String systemDisplayName, int nr, boolean full)
  {
    super(file.getPath());
    this.file = file;
    this.isTraversable = isTraversable;
    this.systemDisplayName = systemDisplayName;
    this.nr = nr;
    if (full)
    {
      FileSystemView fsv = FileSystemView.getFileSystemView();
      pfad = file.getPath();
      isDrive = fsv.isDrive(file);
      icon = fsv.getSystemIcon(file);
    }
  }
}
