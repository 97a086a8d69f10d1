package unnamed;

public final class HashUtil {
    private HashUtil() {
    }

    /** Spreads the bits of obj's hash code so that masked table indexes stay apart. */
    public static int spread(Object obj) {
        // Multiply, rotate by 15, multiply: the first mixing steps of Murmur3.
        return (int) (0x1b873593L * Integer.rotateLeft((int) (obj.hashCode() * 0xcc9e2d51L), 15));
    }
}
