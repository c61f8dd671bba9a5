/*
 * Runs EbusExtReport over a temporary KUNDEN index file filled with five customers, using report
 * definition files written here, and checks the texts of the print output. Programm plays the
 * program: it gives the variable names, answers TITEL$ with "Kundenliste" and keeps the error text
 * written to variable 2. Most tests send the print job to a recorder file and parse its UTF-16BE
 * lines into "page:text" strings; one test shows the preview window instead. tearDown closes the
 * index files and then runs EbusDruckenTest's cleanup.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A program's report (EbusExtReport, EbusReport) over the customers' file KUNDEN, from a report
 * definition file, printed through the program's EbusPrintJob.
 */
public class EbusReportTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Written in this order as records 1 to 5, so output sorted by name differs from record order:
   * Anton is record 2.
   */
  static final String[] NAMEN = { "Emil", "Anton", "Dora", "Berta", "Caesar" };

  /** The program: variable 1 TITEL$, 2 the error text of a report. */
  static class Programm extends EbusMain
  {
    /**
     * Index 0 is empty, so entries line up with variable numbers 1 and 2.
     */
    String[] varNames = { "", "TITEL$;;1;s;", "FEHLER$;;2;s;" };
    String fehler = "";

    public Object getVar(int index)
    {
      // Any index other than 1 answers with the error text.
      return index == 1 ? "Kundenliste" : fehler;
    }

    public void setVar(int var, Object value)
    {
      if (var == 2) fehler = (String)value;
    }

    public String[] getStringArray(int id, int index)
    {
      // Only id -2 gives the names; any other id gives null.
      return id == -2 ? varNames : null;
    }
  }

  Programm m;

  @After
  public void tearDown() throws Exception
  {
    m.__indexClose(true);
    new EbusDruckenTest().tearDown();
  }

  void vorbereiten(Programm p) throws Exception
  {
    m = p;
    EbusIndexFile kunden = EbusIndexFileTest.kunden(m, tmp.getRoot(), true);
    assertEquals(1, kunden.open());
    for (int i = 0; i < NAMEN.length; i++)
    {
      // Each record gets number i+1 and its name before it is written.
      EbusIndexFileTest.setzen(kunden, i + 1, NAMEN[i]);
      kunden.write(0);
    }
  }

  /** A program with the customers, whose print job goes to the recorder file it gives. */
  File aufzeichnen() throws Exception
  {
    vorbereiten(new Programm());
    File rec = tmp.newFile();
    m.recorder_fl = 1;
    m.eb_lp_recorder_file = rec.getPath();
    return rec;
  }

  /** A field line: text line zeile, column spalte (from 1), file, field or variable, placeholders. */
  static String feld(int zeile, int spalte, String datei, String name, int laenge)
  {
    // A fixed-width line: line in 2 digits, column in 3, file padded to 8, name padded to 20,
    // length in 3, then fixed filler. feld(4, 1, "KUNDEN", "NAME", 8) starts "04001KUNDEN  NAME".
    return String.format("%02d%03d%-8s%-20s%03d000000%32s%6s%24s", zeile, spalte, datei, name, laenge, "", "", "00000000N");
  }

  /** A definition of lg lines to a page: its text lines (type character first), then its fields. */
  File definition(int lg, String[] texte, String... felder) throws Exception
  {
    List<String> l = new ArrayList<String>();
    // For LISTE on 20 lines to a page the header reads "REPT4;20;60;0;1;0;0;0"; the field count
    // follows the text lines.
    l.add("REPT" + texte.length + ";" + lg + ";60;0;1;0;0;0");
    l.addAll(Arrays.asList(texte));
    l.add("" + felder.length);
    l.addAll(Arrays.asList(felder));
    File f = tmp.newFile();
    // Written in ISO-8859-1 so the report reads the bytes one character each.
    Files.write(f.toPath(), l, java.nio.charset.StandardCharsets.ISO_8859_1);
    return f;
  }

  int report(File f, int descending)
  {
    // A descending value of 1 sorts names from Emil down and 0 from Anton up. The tests expect 0
    // on success, 8 for an unknown field and 11 for a wrong dimension.
    return new EbusExtReport(descending, "Kunden", new String[] { "" }, m.varNames, m, 0, f.getPath(), "kunden", 1, 2, -1).start();
  }

  /** The texts the print file holds, each with its page (counted from 0). */
  static List<String> texte(File druckdatei) throws Exception
  {
    List<String> t = new ArrayList<String>();
    // Keeps only lines holding ";S;": the page is what comes before the first ";", and the text
    // starts two characters after the marker and is trimmed.
    for (String z : new String(Files.readAllBytes(druckdatei.toPath()), "UTF-16BE").split("\n"))
      if (z.indexOf(";S;") > 0) t.add(z.substring(0, z.indexOf(';')) + ":" + z.substring(z.indexOf(";S;") + 5).trim());
    return t;
  }

  static final String[] LISTE = { "0", "1&&&&&&&&&&&&&&&&&&&&  Seite ###", "0", "2&&&&&&&&  ####  ####.##  ^^^^^^^^^^" };

  @Test(timeout = 60000)
  public void kopfUndEineZeileJeSatzInDerVorschau() throws Exception
  {
    // The report runs on a thread of its own, because the preview holds it until dialogBeenden;
    // join then waits for its return code.
    vorbereiten(EbusDruckenTest.hauptfenster(new Programm()));
    m.jobName = "EbusReport" + System.nanoTime();
    m.autorecorder_fl = 1;
    final File f = definition(20, LISTE, feld(2, 1, "", "TITEL$", 20), feld(2, 29, "", "PAGE", 3),
      feld(4, 1, "KUNDEN", "NAME", 8), feld(4, 11, "KUNDEN", "NUMMER", 4),
      feld(4, 17, "KUNDEN", "BETRAG", 6), feld(4, 26, "KUNDEN", "DATUM", 10));
    final int[] ret = { -1 };
    Thread t = EbusDruckenTest.starte(new Runnable()
    {
      public void run()
      {
        ret[0] = report(f, 0);
      }
    });
    EbusDruckenTest.warte(new BooleanSupplier()
    {
      public boolean getAsBoolean()
      {
        return m.ebusPrintJob != null && m.ebusPrintJob.frame != null && m.ebusPrintJob.frame.isShowing();
      }
    });
    // Sorted by name ascending; here BETRAG is -0.03 times the customer number.
    assertEquals(Arrays.asList("0:Kundenliste           Seite   1",
                               "0:Anton        2    -0.06  01.01.2024",
                               "0:Berta        4    -0.12  01.01.2024",
                               "0:Caesar       5    -0.15  01.01.2024",
                               "0:Dora         3    -0.09  01.01.2024",
                               "0:Emil         1    -0.03  01.01.2024"),
                 texte(new File(m.ebusPrintJob.temp_druckdatei)));
    m.ebusPrintJob.dialogBeenden();
    t.join(10000);
    assertEquals(0, ret[0]);
  }

  /** Descending, 4 lines to a page: head, two records and the foot on each page. */
  @Test(timeout = 60000)
  public void absteigendMitSeitenwechsel() throws Exception
  {
    File rec = aufzeichnen();
    String[] texte = { "0", "1Kunden", "0", "2&&&&&&&&", "0", "5Seite ###" };
    // Four lines to a page hold head, two records and foot, so five customers take three pages,
    // starting from Emil.
    assertEquals(0, report(definition(4, texte, feld(4, 1, "KUNDEN", "NAME", 8), feld(6, 7, "", "PAGE", 3)), 1));
    assertEquals(Arrays.asList("0:Kunden", "0:Emil", "0:Dora", "0:Seite   1", "1:Kunden", "1:Caesar", "1:Berta", "1:Seite   2",
                               "2:Kunden", "2:Anton", "2:Seite   3"), texte(rec));
  }

  /** 6 lines to a page: the end fits on page 2 without the room of the page change W. */
  @Test(timeout = 60000)
  public void endePasstOhnePlatzFuerSeitenwechsel() throws Exception
  {
    File rec = aufzeichnen();
    // On page 1, three records and "weiter" fill the page ahead of the foot; page 2 holds the last
    // two records and both end lines.
    String[] texte = { "0", "1Kunden", "0", "2&&&&&&&&", "0", "3weiter", "0", "4Ende", "4Summe", "0", "5Seite ###" };
    assertEquals(0, report(definition(6, texte, feld(4, 1, "KUNDEN", "NAME", 8), feld(11, 7, "", "PAGE", 3)), 0));
    assertEquals(Arrays.asList("0:Kunden", "0:Anton", "0:Berta", "0:Caesar", "0:weiter", "0:Seite   1",
                               "1:Kunden", "1:Dora", "1:Emil", "1:Ende", "1:Summe", "1:Seite   2"), texte(rec));
  }

  @Test(timeout = 30000)
  public void fehlendesFeldUndFalscheDimension() throws Exception
  {
    vorbereiten(new Programm());
    // An unknown field returns 8 and puts "KUNDEN.NAMEX" at the end of FEHLER$; a subscript on the
    // plain TITEL$ returns 11.
    assertEquals(8, report(definition(20, LISTE, feld(4, 1, "KUNDEN", "NAMEX", 8)), 0));
    assertTrue(m.fehler, m.fehler.endsWith("KUNDEN.NAMEX"));
    assertEquals(11, report(definition(20, LISTE, feld(2, 1, "", "TITEL$([2])", 20)), 0));
    assertTrue(m.fehler, m.fehler.endsWith("TITEL$"));
  }
}
