/*
 * Singleton chat bar: open feeds the first key into the input field and, if that produces text,
 * stores the listener and sets the static pending flag; while pending, updateInput forwards
 * further keys. The Close, Send and Delete softkey handlers clear text and pending again, and
 * SendHandler uses lastSendTime to space sends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Game;

public final class ChatScreen extends GameScreen
{
	public static ChatScreen instance;
	public InputField input;
	public static boolean pending = false;
	public ChatListener listener;
	long lastSendTime;

	protected ChatScreen() {
		leftItem	= new MenuItem("Đóng", new CloseHandler(this));
		rightItem	= new MenuItem("Chat", new SendHandler(this));
		centerItem	= new MenuItem("Xóa", new DeleteHandler(this));
		input		= new InputField();
		input.enabled = false;
		input.setActive(true);
		layout();
		input.x	= (Game.width - input.width) / 2;
		input.setMaxLength(40);
	}

	public final void layout()
	{
		// Sits 5 px above the footer, raised by half the bottom inset.
		input.y = Game.height - GameScreen.footerHeight 
		- input.height - 5 - Game.bottomInset / 2;
		input.width = Game.width - 10;
	}

	public final void updateInput(int key)
	{

		if (pending)
			input.onKey(key);
		// Once editing empties the field, pending ends and updateInput stops forwarding keys.
		if (input.getText().equals(""))
			pending = false;
	}

	public static ChatScreen getInstance() {
		if  (instance == null) {
			instance = new ChatScreen();
			return instance;
		}
		else return instance;
	}

	public final void open(int key, ChatListener listener)
	{
		// Ignored while a modal dialog is shown.
		if (Game.modal != null)
			return;
		input.onKey(key);
		if (!input.getText().equals("")) {
			this.listener = listener;
			pending = true;
		}
	}

	public final void update()
	{
		input.update();
		super.update();
	}

	public final void paint(Graphics g)
	{
		super.paint(g);
		input.paint(g);
	}
}
