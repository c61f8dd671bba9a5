import java.awt.event.KeyEvent;

/**
 * A copy of a key that waited in the key buffer and is handed on again.
 */
public class EbusKeyEvent extends KeyEvent
{
  public EbusKeyEvent(KeyEvent e)
  {
    super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
  }
}
