/**
 * The runtime of an Ebus program, on the client (masks, windows, dialogs, printing, the client
 * machine) and, through its subclass EbusMain, on the server.
 */
public class Ebus
{
  // ===== Grundlagen =====

  /** Texts and error texts of the last failed call. */
  public String e_errortext = "";
  /** True on Windows, where file names and patterns compare without case. */
  public boolean ist_windows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
  /** The user number the server gave this program run (-1 while none). */
  public int user_nr = -1;
  /** The client a program on the server talks to (null without one). */
  public EbusIClient client = null;
  /** On the client the server (EbusIServer), for a local program its EbusMain. */
  public Object programmobject = null;
  /** This runtime is a client of a server; of the two-tier server; an applet. */
  public boolean ist_client = false;
  public boolean ist_2T = false;
  public boolean ist_applet = false;

  public Ebus()
  {
  }

  /**
   * Reports an exception of the runtime or a program.
   */
  public void exception(Exception e)
  {
    e.printStackTrace();
    exception1(e);
  }

  /**
   * Keeps the text of an exception as the error text of the last call.
   */
  public void setErrorText(Exception e)
  {
    e_errortext = e.toString();
  }

  /**
   * Returns the text to show for a text of the program; the German text is its own translation.
   */
  public String getString(String text)
  {
    return text;
  }



  // ===== Programmfunktionen =====

  /** The state a macro starts with and hands back (EbusMacroData, EbusMacroRetcode): transfer
   *  code and values of the field left, current mask, keys, select, tree view and mouse. */
  public int eb_trans = 0;
  public int displayAll = 0;
  public int endselect = 0;
  public int eb_sela = 0;
  public int eb_sel_pos = 0;
  public double eb_ndata = 0;
  public String eb_adata = "";
  public int mnr = 0;
  public int back_taste = 0;
  public int end_taste = 0;
  public int e_col = 0;
  public int eb_key = 0;
  public double eb_fndata = 0;
  public String eb_fadata = "";
  public int e_edit_change = 0;
  public int e_listbox_change = 0;
  public int e_sel_column = 0;
  public int e_sel_field = 0;
  public String e_sel_info = "";
  public String e_sel_key = "";
  public int e_sel_row = 0;
  public int e_mouse_in_field = 0;
  public int mouse_status = 0;
  public int mouse_wtiefe = 0;
  public int e_treeview_nr = 0;
  public int e_treeview_rmouse = 0;
  public int mouse_x = 0;
  public int mouse_y = 0;
  public double gr_mouse_x = 0;
  public double gr_mouse_y = 0;
  public boolean last_message_geaendert = false;
  public String last_message = "";
  /** The select list a macro runs for (set by a local select list). */
  public EbusAktSelectaData akt_selecta_data = null;

  /** The version client and server must share. */
  public String client_server_version = "1.0";
  public String e_file_separator = java.io.File.separator;
  /** Thousands separator of numbers shown. */
  public String tausender_punkt_str = ".";
  /** Font and style of boxes, display mode (0 = changes collected and sent at once), highlight
   *  of the current field, and the program's window position. */
  public int eb_box_font = 0;
  public int eb_box_style = 0;
  public int eb_displaymode = 0;
  public int eb_hilitemode = 0;
  public double wy = 0;
  public double wx = 0;
  /** Value and key of a select cell edit; select lists to refresh (guarded by selrefresh_sync). */
  public String seledit_wert = "";
  public String seledit_taste = "";
  public java.util.Vector selrefresh = null;
  public Object selrefresh_sync = new Object();
  /** Font height and widths (0 = proportional, 1 = fixed) of the masks. */
  public int fontheight = 0;
  public double[] fontwidth = new double[2];

  /**
   * 1 if s is empty or only blanks, else 0.
   */
  public int __isspace(String s)
  {
    return s == null || s.trim().length() == 0 ? 1 : 0;
  }

