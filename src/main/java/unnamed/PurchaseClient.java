/*
 * Sends buy requests on the shared connector and handles the reply, which the connector's reader
 * thread routes here.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import main.Game;

/** Buys items; the server takes the price from the coins or refuses. */
public final class PurchaseClient {
   private static PurchaseClient instance;

   public static PurchaseClient getInstance() {
      return instance == null ? (instance = new PurchaseClient()) : instance;
   }

   public final void purchase(int kind, int itemId) {
      // After the BUY command byte, the kind goes as one byte and the item id as an int.
      ScreenManager.getConnector().send(ServerConnector.BUY, new Object[]{new Byte((byte) kind), new Integer(itemId)});
   }

   /**
    * The reply reads a flag, a text and the new coin total; the coins are stored whether or not
    * the purchase went through.
    */
   final void onReply(DataInputStream in) throws IOException {
      boolean bought = in.readBoolean();
      String text = in.readUTF();
      Session.getInstance().coins = in.readInt();
      if (bought) {
         Game.showMessage(text);
      } else {
         Game.showError(text);
      }
   }
}
