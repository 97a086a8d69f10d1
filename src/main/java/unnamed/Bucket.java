/*
 * Orders instances by score, lowest first; compareTo casts, so comparing with a non-Bucket throws
 * ClassCastException.
 */
package unnamed;

public class Bucket implements Comparable {
    public int score;

    public int compare(Bucket other) {
        return Integer.compare(score, other.score);
    }

    @Override
    public int compareTo(Object other) {
        return compare((Bucket) other);
    }
}
