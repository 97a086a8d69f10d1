/*
 * Holds one shared Guava comparison chain that has no comparisons added yet.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

public final class CompareChain {
    public static final ComparisonChain INSTANCE = ComparisonChain.start();

    private CompareChain() {
    }
}
