/*
 * Runs a remote data server that opens indexed data files for client programs over RMI and carries
 * out their reads, writes, deletes, searches and pointer moves, with an optional Swing control
 * window. main builds the server object, creates an RMI registry on the port taken from the second
 * argument and binds the object under a fixed name. Each open gets a running server file number,
 * which is kept in indexfiles and tied to an entry in users; every later remote call finds its
 * file through that number. A timer checks every 30 seconds that each user has sent a sign of life
 * within the timeout and drops users that have not. Shutdown can come from the button, from
 * closing the window or from the JVM shutdown hook; it saves the window geometry, tells the
 * clients to end and exits. sync_object guards users, opens, indexfiles and the two counters.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Extending UnicastRemoteObject means the no-argument super constructor exports the object for
 * remote calls before the constructor body runs. main only has to bind the object in the registry,
 * and every public method of EbusIDataServer can then be called by clients on RMI threads,
 * concurrently with the Swing and timer threads.
 */
public class Ebus_Data_Server extends UnicastRemoteObject implements EbusIDataServer
{
/**
 * Set to the instance under construction, so the static side of the class can reach the server
 * object.
 */
private static EbusIDataServer server = null;

private static boolean lib_loaded=false;

private Ebus_Data_Server ebus_data_server=null;

/**
 * Holds the registry that main creates in this JVM on the chosen port, so the reference lives as
 * long as the class does.
 */
private static Registry registry=null;

private Thread last=null;

private JFrame frame;

private JPanel logo_panel,logo_panel2,button_panel,text_panel,text_panel2,status_panel;

/**
 * The labels ending in 2 show the live user count and open-file count. They are rewritten after
 * every open, close, timeout and shutdown step. The labels ending in 1 are their captions.
 */
private JLabel anzahl_user1,anzahl_user2,anzahl_dateien1,anzahl_dateien2=null;

/**
 * Single-line status bar that display_text writes to. It stays null in quiet mode, which is why
 * display_text prints to the console in that case instead.
 */
private JTextField status_zeile=null;

/**
 * JVM shutdown hook thread. The hook sets this field to null when it starts, so
 * serverBeenden_thread does not try to remove a hook while the JVM is already shutting down;
 * removeShutdownHook would throw IllegalStateException at that point.
 */
private Thread hook_thread=null;

/**
 * Profile file read and written through EbusFile under section "Ebus". It stores the window
 * position (mainpos_x, mainpos_y), the window size (mainsize_w, mainsize_h) and data_timeout.
 */
private String ini_dateiname="Ebus_Data_Server.jni";

/**
 * Relative path, so it resolves against the working directory. exception and writeLogDatei append
 * to it, and logDateiBearbeiten shows and deletes it.
 */
private static String log_dateiname="Ebus_Data_Server.log";

private Font font=null;

private URL aktURL=null;

private String aktPath="";

/**
 * Client timeout in minutes. lebenszeichenPruefen drops a user whose last sign of life is older
 * than timeout*60000 ms. Profile values below 1 or unparsable values fall back to 3.
 */
private int timeout=3;

private int lebenszeichen_zaehler=0;

private boolean server_automatisch_beenden=false;

private int server_automatisch_beenden_kz=0;

/**
 * Only passwort_lesen sets it. While it is empty, passwort_pruefen grants access without asking.
 */
private String passwort="";

/**
 * Result slot for the modal dialog in passwort_pruefen. The OK handler sets it, and it is read
 * after setVisible returns.
 */
private boolean passwort_ok=false;

/**
 * When true, the constructor builds no window, and display_text and fehlerDialog write to standard
 * output instead of Swing components.
 */
private static boolean quiet=false;

private static String restart_cmd="";

private static String restart_time="";

/**
 * Non-null only while the memory dialog is open. serverBeenden_thread cancels it if shutdown
 * happens during that time.
 */
private TimerTask memory_timertask=null;

/**
 * Sign-of-life check scheduled at the end of the constructor. Shutdown cancels it so no user is
 * dropped while the server is closing.
 */
private TimerTask lebenszeichen_timertask=null;

/**
 * Set to true as the last step of serverBeenden_thread. The shutdown hook polls it for up to 5000
 * ms in 200 ms steps.
 */
private boolean has_finished=false;

private JButton button_anhalten=null;

private JButton button_einst=null;

private JButton button_passw=null;

private JButton button_user=null;

private JButton button_logdatei=null;

private JButton button_memory=null;

/**
 * treeModel, tree and top are rebuilt from scratch by tree_erzeugen each time the user dialog
 * opens.
 */
private DefaultTreeModel treeModel;

private JTree tree;

private DefaultMutableTreeNode top;

/**
 * Maps a server file number (Integer) to its EbusIndexFile. open adds the entry before the file is
 * actually opened. close removes one entry, and userBeenden removes all entries of a user.
 */
private Hashtable indexfiles=new Hashtable();

/**
 * One EbusDataServerUser per client run. It is created by the first successful open that arrives
 * with user_nr -1, and removed by close of its last file, by timeout or by shutdown.
 */
private Vector users=new Vector(10,10);

/**
 * Entries for opens that are still running, so setAbbruch can reach the EbusMain of an open in
 * progress. Each entry is removed as soon as indexfile.open returns.
 */
private Vector opens=new Vector(10,10);

/**
 * Running counter for server file numbers. The first file gets 1, so 0 and negative numbers never
 * name a file; that is why the remote methods treat filenr<1 as "no connection".
 */
private int lfd_filenr=0;

/**
 * Running counter for user numbers, starting at 1. The value -1 on the client side means "no user
 * yet".
 */
private int lfd_user_nr=0;

/**
 * Lock for users, opens, indexfiles and both counters. get_open_files also takes
 * EbusIndexFile.random_files_sync inside it, always in that order.
 */
private Object sync_object=new Object();

/**
 * Shared EbusMain used for translated strings and as the carrier of error codes for requests that
 * fail before a file is found. Its exception callback writes to the log file.
 */
private static EbusMain ebusmain=new EbusMain(){public void exception(Exception e){Ebus_Data_Server.exception(e);}};

private static boolean test_hardlock()
{
return(true);
}


/**
 * Empties both focus traversal key sets, so Tab and Shift+Tab arrive at the component's
 * KeyListener as ordinary key events. The constructor's keyListener then moves focus between the
 * buttons itself.
 */
private void setTraversal(Component c)
{
c.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);
c.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);
}


/**
 * space is only stored in aktPath. The shutdown hook is registered before anything else, so even a
 * quiet instance runs the shutdown steps when the JVM exits.
 */
