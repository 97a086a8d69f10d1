/*
 * Function-reference object, with a single shared instance, that creates a new
 * SemaphoreSlotSegment from a numeric id and the previous segment.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SemaphoreSegmentFactory extends FunctionReferenceImpl implements FoldOperation {
    public static final SemaphoreSegmentFactory CREATE_SEGMENT = new SemaphoreSegmentFactory(2, SemaphoreHelpers.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        // id may be any Number; it is read as a long before the segment is built.
        return new SemaphoreSlotSegment(((Number) id).longValue(), (SemaphoreSlotSegment) previous, 0);
    }
}
