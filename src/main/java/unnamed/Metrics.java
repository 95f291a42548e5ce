package unnamed;

/**
 * Size factors of the device: 1 on a small phone screen.
 */
public class Metrics {
   /**
    * Public and mutable. A value of 1 leaves sizes unscaled.
    */
   public static int density = 1;
   public static int scale = 1;
   public static int padding = 4;
   public static int margin = 6;
}
