import java.io.Serializable;
import java.util.Vector;

/**
 * What a server program adds to a mask the client has opened (handle nr): its fields and texts
 * (v), their values (v3), its boxes (v4), other entries (v5), the window flag and the field to
 * start at.
 */
public class EbusMaskAdd implements Serializable
{
  public int nr;
  public Vector v;
  public Vector v3;
  public Vector v4;
  public Vector v5;
  public int window;
  public int fieldnr;

  public EbusMaskAdd(int nr, Vector v, Vector v3, Vector v4, Vector v5, int window, int fieldnr)
  {
    this.nr = nr;
    this.v = v;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.window = window;
    this.fieldnr = fieldnr;
  }
}
