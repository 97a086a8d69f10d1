/*
 * One Comparator class serves many orderings: the sortKind byte given to the constructor picks a
 * case that casts both arguments to one element type and compares them by fixed fields. Several
 * cases build further SortComparator instances with other kinds, so kinds 9 and 10 rank lists by
 * their largest elements under kinds 15 to 18, and StreamSegment uses kind 20 to sort chapters by
 * name. A comparator must only be given the element type its kind expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public final class SortComparator implements Comparator {
    public final byte sortKind;

    public SortComparator(byte kind) {
        this.sortKind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (this.sortKind) {
            case 0: {
                RankedItem leftItem = (RankedItem) left;
                RankedItem rightItem = (RankedItem) right;
                // Kinds 0 and 1 subtract the left value from the right, giving descending order;
                // only the sign of the result matters.
                return rightItem.order - leftItem.order;
            }

            case 1: {
                Format leftEncoding = (Format) left;
                Format rightEncoding = (Format) right;
                return rightEncoding.bitrate - leftEncoding.bitrate;
            }

            case 2: {
                Endpoint leftToken = (Endpoint) left;
                Endpoint rightToken = (Endpoint) right;
                // Ascending by priority; equal priorities fall back to location's own compareTo.
                int result = Integer.compare(leftToken.priority, rightToken.priority);
                return result != 0 ? result : leftToken.location.compareTo(rightToken.location);
            }

            case 3: {
                Entry leftEntry = (Entry) left;
                Entry rightEntry = (Entry) right;
                // Kinds 3 and 4 swap the arguments to Integer.compare, so a higher weight or score
                // comes first.
                return Integer.compare(rightEntry.weight, leftEntry.weight);
            }

            case 4: {
                Candidate leftCandidate = (Candidate) left;
                Candidate rightCandidate = (Candidate) right;
                return Integer.compare(rightCandidate.score, leftCandidate.score);
            }

            case 5: {
                var leftInt = (Integer) left;
                var rightInt = (Integer) right;
                // Kinds 5 and 6 sort -1 before every other value, then ascend: -1 vs 3 gives -1, 5
                // vs -1 gives 1, and 2 vs 7 gives -5.
                if (leftInt == -1) {
                    return rightInt == -1 ? 0 : -1;
                }
                if (rightInt == -1) {
                    return 1;
                }
                return leftInt - rightInt;
            }

            case 6: {
                var leftInt = (Integer) left;
                var rightInt = (Integer) right;
                if (leftInt == -1) {
                    return rightInt == -1 ? 0 : -1;
                }
                if (rightInt == -1) {
                    return 1;
                }
                return leftInt - rightInt;
            }

            case 7: {
                var leftInt = (Integer) left;
                var rightInt = (Integer) right;
                // Every pair counts as equal, so a stable sort such as List.sort leaves the input
                // order unchanged.
                return 0;
            }

            case 8: {
                var leftList = (List) left;
                var rightList = (List) right;
                // Lists are ordered by their first element only, so an empty list throws
                // IndexOutOfBoundsException; kinds 13 and 14 follow the same rule.
                IndexedPart leftPart = (IndexedPart) leftList.get(0);
                IndexedPart rightPart = (IndexedPart) rightList.get(0);
                return Integer.compare(leftPart.index, rightPart.index);
            }

            case 9: {
                var leftList = (List) left;
                var rightList = (List) right;
                // Three tie-broken steps: the largest key of each list under kind 15 compared by
                // ColumnKey.compare, then list size, then the largest key of each list under kind
                // 17 compared again with kind 17. Collections.max throws NoSuchElementException on
                // an empty list.
                return ChainedComparison.start(
                                ColumnKey.compare(
                                        (ColumnKey) Collections.max(leftList, new SortComparator((byte) 15)),
                                        (ColumnKey) Collections.max(rightList, new SortComparator((byte) 15))))
                        .compare(leftList.size(), rightList.size())
                        .compare(
                                (ColumnKey) Collections.max(leftList, new SortComparator((byte) 17)),
                                (ColumnKey) Collections.max(rightList, new SortComparator((byte) 17)),
                                new SortComparator((byte) 17))
                        .result();
            }

            case 10: {
                var leftList = (List) left;
                var rightList = (List) right;
                // Mirrors kind 9 for RowKey lists, using kinds 16 and 18 in place of 15 and 17.
                return ChainedComparison.start(
                                RowKey.compare(
                                        (RowKey) Collections.max(leftList, new SortComparator((byte) 16)),
                                        (RowKey) Collections.max(rightList, new SortComparator((byte) 16))))
                        .compare(leftList.size(), rightList.size())
                        .compare(
                                (RowKey) Collections.max(leftList, new SortComparator((byte) 18)),
                                (RowKey) Collections.max(rightList, new SortComparator((byte) 18)),
                                new SortComparator((byte) 18))
                        .result();
            }

            case 11: {
                var leftList = (List) left;
                var rightList = (List) right;
                // Kinds 11 and 12 take each list's maximum by the elements' natural ordering and
                // compare those two through the element's compare method.
                Bucket leftBucket = (Bucket) Collections.max(leftList);
                Bucket rightBucket = (Bucket) Collections.max(rightList);
                return leftBucket.compare(rightBucket);
            }

            case 12: {
                var leftList = (List) left;
                var rightList = (List) right;
                Cluster leftCluster = (Cluster) Collections.max(leftList);
                Cluster rightCluster = (Cluster) Collections.max(rightList);
                return leftCluster.compare(rightCluster);
            }

            case 13: {
                var leftList = (List) left;
                var rightList = (List) right;
                Run leftRun = (Run) leftList.get(0);
                Run rightRun = (Run) rightList.get(0);
                return leftRun.compare(rightRun);
            }

            case 14: {
                var leftList = (List) left;
                var rightList = (List) right;
                Slice leftSlice = (Slice) leftList.get(0);
                Slice rightSlice = (Slice) rightList.get(0);
                return leftSlice.compare(rightSlice);
            }

            case 15: {
                var leftColumnKey = (ColumnKey) left;
                var rightColumnKey = (ColumnKey) right;
                return ColumnKey.compare(leftColumnKey, rightColumnKey);
            }

            case 16: {
                var leftColumnKey = (RowKey) left;
                var rightColumnKey = (RowKey) right;
                return RowKey.compare(leftColumnKey, rightColumnKey);
            }

            case 17: {
                ColumnKey leftColumnKey = (ColumnKey) left;
                ColumnKey rightColumnKey = (ColumnKey) right;
                Ordering baseOrder = ColumnKeyOrders.PRIMARY;
                Ordering columnOrder;
                // Only the left key's descending and pinned flags pick the direction, so the
                // ordering applied can depend on which key is passed first.
                if (leftColumnKey.descending && leftColumnKey.pinned) {
                    columnOrder = baseOrder;
                } else {
                    columnOrder = baseOrder.reverse();
                }
                // Compares rank with an ordering chosen by the left column's nullable flag, then
                // tieBreaker and rank again with the direction picked above.
                return CompareChain.INSTANCE
                        .compare(
                                leftColumnKey.rank,
                                rightColumnKey.rank,
                                leftColumnKey.column.nullable ? baseOrder.reverse() : ColumnKeyOrders.SECONDARY)
                        .compare(leftColumnKey.tieBreaker, rightColumnKey.tieBreaker, columnOrder)
                        .compare(leftColumnKey.rank, rightColumnKey.rank, columnOrder)
                        .result();
            }

            case 18: {
                RowKey leftRowKey = (RowKey) left;
                RowKey rightRowKey = (RowKey) right;
                // Same flag rule as kind 17: PRIMARY when the left key is both descending and
                // pinned, otherwise its reverse, applied to extra and then to tieBreaker.
                Ordering rowOrder =
                        (leftRowKey.descending && leftRowKey.pinned) ? ColumnKeyOrders.PRIMARY : ColumnKeyOrders.PRIMARY.reverse();
                // the column must be present even though it is not compared
                Objects.requireNonNull(leftRowKey.column);
                return CompareChain.INSTANCE
                        .compare(leftRowKey.extra, rightRowKey.extra, rowOrder)
                        .compare(leftRowKey.tieBreaker, rightRowKey.tieBreaker, rowOrder)
                        .result();
            }

            case 19: {
                byte[] leftBytes = (byte[]) left;
                byte[] rightBytes = (byte[]) right;
                // Shorter arrays sort first; arrays of equal length compare byte by byte as signed
                // values, so {1, 2} vs {1, 5} gives -3 and a -1 byte sorts before 1.
                if (leftBytes.length == rightBytes.length) {
                    for (int i = 0; i < leftBytes.length; i++) {
                        byte leftByte = leftBytes[i];
                        byte rightByte = rightBytes[i];
                        if (leftByte != rightByte) {
                            return leftByte - rightByte;
                        }
                    }
                    return 0;
                }
                return leftBytes.length - rightBytes.length;
            }

            case 20: {
                var leftChapter = (Labeled) left;
                var rightChapter = (Labeled) right;
                // Ascending by name with String.compareTo, which is case-sensitive.
                return leftChapter.name.compareTo(rightChapter.name);
            }

            case 21: {
                var leftVariant = (Variant) left;
                var rightVariant = (Variant) right;
                return Ints.compare(
                        leftVariant.format.id,
                        rightVariant.format.id
                );
            }

            case 22: {
                var leftOffset = (Offset) left;
                var rightOffset = (Offset) right;
                // Kinds 22 and 23 order by index ascending; kinds 24 and 25 below order the same
                // types by value with Float.compare, which places NaN after every other value and
                // -0.0 before 0.0.
                return leftOffset.index - rightOffset.index;
            }

            case 23: {
                var leftMarker = (Marker) left;
                var rightMarker = (Marker) right;
                return leftMarker.index - rightMarker.index;
            }

            case 24: {
                var leftOffset = (Offset) left;
                var rightOffset = (Offset) right;
                return Float.compare(leftOffset.value, rightOffset.value);
            }

            case 25: {
                var leftMarker = (Marker) left;
                var rightMarker = (Marker) right;
                return Float.compare(leftMarker.value, rightMarker.value);
            }

            case 26: {
                var leftVersion = (Version) left;
                var rightVersion = (Version) right;
                // Descending by secondaryRank, then ascending by primaryKey and then secondaryKey.
                int result = Integer.compare(rightVersion.secondaryRank, leftVersion.secondaryRank);
                if (result == 0) {
                    result = leftVersion.primaryKey.compareTo(rightVersion.primaryKey);
                    if (result == 0) {
                        result = leftVersion.secondaryKey.compareTo(rightVersion.secondaryKey);
                    }
                }
                return result;
            }

            case 27: {
                var leftVersion = (Version) left;
                var rightVersion = (Version) right;
                // Fully descending: the arguments are swapped at all three steps, ordering by
                // primaryRank, primaryKey, then secondaryKey.
                int result = Integer.compare(rightVersion.primaryRank, leftVersion.primaryRank);
                if (result == 0) {
                    result = rightVersion.primaryKey.compareTo(leftVersion.primaryKey);
                    if (result == 0) {
                        result = rightVersion.secondaryKey.compareTo(leftVersion.secondaryKey);
                    }
                }
                return result;
            }

            case 28: {
                var leftLease = (Ticket) left;
                var rightLease = (Ticket) right;
                // Kind 28 and the default both compare item.rank ascending, for Ticket and Lease
                // respectively; any kind above 28 is treated as a Lease.
                return Integer.compare(leftLease.item.rank, rightLease.item.rank);
            }

            default: {
                var leftLease = (Lease) left;
                var rightLease = (Lease) right;
                return Integer.compare(leftLease.item.rank, rightLease.item.rank);
            }
        }
    }
}
