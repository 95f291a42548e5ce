/*
 * Grid menu drawn over whatever screen was current when it opened. setItems lays out one cell per
 * item and shows the grid, and updateInput moves the selection by keys or taps. A confirm runs the
 * choose command, and SelectItemHandler closes the grid and runs the chosen item's action. The
 * covered screen keeps animating and is painted beneath, and close restores it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;

public final class ListMenuScreen extends GameScreen {
   public static ListMenuScreen instance;
   /**
    * Index into items of the highlighted cell; the input code keeps it within 0..size-1.
    */
   public int selectedIndex;
   private int gridX;
   private int gridY;
   private int cellSize;
   private int closeTimer;
   private int cellStep;
   /**
    * Cells per row, Game.width / cellStep, set in setItems.
    */
   private int columns;
   private int itemSpacing = 45;
   public boolean open;
   public boolean touchActive = false;
   private Vector items;
   /**
    * Current x of each cell relative to gridX, eased towards its column by updateAnimation.
    */
   private short[] offsets;
   private short[] targets;
   /**
    * The screen shown underneath and restored by close; paint, updateAnimation and close all need
    * it set.
    */
   private GameScreen previousScreen;
   private MenuItem chooseCommand;
   private boolean pressed;

   public static ListMenuScreen getInstance() {
      return instance == null ? (instance = new ListMenuScreen()) : instance;
   }

   public final void onShow() {
      // Only a different screen is recorded, so showing the menu again never stores itself as
      // previousScreen. Storing itself would make paint and updateAnimation call themselves.
      if (Game.currentScreen != this) {
         this.previousScreen = Game.currentScreen;
      }

      super.onShow();
   }

   public ListMenuScreen() {
      this.leftItem = new MenuItem("Đóng", new CloseListHandler(this));
      this.chooseCommand = new MenuItem("Chọn", new SelectItemHandler(this));
      if (Game.hasTouch) {
         this.targets = new short[3];
      }

      this.closeTimer = 23;
      if (Game.speedLevel > 0) {
         // closeTimer is 23 by default, or 60 per speed level, e.g. 120 at level 2.
         this.closeTimer = 60 * Game.speedLevel;
      }

      if (Game.speedLevel > 1) {
         this.itemSpacing = 30;
      }

   }

   public final void close() {
      this.previousScreen.onShow();
      this.open = false;
      GameState.menuItems.removeElement(null);
      GameState.currentMenu = null;
      this.centerItem = null;
   }

   public final MenuItem createItem(String label, Action action, int iconIndex) {
      return new ItemCommand(this, label, new ItemActionWrapper(this, action), iconIndex);
   }

   public final void setItems(Vector items) {
      this.items = items;
      if (Game.hasTouch) {
         // Touch cells grow with Metrics.scale: scale 2 gives 40*2 + 20 = 100 pixels and a
         // cellStep of 104. Without touch, cells are 30 pixels.
         this.cellSize = 40 * Metrics.scale + (Metrics.scale - 1) * 20;
      } else {
         this.cellSize = 30;
      }

      this.cellStep = this.cellSize + 2 * Metrics.scale;
      this.gridY = Game.textRenderer.lineHeight() << 1;
      this.gridX = 0;
      if (items.size() * this.cellStep < Game.width) {
         this.gridX = (Game.width - items.size() * this.cellStep) / 2;
      }

      this.gridX += 5;
      this.offsets = new short[items.size()];

      for(int i = 0; i < this.offsets.length; ++i) {
         // Every cell starts at x -40, so each slides in from the left.
         this.offsets[i] = -40;
      }

      this.columns = Game.width / this.cellStep;
      // Centres the grid, e.g. width 240 and cellStep 32 give 7 columns and gridX (240 - 224) / 2
      // = 8.
      this.gridX = (Game.width - this.columns * this.cellStep) / 2;
      this.selectedIndex = 0;
      this.open = false;
      // onShow records the screen being covered as previousScreen before the choose command
      // becomes the centre item.
      this.onShow();
      this.centerItem = this.chooseCommand;
      this.touchActive = false;
   }

   public final void updateAnimation() {
      this.previousScreen.updateAnimation();

      // cells slide towards their column position
      for(int i = 0; i < this.offsets.length; ++i) {
         if (this.offsets[i] != i % this.columns * this.cellStep) {
            // Each frame a cell covers a third of the remaining gap, e.g. column 0 goes from -40
            // to -27, then -18, then -12.
            this.offsets[i] = (short)(this.offsets[i] + (i % this.columns * this.cellStep - this.offsets[i]) / 3);
         }
      }

   }

   public final void updateInput() {
      if (Game.pointerPressed && Game.isPointerInRect(0, 0, Game.width, Game.height - Game.bottomBarHeight)) {
         Game.pointerPressed = false;
         this.pressed = true;
         int row = (Game.pointerY - this.gridY) / this.cellStep;
         int column = (Game.pointerX - this.gridX) / this.cellStep;
         int index = -1;
         // The row count is the ceiling of size / columns, e.g. 7 items in 3 columns give 3 rows.
         // x < gridX is rejected because division truncates towards zero and would map it to
         // column 0.
         if (row >= 0 && row < this.items.size() / this.columns + (this.items.size() % this.columns != 0 ? 1 : 0) && Game.pointerX >= this.gridX && column < this.columns) {
            index = row * this.columns;
         }

         if (index >= 0 && column < this.columns && column >= 0) {
            index += column;
         }

         // A spot past the last item of a partial row leaves the selection unchanged.
         if (index >= 0 && index < this.items.size()) {
            this.selectedIndex = index;
         }
      }

      if (this.pressed) {
         int dx = Game.pointerX - Game.pressX;
         int dy = Game.pointerY - Game.pressY;
         if (Game.pointerReleased) {
            this.pressed = false;
            // a tap that barely moved confirms the cell under the pointer
            if (Math.abs(dx) < 5 && Math.abs(dy) < 5) {
               int row = (Game.pointerY - this.gridY) / this.cellStep;
               int column = (Game.pointerX - this.gridX) / this.cellStep;
               int index = -1;
               if (row >= 0 && row < this.items.size() / this.columns + (this.items.size() % this.columns != 0 ? 1 : 0) && Game.pointerX >= this.gridX && column < this.columns) {
                  index = row * this.columns;
               }

               if (index >= 0 && column < this.columns && column >= 0) {
                  index += column;
               }

               // Confirms only when the release lands on the cell the press selected.
               if (index == this.selectedIndex) {
                  this.centerItem.action.onAction();
               }
            }
         }
      }

      if (Game.isKeyPressed(4)) {
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.items.size() - 1;
         }
      } else if (Game.isKeyPressed(6)) {
         ++this.selectedIndex;
         if (this.selectedIndex >= this.items.size()) {
            this.selectedIndex = 0;
         }
      } else if (Game.isKeyPressed(2)) {
         int above = this.selectedIndex - this.columns;
         if (above < 0) {
            // Going up from the top row jumps to the same column in the last row. With 7 items and
            // 3 columns, index 0 gives 3 - 3 + 6 = 6. Index 1 gives 7, which is past the end, so
            // the selection stays.
            int wrapped = this.columns + above + this.items.size() / this.columns * this.columns;
            if (wrapped < this.items.size()) {
               this.selectedIndex = wrapped;
            }
         } else {
            this.selectedIndex = above;
         }
      } else if (Game.isKeyPressed(8)) {
         this.selectedIndex += this.columns;
         if (this.selectedIndex >= this.items.size()) {
            // Going down past the end returns to the top of the column, e.g. index 5 with 3
            // columns gives 8, then 8 % 3 = 2.
            this.selectedIndex %= this.columns;
         }
      }

      super.updateInput();
   }

   public final void paint(Graphics g) {
      // The covered screen is painted first so the frame and grid overlay it.
      this.previousScreen.paint(g);
      Game.drawFrame(g);
      MenuItem item = (MenuItem)this.items.elementAt(this.selectedIndex);
      String title = item.label + (Session.selected != null && this.touchActive ? " " + Session.selected.detail : "");
      Game.textRenderer.drawText(g, title, Game.centerX, this.gridY / 4, 2);
      g.translate(this.gridX, this.gridY);

      // Cells are drawn from last to first, so lower indices end up on top where sliding cells
      // overlap.
      for(int i = this.items.size() - 1; i >= 0; --i) {
         int frame = 0;
         item = (MenuItem)this.items.elementAt(i);
         if (i == this.selectedIndex) {
            frame = 4;
         }

         Game.backdrop.drawCell(g, this.offsets[i], i / this.columns * this.cellStep, this.cellSize, this.cellSize, frame);
         item.drawItemIcon(g, this.cellStep / 2 + this.offsets[i], this.cellStep / 2 + i / this.columns * this.cellStep);
      }

      super.paint(g);
   }

   /**
    * Static accessor that SelectItemHandler uses to reach the private item list.
    */
   static Vector getItems(ListMenuScreen screen) {
      return screen.items;
   }
}
