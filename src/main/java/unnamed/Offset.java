/*
 * A mutable pair of an integer index and a float value.
 */
package unnamed;

public class Offset {
    public int index;
    public float value;
}
