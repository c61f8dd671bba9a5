import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Area;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

/**
 * Klasse zum Anzeigen und Drucken von Ergebnis-Dateien.
 * Es werden Druck-Optionen angeboten.
 */
public class EbusPrintJob implements Printable, KeyListener,FocusListener
{
  private EbusMain ebusmain;
  public Ebus ebus;
  private EbusPrintJob ebusPrintJob=this;            // für Innere Klassen
  
  private EbusWindow ebusWindow=null;                // EbusWindow der Preview-Maske

  private javax.swing.Timer timer;                   // Timer für Auffrischen der Preview-Maske
  public Vector druckzeilen=null;                    // Vector mit Druckzeilen

  private Vector styled_texte=null;                  // Vector mit allen styled_texts des aktuellen Dokuments
  public String temp_druckdatei=null;                // temporäre Druckdatei
  private int temp_b_len=0;                          // Bytegröße des letzten Temp-Reads
  private RandomAccessFile temp_raf=null;            // Random-Zugriff auf interne Druckdatei
  public int retcode=0;                              // Returncode (0=OK)
////////////////////////////////////////////////////////////////////////////////////////////////
// Druck variablen
////////////////////////////////////////////////////////////////////////////////////////////////
  public boolean drucken=false;                   // true=es wird gedruckt
  private double offset_y=0;                      // Offset Y
  private double offset_x=0;                      // Offset X
  public double scale_x=1;                        // Scale x-Achse
  public double scale_y=1;                        // Scale y-Achse
  public double zeilen=60;                        // Anzahl Zeilen
  public double spalten=80;                       // Anzahl Spalten                                          
  public double groesse_y=0;                      // Höhe der Seite ohne Offsets
  public double groesse_x=0;                      // Breite der Seite ohne Offsets
  public double seitenHoehe=0;                    // Gesamt-Höhe der Seite in Punkten
  public double seitenBreite=0;                   // Gesamtbreite der Seite in Punkten
  public int pixel_pro_zeile=0;                   // Pixel pro Zeile
  public double pixel_pro_spalte=0.0;             // Pixel pro Spalte
  public boolean preview=false;                   // true=preview
  private int preview_seite=0;                    // Angezeigte Seite
  public int preview_pixel_pro_zeile=0;           // Pixel pro Zeile im Preview
  public double preview_pixel_pro_spalte=0.0;     // Pixel pro Spalte im Preview
  private int seitenAnzahl=0;                     // Seitenanzahl
  /**
   * Always holds one entry more than the document has pages; the last entry is the end position.
   */
  private Vector seitenPointer=null;              // Vector von Long mit Seiten-Positionen in temp_druckdatei
  private Vector dokumentPointer=null;            // Vector von EbusPrintJobDokumentPointer mit Dokument-Seiten-Positionen
  private int anzahl_dokumente=0;                 // Anzahl der Dokumente in der temp_druckdatei
  public int akt_dokument=0;                      // Aktuelles Dokument
  public int orientation=PageFormat.PORTRAIT;     // PORTRAIT oder LANDSCAPE (Druckformat)
  public String lprint_to_image="";               // Wenn !="" wird in eine Bilddatei gedruckt (Endung bestimmt das Format)
  public int fontHoehe=0;                         // Font-Höhe
  public double fontBreite=0.0;                   // Font-Breite

////////////////////////////////////////////////////////////////////////////////////////////////
// lprint/print-parameter aus temp_druckdatei
////////////////////////////////////////////////////////////////////////////////////////////////
  private int lprint_orientation=0;               // Ausrichtung
  private int lprintmode=0;                       // Druckmodus
  private int fTasteDrucken=1;                    // F-Taste für Drucken-Aktion. 0=keine, 1=F1,.., 24=F24

////////////////////////////////////////////////////////////////////////////////////////////////
// Preview-Maske
////////////////////////////////////////////////////////////////////////////////////////////////
  public Object preview_sync=new Object();       // Synchronisationsobjekt preview
  public boolean preview_beendet=false;          // true=preview beendet

