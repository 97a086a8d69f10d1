/*
 * Delegates all bit reading to one ExoPlayer ParsableBitArray. Both constructors keep a kind byte;
 * the array constructor or attach supplies the bytes that readBits, bitsLeft and byteAlign then
 * work on.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

/** Reads bits from a byte array; the reading is ExoPlayer's ParsableBitArray. */
public final class BitReader {
    public final byte kind;
    private final ParsableBitArray bits = new ParsableBitArray();

    public BitReader(byte kind) {
        this.kind = kind;
    }

    public BitReader(byte[] data, int limit, byte kind) {
        this.kind = kind;
        // Only the first limit bytes of data are readable.
        this.bits.reset(data, limit);
    }

    public void attach(ParsableByteArray bytes) {
        bits.reset(bytes);
    }

    public int bitsLeft() {
        return bits.bitsLeft();
    }

    public int readBits(int numBits) {
        return bits.readBits(numBits);
    }

    public void byteAlign() {
        bits.byteAlign();
    }
}
