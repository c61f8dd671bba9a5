import java.io.Serializable;

/**
 * A return code with the object it carries, as a client hands it back to the server.
 */
public class EbusObject implements Serializable
{
  public int retcode;
  public Object object;

  public EbusObject(int retcode, Object object)
  {
    this.retcode = retcode;
    this.object = object;
  }
}
