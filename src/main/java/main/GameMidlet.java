package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.LoginScreen;

/**
 * The MIDlet: creates the canvas, starts its loop and shows the login screen.
 */
public final class GameMidlet extends MIDlet {
   public static GameMidlet midlet;

   public GameMidlet() {
      midlet = this;
   }

   protected void startApp() {
      // startApp can run again after a pause; the guard keeps one canvas and one loop thread.
      if (Game.canvas == null) {
         Display.getDisplay(this).setCurrent(new Game());
         // The login screen becomes current before the loop's first frame.
         LoginScreen.getInstance().onShow();
         new Thread(Game.canvas).start();
      }
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      // Clearing canvas stops the loop in Game.run.
      Game.canvas = null;
   }

   /**
    * Asks the platform to open the address; failures are only printed.
    */
   public static void openUrl(String url) {
      try {
         midlet.platformRequest(url);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
