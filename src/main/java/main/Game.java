package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.Bubble;
import unnamed.ChatScreen;
import unnamed.GameClient;
import unnamed.GameScreen;
import unnamed.GameState;
import unnamed.GameUi;
import unnamed.MenuItem;
import unnamed.TableListScreen;

/**
 * The canvas and its loop. Holds the state every screen reads: size, the keys and pointer of the
 * current frame, the screen shown, the dialog or input box covering it, fonts and painters.
 */
public final class Game extends Canvas implements Runnable {
   public static Game canvas;
   public static GameScreen currentScreen;
   public static int width;
   public static int height;
   public static int centerX;
   public static int centerY;
   public static int bottomBarHeight;
   public static int bottomInset = 0;
   public static int sizeLevel;
   public static int speedLevel = 0;
   public static int pageIndex;
   public static int startup;
   public static boolean hasTouch;
   public static boolean showStatus = false;
   /** Keys hit in this frame: 2 up, 8 down, 4 left, 6 right, 5 fire, 10 left soft, 11 right soft. */
   public static boolean[] keys = new boolean[12];
   public static int pointerX;
   public static int pointerY;
   public static int pressX;
   public static int pressY;
   public static boolean pointerPressed;
   public static boolean pointerReleased;
   public static boolean pointerDragged;
   public static boolean pointerHeld;
   public static Dialog modal;
   public static Dialog dialog = new Dialog();
   public static Dialog input = new Dialog();
   public static Dialog nameInput = new Dialog();
   public static Dialog activeInput;
   public static GameState state = new GameState();
   public static Vector bubbles = new Vector();
   public static GameFont font;
   public static GameFont textRenderer;
   public static GameFont menuFont;
   public static GameFont nameFont;
   public static GameFont boldFont;
   public static GameFont smallFont;
   public static GameFont numberFont;
   public static Backdrop backdrop;
   public static Backdrop panelRenderer;
   private final Vector pending = new Vector();

