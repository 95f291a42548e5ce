/*
 * Action that starts password recovery. On the login screen it opens the shared name input with
 * ForgotPasswordConfirmHandler as its confirm action and makes that input active. On any other
 * screen it falls back to the plain account-name prompt.
 */
package unnamed;

import main.Game;

final class ForgotPasswordHandler implements Action {
   final LoginScreen screen;

   ForgotPasswordHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      if (Game.currentScreen == LoginScreen.instance) {
         Game.nameInput.show("Tên tài khoản", new ForgotPasswordConfirmHandler(this), 3);
         Game.activeInput = Game.nameInput;
      } else {
         this.screen.promptAccountName();
      }
   }
}
