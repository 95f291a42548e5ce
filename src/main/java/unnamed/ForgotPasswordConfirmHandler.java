package unnamed;

import main.Game;

final class ForgotPasswordConfirmHandler implements Action {
   private ForgotPasswordHandler parent;

   ForgotPasswordConfirmHandler(ForgotPasswordHandler parent) {
      this.parent = parent;
   }

   /**
    * A blank account name is ignored; otherwise the name goes to the server, whose answer shows.
    */
   public final void onAction() {
      String accountName = Game.nameInput.field.getText();
      if (accountName.equals("")) {
         return;
      }

      Game.closeDialog();
      ServerConnector connector = ScreenManager.getConnector();
      connector.setOpcode(ServerConnector.FORGOT);
      connector.setUsername(accountName);
      connector.connect();
   }
}
