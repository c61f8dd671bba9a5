import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * An index file: a record file of fixed-length records with the key index of each of its keys.
 *
 * The record file <kleinname>.dat holds record n at (n-1)*satzlaenge. Byte 0 of a record is its
 * flag (' ' live; 0, or '*' for dBase files, deleted), the fields follow from byte 1. The index
 * file <kleinname>.i1 holds one B-tree per key in pages of seitenlaenge bytes. Page 0 is the
 * header: "EBI1", seitenlaenge, the number of keys, the number of pages, then per key laenge_i1
 * and its root page. A page has an 11-byte header (type 1 leaf / 2 inner, entry count, next and
 * previous leaf) and entries of laenge_i1+4 bytes: the key and a 4-byte little-endian number, the
 * record number in a leaf, the child page in an inner page, whose key is the highest key below it.
 * All numbers are little-endian.
 *
 * When ebusmain.data_server names a data server ("host:port"), the file is opened there instead
 * and every call goes to it (EbusIDataServer); the file then takes the server's call-backs
 * (EbusIDataClient), and the program run sends its sign of life while it has files open there.
 */
public class EbusIndexFile implements EbusIDataClient
{
  /** The physical files open in this JVM (path -> EbusRandomIndexFile), shared by all users. */
  public static Map random_files = new HashMap();
  public static Object random_files_sync = new Object();
  /** This JVM is the data server, which serves the files of all its users. */
  public static boolean ist_data_server = false;
  /** OEM (code page 850) byte -> ANSI character, and the other way round. */
  public static int[] oemToAnsi_tab = new int[256];
  private static int[] ansiToOem = new int[256];
  /** Sort order of the OEM bytes in keys: the umlauts follow their base letters. */
  private static int[] sortfolge = new int[256];

  static
  {
    Charset oem = Charset.forName("IBM850");
    Arrays.fill(ansiToOem, -1);
    Vector freiOem = new Vector();
    for (int b = 0; b < 256; b++)
    {
      char c = new String(new byte[] {(byte)b}, oem).charAt(0);
      if (c < 256) { oemToAnsi_tab[b] = c; ansiToOem[c] = b; }
      else freiOem.add(new Integer(b));
    }
    // ANSI codes code page 850 has no place for take the OEM codes left over, so no byte is lost.
    for (int c = 0, i = 0; c < 256; c++)
    {
      if (ansiToOem[c] != -1) continue;
      int b = ((Integer)freiOem.elementAt(i++)).intValue();
      ansiToOem[c] = b;
      oemToAnsi_tab[b] = c;
    }
    int rang = 0;
    for (int b = 0; b < 256; b++)
    {
      if (b == 0x8e || b == 0x99 || b == 0x9a) continue;
      sortfolge[b] = rang++;
      if (b == 'A') sortfolge[0x8e] = rang++;  // Ä
      if (b == 'O') sortfolge[0x99] = rang++;  // Ö
      if (b == 'U') sortfolge[0x9a] = rang++;  // Ü
    }
  }

  private static final int LAGE_KEINE = 0, LAGE_KEY = 1, LAGE_ANFANG = 2, LAGE_ENDE = 3;
  private static final byte BLATT = 1, KNOTEN = 2;

  public int[] ansiToOem_tab = ansiToOem;
  public int[] convert_tab = sortfolge;

  public int filenr;
  public EbusMain ebusmain;
  public String dateiname = "";
  /** The physical name in lower case, without path. */
  public String kleinname = "";
  public String path = "";
  /** The physical name when it differs from dateiname. */
  public String newname = "";
  public String c_protokoll = "";
  public int feldanzahl;
  public int anzahl_keys;
  public int satzlaenge;
  public boolean dbase;
  public boolean odbc;
  public boolean readwrite;
  public boolean create;
  public int openmode;
  public int openmode1 = 0;
  public int keytyp;
  public int fileaccess = 0;
  /** Keep the lock of the last record when reading on; read without locking; keep locks after write. */
  public int holdlock = 0;
  public int readlock = 0;
  public int nounlock = 0;
  public boolean selectZugriff = false;
  public boolean ist_offen = false;
  public int data_server_filenr = 0;
  public String odbc_userid = "", odbc_passwort = "", odbc_database = "", odbc_table = "";

  /** The fields, counted from 1. */
  public String[] feldname;
  public char[] feldtyp;
  public int[] feldlaenge;
  public int[] feldnks;
  public String[] feldwert;
  public char[] dbasetyp;
  private int[] feldpos;
  private int felder_belegt = 0;

  public EbusIndexKey[] key;
  public EbusDatenSatz datensatz;
  public EbusDatenSatz indexsatz;
  /** The record as read, for openmode 1: a write fails if another user changed it since. */
  public byte[] holdsatz;
  public boolean holdsatz_vorhanden = false;
  public Vector next_pointer = new Vector(20, 10);
  public Vector next_daten = new Vector(20, 10);
  public Vector data_server_search = null;
  /** The data client that opened this file on the data server. */
  public EbusIDataClient ebus_data_client = null;
  /** The data server the file is open on (null for a file of this machine). */
  public EbusIDataServer ebus_data_server = null;
  /** Records readNext fetches ahead from the data server when asked to. */
  public int anzahl_follow = 20;
  private Vector follow_daten = null;
  private int followItem = -1;
  /** Records per sort block of an index rebuild. */
  public int reorgBlockgroesse = 10000;

  /** The shared record file and index file of this index file. */
  public EbusRandomIndexFile erif_dat = null;
  public EbusRandomIndexFile erif_idx = null;
  private int seitenlaenge;

  private int aktKeyNr = 0;
  private int lage = LAGE_KEINE;
  private long aktSatz = 0;
  private byte[] aktkey = null;
  private byte[] primkey = null;
  private Vector eigeneSperren = new Vector(5, 5);
  private Vector eigeneDateiSperren = new Vector(5, 5);
  private FileLock dateiSperre = null;

  public EbusIndexFile(int filenr, EbusMain ebusmain, String dateiname, int feldanzahl, int anzahl_keys, boolean dbase, boolean odbc, int satzlaenge, boolean readwrite, boolean create, int openmode, int keytyp)
  {
    this.filenr = filenr;
    this.ebusmain = ebusmain;
    this.dateiname = dateiname;
    this.feldanzahl = feldanzahl;
    this.anzahl_keys = anzahl_keys;
    this.dbase = dbase;
    this.odbc = odbc;
    this.satzlaenge = satzlaenge;
    this.readwrite = readwrite;
    this.create = create;
    this.openmode = openmode;
    this.keytyp = keytyp;
    feldname = new String[feldanzahl + 1];
    feldtyp = new char[feldanzahl + 1];
    feldlaenge = new int[feldanzahl + 1];
    feldnks = new int[feldanzahl + 1];
    feldwert = new String[feldanzahl + 1];
    dbasetyp = new char[feldanzahl + 1];
    feldpos = new int[feldanzahl + 2];
    feldpos[1] = 1;
    key = new EbusIndexKey[anzahl_keys];
    datensatz = new EbusDatenSatz(satzlaenge);
    holdsatz = new byte[satzlaenge];
  }

  /**
   * Adds the next field: type A (text), N (digits with nks implied decimals), P (packed) or D (date).
   */
  public void add(String name, String typ, int laenge, int nks)
  {
    int i = ++felder_belegt;
    feldname[i] = name;
    feldtyp[i] = typ.charAt(0);
    feldlaenge[i] = laenge;
    feldnks[i] = nks;
    feldpos[i + 1] = feldpos[i] + (feldtyp[i] == 'P' ? laenge / 2 + 1 : laenge);
    feldwert[i] = leerwert(i);
  }

