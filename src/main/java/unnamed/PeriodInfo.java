package unnamed;

/** A media source that shows a placeholder timeline until the real one is known. */
public class PeriodInfo {
    /**
     * Mutable, so the placeholder timeline can be replaced by the real one.
     */
    public Timeline timeline;

    public PeriodInfo(Timeline timeline) {
        this.timeline = timeline;
    }
}
