/*
 * Holds the memory offset of its private volatile int, so the field can be accessed through
 * UnsafeAccess.UNSAFE.
 */
package unnamed;

public abstract class AtomicFieldUpdaterBase {
    public static final long valueOffset;
    // Accessed only through its memory offset.
    private volatile int a;

    public AtomicFieldUpdaterBase() {
    }

    static {
        try {
            valueOffset = UnsafeAccess.UNSAFE.objectFieldOffset(AtomicFieldUpdaterBase.class.getDeclaredField("a"));
        } catch (Throwable error) {
            // Any lookup failure is rethrown unchanged, which makes class initialization fail.
            throw sneakyThrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
