/*
 * Every seek request gets the same pair of start points whatever time is asked, and isSeekable
 * reports false; only durationUs differs between instances.
 */
package unnamed;

/** A seek map that can only seek to the start. */
public final class UnseekableMap implements SeekIndex {
    public final long durationUs;
    private final Pair startSeekPoints = new Pair(new SeekPosition(0, 0), new SeekPosition(0, 0));

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public Pair getSeekPoints(long timeUs) {
        return startSeekPoints;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
