package unnamed;

/** One table of the list. */
public final class TableInfo {
   public byte number;
   public boolean locked;
   /**
    * Set to the player count by the table reply.
    */
   public int frame;
   public int stake;
   public int stakeCount;
   public boolean playing;
   public int playerCount;
}
