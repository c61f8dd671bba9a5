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
 * the button with that text (with the mouse), "schliessen <title>" closes the window with that title.
 */
public class EbusClientLauf
{
  static IdentityHashMap gezeigt = new IdentityHashMap();

  public static void main(String[] args) throws Exception
  {
    Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener()
    {
      public void eventDispatched(AWTEvent e)
      {
        zeigen();
      }
    }, AWTEvent.WINDOW_EVENT_MASK);
    Thread t = new Thread()
    {
      public void run()
      {
        try
        {
          BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
          for (String z; (z = in.readLine()) != null;)
          {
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
    t.setDaemon(true);
    t.start();
    javax.swing.Timer p = new javax.swing.Timer(200, new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        zeigen();
      }
    });
    p.start();
    Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object)java.util.Arrays.copyOfRange(args, 1, args.length));
  }

  static synchronized void zeigen()
  {
    for (Window w : Window.getWindows())
    {
      if (!w.isShowing()) continue;
      String s = "FENSTER " + titel(w) + ": " + texte(w, new StringBuilder()).toString().replace('\n', ' ');
      if (!s.equals(gezeigt.get(w))) System.out.println(s);
      gezeigt.put(w, s);
    }
  }

  static String titel(Window w)
  {
    return w instanceof Frame ? ((Frame)w).getTitle() : w instanceof Dialog ? ((Dialog)w).getTitle() : "";
  }

  static StringBuilder texte(Container c, StringBuilder b)
  {
    for (Component x : c.getComponents())
    {
      if (!x.isVisible()) continue;
      if (x instanceof JLabel) b.append(((JLabel)x).getText()).append(" | ");
      if (x instanceof AbstractButton) b.append(((AbstractButton)x).getText()).append(" | ");
      if (x instanceof JTextComponent) b.append(((JTextComponent)x).getText()).append(" | ");
      if (x instanceof Container) texte((Container)x, b);
    }
    return b;
  }

  static void befehl(String z)
  {
    String text = z.substring(z.indexOf(' ') + 1);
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
    for (Window w : Window.getWindows())
    {
      if (!w.isShowing()) continue;
      if (z.startsWith("schliessen ") && text.equals(titel(w))) w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
      if (z.startsWith("klick ")) klick(w, text);
    }
  }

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
