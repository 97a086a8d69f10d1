/*
 * Lets a reader look at bytes ahead of the read position and then read those same bytes:
 * advancePeekPosition and peekFully pull bytes from the source into peekBuffer, and read and
 * readFully hand out buffered bytes before asking the source for more. Index 0 of peekBuffer is
 * the read position, and peekLength counts the buffered bytes from there.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import java.util.Arrays;

/**
 * Extractor input over a byte source that can peek ahead: peeked bytes are kept and read again
 * later. peekPosition is the peek offset from the read position.
 */
public class PeekableInput implements SourceInput {
    public final SampleReader source;
    public byte[] peekBuffer = new byte[8192];
    public int peekLength;
    public int peekPosition;

    public PeekableInput(SampleReader source) {
        this.source = source;
    }

    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        int end = peekPosition + length;
        if (end > peekBuffer.length) {
            // The buffer grows to twice its size or to end, whichever is larger: 8192 bytes and
            // end 9000 give 16384.
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        // Bytes already buffered past peekPosition are reused, and the loop repeats because the
        // source may return fewer bytes than asked.
        while (peekLength < end) {
            int read = source.read(peekBuffer, peekLength, end - peekLength);
            // On end of input peekPosition stays put, though the bytes read so far stay buffered.
            if (read == C.RESULT_END_OF_INPUT) {
                if (allowEndOfInput) {
                    return false;
                }
                throw new IllegalStateException("Unexpected end of input");
            }
            peekLength += read;
        }
        peekPosition = end;
        return true;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        // The bytes copied are the length bytes just peeked past.
        System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
        return true;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        if (peekLength == 0) {
            return source.read(target, offset, length);
        }
        // One call returns only buffered bytes, at most peekLength, even when more were asked;
        // with peekLength 10, peekPosition 6 and length 4, peekLength becomes 6 and peekPosition
        // 2.
        int count = Math.min(peekLength, length);
        System.arraycopy(peekBuffer, 0, target, offset, count);
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekLength - count);
        peekLength -= count;
        peekPosition = Math.max(0, peekPosition - count);
        return count;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int done = 0;
        while (done < length) {
            int read = read(target, offset + done, length - done);
            if (read == C.RESULT_END_OF_INPUT) {
                // End of input is allowed only before any byte is read; after a partial read it
                // throws.
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new IllegalStateException("Unexpected end of input");
            }
            done += read;
        }
        return true;
    }
}
