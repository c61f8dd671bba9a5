import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A titled frame of a mask around a range of cells: fix holds its first row and column and its
 * last row and column ("RRCCCRRCCC"), then its style, and at [21] the title's place (L, Z, R). It
 * reaches beyond the cells by the box extents (in cells). It is its own layout constraint.
 */
public class EbusBox extends JPanel
{
  public int x, y, hoehe, breite;
  public Font font;

  public EbusBox(Ebus ebus, EbusBoxData bd, int boxFont, int boxStyle, double extHori, double extVerti)
  {
    int z1 = ebus.__atoi(bd.fix.substring(0, 2));
    int s1 = ebus.__atoi(bd.fix.substring(2, 5));
    int z2 = ebus.__atoi(bd.fix.substring(5, 7));
    int s2 = ebus.__atoi(bd.fix.substring(7, 10));
    int zeile = ebus.pixel_zeile + ebus.zeilen_abstand;
    x = (int)((s1 - 1 - extHori) * ebus.pixel_spalte) + 1;
    y = (int)((z1 - 1 - extVerti) * zeile) + 1;
    breite = (int)((s2 - s1 + 1 + 2 * extHori) * ebus.pixel_spalte);
    hoehe = (int)((z2 - z1 + 1 + 2 * extVerti) * zeile);
    font = ebus.fontErzeugen(1.0, boxFont).deriveFont(boxStyle & 3);
    char lage = bd.fix.length() > 21 ? bd.fix.charAt(21) : 'L';
    setBorder(new TitledBorder(null, bd.titel, lage == 'Z' ? TitledBorder.CENTER
                               : lage == 'R' ? TitledBorder.RIGHT : TitledBorder.LEFT,
                               TitledBorder.DEFAULT_POSITION, font));
    setOpaque(false);
  }
}
