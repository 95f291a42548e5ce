/*
 * Closes the password form of the screen it was built with, as that form's "Đóng".
 */
package unnamed;

/** The form's "Đóng". */
final class CloseFormHandler implements Action {
   private final PasswordScreen screen;

   CloseFormHandler(PasswordScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.closePasswordForm();
   }
}
