/*
 * Action that shows the info for the selected item through Session.
 */
package unnamed;

final class ItemInfoHandler implements Action {
   private Session owner;

   ItemInfoHandler(Session owner) {
      this.owner = owner;
   }

   public final void onAction() {
      Session.showSelectedInfo();
   }
}
