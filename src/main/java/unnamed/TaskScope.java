/*
 * A scope that exposes a context whose elements are looked up by key.
 */
package unnamed;

public interface TaskScope {
    Context taskContext();

    interface Context {
        Object find(Object key);
    }
}
