package unnamed;

public final class FormatUtil {
    private FormatUtil() {}

    /** The four characters of a FourCC code, high byte first. */
    public static String toFourCc(int code) {
        // Example: 0x61766331 gives "avc1".
        char[] chars = {(char) ((code >> 24) & 0xFF), (char) ((code >> 16) & 0xFF), (char) ((code >> 8) & 0xFF), (char) (code & 0xFF)};
        return new String(chars);
    }
}
