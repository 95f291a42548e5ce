/*
 * Action that resets input, asks Session to use its slot's item by id, then runs the action of
 * GameUi's menu item.
 */
package unnamed;

import main.Game;

final class UseItemHandler implements Action {
   private final ShopItem slot;

   UseItemHandler(Session owner, ShopItem slot) {
      this.slot = slot;
   }

   public final void onAction() {
      Game.resetInput();
      Session.getInstance().useItem(this.slot.id);
      GameUi.getInstance().menuItem.action.onAction();
   }
}
