/*
 * A mutable record holding a single int weight.
 */
package unnamed;

public final class Entry {
    public int weight;
}
