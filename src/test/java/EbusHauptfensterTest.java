/*
 * Builds Ebus clients against a recording proxy server and checks the main window: toolbar icons,
 * status line, the menu bar and pop-up menus, dialog windows stacked above the main window, split
 * panes, hosting inside an applet, and settings that a second client reads back from the same ini
 * file. Every proxy call is logged in aufrufe, so a test can wait for a click to reach the server.
 * The look and feel and the default locale are JVM-wide, so tearDown resets both, disposes all
 * windows and deletes the ini file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client's main window as Ebus_Client1 has Ebus build it: toolbar, status line, menus, windows,
 * split panes, and the settings of the configuration program that hold after a restart.
 */
public class EbusHauptfensterTest
{
  /**
   * Synchronized because the proxy adds entries from whatever thread the client calls the server
   * on, while the test thread reads the list.
   */
  List<String> aufrufe = Collections.synchronizedList(new ArrayList<String>());
  EbusIServer server = (EbusIServer)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIServer.class },
    new InvocationHandler()
    {
      public Object invoke(Object proxy, Method m, Object[] a) throws Throwable
      {
        // The macro call is logged with its second and third arguments, for example
        // "starte_macroSub 2,96".
        aufrufe.add(m.getName() + (m.getName().equals("starte_macroSub") ? " " + a[1] + "," + a[2] : ""));
        if (m.getName().equals("starte_macroSub")) return EbusStatic.standardEbusMacroRetcode().getBytes(null);
        return m.getReturnType() == int.class ? new Integer(1) : null;
      }
    });
  File ini;
  List<Ebus> clients = new ArrayList<Ebus>();
  /**
   * Captured before any test changes it, so that tearDown and the restart step can restore the
   * default locale after __set_locale.
   */
  Locale locale = Locale.getDefault();

  @Before
  public void setUp() throws Exception
  {
    // Only the unique path is kept: deleting the file lets the first client create its ini file
    // from nothing.
    ini = File.createTempFile("ebus", ".jni");
    ini.delete();
  }

  @After
  public void tearDown() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
        try
        {
          // __set_lookandfeel changes the UIManager for the whole JVM, so Metal is set back here
          // before the next test.
          UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
    Locale.setDefault(locale);
    ini.delete();
  }

  /** A client with its main window: 12 icons, standard function 0 on icon 10, status line, menu bar. */
  private Ebus client() throws Exception
  {
    return client(new Ebus());
  }

  /**
   * Wires the ini path, user 3 and the proxy into the client before createMainframe; both the
   * plain and the applet client go through this.
   */
  private Ebus client(Ebus ebus) throws Exception
  {
    ebus.ini_dateiname = ini.getPath();
    ebus.user_nr = 3;
    ebus.programmobject = server;
    ebus.createMainframe(1, 0, 0, 0, 0, 0, "", 0, "Ebus", 12, 1, new int[] { 10 }, 0, 0, "", "", "", 0, 1, 1, 1, 0);
    clients.add(ebus);
    return ebus;
  }

  /** A mask of sub-program 2 with one text field, in the main window (window 0) or its own. */
  private EbusMask maske(Ebus ebus, int window) throws Exception
  {
    final EbusMask m = new EbusMask("prog", 10, 3, 1, server, ebus, 2, window, 5, 40, 0, 0, "Adresse", 0, 5, 0, 0, 0, 0,
                                    true, 0, 0, 0, 0, null, -1, 0, 0.5, 0.4, 0);
    Vector v = new Vector();
    v.add(new EbusMaskAddField('A', 2, 10, 1, 20, 20, "JAJNN", "Muster", "NAME$", "&&&&", "", "020", "", 0, 0, 0, 0, 1, -1, -1));
    m.add(v);
    // Waits until the text field owns the focus and the mask is idle, so the calls that follow
    // find the mask fully started.
    ebus.startMaske(window, m, 1);
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return m.getField(1).feldcomp2.isFocusOwner() && m.leerlauf();
      }
    });
    return m;
  }

  private void warte(BooleanSupplier b) throws Exception
  {
    for (int i = 0; !b.getAsBoolean(); i++)
    {
      assertTrue("gewartet", i < 250);
      Thread.sleep(20);
    }
  }

  /**
   * Runs r on the event thread and blocks until it ends; an empty Runnable therefore waits for all
   * events queued before it.
   */
  private void edt(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  /** Runs __startmenuClient on its own thread (it waits for the choice); [0] is its result. */
  private Thread menue(final Ebus ebus, final int[] r, final Vector nummern, final Vector texte)
  {
    // __startmenuClient blocks until a choice is made, so it runs on its own thread; the caller
    // reads r[0] after join.
    Thread t = new Thread()
    {
      public void run()
      {
        r[0] = ebus.__startmenuClient(0, 0, 2, 5, "Auswahl", nummern, texte);
      }
    };
    t.start();
    return t;
  }

  private JPopupMenu offenesMenue() throws Exception
  {
    // Waits until the menu selection path starts with a JPopupMenu that is showing, then returns
    // that pop-up.
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        MenuElement[] p = MenuSelectionManager.defaultManager().getSelectedPath();
        return p.length > 0 && p[0] instanceof JPopupMenu && ((JPopupMenu)p[0]).isShowing();
      }
    });
    return (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
  }

  @Test
  public void werkzeugleisteZeigtTastenUndStartetIhrMakro() throws Exception
  {
    final Ebus ebus = client();
    // All 36 keys start empty; only key 2 gets 96 and a text whose part after the comma becomes
    // the tooltip.
    EbusOnKey[] tasten = new EbusOnKey[36];
    for (int i = 0; i < tasten.length; i++) tasten[i] = new EbusOnKey(i, 0, "");
    tasten[2] = new EbusOnKey(2, 96, "@leer.gif,Speichern");
    ebus.__onfu(-99, 2, tasten, 0, "");
    maske(ebus, 0);
    ebus.__showOnKeyIcons();
    ebus.__gr_statusline_text("Bereit");
    // the icons show their state once the event thread has run
    edt(new Runnable()
    {
      public void run()
      {
      }
    });
    assertEquals(12, ebus.mainframe_maxicons);
    assertTrue(ebus.toolBarIcons[2].isShowing());
    assertTrue(ebus.toolBarIcons[2].isEnabled());
    assertEquals("Speichern", ebus.toolBarIcons[2].getToolTipText());
    assertNotNull(ebus.toolBarIcons[2].getIcon());
    // Icon 3 has no key function and is disabled, icon 10 is enabled by standard function 0, and
    // icon 13 lies beyond the 12 icons and does not show.
    assertFalse(ebus.toolBarIcons[3].isEnabled());
    assertTrue("Standardfunktion", ebus.toolBarIcons[10].isEnabled());
    assertFalse(ebus.toolBarIcons[13].isShowing());
    // This turns off standard function 0, so icon 10 is disabled once the queued click has run.
    ebus.disableStandardIcon(0, 0);
    edt(new Runnable()
    {
      public void run()
      {
        ebus.toolBarIcons[2].doClick();
      }
    });
    assertFalse(ebus.toolBarIcons[10].isEnabled());
    // The click reaches the server with the key number and 96 as the macro's arguments, possibly
    // after the click returns, so the test polls for it.
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return aufrufe.contains("starte_macroSub 2,96");
      }
    });
    // The status text is the first label of content-pane component 2, which ties the check to the
    // frame's layout order.
    assertEquals("Bereit", ((javax.swing.JLabel)((javax.swing.JPanel)ebus.mainframe.getContentPane().getComponent(2)).getComponent(0)).getText());
  }

  @Test
  public void menueMeldetDenGewaehltenPunkt() throws Exception
  {
    final Ebus ebus = client();
    // A top-level menu returns 1; the & marks the mnemonic and is dropped from the shown text
    // "Datei".
    assertEquals(1, ebus.__addmenu(1, 0, "&Datei", "", "", 0));
    final int oeffnen = ebus.__addmenu(1, 1, "&Öffnen", "ctrl O", "", 0);
    ebus.__addmenu(1, 1, "&Beenden", "", "", 0);
    assertTrue(oeffnen > 0);
    assertEquals("Datei", ebus.mainframe.getJMenuBar().getMenu(0).getText());
    assertEquals(2, ebus.mainframe.getJMenuBar().getMenu(0).getItemCount());

    int[] r = new int[1];
    // With no numbers and no texts the call waits for a menu-bar choice, and clicking "Öffnen"
    // returns the handle that __addmenu gave it.
    Thread t = menue(ebus, r, null, null);
    edt(new Runnable()
    {
      public void run()
      {
        ebus.mainframe.getJMenuBar().getMenu(0).getItem(0).doClick();
      }
    });
    t.join(5000);
    assertEquals(oeffnen, r[0]);

    Vector nummern = new Vector();
    nummern.add(new Integer(7));
    nummern.add(new Integer(8));
    Vector texte = new Vector();
    texte.add("Eins");
    texte.add("&Zwei");
    t = menue(ebus, r, nummern, texte);
    // With numbers 7 and 8 a pop-up opens; its component 3 is the entry for "Zwei", so its number
    // 8 comes back.
    final JPopupMenu pm = offenesMenue();
    edt(new Runnable()
    {
      public void run()
      {
        ((JMenuItem)pm.getComponent(3)).doClick();
      }
    });
    t.join(5000);
    assertEquals(8, r[0]);

    // closed without a choice: 0
    t = menue(ebus, r, null, texte);
    // Closing the menu with no choice ends the wait with 0.
    offenesMenue();
    ebus.menueSchliessen(null);
    t.join(5000);
    assertEquals(0, r[0]);
    // The entry is deleted by its text, leaving one item in the Datei menu.
    assertEquals(0, ebus.__delmenu(1, 1, "&Beenden"));
    assertEquals(1, ebus.mainframe.getJMenuBar().getMenu(0).getItemCount());
  }

  @Test
  public void imAppletLiegtDasHauptfensterImFensterDesGastgebers() throws Exception
  {
    // The host frame has to show before the client is built, because Ebus(true) with an applet
    // takes the applet's frame as its main window.
    final javax.swing.JApplet applet = new javax.swing.JApplet();
    final javax.swing.JFrame gastgeber = new javax.swing.JFrame("Gastgeber");
    edt(new Runnable()
    {
      public void run()
      {
        gastgeber.getContentPane().add(applet);
        gastgeber.setSize(300, 100);
        gastgeber.setVisible(true);
      }
    });
    Ebus ebus = new Ebus(true);
    ebus.applet = applet;
    client(ebus);
    assertSame(gastgeber, ebus.mainframe);
    assertEquals("Ebus", gastgeber.getTitle());
    assertTrue("auf 25 Zeilen", gastgeber.getHeight() > 100);
    assertTrue(SwingUtilities.isDescendingFrom(ebus.toolBarIcons[1], applet));
    ebus.__addmenu(1, 0, "&Datei", "", "", 0);
    assertEquals("Datei", applet.getJMenuBar().getMenu(0).getText());
    EbusMask m = maske(ebus, 0);
    assertTrue(SwingUtilities.isDescendingFrom(m.panel, applet));
    // Nothing but the host frame may show, so the client opened no frame of its own.
    for (java.awt.Frame f : java.awt.Frame.getFrames())
      assertTrue(f == gastgeber || !f.isShowing());
  }

  @Test
  public void fensterOeffnetUndSchliesst() throws Exception
  {
    Ebus ebus = client();
    // the size the window has when it opens
    final List<java.awt.Dimension> geoeffnet = Collections.synchronizedList(new ArrayList<java.awt.Dimension>());
    java.awt.event.AWTEventListener l = new java.awt.event.AWTEventListener()
    {
      public void eventDispatched(java.awt.AWTEvent e)
      {
        if (e.getID() == java.awt.event.WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) geoeffnet.add(((java.awt.Window)e.getSource()).getSize());
      }
    };
    java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(l, java.awt.AWTEvent.WINDOW_EVENT_MASK);
    // The dialog opens above the main window, so the window depth rises to 1 and the new window
    // becomes the current one.
    ebus.__window("prog", 1, new Vector(), server, 2, 0, 0, 5, 10, 1, 3.0, 40.0, 5, 5, "Daten werden gelesen", 0);
    assertEquals(1, ebus.__get_wdepth(0));
    EbusWindow ew = ebus.getAktWindow();
    JDialog d = (JDialog)ew.window;
    assertTrue(d.isShowing());
    assertEquals("Daten werden gelesen", d.getTitle());
    // 40 × 8 + 2 = 322 wide and 3 × 20 + 1 = 61 high, from the 40.0 and 3.0 passed to __window.
    assertEquals(new java.awt.Dimension(40 * 8 + 2, 3 * 20 + 1), d.getContentPane().getSize());
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return geoeffnet.size() > 0;
      }
    });
    // The listener is removed before the checks so it cannot outlive this test.
    java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(l);
    assertEquals(d.getSize(), geoeffnet.get(0));
    // Closing the top window disposes the dialog and makes the main window current again.
    ebus.__wcloseClient(null, null);
    assertEquals(0, ebus.__get_wdepth(0));
    assertFalse(d.isDisplayable());
    assertSame(ebus.mainEbusWindow, ebus.getAktWindow());

    // a window and the one above it close with it
    ebus.__window("prog", 1, new Vector(), server, 2, 0, 0, 5, 10, 1, 3.0, 40.0, 5, 5, "Eins", 0);
    ebus.__window("prog", 1, new Vector(), server, 2, 0, 0, 8, 10, 1, 3.0, 40.0, 5, 5, "Zwei", 0);
    assertEquals(2, ebus.__get_wdepth(0));
    ebus.__close_windowcall(1);
    assertEquals(0, ebus.__get_wdepth(0));
    assertFalse(aufrufe.contains("maskeBeendet"));
  }

  @Test
  public void splitfensterTeilenUndEntfernen() throws Exception
  {
    Ebus ebus = client();
    // The first split returns handle 1, and its new component shows inside the main window.
    int h = ebus.__split_window(1, server, 0, 0, 20);
    assertEquals(1, h);
    EbusSplitPane sp = (EbusSplitPane)ebus.mainEbusWindow.splitpanes.elementAt(0);
    assertTrue(sp.neucomp.isShowing());
    assertSame(ebus.mainEbusWindow, sp.ebusWindow);
    assertEquals(1.0, ebus.__split_window_info(0, 0, 0), 0);
    // A second split with these arguments is refused with -1.
    assertEquals(-1, ebus.__split_window(1, server, 1, 9, 0));
    // Moving to the next pane goes from 0 to the split's handle and from there back to 0.
    ebus.next_splitpane(1, 0, ebus.mainEbusWindow);
    assertEquals(h, ebus.mainEbusWindow.focus_splithandle);
    ebus.next_splitpane(1, h, ebus.mainEbusWindow);
    assertEquals(0, ebus.mainEbusWindow.focus_splithandle);
    // Removing the split puts the scroll pane back under split_Panel; a second removal of the same
    // handle gives -1.
    assertEquals(0, ebus.__remove_split_window(h));
    assertSame(ebus.split_Panel, ebus.mainframe_ScrollPane.getParent());
    assertEquals(-1, ebus.__remove_split_window(h));
  }

  @Test
  public void einstellungenGeltenFuerDieNaechsteMaskeUndNachDemNeustart() throws Exception
  {
    Ebus ebus = client();
    // Field font 2 shows as bold; the first gradient paints masks red on the left and blue on the
    // right.
    ebus.__gr_fieldfont(2);
    ebus.__gradientcolor(true, 2, 255, 0, 0, 0, 0, 255, 1);
    ebus.__gradientcolor(false, 1, 255, 0, 0, 0, 0, 255, 1);
    ebus.__textcolor(230, null, 200, 180, 6, 0);
    ebus.__set_lookandfeel("Nimbus");
    assertEquals("de,CH", ebus.__set_locale("de", "CH"));
    // The mask opens in a window of its own, to show that the settings reach masks outside the
    // main window too.
    final EbusMask m = maske(ebus, 1);
    assertEquals(Font.BOLD, m.getField(1).feldcomp2.getFont().getStyle());
    assertEquals("Nimbus", ebus.__get_current_lookandfeel());
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    final BufferedImage bi = new BufferedImage(m.panel.getWidth(), m.panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    edt(new Runnable()
    {
      public void run()
      {
        m.panel.paint(bi.getGraphics());
      }
    });
    assertTrue("links rot", new Color(bi.getRGB(1, 1)).getRed() > 200);
    assertTrue("rechts blau", new Color(bi.getRGB(bi.getWidth() - 2, 1)).getBlue() > 200);

    // the next start reads them from the client's ini file
    edt(new Runnable()
    {
      public void run()
      {
        try
        {
          UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
    // Resetting the look and feel and the locale means the second client can only get them back
    // from the ini file.
    Locale.setDefault(locale);
    Ebus neu = client();
    assertEquals("Nimbus", neu.__get_current_lookandfeel());
    assertEquals(2, neu.eb_fieldfont);
    assertEquals(Font.BOLD, neu.field_font.getStyle());
    assertEquals("de,CH", neu.__get_locale());
    // The rebuilt gradient starts with pure red in its first column.
    BufferedImage fv = (BufferedImage)neu.farbverlaufErzeugen(2, 100, 10);
    assertEquals(new Color(255, 0, 0), new Color(fv.getRGB(0, 5)));
    // The gradient set with false and 1 gives null here.
    assertEquals(null, neu.farbverlaufErzeugen(1, 100, 10));
    // The __textcolor background applies both to the main panel and to a newly started mask.
    assertEquals(new Color(230, 200, 180), neu.mainframe_Panel.getBackground());
    assertEquals(new Color(230, 200, 180), maske(neu, 0).panel.getBackground());
  }
}
