/*
 * Turns lobby actions into requests on the one shared ServerConnector and builds screens from the
 * replies the connector passes back. Page requests share one format, a kind byte and a name, with
 * kind 0 for top-up, 1 for ranking and 2 for a player's stats. Page replies fill and show
 * MessageScreen, and table replies refill TableListScreen.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.Game;

/**
 * The lobby's requests: a game type's tables, the top-up, ranking and stats pages.
 */
public final class ScreenManager {
   private static ScreenManager instance;
   private static ServerConnector connector;

   public static ScreenManager getInstance() {
      return instance == null ? (instance = new ScreenManager()) : instance;
   }

   /**
    * Created on first use and shared by every client class, so all requests go through one
    * connection.
    */
   public static ServerConnector getConnector() {
      return connector == null ? (connector = new ServerConnector()) : connector;
   }

   public final void open(int gameType) {
      getConnector().send(ServerConnector.TABLES, new Object[]{new Byte((byte) gameType)});
   }

   public final void showTopUp() {
      this.requestPage(0, "");
   }

   /** Kind 1 is the ranking page. */
   public final void showPage(int kind) {
      this.requestPage(kind, "");
   }

   public final void showStats(String userName) {
      this.requestPage(2, userName);
   }

   private void requestPage(int kind, String name) {
      getConnector().send(ServerConnector.PAGE, new Object[]{new Byte((byte) kind), name});
   }

   final void onReply(byte command, DataInputStream in) throws IOException {
      if (command == ServerConnector.PAGE) {
         MessageScreen page = MessageScreen.getInstance();
         // the page's images come first: each an id and the bytes of a PNG
         Hashtable images = new Hashtable();
         // Counts are signed bytes: a count above 127 reads as negative, and then no entries are
         // read.
         for (int n = in.readByte(); n > 0; --n) {
            String id = in.readUTF();
            byte[] png = new byte[in.readInt()];
            in.readFully(png);
            images.put(id, Image.createImage(png, 0, png.length));
         }
         // After the images come two strings and a style byte, read in argument order.
         page.load(images, in.readUTF(), in.readUTF(), in.readByte());
         page.onShow();
         return;
      }

      TableListScreen screen = TableListScreen.getInstance();
      // A table reply holds the game type, then the seats per table, then the count and each
      // table's fields.
      screen.gameType = in.readByte();
      // two-seat tables take the two-player list (variant 0)
      TableListScreen.variant = (byte) (in.readByte() == 2 ? 0 : 1);
      Vector tables = new Vector();
      for (int n = in.readByte(); n > 0; --n) {
         TableInfo table = new TableInfo();
         table.number = in.readByte();
         table.locked = in.readBoolean();
         // The player count also serves as the table's frame.
         table.playerCount = table.frame = in.readByte();
         table.stake = in.readInt();
         // A table with a stake counts one stake; a zero or negative stake counts none.
         table.stakeCount = table.stake > 0 ? 1 : 0;
         table.playing = in.readBoolean();
         tables.addElement(table);
      }

      screen.setItems(tables);
      // Refreshing the list already on screen updates it in place without showing it again.
      if (Game.currentScreen != screen) {
         screen.onShow();
      }
   }
}
