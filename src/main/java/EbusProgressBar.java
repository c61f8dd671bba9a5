import javax.swing.JProgressBar;

/**
 * A progress bar placed in a mask at pixel bounds. It is its own layout constraint.
 */
public class EbusProgressBar extends JProgressBar
{
  public int x, y, hoehe, breite;
}
