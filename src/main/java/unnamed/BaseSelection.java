/*
 * The base for a selection over chosen track indexes of one group. Subclasses pick the selected
 * index, reason and data from the playback position, the buffered and available durations, and the
 * queued chunks.
 */
package unnamed;

import java.util.List;

/** A track selection of some tracks of one group. */
public abstract class BaseSelection {
    public final TrackGroupData group;
    public final int[] tracks;

    public BaseSelection(TrackGroupData group, int[] tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, ChunkIterator[] chunkIterators);

    public abstract int getSelectionReason();

    public abstract Object getSelectionData();

    public abstract int getSelectedIndex();
}
