/*
 * Swing combo box bound to one field of an EbusMask. Its popup events notify listeners and start
 * the field's macro_nach macro on a separate EbusThread only when that field is current and the
 * mask state allows it; otherwise the event is only recorded or swallowed, or the popup is hidden
 * again. Mask state is checked while holding ebusmask.macro_sync, the lock under which
 * macro_laeuft is read and waited on. The inner renderer draws each row as a JTextArea so that
 * tabs line up at tab_stops, and it copies the row colours onto the field's editor when the field
 * is editable.
 */
import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class EbusComboBox extends JComboBox
{
  private Ebus               ebus;
  private EbusMask.EbusField ebusfield;
  private EbusMask           ebusmask;
  private Font               font=null;
  /**
   * Tab width for rendered rows; 0 makes the renderer fall back to 8.
   */
  private int                tab_stops=0;
  /**
   * Set when the popup opens while this field is not aktuelles_feld; listeners and macros are then
   * skipped.
   */
  public  boolean            aufklappen=false;

  public EbusComboBox(EbusMask           ebusmask,
                      EbusMask.EbusField ebusfield,
                      Ebus               ebus,
                      Font               font)
  { 
    super();
    this.font=font;
    setFont(this.font);
    setTraversal();
    this.ebusmask=ebusmask;
    this.ebusfield=ebusfield;
    this.ebus=ebus;
    // Starts from the global Ebus tab width; setTabStops can override it for this box.
    this.tab_stops=this.ebus.eb_tabstops;
    setRenderer(new EbusComboBoxCellRenderer());
  }

  /**
   * Makes the box its own focus cycle root and uses Ctrl+Tab and Ctrl+Shift+Tab as traversal keys,
   * so a plain Tab reaches the component as a key event instead of moving focus.
   */
  private void setTraversal()
  {
    this.setFocusCycleRoot(true);
    Set<AWTKeyStroke> focr_forward=new HashSet<AWTKeyStroke>();
    focr_forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB,InputEvent.CTRL_DOWN_MASK));
    this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,focr_forward);
    Set<AWTKeyStroke> focr_reverse=new HashSet<AWTKeyStroke>();
    focr_reverse.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB,
    InputEvent.CTRL_DOWN_MASK|
    InputEvent.SHIFT_DOWN_MASK));
    this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,focr_reverse);
  }

  public void setRowCount(int rows)
  {
    // Counts of zero or below are ignored and the previous maximum stays.
    if (rows>0) setMaximumRowCount(rows);
  }

  public void setTabStops(int tab_stops)
  {
    this.tab_stops=tab_stops;
    // The renderer reads tab_stops for every row, so a repaint is enough to apply the new width.
    repaint();
  }

  public void firePopupMenuWillBecomeVisible()
  {
    // The field is not the current one, so only aufklappen is recorded: listeners are not notified
    // and no macro starts.
    if (ebusmask.getFieldNumber(ebusfield)!=ebusmask.aktuelles_feld)
    {
      aufklappen=true;
      return;
    }
    synchronized (ebusmask.macro_sync)
    {
      // If the mask is not leerlauf and the field has no async_aufruf, the popup is closed again;
      // hidePopup is deferred with invokeLater so that it runs after the show that fired this
      // event.
      if (ebusmask.leerlauf()==false&&ebusmask.async_aufruf(ebusfield)==false)
      {
        SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  ebusfield.comb.hidePopup();
                }
              });
        return;
      }
    }

    super.firePopupMenuWillBecomeVisible();
    // f_akt_feld captures the current field now, because aktuelles_feld may change before the
    // thread runs.
    if (ebusfield.macro_nach!=0)
    {
      final int f_akt_feld=ebusmask.aktuelles_feld; // f_ = final
      Runnable r=new Runnable()
                 {
                   public void run()
                   {
                     try
                     {
                       // Both branches call feldvar_zuweisen first, then pass code 8 and the
                       // captured field to async_macro_ausfuehren.
                       ebusfield.feldvar_zuweisen();
                       if (ebusmask.async_aufruf(ebusfield)==true)
                       {
                         ebusmask.async_macro_ausfuehren(0,
                                                         ebusfield.macro_nach,
                                                         8,
                                                         f_akt_feld);
                       }
                       else
                       {
                         // If this field is no longer current and has a macro_vor, that macro runs
                         // synchronously first, after one wait on macro_sync when macro_laeuft is
                         // set; waitMapPut marks the wait and clears it afterwards.
                         if (ebusmask.getFieldNumber(ebusfield)!=ebusmask.aktuelles_feld)
                         {
                           if (ebusfield.macro_vor!=0)
                           {
                             // auf das Ende eines laufenden Makros warten
                             synchronized (ebusmask.macro_sync)
                             {
                               if (ebusmask.macro_laeuft==true)
                               {
                                 ebus.waitMapPut("EbusComboBox-1");
                                 ebusmask.macro_sync.wait();
                                 ebus.waitMapPut("");
                               }
                               ebusmask.macro_ausfuehren(0,
                                                         ebusfield.macro_vor,
                                                         -1,
                                                         0,
                                                         1,
                                                         0,
                                                         false,
                                                         0,
                                                         1,
                                                         1,
                                                         -1,
                                                         -1,
                                                         f_akt_feld);
                             } // synchronized (ebusmask.macro_sync)
                           }
                         }
                         // Uses whatever field is current at this point, not the captured
                         // f_akt_feld.
                         ebusmask.variable_zuweisen(ebusmask.aktuelles_feld);
                         ebusmask.async_macro_ausfuehren(0,
                                                         ebusfield.macro_nach,
                                                         8,
                                                         f_akt_feld);
                       }
                     }
                     catch (Exception e)
                     {
                       // Exceptions are handed to ebus.exception, so okMap_remove below still
                       // runs.
                       ebus.exception(e);
                     }
                     ebus.okMap_remove();
                   }
                 };
      new EbusThread(r).start();
    }
  }

  public void firePopupMenuWillBecomeInvisible()
  {
    synchronized (ebusmask.macro_sync)
    {
      // While a macro runs and this field is not current, the close is swallowed: listeners are
      // not told and macro_nach does not run.
      if (ebusmask.macro_laeuft==true&&ebusmask.istAktuellesFeld(ebusfield)==false)
      {
        return;
      }
    }
    super.firePopupMenuWillBecomeInvisible();
    // Same thread pattern as on opening, but with code 3 and without the macro_vor step.
    if (ebusfield.macro_nach!=0)
    {
      final int f_akt_feld=ebusmask.aktuelles_feld; // f_ = final
      Runnable r=new Runnable()
                 {
                   public void run()
                   {
                     try
                     {
                       ebusfield.feldvar_zuweisen();
                       if (ebusmask.async_aufruf(ebusfield)==true)
                       {
                         ebusmask.async_macro_ausfuehren(0,
                                                         ebusfield.macro_nach,
                                                         3,
                                                         f_akt_feld);
                       }
                       else
                       {
                         ebusmask.variable_zuweisen(ebusmask.aktuelles_feld);
                         ebusmask.async_macro_ausfuehren(0,
                                                         ebusfield.macro_nach,
                                                         3,
                                                         f_akt_feld);
                       }
                     }
                     catch (Exception e)
                     {
                       ebus.exception(e);
                     }
                     ebus.okMap_remove();
                   }
                 };
      new EbusThread(r).start();
    }
  }

  /**
   * One instance renders every row, so each call resets the text, tab size and colours left by the
   * previous row.
   */
  class EbusComboBoxCellRenderer extends JTextArea implements ListCellRenderer
  {
    public EbusComboBoxCellRenderer()
    {
      super();
      if (font!=null) setFont(font);
      setOpaque(true);
      if (tab_stops==0) setTabSize(8);
      else              setTabSize(tab_stops);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int rownum,
                                                  boolean isSelected,
                                                  boolean hasFocus)
    {
      EbusMask.EbusField field=ebusfield;
      // Items must be Strings; any other item type throws a ClassCastException here.
      setText((String)value);
      // Reapplied for each row because setTabStops may change tab_stops after construction.
      if (tab_stops==0) setTabSize(8);
      else              setTabSize(tab_stops);
      if (isSelected)
      {
/* --->  z : zeile hervorheben; */
        if ((ebusmask.hilitemode&0x20)!=0)
        {
          // Bit 0x20 of hilitemode selects the Ebus highlight colours; otherwise the look-and-feel
          // combo selection colours are used.
          setBackground(ebus.hilite_background);
          setForeground(ebus.hilite_foreground);
        }
        else
        {
          setBackground(UIManager.getColor("ComboBox.selectionBackground"));
          setForeground(UIManager.getColor("ComboBox.selectionForeground"));
        }
/* --- */
      }
      else
      {
        // Unselected rows use the field's default colours.
        setBackground(field.default_background);
        setForeground(field.default_foreground);
      }
      // An editable field's editor takes the colours just set for this row.
      if (field.editierbar)
      {
        field.editor.setBackground(getBackground());
        field.editor.setForeground(getForeground());
      }
      return this;
    }
  }
}
