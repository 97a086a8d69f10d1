package unnamed;

/** Process-wide values: the last call's credentials and buffer settings, and the guide's scale. */
public final class AppGlobals {
    /**
     * May be null, in which case the history report sends an empty user id.
     */
    public static UserCredentials credentials;
    public static final Util util = new Util();
}
