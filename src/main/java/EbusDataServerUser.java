import java.util.Vector;

/**
 * A program run that has index files open on the data server, with its last sign of life.
 */
public class EbusDataServerUser
{
  public int user_nr;
  public String progname, computername, username;
  /** The names and the EbusIndexFiles of its open files. */
  public Vector dateinamen = new Vector(5, 5);
  public Vector indexdateien = new Vector(5, 5);
  public int offen_anz = 1;
  public EbusMain ebusmain;
  public EbusIDataClient client;
  public long letztesLebenszeichen = System.currentTimeMillis();

  public EbusDataServerUser(int user_nr, String progname, String computername, String username, String dateiname, EbusIndexFile indexdatei, EbusMain ebusmain, EbusIDataClient client)
  {
    this.user_nr = user_nr;
    this.progname = progname;
    this.computername = computername;
    this.username = username;
    dateinamen.add(dateiname);
    indexdateien.add(indexdatei);
    this.ebusmain = ebusmain;
    this.client = client;
  }
}
