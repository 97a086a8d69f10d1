package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Stand-in for the AC-3 elementary stream reader (the audio parser is not rebuilt): it creates one
 * audio track and hands every consumed byte on to it as sample data, without finding frames.
 */
public final class Ac3Reader {
    public final String mimeType;
    public TrackSink output;
    public long timeUs = C.TIME_UNSET;

    public Ac3Reader(String mimeType) {
        this.mimeType = mimeType;
    }

    public void seek() {
        timeUs = C.TIME_UNSET;
    }

    public void createTracks(ExtractorOutput extractorOutput, TrackIds trackIds) {
        output = extractorOutput.track(trackIds.generateNewId(), C.TRACK_TYPE_AUDIO);
        // MIME type only; ExoPlayer's reader also sets channels and rate.
        output.format(new Format.Builder().setSampleMimeType(mimeType).build());
    }

    public void consume(ParsableBuffer data) {
        output.appendSampleData(data, data.bytesLeft(), TrackOutput.SAMPLE_DATA_PART_MAIN);
    }
}
