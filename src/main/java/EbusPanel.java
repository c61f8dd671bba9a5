import javax.swing.JPanel;

/**
 * A panel placed in a mask at pixel bounds; diff widens it beyond breite. It is its own layout
 * constraint.
 */
public class EbusPanel extends JPanel
{
  public int x, y, hoehe, breite, diff;
}
