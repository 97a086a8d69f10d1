/*
 * A ranked item that is compared by its integer score, with lower scores first.
 */
package unnamed;

public class Run {
    public int score;

    public int compare(Run other) {
        return Integer.compare(score, other.score);
    }
}
