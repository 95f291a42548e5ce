package unnamed;

import main.Game;

/** The page's "Đóng": back to the screen before it. */
final class CloseMessageAction implements Action {
   CloseMessageAction(MessageScreen screen) {
   }

   public final void onAction() {
      // Goes back through the navigator's history; nothing is shown when there is no previous
      // screen.
      Game.popScreen();
   }
}
