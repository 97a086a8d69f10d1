/*
 * Holds one mutable integer score and nothing else.
 */
package unnamed;

public final class Candidate {
    public int score;
}
