/*
 * Throws with a message: fail and failState throw IllegalStateException, and failArgument throws
 * IllegalArgumentException.
 */
package unnamed;

public final class Assert {
    private Assert() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        fail(message);
    }
}
