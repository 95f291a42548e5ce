package unnamed;

/**
 * The map screen type that bubbles check; nothing in this client shows it.
 */
public final class MapScreen extends GameScreen {
   public static MapScreen instance;
   /**
    * Static, so every map screen shares one zoom and one pan flag.
    */
   public static boolean zoomed;
   public static boolean panning;
}
