package unnamed;

public final class PendingResultContinuation extends SuspendStep {
    public final SuspendOwner owner;
    public Object result;
    public PendingResult pending;
    public int label;

    public PendingResultContinuation(SuspendOwner owner, StepCallback continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // Sets the top bit of label before re-entering execute, so the owner can tell a resumption
        // from a fresh call.
        this.label |= 0x80000000;
        return this.owner.process(null, this);
    }
}
