import javax.swing.JRadioButton;

/**
 * A radio button field of a mask; the buttons of one variable form a group.
 */
public class EbusRadioButton extends JRadioButton
{
  public EbusMask ebusmask;

  public EbusRadioButton(EbusMask ebusmask, String text)
  {
    super(text);
    this.ebusmask = ebusmask;
    // the window colour of the mask shows behind it
    setOpaque(false);
  }
}
