package unnamed;

import java.util.Objects;

/**
 * Shared static helpers: equality, field bounds, overflow-checked arithmetic, context element lookups.
 */
public final class ContextOps {
    private ContextOps() {
    }

    /** Equality that accepts nulls on either side. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void verifyValueBounds(Object field, int value, int lowerBound, int upperBound) {
        if (value < lowerBound || value > upperBound) {
            throw new IllegalArgumentException("Value " + value + " for " + field + " must be in the range [" + lowerBound + "," + upperBound + "]");
        }
    }

    public static long safeAdd(long value, long addend) {
        return Math.addExact(value, addend);
    }

    public static ContextElement getElement(ContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    public static ContextChain removeKey(ContextElement element, ContextKey key) {
        return element.getKey() == key ? EmptyContext.INSTANCE : element;
    }
}
