package unnamed;

public final class SemaphoreHelpers {
    /** How many times an acquire spins before it suspends. */
    public static final int spinCycles = 100;

    /**
     * Holds constants only and cannot be instantiated.
     */
    private SemaphoreHelpers() {
    }
}
