package unnamed;

import com.google.android.exoplayer2.PlaybackException;

/** Playback metrics gathered from analytics events (second copy). */
public class SessionMetricsListener implements SessionAnalyticsCallback {
    public int pendingDataType;
    public long droppedFrames;
    public long playedFrames;
    public PlaybackException pendingFailure;
}
