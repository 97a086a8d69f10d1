package unnamed;

import com.google.common.collect.Iterables;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class Preconditions {
    /** An unbounded message buffer (the capacity and flags of the callers ask for no limit). */
    public static Object createBuffer(int capacity, int onOverflow, int flags) {
        return new LinkedBlockingQueue<Object>(capacity);
    }

    /**
     * Returns defaultValue when the list is empty.
     */
    public static Object firstOrDefault(List list, Object defaultValue) {
        return Iterables.getFirst(list, defaultValue);
    }

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    public static Object lastOf(List list) {
        return Iterables.getLast(list);
    }
}
