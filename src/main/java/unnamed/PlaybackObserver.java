/*
 * Notified with a reason code when the timeline changes.
 */
package unnamed;

public interface PlaybackObserver {
    void onTimelineChanged(int reason);
}
