/*
 * Decodes run-length coded rows of 2-bit colour indices into an ARGB pixel array, one interlaced
 * field at a time, with helpers for palette lookup and 4-bit alpha. decodeField reads
 * variable-length nibble codes from a BitReader and fills each run with an entry of colors. It
 * realigns the reader to a byte boundary at the start of each new line.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class PaletteRowDecoder {

    public Rect boundingBox;
    public boolean hasPalette;
    public int frameWidth;
    public int frameHeight;
    public int[] palette;
    public boolean hasColors;
    public final int[] colors = new int[4];
    public int topFieldOffset = -1;
    public int bottomFieldOffset = -1;

    /**
     * An index outside the palette falls back to entry 0.
     */
    public static int colorFromPalette(int[] indexedColors, int index) {
        if (index >= 0 && index < indexedColors.length) {
            return indexedColors[index];
        }
        return indexedColors[0];
    }

    public static int applyAlpha(int argb, int alpha) {
        // Alpha is 4 bits scaled by 17, so 15 becomes 255 and 0 stays 0.
        return (argb & 0x00FFFFFF) | (alpha * 17 << 24);
    }

    public final void decodeField(BitReader reader, boolean oddField, Rect clipRect, int[] pixels) {
        int regionWidth = clipRect.width();
        int regionHeight = clipRect.height();
        int x = 0;
        // An even field (oddField false) fills rows 1, 3, 5 and so on, and an odd field fills rows
        // 0, 2, 4, so pixels must hold width × height entries.
        int y = !oddField ? 1 : 0;
        int pixelIndex = y * regionWidth;
        while (true) {
            int colorBits = 0;
            int runLength;
            int colorIndex;
            int threshold = 1;
            // Nibbles are appended until the code reaches 1, 4, 16 or 64 in turn. For example, the
            // nibble 0xD gives colour 1 with run 3, while 0x1 followed by 0x5 gives 0x15, which is
            // colour 1 with run 5.
            while (true) {
                if (colorBits >= threshold || threshold > 64) {
                    colorIndex = colorBits & 3;
                    // Codes below 4 run to the end of the line
                    runLength = colorBits < 4 ? regionWidth : colorBits >> 2;
                    break;
                }
                if (reader.bitsLeft() < 4) {
                    runLength = 0;
                    colorIndex = -1;
                    break;
                }
                colorBits = (colorBits << 4) | reader.readBits(4);
                threshold <<= 2;
            }
            // Runs are cut at the right edge, so a code never spills into the next line.
            int clippedRunLength = Math.min(runLength, regionWidth - x);
            if (clippedRunLength > 0) {
                Arrays.fill(pixels, pixelIndex, pixelIndex + clippedRunLength, colors[colorIndex]);
                pixelIndex += clippedRunLength;
                x += clippedRunLength;
            }
            if (x >= regionWidth) {
                y += 2;
                if (y >= regionHeight) {
                    return;
                }
                x = 0;
                pixelIndex = y * regionWidth;
                reader.byteAlign();
            }
        }
    }
}
