package unnamed;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.upstream.Allocator;

/** ExoPlayer's sample queue, with the DRM session of the samples it holds. */
public class SampleQueue extends com.google.android.exoplayer2.source.SampleQueue {
    public DrmSession drmSession;

    public SampleQueue(Allocator allocator) {
        // Passes null for both the DRM session manager and its event dispatcher.
        super(allocator, null, null);
    }
}
