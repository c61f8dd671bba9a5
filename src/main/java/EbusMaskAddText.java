import java.io.Serializable;

/**
 * A text of a mask at a row and column, with its width in characters (0 = its own width).
 */
public class EbusMaskAddText implements Serializable
{
  public double zeile;
  public double spalte;
  public double breite;
  public String text;

  public EbusMaskAddText(double zeile, double spalte, double breite, String text)
  {
    this.zeile = zeile;
    this.spalte = spalte;
    this.breite = breite;
    this.text = text;
  }
}
