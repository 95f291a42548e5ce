package unnamed;

import main.Game;

final class ForgotPasswordConfirmHandler implements Action {
   private ForgotPasswordHandler parent;

   ForgotPasswordConfirmHandler(ForgotPasswordHandler parent) {
      this.parent = parent;
   }

   /**
    * A blank account name is ignored; otherwise the account name prompt opens again.
    */
   public final void onAction() {
      String accountName;
      if ((accountName = Game.nameInput.field.getText()).equals("")) {
         return;
      }

      this.parent.screen.promptAccountName();
   }
}
