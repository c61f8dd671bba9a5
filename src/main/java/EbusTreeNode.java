import java.io.Serializable;

/**
 * A node of a tree view: its text and its picture.
 */
public class EbusTreeNode implements Serializable
{
  public String text;
  public String bild;

  public EbusTreeNode(String text, String bild)
  {
    this.text = text;
    this.bild = bild;
  }

  public String toString()
  {
    return text;
  }
}
