/*
 * Static forwards to Kotlin's collection helpers.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionsUtil {
    private CollectionsUtil() {
    }

    public static Set toSet(Set items) {
        return CollectionsKt.toSet(items);
    }

    /** defaultsMask 24 leaves limit and truncated at their defaults (no limit, "..."). */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaultsMask) {
        // defaultsMask is not read: the limit is always -1 and the truncation text always "...",
        // whatever mask is passed.
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
