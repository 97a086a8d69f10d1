/*
 * An empty interface: implementers have no method to provide.
 */
package unnamed;

public interface WorkDispatcher {
}
