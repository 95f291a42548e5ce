/*
 * Validates the three password boxes of PasswordScreen, then sends a change-password request on
 * the shared connector.
 */
package unnamed;

import main.Game;

/**
 * The form's "Xong": old, new and repeated password checked like registration's, then sent.
 */
final class SubmitPasswordHandler implements Action {
   private final PasswordScreen screen;

   SubmitPasswordHandler(PasswordScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      String oldPassword = this.screen.boxes[0].getText();
      String newPassword = this.screen.boxes[1].getText();
      // Checks run in order and only the first failure is shown: old password empty, new empty,
      // repeat empty, then new and repeat differing; the old password is not compared with
      // anything.
      if (oldPassword.equals("")) {
         Game.showError("Bạn chưa nhập mật khẩu cũ.");
      } else if (newPassword.equals("")) {
         Game.showError("Bạn chưa nhập mật khẩu lần một.");
      } else if (this.screen.boxes[2].getText().equals("")) {
         Game.showError("Bạn chưa nhập mật khẩu lần hai.");
      } else if (!newPassword.equals(this.screen.boxes[2].getText())) {
         Game.showError("Mật khẩu không chính xác.");
      } else {
         // The form closes first, then a waiting notice shows while the request carrying the old
         // and new password goes out.
         this.screen.closePasswordForm();
         Game.showWaiting("Đang đổi mật khẩu");
         ScreenManager.getConnector().send(ServerConnector.CHANGE_PASSWORD, new Object[]{oldPassword, newPassword});
      }
   }
}
