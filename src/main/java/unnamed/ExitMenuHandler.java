/*
 * Action that shows the exit dialog, whose confirm option ends the application through
 * ExitConfirmHandler.
 */
package unnamed;

import main.Game;

final class ExitMenuHandler implements Action {
   ExitMenuHandler(GameScreen screen) {
   }

   public final void onAction() {
      Game.showDialog("Thế Giới Game Mobile \n www.game-portal.example", new ExitConfirmHandler(this));
   }
}
