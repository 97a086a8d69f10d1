package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.AbstractSet;

/** Immutable set base: the subclass keeps its elements in an array and builds its list view. */
public abstract class ImmutableSetBase extends AbstractSet {
    private ImmutableList list;

    public abstract int copyIntoArray(Object[] target, int offset);

    public abstract Object[] internalArray();

    /** End of the elements in internalArray(). */
    public abstract int getOffset();

    /** Start of the elements in internalArray(). */
    public abstract int getInternalOffset();

    public abstract boolean isPartialView();

    public abstract UnmodifiableListIterator listIterator();

    public abstract ImmutableList asList();

    /** The list view, built once by asList(). */
    public final ImmutableList cachedList() {
        // The field is read once into a local. Racing threads may each build a list, but each
        // returns a complete one.
        ImmutableList result = list;
        if (result == null) {
            result = asList();
            list = result;
        }
        return result;
    }
}
