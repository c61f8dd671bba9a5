import java.io.Serializable;

/**
 * One entry of a file chooser listing (a file, a folder of the path chain or a drive), as
 * EbusStatic.getPathForFileChooser builds it on the client or on the server.
 */
public class EbusFileChooserFile implements Serializable
{
  public int nr;
  public int iconNr;
  public String displayName;
  public String path;
  public boolean isDirectory;
  public boolean isDrive;
  public boolean selected;
  public int dirTiefe;
  public int einruecken;
  public String groesse = "";
  public String typ = "";
  public String letzte_aenderung = "";
  public long letzte_aenderung_millis;
  public String attribute = "";

  public EbusFileChooserFile(int nr, String displayName, String path, String typ, int iconNr, String groesse)
  {
    this.nr = nr;
    this.displayName = displayName;
    this.path = path;
    if (typ != null) this.typ = typ;
    this.iconNr = iconNr;
    if (groesse != null) this.groesse = groesse;
  }
}
