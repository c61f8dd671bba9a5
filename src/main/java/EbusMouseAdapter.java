import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Listener for one field of an EbusMask. Presses and releases are paired through the pressed flag.
 * Left clicks and popup triggers become field jumps via feldAnsprung; other presses and
 * right-button releases go to ebus.doMousePressed/doMouseReleased.
 */
public class EbusMouseAdapter extends MouseAdapter
{
  private Ebus ebus;
  private EbusMask ebusmask;
  private EbusMask.EbusField ebusfield;
  private EbusMask tmp_ebusmask = null;
  private int ebusmask_feldnr = 0;
  private EbusWindow ebusWindow = null;
  private boolean pressed = false;


  public EbusMouseAdapter(Ebus ebus,EbusMask ebusmask,EbusMask.EbusField ebusfield,EbusWindow ebusWindow) {
    this.ebus = ebus;
    this.ebusmask = ebusmask;
    this.ebusfield = ebusfield;
    this.ebusWindow = ebusWindow;
  }


  public void mouseClicked(MouseEvent e) {

    if(!ebusfield.feldcomp2.isEnabled()){
      return;
    }

    // Field and mask numbers are recorded on every click on an enabled field, whatever the button.
    ebus.e_mouse_in_field = ebusmask.getFieldNumber(ebusfield);
    ebus.mnr = ebusmask.masknr1;

    if((e.getModifiers()&e.BUTTON3_MASK) <= 0){
      return;
    }

    return;
  }

  public void mouseReleased(MouseEvent e) {

    // mouseReleased wird nur bearbeitet, wenn vorher ein mousePressed
    // stattgefunden hat
    if(!pressed){
      return;
    }

    // The flag is cleared before the enabled check, so the next release needs a fresh press.
    pressed = false;


    if(!ebusfield.feldcomp2.isEnabled()){
      return;
    }

    // The current mask and field are cleared on every handled release, before the outside-field
    // checks, so an early return below still leaves no field marked as pressed.
    ebus.mouse_status = 0;
    ebus.akt_ebusmask = null;
    ebus.akt_ebusfield = null;
    ebus.mnr = ebusmask.masknr1;

      // Negative coordinates mean the button was released left of or above the component, so no
      // jump takes place.
      if(e.getX() < 0 || e.getY() < 0){
        ebus.setWindowFocus(1);
        return;
      }

      // Maus wurde außerhalb des Feldes losgelassen
      if(e.getComponent() != null &&
          (e.getY() > e.getComponent().getSize().height ||
           e.getX() > e.getComponent().getSize().width)){
             ebus.setWindowFocus(1);
             return;
           }

    ebus.e_mouse_in_field = ebusmask.getFieldNumber(ebusfield);


    // Computed once because the inactive-window test needs it; feldAnsprung recomputes it.
    boolean async_aufruf 	= ebusmask.async_aufruf(ebusfield);

    // Wenn das Fenster des Feldes nicht aktiv ist, dann darf dort keine Aktion stattfinden
    if(ebus.getAktWindow() != this.ebusWindow){

      // In an inactive window, only tab controls and async fields may still react to the mouse.
      boolean window_focus 	= false;

      if(ebusmask != null &&
            (ebusmask.tabcontrol_aktiv ||
            ebusmask.tabcontrolNr > 0  ||
            async_aufruf
            )){
              window_focus = true;
            }

      if(window_focus == false){
        // invokeLater runs the popup hide and the focus change after the event now being
        // processed, so an opening combo popup is closed again.
        if(ebusfield.typ == 'M') ebusfield.comb.aufklappen = false;

        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            if(ebusfield.typ == 'M'){
              ebusfield.comb.hidePopup();
            }

            ebus.setWindowFocus(1);
          }
        });

