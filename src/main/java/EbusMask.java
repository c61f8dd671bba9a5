import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A form ("Maske") a program shows on the client: its panel of fields and texts laid out in
 * character cells, and the input on it. Leaving a field sends its value to the program (var_zuweis)
 * and runs the field's exit macro, entering a field runs its entry macro, a button runs its macro,
 * and the end of the mask (Esc, or a macro ending it) is reported with maskeBeendet. Fields are
 * numbered 1, 2, ... in the order the program adds them, texts aside.
 */
public class EbusMask
{
  public String progname;
  public int masknr;
  public int masknr1;
  public int typ;
  public Object daten;
  private Ebus ebus;
  public int subProgID;
  public int window;
  public int zeilen;
  public int spalten;
  public double wy;
  public double wx;
  public String titel;
  public String bild = "";
  public int modus;
  public int id;
  public int tabcontrolNr;
  public int boxFont;
  public int boxStyle;
  public int exitmacro;
  public boolean wait;
  public int maskMacro;
  public Object osWindowWindow;
  public int returnModus;
  public int hilitemode;
  public double boxExtentHori;
  public double boxExtentVerti;
  public int numFieldMode;

  public JPanel panel;
  /** The container fields are added to. */
  public JPanel mPanel;
  public java.awt.Window frame;
  public EbusWindow ebusWindow;
  public Vector felder = new Vector(20, 10);
  public int anzahl_felder = 0;
  public int aktuelles_feld = 0;
  /** Guards macro_laeuft: true while the mask's input work (field change, macros) runs. */
  public Object macro_sync = new Object();
  public boolean macro_laeuft = false;
  /** A mouse jump waits for the check of the current field (checkfields_fl). */
  public boolean eingabeEnde = false;
  public int eingabeEnde_feldnr = 0;
  public MouseEvent eingabeEnde_mouseEvent = null;
  public boolean tabcontrol_aktiv = false;
  public boolean maske_beendet = false;
  public boolean angezeigt = false;
  private Vector texte = new Vector(20, 10);
  private Vector boxen = new Vector(5, 5);
  private Component[] verdeckt = null;
  private Container behaelter = null;
  private java.util.Hashtable gruppen = new java.util.Hashtable();
  private KeyAdapter tasten = new Tasten();
  private FocusAdapter fokus = new Fokus();

  public EbusMask(String progname, int masknr, int masknr1, int typ, Object daten, Ebus ebus,
                  int subProgID, int window, int zeilen, int spalten, double wy, double wx,
                  String titel, int modus, int id, int tabcontrolNr, int boxFont, int boxStyle,
                  int exitmacro, boolean wait, int p21, int p22, int maskMacro, int p24,
                  Object osWindowWindow, int returnModus, int hilitemode, double boxExtentHori,
                  double boxExtentVerti, int numFieldMode)
  {
    this.progname = progname;
    this.masknr = masknr;
    this.masknr1 = masknr1;
    this.typ = typ;
    this.daten = daten;
    this.ebus = ebus;
    this.subProgID = subProgID;
    this.window = window;
    this.zeilen = zeilen;
    this.spalten = spalten;
    this.wy = wy;
    this.wx = wx;
    this.titel = titel == null ? "" : titel;
    this.modus = modus;
    this.id = id;
    this.tabcontrolNr = tabcontrolNr;
    this.boxFont = boxFont;
    this.boxStyle = boxStyle;
    this.exitmacro = exitmacro;
    this.wait = wait;
    this.maskMacro = maskMacro;
    this.osWindowWindow = osWindowWindow;
    this.returnModus = returnModus;
    this.hilitemode = hilitemode;
    this.boxExtentHori = boxExtentHori;
    this.boxExtentVerti = boxExtentVerti;
    this.numFieldMode = numFieldMode;
    // "@bild,Titel": a title with its picture
    if (this.titel.startsWith("@") && this.titel.indexOf(',') > 0)
    {
      bild = this.titel.substring(1, this.titel.indexOf(','));
      this.titel = this.titel.substring(this.titel.indexOf(',') + 1);
    }
    panel = new JPanel(new EbusLayout(zeilen, spalten, ebus, window))
    {
      protected void paintComponent(java.awt.Graphics g)
      {
        super.paintComponent(g);
        EbusMask.this.ebus.farbverlaufMalen(g, window == 0 ? 1 : 2, getWidth(), getHeight());
        EbusMask.this.ebus.grafikMalen(g, ebusWindow, this);
      }
    };
    mPanel = panel;
    if (window != 0 && ebus.eb_window_backcolor != null) panel.setBackground(ebus.eb_window_backcolor);
    if (window == 0 && ebus.textfarben[6] != null) panel.setBackground(ebus.textfarben[6]);
    if (window != 0 && tabcontrolNr <= 0)
    {
      JDialog d = new JDialog(ebus.mainframe, this.titel);
      d.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      d.addWindowListener(new java.awt.event.WindowAdapter()
      {
        public void windowClosing(java.awt.event.WindowEvent e)
        {
          // closing the window is Esc, in its open tab control if it has one
          EbusMask m = ebus.getAktMaske();
          (m != null && m.tabcontrolNr > 0 && m.frame == frame ? m : EbusMask.this).abbrechen();
        }
      });
      d.getContentPane().add(panel);
      frame = d;
    }
    else frame = ebus.mainframe;
    for (int i = 0; tabcontrolNr > 0 && i < ebus.tabcontrols.size(); i++)
      if (((EbusTabControl)ebus.tabcontrols.elementAt(i)).tabcontrolNr == tabcontrolNr)
      {
        // a tab's mask lies in the window of its tab control
        EbusTabControl tc = (EbusTabControl)ebus.tabcontrols.elementAt(i);
        ebusWindow = tc.ebusWindow;
        if (tc.frame != null) frame = tc.frame;
      }
    if (ebusWindow == null) ebusWindow = new EbusWindow(ebus, window != 0 ? 1 : 0, wait ? 1 : 0, frame, this, panel, ebus.getAktWindow());
    synchronized (ebus.masken)
    {
      for (int i = ebus.masken.size() - 1; i >= 0; i--)
        if (((EbusMask)ebus.masken.elementAt(i)).maske_beendet) ebus.masken.removeElementAt(i);
      ebus.masken.add(this);
    }
  }

