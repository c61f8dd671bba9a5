import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration program as a new user runs it: a real client in its own process, in a home
 * folder of its own, against the application server behind the licence check (Ebus_ClientTest).
 */
public class EbusKonfigurationTest
{
  @BeforeClass
  public static void starten() throws Exception
  {
    Ebus_ClientTest.starten();
  }

  @AfterClass
  public static void aufraeumen()
  {
    Ebus_ClientTest.aufraeumen();
  }

  /** A new user's client showing the configuration. */
  static Ebus_ClientTest.Client client(boolean neu) throws Exception
  {
    if (neu) Ebus_ClientTest.ordner = Files.createTempDirectory("ebuskonfig").toFile();
    Ebus_ClientTest.Client c = new Ebus_ClientTest.Client("Ebus_Client", "Ebuskonfig", "127.0.0.1:" + Ebus_ClientTest.port_hinter);
    c.zeile("Breite des Fixed Font");
    zustand(c, "ZUSTAND reiter 6 feld 0 ", "");
    return c;
  }

  /** What "zustand" prints once it begins with anfang and holds teil (at start: six tabs, the
   *  focus in the first field; waits up to 30 s), the commands given again before each look. */
  static String zustand(Ebus_ClientTest.Client c, String anfang, String teil, String... befehle) throws Exception
  {
    String z = "";
    for (int i = 0; i < 50 && !(z.startsWith(anfang) && z.contains(teil)); i++)
    {
      tun(c, befehle);
      int n = c.zeilen.size();
      tun(c, "zustand");
      for (int k = n; k < c.zeilen.size(); k++)
        if (((String)c.zeilen.elementAt(k)).startsWith("ZUSTAND")) z = (String)c.zeilen.elementAt(k);
    }
    if (!(z.startsWith(anfang) && z.contains(teil))) c.p.destroyForcibly();
    assertTrue(z, z.startsWith(anfang) && z.contains(teil));
    return z;
  }

  /** Clicks the tab until it shows (the tab control refuses a change while a mask's macro runs). */
  static void reiter(Ebus_ClientTest.Client c, String titel) throws Exception
  {
    zustand(c, "ZUSTAND reiter 6 ", " gewaehlt " + titel, "reiter " + titel);
  }

  /** The commands one after the other, as a user gives them. */
  static void tun(Ebus_ClientTest.Client c, String... befehle) throws Exception
  {
    for (String b : befehle)
    {
      c.ein.println(b);
      Thread.sleep(b.startsWith("taste B") ? 100 : b.startsWith("reiter ") || b.startsWith("knopf ") ? 1500 : 600);
    }
  }

  static String[] neu(int feld, String wert)
  {
    return new String[] { "feld " + feld, "taste END", "taste BACK_SPACE", "taste BACK_SPACE", "taste BACK_SPACE", "taste BACK_SPACE", "tippe " + wert, "taste TAB" };
  }

  static String einstellungen() throws Exception
  {
    File f = new File(Ebus_ClientTest.ordner, "Ebus_Client.jni");
    return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
  }

  @Test
  public void speichernGiltFuerDieNaechsteMaskeUndNachDemNeustart() throws Exception
  {
    Ebus_ClientTest.Client c = client(true);
    // a new user sees the fonts and heights in use
    String z = c.zeile("Breite des Fixed Font").replaceAll(" +\\|", " |");
    assertTrue(z, z.contains("Monospaced | auswählen | 0,00 | Dialog | auswählen | 12 | 0,00 | Dialog | auswählen | 12 |"));
    tun(c, neu(3, "14"));
    tun(c, neu(4, "1,00"));
    reiter(c, "Farben");
    tun(c, neu(9, "300"));
    c.zeile("Größter zulässiger Wert ist 255.");
    tun(c, "taste ENTER");
    tun(c, neu(9, "200"));
    c.zeile("| 238 | 238 | 238 | 200 |");
    tun(c, "knopf 3 Farb-Dialog");
    c.zeile("FENSTER Farbe Window:");
    tun(c, "farbwahl 120 160 200", "taste ENTER");
    assertTrue(c.zeile("| 120 | 160 | 200 |").startsWith("FENSTER Programm-Konfiguration:"));
    // a button text colour of 300 handed over by OK, without its field's check; then the tabs
    // change again
    tun(c, "klick Farbe Maskenfelder");
    zustand(c, "ZUSTAND reiter 0 feld 0 ", "");
    tun(c, "taste END", "taste BACK_SPACE", "taste BACK_SPACE", "tippe 300");
    c.zeile("FENSTER Farbe Maskenfelder: 300 |");
    zustand(c, "ZUSTAND reiter 6 ", "", "klick OK");
    reiter(c, "Controls");
    tun(c, "auswahl 4");
    // Nimbus chosen with the keyboard
    reiter(c, "Look and Feel");
    tun(c, "taste DOWN", "klick Speichern");
    assertEquals(0, c.ende());
    String ini = einstellungen();
    assertTrue(ini, ini.contains("fontheight=14") && ini.contains("fontwidth=1.0") && ini.contains("WINDOW_BACKGROUNDCOLOR=120;160;200")
                    && ini.contains("EBUS_PUSHBUTTON$=EBUS_TYPE_03") && ini.contains("LOOKANDFEEL=Nimbus")
                    && !ini.contains("300") && ini.contains("DISABLED_BACKGROUNDCOLOR="));
    // the next start shows them, 80 columns of 9 pixels; closing the window leaves them
    c = client(false);
    assertTrue(c.zeile("Breite des Fixed Font").contains("| 14 |"));
    reiter(c, "Controls");
    assertTrue(zustand(c, "ZUSTAND reiter 6 ", " farbe 120;160;200 knopf 240;200;200 auswahl 4,").contains(" breite 722 "));
    tun(c, "schliessen Programm-Konfiguration");
    assertEquals(0, c.ende());
    assertEquals(ini, einstellungen());
  }

  @Test
  public void abbrechenLogDateiUndSprachen() throws Exception
  {
    Ebus_ClientTest.ordner = Files.createTempDirectory("ebuskonfig").toFile();
    File log = new File(Ebus_ClientTest.ordner, "Ebuskonfig_Client.log");
    Files.write(log.toPath(), "Zeile 1 des Logs\n".getBytes());
    Ebus_ClientTest.Client c = client(false);
    reiter(c, "Einstellungen");
    zustand(c, "ZUSTAND reiter 6 ", "listen " + (Locale.getISOLanguages().length + 1) + "," + (Locale.getISOCountries().length + 1) + ",");
    reiter(c, "Log-Datei");
    c.zeile("| Zeile 1 des Logs");
    tun(c, "klick Log-Datei löschen");
    c.zeile("Die Log-Datei wurde gelöscht.");
    assertFalse(log.exists());
    tun(c, "taste ENTER");
    reiter(c, "Farben");
    tun(c, neu(9, "10"));
    tun(c, "klick Abbrechen");
    assertEquals(0, c.ende());
    assertFalse(einstellungen(), einstellungen().contains("COLOR"));
  }
}
