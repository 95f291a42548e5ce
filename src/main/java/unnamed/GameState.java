/*
 * Runs one scrolling cell grid for whichever screen called setMode. setLayout gives the geometry,
 * and GameScreen.updateInput calls update every frame, but update acts only for that owner. Arrows
 * move the selection and scroll just enough to keep the cell in view, a drag scrolls, and a short
 * tap selects a cell. The offset screenY is static and shared.
 */
package unnamed;

import java.util.Vector;

import main.Game;

/**
 * The scrolling grid of the screen that set it up: arrows move the selection, a tap selects a
 * cell through the screen's selectItem(index, true), a drag scrolls.
 */
public final class GameState {
   public static int screenY;
   public static Vector menuItems = new Vector();
   public static MenuItem currentMenu;
   public boolean active;
   public boolean paused;
   private GameScreen owner;
   private int left;
   private int top;
   private int cellWidth;
   private int cellHeight;
   private int contentWidth;
   private int contentHeight;
   private int viewHeight;
   private int count;
   private int dragStartY;
   private boolean pressed;

   /** Gives the grid to the screen being shown, scrolled to the top. */
   public final void setMode(int mode) {
      // The owner is whatever screen is current at the call, so setMode has to run once the screen
      // is current; onShow sets it before enter.
      this.owner = Game.currentScreen;
      this.active = true;
      this.paused = false;
      screenY = 0;
   }

   public final void setLayout(int left, int top, int cellWidth, int cellHeight, int contentWidth, int contentHeight, int viewWidth, int viewHeight, int count) {
      this.left = left;
      this.top = top;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      this.contentWidth = contentWidth;
      this.contentHeight = contentHeight;
      this.viewHeight = viewHeight;
      this.count = count;
      // Re-clamps the kept offset to the new content and view heights.
      this.scrollTo(screenY);
   }

   public final void update(GameScreen screen) {
      if (!this.active || this.paused || screen != this.owner) {
         return;
      }

      // With contentWidth 200 and cellWidth 60 there are 3 columns, so up or down moves the index
      // by 3; a narrower grid still counts as one column.
      int columns = Math.max(1, this.contentWidth / this.cellWidth);
      int index = screen.selectedIndex;
      if (Game.keys[4]) {
         --index;
      } else if (Game.keys[6]) {
         ++index;
      } else if (Game.keys[2]) {
         index -= columns;
      } else if (Game.keys[8]) {
         index += columns;
      }

      // A move that would leave 0..count-1 is dropped, so left at index 0 keeps the selection.
      // Left and right pass across row ends.
      if (index != screen.selectedIndex && index >= 0 && index < this.count) {
         screen.selectItem(index, false);
         int cellTop = this.top + index / columns * this.cellHeight;
         if (cellTop < screenY) {
            this.scrollTo(cellTop);
         } else if (cellTop + this.cellHeight > screenY + this.viewHeight) {
            this.scrollTo(cellTop + this.cellHeight - this.viewHeight);
         }
      }

      // Clearing the flag consumes this press for later readers this frame; presses on the
      // soft-key bar were already taken by updateInput.
      if (Game.pointerPressed && Game.pointerY < Game.height - Game.bottomBarHeight) {
         Game.pointerPressed = false;
         this.pressed = true;
         this.dragStartY = screenY;
      }

      if (this.pressed && Game.pointerDragged) {
         this.scrollTo(this.dragStartY - (Game.pointerY - Game.pressY));
      }

      if (this.pressed && Game.pointerReleased) {
         this.pressed = false;
         int x = Game.pointerX - this.left;
         int y = Game.pointerY + screenY - this.top;
         // A tap counts only if the pointer moved under 10 px each way. With cells 60 by 40 in 3
         // columns, a point at x 130, y 50 in content coordinates selects 1 * 3 + 2 = 5.
         if (Math.abs(Game.pointerX - Game.pressX) < 10 && Math.abs(Game.pointerY - Game.pressY) < 10 && x >= 0 && y >= 0 && x < columns * this.cellWidth) {
            screen.selectItem(y / this.cellHeight * columns + x / this.cellWidth, true);
         }
      }
   }

   private void scrollTo(int y) {
      // When the content is shorter than the view, max is negative and the check below pins the
      // offset at 0.
      int max = this.contentHeight - this.viewHeight;
      screenY = y > max ? max : y;
      if (screenY < 0) {
         screenY = 0;
      }
   }
}
