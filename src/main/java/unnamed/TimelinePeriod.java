package unnamed;

/** One period of a timeline. */
public class TimelinePeriod {
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean isPlaceholder;
}
