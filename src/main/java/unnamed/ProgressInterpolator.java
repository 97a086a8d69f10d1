/*
 * Maps a position in a source range onto a target range of longs, then pulls the mapped value back
 * by a smoothing amount and by one twentieth of the offset. The constructor does this once for
 * rangeEnd over 0..sourceSpan and stores the value in result; the two static methods hold the
 * arithmetic and can also be called on their own.
 */
package unnamed;

public final class ProgressInterpolator {
    public final long rangeStart;
    public final long rangeEnd;
    public long lastSample;
    public long sourceSpan;
    public long minTarget;
    public long maxTarget;
    public final long smoothing;
    public long result;

    public ProgressInterpolator(
            long rangeStart,
            long rangeEnd,
            long sourceSpan,
            long minTarget,
            long maxTarget,
            long smoothing,
            byte mode) {
        // Both modes clamp through ClockUtil. result is
        // computed once, mapping rangeEnd over the source range 0 to sourceSpan. rangeStart does
        // not affect it.
        switch (mode) {
            // Mode 1 uses interpolatePositionClamped; every other mode value falls to the default
            // branch and interpolatePosition, which runs the same steps.
            case 1: {
                this.rangeStart = rangeStart;
                this.rangeEnd = rangeEnd;
                this.lastSample = 0;
                this.sourceSpan = sourceSpan;
                this.minTarget = minTarget;
                this.maxTarget = maxTarget;
                this.smoothing = smoothing;
                this.result = interpolatePositionClamped(
                        rangeEnd, 0, sourceSpan, minTarget, maxTarget, smoothing
                );
                break;
            }

            default: {
                this.rangeStart = rangeStart;
                this.rangeEnd = rangeEnd;
                this.lastSample = 0;
                this.sourceSpan = sourceSpan;
                this.minTarget = minTarget;
                this.maxTarget = maxTarget;
                this.smoothing = smoothing;
                this.result = interpolatePosition(
                        rangeEnd, 0, sourceSpan, minTarget, maxTarget, smoothing
                );
                break;
            }
        }
    }

    public static long interpolatePosition(
            long position, long refStart, long refEnd, long min, long max, long smoothing) {
        // A target span or source span under 2 returns min at once, which also keeps the divisor
        // below from being zero.
        if ((min + 1 >= max) || (refStart + 1 >= refEnd)) {
            return min;
        }
        long minimum = min;
        long maximum = max;
        // The float cast on the target span makes this a float division, so a source span wider
        // than the target span still gives a fraction rather than 0.
        long delta = (long) (((float) (position - refStart)) * ((float) (maximum - minimum) / (refEnd - refStart)));
        // Example: position 50 over 0..100 into 0..1000 with smoothing 10 gives ratio 10.0 and
        // delta 500; 0 + 500 - 10 - 25 = 465, inside the bounds 0 and 999 passed to the clamp.
        return ClockUtil.clamp(minimum + delta - smoothing - delta / 20, minimum, maximum - 1);
    }

    public static long interpolatePositionClamped(
            long position, long refStart, long refEnd, long min, long max, long smoothing) {
        if ((min + 1 >= max) || (refStart + 1 >= refEnd)) {
            return min;
        }
        long minimum = min;
        long maximum = max;
        long delta = (long) (((float) (position - refStart)) * ((float) (maximum - minimum) / (refEnd - refStart)));
        return ClockUtil.clamp(minimum + delta - smoothing - delta / 20, minimum, maximum - 1);
    }
}
