/*
 * Turns a Comparator into an Ordering by delegating every compare call; a null comparator throws
 * NullPointerException at construction.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;

public final class ComparatorOrdering extends Ordering {
    public final Comparator comparator;

    public ComparatorOrdering(Comparator comparator) {
        Objects.requireNonNull(comparator);
        this.comparator = comparator;
    }

    @Override
    public int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }
}
