package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UpdaterHelper {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    /** A one-element reply list, as the message channels answer a successful call. */
    public static List successOf(Object value) {
        List list = new ArrayList(1);
        list.add(value);
        return list;
    }
}
