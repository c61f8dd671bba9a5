/**
 * A thread of the runtime, built from the work it runs.
 */
public class EbusThread extends Thread
{
  public EbusThread(Runnable runnable)
  {
    super(runnable);
  }
}
