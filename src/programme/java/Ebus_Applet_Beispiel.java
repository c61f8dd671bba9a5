/**
 * Example of an applet's host (Java 17 has none): it puts the applet into a window and starts
 * the client as a browser would, with the program name and the server (host[:port]) as the
 * applet's parameters. Closing the window ends the applet (destroy logs it off).
 */
public class Ebus_Applet_Beispiel extends javax.swing.JApplet
{
  private Ebus_Client_Applet client = null;

  public void destroy()
  {
    if (client != null) client.destroy();
  }

  public static void main(String[] args) throws Exception
  {
    final Ebus_Applet_Beispiel applet = new Ebus_Applet_Beispiel();
    javax.swing.JFrame frame = new javax.swing.JFrame(args[0]);
    frame.getContentPane().add(applet);
    frame.setSize(800, 600);
    frame.addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(java.awt.event.WindowEvent e)
      {
        applet.destroy();
        System.exit(0);
      }
      public void windowClosed(java.awt.event.WindowEvent e)
      {
        System.exit(0);
      }
    });
    frame.setVisible(true);
    applet.client = new Ebus_Client_Applet(applet, args[0], args[1]);
  }
}
