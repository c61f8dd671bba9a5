/*
 * Drives an Ebus client's graphics calls against a mask shown in the main window, then repaints
 * the mask panel into an image and reads the pixel colours at character cells. Covered are lines,
 * circles, plain and gradient rectangles, text at the cursor, pictures that are loaded, moved and
 * removed, picture sequences, business charts, bitmap sizes, colour replacement and mouse presses.
 * The server is a dynamic proxy, so no real server is needed. setUp builds the main frame and one
 * mask and waits until it is idle, and tearDown disposes every window. The cell-to-pixel
 * arithmetic in farbe has to follow the client's layout fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drawings and pictures in the client's current window, called as Ebus_Client1 forwards them:
 * they show at their rows and columns and stay when the window paints itself again.
 */
public class EbusGrafikTest
{
  /**
   * Answers starte_macroSub with the standard macro return code, any int-returning call with 1 and
   * every other call with null.
   */
  EbusIServer server = (EbusIServer)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIServer.class },
    new InvocationHandler()
    {
      public Object invoke(Object proxy, Method m, Object[] a) throws Throwable
      {
        if (m.getName().equals("starte_macroSub")) return EbusStatic.standardEbusMacroRetcode().getBytes(null);
        return m.getReturnType() == int.class ? new Integer(1) : null;
      }
    });
  /**
   * ini is only a unique path with no file behind it; rot and blau are the picture files that
   * bilddatei writes for each test.
   */
  File ini, rot, blau;
  Ebus ebus;
  EbusMask maske;

  @Before
  public void setUp() throws Exception
  {
    // createTempFile reserves a unique name, and deleting the file straight away lets the client
    // start with no ini file at that path.
    ini = File.createTempFile("ebus", ".jni");
    ini.delete();
    // A 16 by 16 red picture and a 20 by 10 blue one; the blue picture's size comes back later as
    // "20;10".
    rot = bilddatei(Color.red, 16, 16);
    blau = bilddatei(Color.blue, 20, 10);
    ebus = new Ebus();
    ebus.ini_dateiname = ini.getPath();
    ebus.user_nr = 3;
    ebus.programmobject = server;
    ebus.ist_client = true;
    ebus.createMainframe(1, 0, 0, 0, 0, 0, "", 0, "Ebus", 12, 1, new int[] { 10 }, 0, 0, "", "", "", 0, 1, 1, 1, 0);
    // The mask is placed in window 0, the main window, so getAktWindow returns the window that
    // holds the drawings.
    maske = new EbusMask("prog", 10, 3, 1, server, ebus, 2, 0, 20, 60, 0, 0, "Grafik", 0, 5, 0, 0, 0, 0,
                         true, 0, 0, 0, 0, null, -1, 0, 0.5, 0.4, 0);
    Vector v = new Vector();
    // The single text field; the mouse test expects a press inside it to report row 2 and column
    // 10.
    v.add(new EbusMaskAddField('A', 2, 10, 1, 20, 20, "JAJNN", "Muster", "NAME$", "&&&&", "", "020", "", 0, 0, 0, 0, 1, -1, -1));
    maske.add(v);
    // Drawing and pixel reads need the panel laid out with a real size, so the test polls until it
    // shows and the mask is idle.
    ebus.startMaske(0, maske, 1);
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return maske.panel.isShowing() && maske.leerlauf();
      }
    });
  }

  @After
  public void tearDown() throws Exception
  {
    // Windows are disposed on the event thread so that the next test's client starts with no
    // frames left over.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
      }
    });
    ini.delete();
    rot.delete();
    blau.delete();
  }

  /**
   * Fills a picture of the given size with one colour and writes it as a PNG to a temp file, which
   * tearDown deletes.
   */
  private File bilddatei(Color c, int breite, int hoehe) throws Exception
  {
    File f = File.createTempFile("bild", ".png");
    BufferedImage bi = new BufferedImage(breite, hoehe, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = bi.getGraphics();
    g.setColor(c);
    g.fillRect(0, 0, breite, hoehe);
    ImageIO.write(bi, "png", f);
    return f;
  }

  /**
   * Checks the condition every 20 ms and fails with "gewartet" after 250 tries, which is about
   * five seconds.
   */
  private void warte(BooleanSupplier b) throws Exception
  {
    for (int i = 0; !b.getAsBoolean(); i++)
    {
      assertTrue("gewartet", i < 250);
      Thread.sleep(20);
    }
  }

  /** The mask's panel as it paints itself again. */
  private BufferedImage neuGemalt() throws Exception
  {
    // Painting on the event thread into a fresh image means the result shows only what paint
    // rebuilds from the window's stored state, not what was on screen before.
    final JPanel p = maske.panel;
    final BufferedImage bi = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        java.awt.Graphics g = bi.getGraphics();
        p.paint(g);
        g.dispose();
      }
    });
    return bi;
  }

  /** The colour in the middle of the cell at row zeile, column spalte (plus dy, dx pixels). */
  private Color farbe(BufferedImage bi, double zeile, double spalte, int dy, int dx)
  {
    // Columns step by pixel_spalte with no gap. For example, if pixel_spalte were 8 and einrueck_x
    // 0, column 30 would give 29 × 8 + 1 + 4 = 237 before dx.
    int x = (int)((spalte - 1) * ebus.pixel_spalte) + 1 + ebus.einrueck_x + ebus.pixel_spalte / 2 + dx;
    // Rows step by pixel_zeile plus zeilen_abstand, while columns have no spacing term; adding
    // pixel_zeile / 2 aims at the middle of the cell.
    int y = (int)((zeile - 1) * (ebus.pixel_zeile + ebus.zeilen_abstand)) + 1 + ebus.pixel_zeile / 2 + dy;
    return new Color(bi.getRGB(x, y));
  }

  @Test
  public void zeichnungenStehenAnIhrerStelleUndBleibenNachDemNeuzeichnen() throws Exception
  {
    // The colour of an empty cell, read before anything is drawn, serves as "nothing here" in the
    // checks below.
    Color grund = farbe(neuGemalt(), 5, 30, 0, 0);
    // as Ebus_Client1's __gr_line_cl, __gr_circle_cl, __gr_fillrect_cl, __gr_fillrect_gradient_cl
    assertEquals(0, ebus.__gr_line(0, null, 5, 2, 0, 20, 255, 0, 0, 3, -1));
    assertEquals(0, ebus.__gr_circle(0, null, 2, 5, 10, 10, 1, 0, 0, 255, -1));
    assertEquals(0, ebus.__gr_fillrect(0, null, 5, 30, 2, 10, 0, 160, 0, -1));
    assertEquals(0, ebus.__gr_fillrect_gradient(0, null, 10, 30, 2, 20, 255, 255, 255, 0, 0, 0, 1, -1));
    // a new colour at the same place takes the old one's place
    assertEquals(0, ebus.__gr_fillrect(0, null, 5, 30, 2, 10, 0, 100, 0, -1));
    // Four objects rather than five, because the second rectangle at row 5, column 30 replaced the
    // first.
    assertEquals(4, ebus.getAktWindow().paintObjects.size());
    BufferedImage bi = neuGemalt();
    assertEquals(Color.red, farbe(bi, 5, 10, -ebus.pixel_zeile / 2, 0));
    // Row 7 keeps the background, while row 10 at the same column shows the circle's blue.
    assertEquals(grund, farbe(bi, 7, 10, 0, 0));
    assertEquals(Color.blue, farbe(bi, 10, 10, 0, 0));
    assertEquals(new Color(0, 100, 0), farbe(bi, 5, 30, 0, 0));
    assertEquals(grund, farbe(bi, 5, 41, 0, 0));
    // The gradient runs from white at column 30 to black by column 49, so the red component falls
    // from above 200 to below 50.
    Color links = farbe(bi, 10, 30, 0, 0), rechts = farbe(bi, 10, 49, 0, 0);
    assertTrue(links.getRed() > 200 && rechts.getRed() < 50);
    // text at the cursor (as Ebusconfig_2T: __gr_cursor, then __pra at row and column -1) stays with the drawings
    ebus.__gr_cursor(0, null, 15, 10, -1, -1);
    assertEquals(0, ebus.__print_Client(0, "xxx", -1, -1, 0, 1, null, Color.yellow, 0, 0, 0, 0));
    bi = neuGemalt();
    // The yellow background starts exactly at the first pixel of column 10, and the pixel just
    // before it is still background.
    assertEquals(Color.yellow, farbe(bi, 15, 10, -ebus.pixel_zeile / 2, -ebus.pixel_spalte / 2));
    assertEquals(grund, farbe(bi, 15, 10, -ebus.pixel_zeile / 2, -ebus.pixel_spalte / 2 - 1));
    // Scans four cell widths along the middle of row 15; some glyph pixel of "xxx" must come out
    // black.
    int schwarz = 0;
    for (int x = 0; x < 4 * ebus.pixel_spalte; x++)
      if (farbe(bi, 15, 10, 0, x - ebus.pixel_spalte / 2).equals(Color.black)) schwarz++;
    assertTrue(schwarz > 0);
  }

  @Test
  public void bildWirdGeladenBewegtUndEntfernt() throws Exception
  {
    // Re-encodes the red picture into PNG bytes, standing in for the bytes the server would send,
    // and builds the ImageIcon from them.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(ImageIO.read(rot), "png", bytes);
    // Ebus_Client1's __load_picture_cl turns the server's bytes into the ImageIcon
    assertEquals(0, ebus.__load_picture_Client(null, 6, 10, 0, 0, -1, 0, "rot", 0, 0, new ImageIcon(bytes.toByteArray())));
    assertEquals(Color.red, farbe(neuGemalt(), 6, 10, 0, 0));
    // After the move, the old cell no longer shows red and the new cell at row 8, column 20 does.
    assertEquals(0, ebus.__move_picture_Client("rot", 8, 20, 2, 3, -1));
    BufferedImage bi = neuGemalt();
    assertNotEquals(Color.red, farbe(bi, 6, 10, 0, 0));
    assertEquals(Color.red, farbe(bi, 8, 20, 0, 0));
    // Removal needs the picture's current position: at the old row and column it fails with -1.
    assertEquals(-1, ebus.__remove_picture_Client("rot", 6, 10, -1));
    assertEquals(0, ebus.__remove_picture_Client("rot", 8, 20, -1));
    assertNotEquals(Color.red, farbe(neuGemalt(), 8, 20, 0, 0));
    // by name from a file; a missing picture gives its error code
    assertEquals(0, ebus.__load_picture_Client(null, 6, 10, 0, 0, -1, 0, blau.getPath(), 0, 0, null));
    assertEquals(Color.blue, farbe(neuGemalt(), 6, 10, 0, 0));
    assertEquals(7500, ebus.__load_picture_Client(null, 6, 10, 0, 0, -1, 0, "fehlt.gif", 0, 0, null));
  }

  @Test
  public void bildfolgeWechseltInIhrerGroesseUndHaeltAn() throws Exception
  {
    final String bilder = rot.getPath() + ";" + blau.getPath();
    // as __play_pictures_cl: 3 rows of 6 columns at row 12, column 5, every 100 ms
    assertEquals(0, ebus.__play_pictures(0, 1, 12, 5, 3, 6, 0, bilder, 100, 0));
    boolean[] gesehen = new boolean[2];
    // Polls at most 100 repaints 20 ms apart until both pictures have shown at the sequence's
    // first cell.
    for (int i = 0; i < 100 && !(gesehen[0] && gesehen[1]); i++)
    {
      Thread.sleep(20);
      BufferedImage bi = neuGemalt();
      Color c = farbe(bi, 12, 5, 0, 0);
      if (c.equals(Color.red) || c.equals(Color.blue))
      {
        // Row 14, column 10 is the last cell of the 3 by 6 area (12 + 2, 5 + 5), so each picture
        // is stretched to fill the whole area.
        assertEquals("die verlangte Groesse", c, farbe(bi, 14, 10, 0, 0));
        // on its column as the pictures and drawings: from the column's first pixel on
        assertEquals(c, farbe(bi, 12, 5, 0, -ebus.pixel_spalte / 2));
        assertNotEquals(c, farbe(bi, 12, 5, 0, -ebus.pixel_spalte / 2 - 1));
      }
      gesehen[0] |= c.equals(Color.red);
      gesehen[1] |= c.equals(Color.blue);
    }
    assertTrue(gesehen[0] && gesehen[1]);
    // A stop has to repeat the start's values: with 200 instead of 100 ms nothing matches and -1
    // comes back, while with 100 the sequence is removed.
    assertEquals(-1, ebus.__play_pictures(0, 0, 12, 5, 3, 6, 0, bilder, 200, 0));
    assertEquals(0, ebus.__play_pictures(0, 0, 12, 5, 3, 6, 0, bilder, 100, 0));
    assertEquals(0, ebus.getAktWindow().playPictures.size());
    // A list with a missing file gives 7500 and leaves no sequence registered.
    assertEquals(7500, ebus.__play_pictures(0, 1, 12, 5, 3, 6, 0, rot.getPath() + ";fehlt.gif", 100, 0));
    assertEquals(0, ebus.getAktWindow().playPictures.size());
    // a sequence still running when its mask ends stops: nothing goes to the client's log
    File log = File.createTempFile("ebus", ".log");
    ebus.logdatei = log.getPath();
    assertEquals(0, ebus.__play_pictures(0, 1, 12, 5, 3, 6, 0, bilder, 20, 0));
    maske.beenden(-1);
    Thread.sleep(300);
    assertEquals(0, log.length());
    log.delete();
  }

  @Test
  public void geschaeftsgrafikWirdGezeigtUndEntfernt() throws Exception
  {
    // The chart is drawn in the colour given as "255,0,0", and the whole panel is counted for pure
    // red pixels.
    assertEquals(0, ebus.__gr_graphic("Jan,10;Feb,20", 1, 4, 30, 6, 20, "", "255,0,0", "1", "", "", "", "", "", "", "", "", ""));
    BufferedImage bi = neuGemalt();
    int rote = 0;
    for (int y = 0; y < bi.getHeight(); y++)
      for (int x = 0; x < bi.getWidth(); x++)
        if (bi.getRGB(x, y) == Color.red.getRGB()) rote++;
    assertTrue(rote > 100);
    // Removing by the same 4 and 30 used when it was drawn clears it from the window's paint
    // objects.
    assertEquals(0, ebus.__gr_remove_graphic(4, 30));
    assertEquals(0, ebus.getAktWindow().paintObjects.size());
  }

  @Test
  public void bildgroesseUndErsatzbild() throws Exception
  {
    // The size comes back as "width;height", here from the 20 by 10 blue file.
    assertEquals("20;10", ebus.__gr_get_bitmapsize_client(blau.getPath(), 0, 0, 0, 0, 1).str);
    assertEquals(7500, ebus.__gr_get_bitmapsize_client("fehlt.gif", 0, 0, 0, 0, 1).i1);
    // The missing name now resolves to blau's file; substituting an empty string drops the mapping
    // again, so 7500 returns.
    assertEquals(0, ebus.__substitute_image("fehlt.gif", blau.getPath()));
    assertEquals("20;10", ebus.__gr_get_bitmapsize_client("fehlt.gif", 0, 0, 0, 0, 1).str);
    ebus.__substitute_image("fehlt.gif", "");
    assertEquals(7500, ebus.__gr_get_bitmapsize_client("fehlt.gif", 0, 0, 0, 0, 1).i1);
    // farbeErsetzen changes the icon's red pixels to green, which is checked by drawing the icon
    // into a plain image.
    ImageIcon icon = EbusImage.getImageIcon(ebus, rot.getPath(), false, false, false);
    EbusImage.farbeErsetzen(icon, Color.red, Color.green);
    BufferedImage bi = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    bi.getGraphics().drawImage(icon.getImage(), 0, 0, null);
    assertEquals(Color.green.getRGB(), bi.getRGB(5, 5));
  }

  @Test
  public void mausdruckMeldetStelleUndTaste() throws Exception
  {
    // A button-3 press at pixel 3, 4 inside the field is reported as mouse status 2, at row 2 and
    // column 10 of the field.
    java.awt.Component feld = maske.getField(1).feldcomp2;
    MouseEvent e = new MouseEvent(feld, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK | InputEvent.BUTTON3_MASK, 3, 4, 1, false, MouseEvent.BUTTON3);
    assertEquals(0, ebus.doMousePressed(e));
    assertEquals(2, ebus.mouse_status);
    assertEquals(2, (int)ebus.gr_mouse_y);
    assertEquals(10, (int)ebus.gr_mouse_x);
  }
}
