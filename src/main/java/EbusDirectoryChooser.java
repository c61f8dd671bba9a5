/*
 * Shows a directory tree inside its own dialog and reports which folder the user confirmed. Tree
 * nodes wrap EbusFsvFile entries from a file system view, which is local or server-side, and each
 * node lists its subfolders only when first asked. When a folder with unread children is expanded,
 * the expansion is vetoed and a worker reads the children; the worker then expands the path again.
 * OK, Enter or a double-click store the folder in retdatei with retcode 1. Every way of closing
 * ends in dialogBeenden, which saves the dialog size, disposes it, and sets beendet under
 * beendet_sync so a waiting thread can read the result.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The component acts as its own selection, mouse and key listener, and it fires ActionEvents to
 * registered listeners when a folder is double-clicked.
 */
public class EbusDirectoryChooser extends JTree implements
                                                   TreeSelectionListener,
                                                   MouseListener,
                                                   KeyListener{
  /**
   * Set once in the constructor, and used to list children, find parents, test for subfolders and
   * resolve the start path.
   */
  private EbusFileSystemView fsv;

  private boolean client_auswahl;
  /**
   * When client_auswahl is true this copies ebus.ist_windows and the parameter is ignored. It
   * controls the native icons, case-insensitive sorting and case-insensitive path matching in
   * mkPath.
   */
  private boolean ist_windows;
  private Ebus ebus;
  private JDialog dialog;
  private JButton okButton, cancelButton;
  /**
   * Both dc and tree are set to this in the constructor so that the anonymous listener classes can
   * refer to the tree directly.
   */
  private EbusDirectoryChooser dc;
  private JTree tree;
  private DefaultTreeModel treeModel;
  /**
   * Result fields read by the caller: retdatei holds the confirmed folder path and retcode stays 0
   * unless OK, Enter or a double-click confirms a folder.
   */
  public String retdatei="";
  public int retcode=0;
  public boolean beendet=false;
  /**
   * Guards beendet; dialogBeenden sets beendet under this lock and calls notifyAll on it.
   */
  public Object beendet_sync=new Object();
  public Icon      closedIcon = null;
  public Icon      openIcon =null;
  /**
   * Built at most once, by the renderer the first time it draws a node with a non-null icon, and
   * then shared by all expanded nodes.
   */
  public ImageIcon expandedIcon =null;


  public EbusDirectoryChooser(Ebus ebus,String titel,String startpfad,int x,int y,int bx,int by,
                              boolean client_auswahl,boolean ist_windows) {

    this.ebus=ebus;

    ebus.make_ini_dateiname();
    this.client_auswahl=client_auswahl;
    if(client_auswahl) this.ist_windows=this.ebus.ist_windows;
    else this.ist_windows=ist_windows;

    // A server-side view is used only when ebus runs as a client and the choice is not on the
    // client side.
    if (ebus.ist_client && !client_auswahl)
      fsv=new EbusServerFileSystemView(ebus,"");
    else fsv = new EbusFileSystemView(ebus);

    closedIcon = (Icon)UIManager.get("Tree.closedIcon");
    openIcon = (Icon)UIManager.get("Tree.openIcon");
    if (treeModel == null)
      treeModel = new DefaultTreeModel(new DirNode(fsv.getRootEbusFsvFile()));
    setModel(treeModel);
    dc=this;
    tree=this;

    class EbusDirTreeCellRenderer extends DefaultTreeCellRenderer {
      public java.awt.Component getTreeCellRendererComponent(
          JTree tree,
          Object value,
          boolean selected,
          boolean expanded,
          boolean leaf,
          int row,
          boolean hasFocus) {

          super.getTreeCellRendererComponent(
              tree, value, selected,
              expanded, leaf, row,
              hasFocus);
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
          if(node instanceof DirNode) {
            DirNode dn=((DirNode)node);
            // Uses the file's own icon only on Windows with a look-and-feel whose name contains
            // "Windows"; every other case goes through the branch below.
            if (
               EbusDirectoryChooser.this.ist_windows &&
               (ebus.akt_look_and_feel.indexOf("Windows") >= 0)
               )
              setIcon(((DirNode)node).file.icon);
            else {
              // Recolours ebusexpfolder.gif to match the folder icon. It samples pixel (2,10); for
              // example, ARGB 0xFFE0C040 gives r=224, g=192, b=64. That colour replaces
              // (224,224,128), and (192,192,128) becomes black. If anything throws, the folder
              // icon's own image is used instead. Motif skips this step and falls back to
              // openIcon.
              if(expandedIcon==null &&
                  dn.file.icon!=null &&
                  ebus.akt_look_and_feel.indexOf("Motif")<0
                ){
                expandedIcon=EbusImage.getImageIcon(ebus,
                                                    "ebusexpfolder.gif",false,false,false);
                BufferedImage image=EbusFileChooser.iconToImage(dn.file.icon,0);
                int r=((image.getRGB(2,10)>>16)&0xff);
                int g1=((image.getRGB(2,10)>>8)&0xff);
                int b=((image.getRGB(2,10))&0xff);
                try{
                  Color c=new Color(r,g1,b);
                  EbusImage.farbeErsetzen(expandedIcon,new Color(224,224,128),c);
                  EbusImage.farbeErsetzen(expandedIcon,new Color(192,192,128),new Color(0, 0, 0));
                }
                catch(Exception e){
                  expandedIcon=new ImageIcon(image);
                }
              }

              // Drives never show an open icon, even when expanded.
              if(!dn.file.isDrive && expanded){
                if (expandedIcon==null)
                 setIcon(openIcon);
                else
                  setIcon(expandedIcon);
               }
              else {
                if(dn.file.icon==null) setIcon(closedIcon);
                else setIcon(dn.file.icon);
              }
            }
          }
          return this;
        }
      }

    EbusDirTreeCellRenderer renderer = new EbusDirTreeCellRenderer();
    tree.setCellRenderer(renderer);

    // The dialog is owned by the window registered at the current depth in ebus.windows, which is
    // read under windows_sync. If that entry is neither a JDialog nor a JFrame, ebus.mainframe
    // becomes the owner.
    int tiefe=ebus.getWindowTiefe();
    EbusWindow obj;

synchronized (ebus.windows_sync) {

 obj = (EbusWindow)ebus.windows.elementAt(tiefe);
 if(obj!=null && obj.window instanceof JDialog)
  dialog = new JDialog((JDialog)obj.window);
 else
  if(obj!=null && obj.window instanceof JFrame)
  dialog = new JDialog((JFrame)obj.window);
 else
  dialog = new JDialog(ebus.mainframe);
}

    dialog.setTitle(titel);
    dialog.addWindowListener(
            new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                dialogBeenden();
              }
            }
            );

    // Resize events that arrive while the dialog is hidden are ignored. Otherwise the size is
    // written to the ini file under section "Ebus".
    dialog.addComponentListener(
      new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          if (!dialog.isVisible())
            return;
          ebus.make_ini_dateiname();
          ebus.writeIniFileData(
                                "Ebus",
                                "directorychooser_height",
                                String.valueOf(dialog.getSize().height));
          ebus.writeIniFileData(
                                "Ebus",
                                "directorychooser_width",
                                String.valueOf(dialog.getSize().width));
        }
      }
    );

    addTreeWillExpandListener(new MyTreeWillExpandListener());

    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Selects the start path unless ebus.__isspace reports it as blank (returns 1), in which case
    // the root is selected. The selection is found through mkPath, which reads every folder along
    // the way.
    if(ebus.__isspace(startpfad)!=1) setSelectedDirectory(fsv.getEbusFsvFile(startpfad));
    else setSelectedDirectory(fsv.getRootEbusFsvFile());
    // Registered after the initial selection, so setting up the start folder does not reach these
    // listeners.
    addTreeSelectionListener(this);
    addMouseListener(this);
    addKeyListener(this);
    okButton=new JButton(ebus.getString("OK"));
    cancelButton=new JButton(ebus.getString("Abbrechen"));
    dialog.getContentPane().add(new JScrollPane(dc),
                                BorderLayout.CENTER);
    JPanel jp=new JPanel();
    jp.add(okButton);
    jp.add(cancelButton);
    dialog.getContentPane().add(jp,BorderLayout.SOUTH);
    ActionListener al1=new ActionListener(){
      public void actionPerformed(ActionEvent evt){
        Object obj=evt.getSource();
        // One listener serves OK, Cancel and double-click. Only OK or the tree sets retcode to 1,
        // so Cancel leaves 0 and the old retdatei; OK with no folder chosen keeps the dialog open.
        if(obj==okButton || obj==dc){
          if(dc.getSelectedDirectory()==null) return;
          retcode=1;
          retdatei=dc.getSelectedDirectory().toString();
        };
        dialogBeenden();
      }
     };
    // The tree itself is registered, so a double-click arrives here with the tree as its source
    // and is treated like OK.
    dc.addActionListener(al1);
    okButton.addActionListener(al1);
    cancelButton.addActionListener(al1);

    dialog.pack();
    // setBounds runs after pack, so the position and size passed by the caller replace the packed
    // size.
    dialog.setBounds(x,y,bx,by);
    // Scrolls so the selected row shows with up to four rows above it. When nothing is selected,
    // getMinSelectionRow gives -1 and Math.max clamps the row to 0.
    dc.scrollRowToVisible(Math.max(0,dc.getMinSelectionRow()-4));
    // No modality is set on the dialog, so the constructor returns here and the caller learns the
    // outcome through beendet and beendet_sync.
    dialog.setVisible(true);


}
 /**
  * Speichert die Dialoggröße, schließt den Dialog und benachrichtigt wartende Threads.
  */
 private void dialogBeenden(){

    // The size is also saved here because a dialog closed without ever being resized would
    // otherwise keep the old values. dispose runs before waiters are woken, so they resume after
    // the window is gone.
    ebus.make_ini_dateiname();
    ebus.writeIniFileData("Ebus","directorychooser_height",String.valueOf(dialog.getSize().height));
    ebus.writeIniFileData("Ebus","directorychooser_width",String.valueOf(dialog.getSize().width));
    dialog.dispose();
    synchronized (beendet_sync){
        beendet=true;
        beendet_sync.notifyAll();//bei dialogbeenden
    }
    ebus.setWindowFocus(1);//bei dialogbeenden
 }

  /**
   * Thread zur Enumeration der Elemente innerhalb eines Knotens
   */
  private class NodeExpansionThread extends EbusSwingWorker {
    TreePath treePath = null;

    public NodeExpansionThread(TreePath path) {
      treePath = path;
    }

    /**
     * Calling children() forces populateChildren on the node. The flag is cleared before
     * expandPath is queued on the event thread, so the repeated expansion is not vetoed and finds
     * the children already loaded.
     */
    public Object construct() {
      DirNode lastPathComponent = (DirNode) treePath.getLastPathComponent();
      lastPathComponent.children();
      nodeExpansionInProcess = false;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          expandPath(treePath);
        }
      });
      return lastPathComponent;
    }
  }


  /**
   * Timer, der die Selektion im Baum deaktiviert, solange ein Knoten
   * im Hintergrund aufgeklappt wird.
   */
  private TreeSelectionModel treeSelectionModel = null;
  private Timer disableTreeSelectionTimer = null;
  /**
   * Called when an expansion passes with its children already loaded, which is how the detached
   * model returns after the re-expansion.
   */
  private void enableTreeSelection() {
    if (treeSelectionModel != null) {
      setSelectionModel(treeSelectionModel);
      treeSelectionModel = null;
    }
  }

  /**
   * Every 100 ms, while a load is running, the selection model is detached and kept, once only.
   * When the flag clears, the timer stops itself. Each call creates a new timer and overwrites the
   * stored reference.
   */
  private void disableTreeSelection() {
    disableTreeSelectionTimer = new Timer(100,
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              if (nodeExpansionInProcess) {
                if (treeSelectionModel == null) {
                  treeSelectionModel = getSelectionModel();
                  setSelectionModel(null);
                }
              } else {
                stopTimer();
              }
            }
          }
    );
    disableTreeSelectionTimer.start();
  }

  private void stopTimer() {
    if (disableTreeSelectionTimer != null) {
      disableTreeSelectionTimer.stop();
    }
  }


  /**
   * Listener behandeln Elemente ein- oder ausklappen lassen
   */
  private boolean nodeExpansionInProcess = false;
  private EbusSwingWorker nodeExpansionThread = null;

  private class MyTreeWillExpandListener implements TreeWillExpandListener {
    public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {

      if (nodeExpansionInProcess) {
        throw new ExpandVetoException(e);
      }
      // The wait cursor is reset only in the loaded-children branch below, so it stays until the
      // repeated expansion passes.
      EbusDirectoryChooser
      .this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      TreePath path = e.getPath();
      boolean childrenLoaded = ((DirNode)path.getLastPathComponent()).areChildrenLoaded();
      if (!childrenLoaded) {
        nodeExpansionThread = new NodeExpansionThread(path);
        // The flag is set right before starting the loader, and the expansion is vetoed. The loader
        // later clears the flag and expands the path again; that second call finds the children
        // loaded and passes.
        nodeExpansionInProcess = true;
        nodeExpansionThread.start();
        EbusDirectoryChooser
        .this.disableTreeSelection();
        throw new ExpandVetoException(e);
      } else {
        EbusDirectoryChooser
        .this.enableTreeSelection();
        EbusDirectoryChooser
        .this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }

    public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {

      // Collapsing is also blocked during a load, so the node being filled stays in place until
      // expandPath runs.
      if (nodeExpansionInProcess) {
        throw new ExpandVetoException(e);
      }
    }
  }

  /**
   * Legt das selektierte Verzeichnis fest. Mit mkPath() wird zu jedem Verzeichnis nicht nur der einzelne Knoten,
   * sondern der gesamte Dateisystempfad bis zum Wurzelverzeichnis hin ermittelt.
   * @param file
   */
  public void setSelectedDirectory(EbusFsvFile file) {

    // If no directory is given, the default directory is selected
    if (file == null) {
      file = fsv.getDefaultDirectory2();
    }
    // If mkPath finds no matching chain of nodes it returns null, and that null is passed straight
    // to setSelectionPath.
    TreePath tp = mkPath(file);
    setSelectionPath(tp);
  }

  /**
   * Liefert das Verzeichnis des selektierten TreeNodes zurück.
   * @return File
   */
  public File getSelectedDirectory() {
    File file = null;
    DirNode lastSelectedPathComponent = (DirNode)getLastSelectedPathComponent();
    if (lastSelectedPathComponent != null) {
      file = lastSelectedPathComponent.getDir().file;
      if (!fsv.isFileSystem(file)) {
        file = null;
      }
    }
    return file;
  }


  /**
   * DirNode
   */
  private class DirNode extends DefaultMutableTreeNode {
    private boolean childrenLoaded = false;
    private int childrenCount = 0;
    /**
     * Set to true only by the parent's populateChildren, when the view reports no subfolders, so
     * the tree shows no expand handle. The root never sets it.
     */
    private boolean isLeaf = false;
    private String displayName;
    private EbusFsvFile file;

    DirNode (EbusFsvFile file) {
      super(file.file);
      this.file     = file;
      displayName   = file.systemDisplayName;
    }

    public EbusFsvFile getDir() {
      return file;
    }

    public boolean areChildrenLoaded() {
      return childrenLoaded;
    }

    /**
     * Even a count request from the tree reads the folder on first use. The count is cached, so
     * later changes through super are not reflected.
     */
    public int getChildCount() {
      if (!childrenLoaded) {
        populateChildren();
        childrenCount = super.getChildCount();
        childrenLoaded = true;
      }
      return childrenCount;
    }

    public Enumeration children() {
      if (!childrenLoaded) {
        populateChildren();
        childrenCount = super.getChildCount();
        childrenLoaded = true;
      }
      return super.children();
    }

    public boolean isLeaf() {
      return isLeaf;
    }

    private void populateChildren() {
      // Runs only while no child vector exists, so repeated calls do not duplicate nodes. The copy
      // passed to getFiles2 has its last constructor argument set to false and carries over pfad
      // and isDrive.
      if (children == null){
        EbusFsvFile dir = getDir();
        EbusFsvFile edir= new EbusFsvFile(this.file.file,
                                          this.file.isTraversable,
                                          this.file.systemDisplayName,
                                          this.file.nr,
                                          false);
        edir.pfad=this.file.pfad;
        edir.isDrive=this.file.isDrive;
        EbusFsvFile[] entries = fsv.getFiles2(edir, true);
        boolean ist_sortierbar=true;
        // On Windows, a listing that contains any drive keeps the order the view returned.
        if(ist_windows)
          for(int i=0;i<entries.length;i++) {
            if(entries[i].isDrive) {ist_sortierbar=false;break;}
          }
        if(ist_sortierbar) {
          // Sort the entries by displayName
          Arrays.sort(entries, new Comparator() {
            public int compare(Object o1, Object o2) {
              // On Windows the sort ignores case: "apple" comes before "Banana". The
              // case-sensitive order puts "Banana" first because 'B' (66) is less than 'a' (97).
              if(ist_windows) return ((EbusFsvFile)o1).systemDisplayName.toLowerCase().compareTo(((EbusFsvFile)o2).systemDisplayName.toLowerCase());
              else return ((EbusFsvFile)o1).systemDisplayName.compareTo(((EbusFsvFile)o2).systemDisplayName);
            }
          });
        }
        // Loop through each entry of the directory
        for (int i=0; i < entries.length; i++) {

          // add DirNodes only
          if (entries[i].isTraversable){

            // Create a new node for the file
            DirNode newNode = new DirNode(entries[i]);

            // If the new node is a leaf (has no sub-directories),
            // make note of this for later use.
            if (!fsv.hasSubDirs(entries[i].file, true)) {
              newNode.isLeaf = true;
            }
            // Appends at the end; the index is 0 until the first insert creates the child vector.
            this.insert(newNode, (children == null) ? 0 : children.size());
          }
        }
      }
    }

    public String toString() {
      return displayName;
    }

    public boolean equals(Object obj) {
      return (obj instanceof DirNode
              && userObject.equals(((DirNode)obj).userObject));
    }
  }

  /**
   * Liefert das komplette Dateisystempfad vom Wurzelverzeichnis bis zum übergebenen File
   * @param file
   * @return TreePath
   */
  private TreePath mkPath(EbusFsvFile file) {

    DirNode rootNode = (DirNode)getModel().getRoot();
    if (rootNode.getDir().file.equals(file)) {
      return new TreePath(rootNode);
    }

    // Find path to directory's parent,
    // then continue down tree to find directory
    EbusFsvFile edir= new EbusFsvFile(file.file,
                                          file.isTraversable,
                                          file.systemDisplayName,
                                          file.nr,
                                          false);
    edir.pfad=file.pfad;
    edir.isDrive=file.isDrive;
    EbusFsvFile parent = fsv.getParentDirectory2(edir);
    if (parent == null) {
      return new TreePath(rootNode);
    }
    TreePath path = mkPath(parent);
    if (path == null) {
      return null;
    }
    DirNode pathNode  = (DirNode)path.getLastPathComponent();
    Enumeration childPaths = pathNode.children();
    while (childPaths.hasMoreElements()) {
      DirNode cp = (DirNode)childPaths.nextElement();
      if(this.ist_windows){
       if (cp.getDir().pfad.toLowerCase().equals(file.pfad.toLowerCase())) {
           path = path.pathByAddingChild(cp);
        return path;
      }
      }
      else {
        if (cp.getDir().pfad.equals(file.pfad)) {
            path = path.pathByAddingChild(cp);
         return path;
        }
      }
    }
    return null;
  }

  /**
   * <code>ActionListeners</code> werden bei Auswahl eines Verzeichnisses per Doppelklick informiert.
   */
  public void addActionListener(ActionListener l) {
    // Stored in JTree's listenerList, so these listeners live alongside the tree's other
    // listeners.
    listenerList.add(ActionListener.class, l);
  }

  public void removeActionListener(ActionListener l) {
    listenerList.remove(ActionListener.class, l);
  }

  public ActionListener[] getActionListeners() {
    return listenerList.getListeners(ActionListener.class);
  }

  /**
   * The event's time and modifiers come from the input event that caused it. Listeners run
   * last-registered first.
   */
  private void fireActionPerformed(String command, InputEvent modifiers) {
    ActionListener[] listeners = getActionListeners();
    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command,
                                    modifiers.getWhen(),
                                    modifiers.getModifiers());
    for (int i = listeners.length - 1; i >= 0; --i) {
      listeners[i].actionPerformed(e);
    }
  }

  /**
   * TreeSelectionListener
   * @param e TreeSelectionEvent
   */
  public void valueChanged(TreeSelectionEvent e) {

  }

  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  /**
   * Acts on the press of a double-click only if the row under the pointer is the current
   * selection, which the first click selects, and that selection is a file system folder.
   */
  public void mousePressed(MouseEvent e) {

    if (e.getClickCount() == 2) {
      TreePath tp = getPathForLocation(e.getX(), e.getY());
      if (tp != null && tp.equals(getSelectionPath()) && getSelectedDirectory() != null) {
          fireActionPerformed("dirSelected", e);
      }
    }
  }

  public void mouseReleased(MouseEvent e) {}

  public void keyPressed(KeyEvent event) {
  // Runs for every key before the Alt and AltGr check, which makes the tree ignore those
  // combinations.
  ebus.reset_taste_pending(event);
  if(event.isAltGraphDown() ||
     event.isAltDown()) return;
    switch (event.getKeyCode()) {
       case KeyEvent.VK_ENTER:{
          // Ctrl+Enter and Shift+Enter do nothing; plain Enter confirms the folder like OK,
          // provided one is selected.
          if(event.isControlDown()) ;
          else if(event.isShiftDown()) ;
          else if(dc.getSelectedDirectory()!=null) {
            retcode=1;
            retdatei=dc.getSelectedDirectory().toString();
            dialogBeenden();
          }
      break;
      }
       case KeyEvent.VK_ESCAPE:{
         // Plain Escape closes with retcode still 0. The event is consumed even when Shift or Ctrl
         // leave the dialog open.
         event.consume();
         if(event.isShiftDown() ) ;
         else
         if(event.isControlDown() ) ;
         else {
         dialogBeenden();//bei dialogbeenden
         }
       break;
      }
      default:
     }
  }
  public void keyReleased(KeyEvent event) {}
  public void keyTyped(KeyEvent event) {}
}