  public void addKey(int nr, char grossKey, int laenge, String felder)
  {
    key[nr] = new EbusIndexKey(this, nr, grossKey, laenge, felder);
  }

  /**
   * The byte position of field f in a record.
   */
  public int getFieldPos(int f)
  {
    return feldpos[f];
  }

  private String leerwert(int f)
  {
    char[] c = new char[feldlaenge[f]];
    Arrays.fill(c, feldtyp[f] == 'A' ? ' ' : '0');
    return new String(c);
  }

  /**
   * Clears the fields: blanks for text, zeros for the others.
   */
  public void initialize()
  {
    for (int i = 1; i <= felder_belegt; i++) feldwert[i] = leerwert(i);
  }

  /**
   * Packs a number ("-0012") into laenge/2+1 bytes of BCD digits with a sign nibble (C plus, D minus).
   */
  public String packen(String wert, int laenge)
  {
    char[] b = new char[laenge / 2 + 1];
    int nibble = b.length * 2 - 1;
    b[b.length - 1] = (char)(wert.indexOf('-') >= 0 ? 0x0d : 0x0c);
    for (int i = wert.length() - 1; i >= 0 && nibble > 0; i--)
    {
      char c = wert.charAt(i);
      if (c < '0' || c > '9') continue;
      nibble--;
      b[nibble / 2] |= (nibble % 2 == 0) ? (c - '0') << 4 : (c - '0');
    }
    return new String(b);
  }

  private String entpacken(byte[] b, int off, int laenge)
  {
    int n = laenge / 2 + 1;
    StringBuffer s = new StringBuffer();
    for (int nibble = 0; nibble < n * 2 - 1; nibble++)
      s.append((char)('0' + ((b[off + nibble / 2] >> (nibble % 2 == 0 ? 4 : 0)) & 0x0f)));
    String w = s.substring(s.length() - laenge);
    if ((b[off + n - 1] & 0x0f) == 0x0d) w = "-" + w.substring(1);
    return w;
  }

  /**
   * Record bytes -> field values. The flag has no effect here.
   */
  public void holeFelder(byte[] satz, boolean flag)
  {
    for (int i = 1; i <= felder_belegt; i++)
    {
      if (feldtyp[i] == 'P')
      {
        feldwert[i] = entpacken(satz, feldpos[i], feldlaenge[i]);
        continue;
      }
      char[] c = new char[feldlaenge[i]];
      for (int j = 0; j < c.length; j++)
      {
        int b = satz[feldpos[i] + j] & 0xff;
        c[j] = (char)(ebusmain.ansi ? b : oemToAnsi_tab[b]);
      }
      feldwert[i] = new String(c);
    }
  }

  /**
   * Field values -> datensatz.daten, as a live record.
   */
  public void datensatzErzeugen()
  {
    byte[] d = datensatz.daten;
    d[0] = ' ';
    for (int i = 1; i <= felder_belegt; i++)
    {
      String w = feldwert[i];
      if (feldtyp[i] == 'P') w = packen(w, feldlaenge[i]);
      for (int j = 0; j < feldpos[i + 1] - feldpos[i]; j++)
      {
        int c = j < w.length() ? w.charAt(j) : (feldtyp[i] == 'A' ? ' ' : '0');
        if (c > 255) c = '?';
        d[feldpos[i] + j] = (byte)(ebusmain.ansi || feldtyp[i] == 'P' ? c : ansiToOem_tab[c]);
      }
    }
  }

  // ===== Status =====

  private void beginn()
  {
    ebusmain.ok1 = 0;
    ebusmain.ok2 = 0;
    ebusmain.e_errortext = "";
  }

  private void fehler(int ok1)
  {
    ebusmain.ok1 = ok1;
    ebusmain.ok2 = 0;
    setErrortext();
  }

  private void fehler(Exception e)
  {
    ebusmain.exception(e);
    fehler(1909);
    ebusmain.e_errortext += ": " + e;
  }

  /**
   * Sets ebusmain.e_errortext to the text of ebusmain.ok1.
   */
  public void setErrortext()
  {
    String t;
    switch (ebusmain.ok1)
    {
      case 0:    t = ""; break;
      case 1071: t = "Exklusiv-Open nicht möglich für Datei"; break;
      case 1080: t = "Es besteht keine Verbindung zum Ebus-Data-Server."; break;
      case 1900: t = "Datei ist nicht geöffnet:"; break;
      case 1901: t = "Satz ist gesperrt in Datei"; break;
      case 1902: t = "Satz nicht gefunden in Datei"; break;
      case 1903: t = "Dateiende erreicht in Datei"; break;
      case 1904: t = "Dateianfang erreicht in Datei"; break;
      case 1905: t = "Satz wurde von einem anderen User geändert in Datei"; break;
      case 1906: t = "Datei nicht vorhanden:"; break;
      case 1907: t = "Datei ist nicht zum Schreiben geöffnet:"; break;
      case 1908: t = "Index muss reorganisiert werden für Datei"; break;
      case 1909: t = "Ein-/Ausgabefehler in Datei"; break;
      case 1910: t = "Datei kann nicht umbenannt werden:"; break;
      case 1911: t = "Schlüssel nicht vorhanden in Datei"; break;
      default:   t = "Fehler in Datei"; break;
    }
    ebusmain.e_errortext = t.equals("") ? "" : ebusmain.getString(t) + " " + dateiname;
  }

  private boolean pruefen(int keyNr)
  {
    if (!ist_offen) fehler(1900);
    else if (keyNr < 0 || keyNr >= anzahl_keys) fehler(1911);
    else return true;
    return false;
  }

  private boolean pruefenSchreiben()
  {
    if (!pruefen(0)) return false;
    if (readwrite) return true;
    fehler(1907);
    return false;
  }

  // ===== Open and close =====

  private File datei(String endung)
  {
    return path.equals("") ? new File(kleinname + endung) : new File(path, kleinname + endung);
  }

  private static EbusRandomIndexFile dateiOeffnen(File f) throws Exception
  {
    synchronized (random_files_sync)
    {
      String name = f.getAbsolutePath();
      EbusRandomIndexFile erif = (EbusRandomIndexFile)random_files.get(name);
      if (erif == null)
      {
        erif = new EbusRandomIndexFile(new RandomAccessFile(f, "rw"));
        random_files.put(name, erif);
      }
      erif.benutzer++;
      return erif;
    }
  }

  private static void dateiSchliessen(EbusRandomIndexFile erif) throws Exception
  {
    synchronized (random_files_sync)
    {
      if (erif != null && --erif.benutzer <= 0) file_close(erif.raf);
    }
  }

