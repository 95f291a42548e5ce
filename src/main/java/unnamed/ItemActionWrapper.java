/*
 * Action that forwards onAction to the action it wraps; ListMenuScreen.createItem wraps each grid
 * item's action this way.
 */
package unnamed;

final class ItemActionWrapper implements Action {
   private final Action action;

   ItemActionWrapper(ListMenuScreen screen, Action action) {
      this.action = action;
   }

   public final void onAction() {
      this.action.onAction();
   }
}
