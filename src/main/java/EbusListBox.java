/*
 * Shows a mask field's entries in a single-selection JList whose cells are drawn by a JTextArea,
 * so tab characters inside an entry line up in columns. The tab width starts from ebus.eb_tabstops
 * and can be changed through setTabStops, with 0 meaning a width of 8. The list is made its own
 * focus cycle root with its own forward and backward traversal keys. Cell colours depend on
 * selection, then on whether the field has focus together with the mask's hilite mode, and
 * otherwise on global or per-field default colours.
 */
import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

public class EbusListBox extends JList
 {
   private Ebus ebus=null;
   private EbusMask.EbusField ebusfield=null;
   private EbusMask ebusmask=null;
   private Font font=null;
   private int tab_stops=0;

  public EbusListBox(ListModel model, EbusMask emask, EbusMask.EbusField efield, Ebus ebus, Font font)
    { super(model);

      this.font=font;

      setFont(font);

      ebusmask=emask;
      ebusfield=efield;
      this.ebus=ebus;
      tab_stops=this.ebus.eb_tabstops;

      // Tab-Taste soll das Focus der Listbox weitergeben
      setTraversal();
      // The renderer is created last because its constructor reads font and tab_stops from this
      // list; created earlier it would see null and 0.
      setCellRenderer(new EbusListBoxCellRenderer());
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }


   // Tab und Shift-Tab als Focustraversal-Tasten der Liste setzen
   private void setTraversal()
    { setFocusCycleRoot(true);
      //Vorwärtstraversal setzen
      Set<AWTKeyStroke> forward = new HashSet<AWTKeyStroke>();
      forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 128));//Tab
      // Installing these sets replaces the default traversal keys for this list only.
      setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
      //Rückwärtstraversal setzen
      Set<AWTKeyStroke> backward = new HashSet<AWTKeyStroke>();
      backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 192));//Shift Tab
      setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
    }

    public void setTabStops(int n)
     {
       tab_stops=n;
       // Only a repaint is needed because the renderer rereads tab_stops for every cell it draws.
       repaint();
     }


    // ListCellRenderer
    class EbusListBoxCellRenderer extends JTextArea
                                  implements ListCellRenderer
    {
     
     public EbusListBoxCellRenderer()
      { 
        if (font!=null) setFont(font);
        setOpaque(true);
        if (tab_stops==0)
         setTabSize(8);
        else
         setTabSize(tab_stops);
      }


     // implement ListCellRenderer method, called to provide a component
     // to draw the indicated cell
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
     {  EbusMask.EbusField ebusfield=EbusListBox.this.ebusfield;

        // The cast requires the model to hold Strings; any other element type throws
        // ClassCastException.
        setText((String)value);
        
         if (tab_stops==0) 
          setTabSize(8);
         else
          setTabSize(tab_stops);

        // Selection wins over focus highlighting, which wins over the field's normal colours.
        if (isSelected)
         { setBackground(UIManager.getColor("List.selectionBackground"));
           setForeground(UIManager.getColor("List.selectionForeground"));
         }
        else if (ebusfield.has_focus)
         {  // Hilite-Bit 0x40 gesetzt
            if ( (ebusmask.hilitemode & 0x40) != 0)
             { setBackground(ebus.hilite_background);
               setForeground(ebus.hilite_foreground);
             }
            else
             { setBackground(UIManager.getColor("List.background"));
               setForeground(UIManager.getColor("List.foreground"));
             }
          }
         else
         { if (ebus.eb_field_textcolor!=null && 
               ebusfield.field_foreground==null)
              setForeground(ebus.eb_field_textcolor);
           else
             setForeground(ebusfield.default_foreground);

           if (ebus.eb_field_backcolor!=null && 
               ebusfield.field_background==null)
              setBackground(ebus.eb_field_backcolor);
           else
             setBackground(ebusfield.default_background);
          }


          // One renderer instance draws every cell, so each branch above sets both colours again
          // to avoid carrying over the previous cell's colours.
          return this;
        }
    }


}
