package unnamed;

/** The menu icons, 24 px frames of "icons" in /main.av. */
public final class ImageBank {
   public static Sprite icons;

   static {
      // Loaded once on first use of the class; the file is opened before the load and closed
      // after.
      ResourceLoader.open("/main.av");
      icons = Sprite.load("icons", 24, 24);
      ResourceLoader.close();
   }
}
