/*
 * Wraps an int array and caches its length; EMPTY is a shared zero-length list.
 */
package unnamed;

/** An immutable list of ints. */
public final class IntList {
    public static final IntList EMPTY = new IntList(new int[0]);

    public final int[] values;
    public final int length;

    public IntList(int[] values) {
        this.values = values;
        this.length = values.length;
    }
}
