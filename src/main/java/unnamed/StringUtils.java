/*
 * Small helpers for building strings, combining hashes, reading enum ordinals and logging
 * warnings.
 */
package unnamed;

import android.util.Log;

public final class StringUtils {
    private StringUtils() {}

    public static String appendAndGet(StringBuilder builder, String text, String end) {
        return builder.append(text).append(end).toString();
    }

    /** (seed + hash of text, 0 for null) * multiplier. */
    public static int combineHash(int seed, int multiplier, String text) {
        // Example: seed 1, multiplier 31 and text "a" (hash 97) give (1 + 97) × 31 = 3038.
        return (seed + (text != null ? text.hashCode() : 0)) * multiplier;
    }

    public static int ordinalOf(Enum<?> value) {
        return value.ordinal();
    }

    public static void logUnrecognized(String message, int value, String tag) {
        // Logs a warning under tag, with the message immediately followed by the value.
        Log.w(tag, message + value);
    }
}
