package unnamed;

/** Holds the byte position an extractor asks to continue reading from. */
public final class SeekTarget {
    public long position;
}
