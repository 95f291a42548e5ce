/*
 * Keeps a static list of text lines, filled through clear and addLine, and paints them in a framed
 * box just above the soft-key bar. Game.drawOverlay paints it only while visible is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;

/**
 * The item panel: lines about the selected item, drawn by the canvas while visible.
 */
public final class GameUi {
   private static GameUi instance;
   public static boolean visible;
   public static int iconSize = 24;
   public static int selectedSlot;
   private static Vector lines = new Vector();
   public MenuItem menuItem = new MenuItem("Thông tin", new ItemInfoHandler(Session.getInstance()));

   public static GameUi getInstance() {
      return instance == null ? (instance = new GameUi()) : instance;
   }

   public static void clear() {
      lines.removeAllElements();
   }

   public static void addLine(String line) {
      lines.addElement(line);
   }

   public final void paint(Graphics g) {
      // The box grows with the line count: three lines of height 12 give 46 px, including 5 px of
      // padding above and below.
      int h = lines.size() * Game.font.lineHeight() + 10;
      int top = Game.height - Game.bottomBarHeight - h - 4;
      Game.panelRenderer.draw(g, 20, top, h, Game.width - 40, 0, 0, 0x1b4f8a, 0, 0, 1, 1, 0, 0, "");
      for (int i = 0; i < lines.size(); ++i) {
         Game.font.drawText(g, (String) lines.elementAt(i), 28, top + 5 + i * Game.font.lineHeight(), 0);
      }
   }
}
