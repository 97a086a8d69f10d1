/*
 * Samples display vsync on API 33 and later by alternating two Choreographer callbacks. start
 * seeds the period from the display and posts a vsync callback. onVsync records basisTimeNs and
 * schedules doFrame after SAMPLE_INTERVAL_MS, and doFrame posts the next vsync callback, so the
 * sampling repeats on its own.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

/** Samples vsync through vsync callbacks (API 33), whose frame timelines give the period. */
public final class Api33VsyncSource extends VsyncSignal implements Choreographer.VsyncCallback, Choreographer.FrameCallback {
    public Api33VsyncSource(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }

    @Override
    public void start() {
        updatePeriodFromDisplay();
        choreographer.postVsyncCallback(this);
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
        basisTimeNs = data.getFrameTimeNanos();
        Choreographer.FrameTimeline[] timelines = data.getFrameTimelines();
        // With a single timeline there is no gap to measure, so the display-derived period stays.
        if (timelines.length > 1) {
            periodNs = timelines[1].getExpectedPresentationTimeNanos() - timelines[0].getExpectedPresentationTimeNanos();
        }
        choreographer.postFrameCallbackDelayed(this, SAMPLE_INTERVAL_MS);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        choreographer.postVsyncCallback(this);
    }
}
