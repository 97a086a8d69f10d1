package unnamed;

public final class NalReader extends PayloadReader {
    public final ByteArrayReader nalPrefixBuffer = new ByteArrayReader(NalUnits.NAL_PREFIX);
    /**
     * Scratch space for a length field of at most four bytes.
     */
    public final ByteArrayReader lengthBuffer = new ByteArrayReader(4);
    public int nalLengthSize;
    public int state;
    public boolean seenIdr;
    public boolean seenSps;

    public NalReader(SampleOutput parent) {
        super(parent);
    }
}