public Ebus_Data_Server(String space) throws Exception
{
server=this;
ebus_data_server=this;

ImageIcon ic=null;

aktPath=space;

// The hook calls serverBeenden_thread(0) on its own thread. Type 0 saves the geometry, cancels the
// timers and sets has_finished, but neither notifies clients nor exits. has_finished is therefore
// normally already true when the wait loop starts, and the loop ends at once.
hook_thread=new EbusThread(new Runnable(){public void run()
	{
	hook_thread=null;
        System.out.println(ebusmain.getString("Das Programm wird beendet.")+" "+ebusmain.getString("Bitte warten..."));
	has_finished=false;
	serverBeenden_thread(0);
	int anz=0;
	while(has_finished==false&&anz<5000)
		{
		try {Thread.sleep(200);} catch (Exception e) {} // wait for server shutdown
		anz+=200;
		}
	}});
Runtime.getRuntime().addShutdownHook(hook_thread);

// In quiet mode the constructor returns here, before the window is built and before the
// sign-of-life timer is scheduled. In that mode no user is dropped for a timeout.
if (quiet)
	{
	display_text(ebusmain.getString("Der Ebus-Data-Server wurde gestartet."));
	return;
	}

status_zeile=new JTextField("");

font=new Font("Helvetica",Font.BOLD,17);

logo_panel=new JPanel();
logo_panel2=new JPanel();

button_panel=new JPanel();

text_panel=new JPanel();
text_panel2=new JPanel();

JLabel ebus_logo;
// Screens narrower than 1024 pixels get the smaller logo image.
if (Toolkit.getDefaultToolkit().getScreenSize().width<1024) ebus_logo=new JLabel(new ImageIcon(getClass().getResource("/ebusserver2.gif")));
else ebus_logo=new JLabel(new ImageIcon(getClass().getResource("/ebusserver.gif")));
logo_panel.setLayout(new BorderLayout());
logo_panel.add(ebus_logo,BorderLayout.NORTH);

text_panel.setLayout(new BorderLayout());
text_panel2.setLayout(new BoxLayout(text_panel2,BoxLayout.PAGE_AXIS));

JLabel text1=new JLabel("EBUS - Data - Server V1.0");
text1.setFont(new Font("Helvetica",Font.BOLD,34));
text1.setForeground(new Color(0,0,255));
text1.setHorizontalAlignment(SwingConstants.CENTER);
text1.setAlignmentX(0.5f);
text_panel2.add(text1);

JLabel text2=new JLabel("Copyright 2005 by Beispiel Software GmbH 00000 Musterstadt");
text2.setFont(new Font("Helvetica",Font.PLAIN,10));
text2.setForeground(new Color(0,0,255));
text2.setHorizontalAlignment(SwingConstants.CENTER);
text2.setAlignmentX(0.5f);
text_panel2.add(text2);

text_panel.add(text_panel2,BorderLayout.CENTER);
logo_panel.add(text_panel,BorderLayout.CENTER);

KeyAdapter keyListener=new KeyAdapter() // Enter, Pfeiltasten und Tab zwischen den Buttons
	{
	public void keyPressed (KeyEvent e)
		{
		if(e.getComponent()==button_anhalten)
			{
			if (e.getKeyCode()==KeyEvent.VK_ENTER) button_anhalten.doClick();
			// The six buttons form a ring in the order anhalten, einst, passw, user, logdatei,
			// memory. Down or Tab moves forward, Up or Shift+Tab moves back, and the ring wraps at
			// both ends, for example Up on button_anhalten goes to button_memory.
			if (e.getKeyCode()==KeyEvent.VK_UP||(e.getKeyCode()==KeyEvent.VK_TAB&&e.isShiftDown())) button_memory.requestFocus();
			if (e.getKeyCode()==KeyEvent.VK_DOWN||(e.getKeyCode()==KeyEvent.VK_TAB&&!e.isShiftDown())) button_einst.requestFocus();
			return;
			}
		if(e.getComponent()==button_einst)
			{
			if (e.getKeyCode()==KeyEvent.VK_ENTER) button_einst.doClick();
			if (e.getKeyCode()==KeyEvent.VK_UP||(e.getKeyCode()==KeyEvent.VK_TAB&&e.isShiftDown())) button_anhalten.requestFocus();
			if (e.getKeyCode()==KeyEvent.VK_DOWN||(e.getKeyCode()==KeyEvent.VK_TAB&&!e.isShiftDown())) button_passw.requestFocus();
			return;
			}
		if(e.getComponent()==button_passw)
			{
			if (e.getKeyCode()==KeyEvent.VK_ENTER) button_passw.doClick();
			if (e.getKeyCode()==KeyEvent.VK_UP||(e.getKeyCode()==KeyEvent.VK_TAB&&e.isShiftDown())) button_einst.requestFocus();
			if (e.getKeyCode()==KeyEvent.VK_DOWN||(e.getKeyCode()==KeyEvent.VK_TAB&&!e.isShiftDown())) button_user.requestFocus();
			return;
			}
		if(e.getComponent()==button_user)
			{
			if (e.getKeyCode()==KeyEvent.VK_ENTER) button_user.doClick();
			if (e.getKeyCode()==KeyEvent.VK_UP||(e.getKeyCode()==KeyEvent.VK_TAB&&e.isShiftDown())) button_passw.requestFocus();
			if (e.getKeyCode()==KeyEvent.VK_DOWN||(e.getKeyCode()==KeyEvent.VK_TAB&&!e.isShiftDown())) button_logdatei.requestFocus();
			return;
			}
		if(e.getComponent()==button_logdatei)
			{
			if (e.getKeyCode()==KeyEvent.VK_ENTER) button_logdatei.doClick();
			if (e.getKeyCode()==KeyEvent.VK_UP||(e.getKeyCode()==KeyEvent.VK_TAB&&e.isShiftDown())) button_user.requestFocus();
			if (e.getKeyCode()==KeyEvent.VK_DOWN||(e.getKeyCode()==KeyEvent.VK_TAB&&!e.isShiftDown())) button_memory.requestFocus();
			return;
			}
		if(e.getComponent()==button_memory)
			{
			if (e.getKeyCode()==KeyEvent.VK_ENTER) button_memory.doClick();
			if (e.getKeyCode()==KeyEvent.VK_UP||(e.getKeyCode()==KeyEvent.VK_TAB&&e.isShiftDown())) button_logdatei.requestFocus();
			if (e.getKeyCode()==KeyEvent.VK_DOWN||(e.getKeyCode()==KeyEvent.VK_TAB&&!e.isShiftDown())) button_anhalten.requestFocus();
			return;
			}
		}
	};

button_anhalten=new JButton(ebusmain.getString("Server beenden"),new ImageIcon(getClass().getResource("/ebusexit.gif")));
button_anhalten.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		// Asks for the password first when one is set. serverBeenden(1) then runs the shutdown on
		// a new EbusThread, so the confirmation and the 3-second wait happen off the event thread.
		if(passwort_pruefen()==false) return;
		serverBeenden(1);
		}
	});
button_anhalten.setFont(font);
button_anhalten.setMargin(new Insets(3,3,3,3));
button_anhalten.setHorizontalAlignment(SwingConstants.LEFT);
button_anhalten.setHorizontalTextPosition(SwingConstants.RIGHT);
button_anhalten.addKeyListener(keyListener);
setTraversal(button_anhalten);

// The first button's preferred size is applied to all six buttons, so its label sets the column
// width and the height of every row.
Dimension bdim=button_anhalten.getPreferredSize();

button_einst=new JButton(ebusmain.getString("Einstellungen"),new ImageIcon(getClass().getResource("/ebusprop.gif")));
button_einst.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		einstellungen();
		}
	});
button_einst.setFont(font);
button_einst.setMargin(new Insets(3,3,3,3));
button_einst.setHorizontalAlignment(SwingConstants.LEFT);
button_einst.setHorizontalTextPosition(SwingConstants.RIGHT);
button_einst.setPreferredSize(bdim);
button_einst.addKeyListener(keyListener);
setTraversal(button_einst);

button_passw=new JButton(ebusmain.getString("Passwort"),new ImageIcon(getClass().getResource("/ebuskey.gif")));
button_passw.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		passwort_lesen();
		}
	});
button_passw.setFont(font);
button_passw.setMargin(new Insets(3,3,3,3));
button_passw.setHorizontalAlignment(SwingConstants.LEFT);
button_passw.setHorizontalTextPosition(SwingConstants.RIGHT);
button_passw.setPreferredSize(bdim);
button_passw.addKeyListener(keyListener);
setTraversal(button_passw);

button_user=new JButton(ebusmain.getString("User"),new ImageIcon(getClass().getResource("/ebususer.gif")));
button_user.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		userAnzeigen();
		}
	});
button_user.setFont(font);
button_user.setMargin(new Insets(3,3,3,3));
button_user.setHorizontalAlignment(SwingConstants.LEFT);
button_user.setHorizontalTextPosition(SwingConstants.RIGHT);
button_user.setPreferredSize(bdim);
button_user.addKeyListener(keyListener);
setTraversal(button_user);

button_logdatei=new JButton(ebusmain.getString("Log-Datei"),new ImageIcon(getClass().getResource("/ebuslog.gif")));
button_logdatei.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		logDateiBearbeiten();
		}
	});
button_logdatei.setFont(font);
button_logdatei.setMargin(new Insets(3,3,3,3));
button_logdatei.setHorizontalAlignment(SwingConstants.LEFT);
button_logdatei.setHorizontalTextPosition(SwingConstants.RIGHT);
button_logdatei.setPreferredSize(bdim);
button_logdatei.addKeyListener(keyListener);
setTraversal(button_logdatei);

button_memory=new JButton(ebusmain.getString("Memory"),new ImageIcon(getClass().getResource("/ebusmemory.gif")));
button_memory.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		memoryAnzeigen();
		}
	});
button_memory.setFont(font);
button_memory.setMargin(new Insets(3,3,3,3));
button_memory.setHorizontalAlignment(SwingConstants.LEFT);
button_memory.setHorizontalTextPosition(SwingConstants.RIGHT);
button_memory.setPreferredSize(bdim);
button_memory.addKeyListener(keyListener);
setTraversal(button_memory);

// With the null layout, each component needs explicit bounds. The buttons start at x=50, y=60 and
// each step adds the button height plus 10. With a height of 40 the buttons land at y = 60, 110,
// 160, 210, 260 and 310.
button_panel.setLayout(null);

int xpos=50,ypos=60;

button_anhalten.setBounds(xpos,ypos,bdim.width,bdim.height);
ypos+=bdim.height+10;
button_einst.setBounds(xpos,ypos,bdim.width,bdim.height);
ypos+=bdim.height+10;
button_passw.setBounds(xpos,ypos,bdim.width,bdim.height);
ypos+=bdim.height+10;
button_user.setBounds(xpos,ypos,bdim.width,bdim.height);
ypos+=bdim.height+10;
button_logdatei.setBounds(xpos,ypos,bdim.width,bdim.height);
ypos+=bdim.height+10;
button_memory.setBounds(xpos,ypos,bdim.width,bdim.height);

button_panel.add(button_anhalten);
button_panel.add(button_einst);
button_panel.add(button_passw);
button_panel.add(button_user);
button_panel.add(button_logdatei);
button_panel.add(button_memory);

// Leaves a gap of two button heights between the last button and the counters.
ypos+=bdim.height*2;

anzahl_user1=new JLabel(ebusmain.getString("Anzahl User")+":");
anzahl_user1.setFont(font);
anzahl_user1.setLocation(xpos,ypos);
anzahl_user1.setSize(anzahl_user1.getPreferredSize());
button_panel.add(anzahl_user1);

Dimension dim2;

// The "1234" text sizes the label for four digits before pack. The x position puts the number's
// right edge on the buttons' right edge. After pack the text is replaced by "0".
anzahl_user2=new JLabel("1234");
anzahl_user2.setFont(font);
dim2=anzahl_user2.getPreferredSize();
anzahl_user2.setLocation(xpos+bdim.width-dim2.width,ypos);
anzahl_user2.setSize(dim2);
button_panel.add(anzahl_user2);

ypos+=dim2.height;

anzahl_dateien1=new JLabel(ebusmain.getString("Offene Dateien")+":");
anzahl_dateien1.setFont(font);
anzahl_dateien1.setLocation(xpos,ypos);
anzahl_dateien1.setSize(anzahl_dateien1.getPreferredSize());
button_panel.add(anzahl_dateien1);

anzahl_dateien2=new JLabel("1234");
anzahl_dateien2.setFont(font);
dim2=anzahl_dateien2.getPreferredSize();
anzahl_dateien2.setLocation(xpos+bdim.width-dim2.width,ypos);
anzahl_dateien2.setSize(dim2);
button_panel.add(anzahl_dateien2);

