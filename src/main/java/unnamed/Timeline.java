package unnamed;

/** The periods and windows of the media being played. */
public abstract class Timeline {
    /**
     * Subclasses supply both lookups; WrappingTimeline forwards them unchanged.
     */
    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds);

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);
}
