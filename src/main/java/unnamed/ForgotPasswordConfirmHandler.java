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
      String accountName;
      if ((accountName = Game.nameInput.field.getText()).equals("")) {
         return;
      }

      Game.closeDialog();
      ServerConnector connector = ScreenManager.getConnector();
      connector.sendOpcode(ServerConnector.FORGOT);
      connector.setUsername(accountName);
      connector.connect();
   }
}
