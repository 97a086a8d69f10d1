package unnamed;

import java.util.concurrent.Semaphore;

/** A lock that any thread may release. */
public final class AsyncLock {
    private final Semaphore permit = new Semaphore(1);

    public void lock() {
        // This waits even if the thread is interrupted.
        permit.acquireUninterruptibly();
    }

    /**
     * The owner is not checked.
     */
    public void unlock(Object owner) {
        permit.release();
    }
}
