/*
 * Action behind the terms dialog's agree option. It keeps the password in the static
 * savedPassword, because the connector calls here set only the REGISTER opcode and the lowercased
 * name before connecting.
 */
package unnamed;

import main.Game;

final class RegisterConfirmHandler implements Action {
   private LoginScreen screen;

   RegisterConfirmHandler(LoginScreen screen) {
      this.screen = screen;
   }

   public final void onAction() {
      Game.showWaiting("Đang đăng ký");
      Game.closeDialog();
      LoginScreen.savedPassword = this.screen.passField.getText();
      ServerConnector connector = ScreenManager.getConnector();
      String userName = this.screen.userField.getText().toLowerCase();
      connector.setOpcode(ServerConnector.REGISTER);
      connector.setUsername(userName);
      connector.connect();
   }
}
