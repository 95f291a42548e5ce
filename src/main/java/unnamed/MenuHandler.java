package unnamed;

import main.Game;

final class MenuHandler implements Action
{
	private PasswordScreen screen;

	MenuHandler(PasswordScreen screen) {
		this.screen = screen;
	}

	/**
	 * Indexes 0 to 3 open a game; 6 falls into default with no effect.
	 */
	public final void perform() {
		switch (screen.selectedIndex) {

		case 1:
		case 2:
		case 0:
		case 3:
			Session.getInstance().openGame(screen.selectedIndex);
			break;
		case 4:
			Game.closeScreen();
			ScreenManager.getInstance().reset();
			break;	
		case 5:
			ScreenManager.getInstance().setMode(1);
			Game.closeScreen();
			break;
		case 6:
			Shop.getInstance().setEnabled(false);		
			Game.closeScreen();
		default:
			break;
		}
	}
}
