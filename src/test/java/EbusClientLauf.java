/*
 * Drives a client's windows from a test script over stdin and stdout. A window-event listener and
 * a 200 ms Swing timer both call zeigen. zeigen prints a FENSTER line for each showing window
 * whose title and texts differ from what was last printed for it. A daemon thread reads stdin
 * lines and queues each one on the event thread. There befehl hands focus-bound commands to
 * fokusBefehl and the commands klick, schliessen and farbwahl to every showing window. Clicks and
 * keys go through java.awt.Robot, so they travel the real input queue. The client's own main runs
 * last, on the main thread.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.IdentityHashMap;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Runs a client's main (args[0]: its class, then its arguments) in this process for the tests:
 * prints each window's title and texts when they show or change; on stdin "klick <text>" clicks
 * the button with that text (with the mouse), "schliessen <title>" closes the window with that
 * title, "taste <key>" and "tippe <text>" type; in the focused window "reiter <title>" clicks that
 * tab, "feld <n>", "auswahl <n>" and "knopf <n> <text>" the n-th text field, radio button and button
 * with that text (from 0); "farbwahl r g b" picks the colour of an open colour dialog, and
 * "zustand" prints the number of tabs, the text field with the focus, the colour of the window's
 * mask and of its button "Speichern", the selected radio buttons, the item counts of the combo
 * boxes, the window's width and the title of the selected tab.
 */
public class EbusClientLauf
{
  /**
   * The last line printed for each window, keyed by identity so each Window object gets its own
   * entry whatever its equals does.
   */
  static IdentityHashMap gezeigt = new IdentityHashMap();

