package unnamed;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/** A stream of one track's samples (-3: nothing read). */
public interface TrackStream {
    void throwPendingError();

    /**
     * Returns a result code; -3 means nothing was read.
     */
    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags);

    boolean isReady();

    int skipTo(long positionUs);
}
