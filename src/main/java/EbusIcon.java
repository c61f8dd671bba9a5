import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button of the main window's toolbar. Icon icon_nr stands for key icon_nr of the key tables
 * (F1..F12, with Shift 13..24): a click presses that key. It shows the picture and help text the
 * key or event has (Ebus.changeIcon); without a macro it is disabled, unless it is the icon of a
 * standard function (standardIcon) that is not switched off (standardDisabled).
 */
public class EbusIcon extends JButton
{
  public int icon_nr;
  public ImageIcon icon;
  public String icondatei;
  public String tooltiptext;
  public int standardIcon = 0;
  public int standardDisabled = 0;
  public int disabled = 1;
  /** 0 picture only (the key's name while there is none), 1 picture and key name. */
  public int iconmode = 0;
  public int pressed = 0;
  /** 0 the key table's icon, 1 an event's icon (tree view). */
  public int typ = 0;
  public int macroNr = 0;
  public String helptext = "";
  private Ebus ebus;

  public EbusIcon(int icon_nr, ImageIcon icon, Ebus ebus, String icondatei, String tooltiptext)
  {
    this.icon_nr = icon_nr;
    this.icon = icon;
    this.ebus = ebus;
    this.icondatei = icondatei;
    this.tooltiptext = tooltiptext;
    setFocusable(false);
    addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        EbusIcon.this.ebus.iconGedrueckt(EbusIcon.this);
      }
    });
    anzeigen();
  }

  public void setIcon(ImageIcon icon, String icondatei)
  {
    this.icon = icon;
    this.icondatei = icondatei;
    anzeigen();
  }

  public void setParam(String icondatei, String tooltiptext)
  {
    this.icondatei = icondatei;
    this.tooltiptext = tooltiptext;
    anzeigen();
  }

  /** The name of the key the icon stands for. */
  public String tastenName()
  {
    return (icon_nr > 12 ? "Shift+" : "") + "F" + ((icon_nr - 1) % 12 + 1);
  }

  /** Shows the icon's state (on the event thread). */
  public void anzeigen()
  {
    Runnable r = new Runnable()
    {
      public void run()
      {
        EbusIcon.super.setIcon(icon);
        setText(icon == null || iconmode == 1 ? tastenName() : "");
        setToolTipText(tooltiptext == null || tooltiptext.equals("") ? null : tooltiptext);
        setEnabled(disabled == 0 && standardDisabled == 0 && ebus.iconFreigegeben(icon_nr));
      }
    };
    if (javax.swing.SwingUtilities.isEventDispatchThread()) r.run();
    else javax.swing.SwingUtilities.invokeLater(r);
  }
}
