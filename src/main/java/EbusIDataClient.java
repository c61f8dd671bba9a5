import java.rmi.RemoteException;

/**
 * What the index file server calls back on a data client: the end of the program when the server
 * shuts down, a message box during an index rebuild, and the rebuild's progress messages.
 */
public interface EbusIDataClient extends java.rmi.Remote
{
  public void programmBeenden() throws RemoteException;
  public int __mesbox(String titel, String text, int typ) throws RemoteException;
  public void reorgMessage(String text) throws RemoteException;
}
