/*
 * Rates a candidate with an int score.
 */
package unnamed;

public interface FormatScorer {
    int score(Object candidate);
}
