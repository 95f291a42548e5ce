package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The signed-in player: state (0 signed out), name, coins and items, and the item menus.
 */
public final class Session implements Action {
   private static Session instance;
   public static ShopItem selected;
   public int state;
   public String userName = "";
   public int coins;
   public byte mode;
   public int level;
   public boolean drawMode;
   public MenuItem profileItem = new MenuItem("Vật phẩm", this);
   private Vector items = new Vector();
   private Vector slots = new Vector();

   public static Session getInstance() {
      return instance == null ? (instance = new Session()) : instance;
   }

   /** Opens that game's tables: the main menu maps the grid index to the game type. */
   public final void openGame(int index) {
      PasswordScreen.getInstance().selectedIndex = index;
      PasswordScreen.getInstance().onAction();
   }

   public final void setMode(byte mode) {
      this.mode = mode;
   }

   public final void setLevel(int level) {
      this.level = level;
   }

   /** The profile entry: asks for the player's items. */
   public final void onAction() {
      ScreenManager.getConnector().send(ServerConnector.ITEMS, new Object[0]);
   }

   public final void openShop() {
      ScreenManager.getConnector().send(ServerConnector.SHOP, new Object[0]);
   }

   public final void useItem(int id) {
      // If several items share the id, the last one wins. No match keeps the previous selection,
      // and the use is still sent.
      for (int i = 0; i < this.items.size(); ++i) {
         if (((ShopItem) this.items.elementAt(i)).id == id) {
            selected = (ShopItem) this.items.elementAt(i);
         }
      }

      ScreenManager.getConnector().send(ServerConnector.USE, new Object[]{new Integer(id)});
   }

   public final void toggleDrawMode() {
      this.drawMode = !this.drawMode;
   }

   /** Ticks the first owned item, or clears the tick. */
   public static void toggleSelection() {
      Vector owned = getInstance().items;
      // A set tick is cleared. Otherwise the first item is ticked, or nothing when no item is
      // owned.
      selected = selected == null && owned.size() > 0 ? (ShopItem) owned.elementAt(0) : null;
   }

   /** Fills and shows the item panel for the selected item. */
   public static void showSelectedInfo() {
      Vector owned = getInstance().items;
      // A null selection, or an item no longer owned, shows nothing.
      for (int i = 0; selected != null && i < owned.size(); ++i) {
         if (((ShopItem) owned.elementAt(i)).id == selected.id) {
            GameUi.visible = true;
            GameUi.selectedSlot = i;
            ((MenuItem) getInstance().slots.elementAt(i)).onAction();
            return;
         }
      }
   }

   /** Items reply: the player's items menu. Shop reply: one cell per item on sale. */
   final void onReply(byte command, DataInputStream in) throws IOException {
      if (command == ServerConnector.ITEMS) {
         // Only the items reply starts with the coin balance. The shop reply does not.
         this.coins = in.readInt();
      }

      Vector menu = new Vector();
      Vector read = new Vector();
      // Item fields in order: id, name, category, price, second price, sale price.
      for (int n = in.readByte(), i = 0; i < n; ++i) {
         ShopItemInfo item = new ShopItemInfo(in.readInt(), in.readUTF(), in.readByte(), in.readInt(), in.readInt(), in.readInt());
         read.addElement(item);
         Action action = command == ServerConnector.ITEMS ? (Action) new UseItemHandler(this, item) : new BuyItemHandler(this, item.id);
         menu.addElement(new ItemSlotCommand(this, item.name, action, item, i));
      }

      ListMenuScreen list = ListMenuScreen.getInstance();
      if (command == ServerConnector.ITEMS) {
         // Only the items reply replaces the owned list. A shop reply leaves items and slots
         // alone.
         this.items = read;
         // Cloned before the four fixed entries are added, so slots holds item entries only, at
         // the same indexes as items.
         this.slots = (Vector) menu.clone();
         menu.addElement(list.createItem("Cửa hàng", new ShopMenuHandler(this), 0));
         menu.addElement(list.createItem("Thông tin", new ItemInfoHandler(this), 1));
         menu.addElement(list.createItem("Chọn", new ItemTickHandler(this), 2));
         menu.addElement(list.createItem("Vẽ", new ItemDrawHandler(this), 3));
      }

      list.setItems(menu);
   }
}
