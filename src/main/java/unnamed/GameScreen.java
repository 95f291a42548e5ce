package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;
import main.GameFont;

/**
 * Base of every screen: its three soft keys, the frame's update and the soft-key bar.
 */
public class GameScreen {
   public static int lineHeight;
   public static int headerHeight;
   public static int footerHeight;
   public static int depth;
   public static Image tileImage;
   private static GameFont barFont;
   public MenuItem leftItem;
   public MenuItem centerItem;
   public MenuItem rightItem;
   public int selectedIndex;
   public boolean cursorHidden;
   protected int focus;

   /** Becomes the current screen, joins the history (menus over a screen don't), then enter(). */
   public void onShow() {
      // onHide runs only for a different screen; showing the current screen again still calls
      // enter().
      if (Game.currentScreen != null && Game.currentScreen != this) {
         Game.currentScreen.onHide();
      }

      Game.currentScreen = this;
      // The list menu stays out of the history, so going back skips it.
      if (this != ListMenuScreen.instance) {
         Navigator.getInstance().show(this);
      }

      this.enter();
   }

   public void enter() {
   }

   public void onHide() {
   }

   public void update() {
      this.updateAnimation();
      this.updateInput();
   }

   public void updateAnimation() {
   }

   /** Soft keys, fire and taps on the soft-key bar; the grid of Game.state when it is this screen's. */
   public void updateInput() {
      MenuItem item = null;
      if (Game.pointerPressed && Game.pointerY >= Game.height - Game.bottomBarHeight) {
         // Consumed so no later check this frame takes the tap as a press.
         Game.pointerPressed = false;
         // The bar is cut into thirds: on a 240 px screen x = 100 gives 1, the centre key.
         int third = Game.pointerX * 3 / Game.width;
         item = third == 0 ? this.leftItem : (third == 1 ? this.centerItem : this.rightItem);
      } else if (Game.keys[10]) {
         item = this.leftItem;
      } else if (Game.keys[11]) {
         item = this.rightItem;
      } else if (Game.keys[5]) {
         item = this.centerItem;
      }

      // The grid moves before the item runs, so an action sees this frame's scroll and selection.
      Game.state.update(this);
      if (item != null) {
         this.choose(item);
      }
   }

   protected void choose(MenuItem item) {
      item.onAction();
   }

   public void onKey(int key) {
   }

   /** Draws the soft-key bar. */
   public void paint(Graphics g) {
      Game.resetGraphics(g);
      // Made on first paint, since Game.font exists only after the canvas is built.
      if (barFont == null) {
         barFont = new GameFont(Game.font.font, 0xffffff);
      }

      int y = Game.height - Game.bottomBarHeight;
      g.setColor(0x1b4f8a);
      g.fillRect(0, y, Game.width, Game.bottomBarHeight);
      y += 3;
      if (this.leftItem != null) {
         barFont.drawText(g, this.leftItem.label, 3, y, 0);
      }

      if (this.centerItem != null) {
         barFont.drawText(g, this.centerItem.label, Game.centerX, y, 2);
      }

      if (this.rightItem != null) {
         barFont.drawText(g, this.rightItem.label, Game.width - 3, y, 1);
      }
   }

   /** The strip at the top of a list, tiled with tileImage when it is loaded. */
   public void paintHeader(Graphics g) {
      g.setColor(0x1b4f8a);
      g.fillRect(0, 0, Game.width, headerHeight);
      if (tileImage != null) {
         // Tiles from x = 0 until past the width; the clip cuts the last tile.
         for (int x = 0; x < Game.width; x += tileImage.getWidth()) {
            g.drawImage(tileImage, x, 0, 0);
         }
      }
   }

   public void selectItem(int index, boolean scroll) {
      // The base only records the index. The flag is true for taps and false for arrow keys from
      // GameState.
      this.selectedIndex = index;
   }
}
