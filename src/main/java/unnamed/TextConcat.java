/*
 * Concatenates four values in order; any null value appears as "null".
 */
package unnamed;

public final class TextConcat {
    public static String join(String first, Object second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
