/*
 * Equality of two objects, handed on to ContextOps.areEqual; cannot be instantiated.
 */
package unnamed;

public final class PlatformUtil {
    private PlatformUtil() {}

    public static boolean areEqual(Object a, Object b) {
        return ContextOps.areEqual(a, b);
    }
}
