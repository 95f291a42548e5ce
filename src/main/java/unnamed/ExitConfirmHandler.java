/*
 * Action that ends the application by calling notifyDestroyed on the running MIDlet.
 */
package unnamed;

import main.GameMidlet;

final class ExitConfirmHandler implements Action {
   ExitConfirmHandler(ExitMenuHandler parent) {
   }

   public final void onAction() {
      GameMidlet.midlet.notifyDestroyed();
   }
}