  private JPanel panel;                          // Maske
  public JScrollPane scrollPane=null;            // viewport für maske
  public JFrame frame=null;                      // Frame für maske
  private int tooltip_delay=0;                   // Delay für Tooltips

////////////////////////////////////////////////////////////////////////////////////////////////
// Suche
////////////////////////////////////////////////////////////////////////////////////////////////
  private JDialog such_dialog=null;

////////////////////////////////////////////////////////////////////////////////////////////////
// Button-Leiste
////////////////////////////////////////////////////////////////////////////////////////////////
  private JButton button;                        // Drucken
  private JButton button_suchen;                 // Suchen
  private JButton button_vor;                    // Blättern vorwärts
  private JButton button_zurueck;                // Blättern rückwärts
  private JComboBox zoom;                        // Zoom-Auswahl
  private JPanel buttonLeiste;
  private JLabel seitenAnzeige;                  // Anzeige der Seite

  
////////////////////////////////////////////////////////////////////////////////////////////////
public int listeAnzeigen(int fTasteDrucken,int orientation)
// Starten der Anzeige
// fTasteDrucken: 0 = keine, sonst F-Taste-Nr für Drucken (ungültige Werte werden zu 1)
// orientation: wird im Client-Mode an listeAnzeigen_cl weitergereicht
////////////////////////////////////////////////////////////////////////////////////////////////
{
  // F2, F3 and F4 belong to search and the two paging buttons, so the print key may not use them;
  // any value outside 0..24 also falls back to F1.
  if (fTasteDrucken < 0 || fTasteDrucken > 24 || fTasteDrucken==2 || fTasteDrucken==3 || fTasteDrucken==4) fTasteDrucken=1;
  this.fTasteDrucken=fTasteDrucken;
  tooltip_delay=ToolTipManager.sharedInstance().getInitialDelay();  // ToolTip-Delay merken

  // In client mode display is delegated and its return code returned directly; an exception gives
  // 7600.
  if (ebus.client!=null && lprint_to_image.equals("") && !ebus.client_ist_applet)  // Anzeige in Ebus Client-Mode
  {
    try {
      temp_raf=new RandomAccessFile(temp_druckdatei,"r");
      // temp_b_len is reset on every seek before reading.
      temp_b_len=0;
      // Passes both the job's stored orientation and the caller's.
      retcode=ebus.client.listeAnzeigen_cl(fTasteDrucken,this.orientation,orientation);
    }
    catch (Exception e) 
    {
      ebus.exception(e);
      retcode=7600;
    }
    return(retcode);
  }
  retcode=0;
  // Documents are counted from 1.
  akt_dokument=1;
  preview=true;                            // Preview-Modus
  String line="";
  try                                                             // erst mal parameter lesen
  {
    temp_raf=new RandomAccessFile(temp_druckdatei,"r");
    temp_raf.seek(0);
    temp_b_len=0;
    String firstline=temp_raf_readLine();
    line=temp_raf_readLine();
    // The file is accepted only if it starts with "###Document" and the next line has at least one
    // ';' with an 'I' record in field 2.
    if ( (firstline!=null && !firstline.equals("###Document")) || (line!=null && EbusStatic.__instcount(line,";") < 1) || (line!=null && EbusStatic.substr(line,";",2).charAt(0)!='I'))
    {                                                       // Keine Ebus-Datei
      retcode=7601;
      // previewNotify is called before returning 7601, as on a window close.
      previewNotify(true);
      return (retcode);
    }
    boolean weiter=true;
    while (weiter && line!=null)
    {
      char c=EbusStatic.substr(line,";",2).charAt(0);
      if (!(c=='I' || c=='N' || c=='F' || c=='w' || c=='G' || c=='P'))
      {
        weiter=false;
        break;
      }

      if (c=='I')
      {
        // Height is truncated to whole points, width keeps its fraction.
        seitenHoehe=(int)ebus.__atod(EbusStatic.substr(line,";",3));                           // Höhe
        seitenBreite=ebus.__atod(EbusStatic.substr(line,";",4));                               // Breite
        zeilen=ebus.__atod(EbusStatic.substr(line,";",5));                                     // Zeilen
        spalten=ebus.__atod(EbusStatic.substr(line,";",6));                                    // Spalten
        pixel_pro_zeile=ebus.__atoi(EbusStatic.substr(line,";",7));                            // Pixel-pro-Zeile
        pixel_pro_spalte=ebus.__atod(EbusStatic.substr(line,";",8));                           // Pixel-pro-Spalte
        offset_y=ebus.__atod(EbusStatic.substr(line,";",9));                                   // Offset Y
        offset_x=ebus.__atod(EbusStatic.substr(line,";",10));                                  // Offset X
        // Usable area; e.g. height 842 with offset 42 gives 800.
        groesse_y=(int)(seitenHoehe-offset_y);                                                 // Benutzte Höhe in Punkten
        groesse_x=seitenBreite-offset_x;                                                       // Benutzte Breite in Punkten
        lprint_orientation=(int)ebus.__atod(EbusStatic.substr(line,";",11));                   // Ausrichtung
        lprintmode=(int)ebus.__atod(EbusStatic.substr(line,";",12));                           // Druckmodus
        fontHoehe=ebus.__atoi(EbusStatic.substr(line,";",13));                                 // Font-Höhe
        fontBreite=ebus.__atod(EbusStatic.substr(line,";",14));                                // Font-Breite
      }
      line=temp_raf_readLine();       // nächste Zeile
    }
  }
  catch(Exception e)
  {
    ebus.setErrorText(e);
    ebus.__sysmes(ebus.getString("Fehler beim Lesen der Datei")+" "+temp_druckdatei+": "+ebus.e_errortext);
    ebus.exception(e);
  }
  int dokument=0;                                                       // Dokument-Anzahl
  if (ebusmain!=null)
  {
    dokumentPointer=new Vector(10);                                       // Dokument-Pointer
    seitenPointer=new Vector(100,100);                                    // Initiale Seitenliste erzeugen 
    styled_texte=new Vector(5,5);                                         // styled_text-Liste erzeugen
    try                                                                   // ganze Datei durchgehen, um Seitenanfänge und styled_texts zu finden
    {
      long merk_pos=0;                                                      // Pointer innerhalb der Datei
      String akt_seitennr="";
      // Second pass over the whole file from the start.
      temp_raf.seek(0);                                                     // Dateizeiger zurück auf den Anfang setzen 
      temp_b_len=0;
      while ((line=temp_raf_readLine()) != null)
      {
        if (line.equals("###Document"))
        {
          dokument++;
          akt_seitennr="";
          // Every marker after the first closes the previous document: its page list gets a final
          // end position and is stored, then fresh lists start.
          if (dokument > 1)
          {
            seitenPointer.add(new Long(merk_pos));                              // Zeiger auf die Position der Seite-Info
            dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));  // Dokument-Pointer mit Seiten und styled_texten
            seitenPointer=new Vector(100,100);                                  // Aktuelle Seitenliste löschen
            styled_texte=new Vector(5,5);                                       // Aktuellen styled_text-Liste löschen
          }
        }
        else             // kein Dokument
        {
          // A page starts whenever field 1 differs from the previous line; akt_seitennr is reset
          // on every document marker, so a new document always opens a new page even if its first
          // page number repeats.
          String seitenNr=EbusStatic.substr(line,";",1);                          // Aktuelle SeitenNummer
          if (!seitenNr.equals(akt_seitennr))                                     // nur, wenn Seitenwechsel
          {
            akt_seitennr=seitenNr;
            seitenPointer.add(new Long(merk_pos));                              // Zeiger auf die Position der Seite-Info
            ebus.__mess(0,0,ebus.getString("Seitenaufbau...")+" "+seitenPointer.size()+" "+ebus.getString("Dokument")+" "+dokument,null);
          }
          
          String id=EbusStatic.substr(line,";",2);
          char identif=id.charAt(0);
          if (identif=='y')            // styled_text
          {
            eintragen_styled_text(line);        // styled_text eintragen ...
          }
        }
        // The position after reading a line is where the next line starts, so merk_pos always
        // holds the start of the line being processed when a page pointer is added.
        merk_pos=temp_raf_getFilePointer();  // Position der nächsten Zeile merken
      }
      // The closing entry makes each page list one longer than its page count; pages 1, 2, 3 give
      // four positions, the last marking where page 3 ends.
      seitenPointer.add(new Long(merk_pos));                                // Letzten Zeiger auf die Position der Seite-Info 
      dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));  // letzter Dokument-Pointer mit Seiten und styled_texten    
      
      // After the scan, document 1 becomes current.
      seitenPointer=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).seitenPointer;      // Seitenliste vom 1. Dokument
      styled_texte=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).styled_texte;        // styled_texte vom 1. Dokument
      // E.g. 4 positions give 3 pages. Only the first document's count is kept here.
      seitenAnzahl=seitenPointer.size()-1;                                            // Anzahl Seiten
      ebus.__mess(0,0,"",null);
    }
    catch(Exception e)
    {
      ebus.setErrorText(e);
      ebus.__sysmes(ebus.getString("Fehler beim Lesen der Datei")+" "+temp_druckdatei+": "+ebus.e_errortext);
      ebus.exception(e);
    }
  }
  
  anzahl_dokumente=dokumentPointer.size();  // Anzahl Dokumente
  // Zoom percent to scale factor: 200% gives 0.5, 50% gives 2. paint scales by 1/scale_x, so the
  // page appears at the zoom size.
  scale_x = (1.0 / ((double)ebus.preview_zoom/100.0));      // Zoom-Faktor
  scale_y=scale_x;
  // E.g. (842-42)/60 = 13.33, stored as 13; the font height follows this value.
  preview_pixel_pro_zeile=(int)((seitenHoehe-offset_y)/zeilen);        // Pixel pro Zeile in PIXEL (für PrintJobZeile)
  preview_pixel_pro_spalte=(seitenBreite-offset_x)/spalten;            // Pixel pro Spalte in PIXEL (für PrintJobZeile)
  fontHoehe=preview_pixel_pro_zeile;
  
  if (!ebus.client_ist_applet && lprint_to_image.equals(""))    // Anzeige
  {
    int i;                                                   
    // Indexed 1..mainframe_maxicons, so at most 24 toolbar icons fit.
    EbusIcon ei[]=new EbusIcon[25];
    int akt_icon_typ=ebus.akt_icon_typ;
    int akt_icon_subProgID=ebus.akt_icon_subProgID;
  
    buttonLeiste=new JPanel(null);
    buttonLeiste.addKeyListener(this);
    String su=ebus.getString("Drucken");
    button=new JButton("F"+fTasteDrucken+" = "+su);
    button.setDefaultCapable(false);
    button.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        drucken();
      }
    });
    if (su.length()>0)
      button.setMnemonic(su.charAt(0)); 
    if (fTasteDrucken > 0)
      button.addKeyListener(this);
    
    String su_such=ebus.getString("Suchen");
    button_suchen=new JButton("F2 = "+su_such);
    button_suchen.setDefaultCapable(false);
    button_suchen.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        suchen();
      }
    });
    if (su_such.length()>0)
      button_suchen.setMnemonic(su_such.charAt(0)); 
    button_suchen.addKeyListener(this);
  
  
    preview_seite=1;
    // The long placeholder text only sets the preferred width; the real page text replaces it
    // below.
    seitenAnzeige=new JLabel("Seite 11111");
    seitenAnzeige.setBorder(BorderFactory.createLineBorder(Color.black));
    seitenAnzeige.setHorizontalAlignment(JLabel.CENTER);
    seitenAnzeige.addKeyListener(this);
    
    zoom=new JComboBox();
    zoom.addItem("25%");
    zoom.addItem("50%");
    zoom.addItem("60%");
    zoom.addItem("80%");
    zoom.addItem("90%");
    zoom.addItem("100%");
    zoom.addItem("125%");
    zoom.addItem("150%");
    zoom.addItem("200%");
    zoom.addItem("300%");
    zoom.addItem("400%");
    zoom.addItem("600%");
    zoom.addItem("800%");
    zoom.setEditable(true);
    zoom.setSelectedIndex(0);
    // Preselects the first entry whose value is at least the current zoom and above the previous
    // entry; 70 selects "80%". Zoom 25 or less, or above 800, leaves "25%". The editor then shows
    // the exact zoom either way.
    for (int zi=1;zi<zoom.getItemCount();zi++)
    {
      String zz=(String)zoom.getItemAt(zi);
      if (ebus.preview_zoom<=ebus.__atoi(zz) && ebus.preview_zoom>ebus.__atoi((String)zoom.getItemAt(zi-1)))
        zoom.setSelectedIndex(zi);
    }
    ((JTextField)zoom.getEditor().getEditorComponent()).setText(""+ebus.preview_zoom+"%");
    zoom.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          JTextField tf=(JTextField)zoom.getEditor().getEditorComponent();
          String zzz=tf.getText();
          int zu=ebus.__atoi(zzz);                 // Eingabefeld auswerten
          // Entries outside 1..2000 keep the previous zoom.
          if (zu < 1 || zu > 2000)                 // zu klein oder zu groß
            zu=ebus.preview_zoom;                  // alten Zoom wieder zuweisen
          ebus.preview_zoom=zu;
          tf.setText(""+ebus.preview_zoom+"%");    // Eingabefeld berichtigen
          double zzz2 = 1.0 / ((double)zu/100.0);
          // Relayout only when the scale actually changes.
          if (zzz2!=scale_x)
          {
            scale_x=scale_y=zzz2;
            SwingUtilities.invokeLater(new Runnable()          // erst wenn AWT Dispatch-Thread frei ist !
            {   
              public void run()
              {
                setPanelSize();
                scrollPane.getViewport().revalidate();
                panel.repaint();
              } 
            }
            );                               // im AWT Dispatch Thread ausführen
          }
        }
      }
    );
    zoom.getEditor().getEditorComponent().addKeyListener(this);

    int bl=5;            // Button-Left
    int bt=3;            // Button-Top

    Dimension s=button.getPreferredSize();
    Dimension ss=seitenAnzeige.getPreferredSize();
    ss.width+=2*ebus.pixel_spalte;
    seitenAnzeige.setBounds(bl,bt,ss.width,s.height);
    seitenAnzeige.setText(ebus.getString("Seite"+" 1"));
    bl+=10+ss.width;
    // The zoom box is twice as wide as "9999%" in its own font.
    ss.width=ebus.mainframe.getContentPane().getGraphics().getFontMetrics(zoom.getFont()).stringWidth("9999%")*2;
    zoom.setBounds(bl,bt,ss.width,s.height);
    bl+=10+ss.width;

    buttonLeiste.setPreferredSize(new Dimension(bl,s.height+6));
    buttonLeiste.add(seitenAnzeige);
    buttonLeiste.add(zoom);
    // The print button is shown only when a print key is configured.
    if (fTasteDrucken > 0)
    {
      button.setBounds(bl,bt,s.width,s.height);
      bl+=10+s.width;
      buttonLeiste.add(button);
    }
    button_suchen.setBounds(bl,bt,s.width,s.height);
    bl+=10+s.width;
    buttonLeiste.add(button_suchen);

    // Paging only exists with several documents; back starts disabled because document 1 is shown
    // first.
    if (anzahl_dokumente > 1)
    {
      su=ebus.getString("Blättern vorwärts");
      button_vor=new JButton("F3 = "+su);
      button_vor.setDefaultCapable(false);
      button_vor.addActionListener( new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          retcode=blaettern(1);
          if (retcode!=0)
            abbruch();
        }
      });
      button_vor.addKeyListener(this);
      
      su=ebus.getString("Blättern rückwärts");
      button_zurueck=new JButton("F4 = "+su);
      button_zurueck.setDefaultCapable(false);
      button_zurueck.addActionListener( new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          retcode=blaettern(-1);
          if (retcode!=0)
            abbruch();
        }
      });
      button_zurueck.addKeyListener(this);
      button_zurueck.setEnabled(false);
      
      s=button_vor.getPreferredSize();
      button_vor.setBounds(bl,bt,s.width,s.height);
      bl+=10+s.width;
      ss=button_zurueck.getPreferredSize();
      button_zurueck.setBounds(bl,bt,ss.width,ss.height);
      buttonLeiste.add(button_vor);
      buttonLeiste.add(button_zurueck);
    }
  
