/*
 * Shows real Swing masks on the client side of an Ebus instance and drives them with a
 * java.awt.Robot or with posted events. The server is a dynamic proxy over the Server handler,
 * which logs each call as a string. setUp creates the main frame and the robot before each test.
 * maskeZeigen builds one fixed mask of seven fields and two texts, hands it to startMaske and
 * waits for focus and idle. warte and warteAuf then poll until the expected field holds the focus
 * or the expected server call is logged. Tests need a display, because Robot and JFrame do.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Masks as a server program shows them on the client (built the way Ebus_Client1.maske and
 * maskeAdd build them), against a server that records what the mask sends it.
 */
public class EbusMaskTest
{
  /** The server: records each call, answers starte_macroSub with the retcode set for the macro. */
  static class Server implements InvocationHandler
  {
    /**
     * Written from the Swing event thread and read by the test thread, so the list is
     * synchronized.
     */
    List<String> aufrufe = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The retcode for each macro number; a macro without an entry gets the standard retcode.
     */
    Map<Integer, EbusMacroRetcode> antworten = new HashMap<Integer, EbusMacroRetcode>();
    /**
     * Code run inside a macro call, before the answer goes back, to act as the program does while
     * that macro runs.
     */
    Map<Integer, Runnable> waehrend = new HashMap<Integer, Runnable>();

    public Object invoke(Object proxy, Method m, Object[] a) throws Throwable
    {
      String s = m.getName();
      // Only the arguments the tests check go into the logged string, comma-separated, so a whole
      // call can be matched as one string such as "starte_macroSub 2,7,3".
      if (s.equals("starte_macroSub")) s += " " + a[1] + "," + a[2] + "," + a[4];
      if (s.equals("var_zuweis")) s += " " + a[1] + "," + a[2] + "," + a[3] + "," + a[4];
      if (s.equals("maskeBeendet")) s += " " + a[0] + "," + a[1] + "," + a[2] + "," + a[3] + "," + a[4] + "," + a[5];
      aufrufe.add(s);
      if (m.getName().equals("starte_macroSub"))
      {
        Integer nr = (Integer)a[2];
        if (waehrend.containsKey(nr)) waehrend.get(nr).run();
        EbusMacroRetcode r = antworten.containsKey(nr) ? antworten.get(nr) : EbusStatic.standardEbusMacroRetcode();
        // The answer goes back as the bytes that getBytes(null) gives.
        return r.getBytes(null);
      }
      // Any other call answers 1 if it returns int, and null otherwise.
      if (m.getReturnType() == int.class) return 1;
      return null;
    }

    boolean hat(String s)
    {
      synchronized (aufrufe)
      {
        return aufrufe.contains(s);
      }
    }
  }

  Ebus ebus;
  Server server;
  EbusIServer iserver;
  EbusMask mask;
  Robot robot;

