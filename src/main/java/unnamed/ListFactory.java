/*
 * Wraps a string array in a fixed-size list view backed by that array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ListFactory {
    public static List asList(String[] items) {
        return Arrays.asList(items);
    }
}
