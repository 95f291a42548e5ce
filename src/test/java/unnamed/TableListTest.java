/*
 * Tests the table list. tables opens the list for game type 3 from the main menu's first cell, and
 * chooseFromMenu picks an entry of the list's left menu. Joining open and locked tables, moving
 * through the grid with keys and taps, the menu's find, refresh, go-to-number and stats entries,
 * leaving a table and chat are checked against the server's Table counts and the dialogs it
 * answers with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.Game;
import stubs.StubServer;

public class TableListTest extends Harness {
   /** The table list of Tiến Lên (game type 3), the first table selected. */
   static TableListScreen tables() {
      MainMenuTest.mainMenu();
      PasswordScreen.getInstance().selectedIndex = 0;
      key(RIGHT_SOFT);
      // Waits for game type 3, since a list of another type may still be on screen.
      until(() -> Game.currentScreen == TableListScreen.instance && TableListScreen.instance.gameType == 3);
      return TableListScreen.instance;
   }

   static void chooseFromMenu(int index) {
      key(LEFT_SOFT);
      // Entries are reached with RIGHT presses from the first one.
      for (int i = 0; i < index; ++i) {
         key(RIGHT);
      }
      key(FIRE);
   }

   @Test
   public void joinsAnOpenTableAndALockedOneWithItsPassword() {
      MainMenuTest.mainMenu();
      // Cell 2 lists game type 1, whose tables seat two, giving variant 0; type 3 seats four and
      // gives variant 1.
      PasswordScreen.getInstance().selectedIndex = 2;
      key(RIGHT_SOFT);
      until(() -> Game.currentScreen == TableListScreen.instance && TableListScreen.instance.gameType == 1);
      assertEquals("Caro seats two: the two-player list", 0, TableListScreen.variant);
      TableListScreen screen = tables();
      assertEquals(1, TableListScreen.variant);
      StubServer.Table second = server.table(3, 2);
      // Counted before joining, to check the join here and the leave later.
      int players = second.players;
      key(RIGHT);
      assertEquals(1, screen.selectedIndex);
      key(FIRE);
      until(() -> "Bạn đã vào bàn số 2".equals(dialogText()));
      assertEquals(players + 1, second.players);
      assertSame(PasswordScreen.instance, Game.currentScreen);
      // Table 3 is locked with password "123": "999" is refused, then "123" joins it.
      for (String[] c : new String[][]{{"999", "Sai mật khẩu bàn"}, {"123", "Bạn đã vào bàn số 3"}}) {
         tables();
         key(RIGHT);
         key(RIGHT);
         key(FIRE);
         assertEquals("Password:", dialogText());
         type(c[0]);
         key(FIRE);
         until(() -> c[1].equals(dialogText()));
      }
      // Joining table 3 first leaves table 2 on the server, so table 2's count returns to where it
      // began.
      assertEquals(players, second.players);
   }

   @Test
   public void arrowsTapsAndDragsMoveTheGrid() {
      TableListScreen screen = tables();
      key(DOWN);
      // Cells are 60 wide. A width of 240 gives 4 columns, so DOWN moves from 0 to 4 and LEFT
      // moves to 3.
      int columns = Game.width / 60;
      assertEquals(columns, screen.selectedIndex);
      key(LEFT);
      assertEquals(columns - 1, screen.selectedIndex);
      key(UP);
      key(UP);
      // Two UPs end back on the same cell.
      assertEquals(columns - 1, screen.selectedIndex);
      // This is the left edge of the centred grid; x + 30, 30 is the middle of the first cell.
      int x = (Game.width - columns * 60) / 2;
      tap(x + 30, 30);
      // The first tap on a cell only selects it; a second tap on the selected cell joins that
      // table.
      assertEquals(0, screen.selectedIndex);
      assertSame(screen, Game.currentScreen);
      tap(x + 30, 30);
      until(() -> "Bạn đã vào bàn số 1".equals(dialogText()));

      tables();
      synchronized (Game.class) {
         // With no tables, further taps and FIRE do nothing, and the left menu still opens.
         screen.setItems(new java.util.Vector());
      }
      tap(x + 30, 30);
      tap(x + 30, 30);
      key(FIRE);
      key(LEFT_SOFT);
      assertSame("an empty list ignores a second tap and fire", ListMenuScreen.instance, Game.currentScreen);
      key(LEFT_SOFT);
   }

   @Test
   public void theTableMenuFindsRefreshesGoesToANumberAndShowsStats() {
      TableListScreen screen = tables();
      chooseFromMenu(0);
      // Entry 0 finds a table and joins it.
      until(() -> dialogText() != null && dialogText().startsWith("Bạn đã vào bàn số"));
      assertSame(PasswordScreen.instance, Game.currentScreen);

      tables();
      StubServer.Table first = server.table(3, 1);
      // The count is changed on the server so the refresh in entry 1 can be seen reaching the
      // list.
      first.players = 2;
      chooseFromMenu(1);
      assertTrue(dialogText().startsWith("Cổng giải trí"));
      // The first TableInfo shows the new count once the refreshed list arrives.
      until(() -> ((TableInfo) screen.items.elementAt(0)).playerCount == 2);

      Game.closeDialog();
      chooseFromMenu(2);
      assertEquals("Đến bàn số..", dialogText());
      // Entry 2 asks for a table number; "x" is not a number, so the dialog stays open.
      type("x");
      key(FIRE);
      assertEquals("a number that isn't one is ignored", "Đến bàn số..", dialogText());
      type("6");
      key(FIRE);
      // Table 6 is locked, so a password is asked for.
      assertEquals("Password:", dialogText());
      type("123");
      key(FIRE);
      until(() -> "Bạn đã vào bàn số 6".equals(dialogText()));

      Game.closeDialog();
      tables();
      // Entry 4 opens the signed-in user's stats page.
      chooseFromMenu(4);
      until(() -> Game.currentScreen == MessageScreen.instance);
      assertEquals("Ę" + Session.getInstance().userName, ((TextLine) MessageScreen.instance.lines.elementAt(0)).text);
      key(RIGHT_SOFT);
      assertSame(PasswordScreen.instance, Game.currentScreen);
   }

   @Test
   public void closingLeavesTheTable() {
      tables();
      // FIRE joins the first table, which is selected.
      key(FIRE);
      until(() -> dialogText() != null);
      int players = server.table(3, 1).players;
      tables();
      // RIGHT_SOFT closes the list, deactivates Game.state and leaves the table, so the server's
      // count at table 1 drops by one.
      key(RIGHT_SOFT);
      assertSame(PasswordScreen.instance, Game.currentScreen);
      assertFalse(Game.state.active);
      until(() -> server.table(3, 1).players == players - 1);
   }

   @Test
   public void chatSendsOnceInTwoSecondsAndShowsABubble() {
      tables();
      // Typing on the table list opens chat with the text pending.
      type("hi");
      ChatScreen chat = ChatScreen.getInstance();
      assertTrue(ChatScreen.pending);
      key(RIGHT_SOFT);
      // The server sends the line to every signed-in client in the same room, this one included,
      // and it shows as one bubble.
      until(() -> Game.bubbles.size() == 1);
      Bubble bubble = (Bubble) Game.bubbles.elementAt(0);
      assertEquals(Session.getInstance().userName + ": hi", String.join(" ", bubble.lines));
      type("yo");
      key(RIGHT_SOFT);
      assertEquals("a second send within 2 s keeps the text", "yo", chat.input.getText());
      // FIRE removes the last character; LEFT_SOFT then clears the text and ends pending.
      key(FIRE);
      assertEquals("y", chat.input.getText());
      key(LEFT_SOFT);
      assertEquals("", chat.input.getText());
      assertFalse(ChatScreen.pending);
      assertEquals(1, Game.bubbles.size());
      // The bubble is removed after a while, and no second bubble ever appeared.
      until(() -> Game.bubbles.size() == 0);
   }
}
