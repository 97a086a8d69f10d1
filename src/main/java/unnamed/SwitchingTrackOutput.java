/*
 * Forwards samples to a delegate output until a switch time is reached, then redirects them to a
 * discarding output. It can also merge a fixed format into every incoming format. delegate and
 * switchTimeUs are set outside this class, and delegate must be set before any sample arrives.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;

public final class SwitchingTrackOutput implements TrackSink {
    public Format format;
    public TrackSink delegate;
    public long switchTimeUs;
    public final int trackType;
    public final Format formatOverride;
    public final DiscardingTrackOutput dummyOutput;

    public SwitchingTrackOutput(int id, int trackType, Format format) {
        this.trackType = trackType;
        this.formatOverride = format;
        this.dummyOutput = new DiscardingTrackOutput();
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
        long switchTime = this.switchTimeUs;
        // A sample stamped exactly at the switch time is already discarded. Nothing here switches
        // back to a real output afterwards.
        if (switchTime != C.TIME_UNSET && timeUs >= switchTime) {
            this.delegate = this.dummyOutput;
        }
        this.delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }

    @Override
    public final void appendSampleData(ParsableBuffer data, int length, int sampleDataPart) {
        // sampleDataPart is not passed on. Data goes to whichever delegate the last metadata call
        // left in place.
        this.delegate.writeSampleBytes(length, data);
    }

    @Override
    public final int readSampleData(SampleReader input, int length, boolean allowEndOfInput) {
        return this.delegate.loadSampleData(input, length, allowEndOfInput);
    }

    @Override
    public final void format(Format format) {
        if (this.formatOverride != null) {
            // withManifestFormatInfo merges the override's information into the incoming format.
            format = format.withManifestFormatInfo(this.formatOverride);
        }
        // The merged format is kept even after switching to the discarding output.
        this.format = format;
        this.delegate.format(format);
    }
}
