package unnamed;

/** A source made of child sources; by default a child's ids, windows and times are its own. */
public abstract class CompositeSource {
    public LoadEventDispatcher mediaDispatcher;
    public LoadEventDispatcher streamDispatcher;

    /**
     * Subclasses override these to translate a child's ids, windows and times; the defaults return
     * their input.
     */
    public PeriodKey mapPeriodKey(Object childId, PeriodKey periodKey) {
        return periodKey;
    }

    public int mapWindowIndex(int windowIndex, Object childId) {
        return windowIndex;
    }

    public long mapMediaTime(long mediaTimeMs, Object childId) {
        return mediaTimeMs;
    }
}
