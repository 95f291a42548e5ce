/*
 * A single lazily created screen. When onShow calls enter, it starts the connector's connect, and
 * its paint draws a centred connecting notice over the backdrop, under the soft-key bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Game;

/** Shows "connecting" while the connector signs in. */
public final class ConnectScreen extends GameScreen {
   private static ConnectScreen instance;

   public static ConnectScreen getInstance() {
      return instance == null ? (instance = new ConnectScreen()) : instance;
   }

   public final void enter() {
      ScreenManager.getConnector().connect();
   }

   public final void paint(Graphics g) {
      Game.backdrop.paint(g);
      Game.boldFont.drawText(g, "Đang kết nối...", Game.centerX, Game.centerY, 2);
      super.paint(g);
   }
}