ypos+=dim2.height;

// The panel width is the button width plus 50 on the left and 20 on the right. Its height is the
// final ypos, below the second counter.
Dimension id=new Dimension(bdim.width+xpos+20,ypos);
button_panel.setPreferredSize(id);

frame=new JFrame("EBUS-Data-Server");

try
  {
  URL url1=getClass().getResource("/ebusserver2.gif");
  if(url1==null) ic=null;
  else ic=new ImageIcon(Toolkit.getDefaultToolkit().getImage(url1));
  }
catch (Exception e) {ic=null;}

if(ic!=null)
	{
    	Image aa=ic.getImage();
    	frame.setIconImage(aa);
	}

// Closing the window never ends it directly. The listener checks the password and then runs the
// same shutdown as the button.
frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
frame.addWindowListener(new WindowAdapter()
	{
	public void windowClosing(WindowEvent we)
		{
		if(passwort_pruefen()==false) return;
		serverBeenden(1);
		}
	});

// Centers the logo against the button column: half the height difference, minus the fixed 20-pixel
// top gap, floored at 0. With buttons 500 high and the logo 300 high, dh = 100-20 = 80, and the
// top gap becomes 100.
int dh=(button_panel.getPreferredSize().height-logo_panel.getPreferredSize().height)/2-20;
if(dh<0) dh=0;

logo_panel2.setLayout(new BorderLayout());
logo_panel2.add(Box.createRigidArea(new Dimension(0,20+dh)),BorderLayout.NORTH);
logo_panel2.add(Box.createRigidArea(new Dimension(20,0)),BorderLayout.WEST);
logo_panel2.add(logo_panel,BorderLayout.CENTER);
logo_panel2.add(Box.createRigidArea(new Dimension(0,20)),BorderLayout.SOUTH);

JPanel wp=new JPanel();
wp.setLayout(new BorderLayout());
wp.add(logo_panel2,BorderLayout.WEST);
wp.add(button_panel,BorderLayout.CENTER);

frame.getContentPane().setLayout(new BorderLayout());
frame.getContentPane().add(new JScrollPane(wp),BorderLayout.CENTER);

status_zeile.setEditable(false);
status_zeile.setBorder(BorderFactory.createLoweredBevelBorder());
status_panel=new JPanel(new BorderLayout());
status_panel.add(status_zeile,BorderLayout.CENTER);
frame.getContentPane().add(status_panel,BorderLayout.SOUTH);

frame.pack();

anzahl_user2.setText("0");
anzahl_dateien2.setText("0");

Dimension ldim=Toolkit.getDefaultToolkit().getScreenSize();
frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
// Centers the window on the screen by default. The saved profile values below can override this.
frame.setLocation((ldim.width-frame.getSize().width)/2,(ldim.height-frame.getSize().height)/2);

// A saved position replaces the centered one only when both coordinates decode to nonzero values.
// Missing or unparsable values stay 0, and a saved coordinate of exactly 0 is treated the same
// way. Integer.decode also accepts 0x-hex and a leading minus sign.
String ypos1=EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainpos_y",0);
String xpos1=EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainpos_x",0);
int hpos1=0,wpos1=0;

try
  {
  hpos1=Integer.decode(ypos1).intValue();
  wpos1=Integer.decode(xpos1).intValue();
  }
  catch (Exception e) {}

if(hpos1!=0&&wpos1!=0) frame.setLocation(wpos1,hpos1);

String hsize=EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainsize_h",0);
String wsize=EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainsize_w",0);
int hsize1=0,wsize1=0;

try
  {
  hsize1=Integer.decode(hsize).intValue();
  wsize1=Integer.decode(wsize).intValue();
  }
  catch (Exception e) {}

// The saved size follows the same rule: both values must be nonzero, otherwise the packed size
// stays.
if(hsize1!=0&&wsize1!=0) frame.setSize(new Dimension(wsize1,hsize1));

// An unreadable value becomes 0, and the check below then turns any value under 1 into the default
// of 3 minutes.
String timeout1=EbusFile.getProfileString(null,ini_dateiname,"Ebus","data_timeout",0);
try
  {
  timeout=Integer.decode(timeout1).intValue();
  }
  catch (Exception e)
  	{
   	timeout=0;
  	}
if(timeout<1) timeout=3;

frame.setVisible(true);

display_text(ebusmain.getString("Der Ebus-Data-Server wurde gestartet."));

lebenszeichen_timertask=new TimerTask()
	{
	public void run()
		{
		lebenszeichenPruefen();
		}
	};

// The first check runs 1 second after start and then every 30 seconds on the Timer's own thread,
// not on the Swing event thread.
new Timer().schedule(lebenszeichen_timertask,1000L,30000L);
}


/**
 * Modal dialog that edits the client timeout. Only a positive number is applied, and it is written
 * to the profile at once.
 */
private void einstellungen()
{
JFrame frame1=frame;
JDialog dialog=new JDialog(frame1,ebusmain.getString("Einstellungen"));
dialog.setModal(true);

JPanel prop_panel=new JPanel();
prop_panel.setLayout(new BorderLayout());
prop_panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

String auf1=ebusmain.getString("Client-Verbindungen werden getrennt, wenn der Client länger als Timeout Minuten nicht geantwortet hat.");
// Splits the help text into two centered HTML paragraphs at the last space at or before index 55.
// The translated text must therefore be at least 56 characters long, because charAt(55) is read
// first. If the scan reaches index 0 or 1, the text stays on one line.
int a2=55;
while(a2>0&&auf1.charAt(a2)!=' ') a2--;
if(a2>1) auf1="<html><p align=center>"+auf1.substring(0,a2)+"</p><p align=center>"+auf1.substring(a2+1)+"</p>";

JLabel prop_label=new JLabel(auf1);
prop_label.setFont(font);

JButton ok_button=new JButton(ebusmain.getString("OK"),new ImageIcon(getClass().getResource("/ebusbr01.gif")));
ok_button.setFont(font);

JPanel lpanel1=new JPanel();

JLabel text_timeout=new JLabel(ebusmain.getString("Timeout"));
text_timeout.setFont(font);
lpanel1.add(text_timeout);
JTextField timeoutfeld=new JTextField(timeout+"",3);
timeoutfeld.setFont(font);
lpanel1.add(timeoutfeld);
JLabel text_minute=new JLabel(ebusmain.getString("Minute(n)"));
text_minute.setFont(font);
lpanel1.add(text_minute);

ok_button.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		int ti=0;
		// Empty, zero or unparsable input leaves timeout unchanged, but the dialog still closes.
		// Only ti>0 reaches the field and the profile.
		try {ti=Integer.decode(timeoutfeld.getText()).intValue();} catch (Exception ex) {ti=0;}
		if(ti>0)
			{
			timeout=ti;
			String feld=""+timeout;
			EbusFile.writeProfileString(null,ini_dateiname,"Ebus","data_timeout",feld,0);
			}
		dialog.dispose();
		}
	});

timeoutfeld.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		// Runs on every key release: non-digits are removed and the text is cut to 3 characters.
		// "12a34" becomes "123", so the largest timeout that can be entered is 999 minutes.
		String iz=timeoutfeld.getText(),iz1="";
		for(int i=0;i<iz.length();i++)
			if(Character.isDigit(iz.charAt(i)))
				iz1+=iz.substring(i,i+1);
		if(iz1.length()>3) iz1=iz1.substring(0,3);
		timeoutfeld.setText(iz1);
		if (e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_DOWN) ok_button.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

ok_button.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_UP) timeoutfeld.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

JPanel bpanel1=new JPanel();
bpanel1.add(ok_button);

JPanel prop_panel3=new JPanel(new BorderLayout());
prop_panel3.add(new JLabel(" "),BorderLayout.NORTH);
prop_panel3.add(bpanel1,BorderLayout.SOUTH);
prop_panel.add(prop_label,BorderLayout.NORTH);
prop_panel.add(lpanel1,BorderLayout.CENTER);
prop_panel.add(prop_panel3,BorderLayout.SOUTH);
dialog.getContentPane().setLayout(new BorderLayout());
dialog.getContentPane().add(prop_panel,BorderLayout.CENTER);
dialog.pack();
// Places the dialog centered over the frame, measured from the content pane's screen origin.
Point k1=frame.getContentPane().getLocationOnScreen();
Dimension d1=frame.getSize();
Dimension d2=dialog.getSize();
k1.x+=(d1.width-d2.width)/2;
k1.y+=(d1.height-d2.height)/2;
dialog.setLocation(k1);
dialog.setVisible(true);
}


/**
 * Modal dialog that changes the password. The current entry must equal passwort, which is the
 * empty string while none is set, and both new entries must match. An empty new password is
 * accepted and turns the prompt in passwort_pruefen off. Escape closes the dialog without any
 * change.
 */
