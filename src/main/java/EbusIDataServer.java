/**
 * What a data client calls on the index file server (implemented by Ebus_Data_Server).
 */
public interface EbusIDataServer extends java.rmi.Remote
{
  /**
   * EbusIndexFile opens its first file on the server and then starts an EbusDataServerTimer with
   * the user number returned, and that timer sends this sign of life.
   */
  public void sendeLebenszeichen(int user_nr) throws Exception;
  /**
   * EbusIndexFile keeps the file number from the result for every later call; when retcode is not
   * 1, it closes that file number again at once.
   */
  public EbusDataServerRetcode open(EbusIDataClient cli, EbusOpenData ebusopen) throws Exception;
  /**
   * When the result's user_nr is -1, the client stops its sign-of-life timer and resets its user
   * number to -1.
   */
  public EbusDataServerRetcode close(int filenr, int user_nr) throws Exception;
  /**
   * puffer is the record built from the client's fields, and intern_pointer is the search key
   * built by key index_nr.
   */
  public EbusDataServerRetcode read2(int filenr, byte[] puffer, byte[] intern_pointer, int schluesselanfang, int index_nr, int nochmals, int holdlock, int readlock, int nounlock, int read_record, int unlock, boolean selectZugriff) throws Exception;
  public EbusDataServerRetcode reRead(int filenr, int nochmals, int pointerLength, int holdlock, int readlock, int nounlock, int read_record, int unlock, boolean selectZugriff) throws Exception;
  /**
   * followItem tells the server how far the client got in the records it read ahead; -1 means
   * none.
   */
  public EbusDataServerRetcode readNext1(int filenr, int modus, int holdlock, int readlock, int nounlock, boolean readFollowCache, int anzahlFollow, int read_record, int unlock, boolean selectZugriff, int followItem) throws Exception;
  public EbusDataServerRetcode readPrevious1(int filenr, int modus, int holdlock, int readlock, int nounlock, int followItem, int read_record, int unlock, boolean selectZugriff) throws Exception;
  public EbusDataServerRetcode delete(int filenr, byte[] puffer, int holdlock, int readlock, int nounlock, int followItem, int read_record, int unlock) throws Exception;
  public EbusDataServerRetcode write(int filenr, byte[] puffer, int holdlock, int readlock, int nounlock, int followItem, int read_record, int unlock) throws Exception;
  /**
   * Returns a zipped EbusDataServerRetcode, which the client unpacks with EbusStatic.unzipObject
   * before using its hits in daten2.
   */
  public byte[] search(int filenr, int fieldnr, String feld, int feldanfang, int feldlen, int flags, String feld2, int feldanfang2, int anzahl_treffer, int start) throws Exception;
  public EbusIndexPointer get_pointer(int server_filenr) throws Exception;
  /**
   * EbusIndexFile sends a copy of its pointer with idatei cleared, so the server never receives
   * the client's file object.
   */
  public void set_pointer(int server_filenr, EbusIndexPointer pointer) throws Exception;
  public void setAbbruch(int server_filenr) throws Exception;
  public void unlockDat(int server_filenr) throws Exception;
}
