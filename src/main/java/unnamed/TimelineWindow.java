package unnamed;

/** One window of a timeline. */
public class TimelineWindow {
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean isPlaceholder;
}
