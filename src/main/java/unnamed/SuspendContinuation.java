/*
 * Kotlin coroutine continuation for SuspendOwner.process. When resumed, it stores the result and
 * calls process again with itself, so process can continue from the point held in label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public SuspendFrame parentContinuation;
    public Object result;
    public final SuspendOwner owner;
    public int label;

    public SuspendContinuation(SuspendOwner owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // stores the result and flags the call as resumed before re-entering the owner
        this.result = obj;
        // Setting the sign bit leaves the low bits of label, the resume point, unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
