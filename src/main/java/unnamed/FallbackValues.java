/*
 * Holds one shared marker object, distinct from every other object by identity.
 */
package unnamed;

public final class FallbackValues {
    public static final Object NO_CONTEXT = new Object();
}
