package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

/**
 * Frame timing model of the video output: the last sync points used to smooth release times, the
 * frame rate estimate, and the frame rate asked of the output surface (API 30+).
 */
public final class ReleaseTimeHelper {
    private static final float UNSET = -1f;

    public final Context context;
    public final SyncedTimestampQueue timestampQueue = new SyncedTimestampQueue();
    public VsyncSignal vsyncSignal;
    public Surface outputSurface;
    public boolean started;
    public float playbackSpeed = 1f;
    public float frameRate = UNSET;
    public long frameIndex;
    /**
     * -1 means there is no sync point yet.
     */
    public long syncIndex = -1;
    public long prevSyncIndex = -1;
    public long syncTimeNs;
    public long prevSyncTimeNs;
    public long syncPositionUs;
    public long prevSyncPositionUs;
    public long adjustmentNs;
    public long prevAdjustmentNs;
    private float mediaFrameRate = UNSET;
    private float surfaceFrameRate;

    public ReleaseTimeHelper(Context context) {
        this.context = context;
    }

    /** Drops the sync points, so the next frame starts a new reference. */
    public void resetSync() {
        // Indices go back to -1, the no-sync-point value, and frame counting restarts at 0.
        frameIndex = 0;
        syncIndex = -1;
        prevSyncIndex = -1;
        adjustmentNs = 0;
        prevAdjustmentNs = 0;
    }

    /** Takes the measured frame rate, or the format's while none is measured, as the media's. */
    public void updateTimeline() {
        if (Build.VERSION.SDK_INT < 30 || outputSurface == null) {
            return;
        }
        TimestampWindow window = timestampQueue.primary;
        boolean synced = window.isFull() && window.sum > 0;
        // Samples per second from nanoseconds: 30 samples summing 1e9 ns give 30 fps.
        float candidate = synced ? 1e9f * window.numSamples / window.sum : frameRate;
        if (candidate == mediaFrameRate) {
            return;
        }
        boolean update;
        if (candidate != UNSET && mediaFrameRate != UNSET) {
            // A rate measured over 5 s or more may move by 0.02 fps, otherwise by at least 1 fps.
            float minChange = synced && window.sum >= 5_000_000_000L ? 0.02f : 1f;
            update = Math.abs(candidate - mediaFrameRate) >= minChange;
        } else {
            // With one side unset, a known candidate always wins; switching to unset waits for 30
            // samples.
            update = candidate != UNSET || timestampQueue.sampleCount >= 30;
        }
        if (update) {
            mediaFrameRate = candidate;
            updateRefreshRate(false);
        }
    }

    /** Asks the surface for the media frame rate times the speed while started, else for none. */
    public void updateRefreshRate(boolean force) {
        if (Build.VERSION.SDK_INT < 30 || outputSurface == null) {
            return;
        }
        // E.g. 24 fps at speed 2 asks for 48; 0 asks for no particular rate.
        float rate = started && mediaFrameRate != UNSET ? mediaFrameRate * playbackSpeed : 0f;
        // force resends the rate even when it is unchanged.
        if (!force && rate == surfaceFrameRate) {
            return;
        }
        surfaceFrameRate = rate;
        setSurfaceFrameRate(rate);
    }

    /** Clears the frame rate asked of the current surface before the surface changes. */
    public void stopVsync() {
        // surfaceFrameRate 0 means nothing was asked of the surface, so there is nothing to clear.
        if (Build.VERSION.SDK_INT < 30 || outputSurface == null || surfaceFrameRate == 0f) {
            return;
        }
        surfaceFrameRate = 0f;
        setSurfaceFrameRate(0f);
    }

    private void setSurfaceFrameRate(float rate) {
        // Rate 0 clears the request with default compatibility; any other rate is a fixed source
        // rate.
        int compatibility = rate == 0f ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
        try {
            outputSurface.setFrameRate(rate, compatibility);
        } catch (IllegalStateException e) {
            UpdaterHelper.logWarning("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }
}
