package unnamed;

import kotlin.coroutines.Continuation;

public interface StepCallback extends Continuation<Object> {
}
