/*
 * Action that switches the login screen to register mode. It sets registerMode, focuses the name
 * field, makes its command the left item and re-lays the fields so they slide in again.
 */
package unnamed;

final class RegisterModeHandler implements Action {
   private LoginScreen screen;

   RegisterModeHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.registerMode = true;
      this.screen.repeatField.setActive(false);
      this.screen.passField.setActive(false);
      this.screen.userField.setActive(true);
      this.screen.selectedIndex = 0;
      this.screen.leftItem = this.screen.userField.command;
      this.screen.layoutFields();
   }
}
