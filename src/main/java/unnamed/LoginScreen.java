/*
 * Login and registration form. Input fields slide in from both sides, a logo drops in and bounces,
 * and a checkbox decides whether the name and password are kept in Prefs. selectedIndex picks the
 * focused row, and updateAnimation swaps the centre command to match it. In login mode the centre
 * command goes through advanceField to ConnectScreen. In register mode it goes through
 * validateRegistration to the terms dialog. Small Action classes change the package-private fields
 * to switch modes and toggle options.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;

public final class LoginScreen extends GameScreen {
   public static LoginScreen instance;
   /**
    * Holds the password that RegisterConfirmHandler keeps when a registration is sent; it is null
    * until then.
    */
   public static String savedPassword = null;
   public InputField userField;
   public InputField passField;
   public InputField repeatField;
   /**
    * Focused row: 0 is the name, 1 the password, and 2 the checkbox, or the repeat field in
    * register mode.
    */
   int selectedIndex;
   /**
    * Final x that every field eases towards.
    */
   private int startX;
   private int fieldWidth;
   private int logoOffset;
   private int targetOffset;
   /**
    * Mirrors the Prefs key avatarcheck, where 0 means remember.
    */
   boolean rememberCredentials = false;
   boolean registerMode = false;
   private MenuItem loginCommand;
   private MenuItem recallCommand;
   private MenuItem forgotCommand;
   private MenuItem registerCommand;
   /**
    * Loaded from Prefs when empty; its hashCode becomes the connector's device id.
    */
   private String supportNumber = "";
   private int dropAcceleration = 2;
   private int dropSpeed = 0;
   /**
    * Extra logo y for the bounce; it starts 40 pixels up.
    */
   private int dropOffset = -40;
   private int dropDirection = 1;
   private static Sprite checkIcon;

   static {
      try {
         // Sheet of 12x12 frames; if loading fails the trace is printed and checkIcon remains
         // null.
         checkIcon = new Sprite(Image.createImage("/ongame/check.png"), 12, 12);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public static LoginScreen getInstance() {
      if (instance == null) {
         instance = new LoginScreen();
      }

      return instance;
   }

   public final void onShow() {
      // Reset so the logo and fields slide in again each time the screen is shown.
      this.logoOffset = -50;
      this.layoutFields();
      if (this.supportNumber.equals("")) {
         this.supportNumber = Prefs.getString("numSupport");
         // A missing Prefs entry comes back as null and is turned into an empty string.
         if (this.supportNumber == null) {
            this.supportNumber = "";
         }
      }

      // The device id is refreshed on every show.
      ScreenManager.getConnector().setDeviceId(this.supportNumber.hashCode());
      super.onShow();
   }

   public LoginScreen() {
      if (Game.height > 200) {
         this.targetOffset = Game.centerY - 80;
      } else {
         this.targetOffset = Game.centerY - 65;
      }

      this.logoOffset = -50;
      // Field width is Game.width - 30 clamped to 70..99. For example, width 176 gives 146, which
      // is cut to 99, so startX = (176 - 99 >> 1) + 29 = 67.
      this.fieldWidth = Game.width - 30;
      if (this.fieldWidth < 70) {
         this.fieldWidth = 70;
      }

      if (this.fieldWidth > 99) {
         this.fieldWidth = 99;
      }

      this.startX = (Game.width - this.fieldWidth >> 1) + 29;
      // Screens 128 or fewer pixels wide use width 80 and startX (128 - 80 >> 1) + 20 = 44.
      if (Game.width <= 128) {
         this.fieldWidth = 80;
         this.startX = (Game.width - this.fieldWidth >> 1) + 20;
      }

      this.userField = new InputField();
      this.userField.y = Game.centerY - GameScreen.lineHeight - 10;
      this.userField.width = this.fieldWidth;
      this.userField.height = GameScreen.lineHeight + 2;
      this.userField.setActive(true);
      this.userField.setInputType(3);
      // The font is set on InputField itself, so all three fields share it.
      InputField.font = Game.font;
      this.passField = new InputField();
      this.passField.y = Game.centerY - 5;
      this.passField.width = this.fieldWidth;
      this.passField.height = GameScreen.lineHeight + 2;
      this.passField.setActive(false);
      this.passField.setInputType(2);
      this.repeatField = new InputField();
      this.repeatField.y = Game.centerY + 19;
      this.repeatField.width = this.fieldWidth;
      this.repeatField.height = GameScreen.lineHeight + 2;
      this.repeatField.setActive(true);
      this.repeatField.setInputType(2);
      // An avatarcheck value of 0 means remember; any other value turns it off.
      if (Prefs.getInt("avatarcheck") == 0) {
         this.rememberCredentials = true;
      } else {
         this.rememberCredentials = false;
      }

      // The stored name and password prefill the fields.
      this.userField.setText(Prefs.getString("avatarac"));
      this.passField.setText(Prefs.getString("avatarpass"));
      this.layoutFields();
      this.selectedIndex = 0;
      // Screens 200 or fewer pixels wide get the shorter login label.
      this.loginCommand = new MenuItem(Game.width > 200 ? "Đăng nhập" : "Đ.Nhập", new FieldNavHandler(this));
      this.recallCommand = new MenuItem("Nhớ", new SavePasswordToggle(this));
      this.rightItem = new MenuItem("Menu", new MenuOpenHandler(this));
      this.forgotCommand = new MenuItem("Quên mật khẩu", new ForgotPasswordHandler(this));
      this.registerCommand = new MenuItem("Đăng ký", new RegisterStartHandler(this));
      this.centerItem = this.loginCommand;
      this.leftItem = this.userField.command;
   }

   protected final void validateRegistration() {
      // Checks run in order and stop at the first failure, each showing its own error message.
      if (this.userField.getText().equals("")) {
         Game.showError("Bạn chưa nhập tên tài khoản");
      } else {
         String userName = this.userField.getText();
         char[] userChars = userName.toCharArray();
         if (this.passField.getText().equals("")) {
            Game.showError("Bạn chưa nhập mật khẩu lần một.");
         } else if (this.repeatField.getText().equals("")) {
            Game.showError("Bạn chưa nhập mật khẩu lần hai.");
         } else if (this.userField.getText().length() < 5) {
            Game.showError("Tên tài khoản phải nhiều hơn 5 ký tự");
         } else if (!this.passField.getText().equals(this.repeatField.getText())) {
            Game.showError("Mật khẩu không chính xác.");
         } else {
            // The waiting message differs depending on whether the connector is already connected.
            if (!ScreenManager.getConnector().connected) {
               Game.showWaiting("Đang kết nối");
               Game.closeDialog();
            } else {
               Game.showWaiting("Đang đăng ký");
            }

            Game.resetInput();
            // the terms must be accepted before the registration is sent
            Vector options = new Vector();
            // Only this option sends the registration, through RegisterConfirmHandler.
            options.addElement(new MenuItem("Đồng ý", new RegisterConfirmHandler(this)));
            options.addElement(new MenuItem("Không đồng ý", new DeclineTermsHandler(this)));
            options.addElement(new MenuItem("Xem điều khoản", new OpenTermsHandler(this)));
            Game.showDialog("Bạn phải chấp nhận điều khoản.", options);
         }
      }
   }

   protected final void showMenu() {
      MenuItem updateItem = new MenuItem("Cập nhật game", new CheckUpdateHandler(this));
      Vector menu = new Vector();
      // The first entry offers the mode that is not currently shown.
      menu.addElement(this.registerMode ? new MenuItem("Đăng nhập", new LoginModeHandler(this)) : new MenuItem("Đăng ký", new RegisterModeHandler(this)));
      if (Game.showStatus) {
         menu.addElement(new MenuItem("Trạng thái kết nối", new StatusNoopHandler(this)));
      }

      menu.addElement(this.forgotCommand);
      menu.addElement(updateItem);
      menu.addElement(new MenuItem("Thoát", new ExitMenuHandler(this)));
      // setItems builds the grid menu and shows it over this screen.
      ListMenuScreen.getInstance().setItems(menu);
   }

   protected final void promptAccountName() {
      Game.nameInput.show("Tên tài khoản", new AccountSelectHandler(this), 3);
      Game.activeInput = Game.nameInput;
   }

   protected final void advanceField() {
      // The name is lowercased and trimmed only for this check; an empty name does nothing.
      String userName = this.userField.getText().toLowerCase().trim();
      String password = this.passField.getText();
      if (!userName.equals("")) {
         if (password.equals("")) {
            // With the name filled and the password empty, focus moves to the password row.
            this.selectedIndex = 1;
            this.userField.setActive(false);
            this.passField.setActive(true);
         } else {
            ConnectScreen.getInstance().onShow();
         }
      }
   }

   public final void connectAndLogin() {
      Game.closeDialog();
      // The device id is set again before the login is sent; the name is lowercased but not
      // trimmed.
      ScreenManager.getConnector().setDeviceId(getInstance().supportNumber.hashCode());
      ScreenManager.getConnector().login(this.userField.getText().toLowerCase(), this.passField.getText(), "1.8.7");
   }

   public final void updateAnimation() {
      if (this.userField.x != this.startX) {
         // Each frame halves the gap to startX. Fields coming from the left add 1 before the shift
         // so a gap of 1 still moves (1 + 1 >> 1 = 1). The password field comes from the right,
         // where -1 >> 1 stays -1, so it needs no correction.
         this.userField.x += this.startX - this.userField.x + 1 >> 1;
      }

      if (this.passField.x != this.startX) {
         this.passField.x += this.startX - this.passField.x >> 1;
      }

      if (this.repeatField.x != this.startX) {
         this.repeatField.x += this.startX - this.repeatField.x + 1 >> 1;
      }

      this.userField.update();
      this.passField.update();
      if (this.registerMode) {
         this.repeatField.update();
      }

      if (this.logoOffset != this.targetOffset) {
         // The logo halves its distance to targetOffset each frame.
         this.logoOffset += this.targetOffset - this.logoOffset >> 1;
      }

      if (this.registerMode) {
         this.centerItem = this.registerCommand;
      } else if (this.selectedIndex == 2) {
         this.centerItem = this.recallCommand;
         // The recall item relabels itself according to rememberCredentials, so it reads as a
         // toggle.
         if (this.rememberCredentials) {
            this.centerItem.label = "Bỏ";
         } else {
            this.centerItem.label = "Nhớ";
         }
      } else {
         this.centerItem = this.loginCommand;
      }

      // bouncing drop-in of the logo
      if (this.dropSpeed >= 0) {
         // The speed grows by dropAcceleration per frame from offset -40. With acceleration 2 it
         // reaches +2 at speed 14, bounces with speed 10, and stops once the speed drops below 0.
         this.dropOffset += this.dropDirection * this.dropSpeed;
         this.dropSpeed += this.dropDirection * this.dropAcceleration;
         if (this.dropSpeed <= 0) {
            // At the top of a bounce the speed reaches 0 and the direction flips back to falling.
            this.dropDirection = -this.dropDirection;
         }

         // Passing 0 reverses the drop and removes 2 * dropAcceleration of speed, so each bounce
         // is lower than the last.
         if (this.dropOffset > 0) {
            this.dropDirection = -this.dropDirection;
            this.dropSpeed -= 2 * this.dropAcceleration;
         }
      }

   }

   public final void onKey(int key) {
      // Keys go to the focused field only; the repeat field takes keys only in register mode.
      if (this.userField.isFocused()) {
         this.userField.onKey(key);
      } else if (this.passField.isFocused()) {
         this.passField.onKey(key);
      } else if (this.registerMode && this.repeatField.isFocused()) {
         this.repeatField.onKey(key);
      }

      super.onKey(key);
   }

   public final void paint(Graphics g) {
      Game.backdrop.paint(g);
      // Logo y adds the slide offset and the bounce offset.
      Game.backdrop.drawLogo(g, Game.centerX, this.logoOffset + this.dropOffset + 7);
      this.userField.paint(g);
      this.passField.paint(g);
      if (this.registerMode) {
         this.repeatField.paint(g);
      }

      g.setClip(0, 0, Game.width, Game.height);
      int labelShift;
      // Wide screens get full labels 58 pixels left of each field and shift the checkbox 10 pixels
      // right. Narrow screens get short labels 35 pixels left.
      if (Game.width > 200) {
         Game.textRenderer.drawText(g, "Tài khoản", this.userField.x - 58, this.userField.y + 4, 0);
         Game.textRenderer.drawText(g, "Mật khẩu", this.passField.x - 58, this.passField.y + 4, 0);
         if (this.registerMode) {
            Game.textRenderer.drawText(g, "Nhập lại", this.repeatField.x - 58, this.repeatField.y - 3, 0);
            Game.textRenderer.drawText(g, "mật khẩu", this.repeatField.x - 58, this.repeatField.y + 11, 0);
         }

         labelShift = 10;
      } else {
         Game.textRenderer.drawText(g, "TK:", this.userField.x - 35, this.userField.y + 4, 0);
         Game.textRenderer.drawText(g, "MK:", this.passField.x - 35, this.passField.y + 4, 0);
         if (this.registerMode) {
            Game.textRenderer.drawText(g, "NL", this.repeatField.x - 35, this.repeatField.y - 3, 0);
            Game.textRenderer.drawText(g, "MK", this.repeatField.x - 35, this.repeatField.y + 11, 0);
         }

         labelShift = 0;
      }

      // The checkbox row appears only in login mode.
      if (!this.registerMode) {
         drawCheckIcon(g, this.userField.x - 30 + labelShift, Game.centerY + 31, this.selectedIndex == 2 ? 1 : 0);
         if (this.rememberCredentials) {
            drawCheckIcon(g, this.userField.x - 30 + labelShift, Game.centerY + 31, 2);
         }

         Game.textRenderer.drawText(g, "Nhớ thông tin.", this.userField.x - 15 + labelShift, Game.centerY + 30, 0);
      }

      // The footer moves up 15 pixels on screens 240 or fewer pixels tall in login mode.
      int footerShift = !this.registerMode && Game.height <= 240 ? 15 : 0;
      Game.textRenderer.drawText(g, "Thế Giới Game Mobile", Game.centerX, Game.centerY + 60 - footerShift, 2);
      Game.textRenderer.drawText(g, "mobile-portal.example", Game.centerX, Game.centerY + 73 - footerShift, 2);
      super.paint(g);
   }

   // frame 0/1: box unfocused/focused, frame 2: tick mark
   private static void drawCheckIcon(Graphics g, int x, int y, int frame) {
      checkIcon.draw(frame, x, y, 0, 0, g);
   }

   public final void saveCredentials() {
      // When remembering is off, avatarcheck 1 is written and the stored name and password are
      // cleared.
      if (this.rememberCredentials) {
         Prefs.put("avatarcheck", 0);
         Prefs.put("avatarac", this.userField.getText());
         Prefs.put("avatarpass", this.passField.getText());
      } else {
         Prefs.put("avatarcheck", 1);
         Prefs.put("avatarac", "");
         Prefs.put("avatarpass", "");
      }

   }

   public final void updateInput() {
      if (Game.pointerPressed) {
         int labelShift = 0;
         if (Game.width > 200) {
            labelShift = 10;
         }

         // The 93 by 12 checkbox area uses startX, which matches the drawn box once the fields
         // have arrived. A first tap selects the row and a second toggles remembering; in register
         // mode a tap only selects index 2.
         if (Game.isPointerInRect(this.startX - 30 + labelShift, Game.centerY + 31, 93, 12)) {
            if (!this.registerMode && this.selectedIndex == 2) {
               this.recallCommand.action.onAction();
            } else {
               this.selectedIndex = 2;
            }
         } else {
            // Any other press selects the password row.
            this.selectedIndex = 1;
         }
      }

      if (Game.keys[2]) {
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            // Up from row 0 wraps to row 2, and down from row 2 wraps to row 0.
            this.selectedIndex = 2;
         }
      } else if (Game.keys[8]) {
         ++this.selectedIndex;
         if (this.selectedIndex > 2) {
            this.selectedIndex = 0;
         }
      }

      // Focus and leftItem change only on these keys. At index 2 in login mode both fields lose
      // focus and leftItem is kept.
      if (Game.keys[2] || Game.keys[8]) {
         Game.playClick();
         if (this.selectedIndex == 1) {
            this.userField.setActive(false);
            this.passField.setActive(true);
            this.repeatField.setActive(false);
            this.leftItem = this.passField.command;
         } else if (this.selectedIndex == 0) {
            this.userField.setActive(true);
            this.passField.setActive(false);
            this.repeatField.setActive(false);
            this.leftItem = this.userField.command;
         } else {
            this.userField.setActive(false);
            this.passField.setActive(false);
            if (this.registerMode) {
               this.repeatField.setActive(true);
               this.leftItem = this.repeatField.command;
            }
         }
      }

      super.updateInput();
   }

   public final void layoutFields() {
      // The name and repeat fields go startX pixels left of the screen and the password field goes
      // past the right edge, so updateAnimation slides them in from both sides.
      this.userField.x = -this.startX;
      this.passField.x = Game.width + this.startX;
      this.repeatField.x = -this.startX;
   }

   /**
    * The number is also written to Prefs so onShow can reload it.
    */
   public final void setSupportNumber(String number) {
      this.supportNumber = number;
      Prefs.put("numSupport", number);
   }
}
