package unnamed;

import com.google.common.collect.ComparisonChain;

public final class ChainedComparison {
    private ChainedComparison() {
    }

    /** A chain that already holds the result of a first comparison. */
    public static ComparisonChain start(int result) {
        // Comparing with 0 keeps only the sign of result, so any later comparisons only break
        // ties.
        return ComparisonChain.start().compare(result, 0);
    }
}