        return;
      }
    }


    // Mode 1 tells the standard popup the click came from a release.
    if((e.getModifiers()&e.BUTTON1_MASK) > 0 || e.isPopupTrigger()){
      feldAnsprung(e,1);
      return;
    }

    if((e.getModifiers()&e.BUTTON3_MASK) <= 0){
      return;
    }

    // bei Druck auf rechte Maustaste
    ebus.doMouseReleased(e);

  }


  public void mousePressed(MouseEvent e) {

    // Set before the enabled check, so a release on a disabled field still passes the pressed test
    // and then stops at its own enabled check.
    pressed = true;

    if(!ebusfield.feldcomp2.isEnabled()){
      return;
    }

    // Runs for every press on an enabled field, even if the window check below then ignores the
    // press.
    ebusfield.feldvar_zuweisen();

    ebus.mnr = ebusmask.masknr1;
    ebusmask.ebusWindow.focus_panel = ebusmask.panel;

    ebus.e_mouse_in_field = ebusmask.getFieldNumber(ebusfield);

    // Wenn das Fenster des Feldes nicht aktiv ist, dann darf dort keine Aktion stattfinden
    if(ebus.getAktWindow() != this.ebusWindow){

      boolean window_focus 	= false;

      if(ebusmask != null &&
            (ebusmask.tabcontrol_aktiv ||
            ebusmask.tabcontrolNr > 0  ||
            ebusmask.async_aufruf(ebusfield)
            )){
              window_focus = true;
              // Focus is requested only where an inactive window may still act.
              ebusfield.feldcomp2.requestFocus();
            }

     if(window_focus == false){
       if(ebusfield.typ == 'M') ebusfield.comb.aufklappen = false;

       SwingUtilities.invokeLater(new Runnable() {
         public void run() {
           if(ebusfield.typ == 'M'){
      	    	 ebusfield.comb.hidePopup();
           }

           ebus.setWindowFocus(1);
         }
       });

       return;
     }
    }


    // Set only for accepted presses; mouseReleased clears them again.
    ebus.akt_ebusmask = ebusmask;
    ebus.akt_ebusfield = ebusfield;

   // 1 is left, 2 is right; with both bits set, right wins because it is assigned last.
   if((e.getModifiers()&e.BUTTON1_MASK) > 0) ebus.mouse_status = 1;

   if((e.getModifiers()&e.BUTTON3_MASK) > 0) ebus.mouse_status = 2;

   // bei isPopupTrigger in Textfeldern wird über feldAnsprung das Standard-PopupMenü behandelt
   if(e.isPopupTrigger() &&
      (e.getComponent() instanceof JTextField ||
       e.getComponent() instanceof JTextArea)
    ){
      feldAnsprung(e,2);
      return;
   }


   // Text-field popup presses return above and never reach doMousePressed.
   ebus.doMousePressed(e);
 }




/**
 * pressed_or_releases is 2 from mousePressed and 1 from mouseReleased and is handed to the
 * standard popup.
 */
