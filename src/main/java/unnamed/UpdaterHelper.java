package unnamed;

import android.util.Log;

public class UpdaterHelper {
    public static void logWarning(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
