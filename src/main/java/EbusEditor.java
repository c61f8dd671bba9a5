/*
 * Builds a styled text document, shows it in a scrolling text pane and binds Ctrl keys and Esc to
 * save, print, clipboard, undo/redo and close actions. Loading the initial text happens before the
 * undo listener is attached, so only the user's edits can be undone. The clipboard carries two
 * flavours: the plain selected text, and a Vector of {text run, EbusEditorClip} pairs that
 * einfuegen uses to restore each run's attributes and paragraph alignment. Closing disposes the
 * frame, sets beendet and wakes every thread waiting on beendet_sync.
 */
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.undo.UndoManager;

/**
 * The text editor window of __editor_function: a text file (or a text) in an EbusEditorDocument,
 * which colours the macro keywords and comments when farbig is set. Ctrl+S saves, Ctrl+P prints
 * (EbusEditorPrint), Ctrl+C/X/V copy, cut and paste with the text's attributes (EbusEditorClip),
 * Ctrl+Z/Y undo and redo, Esc or the close box end it.
 */
public class EbusEditor extends JFrame
{
  /** Edits are recorded for undo (EbusEditorDocument turns it off while it colours). */
  public boolean undo_eintragen = true;
  public EbusEditorDocument doc;
  public JTextPane textPane;
  public String dateiname;
  public boolean beendet = false;
  public Object beendet_sync = new Object();

  private Ebus ebus;
  private UndoManager undo = new UndoManager();
  private static final DataFlavor clipFlavor = new DataFlavor(Vector.class, "Ebus-Editor");

