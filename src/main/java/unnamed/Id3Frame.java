package unnamed;

/** Base of the ID3 frames that are not parcelable. */
public abstract class Id3Frame {
    /**
     * The frame identifier, fixed at construction.
     */
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
