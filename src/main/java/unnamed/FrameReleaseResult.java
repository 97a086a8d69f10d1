package unnamed;

import com.google.android.exoplayer2.C;

/** How early a frame is, and when to release it. */
public final class FrameReleaseResult {
    /**
     * TIME_UNSET marks a value that has not been computed yet.
     */
    public long earlyUs = C.TIME_UNSET;
    public long releaseTimeNs = C.TIME_UNSET;
}
