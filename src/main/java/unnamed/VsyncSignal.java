package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;
import com.google.android.exoplayer2.C;

/** Samples the display's vsync: the time of a recent vsync and the period between two. */
public abstract class VsyncSignal {
    /** Time between two samples. */
    public static final long SAMPLE_INTERVAL_MS = 500;

    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    /**
     * Volatile, so a value written on one thread is seen on others. Both fields stay TIME_UNSET
     * until first set.
     */
    public volatile long basisTimeNs = C.TIME_UNSET;
    public volatile long periodNs = C.TIME_UNSET;

    public VsyncSignal(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
    }

    /** Starts sampling, repeated every SAMPLE_INTERVAL_MS. */
    public abstract void start();

    /** Sets the period from the default display's refresh rate. */
    protected void updatePeriodFromDisplay() {
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        // Skips a missing display or a zero rate, keeping the previous period.
        if (display != null && display.getRefreshRate() > 0) {
            // Divides in float, then truncates; e.g. 60 Hz gives 16_666_667 ns.
            periodNs = (long) (1_000_000_000L / display.getRefreshRate());
        }
    }
}
