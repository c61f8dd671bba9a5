import java.io.Serializable;

/**
 * The transfer values of a field the server left while it ran the entry macros of the next
 * fields (field number, eb_trans, eb_ndata, eb_adata).
 */
public class EbusTransfer implements Serializable
{
  public int e_fenr;
  public int eb_trans;
  public double eb_ndata;
  public String eb_adata;

  public EbusTransfer(int e_fenr, int eb_trans, double eb_ndata, String eb_adata)
  {
    this.e_fenr = e_fenr;
    this.eb_trans = eb_trans;
    this.eb_ndata = eb_ndata;
    this.eb_adata = eb_adata;
  }
}
