package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class ClockUtil {
    private ClockUtil() {}

    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static long elapsedRealtimeUs(long elapsedRealtimeMs) {
        return Util.msToUs(elapsedRealtimeMs);
    }
}
