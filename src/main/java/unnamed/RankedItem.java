/*
 * An item holding only a mutable integer order.
 */
package unnamed;

public final class RankedItem {
    public int order;
}
