/*
 * Subclasses supply the atomic stores and compare-and-set steps on WaitNode and AsyncResult
 * fields; the static helpers here only write Android warning logs or wrap a value in a reply list.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Atomic updates of a future's waiter, listener and value fields. */
public abstract class UpdaterHelper {
    public final byte kind;

    /**
     * kind is stored as given; no code here reads it.
     */
    public UpdaterHelper(byte kind) {
        this.kind = kind;
    }

    public abstract void putThread(WaitNode node, Thread thread);

    public abstract void putNext(WaitNode node, WaitNode next);

    public abstract boolean casHead(AsyncResult result, WaitNode expect, WaitNode update);

    public abstract boolean casState(AsyncResult result, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(AsyncResult result, Object expect, Object update);

    public static void logWarning(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        // Same as logWarning, with the cause passed through.
        logWarning(tag, message, cause);
    }

    /** A one-element reply list, as the message channels answer a successful call. */
    public static List successOf(Object value) {
        // Capacity 1, since the list holds exactly the one value.
        List list = new ArrayList(1);
        list.add(value);
        return list;
    }
}