  /**
   * Opens the file; creates it when create is set and it is missing. An index that is missing or
   * was built for other keys is rebuilt when ebusmain.autoreorg_fl allows it (after asking, with
   * ebusmain.reorg_abfrage). Returns 1, or -1 with the status in ebusmain.ok1.
   */
  public int open()
  {
    beginn();
    if (!ist_data_server && !ebusmain.data_server.equals("")) return openRemote();
    kleinname = (newname.equals("") ? dateiname : newname).toLowerCase();
    if (odbc || (!datei(".dat").exists() && !create))
    {
      fehler(1906);
      return -1;
    }
    int maxlaenge = 0;
    for (int k = 0; k < anzahl_keys; k++) maxlaenge = Math.max(maxlaenge, key[k].laenge_i1);
    seitenlaenge = Math.max(Math.max(1024, 11 + 16 * (maxlaenge + 4)), 16 + 8 * anzahl_keys);
    try
    {
      erif_dat = dateiOeffnen(datei(".dat"));
      erif_idx = dateiOeffnen(datei(".i1"));
      synchronized (erif_dat.sync_object)
      {
        if (!sperrenDatei()) { schliessenDateien(); return -1; }
        try
        {
          if (!kopfPruefen())
          {
            if (erif_dat.raf.length() == 0) indexAnlegen();
            else if (ebusmain.autoreorg_fl == 0
                     || (ebusmain.reorg_abfrage != 0
                         && __mesbox(ebusmain, ebus_data_client, ebusmain.getString("Reorganisation"), ebusmain.getString("Der Index der Datei muss reorganisiert werden:") + " " + dateiname + ";" + ebusmain.getString("Jetzt reorganisieren?"), 3) != 1))
              fehler(1908);
            else
            {
              int ret = -1;
              try { ret = reorganisieren(); }
              // a rebuild that did not finish leaves no index that a later open takes for a good one
              finally { if (ret != 1) erif_idx.raf.setLength(0); }
              if (ret == -1 && ebusmain.ok1 == 0) fehler(1908);
            }
          }
        }
        finally
        {
          freigebenDatei();
        }
      }
    }
    catch (Exception e)
    {
      fehler(e);
    }
    if (ebusmain.ok1 != 0)
    {
      schliessenDateien();
      return -1;
    }
    ist_offen = true;
    lage = LAGE_KEINE;
    aktKeyNr = 0;
    if (!ebusmain.indexFiles.contains(this)) ebusmain.indexFiles.add(this);
    return 1;
  }

  private void schliessenDateien()
  {
    try
    {
      dateiSchliessen(erif_dat);
      dateiSchliessen(erif_idx);
    }
    catch (Exception e)
    {
      ebusmain.exception(e);
    }
    erif_dat = null;
    erif_idx = null;
  }

  /**
   * Closes the file (the physical files when no other user has them open), releases its locks and
   * takes it out of ebusmain.indexFiles. Returns 1.
   */
  public int close()
  {
    beginn();
    if (ebus_data_server != null) closeRemote();
    else if (ist_offen)
    {
      unlockDat();
      ist_offen = false;
      schliessenDateien();
    }
    ebusmain.indexFiles.remove(this);
    return 1;
  }

  /**
   * Closes a physical file and takes it out of random_files.
   */
  public static void file_close(RandomAccessFile raf) throws Exception
  {
    synchronized (random_files_sync)
    {
      for (Iterator it = random_files.values().iterator(); it.hasNext();)
      {
        if (((EbusRandomIndexFile)it.next()).raf == raf) it.remove();
      }
    }
    raf.close();
  }

  /**
   * Closes the index files a program run (ebusmain) still has open.
   */
  public static void remove_ebus(EbusMain main)
  {
    main.__indexClose(true);
  }

  // ===== Locks =====

  /**
   * Locks a whole file (a sort file, or the index file while it is worked on when the files are
   * shared with other programs): tries versuche times, 100 ms apart. Returns null when that fails.
   */
  public FileLock dateiSperren(FileChannel fc, EbusMain main, int versuche)
  {
    for (int i = 0; i < versuche; i++)
    {
      try
      {
        FileLock l = fc.tryLock();
        if (l != null) return l;
      }
      catch (OverlappingFileLockException e)
      {
      }
      catch (Exception e)
      {
        main.exception(e);
        return null;
      }
      try { Thread.sleep(100); } catch (Exception e) {}
    }
    return null;
  }

  private boolean sperrenDatei()
  {
    if (ebusmain.exklusiv_open) return true;
    dateiSperre = dateiSperren(erif_idx.raf.getChannel(), ebusmain, 50);
    if (dateiSperre != null) return true;
    fehler(1071);
    ebusmain.ok2 = 913;
    return false;
  }

  private void freigebenDatei()
  {
    try
    {
      if (dateiSperre != null) dateiSperre.release();
    }
    catch (Exception e)
    {
      ebusmain.exception(e);
    }
    dateiSperre = null;
  }

  private EbusLock sperre(long satz, boolean eigene)
  {
    long pos = (satz - 1) * satzlaenge;
    for (int i = 0; i < erif_dat.locksaetze.size(); i++)
    {
      EbusLock l = (EbusLock)erif_dat.locksaetze.elementAt(i);
      if (l.pos == pos && eigeneSperren.contains(l) == eigene) return l;
    }
    return null;
  }

  /**
   * True when another user holds the lock of the record (in this JVM, or another program through
   * the operating system when the files are not opened exclusively).
   */
  private boolean fremdGesperrt(long satz) throws Exception
  {
    if (sperre(satz, false) != null) return true;
    if (ebusmain.exklusiv_open || sperre(satz, true) != null) return false;
    FileLock l = erif_dat.raf.getChannel().tryLock((satz - 1) * satzlaenge, satzlaenge, false);
    if (l == null) return true;
    l.release();
    return false;
  }

  private void sperren(long satz) throws Exception
  {
    if (sperre(satz, true) != null) return;
    EbusLock l = new EbusLock((satz - 1) * satzlaenge, satzlaenge);
    FileLock fl = null;
    if (!ebusmain.exklusiv_open) fl = erif_dat.raf.getChannel().tryLock(l.pos, l.laenge, false);
    erif_dat.locksaetze.add(l);
    eigeneSperren.add(l);
    eigeneDateiSperren.add(fl);
  }

  /**
   * Releases the record locks of this file.
   */
  public void unlockDat()
  {
    if (ebus_data_server != null)
    {
      try
      {
        ebus_data_server.unlockDat(data_server_filenr);
      }
      catch (Exception e)
      {
        keineVerbindung(e);
      }
    }
    if (erif_dat == null) return;
    synchronized (erif_dat.sync_object)
    {
      for (int i = 0; i < eigeneSperren.size(); i++)
      {
        erif_dat.locksaetze.remove(eigeneSperren.elementAt(i));
        try
        {
          FileLock fl = (FileLock)eigeneDateiSperren.elementAt(i);
          if (fl != null && fl.isValid()) fl.release();
        }
        catch (Exception e)
        {
          ebusmain.exception(e);
        }
      }
      eigeneSperren.removeAllElements();
      eigeneDateiSperren.removeAllElements();
    }
  }

  // ===== Records =====

  private long satzAnzahl() throws Exception
  {
    return erif_dat.raf.length() / satzlaenge;
  }

  private void satzLesen(long satz, byte[] ziel) throws Exception
  {
    synchronized (erif_dat.sync_object)
    {
      erif_dat.raf.seek((satz - 1) * satzlaenge);
      erif_dat.raf.readFully(ziel, 0, satzlaenge);
    }
  }

  private boolean geloescht(byte[] satz)
  {
    return satz[0] == 0 || satz[0] == '*';
  }

  /**
   * Writes len bytes of data at byte pos of the record file. Returns 1, or -1 on an error.
   */
  public int putR(long pos, long len, byte[] data)
  {
    try
    {
      synchronized (erif_dat.sync_object)
      {
        erif_dat.raf.seek(pos);
        erif_dat.raf.write(data, 0, (int)len);
      }
      return 1;
    }
    catch (Exception e)
    {
      fehler(e);
      return -1;
    }
  }

