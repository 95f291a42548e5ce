package unnamed;

import main.GameMidlet;

final class CheckUpdateHandler implements Action {
   CheckUpdateHandler(LoginScreen screen) {
   }

   /**
    * Opens the update check page with game 8 and provider 0.
    */
   public final void onAction() {
      GameMidlet.openUrl((new StringBuffer("http://portal.studio.example/?info=checkupdate&game=8&version=")).append("1.8.7").append("&provider=").append(0).toString());
   }
}