  /** A field of the mask (or one of its texts). Sizes are in pixels, relative to its container. */
  public class EbusField
  {
    public char typ;
    public int x, y, hoehe, breite;
    public double feld_hoehe;
    public EbusMask parent_ebusmask = EbusMask.this;
    /** The component that takes the focus, and the one in the panel (a scroll pane, a label's). */
    public Component feldcomp2;
    public Component komponente;
    public EbusComboBox comb;
    public Component editor;
    public boolean editierbar = false;
    public EbusCheckBox cb;
    public EbusRadioButton rb;
    public EbusButton button;
    public EbusListBox lb;
    public EbusLabel label;
    public javax.swing.JTextField tf;
    public EbusTextArea ta;
    public EbusHtmlBrowser html_browser;
    public EbusRTFBrowser rtf_browser;
    public Color default_background, default_foreground, field_background, field_foreground;
    public boolean has_focus = false;
    public int macro_vor, macro_nach;
    public String buttatt = "";
    public java.awt.Font feldfont;
    public int feldstyle = 1;
    public String name = "";
    public int textfeld = 0;
    public String attr = "";
    public String varname = "";
    public String picture = "";
    public String radioWert = "";
    public int maxlen, varNr;
    public boolean aktiv = true;

    /** Hands the field's value to its program variable. */
    public void feldvar_zuweisen()
    {
      variable_zuweisen(getFieldNumber(this));
    }
  }

  /** A multi-line field; read_only keeps the edit menu from changing it. */
  public static class EbusTextArea extends JTextArea
  {
    public boolean read_only = false;
  }

  /** The text of a field of at most maxlen characters (0 = any length). */
  static class Laenge extends PlainDocument
  {
    private int maxlen;

    Laenge(int maxlen)
    {
      this.maxlen = maxlen;
    }

    public void insertString(int offs, String s, AttributeSet a) throws javax.swing.text.BadLocationException
    {
      if (s != null && maxlen > 0 && getLength() + s.length() > maxlen)
        s = s.substring(0, Math.max(0, maxlen - getLength()));
      super.insertString(offs, s, a);
    }
  }

  public int getFieldNumber(EbusField f)
  {
    return felder.indexOf(f) + 1;
  }

  public EbusField getField(int feldnr)
  {
    return feldnr >= 1 && feldnr <= felder.size() ? (EbusField)felder.elementAt(feldnr - 1) : null;
  }

  public boolean istAktuellesFeld(EbusField f)
  {
    return getFieldNumber(f) == aktuelles_feld;
  }

  /** Waiting for input: no input work runs, no check is pending, the mask has not ended. */
  public boolean leerlauf()
  {
    synchronized (macro_sync)
    {
      return !macro_laeuft && !eingabeEnde && !maske_beendet;
    }
  }

  /** The field's macros may run beside other work (a mask in a no-wait window). */
  public boolean async_aufruf(EbusField f)
  {
    return ebusWindow != null && ebusWindow.is_nowait_zweig();
  }

  private int pixelZeile()
  {
    return ebus.pixel_zeile + ebus.zeilen_abstand;
  }

  private EbusField neuesFeld(char typ, double zeile, double spalte, double hoehe, double breite)
  {
    EbusField f = new EbusField();
    f.typ = typ;
    f.feld_hoehe = hoehe;
    f.x = (int)((spalte - 1) * ebus.pixel_spalte) + 1;
    f.y = (int)((zeile - 1) * pixelZeile()) + 1;
    f.breite = (int)(breite * ebus.pixel_spalte);
    boolean dehnbar = typ == 'F' || typ == 'H' || typ == 'W';
    f.hoehe = dehnbar && hoehe == 0 ? 0 : (int)(Math.max(hoehe, 1) * pixelZeile()) - 1;
    return f;
  }

