package unnamed;

import com.google.android.exoplayer2.PlaybackException;

/** Playback metrics gathered from analytics events. */
public class MetricsListener implements AnalyticsCallback {
    public int pendingDataType;
    public long droppedFrames;
    public long playedFrames;
    public PlaybackException pendingError;
}
