/*
 * Calls sendeLebenszeichen with user_nr on a data server at a fixed interval. The constructor
 * starts a repeating Swing Timer, which keeps firing until the public timer field is stopped. Each
 * call runs on the Swing event thread; a failure is passed to EbusMain.exception and the timer
 * keeps running.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class EbusDataServerTimer
{
  public String          data_server_name="";
  public EbusIDataServer ebus_data_server=null;
  public int             user_nr=0; // user nummer bei eingeloggten usern
  public Timer           timer=null;
  EbusMain               ebusmain=null;

  public EbusDataServerTimer(String          data_server_name,
                             EbusIDataServer ebus_data_server,
                             int             user_nr,
                             EbusMain        ebusmain)
  {
    this.data_server_name=data_server_name;
    this.ebus_data_server=ebus_data_server;
    this.user_nr=user_nr;
    this.ebusmain=ebusmain;
    // 5*1000 ms; a Swing Timer repeats by default, and its first call also comes after this delay.
    timer=new Timer(5*1000,new ActionListener()
                           {
                             public void actionPerformed(ActionEvent e)
                             {
                               try
                               { EbusDataServerTimer.this.ebus_data_server.sendeLebenszeichen(EbusDataServerTimer.this.user_nr); }
                               catch (Exception ex)
                               {
                                 EbusDataServerTimer.this.ebusmain.exception(ex);
                               }
                             }
                           });
    timer.start();
  }
}
