import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A program's select list (EbusSelect) shown by a client runtime (Ebus, EbusSelecta); the two are
 * joined as Ebus_2T_Server and Ebus_Client1 join them: the client's calls go to the program's
 * EbusMain, the program's X_cl calls to the client's X or XClient.
 */
public class EbusSelectTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  static final String[] NAMEN = { "Berta", "Anton", "Emil", "Dora", "Caesar", "Fritz", "Gustav",
    "Ida", "Heinrich", "Julius", "Kaufmann", "Ludwig" };

  /** The program: event 93 (macro 1) leaves Emil out; macro 2 (key F2) edits the number. */
  static class Programm extends EbusMain
  {
    EbusSelect select;
    EbusIndexFile kunden;

    public EbusMacroRetcode starteMacro(int macroNr, EbusMacroData mdata) throws Exception
    {
      mdata.zuweisen(this);
      if (macroNr == 1) eb_sel = kunden.feldwert[1].startsWith("Emil") ? 0 : 1;
      if (macroNr == 2) select.seledit(null, e_sel_row, 0, 1, 2);
      return EbusStatic.standardEbusMacroRetcode();
    }

    public void setVar(int var, Object value)
    {
      if (var == -1) seledit_wert = (String)value;
      if (var == 0) seledit_taste = (String)value;
    }
  }

  Programm m = new Programm();
  Ebus c = new Ebus();
  EbusSelecta s;
  int ergebnis = -9;

  void vorbereiten() throws Exception
  {
    m.kunden = EbusIndexFileTest.kunden(m, tmp.getRoot(), true);
    assertEquals(1, m.kunden.open());
    for (int i = 0; i < NAMEN.length; i++)
    {
      EbusIndexFileTest.setzen(m.kunden, i + 1, NAMEN[i]);
      m.kunden.write(0);
    }
    m.addSubProg(new EbusSubProg(m, "Kunden", m));
    m.__setOnEvent(0, 93, 0, 1, "");
    EbusOnKey[] onKey = new EbusOnKey[40];
    onKey[2] = new EbusOnKey(2, 2, "");
    c.onKeyVector.add(onKey);
    c.user_nr = 3;
    c.programmobject = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIServer.class }, new InvocationHandler()
    {
      public Object invoke(Object proxy, Method f, Object[] a) throws Throwable
      {
        String n = f.getName();
        if (n.equals("getSelect")) return EbusStatic.zipObject(m, m.getSelect(((Integer)a[2]).intValue(), ((Integer)a[3]).intValue(), (String)a[4]));
        if (n.equals("selectBeenden")) m.selectBeenden(((Integer)a[2]).intValue());
        if (n.equals("setServerVar")) m.setVar(((Integer)a[2]).intValue(), a[3]);
        if (n.equals("starte_macroSub"))
          return m.starteSubProgMacro(((Integer)a[1]).intValue(), ((Integer)a[2]).intValue(), new EbusMacroData((String)a[3])).getBytes(m);
        return null;
      }
    });
    m.client = (EbusIClient)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EbusIClient.class }, new InvocationHandler()
    {
      public Object invoke(Object proxy, Method f, Object[] a) throws Throwable
      {
        String n = f.getName().substring(0, f.getName().length() - 3);
        for (Method k : Ebus.class.getMethods())
          if ((k.getName().equals(n) || k.getName().equals(n + "Client")) && k.getParameterCount() == a.length) return k.invoke(c, a);
        throw new NoSuchMethodException(n);
      }
    });
  }

  @After
  public void schliessen()
  {
    m.__indexClose(true);
  }

  /** Starts a select over the names (key 1) of 5 rows in the program's thread; waits for its window. */
  void starten() throws Exception
  {
    m.select = new EbusSelect(m, m, m, 0, 5, 0, 0, 1, "*", 1, 0, 0, 1, 1, m.kunden, 1, 0, "Kunden",
                              "Name;Nummer;Betrag;Datum", 0, "", "", 0, 0, 0, "1;2;3;4");
    ergebnis = -9;
    new Thread(new Runnable()
    {
      public void run()
      {
        ergebnis = m.select.start();
      }
    }).start();
    while ((s = c.getSelecta(-1)) == null || s.frame == null || !s.frame.isShowing()) Thread.sleep(20);
    fertig();
  }

  /** Waits until the window's work and what it shows are done (or the window has ended). */
  void fertig() throws Exception
  {
    try
    {
      s.arbeit.submit(new Runnable()
      {
        public void run()
        {
        }
      }).get();
    }
    catch (java.util.concurrent.RejectedExecutionException e)
    {
    }
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
      }
    });
  }

  void taste(int code, char zeichen) throws Exception
  {
    senden(code, zeichen);
    fertig();
  }

  /** A key to the list (or the cell edited). */
  void senden(final int code, final char zeichen) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        java.awt.Component z = s.table.isEditing() ? s.table.getEditorComponent() : s.table;
        z.dispatchEvent(new KeyEvent(z, code == 0 ? KeyEvent.KEY_TYPED : KeyEvent.KEY_PRESSED, 0, 0, code, zeichen));
      }
    });
  }

  void taste(int code) throws Exception
  {
    taste(code, KeyEvent.CHAR_UNDEFINED);
  }

  void tippen(String text) throws Exception
  {
    for (int i = 0; i < text.length(); i++) taste(0, text.charAt(i));
  }

  /** Column 1 of the rows shown, and the current row's. */
  String zeilen()
  {
    String t = "";
    for (int z = 0; z < 5; z++) t += s.table.getValueAt(z, 0) + (z == s.table.getSelectedRow() ? "<" : "") + ",";
    return t;
  }

  void endeAbwarten() throws Exception
  {
    while (ergebnis == -9) Thread.sleep(20);
  }

  @Test
  public void theListShowsSortedScrollsSearchesFiltersAndGivesTheChosenRecord() throws Exception
  {
    vorbereiten();
    m.kunden.initialize();
    starten();
    // sorted by name, Emil left out by the program's macro
    assertEquals("Anton<,Berta,Caesar,Dora,Fritz,", zeilen());
    assertEquals("-0,06", s.table.getValueAt(0, 2));
    assertEquals("01.01.2024", s.table.getValueAt(0, 3));
    for (int i = 0; i < 5; i++) taste(KeyEvent.VK_DOWN);
    assertEquals("Berta,Caesar,Dora,Fritz,Gustav<,", zeilen());
    c.idle_start -= 5000;
    taste(KeyEvent.VK_PAGE_DOWN);
    assertEquals(0, c.__get_idletime());
    assertEquals("Heinrich,Ida,Julius,Kaufmann,Ludwig<,", zeilen());
    taste(KeyEvent.VK_PAGE_DOWN);
    assertEquals("Heinrich,Ida,Julius,Kaufmann,Ludwig<,", zeilen());
    taste(KeyEvent.VK_PAGE_UP);
    assertEquals("Berta,Caesar,Dora,Fritz,Gustav<,", zeilen());
    for (int i = 0; i < 5; i++) taste(KeyEvent.VK_UP);
    assertEquals("Anton<,Berta,Caesar,Dora,Fritz,", zeilen());
    tippen("Ju");
    assertEquals("Julius<,Kaufmann,Ludwig,,,", zeilen());
    taste(KeyEvent.VK_BACK_SPACE);
    taste(KeyEvent.VK_BACK_SPACE);
    assertEquals("Anton<,Berta,Caesar,Dora,Fritz,", zeilen());
    // a search that finds nothing keeps the rows shown, also after scrolling by a line
    for (int i = 0; i < 5; i++) taste(KeyEvent.VK_DOWN);
    tippen("Z");
    assertEquals("Berta<,Caesar,Dora,Fritz,Gustav,", zeilen());
    taste(KeyEvent.VK_BACK_SPACE);
    taste(KeyEvent.VK_DOWN);
    tippen(" ");
    assertEquals("2;", c.__get_selecta_selected_rowsClient());
    taste(KeyEvent.VK_ENTER);
    endeAbwarten();
    assertEquals(1, ergebnis);
    assertEquals("Berta   ", m.kunden.feldwert[1]);

    // the list starts at the current record
    starten();
    assertEquals("Berta<,Caesar,Dora,Fritz,Gustav,", zeilen());
    tippen("Ju");
    taste(KeyEvent.VK_ESCAPE);
    endeAbwarten();
    assertEquals(0, ergebnis);
    assertEquals("Berta   ", m.kunden.feldwert[1]);
  }

  @Test
  public void aKeyMacroLetsTheUserEditACell() throws Exception
  {
    vorbereiten();
    m.kunden.initialize();
    starten();
    taste(KeyEvent.VK_DOWN);
    senden(KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
    while (!s.table.isEditing()) Thread.sleep(20);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((javax.swing.JTextField)s.table.getEditorComponent()).setText("42");
      }
    });
    taste(KeyEvent.VK_ENTER);
    assertEquals("42", s.table.getValueAt(1, 1));
    assertEquals("0042", m.kunden.feldwert[2]);
    taste(KeyEvent.VK_ESCAPE);
    endeAbwarten();
  }

  @Test
  public void numbersDatesAndBlankFieldsInARow() throws Exception
  {
    vorbereiten();
    m.select = new EbusSelect(m, m, m, 0, 5, 0, 0, 1, "", 1, 0, 0, 1, 1, m.kunden, 1, 0, "", "", 0, "", "", 0, 0, 0, "3;4;-2,ab,0");
    String[] t = new String[2];
    m.kunden.feldwert[3] = "1234567";
    m.kunden.feldwert[4] = "20241231";
    m.select.eintragenTabelle(t, 1);
    assertEquals("\u00050" + "12.345,67\u0001\u00050" + "31.12.2024\u0001\u00050ab", t[1]);
    m.kunden.feldwert[3] = "-000003";
    m.kunden.feldwert[4] = "        ";
    m.select.eintragenTabelle(t, 1);
    assertEquals("\u00050-0,03\u0001\u00050\u0001\u00050ab", t[1]);
    m.kunden.feldwert[3] = "       ";
    m.select.eintragenTabelle(t, 1);
    assertEquals("\u00050\u0001\u00050\u0001\u00050ab", t[1]);
  }

  @Test
  public void theClientReadsAndWritesTheProgramsFiles() throws Exception
  {
    vorbereiten();
    m.setIndexFileValue(1, 2, "0004");
    assertEquals(0, m.indexFileCommand(0, 1, 1, 0));
    assertEquals("Dora    ", m.getIndexFileValue(1, 1));
    m.setIndexFileValue(1, 1, "Dorothea");
    assertEquals(0, m.indexFileCommand(0, 1, 4, 0));
    assertEquals(0, m.indexFileCommand(0, 1, 2, 0));
    assertEquals("Caesar  ", m.getIndexFileValue(1, 1));
    m.setIndexFileValue(1, 2, "0004");
    assertEquals(0, m.indexFileCommand(0, 1, 1, 0));
    assertEquals("Dorothea", m.getIndexFileValue(1, 1));
    assertEquals(-1, m.indexFileCommand(0, 1, 9, 0));
  }

  @Test
  public void textAndDrawingsGoIntoTheCurrentRowOneAfterAnother() throws Exception
  {
    vorbereiten();
    m.kunden.initialize();
    starten();
    java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(200, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
    s.on_selectline_element.g2 = bi.createGraphics();
    assertEquals(0, c.__print_Client(0, "xxx", 10, 1, 0, 1, null, java.awt.Color.yellow, 0, 0, 0, 0));
    assertEquals(0, c.__gr_fillrect(0, null, 1, 1, 1, 2, 255, 0, 0, -1));
    fertig();
    assertEquals(java.awt.Color.yellow.getRGB(), bi.getRGB(9 * c.pixel_spalte + 2, 4));
    assertEquals(java.awt.Color.red.getRGB(), bi.getRGB(4, 4));
    taste(KeyEvent.VK_ESCAPE);
    endeAbwarten();
  }

  @Test(timeout = 20000)
  public void aClickOnAnotherCellEndsTheEditAsCancelled() throws Exception
  {
    vorbereiten();
    m.kunden.initialize();
    starten();
    senden(KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
    while (!s.table.isEditing()) Thread.sleep(20);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        java.awt.Rectangle r = s.table.getCellRect(2, 0, true);
        s.table.dispatchEvent(new java.awt.event.MouseEvent(s.table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
          java.awt.event.InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
      }
    });
    fertig();
    assertEquals("2", s.table.getValueAt(0, 1));
    taste(KeyEvent.VK_ESCAPE);
    endeAbwarten();
    assertEquals(0, ergebnis);
  }

  @Test
  public void pagingAndRefreshingKeepTheProgramsRecordPosition() throws Exception
  {
    vorbereiten();
    m.kunden.feldwert[2] = "0001";
    m.kunden.read(0, 0, 0, 0);
    starten();
    // only Anton lies before Berta: the page is read again from the start
    taste(KeyEvent.VK_PAGE_UP);
    assertEquals("Anton<,Berta,Caesar,Dora,Fritz,", zeilen());
    taste(KeyEvent.VK_ESCAPE);
    endeAbwarten();
    m.kunden.readNext(false, 0, 0);
    assertEquals("0002", m.kunden.feldwert[2]);
    // a refresh that finds no record any more
    int readlock = m.kunden.readlock;
    for (int i = 1; i <= NAMEN.length; i++)
    {
      m.kunden.feldwert[2] = String.format("%04d", i);
      m.kunden.delete(0);
    }
    assertEquals(null, m.select.getSelect(12, ""));
    assertEquals(readlock, m.kunden.readlock);
  }
}
