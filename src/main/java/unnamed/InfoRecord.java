package unnamed;

/** The codec label of the playing video, and whether a text track was found. */
public final class InfoRecord {
    public final byte kind;
    public String codec;
    /**
     * Null until filled in, like codec.
     */
    public String resolution;
    public boolean hasSubtitles;

    public InfoRecord(byte kind) {
        this.kind = kind;
    }
}
