/*
 * Thin static wrappers over ExoPlayer's Util for clamping, millisecond-to-microsecond conversion,
 * handler creation and zlib inflation.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.zip.Inflater;

public final class ClockUtil {
    private ClockUtil() {}

    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return Util.constrainValue(value, min, max);
    }

    public static long elapsedRealtimeUs(long elapsedRealtimeMs) {
        return Util.msToUs(elapsedRealtimeMs);
    }

    public static Handler createHandler(Handler.Callback callback) {
        // Uses the current thread's looper, or the main looper when the thread has none.
        return Util.createHandlerForCurrentOrMainLooper(callback);
    }

    /** Inflates input into output when input starts with a zlib header. */
    public static boolean inflateInto(ParsableByteArray input, ParsableByteArray output, Inflater inflater) {
        // 0x78 is the first byte of a zlib header. Empty input or any other first byte returns
        // false without touching output; otherwise Util.inflate's result is returned.
        return input.bytesLeft() > 0 && input.peekUnsignedByte() == 0x78 && Util.inflate(input, output, inflater);
    }
}
