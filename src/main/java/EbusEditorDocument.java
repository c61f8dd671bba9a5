import java.awt.Color;
import java.util.HashMap;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class EbusEditorDocument
	extends DefaultStyledDocument {

	public	EbusEditor	editor;


	private	Color		farbe_kommentar = new Color(128, 128, 128);
	private	Color		farbe_if        = new Color(  0,   0, 255);
	private	Color		farbe_macro     = new Color(  0, 128,   0);
	private	Color		farbe_befehle   = new Color(160, 128,  64);
	private	Color		farbe_companw   = new Color(255,   0,   0);


	/**
	 * Maps an upper-case word to its colour; syntaxFarbe upper-cases each token before the lookup,
	 * so keys must be upper case to match, e.g. typed "endif" becomes "ENDIF" and gets farbe_if.
	 */
	public	HashMap		reswort         = new HashMap();


	public EbusEditorDocument(StyleContext sc, EbusEditor e) {

		super(sc);

		editor = e;

		reswort.put("IF"            , farbe_if);
		reswort.put("THEN"          , farbe_if);
		reswort.put("ELSE"          , farbe_if);
		reswort.put("ENDIF"         , farbe_if);
		reswort.put("MACRO"         , farbe_macro);
		reswort.put("DISABLE_BUTTON", farbe_befehle);
		reswort.put("ENABLE_BUTTON" , farbe_befehle);
		}

	/**
	 * Old comment styling on the line of offs is cleared before the text changes, because the
	 * inserted text may split a // or open a quote; the line is then restyled from the new text.
	 */
	public void insertString(int offs, String str, AttributeSet attributeSet)
		throws BadLocationException {

		int u, o;

		String aktEditor;

		try {
			aktEditor = getText(0, getLength());
			}
		catch (Exception exc) {
			return;
			}

		// kommentar reads the character at offs, so cleaning only happens when offs lies inside
		// existing text and an append at the very end skips it.
		if ((getLength() > 0) && (offs < getLength()))
			kommentar(offs, offs+1, aktEditor, true);

		super.insertString(offs, str, attributeSet);

		// The recoloured range reaches one character past each end of the inserted text so words
		// joined to their neighbours are rechecked; e.g. inserting "F" at 1 into "I THEN" gives
		// u=0 and o=3.
		u = offs - 1;
		o = offs + str.length() + 1;
		if (u < 0)
			u = 0;

		if (o > getLength())
			o = getLength();

		try {
			aktEditor = getText(0, getLength());
			}
		catch (Exception exc) {
			return;
			}

		// Both styling passes index into the text, so an empty document is left alone.
		if (aktEditor.length() < 1)
			return;

		syntaxFarbe(u, o, aktEditor);
		kommentar(u, o, aktEditor, false);
		}

	public	void remove(int offs, int len)
		throws BadLocationException {

		int u, o;

		String aktEditor;

		try {
			aktEditor = getText(0, getLength());
			}
		catch (Exception exc) {
			return;
			}

		// Comment styling on every line the removed span touches is cleared while that text still
		// exists.
		if (len > 0)
			kommentar(offs, offs+len, aktEditor, true);

		super.remove(offs, len);

		// A zero-length remove changes nothing, so no restyling follows.
		if (len < 1)
			return;

		// After a removal, the range from one character before offs to the end of that line is
		// rechecked.
		u = offs - 1;
		o = offs + 1;
		if (u < 0)
			u = 0;

		if (o > getLength())
			o = getLength();

		try {
			aktEditor = getText(0, getLength());
			}
		catch (Exception exc) {
			return;
			}

		if (aktEditor.length() < 1)
			return;

		while ((o < aktEditor.length()) && (aktEditor.charAt(o) != '\r') && (aktEditor.charAt(o) != '\n'))
			o++;

		syntaxFarbe(u, o, aktEditor);
		kommentar(u, o, aktEditor, false);
		}

	/**
	 * Widens the range from u to o outwards to whole words, then walks it word by word; each word
	 * is looked up upper-cased in reswort and gets bold plus its colour when found, or plain
	 * weight with the standard foreground otherwise, so a word that stops being reserved loses its
	 * colour. u must be a valid index into aktEditor.
	 */
	public	void syntaxFarbe(int u, int o, String aktEditor) {

		int		start, ende, wortEnde;
		int		len;
		char	c;

		String		token;
		Color		color;
		MutableAttributeSet	attrs;

		len  = getLength();

		if (editor == null)
			return;

		// Ende des Wortes bestimmen
		ende = o;
		if (ende < len) {
			c = aktEditor.charAt(ende);
			while (Character.isDigit(c) || Character.isLetter(c) || (c == '_')) {
				ende++;
				if (ende >= len)
					break;
				c = aktEditor.charAt(ende);
				}
			}

		// Anfang des Wortes bestimmen
		start = u;
		c = aktEditor.charAt(start);
		while (Character.isDigit(c) || Character.isLetter(c) || (c == '_')) {
			start--;
			if (start < 0)
				break;
			c = aktEditor.charAt(start);
			}
		// The backward scan stops one before the word or at -1, so start moves onto the word's
		// first character; if the character at u is not a word character, start becomes u+1.
		start++;

		// Alle Woerter des markierten Bereichs auf reservierte Woerter pruefen
		while (start < ende) {
			// falsche Zeichen
			c = aktEditor.charAt(start);
			while ((start < ende) && (! Character.isDigit(c)) && (! Character.isLetter(c)) && (c != '_')) {
				start++;
				if (start >= ende)
					return;
				c = aktEditor.charAt(start);
				}
			// Ende des Wortes innerhalb des Bereichs bestimmen
			wortEnde = start;
			if (wortEnde < ende) {
				c = aktEditor.charAt(wortEnde);
				while (Character.isDigit(c) || Character.isLetter(c) || (c == '_')) {
					wortEnde++;
					if (wortEnde >= ende)
						break;
					c = aktEditor.charAt(wortEnde);
					}
				if (start >= wortEnde)
					return;

				token = aktEditor.substring(start, wortEnde);
				token = token.toUpperCase();

				attrs = editor.standardAttributeSet();

				// The foreground is set explicitly even for plain words, because
				// setCharacterAttributes with replace false would otherwise keep an earlier
				// keyword colour.
				StyleConstants.setForeground(attrs, StyleConstants.getForeground(attrs));
				color = (Color)(reswort.get(token));
				if (color != null) {
					StyleConstants.setForeground(attrs, color);
					StyleConstants.setBold(attrs, true);
					}
				else {
					StyleConstants.setBold(attrs, false);
					}
				// undo_eintragen is false only while the attributes change and is set back to true
				// afterwards.
				editor.undo_eintragen = false;
				setCharacterAttributes(start, wortEnde-start, attrs, false);
				editor.undo_eintragen = true;

				start = wortEnde;
				}
			}
		}

	public	void kommentar(int o, int u, String aktEditor, boolean entfernen) {

		int		start, ende;
		int		kStart, kEnde;
		int		i, len;
		char	c;

		MutableAttributeSet	attrs;

		char		kAkt[];
		String		s;

		len  = getLength();

		if (editor == null)
			return;

		// Anfang der Zeile
		start = o;
		// start ends on the line break before the line or at 0, so the substring includes that
		// break character; ende likewise stops on the next break or at the text length.
		c = aktEditor.charAt(start);
		while ((start > 0) && (c != '\r') && (c != '\n')) {
			start--;
			c = aktEditor.charAt(start);
			}

		// Ende der Zeile
		ende = u - 1;
		c = aktEditor.charAt(ende);
		while ((ende < len) && (c != '\r') && (c != '\n')) {
			ende++;
			if (ende >= len)
				break;
			c = aktEditor.charAt(ende);
			}

		s = aktEditor.substring(start, ende);

		if ((s.indexOf("//") < 0) && (s.indexOf("/*") < 0))
			return;

		// Zeile in Puffer kopieren
		// Zeichen in Strings auf Leerzeichen setzen, damit diese spaeter nicht
		// versehentlich als Kommentar erkannt werden
		kAkt = s.toCharArray();
		// Only when styling is quoted text blanked, so a // inside a string is not taken as a
		// comment; e.g. in a "x//y" z // c only the last // starts a comment. An unclosed quote
		// blanks the rest of the line.
		if (! entfernen) {
			for (i=0; i<kAkt.length; i++) {
				if (kAkt[i] == '"') {
					kAkt[i] = ' ';
					for (i++; i<kAkt.length; i++) {
						if (kAkt[i] == '"') {
							kAkt[i] = ' ';
							break;
							}
						kAkt[i] = ' ';
						}
					}
				}
			s = new String(kAkt);
			}

		if ((s.indexOf("//") < 0) && (s.indexOf("/*") < 0))
			return;

		// Kommentar-Anfang suchen
		for (i=0; i<kAkt.length-1; ) {
			// kStart and kEnde turn buffer positions back into document offsets by adding start;
			// scanning resumes at the comment's end, so a second // inside the same comment is not
			// styled again.
			if ((kAkt[i] == '/') && ((kAkt[i+1] == '/') || (kAkt[i+1] == '*'))) {
				// Kommentar-Ende suchen
				for (ende = i+2; ende<kAkt.length; ende++) {
					if ((kAkt[ende] == '\r') || (kAkt[ende] == '\n'))
						break;
					}

				// Kommentarbereich farbig darstellen
				kStart = start + i;
				kEnde  = start + ende;
				attrs = editor.standardAttributeSet();

				StyleConstants.setForeground(attrs, StyleConstants.getForeground(attrs));
				if (entfernen) {
					StyleConstants.setBold(attrs, false);
					}
				else {
					StyleConstants.setForeground(attrs, farbe_kommentar);
					StyleConstants.setBold(attrs, true);
					}
				editor.undo_eintragen = false;
				setCharacterAttributes(kStart, kEnde-kStart, attrs, false);
				editor.undo_eintragen = true;

				// Ersatzanfang: Jetzt das Kommentarende
				i = ende;
				continue;
				}
			i++;
			}
		}
	}
