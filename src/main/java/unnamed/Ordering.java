/*
 * Comparator base. from returns an existing Ordering as it is and wraps any other comparator in a
 * ComparatorOrdering. reverse wraps this object in a new ReverseOrdering on each call.
 */
package unnamed;

import java.util.Comparator;

public abstract class Ordering implements Comparator {

    public static Ordering from(Comparator comparator) {
        if (comparator instanceof Ordering) {
            return (Ordering) comparator;
        } else {
            return new ComparatorOrdering(comparator);
        }
    }

    public Ordering() {
    }

    public Ordering reverse() {
        return new ReverseOrdering(this);
    }

    public Ordering(int i) {
    }
}
