/*
 * Prints a Swing text document by laying it out in a private JTextPane at the page's printable
 * width and painting the leaf views of its view tree page by page. A print overload sets the pane
 * and opens a dialog; the PrinterJob then calls print(Graphics, PageFormat, int) for each page,
 * which uses currentPage, pageStartY and pageEndY, kept across calls, to know where the page
 * begins in the laid-out text. printView lowers pageEndY to the top of the first leaf that does
 * not fit, so that leaf starts the next page. After the last page or a failed job the three fields
 * return to their starting values.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

public class EbusEditorPrint 
	implements Printable {

	private	Ebus		ebus;

	/**
	 * -1 means no page has been laid out in the current job; pageStartY is where the current page
	 * starts in the laid-out text, pageEndY how much of it that page takes.
	 */
	protected int			currentPage = -1;
	protected JTextPane		jTextPane;
	protected double		pageEndY = 0;
	protected double		pageStartY = 0;
	protected	boolean		scaleWidthToFit = true;

	private final int	INCH      = 72;

	// DIN A 4:
	private final double	A4_WIDTH  = 595.4399999999999;
	private final double	A4_HEIGHT = 5 * INCH;

	protected	PageFormat	pFormat;
	protected	PrinterJob	pJob;


	public EbusEditorPrint(Ebus e) {
	
		ebus    = e;
		pFormat = new PageFormat();
		pJob    = PrinterJob.getPrinterJob();
		}

	public javax.swing.text.Document getDocument() {
		// Returns null until one of the setDocument methods has run.
		if (jTextPane != null)
			return jTextPane.getDocument();
		else
			return null;
		}

	public boolean getScaleWidthToFit() {
		return scaleWidthToFit;
		}

	public void pageDialog() {
		pFormat = pJob.pageDialog(pFormat);
		}

	/**
	 * The pane is sized to the printable width with unbounded height so validate lays the whole
	 * text out in one column. If its minimum width is wider, everything is scaled down and the
	 * clip is given in scaled units; e.g. printable width 468 and minimum width 624 give scale
	 * 0.75 and a clip 624 wide.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {

		double	scale = 1.0;

		Graphics2D   g2d = (Graphics2D)g;

		jTextPane.setSize((int)pf.getImageableWidth(), Integer.MAX_VALUE);
		jTextPane.validate();

		View rootView = jTextPane.getUI().getRootView(jTextPane);

		if (scaleWidthToFit && (jTextPane.getMinimumSize().getWidth() > pf.getImageableWidth())) {
			scale = pf.getImageableWidth() / jTextPane.getMinimumSize().getWidth();
			g2d.scale(scale, scale);
			}
		g2d.setClip((int)(pf.getImageableX()/scale),
			(int)(pf.getImageableY()/scale),
			(int)(pf.getImageableWidth()/scale),
			(int)(pf.getImageableHeight()/scale));

		// Only a new page index advances the page start by the height used on the previous page,
		// so repeated calls for one page paint the same slice; pageEndY starts at the full clip
		// height and printView may lower it.
		if (pageIndex > currentPage) {
			currentPage = pageIndex;
			pageStartY += pageEndY;
			pageEndY = g2d.getClipBounds().getHeight();
			}

		// After moving the origin to the clip corner, the content rectangle is placed at
		// -pageStartY so this page's part lands at the top of the clip.
		g2d.translate(g2d.getClipBounds().getX(), g2d.getClipBounds().getY());
		boolean bContinue = printView(g2d, new Rectangle(0, (int)(-pageStartY), (int)(jTextPane.getMinimumSize().getWidth()),
								(int)(jTextPane.getPreferredSize().getHeight())), rootView);
		// No leaf at or below the page top means the text is used up, so the state is reset for
		// the next job.
		if (bContinue)
			return PAGE_EXISTS;
		else {
			pageStartY  = 0;
			pageEndY    = 0;
			currentPage = -1;
			return NO_SUCH_PAGE;
			}
		}

	public	void print(HTMLDocument doc) {
	
		setDocument(doc);
		printDialog();
		}

	public	void print(JTextPane editor) {
	
		setDocument(editor);
		printDialog();
		}

	public	void print(PlainDocument doc) {
	
		setDocument(doc);
		printDialog();
		}

	/**
	 * Each dialog starts from the job's default page in portrait. On Windows with a print service,
	 * ServiceUI shows a 500 by 400 dialog centred on mainframe, or on the screen when mainframe is
	 * null, clamped to lie inside the screen; otherwise the PrinterJob page setup and print
	 * dialogs are used.
	 */
	protected	void printDialog() {
	
		pFormat = pJob.defaultPage();
		pFormat.setOrientation(PageFormat.PORTRAIT);

		if ((ebus.ist_windows) && (PrintServiceLookup.lookupPrintServices(null, null) != null) &&
			(pJob.getPrintService() != null)) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Point p;
			Dimension d;
			if (ebus.mainframe == null) {
				p = new Point(0, 0);
				d = screenSize;
				}
			else {
				p = ebus.mainframe.getLocationOnScreen();
				d = ebus.mainframe.getSize();
				}

			int	y = p.y + (d.height - 400) / 2;
			int	x = p.x + (d.width  - 500) / 2;
			if (y+400 > screenSize.height)
				y = screenSize.height - 400;
			if (y < 0)
				y = 0;
			if (x+500 > screenSize.width)
				x = screenSize.width - 500;
			if (x < 0)
				x = 0;

			PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
			HashPrintRequestAttributeSet attrset = new HashPrintRequestAttributeSet();
			PrintService ps = ServiceUI.printDialog(null, x, y, services,
				pJob.getPrintService(), (DocFlavor) null, attrset); 
			// A null service means the dialog was cancelled, so nothing prints.
			if (ps == null)
				return;

			try {
				pJob.setPrintable(this);
				pJob.setPrintService(ps);
				pJob.print();
				}
			catch (Exception ex) {
				ebus.exception(ex);
				// Paging state is reset after a failed job so the next job starts on page one.
				pageStartY  = 0;
				pageEndY    = 0;
				currentPage = -1;
				}
			}
		else {
			// pageDialog returns the same PageFormat object when the user cancels, so identical
			// references end printing here; otherwise pFormat now holds the chosen format.
			if (pFormat == (pFormat = pJob.pageDialog(pFormat)))
				return;
	
			pJob.setPrintable(this, pFormat);
			if (pJob.printDialog()) {
				try {
					pJob.print();
					}
				catch (Exception ex) {
					ebus.exception(ex);
					pageStartY  = 0;
					pageEndY    = 0;
					currentPage = -1;
					}
				}
			}
		}

	/**
	 * Walks the view tree depth-first and paints only leaves, treating any element named td as a
	 * leaf so a table cell is painted whole. Returns true when some leaf ends at or below the clip
	 * top, meaning text remains for this page.
	 */
	protected boolean printView(Graphics2D g2d, Shape allocation, View view) {

		boolean	pageExists = false;

		Rectangle clipRect = g2d.getClipBounds();
		if ((view.getViewCount() > 0) && !(view.getElement().getName().equalsIgnoreCase("td"))) {	
			for (int i = 0; i < view.getViewCount(); i++) {
				Shape childAllocation = view.getChildAllocation(i, allocation);
				if (childAllocation != null) {
					if (printView(g2d, childAllocation, view.getView(i)))
						pageExists = true;
					}
				}
			}
		else {
			// Leaves ending above the clip were printed on earlier pages and are skipped. A leaf
			// taller than a page is painted wherever it intersects, since it can never fit whole;
			// a leaf starting inside the page is painted when it fits, and otherwise moves
			// pageEndY up to its top so the next page begins with it.
			if (allocation.getBounds().getMaxY() >= clipRect.getY()) {
				pageExists = true;
				if ((allocation.getBounds().getHeight() > clipRect.getHeight()) &&
						(allocation.intersects(clipRect))) {
					view.paint(g2d, allocation);
					}
				else {
					if (allocation.getBounds().getY() >= clipRect.getY()) {
						if (allocation.getBounds().getMaxY() <= clipRect.getMaxY()) {
							view.paint(g2d, allocation);
							}
						else {
							if (allocation.getBounds().getY() < pageEndY) {
								pageEndY = allocation.getBounds().getY();
								}
							}
						}
					}
				}
			}

		return pageExists;
		}

	protected void setContentType(String contentType) {
		jTextPane.setContentType(contentType);
		}

	/**
	 * Each setDocument builds a fresh JTextPane, so layout from an earlier print is not reused.
	 */
	public void setDocument(HTMLDocument doc) {
		jTextPane = new JTextPane();
		setDocument("text/html", doc);
		}

	public void setDocument(JTextPane editor) {
		jTextPane = new JTextPane();
		setDocument(editor.getContentType(), editor.getDocument());
		}

	public void setDocument(PlainDocument doc) {
		jTextPane = new JTextPane();
		setDocument("text/plain", doc);
		}

	/**
	 * The content type is set first because changing the editor kit gives the pane a new default
	 * document, which the following call then replaces with doc.
	 */
	protected void setDocument(String contentType, Document doc) {
		setContentType(contentType);
		jTextPane.setDocument(doc);
		}

	public void setScaleWidthToFit(boolean bScale) {
		scaleWidthToFit = bScale;
		}
	}
