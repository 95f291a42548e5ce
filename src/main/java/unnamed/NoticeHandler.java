package unnamed;

/** The notice's OK: the dialog has closed, nothing more to do. */
final class NoticeHandler implements Action {
   /**
    * The screen is accepted but not kept. Nothing remains to do once closed.
    */
   NoticeHandler(PasswordScreen screen) {
   }

   public final void onAction() {
   }
}
