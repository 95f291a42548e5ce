package unnamed;

/**
 * What a soft key, menu cell or dialog option does when chosen.
 */
public interface Action {
   /**
    * Dialog options call this from the frame update, under the canvas lock.
    */
   void onAction();
}
