package unnamed;

public final class PacketState {
    public final TimeAdjuster sink;
    public boolean isSet;
    public boolean isClosed;
    public final StreamReader source;
    public final BitReader buffer;
    public boolean isDirty;

    public PacketState(StreamReader source, TimeAdjuster sink) {
        this.source = source;
        this.sink = sink;
        // Each state owns a new 64-byte buffer, and the limit argument equals the array length.
        this.buffer = new BitReader(new byte[64], 64, (byte)3);
    }
}
