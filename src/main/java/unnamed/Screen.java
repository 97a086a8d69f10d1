package unnamed;

/** The real screen size in pixels, refreshed by ChannelHandler on every channel call. */
public final class Screen {
    /**
     * Static and not volatile. Both are 0 until the first refresh.
     */
    public static int width;
    public static int height;
}
