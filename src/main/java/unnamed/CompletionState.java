/*
 * Holds a completion cause. Two shared instances with a null cause are built at class load, and
 * both are left null when BuildFlags.generateCauses is set.
 */
package unnamed;

public final class CompletionState {
    public static CompletionState offInstance;
    public static CompletionState onInstance;
    public final Throwable cause;

    public CompletionState(Throwable cause, boolean isOn) {
        this.cause = cause;
    }

    // shared instances are only created when the flag is off
    static {
        if (BuildFlags.generateCauses) {
            offInstance = null;
            onInstance = null;
        } else {
            offInstance = new CompletionState(null, false);
            onInstance = new CompletionState(null, true);
        }
    }
}
