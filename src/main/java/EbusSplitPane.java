import java.awt.BorderLayout;
import java.awt.Container;
import javax.swing.JPanel;

/**
 * A split pane of a window: its number, its window, the container its content goes in, and the
 * object shown there.
 */
public class EbusSplitPane
{
  public int splitPaneNr;
  public EbusWindow ebusWindow;
  public Container neucomp = new JPanel(new BorderLayout());
  public Object object = null;
}
