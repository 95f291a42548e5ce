/*
 * Unit tests of CardRules: sorting, classifying a hand into a kind code, and deciding whether one
 * hand beats another. Every hand is built by cards, which sorts it, so every call gets sorted
 * input. The codes asserted here are 0 single, 2 pair, 3 three of a rank, 1 run of ranks, 4 three
 * consecutive pairs, 5 four consecutive pairs, 6 four of a kind, and -1 for none.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Cards are rank * 4 + suit, rank 0 the three and rank 12 the two ("heo"). */
public class CardRulesTest {
   static byte[] cards(int... values) {
      byte[] b = new byte[values.length];
      for (int i = 0; i < b.length; ++i) {
         b[i] = (byte) values[i];
      }
      CardRules.sort(b);
      return b;
   }

   @Test
   public void sortsAscending() {
      byte[] b = {9, 2, 51, 0};
      CardRules.sort(b);
      assertArrayEquals(new byte[]{0, 2, 9, 51}, b);
   }

   @Test
   public void classifiesEachKind() {
      assertEquals(0, CardRules.classify(cards(5)));
      assertEquals(2, CardRules.classify(cards(4, 7)));
      // 4 and 8 are ranks 1 and 2, so they form no pair.
      assertEquals(-1, CardRules.classify(cards(4, 8)));
      assertEquals(3, CardRules.classify(cards(4, 5, 6)));
      assertEquals(1, CardRules.classify(cards(0, 4, 8)));
      // Ranks 10, 11 and 12 form no run, because the run would end on the two.
      assertEquals(-1, CardRules.classify(cards(40, 44, 48)));
      assertEquals(4, CardRules.classify(cards(0, 1, 4, 5, 8, 9)));
      assertEquals(5, CardRules.classify(cards(0, 1, 4, 5, 8, 9, 12, 13)));
      assertEquals(6, CardRules.classify(cards(20, 21, 22, 23)));
      // Pairs of ranks 0, 1 and 3 skip rank 2, so they are not consecutive.
      assertEquals(-1, CardRules.classify(cards(0, 1, 4, 5, 12, 13)));
   }

   @Test
   public void higherOfTheSameKindBeats() {
      // beats(a, kindA, b, kindB) asks whether a beats b; cards of equal rank go by suit, so card
      // 6 beats card 5.
      assertTrue(CardRules.beats(cards(6), (byte) 0, cards(5), (byte) 0));
      assertFalse(CardRules.beats(cards(5), (byte) 0, cards(6), (byte) 0));
      assertTrue(CardRules.beats(cards(8, 11), (byte) 2, cards(8, 10), (byte) 2));
      assertTrue(CardRules.beats(cards(4, 8, 13), (byte) 1, cards(4, 8, 12), (byte) 1));
      // A run of another length, or a hand of another kind, does not beat.
      assertFalse(CardRules.beats(cards(4, 8, 12, 16), (byte) 1, cards(4, 8, 13), (byte) 1));
      assertFalse(CardRules.beats(cards(9, 10), (byte) 2, cards(5), (byte) 0));
   }

   @Test
   public void chopsTwosAndRunsOfPairs() {
      byte[] two = cards(48);
      // 48 is a single two; three pairs and four of a kind both beat it, but four of a kind does
      // not beat the ace 44.
      assertTrue(CardRules.beats(cards(0, 1, 4, 5, 8, 9), (byte) 4, two, (byte) 0));
      assertTrue(CardRules.beats(cards(20, 21, 22, 23), (byte) 6, two, (byte) 0));
      assertFalse(CardRules.beats(cards(20, 21, 22, 23), (byte) 6, cards(44), (byte) 0));
      assertTrue(CardRules.beats(cards(20, 21, 22, 23), (byte) 6, cards(48, 49), (byte) 2));
      // A pair of twos falls to four of a kind but not to three pairs, and four pairs beat four of
      // a kind.
      assertFalse(CardRules.beats(cards(0, 1, 4, 5, 8, 9), (byte) 4, cards(48, 49), (byte) 2));
      assertTrue(CardRules.beats(cards(20, 21, 22, 23), (byte) 6, cards(0, 1, 4, 5, 8, 9), (byte) 4));
      assertTrue(CardRules.beats(cards(0, 1, 4, 5, 8, 9, 12, 13), (byte) 5, cards(20, 21, 22, 23), (byte) 6));
   }
}