   public Game() {
      canvas = this;
      setFullScreenMode(true);
      width = getWidth();
      height = getHeight();
      centerX = width / 2;
      centerY = height / 2;
      hasTouch = hasPointerEvents();
      // Level 1 only for screens wider than 300 px.
      sizeLevel = width > 300 ? 1 : 0;
      // These four share one plain small font in black.
      font = textRenderer = menuFont = nameFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0);
      boldFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0);
      smallFont = numberFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x202020);
      // One line plus 6 px: GameScreen.paint draws the bar text 3 px down.
      bottomBarHeight = font.lineHeight() + 6;
      GameScreen.lineHeight = font.lineHeight();
      GameScreen.headerHeight = font.lineHeight() + 6;
      GameScreen.footerHeight = bottomBarHeight;
      backdrop = panelRenderer = new Backdrop();
   }

   public void run() {
      // The loop ends when destroyApp clears canvas or another Game replaces it.
      while (canvas == this) {
         long start = System.currentTimeMillis();
         frame();
         try {
            repaint();
         } catch (RuntimeException e) {
            // MicroEmulator's event thread can clear a pending paint while this one merges into
            // it; the next frame paints again.
         }
         // Aims at one frame per 50 ms but always sleeps at least 5 ms: 30 ms of work sleeps 20,
         // 48 ms sleeps 5.
         long wait = 50 - (System.currentTimeMillis() - start);
         try {
            Thread.sleep(wait > 5 ? wait : 5);
         } catch (InterruptedException e) {
            // An interrupt ends the loop for good.
            return;
         }
      }
   }

   /**
    * One step of the loop: typed keys go to the box, the chat line or the screen; then whatever is
    * on top takes the frame's input while the screen below keeps animating.
    */
   public static void frame() {
      // Same lock as the key and pointer handlers and paint(), so events and painting never see a
      // half-run frame.
      synchronized (Game.class) {
         // Characters before the first movement key are typed in this frame. At most one movement
         // key reaches keys[] per frame. -8 passes through as backspace, and other negative codes
         // are dropped.
         while (canvas != null && canvas.pending.size() > 0) {
            int code = ((Integer) canvas.pending.elementAt(0)).intValue();
            canvas.pending.removeElementAt(0);
            int index = keyIndex(code);
            if (index >= 0) {
               // typed keys after this one wait for the next frame, which the move has reached
               keys[index] = true;
               break;
            } else if (code >= 32 || code == -8) {
               typed(code);
            }
         }

         // Whatever is on top takes the input: the dialog, then the chat line, then the screen.
         // The screen below only animates.
         if (modal != null) {
            currentScreen.updateAnimation();
            modal.update();
         } else if (ChatScreen.pending) {
            currentScreen.updateAnimation();
            ChatScreen.getInstance().update();
         } else {
            currentScreen.update();
         }

         // Walks backwards so removing a finished bubble does not skip the next one.
         for (int i = bubbles.size() - 1; i >= 0; --i) {
            if (((Bubble) bubbles.elementAt(i)).update()) {
               bubbles.removeElementAt(i);
            }
         }

         // Events count for one frame only. Anything arriving later waits, under the lock, for the
         // next frame.
         resetInput();
      }
   }

   /**
    * Maps raw codes to the keys[] slots listed above; any other code gives -1.
    */
   private static int keyIndex(int code) {
      switch (code) {
         case -1: return 2;
         case -2: return 8;
         case -3: return 4;
         case -4: return 6;
         case -5: return 5;
         case -6: return 10;
         case -7: return 11;
         default: return -1;
      }
   }

   /**
    * Same order as frame(). On the table list a printable non-space character opens the chat with
    * that character; a space goes to the screen.
    */
   private static void typed(int code) {
      if (modal != null) {
         if (modal.field != null) {
            modal.field.onKey(code);
         }
      } else if (ChatScreen.pending) {
         ChatScreen.getInstance().updateInput(code);
      } else if (currentScreen == TableListScreen.instance && code > 32) {
         ChatScreen.getInstance().open(code, GameClient.getInstance());
      } else {
         currentScreen.onKey(code);
      }
   }

   /**
    * Screen first, then bubbles (table list only), the chat line, and the dialog last so it covers
    * everything.
    */
   protected void paint(Graphics g) {
      synchronized (Game.class) {
         if (currentScreen == null) {
            return;
         }
         currentScreen.paint(g);
         resetGraphics(g);
         if (currentScreen == TableListScreen.instance) {
            for (int i = 0; i < bubbles.size(); ++i) {
               ((Bubble) bubbles.elementAt(i)).draw(g);
            }
         }
         if (ChatScreen.pending) {
            ChatScreen.getInstance().paint(g);
         }
         if (modal != null) {
            // Earlier painters may leave a translation or clip; the dialog is laid out in screen
            // coordinates.
            resetGraphics(g);
            modal.paint(g);
         }
      }
   }

   public static void resetGraphics(Graphics g) {
      // Undoes any translation by subtracting the current one, then clips to the whole screen.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, width, height);
   }

   protected void keyPressed(int keyCode) {
      synchronized (Game.class) {
         // Only queues the code; frame() handles it on the loop thread.
         pending.addElement(new Integer(keyCode));
      }
   }

   protected void keyRepeated(int keyCode) {
      // A held key counts as a new press each time it repeats.
      keyPressed(keyCode);
   }

   protected void pointerPressed(int x, int y) {
      synchronized (Game.class) {
         // pressX and pressY keep the press point as the origin for drag distance.
         pointerX = pressX = x;
         pointerY = pressY = y;
         pointerPressed = pointerHeld = true;
      }
   }

   protected void pointerDragged(int x, int y) {
      synchronized (Game.class) {
         pointerX = x;
         pointerY = y;
         pointerDragged = true;
      }
   }

   protected void pointerReleased(int x, int y) {
      synchronized (Game.class) {
         pointerX = x;
         pointerY = y;
         pointerReleased = true;
         pointerHeld = false;
      }
   }

   /** Clears the keys and pointer events of the frame. */
   public static void resetInput() {
      for (int i = 0; i < keys.length; ++i) {
         keys[i] = false;
      }
      // pointerHeld and the pointer position are kept, since they outlast a frame.
      pointerPressed = pointerReleased = pointerDragged = false;
   }

   public static boolean isKeyPressed(int key) {
      // key must be 0 to 11.
      return keys[key];
   }

   public static boolean isPointerInRect(int x, int y, int w, int h) {
      // Half-open: the right and bottom edges are outside.
      return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
   }

   /** Back to the screen shown before the current full screen. */
   public static void popScreen() {
      GameScreen previous = unnamed.Navigator.getInstance().back();
      if (previous != null) {
         previous.onShow();
      }
   }

   /** A dialog with one confirming action; "Đóng" only closes it. */
   public static void showDialog(String text, Action action) {
      Vector options = new Vector();
      options.addElement(new MenuItem("OK", action));
      showDialog(text, options);
      // Set after the call so "Đóng" replaces the empty right key left by a single option.
      dialog.rightItem = new MenuItem("Đóng", null);
   }

   /** A dialog with up to three options on the left, centre and right soft keys. */
   public static void showDialog(String text, Vector options) {
      dialog.open(text, null);
      // One option goes on the left, two go left and right, three go left, centre and right; any
      // more are ignored.
      dialog.leftItem = options.size() > 0 ? (MenuItem) options.elementAt(0) : null;
      dialog.centerItem = options.size() > 2 ? (MenuItem) options.elementAt(1) : null;
      dialog.rightItem = options.size() > 2 ? (MenuItem) options.elementAt(2) : options.size() > 1 ? (MenuItem) options.elementAt(1) : null;
   }

   public static void showError(String text) {
      showMessage(text);
   }

   public static void showMessage(String text) {
      dialog.open(text, null);
      // The OK has no action, so choosing it only closes the dialog.
      dialog.rightItem = new MenuItem("OK", null);
   }

   /** A notice with no keys that stays until a reply replaces or closes it. */
   public static void showWaiting(String text) {
      dialog.open(text, null);
   }

   /** Closes what covers the screen: a dialog or an input box. */
   public static void closeDialog() {
      modal = null;
      // Closing also drops the active input box.
      activeInput = null;
   }

   public static void reset() {
      closeDialog();
      ChatScreen.pending = false;
      bubbles.removeAllElements();
      resetInput();
   }

   public static void refresh() {
      // Does nothing before the canvas exists or after destroyApp.
      if (canvas != null) {
         canvas.repaint();
      }
   }

   public static void playClick() {
   }

   /** "1.500" style: the first amount, then the second after a slash when asked or not zero. */
   public static String formatPrice(int price, int second, boolean always) {
      String text = group(price);
      return second != 0 || always ? text + " / " + group(second) : text;
   }

   private static String group(int value) {
      StringBuffer text = new StringBuffer(String.valueOf(Math.abs(value)));
      // Puts a dot every three digits from the right and never a leading one: "1234567" becomes
      // "1.234.567".
      for (int i = text.length() - 3; i > 0; i -= 3) {
         text.insert(i, '.');
      }
      // The sign is added after grouping so it never counts as a digit: -1500 gives "-1.500".
      return value < 0 ? "-" + text : text.toString();
   }

   /** Darkens the screen behind a menu or dialog with a lattice of dark lines. */
   public static void drawFrame(Graphics g) {
      resetGraphics(g);
      g.setColor(0x404040);
      // Only every second row is darkened, so the screen shows through.
      for (int y = 0; y < height; y += 2) {
         g.drawLine(0, y, width, y);
      }
   }

   /** Draws the item panel while it is visible. */
   public static void drawOverlay(Graphics g) {
      if (GameUi.visible) {
         resetGraphics(g);
         GameUi.getInstance().paint(g);
      }
   }
}
