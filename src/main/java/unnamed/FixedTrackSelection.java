/*
 * A track selection that never changes its choice. updateSelectedTrack ignores every input, so the
 * track at index 0 of the given list stays selected, with reason 0 and no selection data.
 */
package unnamed;

import java.util.List;

public final class FixedTrackSelection extends BaseSelection {
    public FixedTrackSelection(TrackGroupData trackGroup, int[] tracks) {
        super(trackGroup, tracks);
    }

    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] chunkIterators) {
    }

    @Override
    public final int getSelectionReason() {
        return 0;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final int getSelectedIndex() {
        return 0;
    }
}
