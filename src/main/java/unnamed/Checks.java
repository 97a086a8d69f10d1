/*
 * Throws IllegalStateException, without a message, when the expression is false.
 */
package unnamed;

public final class Checks {
    private Checks() {}

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
