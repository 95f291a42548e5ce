/*
 * Center-key action that forwards to the table list's onSelect to join the highlighted table.
 */
package unnamed;

final class SelectAction implements Action {
    private TableListScreen screen;

    SelectAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void onAction() {
        this.screen.onSelect();
    }
}
