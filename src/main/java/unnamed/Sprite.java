package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames of one size cut from one image, left to right, then row by row.
 */
public final class Sprite {
   private final Image image;
   private final int width;
   public final int height;

   public Sprite(Image image, int width, int height) {
      this.image = image;
      this.width = width;
      this.height = height;
   }

   /** Cuts the named image of the open pack. */
   public static Sprite load(String name, int width, int height) {
      return new Sprite(ResourceLoader.loadImage(name), width, height);
   }

   public final void draw(int frame, int x, int y, int transform, Graphics g) {
      this.draw(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
   }

   /** Frames past the last one wrap around; a missing image draws nothing. */
   public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
      if (this.image == null) {
         return;
      }

      // At least one column and one row, so an image smaller than a frame still draws instead of
      // dividing by zero.
      int columns = Math.max(1, this.image.getWidth() / this.width);
      // A 52x24 sheet of 26x24 frames holds 2 frames. Frame 5 becomes 1 and is cut at x 26.
      frame %= columns * Math.max(1, this.image.getHeight() / this.height);
      g.drawRegion(this.image, frame % columns * this.width, frame / columns * this.height, this.width, this.height, transform, x, y, anchor);
   }
}
