/*
 * Action that toggles the current item selection through Session.
 */
package unnamed;

final class ItemTickHandler implements Action {
   private Session owner;

   ItemTickHandler(Session owner) {
      this.owner = owner;
   }

   public final void onAction() {
      Session.toggleSelection();
   }
}
