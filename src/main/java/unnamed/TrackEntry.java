package unnamed;

/** One track of a TrackPeriod: its sample queue, and whether its loading ended. */
public final class TrackEntry {
    public final SampleQueue queue;
    /**
     * Starts false; only outside code marks the end of loading.
     */
    public boolean endReached;

    public TrackEntry(SampleQueue queue) {
        this.queue = queue;
    }
}
