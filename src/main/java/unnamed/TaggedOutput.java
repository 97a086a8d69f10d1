/*
 * Every ExtractorOutput method throws UnsupportedOperationException, so this output can only be
 * passed where no output call is ever made. kind and flag are stored at construction.
 */
package unnamed;

/** The placeholder extractor output (kind 6): it accepts no calls. */
public final class TaggedOutput implements ExtractorOutput {
    public final byte kind;
    public final boolean flag;

    public TaggedOutput(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public TrackSink track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void seekMap(SeekIndex seekMap) {
        throw new UnsupportedOperationException();
    }
}
