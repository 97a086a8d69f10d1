/*
 * Reads big-endian numbers from data, advancing position past each byte it reads; limit marks the
 * end of valid data and bytesLeft is the distance to it. setPosition and setLimit check their
 * bounds, and skipBytes goes through setPosition.
 */
package unnamed;

/** A byte array read from a position up to a limit; multi-byte values are big-endian. */
public final class ParsableBuffer {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBuffer(int limit) {
        // Makes a zero-filled array of that length, with the limit at its end.
        this(new byte[limit]);
    }

    public ParsableBuffer(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        // position may equal limit, which leaves no bytes to read.
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException();
        }
        this.limit = limit;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public int readUnsignedShort() {
        // Bytes 0x01 0x02 give 258.
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readUnsignedInt24() {
        return (data[position++] & 0xFF) << 16 | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    /** Reads four bytes of seven significant bits each (an ID3 synchsafe integer). */
    public int readSynchSafeInt() {
        // Only the low seven bits of each byte count: bytes 0x00 0x00 0x02 0x01 give 2 << 7 | 1 =
        // 257.
        int b1 = data[position++] & 0x7F;
        int b2 = data[position++] & 0x7F;
        int b3 = data[position++] & 0x7F;
        int b4 = data[position++] & 0x7F;
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }
}
