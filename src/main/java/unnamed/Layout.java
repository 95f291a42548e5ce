/*
 * Keeps one shared panel geometry for forms. showPanel must run before draw, since left, top,
 * width and height start at 0. It stores the title and size, centres the panel on Game.centerX,
 * and centres it vertically in the height above the GameScreen footer. draw paints the frame, the
 * title bar and the title with the stored colours. drawIconLine is a separate helper that draws a
 * row of icons followed by a grey rule.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Game;

/**
 * The centred panel of a form, with its title bar.
 */
public final class Layout {
   private static Layout instance;
   public static int headerHeight = 22;
   public static int titleHeight = 22;
   public int left;
   public int top;
   public int width;
   public int height;
   public int frameColor = 0x1b4f8a;
   public int titleColor = 0x2f74c0;
   public int textColor = 0xffffff;
   private String title = "";

   public static Layout getInstance() {
      return instance == null ? (instance = new Layout()) : instance;
   }

   public final void showPanel(String title, int width, int height, int type) {
      this.title = title;
      this.width = width;
      this.height = height;
      this.left = Game.centerX - width / 2;
      // Example: a 100 px high panel on a 320 px screen with a 40 px footer gets top 140 - 50 =
      // 90.
      this.top = (Game.height - GameScreen.footerHeight) / 2 - height / 2;
   }

   public final void draw(Graphics g) {
      Game.resetGraphics(g);
      Game.panelRenderer.draw(g, this.left, this.top, this.height, this.width, 0, 0, this.frameColor, this.width, titleHeight, 1, 1, this.titleColor, this.textColor, this.title);
   }

   /** An icon from ImageBank.icons with a rule after it across the given width. */
   public static void drawIconLine(int x, int y, int width, int count, int iconId, Graphics g) {
      for (int i = 0; i < count; ++i) {
         ImageBank.icons.draw(iconId, x + i * 26, y, 0, g);
      }

      g.setColor(0x808080);
      // Icons sit 26 px apart, and the rule runs at y + 12 from just past the last icon to x +
      // width; count 2 at x 10 with width 200 gives a rule from 62 to 210.
      g.drawLine(x + count * 26, y + 12, x + width, y + 12);
   }
}