  /**
   * The boxes of the mask (EbusBoxData): titled frames around fields, drawn behind them.
   */
  public void alleBoxen(Vector v)
  {
    for (int i = 0; i < v.size(); i++)
    {
      EbusBoxData bd = (EbusBoxData)v.elementAt(i);
      EbusBox box = new EbusBox(ebus, bd, boxFont, boxStyle, boxExtentHori, boxExtentVerti);
      boxen.add(box);
      panel.add(box, box);
    }
  }

  /**
   * The fields (EbusMaskAddField) and texts (EbusMaskAddText) of the mask.
   */
  public void add(Vector v)
  {
    for (int i = 0; i < v.size(); i++)
    {
      if (v.elementAt(i) instanceof EbusMaskAddText)
      {
        EbusMaskAddText t = (EbusMaskAddText)v.elementAt(i);
        EbusField f = neuesFeld('T', t.zeile, t.spalte, 1, t.breite);
        f.textfeld = 1;
        f.name = t.text;
        f.label = new EbusLabel(this, f, ebus, t.text, 1.0);
        f.label.berechneFont("", ebus.eb_fonthoehe);
        f.komponente = f.label.la;
        if (t.breite == 0) f.breite = f.label.la.getPreferredSize().width;
        texte.add(f);
        mPanel.add(f.komponente, f);
        continue;
      }
      EbusMaskAddField af = (EbusMaskAddField)v.elementAt(i);
      EbusField f = neuesFeld(af.typ, af.zeile, af.spalte, af.hoehe, af.breite);
      f.attr = af.attr;
      f.name = af.varname;
      f.varname = af.varname;
      f.picture = af.picture;
      f.radioWert = af.radioWert;
      f.buttatt = af.buttatt == null ? "" : af.buttatt;
      f.macro_vor = af.macro_vor;
      f.macro_nach = af.macro_nach;
      f.maxlen = af.maxlen;
      f.varNr = af.varNr;
      felder.add(f);
      anzahl_felder = felder.size();
      komponenteErzeugen(f, af.wert == null ? "" : af.wert);
      f.default_background = f.feldcomp2.getBackground();
      f.default_foreground = f.feldcomp2.getForeground();
      mPanel.add(f.komponente, f);
      f.feldcomp2.addKeyListener(tasten);
      f.feldcomp2.addFocusListener(fokus);
      f.feldcomp2.addMouseListener(new EbusMouseAdapter(ebus, this, f, ebusWindow));
      if (f.editor != null) f.editor.addMouseListener(new EbusMouseAdapter(ebus, this, f, ebusWindow));
    }
    // the boxes behind the fields
    for (int i = 0; i < boxen.size(); i++)
      panel.setComponentZOrder((Component)boxen.elementAt(i), panel.getComponentCount() - 1);
  }

  private void komponenteErzeugen(EbusField f, String wert)
  {
    java.awt.Font font = ebus.field_font;
    switch (f.typ)
    {
      case 'T':
        f.label = new EbusLabel(this, f, ebus, wert, 1.0);
        f.label.berechneFont("", ebus.eb_fonthoehe);
        f.feldcomp2 = f.komponente = f.label.la;
        break;
      case 'B':
      case 'P':
        f.button = new EbusButton(ebus, this, wert, f.buttatt, 0, 0, f.x, f.y, 0, felder.size(), "");
        f.feldcomp2 = f.komponente = f.button;
        break;
      case 'C':
        f.cb = new EbusCheckBox(this, wert);
        f.feldcomp2 = f.komponente = f.cb;
        break;
      case 'R':
      case 'O':
        f.rb = new EbusRadioButton(this, f.typ == 'R' ? wert : "");
        if (gruppen.get(f.varname) == null) gruppen.put(f.varname, new ButtonGroup());
        ((ButtonGroup)gruppen.get(f.varname)).add(f.rb);
        f.feldcomp2 = f.komponente = f.rb;
        break;
      case 'M':
        f.comb = new EbusComboBox(this, f, ebus, font);
        for (int i = 1; i <= EbusStatic.__instcount(wert, ";") + 1 && wert.length() > 0; i++)
          f.comb.addItem(EbusStatic.substr(wert, ";", i));
        f.editor = f.comb.getEditor().getEditorComponent();
        f.feldcomp2 = f.komponente = f.comb;
        break;
      case 'L':
        DefaultListModel dlm = new DefaultListModel();
        for (int i = 1; i <= EbusStatic.__instcount(wert, ";") + 1 && wert.length() > 0; i++)
          dlm.addElement(EbusStatic.substr(wert, ";", i));
        f.lb = new EbusListBox(dlm, this, f, ebus, font);
        f.feldcomp2 = f.lb;
        f.komponente = new JScrollPane(f.lb);
        break;
      case 'H':
      case 'W':
        JTextComponent b;
        if (f.typ == 'H') b = f.html_browser = new EbusHtmlBrowser(wert);
        else b = f.rtf_browser = new EbusRTFBrowser(wert);
        f.feldcomp2 = b;
        f.komponente = new JScrollPane(b);
        break;
      case 'E':
      case 'F':
        f.ta = new EbusTextArea();
        f.ta.setDocument(new Laenge(f.maxlen));
        f.ta.setText(wert);
        f.ta.setFont(font);
        f.ta.setLineWrap(true);
        f.feldcomp2 = f.ta;
        f.komponente = new JScrollPane(f.ta);
        break;
      case 'a':
        f.tf = new EbusPasswordField(f, ebus, new Laenge(f.maxlen), wert, f.maxlen);
        f.feldcomp2 = f.komponente = f.tf;
        break;
      default:
        f.tf = new EbusTextField(f, ebus, new Laenge(f.maxlen), wert, f.maxlen);
        if (f.typ == 'N') f.tf.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        f.feldcomp2 = f.komponente = f.tf;
    }
    f.feldcomp2.setFont(font);
    if (f.feldcomp2 instanceof javax.swing.AbstractButton || f.ta != null || f.typ == 'H' || f.typ == 'W')
      f.feldcomp2.setFocusTraversalKeysEnabled(false);
    if (f.attr.startsWith("N")) f.aktiv = false;
  }