  /**
   * Gives the record the current one: reads it into datensatz and the fields unless another user
   * holds its lock (status 1901), and locks it or keeps its before-image.
   */
  private void satzHolen(int keyNr, long satz) throws Exception
  {
    aktKeyNr = keyNr;
    lage = LAGE_KEY;
    aktSatz = satz;
    aktkey = key[keyNr].key.clone();
    if (readlock == 0 && holdlock == 0 && openmode != 1) unlockDat();
    if (fremdGesperrt(satz))
    {
      fehler(1901);
      return;
    }
    satzLesen(satz, datensatz.daten);
    holeFelder(datensatz.daten, false);
    key[0].keyAufbauen(satz, true);
    primkey = key[0].key.clone();
    ebusmain.e_indexkey = new String(aktkey, 0, key[keyNr].laenge, "ISO-8859-1");
    if (openmode == 1)
    {
      System.arraycopy(datensatz.daten, 0, holdsatz, 0, satzlaenge);
      holdsatz_vorhanden = true;
    }
    else if (readlock == 0 && readwrite) sperren(satz);
  }

  // ===== Reading =====

  /**
   * Reads by key keyNr, built from the fields: schluesselanfang 1 reads the first record whose key
   * is equal or greater, 0 the record with this key. nochmals and lesemodus have no effect here.
   */
  public void read(int schluesselanfang, int nochmals, int keyNr, int lesemodus)
  {
    read2(false, schluesselanfang, keyNr, nochmals, false, lesemodus);
  }

  /**
   * As read; with keyVorhanden the key bytes are already in key[index_nr].key.
   */
  public void read2(boolean keyVorhanden, int schluesselanfang, int index_nr, int nochmals, boolean intern, int lesemodus)
  {
    beginn();
    if (!pruefen(index_nr)) return;
    EbusIndexKey ik = key[index_nr];
    if (!keyVorhanden) ik.keyAufbauen(0, true);
    byte[] suchkey = ik.key.clone();
    if (ebus_data_server != null)
    {
      follow_daten = null;
      followItem = -1;
      aktKeyNr = index_nr;
      datensatzErzeugen();
      try
      {
        antwort(ebus_data_server.read2(data_server_filenr, datensatz.daten, suchkey, schluesselanfang, index_nr, nochmals, holdlock, readlock, nounlock, ebusmain.read_record_fl, ebusmain.lock_fl, selectZugriff));
      }
      catch (Exception e)
      {
        keineVerbindung(e);
      }
      return;
    }
    try
    {
      synchronized (erif_dat.sync_object)
      {
        if (!sperrenDatei()) return;
        try
        {
          long satz = finden(index_nr, false);
          boolean gleich = satz > 0;
          for (int i = 0; gleich && schluesselanfang != 1 && i < ik.laenge; i++) gleich = ik.key[i] == suchkey[i];
          if (gleich)
          {
            satzHolen(index_nr, satz);
            return;
          }
          aktKeyNr = index_nr;
          lage = LAGE_KEY;
          aktkey = suchkey;
          aktSatz = 0;
          fehler(1902);
        }
        finally
        {
          freigebenDatei();
        }
      }
    }
    catch (Exception e)
    {
      fehler(e);
    }
  }

  /**
   * Reads the current record again, if its key is still in the index (else 1902). The arguments
   * have no effect here.
   */
  public void reRead(int nochmals, int pointerLength)
  {
    beginn();
    if (!pruefen(aktKeyNr)) return;
    if (ebus_data_server != null)
    {
      try
      {
        folgeAufloesen();
        antwort(ebus_data_server.reRead(data_server_filenr, nochmals, pointerLength, holdlock, readlock, nounlock, ebusmain.read_record_fl, ebusmain.lock_fl, selectZugriff));
      }
      catch (Exception e)
      {
        keineVerbindung(e);
      }
      return;
    }
    if (lage != LAGE_KEY || aktSatz == 0)
    {
      fehler(1902);
      return;
    }
    EbusIndexKey ik = key[aktKeyNr];
    try
    {
      synchronized (erif_dat.sync_object)
      {
        if (!sperrenDatei()) return;
        try
        {
          System.arraycopy(aktkey, 0, ik.key, 0, ik.laenge_i1);
          long satz = finden(aktKeyNr, false);
          if (satz == 0 || !Arrays.equals(ik.key, aktkey)) fehler(1902);
          else satzHolen(aktKeyNr, satz);
        }
        finally
        {
          freigebenDatei();
        }
      }
    }
    catch (Exception e)
    {
      fehler(e);
    }
  }

  /**
   * Reads the next record in the order of key keyNr (from the current record on, whatever key it
   * was read by). On a data server, readFollowCache fetches anzahl_follow records ahead and takes
   * the next ones from them.
   */
  public void readNext(boolean readFollowCache, int modus, int keyNr)
  {
    if (!keyWechseln(keyNr)) return;
    if (ebus_data_server == null)
      schritt(1);
    else if (readFollowCache && follow_daten != null && followItem + 1 < follow_daten.size())
    {
      followItem++;
      System.arraycopy((byte[])follow_daten.elementAt(followItem), 0, datensatz.daten, 0, satzlaenge);
      holeFelder(datensatz.daten, false);
    }
    else
      naechsterRemote(modus, readFollowCache);
  }

  public void readPrevious(int modus, int keyNr)
  {
    if (keyWechseln(keyNr)) readPrevious1(modus);
  }

  private boolean keyWechseln(int keyNr)
  {
    beginn();
    if (!pruefen(keyNr)) return false;
    if (keyNr == aktKeyNr) return true;
    EbusIndexPointer p = get_pointer();
    if (p.lage == LAGE_KEY)
    {
      String[] sich = feldwert.clone();
      try
      {
        byte[] satz = datensatz.daten;
        if (p.satznr > 0 && ebus_data_server == null) satzLesen(p.satznr, satz = new byte[satzlaenge]);
        if (p.satznr > 0) holeFelder(satz, false);
      }
      catch (Exception e)
      {
        fehler(e);
        return false;
      }
      key[keyNr].keyAufbauen(p.satznr, true);
      feldwert = sich;
      p.aktkey = key[keyNr].key.clone();
    }
    p.keyNr = keyNr;
    set_pointer(p);
    return true;
  }

  /**
   * The next record in the current key's order (the first one when no record is current).
   * modus has no effect here.
   */
  public void readNext1(int modus)
  {
    if (ebus_data_server != null) naechsterRemote(modus, false);
    else schritt(1);
  }

  public void readPrevious1(int modus)
  {
    if (ebus_data_server == null)
    {
      schritt(-1);
      return;
    }
    beginn();
    try
    {
      int f = followItem;
      follow_daten = null;
      followItem = -1;
      antwort(ebus_data_server.readPrevious1(data_server_filenr, modus, holdlock, readlock, nounlock, f, ebusmain.read_record_fl, ebusmain.lock_fl, selectZugriff));
    }
    catch (Exception e)
    {
      keineVerbindung(e);
    }
  }

  private void schritt(int richtung)
  {
    beginn();
    if (!pruefen(aktKeyNr)) return;
    EbusIndexKey ik = key[aktKeyNr];
    try
    {
      synchronized (erif_dat.sync_object)
      {
        if (!sperrenDatei()) return;
        try
        {
          long satz = 0;
          if (lage == LAGE_KEY)
          {
            System.arraycopy(aktkey, 0, ik.key, 0, ik.laenge_i1);
            satz = richtung == 1 ? finden(aktKeyNr, true) : vorheriger(aktKeyNr);
          }
          else if (lage != (richtung == 1 ? LAGE_ENDE : LAGE_ANFANG))
            satz = rand(aktKeyNr, richtung);
          if (satz > 0)
            satzHolen(aktKeyNr, satz);
          else
          {
            lage = richtung == 1 ? LAGE_ENDE : LAGE_ANFANG;
            aktSatz = 0;
            fehler(richtung == 1 ? 1903 : 1904);
          }
        }
        finally
        {
          freigebenDatei();
        }
      }
    }
    catch (Exception e)
    {
      fehler(e);
    }
  }

