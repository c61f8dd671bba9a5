import java.io.Serializable;

/**
 * A program variable a client hands over with a macro start: number, value, and the array index
 * (-1 for a plain variable); array holds a whole array.
 */
public class EbusVariable implements Serializable
{
  public int varNr;
  public String varWert;
  public int index = -1;
  public String[] array = null;
}
