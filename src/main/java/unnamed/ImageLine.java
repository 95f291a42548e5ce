/*
 * Holds the image key, column, y and anchor given to its constructor, plus a height field.
 */
package unnamed;

public final class ImageLine {
   public int imageKey;
   public int column;
   public int y;
   public int anchor;
   public int height;

   public ImageLine(int imageKey, int column, int y, int anchor, boolean alignBottom) {
      this.imageKey = imageKey;
      this.column = column;
      this.y = y;
      this.anchor = anchor;
   }
}
