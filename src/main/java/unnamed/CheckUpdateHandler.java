/*
 * Action that opens a fixed update-check web address through GameMidlet when chosen from the login
 * menu.
 */
package unnamed;

import main.GameMidlet;

final class CheckUpdateHandler implements Action {
   CheckUpdateHandler(LoginScreen screen) {
   }

   public final void onAction() {
      GameMidlet.openUrl("http://portal.studio.example/?info=checkupdate&game=8&version=1.8.7&provider=0");
   }
}
