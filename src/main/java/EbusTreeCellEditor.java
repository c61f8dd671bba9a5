/**
 * A tree cell editor that swaps the editing icon for the image named in the node's EbusTreeNode
 * and remembers that image and the editing component.
 */
public class EbusTreeCellEditor extends javax.swing.tree.DefaultTreeCellEditor {


	// ##################################################
    private Ebus ebus;
	public String bild = "";
	public java.awt.Component edit_component;
	// ##################################################


	// ##################################################
	public EbusTreeCellEditor(Ebus ebus, javax.swing.JTree tree) {
	// ##################################################

		super(tree, new javax.swing.tree.DefaultTreeCellRenderer());
		this.ebus = ebus;

    }


	// ##################################################
	public java.awt.Component getTreeCellEditorComponent(javax.swing.JTree tree, Object value,
							boolean isSelected, boolean expanded, boolean isLeaf, int row) {
	// ##################################################

		java.awt.Component comp = super.getTreeCellEditorComponent(
										tree, value, isSelected, expanded, isLeaf, row);
		edit_component = editingComponent;

		// The edited value must be a DefaultMutableTreeNode holding an EbusTreeNode, or the casts
		// fail.
		EbusTreeNode etn = (EbusTreeNode)((javax.swing.tree.DefaultMutableTreeNode)value).getUserObject();

		bild = etn.bild;
		javax.swing.Icon icon = EbusImage.getImageIcon(ebus, etn.bild, false, true, false);
		if (icon != null) {
			// The text offset is shifted by the width difference between the icons: for example,
			// replacing a 16-pixel icon with a 24-pixel one moves the text 8 pixels right.
			offset = offset - editingIcon.getIconWidth() + icon.getIconWidth();
			editingIcon = icon;
		}

		return comp;


	}

 }
