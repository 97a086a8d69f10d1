/*
 * A mutable holder for one name string.
 */
package unnamed;

public final class Labeled {
    public String name;
}
