/*
 * Runs the RMI server process that hosts client programs in one JVM. main binds one instance in a
 * local registry, and each logon loads the named program class from a jar under aktPath. It
 * creates an instance, records a Programm in the shared programme vector and runs the program's
 * begin method on its own thread. Nearly all other remote methods look up that Programm by user
 * number and forward the call, through reflected getUpro or getSubProgList, to the main subprogram
 * or to the subprogram with the given id. Unless quiet, a Swing window shows counts and offers
 * settings, password, log and memory dialogs. A 30-second timer handles heartbeats, auto shutdown,
 * restart and index-file cleanup, and every shutdown path ends in serverBeenden_thread.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RMISecurityManager;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;

/**
 * Remote server object: the UnicastRemoteObject no-argument constructor exports it as soon as it
 * is created, so remote calls may arrive on RMI threads while the constructor is still building
 * the window. All state shared between those threads, the timer and the Swing thread is kept in
 * the programme vector, which serves as the lock for reading and changing the list of connected
 * programs.
 */
public class Ebus_2T_Server extends UnicastRemoteObject implements EbusIServer {
	/**
	 * Set in the constructor and passed to every program's begin method as its first argument.
	 * Before a restart the timer unexports it, so that no more remote calls are accepted.
	 */
	private static EbusIServer server = null;
	/**
	 * Guards System.loadLibrary so that test_hardlock loads the native library at most once per
	 * process, even though it runs on every logon.
	 */
	private static boolean lib_loaded = false;
	/**
	 * The same object as server, but typed as this class; it is passed as the second argument of
	 * begin.
	 */
	private Ebus_2T_Server ebus_2t_server = null;

	/**
	 * Set only by the timer just before a type 3 shutdown. serverBeenden_thread runs
	 * restart_kommando only when both this flag is set and the type is 3.
	 */
	private boolean restart = false;
	private String restart_kommando = "";
	/**
	 * Time in milliseconds of the most recent logoff. It stays 0 until the first logoff, and while
	 * it is 0 the timer's restart check can never fire.
	 */
	private long last_logoff_time = 0;

	private static Registry registry = null;

	/**
	 * Incremented only after a program class has loaded successfully, inside the synchronized
	 * programmStarten. User numbers therefore start at 1, are unique and are not reused after a
	 * logoff.
	 */
	private int user = 0; // wird waehrend der Sitzung nicht zurueckgesetzt.
	/**
	 * One Programm per connected client, in logon order. Every read and change synchronizes on
	 * this vector: logon, logoff, the timer, the heartbeat lookup and the user display.
	 */
	private Vector programme;

	/**
	 * Parallel to addedClasses: the program name at index i belongs to the Class at the same
	 * index. Both are changed only while holding the addedUrls lock.
	 */
	private Vector addedUrls = new Vector(10, 10);
	/**
	 * Loaded classes are cached, so every later logon with the same program name reuses the Class
	 * and its static state, and jar changes take effect only after a server restart.
	 */
	private Vector addedClasses = new Vector(10, 10);
	private Thread last = null;

	private JFrame frame;
	private JPanel logo_panel;
	private JPanel logo_panel2;
	private JPanel button_panel;
	private JPanel text_panel;
	private JPanel text_panel2;
	private JPanel status_panel;

	private JLabel anzahl_user1;
	private JLabel anzahl_user2;
	private JLabel anzahl_threads1;
	private JLabel anzahl_threads2 = null;

	private JTextField status_zeile = null;

	/**
	 * Passed to each program as the last argument of begin. The value is read from the INI key
	 * exklusiv_open, where "J" or an empty value means true.
	 */
	private boolean exklusiv_oeffnen = true;

	private JCheckBox cb_exklusiv_oeffnen = null;

	/**
	 * Registered with the JVM as a shutdown hook. The hook sets this field to null on entry;
	 * serverBeenden_thread then skips removeShutdownHook, and laufendeProgrammeAbbrechen skips its
	 * status-line updates while the JVM is exiting.
	 */
	private Thread hook_thread = null;

	/**
	 * The INI file, log file and logon file are all plain relative names, so they are resolved
	 * against the server's working directory.
	 */
	private String ini_dateiname = "Ebus_2T_Server.jni";
	private static String log_dateiname = "Ebus_2T_Server.log";
	private static String logon_dateiname = "Ebus_2T_Server.logon";

	private Font font = null;

	private URL aktURL = null;
	private String aktPath = ""; // Verzeichnis der Programm-jar-Dateien

	/**
	 * Heartbeat timeout in minutes. A value below 1 from the INI file, including a missing or
	 * unparsable one, falls back to 3.
	 */
	private int timeout = 3;
	/**
	 * Minutes without any connected user before a restart is started. A value of 0 turns restarts
	 * off; the settings dialog allows at most 999.
	 */
	private int restart_timeout = 30;
	/**
	 * Counts timer ticks so that lebenszeichenPruefen does its work only on every second 30-second
	 * tick, that is once a minute.
	 */
	private int lebenszeichen_zaehler = 0;

	/**
	 * Copied from a client's logoff call together with the flag below. A value of 0 means shut
	 * down only once no users remain; any other value means shut down on the next tick regardless
	 * of active users.
	 */
	private int server_automatisch_beenden_kz = 0;
	private boolean server_automatisch_beenden = false;

	/**
	 * True only while the modal user dialog is open, so that logon, logoff and timeouts refresh
	 * the shared user_textarea through userAnzeigen2.
	 */
	private boolean user_anzeige_laeuft = false;
	private JTextArea user_textarea = new JTextArea();

	/**
	 * Held in memory only and starts empty, so no prompt appears until someone sets a password;
	 * this class never writes it to the INI file. The same value authorizes a client-requested
	 * auto shutdown in logoff.
	 */
	private String passwort = "";
	private boolean passwort_ok = false;

	/**
	 * Set from the third command-line argument before the constructor runs. When true no window is
	 * built, so frame, status_zeile and the labels stay null, and every GUI access in the class
	 * checks this flag first.
	 */
	private static boolean quiet = false;

	/**
	 * The refresh task of the currently open memory dialog; it is cancelled and set to null when
	 * that dialog closes.
	 */
	private TimerTask memory_timertask = null;

	/**
	 * Set by the worker in laufendeProgrammeAbbrechen once all programs have been told to end. The
	 * shutdown hook polls it for up to 5 seconds.
	 */
	private boolean has_finished = false;

	/**
	 * The three read-only memory fields are fields rather than locals because the memory dialog's
	 * timer task refills them every 10 seconds.
	 */
	JTextField memfield0 = null;
	JTextField memfield1 = null;
	JTextField memfield2 = null;

	private JButton button_anhalten = null;
	private JButton button_einst = null;
	private JButton button_passw = null;
	private JButton button_user = null;
	private JButton button_logdatei = null;
	private JButton button_logon = null;
	private JButton button_memory = null;

	/**
	 * Shared helper used for localized strings, the version number and the thousands separator.
	 * testFile also uses it as a fallback when a program's own instance cannot be reached.
	 */
	private static Ebus ebus = new Ebus();

	/**
	 * Everything the server knows about one logged-on client program. thread is the thread that
	 * runs begin. thread_liste collects every thread that looked this user up through getProgramm,
	 * so that logoff can interrupt stragglers. letztesLebenszeichen is the heartbeat time. The
	 * three boolean flags carry the startup handshake between logon and the begin thread.
	 */
	private class Programm {
		public int user_nr;
		public String computerName;
		public String userName;
		public String programmName;
		public Thread thread;
		public Object progInstance;
		public Method getUpro;
		public Method getSubProgList;
		public Method beginMethod;
		public long letztesLebenszeichen;
		public EbusIClient client;
		public boolean client_verbindung_getestet = false;
		public boolean client_verbindung_ok = false;
		public boolean gestartet = false;
		public Vector thread_liste = new Vector(20, 20);

		public Programm(int user_nr, Thread thread, Object progInstance,
				Method getUpro, Method getSubProgList, Method beginMethod,
				EbusIClient client, String computerName, String userName,
				String programmName) {
			this.user_nr = user_nr;
			this.thread = thread;
			this.progInstance = progInstance;
			this.getUpro = getUpro;
			this.getSubProgList = getSubProgList;
			this.beginMethod = beginMethod;
			this.client = client;
			this.computerName = computerName;
			this.userName = userName;
			this.programmName = programmName;
			// The heartbeat clock starts at creation, so a new program gets a full timeout period
			// before the timer can drop it.
			letztesLebenszeichen = System.currentTimeMillis();
		}
	}

	/**
	 * Reads the INI options and registers the shutdown hook. In quiet mode it then only starts the
	 * timer; otherwise it builds the window with seven absolutely placed buttons and two counters,
	 * restores the saved geometry and timeouts, shows the frame and starts the timer. aktPath is
	 * the directory that holds the program jars and is used at every logon.
	 */
	public Ebus_2T_Server(String aktPath) throws Exception {
		super();

		// Static, so it refers to the most recently constructed instance; main constructs exactly
		// one.
		server = this;
		ebus_2t_server = this;

		programme = new Vector(10, 10);

		ImageIcon imageIcon = null;

		this.aktPath = aktPath;

		String s;

		// Lies Konfigurationsdaten aus der INI-Datei ein.
		s = EbusFile.getProfileString(null, ini_dateiname, "Ebus",
				"exklusiv_open", 0);
		// A missing key and "J" both turn exclusive opening on; every other value turns it off.
		if (s.equals("J") || s.equals("")) {
			exklusiv_oeffnen = true;
		} else {
			exklusiv_oeffnen = false;
		}

		// Hook-Thread ermoeglicht geregeltes Beenden, wenn System Ctrl-C oder
		// Schliessen-Button gedrueckt wird.
		hook_thread = new EbusThread(new Runnable() {
			// Runs when the JVM shuts down, for example on Ctrl-C or a system logoff. It uses type
			// 0, which ends the programs but does not call exit, because the JVM is already
			// exiting.
			public void run() {
				hook_thread = null; // Referenz loeschen, damit
				// serverBeenden_thread den Hook nicht entfernt.
				has_finished = false;
				serverBeenden_thread(0);

				// Waits in 200 ms steps; after 25 steps (5000 ms) the hook returns even if the
				// programs have not all confirmed.
				int c = 0;
				// Nur 5 Sekunden warten, anschliessend trotzdem beenden.
				while (!has_finished && c < 5000) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
					c = c + 200;
				}
			}
		});
		// Registered before the quiet check, so a quiet server also ends its programs in an
		// orderly way on shutdown.
		Runtime.getRuntime().addShutdownHook(hook_thread);

		// In quiet mode the INI values for timeout, restart_timeout and restart_kommando are never
		// read, so their field defaults apply.
		if (quiet) {
			startTimerTask();
			display_text(ebus.getString("Der Ebus-2T-Server wurde gestartet."));
			return;
		}

		// MASKE AUFBAUEN start
		status_zeile = new JTextField("");

		// One shared bold 17-point font used by the buttons, labels and every dialog field.
		font = new Font("Helvetica", Font.BOLD, 17);

		logo_panel = new JPanel();
		logo_panel2 = new JPanel();
		button_panel = new JPanel();
		text_panel = new JPanel();
		text_panel2 = new JPanel();

		JLabel icon;
		// Screens narrower than 1024 pixels get the ebusserver2.gif logo instead of
		// ebusserver.gif.
		if (Toolkit.getDefaultToolkit().getScreenSize().width < 1024) {
			icon = new JLabel(new ImageIcon(
					getClass().getResource("/ebusserver2.gif")));
		} else {
			icon = new JLabel(new ImageIcon(
					getClass().getResource("/ebusserver.gif")));
		}

		logo_panel.setLayout(new BorderLayout()); // auf Nord für Logo schalten,
		// Text soll unter Logo stehen
		logo_panel.add(icon, BorderLayout.NORTH);

		// text anfang
		text_panel.setLayout(new BorderLayout());
		text_panel2.setLayout(new BoxLayout(text_panel2, BoxLayout.PAGE_AXIS));

		JLabel label_kopf = new JLabel("EBUS - 2T - Server V"
				+ ebus.client_server_version);
		label_kopf.setFont(new Font("Helvetica", Font.BOLD, 34));
		label_kopf.setForeground(new Color(0, 0, 255));
		label_kopf.setHorizontalAlignment(SwingConstants.CENTER);
		label_kopf.setAlignmentX(0.5f);
		text_panel2.add(label_kopf);

		JLabel label2 = new JLabel(
				"Copyright (c) 2003 - 2005 by Example Software Company");
		label2.setFont(new Font("Helvetica", Font.PLAIN, 10));
		label2.setForeground(new Color(0, 0, 255));
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		label2.setAlignmentX(0.5f);
		text_panel2.add(label2);

		text_panel.add(text_panel2, BorderLayout.CENTER);
		logo_panel.add(text_panel, BorderLayout.CENTER);

		// ---- Buttons

		KeyAdapter keyHandler = new KeyAdapter() {
			// Gives the seven main buttons their own ring navigation. Enter clicks the focused
			// button. Up or Shift+Tab moves to the previous button and Down or Tab to the next,
			// wrapping from Memory back to Server beenden. Each branch returns, so one key event
			// moves focus only once.
			public void keyPressed(KeyEvent e) {
				if (e.getComponent() == button_anhalten) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						button_anhalten.doClick();
					// && binds tighter than ||, so this reads as "Up, or Tab with Shift held"; the
					// Down test below likewise means "Down, or Tab without Shift".
					if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& e.isShiftDown()) {
						button_memory.requestFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& !e.isShiftDown()) {
						button_einst.requestFocus();
					}
					return;
				}

