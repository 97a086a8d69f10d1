/*
 * Equality of two objects, handed on to ContextOps.areEqual.
 */
package unnamed;

public final class ObjectUtil {
    public static boolean areEqual(Object a, Object b) {
        return ContextOps.areEqual(a, b);
    }
}
