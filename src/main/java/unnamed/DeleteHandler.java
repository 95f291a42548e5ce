/*
 * Delete softkey for the chat bar: removes one character and, once none remain, clears
 * ChatScreen.pending and reactivates the field.
 */
package unnamed;

final class DeleteHandler implements Action {
	private ChatScreen chat;

	DeleteHandler(ChatScreen chat) {
		this.chat = chat;
	}

	public final void onAction() {
		chat.input.backspace();
		if (chat.input.getText().equals("")) {
			ChatScreen.pending = false;
			chat.input.setActive(true); 
		}
	}
}
