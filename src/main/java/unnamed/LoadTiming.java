package unnamed;

/**
 * The player builder's two live playback speed control values (us): the largest live offset error
 * allowed at unit speed, and the target live offset increment on rebuffer.
 */
public final class LoadTiming {
    public final long maxLiveOffsetErrorUsForUnitSpeed;
    public final long targetLiveOffsetIncrementOnRebufferUs;
    public final byte kind;

    /**
     * Stores both values in microseconds as given, with no range check; kind is kept alongside
     * them.
     */
    public LoadTiming(long maxLiveOffsetErrorUsForUnitSpeed, long targetLiveOffsetIncrementOnRebufferUs, byte kind) {
        this.maxLiveOffsetErrorUsForUnitSpeed = maxLiveOffsetErrorUsForUnitSpeed;
        this.targetLiveOffsetIncrementOnRebufferUs = targetLiveOffsetIncrementOnRebufferUs;
        this.kind = kind;
    }
}
