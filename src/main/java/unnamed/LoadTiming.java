package unnamed;

/** The player builder's two intervals (us). */
public final class LoadTiming {
    public final long shortIntervalUs;
    public final long longIntervalUs;
    public final byte kind;

    public LoadTiming(long shortIntervalUs, long longIntervalUs, byte kind) {
        this.shortIntervalUs = shortIntervalUs;
        this.longIntervalUs = longIntervalUs;
        this.kind = kind;
    }
}
