import javax.swing.JEditorPane;

/**
 * A field of a mask that shows HTML.
 */
public class EbusHtmlBrowser extends JEditorPane
{
  public EbusHtmlBrowser(String text)
  {
    super("text/html", text);
    setEditable(false);
  }
}
