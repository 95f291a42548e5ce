/*
 * A shared selected index, where -1 means nothing is selected.
 */
package unnamed;

public final class SelectionState {
   public static int index = -1;

   public static void reset() {
      index = -1;
   }
}
