/*
 * Implementers supply format, sample metadata and the two data methods; the default methods only
 * forward, writeSampleBytes to appendSampleData as the main data part and loadSampleData to
 * readSampleData unchanged.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;

/** Receives the format, sample data and sample metadata of one track. */
public interface TrackSink {
    void format(Format format);

    void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData);

    void appendSampleData(ParsableBuffer data, int length, int sampleDataPart);

    int readSampleData(SampleReader input, int length, boolean allowEndOfInput);

    /**
     * The argument order flips here: length comes before data.
     */
    default void writeSampleBytes(int length, ParsableBuffer data) {
        appendSampleData(data, length, TrackOutput.SAMPLE_DATA_PART_MAIN);
    }

    default int loadSampleData(SampleReader input, int length, boolean allowEndOfInput) {
        return readSampleData(input, length, allowEndOfInput);
    }
}
