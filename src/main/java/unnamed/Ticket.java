/*
 * A ticket that refers to an item carrying an integer rank.
 */
package unnamed;

public class Ticket {
    public Item item;

    public static final class Item {
        public int rank;
    }
}