private void passwort_lesen()
{
JFrame frame1=frame;
JDialog dialog=new JDialog(frame1,ebusmain.getString("Passwort"));
dialog.setModal(true);

JPanel prop_panel=new JPanel();
prop_panel.setLayout(new BorderLayout());
prop_panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

JButton ok_button=new JButton(ebusmain.getString("OK"),new ImageIcon(getClass().getResource("/ebusbr01.gif")));
ok_button.setFont(font);

// Six rows of two cells; the blank label pairs act as spacer rows around the three input rows.
JPanel lpanel1=new JPanel(new GridLayout(6,2));

JLabel text_act_pass=new JLabel(" "+ebusmain.getString("aktuelles Passwort")+"  ");
text_act_pass.setFont(font);
JLabel text_new_pass=new JLabel(" "+ebusmain.getString("neues Passwort")+"  ");
text_new_pass.setFont(font);
JLabel text_new_pass2=new JLabel(" "+ebusmain.getString("Passwort wiederholen")+"  ");
text_new_pass2.setFont(font);

final JTextField act_pass=new JPasswordField("",10);
act_pass.setFont(font);
final JTextField new_pass=new JPasswordField("",10);
new_pass.setFont(font);
final JTextField new_pass2=new JPasswordField("",10);
new_pass2.setFont(font);

lpanel1.add(new JLabel(" "));
lpanel1.add(new JLabel(" "));
lpanel1.add(text_act_pass);
lpanel1.add(act_pass);
lpanel1.add(new JLabel(" "));
lpanel1.add(new JLabel(" "));
lpanel1.add(text_new_pass);
lpanel1.add(new_pass);
lpanel1.add(text_new_pass2);
lpanel1.add(new_pass2);
lpanel1.add(new JLabel(" "));
lpanel1.add(new JLabel(" "));

ok_button.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		// On a wrong current password the dialog stays open and focus returns to the field, so the
		// user can retry or leave with Escape.
		if(act_pass.getText().equals(passwort)==false)
			{
			fehlerDialog(frame,ebusmain.getString("Das Passwort ist ungültig."));
			act_pass.requestFocus();
			return;
			}
		if(new_pass.getText().equals(new_pass2.getText())==false)
			{
			fehlerDialog(frame,ebusmain.getString("Die eingegebenen Passworte sind nicht identisch."));
			new_pass.requestFocus();
			return;
			}
		passwort=new_pass.getText();
		dialog.dispose();
		}
	});

act_pass.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_DOWN) new_pass.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

new_pass.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_DOWN) new_pass2.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_UP) act_pass.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

new_pass2.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_DOWN) ok_button.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_UP) new_pass.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

ok_button.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_UP) new_pass2.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

JPanel prop_panel2=new JPanel(new BorderLayout());
prop_panel2.add(lpanel1,BorderLayout.NORTH);
JPanel bpanel1=new JPanel();
bpanel1.add(ok_button);
prop_panel2.add(bpanel1,BorderLayout.SOUTH);

dialog.getContentPane().setLayout(new BorderLayout());
dialog.getContentPane().add(prop_panel2,BorderLayout.CENTER);

dialog.pack();
Point k1=frame.getContentPane().getLocationOnScreen();
Dimension d1=frame.getSize();
Dimension d2=dialog.getSize();
k1.x+=(d1.width-d2.width)/2;
k1.y+=(d1.height-d2.height)/2;
dialog.setLocation(k1);
dialog.setVisible(true);
}


/**
 * Returns true at once when no password is set. Otherwise passwort_ok is reset to false, so
 * leaving the modal dialog by Escape or the close box counts as a failure. setVisible blocks until
 * the dialog is disposed, and only then is the flag returned.
 */
private boolean passwort_pruefen()
{
JFrame frame1=frame;
JDialog dialog=new JDialog(frame1,ebusmain.getString("Passwort"));
if(passwort.equals("")) return(true);

passwort_ok=false;

dialog.setModal(true);

JPanel prop_panel=new JPanel();
prop_panel.setLayout(new BorderLayout());
prop_panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

JButton ok_button=new JButton(ebusmain.getString("OK"),new ImageIcon(getClass().getResource("/ebusbr01.gif")));
ok_button.setFont(font);

JPanel lpanel1=new JPanel(new GridLayout(3,2));

JLabel text_act_pass=new JLabel(" "+ebusmain.getString("aktuelles Passwort")+"  ");
text_act_pass.setFont(font);

final JTextField act_pass=new JPasswordField("",10);
act_pass.setFont(font);

lpanel1.add(new JLabel(" "));
lpanel1.add(new JLabel(" "));
lpanel1.add(text_act_pass);
lpanel1.add(act_pass);
lpanel1.add(new JLabel(" "));
lpanel1.add(new JLabel(" "));

ok_button.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		if(act_pass.getText().equals(passwort)==false)
			{
			fehlerDialog(frame,ebusmain.getString("Das Passwort ist ungültig."));
			act_pass.requestFocus();
			return;
			}
		passwort_ok=true;
		dialog.dispose();
		}
	});

act_pass.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_ENTER||e.getKeyCode()==KeyEvent.VK_DOWN) ok_button.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

ok_button.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_UP) act_pass.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

JPanel prop_panel2=new JPanel(new BorderLayout());
prop_panel2.add(lpanel1,BorderLayout.NORTH);
JPanel bpanel1=new JPanel();
bpanel1.add(ok_button);
prop_panel2.add(bpanel1,BorderLayout.SOUTH);

dialog.getContentPane().setLayout(new BorderLayout());
dialog.getContentPane().add(prop_panel2,BorderLayout.CENTER);

dialog.pack();
Point k1=frame.getContentPane().getLocationOnScreen();
Dimension d1=frame.getSize();
Dimension d2=dialog.getSize();
k1.x+=(d1.width-d2.width)/2;
k1.y+=(d1.height-d2.height)/2;
dialog.setLocation(k1);
dialog.setVisible(true);

return(passwort_ok);
}


/**
 * Modal tree view of the connected users and their open files, built fresh from users on every
 * call. The dialog sits 20 pixels inside the frame's content pane and is 40 pixels smaller in each
 * dimension.
 */
private void userAnzeigen()
{
JFrame frame1=frame;
JDialog dialog=new JDialog(frame1,ebusmain.getString("User"));
dialog.setModal(true);

tree_erzeugen();
tree.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});
JScrollPane scrollPane=new JScrollPane(tree);

dialog.getContentPane().setLayout(new BorderLayout());
dialog.getContentPane().add(scrollPane,BorderLayout.CENTER);

dialog.pack();
Point k1=frame.getContentPane().getLocationOnScreen();
k1.x+=20;
k1.y+=20;
dialog.setLocation(k1);
Dimension d1=frame.getContentPane().getSize();
d1.height-=40;
d1.width-=40;
dialog.setSize(d1);
dialog.setVisible(true);
}


/**
 * Non-modal dialog showing the log file as it was when the dialog opened; it does not refresh
 * later. A log file that cannot be read leaves the text area empty.
 */
private void logDateiBearbeiten()
{
JFrame frame1=frame;
JDialog dialog=new JDialog(frame1,ebusmain.getString("Log-Datei"));
dialog.setModal(false);

JPanel lpan1=new JPanel();
lpan1.setLayout(new BoxLayout(lpan1,BoxLayout.Y_AXIS));

JButton del_button=new JButton(ebusmain.getString("Log-Datei löschen"),new ImageIcon(getClass().getResource("/ebusbp02.gif")));
del_button.setAlignmentX(0.5f);
del_button.setMargin(new Insets(3,3,3,3));
del_button.setHorizontalAlignment(SwingConstants.LEFT);
del_button.setHorizontalTextPosition(SwingConstants.RIGHT);

del_button.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		// If the file does not exist, nothing happens and the dialog stays open. A failed delete
		// shows an error, and a successful delete closes the dialog.
		try
		  {
		  File file2=new File(log_dateiname);
		  if(file2.exists())
			{
			if(file2.delete()==false) fehlerDialog(frame,ebusmain.getString("Die Log-Datei konnte nicht gelöscht werden."));
			else dialog.dispose();
			}
		  }
		catch (Exception err)
		    {
		    fehlerDialog(frame,err.getMessage());
		    }
		}
	});

del_button.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

lpan1.add(del_button);

JTextArea text=new JTextArea();
text.setEditable(false);

text.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

JScrollPane scrollPane=new JScrollPane(text);

dialog.getContentPane().setLayout(new BorderLayout());
dialog.getContentPane().add(lpan1,BorderLayout.NORTH);
dialog.getContentPane().add(scrollPane,BorderLayout.CENTER);

try
	{
	BufferedReader in2=new BufferedReader(new FileReader(log_dateiname));
	String zeile="";
	text.setText("");
	while((zeile=in2.readLine())!=null) text.append(zeile+"\n");
	in2.close();
	in2=null;
	}
	catch (Exception e) {}

dialog.pack();
Point k1=frame.getContentPane().getLocationOnScreen();
k1.x+=20;
k1.y+=20;
dialog.setLocation(k1);
Dimension d1=frame.getContentPane().getSize();
d1.height-=40;
d1.width-=40;
dialog.setSize(d1);
dialog.setVisible(true);
}


/**
 * Modal dialog with the JVM's total, free and max memory, shown in units of 1000 bytes: 268435456
 * bytes display as "268435 KB". A timer refreshes the values every 10 seconds while the dialog is
 * open.
 */
