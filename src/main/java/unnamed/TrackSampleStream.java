/*
 * Per-track SampleStream over a SampleQueueHolder: each call works on sampleQueues[trackIndex]
 * with the holder's loadingFinished flag. readData and skipData return early while a reset is
 * pending, call prepareTrack first, and report empty results through onNothingRead.
 * maybeThrowError checks, in order, for a DRM error, a loader fatal error, then a task error past
 * its retry limit.
 */
package unnamed;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.SampleStream;

import java.io.IOException;

public final class TrackSampleStream implements SampleStream {
    public final SampleQueueHolder parent;
    public final int trackIndex;

    public TrackSampleStream(SampleQueueHolder sampleQueueHolder, int i) {
        this.parent = sampleQueueHolder;
        this.trackIndex = i;
    }

    @Override
    public void maybeThrowError() throws IOException {
        SampleQueueHolder parent = this.parent;
        SampleQueue sampleQueue = parent.sampleQueues[this.trackIndex];
        DrmSession drmSession = sampleQueue.drmSession;
        // A DRM session in state 1 has its stored error thrown, ahead of any loading error.
        if (drmSession != null && drmSession.getState() == 1) {
            DrmSession.DrmSessionException error = sampleQueue.drmSession.getError();
            throw error;
        }
        LoaderState loaderState = parent.loader;
        int n = parent.retryPolicy.getMinRetryCount(parent.dataType);
        IOException iOException = (IOException) loaderState.fatalError;
        if (iOException != null) {
            throw iOException;
        }
        LoadError loadingTask = (LoadError) loaderState.currentTask;
        if (loadingTask != null) {
            int retryCount = n;
            // An Integer.MIN_VALUE result is replaced by the task's defaultRetryCount.
            if (n == Integer.MIN_VALUE) {
                retryCount = loadingTask.defaultRetryCount;
            }
            IOException error1 = loadingTask.currentError;
            // With a limit of 3, the fourth failure throws, while the third stays silent.
            if (error1 != null && loadingTask.errorCount > retryCount) {
                throw error1;
            }
        }
    }

    @Override
    public boolean isReady() {
        SampleQueueHolder parent = this.parent;
        return !parent.isResetPending() && parent.sampleQueues[this.trackIndex].isReady(parent.loadingFinished);
    }

    @Override
    public int skipData(long j) {
        SampleQueueHolder sampleQueueHolder = this.parent;
        if (sampleQueueHolder.isResetPending()) {
            return 0;
        }
        int i = this.trackIndex;
        sampleQueueHolder.prepareTrack(i);
        SampleQueue sampleQueue = sampleQueueHolder.sampleQueues[i];
        // The skip count for position j depends on loadingFinished; skipping none is reported to
        // the holder and still returns 0.
        int count = sampleQueue.getSkipCount(j, sampleQueueHolder.loadingFinished);
        sampleQueue.skip(count);
        if (count == 0) {
            sampleQueueHolder.onNothingRead(i);
            return count;
        }
        return count;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        SampleQueueHolder sampleQueueHolder = this.parent;
        if (sampleQueueHolder.isResetPending()) {
            // Returns -3 without reading, the same value that triggers onNothingRead when the
            // queue returns it.
            return -3;
        }
        int trackId = this.trackIndex;
        sampleQueueHolder.prepareTrack(trackId);
        SampleQueue sampleQueue = sampleQueueHolder.sampleQueues[trackId];
        int t = sampleQueue.read(formatHolder, decoderInputBuffer, readFlags, sampleQueueHolder.loadingFinished);
        if (t == -3) {
            sampleQueueHolder.onNothingRead(trackId);
        }
        return t;
    }
}