  @Before
  public void setUp() throws Exception
  {
    ebus = new Ebus();
    // The logged maskeBeendet calls the tests expect begin 7,10,5,2: this user number, then the
    // mask number, sync id and sub-program of maskeZeigen's mask.
    ebus.user_nr = 7;
    ebus.ist_client = true;
    server = new Server();
    iserver = (EbusIServer)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIServer.class }, server);
    ebus.programmobject = iserver;
    // The frame is created on the event thread, and invokeAndWait returns only once it is visible.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ebus.mainframe = new JFrame("Ebus");
        ebus.mainframe.setBounds(0, 0, 700, 500);
        ebus.mainframe.setVisible(true);
      }
    });
    robot = new Robot();
    // Pauses 20 ms after each generated event.
    robot.setAutoDelay(20);
  }

  @After
  public void tearDown() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // A mask with a window of its own is disposed here; a mask shown in the main frame goes
        // with that frame.
        if (mask != null && mask.frame != ebus.mainframe) mask.frame.dispose();
        ebus.mainframe.dispose();
      }
    });
  }

  /** Mask 10 (running index 3) of sub-program 2 with sync id 5 and mask macro 61. */
  private void maskeZeigen(final int startFeld) throws Exception
  {
    maskeZeigen(startFeld, 0);
  }

  /** tabcon > 0: a mask of that tab control. */
  private void maskeZeigen(final int startFeld, int tabcon) throws Exception
  {
    // Sub-program 2, mask 10, running index 3, sync id 5 and mask macro 61 as the comment above
    // gives; tabcon is passed straight through.
    mask = new EbusMask("prog", 10, 3, 1, iserver, ebus, 2, 1, 17, 77, 0, 0, "@ebuscontrol.gif,Controls",
                        0, 5, tabcon, 0, 0, 0, true, 0, 0, 61, 0, null, -1, 0, 0.5, 0.4, 0);
    Vector v4 = new Vector();
    v4.add(new EbusBoxData("0200316060S20NN1N0100L-01-01-01", "Werte", 0));
    Vector v = new Vector();
    // Seven fields whose order here makes them fields 1 to 7: text, number, a list of three
    // colours, a check box, two radio buttons of ART$ with the values F and P, and a button.
    v.add(new EbusMaskAddField('A', 3, 35, 1, 18, 18, "JAJNN", "", "NAME$", "&&&&", "", "018", "", 0, 3, 0, 0, 1, -1, -1));
    v.add(new EbusMaskAddField('N', 4, 35, 1, 5, 5, "J  NN", "", "BREITE", "$#.##", "", "N", "", 0, 0, 0, 0, 2, -1, -1));
    v.add(new EbusMaskAddField('M', 5, 35, 1, 12, 0, "JAJNN", "rot;gruen;blau", "FARBE$", "&", "", "", "", 0, 0, 0, 0, 3, -1, -1));
    v.add(new EbusMaskAddField('C', 6, 35, 0, 1, 1, "JAJNN", "Fett", "FETT$", "&", "", "", "", 0, 0, 0, 0, 4, -1, -1));
    v.add(new EbusMaskAddField('R', 7, 35, 0, 1, 1, "JAJNN", "Fix", "ART$", "&", "F", "", "", 0, 0, 0, 0, 5, -1, -1));
    v.add(new EbusMaskAddField('R', 7, 50, 0, 1, 1, "JAJNN", "Prop", "ART$", "&", "P", "", "", 0, 0, 0, 0, 5, -1, -1));
    v.add(new EbusMaskAddField('B', 9, 35, 0, 14, 0, "JAJNN", "", "SPEICHERN", "&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 0, 7, 0, 0, 0, -1, -1));
    // "Name" sits at row 3, column 4 on the same 8 by 20 grid as the fields: x = 3*8+1 = 25 and y
    // = 2*20+1 = 41.
    v.add(new EbusMaskAddText(3, 4, 30, "Name"));
    v.add(new EbusMaskAddText(4, 4, 0, "Breite"));
    // One value for each field, in field order. Both radio buttons get "P", so only the second
    // one, whose own value is P, is selected. The "&" in the button text marks S as its key.
    Vector v3 = new Vector();
    v3.add("Hallo");
    v3.add(new Double(1.5));
    v3.add("gruen");
    v3.add("J");
    v3.add("P");
    v3.add("P");
    v3.add("&Speichern");
    // Boxes first, then fields, then their values, then startMaske at startFeld.
    mask.alleBoxen(v4);
    mask.add(v);
    mask.sendText(v3);
    ebus.startMaske(1, mask, startFeld);
    // Only a mask without a tab control waits until its start field has the focus and leerlauf
    // holds.
    if (tabcon == 0) warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return mask.getField(startFeld).feldcomp2.isFocusOwner() && mask.leerlauf();
      }
    });
  }

  private void warte(BooleanSupplier b) throws Exception
  {
    // Polls every 20 ms and fails after 250 checks, about 5 s; waitForIdle then lets events
    // already queued be handled.
    for (int i = 0; !b.getAsBoolean(); i++)
    {
      assertTrue("gewartet", i < 250);
      Thread.sleep(20);
    }
    robot.waitForIdle();
  }

  private void warteAuf(final String aufruf) throws Exception
  {
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return server.hat(aufruf);
      }
    });
  }

  private void taste(int code)
  {
    robot.keyPress(code);
    robot.keyRelease(code);
  }

  private Component feld(int n)
  {
    return mask.getField(n).feldcomp2;
  }

  @Test
  public void feldAnSeinerZeichenposition() throws Exception
  {
    maskeZeigen(1);
    // Mask macro 61 has already started on the server by the time maskeZeigen returns.
    assertTrue(server.hat("starte_macroSub 2,61,3"));
    // column c, row z: x = (c-1)*8+1, y = (z-1)*20+1 (an own window: no indent)
    int[][] pos = { { 35, 3 }, { 35, 4 }, { 35, 5 }, { 35, 6 }, { 35, 7 }, { 50, 7 }, { 35, 9 } };
    for (int i = 0; i < pos.length; i++)
    {
      Component c = mask.getField(i + 1).komponente;
      // Field 6 at column 50, row 7: x = 49*8+1 = 393 and y = 6*20+1 = 121.
      assertEquals("Feld " + (i + 1), new Point((pos[i][0] - 1) * 8 + 1, (pos[i][1] - 1) * 20 + 1), c.getLocation());
      assertTrue(c.isShowing());
    }
    assertEquals(new Point(25, 41), findeText("Name").getLocation());
    assertEquals("Hallo", mask.getField(1).tf.getText());
    // The number 1.5 shows as "1,50".
    assertEquals("1,50", mask.getField(2).tf.getText());
    assertEquals("gruen", mask.getField(3).comb.getSelectedItem());
    assertTrue(mask.getField(4).cb.isSelected());
    assertFalse(mask.getField(5).rb.isSelected());
    assertTrue(mask.getField(6).rb.isSelected());
    assertEquals("Speichern", mask.getField(7).button.getText());
    assertEquals(KeyEvent.VK_S, mask.getField(7).button.hiliteChar);
    // Alt and the marked key: to the button, pressed as with Enter
    robot.keyPress(KeyEvent.VK_ALT);
    taste(KeyEvent.VK_S);
    robot.keyRelease(KeyEvent.VK_ALT);
    // The button's macro 7 runs, and the focus is on the button afterwards.
    warteAuf("starte_macroSub 2,7,3");
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return feld(7).isFocusOwner();
      }
    });
  }

  private Component findeText(String s)
  {
    // Looks only at the panel's direct children for a JLabel with exactly this text; returns null
    // if there is none.
    for (int i = 0; i < mask.panel.getComponentCount(); i++)
      if (mask.panel.getComponent(i) instanceof javax.swing.JLabel
          && ((javax.swing.JLabel)mask.panel.getComponent(i)).getText().equals(s)) return mask.panel.getComponent(i);
    return null;
  }

  @Test
  public void eingabeGehtBeimVerlassenZumServer() throws Exception
  {
    maskeZeigen(1);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Selecting on the event thread lets the typed "weg" replace "Hallo".
        mask.getField(1).tf.selectAll();
      }
    });
    taste(KeyEvent.VK_W);
    taste(KeyEvent.VK_E);
    taste(KeyEvent.VK_G);
    // Enter leaves field 1: its new value goes to the server as var_zuweis and the focus moves to
    // field 2.
    taste(KeyEvent.VK_ENTER);
    warteAuf("var_zuweis 2,10,1,weg");
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return feld(2).isFocusOwner();
      }
    });
    assertEquals(2, mask.aktuelles_feld);
  }

  @Test
  public void knopfStartetSeinMacroUndEndetDieMaske() throws Exception
  {
    // The answer to macro 7 sets endprog, so the mask ends after the button's macro.
    EbusMacroRetcode ende = EbusStatic.standardEbusMacroRetcode();
    ende.endprog = true;
    ende.retcode = -1;
    server.antworten.put(new Integer(7), ende);
    maskeZeigen(1);
    // the click as the window system delivers it to the button
    java.awt.Component knopf = feld(7);
    java.awt.EventQueue q = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
    long t = System.currentTimeMillis();
    // Press, release and click are posted straight to the system queue with coordinates inside the
    // button, so the robot does not have to move the mouse.
    q.postEvent(new java.awt.event.MouseEvent(knopf, java.awt.event.MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, 10, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
    q.postEvent(new java.awt.event.MouseEvent(knopf, java.awt.event.MouseEvent.MOUSE_RELEASED, t + 50, 0, 10, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
    q.postEvent(new java.awt.event.MouseEvent(knopf, java.awt.event.MouseEvent.MOUSE_CLICKED, t + 50, 0, 10, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
    warteAuf("starte_macroSub 2,7,3");
    // A mask ended by the button is logged with 1 in fifth place, where Escape gives -1.
    warteAuf("maskeBeendet 7,10,5,2,1,0");
    assertTrue(mask.maske_beendet);
    assertFalse(mask.frame.isShowing());
  }

  @Test
  public void endeTasteEndetDieMaske() throws Exception
  {
    maskeZeigen(1);
    // The window depth goes from 0 to -1 once the mask has ended.
    assertEquals(0, ebus.getWindowTiefe());
    taste(KeyEvent.VK_ESCAPE);
    warteAuf("maskeBeendet 7,10,5,2,-1,0");
    assertEquals(-1, ebus.getWindowTiefe());
    // Escape ends the mask without sending the unchanged value of field 1.
    assertFalse(server.hat("var_zuweis 2,10,1,Hallo"));
  }

  @Test
  public void gesperrtesFeldNimmtKeinenFokus() throws Exception
  {
    maskeZeigen(1);
    // Turns field 2 off: a focus request on it fails, and Tab from field 1 skips to field 3.
    mask.enableField(0, 2);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        feld(2).requestFocusInWindow();
      }
    });
    robot.waitForIdle();
    assertFalse(feld(2).isFocusOwner());
    taste(KeyEvent.VK_TAB);
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return feld(3).isFocusOwner();
      }
    });
    assertEquals(3, mask.aktuelles_feld);
  }

  @Test
  public void tasteWaehrendEinesMacrosWirdDanachVerarbeitet() throws Exception
  {
    // the program queues Esc while the button's macro runs (as Ebusconfig_2T's macros 2 and 3)
    server.waehrend.put(new Integer(7), new Runnable()
    {
      public void run()
      {
        // 27 is the Escape key code. The mask must still be open while the macro runs, so Escape
        // takes effect only after the macro's answer.
        ebus.__ungetchar(0, null, 27, "", 0);
        assertFalse(mask.maske_beendet);
      }
    });
    // Starting at field 7, the button, makes Enter start its macro.
    maskeZeigen(7);
    taste(KeyEvent.VK_ENTER);
    warteAuf("maskeBeendet 7,10,5,2,-1,0");
    // The macro call is logged before the end of the mask.
    assertTrue(server.aufrufe.indexOf("starte_macroSub 2,7,3") < server.aufrufe.indexOf("maskeBeendet 7,10,5,2,-1,0"));
  }

  @Test
  public void macroHaeltDieEingabeImFeldOderSpringt() throws Exception
  {
    // gotoMaske 1 with fieldnr -999 keeps the focus in field 1, where Enter was given.
    EbusMacroRetcode bleiben = EbusStatic.standardEbusMacroRetcode();
    bleiben.gotoMaske = 1;
    bleiben.fieldnr = -999;
    server.antworten.put(new Integer(3), bleiben);
    maskeZeigen(1);
    taste(KeyEvent.VK_ENTER);
    warteAuf("starte_macroSub 2,3,3");
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return mask.leerlauf();
      }
    });
    assertTrue(feld(1).isFocusOwner());
    assertEquals(1, mask.aktuelles_feld);
    // The same object is still stored for macro 3, so this changes the next answer: Enter now
    // jumps to field 4.
    bleiben.fieldnr = 4;
    server.aufrufe.clear();
    taste(KeyEvent.VK_ENTER);
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return feld(4).isFocusOwner();
      }
    });
    assertEquals(4, mask.aktuelles_feld);
    // the mask's macro jumps as well (as when the mask starts at field 1)
    bleiben.fieldnr = 2;
    server.antworten.put(new Integer(61), bleiben);
    // Runs mask macro 61 directly, and its answer now jumps to field 2.
    mask.macroNachMaske(1, false, null);
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return feld(2).isFocusOwner();
      }
    });
    assertEquals(2, mask.aktuelles_feld);
  }

  @Test
  public void radioknopfSendetDenGewaehltenWertSeinerGruppe() throws Exception
  {
    maskeZeigen(1);
    // as a mouse press on the radio button "Fix" does it (EbusMouseAdapter)
    mask.getField(5).feldvar_zuweisen();
    // Pressing "Fix" (field 5) sends the value P chosen for its group under field 6, and nothing
    // empty under field 5.
    assertTrue(server.hat("var_zuweis 2,10,6,P"));
    assertFalse(server.hat("var_zuweis 2,10,5,"));
  }

  @Test
  public void anzeigeFuerEineKommendeMaskeWartetAufSie() throws Exception
  {
    Vector anzeige = new Vector();
    anzeige.add(new EbusDisplayField(2, 10, 1, "Neu"));
    anzeige.add(new EbusEnableField(2, 10, 0, 2));
    anzeige.add(new EbusClientVar(8, 32));
    // Display data for mask 10 of sub-program 2, given before that mask exists, is applied once it
    // is shown; client variable 8 gets 32.
    ebus.verarbeite_display(anzeige);
    maskeZeigen(1);
    assertEquals("Neu", mask.getField(1).tf.getText());
    assertFalse(feld(2).isEnabled());
    assertEquals(32, ebus.variable_holen(8));
  }

  @Test
  public void tabMaskeGibtIhreReiterNachIhremMacroFrei() throws Exception
  {
    final EbusTabControl[] tc = new EbusTabControl[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        tc[0] = new EbusTabControl(ebus, 1, 2, 1, 0, 0, 0, 3, 2, 17, 77, -1, "10");
      }
    });
    ebus.tabcontrols.add(tc[0]);
    // The mask shown next with tabcon 4 joins this tab control as its first tab.
    tc[0].holeMasken(4);
    assertTrue(server.hat("tabcontrolMaske"));
    maskeZeigen(1, 4);
    assertTrue(tc[0].masken.contains(mask));
    assertEquals(mask.panel, tc[0].tabbedPane.getComponentAt(0));
    // Set as a caller would set it; the mask macro's answer must clear it.
    tc[0].macroNachMaske_laeuft = true;
    mask.macroNachMaske(1, true, tc[0]);
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return !tc[0].macroNachMaske_laeuft;
      }
    });
    assertTrue(server.hat("starte_macroSub 2,61,3"));
  }

  @Test
  public void textfeldBehaeltSeinenTextBeiNeuerSchrift() throws Exception
  {
    maskeZeigen(1);
    // The label must keep the text set on it after setFont.
    EbusLabel l = new EbusLabel(mask, mask.getField(1), ebus, "alt", 1.5);
    l.setText("neu");
    l.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
    assertEquals("neu", l.getText());
  }
}