  public EbusIndexPointer get_pointer()
  {
    if (ebus_data_server != null)
    {
      try
      {
        folgeAufloesen();
        EbusIndexPointer p = ebus_data_server.get_pointer(data_server_filenr);
        p.idatei = this;
        return p;
      }
      catch (Exception e)
      {
        keineVerbindung(e);
      }
    }
    byte[] a = aktkey != null ? aktkey : new byte[anzahl_keys > 0 ? key[aktKeyNr].laenge_i1 : 0];
    byte[] p = primkey != null ? primkey : new byte[anzahl_keys > 0 ? key[0].laenge_i1 : 0];
    return new EbusIndexPointer(this, aktKeyNr, lage, aktSatz, a, p);
  }

  public void set_pointer(EbusIndexPointer pointer)
  {
    if (ebus_data_server != null)
    {
      follow_daten = null;
      followItem = -1;
      EbusIndexPointer p = pointer.kopie();
      p.idatei = null;
      try
      {
        ebus_data_server.set_pointer(data_server_filenr, p);
      }
      catch (Exception e)
      {
        keineVerbindung(e);
      }
    }
    aktKeyNr = pointer.keyNr;
    lage = pointer.lage;
    aktSatz = pointer.satznr;
    aktkey = pointer.aktkey.clone();
    primkey = pointer.primkey.clone();
  }

  // ===== Writing =====

  /**
   * Writes the record of the fields: rewrites the record with the same primary key, or adds a new
   * one; every key's index follows. mode has no effect here.
   */
  public void write(int mode)
  {
    beginn();
    if (!pruefenSchreiben()) return;
    if (ebus_data_server != null)
    {
      aendernRemote(true);
      return;
    }
    try
    {
      synchronized (erif_dat.sync_object)
      {
        if (!sperrenDatei()) return;
        try
        {
          key[0].keyAufbauen(0, true);
          long satz = findenGleich(0);
          datensatzErzeugen();
          byte[] neu = datensatz.daten.clone();
          if (satz > 0)
          {
            byte[] alt = new byte[satzlaenge];
            if (!altenSatzPruefen(satz, alt)) return;
            byte[][] neueKeys = new byte[anzahl_keys][], alteKeys = new byte[anzahl_keys][];
            String[] sich = feldwert.clone();
            for (int k = 1; k < anzahl_keys; k++)
            {
              key[k].keyAufbauen(satz, true);
              neueKeys[k] = key[k].key.clone();
            }
            holeFelder(alt, false);
            for (int k = 1; k < anzahl_keys; k++)
            {
              key[k].keyAufbauen(satz, true);
              alteKeys[k] = key[k].key.clone();
            }
            feldwert = sich;
            for (int k = 1; k < anzahl_keys; k++)
            {
              if (Arrays.equals(alteKeys[k], neueKeys[k])) continue;
              System.arraycopy(alteKeys[k], 0, key[k].key, 0, key[k].laenge_i1);
              if (austragen(k) == -1) return;
              System.arraycopy(neueKeys[k], 0, key[k].key, 0, key[k].laenge_i1);
              einfuegen(k, satz);
            }
            satzSchreiben(satz, neu);
          }
          else
          {
            satz = satzAnzahl() + 1;
            satzSchreiben(satz, neu);
            for (int k = 0; k < anzahl_keys; k++)
            {
              key[k].keyAufbauen(satz, true);
              einfuegen(k, satz);
            }
          }
          key[0].keyAufbauen(satz, true);
          primkey = key[0].key.clone();
          key[aktKeyNr].keyAufbauen(satz, true);
          aktkey = key[aktKeyNr].key.clone();
          aktSatz = satz;
          lage = LAGE_KEY;
          if (openmode == 1) System.arraycopy(neu, 0, holdsatz, 0, satzlaenge);
          if (nounlock == 0) unlockDat();
        }
        finally
        {
          freigebenDatei();
        }
      }
    }
    catch (Exception e)
    {
      fehler(e);
    }
  }

  /**
   * Deletes the record with the primary key of the fields (1902 when there is none) from the
   * record file and every key's index. The fields then hold the deleted record. mode has no
   * effect here.
   */
  public void delete(int mode)
  {
    beginn();
    if (!pruefenSchreiben()) return;
    if (ebus_data_server != null)
    {
      aendernRemote(false);
      return;
    }
    try
    {
      synchronized (erif_dat.sync_object)
      {
        if (!sperrenDatei()) return;
        try
        {
          key[0].keyAufbauen(0, true);
          long satz = findenGleich(0);
          if (satz == 0)
          {
            fehler(1902);
            return;
          }
          byte[] alt = new byte[satzlaenge];
          if (!altenSatzPruefen(satz, alt)) return;
          holeFelder(alt, false);
          for (int k = 0; k < anzahl_keys; k++)
          {
            key[k].keyAufbauen(satz, true);
            if (austragen(k) == -1) return;
          }
          alt[0] = dbase ? (byte)'*' : 0;
          satzSchreiben(satz, alt);
          System.arraycopy(alt, 0, datensatz.daten, 0, satzlaenge);
          if (nounlock == 0) unlockDat();
        }
        finally
        {
          freigebenDatei();
        }
      }
    }
    catch (Exception e)
    {
      fehler(e);
    }
  }

  /**
   * Reads record satz into alt. False (status set) when another user holds its lock or, in
   * openmode 1, changed it since it was read.
   */
  private boolean altenSatzPruefen(long satz, byte[] alt) throws Exception
  {
    if (fremdGesperrt(satz))
    {
      fehler(1901);
      return false;
    }
    satzLesen(satz, alt);
    if (openmode == 1 && holdsatz_vorhanden && !Arrays.equals(alt, holdsatz))
    {
      fehler(1905);
      return false;
    }
    return true;
  }

  private void satzSchreiben(long satz, byte[] daten) throws Exception
  {
    if (putR((satz - 1) * satzlaenge, satzlaenge, daten) == -1) throw new Exception(ebusmain.e_errortext);
  }

  // ===== Content search =====

  /**
   * Searches the live records, from record number start on, for those whose field fieldnr holds
   * feld (at position feldanfang of the field, counted from 1, or anywhere with 0; over feldlen
   * characters, or the rest of the field with 0) and, when feld2 is not empty, also feld2 (at
   * feldanfang2). flags 1 ignores case. Keeps at most anzahl_treffer hits (0 = all) as record
   * bytes in ziel, or in data_server_search when ziel is no Vector; returns their number. The
   * other arguments have no effect here.
   */
  public int search2(Object ziel, int fieldnr, String feld, int feldanfang, int feldlen, int flags, int frei1, int frei2, String feld2, int feldanfang2, int frei3, int anzahl_treffer, int start)
  {
    beginn();
    if (!pruefen(0)) return 0;
    Vector treffer = ziel instanceof Vector ? (Vector)ziel : (data_server_search = new Vector(20, 20));
    if (ebus_data_server != null)
    {
      try
      {
        EbusDataServerRetcode r = (EbusDataServerRetcode)EbusStatic.unzipObject(ebusmain, ebus_data_server.search(data_server_filenr, fieldnr, feld, feldanfang, feldlen, flags, feld2, feldanfang2, anzahl_treffer, start));
        antwort(r);
        if (r.daten2 != null) treffer.addAll(r.daten2);
        return r.anzahl;
      }
      catch (Exception e)
      {
        keineVerbindung(e);
        return 0;
      }
    }
    String[] sich = feldwert.clone();
    try
    {
      synchronized (erif_dat.sync_object)
      {
        byte[] satz = new byte[satzlaenge];
        long anz = satzAnzahl();
        for (long n = Math.max(start, 1); n <= anz && (anzahl_treffer <= 0 || treffer.size() < anzahl_treffer); n++)
        {
          satzLesen(n, satz);
          if (geloescht(satz)) continue;
          holeFelder(satz, false);
          String wert = feldwert[fieldnr];
          if (feldlen > 0 && feldanfang > 0) wert = wert.substring(0, Math.min(wert.length(), feldanfang - 1 + feldlen));
          if (enthaelt(wert, feld, feldanfang, flags) && (feld2 == null || feld2.equals("") || enthaelt(wert, feld2, feldanfang2, flags)))
            treffer.add(satz.clone());
        }
      }
    }
    catch (Exception e)
    {
      fehler(e);
    }
    feldwert = sich;
    return treffer.size();
  }

