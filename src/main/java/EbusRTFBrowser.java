import javax.swing.JEditorPane;

/**
 * A field of a mask that shows RTF.
 */
public class EbusRTFBrowser extends JEditorPane
{
  public EbusRTFBrowser(String text)
  {
    super("text/rtf", text);
    setEditable(false);
  }
}
