/*
 * Action that opens the terms-of-service web page through GameMidlet.
 */
package unnamed;

import main.GameMidlet;

final class OpenTermsHandler implements Action {
   OpenTermsHandler(LoginScreen screen) {
   }

   public final void onAction() {
      GameMidlet.openUrl("http://studio.example/dieukhoan.htm");
   }
}
