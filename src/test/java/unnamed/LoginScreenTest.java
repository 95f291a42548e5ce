/*
 * Drives the login screen with keys: its soft-key labels, the remember checkbox row, the
 * registration checks, and the Menu entries for registering, logging in, updating and exiting. The
 * menu helper opens the login Menu and steps RIGHT until the wanted label is selected. requests
 * holds the platform calls the client makes, so opening a page or ending the MIDlet is checked
 * there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.Game;

public class LoginScreenTest extends Harness {
   @Test
   public void startsOnTheLoginScreenWithItsSoftKeys() {
      toLogin("", "");
      LoginScreen login = LoginScreen.getInstance();
      // Waits until the two fields line up at the same x before checking the labels.
      until(() -> login.userField.x == login.passField.x);
      assertSame(login, Game.currentScreen);
      assertEquals("Xóa", login.leftItem.label);
      assertEquals("Đăng nhập", login.centerItem.label);
      assertEquals("Menu", login.rightItem.label);
   }

   @Test
   public void theCheckboxRowTogglesRemember() {
      toLogin("", "");
      LoginScreen login = LoginScreen.getInstance();
      boolean before = login.rememberCredentials;
      key(DOWN);
      // The centre label names what FIRE will do to the checkbox, so it reads the opposite of the
      // current setting and changes after the toggle.
      assertEquals(before ? "Bỏ" : "Nhớ", login.centerItem.label);
      key(FIRE);
      assertEquals(!before, login.rememberCredentials);
      assertEquals(before ? "Nhớ" : "Bỏ", login.centerItem.label);
   }

   /** Opens the login screen's Menu and chooses the entry with this label. */
   static void menu(String label) {
      key(RIGHT_SOFT);
      ListMenuScreen menu = ListMenuScreen.getInstance();
      assertSame(menu, Game.currentScreen);
      // The assert stops the loop after ten steps, so a label that is not in the menu fails the
      // test instead of looping forever.
      for (int i = 0; !((MenuItem) ListMenuScreen.getItems(menu).elementAt(menu.selectedIndex)).label.equals(label); ++i) {
         assertTrue(label, i < 10);
         key(RIGHT);
      }
      key(FIRE);
   }

   @Test
   public void registrationChecksEachFieldInTurn() {
      toLogin("", "");
      menu("Đăng ký");
      LoginScreen login = LoginScreen.getInstance();
      assertTrue(login.registerMode);
      key(DOWN);
      assertTrue("Down from the name goes to the password", login.passField.isFocused());
      key(DOWN);
      // The cases follow the checks in order: empty name, empty first password, empty second
      // password, a four-letter name, then two passwords that differ. "abcde" has five letters and
      // passes the length check, so the last case reaches the comparison.
      String[][] cases = {{"", "a", "a", "Bạn chưa nhập tên tài khoản"}, {"abcde", "", "a", "Bạn chưa nhập mật khẩu lần một."},
            {"abcde", "a", "", "Bạn chưa nhập mật khẩu lần hai."}, {"abcd", "a", "a", "Tên tài khoản phải nhiều hơn 5 ký tự"},
            {"abcde", "a", "b", "Mật khẩu không chính xác."}};
      for (String[] c : cases) {
         // The fields are set while holding Game.class, so code that locks Game.class never sees
         // them half-filled.
         synchronized (Game.class) {
            login.userField.setText(c[0]);
            login.passField.setText(c[1]);
            login.repeatField.setText(c[2]);
         }
         key(FIRE);
         assertEquals(c[3], dialogText());
         // RIGHT_SOFT dismisses each message, so the next FIRE submits the form again instead of
         // answering the dialog.
         key(RIGHT_SOFT);
         assertNull(dialogText());
      }
      // Switching back leaves register mode and restores the login label.
      menu("Đăng nhập");
      assertFalse(login.registerMode);
      assertEquals("Đăng nhập", login.centerItem.label);
   }

   @Test
   public void theTermsDialogOffersThreeChoices() {
      toLogin("", "");
      menu("Đăng ký");
      LoginScreen login = LoginScreen.getInstance();
      synchronized (Game.class) {
         login.userField.setText("termsuser");
         login.passField.setText("pw1");
         login.repeatField.setText("pw1");
      }
      key(FIRE);
      assertEquals("Bạn phải chấp nhận điều khoản.", dialogText());
      // RIGHT_SOFT on the terms dialog opens the terms page through a platform request, and
      // exactly one request is recorded.
      key(RIGHT_SOFT);
      until(() -> requests.size() == 1);
      assertEquals("platformRequest http://studio.example/dieukhoan.htm", requests.get(0));
      // Two FIREs decline the terms. The form stays in register mode and no account reaches the
      // server.
      key(FIRE);
      key(FIRE);
      assertNull("declining leaves the form", dialogText());
      assertSame(login, Game.currentScreen);
      assertTrue(login.registerMode);
      assertFalse(server.accounts.containsKey("termsuser"));
      menu("Đăng nhập");
   }

   @Test
   public void checkForUpdateOpensTheUpdateAddress() {
      toLogin("", "");
      menu("Cập nhật game");
      until(() -> requests.size() == 1);
      // The requested address carries the game number and the client's version.
      assertEquals("platformRequest http://portal.studio.example/?info=checkupdate&game=8&version=1.8.7&provider=0", requests.get(0));
   }

   @Test
   public void exitAsksThenEndsTheMidlet() {
      toLogin("", "");
      menu("Thoát");
      assertTrue(dialogText().startsWith("Thế Giới Game Mobile"));
      // LEFT_SOFT confirms, and ending the MIDlet is the only request recorded.
      key(LEFT_SOFT);
      assertEquals(1, requests.size());
      assertTrue(requests.get(0).startsWith("notifyDestroyed"));
   }
}
