/*
 * Builds the table list's menu and hands it to the list menu screen. The entries are backed by
 * FindTableAction, UpdateInfoAction, GoToTableAction, the session's shared profile item and
 * ViewStatsAction. Each child action receives this object, through which it reaches the table list
 * screen.
 */
package unnamed;

import java.util.Vector;

final class TableMenuAction implements Action {
    final TableListScreen screen;

    TableMenuAction(TableListScreen screen) {
        this.screen = screen;
    }

    public final void onAction() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Tự tìm bàn chơi", new FindTableAction(this)));
        items.addElement(new MenuItem("Cập nhật", new UpdateInfoAction(this)));
        items.addElement(new MenuItem("Đến bàn số..", new GoToTableAction(this)));
        items.addElement(Session.getInstance().profileItem);
        items.addElement(new MenuItem("Xem thành tích", new ViewStatsAction(this)));
        ListMenuScreen.getInstance().setItems(items);
    }
}
