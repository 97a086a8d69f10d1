package unnamed;

/** A future's state: its value, its listeners and its waiting threads. */
public class AsyncResult {
    /**
     * Volatile, so writes made on one thread are seen by readers on others.
     */
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaitNode waiters;
}
