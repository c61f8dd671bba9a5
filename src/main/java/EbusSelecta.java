import java.awt.Graphics2D;

/**
 * A select list in a window; here only the line element under the cursor, whose g2 draws on it.
 */
public class EbusSelecta
{
  public Zeilenelement on_selectline_element = null;

  public static class Zeilenelement
  {
    public Graphics2D g2;
  }
}
