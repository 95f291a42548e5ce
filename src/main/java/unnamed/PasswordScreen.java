/*
 * Lobby screen singleton whose one frame loop serves three inputs: an icon grid of seven labels
 * chosen by touch or keys 2/4/6/8, a tile area of 16 × density px per tile scrolled by a camera
 * through drag or tap with seven focusable slots, and a change-password form of three input
 * fields. enter loads the sprites paint draws and resets session and camera state, or returns to
 * login when the session state is 0. While passwordActive is true, update handles only the form's
 * keys and paint adds the form over the grid; buildPasswordForm and closePasswordForm flip that
 * flag, create or drop the fields and swap the softkeys.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;

public final class PasswordScreen extends GameScreen {
	
	public static PasswordScreen instance;
	public static Sprite banner;
	
	public static PasswordScreen getInstance()
	{
		if (instance == null) {
			instance = new PasswordScreen();
			return instance;
		}
		else
			return instance;
	}
	
	/**
	 * With session state 0 the screen is not set up: it shows LoginScreen and resets the game, or
	 * does nothing while Flags.busy is set. Otherwise it loads the banner and the two grid sprite
	 * sheets (40 px and 48 px cells), then resets camera, session mode, level and selection before
	 * super.enter.
	 */
	public final void enter()
	{
		if (Session.getInstance().state == 0)
		{
			if (Flags.busy)
				return;
			LoginScreen.getInstance().onShow();
			Game.reset();
			return;
		}
		ResourceLoader.open("/main.av");
		banner = Sprite.load("up", 13 * Metrics.density, 
									11 * Metrics.density);
		try 
		{
			// Image.createImage loads these from the JAR's resources; on failure the stack trace
			// is printed and the field keeps its earlier value.
			frameSmall = new Sprite(Image.createImage("/ongame/playGamesmall.png"), 40, 40);
			frameBig = new Sprite(Image.createImage("/ongame/playGamebig.png"), 48, 48);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ResourceLoader.close();
		Game.pageIndex = 0;
		Game.refresh();
		// Slot 2 is the starting focus; the key map in update moves focus among 0–6.
		focus = 2;

		Game.state.paused = false;
		ListMenuScreen.getInstance().open = false;
		Session.getInstance().setMode((byte) 0);
		camera.setPosition(0, 0);
		Camera.locked = false;
		Session.getInstance().setLevel(0);
		SelectionState.index = -1;
		SelectionState.reset();
		rightItem = cmdSelect;
		centerItem = null;
		if (!Flags.busy)
			Game.reset();
		super.enter();
		updateLayout();
		if (GameScreen.depth > 0)
			Navigator.getInstance().show(Game.currentScreen);
		GameUi.visible = false;
		if (Game.startup == 0)
			Game.startup = 1;
	}


	public final void updateLayout()
	{
		// One tile is 16 × density pixels; density 1 and a 240-px screen give maxX = 24 × 16 − 240
		// = 144. Limits are recomputed only while this screen is showing, directly or through the
		// Navigator.
		scale = Metrics.density << 4;
		if (Game.currentScreen == getInstance()
				|| Navigator.getInstance().current == this)
		{
			camera.maxX = tilesWide * scale - Game.width;
			camera.maxY = tilesHigh * scale - Game.canvas.getHeight();
			if (camera.maxX < 0)
				camera.maxX = 0;
			if (camera.maxY < 0)
				camera.maxY = 0;
			clampCamera();
		}
		// While the form is open its three boxes are moved to a 120-px column centred on screen,
		// 40 px apart from the panel top, replacing the positions buildPasswordForm set.
		if (passwordActive) {
			for (int i = 0; i < 3; i++) {
				boxes[i].setInputType(2);
				boxes[i].x = Game.centerX - 60;
				boxes[i].y = Layout.getInstance().top + i * 40;
				boxes[i].width = 120;
			}
		}
	}
	
	public PasswordScreen() {
		// Both commands are kept so closePasswordForm and enter can restore the softkeys after the
		// form replaces them.
		cmdSelect = new MenuItem("Chọn", new MenuHandler(this));
		cmdMenu = new MenuItem("Menu", new ShowMenuHandler(this));
		leftItem = cmdMenu;
		if (Metrics.density == 2) {	
			tilesWide = 34;
		}
		// The grid uses 55-px cells and as many columns as fit; menuX is the first cell's centre,
		// e.g. width 240 gives 4 columns and menuX = 10 + 27 = 37. Screens under 200 px wide start
		// the grid at menuY 37 instead of 90.
		menuY = 90;
		cellSize = 55;
		if (Game.width < 200)
			menuY = cellSize / 2 + 10;
		cols = Game.width / cellSize;
		menuX = (Game.width - cols * cellSize) / 2 + cellSize / 2;
		for (int i = 0; i < slotCount; i++)
			slots[i] = new Slot();
	}

	public final void onAction() {
		// Maps grid index 0–3 to ScreenManager mode 3, 7, 1 and 5; any other index opens mode 0.
		int mode = 0;
		switch (selectedIndex) {
		case 0:
			mode = 3;
			break;
		case 1:
			mode = 7;
			break;
		case 2:
			mode = 1;
			break;
		case 3:
			mode = 5;
			break;
		default:
			break;
		}
		ScreenManager.getInstance().open(mode);
	}

	protected final void showMenu() {
		// List menu order: session profile item, change password, exit.
		Vector menu = new Vector();
		menu.addElement(Session.getInstance().profileItem);
		menu.addElement(new MenuItem("Đổi mật khẩu", new ChangePasswordHandler(this)));
		menu.addElement(new MenuItem("Thoát", new ExitMenuHandler(this)));
		ListMenuScreen.getInstance().setItems(menu);
	}

	protected final void buildPasswordForm() {
		// The form grows with sizeLevel: level 0 gives 200 × 170, level 1 gives 288 × 250, centred
		// in the area above the footer.
		formW = 200 + Game.sizeLevel * 88;
		formH = 170 + Game.sizeLevel * 80;
		formX = Game.centerX - formW / 2;
		formY = ((Game.height - GameScreen.footerHeight) / 2) - formH / 2;
		boxes = new InputField[3];
		for (int i = 0; i < 3; i++) {
			boxes[i] = new InputField();
			boxes[i].setInputType(2);
			// Boxes are right-aligned with a 10 × (sizeLevel + 1) margin and leave room on the
			// left for the width of the first label.
			boxes[i].width = formW - 30 * (Game.sizeLevel + 1)
					- Game.smallFont.stringWidth(Labels.items[0][0]);
			boxes[i].x = formX + formW - boxes[i].width
					- 10 * (Game.sizeLevel + 1);
			// The content height under the title is cut into sixths and box i is centred on sixth
			// 2i + 1 (1, 3, 5), then lifted 10 px.
			boxes[i].y = (formY + Layout.titleHeight + Metrics.margin)
					+ (formH - Layout.titleHeight - 2 * Metrics.margin) / 6
							* (i * 2 + 1) - boxes[i].height / 2 - 10;
		}
		// Only the first box starts active, matching selectedRow 0, which update's keys 2 and 8
		// then cycle.
		boxes[0].setActive(true);
		selectedRow = 0;
		passwordActive = true;
		Layout.getInstance().showPanel("Đổi mật khẩu", formW,  formH, 1);
		// The form takes over both softkeys; closePasswordForm puts cmdMenu and cmdSelect back.
		leftItem = new MenuItem("Đóng", new CloseFormHandler(this));
		rightItem = new MenuItem("Xong", new SubmitPasswordHandler(this));
	}

	protected final void closePasswordForm() {
		// The flag is cleared together with nulling boxes, since updateLayout, updateAnimation,
		// onKey, update and paint touch boxes only while it is true.
		passwordActive = false;
		boxes = null;
		leftItem = cmdMenu;
		rightItem = cmdSelect;
		centerItem = null;
	}

	/**
	 * Only cards[focus] is played, one card for each of the slots; slots 0 and 6 play 0.
	 */
	public final void selectSlot() {
		byte[] cards = new byte[slotCount];
		cards[1] = 13;
		cards[2] = 6 + 3;
		cards[3] = 7 + 4;
		cards[4] = 8 + 4;
		cards[5] = 16 + 1;
		Dealer.getInstance().play(cards[focus], -1);
	}


	public final void updateAnimation()
	{
		// Banner bounce: each frame speed grows by acceleration in the current direction; when
		// bannerY passes 0 it reverses and loses 2 × acceleration, when speed falls to 0 direction
		// flips, and it stops once speed goes negative. From −40: −40, −38, −34, −28, −20, −10, 2,
		// then back up with speed 10.
		if (speed >= 0) 
		{
			bannerY += direction * speed;
			speed +=  direction * acceleration;
			if (speed <= 0)
			{
				direction = -direction;
			}
			if (bannerY > 0) {
				direction = -direction;
				speed -= 2 *  acceleration; 
			}
		}
		
		if (passwordActive) {
			// The focused box's command becomes the centre softkey each frame, so the centre
			// action follows the active field.
			for (int i = 0; i < 3; i++) {
				boxes[i].update();
				if (boxes[i].isFocused()) {
					centerItem = boxes[i].command;
				}
			}
			return;
		}
	}


	public final void onKey(int key) {
		if (passwordActive) {
			// Keys reach the focused box first and the base screen's handler afterwards.
			for (int j = 0; j < 3; j++) {
				if (boxes[j].isFocused()) {
					boxes[j].onKey(key);
				}
			}
		}
		super.onKey(key);
	}

	private void clampCamera() {
		// Targets are clamped to [0, max]; when the tile area is narrower or shorter than the
		// screen, target and position are set to a negative offset that centres it, e.g. width 480
		// and a 384-px area give −48.
		if (camera.targetY < 0)
			camera.targetY = 0;
		if (camera.targetY > camera.maxY)
			camera.targetY = camera.maxY;
		if (camera.targetX < 0)
			camera.targetX = 0;
		if (camera.targetX > camera.maxX)
			camera.targetX = camera.maxX;
		// bản đồ nhỏ hơn màn hình thì căn giữa
		if (Game.width > tilesWide * scale)
			camera.x = camera.targetX = -(Game.width - tilesWide * scale) / 2;
		if (Game.canvas.getHeight() > tilesHigh * scale)
			camera.y = camera.targetY = -(Game.canvas.getHeight() - tilesHigh * scale) / 2;
	}

	public final void update() {
		super.update();
		if (!passwordActive) {
			// chạm vào ô trong lưới menu
			if (Game.pointerPressed && Game.isPointerInRect(menuX - cellSize / 2, menuY - cellSize / 2,
					cols * cellSize, (labels.length / cols + 1) * (cellSize + cellSize / 5))) {
				menuTouched = true;
				// Consuming the press keeps the slot tap code below from reacting to it too.
				Game.pointerPressed = false;
				int col = (Game.pressX - (menuX - cellSize / 2)) / cellSize;
				int row = (Game.pressY - (menuY - cellSize / 2)) / (cellSize + cellSize / 5);
				int index = row * cols + col;
				if (index < labels.length) {
					selectedIndex = index;
				}
			}
			if (menuTouched && Game.pointerReleased) {
				Game.pointerReleased = false;
				menuTouched = false;
				// A release within 10 px of the press counts as a tap and runs the current right
				// softkey.
				if (Math.abs(Game.pressX - Game.pointerX) < 10 && Math.abs(Game.pressY - Game.pointerY) < 10) {
					rightItem.action.onAction();
				}
			}
			// Key 2 moves a row up, key 8 a row down, keys 4 and 6 one cell back or forward, never
			// past either end.
			if (Game.isKeyPressed(2)) {
				if (selectedIndex - cols >= 0)
					selectedIndex -= cols;
			} else if (Game.isKeyPressed(4)) {
				if (selectedIndex > 0)
					selectedIndex--;
			} else if (Game.isKeyPressed(6)) {
				if (selectedIndex <= labels.length - 2)
					selectedIndex++;
			} else if (Game.isKeyPressed(8)) {
				if (selectedIndex + cols < labels.length)
					selectedIndex += cols;
			}
		}
		if (passwordActive) {
			// Keys 2 and 8 cycle selectedRow through 0–2 with wrap-around and activate only that
			// box; the method then returns, so camera and slot handling are skipped while the form
			// is open.
			boolean moved = false;
			if (Game.isKeyPressed(2)) {
				moved = true;
				selectedRow--;
				if (selectedRow < 0)
					selectedRow = 2;
			} else if (Game.isKeyPressed(8)) {
				moved = true;
				selectedRow++;
				if (selectedRow > 2)
					selectedRow = 0;
			}
			if (moved) {
				for (int i = 0; i < 3; i++) {
					boxes[i].setActive(false);
				}
				boxes[selectedRow].setActive(true);
				return;
			}
			return;
		}
		if (Game.isPointerInRect(0, 0, Game.width, Game.height)) {
			int dx = Game.pointerX - Game.pressX;
			int dy = Game.pointerY - Game.pressY;
			if (Game.pointerPressed) {
				Game.pointerPressed = false;
				// A press inside a 40 × density square around a slot, shifted up by 30 × density
				// and into screen space by subtracting the camera, focuses that slot.
				for (int i = 0; i < slots.length; i++) {
					if (Game.isPointerInRect(slots[i].x - 20 * Metrics.density - camera.x,
							slots[i].y - 30 * Metrics.density - camera.y, 40 * Metrics.density, 40 * Metrics.density)) {
						focus = i;
						return;
					}
				}
			}
			// kéo để cuộn camera
			if (Game.pointerDragged) {
				// The camera position at drag start is saved so each dragged frame is placed at
				// that origin plus the total finger offset, not an accumulated one.
				if (!dragging) {
					dragging = true;
					savedCamX = camera.x;
					savedCamY = camera.y;
				}
				camera.targetY = savedCamY + dy;
				camera.targetX = savedCamX + dx;
				clampCamera();
				// Position is set straight from the clamped target rather than only the target.
				camera.y = camera.targetY;
				camera.x = camera.targetX;
			}
			if (Game.pointerReleased) {
				dragging = false;
				// A release under 10 px from the press is a tap: on the focused slot it runs
				// cmdSelect, elsewhere it aims the camera so the tapped point moves to the screen
				// centre.
				if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
					if (Game.isPointerInRect(slots[focus].x - 20 * Metrics.density - camera.x,
							slots[focus].y - 30 * Metrics.density - camera.y, 40 * Metrics.density, 40 * Metrics.density)) {
						cmdSelect.action.onAction();
						return;
					}
					camera.targetX = Game.pressX + camera.x - Game.centerX;
					camera.targetY = Game.pressY + camera.y - Game.centerY;
					clampCamera();
				}
			}
		}
		// Slot focus follows a fixed neighbour map; moves not listed, such as key 8 from slot 5 or
		// 6, leave focus unchanged. The grid block above reads the same keys, so one press can
		// move both selectedIndex and focus.
		if (Game.isKeyPressed(8)) {
			if (focus == 0)
				focus = 3;
			else if (focus == 3 || focus == 2)
				focus = 5;
			else if (focus == 1)
				focus = 4;
			else if (focus == 4)
				focus = 6;
		} else if (Game.isKeyPressed(2)) {
			if (focus == 3)
				focus = 0;
			else if (focus == 5)
				focus = 2;
			else if (focus == 4)
				focus = 1;
			else if (focus == 6)
				focus = 4;
		} else if (Game.isKeyPressed(6)) {
			if (focus == 0 || focus == 3)
				focus = 2;
			else if (focus == 2)
				focus = 1;
			else if (focus == 5)
				focus = 6;
		} else if (Game.isKeyPressed(4)) {
			if (focus == 2)
				focus = 3;
			else if (focus == 5)
				focus = 3;
			else if (focus == 4)
				focus = 5;
			else if (focus == 1)
				focus = 2;
			else if (focus == 6)
				focus = 5;
		}
	}

	public final void paint(Graphics g) {

		Game.backdrop.paint(g);
		// The logo moves with bannerY from updateAnimation.
		if (Game.height > 220)
			Game.backdrop.drawLogo(g, Game.centerX, 33 + bannerY);
		// Translating to the first cell's centre lets icon i be drawn at (i % cols × cellSize, i /
		// cols × row pitch), with its label half a frame height below.
		g.translate(menuX, menuY);
		for (int i = 0; i < labels.length; i++) {
			if (i == selectedIndex) {
				frameBig.draw(i, i % cols * cellSize, i / cols * (cellSize + cellSize / 5), 0, 3, g);
				Game.menuFont.drawText(g, labels[i], i % cols * cellSize, i / cols * (cellSize + cellSize / 5) + frameBig.height / 2, 2);
			} else {
				frameSmall.draw(i,    i % cols * cellSize, i / cols * (cellSize + cellSize / 5), 0, 3, g);
				Game.menuFont.drawText(g, labels[i], i % cols * cellSize, i / cols * (cellSize + cellSize / 5) + frameSmall.height / 2, 2);
			}
		}
		g.translate(-menuX, -menuY);
		Game.drawOverlay(g);

		if (passwordActive) {
			Layout.getInstance().draw(g);
             for (int i = 0; i < 3; i++) {
				// Labels and boxes are clipped to the panel, inset 4 × density on each side.
				g.setClip(Layout.getInstance().left + 4 * Metrics.density, Layout.getInstance().top, Layout.getInstance().width - 8 * Metrics.density, Layout.getInstance().height);
				
				// Each label sits 5 px left of its box but never right of 5 px inside the clip
				// edge; its two lines start one line height above the box's middle.
				int labelX = boxes[i].x - Game.smallFont.stringWidth(Labels.items[i][0])
						- 5;
				if (labelX > Layout.getInstance().left + 4 * Metrics.density + 5)
					labelX = Layout.getInstance().left + 4 * Metrics.density + 5;
				for (int l = 0; l < 2; l++) {
					Game.smallFont.drawText(g, Labels.items[i][l], labelX,
							boxes[i].y + Game.smallFont.lineHeight() * l
							+ boxes[i].height / 2 - Game.smallFont.lineHeight(), 0);
				}
				boxes[i].paint(g);
			}
		}
									
		super.paint(g);
	}
	public final void showNotice() {
		Game.showDialog("Thế Giới Game Mobile \n games.example", new NoticeHandler(this));
	}
	private int tilesHigh		= 24;	
	private int tilesWide	= 24;	
	private int slotCount		= 7;
	private int selectedRow		= 0;
	private int scale;
	/**
	 * slotCount is declared above, so its initializer has already run and this array has 7
	 * entries; placed before it, the array would have length 0.
	 */
	private Slot[] slots		= new Slot[slotCount];
	/**
	 * Null unless the change-password form is open.
	 */
	InputField[] boxes;
	private boolean passwordActive;
	private MenuItem cmdSelect;
	private MenuItem cmdMenu;
	private Camera camera = new Camera();
	/**
	 * Package-visible because MenuHandler reads it to pick the action.
	 */
	int selectedIndex = 0;
	private int menuX, menuY, cellSize, cols;
	private Sprite frameSmall, frameBig;
	private static String labels[] =  
	{"Tiến Lên","Phỏm", "Caro", "Cờ Tướng", "Nạp tiền", "Xếp hạng", "Bạn Bè"};
	private int formX;
	private int formY;
	private int formW;
	private int formH;
	private int savedCamX = 0;
	private int savedCamY;
	private boolean dragging = false;
	private boolean menuTouched = false;
	/**
	 * Banner bounce state: bannerY starts 40 px above rest with speed 0; see updateAnimation.
	 */
	private int acceleration = 2;
	private int speed = 0;
	private int bannerY = -40;
	private int direction = 1;
}