  /** Runs r on the calling thread as the mask's input work, after the work running now. */
  private void arbeit(Runnable r)
  {
    synchronized (macro_sync)
    {
      while (macro_laeuft)
      {
        try
        {
          macro_sync.wait();
        }
        catch (InterruptedException e)
        {
          return;
        }
      }
      macro_laeuft = true;
    }
    try
    {
      if (!maske_beendet) r.run();
    }
    catch (Exception e)
    {
      ebus.exception(e);
    }
    finally
    {
      synchronized (macro_sync)
      {
        macro_laeuft = false;
        macro_sync.notifyAll();
      }
      ebus.tastaturPufferAbarbeiten();
    }
  }

  /** The same on a thread of its own. */
  private void arbeitStarten(final Runnable r)
  {
    new EbusThread(new Runnable()
    {
      public void run()
      {
        arbeit(r);
        ebus.okMap_remove();
      }
    }).start();
  }

  /** Runs macro macroNr of the program for field feldnr; what it hands back. */
  private EbusMacroRetcode macro(int macroNr, int feldnr, int grund)
  {
    if (macroNr == 0) return null;
    ebus.mnr = masknr1;
    EbusMacroRetcode rc = ebus.starteProgrammMacro(daten, subProgID, macroNr,
                                                   new EbusMacroData(ebus, grund, feldnr, true), masknr1);
    ebus.verarbeite_macroretcode(rc);
    return rc;
  }

  /**
   * What a macro run on field feldnr asks of the mask: -1 the mask has ended or the input stays
   * in the field, a field number to go to, 0 to go on.
   */
  private int auswerten(EbusMacroRetcode rc, int feldnr)
  {
    if (rc == null) return 0;
    if (rc.endprog)
    {
      // the program ended the mask: 1, as its own __notify says it (-1: the user left it)
      beenden(1);
      return -1;
    }
    if (rc.gotoMaske != 0)
    {
      if (rc.fieldnr >= 1 && rc.fieldnr <= anzahl_felder && rc.fieldnr != feldnr) return rc.fieldnr;
      aktuelles_feld = feldnr;
      feldFocus_later(feldnr, 1);
      return -1;
    }
    return 0;
  }

  private boolean betretbar(EbusField f)
  {
    return f.typ != 'T' && f.aktiv && f.feldcomp2.isEnabled();
  }

  private static boolean knopf(EbusField f)
  {
    return f.typ == 'B' || f.typ == 'P';
  }

  /** Enters field n (or the next enterable one in direction richtung) and runs its entry macro. */
  private void eintreten(int n, int richtung)
  {
    richtung = richtung < 0 ? -1 : 1;
    for (int i = 0; i <= anzahl_felder * 2 && !maske_beendet; i++)
    {
      if (n < 1) n = anzahl_felder;
      if (n > anzahl_felder) n = 1;
      EbusField f = getField(n);
      if (f == null) return;
      if (!betretbar(f))
      {
        n += richtung;
        continue;
      }
      aktuelles_feld = n;
      EbusMacroRetcode rc = macro(f.macro_vor, n, 0);
      if (maske_beendet) return;
      if (rc != null && rc.nextfield == 1 && !rc.endprog)
      {
        n += richtung;
        continue;
      }
      int r = auswerten(rc, n);
      if (r < 0) return;
      if (r > 0)
      {
        n = r;
        continue;
      }
      feldFocus_later(n, 1);
      return;
    }
  }

  /** Leaves field n: its value goes to the program, its exit macro runs (see auswerten). */
  private int verlassen(int n)
  {
    EbusField f = getField(n);
    if (f == null) return 0;
    variable_zuweisen(n);
    if (knopf(f)) return 0;
    return auswerten(macro(f.macro_nach, n, 0), n);
  }

