/*
 * Close softkey for the chat bar: empties the input, clears ChatScreen.pending and sets the field
 * active again.
 */
package unnamed;

final class CloseHandler implements Action
{
	private ChatScreen chat;

	CloseHandler(ChatScreen chat) {
		this.chat = chat;
	}

	public final void onAction() {
		chat.input.setText("");
		ChatScreen.pending = false;
		chat.input.setActive(true); 
	}
}
