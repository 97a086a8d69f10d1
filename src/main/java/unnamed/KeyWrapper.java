/*
 * Wraps a KeySet so that equality and hashing pass straight through to the set. Two wrappers are
 * equal exactly when their sets are equal.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class KeyWrapper {
    public final KeySet set;

    static {
        // builds an empty set; the result is not kept
        SparseBooleanArray flags = new SparseBooleanArray();
        Checks.checkState(!false);
        new KeySet(flags);
    }

    public KeyWrapper(KeySet keySet) {
        this.set = keySet;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KeyWrapper)) return false;
        KeyWrapper that = (KeyWrapper) o;
        return set.equals(that.set);
    }

    @Override
    public final int hashCode() {
        return set.hashCode();
    }
}
