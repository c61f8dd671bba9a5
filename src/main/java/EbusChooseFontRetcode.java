import java.io.Serializable;

/**
 * What the font dialog returns: the chosen font and 1 for OK or 0 for cancel.
 */
public class EbusChooseFontRetcode implements Serializable
{
  public int returnCode;
  public String fontname;
  public int fontsize;
  public String fontstyle;

  public EbusChooseFontRetcode(int returnCode, String fontname, int fontsize, String fontstyle)
  {
    this.returnCode = returnCode;
    this.fontname = fontname;
    this.fontsize = fontsize;
    this.fontstyle = fontstyle;
  }
}
