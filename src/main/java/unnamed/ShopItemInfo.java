package unnamed;

/** An item with the price it sells for. */
public final class ShopItemInfo extends ShopItem {
   public int price;

   public ShopItemInfo(int id, String name, byte category, int price, int secondPrice, int salePrice) {
      super(id, name, category, price, secondPrice);
      // Kept apart from prices[0] and prices[1].
      this.price = salePrice;
   }
}