  private boolean enthaelt(String wert, String text, int anfang, int flags)
  {
    if ((flags & 1) != 0)
    {
      wert = wert.toUpperCase();
      text = text.toUpperCase();
    }
    return anfang > 0 ? wert.startsWith(text, anfang - 1) : wert.indexOf(text) >= 0;
  }

  // ===== Through the data server =====

  /**
   * Takes the status of a data server call, and the record it read or wrote.
   */
  private void antwort(EbusDataServerRetcode r)
  {
    ebusmain.ok1 = r.ok1;
    ebusmain.ok2 = r.ok2;
    ebusmain.e_errortext = r.e_errortext;
    if (r.ok1 != 0 || r.daten == null) return;
    System.arraycopy(r.daten, 0, datensatz.daten, 0, satzlaenge);
    holeFelder(datensatz.daten, false);
    ebusmain.e_indexkey = r.e_indexkey;
  }

  private void keineVerbindung(Exception e)
  {
    ebusmain.exception(e);
    fehler(1080);
    ebusmain.ok2 = 937;
  }

  private int openRemote()
  {
    try
    {
      ebus_data_server = (EbusIDataServer)Naming.lookup("//" + ebusmain.data_server + "/Ebus_Data_Server");
      UnicastRemoteObject.exportObject(this, 0);
      EbusOpenData o = new EbusOpenData(this, ebusmain.data_server_user_nr);
      o.progname = ebusmain.getClass().getName();
      o.computername = ebusmain.client != null ? ebusmain.client.__get_computername_cl() : InetAddress.getLocalHost().getHostName();
      o.username = ebusmain.__get_username();
      EbusDataServerRetcode r = ebus_data_server.open(this, o);
      antwort(r);
      data_server_filenr = r.filenr;
      if (r.retcode != 1)
      {
        ebus_data_server.close(r.filenr, ebusmain.data_server_user_nr);
        verbindungLoesen();
        return -1;
      }
      if (ebusmain.data_server_timer == null)
      {
        ebusmain.data_server_user_nr = r.user_nr;
        ebusmain.data_server_timer = new EbusDataServerTimer(ebusmain.data_server, ebus_data_server, r.user_nr, ebusmain);
      }
    }
    catch (Exception e)
    {
      keineVerbindung(e);
      verbindungLoesen();
      return -1;
    }
    ist_offen = true;
    aktKeyNr = 0;
    if (!ebusmain.indexFiles.contains(this)) ebusmain.indexFiles.add(this);
    return 1;
  }

  private void closeRemote()
  {
    try
    {
      EbusDataServerRetcode r = ebus_data_server.close(data_server_filenr, ebusmain.data_server_user_nr);
      if (r.user_nr == -1) heartbeatBeenden();
    }
    catch (Exception e)
    {
      keineVerbindung(e);
    }
    verbindungLoesen();
  }

  private void verbindungLoesen()
  {
    try
    {
      UnicastRemoteObject.unexportObject(this, true);
    }
    catch (Exception e)
    {
    }
    ebus_data_server = null;
    follow_daten = null;
    ist_offen = false;
  }

  private void heartbeatBeenden()
  {
    if (ebusmain.data_server_timer != null) ebusmain.data_server_timer.timer.stop();
    ebusmain.data_server_timer = null;
    ebusmain.data_server_user_nr = -1;
  }

  private void naechsterRemote(int modus, boolean cache)
  {
    beginn();
    try
    {
      int f = followItem;
      follow_daten = null;
      followItem = -1;
      EbusDataServerRetcode r = ebus_data_server.readNext1(data_server_filenr, modus, holdlock, readlock, nounlock, cache, anzahl_follow, ebusmain.read_record_fl, ebusmain.lock_fl, selectZugriff, f);
      antwort(r);
      if (r.ok1 == 0 && r.daten2 != null)
      {
        follow_daten = r.daten2;
        follow_daten.add(0, r.daten);
        followItem = 0;
      }
    }
    catch (Exception e)
    {
      keineVerbindung(e);
    }
  }

  /**
   * Moves the data server's position onto the record read ahead that is the current one here.
   */
  private void folgeAufloesen() throws Exception
  {
    int f = followItem;
    if (follow_daten == null) return;
    follow_daten = null;
    followItem = -1;
    if (f > 0) ebus_data_server.readNext1(data_server_filenr, 0, 0, 1, 1, false, 0, 0, 0, true, f - 1);
    else
    {
      ebus_data_server.readPrevious1(data_server_filenr, 0, 0, 1, 1, 0, 0, 0, true);
      ebus_data_server.readNext1(data_server_filenr, 0, 0, 1, 1, false, 0, 0, 0, true, -1);
    }
  }

  private void aendernRemote(boolean schreiben)
  {
    int f = followItem;
    follow_daten = null;
    followItem = -1;
    datensatzErzeugen();
    try
    {
      if (schreiben) antwort(ebus_data_server.write(data_server_filenr, datensatz.daten, holdlock, readlock, nounlock, f, ebusmain.read_record_fl, ebusmain.lock_fl));
      else antwort(ebus_data_server.delete(data_server_filenr, datensatz.daten, holdlock, readlock, nounlock, f, ebusmain.read_record_fl, ebusmain.lock_fl));
    }
    catch (Exception e)
    {
      keineVerbindung(e);
    }
  }

  /**
   * Call-back of the data server when it shuts down: the program run's files there are closed.
   */
  public void programmBeenden()
  {
    Object[] dateien = ebusmain.indexFiles.toArray();
    for (int i = 0; i < dateien.length; i++)
    {
      EbusIndexFile f = (EbusIndexFile)dateien[i];
      if (f.ebus_data_server == null) continue;
      f.verbindungLoesen();
      ebusmain.indexFiles.remove(f);
    }
    heartbeatBeenden();
    ebusmain.exception(new Exception(ebusmain.getString("Der Ebus-Data-Server wurde beendet.")));
  }

  // ===== Index pages =====

  private byte[] kopfLesen() throws Exception
  {
    byte[] b = new byte[seitenlaenge];
    erif_idx.raf.seek(0);
    erif_idx.raf.readFully(b);
    return b;
  }

  private static void setInt(byte[] b, int off, long wert)
  {
    for (int i = 0; i < 4; i++) b[off + i] = (byte)(wert >> (8 * i));
  }

  private boolean kopfPruefen() throws Exception
  {
    if (erif_idx.raf.length() < seitenlaenge) return false;
    byte[] b = kopfLesen();
    boolean ok = new String(b, 0, 4, "ISO-8859-1").equals("EBI1") && EbusStatic.getLong(b, 4) == seitenlaenge && EbusStatic.getLong(b, 8) == anzahl_keys;
    for (int k = 0; ok && k < anzahl_keys; k++) ok = EbusStatic.getLong(b, 16 + 8 * k) == key[k].laenge_i1;
    return ok;
  }

