/*
 * Action behind the login centre command; advanceField moves focus to the password row or starts
 * connecting.
 */
package unnamed;

final class FieldNavHandler implements Action {
   private LoginScreen screen;

   FieldNavHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.advanceField();
   }
}
