/*
 * Two shared orderings, built from SortComparator kinds 5 and 7.
 */
package unnamed;

public final class ColumnKeyOrders {
    public static final Ordering PRIMARY = Ordering.from(new SortComparator((byte) 5));
    public static final Ordering SECONDARY = Ordering.from(new SortComparator((byte) 7));

    private ColumnKeyOrders() {
    }
}
