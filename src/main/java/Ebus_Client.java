/*
 * Desktop client that connects to the RMI server "Ebus_2T_Server". It shows a dialog with a cancel
 * button, exports itself as a remote object, looks up the server locally or on the given host,
 * compares version strings, logs on, and starts a periodic sendeLebenszeichen call. A version
 * mismatch, a rejected logon (user number -1) or any exception replaces the first dialog with an
 * error dialog. Every way of closing that dialog ends the process with status 1. The dialog,
 * panel, size and x/y fields are reused by each dialog in turn.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

public class Ebus_Client extends Ebus_Client1 implements EbusIClient {
	
  /**
   * dialog1 is shown while connecting, and dialog2 is the error dialog that replaces it.
   */
  private javax.swing.JDialog dialog1 = null;
  private javax.swing.JDialog dialog2 = null;
  private java.awt.Dimension screenSize;
  private java.awt.Dimension d;
  private javax.swing.JPanel panel;
  private javax.swing.JPanel panel2;
  private javax.swing.JButton button;
  /**
   * x and y hold the centred position of the dialog that was placed last.
   */
  int x;
  int y;

  public Ebus_Client() throws Exception {
  }

  /**
   * Starts the desktop client: the program name, then the server address (host[:port]) and the
   * program's further arguments.
   */
  public static void main(String[] args) throws Exception {
	// args[0] is the program name and the rest are passed on. Example: ["App", "host:1099", "a"]
	// calls start(["host:1099", "a"], "App"). With no arguments, Math.min keeps the range at [0,
	// 0], giving an empty array and "", and start then exits.
	new Ebus_Client().start(java.util.Arrays.copyOfRange(args, Math.min(1, args.length), args.length), args.length > 0 ? args[0] : "");
  }


  public void start(String[] args, String programmname) throws Exception {

	ebus = new Ebus();
	
	// Exits with status 1 before any dialog is built.
	if (programmname == null || programmname.equals("")) {
		System.out.println(ebus.getString("Fehler in EBUS_CLIENT: Programmname fehlt."));
		java.lang.Runtime.getRuntime().exit(1);
	}

	dialog1 = new javax.swing.JDialog();
	javax.swing.JLabel label = new javax.swing.JLabel(ebus.getString("Verbindung zum Server wird aufgebaut..."));
	panel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
	panel.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));
	panel.add(label);
	dialog1.getContentPane().setLayout(new java.awt.BorderLayout());
	dialog1.getContentPane().add(panel, BorderLayout.NORTH );

	button = new javax.swing.JButton(ebus.getString("Abbrechen"));
	// Cancel closes the dialog and ends the process with status 1, whether pressed by mouse, space
	// or Enter.
	button.addActionListener(new java.awt.event.ActionListener()
	{
	  public void actionPerformed(java.awt.event.ActionEvent e)
	  {
		dialog1.dispose();
		java.lang.Runtime.getRuntime().exit(1);
	  }
	});
	button.addKeyListener(new java.awt.event.KeyAdapter()
	{
	  public void keyPressed(java.awt.event.KeyEvent e)
	  {
		if (e.getKeyChar() == ' ' || e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
			dialog1.dispose();
			java.lang.Runtime.getRuntime().exit(1);
			}
	  }
	});
	panel2 = new javax.swing.JPanel();
	panel2.add(button);
	dialog1.getContentPane().add(panel2, java.awt.BorderLayout.SOUTH );
	dialog1.pack();

	// Position des Fensters
	screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	d = dialog1.getPreferredSize();
	// Centres the dialog and clamps to 0 when it is larger than the screen. Example: screen width
	// 1920 and dialog width 400 give x = 760.
	x = (screenSize.width - d.width) / 2;
	y = (screenSize.height - d.height) / 2;
	if (x < 0)
	  x = 0;
	if (y < 0)
	  y = 0;
	dialog1.setLocation(new java.awt.Point(x, y));
	dialog1.setVisible(true);

	button.requestFocus();

	try {
		// Exported on an anonymous port (0) before the lookup, so the reference passed to logon
		// can receive calls from the server.
		java.rmi.server.UnicastRemoteObject.exportObject(this, 0);
		java.lang.System.setSecurityManager(new java.rmi.RMISecurityManager());
		if (args.length == 0) {
			// Without a host argument, the lookup goes to the registry on the local host at the
			// default port.
			server = (EbusIServer)java.rmi.Naming.lookup("Ebus_2T_Server");
		} else {
			String hostname = args[0];
			server = (EbusIServer)java.rmi.Naming.lookup("rmi://"+hostname+"/Ebus_2T_Server");
		}
		String parameters = programmname;
		// parameters is the program name followed by every argument, separated by spaces. The
		// first two arguments, which include the host, also become client_par1 and client_par2.
		// Example: "App host:1099 a" sets client_par1 to "host:1099" and client_par2 to "a".
		for (int i=0; i<args.length; i++) {
			parameters += " " + args[i];
			if (i==0) ebus.client_par1 = args[i];
			if (i==1) ebus.client_par2 = args[i];
		}
		ebus.initEbus();
		String server_version = server.getServerVersion();
		// Versions must match as exact strings; any difference stops before logon.
		if (ebus.client_server_version.equals(server_version) == false) {
			dialog1.dispose();
			dialog2 = new javax.swing.JDialog();
			dialog2.setTitle(programmname+"_Client");
			dialog2.getContentPane().setLayout(new BorderLayout());
			javax.swing.JTextArea ta = new javax.swing.JTextArea(
					ebus.getString("Fehler bei Logon")+": "+
					ebus.getString("Versionsfehler")+"\n"+
					ebus.getString("Das Clientprogramm ben\u00f6tigt die Serverversion")+" "+
					ebus.client_server_version+".\n"+
					ebus.getString("Der gefundene Ebus_2T_Server hat die Version")+" "+server_version+".");
			d = label.getPreferredSize();
			if (d.width < 200) {
			  d.width = 200;
			  label.setPreferredSize(d);
			}
			panel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
			panel.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));
			ta.setEditable(false);
			ta.setMargin(new java.awt.Insets(2,2,2,2));
			panel.add(new javax.swing.JScrollPane(ta));
			dialog2.getContentPane().add(panel, BorderLayout.NORTH );
			button = new javax.swing.JButton(ebus.getString("OK"));
			button.addActionListener(new java.awt.event.ActionListener()
			{
			  public void actionPerformed(java.awt.event.ActionEvent e)
			  {
				dialog2.dispose();
				java.lang.Runtime.getRuntime().exit(1);
			  }
			});
			button.addKeyListener(new java.awt.event.KeyAdapter()
			{
			  public void keyPressed(java.awt.event.KeyEvent e)
			  {
				// Space, Escape and Enter on the OK button all end the process with status 1.
				if (e.getKeyChar() == ' ' || e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE || e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
					dialog2.dispose();
					java.lang.Runtime.getRuntime().exit(1);
					}
			  }
			});
			// Closing the window also ends the process, so no path leaves the client running after
			// a version error.
			dialog2.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					dialog2.dispose();
					java.lang.Runtime.getRuntime().exit(1);
					}
			});
			panel2 = new javax.swing.JPanel();
			panel2.add(button);
			dialog2.getContentPane().add(panel2, java.awt.BorderLayout.SOUTH );
			// Position des Fensters
			screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			dialog2.pack();
			d = dialog2.getPreferredSize();
			x = (screenSize.width - d.width) / 2;
			y = (screenSize.height - d.height) / 2;
			if (x < 0)
			  x = 0;
			if (y < 0)
			  y = 0;
			dialog2.setLocation(new java.awt.Point(x, y));
			dialog2.setVisible(true);
			button.requestFocus();
			return;
		}
		// Client flags and the log file name are set before logon, so they are in place when the
		// server calls back.
		ebus.programmobject = server;
		ebus.ist_client = true;
		ebus.ist_2T = true;
		// Einstellen des Logfiles für den Client
		ebus.logdatei = programmname+"_Client.log";
		// Logs on with mode 0, the program name plus "_2T", the OS user name, the computer name
		// and the full parameter string. retcode.i1 is the user number, and -1 means rejection,
		// with the reason in retcode.str.
		EbusRetcode retcode = server.logon(this, 0, programmname+"_2T", System.getProperty("user.name"), ebus.__get_computername(), parameters);
		ebus.user_nr = retcode.i1;
		// The first dialog is closed whether or not logon succeeded.
		dialog1.dispose();
		if (ebus.user_nr == -1) {
		  dialog2 = new javax.swing.JDialog();
		  dialog2.setTitle(programmname+"_Client");
		  dialog2.getContentPane().setLayout(new BorderLayout());
		  label = new javax.swing.JLabel(ebus.getString("Fehler bei Logon")+". "+retcode.str, javax.swing.SwingConstants.CENTER);
		  d = label.getPreferredSize();
		  if (d.width < 200) {
			d.width = 200;
			label.setPreferredSize(d);
		  }
		  panel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		  panel.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));
		  panel.add(label);
		  dialog2.getContentPane().add(panel, BorderLayout.NORTH );
		  button = new javax.swing.JButton(ebus.getString("OK"));
		  button.addActionListener(new java.awt.event.ActionListener()
		  {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
			  dialog2.dispose();
			  java.lang.Runtime.getRuntime().exit(1);
			}
		  });
		  button.addKeyListener(new java.awt.event.KeyAdapter()
		  {
			public void keyPressed(java.awt.event.KeyEvent e)
			{
			  if (e.getKeyChar() == ' ' || e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE || e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
				  dialog2.dispose();
				  java.lang.Runtime.getRuntime().exit(1);
				  }
			}
		  });
		  dialog2.addWindowListener(new java.awt.event.WindowAdapter() {
			  public void windowClosing(java.awt.event.WindowEvent e) {
				  dialog2.dispose();
				  java.lang.Runtime.getRuntime().exit(1);
				  }
		  });
		  panel2 = new javax.swing.JPanel();
		  panel2.add(button);
		  dialog2.getContentPane().add(panel2, java.awt.BorderLayout.SOUTH );
		  // Position des Fensters
		  screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		  dialog2.pack();
		  d = dialog2.getPreferredSize();
		  x = (screenSize.width - d.width) / 2;
		  y = (screenSize.height - d.height) / 2;
		  if (x < 0)
			x = 0;
		  if (y < 0)
			y = 0;
		  dialog2.setLocation(new java.awt.Point(x, y));
		  dialog2.setVisible(true);
		  button.requestFocus();
		  return;
		}

		// Timer zum Senden des Lebenszeichens
		javax.swing.Timer timer = new javax.swing.Timer(40000, new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					server.sendeLebenszeichen(ebus.user_nr);
				} catch (Exception ex) { ex.printStackTrace(); }
			}
		});
		timer.start();

	} catch (Exception e) {
		// The error text is the exception message followed by one stack frame per line. A null
		// message becomes the text "null".
		dialog1.dispose();
		dialog2 = new javax.swing.JDialog();
		dialog2.setTitle(ebus.getString("Fehler bei Logon"));
		StackTraceElement stack_trace[] = e.getStackTrace();
		String fehlertext =  e.getMessage();
		for (int i=0; i<stack_trace.length; i++)
			fehlertext += "\n"+stack_trace[i].toString();
		panel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		panel.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));
		javax.swing.JTextArea ta = new javax.swing.JTextArea(fehlertext);
		ta.setEditable(false);
		ta.setMargin(new java.awt.Insets(2,2,2,2));
		panel.add(new javax.swing.JScrollPane(ta));
		dialog2.getContentPane().setLayout(new BorderLayout());
		dialog2.getContentPane().add(panel, BorderLayout.NORTH );
		button = new javax.swing.JButton(ebus.getString("OK"));
		button.addActionListener(new java.awt.event.ActionListener()
		{
		  public void actionPerformed(java.awt.event.ActionEvent e)
		  {
			dialog2.dispose();
			java.lang.Runtime.getRuntime().exit(1);
		  }
		});
		button.addKeyListener(new java.awt.event.KeyAdapter()
		{
		  public void keyPressed(java.awt.event.KeyEvent e)
		  {
			if (e.getKeyChar() == ' ' || e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE || e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
				dialog2.dispose();
				java.lang.Runtime.getRuntime().exit(1);
				}
		  }
		});
		dialog2.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				dialog2.dispose();
				java.lang.Runtime.getRuntime().exit(1);
				}
		});
		panel2 = new javax.swing.JPanel();
		panel2.add(button);
		dialog2.getContentPane().add(panel2, java.awt.BorderLayout.SOUTH );
		dialog2.pack();
		// Position des Fensters
		screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		d = dialog2.getPreferredSize();
		x = (screenSize.width - d.width) / 2;
		y = (screenSize.height - d.height) / 2;
		if (x < 0)
		  x = 0;
		if (y < 0)
		  y = 0;
		dialog2.setLocation(new java.awt.Point(x, y));
		dialog2.setVisible(true);
		button.requestFocus();
	  }
  }
}
