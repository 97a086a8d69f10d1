package unnamed;

/** The same selection key in the library's second copy. */
public final class RowKey extends ColumnKey {
    /**
     * Adds one int to ColumnKey's fields; it starts at 0.
     */
    public int extra;
}
