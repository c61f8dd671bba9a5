import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application server as its main starts it (constructed, bound on 127.0.0.1), its window's
 * buttons, and a program run behind the licence check (what logon does after it).
 */
public class Ebus_2T_ServerTest
{
  static String programme = new File("target/programme").getAbsolutePath();
  static Ebus_2T_Server server;
  static Registry registry;
  static int port;

  @BeforeClass
  public static void starten() throws Exception
  {
    // Deletes the files left by an earlier run before the server is constructed, so it starts from
    // its defaults.
    aufraeumen();
    ServerSocket s = new ServerSocket(0);
    port = s.getLocalPort();
    s.close();
    // This property must be set before the server is constructed and exported, so that its stub
    // points clients at the loopback address.
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    server = new Ebus_2T_Server(programme);
    registry = LocateRegistry.createRegistry(port);
    registry.bind("Ebus_2T_Server", server);
  }

  @AfterClass
  public static void aufraeumen()
  {
    new File("Ebus_2T_Server.jni").delete();
    new File("Ebus_2T_Server.log").delete();
    new File("Ebus_2T_Server.logon").delete();
  }

  @Test
  public void logonOhneDongleWirdAbgewiesen() throws Exception
  {
    // The lookup goes through the registry, so this logon travels over RMI rather than calling the
    // object directly.
    EbusIServer s = (EbusIServer)LocateRegistry.getRegistry("127.0.0.1", port).lookup("Ebus_2T_Server");
    EbusRetcode r = s.logon(null, 0, "Ebuskonfig_2T", "test", "pc", "");
    assertEquals(-1, r.i1);
    assertEquals("error 92", r.str);
    assertEquals(Ebus.class.cast(new Ebus()).client_server_version, s.getServerVersion());
    assertEquals(System.getProperty("java.version"), s.get_property("java.version"));
  }

  /** A client that answers the program: settings 0 (locked mask), and records what it is told. */
  static Vector aufrufe = new Vector();
  /**
   * The latch is released on programmEnde_cl. Because it is static and counts down only once, only
   * the first test that awaits it uses it.
   */
  static CountDownLatch ende = new CountDownLatch(1);

