import java.io.Serializable;
import java.util.Vector;

/**
 * What a macro run hands back to the client: its return code, the end and jump requests, the
 * transfer values, and what the client must show or change (display entries, key table, events,
 * select refreshes, other entries).
 */
public class EbusMacroRetcode implements Serializable
{
  public int retcode;
  public boolean endprog;
  public int gotoMaske;
  public int masknr;
  public int fieldnr;
  public int absolute_fieldnr;
  public int nextfield;
  public int eb_trans;
  public double eb_ndata;
  public String eb_adata;
  public boolean endmenue;
  public int displayAll;
  public int endselect;
  public int eb_sela;
  public int eb_sel_pos;

  /** The key table of sub-program onKey_subProgID when the macro changed it, else null. */
  public EbusOnKey[] onKey = null;
  public int onKey_subProgID = 0;
  /** Changed events (EbusOnEventData), display entries, other entries, select refreshes. */
  public Vector onEvent = null;
  public Vector display = null;
  public Vector sonstiges = null;
  public Vector selrefresh = null;
  /** The transfer values of the fields left on the server (EbusTransfer), and the field reached. */
  public Vector ebtransfer = null;
  public int neue_feldnr = 0;

  public EbusMacroRetcode(Ebus ebus, int retcode, boolean endprog, int gotoMaske, int masknr,
                          int fieldnr, int absolute_fieldnr, int nextfield, int eb_trans,
                          double eb_ndata, String eb_adata, boolean endmenue, int displayAll,
                          int endselect, int eb_sela, int eb_sel_pos)
  {
    this.retcode = retcode;
    this.endprog = endprog;
    this.gotoMaske = gotoMaske;
    this.masknr = masknr;
    this.fieldnr = fieldnr;
    this.absolute_fieldnr = absolute_fieldnr;
    this.nextfield = nextfield;
    this.eb_trans = eb_trans;
    this.eb_ndata = eb_ndata;
    this.eb_adata = eb_adata;
    this.endmenue = endmenue;
    this.displayAll = displayAll;
    this.endselect = endselect;
    this.eb_sela = eb_sela;
    this.eb_sel_pos = eb_sel_pos;
  }

  /**
   * The zipped form the server sends (EbusStatic.unzipRetcode reads it).
   */
  public byte[] getBytes(Ebus ebus)
  {
    return EbusStatic.zipObject(ebus, this);
  }
}