  /**
   * Writes an empty index: the header and one empty leaf per key.
   */
  private void indexAnlegen() throws Exception
  {
    byte[] b = new byte[seitenlaenge];
    System.arraycopy("EBI1".getBytes("ISO-8859-1"), 0, b, 0, 4);
    setInt(b, 4, seitenlaenge);
    setInt(b, 8, anzahl_keys);
    setInt(b, 12, anzahl_keys + 1);
    for (int k = 0; k < anzahl_keys; k++)
    {
      setInt(b, 16 + 8 * k, key[k].laenge_i1);
      setInt(b, 20 + 8 * k, k + 1);
    }
    erif_idx.raf.setLength(0);
    seiteSchreiben(0, b);
    byte[] blatt = new byte[seitenlaenge];
    blatt[0] = BLATT;
    for (int k = 0; k < anzahl_keys; k++) seiteSchreiben(k + 1, blatt);
  }

  private void seiteLesen(long seite) throws Exception
  {
    if (indexsatz == null || indexsatz.daten.length != seitenlaenge) indexsatz = new EbusDatenSatz(seitenlaenge);
    erif_idx.raf.seek(seite * seitenlaenge);
    erif_idx.raf.readFully(indexsatz.daten);
  }

  private void seiteSchreiben(long seite, byte[] b) throws Exception
  {
    erif_idx.raf.seek(seite * seitenlaenge);
    erif_idx.raf.write(b);
  }

  private long neueSeite() throws Exception
  {
    byte[] b = kopfLesen();
    long seite = EbusStatic.getLong(b, 12);
    setInt(b, 12, seite + 1);
    seiteSchreiben(0, b);
    return seite;
  }

  private long wurzel(int k) throws Exception
  {
    return EbusStatic.getLong(kopfLesen(), 20 + 8 * k);
  }

  private static int anzahl(byte[] b)
  {
    return (b[1] & 0xff) | ((b[2] & 0xff) << 8);
  }

  private static void setAnzahl(byte[] b, int n)
  {
    b[1] = (byte)n;
    b[2] = (byte)(n >> 8);
  }

  private int eintrag(int k, int i)
  {
    return 11 + i * (key[k].laenge_i1 + 4);
  }

  /**
   * The first entry of the loaded page whose key is greater (strikt) or greater or equal than
   * key[k].key; the entry count when there is none.
   */
  private int position(int k, boolean strikt)
  {
    EbusIndexKey ik = key[k];
    int lo = 0, hi = anzahl(indexsatz.daten);
    while (lo < hi)
    {
      int mitte = (lo + hi) / 2;
      int v = ik.vergleich(eintrag(k, mitte), ik.laenge, true);
      if (v > 0 || (strikt && v == 0)) lo = mitte + 1;
      else hi = mitte;
    }
    return lo;
  }

  /**
   * Loads the leaf of key k where key[k].key belongs into indexsatz, with indexsatz.pos on its
   * first entry greater (strikt) or equal, counted from 1. With a path, notes the inner pages and
   * entries passed and raises the last key of an inner page a greater key passes.
   */
  private long suchen(int k, boolean strikt, Vector pfad) throws Exception
  {
    long seite = wurzel(k);
    while (true)
    {
      seiteLesen(seite);
      int i = position(k, strikt);
      if (indexsatz.daten[0] == BLATT)
      {
        indexsatz.pos = i + 1;
        return seite;
      }
      int n = anzahl(indexsatz.daten);
      if (i == n)
      {
        i = n - 1;
        if (pfad != null)
        {
          System.arraycopy(key[k].key, 0, indexsatz.daten, eintrag(k, i), key[k].laenge_i1);
          seiteSchreiben(seite, indexsatz.daten);
        }
      }
      if (pfad != null) pfad.add(new long[] {seite, i});
      seite = indexsatz.getLong(eintrag(k, i) + key[k].laenge_i1);
    }
  }

  /**
   * The record number of the entry at indexsatz.pos, or of the next one in the following leaves;
   * 0 at the end. The entry's key goes to key[k].key.
   */
  private long eintragHolen(int k) throws Exception
  {
    while (indexsatz.pos > anzahl(indexsatz.daten))
    {
      long weiter = indexsatz.getLong(3);
      if (weiter == 0) return 0;
      seiteLesen(weiter);
      indexsatz.pos = 1;
    }
    key[k].holenKey();
    return indexsatz.getLong(eintrag(k, indexsatz.pos - 1) + key[k].laenge_i1);
  }

  /**
   * The record of the first entry greater (strikt) or greater or equal than key[k].key, or 0.
   */
  private long finden(int k, boolean strikt) throws Exception
  {
    suchen(k, strikt, null);
    return eintragHolen(k);
  }

  /**
   * The record whose key k equals key[k].key, or 0.
   */
  private long findenGleich(int k) throws Exception
  {
    byte[] such = key[k].key.clone();
    long satz = finden(k, false);
    if (satz > 0 && Arrays.equals(such, key[k].key)) return satz;
    System.arraycopy(such, 0, key[k].key, 0, such.length);
    return 0;
  }

  /**
   * The record of the last entry less than key[k].key, or 0.
   */
  private long vorheriger(int k) throws Exception
  {
    suchen(k, false, null);
    indexsatz.pos--;
    while (indexsatz.pos < 1)
    {
      long zurueck = indexsatz.getLong(7);
      if (zurueck == 0) return 0;
      seiteLesen(zurueck);
      indexsatz.pos = anzahl(indexsatz.daten);
    }
    key[k].holenKey();
    return indexsatz.getLong(eintrag(k, indexsatz.pos - 1) + key[k].laenge_i1);
  }

  /**
   * The record of the first (richtung 1) or last entry of key k, or 0.
   */
  private long rand(int k, int richtung) throws Exception
  {
    seiteLesen(wurzel(k));
    while (indexsatz.daten[0] == KNOTEN)
      seiteLesen(indexsatz.getLong(eintrag(k, richtung == 1 ? 0 : anzahl(indexsatz.daten) - 1) + key[k].laenge_i1));
    if (richtung == 1)
    {
      indexsatz.pos = 1;
      return eintragHolen(k);
    }
    indexsatz.pos = anzahl(indexsatz.daten);
    while (indexsatz.pos < 1)
    {
      long zurueck = indexsatz.getLong(7);
      if (zurueck == 0) return 0;
      seiteLesen(zurueck);
      indexsatz.pos = anzahl(indexsatz.daten);
    }
    key[k].holenKey();
    return indexsatz.getLong(eintrag(k, indexsatz.pos - 1) + key[k].laenge_i1);
  }

  /**
   * Takes the entry key[k].key out of key k's index. -1 (status 1908) when it is not there.
   */
  private int austragen(int k) throws Exception
  {
    long seite = suchen(k, false, null);
    byte[] b = indexsatz.daten;
    int i = indexsatz.pos - 1, n = anzahl(b), el = key[k].laenge_i1 + 4;
    if (i >= n || key[k].vergleich(eintrag(k, i), key[k].laenge, true) != 0)
    {
      fehler(1908);
      return -1;
    }
    System.arraycopy(b, eintrag(k, i + 1), b, eintrag(k, i), (n - i - 1) * el);
    setAnzahl(b, n - 1);
    seiteSchreiben(seite, b);
    return 1;
  }

