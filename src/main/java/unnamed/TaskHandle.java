/*
 * A task that reports its completion to handlers and can be attached to a parent task.
 */
package unnamed;

public interface TaskHandle {
    void onCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler);

    void attachParent(TaskHandle parent);
}
