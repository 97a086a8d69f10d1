package unnamed;

/** The track groups of a period; only their count is read. */
public final class TrackSelectionInfo {
    /**
     * The number of track groups, fixed once constructed.
     */
    public final int length;

    public TrackSelectionInfo(int length) {
        this.length = length;
    }
}
