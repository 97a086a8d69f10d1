/*
 * Continuation state for a suspending call into SuspendOwner.process. invokeSuspend stores the
 * outcome, sets the top bit of label and calls process again with itself, so process can read
 * result, pending and label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingResultContinuation extends ContinuationImpl {
    public final SuspendOwner owner;
    public Object result;
    public PendingResult pending;
    public int label;

    public PendingResultContinuation(SuspendOwner owner, Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= 0x80000000;
        return this.owner.process(null, this);
    }
}
