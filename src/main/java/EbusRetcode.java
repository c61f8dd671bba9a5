import java.io.Serializable;

/**
 * A return code with a text, as the server and the client hand it back.
 */
public class EbusRetcode implements Serializable
{
  public int i1;
  public String str;

  public EbusRetcode(int i1, String str)
  {
    this.i1 = i1;
    this.str = str;
  }
}
