/*
 * Shows several masks as tabs of a JTabbedPane, placed either in an existing split pane of a
 * window or in a new EbusWindow of its own; with warten 0 it is also registered in
 * ebus.nowait_vector under a running handle. The constructor sets tab placement, font, tab sizing
 * and the tab-change listener. holeMasken then asks the server or the local subprogram to load
 * each mask listed in maskenNummern, and start wires up windows and runs the first mask's entry
 * macro. On a tab change the listener runs event macro 492 with eb_ndata set to the one-based tab
 * index, and a result eb_trans of 1 reverts the switch. close runs exitmacro_ausfuehren and then
 * detaches the control from the calling mask.
 */
import javax.swing.JPanel;

public class EbusTabControl extends JPanel {

    private Ebus ebus;
    private EbusTabControl ebusTabcon;

    public EbusWindow ebusWindow = null;

    /**
     * Mask number reported back through setzeAktuelleMaske in exitmacro_ausfuehren, but only when
     * warten is 1.
     */
    private int saveMaske;
    private int subProgID;
    public int warten = 1;   // 1: neues Window   0: nowait
    /**
     * When greater than 0, the subprogram macro started in exitmacro_ausfuehren.
     */
    private int exitMacroNr = 0;

    /**
     * After the constructor this is either the number of a split pane that was found or -1;
     * holeMasken builds its own window only when it is not positive.
     */
    public int splithandle = 0;
    private int typ;

    /**
     * Position and size in character rows and columns; the constructor converts them to
     * pixel_x/pixel_y/pos_x/pos_y.
     */
    public double zeile;
    public double spalte;
    public double hoehe;
    public double breite;
    /**
     * Below 0 tabs wrap and their widths are collected so the layout can switch to scrolling, 0
     * wraps with default widths, and above 0 each tab gets the fixed width size_pro_reiter.
     */
    public int reiter_pro_zeile;
    /**
     * Semicolon-separated mask numbers, one tab per entry, for example "10;20;30" for three tabs.
     */
    private String maskenNummern;

    /**
     * Set by holeMasken; close uses it to find this control in ebus.tabcontrols.
     */
    public int tabcontrolNr = 0;

    public int pixel_y;
    public int pixel_x;
    public int pos_y;
    public int pos_x;

    /**
     * Must be assigned before start, which hands it to ebusWindow and validates it.
     */
    public java.awt.Window frame = null;

    public EbusSplitPane esp = null;

    /**
     * Calling mask, set in start; its panel holds this control, and close removes the control from
     * that panel.
     */
    public EbusMask ebusmask = null;
    /**
     * Field of the calling mask that represents this control; it is matched by identity in the
     * listener and in close.
     */
    public EbusMask.EbusField ebusfield = null;

    public int aktuelle_maske = 0;  // Index der aktuellen Maske im Vector
    /**
     * EbusMask objects; activate and nextTab use a position in this vector directly as the tab
     * index.
     */
    public java.util.Vector masken = new java.util.Vector(1,1);

    public javax.swing.JTabbedPane tabbedPane;

    /**
     * Lock for macroNachMaske_laeuft; while the flag is true, the change listener undoes every tab
     * switch.
     */
    public Object macroNachMaske_sync = new Object();
    public boolean macroNachMaske_laeuft = false;

    /**
     * close sets beendet under this lock and calls notifyAll, waking any thread that waits for the
     * control to end.
     */
    public Object beendet_sync = new Object();
    public boolean beendet = false;

    /**
     * Fixed tab width in pixels, used only when reiter_pro_zeile is positive.
     */
    public int size_pro_reiter = 0;

    /**
     * 0 keeps the look-and-feel tab height; any other value is a number of text rows converted to
     * pixels.
     */
    public double headersize;
    private double textsize;
    private int headerfont;

    /**
     * Default width of each tab, indexed by tab, filled only when reiter_pro_zeile is negative.
     */
    private int[] tab_breite = null;

