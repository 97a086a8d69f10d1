/*
 * Immutable holder pairing a label with start and end values; no ordering between start and end is
 * checked.
 */
package unnamed;

public final class LongRangeValue {
    public final String label;
    public final long start;
    public final long end;

    public LongRangeValue(long start, long end, String label) {
        this.label = label;
        this.start = start;
        this.end = end;
    }
}
