/*
 * Opens the client's dialogs from a thread standing in for the server program and answers them
 * with java.awt.Robot on the real screen. main's client is a proxy that forwards each call to this
 * test's Ebus. Ebus's programmobject is a proxy Server that records each call in aufrufe and
 * answers file listings, folder requests and tab masks from code in this process, serializing what
 * it returns as RMI would. Each test starts a server call with imServer, finds its dialog by
 * title, clicks or types, then checks what ergebnis returns and the recorded calls. setUp shows a
 * main frame on the event thread; tearDown disposes every window and deletes the temporary files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client's dialogs as a program on the server opens them (EbusMain asks its client, which
 * forwards each <name>_cl to Ebus as Ebus_Client1 does), against a server that answers as
 * Ebus_2T_Server does: file listings from EbusStatic.getPathForFileChooser, folders from the
 * program's EbusMain.fsv, tab masks built the way a program's __masken sends them.
 */
public class EbusDialogeTest
{
  Ebus ebus;
  EbusMain main;
  Robot robot;
  File ordner;
  List<String> aufrufe = Collections.synchronizedList(new ArrayList<String>());

  /** The program's client: <name>_cl goes to Ebus.<name> or Ebus.<name>Client. */
  class Client implements InvocationHandler
  {
    public Object invoke(Object p, Method m, Object[] a) throws Throwable
    {
      // Cuts off the three-character suffix, e.g. __mesbox_cl becomes __mesbox.
      String n = m.getName().substring(0, m.getName().length() - 3);
      try
      {
        // Ebus.<name> with the same parameter types is tried first, then Ebus.<name>Client.
        return Ebus.class.getMethod(n, m.getParameterTypes()).invoke(ebus, a);
      }
      catch (NoSuchMethodException e)
      {
        return Ebus.class.getMethod(n + "Client", m.getParameterTypes()).invoke(ebus, a);
      }
    }
  }

  /** The server: records the calls; what travels is packed as on the wire. */
  class Server implements InvocationHandler
  {
    public Object invoke(Object p, Method m, Object[] a) throws Throwable
    {
      String n = m.getName();
      // Records the name with the arguments from index 1 up to index 2 for starte_macroSub and
      // index 3 otherwise; for arguments (7, 2, 9, x), starte_macroSub is recorded as
      // "starte_macroSub[2, 9]".
      aufrufe.add(n + Arrays.asList(a).subList(1, Math.min(n.equals("starte_macroSub") ? 3 : 4, a.length)));
      // starte_macroSub answers with the standard macro return code packed into bytes.
      if (n.equals("starte_macroSub")) return EbusStatic.standardEbusMacroRetcode().getBytes(null);
      if (n.equals("getPathForFileChooser"))
        return EbusStatic.zipObject(null, EbusStatic.getPathForFileChooser(main, (Integer)a[1], (EbusFileChooserFile)a[2], (String)a[3]));
      // testFile answers 1 for a directory and 0 otherwise, with the path.
      if (n.equals("testFile")) return new EbusRetcode(new File((String)a[1]).isDirectory() ? 1 : 0, (String)a[1]);
      // fsv_new only sets up main's file system view and returns null; every other fsv_ call goes
      // by reflection to the EbusFileSystemView method named without the prefix, e.g.
      // fsv_getEbusFsvFile to getEbusFsvFile, dropping the first argument.
      if (n.equals("fsv_new")) main.fsv_init((String)a[1]);
      else if (n.startsWith("fsv_"))
      {
        Object[] b = kopie(Arrays.copyOfRange(a, 1, a.length));
        return kopie(EbusFileSystemView.class.getMethod(n.substring(4), Arrays.copyOfRange(m.getParameterTypes(), 1, a.length)).invoke(main.fsv, b));
      }
      // The asked mask is built and started in this process, as the program's __masken would send
      // it.
      if (n.equals("tabcontrolMaske")) tabMaske((Integer)a[2], (Integer)a[3]);
      return null;
    }
  }

