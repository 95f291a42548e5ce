/*
 * Closes the current screen, then asks the game client to find a table for the player.
 */
package unnamed;

import main.Game;

final class FindTableAction implements Action {
    FindTableAction(TableMenuAction parent) {
    }

    public final void onAction() {
        Game.popScreen();
        GameClient.getInstance().findTable();
    }
}
