/*
 * Each period and window lookup goes to the wrapped timeline, which fills the caller's object. The
 * object's isPlaceholder flag is then set before it is returned.
 */
package unnamed;

/**
 * Wraps a timeline and marks every period and window it returns as a placeholder.
 */
public final class PlaceholderMarkingTimeline extends WrappingTimeline {

    public PlaceholderMarkingTimeline(Timeline timeline) {
        super(timeline);
    }

    @Override
    public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        // The passed-in period is filled and returned itself, so the caller gets back its own
        // object, now marked.
        timeline.getPeriod(periodIndex, period, setIds);
        period.isPlaceholder = true;
        return period;
    }


    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        window.isPlaceholder = true;
        return window;
    }
}
