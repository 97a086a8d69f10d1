package unnamed;

/** How early a frame is, and when to release it. */
public final class FrameReleaseResult {
    public long earlyUs = -9223372036854775807L;
    public long releaseTimeNs = -9223372036854775807L;
}
