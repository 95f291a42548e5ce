/*
 * Grid of game tables drawn as sprite cells with lock, playing, stake and player-count overlays,
 * plus the soft-key actions for choosing, joining and leaving. setItems stores the TableInfo list,
 * and updateScroll hands the grid size to Game.state, whose screenY offset paint copies into
 * scrollY. enter installs the three menu items and loads the icons and the player sprite. onSelect
 * joins an open table at once, or opens a password prompt for a locked one. The shared instance
 * and images are static, so images loaded on the first entry serve later entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;

public final class TableListScreen extends GameScreen {
    public static TableListScreen instance;
    /**
     * 0 selects the 44x22 player sheet; player counts are drawn only when this is 1.
     */
    public static byte variant = 1;
    private static Sprite playerSprite;
    private static Image lockIcon;
    private static Image playIcon;
    private int columns;
    /**
     * TableInfo entries in grid order, row by row. They must be set through setItems before enter,
     * because updateScroll reads their size.
     */
    Vector items;
    private int offsetX;
    private int offsetY;
    public byte gameType;
    private byte cellSize;
    private MenuItem chooseItem;
    private MenuItem menuItem;
    private MenuItem closeItem;
    /**
     * Table number typed in the go-to dialog, read by JoinNumberedTableAction.
     */
    int tableNumber;
    /**
     * Vertical scroll in pixels, copied from GameState.screenY while this screen is current.
     */
    private int scrollY = 0;

    public static TableListScreen getInstance() {
        if (instance == null) {
            return instance = new TableListScreen();
        }
        return instance;
    }

    public final void enter() {
        this.rightItem = closeItem;
        this.centerItem = chooseItem;
        this.leftItem = menuItem;
        this.selectedIndex = 0;
        Game.state.setMode(0);
        this.updateScroll();
        // loadImages must run before playerSprite is assigned below, because it skips all work
        // once the sprite exists.
        loadImages();
        ResourceLoader.open("/ongame.av");
        try {
            if (variant == 0) {
                playerSprite = new Sprite(Image.createImage("/ongame/player2.png"), 44, 22);
            } else {
                playerSprite = new Sprite(Image.createImage("/ongame/player4.png"), 44, 42);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        ResourceLoader.close();
        super.enter();
    }

    public static void loadImages() {
        // Icons are loaded only once, before the player sprite exists
        if (playerSprite != null) {
            return;
        }

        ResourceLoader.open("/ongame.av");
        lockIcon = ResourceLoader.loadImage("lock");
        playIcon = ResourceLoader.loadImage("play");
        ResourceLoader.close();

        try {
            GameScreen.tileImage = Image.createImage("/ongame/tile1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TableListScreen() {
        this.menuItem = new MenuItem("Menu", new TableMenuAction(this));
        this.chooseItem = new MenuItem("Chọn", new SelectAction(this));
        this.closeItem = new MenuItem("Đóng", new LeaveTableAction(this));
        this.centerItem = this.chooseItem;
        this.cellSize = 60;
        // Example: width 250 gives 4 columns, and offsetX becomes 30 + (250 - 240) / 2 = 35,
        // centring the grid.
        this.columns = Game.width / this.cellSize;
        this.offsetX = this.cellSize / 2;
        this.offsetY = this.cellSize / 2;
        if (Game.width > this.columns * this.cellSize) {
            this.offsetX = this.offsetX + (Game.width - this.columns * this.cellSize) / 2;
        }

    }

    /**
     * Password prompt for a table chosen by number; its confirm action joins tableNumber.
     */
    protected final void promptTablePassword() {
        Game.input.show("Password:", new JoinNumberedTableAction(this), 0);
        Game.activeInput = Game.input;
    }

    protected final void onSelect() {
        // A selection past the end of the list does nothing.
        if (this.selectedIndex >= this.items.size()) {
            return;
        }
        TableInfo table = (TableInfo)this.items.elementAt(this.selectedIndex);
        // A locked table needs a password first; an open one is joined with an empty password and
        // the screen is popped.
        if (table.locked) {
            Game.input.show("Password:", new JoinTableAction(this), 0);
            Game.activeInput = Game.input;
        } else {
            GameClient.getInstance().joinTable(this.gameType, table.number, "");
            Game.popScreen();
        }

    }

    public final void paint(Graphics g) {
        if (Game.currentScreen == this) {
            // While another screen is current, the last offset is kept so the grid stays still.
            this.scrollY = GameState.screenY;
        }

        this.paintTable(g);
        super.paint(g);
    }

    public final void paintTable(Graphics g) {
        Game.backdrop.paint(g);
        this.paintHeader(g);
        g.setClip(0, 0, Game.width, Game.height + Game.bottomBarHeight);
        g.translate(0, -this.scrollY);
        // Drawing starts one row above the first visible row. Example: scrollY 130, cellSize 60
        // and 4 columns give 2 * 4 - 4 = index 4.
        int startIndex = this.scrollY / this.cellSize * this.columns - this.columns;
        if (startIndex < 0) {
            startIndex = 0;
        }

        // Covers the screen's rows plus two spare rows; height 320 adds 5 * 4 + 8 = 28 items,
        // capped at the list size.
        int endIndex = startIndex + Game.height / this.cellSize * this.columns + (this.columns << 1);
        if (endIndex > this.items.size()) {
            endIndex = this.items.size();
        }

        // Cell coordinates below are cell centres, since the offsets start at half a cell.
        g.translate(this.offsetX, this.offsetY);

        for(int i = startIndex; i < endIndex; ++i) {
            int x = i % this.columns * this.cellSize;
            int y = i / this.columns * this.cellSize;
            TableInfo table = (TableInfo)this.items.elementAt(i);
            playerSprite.draw(table.frame, x, y, 0, 3, g);
            if (!this.cursorHidden && i == this.selectedIndex) {
                g.setColor(0xdaa417);
                g.drawRect(x - this.cellSize / 2, y - this.cellSize / 2, this.cellSize, this.cellSize);
                g.drawRect(x - this.cellSize / 2 + 1, y - this.cellSize / 2 + 1, this.cellSize - 2, this.cellSize - 2);
            }

            if (table.locked) {
                // The lock icon is centred a quarter cell up and left of the cell centre; anchor 3
                // is HCENTER|VCENTER.
                g.drawImage(lockIcon, x - this.cellSize / 4, y - this.cellSize / 4, 3);
            }

            // The number sits 4 pixels above the centre for variant 0 and 5 pixels above it
            // otherwise.
            Game.nameFont.drawText(g, String.valueOf(table.number), x,
                    y - 7 + (variant == 0 ? -1 : 2) + (variant == 0 ? 4 : 0), 2);
            // The stake is drawn near the bottom-right only when stakeCount is positive.
            if (table.stakeCount > 0) {
                Game.numberFont.drawNumber(g, table.stake, x + this.cellSize / 2 - 1, y + this.cellSize / 2 - 11, 1);
            }

            if (table.playing) {
                g.drawImage(playIcon, x - this.cellSize / 2 + 9, y + this.cellSize / 2 - 18, 0);
            }

            // The count is shown only on tables with fewer than four players.
            if (variant == 1 && table.playerCount < 4) {
                Game.numberFont.drawText(g, String.valueOf(table.playerCount), x - this.cellSize / 2 + 14, y + this.cellSize / 2 - 18, 0);
            }
        }

    }

    public final void update() {
        super.update();
    }

    public final void setItems(Vector items) {
        this.items = items;
        this.updateScroll();
        this.centerItem = this.chooseItem;
    }

    public final void selectItem(int index, boolean scroll) {
        // Selecting the already selected cell again with scroll set runs the center item's action,
        // so a second tap acts on that table.
        if (scroll && this.selectedIndex == index && this.centerItem != null) {
            this.centerItem.action.onAction();
        }

        // Out-of-range indexes change nothing.
        if (index >= 0 && index < this.items.size()) {
            super.selectItem(index, scroll);
        }

    }

    public final void onHide() {
    }

    public final void updateScroll() {
        // Rows are rounded up: 10 tables in 4 columns need 3 rows.
        int rows = this.items.size() / this.columns;
        if (this.items.size() % this.columns != 0) {
            ++rows;
        }

        Game.state.setLayout(this.offsetX - this.cellSize / 2, this.offsetY - this.cellSize / 2, this.cellSize, this.cellSize, this.columns * this.cellSize, rows * this.cellSize + 10, Game.width, Game.height - headerHeight - this.offsetY / 2 - 20, this.items.size());
    }

    static void openTableNumberDialog(TableListScreen screen) {
        // The last argument differs from the password prompts, which pass 0.
        Game.input.show("Đến bàn số..", new TableNumberAction(screen), 1);
        Game.activeInput = Game.input;
    }

    static void leaveGame(TableListScreen screen) {
        // Deactivates the game state before telling the client to leave.
        Game.state.active = false;
        GameClient.getInstance().leave();
        Game.popScreen();
    }
}
