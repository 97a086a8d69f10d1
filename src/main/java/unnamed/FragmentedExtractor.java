package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

/** The caption outputs of a fragmented MP4 extractor. */
public class FragmentedExtractor {
    /**
     * Starts empty instead of null, so loops over it need no check.
     */
    public TrackOutput[] captionOutputs = new TrackOutput[0];
}
