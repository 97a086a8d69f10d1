/*
 * Samples vsync through frame callbacks. start seeds periodNs from the display and posts a frame
 * callback. Each doFrame stores its frame time in basisTimeNs and reposts itself after
 * SAMPLE_INTERVAL_MS, so the basis keeps being refreshed while this class leaves the period as
 * seeded.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

/** Samples vsync through frame callbacks; the period comes from the display's refresh rate. */
public final class ChoreographerVsyncSource extends VsyncSignal implements Choreographer.FrameCallback {
    public ChoreographerVsyncSource(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }

    @Override
    public void start() {
        updatePeriodFromDisplay();
        choreographer.postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        basisTimeNs = frameTimeNanos;
        choreographer.postFrameCallbackDelayed(this, SAMPLE_INTERVAL_MS);
    }
}
