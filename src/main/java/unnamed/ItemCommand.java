/*
 * Grid menu item whose icon is one frame of the shared ImageBank.icons sheet, chosen by its index.
 * ListMenuScreen.createItem builds these with a wrapped action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemCommand extends MenuItem {
   private final int iconIndex;

   ItemCommand(ListMenuScreen screen, String label, Action action, int iconIndex) {
      super(label, action);
      this.iconIndex = iconIndex;
   }

   public final void drawItemIcon(Graphics g, int x, int y) {
      ImageBank.icons.draw(this.iconIndex, x, y, 0, 3, g);
   }
}
