package unnamed;

/**
 * Static state; nothing in this class ever resets busy.
 */
public final class Flags {
   /** Set while a game is in progress, so screens leave the input state alone. */
   public static boolean busy = false;
}
