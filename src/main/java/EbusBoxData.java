import java.io.Serializable;

/**
 * A box of a mask: fix holds its corners, style and colours in fixed columns ("RRCCCRRCCC..."),
 * titel its title.
 */
public class EbusBoxData implements Serializable
{
  public String fix;
  public String titel;
  public int art;

  public EbusBoxData(String fix, String titel, int art)
  {
    this.fix = fix;
    this.titel = titel;
    this.art = art;
  }
}
