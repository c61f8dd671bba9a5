import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A program's select list on the client (Ebus.__selaClient): a window of maxZeilen rows that the
 * program's EbusSelect fills with its texts: columns parted by \u0001, a marked row begins with
 * \u0004, a value with \u0005 and its colour; a heading that begins with \u0002 is numeric, with
 * \u0003 a date. Arrow and page keys scroll, typed text searches by the list's key, Space marks a
 * row, a function key runs its macro, Enter chooses and Esc cancels. What needs the program
 * (Ebus_2T_Server.getSelect, __rdsel, selectBeenden) runs one after the other off the event
 * thread.
 */
public class EbusSelecta
{
  /** The current row: what the program draws on the list draws there (EbusWindow.getGraphics). */
  public Zeilenelement on_selectline_element = new Zeilenelement();

  public static class Zeilenelement
  {
    public Graphics2D g2;
  }

  /** The colours 1 to 15 where the program has set no text colour (Ebus.textfarben). */
  private static final Color[] FARBEN = { Color.black, new Color(0, 0, 128), new Color(0, 128, 0),
    new Color(0, 128, 128), new Color(128, 0, 0), new Color(128, 0, 128), new Color(128, 128, 0),
    Color.lightGray, Color.gray, Color.blue, Color.green, Color.cyan, Color.red, Color.magenta,
    Color.yellow, Color.white };

  private Ebus ebus;
  public int nr;
  private int subProgID;
  private int warten;
  private int exitmacro;
  private int maxZeilen;
  private String ueberschrift;
  private String spaltenUeberschrift;
  private String[] ueberschriften;
  private int farbeSpaltenUeberschrift;
  private String trennzeichen;
  private String farbzeichen;
  private String einstellung;
  /** The rows shown, from 1; only the work thread replaces it. */
  private volatile String[] tabelle;
  private String suchtext = "";
  public JDialog frame;
  public JTable table;
  private EbusWindow ebusWindow;
  ExecutorService arbeit = Executors.newSingleThreadExecutor();
  public boolean beendet = false;
  public int ergebnis = 0;
  private int editZeile = -1;
  private int editSpalte = -1;
  private String editWert = null;
  private String editTaste = "";
  private Object edit_sync = new Object();

  public EbusSelecta(Ebus ebus, int nr, int subProgID, int warten, int exitmacro, String[] tabelle,
                     int maxZeilen, String ueberschrift, String spaltenUeberschrift,
                     int farbeSpaltenUeberschrift, String trennzeichen, String farbzeichen,
                     String einstellung)
  {
    this.ebus = ebus;
    this.nr = nr;
    this.subProgID = subProgID;
    this.warten = warten;
    this.exitmacro = exitmacro;
    this.tabelle = tabelle;
    this.maxZeilen = maxZeilen;
    this.ueberschrift = ueberschrift;
    this.spaltenUeberschrift = spaltenUeberschrift;
    this.ueberschriften = spaltenUeberschrift.split(trennzeichen.substring(0, 1), -1);
    this.farbeSpaltenUeberschrift = farbeSpaltenUeberschrift;
    this.trennzeichen = trennzeichen;
    this.farbzeichen = farbzeichen;
    this.einstellung = einstellung;
  }

  /** Column c (from 0) of row z (from 1) as EbusSelect wrote it. */
  private String zelle(String[] t, int z, int c)
  {
    String[] zellen = (t[z].startsWith(trennzeichen.substring(3, 4)) ? t[z].substring(1) : t[z]).split(trennzeichen.substring(0, 1), -1);
    return c < zellen.length ? zellen[c] : "";
  }

  /** Length of the colour in front of a value ("\u00052", "\u0005-2"). */
  private int farbLaenge(String s)
  {
    return !s.startsWith(farbzeichen) ? 0 : Math.min(s.length(), s.length() > 1 && s.charAt(1) == '-' ? 3 : 2);
  }

  /** A value or heading without its colour and marks. */
  private String text(String s)
  {
    s = s.substring(farbLaenge(s));
    return s.length() > 0 && (s.charAt(0) == trennzeichen.charAt(1) || s.charAt(0) == trennzeichen.charAt(2)) ? s.substring(1) : s;
  }

