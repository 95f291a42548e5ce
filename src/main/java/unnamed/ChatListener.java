package unnamed;

/** Takes the line the chat sends. */
public interface ChatListener {
   /**
    * GameClient forwards the line to the server as CHAT.
    */
   void send(String text);
}
