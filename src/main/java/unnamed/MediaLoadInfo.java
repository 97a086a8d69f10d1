/*
 * Immutable description of one media load: the data and track types, the track's format with its
 * selection reason and data, and the media time range it covers, from startTimeMs to endTimeMs.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class MediaLoadInfo {
    public final int dataType;
    public final int trackType;
    public final Format trackFormat;
    public final int selectionReason;
    public final Object selectionData;
    public final long startTimeMs;
    public final long endTimeMs;

    public MediaLoadInfo(int dataType, int trackType, Format trackFormat, int selectionReason,
            Object selectionData, long startTimeMs, long endTimeMs) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }
}
