package unnamed;

import java.util.Arrays;

/** Deep equality and hash of message fields: arrays compare by content. */
public final class EqualityUtils {
    private EqualityUtils() {}

    public static boolean equal(Object a, Object b) {
        // Wrapping each value in a one-element array lets deepEquals compare nested arrays by
        // content and accept nulls.
        return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
    }

    public static int hashOf(Object value) {
        // The deep hash of a one-element array is 31 plus the element's deep hash.
        return Arrays.deepHashCode(new Object[] {value}) - 31;
    }
}
