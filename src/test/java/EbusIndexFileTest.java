/*
 * Exercises EbusIndexFile on a small KUNDEN file kept in a temporary folder. It covers writes,
 * keyed reads, forward and backward walks on both keys, rewrites that move key entries, deletes,
 * content search, an index rebuild that meets a duplicate primary key, error status codes, record
 * locks between two users, and a lockless mode that refuses a write over a changed record. Each
 * operation reports only through its EbusMain's ok1 (and e_errortext), so every check reads ok1
 * right after the call. Kunden replaces the dialog behind __mesbox with a list of question texts
 * and a fixed answer.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EbusIndexFileTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Mueller, Müller and Mvogel test where the umlaut sorts; with n % 5 over 600 numbers, each name
   * occurs 120 times.
   */
  static final String[] NAMEN = {"Zander", "Müller", "Mvogel", "Mueller", "Nagel"};

  /** KUNDEN: NAME A8, NUMMER N4, BETRAG P7,2, DATUM D8; key 0 NUMMER, key 1 NAME. The user's
   *  answer to a question is antwort. */
  static class Kunden extends EbusIndexFile
  {
    /**
     * antwort 0 answers questions with no, and 1 answers them with yes; fragen collects each
     * question text in the order asked.
     */
    int antwort = 0;
    List fragen = new ArrayList();

    Kunden(EbusMain m, File dir, boolean create)
    {
      // 25 is the record length that the rebuild test relies on when it seeks to 7 × 25 in
      // kunden.dat.
      super(1, m, "KUNDEN", 4, 2, false, false, 25, true, create, 0, 0);
      path = dir.getPath();
      add("NAME", "A", 8, 0);
      add("NUMMER", "N", 4, 0);
      add("BETRAG", "P", 7, 2);
      add("DATUM", "D", 8, 0);
      addKey(0, 'N', 4, "2");
      addKey(1, 'N', 8, "1");
    }

    /**
     * Replaces the dialog: the question text is stored and antwort is returned at once.
     */
    public int __mesbox(String titel, String text, int typ)
    {
      fragen.add(text);
      return antwort;
    }
  }

  static Kunden kunden(EbusMain m, File dir, boolean create)
  {
    return new Kunden(m, dir, create);
  }

  /**
   * Fields are indexed from 1. For example, number 7 named Mvogel gives "Mvogel  ", "0007",
   * "-000021" and a fixed date.
   */
  static void setzen(EbusIndexFile f, int nummer, String name)
  {
    f.feldwert[1] = (name + "        ").substring(0, 8);
    f.feldwert[2] = String.format("%04d", nummer);
    f.feldwert[3] = String.format("-%06d", nummer * 3);
    f.feldwert[4] = "20240101";
  }

  static List lesenAlle(EbusIndexFile f, EbusMain m, int keyNr, boolean vorwaerts)
  {
    List l = new ArrayList();
    // A fresh pointer with empty byte arrays starts readNext before the first entry and
    // readPrevious after the last, as the equal forward and reversed backward lists show.
    f.set_pointer(new EbusIndexPointer(f, keyNr, 0, 0, new byte[0], new byte[0]));
    while (true)
    {
      if (vorwaerts) f.readNext(false, 0, keyNr);
      else f.readPrevious(0, keyNr);
      // The first nonzero status ends the walk; each record is listed as its number followed by
      // its name.
      if (m.ok1 != 0) break;
      l.add(f.feldwert[2] + f.feldwert[1]);
    }
    return l;
  }

  @Test
  public void writeReadWalkRewriteDeleteAndSearch()
  {
    EbusMain m = new EbusMain();
    EbusIndexFile f = kunden(m, tmp.getRoot(), true);
    assertEquals(1, f.open());
    assertTrue(m.indexFiles.contains(f));
    List nummern = new ArrayList();
    for (int i = 1; i <= 600; i++) nummern.add(new Integer(i));
    // A fixed seed gives a random but repeatable order of inserts, so the key order cannot come
    // from write order.
    Collections.shuffle(nummern, new Random(7));
    for (int i = 0; i < nummern.size(); i++)
    {
      int n = ((Integer)nummern.get(i)).intValue();
      setzen(f, n, NAMEN[n % NAMEN.length]);
      f.write(0);
      assertEquals(0, m.ok1);
    }

    // each record back by its key, fields unchanged (umlaut, packed negative number)
    f.initialize();
    f.feldwert[2] = "0007";
    f.read(0, 0, 0, 0);
    assertEquals(0, m.ok1);
    assertEquals("Mvogel  ", f.feldwert[1]);
    assertEquals("-000021", f.feldwert[3]);
    f.feldwert[2] = "0006";
    f.read(0, 0, 0, 0);
    assertEquals("Müller  ", f.feldwert[1]);

    // key 0 forward and backward in number order
    List vor = lesenAlle(f, m, 0, true);
    assertEquals(600, vor.size());
    for (int i = 0; i < 600; i++) assertTrue(((String)vor.get(i)).startsWith(String.format("%04d", i + 1)));
    List rueck = lesenAlle(f, m, 0, false);
    Collections.reverse(rueck);
    assertEquals(vor, rueck);

    // key 1 in name order (upper case, Ü after U and before V), equal names by record
    List namen = lesenAlle(f, m, 1, true);
    assertEquals(600, namen.size());
    String[] ordnung = {"Mueller", "Müller", "Mvogel", "Nagel", "Zander"};
    // 120 records per name, so entries 0 to 119 are Mueller, 120 to 239 Müller, and so on.
    for (int i = 0; i < 600; i++) assertTrue(((String)namen.get(i)).substring(4).startsWith(ordnung[i / 120]));
    rueck = lesenAlle(f, m, 1, false);
    Collections.reverse(rueck);
    assertEquals(namen, rueck);

    // "first key >= value", then on by key 1
    f.initialize();
    f.feldwert[1] = "MV      ";
    // "MV" finds Mvogel, so the key-1 comparison takes no account of letter case.
    f.read(1, 0, 1, 1);
    assertEquals(0, m.ok1);
    assertEquals("Mvogel  ", f.feldwert[1]);
    // One step back from the first Mvogel lands on the last Müller.
    f.readPrevious(0, 1);
    assertEquals("Müller  ", f.feldwert[1]);

    // rewrite: record 0010 gets another name, so its key 1 entry moves
    f.feldwert[2] = "0010";
    f.read(0, 0, 0, 0);
    f.feldwert[1] = "Aal     ";
    f.write(0);
    assertEquals(0, m.ok1);
    namen = lesenAlle(f, m, 1, true);
    assertEquals(600, namen.size());
    // "Aal" sorts before every other name, and the count stays 600 because the old key-1 entry was
    // moved, not copied.
    assertEquals("0010Aal     ", namen.get(0));
    assertEquals(600, lesenAlle(f, m, 0, true).size());

    // delete one
    f.feldwert[2] = "0300";
    f.delete(0);
    assertEquals(0, m.ok1);
    // The deleted key now reads as 1902, yet readNext from it goes on to 0301.
    f.read(0, 0, 0, 0);
    assertEquals(1902, m.ok1);
    f.readNext(false, 0, 0);
    assertEquals("0301", f.feldwert[2]);
    assertEquals(599, lesenAlle(f, m, 0, true).size());
    assertEquals(599, lesenAlle(f, m, 1, true).size());

    // content search: "ogel" in NAME, at most 5 hits
    assertEquals(5, f.search2(null, 1, "OGEL", 0, 0, 1, 0, 0, "", 0, 0, 5, 1));
    assertEquals(5, f.data_server_search.size());
    f.holeFelder((byte[])f.data_server_search.elementAt(0), false);
    assertEquals("Mvogel  ", f.feldwert[1]);
    // "M" with "ller" finds Mueller and Müller, 120 each, which makes 240; the renamed and deleted
    // records were both Zander.
    assertEquals(240, f.search2(null, 1, "M", 1, 0, 0, 0, 0, "ller", 0, 0, 0, 1));

    // close returns 1 and removes the file from EbusMain's indexFiles.
    assertEquals(1, f.close());
    assertTrue(!m.indexFiles.contains(f));
  }

  @Test
  public void rebuildFindsDuplicatePrimaryKeyAtALaterBlockBoundary() throws Exception
  {
    EbusMain m = new EbusMain();
    EbusIndexFile f = kunden(m, tmp.getRoot(), true);
    f.open();
    for (int i = 1; i <= 8; i++)
    {
      setzen(f, i, NAMEN[i % 5]);
      f.write(0);
    }
    f.close();
    // a second record with key 0008 (records 1..8 sort into blocks of 4: 1-4, 5-8, then the
    // duplicate 8 alone), and no index
    RandomAccessFile raf = new RandomAccessFile(new File(tmp.getRoot(), "kunden.dat"), "rw");
    byte[] satz = new byte[25];
    raf.seek(7 * 25);
    raf.readFully(satz);
    raf.seek(8 * 25);
    raf.write(satz);
    raf.close();
    assertTrue(new File(tmp.getRoot(), "kunden.i1").delete());

    Kunden g = kunden(m, tmp.getRoot(), false);
    g.antwort = 1;
    // Blocks of 4 put the duplicate alone in a third block, so it is only found across a later
    // block boundary.
    g.reorgBlockgroesse = 4;
    assertEquals(1, g.open());
    assertEquals(1, g.fragen.size());
    assertTrue(((String)g.fragen.get(0)).indexOf("Doppelter Primärkey in Datei KUNDEN: 0008") >= 0);
    // Answered yes, the rebuild keeps eight records on each key, asks once and leaves no kunden.h0
    // behind.
    assertEquals(8, lesenAlle(g, m, 0, true).size());
    assertEquals(8, lesenAlle(g, m, 1, true).size());
    assertTrue(!new File(tmp.getRoot(), "kunden.h0").exists());
    g.close();

    // answered no: the rebuild stops and the open fails with "index must be rebuilt"
    raf = new RandomAccessFile(new File(tmp.getRoot(), "kunden.dat"), "rw");
    // Writes the duplicate back into the ninth slot and removes the index once more, so the next
    // open rebuilds again.
    raf.seek(8 * 25);
    raf.write(satz);
    raf.close();
    new File(tmp.getRoot(), "kunden.i1").delete();
    Kunden h = kunden(m, tmp.getRoot(), false);
    h.reorgBlockgroesse = 4;
    // With the default answer no, the open fails with 1908 and nothing stays in the static
    // random_files.
    assertEquals(-1, h.open());
    assertEquals(1908, m.ok1);
    assertEquals(1, h.fragen.size());
    assertTrue(EbusIndexFile.random_files.isEmpty());
    // the next open takes no half-built index: it asks again, and every record is on every key
    Kunden k = kunden(m, tmp.getRoot(), false);
    k.antwort = 1;
    k.reorgBlockgroesse = 4;
    assertEquals(1, k.open());
    assertEquals(1, k.fragen.size());
    assertEquals(8, lesenAlle(k, m, 0, true).size());
    assertEquals(8, lesenAlle(k, m, 1, true).size());
    k.close();
  }

  @Test
  public void errorsComeAsStatusCodes()
  {
    EbusMain m = new EbusMain();
    EbusIndexFile f = kunden(m, tmp.getRoot(), false);
    // Without create, a missing file fails with 1906 and its message; a later read on the unopened
    // file gives 1900.
    assertEquals(-1, f.open());
    assertEquals(1906, m.ok1);
    assertEquals("Datei nicht vorhanden: KUNDEN", m.e_errortext);
    f.read(0, 0, 0, 0);
    assertEquals(1900, m.ok1);

    f = kunden(m, tmp.getRoot(), true);
    f.open();
    // On an empty file, readNext gives 1903 and readPrevious 1904.
    f.readNext(false, 0, 0);
    assertEquals(1903, m.ok1);
    f.readPrevious(0, 0);
    assertEquals(1904, m.ok1);
    // A read with 2 in its third argument gives 1911.
    f.read(0, 0, 2, 0);
    assertEquals(1911, m.ok1);
    setzen(f, 1, "A");
    f.delete(0);
    assertEquals(1902, m.ok1);
    f.close();
  }

  @Test
  public void recordLocksAndBeforeImages()
  {
    EbusMain m1 = new EbusMain(), m2 = new EbusMain();
    // Two EbusMain users open the same files, so each one has its own status in ok1.
    m1.exklusiv_open = m2.exklusiv_open = true;
    EbusIndexFile a = kunden(m1, tmp.getRoot(), true), b = kunden(m2, tmp.getRoot(), true);
    a.open();
    b.open();
    setzen(a, 1, "Eins");
    a.write(0);
    // a's read leaves record 1 locked, so b's read and write both get 1901 until a calls
    // unlockDat.
    a.read(0, 0, 0, 0);
    setzen(b, 1, "Eins");
    b.read(0, 0, 0, 0);
    assertEquals(1901, m2.ok1);
    b.write(0);
    assertEquals(1901, m2.ok1);
    a.unlockDat();
    b.read(0, 0, 0, 0);
    assertEquals(0, m2.ok1);
    a.close();
    b.close();

    // openmode 1: no locks; a write over a record another user changed since it was read fails
    a = kunden(m1, tmp.getRoot(), false);
    b = kunden(m2, tmp.getRoot(), false);
    a.openmode = b.openmode = 1;
    a.open();
    b.open();
    setzen(a, 1, "");
    // In openmode 1 both users read the same record without locking it.
    a.read(0, 0, 0, 0);
    setzen(b, 1, "");
    b.read(0, 0, 0, 0);
    a.feldwert[1] = "Neu     ";
    a.write(0);
    assertEquals(0, m1.ok1);
    b.feldwert[1] = "Anders  ";
    b.write(0);
    // b's write fails with 1905 because a changed the record after b read it; reRead then brings
    // in a's name.
    assertEquals(1905, m2.ok1);
    b.reRead(0, 0);
    assertEquals("Neu     ", b.feldwert[1]);
    a.close();
    b.close();
  }
}
