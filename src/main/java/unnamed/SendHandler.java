/*
 * Send softkey for the chat bar: ignored within 2000 ms of the last send, it hands the text to the
 * listener and clears the field and pending; with no listener nothing happens and the timer is not
 * restarted.
 */
package unnamed;

final class SendHandler implements Action
{
	private ChatScreen chat;

	SendHandler(ChatScreen chat) {
		this.chat = chat;
	}

	public final void onAction()
	{
		long now = System.currentTimeMillis();
		if (now - chat.lastSendTime < 2000)
			return; 
		if (chat.listener != null)
		{
			chat.listener.send(chat.input.getText());
			chat.input.setText(""); 
			ChatScreen.pending = false;
			chat.input.setActive(true);
			chat.lastSendTime = now;
		}
	}
}