				if (e.getComponent() == button_einst) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						button_einst.doClick();
					if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& e.isShiftDown()) {
						button_anhalten.requestFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& !e.isShiftDown()) {
						button_passw.requestFocus();
					}
					return;
				}

				if (e.getComponent() == button_passw) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						button_passw.doClick();
					if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& e.isShiftDown()) {
						button_einst.requestFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& !e.isShiftDown()) {
						button_user.requestFocus();
					}
					return;
				}

				if (e.getComponent() == button_user) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						button_user.doClick();
					if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& e.isShiftDown()) {
						button_passw.requestFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& !e.isShiftDown()) {
						button_logdatei.requestFocus();
					}
					return;
				}

				if (e.getComponent() == button_logdatei) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						button_logdatei.doClick();
					if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& e.isShiftDown()) {
						button_user.requestFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& !e.isShiftDown()) {
						button_logon.requestFocus();
					}
					return;
				}

				if (e.getComponent() == button_logon) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						button_logon.doClick();
					if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& e.isShiftDown()) {
						button_logdatei.requestFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& !e.isShiftDown()) {
						button_memory.requestFocus();
					}
					return;
				}

				if (e.getComponent() == button_memory) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						button_memory.doClick();
					if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& e.isShiftDown()) {
						button_logon.requestFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_DOWN
							|| e.getKeyCode() == KeyEvent.VK_TAB
							&& !e.isShiftDown()) {
						button_anhalten.requestFocus();
					}
					return;
				}
			}
		};

		button_anhalten = new JButton(ebus.getString("Server beenden"),
				new ImageIcon(getClass().getResource("/ebusexit.gif")));
		// Ending through the button and through the window's close box both require the password
		// first (skipped while it is empty). Type 1 then asks again if users are still active.
		button_anhalten.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (passwort_pruefen()) {
					serverBeenden(1);
				}
			}
		});
		button_anhalten.setFont(font);
		button_anhalten.setMargin(new Insets(3, 3, 3, 3));
		button_anhalten.setHorizontalAlignment(SwingConstants.LEFT);
		button_anhalten.setHorizontalTextPosition(SwingConstants.RIGHT);
		button_anhalten.addKeyListener(keyHandler);
		// Tab and Shift+Tab would otherwise be consumed by the focus manager and never reach
		// keyHandler.
		setTraversal(button_anhalten);

		// Measured on the first and widest-labelled button, then forced onto all the others so
		// that the column is uniform.
		Dimension preferredSize = button_anhalten.getPreferredSize();

		// Buttons einrichten
		button_einst = new JButton(ebus.getString("Einstellungen"), new ImageIcon(
				getClass().getResource("/ebusprop.gif")));
		button_einst.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				einstellungen();
			}
		});
		button_einst.setFont(font);
		button_einst.setMargin(new Insets(3, 3, 3, 3));
		button_einst.setHorizontalAlignment(SwingConstants.LEFT);
		button_einst.setHorizontalTextPosition(SwingConstants.RIGHT);
		button_einst.setPreferredSize(preferredSize);
		button_einst.addKeyListener(keyHandler);
		setTraversal(button_einst);

		button_passw = new JButton(ebus.getString("Passwort"), new ImageIcon(
				getClass().getResource("/ebuskey.gif")));
		button_passw.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				passwort_lesen();
			}
		});
		button_passw.setFont(font);
		button_passw.setMargin(new Insets(3, 3, 3, 3));
		button_passw.setHorizontalAlignment(SwingConstants.LEFT);
		button_passw.setHorizontalTextPosition(SwingConstants.RIGHT);
		button_passw.setPreferredSize(preferredSize);
		button_passw.addKeyListener(keyHandler);
		setTraversal(button_passw);

		button_user = new JButton(ebus.getString("User"), new ImageIcon(
				getClass().getResource("/ebususer.gif")));
		button_user.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				userAnzeigen();
			}
		});
		button_user.setFont(font);
		button_user.setMargin(new Insets(3, 3, 3, 3));
		button_user.setHorizontalAlignment(SwingConstants.LEFT);
		button_user.setHorizontalTextPosition(SwingConstants.RIGHT);
		button_user.setPreferredSize(preferredSize);
		button_user.addKeyListener(keyHandler);
		setTraversal(button_user);

		button_logdatei = new JButton(ebus.getString("Log-Datei"), new ImageIcon(
				getClass().getResource("/ebuslog.gif")));
		button_logdatei.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				logDateiBearbeiten();
			}
		});
		button_logdatei.setFont(font);
		button_logdatei.setMargin(new Insets(3, 3, 3, 3));
		button_logdatei.setHorizontalAlignment(SwingConstants.LEFT);
		button_logdatei.setHorizontalTextPosition(SwingConstants.RIGHT);
		button_logdatei.setPreferredSize(preferredSize);
		button_logdatei.addKeyListener(keyHandler);
		setTraversal(button_logdatei);

		button_logon = new JButton(ebus.getString("Logon-Protokoll"),
				new ImageIcon(getClass().getResource("/ebuslogon.gif")));
		button_logon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				logonDateiBearbeiten();
			}
		});
		button_logon.setFont(font);
		button_logon.setMargin(new Insets(3, 3, 3, 3));
		button_logon.setHorizontalAlignment(SwingConstants.LEFT);
		button_logon.setHorizontalTextPosition(SwingConstants.RIGHT);
		button_logon.setPreferredSize(preferredSize);
		button_logon.addKeyListener(keyHandler);
		setTraversal(button_logon);

		button_panel.setLayout(null);

		button_memory = new JButton(ebus.getString("Memory"), new ImageIcon(
				getClass().getResource("/ebusmemory.gif")));
		button_memory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				memoryAnzeigen();
			}
		});
		button_memory.setFont(font);
		button_memory.setMargin(new Insets(3, 3, 3, 3));
		button_memory.setHorizontalAlignment(SwingConstants.LEFT);
		button_memory.setHorizontalTextPosition(SwingConstants.RIGHT);
		button_memory.setPreferredSize(preferredSize);
		button_memory.addKeyListener(keyHandler);
		setTraversal(button_memory);

		// Layout auf 'null' setzen, die Buttons werden absolut positioniert.
		button_panel.setLayout(null);
		// Buttons are placed by hand at x 50, starting at y 60, each one button height plus 10
		// below the last; with height 40 they sit at y 60, 110, 160 and so on up to 360.
		int y = 60;
		int x = 50;

		button_anhalten.setBounds(x, y, preferredSize.width,
				preferredSize.height);
		y = y + (preferredSize.height + 10);

		button_einst.setBounds(x, y, preferredSize.width, preferredSize.height);
		y = y + (preferredSize.height + 10);

		button_passw.setBounds(x, y, preferredSize.width, preferredSize.height);
		y = y + (preferredSize.height + 10);

		button_user.setBounds(x, y, preferredSize.width, preferredSize.height);
		y = y + (preferredSize.height + 10);

		button_logdatei.setBounds(x, y, preferredSize.width,
				preferredSize.height);
		y = y + (preferredSize.height + 10);

		button_logon.setBounds(x, y, preferredSize.width, preferredSize.height);
		y = y + (preferredSize.height + 10);

		button_memory.setBounds(x, y, preferredSize.width, preferredSize.height);

		button_panel.add(button_anhalten);
		button_panel.add(button_einst);
		button_panel.add(button_passw);
		button_panel.add(button_user);
		button_panel.add(button_logdatei);
		button_panel.add(button_logon);
		button_panel.add(button_memory);

		// Labels
		y = y + 2 * preferredSize.height;
		// The counters start two button heights below the last button, and the user and thread
		// counts are stacked one label height apart.
		anzahl_user1 = new JLabel(ebus.getString("Anzahl User") + ":");
		anzahl_user1.setFont(font);
		anzahl_user1.setLocation(x, y);
		anzahl_user1.setSize(anzahl_user1.getPreferredSize());
		button_panel.add(anzahl_user1);

		// "1234" only sizes the label to hold four digits; it is replaced by "0" after pack.
		anzahl_user2 = new JLabel("1234");
		anzahl_user2.setFont(font);
		Dimension labelSize = anzahl_user2.getPreferredSize();
		// Right-aligns the count with the button column's right edge plus 10, that is x + 10 +
		// button width - label width.
		anzahl_user2.setLocation(x + 10 + preferredSize.width - labelSize.width, y);
		anzahl_user2.setSize(labelSize);
		button_panel.add(anzahl_user2);
		y = y + labelSize.height;

		anzahl_threads1 = new JLabel(ebus.getString("Anzahl Threads") + ":");
		anzahl_threads1.setFont(font);
		anzahl_threads1.setLocation(x, y);
		anzahl_threads1.setSize(anzahl_threads1.getPreferredSize());
		button_panel.add(anzahl_threads1);

		anzahl_threads2 = new JLabel("1234");
		anzahl_threads2.setFont(font);
		labelSize = anzahl_threads2.getPreferredSize();
		anzahl_threads2.setLocation(x + 10 + preferredSize.width - labelSize.width, y);
		anzahl_threads2.setSize(labelSize);
		button_panel.add(anzahl_threads2);
		y = y + labelSize.height;

		// A null layout reports no size of its own, so the panel's preferred size is set to the
		// last y plus the button column width and a 20-pixel margin.
		button_panel.setPreferredSize(new Dimension(x + preferredSize.width
				+ 20, y));

		// FRAME start

		frame = new JFrame("EBUS-2T-Server");

		// Icon setzen
		try {
			// A missing icon resource or a failure to load it just leaves the default frame icon.
			URL imageURL = getClass().getResource("/ebusserver2.gif");
			if (imageURL != null) {
				imageIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
						imageURL));
			}
		} catch (Exception exc) {
			imageIcon = null;
		}
		if (imageIcon != null) {
			Image image = imageIcon.getImage();
			frame.setIconImage(image);
		}

		// The frame itself never closes; the windowClosing listener decides whether the server
		// ends.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (passwort_pruefen()) {
					serverBeenden(1);
				}
			}
		});

		// Logo vertikal zum Button-Panel ausrichten
		int ro = (button_panel.getPreferredSize().height
				- logo_panel.getPreferredSize().height) / 2 - 20;

		if (ro < 0)
			ro = 0;

		logo_panel2.setLayout(new BorderLayout());
		Dimension d = new Dimension(0, ro + 20);
		logo_panel2.add(Box.createRigidArea(d), BorderLayout.NORTH);
		d = new Dimension(20, 0);
		logo_panel2.add(Box.createRigidArea(d), BorderLayout.WEST);
		logo_panel2.add(logo_panel, BorderLayout.CENTER);
		d = new Dimension(0, 20);
		logo_panel2.add(Box.createRigidArea(d), BorderLayout.SOUTH);

		JPanel m_panel = new JPanel();
		m_panel.setLayout(new BorderLayout());
		m_panel.add(logo_panel2, BorderLayout.WEST);
		m_panel.add(button_panel, BorderLayout.CENTER);

		frame.getContentPane().setLayout(new BorderLayout());
		// The scroll pane keeps the fixed-position buttons reachable when the saved window size is
		// smaller than the layout.
		frame.getContentPane().add(new JScrollPane(m_panel), BorderLayout.CENTER);

		// Statuszeile bauen
		status_zeile.setEditable(false);
		status_zeile.setBorder(BorderFactory.createLoweredBevelBorder());
		status_panel = new JPanel(new BorderLayout());
		status_panel.add(status_zeile, BorderLayout.CENTER);

		// Statuszeile einfuegen
		frame.getContentPane().add(status_panel, BorderLayout.SOUTH);

		// pack must run before the centring below, which uses the frame's packed size.
		frame.pack();

		// Frame anzeigen
		anzahl_user2.setText("0");
		anzahl_threads2.setText("0");

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// This default centring is overwritten when the INI file holds a saved position.
		frame.setLocation((screenSize.width - frame.getSize().width) / 2,
				(screenSize.height - frame.getSize().height) / 2);

		// Lese Mainfenster-Daten
		// Lies Konfigurationsdaten aus der INI-Datei ein.
		String key = null;
		String value = null;
		int value1 = 0;
		int value2 = 0;

		key = "mainpos_y";
		// The y value is read before x. Both must parse through Integer.decode and be nonzero,
		// otherwise the centred position is kept; a window saved at x 0 therefore comes back
		// centred.
		value = EbusFile.getProfileString(null, ini_dateiname, "Ebus", key, 0);
		key = "mainpos_x";
		String value0 = EbusFile.getProfileString(null, ini_dateiname, "Ebus",
				key, 0);
		try {
			value1 = Integer.decode(value).intValue();
			value2 = Integer.decode(value0).intValue();
		} catch (Exception e) {
			value1 = 0;
			value2 = 0;
		}

		if (value1 != 0 && value2 != 0) {
			frame.setLocation(value2, value1); // x, y
		}

		key = "mainsize_h";
		value = EbusFile.getProfileString(null, ini_dateiname, "Ebus", key, 0);
		key = "mainsize_w";
		String value00 = EbusFile.getProfileString(null, ini_dateiname, "Ebus",
				key, 0);
		// The saved width and height are applied only when both parse and are nonzero; otherwise
		// the packed size stays.
		try {
			value1 = Integer.decode(value).intValue();
			value2 = Integer.decode(value00).intValue();
		} catch (Exception e) {
			value1 = 0;
			value2 = 0;
		}

		if (value1 != 0 && value2 != 0) {
			frame.setSize(new Dimension(value2, value1));
		}

		// Timeout ermitteln
		key = "timeout";
		// A missing or unparsable timeout decodes to 0, which the check below turns into the
		// default of 3 minutes.
		String value4 = EbusFile.getProfileString(null, ini_dateiname, "Ebus",
				key, 0);
		try {
			value1 = java.lang.Integer.decode(value4).intValue();
		} catch (Exception e) {
			value1 = 0;
		}
		timeout = value1;
		if (timeout < 1)
			timeout = 3;

		// restart_kommando und restart_timeout ermitteln
		key = "restart_kommando";
		// The restart command is stored verbatim. It runs only at a type 3 shutdown and is also a
		// precondition for the timer to start a restart at all.
		restart_kommando = EbusFile.getProfileString(null, ini_dateiname,
				"Ebus", key, 0);

		key = "restart_timeout";
		String value3 = EbusFile.getProfileString(null, ini_dateiname, "Ebus",
				key, 0);
		// The saved value is decoded only when __isspace returns 0; otherwise the default of 30
		// minutes stays. A value that fails to parse becomes 0, which turns restarts off.
		if (ebus.__isspace(value3) == 0) {
			try {
				value1 = java.lang.Integer.decode(value3).intValue();
			} catch (Exception e) {
				value1 = 0;
			}
			restart_timeout = value1;
		}

		// timer starten
		frame.setVisible(true);
		startTimerTask();

		display_text(ebus.getString("Der Ebus-2T-Server wurde gestartet."));
	}

	private void setTraversal(Component component) {
		// Traversal-Tasten entfernen, die Focus-Fuehrung erfolgt ueber die KeyListener
		component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				Collections.EMPTY_SET);
		component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				Collections.EMPTY_SET);
	}

	/**
	 * Creates a fresh java.util.Timer whose task runs one second after start and then every 30
	 * seconds. Each tick refreshes the counters, performs any pending auto shutdown, checks
	 * heartbeats, closes shared index files once no program is left, and starts a restart when the
	 * server has been idle long enough.
	 */
	private void startTimerTask() {
		TimerTask tt = new TimerTask() {
			public void run() {
				ThreadGroup tg;

				// Hoechste ThreadGroup ermitteln
				tg = Thread.currentThread().getThreadGroup();
				// Climbs to the root ThreadGroup so that the thread count covers the whole JVM
				// rather than only the timer's own group.
				while (tg.getParent() != null) {
					tg = tg.getParent();
				}

				if (!quiet && tg != null && anzahl_threads2 != null)
					anzahl_threads2.setText("" + tg.activeCount());
				if (!quiet)
					synchronized (programme) {
						anzahl_user2.setText("" + programme.size());
					}

				// Prüfe ob Server automatisch beendet werden soll
				if (server_automatisch_beenden) {
					if (server_automatisch_beenden_kz == 0) {
						if (programme.size() == 0) {
							serverBeenden(2);
						} else {
							server_automatisch_beenden = false;
						}
					} else {
						serverBeenden(2);
					}
				}

				// Prüfe ob User timed-out haben
				lebenszeichenPruefen();

				// Hier werden alle Index-Dateien geschlossen, wenn es keine Programme
				// mehr gibt.
				synchronized (programme) {
					if (programme.size() == 0) {
						synchronized (EbusIndexFile.random_files_sync) {
							boolean fertig = false;
							while (!fertig && EbusIndexFile.random_files.size() > 0) {
								// keys ermitteln
								Object[] keys = EbusIndexFile.random_files.keySet().toArray();

								for (int i = 0; i < keys.length; i++) {
									String key2 = (String) keys[i];

									EbusRandomIndexFile erif = (EbusRandomIndexFile) EbusIndexFile.random_files.get(key2);
									int size = EbusIndexFile.random_files.size();

									try {
										EbusIndexFile.file_close(erif.raf);
									} catch (Exception e1) {
									}

									// Abbruch, wenn keine Schlüssel mehr aus dem
									// HashMap entfernt werden.
									if (EbusIndexFile.random_files.size() == size) {
										fertig = true;
										break;
									}
								}
							}
						}
					}
				}

				// Wenn ein restart erforderlich ist, dann hier einleiten.
				if (restart_timeout > 0
						&& last_logoff_time > 0
						&& System.currentTimeMillis() - last_logoff_time > restart_timeout * 60000L) {
					synchronized (programme) {
						if (programme.size() == 0
								&& ebus.__isspace(restart_kommando) == 0) {
							restart = true;
							try {
								// Unexported with force=true before shutting down, so that no new
								// logon can arrive while the restart runs. If this fails, the tick
								// ends without a restart.
								UnicastRemoteObject.unexportObject(server, true);
							} catch (Exception exc) {
								exc.printStackTrace();
								return;
							}

							serverBeenden(3);
						}
					}
				}
			}
		};
		Timer timer = new Timer();
		// A 1000 ms delay, then a 30000 ms period; lebenszeichenPruefen therefore works about once
		// a minute.
		timer.schedule(tt, 1000, 30000);
	}

	// EINSTELLUNGEN
	private void einstellungen() {
		JDialog dialog = new JDialog(frame, ebus.getString("Einstellungen"));
		dialog.setModal(true);

		// Hauptpanel aufbauen
		JPanel h_panel = new JPanel();
		h_panel.setLayout(new BorderLayout());
		h_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Eingabefelder bauen
		JTextField f_timeout = new JTextField("" + timeout, 3);
		f_timeout.setFont(font);
		JTextField f_restart_timeout = new JTextField("" + restart_timeout, 3);
		f_restart_timeout.setFont(font);
		JTextField f_restart_kommando = new JTextField(restart_kommando, 20);
		f_restart_kommando.setFont(font);

		// Recreated for each dialog and held in a field so that the key listener of the timeout
		// field can move focus back to it.
		cb_exklusiv_oeffnen = new JCheckBox(ebus.getString("Dateien exklusiv öffnen"));
		cb_exklusiv_oeffnen.setFont(font);
		cb_exklusiv_oeffnen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String ja;
				if (cb_exklusiv_oeffnen.isSelected()) {
					ja = "J";
					exklusiv_oeffnen = true;
				} else {
					ja = "N";
					exklusiv_oeffnen = false;
				}
				EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
						"exklusiv_open", ja, 0);
			}
		});
		if (exklusiv_oeffnen) {
			cb_exklusiv_oeffnen.setSelected(true);
		} else {
			cb_exklusiv_oeffnen.setSelected(false);
		}

		// Each program received the exclusive flag as a begin argument at logon, so the checkbox
		// can only be changed while no program is running.
		if (programme.size() == 0) {
			cb_exklusiv_oeffnen.setEnabled(true);
		} else {
			cb_exklusiv_oeffnen.setEnabled(false);
		}

		cb_exklusiv_oeffnen.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					f_timeout.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});

		String text = ebus.getString(
				"Client-Verbindungen werden getrennt, wenn der Client länger als Timeout Minuten nicht geantwortet hat.");
		int ro = 55;
		// Breaks the long text into two centred HTML lines: it steps back from index 55 to the
		// nearest space and splits around it. A space at index 52 gives substring(0, 52) and
		// substring(53). If no space is found after index 1, the text stays on one line.
		while (ro > 0) {
			if (text.charAt(ro) != ' ') {
				ro--;
			} else {
				break;
			}
		}
		if (ro > 1) {
			text = "<html><p align=center>" + text.substring(0, ro)
					+ "</p><p align=center>" + text.substring(ro + 1) + "</p>";
		}
		JLabel text_label = new JLabel(text);
		text_label.setFont(font);

		JButton button = new JButton(ebus.getString("OK"), new ImageIcon(
				getClass().getResource("/ebusbr01.gif")));
		button.setFont(font);

		JPanel o_panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		o_panel1.add(text_label);

		// Eingabe der Timeout-Zeit aufbauen
		JPanel o_panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label2 = new JLabel(ebus.getString("Client-Timeout"));
		label2.setFont(font);
		o_panel2.add(label2);
		o_panel2.add(f_timeout);
		JLabel label3 = new JLabel(ebus.getString("Minute(n)"));
		label3.setFont(font);
		o_panel2.add(label3);

		// OK applies the fields. The timeout is taken only when it is above 0; the restart timeout
		// and command are always taken. Each value that is taken is also saved to the INI file,
		// and then the dialog closes.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Lese Timeout-Zeit
				int value;
				try {
					value = java.lang.Integer.decode(f_timeout.getText())
							.intValue();
				} catch (Exception e2) {
					value = 0;
				}
				if (value > 0) {
					timeout = value;
					EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
							"timeout", "" + value, 0);
				}

				// Lese restart_timeout
				try {
					value = java.lang.Integer.decode(
							f_restart_timeout.getText()).intValue();
				} catch (Exception e2) {
					value = 0;
				}
				// Unlike the timeout, a blank or unparsable field here is stored as 0, which turns
				// automatic restarts off.
				restart_timeout = value;
				EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
						"restart_timeout", "" + value, 0);

				restart_kommando = f_restart_kommando.getText();
				EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
						"restart_kommando", restart_kommando, 0);
				dialog.dispose();
			}
		});

		// focus fuehrung
		f_timeout.addKeyListener(new KeyAdapter() {
			// After every key release the text is reduced to its digits and cut to three, so the
			// limit is 999 minutes: typing "1a2345" leaves "123". Arrow keys and Enter then move
			// focus along timeout, restart timeout, command, OK.
			public void keyReleased(KeyEvent e) {
				// im string nur Zahlen erlauben
				String c = f_timeout.getText();
				String val = "";

				for (int i = 0; i < c.length(); i++) {
					if (Character.isDigit(c.charAt(i))) {
						val = val + c.substring(i, i + 1);
					}
				}
				// max length auf drei setzen
				if (val.length() > 3) {
					val = val.substring(0, 3);
				}
				f_timeout.setText(val);

				if (e.getKeyCode() == KeyEvent.VK_UP) {
					cb_exklusiv_oeffnen.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					f_restart_timeout.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		button.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					f_restart_kommando.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}

			// Enter triggers on keyPressed while Up and Escape act on keyReleased; Enter would
			// otherwise reach the button only after the focus change made by the command field.
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					button.doClick();
				}
			}
		});

		JPanel b_panel = new JPanel();
		b_panel.add(button);

		JPanel buttom_panel = new JPanel(new BorderLayout());
		buttom_panel.add(new JLabel(" "), BorderLayout.NORTH);
		buttom_panel.add(b_panel, BorderLayout.SOUTH);

		// Top-Bereich zusammenbauen
		JPanel top_panel = new JPanel(new BorderLayout());
		top_panel.add(cb_exklusiv_oeffnen, BorderLayout.NORTH);
		top_panel.add(o_panel1, BorderLayout.SOUTH);

		JLabel label_restart_timeout = new JLabel(
				ebus.getString("Server-Restart-Timeout"));
		label_restart_timeout.setFont(font);
		JLabel label_restart_timeout2 = new JLabel(ebus.getString("Minute(n)"));
		label_restart_timeout2.setFont(font);

		f_restart_timeout.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// im string nur Zahlen erlauben
				String c = f_restart_timeout.getText();
				String val = "";

				for (int i = 0; i < c.length(); i++) {
					if (Character.isDigit(c.charAt(i))) {
						val = val + c.substring(i, i + 1);
					}
				}
				// max length auf drei setzen
				if (val.length() > 3) {
					val = val.substring(0, 3);
				}
				f_restart_timeout.setText(val);

				if (e.getKeyCode() == KeyEvent.VK_UP) {
					f_timeout.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					f_restart_kommando.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		f_restart_kommando.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					f_restart_timeout.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					button.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});

		text = ebus.getString(
				"Der Server wird neu gestartet, wenn länger als Timeout Minuten kein User verbunden ist.");
		ro = 55;
		while (ro > 0) {
			if (text.charAt(ro) != ' ') {
				ro--;
			} else {
				break;
			}
		}
		if (ro > 1) {
			text = "<html><p align=center>" + text.substring(0, ro)
					+ "</p><p align=center>" + text.substring(ro + 1) + "</p>";
		}
		text_label = new JLabel(text);
		text_label.setFont(font);

		JPanel o_panel01 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		o_panel01.add(text_label);

		JPanel o_panel02 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		o_panel02.add(label_restart_timeout);
		o_panel02.add(f_restart_timeout);
		o_panel02.add(label_restart_timeout2);

		JPanel o_panel03 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label_restart_kommando = new JLabel(
				ebus.getString("Restart-Kommando"));
		label_restart_kommando.setFont(font);
		o_panel03.add(label_restart_kommando);
		o_panel03.add(f_restart_kommando);

		JPanel oo_panel = new JPanel(new BorderLayout());
		oo_panel.add(o_panel01, BorderLayout.NORTH);
		oo_panel.add(o_panel02, BorderLayout.CENTER);
		oo_panel.add(o_panel03, BorderLayout.SOUTH);

		JPanel oben_panel = new JPanel(new BorderLayout());
		oben_panel.add(top_panel, BorderLayout.NORTH);
		oben_panel.add(o_panel2, BorderLayout.CENTER);

		h_panel.add(oben_panel, BorderLayout.NORTH);
		h_panel.add(oo_panel, BorderLayout.CENTER);
		h_panel.add(buttom_panel, BorderLayout.SOUTH);

		// Fenster anzeigen
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(h_panel, BorderLayout.CENTER);

		dialog.pack();
		// Dialog in der Mitte des Hauptfensters positionieren
		Point p = frame.getContentPane().getLocationOnScreen();
		Dimension fsize = frame.getSize();
		Dimension dsize = dialog.getSize();
		p.x += (fsize.width - dsize.width) / 2;
		p.y += (fsize.height - dsize.height) / 2;
		dialog.setLocation(p);
		dialog.setVisible(true);
	}

	// PASSWORT LESEN
	private void passwort_lesen() {
		JDialog dialog = new JDialog(frame, ebus.getString("Passwort"));
		dialog.setModal(true);

		// Hauptpanel aufbauen
		JPanel h_panel = new JPanel();
		h_panel.setLayout(new BorderLayout());
		h_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// OK-Button bauen
		JButton button = new JButton(ebus.getString("OK"), new ImageIcon(
				getClass().getResource("/ebusbr01.gif")));
		button.setFont(font);

		// Eingabe des aktuellen Passwortes aufbauen
		JPanel o_panel = new JPanel(new GridLayout(6, 2));
		JLabel label = new JLabel(" " + ebus.getString("aktuelles Passwort") + "  ");
		label.setFont(font);
		JLabel label2 = new JLabel(" " + ebus.getString("neues Passwort") + "  ");
		label2.setFont(font);
		JLabel label3 = new JLabel(" " + ebus.getString("Passwort wiederholen") + "  ");
		label3.setFont(font);
		final JTextField f_passwortalt = new JPasswordField("", 10);
		f_passwortalt.setFont(font);
		final JTextField f_passwortneu = new JPasswordField("", 10);
		f_passwortneu.setFont(font);
		final JTextField f_passwortneu2 = new JPasswordField("", 10);
		f_passwortneu2.setFont(font);

		// Kolonnen
		o_panel.add(new JLabel(" "));
		o_panel.add(new JLabel(" "));
		o_panel.add(label);
		o_panel.add(f_passwortalt);
		o_panel.add(new JLabel(" "));
		o_panel.add(new JLabel(" "));
		o_panel.add(label2);
		o_panel.add(f_passwortneu);
		o_panel.add(label3);
		o_panel.add(f_passwortneu2);
		o_panel.add(new JLabel(" "));
		o_panel.add(new JLabel(" "));

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!f_passwortalt.getText().equals(passwort)) {
					fehlerDialog(frame, ebus.getString("Das Passwort ist ungültig."));
					f_passwortalt.requestFocus();
					return;
				} else {
					if (!f_passwortneu.getText().equals(f_passwortneu2.getText())) {
						fehlerDialog(frame, ebus.getString("Die eingegebenen Passworte sind nicht identisch."));
						f_passwortneu.requestFocus();
						return;
					}
				}

				passwort = f_passwortneu.getText();
				dialog.dispose();
			}
		});

		// Focus-Fuehrung
		f_passwortalt.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					f_passwortneu.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		f_passwortneu.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					f_passwortneu2.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					f_passwortalt.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		f_passwortneu2.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					button.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					f_passwortneu.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		button.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					f_passwortneu2.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					button.doClick();
				}
			}
		});

		JPanel b_panel = new JPanel(new BorderLayout());
		b_panel.add(o_panel, BorderLayout.NORTH);

		JPanel b_panel2 = new JPanel();
		b_panel2.add(button);
		b_panel.add(b_panel2, BorderLayout.SOUTH);

		// Fenster anzeigen
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(b_panel, BorderLayout.CENTER);

		dialog.pack();
		// Dialog in der Mitte des Hauptfensters positionieren
		Point p = frame.getContentPane().getLocationOnScreen();
		Dimension fsize = frame.getSize();
		Dimension dsize = dialog.getSize();
		p.x += (fsize.width - dsize.width) / 2;
		p.y += (fsize.height - dsize.height) / 2;
		dialog.setLocation(p);
		dialog.setVisible(true);
	}

	// PASSWORT PRUEFEN
	private boolean passwort_pruefen() {
		JDialog dialog = new JDialog(frame, ebus.getString("Passwort"));
		if (passwort.equals(""))
			return true;
		passwort_ok = false;
		dialog.setModal(true);

		// Hauptpanel aufbauen
		JPanel h_panel = new JPanel();
		h_panel.setLayout(new BorderLayout());
		h_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// OK-Button bauen
		JButton button = new JButton(ebus.getString("OK"), new ImageIcon(
				getClass().getResource("/ebusbr01.gif")));
		button.setFont(font);

		// Eingabe des aktuellen Passwortes aufbauen
		JPanel o_panel = new JPanel(new GridLayout(3, 2));
		JLabel label = new JLabel(" " + ebus.getString("aktuelles Passwort") + "  ");
		label.setFont(font);
		final JTextField f_passwortalt = new JPasswordField("", 10);
		f_passwortalt.setFont(font);

		// Kolonnen
		o_panel.add(new JLabel(" "));
		o_panel.add(new JLabel(" "));
		o_panel.add(label);
		o_panel.add(f_passwortalt);
		o_panel.add(new JLabel(" "));
		o_panel.add(new JLabel(" "));

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!f_passwortalt.getText().equals(passwort)) {
					fehlerDialog(frame, ebus.getString("Das Passwort ist ungültig."));
					f_passwortalt.requestFocus();
					return;
				}

				passwort_ok = true;
				dialog.dispose();
			}
		});

		// Focus-Fuehrung
		f_passwortalt.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						|| e.getKeyCode() == KeyEvent.VK_DOWN) {
					button.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		button.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					f_passwortalt.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					button.doClick();
				}
			}
		});

		JPanel b_panel = new JPanel(new BorderLayout());
		b_panel.add(o_panel, BorderLayout.NORTH);

		JPanel b_panel2 = new JPanel();
		b_panel2.add(button);
		b_panel.add(b_panel2, BorderLayout.SOUTH);

		// Fenster anzeigen
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(b_panel, BorderLayout.CENTER);

		dialog.pack();
		// Dialog in der Mitte des Hauptfensters positionieren
		Point p = frame.getContentPane().getLocationOnScreen();
		Dimension fsize = frame.getSize();
		Dimension dsize = dialog.getSize();
		p.x += (fsize.width - dsize.width) / 2;
		p.y += (fsize.height - dsize.height) / 2;
		dialog.setLocation(p);
		// setVisible blocks here until the modal dialog is disposed, so passwort_ok has its final
		// value when it is returned.
		dialog.setVisible(true);

		return passwort_ok;
	}

	// USER ANZEIGEN
	private void userAnzeigen() {
		JDialog dialog = new JDialog(frame, ebus.getString("User"));
		dialog.setModal(true);

		userAnzeigen2();

		user_textarea.setEditable(false);

		user_textarea.setFont(font);
		KeyAdapter escListener = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		};
		user_textarea.addKeyListener(escListener);

		JScrollPane scrollpane = new JScrollPane(user_textarea);

		// Fenster anzeigen
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(scrollpane, BorderLayout.CENTER);

		dialog.pack();

		Point p = frame.getContentPane().getLocationOnScreen();
		p.x += 20;
		p.y += 20;
		dialog.setLocation(p);
		Dimension d = frame.getContentPane().getSize();
		d.height -= 40;
		d.width -= 40;
		dialog.setSize(d);

		user_anzeige_laeuft = true;
		dialog.setVisible(true);
		user_anzeige_laeuft = false;
		// user_textarea is a shared field reused by every dialog; without removing the Escape
		// listener, each opening would add another one.
		user_textarea.removeKeyListener(escListener);
	}

	/**
	 * Builds one line per program as "number computer user program" under the programme lock.
	 * Callers that already hold that lock re-enter it without blocking.
	 */
	private void userAnzeigen2() // User-Liste in das Anzeigefenster eintragen.
	{
		String text = "";
		synchronized (programme) {
			Programm p;
			for (int i = 0; i < programme.size(); i++) {
				p = (Programm) programme.elementAt(i);
				text = text + p.user_nr + " " + p.computerName + " " + p.userName
						+ " " + p.programmName + "\n";
			}
		}
		user_textarea.setText(text);
	}

	// Logdatei aktuell anzeigen
	private void logDateiBearbeiten() {
		JDialog dialog = new JDialog(frame, ebus.getString("Log-Datei"));
		dialog.setModal(false);

		final JPanel l_panel = new JPanel();
		l_panel.setLayout(new BoxLayout(l_panel, BoxLayout.Y_AXIS));

		JButton button = new JButton(ebus.getString("Log-Datei löschen"), new ImageIcon(
				getClass().getResource("/ebusbp02.gif")));
		button.setAlignmentX(0.5f);
		button.setMargin(new Insets(3, 3, 3, 3));
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setHorizontalTextPosition(SwingConstants.RIGHT);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					File f = new File(log_dateiname);
					if (f.exists()) {
						boolean b = f.delete();
						if (!b) {
							fehlerDialog(frame, ebus.getString("Die Log-Datei konnte nicht gelöscht werden."));
						} else {
							dialog.dispose();
						}
					}
				} catch (Exception exc) {
					fehlerDialog(frame, exc.getMessage());
				}
			}
		});
		button.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});

		l_panel.add(button);

		final JTextArea logfeld = new JTextArea();
		logfeld.setEditable(false);
		logfeld.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});

		JScrollPane scrollpane = new JScrollPane(logfeld);

		// Fenster anzeigen
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(l_panel, BorderLayout.NORTH);
		dialog.getContentPane().add(scrollpane, BorderLayout.CENTER);

		try {
			BufferedReader logdatei1 = new BufferedReader(new FileReader(log_dateiname));
			String zeile = "";
			logfeld.setText("");
			while ((zeile = logdatei1.readLine()) != null) {
				logfeld.append(zeile + "\n");
			}
			logdatei1.close();
		} catch (Exception e) {
		}

		dialog.pack();

		Point p = frame.getContentPane().getLocationOnScreen();
		p.x += 20;
		p.y += 20;
		dialog.setLocation(p);
		Dimension d = frame.getContentPane().getSize();
		d.height -= 40;
		d.width -= 40;
		dialog.setSize(d);

		dialog.setVisible(true);
	}

	// Logondatei aktuell anzeigen
	private void logonDateiBearbeiten() {
		JDialog dialog = new JDialog(frame, ebus.getString("Logon-Protokoll"));
		dialog.setModal(true);

		final JPanel l_panel = new JPanel();
		l_panel.setLayout(new BoxLayout(l_panel, BoxLayout.Y_AXIS));

		JButton button = new JButton(ebus.getString("Logon-Protokoll löschen"), new ImageIcon(
				getClass().getResource("/ebusbp02.gif")));
		button.setAlignmentX(0.5f);
		button.setMargin(new Insets(3, 3, 3, 3));
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setHorizontalTextPosition(SwingConstants.RIGHT);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					File f = new File(logon_dateiname);
					if (f.exists()) {
						boolean b = f.delete();
						if (!b) {
							fehlerDialog(frame, ebus.getString("Die Logon-Datei konnte nicht gelöscht werden."));
						} else {
							dialog.dispose();
						}
					}
				} catch (Exception exc) {
					fehlerDialog(frame, exc.getMessage());
				}
			}
		});

		button.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		l_panel.add(button);

		final JTextArea logfeld = new JTextArea();
		logfeld.setEditable(false);
		logfeld.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		});
		JScrollPane scrollpane = new JScrollPane(logfeld);

		// Fenster anzeigen
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(l_panel, BorderLayout.NORTH);
		dialog.getContentPane().add(scrollpane, BorderLayout.CENTER);

		try {
			BufferedReader logdatei1 = new BufferedReader(new FileReader(logon_dateiname));
			String zeile = "";
			logfeld.setText("");
			while ((zeile = logdatei1.readLine()) != null) {
				logfeld.append(zeile + "\n");
			}
			logdatei1.close();
		} catch (Exception e) {
		}

		dialog.pack();

		Point p = frame.getContentPane().getLocationOnScreen();
		p.x += 20;
		p.y += 20;
		dialog.setLocation(p);
		Dimension d = frame.getContentPane().getSize();
		d.height -= 40;
		d.width -= 40;
		dialog.setSize(d);

		dialog.setVisible(true);
	}

	// Memory Werte anzeigen
	private void memoryAnzeigen() {
		JDialog dialog = new JDialog(frame, ebus.getString("Memory"));
		dialog.setModal(true);

		// Hauptpanel aufbauen
		JPanel h_panel = new JPanel();
		h_panel.setLayout(new BorderLayout());
		h_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// OK-Button bauen
		JButton button = new JButton(ebus.getString("OK"), new ImageIcon(
				getClass().getResource("/ebusbr01.gif")));
		button.setFont(font);

		// Anzeige der Speicherwerte aufbauen
		JPanel o_panel = new JPanel(new GridLayout(5, 2));
		JLabel label = new JLabel(" " + ebus.getString("total memory") + "  ");
		label.setFont(font);
		JLabel label2 = new JLabel(" " + ebus.getString("free memory") + "  ");
		label2.setFont(font);
		label2.setFocusCycleRoot(false);
		JLabel label3 = new JLabel(" " + ebus.getString("max memory") + "  ");
		label3.setFont(font);

		memfield0 = new JTextField("", 10);
		memfield0.setFont(font);
		memfield0.setEditable(false);
		memfield0.setHorizontalAlignment(JTextField.RIGHT);
		memfield1 = new JTextField("", 10);
		memfield1.setFont(font);
		memfield1.setEditable(false);
		memfield1.setHorizontalAlignment(JTextField.RIGHT);
		memfield2 = new JTextField("", 10);
		memfield2.setFont(font);
		memfield2.setEditable(false);
		memfield2.setHorizontalAlignment(JTextField.RIGHT);

		// Filled once before the dialog shows, so the first values do not wait for the 10-second
		// timer.
		memoryAnzeigenWerte();

		// Kolonnen
		o_panel.add(new JLabel(" "));
		o_panel.add(new JLabel(" "));
		o_panel.add(label);
		o_panel.add(memfield0);
		o_panel.add(label2);
		o_panel.add(memfield1);
		o_panel.add(label3);
		o_panel.add(memfield2);

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});

		// Focus-Fuehrung
		button.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					memfield2.requestFocus();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					button.doClick();
				}
			}
		});

		JPanel b_panel = new JPanel(new BorderLayout());
		b_panel.add(o_panel, BorderLayout.NORTH);

		JPanel b_panel2 = new JPanel();
		b_panel2.add(button);
		b_panel.add(b_panel2, BorderLayout.CENTER);

		// Fenster anzeigen
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(b_panel, BorderLayout.CENTER);

		dialog.pack();
		// Dialog in der Mitte des Hauptfensters positionieren
		Point p = frame.getContentPane().getLocationOnScreen();
		Dimension fsize = frame.getSize();
		Dimension dsize = dialog.getSize();
		p.x += (fsize.width - dsize.width) / 2;
		p.y += (fsize.height - dsize.height) / 2;
		dialog.setLocation(p);
		button.requestFocus();

		memory_timertask = new java.util.TimerTask() {
			public void run() {
				memoryAnzeigenWerte();
			}
		};
		Timer timer = new Timer();
		timer.schedule(memory_timertask, 10000, 10000); // alle 10 Sekunden aktualisieren
		dialog.setVisible(true);
		if (memory_timertask != null) {
			memory_timertask.cancel();
		}
		memory_timertask = null;
		timer.cancel();
		timer = null;
	}

	private void memoryAnzeigenWerte() {
		long l = Runtime.getRuntime().totalMemory();
		memfield0.setText(memoryFormat(l));

		l = Runtime.getRuntime().freeMemory();
		memfield1.setText(memoryFormat(l));

		l = Runtime.getRuntime().maxMemory();
		memfield2.setText(memoryFormat(l));
	}

	/**
	 * Converts bytes to whole kilobytes and inserts the thousands separator at most twice. 1234567
	 * bytes give "1205", shown as "1.205 KB" with a "." separator. A 7-digit "2097152" first
	 * becomes "2097.152", which is longer than 7, so a second separator gives "2.097.152 KB".
	 * Values below 1000 KB are returned without a separator.
	 */
	private String memoryFormat(long l) {
		String s = "" + (long) (l / 1024.);
		if (s.length() < 4)
			return s + " KB";
		s = s.substring(0, s.length() - 3) + ebus.tausender_punkt_str
				+ s.substring(s.length() - 3);
		if (s.length() > 7)
			s = s.substring(0, s.length() - 7) + ebus.tausender_punkt_str
					+ s.substring(s.length() - 7);
		return s + " KB";
	}

	// Alle laufenden Programme abbrechen.
	private void laufendeProgrammeAbbrechen() {
		Runnable r = new Runnable() {
			public void run() {

				Vector liste = new Vector(10, 10);

				synchronized (programme) {
					// With nothing to stop, has_finished is set at once so that a waiting shutdown
					// hook can return immediately.
					if (programme.size() == 0) {
						has_finished = true;
						return;
					}

					// Liste kopieren, da sie durch den Timer veraendert werden kann.
					for (int i = 0; i < programme.size(); i++) {
						liste.add(programme.elementAt(i));
					}
				}

				for (int i = 0; i < liste.size(); i++) {
					final Programm p = (Programm) liste.elementAt(i);

					try {
						String text = ebus.getString("Programm wird beendet:") + " (" + p.user_nr + ") " + p.computerName
								+ " " + p.userName + " " + p.programmName;
						System.out.println(text);
						// During JVM shutdown the hook has cleared hook_thread, so Swing is not
						// touched then.
						if (!quiet && hook_thread != null) {
							status_zeile.setText(text);
						}

						// indexfiles schließen
						try {
							// Element 0 of getUpro is the main subprogram. Closing its index files
							// comes first so that they are closed even when the client call below
							// fails.
							EbusSubProg s = (EbusSubProg) ((Vector) p.getUpro
									.invoke(p.progInstance, (Object[]) null))
									.elementAt(0);
							s.main.__indexClose(true);
						} catch (Exception z) {
						}

						// Clients schließen
						p.client.programmEnde_cl(true);

						text = ebus.getString("Programm wurde beendet:") + " ("
								+ p.user_nr + ") " + p.computerName + " "
								+ p.userName + " " + p.programmName;
						System.out.println(text);
						writeLogonDatei(text);
						if (!quiet && hook_thread != null) {
							status_zeile.setText(text);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Set before the list is cleared. The hook waits for has_finished, while the
				// polling loop above waits for the empty list.
				has_finished = true;

				synchronized (programme) {
					programme.removeAllElements();
				}
			}
		};
		EbusThread t = new EbusThread(r);
		t.start();

		// Hoechstens ca. 10 Sekunden warten, bis alle Programme beendet sind.
		boolean fertig = false;
		int z = 0;
		while (!fertig) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}

			synchronized (programme) {
				if (programme.size() == 0)
					return;
			}

			z++;
			if (z > 10)
				return;
		}
	}

	// Abfrage, ob der Server trotz aktiver User beendet werden soll
	private boolean serverAbfrageBeenden() {
		int pro;
		synchronized (programme) {
			if ((pro = programme.size()) == 0) {
				return true;
			}
		}

		// Soll der Server wirklich beendet werden ?
		Object[] options = new Object[2];
		options[0] = ebus.getString("Ja");
		options[1] = ebus.getString("Nein");
		Object[] options2 = options;

		String text = "";
		text = text + ebus.getString("Es sind noch User aktiv.") + "\n";
		text = text + ebus.getString(
				"Wenn der Server beendet wird, werden diese Programme abgebrochen.")
				+ "\n\n";
		text = text + ebus.getString("Soll der Server wirklich beendet werden?");

		int n = JOptionPane.showOptionDialog(frame, text,
				ebus.getString("Achtung"), JOptionPane.YES_NO_OPTION,
				JOptionPane.ERROR_MESSAGE, null, options2, options2[1]);

		if (n != 0)
			return false;
		return true;
	}

	/**
	 * Runs the shutdown on a new thread so that the Swing event thread or the timer is not blocked
	 * by the dialogs and waits inside.
	 */
	private void serverBeenden(final int f_typ) {
		Runnable r = new Runnable() {
			public void run() {
				serverBeenden_thread(f_typ);
			}
		};
		EbusThread t = new EbusThread(r);
		t.start();
	}

	// f_typ: 0 = Shutdown-Hook, 1 = ueber Abfrage, 2 = automatisch,
	// 3 = Restart.
	private void serverBeenden_thread(int f_typ) {
		if (!quiet) {
			// Position und Groesse des Hauptfensters merken
			Point p = frame.getLocation();
			Dimension d = frame.getSize();
			EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
					"mainpos_y", "" + p.y, 0);
			EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
					"mainpos_x", "" + p.x, 0);
			EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
					"mainsize_h", "" + d.height, 0);
			EbusFile.writeProfileString(null, ini_dateiname, "Ebus",
					"mainsize_w", "" + d.width, 0);
		}

		if (f_typ == 1) {
			if (!serverAbfrageBeenden())
				return;
			laufendeProgrammeAbbrechen();
		}
		if (f_typ == 0 || f_typ == 2 || f_typ == 3) {
			laufendeProgrammeAbbrechen();
		}

		// Hook-Thread entfernen
		if (hook_thread != null)
			Runtime.getRuntime().removeShutdownHook(hook_thread);

		// Server-beenden in Liste eintragen
		writeLogonDatei(ebus.getString("Der Ebus-2T-Server wurde beendet."));
		// An empty string makes writeLogonDatei write only a blank separator line.
		writeLogonDatei("");

		// .. und jetzt Kommando ausführen
		if (restart && f_typ == 3) {
			writeLogonDatei("restart");
			try {
				// Runtime.exec(String) splits the command at whitespace and starts it before this
				// JVM exits.
				Runtime.getRuntime().exec(restart_kommando);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// Type 0 comes from the hook while the JVM is already exiting, so exit is not called
		// again.
		if (f_typ != 0)
			Runtime.getRuntime().exit(0);
	}

	// Server-Version ermitteln
	public String getServerVersion() throws Exception {
		return (ebus.client_server_version);
	}

	// LOGON
	public synchronized EbusRetcode logon(EbusIClient client, int server_flag1,
			String programName, String userName, String computerName,
			String server_flag2) throws Exception {
		Class c = null;

		// Dem neuem Benutzer mitteilen, dass der Server beendet wird.
		if (server_automatisch_beenden) {
			String text = ebus.getString("Der Server wird beendet.");
			return new EbusRetcode(-1, text);
		}

		if (!Ebus_2T_Server.test_hardlock()) {
			System.out.println("error 92");
			return new EbusRetcode(-1, "error 92");
		}

		return programmStarten(client, server_flag1, programName, userName, computerName, server_flag2);
	}

	// Startet das Programm des Clients (nach der Pruefung in logon).
	private synchronized EbusRetcode programmStarten(EbusIClient client, int server_flag1,
			String programName, String userName, String computerName,
			String server_flag2) {
		Class c = null;

		Method beginMethod;
		Method getUpro;
		Method getSubProgList;
		Object progInstance;

		try {
			// Comparing canonical paths rejects any program name whose jar would not lie directly
			// in aktPath: a name such as "../x" or "sub/x" gives a different parent directory and
			// ends in the catch block with -1.
			File jarBase = new File(aktPath + "/").getCanonicalFile();
			File jarFile = new File(aktPath + "/" + programName + ".jar").getCanonicalFile();
			if (!jarBase.equals(jarFile.getParentFile())) {
				throw new Exception("Ungültiger Programmname");
			}

			URL[] urls = new URL[1];
			urls[0] = new URL("file:" + aktPath + "/" + programName + ".jar");

			// The first logon for a program name creates a URLClassLoader with this class's loader
			// as parent and initializes the class, whose name must equal the jar name. Later
			// logons take the cached Class from the same index.
			synchronized (addedUrls) {
				boolean exists = false;

				// Prüfen, ob jar-Datei schon eingebunden ist.
				for (int i = 0; i < addedUrls.size(); i++) {
					if (((String) addedUrls.elementAt(i)).equals(programName)) {
						exists = true;
						c = (Class) addedClasses.elementAt(i);
						break;
					}
				}

				if (!exists) {
					URLClassLoader loader = new URLClassLoader(urls,
							this.getClass().getClassLoader());

					c = Class.forName(programName, true, loader);
					addedUrls.add(programName);
					addedClasses.add(c);

				}
			}

			// Methoden der Upro-Klasse ermitteln
			Class[] argtype0 = null;
			// The parameter list must match the seven-element args array built below, element by
			// element.
			Class[] Parameter_UCRRB = { EbusIServer.class, Object.class,
					EbusIClient.class, int.class, String.class, int.class,
					boolean.class };

			beginMethod = c.getMethod("begin", Parameter_UCRRB);
			// A null parameter array looks up the no-argument getUpro and getSubProgList methods.
			getUpro = c.getMethod("getUpro", argtype0);
			getSubProgList = c.getMethod("getSubProgList", argtype0);
			// Every logon gets its own instance through the no-argument constructor, even when the
			// Class is shared.
			progInstance = c.newInstance();
			c = null;
		} catch (Exception exc) {
			String error = ebus.getString("Fehler bei Logon") + ": " + 
							programName + " " + exc.toString();
			System.out.println(error);
			writeLogonDatei(error);
			exception(exc);
			return new EbusRetcode(-1, error);
		}

		// Incremented only now, so user numbers are not used up by failed loads.
		user++;

		String z = "Logon(" + user + ") " + computerName + " " + userName + " "
				+ programName;
		display_text(z);

		final Programm programm = new Programm(user, null, progInstance,
				getUpro, getSubProgList, beginMethod, client, computerName,
				userName, programName);

		// Hier erfolgt das Eintragen in Liste.
		synchronized (programme) {
			// Added before the worker starts, so that the getProgramm polling below and the
			// worker's failure path can find the record.
			programme.add(programm);
		}

		Object[] args = new Object[7];
		args[0] = server;
		args[1] = ebus_2t_server;
		args[2] = client;
		args[3] = new Integer(server_flag1);
		args[4] = server_flag2;
		args[5] = new Integer(user);
		args[6] = new Boolean(exklusiv_oeffnen);

		final Object[] f_args = args;

		// The worker records itself as the program thread and calls the client once to test the
		// connection, then marks the test as done and successful. Next it waits up to 500 x 50 ms
		// = 25 seconds for the logon thread to set gestartet, and then runs begin, which occupies
		// this thread for the program's whole life.
		Runnable r = new Runnable() {
			public void run() {
				try {
					programm.thread = Thread.currentThread();

					// Dadurch wird getestet, ob die Verbindung zum Client ok ist.
					programm.client.__get_computername_cl();

					synchronized (programme) {
						if (programm != null) {
							programm.client_verbindung_getestet = true;
							programm.client_verbindung_ok = true;
						}
					}

					// Das Programm beginnt, wenn logon dem Client seine User-Nummer gegeben hat.
					for (int i = 0; i < 500 && !programm.gestartet; i++)
						Thread.sleep(50);
					programm.beginMethod.invoke(programm.progInstance, f_args);
				} catch (Exception e) {
					exception(e);
					// Wenn das Programm nicht gestartet werden konnte,
					// wird der User wieder abgemeldet.
					final Programm f_programm = programm;
					final int f_user = programm.user_nr;
					Runnable r2 = new Runnable() {
						public void run() {
							if (f_programm != null) {
								f_programm.client_verbindung_getestet = true;
								f_programm.client_verbindung_ok = false;
								logoff(f_user, false, "", 1);
							}
						}
					};
					EbusThread f = new EbusThread(r2);
					f.start();
				}
			}
		};
		EbusThread f = new EbusThread(r);
		f.start();

		// Polls up to 40 times 500 ms, that is 20 seconds, until the worker has tested the client.
		// Each getProgramm call also records this RMI thread in thread_liste.
		for (int ii = 1; ii <= 40; ii++) {
			// Hier Warten, bis der Client fertig gestartet ist
			Programm p = getProgramm(user);
			if (p == null) {
				try {
					Thread.sleep(500); // Bis zu 20 Sekunden Wartezeit
				} catch (Exception exc) {
				}
				continue;
			}

			if (!p.client_verbindung_getestet) {
				try {
					Thread.sleep(500); // Bis zu 20 Sekunden Wartezeit
				} catch (Exception exc) {
				}
				continue;
			}

			// Wenn die Verbindung zum Client nicht aufgebaut werden konnte,
			// dann den User sofort wieder abmelden.
			if (!p.client_verbindung_ok) {
				logoff(user, false, "", 1);
				String text = ebus.getString("Fehler beim Aufbau der Verbindung zum Client.");
				return new EbusRetcode(-1, text);
			}
			// Setting gestartet releases the worker's wait, so begin runs only after the client
			// has been given its user number.
			p.gestartet = true;
			synchronized (programme) {
				if (!quiet) {
					anzahl_user2.setText("" + programme.size());
				} else {
					System.out.println(ebus.getString("Anzahl User") + ": " + programme.size());

				}
				if (user_anzeige_laeuft)
					userAnzeigen2();
			}

			// On success the user number is the return code, and the client passes it back with
			// every later call.
			return new EbusRetcode(user, "");
		}

		// The 20 seconds ran out without a test result, so the program is removed again.
		logoff(user, false, "", 1);
		String text = ebus.getString("Programm konnte im Ebus-2T-Server nicht gestartet werden.");
		return new EbusRetcode(-1, text);
	}

	// C O M M O N L O G O F F
	public synchronized int logoff(int user2,
			boolean server_automatisch_beenden, String f_server_passwort,
			int server_automatisch_beenden_kz) {
		Programm p = null;

		synchronized (programme) {
			int i;
			for (i = 0; i < programme.size(); i++) {
				Programm ueberpruefeProgramm = (Programm) programme.elementAt(i);
				if (ueberpruefeProgramm.user_nr == user2) {
					p = ueberpruefeProgramm;
					break;
				}
			}

			if (p == null)
				return 0; // 1 = abgemeldet, 0 = nicht gefunden
			// Removed while still holding the lock, so the timer and other calls stop finding the
			// program before its resources are released.
			programme.removeElementAt(i);
		} // Ende synchronized

		// Starts the idle period that the timer measures for a restart.
		last_logoff_time = System.currentTimeMillis();

		try {
			Vector v;
			v = (Vector) p.getUpro.invoke(p.progInstance, (Object[]) null);
			EbusSubProg s = (EbusSubProg) v.elementAt(0);
			s.main.__timer_beenden();
			// indexfiles schließen
			s.main.__indexClose(true);

			// Alle wartenden Threads freigeben.
			for (int i = 0; i < v.size(); i++) {
				if (i == 0) {
					EbusSubProg s2 = (EbusSubProg) v.elementAt(0);
					s2.main.__notifyAll();
				} else {
					((EbusSubProg) v.elementAt(i)).prog.__notifyAll();
				}
			}

			// Nun setzen des prog_ending Flag.
			s.main.prog_ending = true;
			// prog_ending is set after the wake-ups so that the woken threads see the program as
			// ending.
			s.main.iserver = null;

		} catch (Exception e) {
		}

		String z = "Logoff(" + user2 + ") " + p.computerName + " " + p.userName
				+ " " + p.programmName;
		display_text(z);

		// Interrupting the begin thread lets it leave a sleep or wait at once instead of when its
		// current operation finishes.
		if (p.thread != null && p.thread.isAlive()) {
			p.thread.interrupt();
		}

		// Thread-Liste nach einigen Sekunden noch einmal durchgehen und
		// evtl. noch laufende Threads unterbrechen.
		final Programm f_programm = p;
		// After a 5-second grace period, every thread that ever looked this user up and is still
		// alive is interrupted. Then the record's references are dropped, so the instance and the
		// client stub can be garbage collected.
		Runnable r = new Runnable() {
			public void run() {

				// 5 Sekunden warten
				try {
					Thread.sleep(5000);
				} catch (Exception sss) {
				}

				for (int i = 0; i < f_programm.thread_liste.size(); i++) {
					Thread t = (Thread) f_programm.thread_liste.elementAt(i);
					if (t.isAlive()) {
						t.interrupt();
					}
				}

				f_programm.thread = null;
				f_programm.thread_liste = null;
				f_programm.progInstance = null;
				f_programm.getUpro = null;
				f_programm.getSubProgList = null;
				f_programm.client = null;
			}
		};

		EbusThread f = new EbusThread(r);
		f.start();

		synchronized (programme) {
			if (!quiet) {
				anzahl_user2.setText("" + programme.size());
			} else {
				System.out.println(ebus.getString("Anzahl User") + ": " + programme.size());

			}

			// Gegebenenfalls User-Anzeige aktualisieren
			if (user_anzeige_laeuft)
				userAnzeigen2();
		}

		// Automatisches Beenden des Servers vormerken, wenn das Passwort stimmt.
		if (server_automatisch_beenden && f_server_passwort.equals(passwort)) {
			this.server_automatisch_beenden = server_automatisch_beenden;
			this.server_automatisch_beenden_kz = server_automatisch_beenden_kz;

			display_text(ebus.getString("Der Server wird beendet."));
		}

		return 1;
	}

	/**
	 * Forwards the client's exit request to the main subprogram; the first argument is the user
	 * number, and an unknown user is ignored.
	 */
	public void client_exit(int f_server_flag1, int f_server_flag2,
			boolean f_ext1) {
		// f_server_flag1 = cl.user_nr
		Programm p = getProgramm(f_server_flag1);
		if (p == null)
			return;

		try {
			EbusSubProg s = (EbusSubProg) ((Vector) p.getUpro.invoke(
					p.progInstance, (Object[]) null)).elementAt(0);
			s.main.exit(0, f_server_flag2, f_ext1);
		} catch (Exception e) {
			exception(e);
		}
	}

	/**
	 * Drops at most one silent program per check, and the counter makes the check run about once a
	 * minute. With three timed-out users the last one is removed after about three minutes. A
	 * timeout of 3 minutes means more than 180000 ms since the last heartbeat. The cleanup below
	 * runs outside the lock. Unlike logoff, it neither sets last_logoff_time nor interrupts the
	 * other recorded threads.
	 */
	private void lebenszeichenPruefen() {
		Programm f_programm = null;

		// nur bei jedem zweiten Aufruf pruefen
		lebenszeichen_zaehler++;
		if (lebenszeichen_zaehler < 2)
			return;
		lebenszeichen_zaehler = 0;

		synchronized (programme) {
			for (int i = 0; i < programme.size(); i++) {
				Programm programm = (Programm) programme.elementAt(i);
				if (System.currentTimeMillis() - programm.letztesLebenszeichen <= timeout * 60 * 1000) {
					continue;
				}

				f_programm = programm;
				programme.removeElementAt(i);

				// Pro Durchlauf wird nur ein Programm entfernt,
				// weitere beim naechsten Durchlauf.
				synchronized (programme) {
					if (!quiet) {
						anzahl_user2.setText("" + programme.size());
					} else {
						System.out.println(ebus.getString("Anzahl User") + ": " + programme.size());
					}
					// Gegebenenfalls User-Anzeige aktualisieren
					if (user_anzeige_laeuft)
						userAnzeigen2();
				}
				// Stopping after one removal also keeps the loop from skipping an element, since
				// removeElementAt shifts the later indexes down.
				break;
			}
		}

		if (f_programm == null) {
			return;
		}

		String text =
				f_programm.user_nr + " " +
				f_programm.computerName + " " +
				f_programm.userName + " " +
				f_programm.programmName + " " +
				ebus.getString("wird beendet wegen Timeout") + ".";

		// The status line, the console and the logon file all record the timeout; the logon entry
		// is framed with asterisks.
		if (!quiet)
			status_zeile.setText(text);
		System.out.println(text);

		writeLogonDatei("***** " + text + " *****");

		// indexfiles schließen
		try {
			EbusSubProg s = (EbusSubProg) ((Vector) f_programm.getUpro.invoke(
					f_programm.progInstance, (Object[]) null)).elementAt(0);
			s.main.__indexClose(true);
		} catch (Exception z) {
		}

		// timer beenden
		try {
			EbusSubProg s = (EbusSubProg) ((Vector) f_programm.getUpro.invoke(
					f_programm.progInstance, (Object[]) null)).elementAt(0);
			s.main.__timer_beenden();
		} catch (Exception z) {
		}

		// Clients schließen
		try {
			EbusSubProg s = (EbusSubProg) ((Vector) f_programm.getUpro.invoke(
					f_programm.progInstance, (Object[]) null)).elementAt(0);
			f_programm.client.programmEnde_cl(true);
		} catch (Exception z) {
		}

		if (f_programm.thread != null && f_programm.thread.isAlive()) {
			f_programm.thread.interrupt();
		}
	}

	// Herzschlag erneuern
	public void sendeLebenszeichen(int f_user_nr) {
		Programm f_programm;

		f_programm = getProgramm(f_user_nr);
		if (f_programm == null)
			return;
		f_programm.letztesLebenszeichen = System.currentTimeMillis();
	}

	// f_programm ermitteln. Dabei den aktuellen Thread in der
	// Thread-Liste des Programms eintragen bzw. austauschen.
	private Programm getProgramm(int f_user_nr) {
		synchronized (programme) {
			for (int i = 0; i < programme.size(); i++) {
				Programm programm = (Programm) programme.elementAt(i);

				if (programm.user_nr == f_user_nr) {
					Thread th = Thread.currentThread();
					String th_name = th.getName();

					// Wenn ein Thread gleichen Namens schon in der Liste ist,
					// dann diesen in der Liste austauschen.
					for (int j = 0; j < programm.thread_liste.size(); j++) {
						Thread th2 = (Thread) programm.thread_liste.elementAt(j);
						if (th2.getName().equals(th_name)) {
							programm.thread_liste.setElementAt(th, j);
							th = null;
						}
					}

					if (th != null)
						programm.thread_liste.add(th); // Neuer Thread

					return programm;
				}
			}
			return null;
		}
	}

	// User ermitteln, der einen Satz einer Index-Datei gesperrt hat
	public String getUserOfLock(String f_index_dateiname, long f_pos,
			long f_laenge) {
		synchronized (programme) {
			for (int i = 0; i < programme.size(); i++) {
				Programm p = (Programm) programme.elementAt(i);

				try {
					EbusSubProg s = (EbusSubProg) ((Vector) p.getUpro.invoke(
							p.progInstance, (Object[]) null)).elementAt(0);

					if (s.main.indexFiles != null) {
						for (int ii = 0; ii < s.main.indexFiles.size(); ii++) {
							EbusIndexFile indexf = (EbusIndexFile) s.main.indexFiles.elementAt(ii);

							if (s.main.exklusiv_open) {
								synchronized (indexf.erif_dat.sync_object) {
									if (!indexf.dateiname.equals(f_index_dateiname)) {
										continue;
									}

									for (int iii = 0; iii < indexf.erif_dat.locksaetze.size(); iii++) {
										EbusLock lock = (EbusLock) indexf.erif_dat.locksaetze.elementAt(iii);

										if (lock.pos == f_pos && lock.laenge == f_laenge) {
											return (" " + s.main.user_nr);
										}
									}
								}
							} else // Nicht exklusiv geoeffnet
							{
								if (!indexf.dateiname.equals(f_index_dateiname))
									continue;

								for (int iii = 0; iii < indexf.erif_dat.locksaetze.size(); iii++) {
									EbusLock lock = (EbusLock) indexf.erif_dat.locksaetze.elementAt(iii);

									if (lock.pos == f_pos && lock.laenge == f_laenge) {
										return (" " + s.main.user_nr);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return "";
		}
	}

	// MACRO STARTEN
	public byte[] starte_macroSub(int f_server_userid, int f_server_subid,
			int f_macro_nr, String f_ae, int f_e_fenr, int f_e_col,
			Vector f_vars) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return EbusStatic.standardEbusMacroRetcode().getBytes(null);

		if (f_vars != null) {
			// VARS-ZUWEISUNG
			for (int i = 0; i < f_vars.size(); i++) {
				EbusVariable v = (EbusVariable) f_vars.elementAt(i);
				if (v.array != null)
					continue;

				if (v.index >= 0) {
					String[] strings = new String[1];
					strings[0] = v.varWert;
					setServerStringArray(f_server_userid, f_server_subid,
							v.varNr, strings, v.index);
				} else {
					setServerVar(f_server_userid, f_server_subid, v.varNr, v.varWert);
				}
			}
		}

		try {
			Vector v = (Vector) f_programm.getSubProgList.invoke(
					f_programm.progInstance, (Object[]) null);
			for (int i = 0; i < v.size(); i++) {

				EbusSubProg s = (EbusSubProg) v.elementAt(i);
				if (s.id == f_server_subid) {

					// Decodes the client's event data from its string form; each field is then
					// copied onto the main program, or onto a subprogram's ebusmain.
					EbusMacroData ae = new EbusMacroData(f_ae);

					if (s.main != null) {
						s.main.eb_trans = ae.eb_trans;
						s.main.displayAll = ae.displayAll;
						s.main.endselect = ae.endselect;
						s.main.eb_sela = ae.eb_sela;
						s.main.eb_sel_pos = ae.eb_sel_pos;
						s.main.eb_ndata = ae.eb_ndata;
						s.main.eb_adata = ae.eb_adata;
						s.main.mnr = ae.mnr;
						s.main.back_taste = ae.back_taste;
						s.main.end_taste = ae.end_taste;
						s.main.e_col = ae.e_col;
						s.main.eb_key = ae.eb_key;
						s.main.eb_fndata = ae.eb_fndata;
						s.main.eb_fadata = ae.eb_fadata;

						s.main.e_edit_change = ae.e_edit_change;
						s.main.e_listbox_change = ae.e_listbox_change;
						s.main.e_sel_column = ae.e_sel_column;
						s.main.e_sel_field = ae.e_sel_field;
						s.main.e_sel_info = ae.e_sel_info;
						s.main.e_sel_key = ae.e_sel_key;
						s.main.e_sel_row = ae.e_sel_row;
						s.main.e_mouse_in_field = ae.e_mouse_in_field;
						s.main.keyState = ae.keyState;
						s.main.mouse_status = ae.mouse_status;
						s.main.mouse_wtiefe = ae.mouse_wtiefe;
						s.main.e_treeview_nr = ae.e_treeview_nr;
						s.main.e_treeview_rmouse = ae.e_treeview_rmouse;
						s.main.mouse_x = ae.mouse_x;
						s.main.mouse_y = ae.mouse_y;
						s.main.gr_mouse_x = ae.gr_mouse_x;
						s.main.gr_mouse_y = ae.gr_mouse_y;

						s.main.last_message_geaendert = ae.last_message_geaendert;
						// The last message is replaced only when the client marked it as changed.
						if (ae.last_message_geaendert)
							s.main.last_message = ae.last_message;

						// -1 means the client sent no field; otherwise the current mask is set to
						// that field and column before the macro runs.
						if (f_e_fenr != -1)
							s.main.__setAktMask(f_e_fenr, f_e_col);
						EbusMacroRetcode ur;
						// The selaedit chain comes first, then the field chain (when
						// naechstes_feld is above 0), and otherwise a single macro.
						if (ae.selaedit_ist_macro_nachher) {
							ur = verarbeite_selaedit_macro(s.main, null, f_macro_nr, ae);
						} else if (ae.naechstes_feld > 0) {
							ur = verarbeite_mit_macro_vorher(s.main, null, f_macro_nr, ae);
						} else {
							ur = s.main.macro_thread(f_macro_nr, ae);
						}
						return ur.getBytes(s.main);
					} else {
						s.prog.ebusmain.eb_trans = ae.eb_trans;
						s.prog.ebusmain.displayAll = ae.displayAll;
						s.prog.ebusmain.endselect = ae.endselect;
						s.prog.ebusmain.eb_sela = ae.eb_sela;
						s.prog.ebusmain.eb_sel_pos = ae.eb_sel_pos;
						s.prog.ebusmain.eb_ndata = ae.eb_ndata;
						s.prog.ebusmain.eb_adata = ae.eb_adata;
						s.prog.ebusmain.mnr = ae.mnr;
						s.prog.ebusmain.back_taste = ae.back_taste;
						s.prog.ebusmain.end_taste = ae.end_taste;
						s.prog.ebusmain.e_col = ae.e_col;
						s.prog.ebusmain.eb_key = ae.eb_key;
						s.prog.ebusmain.eb_fndata = ae.eb_fndata;
						s.prog.ebusmain.eb_fadata = ae.eb_fadata;

						s.prog.ebusmain.e_edit_change = ae.e_edit_change;
						s.prog.ebusmain.e_listbox_change = ae.e_listbox_change;
						s.prog.ebusmain.e_sel_column = ae.e_sel_column;
						s.prog.ebusmain.e_sel_field = ae.e_sel_field;
						s.prog.ebusmain.e_sel_info = ae.e_sel_info;
						s.prog.ebusmain.e_sel_key = ae.e_sel_key;
						s.prog.ebusmain.e_sel_row = ae.e_sel_row;
						s.prog.ebusmain.e_mouse_in_field = ae.e_mouse_in_field;
						s.prog.ebusmain.keyState = ae.keyState;
						s.prog.ebusmain.mouse_status = ae.mouse_status;
						s.prog.ebusmain.mouse_wtiefe = ae.mouse_wtiefe;
						s.prog.ebusmain.e_treeview_nr = ae.e_treeview_nr;
						s.prog.ebusmain.e_treeview_rmouse = ae.e_treeview_rmouse;
						s.prog.ebusmain.mouse_x = ae.mouse_x;
						s.prog.ebusmain.mouse_y = ae.mouse_y;
						s.prog.ebusmain.gr_mouse_x = ae.gr_mouse_x;
						s.prog.ebusmain.gr_mouse_y = ae.gr_mouse_y;
						s.prog.ebusmain.last_message_geaendert = ae.last_message_geaendert;
						// In this branch the message is stored on the subprogram's ebus, while the
						// changed flag goes to ebusmain.
						if (ae.last_message_geaendert)
							s.ebus.last_message = ae.last_message;

						if (f_e_fenr != -1)
							s.prog.__setAktMask(f_e_fenr, f_e_col);

						EbusMacroRetcode ur;

						if (ae.selaedit_ist_macro_nachher) {
							ur = verarbeite_selaedit_macro(null, s.prog, f_macro_nr, ae);
						} else if (ae.naechstes_feld > 0) {
							ur = verarbeite_mit_macro_vorher(null, s.prog, f_macro_nr, ae);
						} else {
							ur = s.prog.macro_thread(f_macro_nr, ae);
						}
						return ur.getBytes(s.prog.ebusmain);
					}
				}
			}

			// Reached only when no subprogram has the id; it logs the error and then falls through
			// to the standard return code.
			subProgError(f_server_subid, v);
		} catch (Exception e) {
			exception(e);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// kein user oder aehnliches
		return EbusStatic.standardEbusMacroRetcode().getBytes(null);

	}

	// EMD-ZUWEISUNG
	public void emd_zuweisung(int f_server_userid, int f_server_subid, String f_ae) {
		Vector v;
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return;

		try {
			v = (Vector) f_programm.getSubProgList.invoke(
					f_programm.progInstance, (Object[]) null);
			EbusMain main = null;

			for (int i = 0; i < v.size(); i++) {

				EbusSubProg s = (EbusSubProg) v.elementAt(i);
				if (s.id == f_server_subid) {

					EbusMacroData ae;
					if (s.main != null) {
						ae = new EbusMacroData(f_ae);
						main = s.main;
					} else {
						ae = new EbusMacroData(f_ae);
						main = s.prog.ebusmain;
					}

					ae.zuweisen(main);
					return;
				}
			}

			subProgError(f_server_subid, v);
		} catch (Exception e) {
			exception(e);
		}
	}

	// MACRO STARTEN MIT NEXTFIELD
	// Der Feldwechsel mit den macro_vorher-Macros erfolgt direkt auf dem Server.
	private EbusMacroRetcode verarbeite_mit_macro_vorher(EbusMain main, EbusProg prog,
			int f_macro_nr, EbusMacroData ae) {
		EbusMacroRetcode a;

		int temp_feld = 0;

		if (main != null) {
			a = main.macro_thread(f_macro_nr, ae);
		} else {
			a = prog.macro_thread(f_macro_nr, ae);
		}

		// Werte des letzten macros der Liste merken
		EbusOnKey[] onKey = a.onKey;
		Vector onEvent = a.onEvent;
		Vector display = a.display;
		Vector selrefresh = a.selrefresh;
		// Created only when a field change actually has a pending transfer.
		Vector ebtransfer = null;
		Vector sonstiges = a.sonstiges;

		int neue_feld_nr = ae.naechstes_feld;

		// wenn macro_thread gotoMaske verwendet hat, dann neue_feld_nr
		// ueberschreiben.
		if (a.gotoMaske != 0) {
			if (a.fieldnr == -999) {
				// Akt. Feld nehmen
				neue_feld_nr = ae.e_fenr;
			} else {
				neue_feld_nr = a.fieldnr;
			}
		}

		temp_feld = neue_feld_nr;

		while (neue_feld_nr > 0 && neue_feld_nr <= ae.feld_anzahl) {
			int macro_nr = 0;
			temp_feld = neue_feld_nr;

			try {
				String macro_vorher_liste_ms = EbusStatic.substr(ae.macro_vorher_liste,
						";", neue_feld_nr);
				macro_nr = java.lang.Integer.decode(macro_vorher_liste_ms).intValue();
			} catch (Exception e) {
				exception(e);
				macro_nr = 0;
			}

			if (macro_nr == 0)
				break;

			// Änderungen speichern
			if (a.eb_trans != 0 && a.eb_trans != 99) {
				if (ebtransfer == null)
					ebtransfer = new Vector(1, 1);
				EbusTransfer t = new EbusTransfer(ae.e_fenr, a.eb_trans,
						a.eb_ndata, a.eb_adata);
				ebtransfer.add(t);
			}

			// Feld einspringen
			ae.e_fenr = neue_feld_nr;
			ae.e_col = 1;
			ae.eb_trans = 0; // WICHTIG !! Kein Feldwechsel durchführen
			if (main != null) {
				a = main.macro_thread(macro_nr, ae);
			} else {
				a = prog.macro_thread(macro_nr, ae);
			}

			// Aenderungen dieses Macros zum Aufrufer durchreichen
			if (a.onKey != null) {
				onKey = a.onKey;
			}
			if (a.onEvent != null) {
				// onEvent zusammenfuehren
				if (onEvent == null) {
					onEvent = a.onEvent;
				} else {
					for (int i = 0; i < a.onEvent.size(); i++) {
						onEvent.add(a.onEvent.elementAt(i));
					}
				}
			}
			if (a.display != null) {
				// display zusammenfuehren
				if (display == null) {
					display = a.display;
				} else {
					for (int i = 0; i < a.display.size(); i++) {
						display.add(a.display.elementAt(i));
					}
				}
			}
			if (a.selrefresh != null) {
				// selrefresh zusammenfuehren
				if (selrefresh == null) {
					selrefresh = a.selrefresh;
				} else {
					for (int i = 0; i < a.selrefresh.size(); i++) {
						selrefresh.add(a.selrefresh.elementAt(i));
					}
				}
			}
			if (a.sonstiges != null) {
				// sonstiges zusammenfuehren
				if (sonstiges == null) {
					sonstiges = a.sonstiges;
				} else {
					for (int i = 0; i < a.sonstiges.size(); i++) {
						sonstiges.add(a.sonstiges.elementAt(i));
					}
				}
			}

			// Schnellfeldwechsel durchfuehren.
			if (a.nextfield == 1) {
				if (ae.feld_richtung == 1) {
					neue_feld_nr++;
				} else {
					neue_feld_nr--;
				}
			} else if (a.gotoMaske != 0) {
				if (a.fieldnr == -999) {
					// Akt. Feld nehmen
					neue_feld_nr = ae.e_fenr;
				} else {
					neue_feld_nr = a.fieldnr;
				}
			} else {
				// Kein nextfield, kein Maskenwechsel.
				neue_feld_nr = 0; // Abbruchbedingung
			}
		}

		// Zusammengefuehrte Werte zurueckgeben.
		a.onKey = onKey;
		a.onEvent = onEvent;
		a.display = display;
		a.selrefresh = selrefresh;
		// zuletzt bearbeitetes Feld
		a.neue_feldnr = temp_feld;
		a.gotoMaske = 0;
		a.ebtransfer = ebtransfer;
		a.sonstiges = sonstiges;
		return a;
	}

	// MACRO STARTEN MIT NEXTFIELD, SELECT UND EDIT
	private EbusMacroRetcode verarbeite_selaedit_macro(EbusMain main, EbusProg prog, int f_macro_nr,
			EbusMacroData ae) {
		EbusMacroRetcode a;

		if (main != null) {
			a = main.macro_thread(f_macro_nr, ae);
		} else {
			a = prog.macro_thread(f_macro_nr, ae);
		}

		// Werte des letzten macros der Liste merken
		EbusOnKey[] onKey = a.onKey;
		Vector onEvent = a.onEvent;
		Vector display = a.display;
		Vector selrefresh = a.selrefresh;
		Vector ebtransfer = null;
		Vector sonstiges = a.sonstiges;

		int naechste_feld_nr = ae.e_fenr + 1;

		// wenn macro_thread gotoMaske verwendet hat, dann naechste_feld_nr
		// ueberschreiben.
		if (a.gotoMaske != 0) {
			if (a.fieldnr == -999) {
				// Akt. Feld nehmen
				naechste_feld_nr = ae.e_fenr;
			} else {
				naechste_feld_nr = a.fieldnr;
			}
		}

		int temp_feld_nr = naechste_feld_nr;
		// For example, with e_fenr 2 and feld_anzahl 5 the walk starts at field 3. Each step
		// records the pending transfer of the previous result, enters the field with column 1, and
		// runs the macro with eb_trans 0 so that the runner performs no field change itself.
		while (naechste_feld_nr > 0 && naechste_feld_nr <= ae.feld_anzahl) {
			temp_feld_nr = naechste_feld_nr;

			// transfer-Liste fuellen
			if (a.eb_trans != 0 && a.eb_trans != 99)
			{
				// Änderungen speichern
				if (ebtransfer == null)
					ebtransfer = new Vector(1, 1);

				EbusTransfer z = new EbusTransfer(ae.e_fenr, a.eb_trans, a.eb_ndata,
						a.eb_adata);

				ebtransfer.add(z);
			}

			// Feld einspringen
			ae.e_fenr = naechste_feld_nr;
			ae.e_col = 1;
			ae.eb_trans = 0; // WICHTIG !! Kein Feldwechsel durchführen

			EbusMacroRetcode a2;
			if (main != null) {
				a2 = main.macro_thread(ae.selaedit_macro_vorher, ae);
			} else {
				a2 = prog.macro_thread(ae.selaedit_macro_vorher, ae);
			}

			if (a2.onKey != null) {
				onKey = a2.onKey;
			}

			if (a2.onEvent != null) {
				// onEvent zusammenfuehren
				if (onEvent == null) {
					onEvent = a2.onEvent;
				} else {
					for (int i = 0; i < a2.onEvent.size(); i++) {
						onEvent.add(a2.onEvent.elementAt(i));
					}
				}
			}
			if (a2.display != null) {
				// display zusammenfuehren
				if (display == null) {
					display = a2.display;
				} else {
					for (int i = 0; i < a2.display.size(); i++) {
						display.add(a2.display.elementAt(i));
					}
				}
			}
			if (a2.selrefresh != null) {
				// selrefresh zusammenfuehren
				if (selrefresh == null) {
					selrefresh = a2.selrefresh;
				} else {
					for (int i = 0; i < a2.selrefresh.size(); i++) {
						selrefresh.add(a2.selrefresh.elementAt(i));
					}
				}
			}

			if (a2.sonstiges != null) {
				// sonstiges zusammenfuehren
				if (sonstiges == null) {
					sonstiges = a2.sonstiges;
				} else {
					for (int i = 0; i < a2.sonstiges.size(); i++) {
						sonstiges.add(a2.sonstiges.elementAt(i));
					}
				}
			}

			// Schnellfeldwechsel durchfuehren.
			if (a2.nextfield == 1) {
				if (ae.feld_richtung == 1) {
					naechste_feld_nr++;
				} else {
					naechste_feld_nr--;
				}
			} else if (a.gotoMaske != 0) {
				// Maskenwechsel des vorherigen Macros
				if (a.fieldnr == -999) {
					// Akt. Feld nehmen
					naechste_feld_nr = ae.e_fenr;
				} else {
					naechste_feld_nr = a.fieldnr;
				}
			} else {
				// Kein nextfield, kein Maskenwechsel.
				naechste_feld_nr = 0; // Abbruchbedingung
			}
			a = a2;
		}

		// Zusammengefuehrte Werte zurueckgeben.
		a.onKey = onKey;
		a.onEvent = onEvent;
		a.display = display;
		a.selrefresh = selrefresh;
		a.neue_feldnr = temp_feld_nr;
		if (a.gotoMaske == 1) {
			a.neue_feldnr = a.fieldnr;
		}
		a.gotoMaske = 0;
		a.ebtransfer = ebtransfer;
		a.sonstiges = sonstiges;

		return a;
	}

	// MASKE BEENDET
	public int maskeBeendet(final int f_server_userid, int f_returncode, int f_elem_nr,
			int f_subid, int f_neue_feld_nr, int f_e_col) throws Exception {
		Vector v;
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return 1;

		try {
			v = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);
			for (int i = 0; i < v.size(); i++) {
				EbusSubProg s = (EbusSubProg) v.elementAt(i);
				if (s.id == f_subid) {
					if (s.main != null) {
						s.main.__notify(f_returncode, f_elem_nr, f_neue_feld_nr, f_e_col);
					} else {
						s.prog.__notify(f_returncode, f_elem_nr, f_neue_feld_nr, f_e_col);
					}
					return 1;
				}
			}

			subProgError(f_subid, v);
			return 1;
		} catch (Exception e) {
			exception(e);
		}
		return 1;
	}

	// __RDSEL
	public void __rdsel(final int f_server_flag1, int f_server_flag2, boolean f_try_lock)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return;

		try {
			// nur das Hauptprogramm
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				((EbusSubProg) s.elementAt(0)).main.__rdsel(f_server_flag2, f_try_lock);
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	// MASKE ZEICHNEN
	public void tabcontrolMaske(int f_server_flag1, int f_server_flag2,
			int f_server_flag3, int f_server_flag4) throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return;

		try {
			// alle Unterprogramme
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);
			for (int k = 0; k < s.size(); k++) {
				EbusSubProg subprog = (EbusSubProg) s.elementAt(k);
				if (subprog.id == f_server_flag2) {

					if (subprog.main != null) {
						subprog.main.__masken(f_server_flag3, null, 0, f_server_flag4, -1);
					} else {
						subprog.prog.__masken(f_server_flag3, null, 0, f_server_flag4, -1);
					}
					return;
				}
			}

			subProgError(f_server_flag2, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// var-zuweis
	public void var_zuweis(int f_server_flag1, int f_server_flag2, int f_server_flag3,
			int f_server_flag4, String f_value) throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return;

		try {
			// alle Unterprogramme
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);
			for (int k = 0; k < s.size(); k++) {
				EbusSubProg subprog = (EbusSubProg) s.elementAt(k);
				if (subprog.id == f_server_flag2) {

					if (subprog.main != null) {
						subprog.main.__setValue(f_server_flag3, f_server_flag4, f_value);
					} else {
						subprog.prog.__setValue(f_server_flag3, f_server_flag4, f_value);
					}
					return;
				}
			}

			subProgError(f_server_flag2, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// VAR-HOLEN
	public int var_holen(int f_server_flag1, int f_server_flag2) throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return 0;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main
						.__var_holen(f_server_flag2);
			}
		} catch (Exception e) {
			exception(e);
		}

		return 0;
	}

	// VAR-HOLEN-DOUBLE
	public double var_holen_double(int f_server_flag1, int f_server_flag2)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return 0.;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main
						.__var_holen_double(f_server_flag2);
			}
		} catch (Exception e) {
			exception(e);
		}

		return 0.;
	}

	// VAR-HOLEN-STRING
	public String var_holen_string(int f_server_flag1, int f_server_flag2)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return "";

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main
						.__var_holen_string(f_server_flag2);
			}
		} catch (Exception e) {
			exception(e);
		}

		return "";
	}

	// VAR-SETZEN
	public void var_setzen(int f_server_flag1, int f_server_flag2, int f_value)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				((EbusSubProg) s.elementAt(0)).main.__var_setzen(
						f_server_flag2, f_value);
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	// VAR-SETZEN-STRING
	public void var_setzen_string(int f_server_flag1, int f_server_flag2,
			String f_value) throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				((EbusSubProg) s.elementAt(0)).main.__var_setzen_string(
						f_server_flag2, f_value);
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	// GET-PROPERTY
	public String get_property(String f_property) throws Exception {
		try {
			String s = System.getProperty(f_property);
			if (s == null)
				return "";
			return s;
		} catch (Exception e) {
			exception(e);
		}
		return "";
	}

	// SERVER-ON-KEY-MACROS
	public String getServerOnKeyMacros(int f_server_userid, int subID2) throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return "";

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg subprog = (EbusSubProg) s.elementAt(k);
				if (subprog.id == subID2) {
					if (subprog.main != null) {
						return subprog.main.getOnKeyMacros();
					} else {
						return subprog.prog.getOnKeyMacros();
					}
				}
			}

			subProgError(subID2, s);
			return "";

		} catch (Exception e) {
			exception(e);
		}
		return "";
	}

	// GET_USER_LIST
	public String getUserlist() throws Exception {
		String userliste = "";
		synchronized (programme) {
			for (int i = 0; i < programme.size(); i++) {
				Programm p = (Programm) programme.elementAt(i);
				if (i > 0)
					userliste = userliste + ";";
				userliste = userliste + p.userName + "," + p.computerName + "," +
						p.programmName;
			}
		}
		return userliste;
	}

	// SEND MESSAGE
	public int sendMessage(int senderID, String receiverUser, String receiverCompName,
			String receiverProgName, String senderUser, String message) throws Exception {
		try {
			// Alle Empfaenger ermitteln.
			Programm p;
			int count = 0;

			Vector receiverList = new Vector(10, 5); // Liste mit allen Empfaengern.

			synchronized (programme) {
				for (int ii = 0; ii < programme.size(); ii++) {
					p = (Programm) programme.elementAt(ii);
					if (p.user_nr == senderID)
						continue;

					if (!receiverUser.equals("") && !receiverUser.toLowerCase().equals(p.userName.toLowerCase()))
						continue;

					if (!receiverCompName.equals("")
							&& !receiverCompName.toLowerCase().equals(p.computerName.toLowerCase()))
						continue;

					if (!receiverProgName.equals("") && !receiverProgName.toLowerCase().equals(p.programmName.toLowerCase()))
						continue;

					receiverList.add(p);
				}
			}

			count = receiverList.size();

			for (int ii = 0; ii < receiverList.size(); ii++) {
				p = (Programm) receiverList.elementAt(ii);

				Vector s = (Vector) p.getUpro.invoke(p.progInstance, (Object[]) null);
				if (s.size() > 0) {
					EbusSubProg ss = (EbusSubProg) s.elementAt(0);
					String text = "";
					// The "message from" header with a blank line is added only when a sender name
					// is given.
					if (!senderUser.equals("")) {
						text = ebus.getString("Nachricht") + " " + ebus.getString("von") + " " + senderUser +
								"\n\n";
					}
					text = text + message;
					ss.main.messageFromServer(ebus.getString("Nachricht"), text);
				}
			}
			return count;
		} catch (Exception e) {
			exception(e);
		}
		return -1;
	}

	// SET-SERVER-ON-KEY-MACROS
	public void setServerOnKeyMacros(int f_server_userid, int subID3, String val)
			throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg subprog = (EbusSubProg) s.elementAt(k);
				if (subprog.id == subID3) {

					if (subprog.main != null) {
						subprog.main.setOnKeyMacros(val);
					} else {
						subprog.prog.setOnKeyMacros(val);
					}
					return;
				}
			}

			subProgError(subID3, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// GET-SERVER-DOUBLE-ARRAY
	public Double getServerDoubleArray(int f_server_userid, final int subID, int f_server_flag1,
			int f_server_flag4) throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);
				if (s2.id == subID) {

					if (s2.main != null) {
						return s2.main.getDoubleArray(f_server_flag1, f_server_flag4);
					} else {
						return s2.prog.getDoubleArray(f_server_flag1, f_server_flag4);
					}
				}
			}

			subProgError(subID, s);
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// GET-SERVER-STRING-ARRAY
	public String[] getServerStringArray(int f_server_userid, int subID, int arr_id,
			int f_server_flag2) throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);
				if (s2.id == subID) {

					if (s2.main != null) {
						return s2.main.getStringArray(arr_id, f_server_flag2);
					} else {
						return s2.prog.getStringArray(arr_id, f_server_flag2);
					}
				}
			}

			subProgError(subID, s);
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// SET-SERVER-DOUBLE-ARRAY
	public void setServerDoubleArray(int f_server_userid, int subID, int f_server_flag1,
			int f_server_flag2, double val) throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);
				if (s2.id == subID) {

					if (s2.main != null) {
						s2.main.setDoubleArray(f_server_flag1, f_server_flag2, val);
					} else {
						s2.prog.setDoubleArray(f_server_flag1, f_server_flag2, val);
					}
					return;
				}
			}

			subProgError(subID, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// SET-SERVER-INT-ARRAY
	public void setServerIntArray(int f_server_userid, int subID, int f_server_flag1,
			int f_server_flag2, long val) throws Exception {

		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);
				if (s2.id == subID) {

					if (s2.main != null) {
						s2.main.setIntArray(f_server_flag1, f_server_flag2, val);
					} else {
						s2.prog.setIntArray(f_server_flag1, f_server_flag2, val);
					}
					return;
				}
			}

			subProgError(subID, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// SET-SERVER-STRING
	public void setServerStringArray(int f_server_userid, int subID2, int arr_id,
			String[] f_server_string, int f_server_flag2) throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);

				if (s2.id == subID2) {

					if (s2.main != null) {
						s2.main.setStringArray(arr_id, f_server_string,
								f_server_flag2);
					} else {
						s2.prog.setStringArray(arr_id, f_server_string,
								f_server_flag2);
					}
					return;
				}
			}

			subProgError(subID2, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// GET-SERVER-VAR
	public Object getServerVar(int f_server_userid, int subID4, int f_server_flag1)
			throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);
				if (s2.id == subID4) {

					if (s2.main != null) {
						return s2.main.getVar(f_server_flag1);
					} else {
						return s2.prog.getVar(f_server_flag1);
					}
				}
			}

			subProgError(subID4, s);
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// SET-SERVER-VAR
	public void setServerVar(int f_server_userid, int subID3, int f_server_flag1, Object f_object)
			throws Exception {
		Programm f_programm;

		f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg subprog = (EbusSubProg) s.elementAt(k);
				if (subprog.id == subID3) {

					if (subprog.main != null) {
						subprog.main.setVar(f_server_flag1, f_object);
					} else {
						subprog.prog.setVar(f_server_flag1, f_object);
					}
					return;
				}
			}

			subProgError(subID3, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// SELECT-BEENDEN
	public void selectBeenden(final int f_server_flag1, int subID, int abbrechen)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return;

		try {
			// nur das Hauptprogramm kann das ausführen
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);
			EbusMain main = ((EbusSubProg) s.elementAt(0)).main;
			main.selectBeenden(abbrechen);
		} catch (Exception e) {
			exception(e);
		}
	}

	// GET-SELECT
	public byte[] getSelect(int f_server_flag1, int subID, int zeile,
			int spalten_anzahl, String text_alt) throws Exception {
		Object inhalt = null;
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return EbusStatic.zipObject(null, inhalt);

		try {
			// ALLE Unterprogramme
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);
			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);
				if (s2.id == subID) {

					if (s2.main != null) {
						inhalt = s2.main.getSelect(zeile, spalten_anzahl, text_alt);

						return EbusStatic.zipObject(s2.main, inhalt);
					} else {
						inhalt = s2.prog.getSelect(zeile, spalten_anzahl, text_alt);

						return EbusStatic.zipObject(s2.prog.ebusmain, inhalt);
					}
				}
			}

			subProgError(subID, s);
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// INDEXFILE-COMMAND
	public int indexFileCommand(int f_server_flag1, int f_server_flag2,
			int f_server_flag3, int f_server_flag4, int f_server_flag5) throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return 1080;

		try {
			// ALLE Unterprogramme
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);
			for (int k = 0; k < s.size(); k++) {
				EbusSubProg s2 = (EbusSubProg) s.elementAt(k);
				if (s2.id == f_server_flag2) {

					if (s2.main != null) {
						return s2.main.indexFileCommand(f_server_flag2, f_server_flag3,
								f_server_flag4, f_server_flag5);
					} else {
						return s2.prog.ebusmain.indexFileCommand(f_server_flag2,
								f_server_flag3, f_server_flag4, f_server_flag5);
					}
				}
			}

			subProgError(f_server_flag2, s);
			return 1080;
		} catch (Exception e) {
			exception(e);
		}
		return 1080;
	}

	// getIndexFileValue
	public String getIndexFileValue(int f_server_flag1, int f_server_flag2, int feld_nr)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return "";

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main
						.getIndexFileValue(f_server_flag2, feld_nr);
			}
		} catch (Exception e) {
			exception(e);
		}
		return "";
	}

	// HOLE-DATEI-VOM-SERVER
	public EbusBytes holeDateiVomServer(int f_server_flag1, String f_dateiname)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.holeDatei(f_dateiname);
			}
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// HOLE-PREVIEW-DATEI
	public byte[] holePreviewDatei(int f_server_flag1, int zuUebertragendeJobnr)
			throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				EbusSubProg sub = (EbusSubProg) s.elementAt(0);
				if (zuUebertragendeJobnr == 2) {
					return EbusStatic.zipObject(sub.main, sub.main.ebusPrintJob2.holePreviewDatei());
				} else {
					return EbusStatic.zipObject(sub.main, sub.main.ebusPrintJob.holePreviewDatei());
				}
			}
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// setIndexFileValue
	public void setIndexFileValue(int f_server_flag1, int f_server_flag2, int feld_nr,
			String text) throws Exception {
		Programm f_programm;

		// f_server_flag1 = cl.user_nr
		f_programm = getProgramm(f_server_flag1);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				((EbusSubProg) s.elementAt(0)).main.setIndexFileValue(
						f_server_flag2, feld_nr, text);
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	// __GET-DISPLAY
	public Object __getDisplay(int userID, int f_server_flag2, int e_fenr,
			int e_col) throws Exception {
		Programm f_programm;

		f_programm = getProgramm(userID);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getSubProgList.invoke(f_programm.progInstance,
					(Object[]) null);
			for (int k = 0; k < s.size(); k++) {

				EbusSubProg subProg = (EbusSubProg) s.elementAt(k);
				if (subProg.id == f_server_flag2) {
					if (subProg.main != null) {
						return subProg.main.__display(e_fenr, e_col, 1);
					} else {
						return subProg.prog.__display(e_fenr, e_col, 1);
					}
				}
			}

			subProgError(f_server_flag2, s);
		} catch (Exception e) {
			exception(e);
		}

		return null;
	}

	// KONFIGURATIONS-MASKE
	public void konfigurationsMaske(int f_server_userid) throws Exception {
		Programm f_Programm = getProgramm(f_server_userid);
		if (f_Programm == null)
			return;

		try {
			Vector s = (Vector) f_Programm.getUpro.invoke(f_Programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				((EbusSubProg) s.elementAt(0)).main.konfigurationsMaske_2T();
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	// __SETAKTMASK
	public void __setAktMask(int f_server_userid, int subID5, int zmASK_NR,
			int e_fenr) throws Exception {
		Programm f_Programm = getProgramm(f_server_userid);
		if (f_Programm == null)
			return;

		try {
			Vector s = (Vector) f_Programm.getSubProgList.invoke(f_Programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg subprog = (EbusSubProg) s.elementAt(k);
				if (subprog.id == subID5) {

					if (subprog.main != null) {
						subprog.main.__setAktMask(zmASK_NR, e_fenr);
					} else {
						subprog.prog.__setAktMask(zmASK_NR, e_fenr);
					}
					return;
				}
			}

			subProgError(subID5, s);

		} catch (Exception e) {
			exception(e);
		}
	}

	// image_holen
	public ImageIcon image_holen(int f_server_userid, String imageName,
			boolean f_from_cache) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				return EbusImage.getImageIcon(((EbusSubProg) s.elementAt(0)).ebus, imageName,
						f_from_cache, false, false);
			}
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// MENUE BEENDET
	public void menue_beendet(int f_server_userid) throws Exception {
		Programm f_Programm = getProgramm(f_server_userid);
		if (f_Programm == null)
			return;

		try {
			Vector s = (Vector) f_Programm.getUpro.invoke(f_Programm.progInstance,
					(Object[]) null);

			// Alle Unterprogramme ausser dem Hauptprogramm zuruecksetzen
			for (int k = 1; k < s.size(); k++) {
				EbusSubProg subprogk = (EbusSubProg) s.elementAt(k);
				subprogk.menue_gestartet = 0;
			}

		} catch (Exception e) {
			exception(e);
		}
	}

	// UPROG BEENDEN
	public void uprog_beenden(int userID9) throws Exception {
		Programm f_Programm = getProgramm(userID9);
		if (f_Programm == null)
			return;

		try {
			Vector s = (Vector) f_Programm.getUpro.invoke(f_Programm.progInstance,
					(Object[]) null);

			// Vom Ende her vorgehen
			for (int k = s.size() - 1; k > 0; k--) {
				EbusSubProg subprogk = (EbusSubProg) s.elementAt(k);

				// Stop, wenn das Unterprogramm aus einem Menue gestartet wurde
				if (subprogk.menue_gestartet == 1)
					return;

				subprogk.prog.setExitCode(-999);
				subprogk.prog.__notifyAll();
			}

		} catch (Exception e) {
			exception(e);
		}

	}

	// STATISCHE METHODEN **********************************************

	// SUB_PROG_ERROR
	public static void subProgError(int subID, Vector f_subProgList) {
		Exception e = null;

		if (f_subProgList.size() > 0) {
			EbusSubProg sub = (EbusSubProg) f_subProgList.elementAt(0);
			if (sub.main != null) {
				e = new Exception(sub.main.getString("fatal Error: Unterprogramm nicht gefunden."));
				sub.main.exception(e);
				return;
			}
		}
		e = new Exception("fatal error: subprogram not found.");
		Ebus_2T_Server.exception(e);
	}

	// ERRORBEHANDLUNG ************************************************
	public static void exception(Exception a) {
		// Fehlermeldung in Log-Datei schreiben
		Object z;
		z = "Error: " + new java.util.GregorianCalendar().getTime();

		FileOutputStream fos = null;
		OutputStreamWriter eos = null;
		BufferedWriter buffeos = null;

		try {
			fos = new FileOutputStream(log_dateiname, true);
			eos = new OutputStreamWriter(fos);
			buffeos = new BufferedWriter(eos);

			buffeos.newLine();
			buffeos.write(("" + z));
			buffeos.newLine();

			// schliessen des BufferedWriter, damit anschliessend der Stacktrace
			// direkt in die Datei geschrieben werden kann.
			buffeos.close();

			fos = new FileOutputStream(log_dateiname, true);
			PrintStream ps = new PrintStream(fos);
			a.printStackTrace(ps);
			ps.close();
		} catch (Exception e2) {
		}
	}

	// WRITE LOG DATEI
	public void writeLogDatei(String s) {
		Object z = new java.util.GregorianCalendar().getTime() + ": " + s;

		FileOutputStream fos = null;
		OutputStreamWriter eos = null;
		BufferedWriter buffeos = null;

		try {
			fos = new FileOutputStream(log_dateiname, true);
			eos = new OutputStreamWriter(fos);
			buffeos = new BufferedWriter(eos);

			buffeos.newLine();
			buffeos.write(("" + z));
			buffeos.close();
		} catch (Exception e2) {
		}
	}

	// WRITE LOGON DATEI
	public static void writeLogonDatei(String s) {
		Object z = new java.util.GregorianCalendar().getTime() + ": " + s;
		if (s.equals(""))
			z = "";

		FileOutputStream fos = null;
		OutputStreamWriter eos = null;
		BufferedWriter buffeos = null;

		try {
			fos = new FileOutputStream(logon_dateiname, true);
			eos = new OutputStreamWriter(fos);
			buffeos = new BufferedWriter(eos);

			buffeos.newLine();
			buffeos.write(("" + z));
			buffeos.close();
		} catch (Exception e2) {
		}

	}

	// FEHLER-DIALOG
	public static void fehlerDialog(Component parent, String text) {
		Object[] options = new Object[1];
		options[0] = "OK";

		if (quiet) {
			System.out.println(text);
		} else {
			JOptionPane.showOptionDialog(parent, text, ebus.getString("Fehler"), JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE, null, options, options[0]);
		}
	}

	// DISPLAY_TEXT
	private void display_text(String s) {
		if (quiet) {
			System.out.println(s);
		} else {
			status_zeile.setText(s);
		}
		writeLogonDatei(s);
	}

	// STATIC CLIENT-SERVER ************************************************

	// FELDER LOESCHEN
	public void clear_felder(int f_server_userid, int subID14, int displayRegion,
			String source_name) throws Exception {
		Programm f_Programm = getProgramm(f_server_userid);
		if (f_Programm == null)
			return;

		try {
			Vector s = (Vector) f_Programm.getSubProgList.invoke(f_Programm.progInstance,
					(Object[]) null);

			for (int k = 0; k < s.size(); k++) {
				EbusSubProg subprog = (EbusSubProg) s.elementAt(k);
				if (subprog.id == subID14) {

					if (subprog.main != null) {
						subprog.main.__fclear(displayRegion, source_name);
					} else {
						subprog.prog.__fclear(displayRegion, source_name);
					}
					return;
				}
			}

			subProgError(subID14, s);
		} catch (Exception e) {
			exception(e);
		}
	}

	// GET FILE FOR FILE-CHOOSER
	public byte[] getPathForFileChooser(int f_server_userid, int f_server_flag1, EbusFileChooserFile efcf, String filename) 
			throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (s.size() > 0) {
				EbusMain main = ((EbusSubProg) s.elementAt(0)).main;
				Object pfad = EbusStatic.getPathForFileChooser(main.ebus, f_server_flag1, efcf, filename);
				return EbusStatic.zipObject(null, pfad);
			}
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	// Pruefen, ob testfile (absolut oder relativ) ein Verzeichnis ist
	public EbusRetcode testFile(int f_server_userid, String testfile, String current_active_dir) {
		int a = 0;
		String b = null;
		Programm f_programm = getProgramm(f_server_userid);
		Ebus ebus = null;

		try {
			Vector v = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);
			if (v.size() > 0) {
				EbusMain main = ((EbusSubProg) v.elementAt(0)).main;
				ebus = main.ebus;
			}
		} catch (Exception e) {
			ebus = Ebus_2T_Server.ebus;
		}

		try {
			// Feststellen, ob Verzeichnis oder Laufwerk existiert
			File file = new File(testfile);
			
			if (file.isDirectory() || FileSystemView.getFileSystemView().isDrive(file)) {
				a = 1;
				b = testfile;
			} else {
				// Feststellen, ob relativer Directory-Pfad vorhanden ist
				file = new File(current_active_dir + ebus.e_file_separator + testfile);
				if (file.isDirectory()) {
					a = 1;
					b = current_active_dir + ebus.e_file_separator + testfile;
				}
			}
		} catch (Exception e) {
			exception(e);
			b = testfile;
		}
		return new EbusRetcode(a, b);
	}

	// ************************************************************************
	// *** 
	// *** FILE-SYSTEMVIEW-Methoden
	// *** 
	// ************************************************************************
	
	public void fsv_new(int f_server_userid, String current_active_dir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				((EbusSubProg) s.elementAt(0)).main.fsv_init(current_active_dir);
			}

		} catch (Exception e) {
			exception(e);
		}
	}

	/**
	 * Each fsv_ method passes its call to the fsv object of the main subprogram, returning null or
	 * false when the user is unknown, the list is empty or an exception occurs.
	 */
	public File fsv_createFileObject(int f_server_userid, File dir, String filename) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.createFileObject(dir, filename);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public File fsv_createFileObject(int f_server_userid, String filename) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.createFileObject(filename);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public File fsv_createNewFolder(int f_server_userid, File containingDir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.createNewFolder(containingDir);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public File fsv_getChild(int f_server_userid, File parent, String fileName) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getChild(parent, fileName);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public EbusFsvFile fsv_getDefaultDirectory2(int f_server_userid) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getDefaultDirectory2();
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	/**
	 * If dir has the same display name as the first root, the root itself is listed, so that a
	 * desktop folder sent by the client is resolved to the server's root.
	 */
	public File[] fsv_getFiles(int f_server_userid, File dir, boolean useFileHiding) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				EbusMain ebusmain = ((EbusSubProg) s.elementAt(0)).main;
				
				// Damit "Desktop"-Directories ermittelt werden
				String name = ebusmain.fsv.getSystemDisplayName(dir);	
				String desktopName = ebusmain.fsv.getSystemDisplayName(ebusmain.fsv.getRoots()[0]);
				if (name.equals(desktopName)) {
					dir = ebusmain.fsv.getRoots()[0];
				}				
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getFiles1(dir, useFileHiding);
			} else {
				return null;
			}
		} catch (Exception e) {
			exception(e);
			return null;
		}
	}

	public EbusFsvFile[] fsv_getFiles2(int f_server_userid, EbusFsvFile dir, boolean useFileHiding) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getFiles2(dir, useFileHiding);
			} else {
				return null;
			}
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public EbusFsvFile fsv_getRootEbusFsvFile(int f_server_userid) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getRootEbusFsvFile();
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public EbusFsvFile fsv_getEbusFsvFile(int f_server_userid, String filename) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getEbusFsvFile(filename);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public boolean fsv_hasSubDirs(int f_server_userid, File f, boolean includePerformanceCriticalStuff) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.hasSubDirs(f, includePerformanceCriticalStuff);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public File fsv_getHomeDirectory(int f_server_userid) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getHomeDirectory();
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public EbusFsvFile fsv_getParentDirectory2(int f_server_userid, EbusFsvFile dir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getParentDirectory2(dir);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public File[] fsv_getRoots(int f_server_userid) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getRoots();
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public String fsv_getSystemDisplayName(int f_server_userid, File dir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getSystemDisplayName(dir);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public Icon fsv_getSystemIcon(int f_server_userid, File f) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getSystemIcon(f);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public String fsv_getSystemTypeDescription(int f_server_userid, File f) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.getSystemTypeDescription(f);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public boolean fsv_isComputerNode(int f_server_userid, File dir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isComputerNode(dir);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public boolean fsv_isDrive(int f_server_userid, File dir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isDrive(dir);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public boolean fsv_isFileSystem(int f_server_userid, File f) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isFileSystem(f);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public boolean fsv_isFileSystemRoot(int f_server_userid, File dir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isFileSystemRoot(dir);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public boolean fsv_isFloppyDrive(int f_server_userid, File dir) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isFloppyDrive(dir);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public boolean fsv_isHiddenFile(int f_server_userid, File f) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isHiddenFile(f);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public boolean fsv_isParent(int f_server_userid, File folder, File file) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isParent(folder, file);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	public boolean fsv_isRoot(int f_server_userid, File f) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return false;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isRoot(f);
			}
			return false;
		} catch (Exception e) {
			exception(e);
		}
		return false;
	}

	/**
	 * Returns a boxed Boolean, so null marks failure separately from false.
	 */
	public Boolean fsv_isTraversable(int f_server_userid, File f) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.isTraversable(f);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}

	public File fsv_createFileSystemRoot(int f_server_userid, File f) throws Exception {
		Programm f_programm = getProgramm(f_server_userid);
		if (f_programm == null)
			return null;

		try {
			Vector s = (Vector) f_programm.getUpro.invoke(f_programm.progInstance,
					(Object[]) null);

			if (s.size() > 0) {
				return ((EbusSubProg) s.elementAt(0)).main.fsv.createFileSystemRoot2(f);
			}
			return null;
		} catch (Exception e) {
			exception(e);
		}
		return null;
	}
	
	/**
	 * Expects the jar directory as the first argument, an optional host or host:port as the
	 * second, and "quiet" as the third. The port follows the last colon, so "srv:2000" gives 2000;
	 * without a colon it stays 1099. The registry is created in this JVM, and the server is bound
	 * under "Ebus_2T_Server" before the native check runs. Any failure is logged and shown, and
	 * the process exits.
	 */
	public static void main(String[] args) {
		if (args.length == 0) {
			System.out.println("Fehler: Paramter Pfad fehlt.");
			Runtime.getRuntime().exit(0);
		}
		// Parsed before construction, because the constructor decides on this flag whether to
		// build a window.
		if (args.length>2 && args[2].toLowerCase().equals("quiet")) quiet = true;
		try {
			// Installed before the server is created and bound.
			System.setSecurityManager(new RMISecurityManager());

			Ebus_2T_Server server = new Ebus_2T_Server(args[0]);
			String name = "Ebus_2T_Server";
			int port = 1099;
			String host = "localhost";

			if (args.length > 1) {
				host = args[1]; // Hostname
				// A colon at index 0 is not treated as a port separator.
				if (args[1].indexOf(':') > 0) {
					int ii;
					for (ii = args[1].length() - 1; args[1].charAt(ii) != ':';
							ii--) {
					}
					port = java.lang.Integer.decode(args[1].substring(ii + 1)).intValue();
				}
			}

			registry = LocateRegistry.createRegistry(port);
			registry.bind(name, server);

			// Hardlock pruefen
			if (!test_hardlock()) {
				System.out.println("error 90");
				Runtime.getRuntime().exit(0);
			}
		} catch (Exception e) {
			exception(e);
			e.printStackTrace();

			String text = ebus.getString("Beim Programmstart ist folgender Fehler aufgetreten:") + "\n";
			text = text + e.getMessage() + "\n\n";
			text = text + ebus.getString("Das Programm wird beendet.");
			fehlerDialog(null, text);
			Runtime.getRuntime().exit(0);
		}
	}

	private void putmes(String z) {
	}

	/**
	 * Loads the native library HLJava once. Then it requires EbusHl.Login to return 0 and
	 * EbusHl.Verify to return true, and logs out before returning true. A failed load prints
	 * "error 91" and returns false.
	 */
	private static boolean test_hardlock() {
		if (1==0) 
			return true;
		
		if (!lib_loaded) {
			try {
				System.loadLibrary("HLJava");
			} catch (UnsatisfiedLinkError e) {
				System.out.println("error 91");
				return false;
			}
			lib_loaded = true;
		}

		int status = EbusHl.Login();
		if (status != 0) {
			return false;
		}

		if (!EbusHl.Verify()) {
			return false;
		}
		
		EbusHl.Logout();
		return true;

	}
}
