package unnamed;

public final class RowKeyOrders {
    public static final Ordering PRIMARY = Ordering.from(new SortComparator((byte) 6));

    private RowKeyOrders() {
    }
}
