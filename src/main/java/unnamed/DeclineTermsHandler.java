/*
 * Action behind the terms dialog's decline option; its onAction body is empty.
 */
package unnamed;

final class DeclineTermsHandler implements Action {
   DeclineTermsHandler(LoginScreen screen) {
   }

   public final void onAction() {
   }
}
