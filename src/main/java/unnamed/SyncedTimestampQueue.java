package unnamed;

import com.google.android.exoplayer2.C;

/**
 * Estimates a fixed frame rate from frame times: primary is the current match, secondary a
 * candidate that replaces it once it is synced (active while the candidate is in use).
 */
public final class SyncedTimestampQueue {
    public TimestampWindow primary = new TimestampWindow();
    public TimestampWindow secondary = new TimestampWindow();
    public boolean active;
    /**
     * TIME_UNSET means no frame time has been seen yet.
     */
    public long lastTimestamp = C.TIME_UNSET;
    public int sampleCount;
}
