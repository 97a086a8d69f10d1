/*
 * An ordering that reverses another one by passing the arguments to its compare in swapped order.
 */
package unnamed;

import java.util.Objects;

public final class ReverseOrdering extends Ordering {
    public final Ordering forwardOrder;

    public ReverseOrdering(Ordering forwardOrder) {
        // A null forward order fails here, at construction, not at the first compare.
        Objects.requireNonNull(forwardOrder);
        this.forwardOrder = forwardOrder;
    }

    @Override
    public int compare(Object left, Object right) {
        return forwardOrder.compare(right, left);
    }
}