  /**
   * Adds key[k].key with record number satz to key k's index. The reorganization calls it with
   * bulk set, its keys come in order. Returns 1, or -1 on an error.
   */
  public int insert(int k, long satz, boolean bulk)
  {
    try
    {
      einfuegen(k, satz);
      return 1;
    }
    catch (Exception e)
    {
      fehler(e);
      return -1;
    }
  }

  private void einfuegen(int k, long satz) throws Exception
  {
    int l = key[k].laenge_i1, el = l + 4;
    Vector pfad = new Vector();
    long seite = suchen(k, false, pfad);
    byte[] neu = new byte[el];
    System.arraycopy(key[k].key, 0, neu, 0, l);
    setInt(neu, l, satz);
    int pos = indexsatz.pos - 1;
    byte[] b = indexsatz.daten.clone();
    int max = (seitenlaenge - 11) / el;
    while (true)
    {
      int n = anzahl(b);
      byte[] alle = new byte[(n + 1) * el];
      System.arraycopy(b, 11, alle, 0, pos * el);
      System.arraycopy(neu, 0, alle, pos * el, el);
      System.arraycopy(b, 11 + pos * el, alle, (pos + 1) * el, (n - pos) * el);
      if (n + 1 <= max)
      {
        System.arraycopy(alle, 0, b, 11, alle.length);
        setAnzahl(b, n + 1);
        seiteSchreiben(seite, b);
        return;
      }
      // Split: the lower half stays, the upper half goes to a new page to the right.
      int links = (n + 1) / 2, rechts = n + 1 - links;
      long neueSeite = neueSeite();
      byte[] r = new byte[seitenlaenge];
      r[0] = b[0];
      System.arraycopy(alle, links * el, r, 11, rechts * el);
      setAnzahl(r, rechts);
      Arrays.fill(b, 11, seitenlaenge, (byte)0);
      System.arraycopy(alle, 0, b, 11, links * el);
      setAnzahl(b, links);
      if (b[0] == BLATT)
      {
        long weiter = EbusStatic.getLong(b, 3);
        setInt(r, 3, weiter);
        setInt(r, 7, seite);
        setInt(b, 3, neueSeite);
        if (weiter != 0)
        {
          seiteLesen(weiter);
          setInt(indexsatz.daten, 7, neueSeite);
          seiteSchreiben(weiter, indexsatz.daten);
        }
      }
      seiteSchreiben(seite, b);
      seiteSchreiben(neueSeite, r);
      byte[] linksKey = new byte[l];
      System.arraycopy(alle, (links - 1) * el, linksKey, 0, l);
      if (pfad.size() == 0)
      {
        // The root splits: a new root above both halves.
        long wurzel = neueSeite();
        byte[] w = new byte[seitenlaenge];
        w[0] = KNOTEN;
        setAnzahl(w, 2);
        System.arraycopy(linksKey, 0, w, 11, l);
        setInt(w, 11 + l, seite);
        System.arraycopy(alle, (n) * el, w, 11 + el, l);
        setInt(w, 11 + el + l, neueSeite);
        seiteSchreiben(wurzel, w);
        byte[] kopf = kopfLesen();
        setInt(kopf, 20 + 8 * k, wurzel);
        seiteSchreiben(0, kopf);
        return;
      }
      // In the parent the entry of this page gets the left half's last key, and the right half
      // follows it with the entry's old key.
      long[] oben = (long[])pfad.remove(pfad.size() - 1);
      seite = oben[0];
      pos = (int)oben[1];
      seiteLesen(seite);
      b = indexsatz.daten.clone();
      System.arraycopy(b, 11 + pos * el, neu, 0, l);
      setInt(neu, l, neueSeite);
      System.arraycopy(linksKey, 0, b, 11 + pos * el, l);
      pos++;
    }
  }

  // ===== Reorganization =====

  /**
   * Rebuilds the index from the live records by the sort protocol of EbusIndexKey, for every key,
   * again when duplicate primary keys were taken out. Returns 1, or -1.
   */
  private int reorganisieren() throws Exception
  {
    ebusmain.reorgAbbruch = 0;
    int ret = 1;
    do
    {
      indexAnlegen();
      for (int k = 0; ret == 1 && k < anzahl_keys; k++) ret = keyReorganisieren(key[k]);
    }
    while (ret == 1 && key[0].reorg_wiederholen);
    reorgMessage("");
    return ret;
  }

  private int keyReorganisieren(final EbusIndexKey ik) throws Exception
  {
    ik.arraySize = reorgBlockgroesse;
    ik.array = new EbusIndexSortKey[ik.arraySize];
    for (int i = 0; i < ik.arraySize; i++) ik.array[i] = new EbusIndexSortKey(ik.laenge + 4);
    ik.arrayBelegt = 0;
    ik.arrayBloecke = 0;
    ik.last_reorgkey = null;
    ik.reorg_wiederholen = false;
    ik.loeschenHDatei();
    Comparator vergleich = new Comparator()
    {
      public int compare(Object a, Object b)
      {
        return ik.keyVergleich(((EbusIndexSortKey)a).key, ((EbusIndexSortKey)b).key, ik.laenge + 4);
      }
    };
    byte[] satz = new byte[satzlaenge];
    long anz = satzAnzahl();
    for (long n = 1; n <= anz + 1; n++)
    {
      if (ebusmain.reorgAbbruch == 1) { ik.loeschenHDatei(); ik.array = null; return -1; }
      if (n <= anz)
      {
        satzLesen(n, satz);
        if (geloescht(satz)) continue;
        holeFelder(satz, false);
        ik.keyAufbauen(n, true);
        EbusIndexSortKey s = ik.array[ik.arrayBelegt++];
        System.arraycopy(ik.key, 0, s.key, 0, ik.laenge);
        setInt(s.key, ik.laenge, n);
      }
      if (ik.arrayBelegt > 0 && (ik.arrayBelegt == ik.arraySize || n > anz))
      {
        Arrays.sort(ik.array, 0, ik.arrayBelegt, vergleich);
        if (ik.schreibenH(ik.arrayBelegt) == -1) { ik.loeschenHDatei(); ik.array = null; return -1; }
        ik.arrayBloecke++;
        ik.arrayBelegt = 0;
      }
    }
    int ret = ik.mergeH();
    if (ret == 1) ret = ik.verarbeitenH();
    ik.loeschenHDatei();
    ik.array = null;
    return ret;
  }

  /**
   * Shows the progress of a reorganization (an empty text ends it): to the data client that opened
   * the file on the data server, else to the program's client.
   */
  public void reorgMessage(String text)
  {
    try
    {
      if (ebus_data_client != null) ebus_data_client.reorgMessage(text);
      else if (ebusmain.client != null) ebusmain.client.reorgDialog_cl(text.equals("") ? 0 : 1, ebusmain.getString("Reorganisation"), dateiname, text);
    }
    catch (Exception e)
    {
      ebusmain.exception(e);
    }
  }

  /**
   * Asks the user (typ 3: yes or no; 1 = yes): through the data client that opened the file on the
   * data server, else here.
   */
  public int __mesbox(EbusMain main, EbusIDataClient cli, String titel, String text, int typ)
  {
    if (cli == null) return __mesbox(titel, text, typ);
    try
    {
      return cli.__mesbox(titel, text, typ);
    }
    catch (Exception e)
    {
      main.exception(e);
      return 0;
    }
  }

  /**
   * Asks the user at this machine; where nobody can answer (the data server, no display) the answer
   * is no.
   */
  public int __mesbox(String titel, String text, int typ)
  {
    if (ist_data_server || java.awt.GraphicsEnvironment.isHeadless()) return 0;
    return JOptionPane.showConfirmDialog(null, text.replace(';', '\n'), titel, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ? 1 : 0;
  }
}
