import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Binds every exported RMI listening socket to one local address instead of all interfaces.
 */
public class EbusMultiHomedServerSocketFactory implements RMIServerSocketFactory
{

   /**
    * Local address the RMI server sockets bind on to.
    */
   private InetAddress bindAddr;

   /**
    * Constructs a new RMI socket factory that uses a specific local address to
    * bind on to.
    *
    * @param bindAddr the local address to bind on to
    */
   public EbusMultiHomedServerSocketFactory(InetAddress bindAddr) {
    this.bindAddr = bindAddr;
   }

   /**
    * {@inheritDoc}
    * @throws IOException in case binding on the provided address fails
    */
   public ServerSocket createServerSocket(int port) throws IOException
   {
      // ServerSocket treats a backlog of 0 as its default backlog; port 0 lets the system pick a
      // free port.
      return new ServerSocket(port, 0, bindAddr);
   }

   /**
    * {@inheritDoc}
    */
   public boolean equals(Object o)
   {
      if (o == null)
      {
         return false;
      }
      // Only the exact same class with an equal bind address counts as equal; subclasses never
      // match.
      if (o.getClass().equals(getClass()))
      {
         EbusMultiHomedServerSocketFactory them = (EbusMultiHomedServerSocketFactory) o;

         return this.bindAddr.equals(them.bindAddr);
      }
      else
      {
         return false;
      }
   }

   /**
    * {@inheritDoc}
    */
   public int hashCode()
   {
      return bindAddr == null ? 0 : bindAddr.hashCode();
   }



}