private void feldAnsprung(MouseEvent e,int pressed_or_releases){

  boolean async_aufruf = ebusmask.async_aufruf(ebusfield);
   
 // Wenn eine Eingabe abgefragt wird, dann in der gleichen Maske keine
 // Feldbewegungen mehr ermöglichen
  if(!ebusmask.leerlauf()) return;

  // getEbusMask returns null unless the click was a left click, button_fl is 0 and the component
  // is an EbusRadioButton, EbusCheckBox or EbusButton.
  tmp_ebusmask = getEbusMask(e);
  if(tmp_ebusmask != null) ebusmask_feldnr = tmp_ebusmask.aktuelles_feld;

  // Fokus zurück auf das aktuelle Feld der Maske des angeklickten Buttons
  if(tmp_ebusmask != null && !async_aufruf){
   tmp_ebusmask.aktuelles_feld = ebusmask_feldnr;
   tmp_ebusmask.feldFocus_later(ebusmask_feldnr,1);
   tmp_ebusmask = null;
  }
   int new_feldnr 	=  0;
  char new_typ   	= ' ';	// typ des neuen Feldes
  // Finds the 1-based number of the clicked field. If it is not in felder, new_feldnr stays 0 and
  // new_typ stays blank. 'T' fields are never jumped to; the current field gets focus back.
  for(int i=0;i < ebusmask.felder.size();i++){
   EbusMask.EbusField tmp_ebusfield = (EbusMask.EbusField) ebusmask.felder.elementAt(i);
   if(tmp_ebusfield != ebusfield) continue;

   if(tmp_ebusfield.typ == 'T'){
     ebusmask.feldFocus(ebusmask.aktuelles_feld, 1);
     return;
   }

   new_feldnr 	= i+1;
   new_typ 	= tmp_ebusfield.typ;
   break;
  }

  boolean macro_laeuft;

  // Read under macro_sync; the branch below uses this snapshot.
  synchronized(ebusmask.macro_sync){
     macro_laeuft = ebusmask.macro_laeuft;
  }
  // wenn ein Makro läuft, kann das Makro den Sprung behandeln
  // Nur wenn der Ebus im Leerlauf und ein Makro gestartet ist und auf
  // eine neue Eingabe wartet, kann die Maus das Feld wechseln
  if(macro_laeuft){
    if(async_aufruf){
      ebusmask.feldFocusParam(new_feldnr, 1);
    }else{
      if(ebusmask.eingabeEnde) return; // Eingabeende muss stattfinden
      ebusmask.feldFocus_later(ebusmask.aktuelles_feld, 0);
    }
    return;
  }

  // Auf ein Feld, das schon das aktuelle Feld ist, muss nicht gesprungen werden
  // Das Standard-Popup bei Rechtsklick muss aber stattfinden
  if(new_feldnr == ebusmask.aktuelles_feld &&
     (ebusfield.typ == 'A' ||
      ebusfield.typ == 'a' ||
      ebusfield.typ == 'N' ||
      ebusfield.typ == 'F' ||
      ebusfield.typ == 'H' ||
      ebusfield.typ == 'E')){

    if(e.isPopupTrigger()){
      EbusStandardPopup ebusStandardPopup = new EbusStandardPopup(ebus, ebusmask);
      ebusStandardPopup.doStandardPopup(e,pressed_or_releases);
    }

    return;
  }

  // bei Popup-Trigger wird das Event für das Standard-Popup weitergegeben
  MouseEvent ebusStandardPopupMouseEvent = null;
  // Only a popup trigger is passed on, so after the check or jump no popup appears for plain
  // clicks.
  if(e.isPopupTrigger()) ebusStandardPopupMouseEvent = e;

  // Es wird geprüft, ob das Feld, auf das gesprungen werden soll, mit Prüfung aufgerufen werden darf
  // Wenn das Feld, auf das gesprungen werden soll, ein P-Feld ist
  // dann soll auch nicht geprüft werden
  if(new_feldnr > ebusmask.aktuelles_feld &&
     ebus.checkfields_fl != 0 &&
     ebusfield.typ != 'P' &&
     ((ebusfield.typ != 'B' &&
       ebusfield.typ != 'C' &&
       ebusfield.typ != 'R' &&
       ebusfield.typ != 'O') || ebus.button_fl != 0) ){

          // This block runs only for forward jumps with checkfields_fl set. 'P' targets are never
          // checked, and 'B', 'C', 'R' and 'O' targets only when button_fl is set. With value 1
          // the target is stored in eingabeEnde_* and the current field is checked first. Any
          // other value does not jump and only shows the popup.
          if(ebus.checkfields_fl == 1){

              boolean backtab = true;
              // aktuelles_feld is 1-based: field 3 is elementAt(2).
              EbusMask.EbusField field_start = (EbusMask.EbusField) ebusmask.felder.elementAt(ebusmask.aktuelles_feld-1);

              if(field_start.typ == 'C' || field_start.typ == 'R' || field_start.typ == 'O' || field_start.typ == 'B'|| field_start.typ == 'P'){
               backtab     = false;
              }

              ebusmask.eingabeEnde               = true;
              ebusmask.eingabeEnde_feldnr        = new_feldnr;
              ebusmask.eingabeEnde_mouseEvent    = ebusStandardPopupMouseEvent;

              // Erst wird das aktuelle Feld geprüft
              ebusmask.feld_ansprung(ebusmask.aktuelles_feld,false, backtab, ebusmask.aktuelles_feld + 1,0,1,null,ebusStandardPopupMouseEvent,-1,-1,0);

          }else{
              if(e.isPopupTrigger()){
                 EbusStandardPopup ebusStandardPopup = new EbusStandardPopup(ebus, ebusmask);
                 ebusStandardPopup.doStandardPopup(e,pressed_or_releases);
              }
          }

          return;
  }

  // The defaults describe a jump onto the current field.
  boolean change_field 				= false;
  boolean backtab 				= false;
  int    moduler_by_tabcontrol		= new_feldnr;
  int    use_last_input 				= 0;
  int    forward_by_steps_on_enter		= 1;


  // beim Druck auf Button wird nicht unbedingt aufs Feld gesprungen
  if(new_feldnr != ebusmask.aktuelles_feld){
    // Only a real field change uses the last input.
    change_field = true;
    use_last_input = 1;
  }

  if(new_typ == 'C' ||
     new_typ == 'R' ||
     new_typ == 'O' ||
     new_typ == 'B' ||
     new_typ == 'P'){

       backtab = true;
       use_last_input = 1;
        // With button_fl 0 the current field number is passed instead of the target.
        if(ebus.button_fl == 0) moduler_by_tabcontrol = ebusmask.aktuelles_feld;
  }


  // Backward jumps step by -1, e.g. from field 5 to field 2.
  if(new_feldnr < ebusmask.aktuelles_feld){
    forward_by_steps_on_enter = -1;
  }


  ebusmask.feld_ansprung(new_feldnr,change_field,backtab,
          moduler_by_tabcontrol,use_last_input,
          forward_by_steps_on_enter,null,
          ebusStandardPopupMouseEvent,-1, -1,0);

}


private EbusMask getEbusMask(MouseEvent e){

  // Linksklick
  if((e.getModifiers()&e.BUTTON1_MASK) <= 0){
    return null;
  }

  // Ohne Button-Prüfung
  if(ebus.button_fl != 0){
    return null;
  }

  if(!(e.getComponent() instanceof EbusRadioButton) &&
     !(e.getComponent() instanceof EbusCheckBox)    &&
     !(e.getComponent() instanceof EbusButton)){
       return null;
   }

  EbusMask tmp_ebusmask = null;


  if(e.getComponent() instanceof EbusRadioButton){
   tmp_ebusmask = ((EbusRadioButton) e.getComponent()).ebusmask;
  }

  if(e.getComponent() instanceof EbusCheckBox){
   tmp_ebusmask = ((EbusCheckBox) e.getComponent()).ebusmask;
  }

  if(e.getComponent() instanceof EbusButton){
    tmp_ebusmask = ((EbusButton) e.getComponent()).ebusmask;
  }


  return tmp_ebusmask;
}


}
