/*
 * Immutable snapshot of a current and a next playback position. Each one is given by a period id,
 * a window index, a media period id and a microsecond position, and the snapshot also holds a
 * content position and a duration. equals and hashCode cover all ten fields, so two snapshots are
 * equal only when every field matches, and equal snapshots hash the same. Reference fields are
 * compared with ContextOps.areEqual rather than ==.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaPeriodId;
import java.util.Arrays;

public final class PlaybackPositionInfo {
    public final long contentPositionUs;
    public final Timeline nextPeriodId;
    public final int nextWindowIndex;
    public final MediaPeriodId nextMediaPeriodId;
    public final long nextPositionUs;
    public final long positionUs;
    public final Timeline periodId;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;
    public final long durationUs;

    public PlaybackPositionInfo(long positionUs, Timeline periodId, int windowIndex, MediaPeriodId mediaPeriodId, long contentPositionUs, Timeline nextPeriodId, int nextWindowIndex, MediaPeriodId nextMediaPeriodId, long nextPositionUs, long durationUs) {
        this.positionUs = positionUs;
        this.periodId = periodId;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.contentPositionUs = contentPositionUs;
        this.nextPeriodId = nextPeriodId;
        this.nextWindowIndex = nextWindowIndex;
        this.nextMediaPeriodId = nextMediaPeriodId;
        this.nextPositionUs = nextPositionUs;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match rather than instanceof, so an object of any other class is never
        // equal.
        if (obj == null || PlaybackPositionInfo.class != obj.getClass()) {
            return false;
        }
        PlaybackPositionInfo playbackPositionInfo = (PlaybackPositionInfo) obj;
        // The primitive fields are compared first as cheap rejections, before the four reference
        // comparisons.
        return this.positionUs == playbackPositionInfo.positionUs && this.windowIndex == playbackPositionInfo.windowIndex && this.contentPositionUs == playbackPositionInfo.contentPositionUs && this.nextWindowIndex == playbackPositionInfo.nextWindowIndex && this.nextPositionUs == playbackPositionInfo.nextPositionUs && this.durationUs == playbackPositionInfo.durationUs && ContextOps.areEqual(this.periodId, playbackPositionInfo.periodId) && ContextOps.areEqual(this.mediaPeriodId, playbackPositionInfo.mediaPeriodId) && ContextOps.areEqual(this.nextPeriodId, playbackPositionInfo.nextPeriodId) && ContextOps.areEqual(this.nextMediaPeriodId, playbackPositionInfo.nextMediaPeriodId);
    }

    @Override
    public final int hashCode() {
        // Boxes all ten fields in constructor order; Arrays.hashCode counts a null element as 0,
        // so a null period id or media period id does not throw here.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.positionUs), this.periodId, Integer.valueOf(this.windowIndex), this.mediaPeriodId, Long.valueOf(this.contentPositionUs), this.nextPeriodId, Integer.valueOf(this.nextWindowIndex), this.nextMediaPeriodId, Long.valueOf(this.nextPositionUs), Long.valueOf(this.durationUs)});
    }
}
