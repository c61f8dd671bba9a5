import java.util.Vector;

/**
 * One document of a print file: the offsets where its pages start (and one end offset) and its
 * styled texts.
 */
public class EbusPrintJobDokumentPointer
{
  public Vector seitenPointer;
  public Vector styled_texte;

  public EbusPrintJobDokumentPointer(Vector seitenPointer, Vector styled_texte)
  {
    this.seitenPointer = seitenPointer;
    this.styled_texte = styled_texte;
  }
}
