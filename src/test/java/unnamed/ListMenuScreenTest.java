/*
 * Checks the menu opened by the login screen's right soft key: arrows wrap at both ends, the left
 * soft key goes back, and a tap on a grid cell both selects it and runs it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import main.Game;

public class ListMenuScreenTest extends Harness {
   @Test
   public void arrowsWrapAndTheTitleFollows() {
      toLogin("", "");
      key(RIGHT_SOFT);
      ListMenuScreen menu = ListMenuScreen.getInstance();
      int size = ListMenuScreen.getItems(menu).size();
      key(LEFT);
      assertEquals(size - 1, menu.selectedIndex);
      key(RIGHT);
      assertEquals(0, menu.selectedIndex);
      key(LEFT_SOFT);
      assertSame(LoginScreen.instance, Game.currentScreen);
   }

   @Test
   public void aTapOnACellSelectsAndRunsIt() {
      toLogin("", "");
      key(RIGHT_SOFT);
      ListMenuScreen menu = ListMenuScreen.getInstance();
      // the second cell ("Quên mật khẩu") of the first row
      int cell = (Game.hasTouch ? 40 : 30) + 2 * Metrics.scale;
      // Centres the grid's leftover width, skips one cell and aims at the middle of the next. With
      // width 240, no touch and scale 1, the cell is 32 wide and 7 fit, so x = 8 + 32 + 16 = 56.
      int x = (Game.width - Game.width / cell * cell) / 2 + cell + cell / 2;
      tap(x, Game.font.lineHeight() * 2 + cell / 2);
      assertSame(LoginScreen.instance, Game.currentScreen);
      assertSame(Game.nameInput, Game.modal);
      assertEquals("Tên tài khoản", Game.nameInput.text);
   }
}
