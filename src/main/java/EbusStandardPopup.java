/*
 * Builds and handles a right-click edit menu (cut, copy, delete, paste, select all) for the text
 * components of an Ebus mask. doStandardPopup first passes the mouse event to Ebus unless the
 * standard popup applies. It then checks that the clicked component belongs to the mask's current
 * field and shows a JPopupMenu whose items each carry that component. Every item reports to
 * actionPerformed on this same object, which picks the action by comparing the item's text with
 * the same ebus.getString keys used to build the menu, so the keys in both places must match.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EbusStandardPopup implements ActionListener {
	Ebus		ebus;
	EbusMask	ebusmask;

	public EbusStandardPopup(Ebus ebus, EbusMask ebusmask) {
		this.ebus		= ebus;
		this.ebusmask	= ebusmask;
	}

	/**
	 * Shows nothing if Ebus handles the event, the standard popup is off, or the component is not
	 * a text component of the current field.
	 */
	public void doStandardPopup(MouseEvent me, int what_to_do) {
		// 1 == released
		// otherwise pressed
		int returncode = 0;

		// With the standard popup on and a text component under the mouse, the Ebus handlers are
		// skipped; every other case goes to them first.
		if (ebus.eb_standard_popup == 1
		&& (me.getComponent() instanceof JTextField
		|| me.getComponent() instanceof EbusHtmlBrowser
		|| me.getComponent() instanceof EbusRTFBrowser
		|| me.getComponent() instanceof JTextArea) ) {

		} else {
			if (what_to_do == 1) {
				// Only right-button releases reach doMouseReleased; any other release leaves
				// returncode at 0 and falls through.
				if ((me.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
					returncode = ebus.doMouseReleased(me);
				}
			} else {
				returncode = ebus.doMousePressed(me);
			}
			// A nonzero result from Ebus means it handled the event, so no standard menu is shown.
			if (returncode != 0) {
				return;
			}
		}

		if (ebus.eb_standard_popup == 0)
			return;

		if (!(me.getComponent() instanceof JTextField)
		&& !(me.getComponent() instanceof EbusHtmlBrowser)
		&& !(me.getComponent() instanceof EbusRTFBrowser)
		&& !(me.getComponent() instanceof JTextArea) )
			return;

		EbusMask.EbusField eb_field	= null;
		boolean ex_read_only	=
			false;

		// aktuelles_feld is a 1-based index into felder, with 0 meaning no current field; e.g. 3
		// selects elementAt(2). Outside 1..size the field check is skipped, and the menu is built
		// for any text component.
		if (ebusmask.aktuelles_feld > 0
		&& ebusmask.aktuelles_feld <= ebusmask.felder.size() ) {
			eb_field =
			(EbusMask.EbusField)ebusmask.felder.elementAt(ebusmask.aktuelles_feld - 1);

			// A text component outside the current field gets no menu, except the editor of the
			// field's combo box when the field has one.
			if (!(me.getComponent() == eb_field.tf)
			&& !(me.getComponent() == eb_field.html_browser)
			&& !(me.getComponent() == eb_field.rtf_browser)
			&& !(me.getComponent() == eb_field.ta) ) {
				boolean editable_combobox	= false;
				if (eb_field.comb != null
				&& me.getComponent() == eb_field.editor) {
					editable_combobox	= true;
				}
				if (editable_combobox == false) {
					return;
				}
			}

			// Only the text area supplies a read-only flag; it disables cut, delete and paste but
			// leaves copy and select all usable.
			if (me.getComponent() == eb_field.ta) {
				ex_read_only	=
					eb_field.ta.read_only;
			}
		}

		JPopupMenu pop = new JPopupMenu();

	// The HTML and RTF browsers get only copy and select all.
	if (!(me.getComponent() instanceof EbusHtmlBrowser)
	&& !(me.getComponent() instanceof EbusRTFBrowser) ) {
		EbusPopupMenuItem mi_cut = new
		EbusPopupMenuItem(ebus.getString("Ausschneiden"), me.getComponent());
		mi_cut.addActionListener(this);
		setEnabled(mi_cut, me);
		if (ex_read_only) {
			mi_cut.setEnabled(false);
		}
		pop.add(mi_cut);
	}

		EbusPopupMenuItem mi_copy = new
		EbusPopupMenuItem(ebus.getString("Kopieren"), me.getComponent());
		mi_copy.addActionListener(this);
		setEnabled(mi_copy, me);
		pop.add(mi_copy);

	if (!(me.getComponent() instanceof EbusHtmlBrowser)
	&& !(me.getComponent() instanceof EbusRTFBrowser) ) {
		EbusPopupMenuItem mi_delete = new EbusPopupMenuItem(ebus.getString("L\u00f6schen"), me.getComponent());
		mi_delete.addActionListener(this);
		setEnabled(mi_delete, me);
		if (ex_read_only) {
			mi_delete.setEnabled(false);
		}
		pop.add(mi_delete);

		// Paste skips setEnabled because it needs no selection, so it is disabled only when
		// read-only.
		EbusPopupMenuItem mi_insert = new EbusPopupMenuItem(ebus.getString("Einf\u00fcgen"), me.getComponent());
		mi_insert.addActionListener(this);
		pop.add(mi_insert);
		if (ex_read_only) {
			mi_insert.setEnabled(false);
		}
	}

		pop.addSeparator();

		EbusPopupMenuItem mi_select = new EbusPopupMenuItem(ebus.getString("Alles markieren"), me.getComponent());
		mi_select.addActionListener(this);
		pop.add(mi_select);

		pop.show(me.getComponent(), me.getX(), me.getY());
	}

	/**
	 * Disables the item when the clicked component's selection is empty (start not before end). It
	 * never re-enables an item, so a read-only disable applied afterwards still holds.
	 */
	private void setEnabled(EbusPopupMenuItem menuitem, MouseEvent me) {
		if (me.getComponent() instanceof JTextField) {
			JTextField tf = (JTextField)me.getComponent();
if (tf.getSelectionStart() >= tf.getSelectionEnd()) {
				menuitem.setEnabled(false);
			}
		}
		if (me.getComponent() instanceof JTextArea) {
			JTextArea ta = (JTextArea)me.getComponent();
if (ta.getSelectionStart() >= ta.getSelectionEnd()) {
				menuitem.setEnabled(false);
			}
		}
		if (me.getComponent() instanceof EbusHtmlBrowser) {
			EbusHtmlBrowser hb =
				(EbusHtmlBrowser)me.getComponent();
			if (hb.getSelectionStart() >= hb.getSelectionEnd()) {
				menuitem.setEnabled(false);
			}
		}
		if (me.getComponent() instanceof EbusRTFBrowser) {
			EbusRTFBrowser hb =
				(EbusRTFBrowser)me.getComponent();
			if (hb.getSelectionStart() >= hb.getSelectionEnd()) {
				menuitem.setEnabled(false);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {

		EbusPopupMenuItem menuItem	=
			(EbusPopupMenuItem)e.getSource();

		JTextField tf		= null;
		JTextArea ta		= null;
		// comp is the component stored in the item when the menu was built.
		Component comp		= menuItem.comp;

		if (comp instanceof JTextField) {
			tf = (JTextField)comp;
		}
		if (comp instanceof JTextArea) {
			ta = (JTextArea)comp;
		}

		if (tf == null
		&& ta == null
		&& !(comp instanceof EbusHtmlBrowser) 
		&& !(comp instanceof EbusRTFBrowser) ) {
			return;
		}

		// When tf is null here, ta is non-null: cut, delete and paste are only added for
		// non-browser components, and the check above leaves only a JTextArea.
		if (menuItem.getText().equals(ebus.getString("Ausschneiden"))) {
			if (tf != null) {
				tf.cut();
			} else {
				ta.cut();
			}
		}
		if (menuItem.getText().equals(ebus.getString("Kopieren"))) {
			if (comp instanceof EbusHtmlBrowser) {
				EbusHtmlBrowser b = (EbusHtmlBrowser)comp;
				b.copy();
			}
			if (comp instanceof EbusRTFBrowser) {
				EbusRTFBrowser b = (EbusRTFBrowser)comp;
				b.copy();
			}
			if (tf != null) {
				tf.copy();
			}
			if (ta != null) {
				ta.copy();
			}

		}
		if (menuItem.getText().equals(ebus.getString("L\u00f6schen"))) {
			if (tf != null) {
				tf.replaceSelection("");
			} else {
				ta.replaceSelection("");
			}
		}
		if (menuItem.getText().equals(ebus.getString("Einf\u00fcgen"))) {
			if (tf != null) {
				tf.paste();
			} else {
				ta.paste();
			}
		}
		// The browsers request focus before selectAll; the text field and text area do not.
		if (menuItem.getText().equals(ebus.getString("Alles markieren"))) {
			if (comp instanceof EbusHtmlBrowser) {
				EbusHtmlBrowser b = (EbusHtmlBrowser)comp;
				b.requestFocus();
				b.selectAll();
			}
			if (comp instanceof EbusRTFBrowser) {
				EbusRTFBrowser b = (EbusRTFBrowser)comp;
				b.requestFocus();
				b.selectAll();
			}
			if (tf != null) {
				tf.selectAll();
			}
			if (ta != null) {
				ta.selectAll();
			}
		}
	}
}
