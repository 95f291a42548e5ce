package main;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the backgrounds: the screen, the logo, menu cells and framed panels.
 */
public final class Backdrop {
   /**
    * Resets translation and clip first, so the fill covers the whole screen whatever the previous
    * painter left.
    */
   public void paint(Graphics g) {
      Game.resetGraphics(g);
      g.setColor(0x9cc8ec);
      g.fillRect(0, 0, Game.width, Game.height);
   }

   public void drawLogo(Graphics g, int x, int y) {
      g.setColor(0x1b4f8a);
      g.fillRoundRect(x - 60, y - 12, 120, 24, 12, 12);
      // The text is centred on x and its top sits half a line above y, so the line is vertically
      // centred on y.
      new GameFont(Game.boldFont.font, 0xffd040).drawText(g, "Game Mobile", x, y - Game.boldFont.lineHeight() / 2, 2);
   }

   /** A menu cell; frame 4 marks the selected one. */
   public void drawCell(Graphics g, int x, int y, int w, int h, int frame) {
      g.setColor(frame == 4 ? 0xffd040 : 0xe8f0f8);
      g.fillRoundRect(x, y, w, h, 8, 8);
      g.setColor(0x1b4f8a);
      g.drawRoundRect(x, y, w, h, 8, 8);
   }

   /** A white box with a frame and a title tab of tabWidth centred on its top. */
   public void draw(Graphics g, int x, int y, int h, int w, int a, int b, int frameColor, int tabWidth, int tabHeight, int c, int d, int titleColor, int textColor, String title) {
      g.setColor(0xffffff);
      g.fillRect(x, y, w, h);
      g.setColor(frameColor);
      g.drawRect(x, y, w, h);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);
      g.setColor(titleColor);
      // The tab is centred on the box: with w 200 and tabWidth 80 it starts 60 px in. A tabWidth
      // of 0 draws no tab.
      g.fillRect(x + (w - tabWidth) / 2, y, tabWidth, tabHeight);
      // The title is centred in the tab's height, so a tabHeight of 0 puts it half a line above
      // the box.
      new GameFont(Game.boldFont.font, textColor).drawText(g, title, x + w / 2, y + (tabHeight - Game.boldFont.lineHeight()) / 2, 2);
   }
}
