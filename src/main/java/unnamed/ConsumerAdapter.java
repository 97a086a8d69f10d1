/*
 * Passes a timeline-change notification to one of two listener types. Kind 0 sends only the flag
 * to a PlaybackObserver. Any other kind sends the snapshot's timeline and the flag to a
 * Player.Listener.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class ConsumerAdapter implements ListenerAction {
    public final byte kind;
    public final Object target;
    public final boolean flag;

    public ConsumerAdapter(Object target, int flagValue, byte kind) {
        this.kind = kind;
        this.target = target;
        // The flag is stored as a boolean, so any nonzero flagValue reaches listeners as 1; for
        // example, 5 arrives as 1.
        this.flag = flagValue != 0;
    }

    @Override
    public final void accept(Object item) {
        byte kind = this.kind;
        int flagInt = this.flag ? 1 : 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                AnalyticsSnapshot analyticsSnapshot = (AnalyticsSnapshot) target;
                PlaybackObserver observer = (PlaybackObserver) item;
                AnalyticsTimeline streamState = analyticsSnapshot.timeline;
                observer.onTimelineChanged(flagInt);
                return;
            default:
                PlayerSnapshot playerSnapshot = (PlayerSnapshot) target;
                Player.Listener listener = (Player.Listener) item;
                PlayerTimeline streamState2 = playerSnapshot.timeline;
                listener.onTimelineChanged(streamState2, flagInt);
                return;
        }
    }
}
