/*
 * Close-key action for the table list: it deactivates the game state, tells the client to leave,
 * and pops the screen.
 */
package unnamed;

final class LeaveTableAction implements Action {
    private TableListScreen screen;

    LeaveTableAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void onAction() {
        TableListScreen.leaveGame(this.screen);
    }
}
