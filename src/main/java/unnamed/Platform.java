/*
 * Exposes ExoPlayer's SDK level and registers broadcast receivers through
 * Util.registerReceiverNotExported, so the receivers are not exported to other apps.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import com.google.android.exoplayer2.util.Util;

public final class Platform {
    public static final int SDK_INT = Util.SDK_INT;

    private Platform() {}

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Util.registerReceiverNotExported(context, receiver, filter);
    }
}
