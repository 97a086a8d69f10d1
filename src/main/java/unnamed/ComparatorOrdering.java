package unnamed;

import java.util.Comparator;

public final class ComparatorOrdering extends Ordering {
    public final Comparator comparator;

    public ComparatorOrdering(Comparator comparator) {
        comparator.getClass();
        this.comparator = comparator;
    }

    @Override
    public int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }
}
