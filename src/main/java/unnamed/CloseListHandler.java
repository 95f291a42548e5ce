/*
 * Action behind the grid menu's close item; it hands control back to the screen the menu covered.
 */
package unnamed;

final class CloseListHandler implements Action {
   private ListMenuScreen screen;

   CloseListHandler(ListMenuScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.close();
   }
}
