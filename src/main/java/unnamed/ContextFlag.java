/*
 * Merges context chains by folding: CombinedContext is a left-linked list of elements, and its
 * plus folds the other chain's elements into it through this operation, so a later element
 * replaces an earlier one with the same key.
 */
package unnamed;

/**
 * Kind 1: the fold step of {@link ContextChain#plus}: drops the accumulated element with the same
 * key, then appends the element.
 */
public final class ContextFlag implements FoldOperation {
    public final byte kind;

    public ContextFlag(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object accumulated, Object element) {
        ContextElement added = (ContextElement) element;
        ContextChain rest = ((ContextChain) accumulated).minusKey(added.getKey());
        // When nothing else is left, the bare element is returned so that a single element is
        // never wrapped around the empty context.
        return rest == EmptyContext.INSTANCE ? added : new CombinedContext(rest, added);
    }

    /** A context made of a left context and one more element. */
    static final class CombinedContext implements ContextChain {
        final ContextChain left;
        final ContextElement element;

        CombinedContext(ContextChain left, ContextElement element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public Object fold(Object initial, FoldOperation operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public ContextChain plus(ContextChain context) {
            return context == EmptyContext.INSTANCE ? this : (ContextChain) context.fold(this, new ContextFlag((byte) 1));
        }

        @Override
        public ContextElement get(ContextKey key) {
            ContextElement found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public ContextChain minusKey(ContextKey key) {
            if (element.get(key) != null) {
                return left;
            }
            ContextChain newLeft = left.minusKey(key);
            // Returning this when nothing was removed avoids rebuilding the node, and a lone
            // remaining element stands by itself; for example, [A,B] minus A's key gives just B.
            return newLeft == left ? this : newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(newLeft, element);
        }
    }
}
