/*
 * A single-element context chain that reports the key identifying it.
 */
package unnamed;

public interface ContextElement extends ContextChain {
    ContextKey getKey();
}
