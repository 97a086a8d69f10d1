/*
 * Immutable holder for a label and two ints. The five-argument constructor ignores its last two
 * parameters.
 */
package unnamed;

public final class TaggedRange {
    public final int second;
    public final int first;
    public final String label;

    public TaggedRange(String label, int first, int second, int unused, long unused2) {
        this.label = label;
        this.second = second;
        this.first = first;
    }

    /**
     * Argument order is second, then first, then label, unlike the other constructor.
     */
    public TaggedRange(int second, int first, String label) {
        this.second = second;
        this.first = first;
        this.label = label;
    }
}
