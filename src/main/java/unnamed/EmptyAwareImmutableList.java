/*
 * Immutable hashed set backed by two arrays. elements keeps the members in order for copying and
 * iteration, and hashTable is an open-addressing table that contains probes. The constructor takes
 * both arrays already built and does no hashing, so the caller must place each element at the slot
 * HashUtil.spread and hashMask lead to, with at least one null slot. hashCode returns the
 * precomputed hashSeed instead of recomputing it, and iteration goes through the list view cached
 * by the base class.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.Arrays;
import java.util.Iterator;

public final class EmptyAwareImmutableList extends ImmutableSetBase {
    /**
     * Shared empty instance; its zero-length hash table lets contains return false without
     * probing.
     */
    public static final EmptyAwareImmutableList EMPTY;
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public final transient Object[] elements;
    public final transient Object[] hashTable;
    /**
     * Applied with & to wrap probe indices into hashTable; for an 8-slot table it would be 7.
     */
    public final transient int hashMask;
    public final transient int hashSeed;
    /**
     * Count of real elements; elements may be longer, so copying and asList use only the first
     * size slots.
     */
    public final transient int size;
    static {
        EMPTY = new EmptyAwareImmutableList(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    }

    public EmptyAwareImmutableList(int hashSeed, int hashMask, int size, Object[] elements, Object[] hashTable) {
        this.elements = elements;
        this.hashSeed = hashSeed;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] target, int offset) {
        Object[] source = this.elements;
        int count = this.size;
        // target needs room for size slots starting at offset; offset 2 with size 3 fills
        // target[2..4] and returns 5.
        System.arraycopy(source, 0, target, offset, count);
        return offset + count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        Object[] table = this.hashTable;
        if (table.length == 0) {
            return false;
        }
        // linear probing until an empty slot or a match
        for (int index = HashUtil.spread(obj); ; index++) {
            // Masking on every step wraps the probe around, so with mask 7 index 8 goes back to
            // slot 0.
            index &= this.hashMask;
            Object candidate = table[index];
            if (candidate == null) {
                return false;
            }
            // Reaching a null slot before any equal element proves absence, because insertion
            // would have filled that slot.
            if (candidate.equals(obj)) {
                return true;
            }
        }
    }

    @Override
    public final int getOffset() {
        return this.size;
    }

    @Override
    public final int getInternalOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final UnmodifiableListIterator listIterator() {
        return cachedList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return this.hashSeed;
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ImmutableList asList() {
        return ImmutableList.copyOf(Arrays.copyOf(this.elements, this.size));
    }

    @Override
    public final int size() {
        return this.size;
    }
}