    public int handle = 0;  // Wird nur bei nowait verwendet


    // ##################################################
    public EbusTabControl(Ebus ebus,
                          int saveMaske, int subProgID, int warten, int exitMacroNr, int splithandle,
                          int typ, double zeile, double spalte, double hoehe, double breite,
                          int reiter_pro_zeile, String maskenNummern) {
    // ##################################################

        this.ebus = ebus;
        // Lets the anonymous listeners pass this control to macroNachMaske and reach its calling
        // mask.
        ebusTabcon = this;

        this.saveMaske = saveMaske;
        this.subProgID = subProgID;
        this.warten = warten;
        this.exitMacroNr = exitMacroNr;

        this.splithandle = splithandle;
        this.typ = typ;

        this.zeile = zeile;
        this.spalte = spalte;
        this.hoehe = hoehe;
        this.breite = breite;
        this.reiter_pro_zeile = reiter_pro_zeile;

        this.maskenNummern = maskenNummern;

        // Settings 3, 4 and 7 give the header height, text size and header font; a text size of 1
        // with font 0 selects the standard font.
        headersize = this.ebus.variable_holen_double(3);
        textsize = this.ebus.variable_holen_double(4);
        headerfont = this.ebus.variable_holen(7);

        setOpaque(false);

        // The counter is raised and read inside the same lock, so no two nowait controls that
        // register through this path share a handle; exitmacro_ausfuehren finds the entry again by
        // this handle.
        if (this.warten == 0) {
            synchronized(ebus.nowait_vector) {
                ebus.nowait_vector.add(this);
                ebus.nowait_lfd_handle_nr++;
                handle = ebus.nowait_lfd_handle_nr;
            }
        }

        // Searches the split panes of every window for the number splithandle; the labelled break
        // leaves both loops at the first match and records the owning window in ebusWindow.
        if (this.splithandle > 0) {
            boolean gefunden = false;
            ll1:
            for (int i = 0;i < this.ebus.windows.size();i++) {
                EbusWindow ew = (EbusWindow)this.ebus.windows.elementAt(i);
                for (int j = 0;j < ew.splitpanes.size();j++) {
                    esp = (EbusSplitPane)ew.splitpanes.elementAt(j);
                    if (esp.splitPaneNr == this.splithandle) {
                        ebusWindow = ew;
                        gefunden = true;
                        break ll1;
                    }
                }
            }
            if (gefunden == false) {
                this.splithandle = -1;
            }
        }
        else {
            this.splithandle = -1;
        }

        tabbedPane = new javax.swing.JTabbedPane();
        tabbedPane.setOpaque(false);

        // Type 0 takes the placement from setting 38; 2, 3 and 4 mean bottom, left and right, and
        // any other value keeps the default top placement.
        int f_typ = this.typ;
        if (this.typ == 0) {
            f_typ = this.ebus.variable_holen(38);
        }
        switch (f_typ) {
            case 2: {
                tabbedPane.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
                break;
            }
            case 3: {
                tabbedPane.setTabPlacement(javax.swing.JTabbedPane.LEFT);
                break;
            }
            case 4: {
                tabbedPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
                break;
            }

        }

        if (textsize == 1 && headerfont == 0)
            tabbedPane.setFont(this.ebus.standard_font);
        else
            tabbedPane.setFont(this.ebus.fontErzeugen(textsize, headerfont));

        tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {

                // While a child window is open, the selection is put back, so tabs can only change
                // from the active mask; this needs ebusWindow, which is set by the split-pane
                // search or by holeMasken.
                if (masken.size() > 0 && ebusWindow.child_window != null) {
                    // Wechsel nur aus aktiver Maske möglich
                    tabbedPane.setSelectedIndex(aktuelle_maske);
                    return;
                }

                // Checked under the same lock that start and the deferred block below use to set
                // the flag.
                synchronized(macroNachMaske_sync) {
                    if (macroNachMaske_laeuft == true) {
                        // Wechsel aus der aktuellen Maske heraus (onExit) noch in Bearbeitung
                        tabbedPane.setSelectedIndex(aktuelle_maske);
                        return;
                    }
                }

                // Finds the mask whose panel is the newly selected tab component, and remembers
                // the old index so a refused switch can go back.
                javax.swing.JPanel panel = (javax.swing.JPanel)tabbedPane.getSelectedComponent();
                for (int i = 0;i < masken.size();i++) {
                    final EbusMask em = (EbusMask)masken.elementAt(i);
                    if (em.panel == panel) {
                        final int alte_maske = aktuelle_maske;
                        aktuelle_maske = i;

                        if (EbusTabControl.this.warten == 0) {
                            // Index des Tabcontrol-Felds in der aufrufenden Maske ermitteln
                            for (int j = 0;j < ebusmask.anzahl_felder;j++) {
                                EbusMask.EbusField ef = (EbusMask.EbusField)ebusTabcon.ebusmask.felder.elementAt(j);
                                // aktuelles_feld is one-based, so the field at vector position 2
                                // becomes field 3.
                                if (ef == ebusfield)
                                    ebusmask.aktuelles_feld = j + 1;
                            }
                        }

                        // eb_ndata and eb_trans are global; they are saved, set to the new
                        // one-based tab (second tab gives 2) and 0 for macro 492, and restored
                        // afterwards. Any eb_trans the macro leaves is kept in f_eb_trans.
                        double f_eb_ndata = ebus.eb_ndata;
                        ebus.eb_ndata = aktuelle_maske + 1;
                        int alt_eb_trans = ebus.eb_trans;
                        ebus.eb_trans = 0;

                        ebus.onEventMacro_ausfuehren(492, 0);

                        final int f_eb_trans = ebus.eb_trans;
                        ebus.eb_ndata = f_eb_ndata;
                        ebus.eb_trans = alt_eb_trans;

                        // For nowait the calling mask's number is reported as the second mask
                        // number instead of the tab's own.
                        int f_masknr1 = em.masknr1;
                        if (EbusTabControl.this.warten == 0)
                            f_masknr1 = ebusmask.masknr1;

                        setzeAktuelleMaske(em.masknr1, f_masknr1);

                        // Runs after the current event: eb_trans 1 from the macro puts back the
                        // old tab, otherwise the flag is raised and the new mask's entry macro
                        // runs from its current field; okMap_remove runs in both cases.
                        javax.swing.SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                if (f_eb_trans == 1) {
                                    aktuelle_maske = alte_maske;
                                    tabbedPane.setSelectedIndex(alte_maske);
                                }
                                else {
                                    synchronized(macroNachMaske_sync) {
                                        macroNachMaske_laeuft = true;
                                    }
                                    em.macroNachMaske(em.aktuelles_feld, true, ebusTabcon);
                                }

                                ebus.okMap_remove();
                            }
                        });
                        break;
                    }
                }

            }
        });

        tabbedPane.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            public void mouseMoved(java.awt.event.MouseEvent evt) {
                // Any mouse movement over the tabs restarts the idle timer and sets cursor 0.
                ebus.setIdle_start();  // IDLE
                tabbedPane.setCursor(ebus.__getCursor(0));
            }

        });

        // Example with pixel_zeile 16, zeilen_abstand 2 and pixel_spalte 8: hoehe 10 gives (180 -
        // 1) + 4 = 183, breite 40 gives 320, zeile 3 gives 2*18 + 1 = 37 and spalte 5 gives 4*8 +
        // 1 = 33.
        pixel_y = (int)(hoehe * (ebus.pixel_zeile + ebus.zeilen_abstand) - 1) + 4;
        pixel_x = (int)(breite * ebus.pixel_spalte);
        pos_y = (int)((zeile - 1) * (ebus.pixel_zeile + ebus.zeilen_abstand) + 1);
        pos_x = (int)((spalte - 1) * ebus.pixel_spalte + 1);

        if (reiter_pro_zeile < 1) {
            tabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.WRAP_TAB_LAYOUT);
            // One slot per listed mask: separator count plus one, so "10;20;30" gives 3.
            tab_breite = new int[EbusStatic.__instcount(maskenNummern,";") + 1];
            tabbedPane.setUI(new javax.swing.plaf.basic.BasicTabbedPaneUI() {
                protected int calculateTabHeight(int tabPlacement,
                                                 int tabIndex,
                                                 int fontHeight) {
                    if (headersize == 0) {
                        return super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
                    }
                    else {
                        // Tab height is headersize rows; for example 1.5 * (16 + 2) = 27 pixels.
                        return (int)(headersize * (ebus.pixel_zeile + ebus.zeilen_abstand));
                    }
                }
                 protected int calculateTabWidth(int tabPlacement, int tabIndex, java.awt.FontMetrics metrics) {
                     int f_tab_width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);

                     if (EbusTabControl.this.reiter_pro_zeile < 0) {
                         // Reiterbreiten werden nur bei reiter_pro_zeile < 0 gesammelt
                         tab_breite[tabIndex] = f_tab_width;

                         // As long as the tabs still wrap, this adds up the widths of tabs 0
                         // through tabIndex and compares the sum with breite * pixel_spalte. For
                         // example, with a limit of 320 and widths 120, 110 and 100, the third tab
                         // reaches 330 and switches to scrolling; nothing here switches back.
                         if (tabbedPane.getTabLayoutPolicy() == javax.swing.JTabbedPane.WRAP_TAB_LAYOUT) {
                             // Wenn die Gesamtreiterbreite die Spaltenbreite übersteigt,
                             // den Layout-Modus auf SCROLL_TAB_LAYOUT setzen
                             int f_total = 0;
                             for (int i = 0;i <= tabIndex;i++) {
                                 f_total += tab_breite[i];
                             }
                             if (f_total > EbusTabControl.this.breite * ebus.pixel_spalte) {
                                 tabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
                             }
                         }
                     }

                     return f_tab_width;
                }
            });
        }
        if (reiter_pro_zeile > 0) {
            // For example pixel_x 320 with 4 tabs per row gives 79 pixels per tab.
            size_pro_reiter = (pixel_x / reiter_pro_zeile) - 1;
            tabbedPane.setUI(new javax.swing.plaf.basic.BasicTabbedPaneUI() {
                 protected int calculateTabWidth(int tabPlacement, int tabIndex, java.awt.FontMetrics metrics) {
                    return size_pro_reiter;
                }
                protected int calculateTabHeight(int tabPlacement,
                                                 int tabIndex,
                                                 int fontHeight) {
                    if (headersize == 0) {
                        return super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
                    }
                    else {
                        return (int)(headersize * (ebus.pixel_zeile + ebus.zeilen_abstand));
                    }
                }
				protected void paintText(java.awt.Graphics g, int tabPlacement, java.awt.Font font,
					java.awt.FontMetrics metrics,  int tabIndex, String title, java.awt.Rectangle textRect,
					boolean isSelected) {

					// A title too wide for the tab is shortened: characters are cut from "..." +
					// title until it fits, then the dots move to the end, so "...Adr" becomes
					// "Adr..."; if 3 or fewer characters remain, they are drawn as they are.
					if (metrics.stringWidth(title) > textRect.width) {
						// Ellipsen werden nur verwendet, wenn fixe Länge verwendet wird
                        String hilf = "...".concat(title);
						while (hilf.length() > 1 && metrics.stringWidth(hilf) > textRect.width) {
							hilf = hilf.substring(0,hilf.length() - 1);
						}
						if (hilf.length() > 3) {
							title = hilf.substring(3).concat("...");
						} else {
							title = hilf;
						}
					}

					super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
				}
			});
        }

        // A 1x1 grid makes the tabbed pane fill the whole panel.
        this.setLayout(new java.awt.GridLayout(1,1));
        this.add(tabbedPane);

    }

    // ##################################################
    public int activate(int typ, int f_masknr1, final int f_feldnr) {
        // ##################################################

        EbusMask f_em = null;
        // The first loaded mask with this number wins; its vector position is also its tab index.
        int f_gefunden = -1;
        for (int i = 0;i < masken.size();i++) {
            f_em = (EbusMask)masken.elementAt(i);
            if (f_em.masknr1 == f_masknr1) {
                f_gefunden = i;
                break;
            }
        }
        if (f_gefunden == -1)
            return 7804;  // 7804: Maskennummer nicht geladen

        final EbusMask f_em2 = f_em;
        final int f_gefunden2 = f_gefunden;

        // typ 0 disables, 1 enables and 2 selects the tab; any other typ changes nothing and
        // returns 0.
        switch (typ) {
            case 0: {
                // inactivate
                if (f_gefunden2 == aktuelle_maske)
                    return 7811;  // 7811: Aktive Maske kann nicht deaktiviert werden
                tabbedPane.setEnabledAt(f_gefunden2, false);
                break;
            }
            case 1: {
                // activate
                tabbedPane.setEnabledAt(f_gefunden2, true);
                break;
            }
            case 2: {
                // focus
                if (tabbedPane.isEnabledAt(f_gefunden2) == false) {
                    return 7806;  // 7806: Maske kann nicht aktiviert werden
                }
                // The selection runs later on the event thread and goes through the change
                // listener, so macro 492 and the switch guards can still refuse it; afterwards
                // field f_feldnr gets the focus if it lies between 1 and anzahl_felder.
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        tabbedPane.setSelectedIndex(f_gefunden2);
                        if (f_feldnr > 0 && f_feldnr <= f_em2.anzahl_felder) {
                            f_em2.feldFocus(f_feldnr, 1);
                        }
                    }
                });

                break;
            }
        }
        return 0;

    }

    // ##################################################
    public void holeMasken(int tabcontrolNr) {
        // ##################################################

        this.tabcontrolNr = tabcontrolNr;

        // Outside a split pane the control opens its own window of kind 4 as a child of the active
        // window.
        if ( ! (splithandle > 0)) {
            ebusWindow = new EbusWindow(ebus, 4, warten, frame, this, this, ebus.getAktWindow());
        }

        int anzahl = EbusStatic.__instcount(maskenNummern,";") + 1;

        // In client mode each mask number goes to the server; otherwise the subprogram's main
        // object, or its prog when main is null, loads it. An exception stops the rest of the list
        // and goes to ebus.exception.
        try {
            if (ebus.ist_client) {
                EbusIServer s = (EbusIServer)ebus.programmobject;
                for (int i = 1;i <= anzahl;i++) {
                    // Each semicolon-separated entry is converted with __atoi; i is a one-based
                    // piece index.
                    int masknr = ebus.__atoi(EbusStatic.substr(maskenNummern,";",i));
                    s.tabcontrolMaske(ebus.user_nr, subProgID, masknr, tabcontrolNr);
                }
            }
            else {
                EbusSubProg esp = ((EbusMain)ebus).getSubProg(subProgID);
                if (esp.main != null) {
                    for (int i = 1;i <= anzahl;i++) {
                        int masknr = ebus.__atoi(EbusStatic.substr(maskenNummern,";",i));
                        esp.main.__masken(masknr, null, 0, this.tabcontrolNr, -1);
                    }
                }
                else {
                    for (int i = 1;i <= anzahl;i++) {
                        int masknr = ebus.__atoi(EbusStatic.substr(maskenNummern,";",i));
                        esp.prog.__masken(masknr, null, 0, this.tabcontrolNr, -1);
                    }
                }
            }
        } catch (Exception e) {
            ebus.exception(e);
        }
    }


    // ##################################################
    private void setzeAktuelleMaske(int masknr, int masknr1) {
        // ##################################################

        try {
            // Reports the current mask numbers to the server or to the local subprogram, the same
            // way holeMasken chooses its target.
            if (ebus.ist_client) {
                EbusIServer s = (EbusIServer)ebus.programmobject;
                s.__setAktMask(ebus.user_nr, subProgID, masknr, masknr1);
            }
            else {
                EbusSubProg esp = ((EbusMain)ebus).getSubProg(subProgID);
                if (esp.main != null) {
                    esp.main.__setAktMask(masknr, masknr1);
                }
                else {
                    esp.prog.__setAktMask(masknr, masknr1);
                }
            }
        } catch (Exception e) {
            ebus.exception(e);
        }
    }


    // ##################################################
    public void start(EbusMask ebusmask) {
        // ##################################################

        this.ebusmask = ebusmask;

        // frame and at least one loaded mask are needed here, because of frame.validate() and
        // masken.elementAt(0).
        ebusWindow.window = frame;
        ebusWindow.setFocusListener();

        // With warten 1 the masks belong to the control's own window; with nowait they share the
        // calling mask's window.
        for (int i = 0;i < masken.size();i++) {
            EbusMask ebusmask2 = (EbusMask)masken.elementAt(i);
            if (warten == 1)
                ebusmask2.ebusWindow = ebusWindow;
            else
                ebusmask2.ebusWindow = ebusmask.ebusWindow;
        }

        if (warten == 1) {
            // Under windows_sync the new window becomes the only one marked as focused and is
            // added to ebus.windows.
            synchronized (ebus.windows_sync) {
                for (int i = 0;i < ebus.windows.size();i++) {
                    ((EbusWindow)ebus.windows.elementAt(i)).hasFocus = false;
                }
                ebusWindow.hasFocus = true;
                ebus.windows.add(ebusWindow);  // neues Window
            }
        }

        frame.validate();

        final EbusMask ebusmask2 = (EbusMask)masken.elementAt(0);

        // The flag is set before the first mask's entry macro, so tab clicks are refused until it
        // is cleared again.
        synchronized(macroNachMaske_sync) {
            macroNachMaske_laeuft = true;
        }

        // With nowait the first mask's macro is called with false and no current mask is reported;
        // otherwise the first mask is reported first.
        if (warten == 0) {
            ebusmask2.macroNachMaske(1, false, ebusTabcon);
        }
        else {

            setzeAktuelleMaske(ebusmask2.masknr1, ebusmask2.masknr1);

            ebusmask2.macroNachMaske(1, true, ebusTabcon);
        }

    }

    // ##################################################
    public void exitmacro_ausfuehren() {
        // ##################################################

        if (warten == 0) {
            // Removes only the EbusTabControl entry with this handle; entries of other types in
            // the vector are skipped.
            synchronized(ebus.nowait_vector) {
                for (int i = 0;i < ebus.nowait_vector.size();i++) {
                    if ( ! (ebus.nowait_vector.elementAt(i) instanceof EbusTabControl))
                        continue;
                    EbusTabControl et = (EbusTabControl)ebus.nowait_vector.elementAt(i);
                    if (handle == et.handle) {
                        ebus.nowait_vector.removeElementAt(i);
                        break;
                    }
                }
            }
        }

        if (warten == 1) {
            synchronized (ebus.windows_sync) {
                // The search starts at index 1, so the first window in ebus.windows is never
                // removed here.
                for (int i = 1;i < ebus.windows.size();i++) {
                    EbusWindow ew = (EbusWindow)ebus.windows.elementAt(i);
                    if (ew == ebusWindow) {
                        ebus.windows.removeElementAt(i);
                        break;
                    }
                }
            }
            // Unlinks the window from its parent, which lets the parent's tabs switch again in the
            // change listener, and then reports saveMaske as the current mask.
            if (ebusWindow.parent_window != null)
                ebusWindow.parent_window.child_window = null;
            ebusWindow.restoreFocusListener();

            setzeAktuelleMaske(saveMaske, saveMaske);
        }

        if (exitMacroNr > 0) {
            // In client mode the server runs the exit macro and its packed result is unpacked and
            // processed here; locally the subprogram runs it directly.
            EbusMacroData data = new EbusMacroData(ebus, 0, -1, true);
            try {
                if (ebus.ist_client) {
                    EbusIServer s = (EbusIServer)ebus.programmobject;
                    EbusMacroRetcode emr = EbusStatic.unzipRetcode(ebus, s.starte_macroSub(ebus.user_nr, subProgID,
                        exitMacroNr, data.toString(), -1, -1, null));
                    ebus.verarbeite_macroretcode(emr);
                }
                else {
                    ((EbusMain)ebus.programmobject).starteSubProgMacro(subProgID, exitMacroNr, data);
                }

            } catch (Exception e) {
                ebus.exception(e);
            }
        }

        // Focus goes back to the calling mask's current field, or to its panel when it has no
        // fields.
        if (ebusmask.anzahl_felder > 0) {
            ebusmask.feldFocus(ebusmask.aktuelles_feld, 1);
        }
        else {
            ebusmask.panel.requestFocus();
        }

        // Every tab mask is marked as ended.
        for (int i = 0;i < masken.size();i++) {
            EbusMask ebusmask2 = (EbusMask)masken.elementAt(i);
            ebusmask2.maske_beendet = true;
        }

    }


    // ##################################################
    public void nextTab(int mult) {
        // ##################################################

        int f_maske = aktuelle_maske + mult;
        // Wraps only once: with 3 tabs, current 2 and mult 1 this gives 3, which becomes 0;
        // current 0 with mult -1 gives the last tab.
        if (f_maske >= masken.size())
            f_maske = 0;
        else if (f_maske < 0)
            f_maske = masken.size() - 1;

        final int f_maske2 = f_maske;
        // Selecting through the event queue makes the change listener and its guards decide the
        // switch.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tabbedPane.setSelectedIndex(f_maske2);
            }
        });
    }

    // ##################################################
    public boolean isLastTab() {
        // ##################################################

        if (aktuelle_maske == masken.size() - 1)
            return true;
        else
            return false;
    }

    // ##################################################
    public EbusMask getAktuelleMaske() {
        // ##################################################

        return (EbusMask)masken.elementAt(aktuelle_maske);
    }

    // ##################################################
    public EbusMask getMaske(int masknr, String maskname) {
        // ##################################################

        for (int i = 0;i < masken.size();i++) {
            EbusMask em = (EbusMask)masken.elementAt(i);
            // Both the mask number and progname have to match; null when no mask matches.
            if (em.masknr1 == masknr && em.progname.equals(maskname))
                return em;
        }
       return null;      
    }

    public void close() {

        // Exit handling and waking the waiters come first; only then is the control removed from
        // ebus.tabcontrols, the calling panel and its field list.
        exitmacro_ausfuehren();
        synchronized(beendet_sync) {
            beendet = true;
            beendet_sync.notifyAll();
        }
        for (int i = 0;i < ebus.tabcontrols.size();i++) {
            EbusTabControl et = (EbusTabControl)ebus.tabcontrols.elementAt(i);
            if (et.tabcontrolNr == tabcontrolNr) {
                ebus.tabcontrols.removeElementAt(i);
                break;
            }
        }

        ebusmask.panel.remove(this);

        // Removing the control's field lowers anzahl_felder, and aktuelles_feld is capped at the
        // new count, for example 5 with four fields left becomes 4.
        for (int i = 0;i < ebusmask.anzahl_felder;i++) {
            EbusMask.EbusField ef = (EbusMask.EbusField)ebusmask.felder.elementAt(i);
            if (ef == ebusfield)  {
                ebusmask.felder.removeElementAt(i);
                ebusmask.anzahl_felder--;
                if (ebusmask.aktuelles_feld > ebusmask.anzahl_felder)
                    ebusmask.aktuelles_feld = ebusmask.anzahl_felder;
            }
        }

        ebusmask.panel.repaint();

    }


}
