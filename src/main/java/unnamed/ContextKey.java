/*
 * A marker key for context elements; the lookup helpers compare keys by identity.
 */
package unnamed;

public interface ContextKey {
}
