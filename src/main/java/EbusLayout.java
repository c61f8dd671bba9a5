/*
 * Places a container's children at absolute pixel positions read from a constraint object
 * registered for each child, instead of computing a flow. addLayoutComponent(Component, Object)
 * files the constraint in fieldTable when it is a mask field, box, progress bar, panel or tab
 * control; layoutContainer looks each child up there and calls setBounds, and
 * removeLayoutComponent drops the entry. Preferred and maximum sizes come from the row and column
 * counts scaled by the pixel metrics in Ebus, not from the children. When window is 0, each
 * positioned child is shifted right by ebus.einrueck_x.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

import javax.swing.UIManager;

public class EbusLayout 
    implements LayoutManager2 
 {  private double  zeilen, spalten;
    /**
     * Maps each child to its constraint; a child with no entry is never positioned or sized by
     * this layout.
     */
    private Hashtable fieldTable;
    private Ebus ebus;
    private int  window;

    public EbusLayout(double zeilen, double spalten, Ebus ebus, int window)
     {  super();

        this.zeilen=zeilen;
        this.spalten=spalten;
        this.ebus=ebus;
        this.window=window;
        fieldTable = new Hashtable();
     }

    /**
     * The name-only form stores nothing, so a component added this way is never positioned.
     */
    public void addLayoutComponent(String name, Component control)
     {  // wird nicht genutzt
     }

    public void removeLayoutComponent(Component control)
     {   fieldTable.remove(control);
     }

    public Dimension preferredLayoutSize(Container parent)
     {  return getLayoutSize(parent, true);
     }

    /**
     * Fixed at 10 by 10 regardless of the children.
     */
    public Dimension minimumLayoutSize(Container parent)
     {  return new Dimension(10, 10);
     }

    public Dimension maximumLayoutSize(Container target)
     {  return getLayoutSize(target, true);
     }

    /**
     * Example: zeilen 20, pixel_zeile 15, zeilen_abstand 3 gives (int)(20*18)+1 = 361 plus top and
     * bottom insets; spalten 80 with pixel_spalte 8 gives 640+2 = 642 plus side insets. Fractional
     * products are truncated before the extra pixels are added.
     */
    protected Dimension getLayoutSize(Container target, boolean preferred) 
     {   Dimension layoutsize = new Dimension(0,0);
         Insets insets = target.getInsets();

         layoutsize.height=(int)(zeilen*(ebus.pixel_zeile+ebus.zeilen_abstand))+1
                          +insets.top+insets.bottom;
        
         layoutsize.width=(int)(spalten*ebus.pixel_spalte)+2
                         +insets.left+insets.right;

         // Width collapses to 0 only if every child is a field of type F, H or W with breite 0;
         // the first child that fails ends the scan. With no children the loop never runs, so an
         // empty container also reports width 0.
         boolean is_hidden_master_detail =true;
         EbusMask.EbusField ef;
           
         int ncomponents = target.getComponentCount();
         for (int i = 0; i < ncomponents; ++i) 
          {  Component component = target.getComponent(i);
             // A child without a constraint, or with a box, panel or other non-field constraint,
             // counts as visible.
             if (!(fieldTable.get(component)  instanceof EbusMask.EbusField))
              { is_hidden_master_detail=false;
                break;
              }
              else
               ef=(EbusMask.EbusField)fieldTable.get(component);

             if (! ((ef.typ=='F'||ef.typ=='H'||ef.typ=='W') && ef.breite==0))
              { is_hidden_master_detail=false;
                break;
               }
          }
         
         if (is_hidden_master_detail) layoutsize.width=0;
        
         return layoutsize;
     }

    /**
     * Holding the AWT tree lock keeps the child list from changing while bounds are set.
     */
    public void layoutContainer(Container parent)
     {   synchronized (parent.getTreeLock()) 
          {   Insets insets = parent.getInsets();
             
              int ncomponents = 0;
              EbusMask.EbusField ef = null;
              EbusBox box = null;
              EbusProgressBar pb = null;
              EbusPanel panel = null;
              EbusTabControl tc = null;
              int x=0, y=0, h=0, b=0;

              ncomponents = parent.getComponentCount();
              if (ncomponents == 0) 
               {  return;
               }

              // Positioniere Komponenten

              for (int i=0; i < ncomponents; ++i) 
               {   Component c = parent.getComponent(i);
                   if (fieldTable.get(c) instanceof EbusBox)
                    { box = (EbusBox)fieldTable.get(c);
                      y=insets.top+ box.y;
                      x=insets.left+ box.x;
                      h=box.hoehe;
                      b=box.breite;
                      if (window==0) x += ebus.einrueck_x;
                      c.setBounds(x,y,b,h);
                    }

                   else if (fieldTable.get(c) instanceof EbusProgressBar)
                    { pb = (EbusProgressBar)fieldTable.get(c);
                      y=insets.top+ pb.y;
                      x=insets.left+ pb.x;
                      h=pb.hoehe;
                      b=pb.breite;
                      if (window==0) x += ebus.einrueck_x;
                      c.setBounds(x,y,b,h);
                    }

                   else if (fieldTable.get(c) instanceof EbusPanel)
                    { panel = (EbusPanel)fieldTable.get(c);
                      y=insets.top+ panel.y;
                      x=insets.left+ panel.x;
                      h=panel.hoehe;
                      // Panels are widened by their diff value on top of breite.
                      b=panel.breite+panel.diff;
                      if (window==0) x += ebus.einrueck_x;
                      c.setBounds(x,y,b,h);
                    }
                    
                   else if (fieldTable.get(c) instanceof EbusTabControl)
                    { tc = (EbusTabControl)fieldTable.get(c);
                      // The tab control takes its preferred size and is placed so its bottom edge
                      // sits at pos_y + pixel_y; e.g. pos_y 40, pixel_y 20, preferred height 25
                      // puts the top at 35 plus insets.top.
                      y=insets.top + tc.pos_y + tc.pixel_y- tc.getPreferredSize().height;
                      x=insets.left + tc.pos_x;
                      h=tc.getPreferredSize().height;
                      b=tc.getPreferredSize().width;
                      if (window==0) x += ebus.einrueck_x;
                      c.setBounds(x,y,b,h);
                    }

                   else
                    {
                     ef = null;

                     if (fieldTable.get(c) instanceof EbusMask.EbusField)
                       ef = (EbusMask.EbusField)fieldTable.get(c);

                     if (ef!=null)
                     { y=insets.top + ef.y;
                       x=insets.left+ ef.x;
                       h=ef.hoehe;
                       b=ef.breite;

                       // Check boxes (C) and radio buttons (R) ignore breite and use their
                       // button's preferred width.
                       if (ef.typ=='C') b=ef.cb.getPreferredSize().width;
                       if (ef.typ=='R') b=ef.rb.getPreferredSize().width;

                       if (window==0) x += ebus.einrueck_x;

                       // Höhe bzw. Breite 0: bis zum Rand des Panels ausdehnen
                       if ((ef.typ=='F'||ef.typ=='H'||ef.typ=='W') && ef.hoehe==0)
                        h= ef.parent_ebusmask.panel.getSize().height- y;

                       // x already includes insets and any einrueck_x indent, so e.g. a panel 600
                       // wide with x 120 gives b 480.
                       if ((ef.typ=='F'||ef.typ=='H'||ef.typ=='W') && ef.breite==0)
                        b= ef.parent_ebusmask.panel.getSize().width - x;

                       // Under the CDE/Motif look and feel, types B and P are grown by the Motif
                       // offsets on every side; e.g. motif_diff_x 2 turns x 100, b 80 into x 98, b
                       // 84. Every other case gets the plain bounds.
                       if ((ef.typ!='B' && ef.typ!='P') ||
                           !(UIManager.getLookAndFeel().getName()).equals("CDE/Motif"))
                        c.setBounds(x,y,b,h);
                       else
                        c.setBounds(x- EbusStatic.motif_diff_x,
                                    y- EbusStatic.motif_diff_y,
                                    b+2*EbusStatic.motif_diff_x,
                                    h+2*EbusStatic.motif_diff_y);  
               
                     }// if (ef!=null)

                }// else Label, Feld
           }// for
        } 
    }

    /**
     * The type checks are independent; an unrecognised constraint stores nothing and leaves any
     * earlier entry for comp in place, while a recognised one replaces it.
     */
    public void addLayoutComponent(Component comp, Object constraints) 
     {  EbusMask.EbusField field;
        EbusBox box;
        EbusProgressBar pb;
        EbusPanel panel;
        EbusTabControl tc;

        if (constraints  instanceof EbusMask.EbusField)
         { field=(EbusMask.EbusField)constraints;
           fieldTable.put(comp, field);
         }

        if (constraints  instanceof EbusBox)
         { box=(EbusBox)constraints;
           fieldTable.put(comp, box);
         }

       if (constraints  instanceof EbusProgressBar)
         { pb=(EbusProgressBar)constraints;
           fieldTable.put(comp, pb);
         }

       if (constraints  instanceof EbusPanel)
         { panel=(EbusPanel)constraints;
           fieldTable.put(comp, panel);
         }

       if (constraints  instanceof EbusTabControl)
         { tc=(EbusTabControl)constraints;
           fieldTable.put(comp, tc);
         }
     }

    public float getLayoutAlignmentX(Container target)
      { return 1.0f; }

    public float getLayoutAlignmentY(Container target)
     { return 1.0f; }

    /**
     * Nothing is cached, since every size query and layout pass recomputes from the constraints.
     */
    public void invalidateLayout(Container target)
     { }

    @Override
    public String toString()
      {  return getClass().getName() + "[z=" + zeilen + ",s=" + spalten + "]";
       }
 }
