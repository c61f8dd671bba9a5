/*
 * Shows a file open or save dialog whose directory listings come either from a local helper or, on
 * a client that is not choosing local files, from the server object, and returns the chosen path
 * or paths. The constructor reads saved layout settings from the profile, builds the header (path
 * combo and navigation buttons), the file area and the footer (name field, filter combo, buttons),
 * shows the dialog and then queues the first directory fetch. Every navigation follows the same
 * path: empty the viewport, call getPath, replace path, files and icons, then rebuild the file
 * area with doUpdate and the path combo with combo1_fuellen. The file area is either a grid of
 * labels filled column by column or a sortable JTable, and both views keep marks in the shared
 * labels array. The result is left in retcode and retdatei, and dialogBeenden sets beendet and
 * notifies beendet_sync so that a waiting thread can pick it up.
 */
import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The chooser is its own KeyListener and is registered on most of its components, so keyPressed
 * decides what a key does by checking which component sent the event.
 */
public class EbusFileChooser implements KeyListener {
   private Ebus ebus;

   public JDialog dialog;
   private JDialog newDialog;
   private JTable table = null;
   private TableModel model;
   /**
    * 0 allows only a single mark; any other value allows Shift and Ctrl multi-selection, and the
    * marked paths are joined with trennzeichen.
    */
   private int multiAuswahl;
   /**
    * 0 means open mode, where the typed file must exist. Any other value means save mode, where
    * fuellen_retdatei2 accepts names that do not exist yet and the main button says "Speichern".
    */
   private int speichern;
   /**
    * Turns on case-insensitive matching of typed text against path entries and drive-letter input
    * such as "D:". It also skips sorting when the first entry has dirTiefe 2.
    */
   private boolean server_ist_windows;
   private String file_separator;
   /**
    * Placed between paths when several files are returned; an empty value passed in becomes ";".
    */
   private String trennzeichen;
   /**
    * Pipe-separated pairs of description and pattern; fussPanel_fuellen turns each pair into one
    * combo2 entry.
    */
   private String filter;
   /**
    * 1-based index of the filter pair that is preselected in combo2.
    */
   private int filter_index;
   /**
    * The displayed text of the active combo2 entry; it is passed to every getPath call and
    * compared in doCombo2 to detect a real change.
    */
   private String akt_filter = "";
   /**
    * When true, listings and existence checks stay on this machine even if the program runs as a
    * client.
    */
   private boolean client_auswahl;
   private String default_file;
   private String default_ext;
   private int view = 1;  // 1 = Liste, 2 = Tabelle
   /**
    * Last known height of the file scroll pane. It is persisted by writeIni, and 0 means no height
    * is known yet, so a size is estimated instead.
    */
   private int scrollpaneheight = 0;

   private JPanel hauptPanel;
   private JPanel kopfPanel;
   private JPanel dateiPanel = null;
   private JPanel fussPanel;
   private JScrollPane scroll_dateiPanel;

   private Font font = new Font("Dialog",Font.BOLD,14);
   /**
    * Entries of the current directory as returned by getPath; it is sorted in place by
    * dateiPanel_fuellen and by header clicks.
    */
   private EbusFileChooserFile[] files        = null;
   /**
    * Entries shown in combo1; the entry flagged selected is the directory currently listed.
    */
   private EbusFileChooserFile[] path         = null;
   /**
    * In list view this holds one slot per grid cell in column-major order, padded with null; in
    * table view it holds one label per row in row order. Each label's nr is its index here.
    */
   private EbusFileChooserLabel[] labels      = null;
   /**
    * Table rows parallel to labels: column 0 holds the label, columns 1 to 4 hold size, type,
    * modification date and attributes.
    */
   private Object[][]            tableData    = null;
   private String[]              tableUeb     = null;
   /**
    * Index into labels of the keyboard cursor and the Shift-range anchor; -1 means there is no
    * anchor, so Shift keys and type-ahead do nothing.
    */
   private int                   last_element = 0;
   /**
    * Position of the mark that was cleared when the user started typing in the name field;
    * focus_scrollPanel restores it.
    */
   private int                   last_row     = -1;
   /**
    * Icons indexed by each entry's iconNr, delivered together with the listing.
    */
   private Vector                icons        = null;
   private int                   hgap         = 2;
   private int                   vgap         = 0;
   /**
    * In list view the number of grid rows, so each column holds this many entries; in table view
    * the number of visible rows. The code keeps it at 2 or more.
    */
   private int                   anzahl_zeilen = 6;

   private JComboBox  combo1   = null;
   /**
    * The combo1 item that is currently listed; doCombo1 ignores a selection of the same item,
    * which avoids reloading it.
    */
   private EbusFileChooserComboItem olditem = null;
   private JComboBox  combo2   = null;
   private JTextField dateiname = null;
   private JTextField ordnername = null;
   private JButton button_oeffnen = null;
   private JButton button_abbrechen = null;
   private JButton okButton = null;
   private JButton abbruchButton = null;
   private JButton detailsButton;
   private JButton listButton;
   private Icon upFolderIcon = null;
   private Icon homeFolderIcon = null;
   private Icon newFolderIcon = null;
   private Icon detailsViewIcon = null;
   private Icon listViewIcon = null;
   private JLabel datanz = new JLabel();
   private JLabel diranz = new JLabel();

   /**
    * Dialog height at which exactly two rows still fit; componentResized does not let the dialog
    * shrink below it.
    */
   private int minDialogHoehe;
   /**
    * Height of one grid row in list view, taken from the viewport's preferred height; 0 until a
    * non-empty listing was laid out.
    */
   private int label_hoehe = 0;
   private int label_hoehe_jtable = 0;
   /**
    * Per model column, 0 means the next header click sorts ascending and 1 means descending; each
    * click flips it.
    */
   private int[] spalten_sort = null;

   public int retcode = 0;  // Rückgabecode: 1 = Datei ausgewählt
   public String retdatei = "";  // ausgewählte Datei
   private boolean fertig = false;  // wird gesetzt, wenn der erste Verzeichnisabruf ermittelt wurde
   // Wird beim Beenden des Dialogs gesetzt; Wartende werden über
   // beendet_sync benachrichtigt
   public  boolean beendet = false;
   public  Object beendet_sync = new Object();

