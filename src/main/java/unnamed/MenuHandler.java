/*
 * Select action for the PasswordScreen icon grid, chosen by its selectedIndex: 0–3 pass the index
 * to Session.openGame, 4 closes the dialog and calls showTopUp, 5 shows page 1 then closes the
 * dialog, 6 hides GameUi and closes the dialog.
 */
package unnamed;

import main.Game;

final class MenuHandler implements Action
{
	private PasswordScreen screen;

	MenuHandler(PasswordScreen screen) {
		this.screen = screen;
	}

	public final void onAction() {
		switch (screen.selectedIndex) {

		case 1:
		case 2:
		case 0:
		case 3:
			Session.getInstance().openGame(screen.selectedIndex);
			break;
		case 4:
			Game.closeDialog();
			ScreenManager.getInstance().showTopUp();
			break;	
		case 5:
			ScreenManager.getInstance().showPage(1);
			Game.closeDialog();
			break;
		case 6:
			GameUi.visible = false;		
			Game.closeDialog();
		default:
			break;
		}
	}
}
