/*
 * A mutable holder for a single int index.
 */
package unnamed;

public final class IndexedPart {
    public int index;
}
