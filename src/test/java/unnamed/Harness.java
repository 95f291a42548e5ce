/*
 * Base of the UI tests. On the first test it starts StubServer on a free loopback port, writes the
 * server's address into a JAD file, and starts GameMidlet under a headless MicroEmulator with an
 * in-memory record store and a 240x320 screen. A proxy around the emulator logs platform requests
 * and exit into requests. Before every test it waits for a first screen and resets the game under
 * the game lock. The helpers send input through DisplayAccess and read shared state only while
 * holding the Game class lock.
 */
package unnamed;

import static org.junit.Assert.fail;

import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import main.Game;
import stubs.StubServer;

/**
 * Starts the stand-in server on loopback and the real MIDlet headless in this JVM, once, and
 * drives it as a user does: keys, soft keys and taps. The host's platform requests and exit are
 * recorded instead of carried out.
 */
public abstract class Harness {
   /**
    * Emulator codes for the special keys; type sends each character's own code instead.
    */
   static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7, BACKSPACE = -8;
   static StubServer server;
   static DisplayAccess display;
   static final Vector<String> requests = new Vector<String>();

   @Before
   public void startProgram() throws Exception {
      // Static state survives between tests, so only the first test starts the server and the
      // program; later tests only wait and reset.
      if (server == null) {
         // Port 0 lets the system pick a free port; the accounts are given as name:password pairs.
         server = new StubServer(0, new String[]{"khach1:123456", "alice1:secret1"});
         server.start();
         try (FileWriter jad = new FileWriter("target/test.jad")) {
            jad.write("Server-Address: localhost:" + server.getPort() + "\n");
         }
         Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "--propertiesjad", "target/test.jad", "main.GameMidlet"});
         display = MIDletBridge.getMIDletAccess().getDisplayAccess();
         final MicroEmulator host = MIDletBridge.getMicroEmulator();
         InvocationHandler recorder = (proxy, method, args) -> {
            // Only these two calls are recorded, as the method name and first argument. A
            // boolean-returning call answers false and the other null; every other call goes on to
            // the real emulator.
            if (method.getName().equals("platformRequest") || method.getName().equals("notifyDestroyed")) {
               requests.add(method.getName() + " " + args[0]);
               return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
            return method.invoke(host, args);
         };
         MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{MicroEmulator.class}, recorder));
      }
      // Waits for the MIDlet's first screen.
      until(() -> Game.currentScreen != null);
      synchronized (Game.class) {
         Game.reset();
         requests.clear();
      }
   }

   static DisplayAccess display() {
      return display;
   }

   /** A key, then a few frames of the loop. */
   static void key(int code) {
      display().keyPressed(code);
      frames();
   }

   static void type(String text) {
      for (int i = 0; i < text.length(); ++i) {
         key(text.charAt(i));
      }
   }

   static void tap(int x, int y) {
      display().pointerPressed(x, y);
      frames();
      display().pointerReleased(x, y);
      frames();
   }

   static void frames() {
      try {
         // A fixed 160 ms pause for the game loop to process the input and redraw.
         Thread.sleep(160);
      } catch (InterruptedException e) {
         throw new RuntimeException(e);
      }
   }

   static void until(BooleanSupplier condition) {
      // Polls every 160 ms for up to 5 s, checking under the game lock so the loop can't change
      // state mid-check; running out of time fails the test.
      for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; frames()) {
         synchronized (Game.class) {
            if (condition.getAsBoolean()) {
               return;
            }
         }
      }
      fail("the program did not get there in 5 s");
   }

   static String dialogText() {
      synchronized (Game.class) {
         // Null when no modal dialog is open.
         return Game.modal == null ? null : Game.modal.text;
      }
   }

   /** Fills the login form and presses the login key; waits for the main menu. */
   static void signIn(String name, String password) {
      toLogin(name, password);
      key(FIRE);
      // A successful login shows PasswordScreen and closes the dialog, so both together mean the
      // login is done.
      until(() -> Game.currentScreen == PasswordScreen.instance && Game.modal == null);
   }

   /** The login screen in login mode with these texts, the password row selected. */
   static void toLogin(String name, String password) {
      synchronized (Game.class) {
         // Signs out and closes any dialog under the lock before the form is shown and filled.
         Session.getInstance().state = 0;
         Game.closeDialog();
         LoginScreen login = LoginScreen.getInstance();
         login.onShow();
         login.registerMode = false;
         login.userField.setText(name);
         login.passField.setText(password);
      }
      tap(1, 1);
   }
}
