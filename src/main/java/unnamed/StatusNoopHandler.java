/*
 * Action behind the connection-status menu entry; its onAction body is empty.
 */
package unnamed;

final class StatusNoopHandler implements Action {
   private LoginScreen screen;

   StatusNoopHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
   }
}
