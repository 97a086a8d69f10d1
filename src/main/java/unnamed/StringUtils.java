package unnamed;

import android.util.Log;

public final class StringUtils {
    public static int ordinalOf(Enum<?> value) {
        return value.ordinal();
    }

    public static void logUnrecognized(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
