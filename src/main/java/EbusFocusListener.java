/*
 * Sets the hasFocus flag of its EbusWindow to true on every focus gain and to false on every focus
 * loss of that window.
 */
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Keeps whether the window of an EbusWindow has the focus.
 */
public class EbusFocusListener implements WindowFocusListener
{
  private Ebus ebus;
  private EbusWindow ebusWindow;

  public EbusFocusListener(Ebus ebus, EbusWindow ebusWindow)
  {
    this.ebus = ebus;
    this.ebusWindow = ebusWindow;
  }

  public void windowGainedFocus(WindowEvent e)
  {
    ebusWindow.hasFocus = true;
  }

  public void windowLostFocus(WindowEvent e)
  {
    ebusWindow.hasFocus = false;
  }
}