private void memoryAnzeigen()
{
JFrame frame1=frame;
JDialog dialog=new JDialog(frame1,ebusmain.getString("Memory"));
dialog.setModal(true);

JPanel prop_panel=new JPanel();
prop_panel.setLayout(new BorderLayout());
prop_panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

JButton ok_button=new JButton(ebusmain.getString("OK"),new ImageIcon(getClass().getResource("/ebusbr01.gif")));
ok_button.setFont(font);

JPanel lpanel1=new JPanel(new GridLayout(5,2));

JLabel text_total_memory=new JLabel(" "+ebusmain.getString("total memory")+"  ");
text_total_memory.setFont(font);
JLabel text_free_memory=new JLabel(" "+ebusmain.getString("free memory")+"  ");
text_free_memory.setFont(font);
text_free_memory.setFocusCycleRoot(false);
JLabel text_max_memory=new JLabel(" "+ebusmain.getString("max memory")+"  ");
text_max_memory.setFont(font);

final JTextField total_memory=new JTextField("",10);
total_memory.setFont(font);
total_memory.setEditable(false);
total_memory.setHorizontalAlignment(SwingConstants.RIGHT);
total_memory.setText(Runtime.getRuntime().totalMemory()/1000+" KB");

final JTextField free_memory=new JTextField("",10);
free_memory.setFont(font);
free_memory.setEditable(false);
free_memory.setHorizontalAlignment(SwingConstants.RIGHT);
free_memory.setText(Runtime.getRuntime().freeMemory()/1000+" KB");

final JTextField max_memory=new JTextField("",10);
max_memory.setFont(font);
max_memory.setEditable(false);
max_memory.setHorizontalAlignment(SwingConstants.RIGHT);
max_memory.setText(Runtime.getRuntime().maxMemory()/1000+" KB");

lpanel1.add(new JLabel(" "));
lpanel1.add(new JLabel(" "));
lpanel1.add(text_total_memory);
lpanel1.add(total_memory);
lpanel1.add(text_free_memory);
lpanel1.add(free_memory);
lpanel1.add(text_max_memory);
lpanel1.add(max_memory);

ok_button.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent e)
		{
		dialog.dispose();
		}
	});

ok_button.addKeyListener(new KeyAdapter()
	{
	public void keyReleased(KeyEvent e)
		{
		if (e.getKeyCode()==KeyEvent.VK_UP) max_memory.requestFocus();
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE) dialog.dispose();
		}
	});

JPanel prop_panel2=new JPanel(new BorderLayout());
prop_panel2.add(lpanel1,BorderLayout.NORTH);
JPanel bpanel1=new JPanel();
bpanel1.add(ok_button);
prop_panel2.add(bpanel1,BorderLayout.CENTER);

dialog.getContentPane().setLayout(new BorderLayout());
dialog.getContentPane().add(prop_panel2,BorderLayout.CENTER);

dialog.pack();
Point k1=frame.getContentPane().getLocationOnScreen();
Dimension d1=frame.getSize();
Dimension d2=dialog.getSize();
k1.x+=(d1.width-d2.width)/2;
k1.y+=(d1.height-d2.height)/2;
dialog.setLocation(k1);
ok_button.requestFocus();

// The task is also stored in the field, so a shutdown during the dialog can cancel it.
memory_timertask=new TimerTask()
	{
	public void run()
		{
		total_memory.setText(Runtime.getRuntime().totalMemory()/1000+" KB");
		free_memory.setText(Runtime.getRuntime().freeMemory()/1000+" KB");
		max_memory.setText(Runtime.getRuntime().maxMemory()/1000+" KB");
		}
	};
Timer memory_timer=new Timer();
memory_timer.schedule(memory_timertask,10000L,10000L);

// setVisible blocks because the dialog is modal, so the task and the timer are cancelled only
// after the dialog closes.
dialog.setVisible(true);

memory_timertask.cancel();
memory_timertask=null;
memory_timer.cancel();
memory_timer=null;
}


/**
 * Reads the user count under the lock and asks for confirmation only when it is above 0. The
 * default button is "Nein". Closing the message box gives CLOSED_OPTION, which is treated like
 * "Nein", so the method returns true only on "Ja".
 */
private boolean serverAbfrageBeenden()
{
boolean return_fl=false;
int users=0;
synchronized(sync_object)
	{
	users=this.users.size();
	}

if(users==0) return(true);

Object[] options = new Object[2];
options[0] = ebusmain.getString("Ja");
options[1] = ebusmain.getString("Nein");
Object[] options1 = options;

String hinweis=ebusmain.getString("Es sind noch User aktiv.")+"\n";
hinweis=hinweis+ebusmain.getString("Wenn der Server beendet wird, werden diese Programme abgebrochen.")+"\n\n";
hinweis=hinweis+ebusmain.getString("Soll der Server wirklich beendet werden?");

int ret=JOptionPane.showOptionDialog(frame,hinweis,ebusmain.getString("Achtung"),JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null,options1,options1[1]);
if(ret==JOptionPane.YES_OPTION) return_fl=true;
return(return_fl);
}


/**
 * Type 0 runs the shutdown on the calling thread; any other type runs it on a new EbusThread.
 */
private void serverBeenden(final int type)
{
java.lang.Runnable run=new Runnable()
	{
	public void run()
		{
		serverBeenden_thread(type);
		}
	};
if(type==0) run.run();
else new EbusThread(run).start();
}


/**
 * Type 0 is the shutdown-hook path: it saves the window geometry, cancels the timers and marks the
 * server finished, without notifying clients and without calling exit. Type 1 first asks for
 * confirmation when users are connected, then tells every client to end, waits, and exits the JVM.
 */
private void serverBeenden_thread(int type)
{
// The geometry is saved before the confirmation, so it is written even when the user then
// declines.
if(quiet==false&&frame!=null)
	{
	Point k1=frame.getLocation();
	Dimension k2=frame.getSize();
	String k3=""+k1.y;
	EbusFile.writeProfileString(null,ini_dateiname,"Ebus","mainpos_y",k3,0);
	k3=""+k1.x;
	EbusFile.writeProfileString(null,ini_dateiname,"Ebus","mainpos_x",k3,0);
	k3=""+k2.height;
	EbusFile.writeProfileString(null,ini_dateiname,"Ebus","mainsize_h",k3,0);
	k3=""+k2.width;
	EbusFile.writeProfileString(null,ini_dateiname,"Ebus","mainsize_w",k3,0);
	}

// Declining returns here, before any timer is cancelled, so the server keeps running unchanged.
if(type==1&&serverAbfrageBeenden()==false) return;

int anz=0;

if(memory_timertask!=null)
	{
	memory_timertask.cancel();
	memory_timertask=null;
	}

if(lebenszeichen_timertask!=null)
	{
	lebenszeichen_timertask.cancel();
	lebenszeichen_timertask=null;
	}

if(type!=0)
	{
	synchronized(sync_object)
		{
		anz=users.size();
		// Always takes index 0 until the list is empty. Each client is told to end on its own
		// thread, so a slow or unreachable client does not hold up the loop while sync_object is
		// held.
		while(users.size()>0)
			{
			final EbusDataServerUser user=(EbusDataServerUser)users.elementAt(0);
			Runnable runnable=new Runnable()
				{
				public void run()
					{
					// Exceptions from the remote call are dropped, so a client that is already
					// gone does not stop the shutdown.
					try {user.client.programmBeenden();}
						catch (Exception e) {}
					}
				};
			new EbusThread(runnable).start();

			users.removeElementAt(0);
			anzahl_user2.setText(""+users.size());
			anzahl_dateien2.setText(""+get_open_files());
        		}
		}
	// The 3-second pause is applied only when users were connected, giving the notification
	// threads that long before exit.
	if(anz>0)
		{
		display_text(ebusmain.getString("Der Server wird beendet.")+" "+ebusmain.getString("Bitte warten..."));
		try
			{
			Thread.sleep(3000); // wait
			}
			catch (Exception wait_e) {}
		}
	}
// Removing the hook before exit(0) keeps the JVM from running the shutdown steps a second time
// through the hook. On the hook path the field is already null, so this step is skipped.
if(hook_thread!=null) Runtime.getRuntime().removeShutdownHook(hook_thread);
has_finished=true;
if(type!=0) Runtime.getRuntime().exit(0);
}


/**
 * Remote call from a client. It stamps the current time on the user with that number; an unknown
 * number is ignored.
 */
public void sendeLebenszeichen(int user_nr)
{
synchronized(sync_object)
	{
	for(int i=0;i<users.size();i++)
		{
		EbusDataServerUser user=(EbusDataServerUser)users.elementAt(i);
		if(user.user_nr==user_nr)
			{
			user.letztesLebenszeichen=System.currentTimeMillis();
			break;
			}
		}
	}
}


/**
 * Runs on the timer thread. With timeout 3, a user whose last sign of life is more than 180000 ms
 * old is dropped. The user's files are closed first, then the user is removed from the list,
 * logged and counted out.
 */
private void lebenszeichenPruefen()
{
synchronized(sync_object)
	{
	for(int i=0;i<users.size();i++)
		{
		EbusDataServerUser user=(EbusDataServerUser)users.elementAt(i);
		if(System.currentTimeMillis()-user.letztesLebenszeichen>timeout*60000)
			{
			userBeenden(user);
			users.removeElementAt(i);
			String meldung=user.user_nr+" "+user.computername+" "+user.username+" "+user.progname+" "+ebusmain.getString("wird beendet wegen Timeout")+".";
			display_text(meldung);
			writeLogDatei(meldung);
			anzahl_user2.setText(""+users.size());
			anzahl_dateien2.setText(""+get_open_files());
			// Stops after the first removal because removeElementAt shifts the later entries down.
			// Any other stale users are handled in the following 30-second runs.
			break;
			}
		}
	}
}


/**
 * Closes every index file of the user, releases each file's EbusMain through remove_ebus and
 * removes each file number from indexfiles. The caller removes the user itself from users. The
 * method takes no lock of its own; lebenszeichenPruefen calls it while holding sync_object.
 */
public void userBeenden(final EbusDataServerUser user)
{
for(int j=0;j<user.indexdateien.size();j++)
	{
	EbusIndexFile idatei=(EbusIndexFile)user.indexdateien.elementAt(j);
	idatei.close();
	EbusIndexFile.remove_ebus(idatei.ebusmain);
	indexfiles.remove(new Integer(idatei.data_server_filenr));
	}
}