  private Color farbe(int n)
  {
    n = Math.abs(n) % 16;
    return ebus.textfarben[n] != null ? ebus.textfarben[n] : FARBEN[n];
  }

  private boolean markiert(String[] t, int z)
  {
    return t[z].startsWith(trennzeichen.substring(3, 4));
  }

  /** The last row that holds a record. */
  private int letzteZeile()
  {
    String[] t = tabelle;
    int z = maxZeilen;
    while (z > 1 && t[z].equals("")) z--;
    return z;
  }

  /**
   * Builds and shows the window near line wy, column wx of the main window (on the event thread).
   */
  public void anzeigen(double wy, double wx)
  {
    table = new JTable(new AbstractTableModel()
    {
      public int getRowCount()
      {
        return maxZeilen;
      }

      public int getColumnCount()
      {
        return ueberschriften.length;
      }

      public String getColumnName(int c)
      {
        return text(ueberschriften[c]);
      }

      public Object getValueAt(int z, int c)
      {
        return text(zelle(tabelle, z + 1, c));
      }

      public boolean isCellEditable(int z, int c)
      {
        return z == editZeile && c == editSpalte;
      }
    });
    table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable t, Object wert, boolean gewaehlt, boolean focus, int z, int c)
      {
        setForeground(null);
        setBackground(null);
        super.getTableCellRendererComponent(t, wert, gewaehlt, false, z, c);
        String[] tab = tabelle;
        String s = zelle(tab, z + 1, c);
        int f = farbLaenge(s) > 0 ? ebus.__atoi(s.substring(1, farbLaenge(s))) : 0;
        if (markiert(tab, z + 1) && c == 0 && trennzeichen.length() > 4) setText(trennzeichen.substring(4) + " " + wert);
        if (!gewaehlt && markiert(tab, z + 1)) setBackground(ebus.hilite_background);
        if (!gewaehlt && f > 0) setForeground(farbe(f));
        if (!gewaehlt && f < 0) setBackground(farbe(f));
        setHorizontalAlignment(ueberschriften[c].indexOf(trennzeichen.charAt(1)) >= 0 ? SwingConstants.RIGHT : SwingConstants.LEFT);
        return this;
      }
    });
    final JTextField editor = new JTextField();
    editor.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        int k = e.getKeyCode();
        if (k == KeyEvent.VK_ESCAPE) editEnde(null, e);
        if (k == KeyEvent.VK_ENTER || k == KeyEvent.VK_TAB || k == KeyEvent.VK_UP || k == KeyEvent.VK_DOWN) editEnde(editor.getText(), e);
      }
    });
    DefaultCellEditor zellEditor = new DefaultCellEditor(editor);
    zellEditor.addCellEditorListener(new CellEditorListener()
    {
      public void editingStopped(ChangeEvent e)
      {
        editEnde(null, null);
      }

      public void editingCanceled(ChangeEvent e)
      {
        editEnde(null, null);
      }
    });
    table.setDefaultEditor(Object.class, zellEditor);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setRowHeight(ebus.pixel_zeile + ebus.zeilen_abstand);
    table.setFont(ebus.standard_font);
    table.getTableHeader().setReorderingAllowed(false);
    if (farbeSpaltenUeberschrift != 0) table.getTableHeader().setForeground(farbe(farbeSpaltenUeberschrift));
    table.setFocusTraversalKeysEnabled(false);
    table.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        taste(e);
      }

      public void keyTyped(KeyEvent e)
      {
        char c = e.getKeyChar();
        e.consume();
        if (c < ' ' || c == KeyEvent.CHAR_UNDEFINED || c == 127 || e.isControlDown() || e.isAltDown()) return;
        if (c == ' ' && suchtext.equals("")) setzen(table.getSelectedRow() + 1, 3);
        else suchen(suchtext + c);
      }
    });
    table.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2) waehlen(table.rowAtPoint(e.getPoint()) + 1);
      }
    });
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        Graphics g = table.getGraphics();
        Rectangle r = table.getCellRect(table.getSelectedRow(), 0, true);
        if (on_selectline_element.g2 != null) on_selectline_element.g2.dispose();
        on_selectline_element.g2 = g == null ? null : (Graphics2D)g.create(0, r.y, table.getWidth(), r.height);
        if (g != null) g.dispose();
      }
    });
    String[] breiten = EbusFile.getProfileString(ebus, ebus.selectEinstellungen(), "Select", einstellung, 0).split(";");
    int breite = 0;
    java.awt.FontMetrics fm = table.getFontMetrics(table.getFont());
    for (int c = 0; c < ueberschriften.length; c++)
    {
      int w = fm.stringWidth(text(ueberschriften[c]));
      for (int z = 1; z <= maxZeilen; z++) w = Math.max(w, fm.stringWidth(text(zelle(tabelle, z, c))));
      w = breiten.length == ueberschriften.length && ebus.__atoi(breiten[c]) > 0 ? ebus.__atoi(breiten[c]) : w + 12 + (c == 0 ? fm.stringWidth(trennzeichen.substring(4) + " ") : 0);
      table.getColumnModel().getColumn(c).setPreferredWidth(w);
      breite += w;
    }
    table.setPreferredScrollableViewportSize(new Dimension(breite, maxZeilen * table.getRowHeight()));
    if (spaltenUeberschrift.length() == 0) table.setTableHeader(null);
    JScrollPane sp = new JScrollPane(table);
    frame = new JDialog(ebus.mainframe, ueberschrift);
    frame.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        beenden(0);
      }
    });
    frame.getContentPane().add(sp);
    frame.pack();
    frame.setLocation(ebus.berechneWindowpos(wy, wx, frame.getHeight(), frame.getWidth()));
    ebusWindow = new EbusWindow(ebus, 2, warten, frame, this, null, ebus.getAktWindow());
    ebusWindow.ebusSelecta = this;
    synchronized (ebus.windows_sync)
    {
      ebus.windows.add(ebusWindow);
    }
    ebus.selectas.add(this);
    frame.setVisible(true);
    table.changeSelection(0, 0, false, false);
    table.requestFocus();
  }

  /** A key on the list (on the event thread). */
  private void taste(KeyEvent e)
  {
    int z = table.getSelectedRow() + 1;
    int k = e.getKeyCode();
    e.consume();
    ebus.setIdle_start();
    if (k == KeyEvent.VK_DOWN || k == KeyEvent.VK_UP || k == KeyEvent.VK_PAGE_DOWN || k == KeyEvent.VK_PAGE_UP) suchtext = "";
    if (k == KeyEvent.VK_DOWN && z < letzteZeile()) table.changeSelection(z, 0, false, false);
    else if (k == KeyEvent.VK_DOWN && !tabelle[maxZeilen].equals("")) rollen(1);
    else if (k == KeyEvent.VK_UP && z > 1) table.changeSelection(z - 2, 0, false, false);
    else if (k == KeyEvent.VK_UP) rollen(-1);
    else if (k == KeyEvent.VK_PAGE_DOWN) blaettern(2, "");
    else if (k == KeyEvent.VK_PAGE_UP) blaettern(-2, "");
    else if (k == KeyEvent.VK_ENTER) waehlen(z);
    else if (k == KeyEvent.VK_ESCAPE) beenden(0);
    else if (k == KeyEvent.VK_BACK_SPACE && suchtext.length() > 0) suchen(suchtext.substring(0, suchtext.length() - 1));
    else
    {
      int t = ebus.tastenNummer(e);
      EbusOnKey[] onKey = subProgID < ebus.onKeyVector.size() ? (EbusOnKey[])ebus.onKeyVector.elementAt(subProgID) : null;
      if (t > 0 && onKey != null && t < onKey.length && onKey[t] != null && onKey[t].macroNummer != 0)
        macro(onKey[t].macroNummer, z, t);
    }
  }

  /** Runs r after the work before it, off the event thread (nothing once the list has ended). */
  private void arbeiten(Runnable r)
  {
    try
    {
      arbeit.execute(r);
    }
    catch (RejectedExecutionException e)
    {
    }
  }

  /** Shows t (the work thread's new rows) with row z current. */
  private void zeigen(String[] t, final int z)
  {
    tabelle = t;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        table.repaint();
        frame.setTitle(suchtext.equals("") ? ueberschrift : ueberschrift + "  [" + suchtext + "]");
        table.changeSelection(Math.max(0, Math.min(z, letzteZeile()) - 1), 0, false, false);
      }
    });
  }

  /** The program's rows for aktion (EbusSelect.getSelect); null when there are none. */
  private String[] holen(int aktion, String text) throws Exception
  {
    return (String[])EbusStatic.unzipObject(ebus, ((EbusIServer)ebus.programmobject).getSelect(ebus.user_nr, subProgID, aktion, nr, text));
  }

  /** Scrolls one record down (1) or up (-1). */
  private void rollen(final int richtung)
  {
    arbeiten(new Runnable()
    {
      public void run()
      {
        try
        {
          String[] a = holen(richtung, "");
          if (a == null) return;
          String[] t = tabelle.clone();
          System.arraycopy(tabelle, richtung == 1 ? 2 : 1, t, richtung == 1 ? 1 : 2, maxZeilen - 1);
          t[richtung == 1 ? maxZeilen : 1] = a[1];
          zeigen(t, richtung == 1 ? maxZeilen : 1);
        }
        catch (Exception e)
        {
          ebus.exception(e);
        }
      }
    });
  }

  /**
   * Shows a new page: 2 the next, -2 the previous, 12 read again from the top row on, 20 from
   * the key text on.
   */
  public void blaettern(final int aktion, final String text)
  {
    arbeiten(new Runnable()
    {
      public void run()
      {
        try
        {
          String[] a = holen(aktion, text);
          if (a != null) zeigen(a, aktion == 20 ? 1 : table.getSelectedRow() + 1);
        }
        catch (Exception e)
        {
          ebus.exception(e);
        }
      }
    });
  }

  private void suchen(String text)
  {
    suchtext = text;
    blaettern(20, text);
  }

  /**
   * Row zeile is chosen: a list the program waits on ends with it; else the program reads its
   * record, runs the list's exit macro, and the list ends.
   */
  private void waehlen(final int zeile)
  {
    if (zeile < 1 || tabelle[zeile].equals("")) return;
    if (warten != 0)
    {
      beenden(zeile);
      return;
    }
    arbeiten(new Runnable()
    {
      public void run()
      {
        try
        {
          ((EbusIServer)ebus.programmobject).__rdsel(ebus.user_nr, zeile, true);
        }
        catch (Exception e)
        {
          ebus.exception(e);
        }
      }
    });
    if (exitmacro > 0) macro(exitmacro, zeile, 0);
    beenden(zeile);
  }

  /**
   * Runs macro macroNr of the program for row zeile (key taste); a macro that sets endselect
   * ends the list: 1 cancelled, 2 with the row.
   */
  private void macro(final int macroNr, final int zeile, final int taste)
  {
    arbeiten(new Runnable()
    {
      public void run()
      {
        EbusAktSelectaData alt = ebus.akt_selecta_data;
        EbusAktSelectaData akt = new EbusAktSelectaData();
        akt.nr = nr;
        ebus.akt_selecta_data = akt;
        ebus.e_sel_row = zeile;
        ebus.eb_key = taste;
        ebus.endselect = 0;
        EbusMacroData md = new EbusMacroData(ebus, 0, -1, true);
        md.akt_selecta_data = akt;
        ebus.verarbeite_macroretcode(ebus.starteProgrammMacro(ebus.programmobject, subProgID, macroNr, md, -1));
        ebus.akt_selecta_data = alt;
        if (ebus.endselect != 0) beenden(ebus.endselect == 2 ? zeile : 0);
      }
    });
  }

  /**
   * Ends the list with ergebnis (the row chosen, 0 cancelled): keeps the column widths when the
   * client keeps select settings, tells the program and closes the window.
   */
  public void beenden(final int erg)
  {
    arbeiten(new Runnable()
    {
      public void run()
      {
        if (beendet) return;
        try
        {
          ((EbusIServer)ebus.programmobject).selectBeenden(ebus.user_nr, subProgID, erg == 0 ? 1 : 0);
        }
        catch (Exception e)
        {
          ebus.exception(e);
        }
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (ebus.client_variable_holen(15) == 1)
            {
              String b = "";
              for (int c = 0; c < ueberschriften.length; c++) b += table.getColumnModel().getColumn(c).getWidth() + ";";
              EbusFile.writeProfileString(ebus, ebus.selectEinstellungen(), "Select", einstellung, b, 0);
            }
            synchronized (ebus.windows_sync)
            {
              ebus.windows.remove(ebusWindow);
            }
            ebus.selectas.remove(EbusSelecta.this);
            ebusWindow.beendet = true;
            frame.dispose();
          }
        });
        editEnde(null, null);
        synchronized (EbusSelecta.this)
        {
          ergebnis = erg;
          beendet = true;
          EbusSelecta.this.notifyAll();
        }
        arbeit.shutdown();
      }
    });
  }

  /** The marked rows: "1;3;". */
  public String markierteZeilen()
  {
    String[] t = tabelle;
    String s = "";
    for (int z = 1; z <= maxZeilen; z++)
      if (markiert(t, z)) s += z + ";";
    return s;
  }

  /**
   * Makes row zeile current (typ 0), marks it (1), takes its mark (2) or turns it (3): 0, or -1
   * for a row without a record.
   */
  public int setzen(final int zeile, final int typ)
  {
    if (zeile < 1 || zeile > maxZeilen || tabelle[zeile].equals("")) return -1;
    arbeiten(new Runnable()
    {
      public void run()
      {
        String[] t = tabelle.clone();
        boolean m = markiert(t, zeile);
        if (typ == 1 && !m || typ == 3 && !m) t[zeile] = trennzeichen.substring(3, 4) + t[zeile];
        if (typ == 2 && m || typ == 3 && m) t[zeile] = t[zeile].substring(1);
        zeigen(t, zeile);
      }
    });
    return 0;
  }

  /**
   * Lets the user edit column spalte of row zeile (both from 1) and hands the text and the key
   * that ended the edit to the program (its variables -1 and 0): 0, or 1 when cancelled.
   */
  public int zelleBearbeiten(final int zeile, final int spalte)
  {
    synchronized (edit_sync)
    {
      editWert = null;
      editZeile = zeile - 1;
      editSpalte = spalte - 1;
    }
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (table.editCellAt(editZeile, editSpalte))
        {
          ((JTextField)table.getEditorComponent()).selectAll();
          table.getEditorComponent().requestFocus();
        }
      }
    });
    try
    {
      synchronized (edit_sync)
      {
        while (editZeile >= 0) edit_sync.wait();
      }
      if (editWert == null) return 1;
      ((EbusIServer)ebus.programmobject).setServerVar(ebus.user_nr, subProgID, -1, editWert);
      ((EbusIServer)ebus.programmobject).setServerVar(ebus.user_nr, subProgID, 0, editTaste);
      return 0;
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return 1;
    }
  }

  /** The cell edit ends with wert (null: cancelled) by key e; the cell shows wert. */
  private void editEnde(String wert, KeyEvent e)
  {
    synchronized (edit_sync)
    {
      if (editZeile < 0) return;
      if (e != null)
      {
        e.consume();
        table.removeEditor();
        table.requestFocus();
      }
      if (wert != null)
      {
        String[] t = tabelle.clone();
        String marke = markiert(t, editZeile + 1) ? trennzeichen.substring(3, 4) : "";
        String[] zellen = t[editZeile + 1].substring(marke.length()).split(trennzeichen.substring(0, 1), -1);
        String z = zellen[editSpalte];
        zellen[editSpalte] = z.substring(0, z.length() - text(z).length()) + wert;
        t[editZeile + 1] = marke + String.join(trennzeichen.substring(0, 1), zellen);
        tabelle = t;
        table.repaint();
        editTaste = ebus.keyPressedToString(e);
      }
      editWert = wert;
      editZeile = -1;
      edit_sync.notifyAll();
    }
  }
}
