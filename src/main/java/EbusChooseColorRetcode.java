import java.io.Serializable;

/**
 * What the colour dialog returns: the chosen colour and 1 for OK or 0 for cancel.
 */
public class EbusChooseColorRetcode implements Serializable
{
  public int returnCode;
  public int red;
  public int green;
  public int blue;

  public EbusChooseColorRetcode(int returnCode, int red, int green, int blue)
  {
    this.returnCode = returnCode;
    this.red = red;
    this.green = green;
    this.blue = blue;
  }
}
