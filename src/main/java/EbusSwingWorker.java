/**
 * Work that runs beside the event thread: start() runs construct() on a thread of its own.
 */
public abstract class EbusSwingWorker
{
  public abstract Object construct();

  public void start()
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        construct();
      }
    }).start();
  }
}
