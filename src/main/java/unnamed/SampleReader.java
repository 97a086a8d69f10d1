package unnamed;

/** A source of bytes: read returns the number read, or -1 at the end of input. */
public interface SampleReader {
    /**
     * offset and length mark the part of buffer that may be filled.
     */
    int read(byte[] buffer, int offset, int length);
}
