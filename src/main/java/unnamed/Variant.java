/*
 * A Format holder; Format itself carries only an int id.
 */
package unnamed;

public final class Variant {
    public Format format;

    public static final class Format {
        public int id;
    }
}
