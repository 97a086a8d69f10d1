package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

/** An array-backed read-only list; EMPTY is the empty one. */
public abstract class ArrayFrozenList extends AbstractList<Object> {
    public static final ImmutableList<Object> EMPTY = ImmutableList.of();
}
