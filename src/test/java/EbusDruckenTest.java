/*
 * Drives a print job end to end: it records output into a job, shows it in the preview, prints to
 * the default print service, renders each page to a PNG, passes the print file to a client, and
 * covers the macro editor's colouring and printing. Tests build a main window with
 * `programm`/`hauptfenster` and fill a job with `beispiel`. They then check the results by drawing
 * pages with `seite` and measuring rows and cells with `tinte` and `farbe`, or by reading the PDF
 * the printer wrote. Calls that block on a window run on their own thread via `starte`, while the
 * test polls with `warte` and drives Swing components on the event thread. `tearDown` disposes
 * every window afterwards, so the title lookups in `fenster` and `klicke` do not find leftovers
 * from an earlier test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Test;

/**
 * Printing: a program's print job recorded into a print file, shown in the preview, printed on
 * the machine's printer (CUPS with its PDF printer, output in ~/PDF), rendered to pictures, sent
 * to the client; and the text editor.
 */
public class EbusDruckenTest
{
  /**
   * Folder under the user's home directory where the default printer leaves its PDF output; `pdf`
   * and `editorFaerbtUndDruckt` scan it for new files.
   */
  static final File pdfOrdner = new File(System.getProperty("user.home"), "PDF");

  /**
   * Disposes every window, including hidden ones, on the event thread after each test. Previews
   * and dialogs left open would otherwise be matched by title in later tests.
   */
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
  }

  /** A program with its main window (the preview sits on it). */
  static EbusMain programm() throws Exception
  {
    // Each program gets its own temporary ini file (see `hauptfenster`) so the test does not read
    // or change stored settings.
    EbusMain m = hauptfenster(new EbusMain());
    // The nanosecond suffix makes the job name unique per run, so `pdf` finds only this run's PDF
    // by name prefix among earlier files in the folder.
    m.jobName = "EbusTest" + System.nanoTime();
    return m;
  }

  static <E extends Ebus> E hauptfenster(E e) throws Exception
  {
    // The temporary .jni file becomes the window's ini file and is removed when the JVM exits.
    File ini = File.createTempFile("ebus", ".jni");
    ini.deleteOnExit();
    e.ini_dateiname = ini.getPath();
    e.createMainframe(1, 0, 0, 0, 0, 0, "", 0, "Ebus", 12, 1, new int[] { 10 }, 0, 0, "", "", "", 0, 1, 1, 1, 0);
    return e;
  }

  /** Two pages: text, bold text and a blue rectangle on the first, text and a red one on the second. */
  static EbusPrintJob beispiel(EbusMain m)
  {
    // Rows and columns in `setGridcursor` are grid positions. The tests below expect the two texts
    // on rows 2 and 4, with row 3 left empty.
    EbusPrintJob j = new EbusPrintJob(m, "");
    j.setGridcursor(2, 5);
    j.out("Rechnung Nr. 4711", 0, false, false);
    // Switches bold on for the text that follows, so "Summe 123,45" is bold; `F;0;0` switches it
    // off again before the rectangle.
    j.add(1, "F;1;0");
    j.setGridcursor(4, 5);
    j.out("Summe 123,45", 0, false, false);
    j.add(1, "F;0;0");
    j.add(1, "R;4;6;10;4;20;0;0;255");
    // The form feed starts page 2. Everything recorded after it, including the circle
    // `bilderJeSeite` adds, lands on the second page.
    j.out("\f", 0, false, false);
    j.setGridcursor(3, 5);
    j.out("Zweite Seite mit Kiwi", 0, false, false);
    j.add(1, "R;4;20;10;4;20;255;0;0");
    return j;
  }

  /**
   * Polls every 20 ms and fails with "gewartet" once the condition is still false after 500 tries,
   * i.e. after about ten seconds of sleeping.
   */
  static void warte(BooleanSupplier b) throws Exception
  {
    for (int i = 0; !b.getAsBoolean(); i++)
    {
      assertTrue("gewartet", i < 500);
      Thread.sleep(20);
    }
  }

  static Thread starte(final Runnable r)
  {
    // Used for calls such as `start` or `print` that do not return while a window or dialog is
    // open; the test keeps the thread to join it later.
    Thread t = new Thread(r);
    t.start();
    return t;
  }

  /** Page seite of the open preview as the preview draws it (pages stacked at 100 %). */
  static BufferedImage seite(final EbusPrintJob j, final int seite) throws Exception
  {
    // The image is tall enough for pages 0 to seite stacked, because the drawing puts page n at y
    // = n·seitenHoehe. For seite 1 the height is two page heights, and callers read page 2 from y0
    // = seitenHoehe.
    final BufferedImage bi = new BufferedImage((int)j.seitenBreite, (int)j.seitenHoehe * (seite + 1), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // The white fill lets untouched pixels read as white, which `farbe` checks for, e.g. where
        // page 2 has no rectangle.
        Graphics2D g = bi.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
        try
        {
          j.print(g, null, seite);
        }
        catch (Exception e)
        {
          // Wrapping keeps the failure: `invokeAndWait` rethrows it to the test as an
          // `InvocationTargetException`.
          throw new RuntimeException(e);
        }
      }
    });
    return bi;
  }

  /** Dark pixels in rows zeile (grid row) of the page at y0. */
  static int tinte(BufferedImage bi, EbusPrintJob j, int y0, int zeile)
  {
    // Counts pixels whose blue byte is below 100, so black text counts while the blue rectangle
    // (blue 255) does not.
    int n = 0;
    // Grid rows are 1-based. With 20 preview pixels per row, zeile 4 and y0 0 scans y 60 to 79
    // across the full width.
    for (int y = y0 + (zeile - 1) * j.preview_pixel_pro_zeile; y < y0 + zeile * j.preview_pixel_pro_zeile; y++)
      for (int x = 0; x < bi.getWidth(); x++)
        if ((bi.getRGB(x, y) & 0xff) < 100) n++;
    return n;
  }

  static Color farbe(BufferedImage bi, EbusPrintJob j, int y0, double zeile, double spalte)
  {
    // Returns the colour at the top-left corner of the cell; fractions are allowed. With zeile 8
    // and spalte 20 it reads x = 19 columns and y = y0 + 7 rows of preview pixels.
    return new Color(bi.getRGB((int)((spalte - 1) * j.preview_pixel_pro_spalte), y0 + (int)((zeile - 1) * j.preview_pixel_pro_zeile)));
  }

  static List<Component> alle(Container c, List<Component> l)
  {
    // Depth-first and parents before children, so `finde` returns the first match in that order.
    for (Component k : c.getComponents())
    {
      l.add(k);
      if (k instanceof Container) alle((Container)k, l);
    }
    return l;
  }

  static <T> T finde(Container c, Class<T> typ, String text)
  {
    // With text null any component of the type matches; otherwise only a button whose text equals
    // text exactly.
    for (Component k : alle(c, new ArrayList<Component>()))
      if (typ.isInstance(k) && (text == null || (k instanceof AbstractButton && ((AbstractButton)k).getText().equals(text))))
        return typ.cast(k);
    return null;
  }

  static Window fenster(String titel)
  {
    // Only windows that are showing count, and the title only has to start with titel, so "Suchen"
    // also matches longer titles.
    for (Window w : Window.getWindows())
      if (w.isShowing() && ((w instanceof JFrame && ((JFrame)w).getTitle().startsWith(titel)) || (w instanceof JDialog && ((JDialog)w).getTitle().startsWith(titel))))
        return w;
    return null;
  }

  /** The PDF the printer wrote for a job named name. */
  static File pdf(final String name) throws Exception
  {
    // Without a default print service nothing would ever appear in the PDF folder, so the test
    // fails at once with this message instead of timing out.
    assertNotNull("CUPS with a default printer (.ci/run sets up its PDF printer)", PrintServiceLookup.lookupDefaultPrintService());
    final File[] f = new File[1];
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        // Only non-empty files count. If several names match, the last one in the listing is
        // taken.
        File[] l = pdfOrdner.listFiles();
        for (int i = 0; l != null && i < l.length; i++)
          if (l[i].getName().startsWith(name) && l[i].length() > 0) f[0] = l[i];
        return f[0] != null;
      }
    });
    // A non-empty file may still be growing, so the method waits another half second before the
    // caller reads it.
    Thread.sleep(500);
    return f[0];
  }

  static int pdfSeiten(File f) throws Exception
  {
    // ISO-8859-1 maps each byte to one character, so binary streams cannot break decoding. `[^s]`
    // skips "/Type /Pages" tree nodes and counts only page objects.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
    int n = 0;
    while (m.find()) n++;
    return n;
  }

  @Test(timeout = 60000)
  public void vorschauZeigtDieSeitenBlaettertZoomtUndSucht() throws Exception
  {
    // The call to `start` does not return while the preview is open. It runs on its own thread
    // here, and the test ends it at the close with `dialogBeenden` and a join.
    final EbusMain m = programm();
    final EbusPrintJob j = beispiel(m);
    m.autorecorder_fl = 1;
    Thread t = starte(new Runnable()
    {
      public void run()
      {
        j.start();
      }
    });
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return j.frame != null && j.frame.isShowing() && m.preview_laeuft;
      }
    });
    assertEquals("Druckvorschau", j.frame.getTitle());
    // its normal size: within the main window's area, not the packed pages
    assertTrue("" + j.frame.getHeight(), j.frame.getHeight() <= m.mainframe_ScrollPane.getHeight());
    // The view reaching two full page heights shows both pages are laid out at 100 % before any
    // pixels are checked.
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return j.scrollPane.getViewport().getView().getHeight() == 2 * (int)j.seitenHoehe;
      }
    });

    BufferedImage s1 = seite(j, 0);
    // Row 8, column 20 lies inside the blue rectangle recorded for the first page.
    assertEquals(Color.blue, farbe(s1, j, 0, 8, 20));
    assertTrue(tinte(s1, j, 0, 2) > 0);
    // The counts are scaled by the lengths of the two texts, 17 and 12 characters. The bold row
    // must have more than 1.2 times the dark pixels per character of the normal row.
    assertTrue("fett", tinte(s1, j, 0, 4) * 17 > tinte(s1, j, 0, 2) * 12 * 1.2);
    // Row 3 received no output, so it must stay without ink.
    assertEquals(0, tinte(s1, j, 0, 3));
    BufferedImage s2 = seite(j, 1);
    int y2 = (int)j.seitenHoehe;
    assertTrue(tinte(s2, j, y2, 3) > 0);
    // The red rectangle belongs to page 2 only. At the same place where page 1 is blue (row 8,
    // column 20), page 2 must be white.
    assertEquals(Color.red, farbe(s2, j, y2, 22, 20));
    assertEquals(Color.white, farbe(s2, j, y2, 8, 20));

    // Ctrl+PgDn: the start of the next page
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        j.keyPressed(new KeyEvent(j.frame, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
      }
    });
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        // The next page's start at 100 % is exactly one page height down the view.
        return j.scrollPane.getViewport().getViewPosition().y == (int)j.seitenHoehe;
      }
    });

    // zoom 50 %
    final JComboBox zoom = finde(j.frame.getContentPane(), JComboBox.class, null);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((JTextField)zoom.getEditor().getEditorComponent()).setText("50");
        zoom.setSelectedItem("50%");
      }
    });
    // At 50 % the two pages together are as tall as one page at 100 %.
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return j.scrollPane.getViewport().getView().getPreferredSize().height == (int)j.seitenHoehe;
      }
    });
    assertEquals(50, m.preview_zoom);
    // Restores 100 % in the field and the combo box so the later pixel positions, computed from
    // seitenHoehe, match the view again.
    m.preview_zoom = 100;
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        zoom.setSelectedItem("100%");
        ((JTextField)zoom.getEditor().getEditorComponent()).setText("100");
        zoom.setSelectedItem("100%");
      }
    });

    // F2: search "kiwi" from page 1
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        j.keyPressed(new KeyEvent(j.frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
      }
    });
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return fenster("Suchen") != null;
      }
    });
    // The search runs from page 1 for lower-case "kiwi"; the test expects it to hit "Kiwi" on page
    // 2.
    final JDialog suche = (JDialog)fenster("Suchen");
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        finde(suche.getContentPane(), JTextField.class, null).setText("kiwi");
        finde(suche.getContentPane(), AbstractButton.class, "Suche auf aktueller Seite beginnen").setSelected(false);
        finde(suche.getContentPane(), AbstractButton.class, "Suchen").doClick();
      }
    });
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        // Looks two pixels into grid row 3 of page 2 for the highlight colour. Drawing failures
        // while the preview updates count as not yet found.
        try
        {
          BufferedImage b = seite(j, 1);
          for (int x = 0; x < b.getWidth(); x++)
            if (b.getRGB(x, (int)j.seitenHoehe + 2 * j.preview_pixel_pro_zeile + 2) == m.hilite_background.getRGB()) return true;
          return false;
        }
        catch (Exception e)
        {
          return false;
        }
      }
    });

    // print with a macro on event 490: the macro gets the print lines in a file (variable 4)
    m.onEvent[490] = new EbusOnEventData(1, 0);
    j.drucken();
    // Variable 4 holds the path of the file with the print lines, read with the platform's default
    // charset.
    assertTrue(new String(Files.readAllBytes(new File(m.client_variable_holen_string(4)).toPath())).contains("Zweite Seite mit Kiwi"));

    j.dialogBeenden();
    t.join(10000);
    // Both the thread that ran `start` and the preview flag must be finished once the dialog ends.
    assertTrue(!t.isAlive() && !m.preview_laeuft);
  }

  @Test(timeout = 90000)
  public void druckAufDemDruckerHatBeideSeiten() throws Exception
  {
    EbusMain m = programm();
    EbusPrintJob j = beispiel(m);
    // A new job takes the name of the default print service as its printer.
    assertEquals(PrintServiceLookup.lookupDefaultPrintService().getName(), j.printer);
    j.start();
    assertEquals(2, pdfSeiten(pdf(m.jobName)));
  }

  @Test(timeout = 60000)
  public void bilderJeSeite() throws Exception
  {
    EbusMain m = programm();
    EbusPrintJob j = beispiel(m);
    File d = Files.createTempDirectory("ebus").toFile();
    // Page files are named from this path with _1, _2 … before the extension, as the reads below
    // show.
    j.lprint_to_image = new File(d, "seite.png").getPath();
    j.add(1, "C;4;14;40;3;1;1;0;255;0");
    j.start();
    BufferedImage b1 = ImageIO.read(new File(d, "seite_1.png"));
    assertNotNull(ImageIO.read(new File(d, "seite_2.png")));
    // on page 2 a circle of radius 3 columns around row 14, column 40
    assertEquals(Color.green, new Color(ImageIO.read(new File(d, "seite_2.png")).getRGB((int)(41.5 * j.pixel_pro_spalte), 13 * j.pixel_pro_zeile)));
    assertTrue(!new File(d, "seite_3.png").exists());
    // The blue rectangle's cell at row 8, column 20, now in the image's own pixel sizes
    // `pixel_pro_spalte` and `pixel_pro_zeile` rather than the preview's.
    assertEquals(Color.blue, new Color(b1.getRGB((int)(19 * j.pixel_pro_spalte), 7 * j.pixel_pro_zeile)));
  }

  @Test(timeout = 30000)
  public void keineDruckdateiGibt7601() throws Exception
  {
    Ebus ebus = new Ebus();
    File f = File.createTempFile("ebus", ".txt");
    f.deleteOnExit();
    // The file holds plain UTF-16BE text lines; the test expects `listeAnzeigen` to answer 7601
    // for it instead of showing a preview.
    Files.write(f.toPath(), "Hallo\nWelt\n".getBytes("UTF-16BE"));
    EbusPrintJob j = new EbusPrintJob(ebus, "", false);
    j.temp_druckdatei = f.getPath();
    assertEquals(7601, j.listeAnzeigen(1, 1));
  }

  @Test(timeout = 60000)
  public void gestalteterTextOhneZeilenumbruch() throws Exception
  {
    EbusMain m = programm();
    EbusPrintJob j = new EbusPrintJob(m, "");
    String text = "Gestalteter Text";
    j.add(1, "y;0;2;5;4;40;2;" + text.length() + ";" + text);
    j.setGridcursor(6, 5);
    j.out("Danach", 0, false, false);
    File d = Files.createTempDirectory("ebus").toFile();
    j.lprint_to_image = new File(d, "s.png").getPath();
    j.start();
    BufferedImage b = ImageIO.read(new File(d, "s_1.png"));
    // `tinte` measures rows in preview pixels, so the image's row height is copied in to measure
    // the PNG instead.
    j.preview_pixel_pro_zeile = j.pixel_pro_zeile;
    assertTrue("Text", tinte(b, j, 0, 2) > 0);
    // Ink on row 6 shows "Danach" still lands on its own row after the styled text.
    assertTrue("Danach", tinte(b, j, 0, 6) > 0);
  }

  /** The client fetches the print file of the server's second job (Ebus_2T_Server's holePreviewDatei). */
  @Test(timeout = 90000)
  public void clientHoltDieDruckdateiDesRichtigenJobs() throws Exception
  {
    final EbusMain m = programm();
    final Ebus client = hauptfenster(new Ebus());
    final List<Integer> jobnummern = Collections.synchronizedList(new ArrayList<Integer>());
    client.programmobject = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIServer.class }, new InvocationHandler()
    {
      public Object invoke(Object p, Method me, Object[] a) throws Throwable
      {
        if (!me.getName().equals("holePreviewDatei")) return null;
        jobnummern.add((Integer)a[1]);
        return EbusStatic.zipObject(m, ((Integer)a[1] == 2 ? m.ebusPrintJob2 : m.ebusPrintJob).holePreviewDatei());
      }
    });
    // Routes the main program's client calls for showing and printing a list to the client
    // program, so the print file takes the client path.
    m.client = (EbusIClient)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIClient.class }, new InvocationHandler()
    {
      public Object invoke(Object p, Method me, Object[] a) throws Throwable
      {
        if (me.getName().equals("listeAnzeigen_cl")) return client.listeAnzeigen((Integer)a[0], (Integer)a[1], (Integer)a[2]);
        if (me.getName().equals("listeDrucken_cl")) client.listeDrucken((Integer)a[0], (Integer)a[1], (String)a[2]);
        return null;
      }
    });
    m.ebusPrintJob = new EbusPrintJob(m, "");
    m.ebusPrintJob.out("Erster Job", 0, false, false);
    m.ebusPrintJob2 = beispiel(m);
    m.ebusPrintJob2.start();
    assertEquals(2, pdfSeiten(pdf(m.jobName)));
    // The client must have asked for job 2, not the first job, which also exists.
    assertEquals(2, (int)jobnummern.get(0));

    jobnummern.clear();
    m.ebusPrintJob2 = beispiel(m);
    m.autorecorder_fl = 1;
    Thread t = starte(new Runnable()
    {
      public void run()
      {
        m.ebusPrintJob2.start();
      }
    });
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        // The preview must be open in a window and the client must report it running before the
        // request is checked.
        return fenster("Druckvorschau") != null && client.preview_laeuft;
      }
    });
    assertEquals(2, (int)jobnummern.get(0));
    final Window w = fenster("Druckvorschau");
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Closing the preview like a user would must let `start` return with retcode 0.
        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
      }
    });
    t.join(10000);
    assertTrue(!t.isAlive());
    assertEquals(0, m.ebusPrintJob2.retcode);
  }

  @Test(timeout = 90000)
  public void editorFaerbtUndDruckt() throws Exception
  {
    final Ebus ebus = new Ebus();
    File f = File.createTempFile("ebus", ".mac");
    f.deleteOnExit();
    Files.write(f.toPath(), "MACRO 1\nIF a THEN // Kommentar\nENDIF\n".getBytes());
    // An `i1` of 0 reports that editor 1 opened the file.
    EbusRetcode r = ebus.__editor_function(1, "open", 0, 1, f.getPath(), 1);
    assertEquals(0, r.i1);
    final EbusEditor e = (EbusEditor)ebus.editoren.get(1);
    assertEquals(new Color(0, 0, 255), farbe(e, "IF"));
    assertTrue(StyleConstants.isBold(e.doc.getCharacterElement(e.getText().indexOf("IF")).getAttributes()));
    assertEquals(new Color(0, 128, 0), farbe(e, "MACRO"));
    assertEquals(new Color(128, 128, 128), farbe(e, "Kommentar"));
    assertEquals(Color.black, farbe(e, "a THEN"));
    // comments on later lines of text inserted within the document
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          e.doc.insertString(e.getText().indexOf("ENDIF"), "x // eins\ny // zwei\n", e.standardAttributeSet());
        }
        catch (Exception ex)
        {
          throw new RuntimeException(ex);
        }
      }
    });
    // Text inserted in the middle of the document spans two lines, and the comment on the second
    // inserted line must be grey as well.
    assertEquals(new Color(128, 128, 128), farbe(e, "zwei"));
    // one slash of a comment deleted: the reserved word behind it is coloured again; an empty removal
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          e.doc.insertString(e.getText().indexOf("ENDIF"), "z // IF b\n", e.standardAttributeSet());
          // Removing one slash leaves "z / IF b", so "IF" is no longer inside a comment. The
          // removal of nothing at offset 0 must leave the colouring as it is.
          e.doc.remove(e.getText().indexOf("// IF b"), 1);
          e.doc.remove(0, 0);
        }
        catch (Exception ex)
        {
          throw new RuntimeException(ex);
        }
      }
    });
    assertEquals(new Color(0, 0, 255), farbe(e, "IF b"));

    // print: landscape in the page dialog, then the print dialog
    final long vorher = System.currentTimeMillis();
    // Printing blocks on the page and print dialogs, so it runs on its own thread while `klicke`
    // answers them.
    Thread t = starte(new Runnable()
    {
      public void run()
      {
        ebus.__editor_function(1, "print", 0, 0, "", 1);
      }
    });
    klicke(null, "Landscape");
    klicke("Page Setup", "OK");
    klicke("Print", "Print");
    t.join(20000);
    final File[] neu = new File[1];
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        File[] l = pdfOrdner.listFiles();
        for (int i = 0; l != null && i < l.length; i++)
          if (l[i].lastModified() >= vorher - 1000 && l[i].getName().startsWith("Java")) neu[0] = l[i];
        return neu[0] != null;
      }
    });
    Thread.sleep(1000);
    String s = new String(Files.readAllBytes(neu[0].toPath()), "ISO-8859-1");
    // A /Rotate of 90 or 270 in the PDF shows the landscape choice reached the printer.
    assertTrue("quer", s.matches("(?s).*/Rotate\\s*(90|270).*"));
  }

  static Color farbe(EbusEditor e, String wort)
  {
    // Uses the character element at the first occurrence of wort, so only its first character's
    // foreground is returned.
    return StyleConstants.getForeground(e.doc.getCharacterElement(e.getText().indexOf(wort)).getAttributes());
  }

  /** Clicks the button text in the open dialog titled titel (null: any open dialog). */
  static void klicke(final String titel, final String text) throws Exception
  {
    // If several showing dialogs match, the button from the last one in `Window.getWindows()`
    // order is clicked, on the event thread.
    final AbstractButton[] b = new AbstractButton[1];
    warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing() && (titel == null || ((JDialog)w).getTitle().startsWith(titel)))
            b[0] = finde(((JDialog)w).getContentPane(), AbstractButton.class, text);
        return b[0] != null;
      }
    });
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        b[0].doClick();
      }
    });
  }
}
