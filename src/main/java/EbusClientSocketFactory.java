/*
 * RMI socket factory whose client sockets always connect to the host fixed at construction, not
 * the one passed in, and whose server sockets use port 1099 when 0 is requested.
 */
import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class EbusClientSocketFactory extends RMISocketFactory implements Serializable
{
  private String host="";

  public EbusClientSocketFactory(String host)
  { 
    this.host=host;
  }

  public Socket createSocket(String host,int port) throws IOException
  { 
    return new Socket(this.host,port);
  }

  public ServerSocket createServerSocket(int port) throws IOException
  { 
    if (port==0) port=1099;
    return new ServerSocket(port); 
  }
}
