package unnamed;

import com.google.common.collect.ComparisonChain;

/** A video track's selection key: rank is its bitrate, tieBreaker its pixel count. */
public class ColumnKey {
    public boolean descending;
    public boolean pinned;
    public int rank;
    public int tieBreaker;
    public Column column;

    /** Prefers keys that are pinned, then keys that are descending. */
    public static int compare(ColumnKey left, ColumnKey right) {
        // compareFalseFirst sorts true after false, so pinned keys compare greater. rank and
        // tieBreaker are not compared here.
        return ComparisonChain.start()
                .compareFalseFirst(left.pinned, right.pinned)
                .compareFalseFirst(left.descending, right.descending)
                .result();
    }

    public static final class Column {
        public boolean nullable;
    }
}
