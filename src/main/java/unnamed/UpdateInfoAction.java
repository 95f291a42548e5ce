/*
 * Shows a fixed message, then asks the game client for info on the table list's game type.
 */
package unnamed;

import main.Game;

final class UpdateInfoAction implements Action {
    private TableMenuAction menu;

    UpdateInfoAction(TableMenuAction menu) {
        this.menu = menu;
    }

    public final void onAction() {
        Game.showMessage("Cổng giải trí \n www.portal.example");
        GameClient.getInstance().requestInfo(this.menu.screen.gameType);
    }
}