////////////////////////////////////////////////////////////////////////////////////////////////
// Sperren aller IconButtons: Standard und Werkzeugleiste
////////////////////////////////////////////////////////////////////////////////////////////////
    for (i=1;i<=ebus.mainframe_maxicons;i++)      // alle Werkzeugleistenbutton's sperren (aber merken)
    {
      ei[i]=new EbusIcon(i,null,ebus,"","");
      ei[i].icon_nr=ebus.toolBarIcons[i].icon_nr;
      ei[i].icon=ebus.toolBarIcons[i].icon;
      ei[i].icondatei=ebus.toolBarIcons[i].icondatei;
      ei[i].tooltiptext=ebus.toolBarIcons[i].tooltiptext;
      ei[i].standardIcon=ebus.toolBarIcons[i].standardIcon;
      ei[i].standardDisabled=ebus.toolBarIcons[i].standardDisabled;
      ei[i].disabled=ebus.toolBarIcons[i].disabled;
      ei[i].iconmode=ebus.toolBarIcons[i].iconmode;
      ei[i].pressed=ebus.toolBarIcons[i].pressed;
      ei[i].typ=ebus.toolBarIcons[i].typ;
      ei[i].macroNr=ebus.toolBarIcons[i].macroNr;
      ei[i].helptext=ebus.toolBarIcons[i].helptext;

      ebus.toolBarIcons[i].icondatei="leer.gif";
      ebus.toolBarIcons[i].standardIcon=0;
      ebus.toolBarIcons[i].standardDisabled=1;
      ebus.toolBarIcons[i].disabled=1;
      ebus.changeIcon(0,i,-1,"");
    }
  
    // Only standard keys 0..7 whose mapped icon number lies in 1..mainframe_maxicons are touched;
    // the same test guards restoring them.
    for (i=0;i<=7;i++)      // F-Tasten
    {
      int ii=ebus.standardOnKey[i];
      if (ii >= 1 &&  ii <= ebus.mainframe_maxicons)
      {
        ebus.disableStandardIcon(i,0);
      }
    }
  
