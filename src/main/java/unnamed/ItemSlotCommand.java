/*
 * Shop-slot menu item that draws its ShopItem half an icon size inside its cell. When run while
 * GameUi is visible and this slot is the selected one, it clears GameUi and fills it with the
 * item's name, prices, price label and the player's coins.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Game;

final class ItemSlotCommand extends MenuItem {
   private final ShopItem slot;
   private final int slotIndex;

   ItemSlotCommand(Session owner, String label, Action action, ShopItem slot, int slotIndex) {
      super(label, action);
      this.slot = slot;
      this.slotIndex = slotIndex;
   }

   public final void drawItemIcon(Graphics g, int x, int y) {
      this.slot.draw(g, x + GameUi.iconSize / 2, y + GameUi.iconSize / 2, 3);
   }

   public final void onAction() {
      if (GameUi.visible && this.slotIndex == GameUi.selectedSlot) {
         GameUi.clear();
         String name;
         // Categories 20 and 10 get a prefix word before the name; every other category shows the
         // name as is.
         if (this.slot.category == 20) {
            name = "áo " + this.slot.name;
         } else if (this.slot.category == 10) {
            name = "Quần " + this.slot.name;
         } else {
            name = this.slot.name;
         }

         GameUi.addLine(name);
         GameUi.addLine(Game.formatPrice(this.slot.prices[0], this.slot.prices[1], false));
         // The slot must be a ShopItemInfo here, or the cast fails.
         GameUi.addLine(PriceTable.labels[0] + ((ShopItemInfo)this.slot).price);
         GameUi.addLine("Tiền: " + Session.getInstance().coins);
      }
   }
}
