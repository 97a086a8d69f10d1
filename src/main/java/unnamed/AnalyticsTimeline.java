/*
 * An abstract ExoPlayer Timeline subtype that adds no members of its own.
 */
package unnamed;

public abstract class AnalyticsTimeline extends com.google.android.exoplayer2.Timeline {
}
