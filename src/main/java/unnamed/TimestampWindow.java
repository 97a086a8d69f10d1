/*
 * Frame times in nanoseconds arrive one per add. The first sets the start, the second fixes the
 * reference duration, and each later duration is compared with that reference. Matches go into sum
 * and numSamples; mismatches are flagged in a 15-slot ring indexed by totalCount. A flagged slot
 * clears only when a matching duration lands in it 15 frames later. reset empties the counters and
 * flags, so the next add starts over from a new first time.
 */
package unnamed;

import java.util.Arrays;

/**
 * Matches frame durations against the first one in a run of frame times. It is full (synced) once
 * more than 15 frames came and none of the last 15 durations was an outlier.
 */
public final class TimestampWindow {
    private static final int SYNC_FRAMES = 15;
    /**
     * Tolerance against the reference: with 16_666_667 ns as reference, a 17_000_000 gap (333_333
     * off) matches, while a 33_333_333 gap (16_666_666 off) is an outlier.
     */
    private static final long MAX_DIFFERENCE_NS = 1_000_000;

    public long totalCount;
    public long numSamples;
    public long sum;
    public final boolean[] flags = new boolean[SYNC_FRAMES];
    private int outlierCount;
    private long firstTimeNs;
    private long firstDurationNs;
    private long lastTimeNs;

    public void add(long timeNs) {
        if (totalCount == 0) {
            firstTimeNs = timeNs;
        } else if (totalCount == 1) {
            firstDurationNs = timeNs - firstTimeNs;
            sum = firstDurationNs;
            numSamples = 1;
        } else {
            long durationNs = timeNs - lastTimeNs;
            int slot = (int) (totalCount % SYNC_FRAMES);
            if (Math.abs(durationNs - firstDurationNs) <= MAX_DIFFERENCE_NS) {
                numSamples++;
                sum += durationNs;
                if (flags[slot]) {
                    flags[slot] = false;
                    outlierCount--;
                }
            } else if (!flags[slot]) {
                flags[slot] = true;
                outlierCount++;
            }
        }
        totalCount++;
        lastTimeNs = timeNs;
    }

    public boolean isFull() {
        return totalCount > SYNC_FRAMES && outlierCount == 0;
    }

    public void reset() {
        totalCount = 0;
        numSamples = 0;
        sum = 0;
        outlierCount = 0;
        Arrays.fill(flags, false);
    }
}
