package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.util.Util;

import java.net.HttpURLConnection;
import java.net.URL;

/** The players' user agent and their history and runtime reports. */
public final class AppUtils {
    public static String userAgent(Context context) {
        // Builds ExoPlayer's user agent with the app name "Purple".
        return Util.getUserAgent(context, "Purple");
    }

    /** Sends a GET to the media backend off the main thread; the answer is only logged. */
    public static void report(final String url) {
        // Each report runs on a new thread, because Android forbids network calls on the main
        // thread. There is no retry.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // getResponseCode sends the request and blocks this thread until the answer comes.
                Log.i("MainActivity", "report " + connection.getResponseCode() + ": " + url);
                connection.disconnect();
            } catch (Exception e) {
                Log.i("MainActivity", "report failed: " + e);
            }
        }).start();
    }

    /** The history report: who watched which item up to which second. */
    public static void reportHistory(String itemUrl, int positionSeconds) {
        UserCredentials user = AppGlobals.credentials;
        // Every parameter is URL-encoded, and a missing user becomes an empty userId.
        report("https://media.example/api/history.php?userId=" + Uri.encode(user == null ? "" : user.userId)
                + "&url=" + Uri.encode(itemUrl) + "&position=" + positionSeconds);
    }
}