  public static void main(String[] args) throws Exception
  {
    // Every window event (opening, activation, closing) starts a print pass, so a new dialog is
    // reported without waiting for the timer.
    Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener()
    {
      public void eventDispatched(AWTEvent e)
      {
        zeigen();
      }
    }, AWTEvent.WINDOW_EVENT_MASK);
    // stdin is read on a thread of its own because readLine blocks; each line goes to the event
    // thread through invokeLater, so commands run in the order typed and touch Swing only there.
    Thread t = new Thread()
    {
      public void run()
      {
        try
        {
          BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
          for (String z; (z = in.readLine()) != null;)
          {
            // A final copy is needed for the anonymous Runnable to capture the line.
            final String befehl = z;
            SwingUtilities.invokeLater(new Runnable() { public void run() { befehl(befehl); } });
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };
    // Daemon, so the reader blocked in readLine does not by itself keep the JVM running.
    t.setDaemon(true);
    t.start();
    // The timer catches changes no window event reports, such as text typed into a field or a
    // label set by the program; such a change is printed within about 200 ms.
    javax.swing.Timer p = new javax.swing.Timer(200, new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        zeigen();
      }
    });
    p.start();
    // Loads the client class by name and calls its static main with the remaining arguments, e.g.
    // args {"X", "a", "b"} gives X.main({"a", "b"}); the cast to Object passes the array as the
    // one argument instead of spreading it as varargs.
    Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object)java.util.Arrays.copyOfRange(args, 1, args.length));
  }

  /**
   * synchronized, so passes started by the listener and by the timer never interleave their reads
   * and writes of gezeigt.
   */
  static synchronized void zeigen()
  {
    for (Window w : Window.getWindows())
    {
      if (!w.isShowing()) continue;
      // Newlines inside texts become spaces, so each window is exactly one output line the test
      // can match.
      String s = "FENSTER " + titel(w) + ": " + texte(w, new StringBuilder()).toString().replace('\n', ' ');
      // Prints only when the line differs from the stored one, so repeated passes over an
      // unchanged window stay silent.
      if (!s.equals(gezeigt.get(w))) System.out.println(s);
      gezeigt.put(w, s);
    }
  }

  static String titel(Window w)
  {
    // A window that is neither a Frame nor a Dialog gets an empty title.
    return w instanceof Frame ? ((Frame)w).getTitle() : w instanceof Dialog ? ((Dialog)w).getTitle() : "";
  }

  /**
   * Depth-first walk that appends the text of each visible label, button and text component, each
   * followed by " | ".
   */
  static StringBuilder texte(Container c, StringBuilder b)
  {
    for (Component x : c.getComponents())
    {
      // continue also skips the children, so nothing inside a hidden panel is reported.
      if (!x.isVisible()) continue;
      if (x instanceof JLabel) b.append(((JLabel)x).getText()).append(" | ");
      if (x instanceof AbstractButton) b.append(((AbstractButton)x).getText()).append(" | ");
      if (x instanceof JTextComponent) b.append(((JTextComponent)x).getText()).append(" | ");
      // Every Swing component is a Container, so this also recurses into labels and buttons; they
      // normally have no children and add nothing.
      if (x instanceof Container) texte((Container)x, b);
    }
    return b;
  }

  static void befehl(String z)
  {
    // Everything after the first space is the argument: for "klick OK" text is "OK"; for
    // "zustand", with no space, indexOf gives -1 and text is the whole line.
    String text = z.substring(z.indexOf(' ') + 1);
    // Commands other than taste, klick, schliessen and farbwahl act only on the focused window;
    // with no focused window they do nothing.
    Window fokus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    if (fokus != null && !z.startsWith("taste ") && !z.startsWith("klick ") && !z.startsWith("schliessen ")
        && !z.startsWith("farbwahl ")) fokusBefehl(fokus, z, text);
    // taste takes the name of a KeyEvent constant without its VK_ prefix, e.g. "taste ENTER"
    // presses VK_ENTER; an unknown name throws NoSuchFieldException, which is printed.
    if (z.startsWith("taste ")) try
    {
      java.awt.Robot r = new java.awt.Robot();
      int k = java.awt.event.KeyEvent.class.getField("VK_" + text).getInt(null);
      r.keyPress(k);
      r.keyRelease(k);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // klick, schliessen and farbwahl are tried on every showing window, so a matching button in
    // two windows is clicked in both.
    for (Window w : Window.getWindows())
    {
      if (!w.isShowing()) continue;
      // WINDOW_CLOSING runs the window's own listeners and close operation, as the title bar's
      // close button would.
      if (z.startsWith("schliessen ") && text.equals(titel(w))) w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
      if (z.startsWith("klick "))
      {
        // Without a window manager the window may stand elsewhere than Java believes: put it there.
        java.awt.Point p = w.getLocation();
        w.setLocation(p.x + 1, p.y);
        w.setLocation(p);
        klick(w, text);
      }
      // The colour dialog need not have the focus, so farbwahl searches each showing window.
      if (z.startsWith("farbwahl ")) fokusBefehl(w, z, text);
    }
  }

  /**
   * Collects every showing component below c in depth-first order; fokusBefehl numbers fields,
   * radio buttons and buttons in this order.
   */
  static java.util.List<Component> alle(Container c, java.util.List<Component> l)
  {
    for (Component x : c.getComponents())
    {
      if (x.isShowing()) l.add(x);
      if (x instanceof Container) alle((Container)x, l);
    }
    return l;
  }

  /**
   * One pass over the window's showing components both clicks the n-th matching component and
   * gathers the zustand figures, so every counter counts in the order alle returns.
   */
  static void fokusBefehl(Window w, String z, String text)
  {
    java.util.List<Component> l = alle(w, new java.util.ArrayList<Component>());
    Container inhalt = w instanceof javax.swing.RootPaneContainer ? ((javax.swing.RootPaneContainer)w).getContentPane() : w;
    // The mask colour is the background of the content pane's first child, printed as "r;g;b".
    String farbe = inhalt.getComponentCount() > 0 ? rgb(inhalt.getComponent(0).getBackground()) : "";
    String knopf = "", auswahl = "", listen = "", gewaehlt = "";
    // feld stays -1 when no text component has the focus.
    int nt = 0, nr = 0, nk = 0, reiter = 0, feld = -1;
    try
    {
      java.awt.Robot r = new java.awt.Robot();
      // Each character is sent as its extended key code with no modifier keys held.
      if (z.startsWith("tippe "))
        for (char c : text.toCharArray())
        {
          r.keyPress(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
          r.keyRelease(java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
        }
      for (Component x : l)
      {
        java.awt.Rectangle b = null;
        // With several tabbed panes, reiter and gewaehlt keep the values of the last one in order.
        if (x instanceof javax.swing.JTabbedPane) reiter = ((javax.swing.JTabbedPane)x).getTabCount();
        if (x instanceof javax.swing.JTabbedPane && ((javax.swing.JTabbedPane)x).getSelectedIndex() >= 0)
          gewaehlt = ((javax.swing.JTabbedPane)x).getTitleAt(((javax.swing.JTabbedPane)x).getSelectedIndex());
        if (x instanceof javax.swing.JTabbedPane && z.startsWith("reiter ") && ((javax.swing.JTabbedPane)x).indexOfTab(text) >= 0)
          b = ((javax.swing.JTabbedPane)x).getBoundsAt(((javax.swing.JTabbedPane)x).indexOfTab(text));
        // Tested before nt is raised on the next line, so feld is the focused field's index
        // counted from 0.
        if (x instanceof JTextComponent && x.isFocusOwner()) feld = nt;
        // nt++ runs for every text component, matching or not, so "feld 2" hits the third text
        // field.
        if (x instanceof JTextComponent && z.equals("feld " + nt++)) b = new java.awt.Rectangle(0, 0, x.getWidth(), x.getHeight());
        // The rectangle is 12 pixels wide from the left edge, so the click lands 6 pixels in, at
        // mid height, not at the centre of the label.
        if (x instanceof javax.swing.JRadioButton && z.equals("auswahl " + nr)) b = new java.awt.Rectangle(0, 0, 12, x.getHeight());
        // nk counts only buttons whose text ends the command, and is raised after this test, so
        // "knopf 1 OK" takes the second button labelled OK.
        if (x instanceof AbstractButton && z.equals("knopf " + nk + " " + ((AbstractButton)x).getText())) b = new java.awt.Rectangle(0, 0, x.getWidth(), x.getHeight());
        if (x instanceof AbstractButton && z.endsWith(" " + ((AbstractButton)x).getText())) nk++;
        // Selected radio buttons are listed by index, e.g. "0,2," when the first and third are
        // selected.
        if (x instanceof javax.swing.JRadioButton && ((javax.swing.JRadioButton)x).isSelected()) auswahl += nr + ",";
        if (x instanceof javax.swing.JRadioButton) nr++;
        if (x instanceof javax.swing.JColorChooser && z.startsWith("farbwahl "))
        {
          // Expects three decimal numbers r g b; too few throw ArrayIndexOutOfBoundsException,
          // caught and printed below.
          String[] f = text.split(" ");
          ((javax.swing.JColorChooser)x).setColor(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        }
        if (x instanceof javax.swing.JComboBox) listen += ((javax.swing.JComboBox)x).getItemCount() + ",";
        if (x instanceof AbstractButton && "Speichern".equals(((AbstractButton)x).getText())) knopf = rgb(x.getBackground());
        if (b != null)
        {
          // b is relative to x, so the click goes to the centre of b on screen; for a tab,
          // getBoundsAt gives the tab's bounds inside its tabbed pane.
          java.awt.Point p = x.getLocationOnScreen();
          r.mouseMove(p.x + b.x + b.width / 2, p.y + b.y + b.height / 2);
          r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
          r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // One line for the test to parse, e.g. "ZUSTAND reiter 2 feld 0 farbe 238;238;238 knopf ...
    // breite 800 gewaehlt Seite".
    if (z.equals("zustand")) System.out.println("ZUSTAND reiter " + reiter + " feld " + feld + " farbe " + farbe + " knopf " + knopf + " auswahl " + auswahl + " listen " + listen + " breite " + w.getWidth() + " gewaehlt " + gewaehlt);
  }

  static String rgb(java.awt.Color c)
  {
    return c.getRed() + ";" + c.getGreen() + ";" + c.getBlue();
  }

  /**
   * Clicks the centre of every showing button below c whose text equals text; the children of a
   * matched button are not searched.
   */
  static void klick(Container c, String text)
  {
    for (Component x : c.getComponents())
    {
      if (x instanceof AbstractButton && text.equals(((AbstractButton)x).getText()) && x.isShowing())
      {
        java.awt.Point p = x.getLocationOnScreen();
        try
        {
          java.awt.Robot r = new java.awt.Robot();
          r.mouseMove(p.x + x.getWidth() / 2, p.y + x.getHeight() / 2);
          r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
          r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else if (x instanceof Container) klick((Container)x, text);
    }
  }
}
