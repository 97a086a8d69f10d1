package unnamed;

/** A programme of a channel: its index in the channel's list and its time span in ms. */
public final class EpgEvent {
    public final int position;
    /**
     * Nothing here checks that end comes after start.
     */
    public final long start;
    public final long end;
    public final String title;
    public final String description;

    public EpgEvent(int position, long start, long end, String title, String description) {
        this.position = position;
        this.start = start;
        this.end = end;
        this.title = title;
        this.description = description;
    }
}
