/*
 * Passes getPeriod and getWindow straight to the wrapped timeline with the caller's arguments and
 * output objects, so a subclass changes only the calls it overrides.
 */
package unnamed;

/** A timeline that forwards every call to the timeline it wraps. */
public abstract class WrappingTimeline extends Timeline {
    public final Timeline timeline;

    public WrappingTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }
}
