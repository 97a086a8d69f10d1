/*
 * An abstract ExoPlayer Timeline that adds no members of its own.
 */
package unnamed;

public abstract class PlayerTimeline extends com.google.android.exoplayer2.Timeline {
}
