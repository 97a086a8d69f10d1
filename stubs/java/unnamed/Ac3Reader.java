package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Stand-in for the AC-3 elementary stream reader (the audio parser is not rebuilt): it creates one
 * audio track and hands every consumed byte on to it as sample data, without finding frames.
 */
public final class Ac3Reader {
    public final String mimeType;
    public TrackSink output;
    public long timeUs = -9223372036854775807L;

    public Ac3Reader(String mimeType) {
        this.mimeType = mimeType;
    }

    public void seek() {
        timeUs = -9223372036854775807L;
    }

    public void createTracks(ExtractorOutput extractorOutput, TrackIds trackIds) {
        output = extractorOutput.track(trackIds.generateNewId(), 1);
        output.format(new Format.Builder().setSampleMimeType(mimeType).build());
    }

    public void consume(ParsableBuffer data) {
        output.appendSampleData(data, data.bytesLeft(), 0);
    }
}
