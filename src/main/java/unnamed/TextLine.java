/*
 * A string placed at x, y; align stays 0 until it is set.
 */
package unnamed;

public final class TextLine {
   public int x;
   public int y;
   public String text;
   public int align;

   public TextLine(int x, int y, String text) {
      this.x = x;
      this.y = y;
      this.text = text;
   }
}