  /** A button's macro, with the current field's value handed over first (and that of the shown
   *  mask of a tab control in this mask). */
  private int knopfAktion(int n)
  {
    variable_zuweisen(aktuelles_feld);
    for (int i = 0; i < ebus.tabcontrols.size(); i++)
    {
      EbusTabControl tc = (EbusTabControl)ebus.tabcontrols.elementAt(i);
      if (tc.ebusmask == this && tc.masken.size() > 0) tc.getAktuelleMaske().variable_zuweisen(tc.getAktuelleMaske().aktuelles_feld);
    }
    return auswerten(macro(getField(n).macro_nach, n, 0), n);
  }

  /** Ends the mask with Esc: after its exit macro, which may keep it open. */
  public void abbrechen()
  {
    arbeitStarten(new Runnable()
    {
      public void run()
      {
        if (exitmacro != 0 && auswerten(macro(exitmacro, aktuelles_feld, 0), aktuelles_feld) != 0) return;
        beenden(-1);
      }
    });
  }

  /**
   * Ends the mask: it leaves the screen and the window stack, and the program learns it ended
   * with returncode.
   */
  public void beenden(int returncode)
  {
    synchronized (macro_sync)
    {
      if (maske_beendet) return;
      maske_beendet = true;
    }
    imEdt(new Runnable()
    {
      public void run()
      {
        synchronized (ebus.windows_sync)
        {
          ebus.windows.remove(ebusWindow);
        }
        if (tabcontrolNr > 0) return;
        ebusWindow.beendet = true;
        if (ebusWindow.parent_window != null) ebusWindow.parent_window.child_window = null;
        if (frame != null && frame != ebus.mainframe) frame.dispose();
        else if (behaelter != null)
        {
          behaelter.remove(panel);
          for (int i = 0; verdeckt != null && i < verdeckt.length; i++) behaelter.add(verdeckt[i]);
          behaelter.validate();
          behaelter.repaint();
        }
      }
    });
    try
    {
      if (daten instanceof EbusIServer)
        ((EbusIServer)daten).maskeBeendet(ebus.user_nr, masknr, id, subProgID, returncode, tabcontrolNr);
      else if (daten instanceof EbusMain)
      {
        EbusSubProg s = ((EbusMain)daten).getSubProg(subProgID);
        if (s.prog != null) s.prog.__notify(masknr, id, returncode, tabcontrolNr);
        else s.main.__notify(masknr, id, returncode, tabcontrolNr);
      }
    }
    catch (Exception e)
    {
      ebus.exception(e);
    }
    ebus.setWindowFocus(1);
  }

  private void imEdt(Runnable r)
  {
    if (SwingUtilities.isEventDispatchThread()) r.run();
    else
      try
      {
        SwingUtilities.invokeAndWait(r);
      }
      catch (Exception e)
      {
        ebus.exception(e);
      }
  }

  /**
   * Shows the mask (Ebus.startMaske calls it on the event thread): in its tab control, its own
   * window, or the main window's mask panel in place of what it showed; its window goes on the
   * stack.
   */
  void anzeigen(int window)
  {
    angezeigt = true;
    if (tabcontrolNr > 0)
    {
      for (int i = 0; i < ebus.tabcontrols.size(); i++)
      {
        EbusTabControl tc = (EbusTabControl)ebus.tabcontrols.elementAt(i);
        if (tc.tabcontrolNr == tabcontrolNr)
        {
          tc.masken.add(this);
          tc.tabbedPane.addTab(titel, bild.length() > 0 ? EbusImage.getImageIcon(ebus, bild, false, true, false) : null, panel);
          tabcontrol_aktiv = true;
        }
      }
      return;
    }
    if (frame != null && frame != ebus.mainframe)
    {
      frame.pack();
      frame.setLocation(ebus.berechneWindowpos(wy, wx, frame.getHeight(), frame.getWidth()));
      frame.setVisible(true);
    }
    else
    {
      behaelter = ebus.mainframe_Panel != null ? ebus.mainframe_Panel
                : ebus.mainframe != null ? ebus.mainframe.getContentPane() : null;
      if (behaelter != null)
      {
        verdeckt = behaelter.getComponents();
        behaelter.removeAll();
        behaelter.add(panel);
        behaelter.validate();
        behaelter.repaint();
      }
    }
    synchronized (ebus.windows_sync)
    {
      ebus.windows.add(ebusWindow);
    }
  }

  /**
   * Starts (or resumes) the input on the mask at field feldnr, after the mask's macro; then
   * lets its tab control change tabs again.
   */
  public void macroNachMaske(final int feldnr, boolean reportAkt, final EbusTabControl tc)
  {
    new EbusThread(new Runnable()
    {
      public void run()
      {
        arbeit(new Runnable()
        {
          public void run()
          {
            int r = auswerten(macro(maskMacro, feldnr, 0), feldnr);
            if (r >= 0) eintreten(r > 0 ? r : feldnr > 0 ? feldnr : 1, 1);
          }
        });
        if (tc != null)
          synchronized (tc.macroNachMaske_sync)
          {
            tc.macroNachMaske_laeuft = false;
          }
        ebus.okMap_remove();
      }
    }).start();
  }

