/*
 * Action behind the choose command. It closes the grid before running the chosen item's action, so
 * a screen that action opens is not replaced by the restore.
 */
package unnamed;

final class SelectItemHandler implements Action {
   private ListMenuScreen screen;

   SelectItemHandler(ListMenuScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      this.screen.close();
      ((MenuItem)ListMenuScreen.getItems(this.screen).elementAt(this.screen.selectedIndex)).action.onAction();
   }
}
