import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EbusPrintJob implements Printable, KeyListener, FocusListener
{
    public Ebus ebus;                   // Zeiger auf Elternobjekt
    private PrinterJob printerJob = null;

    private Graphics2D global_g2 = null;
    private boolean global_g2_erzeugen = false;

    public Vector druckzeilen = null;
    private Vector styled_texte = null;

    private String tempdatei = null;

    private Vector fontCache = new Vector(10, 10);

    public String printer = "";
    public int retcode = 0;
    public boolean drucken = false;

    private double offset_y = 0;
    private double offset_x = 0;
    public double scale_x = 1;
    public double scale_y = 1;
    public double groesse_y = 0;
    public double groesse_x = 0;
    public double seitenHoehe = 0;
    public double seitenBreite = 0;
    public boolean preview = false;
    private int seitenAnzahl = 0;
    public int orientation = 1;

    private int fontStyle = 0;
    public int fontHoehe = 0;
    public double fontBreite = 0;
    private Font aktFont = null;
    private int aktFontStyle = 0;
    private String recorder_file = "";

    private PrintRequestAttributeSet printatt = new HashPrintRequestAttributeSet();

    public JFrame frame = null;

/*  Variablen fuer Suchfunktionen im Preview    */

    private boolean start_suche = false;
    private JDialog such_dialog = null;
    private String such_string = "";
    private long such_pointer = -1;
    private int such_anf = -1;
    private int such_end = -1;
    private JTextField such_textfield = null;
    private JLabel such_seite = null;
    private Thread suchen2_thread = null;
    private JCheckBox gross_checkbox = null;
    private JCheckBox beginn_checkbox = null;

    private long akt_anf_pos = 0;

    private JButton button_suchen;
    private JButton such_suchen;
    private JButton such_abbrechen;

/**
 * Returns 1 when the print dialog was confirmed, 0 when it was cancelled.
 */
public int callPrintDialog(int n_seiten, String job_name)
{
    parameter_drucken();
    if (!printDialog(0, n_seiten))
        return 0;
    parameter_drucken2();
    return 1;
}

public void drucken()
{
    BufferedWriter d;
    // When event 490 has a macro, nothing is printed here: the lines go to a temp file, its path
    // goes into variable 4 and the macro runs in its own thread.
    if (ebus.getOnEvent(490).macroNummer != 0)
    {
        try
        {
            tempdatei = File.createTempFile("tmp", ".tmp").toString();
            new File(tempdatei).deleteOnExit();
            ebus.variable_setzen_string(4, tempdatei);
            d = new BufferedWriter(new FileWriter(tempdatei, true));
        }
        catch (Exception fe)
        {
            ebus.setErrorText(fe);
            ebus.__sysmes("" + ebus.getString("Fehler beim Öffnen der Datei") + " " + tempdatei + ": " + ebus.e_errortext);
            // If the temp file can't be opened the macro is not started; a write error is only
            // reported and the macro still runs.
            return;
        }
        try
        {
            for (int i = 0; i < druckzeilen.size(); i++)
            {
                d.write((String) druckzeilen.elementAt(i));
                d.newLine();
            }
            d.close();
        }
        catch (Exception fe)
        {
            ebus.setErrorText(fe);
            ebus.__sysmes("" + ebus.getString("Fehler beim Schreiben in die Datei") + " " + tempdatei + ": " + ebus.e_errortext);
        }
        ebus.onEventMacro_ausfuehren_thread(490, 0);
    }
    else
    {
        fontCache.removeAllElements();
        preview = false;
        // The font cache is emptied and aktFontStyle is made different from fontStyle before any
        // printing.
        aktFontStyle = fontStyle + 1;
        // parameter_drucken may overwrite the preview's scale, font and orientation, so they are
        // saved here and put back below.
        double p_scale_x = scale_x;
        double p_scale_y = scale_y;
        Font p_aktFont = aktFont;
        int p_fontHoehe = fontHoehe;
        double p_fontBreite = fontBreite;
        int p_orientation = orientation;
        parameter_drucken();
        preview = true;
        // Only the height is truncated to whole units, e.g. seitenHoehe 841.9 and offset_y 20 give
        // 821.0; the width keeps its fraction.
        groesse_y = (int) (seitenHoehe - offset_y);
        groesse_x = seitenBreite - offset_x;
        fontHoehe = p_fontHoehe;
        fontBreite = p_fontBreite;
        scale_x = p_scale_x;
        scale_y = p_scale_y;
        aktFont = p_aktFont;
        orientation = p_orientation;
        if (printDialog(seitenAnzahl, 0))
        {
            parameter_drucken2();
            printer = printerJob.getPrintService().getName();
            preview = false;
            parameter_drucken();
            // retcode is set to 1 only when the print dialog was confirmed.
            retcode = 1;
            printerJob.setJobName(ebus.jobName);
            if (styled_texte.size() > 0)
            {
                // global_g2 wird bei Bedarf durch einen vorgeschalteten Druckaufruf erzeugt
                if (global_g2 == null)
                {
                    global_g2_erzeugen = true;
                    try
                    {
                        if (printatt != null)
                            printerJob.print(printatt);
                        else
                            printerJob.print();
                    }
                    catch (Exception pe)
                    {
                        ebus.exception(pe);
                    }
                    global_g2_erzeugen = false;
                }
                // Each styled text prints from its first page seite1 onward until doPrint returns
                // false, one page per call.
                for (int i = 0; i < styled_texte.size(); i++)
                {
                    EbusPrintStyledText pt = (EbusPrintStyledText) styled_texte.elementAt(i);
                    int seite = pt.seite1;
                    while (pt.doPrint(seite, global_g2, true))
                        seite++;
                }
            }
            try
            {
                printerJob.print(printatt);
            }
            catch (Exception pe)
            {
                ebus.exception(pe);
            }
            ebus.__mess(0, 0, "", null);
        }
        // The preview state is restored whether or not the dialog was confirmed; orientation is
        // not restored at this point.
        preview = true;
        groesse_y = (int) (seitenHoehe - offset_y);
        groesse_x = seitenBreite - offset_x;
        fontHoehe = p_fontHoehe;
        fontBreite = p_fontBreite;
        scale_x = p_scale_x;
        scale_y = p_scale_y;
        aktFont = p_aktFont;
    }
}

/**
 * Opens the non-modal search dialog, or only refocuses its text field if it is already open.
 * Either way the search restarts at akt_anf_pos with no match range.
 */
public void suchen()
{
    such_pointer = akt_anf_pos;
    such_anf = such_end = -1;
    if (such_dialog != null)
    {
        such_textfield.requestFocus();
        return;
    }

    such_dialog = new JDialog(frame, ebus.getString("Suchen"));
    such_dialog.addWindowListener(new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
        {
            such_dialog = null;
            suchen2_thread = null;
            such_dialog_beenden(false);
        }
    });
    such_dialog.setModal(false);
    JPanel jPanel = new JPanel(new BorderLayout());
    JPanel panel_1 = new JPanel(new BorderLayout());
    JPanel panel_2 = new JPanel();
    JPanel panel_3 = new JPanel();

    // The checkboxes are created only once and reused whenever the dialog is reopened, so their
    // settings are kept between searches.
    if (gross_checkbox == null)
    {
        int mnemonic = -1;
        String dc_string = ebus.getString("&Groß-/Kleinschreibung beachten");
        int dc_pos = dc_string.indexOf('&');
        // A '&' marks the mnemonic and is removed from the label, e.g. "S&uche" gives mnemonic 'U'
        // and label "Suche". The '&' must not be the last character.
        if (dc_pos >= 0)
        {
            mnemonic = Character.toUpperCase(dc_string.charAt(dc_pos + 1));
            dc_string = dc_string.substring(0, dc_pos) + dc_string.substring(dc_pos + 1);
        }
        gross_checkbox = new JCheckBox(dc_string);
        if (mnemonic >= 0)
            gross_checkbox.setMnemonic(mnemonic);
        gross_checkbox.addFocusListener(this);
        gross_checkbox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                ebus.reset_taste_pending(e);
                // Alt+Shift+X only writes a log entry and shows a message; any other key with a
                // modifier is ignored.
                if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
                {
                    ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                    meldung("Alt/Shift/X");
                    return;
                }
                if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                    return;

                // Up and Down move focus around the ring gross_checkbox, beginn_checkbox,
                // such_textfield, such_suchen, such_abbrechen; Escape closes the dialog.
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_UP:
                        such_abbrechen.requestFocus();
                        break;
                    case KeyEvent.VK_DOWN:
                        beginn_checkbox.requestFocus();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        such_dialog_beenden(true);
                        such_anf = such_end = -1;
                        such_dialog = null;
                        suchen2_thread = null;
                        break;
                }
            }
        });
    }
    if (beginn_checkbox == null)
    {
        int mnemonic = -1;
        String cur_page_string = ebus.getString("S&uche auf aktueller Seite beginnen");
        int cur_page_pos = cur_page_string.indexOf('&');
        if (cur_page_pos >= 0)
        {
            mnemonic = Character.toUpperCase(cur_page_string.charAt(cur_page_pos + 1));
            cur_page_string = cur_page_string.substring(0, cur_page_pos) + cur_page_string.substring(cur_page_pos + 1);
        }
        beginn_checkbox = new JCheckBox(cur_page_string);
        beginn_checkbox.setSelected(true);
        if (mnemonic >= 0)
            beginn_checkbox.setMnemonic(mnemonic);
        beginn_checkbox.addFocusListener(this);
        beginn_checkbox.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                ebus.reset_taste_pending(e);
                if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
                {
                    ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                    meldung("Alt/Shift/X");
                    return;
                }
                if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                    return;

                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_UP:
                        gross_checkbox.requestFocus();
                        break;
                    case KeyEvent.VK_DOWN:
                        such_textfield.requestFocus();
                        break;
                    case KeyEvent.VK_ESCAPE:
                        such_dialog_beenden(true);
                        such_anf = such_end = -1;
                        such_dialog = null;
                        suchen2_thread = null;
                        break;
                }
            }
        });
    }
    panel_1.add(gross_checkbox, BorderLayout.NORTH);
    panel_1.add(beginn_checkbox, BorderLayout.CENTER);
    panel_2.add(new JLabel(ebus.getString("Suchen nach")));
    such_textfield = new JTextField(20);
    such_textfield.setText(such_string);
    such_textfield.addFocusListener(this);
    such_textfield.addKeyListener(new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            ebus.reset_taste_pending(e);
            if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
            {
                ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                meldung("Alt/Shift/X");
                return;
            }
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                return;

            switch (e.getKeyCode())
            {
                case KeyEvent.VK_ENTER:
                    such_string = such_textfield.getText();
                    // An empty search text is ignored. Otherwise focus moves to the search button
                    // before searching.
                    if (such_string.equals(""))
                        return;
                    such_suchen.requestFocus();
                    suchen2();
                    break;
                case KeyEvent.VK_UP:
                    // such_string is taken from the field whenever focus leaves it by key, so it
                    // survives a reopen.
                    such_string = such_textfield.getText();
                    beginn_checkbox.requestFocus();
                    break;
                case KeyEvent.VK_DOWN:
                    such_string = such_textfield.getText();
                    such_suchen.requestFocus();
                    break;
                case KeyEvent.VK_ESCAPE:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
            }
        }
    });
    panel_2.add(such_textfield);
    such_suchen = new JButton(ebus.getString("Suchen"));
    such_suchen.setDefaultCapable(false);
    such_suchen.addFocusListener(this);
    such_suchen.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            such_string = such_textfield.getText();
            if (such_string.equals(""))
                return;
            suchen2();
        }
    });
    such_suchen.addKeyListener(new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            ebus.reset_taste_pending(e);
            if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
            {
                ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                meldung("Alt/Shift/X");
                return;
            }
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                return;

            switch (e.getKeyCode())
            {
                case KeyEvent.VK_ENTER:
                    such_string = such_textfield.getText();
                    if (such_string.equals(""))
                        return;
                    suchen2();
                    break;
                case KeyEvent.VK_UP:
                    such_textfield.requestFocus();
                    break;
                case KeyEvent.VK_DOWN:
                    such_abbrechen.requestFocus();
                    break;
                case KeyEvent.VK_ESCAPE:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
            }
        }
    });
    such_abbrechen = new JButton(ebus.getString("Abbrechen"));
    such_abbrechen.setDefaultCapable(false);
    such_abbrechen.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            such_dialog_beenden(true);
            such_anf = such_end = -1;
            such_dialog = null;
            suchen2_thread = null;
        }
    });
    such_abbrechen.addKeyListener(new KeyAdapter()
    {
        public void keyPressed(KeyEvent e)
        {
            ebus.reset_taste_pending(e);
            if (e.isShiftDown() && e.isAltDown() && e.getKeyChar() == 'X')
            {
                ebus.writeLogDatei("EbusPreview: Alt/Shift/X ");
                meldung("Alt/Shift/X");
                return;
            }
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown() || e.isAltGraphDown())
                return;

            switch (e.getKeyCode())
            {
                // Enter on the cancel button closes the dialog just like Escape.
                case KeyEvent.VK_ENTER:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
                case KeyEvent.VK_UP:
                    such_suchen.requestFocus();
                    break;
                case KeyEvent.VK_DOWN:
                    gross_checkbox.requestFocus();
                    break;
                case KeyEvent.VK_ESCAPE:
                    such_dialog_beenden(true);
                    such_anf = such_end = -1;
                    such_dialog = null;
                    suchen2_thread = null;
                    break;
            }
        }
    });
    panel_3.add(such_suchen);
    panel_3.add(such_abbrechen);
    jPanel.add(panel_1, BorderLayout.NORTH);
    jPanel.add(panel_2, BorderLayout.CENTER);
    jPanel.add(panel_3, BorderLayout.SOUTH);
    panel_1 = new JPanel(new BorderLayout());
    such_seite = new JLabel();
    such_seite.setPreferredSize(such_textfield.getPreferredSize());
    panel_1.add(jPanel, BorderLayout.NORTH);
    panel_1.add(such_seite, BorderLayout.CENTER);
    such_dialog.getContentPane().add(panel_1);
    such_dialog.addFocusListener(new FocusAdapter()
    {
        public void focusGained(FocusEvent e)
        {
            button_suchen.requestFocus();
        }
    });

    Dimension dim = such_abbrechen.getPreferredSize();  // damit Button 'suchen' und 'abbrechen' gleich gross sind
    // Both buttons get the cancel button's width plus two pixel_spalte.
    dim.width += 2 * ebus.pixel_spalte;
    such_suchen.setPreferredSize(dim);
    such_abbrechen.setPreferredSize(dim);

    such_dialog.addComponentListener(new ComponentAdapter()
    {
        public void componentMoved(ComponentEvent e)
        {
            Point dpos = such_dialog.getLocation();
            // Every move of the dialog is saved as "x;y" in the ini file and reused the next time
            // the dialog is opened.
            EbusFile.writeProfileString(null, ebus.ini_dateiname, "Ebus", "previewFindDialogPosition", "" + dpos.x + ";" + dpos.y, 0);
        }
    });

    such_dialog.pack();
    Point rpos = frame.getLocationOnScreen();
    Dimension rdim = frame.getSize();
    // The dialog starts centred on the frame, e.g. frame at (100,50) sized 800x600 with a 300x150
    // dialog gives (350,275); a saved position replaces this.
    rpos.x += (rdim.width - such_dialog.getPreferredSize().width) / 2;
    rpos.y += (rdim.height - such_dialog.getPreferredSize().height) / 2;
    String dpos_string = EbusFile.getProfileString(null, ebus.ini_dateiname, "Ebus", "previewFindDialogPosition", 0);
    if (!dpos_string.equals(""))
    {
        rpos.x = ebus.__atoi(EbusStatic.substr(dpos_string, ";", 1));
        rpos.y = ebus.__atoi(EbusStatic.substr(dpos_string, ";", 2));
    }
    // Negative coordinates are clamped to 0, so a saved "-5;40" gives (0,40).
    if (rpos.x < 0)
        rpos.x = 0;
    if (rpos.y < 0)
        rpos.y = 0;
    start_suche = true;
    such_dialog.setLocation(rpos);
    such_dialog.setVisible(true);
    such_textfield.requestFocus();
}

public void such_dialog_beenden(boolean all)
{
    if (all)
        such_dialog.dispose();
    // exitSuche is always called on every styled text, whether or not the dialog is disposed.
    for (int i = 0; i < styled_texte.size(); i++)
        ((EbusPrintStyledText) styled_texte.elementAt(i)).exitSuche();
}

}
