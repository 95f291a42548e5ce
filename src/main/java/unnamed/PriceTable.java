/*
 * A one-entry array of label text that other code reads by index.
 */
package unnamed;

public final class PriceTable {
   public static String[] labels = {"Giá: "};
}
