/*
 * Does the field writes and compare-and-set steps for WaitNode and AsyncResult through the five
 * field updaters given to the constructor. putThread and putNext use lazySet, an ordered store
 * that is cheaper than a full volatile write. Each cas method returns true once compareAndSet
 * succeeds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * UpdaterHelper implementation backed by AtomicReferenceFieldUpdater instances.
 */
public final class ReferenceUpdaterHelper extends UpdaterHelper {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;

    /**
     * The argument order (thread, next, head, state, value) differs from the field declaration
     * order, so callers must pass the updaters in this order.
     */
    public ReferenceUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater,  AtomicReferenceFieldUpdater valueUpdater) {
        super((byte) 7);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void putThread(WaitNode node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final void putNext(WaitNode node, WaitNode next) {
        this.nextUpdater.lazySet(node, next);
    }

    // each compare-and-set retries while the field still holds the expected value
    @Override
    public final boolean casHead(AsyncResult result, WaitNode expect, WaitNode update) {
        do {
            if (this.headUpdater.compareAndSet(result, expect, update)) {
                return true;
            }
        } while (this.headUpdater.get(result) == expect);

        return false;
    }

    @Override
    public final boolean casState(AsyncResult result, ListenerNode expect, ListenerNode update) {
        do {
            if (this.stateUpdater.compareAndSet(result, expect, update)) {
                return true;
            }
        } while (this.stateUpdater.get(result) == expect);

        return false;
    }


    @Override
    public final boolean casValue(AsyncResult result, Object expect, Object update) {
        do {
            if (this.valueUpdater.compareAndSet(result, expect, update)) {
                return true;
            }
        } while (this.valueUpdater.get(result) == expect);

        return false;
    }
}
