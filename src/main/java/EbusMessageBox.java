/*
 * Shows a dialog with a multi-line message, an optional icon and a set of numbered buttons, then
 * records which button ended it and runs an exit macro in the background. The constructor does all
 * the work in one pass: it splits the message into lines, measures them, spreads the buttons over
 * as few even rows as fit, sizes and places the dialog against the main frame, registers an
 * EbusWindow in ebus.windows, shows the dialog and focuses one button. Button clicks, keys and
 * window closing all end in dialogBeenden, which disposes the dialog, unregisters it and starts
 * exitMacroAusfuehren on an EbusThread. After the macro, beendet is set and threads waiting on
 * beendet_sync are woken. When warten is 0 the box also joins ebus.nowait_vector under a numbered
 * handle.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EbusMessageBox
{
  /**
   * Disposed in dialogBeenden; its parent is the owner's window when that is a JDialog or JFrame,
   * otherwise the main frame.
   */
  public JDialog dialog;

  private Ebus ebus;

  private String messageText;

  /**
   * 0 selects no-wait mode: the owner becomes the first window, the box joins ebus.nowait_vector
   * with a handle, and its EbusWindow is built without an owner.
   */
  private int warten;
  public int subProgID;

  /**
   * 0 means macroAusfuehren_later skips the macro but still sets beendet.
   */
  private int exitMacroNr = 0; // Nummer des zum Beenden auszufuehrenden Macros
  /**
   * Number of the button that ended the box; it stays 0 when the box is ended by Escape or by
   * closing the window, and is handed to the exit macro as eb_trans.
   */
  public int exitCode = 0;

  /**
   * Taken from abbruch1: 1 also installs a window-close handler, and any nonzero value lets Escape
   * end the box.
   */
  private int esc_zul;
  /**
   * Number of real buttons, one more than what __instcount returns for the labels and separator.
   */
  private int anzahl;
  /**
   * Button number i is stored at index i-1, which the key and focus listeners rely on.
   */
  public Vector buttons = new Vector( 5, 1 );
  /**
   * Read from the first button after the dialog is shown and used to undo highlighting when focus
   * moves.
   */
  private Color standardBackground;
  private Color standardForeground;
  /**
   * Scratch reference shared by the constructor and every listener; each use assigns it before
   * reading it.
   */
  private EbusButton b;
  /**
   * 1-based number of the highlighted button; while it is still 0 the focus listener ignores
   * events.
   */
  public int nrFocus = 0;

  private Vector textZeilen = new Vector( 5, 1 );

  private EbusWindow ebusWindow = null;
  /**
   * Bit value 1 switches on the highlight colors for the focused button.
   */
  private int hilitemode = 0;

  /**
   * Set only after the exit macro has run, under beendet_sync.
   */
  public boolean beendet = false;
  public Object beendet_sync = new Object();

  private EbusWindow owner = null;

  private JPanel hintergrund;

  /**
   * Gradient image for the background; while it is not null the panels are made non-opaque so it
   * shows through.
   */
  public Image hintergrund_farbverlauf = null;

  /**
   * Stays 0 unless the box runs in no-wait mode, where it is the value of the shared counter after
   * the increment.
   */
  public int handle = 0;


  /**
   * ss and ts hold button labels and button type numbers, split by trenner; hstyle bits 1 and 2
   * select bold and italic; zeilenpos and spaltenpos become pixel coordinates for the buttons; a
   * negative component in bedien_* or hinter_* falls back to the default colors.
   */
  public EbusMessageBox( Ebus _ebus,
                         int _warten,
                         int exitmacro_nr,
                         int _subProgID,
                         String ueberschrift,
                         String _messageText,
                         String ss,
                         String ts,
                         String trenner,
                         String _iconname,
                         int exit_code,
                         int nr_focus,
                         int hstyle,
                         double hfaktor,
                         double zeilenpos,
                         int spaltenpos,
                         int abbruch1,
                         int bedien_r,
                         int bedien_g,
                         int bedien_b,
                         int hinter_r,
                         int hinter_g,
                         int hinter_b )
  {
    ebus = _ebus;
    warten = _warten;
    subProgID = _subProgID;
    exitMacroNr = exitmacro_nr;
    messageText = _messageText;
    esc_zul = abbruch1;
    hilitemode = ebus.variable_holen( 46 );
    owner = ebus.getAktWindow();

    if( warten == 0 )
    {
      synchronized( ebus.windows_sync )
      {
        // In no-wait mode the owner found above is replaced by the first registered window.
        owner = (EbusWindow)ebus.windows.elementAt(0);
      }

      synchronized( ebus.nowait_vector )
      {
        ebus.nowait_vector.add( this );
        // Incremented and read inside the same lock, so two boxes cannot end up with the same
        // handle.
        ebus.nowait_lfd_handle_nr++;
        handle = ebus.nowait_lfd_handle_nr;
      }
    }

    if( owner.window != null && owner.window instanceof JDialog )
      dialog = new JDialog( (JDialog)owner.window, ueberschrift );
    else
    if( owner.window != null && owner.window instanceof JFrame )
      dialog = new JDialog( (JFrame)owner.window, ueberschrift );
    else
      dialog = new JDialog( ebus.mainframe, ueberschrift );

    // The image is drawn first, scaled to the panel; because the panel is then non-opaque,
    // super.paintComponent does not fill over it.
    hintergrund = new JPanel()
    {
      public void paintComponent( Graphics g )
      {
        if( hintergrund_farbverlauf != null )
        {
          hintergrund.setOpaque( false );

          g.drawImage( hintergrund_farbverlauf, 0, 0, hintergrund.getWidth(), hintergrund.getHeight(), null );
        }
        else
        {
          hintergrund.setOpaque( true );
        }

        super.paintComponent( g );
      }
    };

    Color hintergrundfarbe = null;

    // Built at 200 by 100 only to learn whether a gradient is in use; it is rebuilt at the real
    // dialog size once the dialog is packed.
    hintergrund_farbverlauf = ebus.farbverlaufErzeugen( 2, 200, 100 );

    if( hintergrund_farbverlauf == null )
    {
      // All three components must be non-negative, otherwise the shared window background color is
      // used.
      if( hinter_r >= 0
          &&
          hinter_g >= 0
          &&
          hinter_b >= 0 )
        hintergrundfarbe = new Color( hinter_r, hinter_g, hinter_b );
      else
        hintergrundfarbe = ebus.eb_window_backcolor;
    }

    ImageIcon bild = EbusImage.getImageIcon( ebus, _iconname, true, true, false );

    // Example: hfaktor 1.5 with a font height of 12 gives size 18; hstyle 6 has bits 1 and 2 set
    // and gives bold italic.
    int fontsize = (int)(hfaktor*ebus.eb_fonthoehe);
    int style = Font.PLAIN;
    if( (hstyle&(1<<1)) != 0 )
      style |= Font.BOLD;
    if( (hstyle&(1<<2)) != 0 )
      style |= Font.ITALIC;

    Font font = new Font( ebus.eb_fontname, style, fontsize );
    FontMetrics fontMetrics = ebus.mainframe.getContentPane().getFontMetrics( font );
    // Starting width limit, main frame width minus 20; it grows to fit the widest text line plus
    // the icon.
    int maxZeichenBreite = ebus.mainframe.getSize().width - 20;

    // Turns every separator into a newline, so "A|B" with "|" becomes "A\nB"; skipped when the
    // separator is empty or already a newline.
    if( trenner.length() > 0 && !trenner.equals( "\n" ) )
    {
      int pos = messageText.indexOf( trenner );
      while( pos >= 0 )
      {
        messageText = messageText.substring( 0, pos )
                      +
                      "\n"
                      +
                      messageText.substring( pos+trenner.length() );

        pos = messageText.indexOf( trenner );
      }
    }

    String rest = messageText;

    // -1 means no lines at all; otherwise the end of the first line, or the whole length when
    // there is no newline.
    int pos_nl = 0;
    if( rest.length() == 0 )
      pos_nl = -1;
    else
    {
      pos_nl = rest.indexOf( "\n" );
      if( pos_nl < 0 && !rest.equals( "" ) )
         pos_nl = rest.length();
    }

    int icon_breite = 0;

    // Icon width plus 30 pixels of space next to it.
    if( bild != null )
      icon_breite = bild.getIconWidth() + 30;

    // Upper limit for the viewport width, applied after the first pack.
    int fensterBreite = ((ebus.mainframe.getSize().width-20));

    // Each pass cuts one line off rest. Trace of "A\n\nB": "A" leaves "\nB", then "" leaves "B",
    // then "B" leaves "" and pos_nl becomes -1. A single trailing newline adds no empty line.
    while( pos_nl >= 0 )
    {
      String zeile = rest.substring( 0, pos_nl );

      if( pos_nl < rest.length() )
        rest = rest.substring( pos_nl+1 );
      else
        rest = "";

      pos_nl = rest.indexOf( "\n" );
      if( pos_nl < 0 && !rest.equals( "" ) )
         pos_nl = rest.length();

      textZeilen.add( zeile );

      // Widens the limit so the button row test below never wraps buttons narrower than the
      // longest line.
      if( (icon_breite+fontMetrics.stringWidth( zeile )) > maxZeichenBreite )
        maxZeichenBreite = icon_breite + fontMetrics.stringWidth( zeile );
    }

    // With value 1 the close button ends the box like Escape; otherwise closing the window does
    // nothing.
    if( esc_zul == 1 )
    {
      dialog.setDefaultCloseOperation( dialog.DISPOSE_ON_CLOSE );
      dialog.addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing( WindowEvent e )
          {
            dialogBeenden( true );
          }
        } );
    }
    else
      dialog.setDefaultCloseOperation( dialog.DO_NOTHING_ON_CLOSE );

    // Resizable:
    dialog.setResizable( true );

    // Stacked top to bottom: gap, icon and text row, half-line gap, button rows, half-line gap.
    hintergrund.setLayout( new BoxLayout( hintergrund, BoxLayout.Y_AXIS ) );

    JPanel zeile1 = new JPanel();
    zeile1.setLayout( new BoxLayout( zeile1, BoxLayout.X_AXIS ) );
    if( hintergrundfarbe != null )
       zeile1.setBackground( hintergrundfarbe );

    if( hintergrund_farbverlauf != null )
      zeile1.setOpaque( false );

    zeile1.add( Box.createRigidArea( new Dimension (10, 0) ) );
    JLabel jl = new JLabel( bild );
    jl.setAlignmentY( Component.TOP_ALIGNMENT );
    if( hintergrundfarbe != null )
      jl.setBackground( hintergrundfarbe );
    zeile1.add( jl );

    zeile1.add( Box.createRigidArea( new Dimension (15, 0) ) );

    {
      JPanel zeile2 = new JPanel();
      zeile2.setLayout( new BoxLayout( zeile2, BoxLayout.Y_AXIS ) );

      if( hintergrundfarbe != null )
        zeile2.setBackground( hintergrundfarbe );

      if( hintergrund_farbverlauf != null )
        zeile2.setOpaque( false );

      JLabel jl1 = null;
      for( int i=0; i<textZeilen.size(); i++ )
      {
        String meldungText = (String)textZeilen.elementAt( i );

        // A single space keeps the label's line height for blank lines.
        if( meldungText.equals( "" ) )
          meldungText = " ";

        jl1 = new JLabel( meldungText );
        if( hintergrundfarbe != null )
           jl1.setBackground( hintergrundfarbe );

        jl1.setBackground( hintergrund.getBackground() );

        jl1.setAlignmentY( Component.CENTER_ALIGNMENT );
        jl1.setFont( font );

        if( bedien_r >= 0
            &&
            bedien_g >= 0
            &&
            bedien_b >= 0 )
          jl1.setForeground( new Color( bedien_r, bedien_g, bedien_b ) );

        zeile2.add( jl1 );
      }
      zeile2.setAlignmentY( Component.TOP_ALIGNMENT );
      zeile1.add( zeile2 );
    }

    zeile1.add( Box.createRigidArea( new Dimension (10, 0) ) );
    zeile1.add( Box.createHorizontalGlue() ); // aussen noch Abstand einfuegen

    hintergrund.add( Box.createRigidArea( new Dimension (0, 10) ) );
    hintergrund.add( zeile1 ); // Zeile 1 des Dialogs

    // At least one button always exists for a valid label string, and nr_focus is checked against
    // this count.
    anzahl = EbusStatic.__instcount(ss,trenner) + 1;

    // Pixel coordinates handed to every button, from the column and row positions.
    int x = spaltenpos * ebus.pixel_spalte;
    int y = (int)(zeilenpos * ebus.pixel_zeile);

    // A focus number outside 1..anzahl falls back to the first button.
    if( nr_focus < 1 || nr_focus > anzahl )
      nr_focus = 1;

    // nur zum Ausmessen der Knopfbreiten, wird nicht angezeigt
    JPanel zeile2 = new JPanel();
    // Buttons added here have number 0 and no listeners; the panel only measures how many buttons
    // fit next to each other.
    zeile2.setLayout( new FlowLayout() );
    if( hintergrund_farbverlauf != null )
      zeile2.setOpaque( false );

    int anzahl_spalten = anzahl;

    zeile2.add( Box.createRigidArea( new Dimension (10, 0) ) ); // innen Abstand einfuegen
    for( int i=1; i<=anzahl; i++ ) // Anzahl der eigentlichen Eingabefelder
    {
      b = new EbusButton( ebus,
                          null,
                          EbusStatic.substr(ss,trenner,i),
                          "",
                          0, // merker
                          0, // ausgaben_nr
                          x, // zweite Koordinate
                          y, // dritte Koordinate
                          zeilenpos, // vierte Koordinate
                          0, // Knopfnummer
                          "" ); // lfd_nw
      zeile2.add( b );
      zeile2.add( Box.createRigidArea( new Dimension (10, 0) ) ); // innen Abstand einfuegen

      // The first button that pushes the preferred width past the limit ends the test; the buttons
      // before it give the column count, at least 1.
      if( zeile2.getPreferredSize().width > maxZeichenBreite )
      {
        anzahl_spalten = i-1;

        if( anzahl_spalten == 0 )
          anzahl_spalten = 1;

        break;
      }
    }

    // Spreads the buttons evenly: rows is the rounded-up quotient anzahl/columns, then columns is
    // the rounded-up quotient anzahl/rows. Example: 7 buttons with 5 fitting gives 2 rows of 4 and
    // 3 instead of 5 and 2.
    if( anzahl_spalten < anzahl )
    {
      int anzahl_zeilen = anzahl / anzahl_spalten;

      if( anzahl_zeilen*anzahl_spalten < anzahl )
        anzahl_zeilen ++;

      anzahl_spalten = anzahl / anzahl_zeilen;

      if( anzahl_spalten * anzahl_zeilen < anzahl )
        anzahl_spalten ++;
    }

    JPanel zeile3 = new JPanel();
    zeile3.setLayout( new FlowLayout() );
    if( hintergrundfarbe != null )
       zeile3.setBackground( hintergrundfarbe );
    if( hintergrund_farbverlauf != null )
      zeile3.setOpaque( false );

    hintergrund.add( Box.createRigidArea( new Dimension( 0, ebus.pixel_zeile/2 ) ) );

    // Counts the buttons in the current row; going past anzahl_spalten adds the full row and
    // starts a new panel.
    int aktSp = 0;
    zeile3.add( Box.createRigidArea( new Dimension (10, 0) ) ); // innen Abstand einfuegen
    for( int i=1; i<=anzahl; i++ ) // Anzahl der eigentlichen Eingabefelder
    {
      aktSp ++;

      if( aktSp > anzahl_spalten )
      {
         hintergrund.add( zeile3 ); // naechste Zeile

         zeile3 = new JPanel();
         zeile3.setLayout( new FlowLayout() );
         if( hintergrundfarbe != null )
            zeile3.setBackground( hintergrundfarbe );
         if( hintergrund_farbverlauf != null )
           zeile3.setOpaque( false );

         aktSp = 1;
         zeile3.add( Box.createRigidArea( new Dimension( 10, 0) ) ); // innen Abstand einfuegen
      }

      // The type number at the same position in ts picks the style; values outside 1..5 leave the
      // prefix empty.
      int c = ebus.__atoi(EbusStatic.substr(ts,trenner,i)); // Buttontyp

      String grundfarbe = "";

      switch( c )
      {
        case 1:
          grundfarbe = "EBUS_TYPE_01";
          break;

        case 2:
          grundfarbe = "EBUS_TYPE_02";
          break;

        case 3:
          grundfarbe = "EBUS_TYPE_03";
          break;

        case 4:
          grundfarbe = "EBUS_TYPE_04";
          break;

        case 5:
          grundfarbe = "EBUS_TYPE_05";
          break;
      }

      grundfarbe = grundfarbe + ";;;;;;L"; // ohne Bild

      // Number i is what exitCode receives when this button ends the box.
      b = new EbusButton( ebus,
                          null,
                          EbusStatic.substr(ss,trenner,i),
                          grundfarbe,
                          0, // merker
                          0, // ausgaben_nr
                          x, // zweite Koordinate
                          y, // dritte Koordinate
                          zeilenpos, // vierte Koordinate
                          i, // Knopfnummer
                          "" ); // lfd_nw

      b.addActionListener(
        new ActionListener()
        {
          public void actionPerformed( ActionEvent e )
          {
            exitCode = ((EbusButton)e.getSource()).buttonNr;
            dialogBeenden( true );
          }
        } );

      b.addFocusListener(
        new FocusAdapter()
        {
          // Restores the colors of the previously focused button, highlights the new one when
          // hilitemode bit 1 is set, and updates nrFocus.
          public void focusGained( FocusEvent evt )
          {
            if( nrFocus < 1 ) // noch nicht initialisiert?
            {
              return;
            }

            b = (EbusButton)buttons.elementAt( nrFocus-1 );
            b.setBackground( standardBackground );
            b.setForeground( standardForeground );
            b = (EbusButton)evt.getSource();
            if( (hilitemode&1) != 0 )
            {
              b.setBackground( ebus.hilite_background );
              b.setForeground( ebus.hilite_foreground );
            }
            nrFocus = b.buttonNr;

            ebus.tastaturPufferVerarbeiten( new EbusComponent( b ) );
          }
        } );

      b.addKeyListener(
        new KeyAdapter()
        {
          public void keyPressed( KeyEvent e )
          {
            // Checked in this order: Alt+Shift+X shows a message, menu keys are ignored, a
            // button's hotkey ends the box, Escape ends it if allowed, arrows and Tab move focus,
            // Enter ends it with the focused button.
            ebus.reset_taste_pending( e );

            if( e.isShiftDown()
                &&
                e.isAltDown()
                &&
                e.getKeyChar() == 'X' )
            {
              ebus.writeLogDatei( "EbusMessageBox: Alt/Shift/X " );

              meldung( "Alt/Shift/X" );

              return;
            }

            ebus.setIdle_start(); // Idle-Zeit zuruecksetzen

            if( ebus.isMenuKey( e ) )
              return;

            int i;

            // The key code is compared with each button's hiliteChar; the first match ends the box
            // with that button.
            for( i=0; i<buttons.size(); i++ )
            {
              b = (EbusButton)buttons.elementAt(i);

              if( e.getKeyCode() == b.hiliteChar )
              {
                exitCode = b.buttonNr;
                dialogBeenden( true );

                return;
              }
            }

            // exitCode is left as it is, so Escape normally ends the box with 0.
            if( e.getKeyCode() == KeyEvent.VK_ESCAPE
                &&
                esc_zul != 0 )
            {
              dialogBeenden( true );
              return;
            }

            b = (EbusButton)e.getSource();

            int fb = b.buttonNr;
            int nb = fb;

            if( e.getKeyCode() == KeyEvent.VK_LEFT
                ||
                e.getKeyCode() == KeyEvent.VK_UP
                ||
                (
                  e.isShiftDown()
                  &&
                  e.getKeyCode() == KeyEvent.VK_TAB
                ) )
            {
              // Wraps around: with 3 buttons, Left on button 1 moves to button 3.
              if( fb == 1 ) // am Anfang?
                nb = anzahl;
              else
                nb = fb-1;
            }

            if( e.getKeyCode() == KeyEvent.VK_RIGHT
                ||
                e.getKeyCode() == KeyEvent.VK_DOWN
                ||
                (
                  !e.isShiftDown()
                  &&
                  e.getKeyCode() == KeyEvent.VK_TAB
                ) )
            {
              // Wraps around: with 3 buttons, Right on button 3 moves to button 1.
              if( fb == anzahl ) // am Ende?
                nb = 1;
              else
                nb = fb+1;
            }

            if( e.getKeyCode() == KeyEvent.VK_ENTER ) // Enter
            {
              exitCode = fb;
              dialogBeenden( true );
              return;
            }

           // Moves focus only when the target differs and nrFocus is a valid index into buttons.
           if( fb != nb && buttons.size() >= nrFocus && nrFocus > 0 )
           {
              // altes Element bearbeiten
              b = (EbusButton)buttons.elementAt( nrFocus-1 );
              b.setBackground( standardBackground );
              b.setForeground( standardForeground );

              // neues Element bearbeiten

              b = (EbusButton)buttons.elementAt( nb-1 );
              b.requestFocus();

              if( (hilitemode&1) != 0 )
              {
                b.setBackground( ebus.hilite_background );
                b.setForeground( ebus.hilite_foreground );
              }

              nrFocus = nb;
            }

            // The current button is reported to ebus even when focus did not move.
            ebus.aktuelles_eingabefeld = new EbusComponent( b );

            ebus.tastaturPufferVerarbeiten( ebus.aktuelles_eingabefeld );
          } // keyPressed()
        } );

      zeile3.add( b );                   // dritte Zeile
      zeile3.add( Box.createRigidArea( new Dimension (10, 0) ) ); // innen Abstand einfuegen
      buttons.add( b );
    }

    hintergrund.add( zeile3 );

    hintergrund.add( Box.createRigidArea( new Dimension( 0, ebus.pixel_zeile/2 ) ) );

    if( hintergrundfarbe != null )
       hintergrund.setBackground( hintergrundfarbe );

    hintergrund.addMouseMotionListener(
            new MouseMotionAdapter()
            {
              public void mouseMoved( MouseEvent e )
              {
                ebus.setIdle_start(); // Idle-Zeit zuruecksetzen

                ebus.setWindowFocus( 1 );
              }
            } );

    // The scroll pane lets content that is cut to the width and height limits below still be
    // reached.
    JScrollPane scrollPane = new JScrollPane( hintergrund );

    dialog.getContentPane().add( scrollPane );

    dialog.pack();

    // When the packed content is wider than fensterBreite, the viewport is narrowed to it and the
    // dialog packed again.
    Dimension viewPortGroesse = scrollPane.getViewport().getPreferredSize();

    if( viewPortGroesse.width > fensterBreite )
    {
      viewPortGroesse.width = fensterBreite;
      scrollPane.getViewport().setPreferredSize( viewPortGroesse );

      dialog.pack();
    }

    Dimension dialogGroesse = dialog.getSize();

    // A dialog taller than the screen is cut to screen height minus 50.
    if( dialogGroesse.height > Toolkit.getDefaultToolkit().getScreenSize().height )
    {
      dialogGroesse.height = Toolkit.getDefaultToolkit().getScreenSize().height - 50;

      dialog.setSize( dialogGroesse );
    }

    Point wo = ebus.mainframe.getLocationOnScreen();
    Dimension dim = ebus.mainframe.getSize();

    Dimension dim1 = dialog.getSize();
    int fenster_y, fenster_x;
    // Rebuilt at the packed size so the gradient covers the whole dialog.
    hintergrund_farbverlauf = ebus.farbverlaufErzeugen( 2, dim1.width, dim1.height );

    // A nonzero wy is a 1-based row below the main frame's top edge; example: wy 3, pixel_zeile
    // 16, zeilen_abstand 4 gives wo.y + 40. Otherwise the dialog is centered vertically on the
    // frame.
    if( ebus.wy != 0 ) // Y-Fenster-Position uebergeben:
      fenster_y = wo.y + (int)((ebus.wy-1)*(ebus.pixel_zeile+ebus.zeilen_abstand));
    else
      fenster_y = wo.y + (dim.height-dim1.height)/2;

    // A nonzero wx is a 1-based column; example: wx 5 with pixel_spalte 8 gives wo.x + 32.
    // Otherwise the dialog is centered horizontally on the frame.
    if( ebus.wx != 0 ) // X-Fenster-Position uebergeben:
      fenster_x = wo.x + (int)((ebus.wx-1)*ebus.pixel_spalte);
    else
      fenster_x = wo.x + (dim.width-dim1.width)/2;


    // nur fuer die Automatik:
    if( ebus.wx == 0 )
    {
      // Only for centered placement: if the right edge would pass the screen, the dialog is
      // centered on the screen instead.
      if( (fenster_x+dim1.width) > Toolkit.getDefaultToolkit().getScreenSize().width )
      {
        fenster_x = (Toolkit.getDefaultToolkit().getScreenSize().width-dim1.width)/2;
      }
    }

    // Keeps the top left corner on screen.
    if( fenster_x < 0 )
      fenster_x = 0;

    if( fenster_y < 0 )
      fenster_y = 0;

    dialog.setLocation( fenster_x, fenster_y );

    EbusWindow owner_window = owner;

    if( warten == 0 )
      owner_window = null;

    ebusWindow = new EbusWindow( ebus,
                                 6,
                                 warten,
                                 dialog,
                                 this,
                                 null,
                                 owner_window );

    // All registered windows lose their focus flag before the new window is marked focused and
    // appended.
    synchronized( ebus.windows_sync )
    {
      for( int i=0; i<ebus.windows.size(); i++ )
      {
        ((EbusWindow)ebus.windows.elementAt(i)).hasFocus = false;
      }

      ebusWindow.hasFocus = true;
      ebus.windows.add( ebusWindow );
    }
  // The default colors are read only after the dialog is shown, before any button is highlighted.
  dialog.setVisible( true );
    standardBackground = ((EbusButton)buttons.elementAt(0)).getBackground();
    standardForeground = ((EbusButton)buttons.elementAt(0)).getForeground();


  // nrFocus is set here, and only from then on does the focus listener swap colors.
  if( buttons.size() >= nr_focus )
  {
    b = (EbusButton)buttons.elementAt( nr_focus-1 );
    b.requestFocus();

    ebus.aktuelles_eingabefeld = new EbusComponent( b );

    ebus.tastaturPufferVerarbeiten( ebus.aktuelles_eingabefeld );

    nrFocus = nr_focus;

    if( (hilitemode&1) != 0 )
    {
      b.setBackground( ebus.hilite_background );
      b.setForeground( ebus.hilite_foreground );
    }
  }
  } // EbusMessageBox()


  /**
   * The order matters: the dialog is disposed, the box leaves nowait_vector by handle, its window
   * is marked ended and unlinked from its parent, it is removed from ebus.windows when kill is
   * set, and then the exit macro starts. The window search begins at index 1, so the first window
   * is never removed.
   */
  public void dialogBeenden( boolean kill )
  {
    dialog.dispose();

    if( warten == 0 )
    {
      synchronized( ebus.nowait_vector )
      {
        for( int i=0; i<ebus.nowait_vector.size(); i++ )
        {
          if( ebus.nowait_vector.elementAt(i) instanceof EbusMessageBox )
          {
            EbusMessageBox ebm = (EbusMessageBox)ebus.nowait_vector.elementAt(i);

            if( handle == ebm.handle )
            {
              ebus.nowait_vector.removeElementAt(i);
              break;
            }
          }
        }
      }
    }

    ebusWindow.beendet = true;

    if( ebusWindow.parent_window != null )
      ebusWindow.parent_window.child_window = null;

    if( kill )
    {
      synchronized( ebus.windows_sync )
      {
        for( int i=1; i<ebus.windows.size(); i++ )
        {
          if( (EbusWindow)ebus.windows.elementAt(i) == ebusWindow )
          {
            ebus.windows.removeElementAt( i );
            break;
          }
        }
      }
    }

    exitMacroAusfuehren();
  }


  /**
   * Runs on an EbusThread, so the caller returns before the macro runs; okMap_remove follows the
   * macro.
   */
  public void exitMacroAusfuehren()
  {
    Runnable runnable =
     new Runnable()
     {
       public void run()
       {
         macroAusfuehren_later( exitMacroNr );

         ebus.okMap_remove();
       }
     };

      new EbusThread( runnable ).start();
  }


  /**
   * When running as client, server variable 4 is set to exitCode and the macro is started there
   * for subProgID, with its return code processed afterwards; otherwise the macro runs locally.
   * Exceptions go to ebus.exception, and beendet is set in every case.
   */
  private void macroAusfuehren_later( final int macro_nr )
  {
    if( macro_nr != 0 ) // Macro da?
    {
      ebus.eb_trans = exitCode;

      try
      {
        if( ebus.ist_client )
        {
          EbusIServer obj = (EbusIServer)ebus.programmobject;

          obj.var_setzen( ebus.user_nr, 4, exitCode ); // eb_trans setzen

          EbusMacroData macrodaten = new EbusMacroData( ebus, 0, -1, true ); // ohne Altdaten
          EbusMacroRetcode macroretcode = EbusStatic.unzipRetcode( ebus,
                                                                   obj.starte_macroSub( ebus.user_nr,
                                                                                        subProgID,
                                                                                        macro_nr,
                                                                                        macrodaten.toString(),
                                                                                        -1, // keine Schirmtyp-Nummer,
                                                                                        -1, // keine ModulFkt-Nummer
                                                                                        null ) ); // kein Tastenname

          ebus.verarbeite_macroretcode( macroretcode );
        }
        else
          ((Ebus)ebus.programmobject).__macros( macro_nr, 0 );
      } catch( Exception ex )
        {
          ebus.exception( ex );
        }
    }

    // Set and announced under the lock, so a thread waiting on beendet_sync cannot miss the
    // change.
    synchronized( beendet_sync )
    {
      beendet = true;
      beendet_sync.notifyAll();
    }

    ebus.setWindowFocus( 1 );
  }


  /**
   * Shows the text through ebus.__mess on its own EbusThread, so the key handler that calls it
   * returns at once.
   */
  private void meldung( final String melde_text )
  {
    Runnable runnable =
     new Runnable()
     {
       public void run()
       {
         ebus.__mess( 0, 3, melde_text, null );
         ebus.okMap_remove();
       }
     };

      new EbusThread( runnable ).start();
  }


  /**
   * Ends the box the same way as a button, removing it from ebus.windows and running the exit
   * macro.
   */
  public void close()
  {
    dialogBeenden( true );
  }

} // class EbusMessageBox
