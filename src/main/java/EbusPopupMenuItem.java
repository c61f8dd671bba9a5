import java.awt.Component;

import javax.swing.JMenuItem;

/**
 * An item of the edit menu of a field, with the field's component it works on.
 */
public class EbusPopupMenuItem extends JMenuItem
{
  public Component comp;

  public EbusPopupMenuItem(String text, Component comp)
  {
    super(text);
    this.comp = comp;
  }
}
