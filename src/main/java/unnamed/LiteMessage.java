package unnamed;

/**
 * A message that is built mutable and frozen once built. dynamicMethod(n) runs the message's
 * generated method n: 1 reports whether its required fields are set, 4 makes a new mutable
 * instance, 5 a new builder.
 */
public abstract class LiteMessage {
    /**
     * Volatile, so a freeze made on one thread is seen by readers on other threads.
     */
    private volatile boolean mutable = true;

    public abstract Object dynamicMethod(int method);

    public final boolean isMutable() {
        return mutable;
    }

    public final void markImmutable() {
        mutable = false;
    }

    public final LiteMessage newMutableInstance() {
        return (LiteMessage) dynamicMethod(4);
    }

    /** A message whose method 1 answers nothing has no required fields. */
    public static boolean isInitialized(LiteMessage message, boolean memoize) {
        Object initialized = message.dynamicMethod(1);
        // Only an explicit false means required fields are missing.
        return !(initialized instanceof Boolean) || (Boolean) initialized;
    }
}
