/*
 * Action behind the login screen's right command; it opens the menu grid.
 */
package unnamed;

final class MenuOpenHandler implements Action {
   private LoginScreen screen;

   MenuOpenHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.showMenu();
   }
}