////////////////////////////////////////////////////////////////////////////////////////////////
// Erzeugen Frame, Panel etc.
////////////////////////////////////////////////////////////////////////////////////////////////
    frame= new JFrame();                                                 // erzeuge Frame
    su=ebus.getString("Druckvorschau");
    if (anzahl_dokumente > 1)
      su+=" "+ebus.getString("Dokument")+" 1 "+ebus.getString("von")+" "+anzahl_dokumente;
    frame.setTitle(su);
    ImageIcon im=EbusImage.getImageIcon(ebus,"print.gif",false,false,false);
    if (im!=null)
      frame.setIconImage(im.getImage());
                                                                                  
    panel= new JPanel()
    {
      public void paint(Graphics g)
      {
        super.paint(g);                                                    // Vaterzeichnung
        int si1=0;
        int si2=0;
        Rectangle vpr=scrollPane.getViewport().getViewRect();              // View-Port-Rechteck
        // Converts the visible rectangle from zoomed panel pixels to zero-based page indices; e.g.
        // at 200% (scale_y 0.5), page height 842 and vpr.y 2000 give 2000/842*0.5 = 1.19, so
        // drawing starts with page index 1.
        si1=(int)(vpr.y/seitenHoehe*scale_y);
        si2=(int)((vpr.y+vpr.height)/seitenHoehe*scale_y);
        Graphics2D g2d=(Graphics2D)g;
        g2d.scale(1/scale_x,1/scale_y);
        Area ca=new Area(g2d.getClip());  
        try
        {
          for (int s=si1;s<=si2;s++)
          {
            // Each page is clipped to its own band, two points taller than the page, intersected
            // with the incoming clip, so one page's output cannot overwrite its neighbours. The
            // clip was read after scaling, so both areas are in page units.
            Area a=new Area(new Rectangle(0,(int)(s*seitenHoehe),(int)seitenBreite,(int)seitenHoehe+2));
            a.intersect(ca);    
            g2d.setClip(a);      // nur diese Seite zeichnen
            // Called with a null PageFormat and the zero-based page index.
            ebusPrintJob.print(g2d,null,s);
          }
        }
        catch(Exception e)
        {
          ebus.exception(e);
        }
      }
    };
    setPanelSize();
    panel.addKeyListener(this);
  
    frame.addFocusListener(
      new FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          if (EbusPrintJob.this.fTasteDrucken > 0)
            button.requestFocus();
          else
            button_suchen.requestFocus();
        }
      }
    );
    // Closing releases the wait at the end of this method and drops the page data.
    frame.addWindowListener(new WindowAdapter()                      // Reaktion auf Schließen des Fensters
    {
      public void windowClosing(WindowEvent e)
      {
        previewNotify(true);
        frame=null;
        druckzeilen=null;
        seitenPointer=null;
        styled_texte=null;
      }
    });
    frame.setResizable(true);
    panel.setBackground(Color.white); 
    scrollPane=new JScrollPane(panel);
    scrollPane.getHorizontalScrollBar().addKeyListener(this);
    scrollPane.getVerticalScrollBar().addKeyListener(this);
    scrollPane.getVerticalScrollBar().addAdjustmentListener(
      new AdjustmentListener()
      {
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
          seiteAnzeigen();
        }
      }
    );
      
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(buttonLeiste,BorderLayout.NORTH);                                     // Button-Leiste
    frame.getContentPane().add(scrollPane,BorderLayout.CENTER);
    frame.getContentPane().addKeyListener(this);
    Point mainframe_pos=ebus.mainframe_ScrollPane.getLocationOnScreen();
    if (ebus.mainEbusWindow.splitpanes.size() > 0)                    // Ebus hat ein oder mehrere SplitPanes
      mainframe_pos=ebus.split_Panel.getLocationOnScreen();                     
    frame.pack();                                                                         
    int h=frame.getSize().height;
    int w=frame.getSize().width;
    // Widened by the vertical scroll bar width plus 5 so the page is not covered, but never wider
    // than the main area.
    w+=5+scrollPane.getVerticalScrollBar().getMaximumSize().width;
    int hh=ebus.mainframe_ScrollPane.getSize().height;
    int mhh=ebus.mainframe_ScrollPane.getSize().width;
    if (ebus.mainEbusWindow.splitpanes.size() > 0)                    // Ebus hat ein oder mehrere SplitPanes
    {
      hh=ebus.split_Panel.getSize().height;
      mhh=ebus.split_Panel.getSize().width;
    }
    if (w > mhh)
      w=mhh;
    // Two pixels less than the main area's height, at least 100.
    hh-=2;
    if (hh<100)                // Minimalgröße
      hh=100;
    frame.setSize(new Dimension(w,hh));
    Point pos=ebus.berechneWindowpos(0.0,0.0,hh,w);   // Windowspos. und -größe berechnen         
    Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
    // Keeps the window from starting left of or above the main area.
    if (pos.x<mainframe_pos.x)                        // soll nicht vor dem Ebus-Mainframe angezeigt werden
      pos.x=mainframe_pos.x;
    if (pos.y<mainframe_pos.y+1)                      // soll nicht vor dem Ebus-Mainframe angezeigt werden
      pos.y=mainframe_pos.y+1;
    frame.setLocation(pos.x,pos.y);  
  
  
