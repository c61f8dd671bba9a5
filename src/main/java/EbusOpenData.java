import java.io.Serializable;

/**
 * What a data client sends to open an index file on the data server: the file's definition
 * (EbusIndexFile's constructor, its fields and keys) and options, and who opens it.
 */
public class EbusOpenData implements Serializable
{
  /** The user's number on the data server, -1 for the first file of a program run. */
  public int user_nr;
  public String progname = "", computername = "", username = "";
  public String dateiname, path, newname;
  public String odbc_userid, odbc_passwort, odbc_database, odbc_table;
  public int filenr, feldanzahl, anzahl_keys, satzlaenge, openmode, openmode1, fileaccess, holdlock, readlock, keytyp;
  public int autoreorg_fl, reorg_abfrage;
  public boolean dbase, odbc, readwrite, create;
  /** The fields, counted from 1. */
  public String[] feldname;
  public char[] feldtyp;
  public int[] feldlaenge, feldnks;
  public char[] dbasetyp;
  /** The keys, counted from 0. */
  public char[] key_grossKey;
  public int[] key_laenge;
  public String[] key_felder;

  public EbusOpenData(EbusIndexFile f, int user_nr)
  {
    this.user_nr = user_nr;
    dateiname = f.dateiname;
    path = f.path;
    newname = f.newname;
    odbc_userid = f.odbc_userid;
    odbc_passwort = f.odbc_passwort;
    odbc_database = f.odbc_database;
    odbc_table = f.odbc_table;
    filenr = f.filenr;
    feldanzahl = f.feldanzahl;
    anzahl_keys = f.anzahl_keys;
    satzlaenge = f.satzlaenge;
    openmode = f.openmode;
    openmode1 = f.openmode1;
    fileaccess = f.fileaccess;
    holdlock = f.holdlock;
    readlock = f.readlock;
    keytyp = f.keytyp;
    autoreorg_fl = f.ebusmain.autoreorg_fl;
    reorg_abfrage = f.ebusmain.reorg_abfrage;
    dbase = f.dbase;
    odbc = f.odbc;
    readwrite = f.readwrite;
    create = f.create;
    feldname = f.feldname;
    feldtyp = f.feldtyp;
    feldlaenge = f.feldlaenge;
    feldnks = f.feldnks;
    dbasetyp = f.dbasetyp;
    key_grossKey = new char[anzahl_keys];
    key_laenge = new int[anzahl_keys];
    key_felder = new String[anzahl_keys];
    for (int k = 0; k < anzahl_keys; k++)
    {
      key_grossKey[k] = f.key[k].grossKey;
      key_laenge[k] = f.key[k].laenge;
      key_felder[k] = f.key[k].felder;
    }
  }
}
