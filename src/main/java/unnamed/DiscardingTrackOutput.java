/*
 * Consumes the bytes of a track without storing them, so extraction can go on past tracks that are
 * not read.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;

/** A track output that reads and drops everything it is given. */
public final class DiscardingTrackOutput implements TrackSink {
    private final byte[] readBuffer = new byte[4096];

    @Override
    public void format(Format format) {
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
    }

    @Override
    public void appendSampleData(ParsableBuffer data, int length, int sampleDataPart) {
        data.skipBytes(length);
    }

    @Override
    public int readSampleData(SampleReader input, int length, boolean allowEndOfInput) {
        // At most one 4096-byte buffer is read per call, so a length of 10000 reads at most 4096
        // and the caller must loop; end of input throws only when it was not allowed.
        int read = input.read(readBuffer, 0, Math.min(readBuffer.length, length));
        if (read == C.RESULT_END_OF_INPUT && !allowEndOfInput) {
            throw new IllegalStateException("Unexpected end of input");
        }
        return read;
    }
}
