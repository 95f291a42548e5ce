package unnamed;

/** A place on the main screen's map. */
public final class Slot {
   /**
    * Plain mutable point. Both coordinates start at 0.
    */
   public int x;
   public int y;
}