/**
 * Static, so the shared EbusMain callback can use it without a server instance. It appends a blank
 * line, "Error: " with the current date and time, and then the stack trace through a second append
 * stream. Failures while writing are swallowed.
 */
public static void exception(Exception e)
{
String meldung="Error: "+new GregorianCalendar().getTime();

FileOutputStream f1=null;
OutputStreamWriter f2=null;
BufferedWriter f3=null;
PrintStream f4=null;

try
	{
	f1=new FileOutputStream(log_dateiname,true);
	// OutputStreamWriter without a charset uses the platform default encoding.
	f2=new OutputStreamWriter(f1); // Konvertieren ByteStr->Zeichenstr
	f3=new BufferedWriter(f2);
	f3.newLine();
	f3.write(meldung);
	f3.newLine();
	f3.close();
	f4=new PrintStream(new FileOutputStream(log_dateiname,true));
	e.printStackTrace(f4);
	f4.close();
	}
	catch (Exception err) {}

f4=null;
f3=null;
f2=null;
f1=null;
}


/**
 * Appends one timestamped line. The line break is written before the text, so each entry starts on
 * a new line and the file does not end with a line break.
 */
public void writeLogDatei(String zeile)
{
String text=new GregorianCalendar().getTime()+": "+zeile;

FileOutputStream f1=null;
OutputStreamWriter f2=null;
BufferedWriter f3=null;

try
	{
	f1=new FileOutputStream(log_dateiname,true);
	f2=new OutputStreamWriter(f1); // Konvertieren ByteStr->Zeichenstr
	f3=new BufferedWriter(f2);
	f3.newLine();
	f3.write(text);
	f3.close();
	}
	catch (Exception err) {}

f3=null;
f2=null;
f1=null;
}


/**
 * Static error display with a single OK option; the YES_NO_OPTION type has no effect because
 * custom options are given. In quiet mode the text goes to standard output instead.
 */
public static void fehlerDialog(Component frame, String text)
{
Object[] options={"OK"};
if (quiet) System.out.println(text);
else JOptionPane.showOptionDialog(frame,text,ebusmain.getString("Fehler"),JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null,options,options[0]);
}


/**
 * status_zeile exists only when quiet is false, so the quiet check must come first.
 */
private void display_text(String text)
{
if (quiet) System.out.println(text);
else status_zeile.setText(text);
}


/**
 * Looks the number up under the lock. On a miss it sets the error codes and text on the shared
 * static ebusmain, and the remote methods then wrap that object into their -1 return code.
 */
private EbusIndexFile get_indexfile(int serverFilenr)
{
EbusIndexFile indexfile=null;
synchronized(sync_object)
	{
	indexfile=(EbusIndexFile)indexfiles.get(new Integer(serverFilenr));
	if(indexfile==null)
		{
		ebusmain.ok1=1080;
		ebusmain.ok2=937;
		ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
		}
	}
return (indexfile);
}


/**
 * Returns 0 at once when no file is registered through the server. Otherwise it counts the keys of
 * EbusIndexFile.random_files that end in ".i1": keys "a.i1", "a.i2" and "b.i1" give 2.
 * random_files_sync is taken inside sync_object.
 */
private int get_open_files()
{
int anz=0;
synchronized(sync_object)
	{
	for(Enumeration e=indexfiles.elements();;)
		{
		if(!e.hasMoreElements()) return(anz); // keine Datei über den Server geöffnet
		EbusIndexFile idatei=(EbusIndexFile)e.nextElement();
		// Hashtable holds no null values, so the loop ends at the first element once any entry
		// exists.
		if(idatei!=null) break;
		}
	synchronized(EbusIndexFile.random_files_sync)
		{
		if(EbusIndexFile.random_files.size()>0)
			{
			Object[] keys=EbusIndexFile.random_files.keySet().toArray();
			for(int i=0;i<keys.length;i++)
				{
				String k1=(String)keys[i];
				if(k1.endsWith(".i1")) anz++;
				}
			}
		}
	}
return(anz);
}


/**
 * Remote open. A known user_nr reuses that user's EbusMain. user_nr -1, or a number not found in
 * users, gets a fresh EbusMain. The EbusIndexFile is built from the client's description and
 * registered under a new server file number before it is opened.
 */
public EbusDataServerRetcode open(EbusIDataClient cli, EbusOpenData ebusopen) throws Exception
{
EbusMain main=null;
synchronized(sync_object)
	{
	if(ebusopen.user_nr!=-1)
		{
		for(int i=0;i<users.size();i++)
			{
			EbusDataServerUser user=(EbusDataServerUser)users.elementAt(i);
			if(user.user_nr==ebusopen.user_nr)
				{
				main=user.ebusmain;
				break;
				}
			}
		}
	else main=new EbusMain() // user-lauf noch nicht geöffnet
		{
		public void exception(Exception e)
			{
			Ebus_Data_Server.exception(e);
			}
		};
	}
if(main==null)
	{
	main=new EbusMain(){public void exception(Exception e){Ebus_Data_Server.exception(e);}};
	}

main.autoreorg_fl=ebusopen.autoreorg_fl;
main.reorg_abfrage=ebusopen.reorg_abfrage;
// Every file opened through the server uses exclusive open mode, whatever the client sent.
main.exklusiv_open=true;

EbusIndexFile indexfile=new EbusIndexFile(ebusopen.filenr,main,ebusopen.dateiname,ebusopen.feldanzahl,ebusopen.anzahl_keys,ebusopen.dbase,ebusopen.odbc,ebusopen.satzlaenge,ebusopen.readwrite,ebusopen.create,ebusopen.openmode,ebusopen.keytyp);
indexfile.ebus_data_client=cli;

// Field descriptions are indexed from 1 to feldanzahl, while key descriptions below are indexed
// from 0 to anzahl_keys-1; the client arrays must follow the same layout.
for(int i=1;i<=ebusopen.feldanzahl;i++)
	indexfile.add(ebusopen.feldname[i],Character.toString(ebusopen.feldtyp[i]),ebusopen.feldlaenge[i],ebusopen.feldnks[i]);

for(int i=1;i<=ebusopen.feldanzahl;i++)
	indexfile.dbasetyp[i]=ebusopen.dbasetyp[i];

for(int i=0;i<ebusopen.anzahl_keys;i++)
	indexfile.addKey(i,ebusopen.key_grossKey[i],ebusopen.key_laenge[i],ebusopen.key_felder[i]);

indexfile.fileaccess=ebusopen.fileaccess;
indexfile.path=ebusopen.path;
indexfile.openmode1=ebusopen.openmode1;
indexfile.holdlock=ebusopen.holdlock;
indexfile.readlock=ebusopen.readlock;
indexfile.newname=ebusopen.newname;

indexfile.odbc_userid=ebusopen.odbc_userid;
indexfile.odbc_passwort=ebusopen.odbc_passwort;
indexfile.odbc_database=ebusopen.odbc_database;
indexfile.odbc_table=ebusopen.odbc_table;

// The number is handed out and the opens entry added before indexfile.open runs, so setAbbruch can
// reach this open while it is in progress.
int filenr;
synchronized(sync_object)
	{
	lfd_filenr++;
	filenr=lfd_filenr;
	// The file stays in indexfiles under this number whatever open returns; only ret==1 attaches
	// it to a user.
	indexfiles.put(new Integer(filenr),indexfile);
	indexfile.data_server_filenr=filenr;
	EbusIndexFile.ist_data_server=true;
	opens.add(new EbusDataServerOpen(main,filenr));
	}
	
int ret=indexfile.open();

synchronized(sync_object)
	{
	for(int i=0;i<opens.size();i++)
		{
		EbusDataServerOpen open=(EbusDataServerOpen)opens.elementAt(i);
		if(open.filenr==filenr)
			{
			opens.removeElementAt(i);
			break;
			}
		}
	}

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
retcode.retcode=ret;
retcode.filenr=filenr;

// On success an existing user gets its open count raised and the name and file added. A new run
// gets the next user number, written back into ebusopen so the same value reaches retcode and
// main.
if(ret==1)
	{
	synchronized(sync_object)
		{
		if(ebusopen.user_nr!=-1) // user_nr vorhanden
			{
			for(int i=0;i<users.size();i++)
				{
				EbusDataServerUser user=(EbusDataServerUser)users.elementAt(i);
				if(user.user_nr==ebusopen.user_nr)
					{
					user.offen_anz++;
					user.dateinamen.add(ebusopen.dateiname);
					user.indexdateien.add(indexfile);
					break;
					}
				}
			}
		else
			{
			lfd_user_nr++;
			ebusopen.user_nr=lfd_user_nr;
			users.add(new EbusDataServerUser(ebusopen.user_nr,ebusopen.progname,ebusopen.computername,ebusopen.username,ebusopen.dateiname,indexfile,main,cli));
			anzahl_user2.setText(""+users.size());
			}

		retcode.user_nr=ebusopen.user_nr;  // Im E_Clienten
		main.user_nr=ebusopen.user_nr;     // Im E_Data_Server
		}
	}

anzahl_dateien2.setText(""+get_open_files());

return(retcode);
}


/**
 * Remote close. Closing a number below 1, or one no longer registered, answers success (retcode 1)
 * with cleared error codes, so closing twice is harmless. The entry is removed from indexfiles
 * before the file itself is closed.
 */
public EbusDataServerRetcode close(int filenr, int user_nr) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=0;
	ebusmain.ok2=0;
	ebusmain.e_errortext="";
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=1;
	return(ret9);
	}

