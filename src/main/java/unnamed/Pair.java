/*
 * Pairs two seek positions, compared field by field.
 */
package unnamed;

public final class Pair {
    public final SeekPosition first;
    public final SeekPosition second;

    public Pair(SeekPosition first, SeekPosition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Pair.class != obj.getClass()) {
            return false;
        }
        Pair pair = (Pair) obj;
        return this.first.equals(pair.first) && this.second.equals(pair.second);
    }

    @Override
    public final int hashCode() {
        // Combines the two halves with the usual 31 multiplier, so two pairs with equal fields
        // hash the same.
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    @Override
    public final String toString() {
        SeekPosition first = this.first;
        StringBuilder builder = new StringBuilder("[").append(first);
        SeekPosition second = this.second;
        // Prints "[a]" when both halves are equal and "[a, b]" otherwise.
        return StringUtils.appendAndGet(builder, first.equals(second) ? "" : ", " + second, "]");
    }
}
