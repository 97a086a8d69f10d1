package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendStep extends ContinuationImpl {
    public SuspendStep(StepCallback completion) {
        super(completion);
    }
}
