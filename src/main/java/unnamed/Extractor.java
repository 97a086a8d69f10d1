package unnamed;

import com.google.android.exoplayer2.extractor.PositionHolder;
import java.io.IOException;

/** Extracts media samples from a container. read returns 0 to continue, 1 to seek, -1 at the end. */
public interface Extractor {
    boolean sniff(SourceInput input) throws IOException;

    void init(ExtractorOutput output);

    /**
     * When 1 is returned, seekTarget holds the position to read from next.
     */
    int read(SourceInput input, PositionHolder seekTarget) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