// EbusWindow erzeugen, hinzufügen zu Windowliste                                                  
    ebusWindow=new EbusWindow(ebus,7,1,frame,this,panel,ebus.getAktWindow());
    // Under windows_sync, focus is taken from all other windows before the new one is listed as
    // focused.
    synchronized(ebus.windows_sync)
    {
      for (int i3=0;i3<ebus.windows.size();i3++) ((EbusWindow)ebus.windows.elementAt(i3)).hasFocus=false;  // abwählen
      ebusWindow.hasFocus=true;
      ebus.windows.add(ebusWindow);
    }
    scrollPane.getViewport().revalidate();
  
    // A very large initial delay suppresses tooltips while the preview is open; the old delay was
    // saved at the start.
    ToolTipManager.sharedInstance().setInitialDelay(1000000000);  // keine Anzeige der Tooltips innerhalb Print
    frame.setVisible(true);
    frame.requestFocus();
    if (fTasteDrucken > 0)
      button.requestFocus();
    else
      button_suchen.requestFocus();
    
    // frame may already be null if the window was closed in the meantime.
    if (frame!=null) 
    {
      frame.invalidate();
      frame.repaint();
      if (fTasteDrucken > 0)
        button.requestFocus();
      else
        button_suchen.requestFocus();
    }
    // Each styled text is run page by page from its first page until doPrint returns false.
    if (styled_texte.size() > 0)            // styled_texte vorhanden
    {
      Graphics2D g2d=(Graphics2D)panel.getGraphics();
      for (int i1=0;i1<styled_texte.size();i1++)
      {
        EbusPrintStyledText st=(EbusPrintStyledText)styled_texte.elementAt(i1);
        int seite=st.seite1;
        while (st.doPrint(seite,g2d,true))
          seite++;
      }
    }
    // One-shot: the timer stops itself on the first tick, then repaints and refocuses, but leaves
    // focus alone while the search dialog is open.
    timer=new Timer(2000,                // 2 Sec.   
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          timer.stop();
          if (such_dialog!=null)
            return;
          if (frame!=null) 
          {
            frame.invalidate();
            frame.repaint();
            if (EbusPrintJob.this.fTasteDrucken > 0)
              button.requestFocus();
            else
              button_suchen.requestFocus();
          }
        }
      }
    );
    timer.start();  
          
  
