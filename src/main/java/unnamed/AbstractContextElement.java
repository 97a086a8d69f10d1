/*
 * A context element that also serves as a one-element context chain. Folding applies the operation
 * to this element once, and adding an empty context returns this element unchanged. Lookup and key
 * removal go through ContextOps.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {

    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        if (context == EmptyContext.INSTANCE) {
            return this;
        }

        // For a non-empty chain, that chain is folded starting from this element, with a
        // ContextFlag built from 1 as the combining operation.
        return (ContextChain)context.fold(this, new ContextFlag((byte)1));
    }

    @Override
    public ContextElement get(ContextKey key) {
        return ContextOps.getElement(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public ContextChain minusKey(ContextKey key) {
        return ContextOps.removeKey(this, key);
    }
}
