/*
 * A Callable that runs RequestLoader.load with its stored key, context, font request and retry
 * count each time call() is invoked. The mode byte decides what happens when loading fails: mode 0
 * lets the exception leave call(), and any other mode turns it into a LoadResult.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public final class ConfigLoadTask implements Callable {
    /**
     * 0 lets load exceptions propagate out of call(); every other value catches them.
     */
    public final byte mode;
    public final Context context;
    public final String key;
    public final FontRequest path;
    public final int retries;

    public ConfigLoadTask(String key, Context context, FontRequest path, int retries, byte mode) {
        this.mode = mode;
        this.key = key;
        this.context = context;
        this.path = path;
        this.retries = retries;
    }

    @Override
    public final Object call() {
        byte mode = this.mode;
        int retries = this.retries;
        FontRequest path = this.path;
        Context context = this.context;
        String key = this.key;
        switch (mode) {
            case 0:
                // A throw here reaches whoever invoked call(), for example as the cause of a
                // Future's get() failure.
                return RequestLoader.load(key, context, path, retries);
            default: {
                LoadResult result;
                try {
                    result = RequestLoader.load(key, context, path, retries);
                } catch (Throwable th) {
                    // any failure is reported as result code -3
                    result = new LoadResult(-3);
                }
                return result;
            }
        }
    }
}
