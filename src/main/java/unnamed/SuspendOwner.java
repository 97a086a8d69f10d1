package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The owner of a suspend function: re-entered with the continuation when a step resumes.
 */
public interface SuspendOwner {
    Object process(Object argument, ContinuationImpl continuation);
}
