package unnamed;

/** A signal that completes once with a value; until then its state is a PendingState. */
public final class CompletionSignal implements TaskHandle {
    private volatile Object state = new PendingState();
    public TaskHandle parent;

    public CompletionSignal(boolean active) {
    }

    public Object currentState() {
        return state;
    }

    /**
     * Only the first completion takes effect; every later call returns false.
     */
    public synchronized boolean completeWith(Object value) {
        if (!(state instanceof PendingState)) {
            return false;
        }
        state = value;
        return true;
    }

    @Override
    public void onCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
    }

    @Override
    public void attachParent(TaskHandle parent) {
        this.parent = parent;
    }
}
