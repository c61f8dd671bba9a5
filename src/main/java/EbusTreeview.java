/*
 * Builds a Swing tree from a table of delimited rows (level, image, text) and shows it either in
 * its own dialog or window or inside an existing split pane. Mouse clicks and keys become on-event
 * or exit macro runs, or end the dialog with the selected path as the result. The constructor
 * stores the parameters and finds the split pane, treeErzeugen must then build the nodes from
 * tabelle, and only after that can start create the JTree, its listeners and the window. change,
 * getTable, getPath, suchenIndex and suchenPfad all address nodes by a 1-based pre-order position
 * or a delimiter-joined text path, filled through the shared scratch fields array, nodes and
 * array_index. macro_sync serializes macro runs, and gestartet_sync and beendet_sync wake threads
 * waiting for the first focus and for the end of the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class EbusTreeview implements KeyListener {
	private Ebus ebus = null;
	/**
	 * Holds this instance so the anonymous listener classes in start can hand it to the split pane
	 * as its split object.
	 */
	private EbusTreeview ebusTreeview = null;
	private EbusSplitPane esp = null;
	public int subProgID = -1;
	private int treeview_font = -1;
	private double wy;
	private double wx;
	/**
	 * True only when f_wait was exactly 1; every other value gives a non-waiting tree that is
	 * registered in ebus.nowait_vector.
	 */
	private boolean wait;
	private int exitMacroNr;
	private int splithandle;
	/**
	 * Rows are read from index 1 to tab_anzahl, so index 0 is never used by treeErzeugen.
	 */
	private String[] tabelle = null;
	private int varNrTabelle;
	private String voreinstellung;
	private int tab_anzahl;
	private String trennzeichen;
	private String ueberschrift; // Fenster-Titel
	private int zeilen;
	private int spalten;
	private int bitmap_h;
	/**
	 * Starts at bitmap_h and is only ever raised by the cell renderer when an icon is taller, so
	 * rows never shrink again.
	 */
	private int rowHeight;
	private int bitmap_w;
	private int expandier_stufe;
	private int editieren;
	/**
	 * Monitor for beendet; dialogBeenden_later sets the flag and calls notifyAll on it when the
	 * dialog has been closed.
	 */
	public Object beendet_sync = new Object();
	/**
	 * Monitor for gestartet, which the focus listener sets and signals once, on the first focus
	 * gain of a non-waiting tree.
	 */
	public Object gestartet_sync = new Object();
	public boolean beendet = false;
	public boolean gestartet = false;
	/**
	 * Stays null when the tree is shown in a split pane; dialogBeenden_later then clears the pane
	 * instead of disposing a window.
	 */
	private Window window = null;
	private Container contentPane = null;
	public EbusWindow ebusWindow = null;
	private Object macro_sync = new Object();
	/**
	 * True while macro_ausfuehren_later runs a macro; mouse presses and key presses check it under
	 * macro_sync and hold back input while it is set.
	 */
	private boolean macro_laeuft = false;
	/**
	 * Selection at the moment the running macro started; mousePressed puts the selection back to
	 * it so clicks during a macro cannot change it.
	 */
	private TreePath akt_treePath = null;
	public int retcode = 0;
	/**
	 * Path string of the node under the pointer at the last right click, which may differ from the
	 * selected node; it is handed to macros 480 and 489.
	 */
	private String rmouse_pfad = "";
	private String[] array = null; // Hilfs-Array fuer Tree-Eintraege bzw. Tree-Pfade
	/**
	 * Write position for array and nodes; traversals pre-increment it, so callers reset it to -1
	 * before each fill.
	 */
	private int array_index = 0;
	private DefaultMutableTreeNode[] nodes = null;
	private EbusWindow owner = null;
	private DefaultTreeModel treeModel;
	public JTree tree;
	private JScrollPane scrollPane;
	private DefaultMutableTreeNode top;
	public EbusTreeCellEditor treeCellEditor = null;
	/**
	 * Running number taken from ebus.nowait_lfd_handle_nr for non-waiting trees; it stays 0 for
	 * waiting ones and is the key used to remove the entry again.
	 */
	public int handle = 0;

	/**
	 * Only stores the parameters, registers a non-waiting instance and looks up the split pane; no
	 * Swing component is created until start.
	 */
	public EbusTreeview(Ebus f_ebus, int f_subProgID, int f_treeview_font,double f_wy,double f_wx,int f_wait,
   	   	               	   int f_exitMacroNr,int f_splithandle,String[] f_tabelle,int f_varNrTabelle,
                        	  String f_voreinstellung,int f_tab_anzahl,String f_trennzeichen,
                        	  String f_ueberschrift,int f_zeilen,int f_spalten,int f_bitmap_h,
                        	  int f_bitmap_w,int f_expandier_stufe,int f_editieren,Vector f_return_codes) {
    int found;
    int w,p;
    EbusWindow komp;
    
    ebus = f_ebus;
    ebusTreeview = this;
    subProgID = f_subProgID;
    treeview_font = f_treeview_font;
    wy = f_wy;
    wx = f_wx;
    if (f_wait == 1) wait = true;
    else wait = false;
    exitMacroNr = f_exitMacroNr;
    splithandle = f_splithandle;
    tabelle = f_tabelle;
    varNrTabelle = f_varNrTabelle;
    voreinstellung = f_voreinstellung;
    tab_anzahl = f_tab_anzahl;
    trennzeichen = f_trennzeichen;
    ueberschrift = f_ueberschrift;
    zeilen = f_zeilen;
    spalten = f_spalten;
    bitmap_h = f_bitmap_h;
    bitmap_w = f_bitmap_w;
    expandier_stufe = f_expandier_stufe;
    editieren = f_editieren;
    rowHeight = bitmap_h;

    // The add to the vector and the counter increment happen in one synchronized block, so every
    // non-waiting tree gets its own handle.
    if (!wait) {
      synchronized(ebus.nowait_vector) {
        ebus.nowait_vector.add(this);
        ebus.nowait_lfd_handle_nr++;
        handle = ebus.nowait_lfd_handle_nr;
      } /* synchronized */
    } /* if */

    // A non-null vector of return codes is handed to ebus before anything else happens.
    if (f_return_codes != null) ebus.__setOnEventRetcode(f_return_codes);

    // Walks every window's split panes until one has splitPaneNr equal to splithandle; on a match
    // esp keeps that pane for start, focus handling and closing.
    if (splithandle > 0) {
      found = 0;
      for(w=0;w<ebus.windows.size();w++) {
        komp = (EbusWindow)ebus.windows.elementAt(w);
        for(p=0;p<komp.splitpanes.size();p++) {
          esp = (EbusSplitPane)komp.splitpanes.elementAt(p);
          if (esp.splitPaneNr == splithandle) {
            found = 1;
            break;
          } /* if */
        } /* for */
        // Leaves the outer loop as well, because the inner break only ends the search through the
        // current window's panes.
        if (found != 0) break;
      } /* for */
      // A handle that matches no pane is turned into -1, so start shows the tree in its own window
      // instead.
      if (found == 0) splithandle = -1;
    }
    else splithandle = -1;
  } /* EbusTreeview */
  
  /**
   * Builds the nodes from tabelle using vector as a stack, where element k is the last node
   * created at depth k. For levels 0,1,2,1 the stack goes [R], then [R,A] with A under R, then
   * [R,A,B] with B under A; the fourth row trims it back to [R] and adds C under R. Returns 0 on
   * success or an error code, and on an error top may hold a partly built tree.
   */
  public int treeErzeugen() {
    DefaultMutableTreeNode komp = null, oldkomp;
    int i,level;
    String bild,text;
    Vector vector;
    
    vector = new Vector(10,1);

    // An empty table is refused with 7908 before tabelle is read.
    if (tab_anzahl < 1) return 7908;

    for(i=1;i<=tab_anzahl;i++) {
      level = ebus.__atoi(EbusStatic.substr(tabelle[i],trennzeichen,1));
      bild = EbusStatic.substr(tabelle[i],trennzeichen,2);
      text = EbusStatic.substr(tabelle[i],trennzeichen,3);

      if (i == 1) { /* Wenn Root-Node */  
        // The first row has to have level 0, otherwise 7909 is returned.
        if (level != 0) return 7909;

        top = new DefaultMutableTreeNode(new EbusTreeNode(text,bild));
        vector.add(top);
      } /* if */
      else {
        // Only the first row may have level 0; a second level-0 row returns 7910.
        if (level == 0) return 7910;
        
        // A row can go at most one level deeper than the row before it. With the stack at [R,A]
        // (size 2), level 3 returns 7907 while level 2 is accepted.
        if (level > vector.size()) return 7907;
        
        while(vector.size() > level) vector.removeElementAt(vector.size() - 1);

        // After the trim the stack holds exactly level entries, so the element at level - 1 is the
        // nearest earlier node one level up and becomes the parent.
        oldkomp = (DefaultMutableTreeNode)vector.elementAt(level - 1);

        komp = new DefaultMutableTreeNode(new EbusTreeNode(text,bild));
        oldkomp.add(komp);
        vector.add(komp);
      } /* else */
    } /* for */

    return 0;
  } /* treeErzeugen */

  /**
   * Expects treeErzeugen to have returned 0, because the model is built on top; it then sets up
   * the JTree, its listeners, the window or split pane content and the initial selection.
   */
  public void start() {

    treeModel = new DefaultTreeModel(top);
    tree = new JTree(treeModel);
    // Each focus gain publishes this tree's split handle to ebus and refreshes the on-event icons.
    // A non-waiting tree also makes itself the focused split object of its pane and signals
    // gestartet the first time.
    tree.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          if (splithandle > 0) ebus.e_splithandle = splithandle;
          else ebus.e_splithandle = 0;
          showOnEventIcons();

          if (!wait) {
            if (splithandle > 0) {
              esp.ebusWindow.focus_splithandle = splithandle;
              esp.ebusWindow.split_object = ebusTreeview;
              esp.ebusWindow.focus_panel = null;
            } /* if */

            // The flag is tested outside the lock, so only the first focus gain normally does the
            // notify.
            if (!gestartet) {
              synchronized(gestartet_sync) {
                gestartet = true;
                gestartet_sync.notifyAll();
              } /* synchronized */
            } /* if */
          } /* if */
        } /* focusGained */
        
        public void focusLost(FocusEvent e) { }
      } ); /* addFocusListener */

    // Only font numbers 0 to 7 go through fontErzeugen; any other value uses the standard font.
    if ((treeview_font < 0) || (treeview_font > 7)) tree.setFont(ebus.standard_font);
    else tree.setFont(ebus.fontErzeugen(1.0,treeview_font));
    tree.setRowHeight(rowHeight);

    if (editieren != 0) tree.setEditable(true);

    // Single selection means getSelectionPath always gives the one path that the click, key and
    // macro code turn into the result string.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    tree.putClientProperty("JTree.lineStyle", "Angled");

    // Level 0 collapses the root row, so only the root is visible.
    if (expandier_stufe == 0) tree.collapseRow(0);

    // Rows are walked from the last to the first, so rows revealed by an expansion lie behind the
    // current row and wait for the next pass; expandier_stufe n runs n - 1 passes, and 1 or less
    // runs none.
    for(int i=1;i<expandier_stufe;i++) {
      // Expanding row n only adds rows after n, so the descending row numbers still point at rows
      // that were present when the pass started.
      for(int row=tree.getRowCount()-1;row>=0;row--) {
        TreePath pathForRow = tree.getPathForRow(row);

        tree.expandPath(pathForRow);
      } /* for */
    } /* for */

    // voreinstellung is a text path in the format getPfad builds. A path that matches no node
    // leaves the tree without a selection.
    if (!voreinstellung.equals(""))  {
      TreePath suchen = suchenPfad(voreinstellung);

      if (suchen != null) tree.setSelectionPath(suchen);
    } /* if */
    else {
      // Root-Path selectieren
      tree.setSelectionPath(tree.getPathForRow(0));
    } /* els */

    // Mouse presses and releases are turned into macro runs or a result; right-button macros 480
    // and 489 share the work between press and release.
    MouseAdapter mouseListener =  new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          int row = tree.getRowForLocation(e.getX(), e.getY());

          // Clicks beside the rows are ignored, so selectionPath below is never null on the paths
          // that use it.
          if (row == -1) return;

          TreePath selectionPath = tree.getPathForLocation(e.getX(), e.getY());

          try {
            // While a macro runs, the press is undone by putting back the selection the macro
            // started with.
            synchronized(macro_sync) {
              if (macro_laeuft) {
                 tree.setSelectionPath(akt_treePath);
                 return;
              } /* if */
            } /* synchronized */
          }
          catch (Exception ee) {
            ebus.exception(ee);
          } /* catch */

          // mouse_status is set before any macro is scheduled, so the macro can see which button
          // was pressed.
          if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            ebus.mouse_status = 1;
          } /* if */
        
          if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
            ebus.mouse_status = 2;
          } /* if */
        
          if ((row != -1) && ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)) {
            if (e.getClickCount() == 1) {
              // Runs on-event 482 for every single left click; macro_ausfuehren_later returns at
              // once when no macro is registered for it.
              macro_ausfuehren(1,482);
            } /* if */
            else if (e.getClickCount() == 2) {
              // Uses the current selection and not the clicked location, because the press has
              // already moved the selection to the clicked row.
              String pfad = treePathToString(tree.getSelectionPath());
              int index = suchenIndex(pfad);
              int anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());
              // Locks this so the nodes fill cannot interleave with suchenIndex, which is
              // synchronized on the same object and uses array_index too.
              synchronized(EbusTreeview.this) {
                nodes = new DefaultMutableTreeNode[anzahl];
                array_index = -1;
                getNodes((DefaultMutableTreeNode)treeModel.getRoot());
              } /* synchronized */

              // index is 1-based and nodes is filled in the same pre-order as suchenIndex, so
              // nodes[index - 1] is the clicked node. Only a leaf double click ends the dialog
              // with retcode 1 when no macro 221 is registered; on a non-leaf nothing happens
              // here.
              if (treeModel.isLeaf(nodes[index - 1])) {
                if (ebus.getOnEvent(221).macroNummer == 0) {
                  retcode = 1;
                  ebus.variable_setzen_string(6,pfad);
                  ebus.e_treeview_nr = suchenIndex(pfad);
                  dialogBeenden(true);
                  return;
                } /* if */
                else macro_ausfuehren(1,221);
              } /* if */
            } /* else if */
          } /* if */


          if ((row != -1) && ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0)) {
            // When 489 is registered, the right click is handled on release instead and 480 is
            // skipped on the press.
            if (ebus.getOnEvent(480).macroNummer != 0) {
              if (ebus.getOnEvent(489).macroNummer == 0) { 
                // Stores the path under the pointer, because a right press need not have changed
                // the selection.
                rmouse_pfad = treePathToString(selectionPath);
                macro_ausfuehren(1,480);
              }
            } /* if */
          } /* if */
        } /* mousePressed */

        // Sets mouse_status the same way mousePressed does and runs the right-button release macro
        // 489 when one is registered.
        public void mouseReleased(MouseEvent e) {
          if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            ebus.mouse_status = 1;
          } /* if */
        
          if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
            ebus.mouse_status = 2;
          } /* if */
        
          int row = tree.getRowForLocation(e.getX(), e.getY());
          TreePath selectionPath = tree.getPathForLocation(e.getX(), e.getY());

          if ((row != -1) && ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0)) {
            if (ebus.getOnEvent(489).macroNummer != 0) {    
              rmouse_pfad = treePathToString(selectionPath);
              macro_ausfuehren(1,489);
              return;
            } /* if */
          } /* if */
        } /* mouseReleased */
      };
    tree.addMouseListener(mouseListener);
    
    // The editor is installed even when editing is off; setEditable decides whether it is ever
    // used.
    treeCellEditor = new EbusTreeCellEditor(ebus,tree);
    tree.setCellEditor(treeCellEditor);

    // Draws each node with the icon and text of its EbusTreeNode, loading the icon through
    // EbusImage on every render.
    class EbusTreeCellRenderer extends DefaultTreeCellRenderer {

      public EbusTreeCellRenderer() { }

      public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,
                                                    boolean leaf,int row,boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        
        Icon icon;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;

        // A node whose user object is a plain String is turned in place into an EbusTreeNode with
        // the editor's current image. getArray and getPfad cast every user object to EbusTreeNode.
        if (node.getUserObject() instanceof String) {
          String text = (String)node.getUserObject();
          
          node.setUserObject(new EbusTreeNode(text,treeCellEditor.bild));
        } /* if */

        if (node.getUserObject() instanceof EbusTreeNode) {    
          EbusTreeNode treeNode = (EbusTreeNode)node.getUserObject();

          icon = EbusImage.getImageIcon(ebus,treeNode.bild,false,true,false);

          setIcon(icon);
          setText(treeNode.text);

          // A taller icon raises the row height for the whole tree; for example, bitmap_h 16 and a
          // 24-pixel icon make every row 24 pixels high.
          if ((icon != null) && (icon.getIconHeight() > rowHeight)) {
            rowHeight = icon.getIconHeight();
            EbusTreeview.this.tree.setRowHeight(rowHeight);
          } /* if */
        } /* if */
        
        return this;
      } /* getTreeCellRendererComponent */
    } /* class */

    EbusTreeCellRenderer renderer = new EbusTreeCellRenderer();
    tree.setCellRenderer(renderer);

    scrollPane = new JScrollPane(tree);

    // A click on empty space in the scroll pane gives the tree the keyboard focus, so the key
    // listener receives keys.
    scrollPane.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          tree.requestFocus();
        } /* mousePressed */
      } ); /* addMouseListener */

    // A waiting tree is owned by the current active window, while a non-waiting one always takes
    // window 0 as its owner.
    synchronized (ebus.windows_sync) {
      owner = ebus.getAktWindow();
      // Wenn Fenster geoeffnet -> dann immer mainEbusWindow als Parent bestimmen
      if (!wait) owner = (EbusWindow)ebus.windows.elementAt(0);
    } /* synchronized */

    // In a split pane the pane's content is swapped for the scroll pane at the pane's current
    // height, and an EbusWindow without a Swing window is created but not added to ebus.windows.
    if (splithandle > 0) { /* Im SplitPane ausgeben */
      Dimension r3;
      
      r3 = scrollPane.getPreferredSize();
      r3.height = esp.neucomp.getSize().height;
      scrollPane.setPreferredSize(r3);

      esp.object = ebusTreeview;
      esp.neucomp.removeAll();
      esp.neucomp.add(scrollPane,BorderLayout.CENTER);
      esp.ebusWindow.window.validate();

      int f_wait = 0;
      if (wait) f_wait = 1;
      ebusWindow = new EbusWindow(ebus,10,f_wait,null,this,null,null);
      ebusWindow.onEventMacros = ebus.getOnEventMacros();
    } /* if */
    else { /* normales Dialog */
      // border_fl 1 gives a titled JDialog, anything else an undecorated JWindow; both are
      // parented to the owner's dialog or frame, or else to the main frame.
      if (ebus.border_fl == 1) {
        JDialog dlg = null;

        if ((owner != null) && (owner.window != null) && (owner.window instanceof JDialog)) {  
          dlg = new JDialog((JDialog)owner.window,ueberschrift);
        } /* if */
        else if ((owner != null) && (owner.window != null) && (owner.window instanceof JFrame)) {  
          dlg = new JDialog((JFrame)owner.window,ueberschrift);
        } /* else if */
        else dlg = new JDialog(ebus.mainframe,ueberschrift);
        // Closing the window does nothing by itself, so the window listener below decides between
        // macro 123 and dialogBeenden.
        dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window = dlg;
        contentPane = dlg.getContentPane();
      } /* if */
      else {
        JWindow dlg = null;

        if ((owner != null) && (owner.window != null) && (owner.window instanceof JDialog)) {  
          dlg = new JWindow((JDialog)owner.window);
        } /* if */
        else if ((owner != null) && (owner.window != null) && (owner.window instanceof JFrame)) {  
          dlg = new JWindow((JFrame)owner.window);
        } /* else if */
        else dlg = new JWindow(ebus.mainframe);
        window = dlg;
        contentPane = dlg.getContentPane();
      } /* else */

      window.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // A close request is ignored unless this tree's EbusWindow is the active window in ebus.
          if (ebus.getAktWindow() != ebusWindow) return;

          if (ebus.getOnEvent(123).macroNummer != 0) macro_ausfuehren(1,123);
          else {
            dialogBeenden(true);
          } /* else */
        } /* windowClosing */
      } ); /* addWindowListener */

      // Height is zeilen text rows of pixel_zeile plus zeilen_abstand, width spalten columns of
      // pixel_spalte. The height is capped at the main focus panel height minus the rows above wy;
      // with wy 5 and getPixelZeile 15 the cap is 4 * 16 = 64 pixels less than the panel.
      int echte_fenster_hoehe = zeilen * (ebus.pixel_zeile + ebus.zeilen_abstand);
      int echte_fenster_breite = spalten * ebus.pixel_spalte;
      int max = ((EbusWindow)ebus.windows.elementAt(0)).focus_panel.getSize().height - 
				(int)((wy - 1.0) * (double)(ebus.getPixelZeile() + 1));
      if (echte_fenster_hoehe > max) echte_fenster_hoehe = max;
      
      scrollPane.setPreferredSize(new Dimension(echte_fenster_breite, echte_fenster_hoehe));
      contentPane.add(scrollPane);
      // pack has to come before berechneWindowpos, which places the window using its preferred
      // height and width.
      window.pack();
      // Position des Fensters neu berechnen in Abhaengeigkeit von der Hoehe
      Point p2 = ebus.berechneWindowpos(wy,wx,window.getPreferredSize().height,window.getPreferredSize().width);
      window.setLocation(p2);
      Dimension screen_dim = window.getPreferredSize();
      // Keeps the window inside the main scroll pane, or inside the split panel when the main
      // window has split panes. Too much height shrinks the window and puts its top one pixel
      // below that area's top edge.
      synchronized(ebus.mainframe_ScrollPane) {
        int screen_max_y = ebus.mainframe_ScrollPane.getSize().height;
        int screen_max_x = ebus.mainframe_ScrollPane.getSize().width;
        if (ebus.mainEbusWindow.splitpanes.size() > 0) {
        	screen_max_y = ebus.split_Panel.getSize().height;
        	screen_max_x = ebus.split_Panel.getSize().width;
        } /* if */
        if (screen_dim.height > screen_max_y) {
          int screen_diff = screen_dim.height - screen_max_y;
          screen_dim.height = screen_max_y;
          window.setSize(screen_dim);
          p2 = window.getLocation();
          if (ebus.mainEbusWindow.splitpanes.size() > 0)
            p2.y = ebus.split_Panel.getLocationOnScreen().y + 1;
          else p2.y = ebus.mainframe_ScrollPane.getLocationOnScreen().y + 1;
          window.setLocation(p2);
        } /* if */
        // Too much width shrinks the window to the area width and moves it right by half the
        // excess; for example, 900 preferred pixels against 800 available move x by 50.
        if (screen_dim.width > screen_max_x) {
          int screen_diff = screen_dim.width - screen_max_x;
          screen_dim.width = screen_max_x;
          window.setSize(screen_dim);
          p2 = window.getLocation();
          p2.x += screen_diff / 2;
          window.setLocation(p2);
        } /* if */
      } /* synchronized */

      int f_wait = 0;
      if (wait) f_wait = 1;
      EbusWindow f_parent_window = owner;
      // Only a waiting tree records its owner as parent, which dialogBeenden_later later uses to
      // clear the parent's child_window link.
      if (!wait) f_parent_window = null;
      ebusWindow = new EbusWindow(ebus,10,f_wait,window,this,null,f_parent_window);
      // OnEvent-Makros vom mainEbusWindow (Semantik wie OnEvent im HAUPTPROGRAMM) uebernehmen
      ebusWindow.onEventMacros = ebus.getOnEventMacros();

      // Every other window loses its focus flag before this one is added as the focused window.
      synchronized(ebus.windows_sync) {
        for(int w=0;w<ebus.windows.size();w++) {
          EbusWindow komp = (EbusWindow)ebus.windows.elementAt(w);
          komp.hasFocus = false;
        } /* for */
        ebusWindow.hasFocus = true;
        ebus.windows.add(ebusWindow);
      } /* synchronized */
    } /* else */

    showOnEventIcons();           
    // Any buffered key events left from before the tree opened are dropped, so they are not
    // replayed into it.
    ebus.tastaturPuffer.removeAllElements();

    // A tree in a split pane is already visible in its pane, so only the own window is shown.
    if (splithandle <= 0) window.setVisible(true);

    /* Listener wegen KeyEvents */
    tree.addKeyListener(this);
    tree.requestFocus();
  } /* start */

  /**
   * Returns 0 on success, 7903 when the position or path is not found or out of range, 7914 when
   * the root would be removed, 7907 for a level that does not fit, and -1 for any other typ.
   * Numeric positions are 1-based in the pre-order that getNodes, getArray and getPfad use.
   */
  public int change(int typ,String index_str, String inhalt_str) {
    String bild,text, h;
    int level, oldlevel, anzahl, i, j;
    TreePath path;

/*************************************************************************************
* typ = 1: Tree-Node an Position delete = inhalt_str (Format: String-Pfad)            *
* typ = 2: Tree-Node an Position delete = inhalt_str (Format: int)                    *
* typ = 3: Tree-Node an Position insert = index_str (Format: String-Pfad)             *
*          Node-Daten = inhalt_str (Format: Ebene, Bild, Text)                        *
* typ = 4: Tree-Node an Position insert = index_str (Format: int)                     *
*          Node-Daten = inhalt_str (Format: Ebene, Bild, Text)                        *
* typ = 5: Tree-Node selectieren. Position select = inhalt_str (Format: int)          *
* typ = 6: Tree-Node verandern. Position change = index_str (Format: int)             *
*          Bild = inhalt_str                                                          *
* typ = 7: Tree-Node verandern. Position change = index_str (Format: int)             *
*          Text = inhalt_str                                                          *
* typ = 8: Tree-Node editieren. Position select = inhalt_str (Format: int)            *
*************************************************************************************/

    switch(typ) {
      // The index is taken before the removal so that, after it, the node one position earlier in
      // pre-order can be selected.
      case 1: i = suchenIndex(inhalt_str);

              path = suchenPfad(inhalt_str);

              if (path == null) return 7903;

              DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
              // Removing the root is refused with 7914.
              if (((MutableTreeNode)node.getParent()) == null) return 7914;
              treeModel.removeNodeFromParent(node);

              // After removing node 4, hiliteLater(3) selects the node that came just before it;
              // because the root is never removed, the index passed on is at least 1.
              i--;
              hiliteLater(i);
              return 0;
      // Same as typ 1, but the node is found by its number through the nodes array.
      case 2: anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());

              i = ebus.__atoi(inhalt_str);

              if ((i < 1) || (i > anzahl)) return 7903;
              nodes = new DefaultMutableTreeNode[anzahl];
              array_index = -1;
              getNodes((DefaultMutableTreeNode)treeModel.getRoot());

              TreeNode[] treeNodes = nodes[i - 1].getPath();
              Object[] pfadKomponenten = new Object[treeNodes.length];
              for(j=0;j<treeNodes.length;j++) pfadKomponenten[j] = treeNodes[j];
              path = new TreePath(pfadKomponenten);

              if (path == null) return 7903;

              node = (DefaultMutableTreeNode)path.getLastPathComponent();
              if (((MutableTreeNode)node.getParent()) == null) return 7914;
              treeModel.removeNodeFromParent(node);

              i--;
              hiliteLater(i);
              return 0;
      case 3: level = ebus.__atoi(EbusStatic.substr(inhalt_str,trennzeichen,1));
              bild = EbusStatic.substr(inhalt_str,trennzeichen,2);
              text = EbusStatic.substr(inhalt_str,trennzeichen,3);

              // i is 0 when index_str matches no node path.
              i = suchenIndex(index_str);

              if (i == 0) return 7903;

              anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());
              array = new String[anzahl];
              array_index = -1;
              getArray(0,(DefaultMutableTreeNode)treeModel.getRoot());

              // The first field of the getArray row is the node's depth, with the root at 0.
              h = array[i - 1];
              oldlevel = ebus.__atoi(EbusStatic.substr(h,trennzeichen,1));

              path = suchenPfad(index_str);

              if (path == null) return 7903;

              // The new node can only be a sibling at the same level or a child one level deeper;
              // for a reference node at level 2, level 2 or 3 is accepted and level 1 or 4 returns
              // 7907.
              if ((level < oldlevel) || (level > (oldlevel + 1))) return 7907;
              
              DefaultMutableTreeNode oldnode = (DefaultMutableTreeNode)path.getLastPathComponent();

              MutableTreeNode parent;
              int p;

              // A deeper level inserts the node as the first child of the reference node. The same
              // level inserts it directly after the reference node within its parent.
              if (level > oldlevel) {
                parent = oldnode;
                p = 0;
              } /* if */
              else {
                parent = (MutableTreeNode)oldnode.getParent();
                if (parent != null) p = parent.getIndex(oldnode) + 1;
                else p = 0;
              } /* else */

              DefaultMutableTreeNode newnode = new DefaultMutableTreeNode(new EbusTreeNode(text,bild));
              // At the root's level the parent is null, so no node is inserted but 0 is still
              // returned.
              if (parent != null) treeModel.insertNodeInto(newnode,parent,p);

              return 0;
      // Same level rules as typ 3, but the position is a number and the new node is appended as
      // the last child: of the reference node for a deeper level, or of its parent for the same
      // level.
      case 4: anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());
              array = new String[anzahl];
              array_index = -1;
              getArray(0,(DefaultMutableTreeNode)treeModel.getRoot());

              i = ebus.__atoi(index_str);

              if ((i < 1) || (i > anzahl)) return 7903;

              level = ebus.__atoi(EbusStatic.substr(inhalt_str,trennzeichen,1));
              bild = EbusStatic.substr(inhalt_str,trennzeichen,2);
              text = EbusStatic.substr(inhalt_str,trennzeichen,3);

              h = array[i - 1];
              oldlevel = ebus.__atoi(EbusStatic.substr(h,trennzeichen,1));

              nodes = new DefaultMutableTreeNode[anzahl];
              array_index = -1;
              getNodes((DefaultMutableTreeNode)treeModel.getRoot());

              treeNodes = nodes[i - 1].getPath();
              pfadKomponenten = new Object[treeNodes.length];
              for(j=0;j<treeNodes.length;j++) pfadKomponenten[j] = treeNodes[j];
              path = new TreePath(pfadKomponenten);

              if (path == null) return 7903;

              if ((level < oldlevel) || (level > (oldlevel + 1))) return 7907;
              
              oldnode = (DefaultMutableTreeNode)path.getLastPathComponent();

              if (level > oldlevel) parent = oldnode;
              else parent = (MutableTreeNode)oldnode.getParent();

              newnode = new DefaultMutableTreeNode(new EbusTreeNode(text,bild));
              if (parent != null) treeModel.insertNodeInto(newnode,parent,parent.getChildCount());

              return 0;
      // Selects the node at a numeric position without scrolling or expanding anything else.
      case 5: anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());

              i = ebus.__atoi(inhalt_str);

              if ((i < 1) || (i > anzahl)) return 7903;

              nodes = new DefaultMutableTreeNode[anzahl];
              array_index = -1;
              getNodes((DefaultMutableTreeNode)treeModel.getRoot());

              treeNodes = nodes[i - 1].getPath();
              pfadKomponenten = new Object[treeNodes.length];
              for(j=0;j<treeNodes.length;j++) pfadKomponenten[j] = treeNodes[j];
              path = new TreePath(pfadKomponenten);

              if (path == null) return 7903;

              tree.setSelectionPath(path);

              return 0;
      // The node gets a new EbusTreeNode with its old text and the given image; nodeChanged makes
      // the tree repaint that row.
      case 6: anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());
              array = new String[anzahl];
              array_index = -1;
              getArray(0,(DefaultMutableTreeNode)treeModel.getRoot());

              i = ebus.__atoi(index_str);

              if ((i < 1) || (i > anzahl)) return 7903;

              bild = inhalt_str;
              text = EbusStatic.substr(array[i - 1],trennzeichen,3);  // Text wird beibehalten
              nodes = new DefaultMutableTreeNode[anzahl];
              array_index = -1;
              getNodes((DefaultMutableTreeNode)treeModel.getRoot());
              nodes[i - 1].setUserObject(new EbusTreeNode(text,bild));
              treeModel.nodeChanged(nodes[i - 1]);
              return 0;
      // The node gets a new EbusTreeNode with its old image and the given text.
      case 7: anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());
              array = new String[anzahl];
              array_index = -1;
              getArray(0,(DefaultMutableTreeNode)treeModel.getRoot());

              i = ebus.__atoi(index_str);

              if ((i < 1) || (i > anzahl)) return 7903;

              bild = EbusStatic.substr(array[i - 1],trennzeichen,2);  // Bild wird beibehalten
              text = inhalt_str;
              nodes = new DefaultMutableTreeNode[anzahl];
              array_index = -1;
              getNodes((DefaultMutableTreeNode)treeModel.getRoot());
              nodes[i - 1].setUserObject(new EbusTreeNode(text,bild));
              treeModel.nodeChanged(nodes[i - 1]);
              return 0;
      // Selects the node and then opens the cell editor on it.
      case 8: anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());

              i = ebus.__atoi(inhalt_str);

              if ((i < 1) || (i > anzahl)) return 7903;

              nodes = new DefaultMutableTreeNode[anzahl];
              array_index = -1;
              getNodes((DefaultMutableTreeNode)treeModel.getRoot());

              treeNodes = nodes[i - 1].getPath();
              pfadKomponenten = new Object[treeNodes.length];
              for(j=0;j<treeNodes.length;j++) pfadKomponenten[j] = treeNodes[j];
              path = new TreePath(pfadKomponenten);

              if (path == null) return 7903;

              tree.setSelectionPath(path);
              tree.startEditingAtPath(path);

              return 0;
    } /* switch */

    return -1;
  } /* change */

  /**
   * Returns at once: the close first moves to the event dispatch thread and then to a new
   * EbusThread, so dialogBeenden_later runs off the event thread and can wait for locks and run
   * macros.
   */
  public void dialogBeenden(boolean f_ebuswindow_loeschen) {
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          Runnable runnable = new Runnable() {
            public void run() {
              dialogBeenden_later(f_ebuswindow_loeschen);
              ebus.okMap_remove();
            } /* run */
          };
          EbusThread e_thread = new EbusThread(runnable);
          e_thread.start();
        } /* run */
      } ); /* SwingUtilities.invokeLater */
  } /* dialogBeenden */

  /**
   * Undoes the registration in the opposite order to the constructor and start, then signals the
   * end through beendet_sync. The exit macro is only queued by macro_ausfuehren, so waiters on
   * beendet can wake before it has finished.
   */
  public void dialogBeenden_later(boolean f_ebuswindow_loeschen) {
    EbusTreeview obj;
    int i;

    // Removes the nowait_vector entry with the same handle, skipping entries of other types.
    if (!wait) {
      synchronized(ebus.nowait_vector) {
        for(i=0;i<ebus.nowait_vector.size();i++) {
          if (!(ebus.nowait_vector.elementAt(i) instanceof EbusTreeview)) continue;

          obj = (EbusTreeview)ebus.nowait_vector.elementAt(i);
          if (handle == obj.handle) {
            ebus.nowait_vector.removeElementAt(i);
            break;
          } /* if */
        } /* for */
      } /* synchronized */
    } /* if */

    if (f_ebuswindow_loeschen) {
      synchronized (ebus.windows_sync) {
        // The search starts at 1, so window 0 is never removed here.
        for(i=1;i<ebus.windows.size();i++) {
          if ((EbusWindow)ebus.windows.elementAt(i) == ebusWindow) {
            ebus.windows.removeElementAt(i);
            break;
          } /* if */
        } /* for */
        // The parent's child_window link is cleared, so the parent no longer refers to this closed
        // dialog.
        if (ebusWindow.parent_window != null) {
          ebusWindow.parent_window.child_window = null;
        } /* if */
      } /* synchronized */
    } /* if */

    // A split pane gets its normal focus panel back and is emptied, and the focus goes to window 1
    // in ebus; an own window is simply disposed.
    if (splithandle > 0) {
      esp.ebusWindow.focus_splithandle = -1;
      esp.ebusWindow.split_object = null;
      esp.ebusWindow.focus_panel = esp.ebusWindow.panel;
      esp.neucomp.removeAll();
      esp.neucomp.repaint();
      ebus.setWindowFocus(1);
    } /* if */
    else window.dispose();
    
    exitmacro_ausfuehren();

    synchronized(beendet_sync) {
      beendet = true;
      // ebusWindow.beendet is set under the same lock, so threads waiting on either flag see the
      // end at the same moment.
      ebusWindow.beendet = true;
      beendet_sync.notifyAll();
    } /* synchronized */
  } /* dialogBeenden_later */

  /**
   * Runs exitMacroNr with typ 0, meaning a macro number in this tree's own subprogram rather than
   * an on-event number; 0 means there is no exit macro.
   */
  private void exitmacro_ausfuehren() {
    if (exitMacroNr != 0) {
      macro_ausfuehren(0,exitMacroNr);
    } /* if */
  } /* exitmacro_ausfuehren */
       
  /**
   * Counts the node and all of its descendants recursively. A root with two children, one of which
   * has a child, gives 4; this count sets the size of every scratch array.
   */
  private int getAnzahl(Object komp) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)komp;
    int anzahl = 1,i;
    
    if (treeModel.isLeaf(komp)) return 1;
    else {
      for(i=0;i<treeModel.getChildCount(komp);i++) {
        anzahl += getAnzahl(treeModel.getChild(komp,i));
      } /* for */
        
      return anzahl;
    } /* else */
  } /* getAnzahl */

  /**
   * Writes one row "depth, image, text" joined by trennzeichen per node in pre-order, the same
   * format as tabelle rows. The caller sizes array with getAnzahl and resets array_index to -1.
   */
  private void getArray(int tiefe,Object komp) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)komp;
    EbusTreeNode tn = (EbusTreeNode)node.getUserObject();

    array[++array_index] = tiefe + trennzeichen + tn.bild + trennzeichen + tn.text;
    
    if (treeModel.isLeaf(komp)) return;
    else {
      for(int i=0;i<treeModel.getChildCount(komp);i++) {
        getArray(tiefe + 1,treeModel.getChild(komp,i));
      } /* for */
    } /* else */
  } /* getArray */

  /**
   * Fills nodes in the same pre-order as getArray and getPfad, so nodes[k], a getArray row k and a
   * getPfad path k all belong to the same node.
   */
  private void getNodes(Object komp) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)komp;

    nodes[++array_index] = node;
    
    if (treeModel.isLeaf(komp)) return;
    else {
      for(int i=0;i<treeModel.getChildCount(komp);i++) {
        getNodes(treeModel.getChild(komp,i));
      } /* for */
    } /* else */
  } /* getNodes */

  /**
   * Turns a 1-based pre-order number into the node's text path; a number outside 1 to the node
   * count gives an empty string.
   */
  public String getPath(int index) {
    int anzahl,i;
    TreePath path;

    anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());

    if ((index < 1) || (index > anzahl)) return "";

    nodes = new DefaultMutableTreeNode[anzahl];
    array_index = -1;
    getNodes((DefaultMutableTreeNode)treeModel.getRoot());

    TreeNode[] treeNodes = nodes[index - 1].getPath();
    Object[] pfadKomponenten = new Object[treeNodes.length];
    for(i=0;i<treeNodes.length;i++) pfadKomponenten[i] = treeNodes[i];
    path = new TreePath(pfadKomponenten);

    if (path == null) return "";

    return treePathToString(path);
  } /* getPath */

  /**
   * Stores the full text path of each node in pre-order: a root "R" with child "A" and grandchild
   * "B" gives "R", then "R", "A" joined by trennzeichen, and so on. Siblings with the same text
   * give equal paths, so lookups find only the first of them.
   */
  private void getPfad(String pfad,Object komp) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)komp;
    EbusTreeNode tn = (EbusTreeNode)node.getUserObject();

    if (!pfad.equals("")) pfad += trennzeichen;
    pfad += tn.text;

    array[++array_index] = pfad;

    if (treeModel.isLeaf(komp)) return;
    else {
      for(int i=0;i<treeModel.getChildCount(komp);i++) {
        getPfad(pfad,treeModel.getChild(komp,i));
      } /* for */
    } /* else */
  } /* getPfad */

  /**
   * Copies the whole tree as getArray rows into string array subVarNr at positions 1 to n, then
   * stores n in variable varNr, or in element arrayDimension of an int array when that is 0 or
   * more. Returns 7911 when the tree has more nodes than f_anzahl; exceptions are reported and 0
   * is still returned.
   */
  public int getTable(int subVarNr,int f_anzahl,int varNr,int arrayDimension) {
    int anzahl,r;
    EbusIServer islave;
    EbusMain mslave;
    String[] einzlenArrayElement = new String[1];
    
    anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());
    if (anzahl > f_anzahl) return 7911;

    array = new String[anzahl];
    array_index = -1;
    getArray(0,(DefaultMutableTreeNode)treeModel.getRoot());

    try {
      // As a client the values go to the server object one element per call; otherwise they are
      // set directly on the local main program object.
      if (ebus.ist_client) {
        islave = (EbusIServer)ebus.programmobject;
        for(r=0;r<anzahl;r++) {
          einzlenArrayElement[0] = array[r];
          islave.setServerStringArray(ebus.user_nr,subProgID,subVarNr,einzlenArrayElement,r + 1);
        } /* for */

        if (arrayDimension < 0) {
          islave.setServerVar(ebus.user_nr,subProgID,varNr,new Integer(anzahl));
        } /* if */
        else {
          islave.setServerIntArray(ebus.user_nr,subProgID,varNr,arrayDimension,anzahl);
        } /* else */
      } /* if */
      else {
        mslave = (EbusMain)ebus.programmobject;
        for(r=0;r<anzahl;r++) {
          einzlenArrayElement[0] = array[r];
          mslave.setSubStringArray(subProgID,subVarNr,einzlenArrayElement,r + 1);
        } /* for */

        if (arrayDimension < 0) { 
          mslave.setSubProgVar(subProgID,varNr,new Integer(anzahl));
        } /* if */
        else {
          mslave.setSubIntArray(subProgID,varNr,arrayDimension,anzahl);
        } /* else */
      } /* else */
    }
    catch(Exception ee) {
      ebus.exception(ee);
    } /* catch */

		return 0;
  } /* getTable */

  /**
   * Selects the node at f_index later on the event dispatch thread through change typ 5; an
   * out-of-range index is ignored by change.
   */
  public void hiliteLater(final int f_index) {
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          change(5,"",f_index + "");
          ebus.okMap_remove();
        } /* run */
      } ); /* SwingUtilities.invokeLater */
  } /* hiliteLater */

  /**
   * Schedules the macro like dialogBeenden does: from the event thread onto a new EbusThread, so
   * the caller never blocks on macro_sync.
   */
  private void macro_ausfuehren(final int f_typ, final int f_nr) {
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          Runnable runnable = new Runnable() {
            public void run() {
              macro_ausfuehren_later(f_typ,f_nr);
              ebus.okMap_remove();
            } /* run */
          };
          EbusThread e_thread = new EbusThread(runnable);
          e_thread.start();
        } /* run */
      } ); /* SwingUtilities.invokeLater */
  } /* macro_ausfuehren */

  /**
   * typ 1 looks up the macro and subprogram for on-event nr, and any other typ runs macro nr in
   * this tree's subprogram. It sets the system variables, waits until no other macro of this tree
   * runs, runs the macro and then acts on the returned endselect.
   */
  private void macro_ausfuehren_later(int typ, int nr) {
    int macroNr,subMacro_subProgID;
    EbusOnEventData oed;
    EbusMacroRetcode mret = EbusStatic.standardEbusMacroRetcode();
    EbusMacroData mdata;
    String datenstr;
    byte[] h1;
    
    ebus.endselect = 0;

    if (typ == 1) {
      oed = ebus.getOnEvent(nr);
      macroNr = oed.macroNummer;
      subMacro_subProgID = oed.subProgID;
    } /* if */
    else {
      macroNr = nr;
      subMacro_subProgID = subProgID;
    } /* el */

    // Nothing is set or locked when no macro is registered, which is why callers may schedule
    // unregistered events freely.
    if (macroNr == 0) return;

    String selected_pfad = treePathToString(tree.getSelectionPath());

    // System-Variable setzen
    if (((typ == 1) && (nr == 480)) || ((typ == 1) && (nr == 489))) {
      ebus.e_treeview_nr = suchenIndex(selected_pfad);
      ebus.variable_setzen_string(6,rmouse_pfad);
      String s = rmouse_pfad;
      ebus.e_treeview_rmouse = suchenIndex(s);
    } /* if */
    else {
      ebus.variable_setzen_string(6,selected_pfad);
      ebus.e_treeview_nr = suchenIndex(selected_pfad);
      ebus.e_treeview_rmouse = 0;
    } /* else */


    try {
      synchronized(macro_sync) {
        // Waits in a loop, so only one macro of this tree runs at a time; the waitMapPut calls
        // mark and clear the wait around each sleep.
        while (macro_laeuft) {
          ebus.waitMapPut("EbusTreeview-1");
          macro_sync.wait();
          ebus.waitMapPut("");
        } /* while */
        macro_laeuft = true;
        akt_treePath = tree.getSelectionPath();
      } /* synchronized */
    } /* try */
    catch (Exception e) {
      ebus.exception(e);
      return;
    } /* catch */

    try {
      // In the local branch mret keeps the value from standardEbusMacroRetcode, because the result
      // of starteSubProgMacro is not stored.
      if (typ == 1) mret = ebus.onEventMacro_ausfuehren(nr,0);
      else {        
        mdata = new EbusMacroData(ebus,0,-1,true);
        // System-Variablen wurden durch variable_setzen_string() verandert -> neuen
        // vollstaendigen MacroData String holen
        datenstr = mdata.toString();

        if (ebus.ist_client) {
          EbusIServer islave = (EbusIServer)ebus.programmobject;
          h1 = islave.starte_macroSub(ebus.user_nr,subMacro_subProgID,macroNr,datenstr,-1,-1,null);
          mret = EbusStatic.unzipRetcode(ebus,h1);
          ebus.verarbeite_macroretcode(mret);
          if (mret.onEvent != null) showOnEventIcons();
        } /* if */
        else {
          EbusMain mslave = (EbusMain)ebus.programmobject;
          mslave.starteSubProgMacro(subMacro_subProgID,macroNr,mdata);
        } /* else */
      } /* else */
    }
    catch (Exception e) {
      ebus.exception(e);
      // After a failure mret is reset, so endselect is taken from the standard retcode.
      mret = EbusStatic.standardEbusMacroRetcode();
    } /* catch */

    try {
      synchronized(macro_sync) {
        // The flag is cleared in every case, even after an exception, so later macros and input
        // are not blocked.
        macro_laeuft = false;
        macro_sync.notifyAll();
      } /* synchronized */
    } /* try */
    catch (Exception e) {
      ebus.exception(e);
      return;
    } /* catch */


    // endselect 1 closes with retcode 0, and 2 closes with retcode 1 and the selected path as the
    // result, the same way Enter and a leaf double click do; any other value only refreshes the
    // icons.
    ebus.endselect = mret.endselect;
    if (ebus.endselect == 1) {
      ebus.endselect = 0;

      retcode = 0;
      dialogBeenden(true);
      return;
    } /* if */
    else if (ebus.endselect == 2) {
      ebus.endselect = 0;

      retcode = 1;
      String pfad = treePathToString(tree.getSelectionPath());
      ebus.variable_setzen_string(6,pfad);
      ebus.e_treeview_nr = suchenIndex(pfad);
      dialogBeenden(true);
      return;
    } /* else if */
    else showOnEventIcons();
  } /* macro_ausfuehren_later */

  /**
   * Tells ebus which kind of object and subprogram the on-event icons belong to before asking it
   * to redraw them.
   */
  public void showOnEventIcons() {
    ebus.akt_icon_typ = 1;
    ebus.akt_icon_subProgID = subProgID;
    ebus.showOnEventIcons();
  } /* showOnEventIcons */

  /**
   * Returns the 1-based pre-order position of the first node whose getPfad path equals pfad, or 0
   * when none matches.
   */
  public synchronized int suchenIndex(String pfad) {
    int anzahl,i;
    
    anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());

    array = new String[anzahl];
    array_index = -1;
    getPfad("",(DefaultMutableTreeNode)treeModel.getRoot());

    for(i=0;i<anzahl;i++) {
      if (pfad.equals(array[i])) return (i + 1);
    } /* for */

    return 0;
  } /* suchenIndex */
  
  /**
   * Fills the path array and the node array from the same pre-order, so the match at array[i]
   * gives its TreePath from nodes[i]; returns null when no path matches.
   */
  public TreePath suchenPfad(String pfad) {
    int anzahl,i,j;
    
    anzahl = getAnzahl((DefaultMutableTreeNode)treeModel.getRoot());

    array = new String[anzahl];
    array_index = -1;
    getPfad("",(DefaultMutableTreeNode)treeModel.getRoot());

    nodes = new DefaultMutableTreeNode[anzahl];
    array_index = -1;
    getNodes((DefaultMutableTreeNode)treeModel.getRoot());

    for(i=0;i<anzahl;i++) {
      if (pfad.equals(array[i])) {
        TreeNode[] treeNodes = nodes[i].getPath();
        Object[] pfadKomponenten = new Object[treeNodes.length];
        for(j=0;j<treeNodes.length;j++) pfadKomponenten[j] = treeNodes[j];
        return new TreePath(pfadKomponenten);
      } /* if */
    } /* for */

    return null;
  } /* suchenPfad */

  /**
   * Joins each component's toString() with trennzeichen, and a null path gives an empty string.
   * suchenIndex only finds the result when these strings equal the text values that getPfad joins.
   */
  public String treePathToString(TreePath treePath) {
    if (treePath == null) return "";

    Object[] pfadKomponenten = treePath.getPath();
    String s = "";

    for(int i=0;i<pfadKomponenten.length;i++) {
      s = s + pfadKomponenten[i].toString();

      if (i < (pfadKomponenten.length - 1)) s = s + trennzeichen;
    } /* for */

    return s;
  } /* treePathToString */

  /**
   * Checks run in a fixed order: the Alt+Shift+X message, open editor, menu keys, a running macro,
   * the key buffer, then AltGr and Alt. Only after those are keys mapped to on-event numbers. Keys
   * that are not consumed still reach the tree's own key bindings, so arrows move the selection
   * even when a macro is registered for them.
   */
  public void keyPressed(KeyEvent e) {
    int eventNr = 0;

    ebus.reset_taste_pending(e);

    if (e.isShiftDown() && e.isAltDown() && (e.getKeyChar() == 'X')) {
      ebus.writeLogDatei("EbusTreeview: Alt/Shift/X ");
      meldung("Alt/Shift/X");
      return;
    } /* if */

    if (tree.isEditing()) return;

    // Ueberpruefen, ob Menu-Tastaturkommando
    if (ebus.isMenuKey(e)) {
      ebus.postMenuKey(e);
      return;
    } /* if */
    
    ebus.menueSchliessen(null);

    ebus.setKeyState(e);

    // While a macro runs, ordinary keys are dropped. A buffered EbusKeyEvent is put back at the
    // front of the buffer after 100 ms and reprocessed, so the program still receives it.
    synchronized(macro_sync) {
      if (macro_laeuft) {
        // Wenn es ein Event empfangen wurde, dann MUSS die Taste im Programm
        // verarbeitet werden
        if (e instanceof EbusKeyEvent) {
          ebus.__sleep(100);
          synchronized(ebus.tasten_sync) { ebus.tastaturPuffer.insertElementAt(e,0); }
          ebus.tastaturPufferVerarbeiten(new EbusComponent(tree));
        } /* if */

        e.consume();
        return;
      } /* if */
    } /* synchronized */

    tree.requestFocus();

    synchronized(ebus.tasten_sync) {
      // While the buffer holds keys, a real key is queued behind them, so keys keep their order.
      if (!(e instanceof EbusKeyEvent) && (ebus.tastaturPuffer.size() > 0)) {
        EbusKeyEvent ebusKeyEvent = new EbusKeyEvent(e);
        ebus.tastaturPuffer.add(ebusKeyEvent);
        e.consume();
        ebus.tastaturPufferVerarbeiten(new EbusComponent(tree));
        return;
      } /* if */
    } /* synchronized */

    // von AltGr kommt KEYCODE_ALT + CONTROL -> erkennen und ignorieren
    if (e.isAltGraphDown()) return;

    // Kein anderes Tastaturkommando gleichzeitig
    if (e.isAltDown()) return;

    switch(e.getKeyCode()) {
      // Enter without a macro 137 ends the dialog with retcode 1 and the selected path;
      // Shift+Enter is ignored and Ctrl+Enter maps to no event.
      case KeyEvent.VK_ENTER : if (!e.isControlDown()) {
                                 if (e.isShiftDown()) return; // Ignorieren
                                 if (ebus.getOnEvent(137).macroNummer == 0) {
                                   // Selektierten Pfad setzen
                                   retcode = 1;
                                   String pfad = treePathToString(tree.getSelectionPath());
                                   ebus.variable_setzen_string(6,pfad);
                                   ebus.e_treeview_nr = suchenIndex(pfad);
                                   dialogBeenden(true);
                                   return;
                                 } /* if */
                                 eventNr = 137;
                               } /* if */
                               break;
      // Ctrl+Tab moves to the next split pane, or to the previous one with Shift, when a pane is
      // known; otherwise ebus switches windows. A plain Tab becomes event 223, or 224 with Shift.
      case KeyEvent.VK_TAB   : if (e.isControlDown()) { // STRG + TAB
                                 e.consume();
                                 if (esp != null) { // naechstes SplitPane selektieren
                                   int selhandle = ebus.getWindowTiefe();
                                   if (splithandle != -1) selhandle = splithandle; 

                                   if (e.isShiftDown()) ebus.next_splitpane(-1,selhandle,esp.ebusWindow);
                                   else ebus.next_splitpane(1,selhandle,esp.ebusWindow);
                                   return;
                                 } /* if */
                                 else {
                                   ebus.doCtrlTab(ebusWindow,e);
                                   return;
                                 } /* else */
                               } /* if */
                               if (e.isShiftDown()) eventNr = 224;
                               else eventNr = 223;
                               break;
      // Escape without modifiers runs macro 123 when one is registered and otherwise closes the
      // dialog.
      case KeyEvent.VK_ESCAPE: e.consume();
                               if (e.isShiftDown() || e.isControlDown()) return;

                               if (ebus.getOnEvent(123).macroNummer != 0) eventNr = 123;
                               else {
                                 dialogBeenden(true);
                                 return;
                               } /* else */
                               break;
      case KeyEvent.VK_HOME  : if (e.isControlDown()) break;
                               eventNr = 496;
                               break;
      case KeyEvent.VK_LEFT  : if (e.isControlDown()) break;
                               // Shift plus an arrow with no registered macro returns at once, so
                               // it never falls through to the standard key handling below.
                               if (e.isShiftDown() && (ebus.getOnEvent(193).macroNummer == 0)) return;
                               if (e.isShiftDown()) eventNr = 193;
                               else eventNr = 125;
                               break;
      case KeyEvent.VK_UP    : if (e.isShiftDown() && (ebus.getOnEvent(195).macroNummer == 0)) return;
                               if (e.isControlDown()) break;
                               if (e.isShiftDown()) eventNr = 195;
                               else eventNr = 127;
                               break;
      case KeyEvent.VK_RIGHT : if (e.isControlDown()) break;
                               if (e.isShiftDown() && (ebus.getOnEvent(194).macroNummer == 0)) return;
                               if (e.isShiftDown()) eventNr = 194;
                               else eventNr = 126;
                               break;
      case KeyEvent.VK_DOWN  : if (e.isShiftDown() && (ebus.getOnEvent(196).macroNummer == 0)) return;
                               if (e.isControlDown()) break;
                               if (e.isShiftDown()) eventNr = 196;
                               else eventNr = 128;
                               break;
      case KeyEvent.VK_PAGE_UP: if (e.isControlDown()) break;
                               if (e.isShiftDown()) eventNr = 494;
                               else eventNr = 130;
                               break;
      case KeyEvent.VK_PAGE_DOWN: if (e.isControlDown()) break;
                                  if (e.isShiftDown()) eventNr = 495;
                                  else eventNr = 131;
                                  break;
      case KeyEvent.VK_END   : if (e.isControlDown()) break;
                               eventNr = 124;
                               break;
      case KeyEvent.VK_INSERT: if (e.isControlDown()) break;
                               if (e.isShiftDown()) eventNr = 477;
                               else eventNr = 133;
                               break;
      case KeyEvent.VK_DELETE: if (e.isControlDown()) break;
                               if (e.isShiftDown()) eventNr = 478;
                               else eventNr = 134;
                               break;
      // Ctrl with any other key is ignored; F1 to F12 map to event numbers with and without Shift
      // and are consumed only when a macro is registered.
      default                : if (e.isControlDown()) return;

                               if (e.isShiftDown()) {
                                 switch(e.getKeyCode()) {
                                   case KeyEvent.VK_F1 : eventNr = 113; break;
                                   case KeyEvent.VK_F2 : eventNr = 114; break;
                                   case KeyEvent.VK_F3 : eventNr = 115; break;
                                   case KeyEvent.VK_F4 : eventNr = 116; break;
                                   case KeyEvent.VK_F5 : eventNr = 117; break;
                                   case KeyEvent.VK_F6 : eventNr = 118; break;
                                   case KeyEvent.VK_F7 : eventNr = 119; break;
                                   case KeyEvent.VK_F8 : eventNr = 120; break;
                                   case KeyEvent.VK_F9 : eventNr = 187; break;
                                   case KeyEvent.VK_F10: eventNr = 188; break;
                                   case KeyEvent.VK_F11: eventNr = 189; break;
                                   case KeyEvent.VK_F12: eventNr = 190; break;
                                 } /* switch */
                               } /* if */
                               else {
                                 switch(e.getKeyCode()) {
                                   case KeyEvent.VK_F1 : eventNr = 101; break;
                                   case KeyEvent.VK_F2 : eventNr = 102; break;
                                   case KeyEvent.VK_F3 : eventNr = 103; break;
                                   case KeyEvent.VK_F4 : eventNr = 104; break;
                                   case KeyEvent.VK_F5 : eventNr = 105; break;
                                   case KeyEvent.VK_F6 : eventNr = 106; break;
                                   case KeyEvent.VK_F7 : eventNr = 107; break;
                                   case KeyEvent.VK_F8 : eventNr = 108; break;
                                   case KeyEvent.VK_F9 : eventNr = 109; break;
                                   case KeyEvent.VK_F10: eventNr = 110; break;
                                   case KeyEvent.VK_F11: eventNr = 111; break;
                                   case KeyEvent.VK_F12: eventNr = 112; break;
                                 } /* switch */
                               } /* else */

                               if ((eventNr > 0) && (ebus.getOnEvent(eventNr).macroNummer != 0)) e.consume();

                               break;
    } /* switch */

    if (ebus.getOnEvent(eventNr).macroNummer != 0) {
      macro_ausfuehren(1,eventNr);
      return;
    } /* if */

    // A standard key result of 0 opens the configuration mask unless noConfig is set, and 6 prints
    // the screen outside an applet; both apply only without Ctrl, AltGr or Alt.
    int standardOnEventTaste = EbusStatic.getStandardOnEventTaste(ebus,e);

    if ((standardOnEventTaste == 0) && !e.isControlDown() && !e.isAltGraphDown() && !e.isAltDown()) {
      if (!ebus.noConfig) ebus.startKonfigurationsMaske();
      return;
    } /* if */

    if ((standardOnEventTaste == 6) && !e.isControlDown() && !e.isAltGraphDown() && !e.isAltDown()) {
      if (!ebus.ist_applet) ebus.printScreen();
      return;
    } /* if */
  } /* keyPressed */

  public void keyTyped(KeyEvent e) { }
  
  public void keyReleased(KeyEvent e) { }

  /**
   * Shows the message from a new EbusThread, so the key handler returns without waiting for the
   * message to be closed.
   */
  private void meldung(final String f_str) {
    Runnable runnable = new Runnable() {
      public void run() {
        ebus.__mess(0,3,f_str,null);
        ebus.okMap_remove();
      } /* run */
    };
    EbusThread e_thread = new EbusThread(runnable);
    e_thread.start();
  } /* meldung */

  // Methode um das Fenster schliessen von aussen
  public void close() {
    // Always also removes the EbusWindow from ebus.windows.
    dialogBeenden(true);
  } /* close */
}
