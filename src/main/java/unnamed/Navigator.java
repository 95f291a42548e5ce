package unnamed;

import java.util.Vector;

/**
 * The history of full screens. Showing a screen already in it goes back to that point.
 */
public final class Navigator {
   private static Navigator instance;
   public GameScreen current;
   private final Vector history = new Vector();

   public static Navigator getInstance() {
      return instance == null ? (instance = new Navigator()) : instance;
   }

   public final void show(GameScreen screen) {
      int index = this.history.indexOf(screen);
      // Showing a screen already in the history drops everything after it: A, B, C then show(A)
      // leaves just A.
      if (index >= 0) {
         this.history.setSize(index + 1);
      } else {
         this.history.addElement(screen);
      }

      this.current = screen;
      // Depth always equals the history size after a change.
      GameScreen.depth = this.history.size();
   }

   /** Drops the current screen and returns the one before it, or null at the first. */
   public final GameScreen back() {
      // The first screen is never dropped.
      if (this.history.size() < 2) {
         return null;
      }

      this.history.removeElementAt(this.history.size() - 1);
      this.current = (GameScreen) this.history.lastElement();
      GameScreen.depth = this.history.size();
      return this.current;
   }
}
