/**
 * A mask text field that takes its colours first from the field, then from the global ebus
 * colours, and otherwise from its own initial colours, choosing the set by enabled state;
 * feldstyle 0 gives a borderless, transparent field. It is its own focus cycle root, and only
 * Ctrl+Tab and Ctrl+Shift+Tab move focus out of it.
 */
public class EbusTextField extends javax.swing.JTextField {

	// ##################################################
    public java.awt.Color default_foreground = this.getForeground();
	public java.awt.Color default_background = this.getBackground();
	public java.awt.Color disabled_textcolor = this.getDisabledTextColor();
	// ##################################################

	private EbusMask.EbusField ebusfield;
	private Ebus ebus;

	// ##################################################
    public EbusTextField(EbusMask.EbusField ebusfield, Ebus ebus,
							javax.swing.text.Document doc, String text, int columns) {
	// ##################################################

		super(doc, text, columns);
		setTraversal();

		this.ebusfield = ebusfield;
		this.ebus = ebus;

		// With feldstyle 0 the field has no border, and setStandardColor also makes it
		// transparent.
		if (this.ebusfield.feldstyle == 0) {
			javax.swing.border.Border etchedBorder
				= javax.swing.BorderFactory.createEmptyBorder();
			setBorder(etchedBorder);
		}

		setStandardColor();

	}


  // ##################################################
  private void setTraversal() {
  // ##################################################

    // Komponente als Fokus-Root; Fokuswechsel nur mit Strg+Tab bzw. Strg+Umschalt+Tab
    
    setFocusCycleRoot(true);
    // Plain Tab is in neither set, so it no longer moves focus away from the field.
    java.util.Set awtkeystroke_vorwaerts = new java.util.HashSet();
    awtkeystroke_vorwaerts.add(java.awt.AWTKeyStroke.getAWTKeyStroke(java.awt.event.KeyEvent.VK_TAB,
        java.awt.event.InputEvent.CTRL_DOWN_MASK));
    setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,awtkeystroke_vorwaerts);
    java.util.Set awtkeystroke_rueckwaerts = new java.util.HashSet();
    awtkeystroke_rueckwaerts.add(java.awt.AWTKeyStroke.getAWTKeyStroke(java.awt.event.KeyEvent.VK_TAB,
        java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.SHIFT_DOWN_MASK));
    setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,awtkeystroke_rueckwaerts);

  }


    // ##################################################
    public void setEnabled(boolean f_enabled) {
    // ##################################################

    	super.setEnabled(f_enabled);
    	// The colours depend on the enabled state and are applied again after every change.
    	setStandardColor();
    }

    // ##################################################
    public void setStandardColor() {
	// Textfarbe und Hintergrundfarbe punktuell aus dem Konfigfile
	// ##################################################

		if (ebusfield.feldstyle == 0) {
            setOpaque(false);
			return;
		}

        if (ebusfield.field_foreground != null) {
            setForeground(ebusfield.field_foreground);
        }
        if (ebusfield.field_background != null) {
            setBackground(ebusfield.field_background);
        }

		// Each call first resets the disabled text colour to the initial one, so a global disabled
		// colour set earlier does not stick.
		setDisabledTextColor(disabled_textcolor);

		if (isEnabled() == true) {
            if (ebusfield.field_foreground == null) {
                if (ebus.eb_field_textcolor != null) {
                    setForeground(ebus.eb_field_textcolor);
                }
                else {
                    setForeground(default_foreground);
                }
            }
            if (ebusfield.field_background == null) {
                if (ebus.eb_field_backcolor != null) {
                    setBackground(ebus.eb_field_backcolor);
                }
                else {
                    setBackground(default_background);
                }
            }
		}
		else {
            // When disabled without field colours, the global disabled text colour is used, or
            // else the initial foreground; the background falls back the same way. Only this
            // branch repaints.
            if (ebusfield.field_foreground == null) {
                if (ebus.eb_disabled_textcolor != null) {
                    setDisabledTextColor(ebus.eb_disabled_textcolor);
                }
                else {
                    setForeground(default_foreground);
                }
            }
            if (ebusfield.field_background == null) {
                if (ebus.eb_disabled_backgroundcolor != null) {
                    setBackground(ebus.eb_disabled_backgroundcolor);
                }
				else {
					setBackground(default_background);
                }
			}
			repaint();
		}
	}


}
