/*
 * Starts Ebus_Data_Server as a separate java process on a free port with a data timeout of one
 * minute, and runs index files of this JVM through it over RMI. The server starts once for the
 * class and is stopped after all tests. The class is skipped when no DISPLAY is set. Kunden and
 * setzen come from EbusIndexFileTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ebus_Data_Server started as its own process (as the README says, on 127.0.0.1, under the test's
 * display), used by EbusIndexFiles of this JVM.
 */
public class EbusDataServerTest
{
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  static Process server;
  static String adresse;
  static File dir;

  @BeforeClass
  public static void starten() throws Exception
  {
    // A run with no display skips the whole class instead of failing it.
    Assume.assumeTrue(System.getenv("DISPLAY") != null);
    dir = tmp.getRoot();
    FileWriter ini = new FileWriter(new File(dir, "Ebus_Data_Server.jni"));
    ini.write("[Ebus]\ndata_timeout=1\n");
    ini.close();
    // Takes a free port by opening and closing a socket; the server is then started on it.
    ServerSocket s = new ServerSocket(0);
    adresse = "127.0.0.1:" + s.getLocalPort();
    s.close();
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.security.policy=" + new File("ebus.policy").getAbsolutePath(),
                                "-Djava.rmi.server.hostname=127.0.0.1", "-cp", System.getProperty("java.class.path"), "Ebus_Data_Server", dir.getPath(), adresse)
      .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
    // Polls up to 100 times, 200 ms apart (about 20 s), until the server's name is bound.
    for (int i = 0; i < 100; i++)
    {
      try
      {
        Naming.lookup("//" + adresse + "/Ebus_Data_Server");
        return;
      }
      catch (Exception e)
      {
        Thread.sleep(200);
      }
    }
    throw new Exception("Ebus_Data_Server did not start");
  }

  @AfterClass
  public static void beenden() throws Exception
  {
    // Nothing to stop when starting was skipped.
    if (server == null) return;
    // SIGTERM: the shutdown hook saves the window's place and ends without waiting out its 5 s
    server.destroy();
    assertTrue(server.waitFor(4, TimeUnit.SECONDS));
    // The ini file must now hold mainpos_x, written while the server shut down.
    assertTrue(new String(Files.readAllBytes(new File(dir, "Ebus_Data_Server.jni").toPath()), "ISO-8859-1").indexOf("mainpos_x=") >= 0);
  }

  static EbusIndexFileTest.Kunden kunden(EbusMain m)
  {
    // Setting data_server makes the Kunden file go through the server at adresse.
    m.data_server = adresse;
    return new EbusIndexFileTest.Kunden(m, dir, true);
  }

  @Test
  public void fileThroughTheDataServer() throws Exception
  {
    // a file made here with a duplicate primary key and no index: the server's rebuild asks this
    // client
    EbusMain lokal = new EbusMain();
    EbusIndexFileTest.Kunden f = new EbusIndexFileTest.Kunden(lokal, dir, true);
    f.open();
    for (int i = 1; i <= 3; i++)
    {
      EbusIndexFileTest.setzen(f, i, "Alt");
      f.write(0);
    }
    f.close();
    // Copies the first 25-byte record to offset 75, right after the three records, giving a fourth
    // record with the same key.
    RandomAccessFile raf = new RandomAccessFile(new File(dir, "kunden.dat"), "rw");
    byte[] satz = new byte[25];
    raf.readFully(satz);
    raf.seek(3 * 25);
    raf.write(satz);
    raf.close();
    // Without the index file, opening must rebuild it.
    new File(dir, "kunden.i1").delete();

    EbusMain m = new EbusMain();
    f = kunden(m);
    // antwort is this client's answer when asked; the test expects one question and open to return
    // 1.
    f.antwort = 1;
    assertEquals(1, f.open());
    assertEquals(1, f.fragen.size());
    assertTrue(m.data_server_user_nr > 0);
    // Logged on, the client has a user number and its timer runs.
    assertTrue(m.data_server_timer.timer.isRunning());
    for (int i = 4; i <= 60; i++)
    {
      EbusIndexFileTest.setzen(f, i, EbusIndexFileTest.NAMEN[i % 5]);
      f.write(0);
      assertEquals(0, m.ok1);
    }
    f.initialize();
    // read(0, ...) finds the record whose field 2 is "0007".
    f.feldwert[2] = "0007";
    f.read(0, 0, 0, 0);
    assertEquals("Mvogel  ", f.feldwert[1]);
    assertEquals("-000021", f.feldwert[3]);

    // key 1 in order, 20 records at a time from the server; a position taken in between
    f.anzahl_follow = 20;
    // With anzahl_follow 20 the sequential reads take records from the server 20 at a time, so the
    // 60 records come in three batches and position 25 lies in the second.
    f.set_pointer(new EbusIndexPointer(f, 1, 0, 0, new byte[0], new byte[0]));
    EbusIndexPointer mitte = null;
    String namen = "", nachMitte = null;
    int n = 0;
    while (true)
    {
      f.readNext(true, 0, 1);
      if (m.ok1 != 0) break;
      // A name is added only when it differs from the last, so the string lists the distinct names
      // in key-1 order.
      if (!namen.endsWith(f.feldwert[1].trim() + ",")) namen += f.feldwert[1].trim() + ",";
      if (++n == 25) mitte = f.get_pointer();
      if (n == 26) nachMitte = f.feldwert[2];
    }
    // The loop stops at the first non-zero ok1, 1903, after 60 records.
    assertEquals(1903, m.ok1);
    assertEquals(60, n);
    assertEquals("Alt,Mueller,Müller,Mvogel,Nagel,Zander,", namen);
    // Going back to the saved position and reading on gives the 26th record; readPrevious and then
    // readNext(false) land on it again.
    f.set_pointer(mitte);
    f.readNext(true, 0, 1);
    assertEquals(nachMitte, f.feldwert[2]);
    f.readPrevious(0, 1);
    f.readNext(false, 0, 1);
    assertEquals(nachMitte, f.feldwert[2]);
    // a position set, or a keyed read, after records taken from the read-ahead
    f.readNext(true, 0, 1);
    f.readNext(true, 0, 1);
    // After two records taken from the read-ahead, setting the position or a keyed read must start
    // from the new place, not from what was read ahead.
    f.set_pointer(mitte);
    f.readNext(true, 0, 1);
    assertEquals(nachMitte, f.feldwert[2]);
    f.readNext(true, 0, 1);
    f.feldwert[2] = "0007";
    f.read(0, 0, 0, 0);
    f.readNext(true, 0, 0);
    assertEquals("0008", f.feldwert[2]);

    f.feldwert[2] = "0010";
    f.delete(0);
    assertEquals(0, m.ok1);
    f.read(0, 0, 0, 0);
    assertEquals(1902, m.ok1);
    // search2 for "ZAND" on key 1 finds 11 records, all kept in data_server_search.
    assertEquals(11, f.search2(null, 1, "ZAND", 0, 0, 1, 0, 0, "", 0, 0, 0, 1));
    assertEquals(11, f.data_server_search.size());

    // close returns 1 and logs off: the user number goes back to -1 and the timer is dropped.
    assertEquals(1, f.close());
    assertEquals(-1, m.data_server_user_nr);
    assertEquals(null, m.data_server_timer);
    f.read(0, 0, 0, 0);
    // A read on the closed file gives 1900.
    assertEquals(1900, m.ok1);
  }

  @Test
  public void clientWithoutSignOfLifeIsDropped() throws Exception
  {
    EbusMain lebt = new EbusMain(), still = new EbusMain();
    EbusIndexFileTest.Kunden a = kunden(lebt), b = kunden(still);
    a.open();
    b.open();
    assertTrue(lebt.data_server_user_nr != still.data_server_user_nr);
    // The silent client's timer is stopped, so the server hears nothing more from it.
    still.data_server_timer.timer.stop();
    EbusIndexFileTest.setzen(a, 1, "X");
    a.write(0);
    // timeout 1 minute, checked every 30 s
    for (int i = 0; i < 30 && still.ok1 != 1080; i++)
    {
      Thread.sleep(5000);
      EbusIndexFileTest.setzen(b, 1, "X");
      b.read(0, 0, 0, 0);
    }
    // Polled every 5 s, up to 30 times (150 s), until the silent client's read gives 1080; the
    // other client still reads with ok1 0.
    assertEquals(1080, still.ok1);
    a.read(0, 0, 0, 0);
    assertEquals(0, lebt.ok1);
    a.close();
    b.close();
  }
}
