/*
 * Tests the main menu, which is PasswordScreen: its grid of game cells under keys and taps, the
 * top-up, ranking and friends entries, the change-password form, and exit. mainMenu signs in only
 * when the session is signed out or the connection has dropped, then resets Game and shows the
 * menu again, so tests can reuse one connection. text flattens a MessageScreen's lines for
 * contains checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.Game;
import stubs.StubServer;

public class MainMenuTest extends Harness {
   static void mainMenu() {
      // State 0 is signed out, as SignInTest asserts after a refused login.
      if (Session.getInstance().state == 0 || !ScreenManager.getConnector().connected) {
         signIn("khach1", "123456");
      }
      synchronized (Game.class) {
         // Reset and onShow run under the Game.class lock, so they do not interleave with other
         // code that holds it.
         Game.reset();
         PasswordScreen.getInstance().onShow();
      }
   }

   @Test
   public void arrowsMoveTheGridAndATapOpensThatGamesTables() {
      mainMenu();
      PasswordScreen menu = PasswordScreen.getInstance();
      menu.selectedIndex = 0;
      key(RIGHT);
      key(RIGHT);
      key(DOWN);
      // The grid has four columns: two RIGHTs reach 2 and DOWN adds a row, so 2 + 4 = 6. LEFT then
      // UP give 5 - 4 = 1.
      assertEquals(6, menu.selectedIndex);
      key(LEFT);
      key(UP);
      assertEquals(1, menu.selectedIndex);
      // A different cell is selected first, so the tap and not the selection must decide the game
      // type.
      menu.selectedIndex = 3;
      // "Phỏm", the second cell of the first row, is game type 7
      tap((Game.width - Game.width / 55 * 55) / 2 + 27 + 55, 90);
      until(() -> Game.currentScreen == TableListScreen.instance);
      assertEquals(7, TableListScreen.instance.gameType);
      // Each game type has eight tables on the server.
      assertEquals(8, TableListScreen.instance.items.size());
   }

   @Test
   public void aTapBesideTheGridLeavesTheMenuWorking() {
      mainMenu();
      PasswordScreen menu = PasswordScreen.getInstance();
      menu.selectedIndex = 0;
      // This point, 30 pixels above the bottom bar, lies outside the grid, and the menu must still
      // take keys afterwards.
      tap(Game.centerX, Game.height - Game.bottomBarHeight - 30);
      key(RIGHT);
      assertEquals(1, menu.selectedIndex);
   }

   @Test
   public void topUpRankingAndFriendsEntries() {
      mainMenu();
      PasswordScreen.getInstance().selectedIndex = 4;
      key(RIGHT_SOFT);
      until(() -> Game.currentScreen == MessageScreen.instance);
      assertTrue(text(MessageScreen.instance).contains("Không có khoản nào bị trừ."));
      String name = Session.getInstance().userName;
      // The page's balance must equal the coins of the server account.
      int coins = server.accounts.get(name).coins;
      assertTrue(text(MessageScreen.instance).contains("Số dư: " + coins));
      key(RIGHT_SOFT);
      assertSame(PasswordScreen.instance, Game.currentScreen);
      PasswordScreen.instance.selectedIndex = 5;
      key(RIGHT_SOFT);
      until(() -> Game.currentScreen == MessageScreen.instance);
      // Ranking lines read "rank. name coins", so the signed-in account must appear with its
      // balance.
      assertTrue(text(MessageScreen.instance).contains(". " + name + " " + coins));
      key(RIGHT_SOFT);
      // The panel is shown first so that entry 6 can be seen hiding it.
      GameUi.visible = true;
      PasswordScreen.instance.selectedIndex = 6;
      key(RIGHT_SOFT);
      assertFalse(GameUi.visible);
      assertSame(PasswordScreen.instance, Game.currentScreen);
   }

   static String text(MessageScreen page) {
      // Every line ends with a newline, the last one too, so a check such as "\n04\n" matches a
      // whole line anywhere in the page.
      StringBuilder all = new StringBuilder();
      for (Object line : page.lines) {
         all.append(((TextLine) line).text).append('\n');
      }
      return all.toString();
   }

   @Test
   public void changingThePasswordChecksTheBoxesAndNeedsTheOldOne() {
      StubServer.Account account = new StubServer.Account();
      account.name = "changer";
      account.password = "old111";
      server.accounts.put("changer", account);
      signIn("changer", "old111");
      PasswordScreen menu = PasswordScreen.getInstance();
      key(LEFT_SOFT);
      key(RIGHT);
      key(FIRE);
      // Opening the form (the second left-menu entry) focuses box 0. UP wraps to box 2 and DOWN
      // wraps back to box 0.
      assertTrue(menu.boxes[0].isFocused());
      key(UP);
      assertTrue(menu.boxes[2].isFocused());
      key(DOWN);
      // The first two cases are rejected by the client and the third by the server for a wrong old
      // password; the fourth succeeds. The boxes are old, new and repeat, in that order.
      String[][] cases = {{"", "a", "a", "Bạn chưa nhập mật khẩu cũ."}, {"x", "new222", "new223", "Mật khẩu không chính xác."},
            {"wrong", "new222", "new222", "Mật khẩu cũ không đúng"}, {"old111", "new222", "new222", "Đổi mật khẩu thành công"}};
      for (String[] c : cases) {
         // A reply can close the form and leave boxes null, so the form is reopened before typing.
         if (menu.boxes == null) {
            key(LEFT_SOFT);
            key(RIGHT);
            key(FIRE);
         }
         for (int i = 0; i < 3; ++i) {
            // Each box is cleared before typing, and DOWN then moves to the next box.
            menu.boxes[i].setText("");
            type(c[i]);
            key(DOWN);
         }
         key(RIGHT_SOFT);
         until(() -> c[3].equals(dialogText()));
         key(RIGHT_SOFT);
      }
      assertEquals("new222", account.password);
      // The form is opened twice to show that focus starts on box 0 each time, so one DOWN reaches
      // box 1. LEFT_SOFT closes the form and clears boxes.
      for (int i = 0; i < 2; ++i) {
         key(LEFT_SOFT);
         key(RIGHT);
         key(FIRE);
         key(DOWN);
         assertTrue("opened again, Down goes to the second box", menu.boxes[1].isFocused());
         key(LEFT_SOFT);
      }
      assertEquals(null, menu.boxes);
      // Signing in with the new password shows the server kept it.
      signIn("changer", "new222");
   }

   @Test
   public void exitFromTheMainMenuAsks() {
      mainMenu();
      key(LEFT_SOFT);
      // LEFT wraps to the last left-menu entry, which asks before exiting.
      key(LEFT);
      key(FIRE);
      assertTrue(dialogText().startsWith("Thế Giới Game Mobile"));
      // RIGHT_SOFT cancels, so nothing reaches the platform.
      key(RIGHT_SOFT);
      assertEquals(0, requests.size());
   }
}
