/*
 * Menu softkey action that fills the list menu through PasswordScreen.showMenu.
 */
package unnamed;

final class ShowMenuHandler implements Action
{
	private PasswordScreen screen;

	ShowMenuHandler (PasswordScreen screen) {
		this.screen = screen;
	}

	public final void onAction() {
		screen.showMenu();
	}
}