  public EbusEditor(Ebus ebus, String dateiname, String text, boolean farbig)
  {
    super(ebus.getString("Editor") + " " + dateiname);
    this.ebus = ebus;
    this.dateiname = dateiname;
    // The document gets this editor only when farbig is set, and null otherwise.
    doc = new EbusEditorDocument(new StyleContext(), farbig ? this : null);
    textPane = new JTextPane(doc);
    // Typing into the empty pane starts with the standard monospaced attributes.
    textPane.setCharacterAttributes(standardAttributeSet(), true);
    setText(text);
    // The listener is added after setText, so the loaded text is not an undoable edit and undo
    // cannot empty the document.
    doc.addUndoableEditListener(new javax.swing.event.UndoableEditListener()
    {
      public void undoableEditHappened(javax.swing.event.UndoableEditEvent e)
      {
        // While undo_eintragen is false, edits are dropped, not queued for later.
        if (undo_eintragen) undo.addEdit(e.getEdit());
      }
    });
    taste(KeyEvent.VK_S, "speichern");
    taste(KeyEvent.VK_P, "drucken");
    taste(KeyEvent.VK_C, "kopieren");
    taste(KeyEvent.VK_X, "ausschneiden");
    taste(KeyEvent.VK_V, "einfuegen");
    taste(KeyEvent.VK_Z, "undo");
    taste(KeyEvent.VK_Y, "redo");
    taste(KeyEvent.VK_ESCAPE, "schliessen");
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        schliessen();
      }
    });
    // The default close would skip schliessen, so the window listener does the closing and beendet
    // is still set and signalled.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    getContentPane().add(new JScrollPane(textPane));
    setSize(700, 500);
    setLocationRelativeTo(ebus.mainframe);
    setVisible(true);
  }

  /** A fresh copy of the text's standard attributes. */
  public MutableAttributeSet standardAttributeSet()
  {
    SimpleAttributeSet a = new SimpleAttributeSet();
    StyleConstants.setFontFamily(a, "Monospaced");
    StyleConstants.setFontSize(a, 13);
    StyleConstants.setForeground(a, Color.black);
    return a;
  }

  public void setText(String text)
  {
    try
    {
      // The old text is removed first; inserting at 0 alone would put the new text in front of it.
      if (doc.getLength() > 0) doc.remove(0, doc.getLength());
      doc.insertString(0, text, standardAttributeSet());
      textPane.setCaretPosition(0);
    }
    catch (Exception e)
    {
      ebus.exception(e);
    }
  }

  public String getText()
  {
    try
    {
      return doc.getText(0, doc.getLength());
    }
    catch (Exception e)
    {
      // A failing read yields an empty string, not an exception.
      return "";
    }
  }

  /** Saves to datei ("" = the editor's file); false on an error. */
  public boolean speichern(String datei)
  {
    // Null or "" keeps the current file; any other name replaces dateiname, so later Ctrl+S saves
    // go there.
    if (datei != null && datei.length() > 0) dateiname = datei;
    try
    {
      // getBytes encodes with the platform's default charset.
      Files.write(new File(dateiname).toPath(), getText().getBytes());
      return true;
    }
    catch (Exception e)
    {
      ebus.setErrorText(e);
      ebus.__errmes(0, 0, ebus.getString("Fehler beim Schreiben in die Datei") + " " + dateiname + ": " + ebus.e_errortext, null);
      return false;
    }
  }

  public void drucken()
  {
    new EbusEditorPrint(ebus).print(textPane);
  }

  /** Puts the selection on the clipboard as text and as runs of text with their attributes. */
  public void kopieren(boolean ausschneiden)
  {
    final int von = textPane.getSelectionStart(), bis = textPane.getSelectionEnd();
    // An empty selection leaves the clipboard untouched.
    if (von >= bis) return;
    final Vector teile = new Vector();
    try
    {
      // Walks the selection one character element at a time, clipping each run at bis: a selection
      // 5..12 over elements [0,8) and [8,20) gives runs 5..8 and 8..12.
      for (int p = von; p < bis; )
      {
        Element e = doc.getCharacterElement(p);
        int ende = Math.min(bis, e.getEndOffset());
        AttributeSet absatz = doc.getParagraphElement(p).getAttributes();
        teile.add(new Object[] { doc.getText(p, ende - p),
                                 new EbusEditorClip(new SimpleAttributeSet(e.getAttributes()), StyleConstants.getAlignment(absatz)) });
        p = ende;
      }
      final String text = doc.getText(von, bis - von);
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable()
      {
        public DataFlavor[] getTransferDataFlavors()
        {
          return new DataFlavor[] { clipFlavor, DataFlavor.stringFlavor };
        }

        public boolean isDataFlavorSupported(DataFlavor f)
        {
          return f.equals(clipFlavor) || f.equals(DataFlavor.stringFlavor);
        }

        public Object getTransferData(DataFlavor f)
        {
          // The custom flavour gets the run list; every other request gets the plain text.
          return f.equals(clipFlavor) ? (Object)teile : text;
        }
      }, null);
      // Cutting removes the text only after the clipboard holds it.
      if (ausschneiden) doc.remove(von, bis - von);
    }
    catch (Exception e)
    {
      ebus.exception(e);
    }
  }

  /** Pastes runs of text with their attributes and alignment, else plain text. */
  public void einfuegen()
  {
    try
    {
      Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
      if (t == null) return;
      int p = textPane.getSelectionStart();
      // The selection is replaced; with nothing selected this removes zero characters.
      doc.remove(p, textPane.getSelectionEnd() - p);
      if (t.isDataFlavorSupported(clipFlavor))
      {
        Vector teile = (Vector)t.getTransferData(clipFlavor);
        for (int i = 0; i < teile.size(); i++)
        {
          String s = (String)((Object[])teile.elementAt(i))[0];
          EbusEditorClip c = (EbusEditorClip)((Object[])teile.elementAt(i))[1];
          doc.insertString(p, s, c.attr);
          SimpleAttributeSet a = new SimpleAttributeSet();
          StyleConstants.setAlignment(a, c.alignment);
          // Alignment goes onto the paragraphs of this run, and p moves past it so the next run
          // follows directly.
          doc.setParagraphAttributes(p, s.length(), a, false);
          p += s.length();
        }
      }
      else if (t.isDataFlavorSupported(DataFlavor.stringFlavor))
        doc.insertString(p, (String)t.getTransferData(DataFlavor.stringFlavor), standardAttributeSet());
    }
    catch (Exception e)
    {
      ebus.exception(e);
    }
  }

  public void schliessen()
  {
    dispose();
    // beendet is set and notified under the lock, so a waiter checking it cannot miss the wake-up.
    synchronized (beendet_sync)
    {
      beendet = true;
      beendet_sync.notifyAll();
    }
  }

  private void taste(int code, final String was)
  {
    // Esc needs no modifier; all other bindings need Ctrl.
    textPane.getInputMap().put(KeyStroke.getKeyStroke(code, code == KeyEvent.VK_ESCAPE ? 0 : KeyEvent.CTRL_DOWN_MASK), was);
    textPane.getActionMap().put(was, new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // One action handles all names; undo and redo only run when the manager allows them, so an
        // empty history does nothing.
        if (was.equals("speichern")) speichern("");
        else if (was.equals("drucken")) drucken();
        else if (was.equals("kopieren")) kopieren(false);
        else if (was.equals("ausschneiden")) kopieren(true);
        else if (was.equals("einfuegen")) einfuegen();
        else if (was.equals("undo") && undo.canUndo()) undo.undo();
        else if (was.equals("redo") && undo.canRedo()) undo.redo();
        else if (was.equals("schliessen")) schliessen();
      }
    });
  }
}
