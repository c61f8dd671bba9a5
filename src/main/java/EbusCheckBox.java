import javax.swing.JCheckBox;

/**
 * A check box field of a mask.
 */
public class EbusCheckBox extends JCheckBox
{
  public EbusMask ebusmask;

  public EbusCheckBox(EbusMask ebusmask, String text)
  {
    super(text);
    this.ebusmask = ebusmask;
    // the window colour of the mask shows behind it
    setOpaque(false);
  }
}
