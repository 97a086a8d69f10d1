package unnamed;

/** A thread waiting on an AsyncResult, linked to the next waiter. */
public final class WaitNode {
    /**
     * Volatile, so updates made through UpdaterHelper are seen by other threads.
     */
    public volatile Thread thread;
    public volatile WaitNode next;
}