//////////////////////////////////////////////////////////////////////////////////////////////                    
// Warten, bis die Preview-Maske geschlossen wird (previewNotify)
////////////////////////////////////////////////////////////////////////////////////////////////

    ebus.preview_laeuft=true;                 // true=preview läuft für Ebus

    try                                                      // Synchronisation mit Ebus-Thread
    {
      // preview_beendet is checked under the same lock, so a close that happened before this point
      // does not leave the thread waiting.
      synchronized(preview_sync)                 // Synchronisieren
      {
        if (!preview_beendet)
        {
          ebus.waitMapPut("Preview-1");
          preview_sync.wait();                 // warten auf notify
          ebus.waitMapPut("");
        }
      }
    }
    catch(Exception e)
    {
      ebus.exception(e);
      ebus.setErrorText(e);
      // A failed or interrupted wait still falls through to restoring the toolbar.
      retcode=7600;
    }

    ebus.preview_laeuft=false;
    ebus.akt_icon_typ=akt_icon_typ;
    ebus.akt_icon_subProgID=akt_icon_subProgID;
    for (i=1;i<=ebus.mainframe_maxicons;i++)      // alle Werkzeugleistenbutton's zurücksetzen
    {
      ebus.toolBarIcons[i].icon_nr=ei[i].icon_nr;
      ebus.toolBarIcons[i].icon=ei[i].icon;
      ebus.toolBarIcons[i].icondatei=ei[i].icondatei;
      ebus.toolBarIcons[i].tooltiptext=ei[i].tooltiptext;
      ebus.toolBarIcons[i].standardIcon=ei[i].standardIcon;
      ebus.toolBarIcons[i].standardDisabled=ei[i].standardDisabled;
      ebus.toolBarIcons[i].disabled=ei[i].disabled;
      ebus.toolBarIcons[i].iconmode=ei[i].iconmode;
      ebus.toolBarIcons[i].pressed=ei[i].pressed;
      ebus.toolBarIcons[i].typ=ei[i].typ;
      ebus.toolBarIcons[i].macroNr=ei[i].macroNr;
      ebus.toolBarIcons[i].helptext=ei[i].helptext;
      
      ebus.toolBarIcons[i].setIcon(ebus.toolBarIcons[i].icon,ebus.toolBarIcons[i].icondatei);
      ebus.toolBarIcons[i].setParam(ebus.toolBarIcons[i].icondatei,ebus.toolBarIcons[i].tooltiptext);
      ebus.changeIcon(ebus.toolBarIcons[i].typ, i, ebus.toolBarIcons[i].macroNr,ebus.toolBarIcons[i].helptext);
    }

    // Keys follow the restored standardDisabled flag instead of all being enabled.
    for (i=0;i<=7;i++)      // F-Tasten
    {
      int ii=ebus.standardOnKey[i];
      if (ii >= 1 && ii <= ebus.mainframe_maxicons)
      {
        if (ebus.toolBarIcons[ii].standardDisabled==1)
          ebus.disableStandardIcon(i,0);
        else
          ebus.enableStandardIcon(i,0);
      }
    }
  }    
  
  else     // kein Preview: Bilder erzeugen
  {
    String to_image="";
    String extension="jpeg";
    // The extension is taken after the last dot and lowercased, with "jpg" mapped to "jpeg";
    // "out.JPG" gives base "out" and "jpeg". Without a dot the whole name is the base and jpeg is
    // used.
    if (!lprint_to_image.equals(""))
    {
      to_image=lprint_to_image;                    // Setup-Parameter enthält Image-Name
      int i;
      for (i=to_image.length()-1;i>=0;i--)
      {
        if (to_image.charAt(i)=='.')
            break;
      }
      if (i>=0)
      {
        extension=to_image.substring(i+1).toLowerCase();
        if (extension.equals("jpg"))
          extension="jpeg";
        to_image=to_image.substring(0,i);
      }
    }
    else                // sonst temporäre Image-Datei
    {
      // A trailing dot is stripped so page suffixes can be appended; the name is registered for
      // deletion.
      to_image=ebusmain.__tempnam("");
      if (to_image.endsWith(".")) to_image=ebusmain.__rstrip(to_image,1);
      extension="png";
      ebusmain.loesch_dateien.add(to_image);   // temporäre Datei löschen
    }
    bi_erzeugen((int)seitenHoehe,(int)seitenBreite,to_image,extension);   // BufferedImage erzeugen
    // With an explicit image name only the images are written; no HTML is produced.
    if (!lprint_to_image.equals(""))
    {
      return(retcode);                       // nur Image erzeugen
    }

// HTML-Seitenbeschreibungs-Datei erzeugen
    String html_file=ebusmain.__tempnam("html");
    String html_url="";
    try
    {
      // The file is opened for appending.
      BufferedWriter html=new BufferedWriter(new FileWriter(html_file,true));
      html.write("<HTML>"); html.newLine();
      html.write("<HEAD>"); html.newLine();
      html.write("<TITLE> </TITLE>"); html.newLine();
      html.write("</HEAD>"); html.newLine();
      html.write("<BODY>"); html.newLine();
      // Expects one PNG per page named base_1.png, base_2.png, ..., covering the pages of the
      // first document only.
      for (int i=1;i<=seitenAnzahl;i++)
      {
        html.write("<IMG src=\""+to_image+"_"+i+".png\">"); html.newLine();
        html.write("<BR>"); html.newLine();
      }
      // The script asks the browser to print once it reaches the end of the page.
      html.write("<SCRIPT Language=\"JavaScript\"> window.print(); </SCRIPT>"); html.newLine();
      html.write("</BODY>"); html.newLine();
      html.write("</HTML>"); html.newLine();
      html.close();
      html_url=new File(html_file).toURL().toString();
      ebusmain.loesch_dateien.add(html_file);
    }
    catch(Exception e1)
    {
      ebus.exception(e1);
      return(retcode);
    }
    ebusmain.__show_document(html_url,"_blank");                 // Browser-Fenster öffnen und Druckvorgang HTML auslösen
  }

  return(retcode);
}
////////////////////////////////////////////////////////////////////////////////////////////////

} // end of class