  /**
   * Jumps to field feldnr (a mouse click): change_field leaves the current field first, a pending
   * check (eingabeEnde) leaves it and then goes to eingabeEnde_feldnr. A button target (backtab)
   * runs its macro, a check box or radio button hands its value over; the focus then goes to
   * field moduler_by_tabcontrol. steps is the direction; popupEvent is shown as the edit menu
   * afterwards.
   */
  public void feld_ansprung(final int feldnr, final boolean change_field, final boolean backtab,
                            final int moduler_by_tabcontrol, int use_last_input, final int steps,
                            Object keyEvent, final MouseEvent popupEvent, int p9, int p10, int p11)
  {
    arbeitStarten(new Runnable()
    {
      public void run()
      {
        int ziel = feldnr;
        MouseEvent popup = popupEvent;
        boolean pruefen = change_field;
        if (eingabeEnde)
        {
          ziel = eingabeEnde_feldnr;
          popup = eingabeEnde_mouseEvent;
          pruefen = true;
          eingabeEnde = false;
        }
        EbusField f = getField(ziel);
        if (f == null) return;
        boolean klick = backtab && (knopf(f) || f.typ == 'C' || f.typ == 'R' || f.typ == 'O');
        if (pruefen && aktuelles_feld > 0 && aktuelles_feld != ziel)
        {
          if (klick && ebus.button_fl == 0) variable_zuweisen(aktuelles_feld);
          else
          {
            int r = verlassen(aktuelles_feld);
            if (r != 0)
            {
              if (r > 0) eintreten(r, steps);
              return;
            }
          }
        }
        int danach = moduler_by_tabcontrol > 0 ? moduler_by_tabcontrol : ziel;
        if (klick && knopf(f))
        {
          int r = knopfAktion(ziel);
          if (r != 0)
          {
            if (r > 0) eintreten(r, steps);
            return;
          }
          if (danach == ziel) aktuelles_feld = ziel;
          feldFocus_later(danach, 1);
        }
        else if (klick && danach != ziel)
        {
          variable_zuweisen(ziel);
          feldFocus_later(danach, 1);
        }
        else eintreten(ziel, steps);
        if (popup != null)
        {
          final MouseEvent p = popup;
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              new EbusStandardPopup(ebus, EbusMask.this).doStandardPopup(p, 2);
            }
          });
        }
      }
    });
  }

  /** Runs macro macroNr for field feldnr at once (the caller waits for the mask's work). */
  public void macro_ausfuehren(int p1, int macroNr, int p3, int p4, int p5, int p6, boolean p7,
                               int p8, int p9, int p10, int p11, int p12, int feldnr)
  {
    auswerten(macro(macroNr, feldnr, 0), feldnr);
  }

  /** Runs macro macroNr for field feldnr (grund: 8 combo box opened, 3 closed) as the mask's work. */
  public void async_macro_ausfuehren(int p1, final int macroNr, final int grund, final int feldnr)
  {
    arbeit(new Runnable()
    {
      public void run()
      {
        int r = auswerten(macro(macroNr, feldnr, grund), feldnr);
        if (r > 0) eintreten(r, 1);
      }
    });
  }

  /** The value of a field as the program receives it. */
  private String wert(EbusField f)
  {
    switch (f.typ)
    {
      case 'C':
        return String.valueOf((char)(f.cb.isSelected() ? ebus.eb_check_y : ebus.eb_check_n));
      case 'R':
      case 'O':
        return f.rb.isSelected() ? f.radioWert : "";
      case 'M':
        if (f.editierbar) return ((JTextComponent)f.editor).getText();
        return f.comb.getSelectedItem() == null ? "" : f.comb.getSelectedItem().toString();
      case 'L':
        return f.lb.getSelectedValue() == null ? "" : f.lb.getSelectedValue().toString();
      default:
        return f.feldcomp2 instanceof JTextComponent ? ((JTextComponent)f.feldcomp2).getText() : "";
    }
  }

  /**
   * Hands the value of field feldnr to its program variable (a radio button: its group's chosen
   * value, under the chosen button's number).
   */
  public void variable_zuweisen(int feldnr)
  {
    EbusField f = getField(feldnr);
    if (f == null || f.typ == 'T' || knopf(f)) return;
    int pos = feldnr;
    if (f.rb != null)
    {
      pos = 0;
      for (int i = 1; i <= anzahl_felder; i++)
        if (getField(i).rb != null && getField(i).varname.equals(f.varname) && getField(i).rb.isSelected()) pos = i;
      if (pos == 0) return;
      f = getField(pos);
    }
    String w = wert(f);
    try
    {
      if (daten instanceof EbusIServer)
        ((EbusIServer)daten).var_zuweis(ebus.user_nr, subProgID, masknr, pos, w);
      else if (daten instanceof EbusMain)
      {
        EbusSubProg s = ((EbusMain)daten).getSubProg(subProgID);
        if (s.prog != null) s.prog.__setValue(masknr, pos, w);
        else s.main.__setValue(masknr, pos, w);
      }
    }
    catch (Exception e)
    {
      ebus.exception(e);
    }
  }

  /** Shows value in field feldnr (a number by its picture, "$#.##" with two decimals). */
  public void display(final int feldnr, final Object value)
  {
    final EbusField f = getField(feldnr);
    if (f == null || value == null) return;
    imEdt(new Runnable()
    {
      public void run()
      {
        String s = value.toString();
        if (value instanceof Number && f.picture.indexOf('.') >= 0)
          s = String.format(java.util.Locale.GERMANY, "%." + (f.picture.length() - f.picture.indexOf('.') - 1) + "f",
                            new Object[] { new Double(((Number)value).doubleValue()) });
        else if (value instanceof Number && ((Number)value).doubleValue() == Math.rint(((Number)value).doubleValue()))
          s = String.valueOf(((Number)value).longValue());
        switch (f.typ)
        {
          case 'C':
            f.cb.setSelected(s.length() > 0 && s.charAt(0) == ebus.eb_check_y);
            break;
          case 'R':
          case 'O':
            if (s.trim().equals(f.radioWert.trim())) f.rb.setSelected(true);
            break;
          case 'M':
            for (int i = 0; i < f.comb.getItemCount(); i++)
              if (f.comb.getItemAt(i).toString().trim().equals(s.trim())) f.comb.setSelectedIndex(i);
            break;
          case 'L':
            for (int i = 0; i < f.lb.getModel().getSize(); i++)
              if (f.lb.getModel().getElementAt(i).toString().trim().equals(s.trim())) f.lb.setSelectedIndex(i);
            break;
          case 'T':
            f.label.setText(s);
            break;
          case 'B':
          case 'P':
            f.button.setzeText(s);
            break;
          default:
            ((JTextComponent)f.feldcomp2).setText(s);
        }
      }
    });
  }

  /** The values of the fields 1, 2, ... */
  public void sendText(Vector values)
  {
    for (int i = 0; i < values.size(); i++) display(i + 1, values.elementAt(i));
  }

  /** Disables (kz 0) or enables field feldnr; a disabled field takes no input and no focus. */
  public void enableField(final int kz, final int feldnr)
  {
    final EbusField f = getField(feldnr);
    if (f == null) return;
    imEdt(new Runnable()
    {
      public void run()
      {
        f.aktiv = kz != 0;
        f.feldcomp2.setEnabled(f.aktiv);
        f.feldcomp2.setFocusable(f.aktiv);
        f.komponente.setEnabled(f.aktiv);
      }
    });
  }

  /** Text and background colour of field feldnr (a negative red: the standard colour). */
  public void fieldColor(int feldnr, int fr, int fg, int fb, int br, int bg, int bb)
  {
    final EbusField f = getField(feldnr);
    if (f == null) return;
    f.field_foreground = fr < 0 ? null : new Color(fr, fg, fb);
    f.field_background = br < 0 ? null : new Color(br, bg, bb);
    imEdt(new Runnable()
    {
      public void run()
      {
        if (f.feldcomp2 instanceof EbusTextField) ((EbusTextField)f.feldcomp2).setStandardColor();
        else if (f.feldcomp2 instanceof EbusPasswordField) ((EbusPasswordField)f.feldcomp2).setStandardColor();
        else
        {
          f.feldcomp2.setForeground(f.field_foreground != null ? f.field_foreground : f.default_foreground);
          f.feldcomp2.setBackground(f.field_background != null ? f.field_background : f.default_background);
        }
      }
    });
  }

  public void repaint()
  {
    imEdt(new Runnable()
    {
      public void run()
      {
        panel.revalidate();
        panel.repaint();
      }
    });
  }

  /** Gives field feldnr the focus. */
  public void feldFocus(int feldnr, int mode)
  {
    EbusField f = getField(feldnr);
    if (f == null) return;
    if (frame != null && frame.isShowing() && !frame.isFocused()) frame.toFront();
    if (!f.feldcomp2.requestFocusInWindow()) f.feldcomp2.requestFocus();
  }

  public void feldFocus_later(final int feldnr, final int mode)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        feldFocus(feldnr, mode);
      }
    });
  }

  /** A field to go to chosen while a macro runs: it becomes current when the focus comes back. */
  public void feldFocusParam(int feldnr, int mode)
  {
    aktuelles_feld = feldnr;
    feldFocus_later(feldnr, mode);
  }

  /** The fields show whether they have the focus. */
  class Fokus extends FocusAdapter
  {
    public void focusGained(FocusEvent e)
    {
      for (int i = 1; i <= anzahl_felder; i++) getField(i).has_focus = getField(i).feldcomp2 == e.getComponent();
      ebusWindow.focus_panel = panel;
      if (ebus.showdropdown == 1 && e.getComponent() instanceof EbusComboBox && e.getComponent().isShowing())
        ((EbusComboBox)e.getComponent()).showPopup();
      e.getComponent().repaint();
    }

    public void focusLost(FocusEvent e)
    {
      for (int i = 1; i <= anzahl_felder; i++)
        if (getField(i).feldcomp2 == e.getComponent()) getField(i).has_focus = false;
      e.getComponent().repaint();
    }
  }

  /**
   * The keys of the fields: Enter, Tab and Down go to the next field, Shift+Tab and Up to the
   * previous one, Esc ends the mask, a button runs with Enter or Space, a function key runs its
   * key macro. Keys that come while the mask works wait in the key buffer.
   */
  class Tasten extends KeyAdapter
  {
    public void keyTyped(KeyEvent e)
    {
      if (!leerlauf() || ebus.maskenZugriff) e.consume();
    }

    public void keyPressed(KeyEvent e)
    {
      ebus.setKeyState(e);
      ebus.reset_taste_pending(e);
      ebus.setIdle_start();
      if (maske_beendet) return;
      if (ebus.isMenuKey(e))
      {
        ebus.postMenuKey(e);
        return;
      }
      synchronized (ebus.tasten_sync)
      {
        if (!leerlauf() || ebus.maskenZugriff || (!(e instanceof EbusKeyEvent) && ebus.tastaturPuffer.size() > 0))
        {
          if (e instanceof EbusKeyEvent) ebus.tastaturPuffer.insertElementAt(e, 0);
          else ebus.tastaturPuffer.add(new EbusKeyEvent(e));
          e.consume();
          if (leerlauf() && !ebus.maskenZugriff) ebus.tastaturPufferAbarbeiten();
          return;
        }
      }
      taste(e);
      if (e instanceof EbusKeyEvent) ebus.tastaturPufferAbarbeiten();
    }
  }

  private void taste(KeyEvent e)
  {
    final int n = getFieldNumber(fieldOf(e.getComponent()));
    EbusField f = getField(n);
    if (f == null) return;
    int code = e.getKeyCode();
    boolean mehrzeilig = f.typ == 'M' || f.typ == 'L' || f.typ == 'E' || f.typ == 'F' || f.typ == 'H' || f.typ == 'W';
    boolean offen = f.comb != null && f.comb.isPopupVisible();
    int richtung = 0;
    if (code == KeyEvent.VK_TAB) richtung = e.isShiftDown() ? -1 : 1;
    else if (code == KeyEvent.VK_ENTER && !offen && f.typ != 'E' && f.typ != 'F' && !knopf(f)) richtung = 1;
    else if (code == KeyEvent.VK_DOWN && !mehrzeilig) richtung = 1;
    else if (code == KeyEvent.VK_UP && !mehrzeilig) richtung = -1;
    if (richtung != 0)
    {
      e.consume();
      final int r1 = richtung;
      arbeitStarten(new Runnable()
      {
        public void run()
        {
          aktuelles_feld = n;
          int r = verlassen(n);
          if (r >= 0) eintreten(r > 0 ? r : n + r1, r1);
        }
      });
      return;
    }
    if (code == KeyEvent.VK_ESCAPE && !offen)
    {
      e.consume();
      abbrechen();
      return;
    }
    if (knopf(f) && (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE))
    {
      e.consume();
      feld_ansprung(n, false, true, n, 1, 1, null, null, -1, -1, 0);
      return;
    }
    // Alt and a button's marked key: to the button, pressed as with Enter
    for (int i = 1; e.isAltDown() && i <= anzahl_felder; i++)
      if (getField(i).button != null && getField(i).button.hiliteChar == code && betretbar(getField(i)))
      {
        e.consume();
        feld_ansprung(i, true, true, i, 1, 1, null, null, -1, -1, 0);
        return;
      }
    final int taste = ebus.tastenNummer(e);
    EbusOnKey[] tabelle = subProgID < ebus.onKeyVector.size() ? (EbusOnKey[])ebus.onKeyVector.elementAt(subProgID) : null;
    if (taste > 0 && tabelle != null && taste < tabelle.length && tabelle[taste] != null && tabelle[taste].macroNummer != 0)
    {
      e.consume();
      final int m = tabelle[taste].macroNummer;
      arbeitStarten(new Runnable()
      {
        public void run()
        {
          ebus.eb_key = taste;
          variable_zuweisen(n);
          int r = auswerten(macro(m, n, 0), n);
          if (r > 0) eintreten(r, 1);
          else if (r == 0) feldFocus_later(n, 1);
        }
      });
      return;
    }
    if (e instanceof EbusKeyEvent && e.getKeyChar() >= ' ' && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED
        && f.feldcomp2 instanceof JTextComponent && ((JTextComponent)f.feldcomp2).isEditable())
      ((JTextComponent)f.feldcomp2).replaceSelection(String.valueOf(e.getKeyChar()));
    int standard = EbusStatic.getStandardOnEventTaste(ebus, e);
    if (standard == 0 && !ebus.noConfig) ebus.startKonfigurationsMaske();
    if (standard == 6 && !ebus.ist_applet) ebus.printScreen();
  }

  private EbusField fieldOf(Component c)
  {
    for (int i = 1; i <= anzahl_felder; i++)
      if (getField(i).feldcomp2 == c || getField(i).editor == c) return getField(i);
    return null;
  }
}
