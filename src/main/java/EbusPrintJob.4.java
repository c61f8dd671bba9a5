import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.print.Printable;
import java.io.RandomAccessFile;
import java.util.Vector;

public class EbusPrintJob implements Printable, KeyListener, FocusListener
{
	public Ebus ebus;
	
	// Druckdaten
	////////////////
	// Styled Texte des aktuellen Dokuments
	private Vector styled_texte=null;

	// Temporäre Druckdatei (Aufsplittung nach Druckdokumente und Seiten)
	public String temp_druckdatei=null;
	private char[] temp_c=new char[512];    // Buffer für das Lesen und Schreiben aus der Datei
	private int temp_c_l=temp_c.length, temp_b_len=0;	 // Länge der Buffer
	private RandomAccessFile temp_raf=null;

	private int seitenAnzahl=0;
	private Vector seitenPointer=null;
	private Vector dokumentPointer=null;


	public int holenDatenVomServer(int user_nr)
	{
	int ret=1;
	
		try
		{
			// Temporäre Druckdatei öffnen
			RandomAccessFile temp_raf_write=new RandomAccessFile(temp_druckdatei,"rw");

			// Pointer der Seite
			seitenPointer=new Vector(100,100);
			styled_texte=new Vector(5,5);

			// Pointer der Dokumente
			dokumentPointer=new Vector(10);


			// Daten holen und entpacken
            // Die Datei wird vom Server in Teilen geliefert
            byte[] imadr_byte;
			long n=0L;
			String s1;
		    EbusIServer ebusiserver=(EbusIServer)ebus.programmobject;

			while ((imadr_byte=ebusiserver.holePreviewDatei(ebus.user_nr,user_nr))!=null)
			{
				s1=(String)EbusStatic.unzipObject(ebus,imadr_byte);
				// writeChars stores two bytes per char; n counts chars.
				temp_raf_write.writeChars(s1);
				n+=s1.length();
				ebus.__mess(0,0,ebus.getString("Holen Daten vom Server...")+" "+n,null);
			}

			// Neue Datei vorübergehend als Zugriffsdatei verwenden
			RandomAccessFile r=temp_raf_write;
			// Swap so that temp_raf_readLine and temp_raf_getFilePointer, which work on temp_raf,
			// read the freshly written file; the previous file is put back after the scan.
			temp_raf_write=temp_raf;
			temp_raf=r;
			temp_raf.seek(0L);
		
			// Dokumente und Seiten einlesen
			temp_b_len=0;
			long pos_line=0L;
			String n_drucker_seite_last="";
			int n_druckdokument=0;
			String n_drucker_seite="";

			while ((s1=temp_raf_readLine())!=null)
			{
				if (s1.equals("###Document"))
				{
					n_druckdokument++;
					if (n_druckdokument>1)
					{
						// Closes the previous document with its end offset, so every document
						// holds one pointer more than it has pages.
						seitenPointer.add(new Long(pos_line));
						dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));
						seitenPointer=new Vector(100,100);
						styled_texte=new Vector(5,5);

					}

					// Resetting forces a page pointer at the first line of each document, even
					// when its page number matches the last page of the previous one.
					n_drucker_seite_last="";
				}
				else
				{
					n_drucker_seite=EbusStatic.substr(s1,";",1);
					if (!n_drucker_seite.equals(n_drucker_seite_last))
					{
						n_drucker_seite_last=n_drucker_seite;
						seitenPointer.add(new Long(pos_line));
						ebus.__mess(0,0,ebus.getString("Seitenaufbau...")+" "+seitenPointer.size()+" "+ebus.getString("Dokument")+" "+n_druckdokument,null);
					}
					if (EbusStatic.substr(s1,";",2).charAt(0)=='y')
					{
						eintragen_styled_text(s1);
					}
				}
				// pos_line becomes the offset where the next line starts, so a recorded pointer
				// marks the start of a page.
				pos_line=temp_raf_getFilePointer();
			}
			
			// Datei schließen und bisherige Zugriffsdatei wiederherstellen
			temp_raf.close();
			temp_raf=temp_raf_write;

			// The last document is closed here; if no marker line appears, the whole file is one
			// document.
			seitenPointer.add(new Long(pos_line));
			dokumentPointer.add(new EbusPrintJobDokumentPointer(seitenPointer,styled_texte));

			// Erstes Dokument herausnehmen
			seitenPointer=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).seitenPointer;
			styled_texte=((EbusPrintJobDokumentPointer)dokumentPointer.elementAt(0)).styled_texte;

			// Pointers are page starts plus one end offset, e.g. 3 pages give 4 entries and a
			// count of 3.
			seitenAnzahl=seitenPointer.size()-1;
		}
		catch (Exception e)
		{
			ret=-1;
			ebus.setErrorText(e);
			ebus.__sysmes(ebus.getString("Fehler")+": "+ebus.e_errortext);
		}

		ebus.__mess(0,0,"",null);
		return ret;
	}

	// Kopiert Datei quelldatei in die Datei zieldatei
	private int kopierenDatei(String quelldatei,String zieldatei)
	{
	RandomAccessFile raf_read=null, raf_write=null;
	int n=0;

		try { raf_read=new RandomAccessFile(quelldatei,"r"); }
		catch (Exception e)
		{
			ebus.setErrorText(e);
			ebus.__sysmes(ebus.getString("Fehler beim Öffnen der Datei")+" "+quelldatei+": "+ebus.e_errortext);
			return -1;
		}
		try
		{
			raf_write=new RandomAccessFile(zieldatei,"rw");	// Im append-Modus
			raf_write.seek(raf_write.length());
		}
		catch (Exception e)
		{
			ebus.setErrorText(e);
			ebus.__sysmes(ebus.getString("Fehler beim Öffnen der Datei")+" "+zieldatei+": "+ebus.e_errortext);
			try { raf_read.close(); } catch (Exception e2) {}
			return -1;
		}

		boolean continu=true;
		while (continu)
		{
			try
			{
				char c=raf_read.readChar();
				// A full buffer is flushed before the next char is stored.
				if (n>=temp_c_l)
				{
					try
					{
						raf_write.writeChars(new String(temp_c));
						n=0;
					}
					catch (Exception e)
					{
						ebus.setErrorText(e);
						ebus.__sysmes(ebus.getString("Fehler beim Schreiben in die Datei")+" "+zieldatei+": "+ebus.e_errortext);
						raf_read.close(); raf_write.close();
						return -1;
					}
				}
				temp_c[n]=c;
				n++;
			}
			catch (Exception e)
			{
				// Any read exception, including end of file, ends the copy.
				continu=false;
				if (n>0)
				{
					try { raf_write.writeChars(new String(temp_c,0,n)); }
					catch (Exception e2) { ebus.setErrorText(e2); ebus.__sysmes(ebus.getString("Fehler beim Schreiben in die Datei")+" "+zieldatei+": "+ebus.e_errortext); }
				}
				try { raf_read.close(); raf_write.close(); } catch (Exception e2) { }
			}
		}
		return 1;
	}
}
