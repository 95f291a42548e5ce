/*
 * Draws a timed speech bubble above and centred on the anchor (x, y): four corner sprites, filled
 * edges, a one-pixel border, a tail image and wrapped text. The three-argument constructor or
 * setText wraps the text and sizes the box, setPosition moves the anchor, update counts ticks down
 * each frame, and draw renders the bubble. The corner sprites and tail images are static and
 * loaded once from "/main.av" when the class initialises; kind (0 or 1) picks one pair of them and
 * the colours.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;

public final class Bubble {
	private int x, y, width;
	public int height;

	/**
	 * Side of each square corner sprite in pixels; it also sets the minimum box height (2 × 8 =
	 * 16).
	 */
	private static short cornerSize;
	private static Sprite[] frames = new Sprite[2];
	private static Image[] images = new Image[2];

	static {
		ResourceLoader.open("/main.av");
		cornerSize = 8;
		frames[0] = Sprite.load("c", cornerSize, cornerSize);
		frames[1] = Sprite.load("cB", cornerSize, cornerSize);	
		images[0] = ResourceLoader.loadImage("ar");
		images[1] = ResourceLoader.loadImage("ara");
		ResourceLoader.close();
	}

	private byte kind = 0;
	String[] lines;
	private int ticks;

	public Bubble() {}

	public Bubble(int ticks, String text, byte kind) {
		this.kind = kind;
		setText(ticks, text);
	}


	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns true once ticks reaches zero, so a bubble from the no-argument constructor (ticks 0)
	 * expires on the first call and a negative count never expires. While the map is zoomed or
	 * panning, the anchor is pulled back on screen, e.g. y = 5 with height 20 becomes 30.
	 */
	public final boolean update() {
		if (ticks > 0)
			--ticks;
		if (ticks == 0)
			return true;
		if (Game.currentScreen instanceof MapScreen 
				&& (MapScreen.zoomed || MapScreen.panning)) {
			if (y - height < 0)
				y = 10 + height;
			if (x - 30 < 0)
				x = 32;
			if (x + 30 > Game.width)
				x = Game.width - 40;
		}

		return false;
	}

	public final void setText(int ticks, String text) {
		// Text wraps 25 px inside 80 × density; a single line shrinks the box to its text width +
		// 20, floored at 30 × density, so at density 1 a 4-px line gives 24, raised to 30.
		width = 80 * Metrics.density;
		lines = Game.font.wrap(text, width - 25);
		height = Game.font.lineHeight() * lines.length + 4 + 4;
		if (height < (cornerSize << 1))
			height = cornerSize << 1;
		if (lines.length == 1) {
			width = Game.font.stringWidth(lines[0]) + 20;
		}
		if (width < 30 * Metrics.density)
			width = 30 * Metrics.density;
		this.ticks = ticks;
	}


	public final void draw(Graphics g) {
		int scale = Metrics.density;
		if (Game.currentScreen == MapScreen.instance && (MapScreen.zoomed || MapScreen.panning))
			scale = 1;
		// Only the anchor is scaled; width and height are already pixels from setText, so the
		// box's bottom edge sits at y·scale.
		int bx = x * scale - width / 2, by = y * scale - height;
		int bw = width, bh = height;
		int fill = (kind == 1) ? 0xfff1cc : 0xffffff;
		int border = (kind == 1) ? 0xe43a00 : 1;
		frames[kind].draw(0, bx, by, 0, g);
		frames[kind].draw(1, bx + bw - cornerSize, by, 0, g);
		frames[kind].draw(3, bx, by + bh - cornerSize, 0, g);
		frames[kind].draw(2, bx + bw - cornerSize, by + bh - cornerSize, 0, g);
		g.setColor(fill);
		g.fillRect(bx + cornerSize, by, bw - (cornerSize << 1), cornerSize);
		g.fillRect(bx + cornerSize, by + bh - cornerSize, bw - (cornerSize << 1), cornerSize - 1);
		// Edge strips between the corners plus a full-width middle band; the border lines below
		// are drawn over this fill.
		g.fillRect(bx, by + cornerSize, bw, bh - (cornerSize << 1));
		g.setColor(border);
		g.fillRect(bx + cornerSize, by, bw - (cornerSize << 1), 1);
		g.fillRect(bx + cornerSize, by + bh - 1, bw - (cornerSize << 1), 1);
		g.fillRect(bx, by + cornerSize, 1, bh - (cornerSize << 1));
		g.fillRect(bx + bw - 1, by + cornerSize, 1, bh - (cornerSize << 1));

		// The tail's top row is the box's bottom border row, so the two overlap by one pixel.
		g.drawImage(images[kind], x * scale, y * scale - 1, Graphics.TOP | Graphics.HCENTER);

		// Line i starts at the box middle − n·lineHeight/2 + i·lineHeight, so the n lines are
		// centred vertically in the box.
		for (int i = 0; i < lines.length; i++) {
			Game.font.drawText(g, lines[i], x * scale, y
					* scale - height / 2 + i * Game.font.lineHeight()
					- lines.length * Game.font.lineHeight() / 2, 2);
		}
	}
}
