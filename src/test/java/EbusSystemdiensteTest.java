/*
 * Tests the client runtime's system services by calling them directly on Ebus: clipboard, file
 * copy from the server, shell, ini values, mail, exit and logoff, the log and server messages. The
 * helper angemeldet builds an Ebus marked as a client whose server object is a dynamic proxy that
 * records every call and answers only two of them, so each test can check exactly what reached the
 * server. Process-wide settings that a test changes (System.out, user.home) are put back in
 * finally blocks. The mail test first sends to a free port with nothing listening, then starts a
 * GreenMail SMTP server on the same port.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jakarta.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The client's system services, called on Ebus as Ebus_Client1 forwards the server's calls.
 */
public class EbusSystemdiensteTest
{
  @Rule
  public TemporaryFolder ordner = new TemporaryFolder();

  /** A server the client is logged on to: it hands out server.txt and notes each call. */
  private Ebus angemeldet(final Vector aufrufe)
  {
    Ebus ebus = new Ebus();
    ebus.ist_client = true;
    ebus.user_nr = 7;
    // Each call is recorded as its name followed by its argument list. Tests compare that string
    // exactly, so argument order and values matter, and any method not matched below returns null.
    ebus.programmobject = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIServer.class }, new InvocationHandler()
    {
      public Object invoke(Object proxy, Method m, Object[] args)
      {
        aufrufe.addElement(m.getName() + Arrays.asList(args));
        // Only args[1] equal to "server.txt" gives the four bytes 1, 2, 3, 4, so any other file
        // name comes back as null.
        if (m.getName().equals("holeDateiVomServer") && args[1].equals("server.txt")) return new EbusBytes(new byte[] { 1, 2, 3, 4 });
        if (m.getName().equals("logoff")) return Integer.valueOf(1);
        return null;
      }
    });
    return ebus;
  }

  @Test
  public void clipboardTextIsReadBack()
  {
    Ebus ebus = new Ebus();
    assertEquals(0, ebus.__put_clipboard(0, "Text für die Zwischenablage"));
    assertEquals("Text für die Zwischenablage", ebus.__get_clipboard(0));
  }

  @Test
  public void fileCopiedToClientIsReadBackAndDeleted() throws Exception
  {
    Ebus ebus = angemeldet(new Vector());
    String ziel = new File(ordner.getRoot(), "kopie.bin").getPath();
    assertEquals(0, ebus.__copy_file_to_client("server.txt", ziel));
    // The EbusFile is zipped and unzipped through EbusStatic as it would be when sent, so its
    // content must survive that round trip unchanged.
    EbusFile f = (EbusFile)EbusStatic.unzipObject(ebus, EbusStatic.zipObject(ebus, ebus.__get_file_from_clientClient(ziel, 0)));
    assertArrayEquals(new byte[] { 1, 2, 3, 4 }, f.inhalt);
    // a class that client and server never send is not unpacked
    assertNull(EbusStatic.unzipObject(null, EbusStatic.zipObject(null, new File(ziel))));
    // A second argument of 2 limits the read to the first two bytes, giving {1, 2} of the four
    // written.
    assertArrayEquals(new byte[] { 1, 2 }, ebus.__get_file_from_clientClient(ziel, 2).inhalt);
    assertEquals(0, ebus.__kill_client(ziel));
    assertFalse(new File(ziel).exists());
  }

  @Test
  public void missingFilesGiveErrorCodes()
  {
    Ebus ebus = angemeldet(new Vector());
    String fehlt = new File(ordner.getRoot(), "fehlt.txt").getPath();
    // For fehlt.txt the proxy answers null, so the copy reports -1 and must leave no file behind.
    assertEquals(-1, ebus.__copy_file_to_client("fehlt.txt", fehlt));
    assertFalse(new File(fehlt).exists());
    assertNull(ebus.__get_file_from_clientClient(fehlt, 0).inhalt);
    assertEquals(-1, ebus.__kill_client(fehlt));
    assertTrue(ebus.e_errortext.contains("fehlt.txt"));
  }

  @Test
  public void shellCommandGivesOutputAndExitStatus()
  {
    PrintStream konsole = System.out;
    ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
    // System.out is swapped for an autoflushing buffer so the shell's echoed output can be
    // searched. The finally block restores the console even if __shell throws.
    System.setOut(new PrintStream(ausgabe, true));
    int status;
    try
    {
      // The command is in sh syntax: it prints a line, then exits with 3, which must come back as
      // the status.
      status = new Ebus().__shell(true, true, "echo Ausgabe vom Client; exit 3");
    }
    finally
    {
      System.setOut(konsole);
    }
    assertEquals(3, status);
    assertTrue(ausgabe.toString().contains("Ausgabe vom Client"));
  }

  @Test
  public void iniValueHoldsAcrossRestart()
  {
    String home = System.getProperty("user.home");
    // user.home points at the temporary folder only for this test, and the finally block sets it
    // back to the saved value.
    System.setProperty("user.home", ordner.getRoot().getPath());
    try
    {
      new Ebus().writeIniFileData("Ebus", "fontheight", "14");
      Ebus neu = new Ebus();
      assertEquals(14, neu.__get_data("fontheight"));
      // not in the ini: the standard value that Ebus_Client.jni ships
      assertEquals(1, neu.__get_data("EBCONFIG_STYLES"));
      neu.logdatei = "Prog_Client.log";
      assertEquals("Prog_Client.log", neu.__get_data_string("LOGFILE"));
    }
    finally
    {
      System.setProperty("user.home", home);
    }
  }

  @Test
  public void mailReachesServerOrGivesErrorCode() throws Exception
  {
    // Binding port 0 and closing the socket yields a port that was free a moment ago, used below
    // first with no server and then for GreenMail.
    ServerSocket frei = new ServerSocket(0);
    int port = frei.getLocalPort();
    frei.close();
    Ebus ebus = new Ebus();
    ebus.ini_dateiname = new File(ordner.getRoot(), "Ebus_Client.jni").getPath();
    ebus.writeIniFileData("Mail", "smtp_server", "127.0.0.1");
    ebus.writeIniFileData("Mail", "smtp_port", "" + port);
    ebus.writeIniFileData("Mail", "absender", "client@localhost");
    // With nothing listening on the port, sending fails and gives -1.
    assertEquals(-1, ebus.__send_mail(0, "", "Betreff", "Text", "", "", 0, "empfaenger@localhost", "", ""));

    GreenMail mailserver = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
    mailserver.start();
    try
    {
      assertEquals(0, ebus.__send_mail(0, "", "Rechnung März", "Die Rechnung liegt bei.", "", "", 0, "empfaenger@localhost", "", ""));
      MimeMessage[] mails = mailserver.getReceivedMessages();
      assertEquals(1, mails.length);
      assertEquals("Rechnung März", mails[0].getSubject());
      // The body is trimmed so that any line break added around it does not affect the comparison.
      assertEquals("Die Rechnung liegt bei.", ((String)mails[0].getContent()).trim());
    }
    finally
    {
      mailserver.stop();
    }
  }

  @Test
  public void exitLogsOffClosesWindowsAndLogsNothingWhenServerEnded() throws Exception
  {
    Vector aufrufe = new Vector();
    final Ebus ebus = angemeldet(aufrufe);
    ebus.ist_applet = true; // an applet's host goes on, so the test's JVM does
    // The password and the number given here reappear as the last two logoff arguments, after
    // user_nr 7 and true.
    ebus.__terminate_server_on_exit("geheim", 2);
    final JFrame[] fenster = new JFrame[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        fenster[0] = new JFrame("Hauptfenster");
        fenster[0].setVisible(true);
      }
    });
    // Exit must log off exactly once, dispose of the open frame and set prog_beendet.
    ebus.exit(0, 0, false);
    assertEquals("[logoff[7, true, geheim, 2]]", aufrufe.toString());
    assertFalse(fenster[0].isDisplayable());
    assertTrue(ebus.prog_beendet);

    Vector aufrufe2 = new Vector();
    Ebus ebus2 = angemeldet(aufrufe2);
    ebus2.ist_applet = true;
    // With true, the program is marked as ended without any call reaching the server proxy, so
    // aufrufe2 stays empty.
    ebus2.programmEnde(true);
    assertTrue(ebus2.prog_beendet);
    assertEquals(0, aufrufe2.size());
  }

  @Test
  public void exceptionIsWrittenToClientLog() throws Exception
  {
    Ebus ebus = new Ebus();
    ebus.logdatei = new File(ordner.getRoot(), "Prog_Client.log").getPath();
    ebus.exception(new IllegalStateException("Fehler im Client"));
    assertTrue(new String(Files.readAllBytes(new File(ebus.logdatei).toPath())).contains("IllegalStateException: Fehler im Client"));
  }

  @Test
  public void messageFromServerIsShown() throws Exception
  {
    // The dialog appears without blocking this call, so the loop polls up to 50 times at 100 ms
    // for a showing JDialog titled "Nachricht".
    new Ebus().messageFromServer("Nachricht", "Nachricht von anna");
    JDialog dialog = null;
    for (int i = 0; i < 50 && dialog == null; i++)
    {
      Thread.sleep(100);
      Window[] w = Window.getWindows();
      for (int j = 0; j < w.length; j++)
        if (w[j] instanceof JDialog && w[j].isShowing() && "Nachricht".equals(((JDialog)w[j]).getTitle())) dialog = (JDialog)w[j];
    }
    assertTrue(dialog != null);
    dialog.dispose();
  }
}
