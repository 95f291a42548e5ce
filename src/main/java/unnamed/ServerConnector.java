/*
 * Owns one socket connection, opened on a new thread from the Server-Address application property.
 * After opening, the thread sends the pending request chosen by setOpcode. It then loops, reading
 * a command byte and passing that command's fields to the login screen, ScreenManager, GameClient,
 * Session or PurchaseClient. Replies are handled under the Game class lock, and sends are
 * serialized on this object. A failure to connect, read or write goes through lost, which marks
 * the connection closed, signs out and shows the login screen with an error.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import main.Game;
import main.GameMidlet;

/**
 * The connection to the game server: messages of one command byte and their fields. A reader
 * thread hands each reply to the class it concerns, holding the game loop's lock.
 */
public final class ServerConnector implements Runnable {
   static final byte REGISTER = -30;
   static final byte LOGIN = 1;
   static final byte MESSAGE = 2;
   static final byte ERROR = 3;
   static final byte FORGOT = 4;
   static final byte CHANGE_PASSWORD = 5;
   static final byte TABLES = 6;
   static final byte JOIN = 7;
   static final byte FIND = 8;
   static final byte LEAVE = 9;
   static final byte PAGE = 10;
   static final byte CHAT = 11;
   static final byte ITEMS = 12;
   static final byte SHOP = 13;
   static final byte USE = 14;
   static final byte BUY = 15;
   public boolean connected;
   private StreamConnection connection;
   private DataOutputStream out;
   /**
    * The pending request for the next connect: REGISTER or FORGOT sends that message, and any
    * other value logs in; it is reset to 0 once sent.
    */
   private byte opcode;
   private String username;
   /**
    * Sent as the last field of every login.
    */
   private int deviceId;

   public final void setOpcode(byte opcode) {
      this.opcode = opcode;
   }

   public final void setUsername(String username) {
      this.username = username;
   }

   public final void setDeviceId(int deviceId) {
      this.deviceId = deviceId;
   }

   /** Opens the connection in a thread when there is none, then sends what is pending: a
    * registration or a forgotten password set by setOpcode and setUsername, else the login. */
   public final void connect() {
      // Each call starts a new thread, so the network work stays off the caller's thread.
      new Thread(this).start();
   }

   public final void run() {
      DataInputStream in = null;
      try {
         // Only the first connect opens the streams and sets in; a later call leaves in null,
         // sends its request and ends, while the first thread keeps reading.
         if (!this.connected) {
            this.connection = (StreamConnection) Connector.open("socket://" + GameMidlet.midlet.getAppProperty("Server-Address"));
            this.out = this.connection.openDataOutputStream();
            in = this.connection.openDataInputStream();
            this.connected = true;
         }
      } catch (Exception e) {
         this.lost("Không kết nối được máy chủ");
         return;
      }

      // Runs under the game lock, so the pending request and the screens it touches don't race the
      // game loop.
      synchronized (Game.class) {
         if (this.opcode == REGISTER) {
            // Registration sends the name and the password held by LoginScreen.
            this.send(REGISTER, new Object[]{this.username, LoginScreen.savedPassword});
         } else if (this.opcode == FORGOT) {
            this.send(FORGOT, new Object[]{this.username});
         } else {
            LoginScreen.getInstance().connectAndLogin();
         }

         this.opcode = 0;
      }

      try {
         while (in != null) {
            byte command = in.readByte();
            synchronized (Game.class) {
               // Each reply is read and handled whole under the game lock, so the game loop sees
               // no half-applied reply.
               this.onReply(command, in);
            }
         }
      } catch (IOException e) {
         this.lost("Mất kết nối với máy chủ");
      }
   }

   /**
    * Each case must read exactly its command's fields; otherwise the next command byte is read
    * from the middle of this reply.
    */
   private void onReply(byte command, DataInputStream in) throws IOException {
      switch (command) {
         case REGISTER:
         case MESSAGE:
            Game.showMessage(in.readUTF());
            break;
         case ERROR:
            Game.showError(in.readUTF());
            break;
         // Login reply order: the accepted flag, a text (the user name when accepted, else the
         // error), the coins and the support number, which is stored in both cases.
         case LOGIN:
            boolean accepted = in.readBoolean();
            String text = in.readUTF();
            int coins = in.readInt();
            LoginScreen.getInstance().setSupportNumber(in.readUTF());
            if (accepted) {
               Session session = Session.getInstance();
               session.state = 1;
               session.userName = text;
               session.coins = coins;
               LoginScreen.getInstance().saveCredentials();
               // On success, any open dialog is closed before PasswordScreen is shown.
               Game.closeDialog();
               PasswordScreen.getInstance().onShow();
            } else {
               LoginScreen.getInstance().onShow();
               Game.showError(text);
            }
            break;
         case TABLES:
         case PAGE:
            ScreenManager.getInstance().onReply(command, in);
            break;
         case CHAT:
            GameClient.getInstance().onReply(in.readUTF());
            break;
         case ITEMS:
         case SHOP:
            Session.getInstance().onReply(command, in);
            break;
         case BUY:
            PurchaseClient.getInstance().onReply(in);
            break;
         default:
            // An unknown reply can't be skipped because its length is unknown; the IOException
            // ends the read loop through lost.
            throw new IOException("unknown reply " + command);
      }
   }

   /** Writes one message: a Byte, Integer or String field each as writeByte, writeInt, writeUTF. */
   public final synchronized void send(byte command, Object[] fields) {
      try {
         this.out.writeByte(command);
         for (int i = 0; i < fields.length; ++i) {
            if (fields[i] instanceof Byte) {
               this.out.writeByte(((Byte) fields[i]).byteValue());
            } else if (fields[i] instanceof Integer) {
               this.out.writeInt(((Integer) fields[i]).intValue());
            } else {
               // Any other field, null included, is written as its String.valueOf text.
               this.out.writeUTF(String.valueOf(fields[i]));
            }
         }
         this.out.flush();
      } catch (Exception e) {
         // Any failure, including a null stream before a connection exists, ends in lost.
         this.lost("Mất kết nối với máy chủ");
      }
   }

   public final void login(String name, String password, String version) {
      this.send(LOGIN, new Object[]{name, password, version, new Integer(this.deviceId)});
   }

   /** Signed out, back on the login screen with the reason. */
   private void lost(String reason) {
      synchronized (Game.class) {
         // Only an open connection is closed; a failed connect leaves nothing to close.
         if (this.connected) {
            try {
               this.connection.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         this.connected = false;
         // State 0 marks the session as signed out before the login screen and the error appear.
         Session.getInstance().state = 0;
         LoginScreen.getInstance().onShow();
         Game.showError(reason);
      }
   }
}
