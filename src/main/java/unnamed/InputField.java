/*
 * Edits one line of text. The owner forwards typed key codes to onKey, calls update each frame for
 * the cursor blink, and paints the field. Its command, as an Action, removes the last character
 * through backspace, and the type and length limit decide which keys onKey accepts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Game;
import main.GameFont;

/**
 * One line of text. Type 1 takes digits only, 2 shows the text as stars, 3 is an account name
 * (no spaces). Its command deletes the last character.
 */
public final class InputField implements Action {
   public static GameFont font;
   public int x;
   public int y;
   public int width;
   /**
    * The height comes from GameScreen.lineHeight when the field is built, so a field made before
    * the canvas sets it is only 4 px high.
    */
   public int height = GameScreen.lineHeight + 4;
   public boolean enabled = true;
   public MenuItem command = new MenuItem("Xóa", this);
   private StringBuffer text = new StringBuffer();
   private boolean active;
   private int inputType;
   private int maxLength = 30;
   private int blink;

   public final void setActive(boolean active) {
      this.active = active;
   }

   public final boolean isFocused() {
      return this.active;
   }

   public final void setInputType(int type) {
      this.inputType = type;
   }

   public final void setMaxLength(int maxLength) {
      this.maxLength = maxLength;
   }

   public final String getText() {
      return this.text.toString();
   }

   public final void setText(String text) {
      this.text = new StringBuffer(text == null ? "" : text);
   }

   public final void onKey(int key) {
      // The canvas passes -8 on as delete. Any other key is appended only if it is printable and
      // below the limit, 30 by default, and only a digit for type 1 or a non-space for type 3.
      if (key == -8) {
         this.backspace();
      } else if (key >= 32 && key <= 0xffff && this.text.length() < this.maxLength
            && (this.inputType != 1 || key >= '0' && key <= '9') && (this.inputType != 3 || key > 32)) {
         this.text.append((char) key);
      }
   }

   public final void backspace() {
      if (this.text.length() > 0) {
         this.text.setLength(this.text.length() - 1);
      }
   }

   public final void onAction() {
      this.backspace();
   }

   public final void update() {
      // Counts 0 to 9, so with the check in paint the cursor shows for five frames out of every
      // ten.
      this.blink = (this.blink + 1) % 10;
   }

   /** A disabled field is drawn as text only, without its box. */
   public final void paint(Graphics g) {
      GameFont f = font == null ? Game.font : font;
      String shown = this.getText();
      if (this.inputType == 2) {
         // The stars stop at 30 even if setMaxLength allows a longer text.
         shown = "******************************".substring(0, Math.min(30, shown.length()));
      }

      if (this.enabled) {
         g.setColor(this.active ? 0xfff8d0 : 0xffffff);
         g.fillRect(this.x, this.y, this.width, this.height);
         g.setColor(this.active ? 0xe07000 : 0x506070);
         g.drawRect(this.x, this.y, this.width, this.height);
      }

      f.drawText(g, shown, this.x + 3, this.y + 2, 0);
      if (this.active && this.blink < 5) {
         // The cursor sits one pixel past the end of the drawn text, which starts at x + 3.
         int cursorX = this.x + 4 + f.stringWidth(shown);
         g.setColor(0);
         g.drawLine(cursorX, this.y + 2, cursorX, this.y + this.height - 2);
      }
   }
}
