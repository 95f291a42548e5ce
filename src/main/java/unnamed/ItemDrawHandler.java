/*
 * Action that asks its Session owner to toggle draw mode.
 */
package unnamed;

final class ItemDrawHandler implements Action {
   private Session owner;

   ItemDrawHandler(Session owner) {
      this.owner = owner;
   }

   public final void onAction() {
      this.owner.toggleDrawMode();
   }
}
