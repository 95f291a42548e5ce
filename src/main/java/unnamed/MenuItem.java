package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled entry of a soft key, a menu or a dialog.
 */
public class MenuItem {
   public String label;
   public Action action;

   public MenuItem(String label, Action action) {
      this.label = label;
      this.action = action;
   }

   /** A plain item has no icon. */
   public void drawItemIcon(Graphics g, int x, int y) {
   }

   /**
    * Runs the action given at construction. A null action throws here.
    */
   public void onAction() {
      this.action.onAction();
   }
}
