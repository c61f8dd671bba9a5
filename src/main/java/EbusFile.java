import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

/**
 * Settings files of the ini kind ("[Section]" lines followed by "key=value" lines), read and
 * written by section and key.
 */
public class EbusFile implements Serializable
{
  /** The text of a file as it travels from the client to the server. */
  public String inhalt = "";

  /**
   * Returns the value of key in section of the ini file, or "" if the file, the section or the
   * key is missing. Section and key names compare without case.
   */
  public static String getProfileString(Ebus ebus, String datei, String section, String key, int flag)
  {
    Vector zeilen = lesen(ebus, datei);
    boolean inSection = false;
    for (int i = 0; i < zeilen.size(); i++)
    {
      String z = ((String)zeilen.elementAt(i)).trim();
      if (z.startsWith("["))
      {
        inSection = z.equalsIgnoreCase("[" + section + "]");
      }
      else if (inSection)
      {
        int pos = z.indexOf('=');
        if (pos > 0 && z.substring(0, pos).trim().equalsIgnoreCase(key)) return z.substring(pos + 1).trim();
      }
    }
    return "";
  }

  /**
   * Sets key in section of the ini file to value, adding the section, the key or the file where
   * they are missing. Returns 0, or -1 if the file cannot be written.
   */
  public static int writeProfileString(Ebus ebus, String datei, String section, String key, String value, int flag)
  {
    Vector zeilen = lesen(ebus, datei);
    int sectionZeile = -1, ende = zeilen.size();
    boolean gesetzt = false;
    for (int i = 0; i < zeilen.size() && !gesetzt; i++)
    {
      String z = ((String)zeilen.elementAt(i)).trim();
      if (z.startsWith("["))
      {
        if (sectionZeile >= 0) { ende = i; break; }
        if (z.equalsIgnoreCase("[" + section + "]")) sectionZeile = i;
      }
      else if (sectionZeile >= 0)
      {
        int pos = z.indexOf('=');
        if (pos > 0 && z.substring(0, pos).trim().equalsIgnoreCase(key))
        {
          zeilen.setElementAt(key + "=" + value, i);
          gesetzt = true;
        }
      }
    }
    if (!gesetzt)
    {
      if (sectionZeile < 0)
      {
        zeilen.addElement("[" + section + "]");
        ende = zeilen.size();
      }
      // after the last non-blank line of the section
      while (ende > 0 && ((String)zeilen.elementAt(ende - 1)).trim().length() == 0) ende--;
      zeilen.insertElementAt(key + "=" + value, ende);
    }
    try
    {
      PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(datei), "UTF-8"));
      for (int i = 0; i < zeilen.size(); i++) out.println((String)zeilen.elementAt(i));
      out.close();
      return out.checkError() ? -1 : 0;
    }
    catch (Exception e)
    {
      if (ebus != null) ebus.setErrorText(e);
      return -1;
    }
  }

  private static Vector lesen(Ebus ebus, String datei)
  {
    Vector zeilen = new Vector(50, 50);
    if (datei == null || !new File(datei).isFile()) return zeilen;
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(datei), "UTF-8"));
      for (String z = in.readLine(); z != null; z = in.readLine()) zeilen.addElement(z);
      in.close();
    }
    catch (Exception e)
    {
      if (ebus != null) ebus.setErrorText(e);
    }
    return zeilen;
  }
}
