package unnamed;

/**
 * Holds one shared start-code array; writing into it would change it for every user.
 */
public final class NalUnits {
    /** The start code that comes before each NAL unit. */
    public static final byte[] NAL_PREFIX = {0, 0, 0, 1};

    private NalUnits() {}
}
