/*
 * Pops the current screen, then shows stats for the session's user name.
 */
package unnamed;

import main.Game;

final class ViewStatsAction implements Action {
    ViewStatsAction(TableMenuAction parent) {
    }

    public final void onAction() {
        Game.popScreen();
        ScreenManager.getInstance().showStats(Session.getInstance().userName);
    }
}