  /**
   * The number at the start of s ('.' or ',' as decimal point), 0 if there is none.
   */
  public double __atodVal(String s)
  {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*[-+]?\\d*([.,]\\d*)?").matcher(s == null ? "" : s);
    m.find();
    try
    {
      return Double.parseDouble(m.group().trim().replace(',', '.'));
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  public double __atod(String s)
  {
    return __atodVal(s);
  }

  public int __atoi(String s)
  {
    return (int)__atodVal(s);
  }

  public void __gr_fontheight(int hoehe)
  {
    fontheight = hoehe;
  }

  public void __gr_fontwidth(int fixed, double breite)
  {
    fontwidth[fixed == 0 ? 0 : 1] = breite;
  }

  /**
   * A tab control of the masks in maskenNummern; the client shows it (Ebus_Client1.__tabcon_cl),
   * so a runtime without a client has none to show: -1.
   */
  public int __tabcon(String programm, int aktMaske, int subProgID, EbusProg prog, int warten,
                      int exitmacro, int splithandle, int typ, double zeile, double spalte,
                      double hoehe, double breite, int reiter_pro_zeile, String maskenNummern)
  {
    return -1;
  }



  // ===== Indexdateien =====



  // ===== Masken =====



  // ===== Hauptfenster, Fenster, Menues, Schriften =====



  // ===== Grafik und Bilder =====



  // ===== Dialoge =====



  // ===== Drucken =====



  // ===== Systemdienste =====

  /** The client's settings file (found by make_ini_dateiname) and whether nothing may be written to it. */
  public String ini_dateiname = "";
  public boolean noIni = false;
  /** The client's log file ("" writes no log). */
  public String logdatei = "";
  /** The program is ending, and has ended. */
  public boolean prog_ending = false;
  public boolean prog_beendet = false;
  /** Modifier keys held at the last key event (KeyEvent.getModifiersEx). */
  public int keyState = 0;
  /** A key was announced and has not reached a window yet. */
  public boolean taste_pending = false;
  /** When the user last pressed a key. */
  public long idle_start = System.currentTimeMillis();
  /** Per thread: the status of its last client operation, and what it waits for. */
  public java.util.Hashtable okMap = new java.util.Hashtable();
  public java.util.Hashtable waitMap = new java.util.Hashtable();
  /** What to start when the program ends, and whether the end also ends the server. */
  private String chain_kommando = "";
  private boolean server_beenden = false;
  private String server_passwort = "";
  private int server_beenden_kz = 0;
  private static java.util.Properties standardwerte = null;

  public String __get_clipboard(int i_methodFlag)
  {
    try
    {
      Object inhalt = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
      return inhalt == null ? "" : (String)inhalt;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return "";
    }
  }

  public int __put_clipboard(int i_methodFlag, String inhalt)
  {
    try
    {
      java.awt.datatransfer.StringSelection s = new java.awt.datatransfer.StringSelection(inhalt);
      java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  public void __bell()
  {
    java.awt.Toolkit.getDefaultToolkit().beep();
  }

  public void setKeyState(java.awt.event.KeyEvent e)
  {
    keyState = e.getModifiersEx();
  }

  public void reset_taste_pending(java.awt.event.KeyEvent e)
  {
    taste_pending = false;
  }

  public void setIdle_start()
  {
    idle_start = System.currentTimeMillis();
  }

  /** Seconds since the last key. */
  public int __get_idletime()
  {
    return (int)((System.currentTimeMillis() - idle_start) / 1000);
  }

  /** Hundredths of a second since the process started. */
  public int __get_processtime()
  {
    return (int)(java.lang.management.ManagementFactory.getRuntimeMXBean().getUptime() / 10);
  }

  public void __sleep(int millisekunden)
  {
    try
    {
      Thread.sleep(millisekunden);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  public String __get_computername()
  {
    try
    {
      return java.net.InetAddress.getLocalHost().getHostName();
    }
    catch (Exception e)
    {
      String s = System.getenv(ist_windows ? "COMPUTERNAME" : "HOSTNAME");
      return s == null ? "" : s;
    }
  }

  public String __get_username()
  {
    return System.getProperty("user.name", "");
  }

  public String __getenv(String var)
  {
    String s = System.getenv(var);
    return s == null ? "" : s;
  }

  /** mode 0: a system property of the client, else one of the server the client is logged on to. */
  public String __get_property(int mode, String property)
  {
    try
    {
      String s = (mode != 0 && programmobject instanceof EbusIServer) ? ((EbusIServer)programmobject).get_property(property) : System.getProperty(property);
      return s == null ? "" : s;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return "";
    }
  }

  /** Where the client's classes come from (an applet's code base). */
  public String __getcodebase()
  {
    try
    {
      return Ebus.class.getProtectionDomain().getCodeSource().getLocation().toString();
    }
    catch (Exception e)
    {
      return "";
    }
  }

  public String __getpath()
  {
    return System.getProperty("user.dir", "");
  }

  /**
   * Copies the server file name to the client file filename. Returns 0, or -1 if the file cannot be
   * had or written.
   */
  public int __copy_file_to_client(String name, String filename)
  {
    try
    {
      EbusBytes bytes = ((EbusIServer)programmobject).holeDateiVomServer(user_nr, name);
      if (bytes == null || bytes.b == null)
      {
        e_errortext = getString("Datei nicht gefunden:") + " " + name;
        return -1;
      }
      java.nio.file.Files.write(new java.io.File(filename).toPath(), bytes.b);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /**
   * Reads a client file, all of it (maxlen 0) or its first maxlen bytes; inhalt stays null if it
   * cannot be read. (EbusMain's __get_file_from_client returns the text to the program.)
   */
  public EbusFile __get_file_from_clientClient(String filename, int maxlen)
  {
    EbusFile f = new EbusFile();
    try
    {
      byte[] b = java.nio.file.Files.readAllBytes(new java.io.File(filename).toPath());
      f.inhalt = (maxlen > 0 && b.length > maxlen) ? java.util.Arrays.copyOf(b, maxlen) : b;
    }
    catch (Exception e)
    {
      setErrorText(e);
    }
    return f;
  }

  /** Deletes a client file: 0, or -1 if it is not there or cannot be deleted. */
  public int __kill_client(String killstring)
  {
    try
    {
      java.nio.file.Files.delete(new java.io.File(killstring).toPath());
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /**
   * Runs a command through the client's shell (the program runs on the client whatever load_klient
   * says: that choice is made on the server). Its output goes to the client's console. Returns the
   * exit status when it waits for the end, 0 when it does not, -1 if it cannot start.
   */
  public int __shell(boolean load_klient, boolean warte_auf_programmende, String prgname)
  {
    try
    {
      ProcessBuilder pb = ist_windows ? new ProcessBuilder("cmd", "/c", prgname) : new ProcessBuilder("sh", "-c", prgname);
      final Process p = pb.redirectErrorStream(true).start();
      Runnable ausgabe = new Runnable()
      {
        public void run()
        {
          try
          {
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
            for (String z = in.readLine(); z != null; z = in.readLine()) System.out.println(z);
            in.close();
          }
          catch (Exception e)
          {
          }
        }
      };
      if (!warte_auf_programmende)
      {
        new EbusThread(ausgabe).start();
        return 0;
      }
      ausgabe.run();
      return p.waitFor();
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /** The command to start when the program ends. */
  public void __chain(String do_on_exit)
  {
    chain_kommando = do_on_exit == null ? "" : do_on_exit;
  }

  public int __show_document(String urlString, String target)
  {
    try
    {
      java.net.URI uri = new java.net.URI(urlString);
      if (uri.getScheme() == null || uri.getScheme().length() < 2) uri = new java.io.File(urlString).toURI();
      java.awt.Desktop.getDesktop().browse(uri);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /** When the program ends, the server ends too if servlet_uid is its password. */
  public void __terminate_server_on_exit(String servlet_uid, int endkz)
  {
    server_beenden = true;
    server_passwort = servlet_uid;
    server_beenden_kz = endkz;
  }

  /**
   * Plays a sound file; waits up to waittime ms for its end, looking every statusUpdateInterval ms.
   * Returns 0, or -1 if it cannot be played.
   */
  public int __gr_playsound(String filename, int waittime, int statusUpdateInterval)
  {
    try
    {
      javax.sound.sampled.Clip clip = javax.sound.sampled.AudioSystem.getClip();
      clip.open(javax.sound.sampled.AudioSystem.getAudioInputStream(new java.io.File(filename)));
      clip.start();
      long ende = System.currentTimeMillis() + waittime;
      while (clip.isRunning() && System.currentTimeMillis() < ende) __sleep(Math.max(statusUpdateInterval, 10));
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /**
   * Sends a mail with subject betreff and text txt (and the file app_filename attached) to tousers
   * (separated by ';' or ','), through the SMTP server of the client's settings in section
   * mail_account ("Mail" if empty): smtp_server, smtp_port, absender, benutzer, passwort.
   * Returns 0, or -1 if it cannot be sent.
   */
  public int __send_mail(int app_fenr, String xpos, String betreff, String txt, String app_filename, String mail_account,
                         int mail_pw_neuholen, String tousers, String mail_beginnaktion, String mail_endparameter)
  {
    make_ini_dateiname();
    String konto = (mail_account == null || mail_account.equals("")) ? "Mail" : mail_account;
    final String benutzer = EbusFile.getProfileString(this, ini_dateiname, konto, "benutzer", 0);
    final String passwort = EbusFile.getProfileString(this, ini_dateiname, konto, "passwort", 0);
    java.util.Properties p = new java.util.Properties();
    p.put("mail.smtp.host", EbusFile.getProfileString(this, ini_dateiname, konto, "smtp_server", 0));
    String port = EbusFile.getProfileString(this, ini_dateiname, konto, "smtp_port", 0);
    p.put("mail.smtp.port", port.equals("") ? "25" : port);
    p.put("mail.smtp.auth", benutzer.equals("") ? "false" : "true");
    try
    {
      jakarta.mail.Session session = jakarta.mail.Session.getInstance(p, new jakarta.mail.Authenticator()
      {
        protected jakarta.mail.PasswordAuthentication getPasswordAuthentication()
        {
          return new jakarta.mail.PasswordAuthentication(benutzer, passwort);
        }
      });
      jakarta.mail.internet.MimeMessage m = new jakarta.mail.internet.MimeMessage(session);
      m.setFrom(new jakarta.mail.internet.InternetAddress(EbusFile.getProfileString(this, ini_dateiname, konto, "absender", 0)));
      m.setRecipients(jakarta.mail.Message.RecipientType.TO, jakarta.mail.internet.InternetAddress.parse(tousers.replace(';', ',')));
      m.setSubject(betreff, "UTF-8");
      if (app_filename == null || app_filename.equals(""))
      {
        m.setText(txt, "UTF-8");
      }
      else
      {
        jakarta.mail.internet.MimeBodyPart text = new jakarta.mail.internet.MimeBodyPart();
        text.setText(txt, "UTF-8");
        jakarta.mail.internet.MimeBodyPart datei = new jakarta.mail.internet.MimeBodyPart();
        datei.attachFile(app_filename);
        m.setContent(new jakarta.mail.internet.MimeMultipart(text, datei));
      }
      jakarta.mail.Transport.send(m);
      return 0;
    }
    catch (Exception e)
    {
      setErrorText(e);
      return -1;
    }
  }

  /** A number setting of the client (0 if it is not set). */
  public int __get_data(String imagename)
  {
    String s = __get_data_string(imagename).trim();
    try
    {
      return s.equals("") ? 0 : Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /**
   * A setting of the client: the name of its log file for LOGFILE, else its value in section Ebus of
   * the client's settings file, or the standard value of Ebus_Client.jni among the resources.
   */
  public String __get_data_string(String imagename)
  {
    if (imagename.equalsIgnoreCase("LOGFILE")) return logdatei;
    make_ini_dateiname();
    String s = EbusFile.getProfileString(this, ini_dateiname, "Ebus", imagename, 0);
    if (!s.equals("")) return s;
    synchronized (Ebus.class)
    {
      if (standardwerte == null)
      {
        standardwerte = new java.util.Properties();
        try
        {
          standardwerte.load(Ebus.class.getResourceAsStream("/Ebus_Client.jni"));
        }
        catch (Exception e)
        {
          exception(e);
        }
      }
    }
    return standardwerte.getProperty(imagename, "");
  }

  /** Writes a setting to the client's settings file (not for applets or with noIni): 0, or -1. */
  public int writeIniFileData(String section, String key, String value)
  {
    if (ist_applet || noIni) return 0;
    make_ini_dateiname();
    return EbusFile.writeProfileString(this, ini_dateiname, section, key, value, 0);
  }

  /** The client's settings file is Ebus_Client.jni in the user's home folder, unless one is set. */
  public void make_ini_dateiname()
  {
    if (ini_dateiname == null || ini_dateiname.equals(""))
      ini_dateiname = System.getProperty("user.home") + java.io.File.separator + "Ebus_Client.jni";
  }

  /** Appends a line with the time to the client's log file. */
  public synchronized void writeLogDatei(String s)
  {
    if (logdatei == null || logdatei.equals("")) return;
    try
    {
      java.io.BufferedWriter out = new java.io.BufferedWriter(new java.io.OutputStreamWriter(new java.io.FileOutputStream(logdatei, true)));
      out.newLine();
      out.write(new java.util.GregorianCalendar().getTime() + ": " + s);
      out.close();
    }
    catch (Exception e)
    {
    }
  }

  /** Writes an exception to the client's log file only. */
  public void exception1(Exception e)
  {
    java.io.StringWriter s = new java.io.StringWriter();
    e.printStackTrace(new java.io.PrintWriter(s));
    writeLogDatei(s.toString());
  }

  /** Shows a message that the server passes on from another user. */
  public void messageFromServer(final String servlet_uid, final String method)
  {
    javax.swing.SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        javax.swing.JOptionPane.showMessageDialog(null, method, servlet_uid, javax.swing.JOptionPane.INFORMATION_MESSAGE);
      }
    });
  }

  /** The program ends: see programmEnde; status is the exit status of the client's process. */
  public void exit(int status, int mode, boolean keine_client_meldung_retour)
  {
    beenden(status, false);
  }

  /** The server ended the program; f_no_server_msg: the server needs no logoff. */
  public void programmEnde(boolean f_no_server_msg)
  {
    beenden(0, f_no_server_msg);
  }

  /**
   * Logs the client off from its server (ending the server too where __terminate_server_on_exit
   * asked for it), closes the client's windows, starts the __chain command and ends the process
   * (an applet's host goes on).
   */
  private void beenden(int status, boolean ohne_logoff)
  {
    synchronized (this)
    {
      if (prog_ending) return;
      prog_ending = true;
    }
    if (ist_client && !ohne_logoff && programmobject instanceof EbusIServer)
    {
      try
      {
        ((EbusIServer)programmobject).logoff(user_nr, server_beenden, server_passwort, server_beenden_kz);
      }
      catch (Exception e)
      {
        exception(e);
      }
    }
    java.awt.Window[] fenster = java.awt.Window.getWindows();
    for (int i = 0; i < fenster.length; i++) fenster[i].dispose();
    if (!chain_kommando.equals("")) __shell(true, false, chain_kommando);
    prog_beendet = true;
    if (!ist_applet) Runtime.getRuntime().exit(status);
  }

  /** The thread's client operation is over: its status is dropped. */
  public void okMap_remove()
  {
    okMap.remove(Thread.currentThread());
  }

  /** Notes what the thread waits for ("" = nothing). */
  public void waitMapPut(String s)
  {
    if (s.equals("")) waitMap.remove(Thread.currentThread());
    else waitMap.put(Thread.currentThread(), s);
  }



  // ===== Select =====



  // ===== Client-Start =====



}
