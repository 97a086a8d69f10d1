package unnamed;

/**
 * An indexed set of context elements, one per key.
 */
public interface ContextChain {
    /**
     * Folds the left part first, so elements reach the operation oldest to newest.
     */
    Object fold(Object initial, FoldOperation operation);

    /**
     * Elements of the given context replace any here with the same key.
     */
    ContextChain plus(ContextChain context);

    ContextElement get(ContextKey key);

    ContextChain minusKey(ContextKey key);
}
