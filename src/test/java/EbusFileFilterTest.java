/*
 * Checks EbusFileFilter's name matching: the whole name must fit the pattern, where * matches any
 * run of characters and ? exactly one. With type 0, names are matched even if nothing of that name
 * exists under the directory, while types 1 and 2 also look at what sits on disk.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EbusFileFilterTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void starMatchesAnyRunAndTriesLaterOccurrences() throws Exception
  {
    File dir = tmp.getRoot();
    EbusFileFilter filter = new EbusFileFilter("*.txt", 0, new Ebus());
    assertTrue(filter.accept(dir, "a.txt"));
    assertTrue(filter.accept(dir, "my.file.txt"));
    // The star has to take "x.txt" so that ".txt" lines up with the end of the name, which shows a
    // match is retried at a later occurrence.
    assertTrue(filter.accept(dir, "x.txt.txt"));
    // A name that goes on past the last ".txt" fails, because the pattern has to reach the end of
    // the name.
    assertFalse(filter.accept(dir, "a.txt.bak"));
    // In "baa" the first a after the star leaves one character over, so only the last a gives a
    // match; "bab" ends in b and fails.
    assertTrue(new EbusFileFilter("*a", 0, new Ebus()).accept(dir, "baa"));
    assertFalse(new EbusFileFilter("*a", 0, new Ebus()).accept(dir, "bab"));
    // The ? takes the "e" in "report.def", but "rp.def" has nothing between r and p for it to
    // take.
    assertTrue(new EbusFileFilter("r?p*.d*f", 0, new Ebus()).accept(dir, "report.def"));
    assertFalse(new EbusFileFilter("r?p*.d*f", 0, new Ebus()).accept(dir, "rp.def"));
  }

  @Test
  public void typeSelectsFilesOrDirectories() throws Exception
  {
    File dir = tmp.getRoot();
    tmp.newFolder("sub.txt");
    tmp.newFile("plain.txt");
    // Both names end in .txt, so only the kind of entry on disk decides: type 1 keeps plain files
    // and type 2 keeps folders.
    EbusFileFilter nurDateien = new EbusFileFilter("*.txt", 1, new Ebus());
    EbusFileFilter nurOrdner = new EbusFileFilter("*.txt", 2, new Ebus());
    assertFalse(nurDateien.accept(dir, "sub.txt"));
    assertTrue(nurDateien.accept(dir, "plain.txt"));
    assertTrue(nurOrdner.accept(dir, "sub.txt"));
    assertFalse(nurOrdner.accept(dir, "plain.txt"));
  }
}
