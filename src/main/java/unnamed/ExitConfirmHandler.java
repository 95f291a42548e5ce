package unnamed;

import javax.microedition.midlet.MIDlet;

import main.GameMidlet;

final class ExitConfirmHandler implements Action {
   ExitConfirmHandler(ExitMenuHandler parent) {
   }

   /**
    * Asks the platform to destroy the MIDlet; nothing is saved here.
    */
   public final void onAction() {
      ((MIDlet)GameMidlet.midlet).notifyDestroyed();
   }
}
