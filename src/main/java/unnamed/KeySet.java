/*
 * Compares flag sets by their keys only, position by position, with a hash built the same way so
 * that equal sets hash alike.
 */
package unnamed;

import android.util.SparseBooleanArray;

/** A set of int flags; sets with the same flags are equal. */
public final class KeySet {
    public final SparseBooleanArray flags;

    public KeySet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeySet)) {
            return false;
        }
        SparseBooleanArray other = ((KeySet) o).flags;
        if (flags.size() != other.size()) {
            return false;
        }
        for (int i = 0; i < flags.size(); i++) {
            // SparseBooleanArray keeps its keys in ascending order, so an index-wise match means
            // the key sets are the same; the stored boolean values are ignored.
            if (flags.keyAt(i) != other.keyAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = flags.size();
        for (int i = 0; i < flags.size(); i++) {
            result = 31 * result + flags.keyAt(i);
        }
        return result;
    }
}
