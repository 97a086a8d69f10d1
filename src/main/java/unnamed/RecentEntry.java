package unnamed;

/** One resume position (seconds) in the "Movies"/"Series" lists of both players. */
public final class RecentEntry {
    public final String path;
    public final int position;

    /**
     * position is in seconds; path is stored as given.
     */
    public RecentEntry(String path, int position) {
        this.path = path;
        this.position = position;
    }
}
