/*
 * Wraps one TCP connection, plain or TLS, for text exchange: open connects and takes the streams,
 * read and write move characters over them, and close releases them. Failures are caught and
 * reported by returning -1 or a partial string, with the message left in the shared Ebus error
 * text. read and write use the streams that a successful open sets.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.Security;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class EbusClientSocket
{
  private Ebus ebus;
  private String host="";
  private int port;
  private InputStream in=null;
  private OutputStream out=null;
  public SSLSocket sslSocket=null;
  public Socket socket=null;
  public int handle;
  public boolean ssl=true;

  public EbusClientSocket(Ebus  ebus,
                          String host,
                          int    port,
                          int    ssl_flag,
                          int    handle)
  {
    this.ebus=ebus;
    this.host=host;
    this.port=port;
    this.handle=handle;
    // Any nonzero ssl_flag selects TLS; only 0 gives a plain socket.
    if (ssl_flag==0) ssl=false;
    else
    {
      ssl=true;
    }

  }

  public int open()
  {
    try
    {
      if (ssl==true)
      {
        // No handshake has run yet, so the parameters set below still govern it.
        sslSocket=(SSLSocket)((SSLSocketFactory)SSLSocketFactory.getDefault()).createSocket(host,port);
        // A host name must match the server's certificate; a host given by its IPv4 or IPv6
        // address is not checked against it.
        if (!host.matches("[0-9.]+|.*:.*"))
        {
          SSLParameters sslParams=sslSocket.getSSLParameters();
          sslParams.setEndpointIdentificationAlgorithm("HTTPS");
          sslSocket.setSSLParameters(sslParams);
        }

        in=sslSocket.getInputStream();
        out=sslSocket.getOutputStream();
      }
      else
      {
        socket=new Socket(host,port);
      
        in=socket.getInputStream();
        out=socket.getOutputStream();
      }
      return 0;
    }
    catch (Exception e)
    {
      ebus.setErrorText(e);
      return -1;
    }
  }

  /**
   * Reads one byte per character and drops every carriage return. With length<=0 it stops at a
   * line feed, which is not returned. With a positive length a line feed is kept and reading stops
   * after that many characters, so length 3 on a, b, line feed, c returns a, b and the line feed.
   * At end of stream or on error it returns what it has collected so far.
   */
  public String read(int length)
  {
    int    c;
    StringBuffer sb=new StringBuffer(100);

    // Cleared first so that a message left by an earlier call is not taken as this call's failure.
    ebus.e_errortext="";
    try
    {
      while ((c=in.read())!=-1)
      {
        if (        c==0x0d) continue;
        if (        c==0x0a&&length<=0) return sb.toString();
        sb.append((char)c);
        if (sb.length()==length) return sb.toString();
      }
      ebus.e_errortext=ebus.getString("Ende des Inputstream.");
    }
    catch (Exception e)
    {
      ebus.setErrorText(e);
    }
    return sb.toString();
  }

  public int write(String txt)
  {
    try
    {
      // one byte a char, as read takes them
      out.write(txt.getBytes("ISO-8859-1"));
      return 0;
    }
    catch (Exception e)
    {
      ebus.setErrorText(e);
      return -1;
    }
  }

  /**
   * Streams are closed before sockets and each field is nulled, so a second call returns -1 with
   * the not-open message.
   */
  public int close()
  {
    try
    {
      if (socket==null&&sslSocket==null)
      {
        ebus.e_errortext=ebus.getString("Socket ist nicht offen.");
        return -1;
      }
      if (in!=null)
      {
        in.close();
        in=null;
      }
      if (out!=null)
      {
        out.close();
        out=null;
      }
      if (socket!=null)
      {
        socket.close();
        socket=null;
      }
      if (sslSocket!=null)
      {
        sslSocket.close();
        sslSocket=null;
      }
      return 0;
    }
    catch (Exception e)
    {
      ebus.setErrorText(e);
      return -1;
    }
  }
}
