package unnamed;

import java.util.Objects;

/**
 * Shared static helpers: equality, field bounds, overflow-checked arithmetic, context element lookups.
 */
public final class ContextOps {
    private ContextOps() {
    }

    /** Equality that accepts nulls on either side. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * Both bounds are inclusive. The field is used only in the message.
     */
    public static void verifyValueBounds(Object field, int value, int lowerBound, int upperBound) {
        if (value < lowerBound || value > upperBound) {
            throw new IllegalArgumentException("Value " + value + " for " + field + " must be in the range [" + lowerBound + "," + upperBound + "]");
        }
    }

    public static long safeAdd(long value, long addend) {
        // Throws ArithmeticException on long overflow instead of wrapping.
        return Math.addExact(value, addend);
    }

    public static ContextElement getElement(ContextElement element, ContextKey key) {
        // Keys match by identity, not by equals.
        return element.getKey() == key ? element : null;
    }

    public static ContextChain removeKey(ContextElement element, ContextKey key) {
        return element.getKey() == key ? EmptyContext.INSTANCE : element;
    }

    /** By frame size code / 2: AC-3 bitrates in kbps, and 44.1 kHz frame sizes in 16-bit words. */
    private static final int[] AC3_BITRATES_KBPS = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    private static final int[] AC3_SIZES_44_1 = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

    public static boolean objectsEqual(Object a, Object b) {
        return areEqual(a, b);
    }

    /** The AC-3 sync frame size in bytes, or -1 for an invalid sample rate or frame size code. */
    public static int ac3FrameSize(int sampleRateCode, int frameSizeCode) {
        // Each pair of codes shares one bitrate. Only 44.1 kHz uses the low bit, which adds one
        // 16-bit word.
        int halfCode = frameSizeCode / 2;
        if (sampleRateCode < 0 || sampleRateCode > 2 || halfCode >= AC3_BITRATES_KBPS.length) {
            return -1;
        }
        // Example: code 8 is 128 kbps. At 48 kHz that gives 2 * 128 * 2 = 512 bytes.
        int bitrateKbps = AC3_BITRATES_KBPS[halfCode];
        if (sampleRateCode == 1) {
            // Example: code 8 gives 2 * 139 = 278 bytes, and code 9 gives 2 * 140 = 280.
            return 2 * (AC3_SIZES_44_1[halfCode] + (frameSizeCode % 2));
        }
        // 48 kHz: 2 words per kbps; 32 kHz: 3 words per kbps.
        return 2 * bitrateKbps * (sampleRateCode == 0 ? 2 : 3);
    }
}
