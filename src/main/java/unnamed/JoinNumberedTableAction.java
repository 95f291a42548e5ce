/*
 * Confirm action for the password dialog that follows the table-number prompt. It joins the typed
 * table number, using the dialog text as password, then closes the dialog.
 */
package unnamed;

import main.Game;

final class JoinNumberedTableAction implements Action {
    private TableListScreen screen;

    JoinNumberedTableAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void onAction() {
        // The cast keeps only the low eight bits, so a typed 300 is sent as 44.
        GameClient.getInstance().joinTable(this.screen.gameType, (byte)this.screen.tableNumber, Game.input.field.getText());
        Game.closeDialog();
    }
}
