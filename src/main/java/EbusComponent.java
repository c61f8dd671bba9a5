import java.awt.Component;

/**
 * The component queued keys are handed to.
 */
public class EbusComponent
{
  public Component comp;

  public EbusComponent(Component comp)
  {
    this.comp = comp;
  }
}
