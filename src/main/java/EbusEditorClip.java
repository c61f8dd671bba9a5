/*
 * Serializable pair of a text attribute set and an alignment value, set in the constructor.
 */
import java.io.Serializable;

import javax.swing.text.AttributeSet;

public class EbusEditorClip
    implements Serializable
{
  AttributeSet attr;
  int alignment;

  public EbusEditorClip(AttributeSet a, int align)
  {
    attr = a;
    alignment = align;
  }
}
