/*
 * Starts a StringBuilder with prefix, value and suffix; for example, ("a", 5, "b") gives "a5b".
 */
package unnamed;

public final class StringBuilders {
    private StringBuilders() {}

    public static StringBuilder startWith(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
