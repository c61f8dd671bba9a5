/*
 * A password field for an Ebus field that moves focus with Ctrl+Tab and Ctrl+Shift+Tab. It takes
 * its colours from three sources in order: the field's own colours, then the global colours held
 * by Ebus, then the colours the field had when it was built. setEnabled applies the colours again,
 * so the enabled and disabled schemes follow each change of state.
 */
import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class EbusPasswordField extends JPasswordField
{
  /**
   * These initializers run right after the superclass constructor and before setStandardColor, so
   * they capture the look-and-feel colours, which serve as the last fallback.
   */
  public Color default_foreground = this.getForeground();
  public Color default_background = this.getBackground();
  public Color disabled_textcolor  = this.getDisabledTextColor();


  private EbusMask.EbusField ebusfield;
  private Ebus ebus;

  public EbusPasswordField(EbusMask.EbusField ebusfield,Ebus ebus, Document doc, String text, int columns){
    super(doc,text,columns);

    setTraversal();
    this.ebusfield = ebusfield;
    this.ebus = ebus;

    // Must come after the two assignments above, since setStandardColor reads both ebusfield and
    // ebus.
    this.setStandardColor();
  }



  /**
   * Ctrl + Tab und Ctrl + Shift + Tab als Tasten für den Fokuswechsel setzen
   *
   */
  private void setTraversal()
  {
    // FocusCycleRoot auf TRUE setzten
    setFocusCycleRoot(true);

    // logisch einen Eintrag in eine Map, nur halt als Set (da keine dopplungen)
    Set forward = new HashSet();
    // Replacing the whole set makes Ctrl+Tab the only forward traversal key, so plain Tab no
    // longer moves focus out of this field.
    forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);

    // Das gleiche geht auch für Ctrl + Shift + Tab
    Set backward = new HashSet();
    backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK|KeyEvent.SHIFT_DOWN_MASK));
    setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);

  }

  public void setEnabled(boolean b){
    super.setEnabled(b);
    setStandardColor();
  }

  public void setStandardColor(){
    if(ebusfield.field_foreground != null){
      this.setForeground(ebusfield.field_foreground);
    }

    if(ebusfield.field_background != null){
      this.setBackground(ebusfield.field_background);
    }

    // Reset to the captured disabled colour on every call; in the disabled branch below, the
    // global disabled text colour may override it.
    this.setDisabledTextColor(this.disabled_textcolor);


    if(this.isEnabled()){
      if(ebusfield.field_foreground == null){
        if(ebus.eb_field_textcolor != null){
          this.setForeground(ebus.eb_field_textcolor);
        }else{
          this.setForeground(this.default_foreground);
        }
      }

      if(ebusfield.field_background == null){
        if(ebus.eb_field_backcolor != null){
          this.setBackground(ebus.eb_field_backcolor);
        }else{
          this.setBackground(this.default_background);
        }
      }
    }else{
      if(ebusfield.field_foreground == null){
        if(ebus.eb_disabled_textcolor != null){
          this.setDisabledTextColor(ebus.eb_disabled_textcolor);
        }else{
          // With no global disabled text colour, only the foreground is reset, and the disabled
          // text keeps the colour set above.
          this.setForeground(this.default_foreground);
        }
      }

      if(ebusfield.field_background == null){
        if(ebus.eb_disabled_backgroundcolor != null){
          this.setBackground(ebus.eb_disabled_backgroundcolor);
        }else{
          this.setBackground(this.default_background);
        }
      }
    }
  }

}
