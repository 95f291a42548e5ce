/*
 * Tests the items list reached from the main menu. Each test seeds an account on the StubServer
 * through openItems, signs in and opens a five-cell list whose first cells are the owned items and
 * whose later cells open the shop, show the info panel or flip session settings. Using an item,
 * buying with enough and with too few coins, and opening the panel from the table list are checked
 * against both the client's Session and the server's Account. The panel's text is read from GameUi
 * by reflection in lines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import main.Game;
import stubs.StubServer;

public class ItemsTest extends Harness {
   /** Signs in a new account with these coins and opens its items from the main menu's profile entry. */
   static StubServer.Account openItems(String name, int coins) {
      StubServer.Account account = new StubServer.Account();
      account.name = name;
      account.password = "pw1234";
      account.coins = coins;
      // The one owned item is id 1, "xanh" at 300 coins, so the list has five cells: one item cell
      // and four others. A second owned item makes six.
      account.items.add(1);
      server.accounts.put(name, account);
      signIn(name, "pw1234");
      key(LEFT_SOFT);
      key(FIRE);
      // The login Menu is also a ListMenuScreen, so the size check tells the items list apart from
      // any list shown earlier.
      until(() -> Game.currentScreen == ListMenuScreen.instance && ListMenuScreen.getItems(ListMenuScreen.instance).size() == 5);
      return account;
   }

   static void choose(int index) {
      // The selection is set directly instead of stepping with arrows, and FIRE then runs the
      // selected cell.
      ListMenuScreen.instance.selectedIndex = index;
      key(FIRE);
   }

   @Test
   public void usingAnItemShowsItsPanelAndTheToggles() {
      openItems("wearer", 1000);
      Vector<?> cells = ListMenuScreen.getItems(ListMenuScreen.instance);
      assertEquals("xanh", ((MenuItem) cells.elementAt(0)).label);
      choose(0);
      until(() -> "Đã dùng xanh".equals(dialogText()));
      assertTrue(GameUi.visible);
      assertEquals("[áo xanh, 300, Giá: 300, Tiền: 1000]", lines());
      Session session = Session.getInstance();
      // The value is recorded before the toggle, so the check after choose(4) holds whichever way
      // drawMode started.
      boolean draw = session.drawMode;
      key(RIGHT_SOFT);
      key(LEFT_SOFT);
      key(FIRE);
      until(() -> Game.currentScreen == ListMenuScreen.instance);
      choose(4);
      assertEquals(!draw, session.drawMode);
      key(LEFT_SOFT);
      key(FIRE);
      until(() -> Game.currentScreen == ListMenuScreen.instance);
      choose(3);
      assertNull(Session.selected);
      // The panel is hidden first, so choose(2) below can be seen to leave it hidden while the
      // menu returns to PasswordScreen.
      GameUi.visible = false;
      key(LEFT_SOFT);
      key(FIRE);
      until(() -> Game.currentScreen == ListMenuScreen.instance);
      choose(2);
      assertEquals(false, GameUi.visible);
      assertSame(PasswordScreen.instance, Game.currentScreen);
   }

   @Test
   public void theShopSellsWhatTheCoinsCover() {
      StubServer.Account account = openItems("buyer1", 800);
      // Cell 1 opens the shop, which lists the three items for sale; the shop's cell 1 is "jean"
      // at 500.
      choose(1);
      until(() -> Game.currentScreen == ListMenuScreen.instance && ListMenuScreen.getItems(ListMenuScreen.instance).size() == 3);
      choose(1);
      until(() -> "Đã mua jean".equals(dialogText()));
      // 800 - 500 = 300, and both the server's account and the client's Session must show the new
      // balance.
      assertEquals(300, account.coins);
      assertEquals(300, Session.getInstance().coins);
      assertTrue(account.items.contains(2));
      key(RIGHT_SOFT);
      key(LEFT_SOFT);
      key(FIRE);
      // Owning a second item makes six cells, so the shop entry moves from index 1 to index 2.
      until(() -> Game.currentScreen == ListMenuScreen.instance && ListMenuScreen.getItems(ListMenuScreen.instance).size() == 6);
      choose(2);
      until(() -> Game.currentScreen == ListMenuScreen.instance && ListMenuScreen.getItems(ListMenuScreen.instance).size() == 3);
      // A second "jean" costs 500 against the 300 left, so the purchase is refused and neither the
      // coins nor the items change.
      choose(1);
      until(() -> "Không đủ tiền".equals(dialogText()));
      assertEquals(300, account.coins);
      assertEquals(2, account.items.size());
   }

   @Test
   public void theInfoPanelNamesTheItemItsPriceAndTheCoins() {
      openItems("viewer", 1000);
      choose(0);
      until(() -> dialogText() != null);
      key(RIGHT_SOFT);
      GameUi.visible = false;
      // From the table list, the left menu's fourth entry (three RIGHTs) opens another five-cell
      // list, and its cell 2 shows the panel.
      TableListTest.tables();
      key(LEFT_SOFT);
      for (int i = 0; i < 3; ++i) {
         key(RIGHT);
      }
      key(FIRE);
      until(() -> Game.currentScreen == ListMenuScreen.instance && ListMenuScreen.getItems(ListMenuScreen.instance).size() == 5);
      choose(2);
      assertTrue(GameUi.visible);
      assertEquals("[áo xanh, 300, Giá: 300, Tiền: 1000]", lines());
   }

   static String lines() {
      // A missing or inaccessible field becomes an AssertionError, so the test fails with the
      // reflection error as its cause.
      try {
         java.lang.reflect.Field field = GameUi.class.getDeclaredField("lines");
         field.setAccessible(true);
         return field.get(null).toString();
      } catch (ReflectiveOperationException e) {
         throw new AssertionError(e);
      }
   }
}
