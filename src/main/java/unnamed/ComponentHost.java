/*
 * A base class whose only member is a publicly writable owner reference.
 */
package unnamed;

public class ComponentHost {
    public Object owner;
}
