/*
 * Copies a list into a new, resizable ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    public static List copyToMutable(List list) {
        return new ArrayList(list);
    }
}
