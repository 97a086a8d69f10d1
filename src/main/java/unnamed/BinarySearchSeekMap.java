/*
 * Turns a seek time into one byte position for a seek. The time is first converted through
 * timeMapping, and ProgressInterpolator then places it within the dataStart to dataEnd range using
 * the two bitrate bounds. The map always reports itself seekable.
 */
package unnamed;

public final class BinarySearchSeekMap implements SeekIndex {
    public final TimestampConverter timeMapping;
    public final long durationUs;
    public final long dataStart;
    public final long dataEnd;
    public final long minBitrate;
    public final long maxBitrate;

    public BinarySearchSeekMap(TimestampConverter timeMapping, long durationUs, long dataStart, long dataEnd, long minBitrate, long maxBitrate) {
        this.timeMapping = timeMapping;
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public final Pair getSeekPoints(long timeUs) {
        long targetTime = this.timeMapping.toTargetTime(timeUs);
        long minBitrate = this.minBitrate;
        long maxBitrate = this.maxBitrate;
        long position = ProgressInterpolator.interpolatePosition(targetTime, 0L, this.dataStart, this.dataEnd, minBitrate, maxBitrate);
        SeekPosition seekTarget;
        // Only one candidate exists, so the same SeekPosition object is returned as both halves of
        // the Pair.
        return new Pair(seekTarget = new SeekPosition(timeUs, position), seekTarget);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
