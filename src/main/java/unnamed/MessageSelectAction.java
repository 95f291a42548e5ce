package unnamed;

import main.Game;

/**
 * The page's "Chọn": on a ranking page (style 1) the stats of the player on the selected line
 * ("rank. name coins"); on any other page it closes the page.
 */
final class MessageSelectAction implements Action {
   private final MessageScreen screen;
   private final byte style;

   MessageSelectAction(MessageScreen screen, byte style) {
      this.screen = screen;
      this.style = style;
   }

   public final void onAction() {
      int index = MessageScreen.getSelectedLine(this.screen);
      // An index past the last line falls through and closes the page.
      if (this.style == 1 && index < this.screen.lines.size()) {
         String text = ((TextLine) this.screen.lines.elementAt(index)).text;
         // For "3. alice1 1200" start is 3 and end is 9, giving "alice1". Without ". " start is 1,
         // which the check below rejects.
         int start = text.indexOf(". ") + 2;
         int end = text.indexOf(' ', start);
         if (start > 1 && end > start) {
            ScreenManager.getInstance().showStats(text.substring(start, end));
            return;
         }
      }

      Game.popScreen();
   }
}
