/*
 * Payload reader holding buffers for a NAL prefix and a four-byte length, plus parse state that
 * starts at zero and false.
 */
package unnamed;

public final class NalReader extends PayloadReader {
    public final ParsableBuffer nalPrefixBuffer = new ParsableBuffer(NalUnits.NAL_PREFIX);
    public final ParsableBuffer lengthBuffer = new ParsableBuffer(4);
    public int nalLengthSize;
    public int state;
    public boolean seenIdr;
    public boolean seenSps;

    public NalReader(TrackSink parent) {
        super(parent);
    }
}
