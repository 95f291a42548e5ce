/*
 * Tests signing in against the StubServer. The name is sent lower-cased and the reply fills
 * Session, empty fields stop the client before it sends, and refusals show on the login screen.
 * Remembered credentials refill a new login screen, a newly registered account can log in, and the
 * forgotten-password entry shows the server's answer for known and unknown names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.Game;
import stubs.StubServer;

public class SignInTest extends Harness {
   @Test
   public void logsInToTheMainMenu() {
      // The name is typed with a capital K, while the session and the server lookup use "khach1",
      // so the client lower-cases the name.
      signIn("Khach1", "123456");
      assertEquals(1, Session.getInstance().state);
      assertEquals("khach1", Session.getInstance().userName);
      assertEquals(server.accounts.get("khach1").coins, Session.getInstance().coins);
      synchronized (Game.class) {
         // Dropping the instance makes getInstance build a new login screen, as after a restart.
         LoginScreen.instance = null;
      }
      signIn("khach1", "123456");
      // The first login reply carried the support number, and the next login sends its hashCode as
      // the device id.
      assertEquals("after a restart the login sends the support number's hash", StubServer.SUPPORT_NUMBER.hashCode(), server.accounts.get("khach1").deviceId);
   }

   @Test
   public void anEmptyNameDoesNothingAndAnEmptyPasswordMovesTheFocus() {
      toLogin("", "");
      // This is the count of commands received so far, used below to show that neither empty case
      // sends anything.
      int sent = server.received.size();
      key(FIRE);
      assertSame(LoginScreen.instance, Game.currentScreen);
      toLogin("khach1", "");
      key(FIRE);
      assertTrue(LoginScreen.instance.passField.isFocused());
      assertFalse(LoginScreen.instance.userField.isFocused());
      assertSame(LoginScreen.instance, Game.currentScreen);
      assertEquals(sent, server.received.size());
   }

   @Test
   public void theServersRefusalShowsOnTheLoginScreen() {
      String[][] cases = {{"khach1", "wrong", "Sai mật khẩu"}, {"nobody", "123456", "Tài khoản không tồn tại"}};
      for (String[] c : cases) {
         toLogin(c[0], c[1]);
         key(FIRE);
         // Waits for the refusal dialog with its right soft key, not an earlier dialog.
         until(() -> Game.currentScreen == LoginScreen.instance && Game.modal != null && Game.modal.rightItem != null);
         assertEquals(c[2], dialogText());
         // State stays 0, signed out.
         assertEquals(0, Session.getInstance().state);
      }
   }

   @Test
   public void rememberedCredentialsFillTheNextStart() {
      for (boolean remember : new boolean[]{true, false}) {
         toLogin("alice1", "secret1");
         LoginScreen.instance.rememberCredentials = remember;
         key(FIRE);
         until(() -> Game.currentScreen == PasswordScreen.instance);
         synchronized (Game.class) {
            // A fresh LoginScreen reads back what was stored; the name and password appear only
            // when remember was on.
            LoginScreen.instance = null;
            LoginScreen next = LoginScreen.getInstance();
            assertEquals(remember, next.rememberCredentials);
            assertEquals(remember ? "alice1" : "", next.userField.getText());
            assertEquals(remember ? "secret1" : "", next.passField.getText());
         }
      }
   }

   @Test
   public void aRegisteredAccountCanLogIn() {
      toLogin("", "");
      LoginScreenTest.menu("Đăng ký");
      for (String answer : new String[]{"Đăng ký thành công tài khoản newbie1", "Tài khoản newbie1 đã tồn tại"}) {
         synchronized (Game.class) {
            // "Newbie1" is stored as "newbie1", and the second pass hits the account that now
            // exists.
            LoginScreen.instance.userField.setText("Newbie1");
            LoginScreen.instance.passField.setText("pass99");
            LoginScreen.instance.repeatField.setText("pass99");
         }
         key(FIRE);
         // LEFT_SOFT accepts the terms, which sends the registration.
         key(LEFT_SOFT);
         until(() -> answer.equals(dialogText()));
         key(RIGHT_SOFT);
      }
      assertEquals("pass99", server.accounts.get("newbie1").password);
      LoginScreenTest.menu("Đăng nhập");
      signIn("newbie1", "pass99");
   }

   @Test
   public void forgotPasswordSendsTheNameAndShowsTheAnswer() {
      String[][] cases = {{"alice1", "Mật khẩu của tài khoản alice1 đã được gửi tới số điện thoại đã đăng ký"},
            {"ghost1", "Tài khoản ghost1 không tồn tại"}};
      for (String[] c : cases) {
         toLogin("", "");
         LoginScreenTest.menu("Quên mật khẩu");
         assertSame(Game.nameInput, Game.modal);
         key(FIRE);
         assertSame("an empty name is ignored", Game.nameInput, Game.modal);
         type(c[0]);
         key(FIRE);
         // The known name gives the server's message and the unknown one its error.
         until(() -> c[1].equals(dialogText()));
      }
      // One RIGHT_SOFT closes the last answer.
      key(RIGHT_SOFT);
      assertNull(dialogText());
   }
}
