/*
 * Adds absolute seeking to a mark-capable stream by marking its start at construction. seek resets
 * to that mark when moving backward; otherwise it skips forward from the current position.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedInputStream {
    public SeekableByteOrderedDataInputStream(InputStream in) {
        super(in);
        if (!in.markSupported()) {
            Assert.failArgument("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        this.stream.mark(Integer.MAX_VALUE);
    }

    public final void seek(long bytesToSkip) throws IOException {
        // E.g. at position 100, seeking to 40 resets to 0 and skips 40, while seeking to 150 skips
        // only 50.
        if (this.position > bytesToSkip) {
            this.position = 0;
            this.stream.reset();
        } else {
            bytesToSkip -= this.position;
        }
        skipFully((int) bytesToSkip);
    }

    public SeekableByteOrderedDataInputStream(byte[] bytes) {
        super(bytes);
        this.stream.mark(Integer.MAX_VALUE);
    }
}