synchronized(sync_object)
	{
	indexfile=(EbusIndexFile)indexfiles.get(new Integer(filenr));
	if(indexfile==null)
		{
		ebusmain.ok1=0;
		ebusmain.ok2=0;
		ebusmain.e_errortext="";
		EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
		ret9.retcode=1;
		return(ret9);
		}
	indexfiles.remove(new Integer(filenr));
	}

int ret_user_nr=user_nr;
// Only a file that is open and belongs to a real user number changes the user's bookkeeping. With
// 2 files, closing the first lowers offen_anz to 1 and removes one matching name and this file
// from the lists. Closing the second lowers it to 0, removes the user and returns user_nr -1,
// which tells the client its run has ended.
if(indexfile.ist_offen&&user_nr>0)
	{
	synchronized(sync_object)
		{
		for(int i=0;i<users.size();i++)
			{
			EbusDataServerUser user=(EbusDataServerUser)users.elementAt(i);
			if(user.user_nr!=user_nr) continue;
			user.offen_anz--;
			if(user.offen_anz!=0)
				{
				for(int j=0;j<user.dateinamen.size();j++)
					{
					String name5=(String)user.dateinamen.elementAt(j);
					if(name5.equals(indexfile.dateiname))
						{
						user.dateinamen.removeElementAt(j);
						break;
						}
					}
				int anz=user.indexdateien.size();
				for(int j=0;j<anz;j++)
					{
					if(indexfile==user.indexdateien.elementAt(j))
						{
						user.indexdateien.removeElementAt(j);
						break;
						}
					}
				break;
				}
			else
				{
				users.removeElementAt(i);
				EbusIndexFile.remove_ebus(indexfile.ebusmain);
				ret_user_nr=-1;
				anzahl_user2.setText(""+users.size());
				break;
				}
			}
		}
	}

// The file is closed even when no user entry matched.
int ret=indexfile.close();

anzahl_dateien2.setText(""+get_open_files());

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
retcode.retcode=ret;
retcode.user_nr=ret_user_nr;

return(retcode);
}


/**
 * Remote keyed read. Like the other record methods, it rejects numbers below 1 and unknown numbers
 * with retcode -1 and the shared error text. It then copies the call's lock flags onto the file
 * object, because that object keeps them between calls.
 */
public EbusDataServerRetcode read2
  (int filenr,
   byte[] puffer,
   byte[] intern_pointer,
   int schluesselanfang,
   int index_nr,
   int nochmals,
   int holdlock,
   int readlock,
   int nounlock,
   int read_record,
   int unlock,
   boolean selectZugriff
  ) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=1071;
	ebusmain.ok2=937;
	ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile=get_indexfile(filenr);
if(indexfile==null) // Hinweis in get_indexfile
	{
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile.holdlock=holdlock;
indexfile.readlock=readlock;
indexfile.nounlock=nounlock;
indexfile.ebusmain.read_record_fl=read_record;
indexfile.ebusmain.lock_fl=unlock;
indexfile.selectZugriff=selectZugriff;

// The client's buffer must hold at least satzlaenge bytes; it becomes the current record, and its
// fields are taken over before the key search.
if (puffer!=null) System.arraycopy(puffer,0,indexfile.datensatz.daten,0,indexfile.satzlaenge);
if (puffer!=null) indexfile.holeFelder(puffer,false);
// The client's key bytes overwrite the start of key index_nr's buffer, copying the full length of
// intern_pointer.
if (intern_pointer!=null) System.arraycopy(intern_pointer,0,indexfile.key[index_nr].key,0,intern_pointer.length);

indexfile.read2(true,schluesselanfang,index_nr,nochmals,false,0);

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
// ok1==0 marks success, and the record and index key are returned. On failure the held-record flag
// is cleared, so a failed read leaves no record marked as held.
if(indexfile.ebusmain.ok1==0)
	{
	retcode.daten=indexfile.datensatz.daten;
	retcode.e_indexkey=indexfile.ebusmain.e_indexkey;
	}
else indexfile.holdsatz_vorhanden=false;
return(retcode);
}


/**
 * Remote re-read of the current position, using the same checks, flag transfer and result rules as
 * read2.
 */
public EbusDataServerRetcode reRead
  (int filenr,
   int nochmals,
   int pointerLength,
   int holdlock,
   int readlock,
   int nounlock,
   int read_record,
   int unlock,
   boolean selectZugriff
  ) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=1071;
	ebusmain.ok2=937;
	ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile=get_indexfile(filenr);
if(indexfile==null) // Hinweis in get_indexfile
	{
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile.holdlock=holdlock;
indexfile.readlock=readlock;
indexfile.nounlock=nounlock;
indexfile.ebusmain.read_record_fl=read_record;
indexfile.ebusmain.lock_fl=unlock;
indexfile.selectZugriff=selectZugriff;

indexfile.reRead(nochmals,pointerLength);

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
if(indexfile.ebusmain.ok1==0)
	{
	retcode.daten=indexfile.datensatz.daten;
	retcode.e_indexkey=indexfile.ebusmain.e_indexkey;
	}
else indexfile.holdsatz_vorhanden=false;
return(retcode);
}


/**
 * Remote sequential forward read with optional read-ahead. A followItem of 0 or more first moves
 * the file to a position cached by an earlier read-ahead. next_pointer index 0 is the record that
 * call returned, and index k is the k-th follow record.
 */
public EbusDataServerRetcode readNext1
  (int filenr,
   int modus,
   int holdlock,
   int readlock,
   int nounlock,
   boolean readFollowCache,
   int anzahlFollow,
   int read_record,
   int unlock,
   boolean selectZugriff,
   int followItem
  ) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=1071;
	ebusmain.ok2=937;
	ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile=get_indexfile(filenr);
if(indexfile==null) // Hinweis in get_indexfile
	{
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile.holdlock=holdlock;
indexfile.readlock=readlock;
indexfile.nounlock=nounlock;
indexfile.ebusmain.read_record_fl=read_record;
indexfile.ebusmain.lock_fl=unlock;
indexfile.selectZugriff=selectZugriff;

if(followItem>=0)
	{
	EbusIndexPointer pt=(EbusIndexPointer)indexfile.next_pointer.elementAt(followItem);
	indexfile.set_pointer(pt);
	}

indexfile.readNext1(modus);

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
if(indexfile.ebusmain.ok1==0)
	{
	// kopie() is taken because datensatz is reused by the next readNext1, and the returned bytes
	// must not change afterwards.
	retcode.daten=indexfile.datensatz.kopie().daten;
	retcode.e_indexkey=indexfile.ebusmain.e_indexkey;
	// A successful read replaces the old read-ahead cache, so followItem values from an earlier
	// call no longer apply.
	indexfile.next_pointer.removeAllElements();
	indexfile.next_daten.removeAllElements();
	// Read-ahead runs only when requested, with a positive count and without a hold lock. It stops
	// at the first failing read. With anzahlFollow=3 and all reads succeeding, daten2 gets 3
	// records and next_pointer gets 4 entries, so daten2 index k-1 matches cache index k.
	if (readFollowCache&&anzahlFollow>0&&holdlock==0)
		{
		indexfile.next_pointer.add(indexfile.get_pointer().kopie());
		indexfile.next_daten.add(indexfile.datensatz.kopie().daten);
		int i1=1;
		retcode.daten2=new Vector(20,1);
		while(i1<=anzahlFollow)
			{
			indexfile.readNext1(modus);
			if(indexfile.ebusmain.ok1!=0) break;
			i1++;
			retcode.daten2.add(indexfile.datensatz.kopie().daten);
			indexfile.next_pointer.add(indexfile.get_pointer().kopie());
			indexfile.next_daten.add(indexfile.datensatz.kopie().daten);
			}
		}
	}
else indexfile.holdsatz_vorhanden=false;

return(retcode);
}


/**
 * Remote sequential backward read. It can start from a cached read-ahead position, like readNext1,
 * and returns the record only when ok1 is 0.
 */
public EbusDataServerRetcode readPrevious1
  (int filenr,
   int modus,
   int holdlock,
   int readlock,
   int nounlock,
   int followItem,
   int read_record,
   int unlock,
   boolean selectZugriff
  ) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=1071;
	ebusmain.ok2=937;
	ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile=get_indexfile(filenr);
if(indexfile==null) // Hinweis in get_indexfile
	{
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile.holdlock=holdlock;
indexfile.readlock=readlock;
indexfile.nounlock=nounlock;
indexfile.ebusmain.read_record_fl=read_record;
indexfile.ebusmain.lock_fl=unlock;
indexfile.selectZugriff=selectZugriff;

if(followItem>=0)
	{
	EbusIndexPointer pt=(EbusIndexPointer)indexfile.next_pointer.elementAt(followItem);
	indexfile.set_pointer(pt);
	}

// The read-ahead pointers are cleared before reading backward, so a later followItem has no cached
// position until readNext1 fills the cache again.
indexfile.next_pointer.removeAllElements();
indexfile.readPrevious1(modus);

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
if(indexfile.ebusmain.ok1==0)
	{
	retcode.daten=indexfile.datensatz.daten;
	retcode.e_indexkey=indexfile.ebusmain.e_indexkey;
	}
else indexfile.holdsatz_vorhanden=false;

return(retcode);
}


/**
 * Remote delete. puffer must be non-null and at least satzlaenge bytes long; it becomes the
 * current record, and key 0 is built from it before the delete.
 */
public EbusDataServerRetcode delete
  (int filenr,
   byte[] puffer,
   int holdlock,
   int readlock,
   int nounlock,
   int followItem,
   int read_record,
   int unlock
  ) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=1071;
	ebusmain.ok2=937;
	ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile=get_indexfile(filenr);
