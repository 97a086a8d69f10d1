package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class MediaUtils {
    /** Device, model, manufacturer and API level, for logs. */
    public static final String deviceSummary = Util.DEVICE_DEBUG_INFO;

    private MediaUtils() {}
}
