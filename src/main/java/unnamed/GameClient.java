package unnamed;

import main.Game;

/**
 * The table requests, and the chat of the table list.
 */
public final class GameClient implements ChatListener {
   private static GameClient instance;

   public static GameClient getInstance() {
      return instance == null ? (instance = new GameClient()) : instance;
   }

   public final void joinTable(byte gameType, byte table, String password) {
      // The server gets gameType, table and password in this order.
      ScreenManager.getConnector().send(ServerConnector.JOIN, new Object[]{new Byte(gameType), new Byte(table), password});
   }

   /** The server picks a table of the list's game type. */
   public final void findTable() {
      // Uses the game type of the table list, not one passed in.
      ScreenManager.getConnector().send(ServerConnector.FIND, new Object[]{new Byte(TableListScreen.getInstance().gameType)});
   }

   public final void requestInfo(byte gameType) {
      // Goes through ScreenManager; nothing is sent here.
      ScreenManager.getInstance().open(gameType);
   }

   public final void leave() {
      ScreenManager.getConnector().send(ServerConnector.LEAVE, new Object[0]);
   }

   public final void send(String text) {
      ScreenManager.getConnector().send(ServerConnector.CHAT, new Object[]{text});
   }

   /** A line of the room shows as a bubble over the table list, the newest above the others. */
   final void onReply(String line) {
      Bubble bubble = new Bubble(80, line, (byte) 0);
      // Each bubble sits its height plus 4 px above the earlier ones. Two bubbles of 20 px put the
      // third at centerY - 8.
      bubble.setPosition(Game.centerX, Game.centerY + 40 - Game.bubbles.size() * (bubble.height + 4));
      Game.bubbles.addElement(bubble);
   }
}