  /** As RMI hands arguments and results on: serialized and read back. */
  static <T> T kopie(T o) throws Exception
  {
    // Writes the object and reads it back; anything reachable that is not Serializable makes this
    // throw.
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(b);
    out.writeObject(o);
    out.close();
    return (T)new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(b.toByteArray())).readObject();
  }

  @Before
  public void setUp() throws Exception
  {
    ebus = new Ebus();
    // The Ebus is marked as a client with user number 7.
    ebus.user_nr = 7;
    ebus.ist_client = true;
    ebus.programmobject = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIServer.class }, new Server());
    // A fresh ini file for each test, so stored chooser settings start empty; tearDown deletes it.
    ebus.ini_dateiname = File.createTempFile("ebus", ".ini").getPath();
    main = new EbusMain();
    main.client = (EbusIClient)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIClient.class }, new Client());
    // invokeAndWait builds the frame on the event thread and returns only after it is shown.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ebus.mainframe = new JFrame("Ebus");
        ebus.mainframe_Panel = new JPanel(new java.awt.BorderLayout());
        ebus.mainframe_ScrollPane = new JScrollPane(ebus.mainframe_Panel);
        ebus.mainframe.getContentPane().add(ebus.mainframe_ScrollPane);
        ebus.mainframe.setBounds(0, 0, 800, 600);
        ebus.mainEbusWindow = new EbusWindow(ebus, 0, 1, ebus.mainframe, null, ebus.mainframe_Panel, null);
        ebus.windows.add(ebus.mainEbusWindow);
        ebus.mainframe.setVisible(true);
      }
    });
    robot = new Robot();
    // 20 ms after each robot event lets the event queue handle it.
    robot.setAutoDelay(20);
    ordner = Files.createTempDirectory("ebusdlg").toFile();
    // Three files and a folder: with the pattern *.txt the chooser shows a.txt, b.txt and sub but
    // not c.log.
    for (String s : new String[] { "a.txt", "b.txt", "c.log" }) new File(ordner, s).createNewFile();
    new File(ordner, "sub").mkdir();
  }

  @After
  public void tearDown() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (Window w : Window.getWindows()) w.dispose();
      }
    });
    // Children are deleted before their folders, since File.delete removes only an empty folder;
    // files a test did not make are simply not there.
    for (File f : new File[] { new File(ordner, "sub/x.txt"), new File(ordner, "sub/y.txt"), new File(ordner, "sub"), new File(ordner, "a.txt"),
                               new File(ordner, "b.txt"), new File(ordner, "c.log"), new File(ordner, "neu"), new File(ordner, ".v/w"),
                               new File(ordner, ".v"), ordner, new File(ebus.ini_dateiname) })
      f.delete();
  }

  /** Runs what the server program does in a thread of its own. */
  /** What the server program got back. */
  static <T> T ergebnis(FutureTask<T> t) throws Exception
  {
    // Waits at most 10 s, throwing TimeoutException if the dialog never ended; an exception in the
    // server call comes back wrapped in ExecutionException.
    return t.get(10, TimeUnit.SECONDS);
  }

  static <T> FutureTask<T> imServer(Callable<T> c)
  {
    // A plain thread, not the event thread, because the server call blocks until its dialog ends.
    FutureTask<T> t = new FutureTask<T>(c);
    new Thread(t).start();
    return t;
  }

  void warte(BooleanSupplier b) throws Exception
  {
    // Polls every 20 ms and fails the test after 300 tries, about 6 s.
    for (int i = 0; !b.getAsBoolean(); i++)
    {
      assertTrue("gewartet", i < 300);
      Thread.sleep(20);
    }
    // Then lets pending events finish, so the state found is settled.
    robot.waitForIdle();
  }

  /** The dialog shown with this title. */
  Dialog dialog(final String titel) throws Exception
  {
    final Dialog[] d = new Dialog[1];
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        for (Window w : Window.getWindows())
          if (w instanceof Dialog && w.isShowing() && ((Dialog)w).getTitle().equals(titel)) d[0] = (Dialog)w;
        return d[0] != null;
      }
    });
    // Without a window manager the window may stand elsewhere than Java believes: put it there.
    SwingUtilities.invokeAndWait(() ->
    {
      Point p = d[0].getLocation();
      d[0].setLocation(p.x + 1, p.y);
      d[0].setLocation(p);
    });
    // 300 ms lets the move and the first paint settle before the robot clicks.
    robot.delay(300);
    return d[0];
  }

  /** The first component of class c (with text text, if given) in c0. */
  static <T extends Component> T finde(Container c0, Class<T> c, String text)
  {
    for (Component k : c0.getComponents())
    {
      // The text is compared with a button's or label's text; other components match only when
      // text is null.
      if (c.isInstance(k) && (text == null || text.equals(k instanceof AbstractButton ? ((AbstractButton)k).getText()
                                                        : k instanceof JLabel ? ((JLabel)k).getText() : null)))
        return (T)k;
      // Returns the first match found depth-first among the children.
      if (k instanceof Container && finde((Container)k, c, text) != null) return finde((Container)k, c, text);
    }
    return null;
  }

  /** Clicks the component of class c with text text in c0 (found when the dialog has settled). */
  void klick(Container c0, Class<? extends Component> c, String text, int modifier) throws Exception
  {
    robot.waitForIdle();
    Component k = finde(c0, c, text);
    Point p = k.getLocationOnScreen();
    // Two moves, the first 2 pixels off, make the mouse actually enter the target before the
    // press.
    robot.mouseMove(p.x + k.getWidth() / 2 - 2, p.y + k.getHeight() / 2);
    robot.mouseMove(p.x + k.getWidth() / 2, p.y + k.getHeight() / 2);
    robot.delay(100);
    // modifier is a key code such as VK_CONTROL held during the click; 0 means none.
    if (modifier != 0) robot.keyPress(modifier);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    if (modifier != 0) robot.keyRelease(modifier);
    robot.waitForIdle();
  }

  void taste(int code)
  {
    robot.keyPress(code);
    robot.keyRelease(code);
    robot.waitForIdle();
  }

  void tippen(String s)
  {
    for (char c : s.toCharArray())
    {
      // Shift is held for upper-case letters, since getExtendedKeyCodeForChar gives the unshifted
      // key.
      boolean gross = Character.isUpperCase(c);
      if (gross) robot.keyPress(KeyEvent.VK_SHIFT);
      taste(KeyEvent.getExtendedKeyCodeForChar(c));
      if (gross) robot.keyRelease(KeyEvent.VK_SHIFT);
    }
  }

  @Test
  public void mitteilungMitDreiKnoepfenGibtDenGewaehltenUndStartetDasExitMacro() throws Exception
  {
    FutureTask<Integer> t = imServer(new Callable<Integer>()
    {
      public Integer call() throws Exception
      {
        // The buttons "&Ja;&Nein;&Vielleicht" return 1, 2 and 3, and 9 is the exit macro the test
        // later finds started.
        return main.__mesbox(null, 1, 9, 2, "Frage", "Speichern?;Die Werte sind neu.", "&Ja;&Nein;&Vielleicht", "1;2;3", ";",
                             "", 0, 1, 2, 1.0, 1.5, 10, 5, 5, 1, 0, 0, 0, -1, -1, -1);
      }
    });
    Dialog d = dialog("Frage");
    assertNotNull(finde(d, JLabel.class, "Die Werte sind neu."));
    klick(d, EbusButton.class, "Nein", 0);
    // Nein is the second button, so 2 comes back, is set into variable 4 and macro 9 is started.
    assertEquals(2, (int)ergebnis(t));
    assertTrue(aufrufe.toString(), aufrufe.contains("var_setzen[4, 2]"));
    assertTrue(aufrufe.toString(), aufrufe.contains("starte_macroSub[2, 9]"));
    // buttons with long captions wrap into rows that fit the dialog
    FutureTask<Integer> t2 = imServer(() -> main.__mesbox(null, 1, 9, 2, "Frage", "Weiter?", "Speichern und weiter zur Seite 1;Speichern und weiter zur Seite 2;"
                             + "Speichern und weiter zur Seite 3;Speichern und weiter zur Seite 4;Speichern und weiter zur Seite 5", "1;1;1;1;1", ";",
                             "", 0, 1, 2, 1.0, 1.5, 10, 5, 5, 1, 0, 0, 0, -1, -1, -1));
    Dialog d2 = dialog("Frage");
    EbusButton fuenf = finde(d2, EbusButton.class, "Speichern und weiter zur Seite 5");
    // The fifth button's right edge must lie inside the dialog.
    assertTrue(fuenf.getLocationOnScreen().x + fuenf.getWidth() <= d2.getLocationOnScreen().x + d2.getWidth());
    klick(d2, EbusButton.class, "Speichern und weiter zur Seite 5", 0);
    assertEquals(5, (int)ergebnis(t2));
  }

  @Test
  public void baumGibtDenGewaehltenPfad() throws Exception
  {
    // Rows are level,picture,text from index 1 on; levels 0, 1, 2, 1 give Wurzel holding A (with
    // A1) and B.
    final String[] zeilen = { "", "0,,Wurzel", "1,,A", "2,,A1", "1,,B" };
    ebus.border_fl = 1;
    FutureTask<Integer> t = imServer(new Callable<Integer>()
    {
      public Integer call() throws Exception
      {
        return ebus.__treeview(2, -1, null, null, 0.0, 0.0, 1, 0, 0, zeilen, 0, "", 4, ",", "Baum", 10, 30, 18, 18, 3, 0, null);
      }
    });
    Dialog d = dialog("Baum");
    final JTree baum = finde(d, JTree.class, null);
    java.awt.Rectangle wurzel = baum.getRowBounds(0);
    Point p = baum.getLocationOnScreen();
    robot.mouseMove(p.x + wurzel.x + wurzel.width / 2, p.y + wurzel.y + wurzel.height / 2);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    warte(() -> baum.isFocusOwner());
    assertEquals("Wurzel,A,A1", ebus.__treeview_get_path(3));
    // From the root, two steps down reach A1, and Enter ends the dialog with 1, its path in
    // variable 6 and 3 as the tree number.
    taste(KeyEvent.VK_DOWN);
    taste(KeyEvent.VK_DOWN);
    taste(KeyEvent.VK_ENTER);
    assertEquals(1, (int)ergebnis(t));
    assertEquals("Wurzel,A,A1", ebus.client_variable_holen_string(6));
    assertEquals(3, ebus.e_treeview_nr);
    // A table that makes no tree: a second root.
    assertEquals(7910, ebus.__treeview(2, -1, null, null, 0.0, 0.0, 1, 0, 0, new String[] { "", "0,,W", "0,,X" }, 0, "", 2, ",",
                                       "Baum", 10, 30, 18, 18, 3, 0, null));
    // expansion level 2 opens the root's children, not their children
    t = imServer(() -> ebus.__treeview(2, -1, null, null, 0.0, 0.0, 1, 0, 0, new String[] { "", "0,,W", "1,,A", "2,,A1", "3,,A2" }, 0, "",
                                       4, ",", "Baum", 10, 30, 18, 18, 2, 0, null));
    // Levels 0 to 3 with expansion level 2 show W, A and A1, but not A2: three rows.
    Dialog d2 = dialog("Baum");
    final JTree baum2 = finde(d2, JTree.class, null);
    assertEquals(3, baum2.getRowCount());
    klick(d2, JTree.class, null, 0);
    warte(() -> baum2.isFocusOwner());
    // Escape ends this tree; only its return is awaited.
    taste(KeyEvent.VK_ESCAPE);
    ergebnis(t);
  }

  /** A mask as the program's __masken sends it (Ebus_Client1.maske, maskeAdd): masks 10 (index 3)
   *  and, for tab control tabcon, 20 and 30 (index 4 and 5). */
  EbusMask maske(int masknr, int tabcon)
  {
    EbusMask m = new EbusMask("prog", masknr, masknr / 10 + 2, 1, ebus.programmobject, ebus, 2, tabcon > 0 ? 1 : 0, 12, 60, 0, 0,
                              "Maske " + masknr, 0, masknr, tabcon, 0, 0, 0, true, 0, 0, 0, 0, null, -1, 0, 0.5, 0.4, 0);
    Vector v = new Vector();
    v.add(new EbusMaskAddField('A', 1, 5, 1, 10, 10, "JAJNN", "", "F" + masknr + "$", "&&&&", "", "010", "", 0, 0, 0, 0, 1, -1, -1));
    m.add(v);
    // A mask of a tab control is started with 1, a plain mask with 0.
    ebus.startMaske(tabcon > 0 ? 1 : 0, m, 1);
    return m;
  }

  /**
   * Filled on the server thread through tabcontrolMaske and read by the test, hence the
   * synchronized list.
   */
  List<EbusMask> tabMasken = Collections.synchronizedList(new ArrayList<EbusMask>());

  void tabMaske(int masknr, int tabcon)
  {
    tabMasken.add(maske(masknr, tabcon));
  }

  @Test
  public void reiterMitZweiMaskenWechseltUndEndetMitIhnen() throws Exception
  {
    ebus.client_var_setzen(4, 1);
    main.eb_tabcon = 2;
    final EbusMask aufrufer = maske(10, 0);
    FutureTask<Integer> t = imServer(new Callable<Integer>()
    {
      public Integer call() throws Exception
      {
        // "20;30" are the masks of the two tabs; 61 is the macro the test later finds started when
        // the control ends.
        return main.__tabcon("prog", 3, 2, null, 1, 61, -1, 0, 3.0, 2.0, 8.0, 50.0, -1, "20;30");
      }
    });
    // Waits until the one tab control holds both tabs.
    warte(() -> ebus.tabcontrols.size() == 1 && ((EbusTabControl)ebus.tabcontrols.elementAt(0)).tabbedPane.getTabCount() == 2);
    final EbusTabControl tc = (EbusTabControl)ebus.tabcontrols.elementAt(0);
    assertEquals(Arrays.asList(20, 30), Arrays.asList(tabMasken.get(0).masknr, tabMasken.get(1).masknr));
    assertEquals(tc.tabcontrolNr, tabMasken.get(1).tabcontrolNr);
    assertTrue(tc.isShowing() && tc.getParent() == aufrufer.panel);
    assertEquals(javax.swing.JTabbedPane.BOTTOM, tc.tabbedPane.getTabPlacement());
    // The click waits until macroNachMaske_laeuft is false.
    warte(() -> !tc.macroNachMaske_laeuft);
    java.awt.Rectangle reiter = tc.tabbedPane.getBoundsAt(1);
    Point p = tc.tabbedPane.getLocationOnScreen();
    robot.mouseMove(p.x + reiter.x + reiter.width / 2, p.y + reiter.y + reiter.height / 2);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    // Selecting the second tab reports mask index 5 as current to the server.
    warte(() -> aufrufe.contains("__setAktMask[2, 5, 5]"));
    // the program disables the first tab, the second stays
    assertEquals(0, main.__activateTabcon(0, 4, 0));
    assertFalse(tc.tabbedPane.isEnabledAt(0));
    // Index 4 is the first tab's mask, disabled with result 0; index 9 belongs to no tab and gives
    // 7804.
    assertEquals(7804, main.__activateTabcon(0, 9, 0));
    warte(() -> tc.getAktuelleMaske().leerlauf() && tc.getAktuelleMaske().getField(1).feldcomp2.isFocusOwner());
    taste(KeyEvent.VK_ESCAPE);
    assertEquals(0, (int)ergebnis(t));
    // Escape ends both masks and the control, starts macro 61 and takes the control out of the
    // caller's panel.
    assertTrue(tabMasken.get(0).maske_beendet && tabMasken.get(1).maske_beendet);
    assertTrue(aufrufe.toString(), aufrufe.contains("starte_macroSub[2, 61]"));
    assertEquals(0, ebus.tabcontrols.size());
    assertFalse(Arrays.asList(aufrufer.panel.getComponents()).contains(tc));
  }

  FutureTask<EbusObject> dateiwahl(final File ordner, final boolean mehrfach, final int viewMode, final boolean dateien)
  {
    return imServer(new Callable<EbusObject>()
    {
      public EbusObject call() throws Exception
      {
        // The filter pairs a shown name with its pattern ("Texte" with *.txt); mehrfach allows
        // several files, and dateien false asks for a folder.
        return ebus.__openfile2(mehrfach, ordner.getPath(), "Texte|*.txt|Alle|*", "", "Datei", "", 0, 1, "", true, dateien,
                                "", "", viewMode, 0);
      }
    });
  }

  /** Lists the test folder (on the client, viewMode 1, then on the server) with the pattern shown;
   *  a click takes a file. */
  @Test
  public void dateiauswahlListetFiltertUndGibtEineDatei() throws Exception
  {
    // viewMode 1 lists the folder on the client; with 0 the server is asked, as the recorded
    // getPathForFileChooser call shows.
    for (int viewMode = 1; viewMode >= 0; viewMode--)
    {
      FutureTask<EbusObject> t = dateiwahl(ordner, false, viewMode, true);
      Dialog d = dialog("Datei");
      warte(() -> finde(d, EbusFileChooserLabel.class, "a.txt") != null);
      assertNotNull(finde(d, EbusFileChooserLabel.class, "b.txt"));
      assertNotNull(finde(d, EbusFileChooserLabel.class, "sub"));
      assertEquals(null, finde(d, EbusFileChooserLabel.class, "c.log"));
      klick(d, EbusFileChooserLabel.class, "b.txt", 0);
      EbusObject r = ergebnis(t);
      assertEquals(1, r.retcode);
      // Retcode 1 with the clicked file's full path.
      assertEquals(new File(ordner, "b.txt").getPath(), r.object);
      assertEquals(viewMode == 0, aufrufe.toString().contains("getPathForFileChooser[0, "));
    }
  }

  @Test
  public void dateiauswahlGibtMehrereUndLehntEineFehlendeAb() throws Exception
  {
    // Ctrl marks (the folder marked first is unmarked), Ctrl+A marks all
    FutureTask<EbusObject> t = dateiwahl(ordner, true, 0, true);
    // Ctrl marks sub, then two files, which unmarks the folder, so only the two files come back,
    // joined by ';'.
    Dialog d = dialog("Datei");
    warte(() -> finde(d, EbusFileChooserLabel.class, "a.txt") != null);
    klick(d, EbusFileChooserLabel.class, "sub", KeyEvent.VK_CONTROL);
    klick(d, EbusFileChooserLabel.class, "a.txt", KeyEvent.VK_CONTROL);
    klick(d, EbusFileChooserLabel.class, "b.txt", KeyEvent.VK_CONTROL);
    klick(d, AbstractButton.class, "Öffnen", 0);
    assertEquals(new File(ordner, "a.txt").getPath() + ";" + new File(ordner, "b.txt").getPath(), ergebnis(t).object);
    File nur = new File(ordner, "sub");
    new File(nur, "x.txt").createNewFile();
    new File(nur, "y.txt").createNewFile();
    t = dateiwahl(nur, true, 0, true);
    Dialog d1 = dialog("Datei");
    warte(() -> finde(d1, EbusFileChooserLabel.class, "y.txt") != null);
    // From the name field Shift+Tab moves the focus to the list, where Ctrl+A marks both files and
    // Enter confirms.
    klick(d1, JTextField.class, null, 0);
    robot.keyPress(KeyEvent.VK_SHIFT);
    taste(KeyEvent.VK_TAB);
    robot.keyRelease(KeyEvent.VK_SHIFT);
    robot.keyPress(KeyEvent.VK_CONTROL);
    taste(KeyEvent.VK_A);
    robot.keyRelease(KeyEvent.VK_CONTROL);
    taste(KeyEvent.VK_ENTER);
    assertEquals(new File(nur, "x.txt").getPath() + ";" + new File(nur, "y.txt").getPath(), ergebnis(t).object);
    // a name that is not there is refused, the dialog stays
    t = dateiwahl(ordner, false, 0, true);
    // A typed name that does not exist brings up an error dialog; after it closes the chooser is
    // still open, and Cancel gives retcode 0.
    Dialog d2 = dialog("Datei");
    warte(() -> finde(d2, EbusFileChooserLabel.class, "a.txt") != null);
    klick(d2, JTextField.class, null, 0);
    tippen("fehlt.txt");
    klick(d2, AbstractButton.class, "Öffnen", 0);
    Dialog fehler = dialog("Fehler");
    taste(KeyEvent.VK_ENTER);
    warte(() -> !fehler.isShowing());
    assertTrue(d2.isShowing());
    klick(d2, AbstractButton.class, "Abbrechen", 0);
    assertEquals(0, ergebnis(t).retcode);
  }

  /** The listing both sides give: up a level, several patterns, a new folder (once). */
  @Test
  public void dateilisteEineEbeneHoeherUndNeuerOrdner() throws Exception
  {
    // Mode 2 goes one level up from sub: the selected entry of the path is the test folder and all
    // four entries are listed.
    EbusFileChooserFile datei = new EbusFileChooserFile(-1, "neu", new File(ordner, "sub").getPath(), null, 0, null);
    EbusFileChooserRetcode r = EbusStatic.getPathForFileChooser(ebus, 2, datei, "Texte (*.txt;*.log)");
    EbusFileChooserFile gezeigt = null;
    for (EbusFileChooserFile f : r.path) if (f.selected) gezeigt = f;
    assertEquals(ordner.getPath(), gezeigt.path);
    List<String> namen = new ArrayList<String>();
    for (EbusFileChooserFile f : r.files) namen.add(f.displayName);
    Collections.sort(namen);
    assertEquals(Arrays.asList("a.txt", "b.txt", "c.log", "sub"), namen);
    datei.path = ordner.getPath();
    // Mode 3 makes the folder "neu" in path; a second try reports fehler because it exists.
    assertFalse(EbusStatic.getPathForFileChooser(ebus, 3, datei, "Alle (*)").fehler);
    assertTrue(new File(ordner, "neu").isDirectory());
    assertTrue(EbusStatic.getPathForFileChooser(ebus, 3, datei, "Alle (*)").fehler);
  }

  @Test
  public void ordnerauswahlGibtDenGewaehltenOrdner() throws Exception
  {
    for (int viewMode = 1; viewMode >= 0; viewMode--)
    {
      FutureTask<EbusObject> t = dateiwahl(ordner, false, viewMode, false);
      Dialog d = dialog("Datei");
      klick(d, AbstractButton.class, "OK", 0);
      EbusObject r = ergebnis(t);
      assertEquals(1, r.retcode);
      assertEquals(ordner.getPath(), r.object);
    }
    // With viewMode 0 the server's view was asked for the start folder.
    assertTrue(aufrufe.toString(), aufrufe.contains("fsv_getEbusFsvFile[" + ordner.getPath() + "]"));
    // a start folder inside a hidden folder, which the tree does not list: the dialog opens all the same
    File versteckt = new File(ordner, ".v/w");
    versteckt.mkdirs();
    // The hidden start folder is opened with viewMode 1, and Cancel gives 0.
    FutureTask<EbusObject> t = dateiwahl(versteckt, false, 1, false);
    klick(dialog("Datei"), AbstractButton.class, "Abbrechen", 0);
    assertEquals(0, ergebnis(t).retcode);
  }

  /** The table view: the stored column order, Enter in the file type box, a name saved in an empty folder. */
  @Test
  public void dateiauswahlAlsTabelle() throws Exception
  {
    // filechooser_view 2 selects the table view; FileChooser holds column and width pairs, here
    // reversed, so "4,60" puts model column 4 first at 60 pixels.
    EbusFile.writeProfileString(ebus, ebus.ini_dateiname, "Ebus", "filechooser_view", "2", 0);
    EbusFile.writeProfileString(ebus, ebus.ini_dateiname, "Ebus", "FileChooser", "4,60;3,60;2,60;1,60;0,200;", 0);
    FutureTask<EbusObject> t = dateiwahl(ordner, false, 1, true);
    Dialog d = dialog("Datei");
    // Three rows: a.txt, b.txt and sub; c.log is filtered out.
    warte(() -> finde(d, JTable.class, null) != null && finde(d, JTable.class, null).getRowCount() == 3);
    List<Integer> spalten = new ArrayList<Integer>();
    JTable tabelle = finde(d, JTable.class, null);
    for (int i = 0; i < 5; i++) spalten.add(tabelle.getColumnModel().getColumn(i).getModelIndex());
    assertEquals(Arrays.asList(4, 3, 2, 1, 0), spalten);
    // Enter in the type box changes the type only
    klick(d, JTextField.class, null, 0);
    // Tab moves from the name field to the type box, where Enter must leave the dialog open.
    tippen("a.txt");
    taste(KeyEvent.VK_TAB);
    taste(KeyEvent.VK_ENTER);
    assertTrue(d.isShowing());
    klick(d, AbstractButton.class, "Abbrechen", 0);
    assertEquals(0, ergebnis(t).retcode);
    File leer = new File(ordner, "neu");
    leer.mkdir();
    // In an empty folder a typed name comes back joined to the folder path.
    t = imServer(() -> ebus.__openfile2(false, leer.getPath(), "Texte|*.txt", "", "Datei", "", 1, 1, "", true, true, "", "", 1, 0));
    Dialog d1 = dialog("Datei");
    klick(d1, JTextField.class, null, 0);
    tippen("x.txt");
    taste(KeyEvent.VK_ENTER);
    assertEquals(new File(leer, "x.txt").getPath(), ergebnis(t).object);
  }

  @Test
  public void farbeUndSchriftGebenDasGewaehlteAbbruchDenAbbruchcode() throws Exception
  {
    FutureTask<EbusChooseColorRetcode> f = imServer(() -> main.__choosecolor("Farbe", 10, 20, 30));
    Dialog d = dialog("Farbe");
    JColorChooser cc = finde(d, JColorChooser.class, null);
    // The chooser starts at the colour passed in.
    assertEquals(new Color(10, 20, 30), cc.getColor());
    SwingUtilities.invokeAndWait(() -> cc.setColor(new Color(200, 100, 50)));
    klick(d, AbstractButton.class, UIManager.getString("ColorChooser.okText"), 0);
    EbusChooseColorRetcode c = ergebnis(f);
    // OK returns 1 with the chosen red, green and blue; Cancel returns 0.
    assertEquals(Arrays.asList(1, 200, 100, 50), Arrays.asList(c.returnCode, c.red, c.green, c.blue));
    f = imServer(() -> main.__choosecolor("Farbe", 10, 20, 30));
    klick(dialog("Farbe"), AbstractButton.class, UIManager.getString("ColorChooser.cancelText"), 0);
    assertEquals(0, ergebnis(f).returnCode);

    FutureTask<EbusChooseFontRetcode> s = imServer(() -> main.__choosefont(1, "Dialog", "kursiv", 12));
    Dialog d2 = dialog("Schriftart");
    // The style "kursiv" preselects that box; adding "fett" gives "fettkursiv".
    assertTrue(finde(d2, AbstractButton.class, "kursiv").isSelected());
    JComboBox name = finde(d2, JComboBox.class, null);
    SwingUtilities.invokeAndWait(() -> name.setSelectedItem("Monospaced"));
    klick(d2, AbstractButton.class, "fett", 0);
    klick(d2, AbstractButton.class, UIManager.getString("OptionPane.okButtonText"), 0);
    EbusChooseFontRetcode r = ergebnis(s);
    assertEquals(Arrays.asList(1, "Monospaced", 12, "fettkursiv"), Arrays.asList(r.returnCode, r.fontname, r.fontsize, r.fontstyle));
    s = imServer(() -> main.__choosefont(1, "Dialog", "", 12));
    klick(dialog("Schriftart"), AbstractButton.class, UIManager.getString("OptionPane.cancelButtonText"), 0);
    r = ergebnis(s);
    // Cancel returns 0 with the values passed in.
    assertEquals(Arrays.asList(0, "Dialog", 12, ""), Arrays.asList(r.returnCode, r.fontname, r.fontsize, r.fontstyle));
  }

  @Test
  public void reorganisationZeigtIhrenStandUndEndet() throws Exception
  {
    // Each reorgMessage with text shows or updates the "Reorganisation" dialog naming the file; an
    // empty text closes it.
    EbusIndexFile datei = new EbusIndexFile(1, main, "kunden.dat", 1, 1, false, false, 10, true, false, 0, 0);
    datei.reorgMessage("Schlüssel 1");
    Dialog d = dialog("Reorganisation");
    assertNotNull(finde(d, JLabel.class, "kunden.dat"));
    datei.reorgMessage("Schlüssel 2");
    warte(() -> finde(d, JLabel.class, "Schlüssel 2") != null);
    datei.reorgMessage("");
    warte(() -> !d.isShowing());
  }
}
