/*
 * Remote calls of the application server: logon and logoff with signs of life, macro and mask
 * events, server-side variables and arrays, index file commands, file and picture transfer, and a
 * file-system view for a file chooser. Every method declares Exception, so a caller catches each
 * failure around each call, remote or not, as EbusImage does by handing it to the program's
 * exception handler. Plain arguments and results such as File, ImageIcon and Vector cross the
 * connection as copies, the way RMI passes objects that are not remote.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * What clients and programs call on the application server (implemented by Ebus_2T_Server).
 */
public interface EbusIServer extends java.rmi.Remote
{
  public String getServerVersion() throws Exception;
  /**
   * The client object goes along with the names of the program, user and computer, and the outcome
   * comes back as an EbusRetcode, not as a bare number.
   */
  public EbusRetcode logon(EbusIClient client, int server_flag1, String programName, String userName, String computerName, String server_flag2) throws Exception;
  public int logoff(int user2, boolean server_automatisch_beenden, String f_server_passwort, int server_automatisch_beenden_kz) throws Exception;
  public void client_exit(int f_server_flag1, int f_server_flag2, boolean f_ext1) throws Exception;
  public void sendeLebenszeichen(int f_user_nr) throws Exception;
  /**
   * pos and laenge have the form of the record locks EbusIndexFile sets, (satz-1)*satzlaenge and
   * satzlaenge; for example, record 3 of 100-byte records gives 200 and 100.
   */
  public String getUserOfLock(String f_index_dateiname, long f_pos, long f_laenge) throws Exception;
  /**
   * The macro's variables travel in a Vector, and the result comes back as raw bytes.
   */
  public byte[] starte_macroSub(int f_server_userid, int f_server_subid, int f_macro_nr, String f_ae, int f_e_fenr, int f_e_col, Vector f_vars) throws Exception;
  public void emd_zuweisung(int f_server_userid, int f_server_subid, String f_ae) throws Exception;
  public int maskeBeendet(int f_server_userid, int f_returncode, int f_elem_nr, int f_subid, int f_neue_feld_nr, int f_e_col) throws Exception;
  public void __rdsel(int f_server_flag1, int f_server_flag2, boolean f_try_lock) throws Exception;
  public void tabcontrolMaske(int f_server_flag1, int f_server_flag2, int f_server_flag3, int f_server_flag4) throws Exception;
  public void var_zuweis(int f_server_flag1, int f_server_flag2, int f_server_flag3, int f_server_flag4, String f_value) throws Exception;
  /**
   * var_holen, var_holen_double and var_holen_string take the same two arguments and return the
   * value as int, double or String.
   */
  public int var_holen(int f_server_flag1, int f_server_flag2) throws Exception;
  public double var_holen_double(int f_server_flag1, int f_server_flag2) throws Exception;
  public String var_holen_string(int f_server_flag1, int f_server_flag2) throws Exception;
  /**
   * There are setters only for int and String values; a double has no var_ setter in this
   * interface.
   */
  public void var_setzen(int f_server_flag1, int f_server_flag2, int f_value) throws Exception;
  public void var_setzen_string(int f_server_flag1, int f_server_flag2, String f_value) throws Exception;
  public String get_property(String f_property) throws Exception;
  public String getServerOnKeyMacros(int f_server_userid, int subID2) throws Exception;
  public String getUserlist() throws Exception;
  public int sendMessage(int senderID, String receiverUser, String receiverCompName, String receiverProgName, String senderUser, String message) throws Exception;
  public void setServerOnKeyMacros(int f_server_userid, int subID3, String val) throws Exception;
  /**
   * Returns a Double object rather than a double, so the result can be null, and unboxing it
   * without a check would throw.
   */
  public Double getServerDoubleArray(int f_server_userid, int subID, int f_server_flag1, int f_server_flag4) throws Exception;
  public String[] getServerStringArray(int f_server_userid, int subID, int arr_id, int f_server_flag2) throws Exception;
  public void setServerDoubleArray(int f_server_userid, int subID, int f_server_flag1, int f_server_flag2, double val) throws Exception;
  /**
   * The value is a long even though the method name says int.
   */
  public void setServerIntArray(int f_server_userid, int subID, int f_server_flag1, int f_server_flag2, long val) throws Exception;
  public void setServerStringArray(int f_server_userid, int subID2, int arr_id, String[] f_server_string, int f_server_flag2) throws Exception;
  public Object getServerVar(int f_server_userid, int subID4, int f_server_flag1) throws Exception;
  public void setServerVar(int f_server_userid, int subID3, int f_server_flag1, Object f_object) throws Exception;
  public void selectBeenden(int f_server_flag1, int subID, int abbrechen) throws Exception;
  public byte[] getSelect(int f_server_flag1, int subID, int zeile, int spalten_anzahl, String text_alt) throws Exception;
  public int indexFileCommand(int f_server_flag1, int f_server_flag2, int f_server_flag3, int f_server_flag4, int f_server_flag5) throws Exception;
  public String getIndexFileValue(int f_server_flag1, int f_server_flag2, int feld_nr) throws Exception;
  /**
   * The file comes back wrapped in an EbusBytes, whereas holePreviewDatei returns bare bytes
   * chosen by a job number.
   */
  public EbusBytes holeDateiVomServer(int f_server_flag1, String f_dateiname) throws Exception;
  public byte[] holePreviewDatei(int f_server_flag1, int zuUebertragendeJobnr) throws Exception;
  public void setIndexFileValue(int f_server_flag1, int f_server_flag2, int feld_nr, String text) throws Exception;
  public Object __getDisplay(int userID, int f_server_flag2, int e_fenr, int e_col) throws Exception;
  public void konfigurationsMaske(int f_server_userid) throws Exception;
  public void __setAktMask(int f_server_userid, int subID5, int zmASK_NR, int e_fenr) throws Exception;
  /**
   * EbusImage.getImageIcon calls this last, only for a name found in neither the classes'
   * resources, a file nor the program's folder, and passes its cache flag on. A null result, or an
   * icon whose load status is ERRORED, gives no picture.
   */
  public ImageIcon image_holen(int f_server_userid, String imageName, boolean f_from_cache) throws Exception;
  public void menue_beendet(int f_server_userid) throws Exception;
  public void uprog_beenden(int userID9) throws Exception;
  public void writeLogDatei(String s) throws Exception;
  public void clear_felder(int f_server_userid, int subID14, int displayRegion, String source_name) throws Exception;
  /**
   * The path comes back as bytes, not as a String or File.
   */
  public byte[] getPathForFileChooser(int f_server_userid, int f_server_flag1, EbusFileChooserFile efcf, String filename) throws Exception;
  public EbusRetcode testFile(int f_server_userid, String testfile, String current_active_dir) throws Exception;
  /**
   * Takes the current folder as a String, as testFile does.
   */
  public void fsv_new(int f_server_userid, String current_active_dir) throws Exception;
  /**
   * createFileObject has two forms, with and without a parent folder, like the FileSystemView
   * methods that the fsv_ names follow name for name, each with the user number put in front.
   */
  public File fsv_createFileObject(int f_server_userid, File dir, String filename) throws Exception;
  public File fsv_createFileObject(int f_server_userid, String filename) throws Exception;
  public File fsv_createNewFolder(int f_server_userid, File containingDir) throws Exception;
  public File fsv_getChild(int f_server_userid, File parent, String fileName) throws Exception;
  /**
   * The methods ending in 2, and those with EbusFsvFile in the name, use EbusFsvFile where the
   * others use java.io.File.
   */
  public EbusFsvFile fsv_getDefaultDirectory2(int f_server_userid) throws Exception;
  /**
   * fsv_getFiles and fsv_getFiles2 differ only in whether folders and results are File or
   * EbusFsvFile objects.
   */
  public File[] fsv_getFiles(int f_server_userid, File dir, boolean useFileHiding) throws Exception;
  public EbusFsvFile[] fsv_getFiles2(int f_server_userid, EbusFsvFile dir, boolean useFileHiding) throws Exception;
  public EbusFsvFile fsv_getRootEbusFsvFile(int f_server_userid) throws Exception;
  public EbusFsvFile fsv_getEbusFsvFile(int f_server_userid, String filename) throws Exception;
  public boolean fsv_hasSubDirs(int f_server_userid, File f, boolean includePerformanceCriticalStuff) throws Exception;
  public File fsv_getHomeDirectory(int f_server_userid) throws Exception;
  public EbusFsvFile fsv_getParentDirectory2(int f_server_userid, EbusFsvFile dir) throws Exception;
  public File[] fsv_getRoots(int f_server_userid) throws Exception;
  public String fsv_getSystemDisplayName(int f_server_userid, File dir) throws Exception;
  /**
   * Icon is an interface, so what crosses the connection is whatever icon class the server
   * returns.
   */
  public Icon fsv_getSystemIcon(int f_server_userid, File f) throws Exception;
  public String fsv_getSystemTypeDescription(int f_server_userid, File f) throws Exception;
  public boolean fsv_isComputerNode(int f_server_userid, File dir) throws Exception;
  public boolean fsv_isDrive(int f_server_userid, File dir) throws Exception;
  public boolean fsv_isFileSystem(int f_server_userid, File f) throws Exception;
  public boolean fsv_isFileSystemRoot(int f_server_userid, File dir) throws Exception;
  public boolean fsv_isFloppyDrive(int f_server_userid, File dir) throws Exception;
  public boolean fsv_isHiddenFile(int f_server_userid, File f) throws Exception;
  public boolean fsv_isParent(int f_server_userid, File folder, File file) throws Exception;
  public boolean fsv_isRoot(int f_server_userid, File f) throws Exception;
  /**
   * Unlike the other fsv_is methods, this returns a Boolean object, so it can be null, and a
   * caller unboxing it must allow for that.
   */
  public Boolean fsv_isTraversable(int f_server_userid, File f) throws Exception;
  public File fsv_createFileSystemRoot(int f_server_userid, File f) throws Exception;
}
