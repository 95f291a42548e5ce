/*
 * Action behind the register centre command; it runs validateRegistration, which shows the terms
 * dialog only when every check passes.
 */
package unnamed;

final class RegisterStartHandler implements Action {
   private LoginScreen screen;

   RegisterStartHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.validateRegistration();
   }
}
