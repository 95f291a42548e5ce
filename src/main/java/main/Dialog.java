package main;

import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.GameScreen;
import unnamed.InputField;
import unnamed.MenuItem;

/**
 * What covers the screen: a dialog with its options on the soft keys, or an input box (a title
 * and one field). A dialog closes before its option runs; an input box stays until its action
 * closes it, and "Đóng" closes it.
 */
public final class Dialog extends GameScreen {
   public InputField field;
   public String text = "";

   /** Shows an input box of the given field type; its action runs on "OK". */
   public void show(String title, Action action, int type) {
      // The field type goes in after open(), because open() replaces the field.
      this.open(title, new InputField());
      this.field.setInputType(type);
      this.field.setActive(true);
      this.field.width = Game.width - 40;
      this.field.x = 20;
      this.field.y = Game.centerY;
      // The left key deletes the last character, the centre key runs the action, and the right key
      // ("Đóng", no action) closes.
      this.leftItem = this.field.command;
      this.centerItem = new MenuItem("OK", action);
      this.rightItem = new MenuItem("Đóng", null);
   }

   void open(String text, InputField field) {
      this.text = text;
      this.field = field;
      // Clears all three keys so options of an earlier dialog never carry over. Setting modal
      // makes this cover the screen.
      this.leftItem = this.centerItem = this.rightItem = null;
      Game.modal = this;
   }

   public void update() {
      if (this.field != null) {
         this.field.update();
      }
      this.updateInput();
   }

   protected void choose(MenuItem item) {
      // A dialog closes before its action runs, so an action that opens another dialog keeps it
      // open. An input box closes only on an item without an action.
      if (this.field == null || item.action == null) {
         Game.closeDialog();
      }
      if (item.action != null) {
         item.action.onAction();
      }
   }

   public void paint(Graphics g) {
      String[] lines = Game.font.wrap(this.text, Game.width - 40);
      int h = lines.length * Game.font.lineHeight() + (this.field != null ? this.field.height + 16 : 12);
      // With a field, the panel ends 6 px below the field: 2 lines of 14 and a field of 18 give h
      // = 62 and top = field.y - 38.
      int top = this.field != null ? this.field.y - h + this.field.height + 6 : Game.centerY - h / 2;
      Game.panelRenderer.draw(g, 10, top, h, Game.width - 20, 0, 0, 0x1b4f8a, 0, 0, 1, 1, 0, 0, "");
      for (int i = 0; i < lines.length; ++i) {
         Game.font.drawText(g, lines[i], Game.centerX, top + 6 + i * Game.font.lineHeight(), 2);
      }
      if (this.field != null) {
         this.field.paint(g);
      }
      // The soft-key bar is drawn last, over the panel.
      super.paint(g);
   }
}
