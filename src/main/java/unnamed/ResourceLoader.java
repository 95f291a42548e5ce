package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads an image pack (.av): entries of a UTF name, an int length and that many bytes of PNG,
 * up to the end of the file. One pack is open at a time.
 */
public final class ResourceLoader {
   private static Hashtable entries = new Hashtable();

   public static void open(String path) {
      // The previous pack's entries are dropped first. A read failure keeps the entries read
      // before it.
      entries = new Hashtable();
      try {
         InputStream stream = ResourceLoader.class.getResourceAsStream(path);
         DataInputStream in = new DataInputStream(stream);
         // Entries are read until available() reports no more bytes. A missing file throws here
         // and leaves the table empty.
         while (in.available() > 0) {
            String name = in.readUTF();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            entries.put(name, data);
         }
         in.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void close() {
      entries = new Hashtable();
   }

   /** The named image of the open pack, or null when it is missing. */
   public static Image loadImage(String name) {
      byte[] data = (byte[]) entries.get(name);
      // Decoded again on every call. Nothing is cached.
      return data == null ? null : Image.createImage(data, 0, data.length);
   }
}
