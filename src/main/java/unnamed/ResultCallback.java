/*
 * A callback that receives either an error result with its message, or a listener.
 */
package unnamed;

public interface ResultCallback {
    void setError(Object result, String message);

    void setListener(Object listener);
}
