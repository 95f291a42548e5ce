/*
 * List-menu action that opens the change-password form on its PasswordScreen.
 */
package unnamed;

final class ChangePasswordHandler implements Action
{
	private PasswordScreen screen;

	ChangePasswordHandler(PasswordScreen screen) {
		this.screen = screen;
	}

	public final void onAction() {
		screen.buildPasswordForm();
	}
}
