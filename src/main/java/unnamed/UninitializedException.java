/*
 * Unchecked exception whose only constructor sets a fixed missing-required-fields message.
 */
package unnamed;

public final class UninitializedException extends RuntimeException {
    public UninitializedException() {
        super("Message was missing required fields.");
    }
}
