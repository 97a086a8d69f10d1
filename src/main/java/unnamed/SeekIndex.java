package unnamed;

/** Maps a time to the seek points around it (a seek map). */
public interface SeekIndex {
    /**
     * The seek points around timeUs come back together as one Pair.
     */
    Pair getSeekPoints(long timeUs);

    long getDurationUs();

    boolean isSeekable();
}
