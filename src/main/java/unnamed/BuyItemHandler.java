/*
 * Action that sends a purchase for its stored item id through the PurchaseClient singleton and
 * then refreshes the game.
 */
package unnamed;

import main.Game;

final class BuyItemHandler implements Action {
   private final int itemId;

   BuyItemHandler(Session owner, int itemId) {
      this.itemId = itemId;
   }

   public final void onAction() {
      PurchaseClient.getInstance().purchase(1, this.itemId);
      Game.refresh();
   }
}
