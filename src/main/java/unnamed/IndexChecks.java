/*
 * A bounds check that returns the index unchanged when it lies within the size.
 */
package unnamed;

import java.util.Objects;

public final class IndexChecks {
    private IndexChecks() {}

    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    public static int checkIndex(int index, int size) {
        return Objects.checkIndex(index, size);
    }
}
