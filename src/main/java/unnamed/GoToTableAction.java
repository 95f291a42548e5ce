/*
 * Menu action that opens the table-number dialog on the table list screen owned by its menu.
 */
package unnamed;

final class GoToTableAction implements Action {
    private TableMenuAction menu;

    GoToTableAction(TableMenuAction menu) {
        this.menu = menu;
    }

    public final void onAction() {
        TableListScreen.openTableNumberDialog(this.menu.screen);
    }
}
