/*
 * Applet-hosted client. It splits an optional port from the server string, exports itself on the
 * first free local port from 23001 to 23999, bound to the local address that reaches the server,
 * and looks up Ebus_2T_Server. It then creates an Ebus in applet mode, logs on as "Applet-User"
 * and calls sendeLebenszeichen every 30 seconds. Errors show a frame with the message, and destroy
 * asks ebus to exit and waits for it.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ebus_Client_Applet extends Ebus_Client1 implements EbusIClient, java.io.Serializable{

  public Ebus_Client_Applet(javax.swing.JApplet applet, String programmname, String server) throws Exception {

	String serverstring = server;
	java.lang.System.setSecurityManager(new java.rmi.RMISecurityManager());
	try {

		// Prüfen, ob Portnummer angegeben wurde
		int port = 1099;
		// The host is the text before the first ':' and the port is the text after the last ':',
		// parsed with Integer.decode. Example: "host:2000" gives host "host" and port 2000.
		// Without a ':' the port stays 1099.
		int ipv4_trennpunkt = serverstring.indexOf(':');
		if (ipv4_trennpunkt>0) {
			server = serverstring.substring(0, ipv4_trennpunkt);
			int pos = serverstring.length()-1;;
			while (serverstring.charAt(pos) != ':') {
				pos--;
			}
			port = Integer.decode(serverstring.substring(pos+1)).intValue();
		};
		// Tries local ports 23001 to 23999 until an export succeeds. If every attempt fails,
		// the last export error is thrown and the lookup does not run.
		int _port = 23001;
		boolean exported = false;
		Exception exportfehler = null;
		while (exported == false && _port < 24000) {
			try {
				// Each attempt opens a TCP connection to the server to learn which local address
				// to bind to.
				java.rmi.server.UnicastRemoteObject.exportObject(this, _port, new EbusMultiHomedClientSocketFactory(),  new EbusMultiHomedServerSocketFactory(getInterfaceAddress(server,port)));
				exported = true;
				break;
				}
			catch (Exception e) {
				exportfehler = e;
				_port++;
				continue;
			}
		}
		if (!exported) {
			throw exportfehler;
		}
		// The lookup uses the full original string, port included, e.g.
		// "//host:2000/Ebus_2T_Server".
		server = serverstring;
		server = "//"+server+"/Ebus_2T_Server";
		this.server = (EbusIServer)java.rmi.Naming.lookup(server);

		ebus = new Ebus(true);

		ebus.initEbus();
		ebus.applet = applet;

		ebus.programmobject = this.server;
		ebus.ist_client = true;
		// Einstellen des Logfiles für den Client
		ebus.logdatei = programmname+"_Client.log";
		// Logon mode 1 with a fixed user name, an empty computer name and the program name as the
		// only parameter.
		EbusRetcode retcode = this.server.logon (this, 1, programmname+"_2T_Applet", "Applet-User", "", programmname);
		ebus.user_nr = retcode.i1;
		// A rejected logon only shows a frame; the constructor goes on and still starts the timer.
		if (ebus.user_nr == -1) {
			javax.swing.JFrame f = new javax.swing.JFrame(ebus.getString("Fehler"));
			javax.swing.JLabel l = new javax.swing.JLabel(ebus.getString("Fehler bei Logon")+". "+retcode.str);
			f.getContentPane().add(l);
			f.pack();
			f.setVisible(true);
		}

	} catch (Exception e) {
		javax.swing.JFrame f = new javax.swing.JFrame("Fehler");
		e.printStackTrace();
		String fehlertext = e.toString() + " Server="+serverstring;
		javax.swing.JLabel l = new javax.swing.JLabel(fehlertext);
		f.getContentPane().add(l);
		f.pack();
		java.awt.Dimension screensize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		Dimension fss = f.getSize();
		f.setLocation((screensize.width - fss.width) / 2, (screensize.height - fss.height) / 2);
		f.setVisible(true);
		// Returning here skips the timer, so nothing is sent after a failure.
		return;
	}

	// Timer zum Senden des Lebenszeichens
	javax.swing.Timer timer = new javax.swing.Timer(30000, new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				Ebus_Client_Applet.this.server.sendeLebenszeichen(ebus.user_nr); }
			catch (Exception ex) { ex.printStackTrace(); }
		}
	});
	timer.start();
  }

  /**
   * Only acts if ebus exists and is not already ending. After the exit request it checks
   * prog_beendet once per second, for at most ten seconds.
   */
  public void destroy() {
	if (ebus != null && ebus.prog_ending == false) {
		ebus.exit(0, 1, true);
		for (int i=0; i<10000; i+=1000) {
			try {
				Thread.sleep(1000);
			} catch (Exception e){}
			if (ebus.prog_beendet)
				break;
		}
	}
  }

  /**
   * The local address of a socket connected to the server is the interface that reaches it. The
   * socket is closed in every case.
   */
  public InetAddress getInterfaceAddress(String server, int port) throws UnknownHostException, IOException {
	java.net.Socket socket = new java.net.Socket(server, port);
	try {
		return socket.getLocalAddress();
	} finally {
		socket.close();
	}
  }
}
