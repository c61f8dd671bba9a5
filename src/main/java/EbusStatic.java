import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Functions of the runtime that need no Ebus object: the packing of objects that travel between
 * client and server, and the text functions the programs share.
 */
public class EbusStatic
{
  /**
   * Serializes and compresses an object for the wire; null for null (the end of a transfer) or if
   * it cannot be packed.
   */
  public static byte[] zipObject(Ebus ebus, Object object)
  {
    if (object == null) return null;
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes));
      out.writeObject(object);
      out.close();
      return bytes.toByteArray();
    }
    catch (Exception e)
    {
      if (ebus != null) ebus.exception(e);
      else e.printStackTrace();
      return null;
    }
  }

  /**
   * Only what client and servers send each other: the runtime's own classes, java.lang and
   * java.util values and the file chooser's icons.
   */
  private static final java.io.ObjectInputFilter filter =
    java.io.ObjectInputFilter.Config.createFilter("Ebus*;java.lang.*;java.util.*;javax.swing.ImageIcon;!*");

  /**
   * Unpacks what zipObject packed; null for null, unreadable bytes or a class that does not travel.
   */
  public static Object unzipObject(Ebus ebus, byte[] b)
  {
    if (b == null) return null;
    try
    {
      ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(b)));
      in.setObjectInputFilter(filter);
      Object object = in.readObject();
      in.close();
      return object;
    }
    catch (Exception e)
    {
      if (ebus != null) ebus.exception(e);
      else e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns part n (counted from 1) of s split at sep, or "" if s has fewer parts.
   */
  public static String substr(String s, String sep, int n)
  {
    if (s == null || n < 1) return "";
    int anf = 0;
    for (int i = 1; i < n; i++)
    {
      int pos = s.indexOf(sep, anf);
      if (pos < 0) return "";
      anf = pos + sep.length();
    }
    int end = s.indexOf(sep, anf);
    if (end < 0) end = s.length();
    return s.substring(anf, end);
  }

  /**
   * Counts how often sep occurs in s.
   */
  public static int __instcount(String s, String sep)
  {
    if (s == null || sep == null || sep.length() == 0) return 0;
    int anzahl = 0;
    for (int pos = s.indexOf(sep); pos >= 0; pos = s.indexOf(sep, pos + sep.length())) anzahl++;
    return anzahl;
  }

  /**
   * Removes the blanks at both ends of s.
   */
  public static String __loeblank(String s)
  {
    if (s == null) return "";
    int anf = 0, end = s.length();
    while (anf < end && s.charAt(anf) == ' ') anf++;
    while (end > anf && s.charAt(end - 1) == ' ') end--;
    return s.substring(anf, end);
  }

  /**
   * Removes blanks from s: with mode 1 at both ends, otherwise at its end only.
   */
  public static String __noblank(int mode, String s)
  {
    if (mode == 1) return __loeblank(s);
    if (s == null) return "";
    int end = s.length();
    while (end > 0 && s.charAt(end - 1) == ' ') end--;
    return s.substring(0, end);
  }

  /**
   * Reads the 4-byte little-endian number at offset off of b.
   */
  public static int getLong(byte[] b, int off)
  {
    return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | ((b[off + 3] & 0xff) << 24);
  }

  /**
   * A program's string array of n elements, each "".
   */
  public static String[] dimString(int n)
  {
    String[] s = new String[n];
    java.util.Arrays.fill(s, "");
    return s;
  }

  /**
   * Reads an EbusMacroRetcode from its zipped form (EbusMacroRetcode.getBytes).
   */
  public static EbusMacroRetcode unzipRetcode(Ebus ebus, byte[] b)
  {
    return (EbusMacroRetcode)unzipObject(ebus, b);
  }

  /**
   * The return code of a macro that did not run: nothing to show, end or jump to.
   */
  public static EbusMacroRetcode standardEbusMacroRetcode()
  {
    return new EbusMacroRetcode(null, 0, false, 0, 0, 0, -1, 0, 0, 0, "", false, 0, 0, 0, 0);
  }

  /**
   * Compares a and b without their trailing blanks: op 1 equal, 2 less, 3 greater, 4 not equal,
   * 5 less or equal, 6 greater or equal.
   */
  public static boolean __vgl(String a, int op, String b)
  {
    int c = a.replaceAll(" +$", "").compareTo(b.replaceAll(" +$", ""));
    switch (op)
    {
      case 1: return c == 0;
      case 2: return c < 0;
      case 3: return c > 0;
      case 4: return c != 0;
      case 5: return c <= 0;
      case 6: return c >= 0;
    }
    return false;
  }

  /** How much wider and higher buttons are drawn under the CDE/Motif look and feel, each side. */
  public static int motif_diff_x = 2;
  public static int motif_diff_y = 2;

  /**
   * The standard function a key starts (0 the configuration mask, 6 the print of the screen), by
   * the key numbers the client's settings hold (VAR47, VAR48); -1 for none.
   */
  public static int getStandardOnEventTaste(Ebus ebus, java.awt.event.KeyEvent e)
  {
    int taste = ebus.tastenNummer(e);
    if (taste == 0) return -1;
    if (taste == ebus.__get_data("VAR47")) return 0;
    if (taste == ebus.__get_data("VAR48")) return 6;
    return -1;
  }

  /** Box-drawing characters (single and double lines) and the control characters that print them
   *  as lines joining across the cells: 16 plus the arms (1 up, 2 down, 4 left, 8 right). */
  private static final String linienZeichen = "\u2502\u2500\u250c\u2510\u2514\u2518\u251c\u2524\u252c\u2534\u253c"
    + "\u2551\u2550\u2554\u2557\u255a\u255d\u2560\u2563\u2566\u2569\u256c";
  private static final int[] linienArme = { 3, 12, 10, 6, 9, 5, 11, 7, 14, 13, 15 };

  /** Text for printing: box-drawing characters become the control characters of drawLinienZeichen. */
  public static String convertString(EbusMain ebusmain, String s)
  {
    char[] c = s.toCharArray();
    for (int i = 0; i < c.length; i++)
    {
      int k = linienZeichen.indexOf(c[i]);
      if (k >= 0) c[i] = (char)(16 + linienArme[k % linienArme.length]);
    }
    return new String(c);
  }

  /** Draws control character c (16 plus its arms, see convertString) as lines of width breite
   *  from the middle of the cell at x, y (colW wide, lineH high) to the sides it names. */
  public static void drawLinienZeichen(java.awt.Graphics2D g2, int lineH, int colW, int y, int x, char c, int breite)
  {
    int arme = c - 16, mx = x + colW / 2, my = y + lineH / 2;
    if (arme < 1 || arme > 15) return;
    java.awt.Stroke alt = g2.getStroke();
    g2.setStroke(new java.awt.BasicStroke(Math.max(1, breite)));
    if ((arme & 1) != 0) g2.drawLine(mx, my, mx, y);
    if ((arme & 2) != 0) g2.drawLine(mx, my, mx, y + lineH);
    if ((arme & 4) != 0) g2.drawLine(mx, my, x, my);
    if ((arme & 8) != 0) g2.drawLine(mx, my, x + colW, my);
    g2.setStroke(alt);
  }

  /**
   * The file chooser's listing (EbusFileChooser.getPath; on the server through
   * Ebus_2T_Server.getPathForFileChooser): mode 0 the folder datei.path (the home folder if it is
   * empty, the nearest folder above one that is gone), 1 the home folder, 2 the folder above
   * datei.path, 3 datei.path after making the folder datei.displayName in it. All folders are
   * listed, files by the pattern in brackets of filterText ("Text (*.txt;*.log)", EbusFileFilter),
   * nothing hidden. The path chain runs from the root down to the folder, then the other drives;
   * icons 0 folder, 1 file, 2 drive.
   */
  public static EbusFileChooserRetcode getPathForFileChooser(Ebus ebus, int mode, EbusFileChooserFile datei, String filterText)
  {
    java.io.File dir = new java.io.File(mode == 1 || datei == null || ebus.__isspace(datei.path) == 1
                                        ? System.getProperty("user.home") : datei.path).getAbsoluteFile();
    while (!dir.isDirectory() && dir.getParentFile() != null) dir = dir.getParentFile();
    if (mode == 2 && dir.getParentFile() != null) dir = dir.getParentFile();
    String fehlertext = "";
    if (mode == 3 && !new java.io.File(dir, datei.displayName.trim()).mkdir())
      fehlertext = ebus.getString("Der Ordner kann nicht angelegt werden:") + " " + datei.displayName;
    java.util.Vector icons = new java.util.Vector();
    String[] iconNamen = { "FileView.directoryIcon", "FileView.fileIcon", "FileView.hardDriveIcon" };
    for (int i = 0; i < iconNamen.length; i++)
    {
      javax.swing.Icon icon = javax.swing.UIManager.getIcon(iconNamen[i]);
      icons.add(icon == null ? null : new javax.swing.ImageIcon(EbusFileChooser.iconToImage(icon, 0)));
    }
    java.util.Vector kette = new java.util.Vector();
    for (java.io.File f = dir; f != null; f = f.getParentFile()) kette.add(0, f);
    java.util.Vector pfad = new java.util.Vector();
    for (int i = 0; i < kette.size(); i++)
    {
      java.io.File f = (java.io.File)kette.elementAt(i);
      EbusFileChooserFile e = new EbusFileChooserFile(i, i == 0 ? f.getPath() : f.getName(), f.getPath(), "", i == 0 ? 2 : 0, "");
      e.isDirectory = true;
      e.isDrive = i == 0;
      e.dirTiefe = i;
      e.einruecken = i * 10;
      e.selected = i == kette.size() - 1;
      pfad.add(e);
    }
    java.io.File[] laufwerke = java.io.File.listRoots();
    for (int i = 0; i < laufwerke.length; i++)
    {
      if (laufwerke[i].equals(kette.elementAt(0))) continue;
      EbusFileChooserFile e = new EbusFileChooserFile(pfad.size(), laufwerke[i].getPath(), laufwerke[i].getPath(), "", 2, "");
      e.isDirectory = true;
      e.isDrive = true;
      pfad.add(e);
    }
    String such = filterText == null ? "" : filterText.trim();
    if (such.lastIndexOf('(') >= 0 && such.endsWith(")")) such = such.substring(such.lastIndexOf('(') + 1, such.length() - 1);
    if (such.trim().length() == 0) such = "*";
    java.text.DateFormat format = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT);
    java.io.File[] liste = dir.listFiles();
    java.util.Vector dateien = new java.util.Vector();
    for (int i = 0; liste != null && i < liste.length; i++)
    {
      java.io.File f = liste[i];
      boolean passt = f.isDirectory();
      for (int j = 1; !passt && j <= __instcount(such, ";") + 1; j++)
        passt = new EbusFileFilter(substr(such, ";", j).trim(), 1, ebus).accept(dir, f.getName());
      if (!passt || f.isHidden()) continue;
      String name = f.getName();
      EbusFileChooserFile e = new EbusFileChooserFile(dateien.size(), name, f.getPath(),
          f.isDirectory() ? ebus.getString("Dateiordner") : name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1).toUpperCase() : "",
          f.isDirectory() ? 0 : 1, f.isDirectory() ? "" : (f.length() + 1023) / 1024 + " KB");
      e.isDirectory = f.isDirectory();
      e.letzte_aenderung_millis = f.lastModified();
      e.letzte_aenderung = format.format(new java.util.Date(f.lastModified()));
      e.attribute = f.canWrite() ? "" : "R";
      dateien.add(e);
    }
    EbusFileChooserRetcode r = new EbusFileChooserRetcode((EbusFileChooserFile[])pfad.toArray(new EbusFileChooserFile[0]),
                                                          (EbusFileChooserFile[])dateien.toArray(new EbusFileChooserFile[0]), icons);
    r.fehler = fehlertext.length() > 0;
    r.fehlertext = fehlertext;
    return r;
  }
}
