package unnamed;

/** Process-wide values: the real screen size and the last call's credentials and buffer settings. */
public final class AppGlobals {
    public static int screenWidth;
    public static int screenHeight;
    public static UserCredentials credentials;
    public static final Util util = new Util();
}
