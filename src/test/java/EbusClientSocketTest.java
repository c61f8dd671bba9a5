/*
 * Tests EbusClientSocket against a peer on a loopback ServerSocket run in its own thread: line
 * reads and counted reads, writing, umlaut text through an echo, and a refused connection. Port 0
 * lets the system choose a free port, read back with getLocalPort.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class EbusClientSocketTest
{
  @Test
  public void readsLinesAndCountedCharactersAndWrites() throws Exception
  {
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    // Exactly the five bytes of "hallo"; the peer blocks until all five arrive.
    final byte[] empfangen = new byte[5];
    Thread gegenstelle = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          Socket s = server.accept();
          OutputStream out = s.getOutputStream();
          // Sends "ab", CR LF, then "cdef" with no line end.
          out.write("ab\r\ncdef".getBytes("ISO-8859-1"));
          out.flush();
          InputStream in = s.getInputStream();
          for (int i = 0; i < empfangen.length; i++) empfangen[i] = (byte)in.read();
          s.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    gegenstelle.start();

    Ebus ebus = new Ebus();
    EbusClientSocket socket = new EbusClientSocket(ebus, "127.0.0.1", server.getLocalPort(), 0, 1);
    assertEquals(0, socket.open());
    // read(0) reads to the line end and returns the line without its CR LF.
    assertEquals("ab", socket.read(0));
    // read(3) returns exactly three characters, leaving "f" unread.
    assertEquals("cde", socket.read(3));
    assertEquals(0, socket.write("hallo"));
    gegenstelle.join(5000);
    assertEquals("hallo", new String(empfangen, "ISO-8859-1"));
    // After the peer has closed, the remaining "f" still comes back, and the end of the stream is
    // noted in e_errortext.
    assertEquals("f", socket.read(0));
    assertEquals("Ende des Inputstream.", ebus.e_errortext);
    assertEquals(0, socket.close());
    // A second close on the closed socket returns -1.
    assertEquals(-1, socket.close());
    server.close();
  }

  @Test
  public void umlautTextComesBackAsSent() throws Exception
  {
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    Thread echo = new Thread(new Runnable()
    {
      public void run()
      {
        try
        {
          Socket s = server.accept();
          // Echoes byte by byte until the client closes, so the bytes come back exactly as they
          // were encoded.
          for (int c; (c = s.getInputStream().read()) != -1;) s.getOutputStream().write(c);
          s.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    echo.start();
    EbusClientSocket socket = new EbusClientSocket(new Ebus(), "127.0.0.1", server.getLocalPort(), 0, 1);
    assertEquals(0, socket.open());
    assertEquals(0, socket.write("Grüße aus Köln\n"));
    // Holds only when read decodes with the same charset that write encoded with.
    assertEquals("Grüße aus Köln", socket.read(0));
    socket.close();
    echo.join(5000);
    server.close();
  }

  @Test
  public void refusedConnectionGivesMinusOneAndErrorText() throws Exception
  {
    ServerSocket frei = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    int port = frei.getLocalPort();
    // The port is freed again, so the connect in open finds nothing listening.
    frei.close();
    Ebus ebus = new Ebus();
    EbusClientSocket socket = new EbusClientSocket(ebus, "127.0.0.1", port, 0, 1);
    assertEquals(-1, socket.open());
    assertTrue(ebus.e_errortext.length() > 0);
  }
}
