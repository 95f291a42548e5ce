package unnamed;

/** One table of the list; name is the table number. */
public final class TableInfo {
   public byte name;
   public boolean locked;
   public int frame;
   public int stake;
   public int stakeCount;
   public boolean playing;
   public int playerCount;
}