if(indexfile==null) // Hinweis in get_indexfile
	{
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile.holdlock=holdlock;
indexfile.readlock=readlock;
indexfile.nounlock=nounlock;
indexfile.ebusmain.read_record_fl=read_record;
indexfile.ebusmain.lock_fl=unlock;

System.arraycopy(puffer,0,indexfile.datensatz.daten,0,indexfile.satzlaenge);
indexfile.holeFelder(puffer,false);
indexfile.key[0].keyAufbauen(0L,true);

// When the record came from the read-ahead cache and the file is in open mode 1 with a read lock
// but no hold lock or nounlock, the cached bytes are marked as the held record, in place of a
// separate read.
if(followItem>=0)
	{
	EbusIndexPointer pt=(EbusIndexPointer)indexfile.next_pointer.elementAt(followItem);
	indexfile.set_pointer(pt);
	// read_holdsatz
	if(indexfile.openmode==1&&holdlock==0&&readlock==1&&nounlock==0)
		{
		indexfile.holdsatz_vorhanden=true;
		byte[] puffer1=(byte[])indexfile.next_daten.elementAt(followItem);
		System.arraycopy(puffer1,0,indexfile.holdsatz,0,indexfile.satzlaenge);
		}
	}

// After the delete a fresh empty record is created, and that is what the client gets back. The
// return code is sent whatever ok1 holds, and the held-record flag is cleared in every case.
indexfile.delete(0);
indexfile.datensatzErzeugen();

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
retcode.daten=indexfile.datensatz.daten;
indexfile.holdsatz_vorhanden=false;

return(retcode);
}


/**
 * Remote write, with the same buffer rule, key-0 build and read-ahead handling as delete. The
 * record and key are returned only when ok1 is 0, and the held-record flag is cleared in every
 * case.
 */
public EbusDataServerRetcode write
  (int filenr,
   byte[] puffer,
   int holdlock,
   int readlock,
   int nounlock,
   int followItem,
   int read_record,
   int unlock
  ) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=1071;
	ebusmain.ok2=937;
	ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile=get_indexfile(filenr);
if(indexfile==null) // Hinweis in get_indexfile
	{
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(ret9);
	}

indexfile.holdlock=holdlock;
indexfile.readlock=readlock;
indexfile.nounlock=nounlock;
indexfile.ebusmain.read_record_fl=read_record;
indexfile.ebusmain.lock_fl=unlock;

System.arraycopy(puffer,0,indexfile.datensatz.daten,0,indexfile.satzlaenge);
indexfile.holeFelder(puffer,false);
indexfile.key[0].keyAufbauen(0L,true);

if(followItem>=0)
	{
	EbusIndexPointer pt=(EbusIndexPointer)indexfile.next_pointer.elementAt(followItem);
	indexfile.set_pointer(pt);
	// read_holdsatz
	if(indexfile.openmode==1&&holdlock==0&&readlock==1&&nounlock==0)
		{
		indexfile.holdsatz_vorhanden=true;
		byte[] puffer1=(byte[])indexfile.next_daten.elementAt(followItem);
		System.arraycopy(puffer1,0,indexfile.holdsatz,0,indexfile.satzlaenge);
		}
	}

indexfile.write(0);

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
if(indexfile.ebusmain.ok1==0)
	{
	retcode.daten=indexfile.datensatz.daten;
	retcode.e_indexkey=indexfile.ebusmain.e_indexkey;
	}
indexfile.holdsatz_vorhanden=false;

return(retcode);
}


/**
 * Remote search. The result, including the two error cases, is returned as a zipped byte array
 * built by EbusStatic.zipObject. The matches are moved from data_server_search into daten2, and
 * the field is cleared so the next search starts with nothing left over.
 */
public byte[] search
  (int filenr,
   int fieldnr,
   String feld,
   int feldanfang,
   int feldlen,
   int flags,
   String feld2,
   int feldanfang2,
   int anzahl_treffer,
   int start
  ) throws Exception
{
EbusIndexFile indexfile=null;

if(filenr<1)
	{
	ebusmain.ok1=1071;
	ebusmain.ok2=937;
	ebusmain.e_errortext=ebusmain.getString("Es besteht keine Verbindung zum Ebus-Data-Server.");
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(EbusStatic.zipObject(ebusmain,ret9));
	}

indexfile=get_indexfile(filenr);
if(indexfile==null) // Hinweis in get_indexfile
	{
	EbusDataServerRetcode ret9=new EbusDataServerRetcode(ebusmain);
	ret9.retcode=(-1);
	return(EbusStatic.zipObject(ebusmain,ret9));
	}

int anzahl=indexfile.search2(
   null,
   fieldnr,
   feld,
   feldanfang,
   feldlen,
   flags,
   0,
   0,
   feld2,
   feldanfang2,
   0,
   anzahl_treffer,
   start
  );

EbusDataServerRetcode retcode=new EbusDataServerRetcode(indexfile.ebusmain);
retcode.anzahl=anzahl;
retcode.daten2=indexfile.data_server_search;
indexfile.data_server_search=null;
return(EbusStatic.zipObject(ebusmain,retcode));
}


/**
 * Returns null for numbers below 1 or unknown numbers. idatei, the link to the server's file
 * object, is cleared before the pointer leaves the server; set_pointer puts it back.
 */
public EbusIndexPointer get_pointer(int server_filenr) throws Exception
{
EbusIndexFile indexfile;

if(server_filenr<1) return(null);

indexfile=get_indexfile(server_filenr);
if(indexfile==null) return(null);

EbusIndexPointer pointer=indexfile.get_pointer();
pointer.idatei=null;
return(pointer);
}


/**
 * Reattaches the pointer to this server's file object before handing it to set_pointer; numbers
 * below 1 or unknown numbers are ignored.
 */
public void set_pointer(int server_filenr,EbusIndexPointer pointer) throws Exception
{
EbusIndexFile indexfile;

if(server_filenr<1) return;

indexfile=get_indexfile(server_filenr);
if(indexfile==null) return;

pointer.idatei=indexfile;
indexfile.set_pointer(pointer);
}


/**
 * Sets the abort flag on the EbusMain of every open still in progress with this number. Once
 * indexfile.open has returned, its entry is gone and the call has no effect.
 */
public void setAbbruch(int server_filenr)
{
synchronized(sync_object)
	{
	for(int i=0;i<opens.size();i++)
		{
		EbusDataServerOpen open=(EbusDataServerOpen)opens.elementAt(i);
		if(open.filenr==server_filenr)
			{
			open.ebusmain.reorgAbbruch=1;
			}
		}
	}
}


public void unlockDat(int server_filenr) throws Exception
{
EbusIndexFile indexfile;

if(server_filenr<1) return;

indexfile=get_indexfile(server_filenr);
if(indexfile==null) return;
indexfile.unlockDat();
}


/**
 * Builds a root "User" node with one child per user, labelled "number computer user program", and
 * one grandchild per file name. With no users the root is null, and the tree shows nothing.
 */
private void tree_erzeugen()
{
synchronized(sync_object)
	{
	if(users.size()==0) top=null;
	else top=new DefaultMutableTreeNode(ebusmain.getString("User"));
	for(int i=0;i<users.size();i++)
		{
		EbusDataServerUser user=(EbusDataServerUser)users.elementAt(i);
		DefaultMutableTreeNode tree_user=new DefaultMutableTreeNode(user.user_nr+" "+user.computername+" "+user.username+" "+user.progname);
		for(int j=0;j<user.dateinamen.size();j++)
			{
			String dname=(String)user.dateinamen.elementAt(j);
			tree_user.add(new DefaultMutableTreeNode(dname));
			}
		top.add(tree_user);
		}
	}

treeModel=new DefaultTreeModel(top);
tree=new JTree(treeModel);
}


private void putmes(String text)
{
}


/**
 * argv[0] is required, and argv[1] may give host:port. The port is read after the last colon:
 * "host1:3000" gives port 3000 and binds "//host1:3000/Ebus_Data_Server". Without a colon, ":2000"
 * is appended. The server object, and with it the window, is created before the registry exists.
 */
public static void main(String argv[])
{
String name="Ebus_Data_Server";
String serverdaten="localhost:2000";
int port=2000;

if(argv.length==0)
	{
  	System.out.println("Fehler: Paramter Pfad fehlt.");
  	Runtime.getRuntime().exit(0);
	}

try
{
Ebus_Data_Server server=new Ebus_Data_Server(argv[0]);

if (argv.length>1) serverdaten=argv[1];
if (serverdaten.indexOf(':')>0)
	{
	int anz=serverdaten.length()-1;
	while (serverdaten.charAt(anz)!=':') anz--;
	port=Integer.decode(serverdaten.substring(anz+1)).intValue();
	}
else serverdaten=serverdaten+":"+port;

System.setSecurityManager(new RMISecurityManager());
// The registry is created inside this JVM on the chosen port, and rebind replaces any earlier
// binding under the same name.
registry=LocateRegistry.createRegistry(port);
Naming.rebind("//"+serverdaten+"/"+name,server);

if(!test_hardlock())
	{
  	System.out.println("error 90");
  	Runtime.getRuntime().exit(0);
	}
}
  catch (Exception e)
    {
    // Any startup error is logged, printed and shown in a dialog (or on the console in quiet
    // mode), and then the JVM exits.
    exception(e);
    e.printStackTrace();
    fehlerDialog(null,ebusmain.getString("Beim Programmstart ist folgender Fehler aufgetreten:")+"\n"+e.getMessage()+"\n\n"+ebusmain.getString("Das Programm wird beendet."));
    Runtime.getRuntime().exit(0);
    }
}


} // Ende class Ebus_Data_Server