  static EbusIClient client(final Vector aufrufe, final CountDownLatch ende)
  {
    return (EbusIClient)Proxy.newProxyInstance(EbusIClient.class.getClassLoader(), new Class[] { EbusIClient.class },
      new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a)
        {
          // Records the method name, plus its seventh argument when there are more than six, which
          // is how the __mesbox_cl text appears in the list.
          aufrufe.add(m.getName() + (a != null && a.length > 6 ? " " + a[6] : ""));
          if (m.getName().equals("programmEnde_cl")) ende.countDown();
          if (m.getName().equals("__get_computername_cl")) return "pc";
          if (m.getName().equals("__get_processtime_cl")) return 0;
          Class t = m.getReturnType();
          // int and double methods get zero and String methods get "", so the proxy's answer is
          // never null for those types. Every other return type gets null.
          return t == int.class ? (Object)0 : t == double.class ? (Object)0.0 : t == String.class ? "" : null;
        }
      });
  }

  /** What logon does after the licence check. */
  static Method programmStarten() throws Exception
  {
    // The private method is found by its exact parameter list and must be made accessible before
    // it can be invoked.
    Method m = Ebus_2T_Server.class.getDeclaredMethod("programmStarten", EbusIClient.class, int.class,
      String.class, String.class, String.class, String.class);
    m.setAccessible(true);
    return m;
  }

  @Test
  public void programmAusDemJarLaeuftHinterDerPruefung() throws Exception
  {
    Method starten = programmStarten();
    // A positive i1 is the session number that logoff takes later. r.str serves as the failure
    // message.
    EbusRetcode r = (EbusRetcode)starten.invoke(server, client(aufrufe, ende), 0, "Ebuskonfig_2T", "test", "pc", "");
    assertTrue(r.str, r.i1 > 0);
    // The user list holds user, computer and program separated by commas, and it is empty again
    // after logoff.
    assertEquals("test,pc,Ebuskonfig_2T", server.getUserlist());
    // Waits up to 20 seconds for the program to run to its end on the server.
    assertTrue(ende.await(20, TimeUnit.SECONDS));
    // The configuration program read its settings from the client and, all locked, said so.
    assertTrue(aufrufe.toString(), aufrufe.contains("__mesbox_cl Die Konfigurationsmaske ist gesperrt."));
    assertEquals(1, server.logoff(r.i1, false, "", 0));
    assertEquals("", server.getUserlist());
    // Not on the server's class path: it came from the program folder's jar.
    try
    {
      // Loading by name from the test's class loader must fail, which shows the class was not on
      // the server's class path.
      Class.forName("Ebuskonfig_2T");
      fail();
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  @Test
  public void nachEinemProgrammOhneJarStartetEinProgrammAuchZweimal() throws Exception
  {
    Method starten = programmStarten();
    EbusRetcode r = (EbusRetcode)starten.invoke(server, client(null, null), 0, "Gibtsnicht_2T", "test", "pc", "");
    assertEquals(-1, r.i1);
    assertTrue(r.str, r.str.contains("ClassNotFoundException: Gibtsnicht_2T"));
    // a program no other test loads: its class is loaded after the failure, then found again
    for (int i = 0; i < 2; i++)
    {
      CountDownLatch zuEnde = new CountDownLatch(1);
      r = (EbusRetcode)starten.invoke(server, client(new Vector(), zuEnde), 0, "Ebuskonfig_2T_Applet", "test", "pc", "");
      assertTrue(r.str, r.i1 > 0);
      assertTrue(zuEnde.await(20, TimeUnit.SECONDS));
      assertEquals(1, server.logoff(r.i1, false, "", 0));
    }
  }

  static Object feld(String name) throws Exception
  {
    // Reads a private field of the shared server, such as its buttons or its password.
    Field f = Ebus_2T_Server.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(server);
  }

  static void klicken(final AbstractButton b)
  {
    // invokeLater queues the click, so the test thread can go on to look for the dialog even while
    // the click's handler is still running.
    SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
  }

  /** The dialog with this title, once it shows. */
  static JDialog dialog(String titel) throws Exception
  {
    // Polls up to 100 times at 100 ms, about ten seconds, then fails naming the missing title.
    for (int i = 0; i < 100; i++)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && titel.equals(((JDialog)w).getTitle())) return (JDialog)w;
      Thread.sleep(100);
    }
    fail("kein Dialog " + titel);
    // fail always throws, so this return is only there for the compiler.
    return null;
  }

  static Vector komponenten(Container c, Class k, Vector v)
  {
    // The search is depth first in component order, so elementAt(0) is the first match in the
    // dialog's layout.
    for (Component x : c.getComponents())
    {
      if (k.isInstance(x)) v.add(x);
      if (x instanceof Container) komponenten((Container)x, k, v);
    }
    return v;
  }

  static void schliessen(final JDialog d) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { d.dispose(); } });
  }

  @Test
  public void einstellungenWerdenGeschriebenUndBeimNaechstenStartGelesen() throws Exception
  {
    klicken((AbstractButton)feld("button_einst"));
    JDialog d = dialog("Einstellungen");
    // The first text field is taken as the timeout field, and the first button as the one that
    // confirms.
    final JTextField timeout = (JTextField)komponenten(d, JTextField.class, new Vector()).elementAt(0);
    final AbstractButton ok = (AbstractButton)komponenten(d, javax.swing.JButton.class, new Vector()).elementAt(0);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { timeout.setText("7"); ok.doClick(); } });
    assertEquals("7", EbusFile.getProfileString(null, "Ebus_2T_Server.jni", "Ebus", "timeout", 0));
    // A newly constructed server must read the saved timeout of 7 from the ini file.
    Ebus_2T_Server neu = new Ebus_2T_Server(programme);
    Field f = Ebus_2T_Server.class.getDeclaredField("timeout");
    f.setAccessible(true);
    assertEquals(7, f.getInt(neu));
  }

  @Test
  public void passwortWirdBeimBeendenVerlangt() throws Exception
  {
    klicken((AbstractButton)feld("button_passw"));
    JDialog d = dialog("Passwort");
    final Vector felder = komponenten(d, JTextField.class, new Vector());
    final AbstractButton ok = (AbstractButton)komponenten(d, javax.swing.JButton.class, new Vector()).elementAt(0);
    // The second and third text fields both get the same password, and the click confirms it.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      ((JTextField)felder.elementAt(1)).setText("geheim");
      ((JTextField)felder.elementAt(2)).setText("geheim");
      ok.doClick();
    } });
    assertEquals("geheim", feld("passwort"));
    // "Server beenden" now asks for it first instead of ending the server.
    klicken((AbstractButton)feld("button_anhalten"));
    // Once a password is set, stopping the server opens a Passwort dialog, which the test then
    // closes.
    schliessen(dialog("Passwort"));
  }

  @Test
  public void userLogDateiLogonProtokollUndMemoryZeigenIhreFenster() throws Exception
  {
    // Each pair is a private button field and the title of the dialog its click must show.
    String[][] knoepfe = { { "button_user", "User" }, { "button_logdatei", "Log-Datei" },
      { "button_logon", "Logon-Protokoll" }, { "button_memory", "Memory" } };
    for (int i = 0; i < knoepfe.length; i++)
    {
      klicken((AbstractButton)feld(knoepfe[i][0]));
      schliessen(dialog(knoepfe[i][1]));
    }
  }
}
