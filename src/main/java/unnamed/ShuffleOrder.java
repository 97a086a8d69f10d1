/*
 * Holds a permutation of indices together with its inverse, and derives new permutations that
 * contain more indices.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class ShuffleOrder {
    public final int[] order;
    public final Random random;
    public final int[] inverse;

    public ShuffleOrder(int[] order, Random random) {
        this.order = order;
        this.random = random;
        this.inverse = new int[order.length];
        // order must be a permutation of 0 to length-1. Any other value overwrites or overflows
        // the inverse array.
        for (int i = 0; i < order.length; i++) {
            this.inverse[order[i]] = i;
        }
    }

    /**
     * Each new index 0 to count-1 lands at a random position, and every existing value moves up by
     * count. Example: order [1,0] with count 1, point 2 and value 0 gives [2,1,0].
     */
    public final ShuffleOrder cloneAndInsert(int insertionCount) {
        int[] insertionPoints = new int[insertionCount];
        int[] insertionValues = new int[insertionCount];
        for (int i = 0; i < insertionCount; i++) {
            insertionPoints[i] = this.random.nextInt(this.order.length + 1);
            // An inside-out Fisher-Yates shuffle builds a random permutation of the new indices.
            int swapIndex = this.random.nextInt(i + 1);
            insertionValues[i] = insertionValues[swapIndex];
            insertionValues[swapIndex] = i;
        }
        // The sort lets the points be used left to right, and equal points insert next to each
        // other.
        Arrays.sort(insertionPoints);
        int[] newOrder = new int[this.order.length + insertionCount];
        int insertedIndex = 0;
        int oldIndex = 0;
        for (int i = 0; i < this.order.length + insertionCount; i++) {
            if (insertedIndex < insertionCount && oldIndex == insertionPoints[insertedIndex]) {
                newOrder[i] = insertionValues[insertedIndex];
                insertedIndex++;
            } else {
                int[] currentOrder = this.order;
                int nextOldIndex = oldIndex + 1;
                int value = currentOrder[oldIndex];
                newOrder[i] = value;
                if (value >= 0) {
                    newOrder[i] = value + insertionCount;
                }
                oldIndex = nextOldIndex;
            }
        }
        // The new order's Random is seeded from this one, so a seeded source gives repeatable
        // results.
        return new ShuffleOrder(newOrder, new Random(this.random.nextLong()));
    }

    public ShuffleOrder() {
        this(new Random());
    }

    public ShuffleOrder(Random random) {
        this(new int[0], random);
    }
}
