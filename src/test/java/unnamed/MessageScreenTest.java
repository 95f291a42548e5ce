/*
 * Tests the MessageScreen page. A tapped ranking line opens that player's stats page, keys and
 * pointer drags scroll a long page within its limits, and the stats page shows an icon line for
 * each owned item plus the image sent in the reply. scroll reads the page's scroll position by
 * reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import main.Game;
import stubs.StubServer;

public class MessageScreenTest extends Harness {
   @Test
   public void aTappedRankingLineOpensThatPlayersStats() {
      // Thirty accounts with 9990 down to 9961 coins outrank the others, so ranks 1 to 5 are
      // player10 to player14.
      for (int i = 10; i < 40; ++i) {
         StubServer.Account account = new StubServer.Account();
         account.name = "player" + i;
         account.coins = 10000 - i;
         server.accounts.put(account.name, account);
      }
      MainMenuTest.mainMenu();
      PasswordScreen.getInstance().selectedIndex = 5;
      key(RIGHT_SOFT);
      until(() -> Game.currentScreen == MessageScreen.instance);
      MessageScreen page = MessageScreen.instance;
      assertEquals("ĘBảng xếp hạng", ((TextLine) page.lines.elementAt(0)).text);
      assertEquals(2, ((TextLine) page.lines.elementAt(0)).align);
      TextLine fifth = (TextLine) page.lines.elementAt(5);
      assertEquals("5. player14 9986", fifth.text);
      // Aims at the vertical middle of the fifth line: the page's top offset, the header height
      // and the line's own y, plus half a bold line.
      tap(Game.centerX, 10 + Layout.headerHeight + fifth.y + Game.boldFont.lineHeight() / 2);
      key(FIRE);
      // FIRE opens the tapped player's stats on the same screen; the four-line size tells the new
      // page apart from the ranking.
      until(() -> Game.currentScreen == page && page.lines.size() == 4);
      assertEquals("Ęplayer14", ((TextLine) page.lines.elementAt(0)).text);
      key(RIGHT_SOFT);
      assertSame(PasswordScreen.instance, Game.currentScreen);
   }

   @Test
   public void keysAndDragsScrollWithinTheLimits() {
      StringBuilder body = new StringBuilder();
      for (int i = 0; i < 60; ++i) {
         body.append("line ").append(i).append('\n');
      }
      MainMenuTest.mainMenu();
      MessageScreen page = MessageScreen.getInstance();
      synchronized (Game.class) {
         // The page is loaded directly, without the server, with style 0.
         page.load(new Hashtable(), "Scroll", body.toString(), (byte) 0);
         page.onShow();
      }
      key(UP);
      // UP at the top stays at 0.
      until(() -> scroll(page) == 0);
      key(DOWN);
      key(DOWN);
      // Two DOWNs reach 28.
      until(() -> scroll(page) == 28);
      display.pointerPressed(Game.centerX, 100);
      frames();
      // Dragging the pointer 100 pixels, from 100 to 200, adds 100 to the scroll: 28 + 100 = 128.
      display.pointerDragged(Game.centerX, 200);
      frames();
      display.pointerReleased(Game.centerX, 200);
      until(() -> scroll(page) == 128);
      key(FIRE);
      assertSame("a page of style 0 closes on Chọn", PasswordScreen.instance, Game.currentScreen);
   }

   @Test
   public void theStatsPageShowsAnIconLineForEachItemAndTheImageFromTheReply() {
      TableListTest.tables();
      TableListTest.chooseFromMenu(4);
      until(() -> Game.currentScreen == MessageScreen.instance);
      MessageScreen page = MessageScreen.instance;
      String text = MainMenuTest.text(page);
      for (int id : server.accounts.get(Session.getInstance().userName).items) {
         // Icon lines hold id + 3 as two hex digits, so item 1 gives "04". The newlines around it
         // make each one a whole line.
         assertTrue(text, text.contains("\n¶" + String.format("%02x", id + 3) + "\n"));
      }
      assertEquals(1, page.images.size());
      ImageLine line = (ImageLine) page.images.elementAt(0);
      assertEquals(1, line.column);
      // The image is cached under its key as a string.
      Image image = (Image) MessageScreen.getImageCache(page).get(String.valueOf(line.imageKey));
      assertEquals(16, image.getWidth());
      assertEquals(16, line.height);
      key(RIGHT_SOFT);
      assertSame(PasswordScreen.instance, Game.currentScreen);
   }

   /** Where the page has scrolled to. */
   static int scroll(MessageScreen page) {
      try {
         java.lang.reflect.Field position = MessageScreen.class.getDeclaredField("scrollPos");
         position.setAccessible(true);
         // scrollPos is static, so it is read with a null target.
         return position.getInt(null);
      } catch (ReflectiveOperationException e) {
         throw new AssertionError(e);
      }
   }
}
