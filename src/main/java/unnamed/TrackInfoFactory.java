/*
 * One method builds an ImmutableList from a renderer index, track group and int support array.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

public interface TrackInfoFactory {
    ImmutableList create(int rendererIndex, TrackGroup trackGroup, int[] support);
}
