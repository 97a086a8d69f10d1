package unnamed;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

/** Playback metrics gathered from analytics events (second copy). */
public class SessionMetricsListener implements AnalyticsListener {
    /**
     * AnalyticsListener's methods all have defaults, so none need overriding here.
     */
    public int pendingDataType;
    public long droppedFrames;
    public long playedFrames;
    public PlaybackException pendingFailure;
}
