/*
 * Timeline wrapper whose lookups first let the wrapped timeline fill the caller's reusable period
 * or window object and then flag that object as a placeholder. It returns the same instance that
 * was passed in, not a copy. Both values of mode take the same path, so every period and window of
 * every instance comes back flagged.
 */
package unnamed;

// Marks every period and window of the wrapped timeline as a placeholder.
public final class ModalPlaceholderMarkingTimeline extends WrappingTimeline {
    public final byte mode;

    public ModalPlaceholderMarkingTimeline(Timeline timeline, byte mode) {
        super(timeline);
        this.mode = mode;
    }

    @Override
    public final TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
        switch (this.mode) {
            case 0:
                super.getPeriod(index, period, setIds);
                // Flagged only after the wrapped timeline has filled the period, so the flag is
                // the last write to it.
                period.isPlaceholder = true;
                return period;
            default:
                super.getPeriod(index, period, setIds);
                period.isPlaceholder = true;
                return period;
        }
    }

    @Override
    public final TimelineWindow getWindow(int index, TimelineWindow window, long defaultPositionProjectionUs) {
        switch (this.mode) {
            case 0:
                super.getWindow(index, window, defaultPositionProjectionUs);
                // Same ordering as for periods: the window is filled by the wrapped timeline
                // first, then flagged.
                window.isPlaceholder = true;
                return window;
            default:
                super.getWindow(index, window, defaultPositionProjectionUs);
                window.isPlaceholder = true;
                return window;
        }
    }
}
