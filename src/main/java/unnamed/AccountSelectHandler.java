/*
 * Action that re-opens the account-name prompt through the login screen, but only when the shared
 * name input is not blank.
 */
package unnamed;

import main.Game;

final class AccountSelectHandler implements Action {
   private LoginScreen screen;

   AccountSelectHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      if (Game.nameInput.field.getText().equals("")) {
         return;
      }

      this.screen.promptAccountName();
   }
}
