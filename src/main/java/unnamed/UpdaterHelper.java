package unnamed;

import android.util.Log;

/** Atomic updates of a future's waiter, listener and value fields. */
public abstract class UpdaterHelper {
    public final byte kind;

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
}
