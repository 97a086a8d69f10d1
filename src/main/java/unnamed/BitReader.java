package unnamed;

/** Reads bits from a byte array (kind 3 is the only kind built here). */
public final class BitReader {
    public final byte kind;
    public byte[] data;
    public int byteLimit;

    public BitReader(byte[] data, int limit, byte kind) {
        this.kind = kind;
        this.data = data;
        this.byteLimit = limit;
    }
}
