package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

/**
 * A progressive media period: one sample queue per track, filled by one loader. After an error
 * it may wait to restart loading from the start (pendingDeferredRetry) or be reset to a position.
 */
public final class SampleQueueHolder {
    /** How often a load may fail before its error is thrown (Integer.MIN_VALUE: the load's default). */
    public interface RetryPolicy {
        int getMinRetryCount(int dataType);
    }

    public final SampleQueue[] sampleQueues;
    public final LoaderState loader;
    public final RetryPolicy retryPolicy;
    public final int dataType;
    public final Format[] downstreamFormats;
    public boolean loadingFinished;
    public boolean pendingDeferredRetry;
    /**
     * TIME_UNSET means no reset is pending; any other value is the reset position.
     */
    public long pendingResetPositionUs = C.TIME_UNSET;

    public SampleQueueHolder(SampleQueue[] sampleQueues, LoaderState loader, RetryPolicy retryPolicy, int dataType) {
        this.sampleQueues = sampleQueues;
        this.loader = loader;
        this.retryPolicy = retryPolicy;
        this.dataType = dataType;
        // One slot per sample queue, with the same indices; prepareTrack fills a slot on first
        // use.
        this.downstreamFormats = new Format[sampleQueues.length];
    }

    /** Reads are held back while a reset or a deferred retry is pending. */
    public boolean isResetPending() {
        return pendingDeferredRetry || pendingResetPositionUs != C.TIME_UNSET;
    }

    /** Records, once, the format the track hands downstream. */
    public void prepareTrack(int track) {
        // Only the first call for a track records a format. Later upstream format changes are not
        // copied here.
        if (downstreamFormats[track] == null) {
            downstreamFormats[track] = sampleQueues[track].getUpstreamFormat();
        }
    }

    /** When a deferred retry waits and the track has nothing to read, restarts from the start. */
    public void onNothingRead(int track) {
        // false: the end of loading does not count as readable data here.
        if (!pendingDeferredRetry || sampleQueues[track].isReady(false)) {
            return;
        }
        pendingDeferredRetry = false;
        // Position 0 keeps isResetPending true, so reads stay held back until the reset is
        // handled.
        pendingResetPositionUs = 0;
        // Every queue is reset, not only this track's, so all tracks restart from the same point.
        for (SampleQueue sampleQueue : sampleQueues) {
            sampleQueue.reset();
        }
    }
}
