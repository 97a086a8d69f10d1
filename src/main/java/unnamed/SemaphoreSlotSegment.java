package unnamed;

/**
 * One segment of a semaphore's waiter queue, linked to its predecessor.
 */
public final class SemaphoreSlotSegment {
    public final long id;
    public final SemaphoreSlotSegment prev;
    public final int pointers;

    /**
     * All fields are final, so a segment's id, link and count never change.
     */
    public SemaphoreSlotSegment(long id, SemaphoreSlotSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
    }
}
