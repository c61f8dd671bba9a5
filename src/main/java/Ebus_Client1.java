/*
 * Implements the client side of EbusIClient by handing nearly every call to the Ebus object in the
 * field ebus, mostly with the arguments unchanged. The only state of its own is a table of masks:
 * maske builds an EbusMask, drops masks already marked finished, files the new one under the next
 * running number and returns that number. enableField, __field_color, maskeAdd, maskeRepaint,
 * maskeSetText and maskeSendText find a mask by that number and do nothing if it is gone. A few
 * methods reshape data on the way: maskeAdd and verarbeite_macroretcode_cl unpack byte arrays
 * through EbusStatic, __get_file_from_client_cl packs its result, and __load_picture_cl turns
 * bytes into an ImageIcon. exit_cl runs its work later on the Swing event thread, and
 * programmEnde_cl runs its work on a new EbusThread. Both ebus and server have to be assigned from
 * outside before use, because the constructor sets neither.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;


/**
 * Apart from the mask table, the class keeps no data of its own. Its methods at most unpack or
 * repack arguments before calling ebus, and they return what ebus returns, except where a result
 * is packed into bytes.
 */
public class Ebus_Client1 implements EbusIClient, Serializable
  {
    /**
     * Passed to each EbusMask that maske builds, and to ebus.__window and ebus.__split_window. It
     * starts as null and nothing in this class assigns it, so it keeps whatever value outside code
     * gives it.
     */
    public EbusIServer server = null;
    /**
     * Receiver of almost every call here. The constructor leaves it null, so it must be assigned
     * before the first forwarding method runs; until then those methods fail with a
     * NullPointerException.
     */
    public Ebus ebus;
    /**
     * A raw HashMap from Integer mask number to EbusMaskenMap. Each key equals the map_nr of its
     * value, which lets maske remove an entry when it holds only the value. It is not
     * synchronized, so any use from several threads at once needs outside locking.
     */
    private HashMap maskenMap = new HashMap();
    /**
     * Running mask number. It is only ever incremented, so numbers of pruned masks are not handed
     * out again while the value stays within int range.
     */
    private int lfd_masken_nr = 0;
    
    /**
     * Pairs a mask with the number it was filed under. maske walks the map's values and not its
     * keys when it prunes, so the number has to travel with the mask to rebuild the key for
     * remove.
     */
    public class EbusMaskenMap
    {
      public EbusMaskenMap(int map_nr, EbusMask ebusmask)
      {
        this.map_nr = map_nr;
        this.ebusmask = ebusmask;
      }
      int map_nr;
      EbusMask ebusmask;
    }
    
    
    
    
    /**
     * Does nothing beyond the Object constructor; neither ebus nor server is set here. Exception
     * is declared, but the body throws none.
     */
    public Ebus_Client1()
      throws Exception
      {
        super();
      }
    
    
    /**
     * Passes every window-layout argument to ebus.createMainframe unchanged and in the same order.
     * Nothing is checked or defaulted here, so ranges and null handling are left to Ebus.
     */
    public void createMainframe( int nr,
                                 int mainsize_x,
                                 int mainsize_y,
                                 int splitleft,
                                 int splitright,
                                 int fb_x,
                                 String options,
                                 int fi_mask_freq,
                                 String headtext,
                                 int maxicons,
                                 int scrolled,
                                 int[] icon_values,
                                 int ico_width,
                                 int ico_height,
                                 String defaultpath,
                                 String iconpath,
                                 String helppath,
                                 int ico_cutflag,
                                 int statusline_flag,
                                 int menuedrop_flag,
                                 int headtext_flag,
                                 int font_flag )
      {
        ebus.createMainframe( nr,
                              mainsize_x,
                              mainsize_y,
                              splitleft,
                              splitright,
                              fb_x,
                              options,
                              fi_mask_freq,
                              headtext,
                              maxicons,
                              scrolled,
                              icon_values,
                              ico_width,
                              ico_height,
                              defaultpath,
                              iconpath,
                              helppath,
                              ico_cutflag,
                              statusline_flag,
                              menuedrop_flag,
                              headtext_flag,
                              font_flag );
      }
      
      
      /**
       * Registers the window's event, key and display data with ebus, then builds an EbusMask,
       * files it in maskenMap and returns its number. Callers pass that number later as maskennr
       * or nr to the lookup methods. The three registrations run before the EbusMask constructor,
       * so anything that constructor reads from ebus already reflects them.
       */
      public int maske( String title,
                        int xpos,
                        int ypos,
                        int fenr,
                        int fidmax,
                        int femax,
                        int width,
                        double multx,
                        double multy,
                        String flag,
                        int initpos,
                        int ftvz,
                        int reserve,
                        int si,
                        int dunkel,
                        int hell,
                        boolean f_button_line,
                        int button_line_color,                        
                        int fontheight,
                        int charwidth,
                        int fontnr,
                        Object activate_field,
                        int key_fd_nr,
                        int key_fd_button,
                        double offset_x,
                        double offset_y,
                        int i_buttonselrow_bearbeitung,
                        EbusOnKey[] onkey_vec,
                        Vector onevent_vec,                        
                        Vector display_vec )
      {
        // A null onevent_vec skips the call, so nothing about events is sent to ebus for this
        // mask.
        if ( onevent_vec != null )
        {
          ebus.__setOnEventRetcode( onevent_vec );
        }
        
        // The handler array for this window goes into slot fenr of ebus.onKeyVector. A null
        // onkey_vec leaves that slot as it was.
        if ( onkey_vec != null )
        {
          EbusOnKey[] onkeyv;
          // Only the reference is taken. The caller's array itself is stored, so later changes the
          // caller makes to it show through onKeyVector.
          onkeyv = onkey_vec;
          
          // Pads with nulls until index fenr exists, because setElementAt only replaces an element
          // and throws ArrayIndexOutOfBoundsException past the end. Example: with size 2 and fenr
          // 4, nulls are added at 2, 3 and 4, giving size 5, and then slot 4 is overwritten. A
          // negative fenr skips the loop, and setElementAt then throws.
          while ( ebus.onKeyVector.size() <= fenr ) 
          {
            ebus.onKeyVector.add( null );
          }
          ebus.onKeyVector.setElementAt( onkeyv, fenr );
        }
        
        // The display vector reaches ebus before the mask exists. A null vector is skipped.
        if ( display_vec != null )
        {
          ebus.verarbeite_display( display_vec );
        }
        
        // The mask receives the current server and ebus references along with every layout value
        // as given. The fourth argument is fixed at 1 here; the caller cannot choose it.
        EbusMask ebusmask = new EbusMask( title,
                                          xpos,
                                          ypos,
                                          1,
                                          server,
                                          ebus,
                                          fenr,
                                          fidmax,
                                          femax,
                                          width,
                                          multx,
                                          multy,
                                          flag,
                                          initpos,
                                          ftvz,
                                          reserve,
                                          si,
                                          dunkel,
                                          hell,
                                          f_button_line,
                                          button_line_color,
                                          fontheight,
                                          charwidth,
                                          fontnr,
                                          activate_field,
                                          key_fd_nr,
                                          key_fd_button,
                                          offset_x,
                                          offset_y,
                                          i_buttonselrow_bearbeitung );
        
        
        // Masks whose maske_beendet flag is set are dropped here and nowhere else in this class. A
        // finished mask therefore stays reachable through the lookup methods until the next maske
        // call. The size check only saves the array copy when the map is empty.
        if ( maskenMap.size() > 0 )
        {
          Object[] obj_arr;
          // Iterates over a snapshot array instead of the live values view. Removing from a
          // HashMap while iterating its view would throw ConcurrentModificationException.
          obj_arr = maskenMap.values().toArray();
          for ( int i = 0; i < obj_arr.length; i++ )
          {
            EbusMaskenMap maskenmap;
            maskenmap = (EbusMaskenMap)obj_arr[ i ];
            if ( maskenmap.ebusmask.maske_beendet )
            {  
              // A new Integer with the same value finds the entry, because HashMap compares keys
              // with equals and hashCode, not by identity.
              maskenMap.remove( new Integer( maskenmap.map_nr ) );
            }
          }
        }
          
        // Incremented before use, so the first mask gets 1. Example: with masks 1 and 2 filed and
        // mask 1 finished, this call first removes 1 and then files the new mask as 3.
        lfd_masken_nr++;          
        maskenMap.put( new Integer( lfd_masken_nr), new EbusMaskenMap( lfd_masken_nr, ebusmask ) );
        
        // The returned number is the only handle to the mask. A caller that loses it cannot reach
        // the mask through this class.
        return ( lfd_masken_nr );
      }
      
      
      /**
       * Finds the mask by the number maske returned. An unknown or already pruned number returns
       * silently, so the caller gets no sign that nothing happened.
       */
      public void enableField( int maskennr,
                               int nr,
                               int flag )
      {
        EbusMaskenMap maskenMap1;
        maskenMap1 = (EbusMaskenMap)maskenMap.get( new Integer( maskennr ) );
        
        if ( maskenMap1 == null )
        {
          return;
        }
        
        maskenMap1.ebusmask.enableField( nr, flag ) ;
      }
      
      
      /**
       * Same lookup rule as enableField. The fvz_* and hvz_* r/g/b values go to the mask's
       * fieldColor in that order, with no range check here.
       */
      public void __field_color( int maskennr,
                                 int nr,
                                 int fvz_r,
                                 int fvz_g,
                                 int fvz_b,
                                 int hvz_r,
                                 int hvz_g,
                                 int hvz_b )
      {
        EbusMaskenMap maskenMap1;
        maskenMap1 = (EbusMaskenMap)maskenMap.get( new Integer( maskennr ) );
        
        if ( maskenMap1 == null )
        {
          return;
        }
        
        maskenMap1.ebusmask.fieldColor( nr, fvz_r, fvz_g, fvz_b, hvz_r, hvz_g, hvz_b );        
      }
      
      
      /**
       * Applies a packed batch of changes to a filed mask and then starts the mask through ebus.
       * EbusStatic.unzipObject turns the bytes back into an object. A result of another type fails
       * the cast with ClassCastException, and a null result fails at ma.nr with
       * NullPointerException.
       */
      public void maskeAdd( byte[] b )
      {
        EbusMaskAdd ma;
        ma = (EbusMaskAdd)EbusStatic.unzipObject( ebus, b );
        
        EbusMaskenMap maskenMap1;
        maskenMap1 = (EbusMaskenMap)maskenMap.get( new Integer( ma.nr ) );

        // An unknown mask number discards the whole batch, including v5, which would have gone to
        // ebus and not to the mask. startMaske is not reached either.
        if ( maskenMap1 == null )
        {
          return;
        }
        
        EbusMask ebusmask;
        ebusmask = maskenMap1.ebusmask;
        
        // The four vectors are applied in a fixed order: v5 to ebus, v4 to alleBoxen, v to add,
        // then v3 to sendText. Each is skipped when empty, but none may be null, because size() is
        // called on each of them.
        if ( ma.v5.size() > 0 )
        {
          ebus.verarbeite_sonstiges( ma.v5 );
        }
        
        if ( ma.v4.size() > 0 )
        {
          ebusmask.alleBoxen( ma.v4 );
        }
        
        if ( ma.v.size() > 0 )
        {
          ebusmask.add( ma.v );                                    
        }
        
        if ( ma.v3.size() > 0 )
        {
          ebusmask.sendText( ma.v3 );
        }
        
        // Runs whenever the mask was found, even if all four vectors were empty. The window and
        // field number come from the same unpacked EbusMaskAdd.
        ebus.startMaske( ma.window, ebusmask, ma.fieldnr );        
      }
      
      
      /**
       * Repaints a filed mask by its number. Unknown numbers are ignored.
       */
      public void maskeRepaint( int nr )
      {
        EbusMaskenMap maskenMap1;
        maskenMap1 = (EbusMaskenMap)maskenMap.get( new Integer( nr ) );

        if ( maskenMap1 == null )
        {
          return;
        }
      
        maskenMap1.ebusmask.repaint();
      }
      
      
      
      /**
       * Forwards flags and obj to the mask's display method. obj is untyped here, so EbusMask
       * decides which class it expects.
       */
      public void maskeSetText( int maskennr,
                                int flags,
                                Object obj )
      {
        EbusMaskenMap maskenMap1;
        maskenMap1 = (EbusMaskenMap)maskenMap.get( new Integer( maskennr ) );

        if ( maskenMap1 == null )
        {
          return;
        }

        maskenMap1.ebusmask.display( flags, obj );
      }     
      
      
      /**
       * Calls the same EbusMask.sendText that maskeAdd applies to v3, but with no unpacking step
       * and without starting the mask afterwards.
       */
      public void maskeSendText( int maskennr,
                                 Vector ev )
      {
        EbusMaskenMap maskenMap1;
        maskenMap1 = (EbusMaskenMap)maskenMap.get( new Integer( maskennr ) );

        if ( maskenMap1 == null )
        {
          return;
        }

        maskenMap1.ebusmask.sendText( ev );
      }

      
      /**
       * Passes fenr, flag, text and setcolor_vec to ebus.__mess in the same order. The caller gets
       * nothing back.
       */
      public void __mess_cl( int fenr,
                             int flag,
                             String text,
                             Vector setcolor_vec )
      {
         ebus.__mess( fenr,
                      flag,
                      text,
                      setcolor_vec );
        
       }
      

      /**
       * Returns the string from ebus.__inkClient as it is; a null from ebus is passed on as null.
       */
      public String __ink_cl()
      {
         String retString;
         retString = ebus.__inkClient();
         
         return ( retString );
       }

      
      /**
       * The same pass-through as __ink_cl, drawing on ebus.__cgetClient instead.
       */
      public String __cget_cl()
      {
         String retString;
         retString = ebus.__cgetClient();
         
         return ( retString );
       }
      
      
      /**
       * The result is the int from ebus.__errmes. retvec is handed over by reference, so any
       * entries ebus puts into it are visible to the caller afterwards.
       */
      public int __errmes_cl(int fenr,
                             int no,
                             String text,
                             Vector retvec )
      {
         int retcode;
         retcode = ebus.__errmes( fenr, no, text, retvec );
         
         return ( retcode );
       }

      
      /**
       * Queues the exit on the Swing event thread and returns at once without waiting. The caller
       * therefore cannot learn from this call whether the exit has run or succeeded.
       */
      public void exit_cl( int mode,
                           boolean keine_client_meldung_retour )
      {
        final Runnable exit = new Runnable()
        {
          public void run()
          {
             // ebus.exit gets 0 as its first argument, followed by the caller's mode and flag.
             // okMap_remove runs only after exit returns, and not at all if exit throws.
             ebus.exit( 0, mode, keine_client_meldung_retour );
          
             ebus.okMap_remove();
          }
        };
      
        // invokeLater runs the Runnable on the event dispatch thread after the events already
        // queued. A direct call would run exit on the caller's thread instead.
        SwingUtilities.invokeLater( exit );        
      }
      
      
      /**
       * Forwards r and the three text values to ebus.reorgDialogClient unchanged.
       */
      public void reorgDialog_cl( int r,
                                  String t1,
                                  String t2,
                                  String t3 )
      {
        ebus.reorgDialogClient( r, t1, t2, t3 );
      }

      /**
       * Forwards every message-box argument to ebus.__mesboxClient in the same order and returns
       * its int as it is. Both parameter lists must stay aligned when either signature changes:
       * neighbouring parameters of the same type would be swapped without any compile error.
       */
      public int __mesbox_cl( Vector display_vec,
                              Vector key_vec,
                              int font_height,
                              int keks,
                              int x_mes,
                              String first,
                              String edit_handler,
                              String mousemove_handler,
                              String help_func,
                              String helpindex,
                              String action,
                              int nr,
                              int fr,
                              int fr1,
                              double x,
                              double y,
                              int flags,
                              int datacolor,
                              int labelcolor,
                              int buttonskolor,
                              int buttonshicolor,
                              int buttonslocolor,
                              int buttonsfocuscolor,
                              int buttonforecolor,
                              int buttonbackcolor,
                              int viewlines,
                              Vector bitmaps_vec )
      {
        int retcode;
        retcode = ebus.__mesboxClient( display_vec,
                                       key_vec,
                                       font_height,
                                       keks,
                                       x_mes,
                                       first,
                                       edit_handler,
                                       mousemove_handler,
                                       help_func,
                                       helpindex,
                                       action,
                                       nr,
                                       fr,
                                       fr1,
                                       x,
                                       y,
                                       flags,
                                       datacolor,
                                       labelcolor,
                                       buttonskolor,
                                       buttonshicolor,
                                       buttonslocolor,
                                       buttonsfocuscolor,
                                       buttonforecolor,
                                       buttonbackcolor,
                                       viewlines,
                                       bitmaps_vec );
        
        return ( retcode );
       }
      
      /**
       * Forwards the selection-list arguments to ebus.__selaClient in unchanged order and returns
       * its code. sort_eanz_feld is a byte array passed by reference, not copied, and the same
       * alignment rule as in __mesbox_cl applies.
       */
      public int __sela_cl( int type_flag,
                            int linemax,
                            Vector value_nr_vec,
                            Vector value_bef_vec,
                            int min,
                            int max,
                            int ht,
                            int sort_flags,
                            int ktyp,
                            int nr,
                            byte[] sort_eanz_feld,
                            int sort_laenge,
                            String selindex,
                            int ebus_fenr,
                            String text,
                            String helpindex,
                            int f_offsetpos,
                            int keine_entry_funktionen,
                            int mehrfachselect_flag,
                            String schlagwort,
                            int f_del_btn,
                            String empty_btn,
                            int f_drop_file,
                            String sql_sprache,
                            String edit_handler,
                            String mousemove_handler,
                            double x_ebene2_pos,
                            double y_ebene2_pos,
                            int fect_nr,
                            int fect_version,                                                        
                            Vector key_vec,
                            String textColOffs,
                            String maxColField,
                            String searchOffset,
                            int printAnz,
                            int f_countTo,                             
                            int maxZeilen )
      {
        int retcode;
        retcode = ebus.__selaClient( type_flag,
                                     linemax,
                                     value_nr_vec,
                                     value_bef_vec,
                                     min,
                                     max,
                                     ht,
                                     sort_flags,
                                     ktyp,
                                     nr,
                                     sort_eanz_feld,
                                     sort_laenge,
                                     selindex,
                                     ebus_fenr,
                                     text,
                                     helpindex,
                                     f_offsetpos,
                                     keine_entry_funktionen,
                                     mehrfachselect_flag,
                                     schlagwort,
                                     f_del_btn,
                                     empty_btn,
                                     f_drop_file,
                                     sql_sprache,
                                     edit_handler,
                                     mousemove_handler,
                                     x_ebene2_pos,
                                     y_ebene2_pos,
                                     fect_nr,
                                     fect_version,                                                                                                                
                                     key_vec,
                                     textColOffs,
                                     maxColField,
                                     searchOffset,
                                     printAnz,
                                     f_countTo,                                      
                                     maxZeilen );
        
        return ( retcode );
       }
      
      
      /**
       * Passes nr and linemax to ebus.__selrfrClient; nothing is returned.
       */
      public void __selrfr_cl( int nr, int linemax )
      {
        ebus.__selrfrClient( nr, linemax );
       }
      
      
      /**
       * Returns the code from ebus.__selaeditClient. client_data_vec and servere_data_vec are
       * passed as references, so any changes ebus makes to them reach the caller.
       */
      public int __selaedit_cl( int edit_type,
                                Vector client_data_vec,
                                Vector servere_data_vec,
                                int a_button,
                                int e_button,
                                String list_button,
                                String actionstring,
                                String helpindex,
                                int max_nr_vec,
                                int xpos,
                                int ypos,
                                int app_fenr )
      {
        int retcode;
        retcode = ebus.__selaeditClient( edit_type,
                                         client_data_vec,
                                         servere_data_vec,
                                         a_button,
                                         e_button,
                                         list_button,
                                         actionstring,
                                         helpindex,
                                         max_nr_vec,
                                         xpos,
                                         ypos,
                                         app_fenr );
        
        return ( retcode );
       }
      
      
      /**
       * Returns ebus's string of selected rows as it is; no formatting happens here.
       */
      public String __get_selecta_selected_rows_cl()
      {
        String retstr;
        retstr = ebus.__get_selecta_selected_rowsClient();
        return ( retstr );
      }
      
      
      /**
       * Hands nr to ebus.__gr_fontheight with no check of its range.
       */
      public void __gr_fontheight_cl( int nr )
      {
        ebus.__gr_fontheight( nr );        
      }
      
      
      /**
       * ebus.__gr_circle takes an extra second argument that this entry point fills with null. The
       * remaining values keep their order.
       */
      public int __gr_circle_cl( int flag,
                                 double radiusx,
                                 double radiusy,
                                 double scalex,
                                 double scaley,
                                 int texture,
                                 int fvz_r,
                                 int fvz_g,
                                 int fvz_b,
                                 int flags )
      {
        int retcode;
        retcode = ebus.__gr_circle( flag,
                                    null,
                                    radiusx,
                                    radiusy,
                                    scalex,
                                    scaley,
                                    texture,
                                    fvz_r,
                                    fvz_g,
                                    fvz_b,
                                    flags );
        
        return ( retcode );
      }

      
      /**
       * Follows the same pattern as __gr_circle_cl: null goes in second place, after ident, and
       * ebus's code is returned.
       */
      public int __gr_fillrect_cl( int ident,
                                   double scale,
                                   double scaley,
                                   double x1,
                                   double y1,
                                   int fvz_r,
                                   int fvz_g,
                                   int fvz_b,
                                   int flags )
      {
        int retcode;
        retcode = ebus.__gr_fillrect( ident,
                                      null,
                                      scale,
                                      scaley,
                                      x1,
                                      y1,
                                      fvz_r,
                                      fvz_g,
                                      fvz_b,
                                      flags );
        
        return ( retcode );
      }      

      
      /**
       * Passes nr, then null, then the size, the position, both r/g/b triples, alphawert and
       * flags. ebus's code is returned unchanged.
       */
      public int __gr_fillrect_gradient_cl( int nr,
                                            double width,
                                            double height,
                                            double x,
                                            double y,
                                            int fvz_r1,
                                            int fvz_g1,
                                            int fvz_b1,
                                            int fvz_r2,
                                            int fvz_g2,
                                            int fvz_b2,
                                            int alphawert,
                                            int flags )
      {
        int retcode;
        retcode = ebus.__gr_fillrect_gradient( nr,
                                               null,
                                               width,
                                               height,
                                               x,
                                               y,
                                               fvz_r1,
                                               fvz_g1,
                                               fvz_b1,
                                               fvz_r2,
                                               fvz_g2,
                                               fvz_b2,
                                               alphawert,
                                               flags );
        
        return ( retcode );
      }
      
      
      /**
       * null is inserted after nr. button and modifiers go last, as given.
       */
      public int __gr_line_cl( int nr,
                               double scale,
                               double scaley,
                               double x1,
                               double y1,
                               int fvz_r,
                               int fvz_g,
                               int fvz_b,
                               int button,
                               int modifiers )
      {
        int retcode;
        retcode = ebus.__gr_line( nr,
                                  null,
                                  scale,
                                  scaley,
                                  x1,
                                  y1,
                                  fvz_r,
                                  fvz_g,
                                  fvz_b,
                                  button,
                                  modifiers );
        
        return ( retcode );
      }

      
      public void __bell_cl()
      {
        ebus.__bell();
      }
      
      
      /**
       * Takes no arguments and returns nothing; the call goes straight to ebus.__clear.
       */
      public void __clear_cl()
      {
        ebus.__clear();
      }
      
      
      /**
       * __cls receives null between nr and flags. Its result, if it has one, is not passed back.
       */
      public void __cls_cl( int nr,
                            int flags )
      {
        ebus.__cls( nr, null, flags );
      }

      
      /**
       * Returns the current look-and-feel string from ebus unchanged.
       */
      public String __get_current_lookandfeel_cl()
      {
        String retstring;
        retstring = ebus.__get_current_lookandfeel();
        
        return ( retstring );
      }

      
      /**
       * Returns the string listing the available look-and-feels from ebus. Its format is decided
       * by Ebus.
       */
      public String __get_lookandfeels_cl()
      {
        String retstring;
        retstring = ebus.__get_lookandfeels();
        
        return ( retstring );
      }
      
      
      /**
       * The name goes to ebus.__set_lookandfeel as given. Any handling of unknown names is left to
       * Ebus.
       */
      public void __set_lookandfeel_cl( String lookandfeel )
      {
        ebus.__set_lookandfeel( lookandfeel );        
      }
      

      /**
       * Returns the string from ebus.__set_locale, with language and country passed as given.
       */
      public String __set_locale_cl( String language,
                                     String country )
      {
        String retval;
        retval = ebus.__set_locale( language, country );
        
        return ( retval );
      }
      
      
      public String __get_locale_cl()
      {
        String retval;
        retval = ebus.__get_locale();
        
        return ( retval );
      }
      
      
      /**
       * ebus.__ungetchar gets 0 and null in front of x_pos, text and gfr; only the last three come
       * from the caller.
       */
      public void __ungetchar_cl( int x_pos,
                                  String text,
                                  int gfr )
      {
        ebus.__ungetchar( 0, null, x_pos, text, gfr );        
      }
      
      
      /**
       * Returns the Dimension object from ebus; this method makes no copy of it.
       */
      public Dimension getMainframeScrollPaneSize_cl()
      {
        Dimension rDimension;
        rDimension = ebus.getMainframeScrollPaneSize();
        
        return ( rDimension );
      }
      
      
      /**
       * Returns ebus's scroll pane value as it is.
       */
      public int getMainframeScrollPaneValue_cl()
      {
        int retval;
        retval = ebus.getMainframeScrollPaneValue();
        
        return ( retval );
      }
      
      
      public int getPixelZeile_cl()
      {
        int retval;
        retval = ebus.getPixelZeile();
        
        return ( retval );
      }
      
      
      /**
       * Forwards imax, jmax, fitype and eb2_oname to ebus.changeIcon in that order.
       */
      public void changeIcon_cl( int imax,
                                 int jmax,
                                 int fitype,
                                 String eb2_oname )
      {
        ebus.changeIcon( imax,
                         jmax,
                         fitype,
                         eb2_oname );
      }
      
      
      /**
       * __activate gets nr, x_pos, text and gfr in that order, and its int result is returned.
       */
      public int __activate_cl( int nr,
                                int x_pos,
                                String text,
                                int gfr )
      {
        int retcode;
        retcode = ebus.__activate( nr,
                                   x_pos,
                                   text,
                                   gfr );        
        
        return ( retcode );
      }
      
      /**
       * Passes the menu entry values to ebus.__addmenu in order and returns its code.
       */
      public int __addmenu_cl( int nr,
                               int typ,
                               String caption,
                               String accelerator,
                               String graphic_filename,
                               int radioButton )
      {
        int retcode;
        retcode = ebus.__addmenu( nr,
                                  typ,
                                  caption,
                                  accelerator,
                                  graphic_filename,
                                  radioButton );        
        
        return ( retcode );
      }      
      
            
      /**
       * Takes the same nr, typ and caption as __addmenu_cl and returns ebus.__delmenu's code.
       */
      public int __delmenu_cl( int nr,
                               int typ,
                               String caption )
      {
        int retcode;
        retcode = ebus.__delmenu( nr,
                                  typ,
                                  caption );        
        
        return ( retcode );
      }
      
            
      /**
       * m_nr_v and menuearray are passed by reference to ebus.__startmenuClient, and its code is
       * returned.
       */
      public int __startmenu_cl( int nr,
                                 int x,
                                 double x_ebene2_pos,
                                 double y_ebene2_pos,
                                 String schlagwort,
                                 Vector m_nr_v,
                                 Vector menuearray )
      {
        int retcode;
        retcode = ebus.__startmenuClient( nr,
                                          x,
                                          x_ebene2_pos,
                                          y_ebene2_pos,
                                          schlagwort,
                                          m_nr_v,
                                          menuearray );        
        
        return ( retcode );
      }

      
      /**
       * The three client_variable_holen methods read by the same index i and differ only in the
       * type asked of ebus: int here, double and String below.
       */
      public int client_variable_holen_cl( int i)
      {
         return ( ebus.client_variable_holen( i ) );
      }
      
   
      public double client_variable_holen_double_cl( int i)
      {
         return ( ebus.client_variable_holen_double( i ) );         
      }
      
      
      public String client_variable_holen_string_cl( int i)
      {
         return ( ebus.client_variable_holen_string( i ) );         
      }

      
      /**
       * Forwards the tab-control settings and the key_vec, tabcon_vec and slv vectors to
       * ebus.__tabconClient, returning its value.
       */
      public int __tabcon_cl( String tcname,
                              int activeTabNr,
                              int windowedTabs,
                              int lineHeight,
                              int fontnr,
                              int labelColor,
                              int flags,
                              double x_ebene2_pos,
                              double y_ebene2_pos,
                              double pos_center_x,
                              double pos_center_y,
                              int f_drop_file,
                              String sqlLang,
                              Vector key_vec,
                              Vector tabcon_vec,
                              Vector slv )
      {
        int retval;
        
        retval = ebus.__tabconClient( tcname,
                                      activeTabNr,
                                      windowedTabs,
                                      lineHeight,
                                      fontnr,
                                      labelColor,
                                      flags,
                                      x_ebene2_pos,
                                      y_ebene2_pos,
                                      pos_center_x,
                                      pos_center_y,
                                      f_drop_file,
                                      sqlLang,
                                      key_vec,
                                      tabcon_vec,
                                      slv );
        
        return ( retval );
      }

      
      /**
       * tcname is an int here, unlike the String tcname of __tabcon_cl. All three values go to
       * ebus.__activateTabconClient as given.
       */
      public int __activateTabcon_cl( int tcname,
                                      int a,
                                      int tabnummer )
      {
        int retval;
        
        retval = ebus.__activateTabconClient( tcname, a, tabnummer );
        
        return ( retval );
      }

      
      /**
       * Turns the optional image bytes into an ImageIcon before calling ebus, and null bytes give
       * a null icon. values_vec is typed Object and passed through unchanged.
       */
      public int __load_picture_cl( Object values_vec,
                                    double xpos,
                                    double ypos,
                                    double xo_startposOffset,
                                    double yo_startposOffset,
                                    int cycles_fenster_nr,
                                    int play_flag,
                                    String name,
                                    int layouttable_nr,
                                    int layouttable_flag,
                                    byte[] single_imagebyte )
      {
        ImageIcon single_image;
        
        if ( single_imagebyte == null )
        {
          single_image = null;
        }
        else
        {
          // ImageIcon decodes the bytes with the AWT toolkit's image formats, such as GIF, JPEG
          // and PNG. Bytes it cannot read still yield an icon object, and its load status is not
          // checked here.
          single_image = new ImageIcon( single_imagebyte );
        }
        
        return ( ebus.__load_picture_Client( values_vec,
                                             xpos,
                                             ypos,
                                             xo_startposOffset,
                                             yo_startposOffset,
                                             cycles_fenster_nr,
                                             play_flag,                           
                                             name,
                                             layouttable_nr,
                                             layouttable_flag,
                                             single_image ) );
      }                                    
                                    

      /**
       * Forwards every playback argument to ebus.__play_pictures in the same order and returns its
       * result.
       */
      public int __play_pictures_cl( int ident_nr,
                                     int cycles,
                                     double r2e2xpos,
                                     double r2e2ypos,
                                     double r2e2x_pos_center,
                                     double r2e2y_pos_center,
                                     int f_wirksamkeit,
                                     String eb2_oname,                             
                                     int ffen,
                                     int loops )
      {
        return ( ebus.__play_pictures( ident_nr,
                                       cycles,
                                       r2e2xpos,
                                       r2e2ypos,
                                       r2e2x_pos_center,
                                       r2e2y_pos_center,
                                       f_wirksamkeit,
                                       eb2_oname,                             
                                       ffen,
                                       loops ) );
      }

     
      /**
       * Removes a picture by name and position through ebus, returning its code.
       */
      public int __remove_picture_cl( String name,
                                      double r2e2xpos,
                                      double r2e2ypos,
                                      int fensternr )
      {
        return ( ebus.__remove_picture_Client( name,
                                               r2e2xpos,
                                               r2e2ypos,
                                               fensternr ) );
      }
      
      
      /**
       * Like __remove_picture_cl, plus the pixelX and pixelY values, passed before fensternr.
       */
      public int __move_picture_cl( String name,
                                    double r2e2xpos,
                                    double r2e2ypos,
                                    double pixelX,
                                    double pixelY,
                                    int fensternr )
      {
        return ( ebus.__move_picture_Client( name,
                                             r2e2xpos,
                                             r2e2ypos,
                                             pixelX,
                                             pixelY,
                                             fensternr ) );
      }      
      
      
      /**
       * Returns the result of ebus.listeAnzeigen for flags, nr and prozblock.
       */
      public int listeAnzeigen_cl( int flags,
                                   int nr,
                                   int prozblock )
      {
        return ( ebus.listeAnzeigen( flags,
                                     nr,
                                     prozblock ) );
      }      
      
      
      /**
       * This class does not pair startMaskenZugriff_cl with endeMaskenZugriff_cl or track whether
       * a start is still open; each call goes straight to ebus.
       */
      public void startMaskenZugriff_cl()
      {
        ebus.startMaskenZugriff();
      }

      
      /**
       * The closing counterpart of startMaskenZugriff_cl, with no state kept here.
       */
      public void endeMaskenZugriff_cl()
      {
        ebus.endeMaskenZugriff();
      }
      
      
      /**
       * Passes icoNummer and the three strings to ebus.__gr_header in order.
       */
      public void __gr_header_cl( int icoNummer,
                                  String eb2_oname,
                                  String eb2_App_Title,
                                  String tempname )
      {
        ebus.__gr_header( icoNummer,
                          eb2_oname,
                          eb2_App_Title,
                          tempname );
      }
      
      
      /**
       * Finds the window number by an eb2_oname string.
       */
      public int __get_ebus_fenr_cl( String eb2_oname )
      {
        return ( ebus.__get_ebus_fenr( eb2_oname ) );
      }
      
      
      /**
       * An overload of the method above that finds the number from fe_nr and anwendung_nr instead.
       */
      public int __get_ebus_fenr_cl( int fe_nr,
                                     int anwendung_nr )
      {
        return ( ebus.__get_ebus_fenr( fe_nr,
                                       anwendung_nr ) );
      }
      
      
      /**
       * Returns ebus's idle time value as it is; its unit is decided by Ebus.
       */
      public int __get_idletime_cl()
      {
        return ( ebus.__get_idletime() );
      }
      
      
      public int __get_processtime_cl()
      {
        return ( ebus.__get_processtime() );
      }
      
      
      /**
       * fontColor and backColor are passed as Color objects. All values go to ebus.__print_Client
       * in the same order, and its code is returned.
       */
      public int __print_cl( int ident,
                             String textString,
                             int col,
                             int row,
                             double x_pos_center,
                             int ro,
                             Color fontColor,
                             Color backColor,
                             int print_flags,
                             int fontDefaultNr,
                             int gr_printmode,
                             int border )
      {
        return ( ebus.__print_Client( ident,
                                      textString,
                                      col,
                                      row,
                                      x_pos_center,
                                      ro,
                                      fontColor,
                                      backColor,
                                      print_flags,
                                      fontDefaultNr,
                                      gr_printmode,
                                      border ) );
      }
      
      
      /**
       * __gr_cursor receives null after flag; nothing is returned.
       */
      public void __gr_cursor_cl( int flag,
                                  double x,
                                  double y,
                                  int color,
                                  int modifiers )
      {
        ebus.__gr_cursor( flag,
                          null,
                          x,
                          y,
                          color,
                          modifiers );
      }
      

      /**
       * Font is an int number here, passed on unchanged.
       */
      public void __gr_fieldfont_cl( int Font )
      {
        ebus.__gr_fieldfont( Font );
      }

      
      public void __gr_textfont_cl( int Font )
      {
        ebus.__gr_textfont( Font );
      }
      
      
      /**
       * ebus.__setColor gets 0 and null in front of the caller's r, g and b.
       */
      public void __setColor_cl( int r,
                                 int g,
                                 int b )
      {
        ebus.__setColor( 0,
                         null,
                         r,
                         g,
                         b );
      }
      
      
      /**
       * Like __setColor_cl: 0 and null first, then color, r, g and b.
       */
      public void __gr_rgb_cl( int color,
                               int r,
                               int g,
                               int b )
      {
        ebus.__gr_rgb( 0,
                       null,
                       color,
                       r,
                       g,
                       b );
      }
      
                  
      /**
       * Forwards defaultField to ebus.__setcol.
       */
      public void __setcol_cl( int defaultField )
      {
        ebus.__setcol( defaultField );
      }
      
      
      /**
       * Passes max before min, in the order the parameters are declared.
       */
      public void __icons_enab_cl( int max,
                                   int min )
      {
        ebus.__icons_enab( max, min );
      }
      
      
      /**
       * Hands the blink time to ebus as given.
       */
      public void __blink_frequency_cl( int time )
      {
        ebus.__blink_frequency( time );
      }
            

      public void __gr_create_menue_cl( int action )
      {
        ebus.__gr_create_menue( action );
      }
      

      /**
       * Forwards state to ebus.__gr_hide.
       */
      public void __gr_hide_cl( int state )
      {
        ebus.__gr_hide( state );
      }
      
      
      /**
       * Forwards ws_flags to ebus unchanged.
       */
      public void __gr_set_windowstyle_cl( int ws_flags )
      {
        ebus.__gr_set_windowstyle( ws_flags );
      }
            
      
      public void __gr_size_cl( int size )
      {
        ebus.__gr_size( size );
      }
      
      
      /**
       * Here null goes between r and g, so ebus.__textcolor receives r, null, g, b, color and
       * print_flags.
       */
      public void __textcolor_cl( int r,
                                  int g,
                                  int b,
                                  int color,
                                  int print_flags )
      {
        ebus.__textcolor( r,
                          null,
                          g,
                          b,
                          color,
                          print_flags );
      }
      
      
      /**
       * Forwards the six size values to ebus.__gr_mainsize in order.
       */
      public void __gr_mainsize_cl( int x,
                                    int y,
                                    int flags,
                                    int zero_flag,
                                    int pv_width,
                                    int pv_height )
      {
        ebus.__gr_mainsize( x,
                            y,
                            flags,
                            zero_flag,
                            pv_width,
                            pv_height );
      }
      
      
      public void __gr_maxicons_cl( int wert )
      {
        ebus.__gr_maxicons( wert );
      }

      
      /**
       * Passes wert and sweep to ebus.__gr_iconmode.
       */
      public void __gr_iconmode_cl( int wert,
                                    int sweep )
      {
        ebus.__gr_iconmode( wert,
                            sweep );
      }
      
      
      /**
       * Passes the font name and size for icon help to ebus.
       */
      public void __iconhelpfontname_cl( String IconHelpFontName,
                                         int IconHelpFontsize )
      {
        ebus.__iconhelpfontname( IconHelpFontName,
                                 IconHelpFontsize );
      }
      
      
      /**
       * do_on_exit goes to ebus.__chain as given.
       */
      public void __chain_cl( String do_on_exit )
      {
        ebus.__chain( do_on_exit );
      }
      

      /**
       * Passes the two flags and prgname to ebus.__shell; nothing is returned here.
       */
      public void __shell_cl( boolean load_klient,
                              boolean warte_auf_programmende,
                              String prgname )
      {
        ebus.__shell( load_klient,
                      warte_auf_programmende,
                      prgname );
      }
      
      
      /**
       * Returns the Dimension from ebus.__getScreenSize as it is.
       */
      public Dimension __getScreenSize_cl()
      {
         return ( ebus.__getScreenSize() );
      }

      
      /**
       * Returns the EbusChooseColorRetcode object that ebus.__choosecolor builds.
       */
      public EbusChooseColorRetcode __choosecolor_cl( String dialog_text,
                                                      int wr,
                                                      int wg,
                                                      int wb )
      {
        return ( ebus.__choosecolor( dialog_text, wr, wg, wb ) );
      }
      
      
      /**
       * Returns ebus's EbusChooseFontRetcode object unchanged.
       */
      public EbusChooseFontRetcode __choosefont_cl( int font_number,
                                                    String font_name,
                                                    String dialog_text,
                                                    int f )
      {
        return ( ebus.__choosefont( font_number, font_name, dialog_text, f ) );        
      }
      
      
      /**
       * Forwards the file-dialog settings in order and returns the EbusObject that
       * ebus.__openfile2 produces.
       */
      public EbusObject __openfile2_cl( boolean f_multiselectionModus,
                                        String selectedPath,
                                        String file_filter_string,
                                        String filename,
                                        String title,
                                        String default_path,
                                        int mode,
                                        int resultMode,
                                        String filefilterList,
                                        boolean f_allow_directories,
                                        boolean f_allow_files,
                                        String approveButtonText,
                                        String approveButtonToolTipText,
                                        int viewMode,
                                        int fontNumber )
      {
        return ( ebus.__openfile2( f_multiselectionModus,
                                   selectedPath,
                                   file_filter_string,
                                   filename,
                                   title,
                                   default_path,
                                   mode,
                                   resultMode,
                                   filefilterList,
                                   f_allow_directories,
                                   f_allow_files,
                                   approveButtonText,
                                   approveButtonToolTipText,
                                   viewMode,
                                   fontNumber ) );
      }
             
      
      /**
       * appls and windows are passed by reference to ebus.__wcloseClient.
       */
      public void __wclose_cl( Vector appls,
                               Vector windows )
      {
        ebus.__wcloseClient( appls, windows );
      }
      
      
      /**
       * Takes no arguments; the call goes straight to ebus.__wclear.
       */
      public void __wclear_cl()
      {
        ebus.__wclear();
      }
      
      
      /**
       * Passes the two positions to ebus.__mouse_cursor.
       */
      public void __mouse_cursor_cl( double x_ebene2_pos,
                                     double y_ebene2_pos )
      {
        ebus.__mouse_cursor( x_ebene2_pos, y_ebene2_pos );
      }

      
      /**
       * Passes position and size to ebus.__move_window in that order.
       */
      public void __move_window_cl( double x_ebene2_pos,
                                    double y_ebene2_pos,
                           double width,
                           double height )
      {
        ebus.__move_window( x_ebene2_pos,
                            y_ebene2_pos,
                            width,
                            height );        
      }
      
      
      /**
       * Returns the EbusRetcode from ebus as it is.
       */
      public EbusRetcode __gr_get_menue_bitmapsize_cl()
      {
        EbusRetcode retcode;
        retcode = ebus.__gr_get_menue_bitmapsize();
        
        return ( retcode );
      }
      
      
      /**
       * Passes the int flag to ebus.__gr_showdropdown.
       */
      public void __gr_showdropdown_cl( int gr_showdropdown_yes )
      {
        ebus.__gr_showdropdown( gr_showdropdown_yes );
      }
      
      
      /**
       * Forwards the name and the five scroll values in order.
       */
      public void __gr_set_scrollrange_cl( String r2e2_eb2_name,
                                           int hruf,
                                           int hor_scroll_visible_amount,
                                           int hor_scroll_min,
                                           int hor_scroll_max,
                                           int hor_scroll_value )
      {
        ebus.__gr_set_scrollrange( r2e2_eb2_name,
                                   hruf,
                                   hor_scroll_visible_amount,
                                   hor_scroll_min,
                                   hor_scroll_max,
                                   hor_scroll_value );
      }       
      
      
      /**
       * Forwards nr and the five f_ flags to ebus.__workingline.
       */
      public void __workingline_cl( int nr,
                                    int f_start,
                                    int f_keysense,
                                    int f_jobnummer,
                                    int f_datum,
                                    int f_zeit )
      {
        ebus.__workingline( nr,
                            f_start,
                            f_keysense,
                            f_jobnummer,
                            f_datum,
                            f_zeit );
      }

      
      /**
       * ebus.__gr_get_bitmapsize_client receives an extra last argument fixed at 1, which the
       * caller cannot set.
       */
      public EbusRetcode __gr_get_bitmapsize_client_cl( String r2e2_eb2_name,
                                                        int eb_fenr,
                                                        int bild_nr,
                                                        int width,                              
                                                        int height )
      {
        EbusRetcode retcode;                        
        retcode = ebus.__gr_get_bitmapsize_client( r2e2_eb2_name,
                                                   eb_fenr,
                                                   bild_nr,
                                                   width,
                                                   height,
                                                   1 );
        return ( retcode );
      }
      
      
      /**
       * ausnahmeFenster is passed by reference to ebus.__set_wdepth_client.
       */
      public void __set_wdepth_cl( int do_wdepth,
                                   int wdepth,
                                   Vector ausnahmeFenster )
      {
        ebus.__set_wdepth_client( do_wdepth, wdepth, ausnahmeFenster ); 
      }

      
      /**
       * Returns ebus.__get_wdepth's int for the given value.
       */
      public int __get_wdepth_cl( int r2e2_IntVariable )
      {
        return ( ebus.__get_wdepth( r2e2_IntVariable ) );        
      }
      
      
      /**
       * Passes fenr, bild_nr and filename to ebus.listeDrucken.
       */
      public void listeDrucken_cl( int fenr,
                                   int bild_nr,
                                   String filename )
      {
        ebus.listeDrucken( fenr, bild_nr, filename );
      }
      
      
      /**
       * Returns the printer names string from ebus unchanged.
       */
      public String __gr_get_printernames_cl( String r2e2_eb2_name )
      {
        return ( ebus.__gr_get_printernames( r2e2_eb2_name ) );
      }
      
      
      public String __gr_lpdevicename_cl()
      {
        return ( ebus.__gr_lpdevicename() );
      }
      
      
      public String __gr_lppaperboxnames_cl()
      {
        return ( ebus.__gr_lppaperboxnames() );
      }
      
      
      /**
       * Passes eb2_oname to ebus.__clientPrinter.
       */
      public void __clientPrinter_cl( String eb2_oname )        
      {
        ebus.__clientPrinter( eb2_oname );
      }
    
      
      public int __gr_lppaperboxnumber_cl( String eb2_oname )
      {
        return ( ebus.__gr_lppaperboxnumber( eb2_oname ) );
      }
      
      
      /**
       * Returns the code from ebus.__callPrintDialog.
       */
      public int __callPrintDialog_cl( int typ,
                                       String filename )
      {
          return ( ebus.__callPrintDialog( typ, filename ) );
      }
      
      
      /**
       * Returns the double that ebus.__gr_lplen computes from the font and text values.
       */
      public double __gr_lplen_cl( int fontType,
                                   double factor,
                                   int wtln,
                                   String str,
                                   int drlen,
                                   int drrand,
                                   double defDrcpi )
      {
        return ( ebus.__gr_lplen( fontType,
                                  factor,
                                  wtln,
                                  str,
                                  drlen,
                                  drrand,
                                  defDrcpi ) );
      }
      
      
      /**
       * Returns ebus.__gr_len's double for str, gwn and factor.
       */
      public double __gr_len_cl( String str,
                                 int gwn,
                                 double factor )
      {
        return ( ebus.__gr_len( str, gwn, factor ) );
      }
      
      
      /**
       * Returns ebus's listbox items string, with the four arguments passed in order.
       */
      public String __gr_get_listbox_items_cl( String ef_list_box,
                                               int nummer,
                                               int imode,
                                               String eb2_file )
      {
        return ( ebus.__gr_get_listbox_items( ef_list_box, nummer, imode, eb2_file ) );
      }
      
      
      /**
       * The selected-items variant of __gr_get_listbox_items_cl, using the same argument order.
       */
      public String __gr_get_listbox_selected_items_cl( String ef_list_box,
                                                        int nummer,
                                                        int imode,
                                                        String filename )
      {
        return ( ebus.__gr_get_listbox_selected_items( ef_list_box, nummer, imode, filename ) );
      }
      
      
      /**
       * Returns ebus.__gr_listbox_add's code.
       */
      public int __gr_listbox_add_cl( int nr,
                                      String insertstring,
                                      int fpos,
                                      int imode,                              
                                      String key )
      {
        return ( ebus.__gr_listbox_add( nr, insertstring, fpos, imode, key ) );
      }
      
      
      /**
       * Returns the font names string from ebus.
       */
      public String __gr_get_fontnames_cl( int fvtype,
                                           int style,
                                           String filenameForFontNames )
      {
        return ( ebus.__gr_get_fontnames( fvtype, style, filenameForFontNames ) );
      }
      
      
      public int __get_lpcolor_cl()
      {
        return ( ebus.__get_lpcolor() );
      }
      
      
      /**
       * Returns ebus.__change_bitmap's code, with the four arguments passed in order.
       */
      public int __change_bitmap_cl( String eb2_oname,
                                     int nummer,
                                     int type,
                                     String fullFilename )
      {
        return ( ebus.__change_bitmap( eb2_oname,
                                       nummer,
                                       type,
                                       fullFilename ) );
      }
      
      
      /**
       * Returns the result of ebus.__gr_playsound.
       */
      public int __gr_playsound_cl( String filename,
                                    int waittime,
                                    int statusUpdateInterval )
      {
         return ( ebus.__gr_playsound( filename,
                                       waittime,
                                       statusUpdateInterval ) );
      }
      
      
      /**
       * Passes type and wnr to ebus.__enable_window.
       */
      public void __enable_window_cl( int type,
                                      int wnr )
      {
         ebus.__enable_window( type, wnr );         
      }
      
      
      public void __gr_neucursor_cl( int nr,
                                     String eb2_oname )        
      {
        ebus.__gr_neucursor( nr, eb2_oname );        
      }
      
      
      /**
       * Passes the status line text to ebus as given.
       */
      public void __gr_statusline_text_cl( String text )
      {
        ebus.__gr_statusline_text( text );        
      }
      
      
      /**
       * systemhdl is an untyped Object and maskTyp a char. All the field values go to
       * ebus.__doAddField in the same order, and its int is returned.
       */
      public int __doAddField_cl( int ident_heightMode,
                                  Object systemhdl,
                                  Vector values_vec,
                                  Vector selectArrayVec,
                                  char maskTyp,
                                  double singleLineHeight,
                                  double identNr_width,
                                  double action_height,
                                  double offsetPos,
                                  int nr,
                                  String bitmap,
                                  String groupId,
                                  String accel,
                                  String subtype,
                                  String readOnly,
                                  String callbackOnTextEvent,
                                  String colorvars,
                                  int typ,     
                                  int gxfar,
                                  int gyfar,
                                  int bgc,
                                  int zfar,
                                  int maxlen )
      {
        return ( ebus.__doAddField( ident_heightMode,
                                    systemhdl,
                                    values_vec,
                                    selectArrayVec,
                                    maskTyp,
                                    singleLineHeight,
                                    identNr_width,
                                    action_height,
                                    offsetPos,
                                    nr,
                                    bitmap,
                                    groupId,
                                    accel,
                                    subtype,
                                    readOnly,
                                    callbackOnTextEvent,
                                    colorvars,
                                    typ,                                    
                                    gxfar,
                                    gyfar,
                                    bgc,
                                    zfar,
                                    maxlen ) );
      }
      
      
      /**
       * Returns ebus.__delfield's result for key, ebus_filenr and flag.
       */
      public int __delfield_cl( int key,
                                int ebus_filenr,
                                int flag )
      {
        return ( ebus.__delfield( key, ebus_filenr, flag ) );
      }
      

      public int __startfield_cl()
      {
        return ( ebus.__startfield() );
      }
      
      
      /**
       * ebus.__window gets the constant 1 and this client's server inserted after name. The
       * remaining values follow in the caller's order.
       */
      public void __window_cl( String name,
                               Vector window_entry,
                               int fentype,
                               int fw,
                               int berandung,
                               double widthInOffsetLines,
                               double widthInOffsetColumn,
                               int windowedge,
                               double widthInLines,
                               double widthInColumn,
                               int flag,
                               int do_modal_or_window,
                               String grundfarben_cmd,
                               int fiv )
      {
        ebus.__window( name,
                       1,
                       window_entry,
                       server,
                       fentype,
                       fw,
                       berandung,
                       widthInOffsetLines,
                       widthInOffsetColumn,
                       windowedge,
                       widthInLines,
                       widthInColumn,
                       flag,
                       do_modal_or_window,
                       grundfarben_cmd,
                       fiv );        
      }
      
      
      /**
       * Returns ebus.__listview_change's code.
       */
      public int __listview_change_cl( int nr,
                                       int x_pos,
                                       String text )
      {
        return ( ebus.__listview_change( nr,
                                         x_pos,
                                         text ) );
      }
        
      
      public int __listview_hilite_cl( int lv_handle,
                                       int i_entry_nr )
      {
        return ( ebus.__listview_hilite( lv_handle, i_entry_nr ) );
        
      }
      
      
      /**
       * Returns the clipboard string from ebus; i_methodFlag is passed as given.
       */
      public String __get_clipboard_cl( int i_methodFlag )
      {
        return ( ebus.__get_clipboard( i_methodFlag ) );
      }
      
      
      /**
       * Returns the code from ebus.__put_clipboard.
       */
      public int __put_clipboard_cl( int i_methodFlag,
                                     String inhalt )
      {
        return ( ebus.__put_clipboard( i_methodFlag, inhalt ) );
      }

      
      /**
       * node_indices and the vectors are passed by reference to ebus.__treeview, and its int is
       * returned.
       */
      public int __treeview_cl( int typ,
                                int y_pos,
                                Vector tree_vec,
                                Vector key_vec,
                                double x_ebene2_pos,  
                                double y_ebene2_pos,
                                int paintHilitesOnly,
                                int expandLevel,
                                int drag_and_drop_enabled_in_treeview,
                                String[] node_indices,    
                                int mehrfach_markieren,
                                String table_url,
                                int table_size_horizontal,
                                String table_title,
                                String header_font,
                                int maxicons,
                                int icoWidth,
                                int icoHeight,
                                int horScrollBar,
                                int treeviewWidth,
                                int treeviewHeight,
                                Vector relative_paths_vec )
      {
        return ( ebus.__treeview( typ,
                                  y_pos,
                                  tree_vec,
                                  key_vec,
                                  x_ebene2_pos,
                                  y_ebene2_pos,
                                  paintHilitesOnly,
                                  expandLevel,
                                  drag_and_drop_enabled_in_treeview,
                                  node_indices,    
                                  mehrfach_markieren,
                                  table_url,
                                  table_size_horizontal,
                                  table_title,
                                  header_font,
                                  maxicons,
                                  icoWidth,
                                  icoHeight,
                                  horScrollBar,
                                  treeviewWidth,
                                  treeviewHeight,                                  
                                  relative_paths_vec ) );                                  
      }
      
      
      /**
       * Returns ebus's int for the given treeview, column and row numbers.
       */
      public int __treeview_get_table_cl( int treeviewnummer,
                                          int treeviewtyp,
                                          int spaltenNummer,
                                          int zeilenNummer )
      {
          return ( ebus.__treeview_get_tableClient( treeviewnummer,
                                                    treeviewtyp,
                                                    spaltenNummer,
                                                    zeilenNummer ) );                                                      
      }
      
      
      /**
       * Returns the code from ebus.__treeview_change.
       */
      public int __treeview_change_cl( int windowTreeview,
                                       String treeviewName,
                                       String filename )
      {
          return ( ebus.__treeview_change( windowTreeview,
                                           treeviewName,
                                           filename ) );
      }
      
      
      /**
       * Returns the path string from ebus.__treeview_get_path.
       */
      public String __treeview_get_path_cl( int treeviewnummer )
      {
          return ( ebus.__treeview_get_path( treeviewnummer ) );                                                      
      }

      
      /**
       * Most of the drawing settings arrive as strings and are passed to ebus.__gr_graphic as
       * given; it parses them.
       */
      public int __gr_graphic_cl( String file_or_string,
                                  int x_meter,
                                  double xwidth,
                                  double yheight,
                                  double x_pos,
                                  double y_pos,
                                  String symbol,
                                  String absender,
                                  String betreff,
                                  String sender,
                                  String text,
                                  String line_color,
                                  String line_width,
                                  String fill_color,
                                  String rxy,
                                  String shadow,
                                  String transparency,
                                  String rotate )
      {
          return ( ebus.__gr_graphic( file_or_string,
                                      x_meter,
                                      xwidth,
                                      yheight,
                                      x_pos,
                                      y_pos,
                                      symbol,
                                      absender,
                                      betreff,
                                      sender,
                                      text,
                                      line_color,
                                      line_width,
                                      fill_color,
                                      rxy,
                                      shadow,
                                      transparency,
                                      rotate ) );                                                                    
      }
      
      /**
       * Removes a graphic at the given position and returns ebus's code.
       */
      public int __gr_remove_graphic_cl( double x_pos,
                                         double y_pos )
      {
          return ( ebus.__gr_remove_graphic( x_pos,
                                             y_pos ) );
      }
      

      /**
       * Passes n and languageText to ebus.__thilfClient.
       */
      public void __thilf_cl( int n,
                              String languageText )
      {
        ebus.__thilfClient( n, languageText );
      }
        

      /**
       * Returns ebus.__prf's result, with the six values passed in order.
       */
      public int __prf_cl( int fenster_nr,
                           String ausgabe,
                           int befehlsNr,
                           int ergebnisAnhaengen,                           
                           String drucken_file,
                           int c1 )
      {
        return ( ebus.__prf( fenster_nr, ausgabe, befehlsNr, ergebnisAnhaengen, drucken_file, c1 ) );
      }
      

      /**
       * Forwards goverical, both r/g/b triples, goverical_diff and shadowed to
       * ebus.__gradientcolor.
       */
      public void __gradientcolor_cl( boolean goverical,
                                      int vzr,
                                      int vzg,
                                      int vzb,
                                      int htr,
                                      int htg,
                                      int htb,
                                      int goverical_diff,
                                      int shadowed )
      {
        ebus.__gradientcolor( goverical,
                              vzr,
                              vzg,
                              vzb,
                              htr,
                              htg,
                              htb,
                              goverical_diff,
                              shadowed );        
      }
      
      
      /**
       * Returns ebus.__getenv's string for var.
       */
      public String __getenv_cl( String var )
      {
        return ( ebus.__getenv( var ) );        
      }
      
      
      public String __get_computername_cl()
      {
        return ( ebus.__get_computername() );        
      }
      

      /**
       * Returns ebus.__show_document's code for the URL string and target.
       */
      public int __show_document_cl( String urlString, String target )
      {        
        return ( ebus.__show_document( urlString, target ) );
      }

      
      public String __getcodebase_cl()
      {        
        return ( ebus.__getcodebase() );
      }

      
      /**
       * Calls ebus.printScreen; nothing is returned.
       */
      public void printScreen_cl()
      {
         ebus.printScreen();
      }
      
      
      /**
       * Unlike exit_cl, which uses the Swing event thread, this runs ebus.programmEnde on a new
       * EbusThread. f_no_server_msg is final so that the anonymous Runnable can capture it.
       */
      public void programmEnde_cl( final boolean f_no_server_msg )
      {
        // the client ends on a thread of its own: the server's call returns first
        new EbusThread( new Runnable() { public void run() { ebus.programmEnde( f_no_server_msg ); } } ).start();
      }
      
      
      /**
       * Calls ebus.tastaturPufferAbarbeiten directly on the caller's thread.
       */
      public void tastaturPufferAbarbeiten_cl()
      {
        ebus.tastaturPufferAbarbeiten();        
      }
      
      
      public void tastaturPufferLoeschen_cl()
      {
        ebus.tastaturPufferLoeschen();        
      }
      
      
      /**
       * Returns ebus.__append_text's code.
       */
      public int __append_text_cl( String file,
                                   int nummer,
                                   int type,
                                   String neuertext,
                                   int position )
      {
        return ( ebus.__append_text( file,
                                     nummer,
                                     type,
                                     neuertext,
                                     position ) );
        
      }
      
      
      /**
       * Returns the EbusRetcode from ebus.__editor_function unchanged.
       */
      public EbusRetcode __editor_function_cl( int editor_nummer,
                                               String action,
                                               int command,
                                               int editor_kuerzel,
                                               String filename_neuerText,
                                               int noResponse )
      {
        
        return ( ebus.__editor_function( editor_nummer,
                                         action,
                                         command,
                                         editor_kuerzel,
                                         filename_neuerText,
                                         noResponse ) );        
      }
      
     
      /**
       * Both action and image_nr are strings, passed on as given.
       */
      public int __substitute_image_cl( String action,
                                        String image_nr )
      {
        return ( ebus.__substitute_image( action, image_nr ) );
      }

      
      public int __get_feldmax_cl()
      {
        return ( ebus.__get_feldmax() );
      }
      
      
      /**
       * Returns ebus's double for the requested coordinate.
       */
      public double __get_maincoordinate_cl( int r2e2_IntVariable )
      {
         return ( ebus.__get_maincoordinate( r2e2_IntVariable) );
      }
      
      
      public int __get_mainsize_cl( int r2e2_IntVariable )
      {
         return ( ebus.__get_mainsize( r2e2_IntVariable) );
      }
      

      /**
       * Passes the menu font value to ebus.
       */
      public void __gr_menuefont_cl( int value )
      {
         ebus.__gr_menuefont( value );
      }
      
      
      public void __gr_menuefontheight_cl( int value )
      {
         ebus.__gr_menuefontheight( value );
      }
      
      
      public void __gr_menuefontname_cl( String menueFontString )
      {
         ebus.__gr_menuefontname( menueFontString );
      }
      
      
      /**
       * Returns ebus.__get_data's int for imagename.
       */
      public int __get_data_cl( String imagename )
      {
         return ( ebus.__get_data( imagename ) );
      }      

      
      /**
       * The string variant of __get_data_cl.
       */
      public String __get_data_string_cl( String imagename )
      {
         return ( ebus.__get_data_string( imagename ) );
      }      


      /**
       * ebus.__split_window gets the constant 1 and this client's server in front of the caller's
       * three values.
       */
      public int __split_window_cl( int buttonHeightInPixel,
                                    int ebus_altnr,
                                    double windowTitleY_poiPix )
      {
        return ( ebus.__split_window( 1,
                                      server,
                                      buttonHeightInPixel,
                                      ebus_altnr,
                                      windowTitleY_poiPix ) );        
      }
      
                                                                                        

      /**
       * Returns ebus.__remove_split_window's code.
       */
      public int __remove_split_window_cl( int ebus_altnr )
      {
        return ( ebus.__remove_split_window( ebus_altnr ) );
      }

      
      /**
       * Returns ebus's double for the requested split window value.
       */
      public double __split_window_info_cl( int ebus_altnr,
                                            int gefragteID,
                                            double x_ebene2_pos )
      {
        return ( ebus.__split_window_info( ebus_altnr, gefragteID, x_ebene2_pos ) );
      }
      
      
      /**
       * Returns the row count ebus.selectaGetMaxZeilen computes.
       */
      public int selectaGetMaxZeilen_cl( double headerOffsetY,
                                         int buttonsOffsetY )
      {
        return ( ebus.selectaGetMaxZeilen( headerOffsetY, buttonsOffsetY ) );
      }
      
      
      /**
       * Passes sollModus and pSollVarianz to ebus.__gr_fontwidth.
       */
      public void __gr_fontwidth_cl( int sollModus,
                                     double pSollVarianz )
      {
        ebus.__gr_fontwidth( sollModus, pSollVarianz );        
      }
      
      
      /**
       * Returns ebus.__get_property's string.
       */
      public String __get_property_cl( int mode,
                                       String property )
      {
        return ( ebus.__get_property( mode, property ) );
      }


      /**
       * The parameters change places here. ebus.__repaint receives 0, then the vector, then
       * windowNumberTest last.
       */
      public void __repaint_cl( int windowNumberTest,
                                Vector windowTreeview_findNodeFromTables_vector )
      {
        ebus.__repaint( 0,
                        windowTreeview_findNodeFromTables_vector,
                        windowNumberTest );
      }
      
      
      /**
       * Returns ebus.__is_window_enabled's int for fensterNr.
       */
      public int __is_window_enabled_cl( int fensterNr )
      {
        return ( ebus.__is_window_enabled( fensterNr ) );
      }

      
      /**
       * Passes servlet_uid and endkz to ebus.
       */
      public void __terminate_server_on_exit_cl( String servlet_uid,
                                                 int endkz )
      {
        ebus.__terminate_server_on_exit( servlet_uid, endkz );
      }
        
      /**
       * Sets one event entry through ebus.__setOnEvent, separate from the event vectors that maske
       * hands to __setOnEventRetcode.
       */
      public void __setOnEvent_cl( int window_button,
                                   int beziehung,
                                   int button_unpressed_retcode,
                                   int kein_close,
                                   String dlog_first_state )
      {
        ebus.__setOnEvent( window_button,
                           beziehung,
                           button_unpressed_retcode,
                           kein_close,
                           dlog_first_state );        
      }
      
      
      /**
       * ebus.__setSwitch gets 0 and null before data and mode.
       */
      public void __setSwitch_cl( int data,
                                  int mode )
      {
        ebus.__setSwitch( 0, null, data, mode );
      }

      
      /**
       * Returns ebus.__change_fieldsequence's code.
       */
      public int __change_fieldsequence_cl( int handle,
                                            int mode )
      {
        return ( ebus.__change_fieldsequence( handle, mode ) );
      }

      
      public String __get_username_cl()
      {
        return ( ebus.__get_username() );
      }
      
      
      /**
       * ebus.__get_varname receives null as its first argument, then the caller's three values.
       */
      public String __get_varname_cl( String r2e2_eb2_name,
                                      int fenster_nr,
                                      int varnr )
      {          
        return ( ebus.__get_varname( null, r2e2_eb2_name, fenster_nr, varnr ) );
      }
      
      
      /**
       * Returns ebus.client_var_setzen's int. The string variant below returns nothing.
       */
      public int client_var_setzen_cl( int i, int var )
      {
         return ( ebus.client_var_setzen( i, var ) );         
      }   

      
      public void client_var_setzen_string_cl( int i, String string )
      {
         ebus.client_var_setzen_string( i, string );         
      }
      
      
      /**
       * Passes onkey_vec by reference to ebus.__onfu; it does not go through the onKeyVector slots
       * that maske fills.
       */
      public void __onfu_cl( int fenster_nr,
                             int del_all,
                             EbusOnKey[] onkey_vec,
                             int key,
                             String editcode )        
      {
        ebus.__onfu( fenster_nr,
                     del_all,
                     onkey_vec,
                     key,
                     editcode );
      }
     
      
      /**
       * ebus.__putmacros gets 0 and null in front of the caller's values, and its int is returned.
       */
      public int __putmacros_cl( EbusOnKey[] onkey_vec,
                                 int key,
                                 String editcode,
                                 int f_flag )        
      {
        return ( ebus.__putmacros( 0,
                                   null,
                                   onkey_vec,
                                   key,
                                   editcode,
                                   f_flag ) );
      }

      
      public void __showOnKeyIcons_cl()
      {
        ebus.__showOnKeyIcons();        
      }
      
      
      /**
       * Calls ebus.showOnEventIcons, whose name has no leading underscores, unlike the call in
       * __showOnKeyIcons_cl.
       */
      public void __showOnEventIcons_cl()
      {
        ebus.showOnEventIcons();        
      }
      
      
      /**
       * Gets an EbusFile from ebus and packs it into a byte array with EbusStatic.zipObject, the
       * counterpart of the unzipObject call in maskeAdd.
       */
      public byte[] __get_file_from_client_cl( String filename,
                                               int maxlen )
      {
        EbusFile ebusFile;
        ebusFile = ebus.__get_file_from_clientClient( filename, maxlen );
        
        return ( EbusStatic.zipObject( ebus, ebusFile ) );
      }

      
      /**
       * Returns ebus.__kill_client's code for killstring.
       */
      public int __kill_client_cl( String killstring )
      {
        return ( ebus.__kill_client( killstring ) );        
      }
      

      /**
       * Returns the macro string from ebus for onkey_vec and key.
       */
      public String __getmacros_cl( EbusOnKey[] onkey_vec,
                                    int key )
      {
        return ( ebus.__getmacros( onkey_vec, key ) );
      }

      
      /**
       * Returns ebus.__copy_file_to_client's code.
       */
      public int __copy_file_to_client_cl( String name,
                                           String filename )
      {
        return ( ebus.__copy_file_to_client( name, filename ) );        
      }

      
      private void putmes( String text )
        {
        }

      
      public void __setMainSize_cl( int xpos, int ypos )
      {
        ebus.__setMainSize( xpos, ypos );        
      }

      
      /**
       * Passes servlet_uid and method to ebus.messageFromServer.
       */
      public void messageFromServer_cl( String servlet_uid, String method )
      {
        ebus.messageFromServer( servlet_uid, method );        
      }


      public void __reset_select_cl()
      {
        ebus.__reset_select();        
      }


      public void __einrueck_cl( int xpos )
      {
        ebus.__einrueck( xpos );        
      }


      /**
       * xpos is a String here, not a number. All mail values go to ebus.__send_mail in order, and
       * its code is returned.
       */
      public int __send_mail_cl( int app_fenr,
                                 String xpos,
                                 String betreff,
                                 String txt,
                                 String app_filename,
                                 String mail_account,
                                 int mail_pw_neuholen,
                                 String tousers,
                                 String mail_beginnaktion,
                                 String mail_endparameter )
      {
        return ( ebus.__send_mail( app_fenr,
                                   xpos,
                                   betreff,
                                   txt,
                                   app_filename,
                                   mail_account,
                                   mail_pw_neuholen,
                                   tousers,
                                   mail_beginnaktion,
                                   mail_endparameter ) );        
      }

      
      /**
       * Unpacks the bytes with EbusStatic.unzipRetcode and hands the result straight to
       * ebus.verarbeite_macroretcode.
       */
      public void verarbeite_macroretcode_cl( byte[] retcodezip )
      {
        EbusMacroRetcode macroretcode;
        macroretcode = EbusStatic.unzipRetcode( ebus, retcodezip );
        ebus.verarbeite_macroretcode( macroretcode ); 
      }

      
      /**
       * Passes the message box number to ebus.__close_messagebox.
       */
      public void __close_messagebox_cl( int nr )
      {
        ebus.__close_messagebox( nr );         
      }

      
      /**
       * Each of these close methods passes its nr to the matching ebus close call and returns
       * nothing.
       */
      public void __close_select_cl( int nr )
      {
        ebus.__close_select( nr );        
      }

      
      public void __close_tabcontrol_cl( int nr )
      {
        ebus.__close_tabcontrol( nr );        
      }
      

      public void __close_treeview_cl( int nr )
      {
        ebus.__close_treeview( nr );        
      }
      

      public void __close_windowcall_cl( int nr )
      {
        ebus.__close_windowcall( nr );        
      }
      

      /**
       * Returns ebus.__set_selecta's code for mode and type.
       */
      public int __set_selecta_cl( int mode, int type )
      {
        return( ebus.__set_selecta( mode, type ) );        
      }
      
 
      /**
       * Returns ebus.__set_tab_stops's code for the four values.
       */
      public int __set_tab_stops_cl( String methode, int laenge, int breite, int hoehe )
      {
        return( ebus.__set_tab_stops( methode, laenge, breite, hoehe ) );        
      }
      
      
      /**
       * Passes the exception object to ebus.exception; nothing is thrown here.
       */
      public void exception_cl( Exception ex )
      {
        ebus.exception( ex );
      }
      
      
};
