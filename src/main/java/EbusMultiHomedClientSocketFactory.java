import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * The client side of EbusMultiHomedServerSocketFactory: it travels with the stub of an object
 * exported on one local address, and the caller connects to that address and port.
 */
public class EbusMultiHomedClientSocketFactory implements RMIClientSocketFactory, Serializable
{

   /**
    * {@inheritDoc}
    */
   public Socket createSocket(String host, int port) throws IOException
   {
      return new Socket(host, port);
   }

   /**
    * {@inheritDoc}
    */
   public boolean equals(Object o)
   {
      return o != null && o.getClass().equals(getClass());
   }

   public int hashCode()
   {
      return getClass().hashCode();
   }
}
