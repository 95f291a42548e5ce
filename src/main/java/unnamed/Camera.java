/*
 * Holds a view position, a target position and upper bounds; setPosition sets the position and the
 * target together.
 */
package unnamed;

public final class Camera {
   public static boolean locked;
   public int x;
   public int y;
   public int targetX;
   public int targetY;
   public int maxX;
   public int maxY;

   public final void setPosition(int x, int y) {
      this.x = this.targetX = x;
      this.y = this.targetY = y;
   }
}
