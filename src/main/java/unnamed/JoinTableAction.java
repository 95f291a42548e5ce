/*
 * Confirm action for a locked table's password prompt. It joins the table highlighted in the grid
 * with the typed password, then closes the dialog; selectedIndex must lie within items.
 */
package unnamed;

import main.Game;

final class JoinTableAction implements Action {
    private TableListScreen screen;

    JoinTableAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void onAction() {
        TableInfo table = (TableInfo)this.screen.items.elementAt(this.screen.selectedIndex);
        GameClient.getInstance().joinTable(this.screen.gameType, table.number, Game.input.field.getText());
        Game.closeDialog();
    }
}