   // ====================================================================
   // Konstruktor für erste Dateiauswahl
   // Die Dateien werden erst aufgelistet, nachdem der erste Satz
   // geholt wurde.
   // ====================================================================
   /**
    * Erzeugt einen EbusFileChooser
    */
   public EbusFileChooser(Ebus mainclass, String f_pfad, String titel, String filter, int f_filter,
                          int multiAuswahl, String trennzeichen, String default_file, String default_ext,
                          boolean client_auswahl, int speichern, boolean server_ist_windows,
                          String file_separator) {
      String w1;
      File f;
      int x;
      Point d_pos;
      Dimension dim_dialog;
      int windowTiefe;
      EbusWindow mainwindow;
      Runnable run1;

      ebus               = mainclass;
      // The profile file name has to be known before the four settings below are read.
      ebus.make_ini_dateiname(); // Dateiname des properties-Files ggf. feststellen
      this.filter        = filter;
      this.filter_index  = f_filter;
      // Filter indexes are 1-based, so 0 or a negative value selects the first pair.
      if (this.filter_index < 1) this.filter_index = 1;
      this.multiAuswahl  = multiAuswahl;
      this.trennzeichen  = trennzeichen;
      if (this.trennzeichen.equals(""))
         this.trennzeichen = ";";
      this.default_file  = default_file;
      this.default_ext   = default_ext;
      this.client_auswahl = client_auswahl;
      this.speichern      = speichern;
      this.server_ist_windows = server_ist_windows;
      this.file_separator = file_separator;

      // Wenn default_file komplette Pfadangabe enthält, Pfad und Datei trennen
      f = new File(this.default_file);
      if (! f.equals("") && f.getParent() != null) {
         f_pfad = f.getParent();
         this.default_file = f.getName();
      }

      // A saved row count below 2 falls back to 6.
      w1 = EbusFile.getProfileString(null, ebus.ini_dateiname,
                                     "Ebus", "filechooser_rows", 0);
      if (w1.equals("") == false)
         anzahl_zeilen = ebus.__atoi(w1);
      if (anzahl_zeilen < 2)
         anzahl_zeilen = 6;

      w1 = EbusFile.getProfileString(null, ebus.ini_dateiname,
                                     "Ebus", "filechooser_width", 0);
      // x holds the saved dialog width; 0 keeps the width that pack computes.
      x = 0;
      if (w1.equals("") == false)
         x = ebus.__atoi(w1);

      w1 = EbusFile.getProfileString(null, ebus.ini_dateiname,
                                     "Ebus", "filechooser_view", 0);
      if (w1.equals("") == false)
         view = ebus.__atoi(w1);
      // Any saved view other than list (1) or table (2) falls back to list.
      if (view != 1 && view != 2)
         view = 1;

      w1 = EbusFile.getProfileString(null, ebus.ini_dateiname,
                                     "Ebus", "filechooser_scrollpaneheight", 0);
      if (w1.equals("") == false)
         scrollpaneheight = ebus.__atoi(w1);

      windowTiefe = ebus.getWindowTiefe();
      // The dialog gets as its owner the top entry of the window stack, read under windows_sync.
      // Owning it by a dialog keeps it above that dialog; if there is no entry, the main frame is
      // used.
      synchronized(ebus.windows_sync) {
         mainwindow  = (EbusWindow) ebus.windows.elementAt(windowTiefe);
         if (mainwindow != null && mainwindow.window instanceof JDialog) {
            // Wenn einem Dialog ein Dialog überlagert wird, wird der
            // Eltern-Dialog als übergeordnetes Fenster gesetzt.
            dialog = new JDialog((JDialog) mainwindow.window);
         } else
         if (mainwindow != null && mainwindow.window instanceof JFrame) {
            dialog = new JDialog((JFrame) mainwindow.window);
         } else
            dialog = new JDialog(ebus.mainframe);
      }
      dialog.setTitle(titel);

      hauptPanel = new JPanel();
      hauptPanel.setBorder(new EmptyBorder(10,10,10,10));
      hauptPanel.setLayout(new BorderLayout());

      // Bei Motif werden die Icons des Look and Feel nicht verwendet
      if (ebus.akt_look_and_feel.indexOf("Motif") < 0) {
         upFolderIcon    = UIManager.getIcon("FileChooser.upFolderIcon");
         newFolderIcon   = UIManager.getIcon("FileChooser.newFolderIcon");
         detailsViewIcon = UIManager.getIcon("FileChooser.detailsViewIcon");
         listViewIcon    = UIManager.getIcon("FileChooser.listViewIcon");
         homeFolderIcon  = UIManager.getIcon("FileChooser.homeFolderIcon");
         if (homeFolderIcon == null)
            homeFolderIcon  = UIManager.getIcon("FileChooser.homeFolderIcon");
      }
      if (upFolderIcon    == null) upFolderIcon    = MetalIconFactory.getFileChooserUpFolderIcon();
      if (homeFolderIcon  == null && !ebus.ist_windows) homeFolderIcon  = MetalIconFactory.getFileChooserHomeFolderIcon();
      if (newFolderIcon   == null) newFolderIcon   = MetalIconFactory.getFileChooserNewFolderIcon();
      if (detailsViewIcon == null) detailsViewIcon = MetalIconFactory.getFileChooserDetailViewIcon();
      if (listViewIcon    == null) listViewIcon    = MetalIconFactory.getFileChooserListViewIcon();

      // The footer comes first because dateiPanel_fuellen reads and clears dateiname. Here files
      // is still null, so dateiPanel_fuellen builds only an empty placeholder of anzahl_zeilen
      // blank cells and creates scroll_dateiPanel.
      fussPanel_fuellen();
      if (kopfPanel_fuellen(f_pfad) == false) return;
      dateiPanel_fuellen(1);   // hier wird scroll_dateiPanel erzeugt

      hauptPanel.add(kopfPanel, BorderLayout.NORTH);
      hauptPanel.add(scroll_dateiPanel, BorderLayout.CENTER);
      hauptPanel.add(fussPanel, BorderLayout.SOUTH);

      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(hauptPanel, BorderLayout.CENTER);

      dialog.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            dialogBeenden();
         }
      });

      // Resizing recomputes how many rows fit in the viewport, for example an extent of 300 px
      // with 20 px labels gives 15 rows, stores the new pane height and rebuilds the panel when
      // the count changed.
      dialog.addComponentListener(new ComponentAdapter()
      {
         public void componentResized(ComponentEvent e)
         {
            int hoehe;
            int neu_anz;
            Dimension dim;
            Runnable run1;

            // Nur auswerten, solange der Dialog sichtbar und fertig aufgebaut ist
            if (dialog.isVisible() == false || fertig == false) return;

            hoehe = scroll_dateiPanel.getViewport().getExtentSize().height;
            neu_anz = 2;
            if (view == 1) {
               if (label_hoehe > 0)
                  neu_anz = hoehe / label_hoehe;
            } else {
               if (label_hoehe_jtable > 0)
                  neu_anz = hoehe / label_hoehe_jtable;
            }
            if (neu_anz < 2) neu_anz = 2;

            dim = dialog.getSize();
            // The actual pane height is stored so that writeIni persists it and the next empty
            // listing can reuse it.
            scrollpaneheight = scroll_dateiPanel.getSize().height;

            // Wenn der User den Dialog kleiner macht als er mindestens sein
            // muss, wird die Größe einfach begrenzt
            if (dim.height < minDialogHoehe) {
               dim.height = minDialogHoehe;
               dialog.setSize(dim);
               return;
            }

            // A resize that keeps the row count, such as a width-only change, causes no rebuild.
            if (neu_anz == anzahl_zeilen) return;

            anzahl_zeilen = neu_anz;

            // The rebuild is queued instead of run inside the resize event; doUpdate validates the
            // content pane, which could trigger further resize events while this one is being
            // handled.
            run1 = new Runnable() {
               public void run() {
                  doUpdate(0);
                  writeIni();
               }
            };

            SwingUtilities.invokeLater(run1);
         }
      });

      // The dialog is packed first, then the saved width replaces the packed width while the
      // packed height stays.
      dialog.pack();
      dim_dialog = dialog.getPreferredSize();
      scrollpaneheight = scroll_dateiPanel.getPreferredSize().height;

      if (x > 0) {
         dim_dialog.width = x;
         dialog.setSize(dim_dialog);
      }

      // The computed position is pulled back onto the screen: with a 1920 px wide screen, a 1000
      // px wide dialog at x 1200 moves to x 920, and negative coordinates become 0.
      d_pos = ebus.berechneWindowpos(0.0, 0.0, dim_dialog.height, dim_dialog.width);
      if (d_pos.x + dim_dialog.width > Toolkit.getDefaultToolkit().getScreenSize().width) {
         d_pos.x = Toolkit.getDefaultToolkit().getScreenSize().width - dim_dialog.width;
      }

      if (d_pos.y + dim_dialog.height > Toolkit.getDefaultToolkit().getScreenSize().height) {
         d_pos.y = Toolkit.getDefaultToolkit().getScreenSize().height - dim_dialog.height;
      }
      if (d_pos.x < 0) d_pos.x = 0;
      if (d_pos.y < 0) d_pos.y = 0;
      dialog.setLocation(d_pos);

      // The JDialog is not made modal, so setVisible returns and the constructor ends; callers
      // learn of the end through beendet and beendet_sync.
      dialog.setVisible(true);
      // The default name is set before the first listing, so dateiPanel_fuellen sees a non-empty
      // name field and does not highlight the first entry.
      if (this.default_file.equals("") == false) {
         dateiname.setText(this.default_file);
         if (view == 1)
            last_element = -1;
      }

      // A final copy is needed because the anonymous Runnable cannot capture the reassigned
      // parameter.
      final String f_pfad1 = f_pfad;
      run1 = new Runnable() {
         public void run() {
            EbusFileChooserRetcode retcode;
            // The first fetch uses mode 0 with an item that carries only the start directory and
            // nr -1.
            retcode = getPath(0,
                new EbusFileChooserComboItem(null, null, "", f_pfad1,-1));
            // fertig is set even on failure so that resize handling starts working; otherwise it
            // is set only after the panel was built and focused, so resizes during the first build
            // are ignored.
            if (retcode == null) { fertig = true; return; }
            path  = retcode.path;
            files   = retcode.files;
            icons   = retcode.icons;
            combo1_fuellen();

            doUpdate(1);

            dateiname.requestFocus();
            dateiname.selectAll();
            fertig = true;

         }
      };

      // Queued so that the fetch runs after the dialog has been shown and laid out, and the busy
      // cursor can be set on the visible dialog.
      SwingUtilities.invokeLater(new EbusThread(run1));

   }  // Konstruktor One-Shot-Dateiauswahl

   /**
    * Builds the header: label and combo1 in the centre, then the up, optional home, new-folder,
    * list and details buttons on the right. In the shown code it always returns true.
    */
   private boolean kopfPanel_fuellen(String f_pfad) {
      JPanel  p;
      JLabel  label;
      JButton b_oeffnen;
      JPanel b_of;
      JButton b_h;
      JButton b_ng;
      ComboBoxRenderer renderer;

      p = new JPanel(new FlowLayout(FlowLayout.LEFT));
      kopfPanel = new JPanel(new BorderLayout());
      kopfPanel.setBorder(new EmptyBorder(0,0,10,0));
      combo1 = new JComboBox();
      combo1.addKeyListener(this);
      label = new JLabel();
      setLabelText(label, ebus.getString("Suchen &in:"), combo1);
      renderer = new ComboBoxRenderer();
      combo1.setRenderer(renderer);
      p.add(label);
      p.add(new JLabel("  "));
      kopfPanel.add(p, BorderLayout.WEST);
      kopfPanel.add(combo1, BorderLayout.CENTER);

      b_oeffnen = new JButton(upFolderIcon);
      b_oeffnen.setMargin(new Insets(1,1,1,1));
      b_oeffnen.setToolTipText(ebus.getString("eine Ebene höher"));
      b_oeffnen.addKeyListener(this);
      // Going up empties the viewport at once, so stale entries vanish, and then queues a mode 2
      // fetch relative to the combo item that is currently selected.
      b_oeffnen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable run1;

            dateiPanel_loeschen();
            run1 = new Runnable() {
               public void run() {
                  EbusFileChooserRetcode retcode;
                  retcode = getPath(2,
                                  (EbusFileChooserComboItem) combo1.getSelectedItem());
                  if (retcode == null) return;
                  path  = retcode.path;
                  files   = retcode.files;
                  icons   = retcode.icons;
                  doUpdate(1);
                  combo1_fuellen();
                  dialog.getContentPane().validate();
               }
            };
            SwingUtilities.invokeLater(run1);
         }
      });

      // Ohne Home-Icon gibt es keinen Home-Button
      b_h = null;
      if (homeFolderIcon != null) {
         b_h = new JButton(homeFolderIcon);
         b_h.setMargin(new Insets(1,1,1,1));
         b_h.setToolTipText(ebus.getString("Home-Verzeichnis"));
         b_h.addKeyListener(this);
         b_h.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               Runnable run1;

               dateiPanel_loeschen();
               run1 = new Runnable() {
                  public void run() {
                     EbusFileChooserRetcode retcode;
                     // Home uses mode 1 with no item; for mode 1 getPath sends no request file at
                     // all.
                     retcode = getPath(1, null);
                     if (retcode == null) return;
                     path  = retcode.path;
                     files   = retcode.files;
                     icons   = retcode.icons;
                     doUpdate(1);
                     combo1_fuellen();
                     dialog.getContentPane().validate();
                  }
               };
               SwingUtilities.invokeLater(run1);
            }
         });
      }

      b_ng = new JButton(newFolderIcon);
      b_ng.setMargin(new Insets(1,1,1,1));
      b_ng.setToolTipText(ebus.getString("Neuen Ordner erstellen"));
      b_ng.addKeyListener(this);
      b_ng.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            KeyAdapter keyAdapterEnter;
            JPanel panel1;
            JPanel panel3;
            JPanel panel4;
            Dimension size1;
            Dimension size2;
            Point position;

            // A modal child of the chooser for entering a folder name; it is closed by Escape, by
            // Cancel or by a successful neuerOrdner.
            newDialog = new JDialog(dialog);
            newDialog.setModal(true);
            newDialog.setTitle(ebus.getString("Neuen Ordner erstellen"));

            // Escape closes the small dialog from any of its components, while Enter acts only
            // when one of its two buttons has the focus; Enter in the text field does nothing.
            keyAdapterEnter = new KeyAdapter() {
               public void keyPressed(KeyEvent e) {
                  ebus.reset_taste_pending(e);
                  if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                     newDialog.dispose();
                     return;
                  }
                  if (e.getComponent() == abbruchButton &&
                      e.getKeyCode() == KeyEvent.VK_ENTER) {
                     newDialog.dispose();
                     return;
                  }
                  if (e.getComponent() == okButton &&
                      e.getKeyCode() == KeyEvent.VK_ENTER) {
                     neuerOrdner();
                     return;
                  }
               }
            }; // keyAdapterEnter

            panel1 = new JPanel(new BorderLayout());
            panel1.setBorder(new EmptyBorder(10,10,10,10));
            ordnername = new JTextField(40);
            ordnername.addKeyListener(keyAdapterEnter);
            panel1.add(ordnername, BorderLayout.NORTH);

            okButton = new JButton(ebus.getString("Neuen Ordner erstellen"));
            okButton.setMargin(new Insets(1,1,1,1));
            okButton.setToolTipText(ebus.getString("Neuen Ordner erstellen"));
            okButton.addKeyListener(keyAdapterEnter);
            okButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  neuerOrdner();
               }
            });

            abbruchButton = new JButton(ebus.getString("Abbrechen"));
            abbruchButton.setMargin(new Insets(1,1,1,1));
            abbruchButton.setToolTipText(ebus.getString("Abbrechen"));
            abbruchButton.addKeyListener(keyAdapterEnter);
            abbruchButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  newDialog.dispose();
               }
            });

            panel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
            panel3.add(abbruchButton);
            panel3.add(new JLabel("  "));
            panel3.add(okButton);
            panel4 = new JPanel(new BorderLayout());
            panel4.setBorder(new EmptyBorder(10,0,0,0));
            panel4.add(panel3, BorderLayout.CENTER);
            panel1.add(panel4, BorderLayout.SOUTH);

            newDialog.getContentPane().setLayout(new BorderLayout());
            newDialog.getContentPane().add(panel1, BorderLayout.CENTER);

            newDialog.pack();

            // Centres the small dialog over the chooser: a chooser of 800x600 at (100,100) and a
            // dialog of 400x120 give (300,340).
            size1 = newDialog.getSize();
            size2 = dialog.getSize();
            position = dialog.getLocation();
            position.x += (size2.width  - size1.width) / 2;
            position.y += (size2.height - size1.height) / 2;
            newDialog.setLocation(position);
            newDialog.setVisible(true);

            ordnername.requestFocus();
         }
      });

      detailsButton = new JButton(detailsViewIcon);
      detailsButton.setMargin(new Insets(1,1,1,1));
      detailsButton.setToolTipText(ebus.getString("Einzelheiten"));
      detailsButton.addKeyListener(this);
      setTraversal(detailsButton);
      detailsButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable run1;

            // A click in the view that is already shown is ignored; otherwise view is switched
            // before the queued doUpdate, which then builds a table instead of the grid.
            if (view == 2) return;
            view = 2;
            run1 = new Runnable() {
               public void run() {
                  doUpdate(1);
                  combo1_fuellen();
                  dialog.getContentPane().validate();
               }
            };
            SwingUtilities.invokeLater(run1);
         }
      });
      // The counterpart of the details button: it switches back to the column-wise label grid.
      listButton = new JButton(listViewIcon);
      listButton.setMargin(new Insets(1,1,1,1));
      listButton.setToolTipText(ebus.getString("Liste"));
      listButton.addKeyListener(this);
      listButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Runnable run1;

            if (view == 1) return;
            view = 1;
            run1 = new Runnable() {
               public void run() {
                  doUpdate(1);
                  combo1_fuellen();
                  dialog.getContentPane().validate();
               }
            };
            SwingUtilities.invokeLater(run1);
         }
      });

      // Button row from left to right: up, home if present, new folder, list, details, with small
      // spacer labels between them.
      b_of = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      b_of.setBorder(new EmptyBorder(0,0,0,0));
      b_of.add(new JLabel("  "));
      b_of.add(b_oeffnen);
      b_of.add(new JLabel(" "));
      if (b_h != null)
         b_of.add(b_h);
      b_of.add(new JLabel(" "));
      b_of.add(b_ng);
      b_of.add(new JLabel(" "));
      b_of.add(listButton);
      b_of.add(new JLabel(" "));
      b_of.add(detailsButton);

      kopfPanel.add(b_of, BorderLayout.EAST);

      return true;
   }

   /**
    * Creates a folder through getPath mode 3 in the directory selected in combo1, using the typed
    * name. A blank name is ignored, and on an error the small dialog stays open so the name can be
    * corrected.
    */
   private void neuerOrdner() {
      EbusFileChooserComboItem selected;
      EbusFileChooserRetcode retcode;

      if (ordnername.getText().trim().equals("")) return;

      selected = (EbusFileChooserComboItem) combo1.getSelectedItem();
      retcode = getPath(3,
         (EbusFileChooserComboItem) combo1.getSelectedItem());
      // A null result means getPath already reported an exception; the small dialog then closes
      // without refreshing the listing.
      if (retcode != null && retcode.fehler) {
         ebus.__errmesDialog(ebus.getString("Fehler"), retcode.fehlertext);
      } else {
         // Der Dialog wird erst beendet, wenn ein neues Verzeichnis
         // erfolgreich angelegt wurde
         newDialog.dispose();

         if (retcode == null) return;
         path = retcode.path;
         files = retcode.files;
         icons = retcode.icons;
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               doUpdate(1);
               combo1_fuellen();
               dialog.getContentPane().validate();
            }
         });
      }
   }  // neuerOrdner

   /**
    * Rebuilds combo1 from path. removeAllItems still reaches the old listener, which ignores the
    * event because no button-1 modifier is set. After that every listener is removed, so adding
    * items and restoring the selection fire nothing, and exactly one new listener is attached at
    * the end.
    */
   private void combo1_fuellen() {
      EbusFileChooserComboItem item;
      ImageIcon icon = null;
      ImageIcon icon2 = null;
      Icon icon5;
      int i;
      ActionListener[] alist;

      combo1.removeAllItems();
      alist = combo1.getActionListeners();
      for (i=0;i<alist.length;i++)
         combo1.removeActionListener(alist[i]);

      if (path != null) {
         for (i=0;i<path.length;i++) {
            item = null;
            icon = null;
            icon2 = null;
            // A negative iconNr means no icon. Two images are made: one shifted right by
            // einruecken to show nesting in the open list, and one with a fixed 2 px offset for
            // the closed field, where the renderer is called with index -1.
            if (path[i].iconNr >= 0) {
               icon5 = (icons == null) ?
                  null : (Icon) icons.elementAt(path[i].iconNr);
               if (icon5 != null) {
                  icon = new ImageIcon(iconToImage(icon5,path[i].einruecken));
                  icon2 = new ImageIcon(iconToImage(icon5,2));
               }
            }
            item = new EbusFileChooserComboItem(icon,icon2,
             path[i].displayName, path[i].path, path[i].nr);
            combo1.addItem(item);
            // The entry marked selected becomes olditem, so picking it again in doCombo1 does not
            // reload.
            if (path[i].selected == true) {
               olditem = item;
               combo1.setSelectedItem(item);
            }
         }
      }
      combo1.setMaximumRowCount(17);

      combo1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if (dialog.isVisible() == false) return;
            // Only selections made with mouse button 1 reload here; keyboard selection is
            // committed with Enter in keyPressed, so browsing with arrow keys does not fetch each
            // directory.
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK)== 0) return;
            doCombo1();
         }
      }); // addActionListener
   }

   /**
    * Builds the file area. With aufruf 1 the new listing is sorted first, and with aufruf 0 only
    * the layout is rebuilt on a fresh panel. Either way the view is reset and the row count
    * anzahl_zeilen is applied.
    */
   private void dateiPanel_fuellen(int aufruf) {
      Dimension   prefSize;
      GridLayout gl;
      int i;
      int x;
      int index;
      int datei_anzahl;
      int dir_anzahl;
      int y;
      boolean sortieren;

      last_element = 0;
      if (aufruf == 1) {
         // Sorting is case-insensitive by display name. It is skipped on a Windows server when the
         // first entry has dirTiefe 2, so such a listing keeps the order it was delivered in.
         sortieren = true;
         if (files != null && files.length > 0 &&
             server_ist_windows && files[0].dirTiefe == 2)
            sortieren = false;
         if (sortieren && files != null && files.length > 0) {
            Arrays.sort(files, new Comparator() {
               public int compare(Object o1, Object o2) {
                  EbusFileChooserFile f1, f2;

                  f1 = (EbusFileChooserFile) o1;
                  f2 = (EbusFileChooserFile) o2;
                  return f1.displayName.toLowerCase().compareTo(
                                        f2.displayName.toLowerCase());
               }
            });
         }
      }

      if (view == 2) {
         dateiPanel_fuellen2();
         return;
      }
      // table is cleared in list view, so only the grid labels carry the marks.
      table = null;

      // GridLayout with zero columns takes its column count from the number of components, so
      // adding rows*columns cells yields exactly that many columns.
      gl = new GridLayout(anzahl_zeilen, 0);
      gl.setHgap(hgap);
      gl.setVgap(vgap);
      // aufruf 0 or a first call creates a new panel; otherwise the old panel is emptied and gets
      // the new layout.
      if (dateiPanel == null || aufruf == 0) {
         dateiPanel = new JPanel(gl);
         dateiPanel.addKeyListener(this);
         dateiPanel.setBorder(new EmptyBorder(1,1,1,1));
         dateiPanel.setBackground(Color.white);
      } else {
         dateiPanel.removeAll();
         dateiPanel.setLayout(gl);
      }
      // Columns = ceil(entries / rows): 13 entries in 6 rows need 3 columns, that is 18 slots. An
      // empty or null listing still gets one column.
      i = 0;
      if (files != null) {
         i = files.length / anzahl_zeilen;
         if (i * anzahl_zeilen < files.length)
            i++;
      }
      if (i == 0) i = 1;
      labels = new EbusFileChooserLabel[i * anzahl_zeilen];
      x = -1;
      index = 0;
      datei_anzahl = 0;
      dir_anzahl = 0;
      if (files != null) {
         // Two passes put directories first and then files and drives, so the index in labels is
         // the display order. The footer counts leave drives out.
         for (i=1;i<=2;i++) {
            for (y=0;y < files.length;y++) {
               // i=1: Verzeichnisse zuerst auflisten;
               // i=2: dann die Dateien und Drives
               if ((i == 1 && files[y].isDirectory == true &&
                    files[y].isDrive == false) ||
                   (i == 2 && (files[y].isDirectory == false ||
                               files[y].isDrive == true))) {
                  x++;
                  labels[x] = new EbusFileChooserLabel(files[y], icons, x);
                  if (files[y].isDirectory == false &&
                      files[y].isDrive == false)
                     datei_anzahl++;
                  if (files[y].isDirectory == true &&
                      files[y].isDrive == false)
                     dir_anzahl++;
               }
            }
         }
      }
      diranz.setText(dir_anzahl + "");
      datanz.setText(datei_anzahl + "");
      while (x < labels.length - 1) {
         x++;
         labels[x] = null;
      }
      // GridLayout fills row by row, so row i receives labels i, i+rows, i+2*rows and so on. With
      // 6 rows, row 0 gets 0, 6 and 12, which makes labels run down each column; null slots become
      // blank labels that keep the grid shape.
      for (i=0;i<anzahl_zeilen;i++) {
         index = i;
         while (index < labels.length) {
            if (labels[index] == null) {
               dateiPanel.add(new JLabel(""));
            } else {
               labels[index].setOpaque(true);
               labels[index].setBackground(Color.white);
               labels[index].setFont(font);
               labels[index].setHorizontalAlignment(SwingConstants.LEFT);
               // Each label gets its own listener; the pressed handler marks the label and the
               // released handler decides between opening, accepting, range selection and
               // toggling.
               labels[index].addMouseListener(new MouseAdapter() {
                  public void mouseReleased(MouseEvent e) {
                     Component c;
                     EbusFileChooserLabel g;
                     int x;
                     int y;
                     EbusFileChooserComboItem item;

                     // Focus goes to the scroll pane because its key listener handles Enter,
                     // arrows and type-ahead for the grid.
                     scroll_dateiPanel.requestFocus();
                     // Nur mit Maustaste 1
                     if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
                        return;

                     c = e.getComponent();
                     if (c instanceof EbusFileChooserLabel) {
                        g = (EbusFileChooserLabel) c;
                        // The label is fetched again through labels[nr], so the handler works on
                        // the array entry the other methods mark and unmark.
                        g = labels[g.nr];
                        // Mehrfachklicks nur auswerten, wenn das Label
                        // bereits einmal angeklickt wurde
                        if (e.getClickCount() != 1 &&
                            g.first_click == false)
                           return;
                        g.first_click = true;
                        // Without modifier keys, a label that is marked when the button comes up
                        // is acted on: a directory or drive is opened and a file is accepted. The
                        // pressed handler marks the label whenever Ctrl is not held.
                        if ((e.isShiftDown() || e.isControlDown() ||
                             e.isAltGraphDown() || e.isAltDown()) == false) {
                           // Bereits markiertes Verzeichnis bzw. Laufwerk öffnen
                           if ((g.file.isDrive || g.file.isDirectory) &&
                                g.file.selected) {
                              markierungen_loeschen();
                              highlight_setzen(g);
                              item = new EbusFileChooserComboItem(null, null,
                                 g.file.displayName, g.file.path, g.file.nr);
                              dateiPanel_loeschen();

                              SwingUtilities.invokeLater(new Runnable() {
                                 public void run() {
                                    EbusFileChooserRetcode retcode;
                                    retcode = getPath(0, item);
                                    if (retcode == null) return;
                                    path = retcode.path;
                                    files = retcode.files;
                                    icons = retcode.icons;
                                    doUpdate(1);
                                    combo1_fuellen();
                                    dialog.getContentPane().validate();
                                 }
                              });
                              return;
                           }
                           // Bereits markierte Datei übernehmen
                           if (g.file.selected) {
                              markierungen_loeschen();
                              highlight_setzen(g);
                              // fuellen_retdatei collects every marked label; if one of them is a
                              // directory it navigates there instead, leaves retdatei empty and
                              // the dialog stays open.
                              fuellen_retdatei();
                              if (retdatei.equals("") == false) {
                                 dialogBeenden();
                                 return;
                              }
                           }
                           highlight_setzen(g);
                        }
                        // A plain click, or any click in single-selection mode, starts a new
                        // selection; Shift or Ctrl with multi-selection keeps the existing marks.
                        if (multiAuswahl == 0 ||
                            ((e.isShiftDown() || e.isControlDown()) == false))
                           markierungen_loeschen();
                        if (multiAuswahl == 0)
                           last_element = g.nr;

                        // Shift marks from the anchor to the clicked label in column-major order,
                        // leaving out the anchor itself, which is already marked. Anchor 2 and
                        // click 5 mark 3 to 5 and move the anchor to 5; anchor 5 and click 2 mark
                        // 2 to 4 and move it to 2.
                        if (multiAuswahl != 0 && e.isShiftDown() &&
                            last_element >= 0) {
                           if (last_element < g.nr) {
                              y = last_element + 1;
                              x = g.nr;
                              last_element = x;
                           } else {
                              x = last_element - 1;
                              y = g.nr;
                              last_element = y;
                           }
                           for (;y<=x;y++) {
                              if (labels[y] != null) {
                                 highlight_setzen(labels[y]);
                              }
                           }
                           return;
                        }
                        if (e.isAltDown() || e.isAltGraphDown())
                           return; // Alt gedrückt
                        last_element = g.nr;
                        // Reached with Ctrl, so a marked label is unmarked by resetting its
                        // colours and flag, and an unmarked one is marked.
                        if (g.file.selected) {
                           c.setBackground(SystemColor.text);
                           c.setForeground(SystemColor.textText);
                           g.file.selected = false;
                        } else {
                           highlight_setzen(g);
                        }
                     }
                  }

                  public void mousePressed(MouseEvent e) {
                     Component c;
                     EbusFileChooserLabel g;

                     c = e.getComponent();
                     // With Ctrl the release toggles the mark, so the press leaves it alone.
                     if (c instanceof EbusFileChooserLabel && e.isControlDown() == false) {
                        g = (EbusFileChooserLabel) c;
                        g = labels[g.nr];
                        highlight_setzen(g);
                     }
                  }
               });
               dateiPanel.add(labels[index]);
            }
            index+=anzahl_zeilen;
         }
      }

      // Each build wraps the panel in a new scroll pane, which doUpdate swaps into hauptPanel.
      // There is no vertical bar because the grid grows only sideways.
      scroll_dateiPanel = new JScrollPane(dateiPanel);
      scroll_dateiPanel.addKeyListener(this);
      scroll_dateiPanel.getHorizontalScrollBar().addKeyListener(this);
      setTraversal(scroll_dateiPanel);
      scroll_dateiPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      prefSize = scroll_dateiPanel.getViewport().getPreferredSize();
      // The preferred width is half the screen width; the height comes from the grid's preferred
      // height.
      prefSize.width = Toolkit.getDefaultToolkit().getScreenSize().width / 2;
      if (files != null && files.length > 0) {
         scroll_dateiPanel.getViewport().setPreferredSize(prefSize);
         // label_hoehe is the preferred height divided by the rows, for example 240 / 6 = 40 px;
         // resize handling and doUpdate use it to convert heights to row counts.
         label_hoehe = prefSize.height / anzahl_zeilen;
         // With an empty name field the first label is highlighted; with directories sorted first,
         // that is the first directory when there is one.
         if (dateiname.getText().equals("") == true)
            highlight_setzen(labels[0]);
      } else {
         // An empty listing has no labels to measure. The saved pane height is used if known;
         // otherwise a sample label with a folder icon and the bold font is measured, so 6 rows of
         // an 18 px label give 6 * 19 = 114 px.
         if (scrollpaneheight > 0) {
            prefSize.height = scrollpaneheight;
            scroll_dateiPanel.setPreferredSize(prefSize);
         } else {
            JFileChooser tmpfilechooser;
            tmpfilechooser = new JFileChooser();
            Icon icon = tmpfilechooser.getIcon(new File(ebus.__getpath()));
            JLabel label = new JLabel(icon);
            label.setFont(font);
            label.setText("dummy");
            prefSize.height = anzahl_zeilen * (label.getPreferredSize().height + 1);
            scroll_dateiPanel.getViewport().setPreferredSize(prefSize);
         }
         last_element = -1;
         dateiname.setText("");
      }
   }  // dateiPanel_fuellen

   /**
    * Builds the table view: the rows, the localized column titles, the model, the listeners, the
    * saved column widths and order, and the scroll pane height.
    */
   private void dateiPanel_fuellen2() {
      Dimension        dim;
      String s;
      String w;
      int x;
      int i;
      int invoke;

      if (files == null) {
         tableData = new Object[1][5];
      } else {
         tableData = new Object[files.length][5];
      }
      // Fills labels and tableData in the same directories-first order that the grid uses.
      tableDaten_fuellen();

      tableUeb   = new String[5];
      tableUeb[0] = ebus.getString("Dateiname");
      tableUeb[1] = ebus.getString("Größe");
      tableUeb[2] = ebus.getString("Typ");
      tableUeb[3] = ebus.getString("Geändert");
      tableUeb[4] = ebus.getString("Attribut");


      // The sort directions are reset on every rebuild, so the first header click after a reload
      // always sorts ascending.
      spalten_sort = new int[tableUeb.length];
      for (i=0;i<spalten_sort.length;i++)
         spalten_sort[i] = 0;

      model = new TableModel();
      table = new JTable(model);
      if (multiAuswahl == 0) table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Wenn keine Datei vorgewählt wurde, aber es Dateien gibt, wird die erste Datei
      // des Verzeichnisses als Dateiname gezeigt
      if (files != null && files.length > 0) {
         // labels[0] is the first row. A file there is copied into the empty name field; if the
         // field is still empty, because that row is a directory, row 0 is selected and marked
         // instead.
         if (dateiname.getText().equals("") && labels[0].file.isDirectory == false)
            dateiname.setText(labels[0].file.displayName);
         if (dateiname.getText().equals("")) {
            table.setRowSelectionInterval(0,0);
            labels[0].file.selected = true;
         }
      }

      table.addKeyListener(this);

      // The header listener saves widths and order on mouse release and sorts on a single click.
      table.getTableHeader().addMouseListener(headerAdapter);

      table.addMouseListener(new MouseAdapter() {
         // Copies the table selection into the file.selected flags on press, so a later Enter or
         // button press sees the same marks.
         public void mousePressed(MouseEvent e) {
            table_markierungen();
         }
         public void mouseReleased(MouseEvent e) {
            EbusFileChooserLabel g;
            EbusFileChooserComboItem item;
            int y;

            // Nur mit Maustaste 1
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
               return;

            y = table.rowAtPoint(e.getPoint());
            if (y < 0)    // Nicht auf einem Row
               return;
            // Without a row sorter, view rows match model rows, so labels[y] is the entry that was
            // clicked.
            g = labels[y];
            // Mehrfachklicks nur auswerten, wenn das Label
            // bereits einmal angeklickt wurde
            if (e.getClickCount() != 1 && g.first_click == false)
               return;
            g.first_click = true;
            if (g.file.isDirectory == false)
               dateiname.setText(g.file.displayName);
            // On a directory or drive a modified click does nothing. An unmarked entry is only
            // marked, and an entry that is already marked is opened through getPath.
            if (g.file.isDrive || g.file.isDirectory) {
               if (e.isShiftDown() || e.isControlDown() ||
                   e.isAltGraphDown() || e.isAltDown()) {
                  return;
               }
               if (g.file.selected == false) {
                  // Verzeichnis beim ersten Klick nur anwählen
                  g.file.selected = true;
                  return;
               }

               item = new EbusFileChooserComboItem(null, null,
                  g.file.displayName, g.file.path, g.file.nr);
               dateiPanel_loeschen();
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     EbusFileChooserRetcode retcode;

                     retcode = getPath(0, item);
                     if (retcode == null) return;
                     path = retcode.path;
                     files = retcode.files;
                     icons = retcode.icons;
                     doUpdate(1);
                     combo1_fuellen();
                     dialog.getContentPane().validate();
                  }
               });
            } else
            if (g.file.selected) {
               fuellen_retdatei();
               if (retdatei.equals("") == false)
                  dialogBeenden();
               else
                  return;
            }
         }
      });
      TableColumnModel cm = table.getColumnModel();
      for (i=0;i<tableUeb.length;i++) {
         cm.getColumn(i).setCellRenderer(tableRenderer);
      }
      // The saved layout is a ";"-separated list of "modelIndex,width" entries written by
      // save_spalten, such as "0,250;3,120;1,80;2,100;4,60;". The first loop applies the widths by
      // model index.
      s = EbusFile.getProfileString(null, ebus.ini_dateiname,
                                    "Ebus", "FileChooser", 0);
      if (s.equals("") == false) {
         for (i=1;i<=5;i++) {
            w = EbusStatic.substr(s,";",i);
            x = ebus.__atoi(EbusStatic.substr(w,",",1));
            invoke=ebus.__atoi(EbusStatic.substr(w,",",2));
            cm.getColumn(x).setPreferredWidth(invoke);
         }

         // The second loop moves the column named by the i-th entry to view position i-1. Columns
         // are only moved left, which is enough because each step fixes one position from the
         // left.
         for (i=1;i<=5;i++) {
            w = EbusStatic.substr(s,";",i);
            x = table.convertColumnIndexToView(ebus.__atoi(EbusStatic.substr(w,",",1)));
            invoke = i - 1;
            if (invoke >= 0 && x > invoke && invoke < cm.getColumnCount())
                cm.moveColumn(x, invoke);
         }
      }
      scroll_dateiPanel = new JScrollPane(table);
      scroll_dateiPanel.addKeyListener(this);
      scroll_dateiPanel.getHorizontalScrollBar().addKeyListener(this);
      dim = scroll_dateiPanel.getViewport().getPreferredSize();
      dim.width = Toolkit.getDefaultToolkit().getScreenSize().width / 2;
      // Table rows have a fixed height, so a saved pane height of 320 px with 16 px rows gives 20
      // rows; without a saved height the viewport is sized to anzahl_zeilen rows.
      label_hoehe_jtable = table.getRowHeight();
      if (scrollpaneheight > 0) {
         dim.height = scrollpaneheight;
         scroll_dateiPanel.setPreferredSize(dim);
         scroll_dateiPanel.setSize(dim);
         anzahl_zeilen = dim.height / label_hoehe_jtable;
      } else {
         dim.height = table.getRowHeight() * anzahl_zeilen;
         scroll_dateiPanel.getViewport().setPreferredSize(dim);
      }

      setTraversal(table);
      setTraversal(scroll_dateiPanel);
   }

   /**
    * Makes the component a focus cycle root and moves focus traversal to Ctrl+Tab and
    * Ctrl+Shift+Tab. Plain Tab then reaches keyPressed, which moves focus along its own order.
    */
   private void setTraversal(Container c) {
      Set keystrokes;

      c.setFocusCycleRoot(true);
      keystrokes = new HashSet();
      keystrokes.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
      c.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keystrokes);
      keystrokes = new HashSet();
      keystrokes.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK |
                                                  KeyEvent.CTRL_DOWN_MASK));
      c.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keystrokes);
   }  // setTraversal

   /**
    * Builds one label and one table row per entry, directories before files and drives, and
    * updates the directory and file counts in the footer.
    */
   private void tableDaten_fuellen() {
      int x;
      int y;
      int i;
      int datei_anzahl;
      int dir_anzahl;

      if (files == null)
         labels = new EbusFileChooserLabel[1];
      else
         labels = new EbusFileChooserLabel[files.length];

      x = -1;
      datei_anzahl = 0;
      dir_anzahl = 0;
      if (files != null) {
         for (i=1;i<=2;i++) {
            for (y=0;y < files.length;y++) {
               // i=1: Verzeichnisse zuerst auflisten;
               // i=2: dann die Dateien und Drives
               if ((i == 1 && files[y].isDirectory == true &&
                    files[y].isDrive == false) ||
                   (i == 2 && (files[y].isDirectory == false ||
                               files[y].isDrive == true))) {
                  x++;
                  labels[x] = new EbusFileChooserLabel(files[y],icons,x);
                  tableData[x][0] = labels[x];
                  tableData[x][1] = files[y].groesse;
                  tableData[x][2] = files[y].typ;
                  tableData[x][3] = files[y].letzte_aenderung;
                  tableData[x][4] = files[y].attribute;
                  if (files[y].isDirectory == false &&
                      files[y].isDrive == false)
                     datei_anzahl++;
                  if (files[y].isDirectory == true &&
                      files[y].isDrive == false)
                     dir_anzahl++;
               }
            }
         }
      }

      diranz.setText(dir_anzahl + "");
      datanz.setText(datei_anzahl + "");
   }

   /**
    * Builds the footer: the name field, the filter combo with aligned labels, the directory and
    * file counts, and the open or save and cancel buttons.
    */
   private void fussPanel_fuellen() {
      JPanel  l1;
      JPanel  l2;
      JPanel  bl2;
      JPanel  bl1;
      JPanel  typ;
      JPanel  knoepfe;
      JPanel  unten;
      JPanel  f;
      JLabel  label1;
      JLabel  label2;
      JLabel  label3;
      JLabel  label4;
      Dimension d1;
      Dimension d2;
      Dimension d3;
      Dimension d4;
      int x;
      int parts;
      int i;
      String s;

      l1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
      l2 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
      bl2 = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
      fussPanel = new JPanel(new BorderLayout());
      fussPanel.setBorder(new EmptyBorder(10,0,0,0));

      dateiname = new JTextField("");
      setTraversal(dateiname);
      dateiname.addKeyListener(this);
      combo2 = new JComboBox();
      combo2.addKeyListener(this);
      // Fields i and i+1 of the "|"-separated filter form one entry: "Text|*.txt|Alle|*" has 4
      // parts and gives "Text (*.txt)" and "Alle (*)". An index beyond the number of pairs falls
      // back to the first.
      parts = EbusStatic.__instcount(filter,"|") + 1;
      if (filter_index > parts / 2) filter_index = 1;
      x = 0;
      for (i=1;i<parts;i+=2) {
         s = EbusStatic.substr(filter,"|",i) + " (" + EbusStatic.substr(filter,"|",i+1) + ")";
         combo2.addItem(s);
         x++;
         if (x == filter_index) {
            combo2.setSelectedItem(s);
            akt_filter = s;
         }
      }

      combo2.setMaximumRowCount(parts);
      // As with combo1, only a button-1 selection reloads here; Enter in keyPressed commits
      // keyboard changes.
      combo2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            if (dialog.isVisible() == false) return;
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK)== 0) return;
            doCombo2();
         }
      });

      label3 = new JLabel();
      setLabelText(label3,ebus.getString("Datei&name:"), dateiname);
      label4 = new JLabel();
      setLabelText(label4,ebus.getString("Datei&typ:"), combo2);
      label1 = new JLabel(ebus.getString("Anzahl Verzeichnisse:"));
      label2 = new JLabel(ebus.getString("Anzahl Dateien:"));
      d1 = label3.getPreferredSize();
      d2 = label4.getPreferredSize();
      d3 = label2.getPreferredSize();
      d4 = label1.getPreferredSize();
      // The four captions get the width of the widest one, so the name field, the filter combo and
      // the counts start at the same x.
      x = d1.width;
      if (d2.width > x) x = d2.width;
      if (d3.width > x) x = d3.width;
      if (d4.width > x) x = d4.width;
      d1.width = x;
      d3.width = x;
      d4.width = x;
      label3.setPreferredSize(d1);
      label4.setPreferredSize(d1);
      label2.setPreferredSize(d3);
      label1.setPreferredSize(d4);

      button_oeffnen = new JButton();
      if (speichern == 0)
         setButtonText(button_oeffnen, ebus.getString("Ö&ffnen"));
      else
         setButtonText(button_oeffnen, ebus.getString("S&peichern"));
      button_oeffnen.addKeyListener(this);
      // The dialog closes only when fuellen_retdatei produced a path; navigation into a directory
      // and errors leave retdatei empty and keep it open.
      button_oeffnen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            fuellen_retdatei();

            if (retdatei.equals("") == false)
               dialogBeenden();
         }
      });

      button_abbrechen = new JButton();
      setButtonText(button_abbrechen, ebus.getString("&Abbrechen"));
      button_abbrechen.addKeyListener(this);
      button_abbrechen.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            dialogBeenden();
         }
      });

      l1.add(label3);
      l1.add(new JLabel("   "));

      l2.add(label4);
      l2.add(new JLabel("   "));

      bl2.add(button_oeffnen);
      bl2.add(new JLabel("  "));
      bl2.add(button_abbrechen);

      bl1 = new JPanel(new BorderLayout());
      bl1.setBorder(new EmptyBorder(10,0,0,0));
      bl1.add(l1, BorderLayout.WEST);
      bl1.add(dateiname, BorderLayout.CENTER);

      typ = new JPanel(new BorderLayout());
      typ.setBorder(new EmptyBorder(10,0,0,0));
      typ.add(l2, BorderLayout.WEST);
      typ.add(combo2, BorderLayout.CENTER);

      knoepfe = new JPanel(new BorderLayout());
      knoepfe.setBorder(new EmptyBorder(10,0,0,0));
      knoepfe.add(bl2, BorderLayout.CENTER);

      // l1 and l2 are reused for the two count rows, with the file count at the bottom.
      l2 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
      l2.add(label2);
      l2.add(new JLabel("   "));
      l2.add(datanz);

      l1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
      l1.add(label1);
      l1.add(new JLabel("   "));
      l1.add(diranz);

      unten = new JPanel(new BorderLayout());
      unten.setBorder(new EmptyBorder(10,0,0,0));
      unten.add(l1, BorderLayout.NORTH);
      unten.add(l2, BorderLayout.SOUTH);

      f = new JPanel(new BorderLayout());
      f.setBorder(new EmptyBorder(10,0,0,0));
      f.add(unten, BorderLayout.WEST);
      f.add(knoepfe, BorderLayout.EAST);

      fussPanel.add(bl1, BorderLayout.NORTH);
      fussPanel.add(typ, BorderLayout.CENTER);
      fussPanel.add(f, BorderLayout.SOUTH);
   }

   /**
    * Sets retdatei from the marks, or from the name field when nothing is marked. A marked
    * directory ends the search by navigating into it with retdatei empty. Several files are joined
    * with trennzeichen, so "/a/x" and "/a/y" with ";" give "/a/x;/a/y".
    */
   private void fuellen_retdatei() {
      int first;
      int i;

      retdatei = "";
      if (view == 2) {
         // schaun, welche Zeilen markiert sind
         int[] rows = table.getSelectedRows();
         if (rows.length < 1) {
            fuellen_retdatei2();
            return;
         }
         for (i=0;i<rows.length;i++) {
            if (labels[rows[i]].file.isDirectory) {
               // This assigns the public result field, not the local of the same name inside the
               // Runnable.
               retcode  = 0;
               retdatei = "";
               EbusFileChooserComboItem item = new EbusFileChooserComboItem(null, null,
                  labels[rows[i]].file.displayName, labels[rows[i]].file.path,
                  labels[rows[i]].file.nr);
               dateiPanel_loeschen();
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     EbusFileChooserRetcode retcode;

                     retcode = getPath(0, item);
                     if (retcode == null) return;
                     path = retcode.path;
                     files = retcode.files;
                     icons = retcode.icons;
                     doUpdate(1);
                     combo1_fuellen();
                     dialog.getContentPane().validate();
                  }
               });
               return;
            }
            if (i > 0) retdatei += trennzeichen;
            retdatei += labels[rows[i]].file.path;
            retcode = 1;
         }
         return;
      }  // Tabellen-View

      // In list view the labels are walked in array order, which is the column-major display
      // order.
      first = 1;
      for (i=0;i<labels.length;i++) {
         if (labels[i] != null && labels[i].file.selected) {
            if (labels[i].file.isDirectory) {
               retcode  = 0;
               retdatei = "";
               EbusFileChooserComboItem item = new EbusFileChooserComboItem(null, null,
                  labels[i].file.displayName, labels[i].file.path, labels[i].file.nr);

               dateiPanel_loeschen();
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     EbusFileChooserRetcode retcode;
                     retcode = getPath(0, item);
                     if (retcode == null) return;
                     path = retcode.path;
                     files = retcode.files;
                     icons = retcode.icons;
                     doUpdate(1);
                     combo1_fuellen();
                     dialog.getContentPane().validate();
                  }
               });
               return;
            }
            if (first == 0)
               retdatei += trennzeichen;
            retdatei += labels[i].file.path;
            first = 0;
            retcode = 1;
         }
      }
      // Nothing marked, or only empty slots, so the typed name decides.
      if (retdatei.equals(""))
         fuellen_retdatei2();
   }  // fuellen_retdatei

   /**
    * Interprets the typed name. If it names a directory, the method navigates there and leaves
    * retdatei empty. Otherwise it builds the full path from the current directory, adds the
    * default extension and, when opening, checks that the file exists.
    */
   private void fuellen_retdatei2() {
      EbusFileChooserComboItem f;
      File file;
      EbusRetcode ebusretcode;
      String dummy2;
      int x;
      int found;
      boolean hasfocus;

      retdatei = dateiname.getText();
      f     = (EbusFileChooserComboItem) combo1.getSelectedItem();
      dummy2 = "";
      if (f != null)
         dummy2 = f.path;

      found = 0;
      try {
         // Zunächst prüfen, ob die Eingabe (mit oder ohne abschließendes
         // Trennzeichen) einem Eintrag der Pfadliste entspricht
         if (path != null && server_ist_windows) {
            for (x=0;x<path.length;x++) {
               if (retdatei.toUpperCase().equals(path[x].path.toUpperCase()) ||
                   (retdatei + file_separator).toUpperCase().equals(path[x].path.toUpperCase())) {
                  found = 1;
                  break;
               }
            }
         }
         if (found == 0) {
            // For server listings, testFile decides: i1 equal to 1 counts as a directory, and str
            // then replaces the typed text. Locally the text is tried on its own, as a directory
            // or drive, and then relative to the current directory.
            if (ebus.ist_client && client_auswahl == false) {
               ebusretcode = ((EbusIServer) (ebus.programmobject)).testFile(
                  ebus.user_nr, retdatei, dummy2);
               if (ebusretcode.i1 == 1) {
                  found = 1;
                  retdatei = ebusretcode.str;
               }
            } else {
               file = new File(retdatei);
               // Drives müssen gesondert behandelt werden
               if (file.isDirectory() || FileSystemView.getFileSystemView().isDrive(file)) {
                  found = 1;
               } else {
                  file = new File(dummy2 + file_separator + retdatei);
                  if (file.isDirectory()) {
                     found  = 1;
                     retdatei = dummy2 + file_separator + retdatei;
                  }
               }
            }
         }
      } catch(Exception ex1) {
         // An exception during the check is reported, and the name is then treated as not being a
         // directory.
         ebus.exception1(ex1);
      }

      // The name is a directory, so it is listed. retdatei is cleared so that callers keep the
      // dialog open, and the name field gets its focus back if it had it.
      if (found != 0) {
         // Eingabe ist ein Verzeichnis
         dateiPanel_loeschen();
         final String f_retdatei = retdatei;
         retdatei = "";
         hasfocus = dateiname.hasFocus();
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               EbusFileChooserRetcode retcode;
               retcode = getPath(0,
                     new EbusFileChooserComboItem(null, null, "", f_retdatei,-1));
               if (retcode == null) return;
               path = retcode.path;
               files = retcode.files;
               icons = retcode.icons;
               combo1_fuellen();
               doUpdate(1);
               if (hasfocus) {
                  dateiname.requestFocus();
                  dateiname.selectAll();
               }
            }
         });
         return;
      }
      // Otherwise the name is joined to the current directory: "C:\data" and "report" give
      // "C:\data\report". A non-blank default_ext such as "txt" then makes it
      // "C:\data\report.txt". The dot test looks at the whole path, directory part included.
      if (dummy2.endsWith(file_separator) == false)
         dummy2 += file_separator;
      retdatei = dummy2 + retdatei;
      if (retdatei.trim().equals("") == false && ebus.__isspace(default_ext) == 0 &&
          retdatei.indexOf('.') < 0) {
         if (default_ext.charAt(0) != '.') retdatei += ".";
         retdatei += default_ext;
      }
      // On a Windows server a bare drive such as "D:" is kept exactly as typed, without the
      // directory or extension.
      if (server_ist_windows && dateiname.getText().trim().length() == 2 &&
         Character.isLetter(dateiname.getText().trim().charAt(0)) && dateiname.getText().trim().charAt(1) == ':')
         retdatei = dateiname.getText();

      // Opening takes only a file that is there: in the folder's listing, or on this machine.
      found = (speichern != 0 || retdatei.trim().equals("")) ? 1 : 0;
      // An exact match in the current listing counts as existing. Otherwise server listings report
      // an error, and local ones report one only when the path is not an existing file.
      for (x=0;files != null && x<files.length && found == 0;x++)
         if (files[x].path.equals(retdatei)) found = 1;
      if (found == 0 && ((ebus.ist_client && client_auswahl == false) || new File(retdatei).isFile() == false)) {
         ebus.__errmesDialog(ebus.getString("Fehler"), ebus.getString("Die Datei gibt es nicht:") + " " + retdatei);
         retdatei = "";
         return;
      }
      // retcode becomes 1 only for a non-blank path; cancel paths leave it at 0.
      if (retdatei.trim().equals("") == false)
         this.retcode  = 1;
   }  // fuellen_retdatei2

   /**
    * Draws an icon into a transparent image widened on the left by einruecken pixels: a 16x16 icon
    * with an indent of 20 gives a 36x16 image whose left 20 pixels stay empty. A null icon gives
    * null.
    */
   public static BufferedImage iconToImage(Icon icon, int einruecken) {
      BufferedImage image;
      Graphics2D g2d;
      JPanel lab;

      if (icon == null) return null;
      image = new BufferedImage(icon.getIconWidth() + einruecken,
         icon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
      g2d = image.createGraphics();
      lab = new JPanel();
      icon.paintIcon(lab, g2d, einruecken, 0);

      return image;
   }  // iconToImage

   /**
    * The first "&" marks the mnemonic: "Ö&ffnen" shows "Öffnen" with mnemonic F. A trailing "&" is
    * dropped and sets no mnemonic.
    */
   private void setButtonText(JButton button, String text) {
      int x;
      int mnemonic;
      mnemonic = -1;

      x = text.indexOf("&");
      if (x >= 0 && x == text.length() - 1) {
         text = text.substring(0,x);
         x = -1;
      }
      if (x >= 0)
         mnemonic = Character.toUpperCase(text.charAt(x + 1));
      if (x >= 0)
         text = text.substring(0,x) + text.substring(x + 1);
      button.setText(text);
      if (mnemonic != -1) {
         button.setMnemonic(mnemonic);
      }
   }

   /**
    * Same parsing as setButtonText. The label shows the mnemonic and names c as its target, so the
    * key focuses c.
    */
   private void setLabelText(JLabel label, String text, Component c) {
      int x;
      char mnemonic;
      mnemonic = 0;

      x = text.indexOf("&");
      if (x >= 0 && x == text.length() - 1) {
         text = text.substring(0,x);
         x = -1;
      }
      if (x >= 0)
         mnemonic = Character.toUpperCase(text.charAt(x + 1));
      if (x >= 0)
         text = text.substring(0,x) + text.substring(x + 1);
      label.setText(text);
      if (mnemonic != 0) {
         label.setDisplayedMnemonic(mnemonic);
         label.setLabelFor(c);
      }
   } // setLabelText

 /* =================================================================
  * getPath
  * ================================================================= */
 /**
  * Ermittelt die Verzeichnisdaten
  *
  * @param mode  Auslöser des Abrufs: 0 = Verzeichnis anzeigen,
  *              1 = Home-Verzeichnis, 2 = eine Ebene höher,
  *              3 = neuen Ordner anlegen
  *
  * @return  Die Verzeichnisdaten, bzw. null, wenn es einen Fehler gab
  *
  */
   private EbusFileChooserRetcode getPath(int mode, EbusFileChooserComboItem item) {
      byte[] b = null;
      EbusFileChooserFile datei = null;
      EbusFileChooserRetcode retcode;
      int x;

      // The busy cursor is shown for the whole fetch; setCursor does nothing while the dialog is
      // not visible.
      setCursor(true);
      // Every mode except home sends a request file carrying the item's path and nr, with a null
      // item treated as an empty path. Mode 3 also carries the new folder name as displayName.
      if (mode != 1) {
         if (item == null)
            item = new EbusFileChooserComboItem(null, null, "", "", -1);
         datei = new EbusFileChooserFile(-1, null, item.path, null, 0, null);
         datei.nr = item.nr;
         if (mode == 3)
            datei.displayName = ordnername.getText();
      }
      try {
         // Server listings arrive as a byte array that unzipObject turns back into the result; a
         // null array gives a result built from three nulls.
         if (ebus.ist_client && client_auswahl == false) {
            b = ((EbusIServer) (ebus.programmobject)).getPathForFileChooser(
               ebus.user_nr, mode, datei, akt_filter);
            if (b == null)
               retcode = new EbusFileChooserRetcode(null, null, null);
            else
               retcode = (EbusFileChooserRetcode) EbusStatic.unzipObject(ebus, b);
         } else {
            retcode = EbusStatic.getPathForFileChooser(ebus, mode, datei, akt_filter);
         }
      } catch(Exception ex1) {
         // Errors are reported and null is returned, and every caller then keeps its previous
         // listing.
         ebus.exception1(ex1);
         retcode = null;
      }

      // Zuletzt gewähltes Verzeichnis im Profil merken
      if (retcode != null) {
         for (x=0;x<retcode.path.length;x++)
            if (retcode.path[x].selected) {
               if (client_auswahl) {
                  EbusFile.writeProfileString(ebus, ebus.ini_dateiname,
                     "Ebus", "FileChooserDirClient", retcode.path[x].path, 0);
               } else {
                  EbusFile.writeProfileString(ebus, ebus.ini_dateiname,
                     "Ebus", "FileChooserDir", retcode.path[x].path, 0);
               }
               break;
            }
      }

      setCursor(false);
      return retcode;
   }  // getPath

   /**
    * Used for accept, cancel, Escape and window closing alike; callers tell them apart by retcode.
    * Settings are saved before dispose, because writeIni reads the dialog width.
    */
   public void dialogBeenden() {
      writeIni();
      dialog.dispose();

      // beendet is set and notifyAll called under the same lock, so a thread that checks beendet
      // before waiting on beendet_sync cannot miss the end.
      synchronized(beendet_sync) {
         beendet = true;
         beendet_sync.notifyAll();
      }

      ebus.setWindowFocus(1);
   }

   /**
    * Persists rows, width, view and pane height for the next dialog; applets and runs with noIni
    * skip this.
    */
   private void writeIni() {
      if (ebus.ist_applet || ebus.noIni) return;

      ebus.make_ini_dateiname(); // Dateiname des properties-Files ggf. feststellen
      ebus.writeIniFileData("Ebus", "filechooser_rows",
         String.valueOf(anzahl_zeilen));
      ebus.writeIniFileData("Ebus", "filechooser_width",
         String.valueOf(dialog.getSize().width));
      ebus.writeIniFileData("Ebus", "filechooser_view",
         String.valueOf(view));
      ebus.writeIniFileData("Ebus", "filechooser_scrollpaneheight",
         String.valueOf(scrollpaneheight));
   }

   /**
    * Reloads only when the chosen item differs from olditem, so closing the combo on the current
    * directory does not fetch it again.
    */
   private void doCombo1() {
      EbusFileChooserComboItem item;

      item = (EbusFileChooserComboItem) combo1.getSelectedItem();

      if (item != null) {
         if (item != olditem) {
            olditem = item;
            dateiPanel_loeschen();
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  EbusFileChooserRetcode retcode;

                  retcode = getPath(0, item);
                  if (retcode == null) return;
                  path = retcode.path;
                  files = retcode.files;
                  icons = retcode.icons;
                  doUpdate(1);
                  combo1_fuellen();
                  dialog.getContentPane().validate();
               }
            });
            return;
         }
      }
   }  // doCombo1

   /**
    * Reloads the directory selected in combo1 when the filter text changed; getPath reads the new
    * akt_filter.
    */
   private void doCombo2() {
      String s;
      Runnable run1;
      EbusFileChooserComboItem item;

      s = (String) combo2.getSelectedItem();
      if (s.equals(akt_filter)) return;
      akt_filter = s;
      item = (EbusFileChooserComboItem) combo1.getSelectedItem();
      dateiPanel_loeschen();
      run1 = new Runnable() {
         public void run() {
            EbusFileChooserRetcode retcode;
            retcode = getPath(0, item);
            if (retcode == null) return;
            path  = retcode.path;
            files   = retcode.files;
            icons   = retcode.icons;

            doUpdate(1);
            combo1_fuellen();
            dialog.getContentPane().validate();
         }
      };
      SwingUtilities.invokeLater(run1);
   }  // doCombo2

   /**
    * Renders path entries with their name and icon; index -1 is the closed field, which uses the
    * flat icon2, while the open list uses the indented icon.
    */
   class ComboBoxRenderer extends JLabel implements ListCellRenderer {
      public ComboBoxRenderer() {
         setOpaque(true);
         setHorizontalAlignment(LEFT);
         setVerticalAlignment(CENTER);
      }
      public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
         EbusFileChooserComboItem item;
         if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
         } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }
         item = (EbusFileChooserComboItem) value;
         if (item == null) return this;
         ImageIcon icon = item.icon;
         if (index == -1)      // index = -1: Anzeige im Combofeld selbst
            icon = item.icon2;
         setText(item.displayName);
         setIcon(icon);
         return this;
      }
   }  // ComboBoxRenderer

   /**
    * Swaps in a rebuilt file area with a row count that fits. The count is taken from the old
    * viewport before the rebuild, then checked again after validate. If the extent changed, for
    * example from 200 px (10 rows of 20 px) to 180 px (9 rows), the area is rebuilt once more.
    */
   private void doUpdate(int arg) {
      int hoehe;

      if (hauptPanel != null)
         if (scroll_dateiPanel != null)
            hauptPanel.remove(scroll_dateiPanel);

      // Ermittlung der Zeilenanzahl vor dialog.getContentPane().validate()
      hoehe   = scroll_dateiPanel.getViewport().getExtentSize().height;
      if (view == 1) {
         if (label_hoehe > 0)
            anzahl_zeilen = hoehe / label_hoehe;
      } else {
         if (label_hoehe_jtable > 0)
            anzahl_zeilen = hoehe / label_hoehe_jtable;
      }
      if (anzahl_zeilen < 2)
         anzahl_zeilen = 2;

      // aufruf is passed through, so sorting happens only when the listing is new.
      dateiPanel_fuellen(arg);
      hoehe   = scroll_dateiPanel.getViewport().getExtentSize().height;
      hauptPanel.add(scroll_dateiPanel, BorderLayout.CENTER);
      dialog.getContentPane().validate();
      // Stimmt die Zeilenanzahl nach dem validate nicht mehr überein,
      // wird der Viewport neu gefüllt
      hoehe   = scroll_dateiPanel.getViewport().getExtentSize().height;
      int lokal_zeilen = anzahl_zeilen;
      if (view == 1) {
         if (label_hoehe > 0)
            lokal_zeilen = hoehe / label_hoehe;
      } else {
         if (label_hoehe_jtable > 0)
            lokal_zeilen = hoehe / label_hoehe_jtable;
      }
      if (lokal_zeilen < 2)
         lokal_zeilen = 2;
      if (lokal_zeilen != anzahl_zeilen) {
         anzahl_zeilen = lokal_zeilen;
         hauptPanel.remove(scroll_dateiPanel);
         dateiPanel_fuellen(arg);
         hauptPanel.add(scroll_dateiPanel, BorderLayout.CENTER);
         dialog.getContentPane().validate();
      }
      // Scrolling the grid moves 50 px per step and one column (label width plus gap) per block.
      if (view == 1) {
         scroll_dateiPanel.getHorizontalScrollBar().setUnitIncrement(50);
         if (files != null && files.length > 0)
            scroll_dateiPanel.getHorizontalScrollBar().setBlockIncrement(labels[0].getSize().width + hgap);
         scroll_dateiPanel.requestFocus();
      } else {
         table.requestFocus();
      }
      // Mindesthöhe des Dialogs: zwei Zeilen
      if (view == 1)
         minDialogHoehe = dialog.getSize().height -
            ((anzahl_zeilen - 2) * label_hoehe);
      else
         minDialogHoehe = dialog.getSize().height -
            ((anzahl_zeilen - 2) * label_hoehe_jtable);
   }  // doUpdate

   /**
    * Only marked labels are touched: their colours are reset and their flag is cleared.
    */
   private void markierungen_loeschen() {
      int i;

      for (i=0;i<labels.length;i++) {
         if (labels[i] != null) {
            if (labels[i].file.selected) {
               labels[i].setBackground(SystemColor.text);
               labels[i].setForeground(SystemColor.textText);
               labels[i].file.selected = false;
            }
         }
      }
   }  // markierungen_loeschen

   /**
    * Empties the viewport while a new listing is fetched, so clicks on stale labels are
    * impossible.
    */
   private void dateiPanel_loeschen() {
      scroll_dateiPanel.setViewportView(null);
      scroll_dateiPanel.validate();
   }  // dateiPanel_loeschen

   /**
    * Marks a label in colour and flag; only files are copied into the name field, so marking a
    * directory keeps the typed name.
    */
   private void highlight_setzen(EbusFileChooserLabel uebergabe) {
      EbusFileChooserLabel g;

      g = uebergabe;
      g.setBackground(SystemColor.textHighlight);
      g.setForeground(SystemColor.textHighlightText);
      g.file.selected = true;
      // In den Dateinamen nur bei Datei übernehmen
      if (g.file.isDirectory == false)
         dateiname.setText(g.file.displayName);
   }

   /**
    * true selects the busy cursor code, false the normal one; the codes are those of __getCursor.
    */
   private void setCursor(boolean arg) {
      Cursor c;

      if (dialog.isVisible() == false) return;
      if (arg)
         c = ebus.__getCursor(3);
      else
         c = ebus.__getCursor(0);
      dialog.setCursor(c);
   }  // setCursor

   /**
    * Mirrors the JTable selection into the file.selected flags and copies the first selected row
    * into the name field when it is a file.
    */
   private void table_markierungen() {
         int i;
         int[] rows;

         // Markierungen aus der Tabellenauswahl übernehmen
         for (i=0;i<labels.length;i++) {
            if (labels[i] != null) {
               labels[i].file.selected = false;
            }
         }
         rows = table.getSelectedRows();
         for (i=0;i<rows.length;i++) {
            labels[rows[i]].file.selected = true;
         }

         if (rows.length > 0 && labels[rows[0]].file.isDirectory == false)
            dateiname.setText(labels[rows[0]].file.displayName);
   }  // table_markierungen

   /**
    * Serves tableData to the JTable. The row count follows files, the column class comes from row
    * 0, and no cell is editable.
    */
   class TableModel extends AbstractTableModel {
      public int getColumnCount() {
         return tableUeb.length;
      }
      public int getRowCount() {
         if (files==null) return 0;
         return files.length;
      }
      public String getColumnName(int col) {
         return tableUeb[col];
      }
      public Object getValueAt(int row, int col) {
         return tableData[row][col];
      }
      public Class getColumnClass(int c) {
         return getValueAt(0, c).getClass();
      }
      public boolean isCellEditable(int row, int col) {
         return false;
      }
      public void setValueAt(Object value, int row, int col) {
         tableData[row][col] = value;
         fireTableCellUpdated(row, col);
      }
   }  // TableModel

   /**
    * Writes each view column as "modelIndex,width;" in view order, which is the format
    * dateiPanel_fuellen2 reads back.
    */
   private void save_spalten() {
      String s;
      TableColumnModel cm;
      TableColumn column;
      int x;

      s = "";
      cm = table.getColumnModel();
      for (x=0;x<cm.getColumnCount();x++) {
         column = cm.getColumn(x);
         s += column.getModelIndex() + "," + column.getWidth() + ";";
      }
      EbusFile.writeProfileString(ebus, ebus.ini_dateiname, "Ebus", "FileChooser", s, 0);
   }  // save_spalten

   /**
    * Returns focus to the file area and, if the user had typed in the name field, restores the
    * mark remembered in last_row: as the anchor in list view, or as the table selection when no
    * row is selected.
    */
   private void focus_scrollPanel() {
      if (view == 1) {
         if (last_row >= 0 && last_row < labels.length) {
            if (labels[last_row] != null) {
               labels[last_row].file.selected = true;
               highlight_setzen(labels[last_row]);
               labels[last_row].requestFocus();
               last_element = last_row;
            }
         }
         scroll_dateiPanel.requestFocus();
      } else {
         if (table.getSelectedRow() == -1 && last_row >= 0) {
            table.getSelectionModel().setSelectionInterval(last_row, last_row);
         }
         table.requestFocus();
      }
   }

   /**
    * Column 0 gets a fresh label with the name and the icon from icons at iconNr, coloured like
    * the selection state; the size column is right-aligned.
    */
   private DefaultTableCellRenderer tableRenderer =
   new DefaultTableCellRenderer(){
      public Component getTableCellRendererComponent(JTable table, Object value,
                                                     boolean isSelected, boolean hasFocus, int row,
                                                     int col) {
         Component comp;
         EbusFileChooserLabel g;

         comp = super.getTableCellRendererComponent(table, value, isSelected,
                                                    hasFocus, row,col);
         TableColumnModel cm = table.getColumnModel();
         int modelindex = cm.getColumn(col).getModelIndex();

         if (modelindex == 0) {
            g = (EbusFileChooserLabel) tableData[row][modelindex];
            JLabel c;
            if (icons == null)
               c = new JLabel(g.file.displayName);
            else
               c = new JLabel(g.file.displayName, (Icon) icons.
               elementAt(g.file.iconNr),LEFT);
            comp = c;
            c.setOpaque(true);
            if (isSelected) {
               c.setBackground(table.getSelectionBackground());
               c.setForeground(
               table.getSelectionForeground());
            } else {
               c.setBackground(table.getBackground());
               c.setForeground(table.getForeground());
            }
         }
         if (modelindex == 1)   // Zahl rechtsbündig machen
            this.setHorizontalAlignment(RIGHT);
         else
            this.setHorizontalAlignment(LEFT);
         return comp;
      }
   }; // tableRenderer

   /**
    * A single click sorts files by the clicked model column (1 name case-insensitive, 2 size as a
    * number, 4 modification millis, others as strings), rebuilds the rows and flips that column's
    * direction. tableDaten_fuellen still puts directories first, so the order applies within each
    * group.
    */
   MouseAdapter headerAdapter =
   new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
         save_spalten();
      }
      public void mouseClicked(MouseEvent e) {
         int x;
         int f_column;

         x = table.getColumnModel().getColumnIndexAtX(e.getX());
         f_column = table.convertColumnIndexToModel(x) + 1;

         if (e.getClickCount() == 1 && f_column > 0 && files != null) {
            Runnable run1 = new Runnable() {
               public void run() {
                  Arrays.sort(files, new Comparator() {
                     public int compare(Object o1, Object o2) {
                        EbusFileChooserFile f1, f2;
                        String s1 = "";
                        String s2 = "";
                        Long l1 = null;
                        Long l2 = null;
                        Integer i1 = null;
                        Integer i2 = null;

                        f1 = (EbusFileChooserFile) o1;
                        f2 = (EbusFileChooserFile) o2;

                        switch (f_column) {
                           case 1:  // Filename
                              s1 = f1.displayName.toLowerCase();
                              s2 = f2.displayName.toLowerCase();
                              break;
                           case 2:  // Groesse
                              i1 = new Integer(ebus.__atoi(f1.groesse));
                              i2 = new Integer(ebus.__atoi(f2.groesse));
                              break;
                           case 3:  // Typ
                              s1 = f1.typ;
                              s2 = f2.typ;
                              break;
                           case 4:  // Letzte Änderung
                              l1 = new Long(f1.letzte_aenderung_millis);
                              l2 = new Long(f2.letzte_aenderung_millis);
                              break;
                           case 5:  // Attribut
                              s1 = f1.attribute;
                              s2 = f2.attribute;
                              break;
                        }

                        if (spalten_sort[f_column-1] == 1) {
                           switch (f_column) {
                              case 2:
                                 return i2.compareTo(i1);
                              case 4:
                                 return l2.compareTo(l1);
                              default:
                                 return s2.compareTo(s1);
                           }
                        } else {
                           switch (f_column) {
                              case 2:
                                 return i1.compareTo(i2);
                              case 4:
                                 return l1.compareTo(l2);
                              default:
                                 return s1.compareTo(s2);
                           }
                        }
                     }
                  });

                  tableDaten_fuellen();
                  model.fireTableRowsUpdated(0, files.length);
                  if (spalten_sort[f_column-1] == 1)
                     spalten_sort[f_column-1] = 0;
                  else
                     spalten_sort[f_column-1] = 1;
               }
            }; // run1

            SwingUtilities.invokeLater(run1);
         }
      }
   }; // headerAdapter

   /**
    * Handles keys for all registered components, in order: combo Enter, the Tab chain, modifier
    * filtering, Escape, typing in the name field, Ctrl+A, grid keys and then table keys.
    */
   public void keyPressed(KeyEvent e) {
      ebus.reset_taste_pending(e);
      // Enter commits a combo selection made with the keyboard, because the action listeners
      // accept only button-1 events.
      if (e.getComponent() == combo1 && e.getKeyCode() == KeyEvent.VK_ENTER)
         doCombo1();
      if (e.getComponent() == combo2 && e.getKeyCode() == KeyEvent.VK_ENTER)
         doCombo2();
      // The plain Tab chain is file area, then name field, then filter combo. Shift+Tab goes from
      // the name field back to the file area, from the file area to details, and from details to
      // list.
      if (e.getKeyCode() == KeyEvent.VK_TAB && e.isAltDown() == false &&
          e.isAltGraphDown() == false && e.isControlDown() == false) {
         if (e.getComponent() == scroll_dateiPanel ||
             e.getComponent() == dateiPanel ||
             e.getComponent() == table) {
            if (e.isShiftDown())
               detailsButton.requestFocus();
            else {
               dateiname.requestFocus();
               dateiname.selectAll();
            }
            e.consume();
            return;
         }
         if (e.getComponent() == detailsButton) {
            if (e.isShiftDown())
               listButton.requestFocus();
            else
               focus_scrollPanel();
            e.consume();
            return;
         }
         if (e.getComponent() == dateiname) {
            if (e.isShiftDown())
               focus_scrollPanel();
            else
               combo2.requestFocus();
            e.consume();
            return;
         }
      }
      // From here on, Alt combinations and Ctrl combinations other than Ctrl+A are left to the
      // mnemonics and other handlers.
      if ((e.isControlDown() && e.getKeyCode() != KeyEvent.VK_A) || e.isAltDown() || e.isAltGraphDown())
         return;
      if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
         dialogBeenden();
      }
      // Typing in the name field clears the marks so that fuellen_retdatei uses the typed text;
      // the first mark is kept in last_row for focus_scrollPanel. Enter with non-blank text
      // triggers the open button.
      if (e.getComponent() == dateiname && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
         if (view == 1) {
            last_row = -1;
            for (int x=0;x<labels.length;x++) {
               if (labels[x] != null && labels[x].file.selected) {
                  last_row = x;
                  break;
               }
            }
            markierungen_loeschen();
            last_element = -1;
         } else {
            if (table.getSelectedRow() >= 0)
               last_row = table.getSelectedRow();
            table.clearSelection();
         }
         if (e.getKeyCode() == KeyEvent.VK_ENTER && ebus.__isspace(dateiname.getText()) == 0) {
            button_oeffnen.doClick();
         }
         return;
      }

      // Ctrl+A marks every label, but only in list view with multi-selection.
      if (e.isControlDown() && view == 1 && multiAuswahl != 0 &&
          e.getKeyCode() == KeyEvent.VK_A) {
         for (int x=0;x<labels.length;x++) {
            if (labels[x] != null) highlight_setzen(labels[x]);
         }
         return;
      }

      // In the grid, Enter accepts; Up and Down move by one, which stays in the column; Left,
      // Right, PageUp and PageDown move by anzahl_zeilen, which is one column.
      if (view == 1 &&
          e.getComponent() instanceof JScrollPane) {
         int x;
         int y;
         Point point;
         Dimension dim;
         Rectangle viewrect;

         if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            fuellen_retdatei();
            if (retdatei.equals("") == false)
               dialogBeenden();
            return;
         }

         // With Shift the anchor moves and the span between old and new position is marked: with 6
         // rows and anchor 8, Shift+Right marks 8 to 14 and the anchor becomes 14.
         if (e.isShiftDown() && last_element == -1) return;
         if (e.isShiftDown()) {   // Marken setzen
            if (e.getKeyCode() == KeyEvent.VK_UP) {
               if (last_element == 0) return;
               y = last_element;
               x = --last_element;
            } else
            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
               if (files == null || last_element >= files.length - 1) return;
               x = last_element;
               y = ++last_element;
            } else
            if (e.getKeyCode() == KeyEvent.VK_LEFT ||
                e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
               if (last_element < anzahl_zeilen) return;
               y = last_element;
               x = last_element -= anzahl_zeilen;
            } else
            if (e.getKeyCode() == KeyEvent.VK_RIGHT ||
                e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
               if (files == null || last_element + anzahl_zeilen > files.length - 1) return;
               x = last_element;
               y = last_element += anzahl_zeilen;
            } else
               return;
            // Without multi-selection only the new anchor ends up marked.
            if (multiAuswahl == 0) {
               x = last_element;
               y = last_element;
               markierungen_loeschen();
            }
            for (;x<=y;x++) {
               highlight_setzen(labels[x]);
            }
            // Nun noch die Position überprüfen
            viewrect = scroll_dateiPanel.getViewport().getViewRect();
            point = labels[last_element].getLocation();
            dim = labels[last_element].getSize();
            if (viewrect.contains(new Rectangle(point, dim)) == false) {
               scroll_dateiPanel.getViewport().setViewPosition(point);
               scroll_dateiPanel.requestFocus();
               dialog.getContentPane().validate();
            }
            e.consume();
            return;
         }
         // Type-ahead looks for the next name starting with the typed character after the anchor
         // and wraps to the start. With "alpha", "beta" and "bravo" and the anchor on "beta",
         // pressing b goes to "bravo" and the next b back to "beta".
         if (last_element == -1) return;
         x = last_element;
         String s = Character.toString(e.getKeyChar());
         y = -1;
         // Ab der aktuellen Position nach dem Anfangsbuchstaben suchen
         for (int z=x+1;z<labels.length;z++) {
            if (labels[z] == null) continue;
            if (labels[z].file.displayName.substring(0,1).equalsIgnoreCase(s)) {
               y = z;
               break;
            }
         }
         if (y == -1) {
            // Nicht gefunden, von vorne suchen
            for (int z=0;z<=x;z++) {
               if (labels[z] == null) continue;
               if (labels[z].file.displayName.substring(0,1).equalsIgnoreCase(s)) {
                  y = z;
                  break;
               }
            }
         }
         if (y >= 0) {
            markierungen_loeschen();
            highlight_setzen(labels[y]);
            last_element = y;
            viewrect = scroll_dateiPanel.getViewport().getViewRect();
            point = labels[y].getLocation();
            dim = labels[y].getSize();
            if (viewrect.contains(new Rectangle(point, dim)) == false) {
               scroll_dateiPanel.getViewport().setViewPosition(point);
               scroll_dateiPanel.requestFocus();
               dialog.getContentPane().validate();
            }
            return;
         } else {
            // When no name matches, arrow and page keys move the anchor; moves that would leave
            // the list are ignored.
            if (e.getKeyCode() == KeyEvent.VK_LEFT ||
                e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
               if (last_element < anzahl_zeilen) return;
               last_element -= anzahl_zeilen;
            } else
            if (e.getKeyCode() == KeyEvent.VK_RIGHT ||
                e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
               if (files == null || last_element + anzahl_zeilen > files.length - 1) return;
               last_element += anzahl_zeilen;
            } else
            if (e.getKeyCode() == KeyEvent.VK_UP) {
               if (last_element == 0) return;
               last_element--;
            } else
            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
               if (files == null || last_element >= files.length - 1) return;
               last_element++;
            } else
               return;
            markierungen_loeschen();
            highlight_setzen(labels[last_element]);
            // Nun noch die Position überprüfen
            viewrect = scroll_dateiPanel.getViewport().getViewRect();
            point = labels[last_element].getLocation();
            dim = labels[last_element].getSize();
            if (viewrect.contains(new Rectangle(point, dim)) == false) {
               // Rechts hinausragende Labels werden am rechten Rand ausgerichtet
               if (point.x + dim.width > viewrect.x + viewrect.width)
                  point.x = point.x + dim.width - viewrect.width;
               scroll_dateiPanel.getViewport().setViewPosition(point);
               scroll_dateiPanel.requestFocus();
               dialog.getContentPane().validate();
            }
         }
         e.consume();
         return;
      } // if "JScrollPane"

      // In the table, Enter triggers the open button unless it came from a combo or the cancel
      // button.
      if (view == 2) {
         if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (e.getComponent() == combo1 || e.getComponent() == combo2 ||
                e.getComponent() == button_abbrechen) return;
            e.consume();
            button_oeffnen.doClick();
            return;
         }
         // Type-ahead in the table starts after the first selected row, or after row 0 when none
         // is selected, and wraps to the start.
         int[] rows = table.getSelectedRows();
         int akt = 0;
         if (rows.length > 0)
            akt = rows[0];

         int x = -1;
         String s = Character.toString(e.getKeyChar());
         // Ab der aktuellen Position nach dem Anfangsbuchstaben suchen
         for (int z=akt+1;z<labels.length;z++) {
            if (labels[z].file.displayName.substring(0,1).equalsIgnoreCase(s)) {
               x = z;
               break;
            }
         }
         if (x == -1) {
            // Nicht gefunden, von vorne suchen
            for (int z=0;z<=akt;z++) {
               if (labels[z].file.displayName.substring(0,1).equalsIgnoreCase(s)) {
                  x = z;
                  break;
               }
            }
         }
         if (x == -1) return;
         table.setRowSelectionInterval(x, x);
         if (labels[x].file.isDirectory == false)
            dateiname.setText(labels[x].file.displayName);
         // schaun, ob Feld im sichtbaren Bereich ist
         Rectangle rect = table.getCellRect(x, 0, true);
         Rectangle viewrect = scroll_dateiPanel.getViewport().getViewRect();
         if (rect.y >= viewrect.y &&
             rect.y + rect.height <= viewrect.y + viewrect.height)
            return;
         scroll_dateiPanel.getViewport().setViewPosition(
            new Point(rect.x, rect.y));
      }
   }  // public void keyPressed(KeyEvent e)

   public void keyTyped(KeyEvent e) {
   }

   /**
    * Arrow keys change the JTable selection itself, so the marks are synchronised after the key is
    * released.
    */
   public void keyReleased(KeyEvent e) {
      if (view == 2 && e.getComponent() == table)
         table_markierungen();
   }
}
