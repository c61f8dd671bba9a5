import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop client and the applet example, each started in its own process as the README says,
 * against an application server constructed and bound on 127.0.0.1 (what its main does before
 * the licence check). "Behind the check" the server is reached through a registry entry whose
 * logon does what logon does after its check (the server's programmStarten).
 */
public class Ebus_ClientTest
{
  static Ebus_2T_Server server;
  static int port, port_hinter;
  static String version = null;
  static Vector lebenszeichen = new Vector();
  static File ordner;
  /** The server "behind the check" (kept here: an exported object nothing holds is collected). */
  static Object hinter;

  static int freierPort() throws Exception
  {
    ServerSocket s = new ServerSocket(0);
    int p = s.getLocalPort();
    s.close();
    return p;
  }

  @BeforeClass
  public static void starten() throws Exception
  {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    ordner = Files.createTempDirectory("ebusclient").toFile();
    server = new Ebus_2T_Server(new File("target/programme").getAbsolutePath());
    port = freierPort();
    LocateRegistry.createRegistry(port).bind("Ebus_2T_Server", server);
    final Method programmStarten = Ebus_2T_ServerTest.programmStarten();
    hinter = Proxy.newProxyInstance(EbusIServer.class.getClassLoader(), new Class[] { EbusIServer.class },
      new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a) throws Throwable
        {
          if (m.getName().equals("logon")) m = programmStarten;
          if (m.getName().equals("getServerVersion") && version != null) return version;
          if (m.getName().equals("sendeLebenszeichen")) lebenszeichen.add(a[0]);
          try
          {
            return m.invoke(server, a);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
        }
      });
    port_hinter = freierPort();
    LocateRegistry.createRegistry(port_hinter).bind("Ebus_2T_Server", UnicastRemoteObject.exportObject((Remote)hinter, 0));
  }

  @AfterClass
  public static void aufraeumen()
  {
    new File("Ebus_2T_Server.jni").delete();
    new File("Ebus_2T_Server.log").delete();
    new File("Ebus_2T_Server.logon").delete();
  }

  /** A client in its own process (EbusClientLauf prints its windows, clicks and closes them). */
  static class Client
  {
    Process p;
    PrintStream ein;
    Vector zeilen = new Vector();

    Client(String... args) throws Exception
    {
      String cp = new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("target/lib").getAbsolutePath()
        + "/*" + File.pathSeparator + new File("target/programme-classes").getAbsolutePath() + File.pathSeparator
        + new File("target/test-classes").getAbsolutePath();
      Vector befehl = new Vector(java.util.Arrays.asList(new String[] { System.getProperty("java.home") + "/bin/java",
        "-Djava.security.policy=" + new File("ebus.policy").getAbsolutePath(), "-Djava.rmi.server.hostname=127.0.0.1",
        "-Duser.home=" + ordner, "-cp", cp, "EbusClientLauf" }));
      befehl.addAll(java.util.Arrays.asList(args));
      p = new ProcessBuilder(befehl).directory(ordner).redirectErrorStream(true).start();
      // one a failed test left open goes with the test run, and lies over no later test's window
      Runtime.getRuntime().addShutdownHook(new Thread()
      {
        public void run()
        {
          p.destroyForcibly();
        }
      });
      ein = new PrintStream(p.getOutputStream(), true);
      final BufferedReader aus = new BufferedReader(new InputStreamReader(p.getInputStream()));
      new Thread()
      {
        public void run()
        {
          try
          {
            for (String z; (z = aus.readLine()) != null;) zeilen.add(z);
          }
          catch (Exception e)
          {
          }
        }
      }.start();
    }

    /** The first line of its output that holds text (waits up to 30 s). */
    String zeile(String text) throws Exception
    {
      for (int i = 0; i < 300; i++)
      {
        for (int k = 0; k < zeilen.size(); k++)
          if (((String)zeilen.elementAt(k)).contains(text)) return (String)zeilen.elementAt(k);
        Thread.sleep(100);
      }
      p.destroyForcibly();
      fail("nicht gezeigt: " + text + "\n" + zeilen);
      return null;
    }

    int ende() throws Exception
    {
      assertTrue(zeilen.toString(), p.waitFor(20, TimeUnit.SECONDS));
      return p.exitValue();
    }

    /** Clicks the button with that text until the client ends (a window still closing over it
     *  may take a click), then its status. */
    int klickBisZumEnde(String text) throws Exception
    {
      for (int i = 0; i < 10 && p.isAlive(); i++)
      {
        ein.println("klick " + text);
        p.waitFor(2, TimeUnit.SECONDS);
      }
      return ende();
    }
  }

  @Test
  public void anmeldungOhneDongleZeigtError92UndOkBeendet() throws Exception
  {
    Client c = new Client("Ebus_Client", "Ebuskonfig", "127.0.0.1:" + port);
    c.zeile("Verbindung zum Server wird aufgebaut...");
    assertTrue(c.zeile("FENSTER Ebuskonfig_Client:").contains("Fehler bei Logon. error 92"));
    assertEquals(1, c.klickBisZumEnde("OK"));
    assertEquals("", server.getUserlist());
  }

  @Test
  public void falscheServeradresseZeigtDenVerbindungsfehler() throws Exception
  {
    Client c = new Client("Ebus_Client", "Ebuskonfig", "127.0.0.1:" + freierPort());
    assertTrue(c.zeile("FENSTER Fehler bei Logon:").contains("Connection refused"));
    // The stack trace makes the dialog taller than the screen: its focused OK takes the key.
    c.ein.println("taste ENTER");
    assertEquals(1, c.ende());
  }

  @Test
  public void falscheVersionZeigtDenVersionsdialog() throws Exception
  {
    version = "0.9";
    Client c = new Client("Ebus_Client", "Ebuskonfig", "127.0.0.1:" + port_hinter);
    assertTrue(c.zeile("FENSTER Ebuskonfig_Client:").contains("Der gefundene Ebus_2T_Server hat die Version 0.9."));
    version = null;
    assertEquals(1, c.klickBisZumEnde("OK"));
    assertEquals("", server.getUserlist());
  }

  @Test
  public void ohneProgrammnameEndetMitDerMeldung() throws Exception
  {
    Client c = new Client("Ebus_Client");
    c.zeile("Fehler in EBUS_CLIENT: Programmname fehlt.");
    assertEquals(1, c.ende());
  }

  /** The server's record of the program that runs (its Programm). */
  static Object programm() throws Exception
  {
    java.lang.reflect.Field f = Ebus_2T_Server.class.getDeclaredField("programme");
    f.setAccessible(true);
    return ((Vector)f.get(server)).elementAt(0);
  }

  /** The server's last sign of life from user (its Programm.letztesLebenszeichen). */
  static long letztesLebenszeichen() throws Exception
  {
    Object p = programm();
    return p.getClass().getField("letztesLebenszeichen").getLong(p);
  }

  @Test
  public void hinterDerPruefungZeigtDasProgrammHaeltLebenszeichenUndMeldetAb() throws Exception
  {
    Client c = new Client("Ebus_Client", "Ebuskonfig", "127.0.0.1:" + port_hinter);
    assertTrue(c.zeile("Breite des Fixed Font").startsWith("FENSTER Programm-Konfiguration:"));
    assertTrue(server.getUserlist().endsWith(",Ebuskonfig_2T"));
    long angemeldet = letztesLebenszeichen();
    for (int i = 0; i < 450 && lebenszeichen.isEmpty(); i++) Thread.sleep(100);
    assertFalse("kein Lebenszeichen", lebenszeichen.isEmpty());
    assertTrue(letztesLebenszeichen() > angemeldet);
    Object p = programm();
    Thread t = (Thread)p.getClass().getField("thread").get(p);
    long log = new File("Ebus_2T_Server.log").length();
    // Escape leaves the configuration; the program ends and its client logs off and ends.
    c.ein.println("taste ESCAPE");
    assertEquals(0, c.ende());
    assertEquals("", server.getUserlist());
    // the server's call that ended the client returned: no exception logged, the end recorded
    t.join(20000);
    assertEquals(log, new File("Ebus_2T_Server.log").length());
    assertTrue(new String(Files.readAllBytes(new File("Ebus_2T_Server.logon").toPath()))
      .contains("Logoff(" + p.getClass().getField("user_nr").get(p) + ")"));
  }

  @Test
  public void appletBeispielMeldetSichAnZeigtDasProgrammUndMeldetAb() throws Exception
  {
    Client c = new Client("Ebus_Applet_Beispiel", "Ebuskonfig", "127.0.0.1:" + port);
    assertTrue(c.zeile("FENSTER Fehler:").contains("Fehler bei Logon. error 92"));
    c.ein.println("schliessen Ebuskonfig");
    assertEquals(0, c.ende());
    c = new Client("Ebus_Applet_Beispiel", "Ebuskonfig", "127.0.0.1:" + port_hinter);
    assertTrue(c.zeile("Breite des Fixed Font").startsWith("FENSTER Programm-Konfiguration:"));
    assertTrue(server.getUserlist().endsWith(",Ebuskonfig_2T_Applet"));
    c.ein.println("schliessen Ebuskonfig");
    assertEquals(0, c.ende());
    assertEquals("", server.getUserlist());
  }

  /** The mask members the client forwards: a field added, found, moved, removed; output to a file. */
  @Test
  public void felderDerAktuellenMaskeUndAusgabeInEineDatei() throws Exception
  {
    Ebus_Client1 c = new Ebus_Client1();
    c.ebus = new Ebus();
    EbusMask m = new EbusMask("prog", 1, 1, 1, null, c.ebus, 1, 1, 17, 77, 0, 0, "Maske", 0, 0, 0, 0, 0, 0, true, 0, 0, 0, 0,
                              null, -1, 0, 0.5, 0.4, 0);
    Vector farben = new Vector(java.util.Arrays.asList(new String[] { "rot", "blau" }));
    assertEquals(1, c.__doAddField_cl(0, null, farben, null, 'M', 2, 3, 1, 10, 7, "&", "FARBE$", "", "", "JAJNN", "", "", 0, 0, 0, 0, 0, 0));
    assertEquals(2, m.getField(1).comb.getItemCount());
    assertEquals(2, c.__doAddField_cl(0, null, null, null, 'A', 3, 3, 1, 10, 8, "&&&", "NAME$", "", "", "JAJNN", "", "", 0, 0, 0, 0, 0, 3));
    assertEquals(2, c.__get_ebus_fenr_cl(8, 1));
    assertEquals(1, c.__change_fieldsequence_cl(2, 0));
    assertEquals("NAME$", m.getField(1).varname);
    assertEquals(0, c.__change_fieldsequence_cl(1, 0));
    assertEquals(0, c.__delfield_cl(1, 0, 0));
    assertEquals("FARBE$", m.getField(1).varname);
    assertEquals(1, m.anzahl_felder);
    assertEquals(-1, c.__delfield_cl(2, 0, 0));
    File f = new File(ordner, "ausgabe.txt");
    assertEquals(0, c.__prf_cl(0, "eins ", 0, 0, f.getPath(), 0));
    assertEquals(0, c.__prf_cl(0, "zwei", 0, 1, f.getPath(), 0));
    assertEquals("eins zwei", new String(Files.readAllBytes(f.toPath())));
    assertEquals(-1, c.__prf_cl(0, "x", 0, 0, new File(ordner, "fehlt/x.txt").getPath(), 0));
  }
}
