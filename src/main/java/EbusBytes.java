import java.io.Serializable;

/**
 * The contents of a file as they travel from the server to a client.
 */
public class EbusBytes implements Serializable
{
  public byte[] b;

  public EbusBytes(byte[] b)
  {
    this.b = b;
  }
}
