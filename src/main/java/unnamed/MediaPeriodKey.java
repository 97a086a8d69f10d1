package unnamed;

import com.google.android.exoplayer2.source.MediaPeriodId;

/** Identifies a media period (ExoPlayer's MediaPeriodId). */
public final class MediaPeriodKey extends MediaPeriodId {
    public MediaPeriodKey(Object periodUid) {
        super(periodUid);
    }
}
