package unnamed;

/** Keys and defaults shared by the task and audio-sink holders. */
public final class SharedKeys {
    /**
     * Plain objects, so keys match by identity only, never by value.
     */
    public static final Object TASK = new Object();
    public static final Object DEFAULT_SETTING = new Object();
}
