/*
 * Action that asks its Session owner to open the shop.
 */
package unnamed;

final class ShopMenuHandler implements Action {
   private Session owner;

   ShopMenuHandler(Session owner) {
      this.owner = owner;
   }

   public final void onAction() {
      this.owner.openShop();
   }
}
