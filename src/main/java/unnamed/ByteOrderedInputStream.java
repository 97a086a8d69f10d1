/*
 * Wraps a stream in a DataInputStream and keeps position as the number of bytes consumed through
 * read and skipFully, so callers can tell how far they have read.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** An input stream that counts its position in bytes read. */
public class ByteOrderedInputStream extends InputStream {
    public final DataInputStream stream;
    public int position;

    public ByteOrderedInputStream(InputStream in) {
        this.stream = new DataInputStream(in);
    }

    public ByteOrderedInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes));
    }

    @Override
    public int read() throws IOException {
        int value = stream.read();
        // End of stream returns -1 and leaves the position unchanged.
        if (value >= 0) {
            position++;
        }
        return value;
    }

    /** Skips exactly count bytes, or throws EOFException. */
    public void skipFully(int count) throws IOException {
        int skipped = 0;
        while (skipped < count) {
            int step = (int) stream.skip(count - skipped);
            // skip may move zero bytes without being at the end. A single read then tells end of
            // stream apart from a stalled skip, and a byte that was read counts as one skipped.
            if (step <= 0) {
                if (stream.read() < 0) {
                    throw new EOFException("Reached EOF while skipping " + count + " bytes.");
                }
                step = 1;
            }
            skipped += step;
            position += step;
        }
    }
}
