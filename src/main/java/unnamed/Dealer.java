package unnamed;

/** Plays single cards on the table, each judged against the last with CardRules. */
public final class Dealer {
   private static Dealer instance;
   private byte[] last;
   private byte lastType;

   public static Dealer getInstance() {
      return instance == null ? (instance = new Dealer()) : instance;
   }

   /** The card goes down when nothing is on the table or it beats what is. */
   public final boolean play(byte card, int seat) {
      byte[] cards = {card};
      byte type = CardRules.classify(cards);
      // The first card is always accepted. A refused card leaves the table as it was.
      if (this.last != null && !CardRules.beats(cards, type, this.last, this.lastType)) {
         return false;
      }

      // Only the latest accepted card is kept to judge the next one.
      this.last = cards;
      this.lastType = type;
      return true;
   }
}
