/*
 * Draws text in one font and colour and lays it out. drawText turns the alignment code into
 * Graphics anchors with the top as reference, and drawNumber formats through Game.formatPrice.
 * wrap splits text into lines measured by this same font, which dialogs and panels then draw one
 * line height apart.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one font and colour. Alignment 0 is left, 1 right, 2 centred; y is the top.
 */
public final class GameFont {
   public final Font font;
   private final int color;

   public GameFont(Font font, int color) {
      this.font = font;
      this.color = color;
   }

   public void drawText(Graphics g, String text, int x, int y, int align) {
      g.setColor(this.color);
      g.setFont(this.font);
      // Any alignment code other than 1 or 2 falls back to LEFT, and TOP is always set, so y is
      // the top edge of the text.
      g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
   }

   public void drawNumber(Graphics g, int value, int x, int y, int align) {
      this.drawText(g, Game.formatPrice(value, 0, false), x, y, align);
   }

   public int lineHeight() {
      return this.font.getHeight();
   }

   public int stringWidth(String text) {
      return this.font.stringWidth(text);
   }

   /** Breaks the text at its newlines and between words so that each line fits the width. */
   public String[] wrap(String text, int width) {
      Vector lines = new Vector();
      int start = 0;
      while (start <= text.length()) {
         int end = text.indexOf('\n', start);
         String paragraph = text.substring(start, end < 0 ? text.length() : end);
         String line = "";
         int from = 0;
         while (from < paragraph.length()) {
            // Searching from from + 1 keeps the leading space with the word, so "a b" yields "a"
            // then " b". The space is trimmed only when that word starts a new line.
            int space = paragraph.indexOf(' ', from + 1);
            String word = paragraph.substring(from, space < 0 ? paragraph.length() : space);
            // The length check lets an overlong word go onto an empty line instead of looping, so
            // such a line can run past the width.
            if (line.length() > 0 && this.stringWidth(line + word) > width) {
               lines.addElement(line);
               line = word.trim();
            } else {
               line += word;
            }
            from += word.length();
         }
         // Each paragraph adds a line even when it is empty, so "" gives one empty line and "a\n"
         // gives two lines.
         lines.addElement(line);
         if (end < 0) {
            break;
         }
         start = end + 1;
      }

      String[] result = new String[lines.size()];
      lines.copyInto(result);
      return result;
   }
}
