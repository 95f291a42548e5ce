/*
 * Action that switches the login screen back to login mode. It clears registerMode, focuses the
 * name field, makes its command the left item and re-lays the fields so they slide in again.
 */
package unnamed;

final class LoginModeHandler implements Action {
   private LoginScreen screen;

   LoginModeHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.registerMode = false;
      this.screen.repeatField.setActive(false);
      this.screen.passField.setActive(false);
      this.screen.userField.setActive(true);
      this.screen.selectedIndex = 0;
      this.screen.leftItem = this.screen.userField.command;
      this.screen.layoutFields();
   }
}
