package unnamed;

public final class Assertions {
    private Assertions() {}

    /** Marks a branch that must never run. */
    public static void fail() {
        // The exception carries no message.
        throw new IllegalStateException();
    }
}
