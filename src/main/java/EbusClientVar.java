import java.io.Serializable;

/**
 * A client variable (nr) the server program sets with the next display: a number or a text.
 */
public class EbusClientVar implements Serializable
{
  public int nr;
  public int wert;
  public String text = null;

  public EbusClientVar(int nr, int wert)
  {
    this.nr = nr;
    this.wert = wert;
  }

  public EbusClientVar(int nr, String text)
  {
    this.nr = nr;
    this.text = text;
  }
}
