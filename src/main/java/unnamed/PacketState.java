package unnamed;

import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class PacketState {
    public final TimestampAdjuster sink;
    public boolean isSet;
    public boolean isClosed;
    public final ElementaryStreamReader source;
    public final BitReader buffer;
    public boolean isDirty;

    public PacketState(ElementaryStreamReader source, TimestampAdjuster sink) {
        this.source = source;
        this.sink = sink;
        // Each state owns a new 64-byte buffer, and the limit argument equals the array length.
        this.buffer = new BitReader(new byte[64], 64, (byte)3);
    }
}
