import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button of a mask or a message box. Its text marks the key that presses it with '&' ("&OK":
 * Alt+O, hiliteChar); its attributes "bild;...;" name a picture (a button type "EBUS_TYPE_nn" has
 * none).
 */
public class EbusButton extends JButton
{
  public EbusMask ebusmask;
  public int buttonNr;
  /** The key code of the marked key (0 = none). */
  public int hiliteChar = 0;
  private Ebus ebus;

  public EbusButton(Ebus ebus, EbusMask ebusmask, String text, String attr, int merker,
                    int ausgaben_nr, int x, int y, double zeile, int buttonNr, String lfd_nw)
  {
    this.ebus = ebus;
    this.ebusmask = ebusmask;
    this.buttonNr = buttonNr;
    setzeText(text);
    String bild = EbusStatic.substr(attr == null ? "" : attr, ";", 1).trim();
    if (bild.length() > 0 && !bild.startsWith("EBUS_TYPE_"))
    {
      Icon icon = EbusImage.getImageIcon(ebus, bild, false, true, false);
      if (icon != null) setIcon(icon);
    }
    // the user's button type (client variable 1) before the button's own; the type is its colour
    String typ = ebus.client_variable_holen_string(1);
    if (!typ.startsWith("EBUS_TYPE_")) typ = bild;
    int n = typ.startsWith("EBUS_TYPE_") ? ebus.__atoi(typ.substring(10)) : -1;
    if (n >= 0 && n < GRUNDFARBEN.length) setBackground(GRUNDFARBEN[n]);
  }

  /** The colours of the button types EBUS_TYPE_00 to EBUS_TYPE_05. */
  private static final java.awt.Color[] GRUNDFARBEN = { new java.awt.Color(204, 204, 204),
    new java.awt.Color(184, 207, 229), new java.awt.Color(200, 228, 200), new java.awt.Color(240, 200, 200),
    new java.awt.Color(250, 236, 180), new java.awt.Color(216, 200, 232) };

  /** The text without its '&', the key after it as mnemonic. */
  public void setzeText(String text)
  {
    int i = text == null ? -1 : text.indexOf('&');
    if (i >= 0 && i + 1 < text.length())
    {
      hiliteChar = java.awt.event.KeyEvent.getExtendedKeyCodeForChar(text.charAt(i + 1));
      text = text.substring(0, i) + text.substring(i + 1);
      setMnemonic(hiliteChar);
    }
    setText(text);
  }
}
