/*
 * Plays a slide show on a panel from a ';'-separated list of picture names at a grid position. The
 * constructor converts rows and columns to pixels and registers the object in the window's
 * playPictures list. start loads every picture from the server or locally and then starts a Swing
 * timer that draws the next picture on each tick. paint redraws the current picture when the panel
 * repaints, and stop removes a matching instance and clears its area. timer_sync makes the timer
 * tick, paint and stop run one at a time.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

public class EbusPlayPictures 
{

  private Ebus ebus 		= null;
  public JPanel panel 		= null;
  public EbusWindow ebusWindow = null;

  private Image[] images = null;
  private int[] hoehen   = null;
  private int[] breiten  = null;

  private double zeile;
  private double spalte;
  private double laenge_y;
  private double laenge_x;
  private int modus;
  private String bilder;
  private int delay;
  private int load_from_server;

  private int pos_y;
  private int pos_x;
  private int hoehe;
  private int breite;
  private int einrueck_x;
  private int alt_pixel_zeile;
  private int anzahl_bilder;
  private int akt_bildnr;


  private Timer timer = null;
  private Object timer_sync = new Object();


	public EbusPlayPictures(Ebus ebus, JPanel panel,
            double zeile, double spalte, double laenge_y, double laenge_x,
            int modus, String bilder, int delay,int load_from_server,EbusWindow ebusWindow) {

            this.ebus 		= ebus;
            this.panel 		= panel;

            this.zeile    	= zeile;
            this.spalte   	= spalte;
            this.laenge_y 	= laenge_y;
            this.laenge_x 	= laenge_x;
            this.modus 		= modus;
            this.bilder 	= bilder;
            this.delay		= delay;
            this.load_from_server = load_from_server;
            this.ebusWindow = ebusWindow;

            // The object is registered here, not in start; only a matching stop call removes it
            // again.
            this.ebusWindow.playPictures.add(this);

            // zeile and spalte are 1-based grid positions. With zeile 3, pixel_zeile 16 and
            // zeilen_abstand 4: (3-1)*20+1 = 41. With spalte 5 and pixel_spalte 8: 33.
            pos_y = (int) ((this.zeile - 1) * (this.ebus.pixel_zeile + this.ebus.zeilen_abstand) + 1);
            pos_x = (int) ((this.spalte - 1) * this.ebus.pixel_spalte + 1);

            // Example: laenge_y 2 with pixel_zeile 16 and zeilen_abstand 4 gives 40 pixels;
            // laenge_x 10 with pixel_spalte 8 gives 80. A length of 0 gives 0, so the picture
            // keeps its own size.
            hoehe = (int) (laenge_y * (this.ebus.pixel_zeile + this.ebus.zeilen_abstand));
            breite = (int) (laenge_x * this.ebus.pixel_spalte);

	    alt_pixel_zeile = this.ebus.pixel_zeile;
            
            einrueck_x = this.ebus.einrueck_x;

	    // The indent applies only in the main window (as to its drawings) and not in modus 2.
	    if(this.modus == 2 || this.ebusWindow.typ != 0){
	      einrueck_x = 0;
	    }

	    // One more than the count of ';' that __instcount reports, matching the 1-based index that
	    // start passes to substr.
	    anzahl_bilder = EbusStatic.__instcount(this.bilder,";")+1;

  }


  // Der Timer wird gestartet,
  // zurückgegeben wird, ob es fehlerfrei ist oder nicht
  public int start(){

       // -1 means no picture has been drawn yet; paint and stop check for it before indexing the
       // arrays.
       akt_bildnr = -1;
       images = new Image[anzahl_bilder];
       hoehen = new int[anzahl_bilder];
       breiten = new int[anzahl_bilder];

       for(int i=0;i<anzahl_bilder;i++){

       String hp_name = EbusStatic.substr(bilder,";",i+1);

       // Server loading applies only when load_from_server is 1 and this Ebus runs as a client;
       // every other case falls through to EbusImage.
       if(this.load_from_server == 1	&&
          this.ebus.ist_client){
       	try{
       	  // Das Bild wird vom Server geholt
	  ImageIcon h_image = ((EbusIServer) this.ebus.programmobject).image_holen(this.ebus.user_nr, hp_name, true);

	  // Es muss ein Test gemacht werden, ob das Bild auch angekommen ist
	  if(h_image == null) return 7500;

	  images[i] = h_image.getImage();

      	  if(images[i] == null){
	    // Any failed picture returns 7500 at once, so the arrays stay partly filled and no timer
	    // is created.
	    return 7500;
      	  }else{
	    hoehen[i] = images[i].getHeight(null);
	    breiten[i] = images[i].getWidth(null);
	  }
      	}catch(Exception e){
	  return 7500;
      	}

      	continue;
       }



       try{
         ImageIcon hp_image = EbusImage.getImageIcon(this.ebus,hp_name,true,true,false);
	  
         if(hp_image == null){
           return 7500;
         }else{
           images[i] = hp_image.getImage();
         }
         
        if(images[i] == null){
	  return 7500;
        }else{
          hoehen[i] = images[i].getHeight(null);
          breiten[i] = images[i].getWidth(null);
        }
       }catch(Exception e){
     	  return 7500;
       }

       }


       // A requested height or width (laenge_y, laenge_x above 0) takes the place of the picture's own.
       for(int i=0;i<anzahl_bilder;i++){
         if(hoehe > 0) hoehen[i] = hoehe;
         if(breite > 0) breiten[i] = breite;
       }

       int h_delay = delay;
       // A delay of zero or less falls back to 200 milliseconds per picture.
       if(h_delay <= 0) h_delay = 200;

       akt_bildnr = -1;
       timer = new Timer(h_delay, new ActionListener() {
           public void actionPerformed(ActionEvent evt) {

               try{

                synchronized(timer_sync){

                // Increment, then wrap: with three pictures the ticks draw 0, 1, 2, 0, … and the
                // first tick draws picture 0.
                akt_bildnr++;

                if(akt_bildnr >= anzahl_bilder)akt_bildnr = 0;

		// The timer stops itself once the window has ended, so no separate stop call is needed for
		// that case.
		if(panel == null || ebusWindow.beendet){
	           timer.stop();
		   return;
		}

               // Draws straight onto the panel outside its paint cycle; paint below redraws the
               // same frame so a repaint does not wipe it.
               Graphics2D h_g = (Graphics2D)panel.getGraphics();
               h_g.drawImage(images[akt_bildnr],pos_x+einrueck_x,pos_y,breiten[akt_bildnr],hoehen[akt_bildnr],panel);
               h_g.dispose();

                }

               }catch(Exception e){
		 ebus.exception(e);
               }
           }
       });

       timer.start();


    return 0;
  }


  // Der Timer wird gestoppt,
  // zurückgegeben wird, ob die Parameter zu diesem Objekt passen oder nicht
  public int stop(double h_zeile,double h_spalte,double h_laenge_y,double h_laenge_x,
                   int  h_modus, String h_bilder,int h_delay){

      // Returns 0 and changes nothing unless every parameter matches exactly (doubles compared
      // with !=), which lets a caller try stop on each registered instance to find the right one.
      if(h_zeile != zeile ||
         h_spalte != spalte ||
         h_laenge_x != laenge_x ||
         h_laenge_y != laenge_y ||
         modus != h_modus ||
         !bilder.equals(h_bilder) ||
         delay != h_delay) return 0;

      synchronized(timer_sync){
      for(int i=0;i < ebusWindow.playPictures.size();i++){
        EbusPlayPictures ebusPlayPictures = (EbusPlayPictures) ebusWindow.playPictures.elementAt(i);
        if(ebusPlayPictures != this) continue;
        ebusWindow.playPictures.removeElementAt(i);
        break;
      }


      if (this.timer != null) {
          timer.stop();
          // vor dem ersten Timer-Durchlauf wurde noch kein Bild gezeichnet
          if(akt_bildnr >= 0){
            // Repainting the last frame's rectangle lets the panel draw over the stopped picture.
            panel.repaint(new Rectangle(pos_x+einrueck_x,pos_y,breiten[akt_bildnr],hoehen[akt_bildnr]));
          }
      }
      }
      // Reports a match even when start was never called or failed and no timer exists.
      return 1;
  }


	public void paint(Graphics2D g){
          
        try{
       	synchronized(timer_sync){

                if(panel == null) return;

                // Before the first timer tick there is no current picture, so nothing is drawn.
                if(akt_bildnr < 0) return;

                g.drawImage(images[akt_bildnr],pos_x+einrueck_x,pos_y,breiten[akt_bildnr],hoehen[akt_bildnr],panel);
	}
      }catch(Exception e){
		ebus.exception(e);
      }
	}

}
