/*
 * Shows a mask field's label text in one of two widgets: a plain JLabel when the screen scale
 * factor is exactly 1.0, or else a read-only, transparent JTextPane whose paragraph alignment
 * comes from the field's buttatt string. After construction exactly one of la and ta is non-null,
 * and each forwarding setter acts on whichever exists. The mnemonic, label-for and int-alignment
 * calls only reach the JLabel. berechneFont picks the font from buttatt style flags, the enclosing
 * box or the program's standard font, and routes it through setFont, which in text-pane mode
 * merges it into the attribute set built in the constructor.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The overridden setLocation, setSize, setBorder and colour setters move and style the wrapped la
 * or ta, not this component's own bounds or look.
 */
public class EbusLabel extends JComponent
 {  private Ebus ebus=null;
    private EbusMask ebusmask=null;
    private EbusMask.EbusField ebusfield=null;

    public  JLabel la=null;
    public  JTextPane ta=null;

    public String schrift;
    /**
     * schrift_hoehe1 keeps the height from the first berechneFont call; the flag makes later calls
     * leave it unchanged.
     */
    private       boolean schrift_hoehe1_gesetzt=false;
    private       int schrift_hoehe1;
    public        int schrift_hoehe;

    private SimpleAttributeSet set=null;
    private StyledDocument doc=null;

    public        boolean feld_in_box=false;
    public        EbusBox box=null;               //referenz auf die Box
    private       String text;
    public Font   label_font;


   public EbusLabel(EbusMask emask, EbusMask.EbusField efield,
                    Ebus ebus, String text, double screenscale_factor)
    {
     this.ebus=ebus;
     ebusmask=emask;
     ebusfield=efield;
     this.text=text;


     // The comparison is exact, so a factor such as 1.25 or 0.999 takes the text-pane branch.
     if (screenscale_factor==1.0)
      { la=new JLabel(text);
      }
     else
     { 
       ta =new JTextPane();  
       ta.setCursor(ebus.__getCursor(0));
       ta.setEditable(false);
       // Not opaque, so the parent's background shows through the text pane.
       ta.setOpaque(false);

       set=new SimpleAttributeSet();
       doc=ta.getStyledDocument();

       // Alignment is read from index 23 only when buttatt has at least 37 characters and the
       // field height is not 1.0; e.g. height 2.0 with 'R' there gives right alignment, while a
       // height-1.0 field always stays left.
       if (efield.buttatt.length()>=37 && efield.feld_hoehe!=1.0)
        { switch (efield.buttatt.charAt(23))
           { case 'Z' : StyleConstants.setAlignment(set, StyleConstants.ALIGN_CENTER); break;
             case 'R' : StyleConstants.setAlignment(set, StyleConstants.ALIGN_RIGHT); break;
             default  : StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
           }
        }
       else
        StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);

       // The attributes are applied before setText so that the inserted text picks them up.
       ta.setParagraphAttributes(set, true);
       ta.setCharacterAttributes(set, true);
       ta.setText(text);
     }
   }


    public String getText()
     {  if (la!=null)
         return la.getText();
        else
         return ta.getText();
     }

    public void setText(String text)
     {  if (la!=null)
         la.setText(text);
        else
         ta.setText(text);
     }

    /**
     * JTextPane has no mnemonic or label-for property, so in text-pane mode this call and
     * setLabelFor have no effect.
     */
    public void setDisplayedMnemonic(int i)
     {  if (la!=null)
         la.setDisplayedMnemonic(i);
     }

    public void setLabelFor(Component comp)
     {  if (la!=null)
         la.setLabelFor(comp);
     }

    public void  setLocation(int x, int y)
     { if (la!=null)
        la.setLocation(x,y);
       else
        ta.setLocation(x,y);
     }

    public void setSize(int x, int y)
     { if (la!=null)
        la.setSize(x,y);
       else
        ta.setSize(x,y);
     }

    public void setToolTipText(String text)
     {  if (la!=null)
         la.setToolTipText(text);
        else
         ta.setToolTipText(text);
     }

    public void setFont(Font font)
     {  if (la!=null)
         { la.setFont(font);
           label_font=font;
         }
        else
        {
         // The font is written into the same attribute set that holds the constructor's alignment.
         StyleConstants.setFontFamily(set, font.getFamily()); 
         StyleConstants.setFontSize(set, font.getSize());
         StyleConstants.setBold(set, font.isBold());
         StyleConstants.setItalic(set, font.isItalic());

         // With no selection, JTextPane applies these as input attributes only, so re-setting the
         // current text on the next line is what renders the existing content in the new font.
         ta.setCharacterAttributes(set, true);
         setText(getText());
         label_font=font;
        }
     }

   public void setEnabled(boolean b)
     {  if (la!=null)
         la.setEnabled(b);
        else
         ta.setEnabled(b);
     }


   public void setHorizontalAlignment(int align)
    { if (la!=null)
       la.setHorizontalAlignment(align);
     }


   /**
    * Does nothing in either mode; the text pane's alignment is fixed by the constructor's buttatt
    * check.
    */
   public void setHorizontalAlignment(float align)
    {
     }

   public void setBorder(Border b)
    { if (la!=null)
       la.setBorder(b);
      else
       ta.setBorder(b);
     }

   public void setForeground (Color c)
     { if (la!=null)
       la.setForeground(c);
      else
       ta.setForeground(c);
     }


   public void setBackground (Color c)
     { if (la!=null)
       la.setBackground(c);
      else
       ta.setBackground(c);
     }


   public void berechneFont(String schrift_name, int hoehe)
    { int schrift_stil=0;

      schrift=schrift_name;
      schrift_hoehe=hoehe;

      // Because only the first height is kept, a first call with 0 makes every later call in the
      // buttatt branch use ebus.eb_fonthoehe, even if it passes e.g. 14.
      if (!schrift_hoehe1_gesetzt)
       { schrift_hoehe1=hoehe;
         schrift_hoehe1_gesetzt=true;
        }

      // Einstellungen von <Schriftart> berücksichtigen
      if (ebusfield.buttatt.length()>=33)
        { if (ebusfield.buttatt.charAt(31)=='J') schrift_stil  = Font.BOLD;
          if (ebusfield.buttatt.charAt(32)=='J') schrift_stil += Font.ITALIC;

          if (schrift_hoehe1==0) schrift_hoehe= ebus.eb_fonthoehe; //wenn beim ersten Aufruf 0 stand
         
          // The standard font is reused only for an empty name, plain style and the default
          // height; any difference, e.g. bold, builds a new Font that is also stored in
          // ebusfield.feldfont.
          if (schrift.length()==0 && schrift_stil==0
              && schrift_hoehe== ebus.eb_fonthoehe )
          { setFont(ebus.standard_font);
            label_font=ebus.standard_font;
          }
          
         else // Schriftart neu setzen
          { ebusfield.feldfont=new Font(schrift, schrift_stil, schrift_hoehe);
            setFont(ebusfield.feldfont);
            label_font=ebusfield.feldfont;
           }         
        }
       else
        {  // ist Feld in der Box
           // With a short buttatt, a text field counts as boxed when the mask's current panel
           // mPanel is not its main panel; mPanel must then be an EbusBox or the cast throws
           // ClassCastException.
           if (ebusfield.textfeld==1 && !ebusmask.mPanel.equals(ebusmask.panel))
           { box=(EbusBox)ebusmask.mPanel; //aktuelle Box
             feld_in_box=true;
             ebusfield.feldfont=box.font;
             setFont(ebusfield.feldfont);
             label_font=ebusfield.feldfont;
             FontMetrics fm=ebus.mainframe.getContentPane().getFontMetrics(box.font);
             // Overwrites the field's width with the pixel width of its name in the box font,
             // which EbusLayout then uses as the component width.
             ebusfield.breite=fm.stringWidth(ebusfield.name);
           }
         else
         { setFont(ebus.standard_font);
           label_font=ebus.standard_font;
         }  
      }    
    }
 }
