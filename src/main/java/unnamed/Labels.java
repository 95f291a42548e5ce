package unnamed;

/** The change-password form's labels, two lines each. */
public final class Labels {
   /**
    * One row per password box, in the order of the form's boxes.
    */
   public static String[][] items = {{"Mật khẩu", "cũ"}, {"Mật khẩu", "mới"}, {"Nhập lại", "mật khẩu"}};
}
