package unnamed;

/** Gives track ids: firstId, then each next one increment further (kind 1 here). */
public final class TrackIds {
    public final int firstId;
    public final int increment;
    public final byte kind;
    public int nextId;

    public TrackIds(int firstId, int increment, byte kind) {
        this.firstId = firstId;
        this.increment = increment;
        this.kind = kind;
        this.nextId = firstId;
    }

    /**
     * Returns the current id, then advances; e.g. firstId 1 and increment 2 give 1, 3, 5. The int
     * addition wraps on overflow.
     */
    public int generateNewId() {
        int id = nextId;
        nextId += increment;
        return id;
    }
}
