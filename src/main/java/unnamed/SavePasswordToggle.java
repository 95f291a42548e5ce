/*
 * Action that flips rememberCredentials. The checkbox drawing, the recall item's label and
 * saveCredentials all read that flag.
 */
package unnamed;

final class SavePasswordToggle implements Action {
   private LoginScreen screen;

   SavePasswordToggle(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      if (this.screen.rememberCredentials) {
         this.screen.rememberCredentials = false;
      } else {
         this.screen.rememberCredentials = true;
      }

   }
}
