/*
 * Confirm action for the table-number dialog. It stores the typed text as the table number and
 * asks for the password; input that fails to parse as an integer returns early and nothing
 * happens.
 */
package unnamed;

import main.Game;

final class TableNumberAction implements Action {
    private TableListScreen screen;

    TableNumberAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void onAction() {
        try {
            this.screen.tableNumber = Integer.parseInt(Game.input.field.getText());
        } catch (Exception e) {
            return;
        }

        this.screen.promptTablePassword();
    }
}
