/*
 * An item with an id, a name, a category and two prices; detail starts out equal to the name.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** An item: its icon is frame (id + 3) of the menu icons. */
public class ShopItem {
   public int id;
   public String name;
   public String detail;
   public byte category;
   public int[] prices;

   public ShopItem(int id, String name, byte category, int price, int secondPrice) {
      this.id = id;
      this.name = this.detail = name;
      this.category = category;
      this.prices = new int[]{price, secondPrice};
   }

   public final void draw(Graphics g, int x, int y, int anchor) {
      // Item 0 draws frame 3 and item 5 draws frame 8.
      ImageBank.icons.draw(this.id + 3, x, y, 0, anchor, g);
   }
}
