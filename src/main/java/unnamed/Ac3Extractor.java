/*
 * Extracts AC-3 audio from an input with no container around it. sniff looks for a run of valid
 * sync frames. init declares one track and a seek map that cannot seek. read passes chunks of
 * bytes to an Ac3Reader, which parses the frames and keeps the timestamps. The started flag links
 * read to seek: the first read after a seek zeroes the reader's timestamp before any bytes are
 * fed.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.MimeTypes;
import java.io.IOException;

public final class Ac3Extractor implements Extractor {
    public final Ac3Reader reader = new Ac3Reader(MimeTypes.AUDIO_AC3);
    public final ParsableBuffer buffer = new ParsableBuffer(2786);
    public boolean started;

    @Override
    public final void seek(long position, long seekTimeUs) {
        this.started = false;
        this.reader.seek();
    }

    @Override
    public final boolean sniff(SourceInput input) {
        // The input must be a PeekableInput. Peeking leaves the read position unchanged, so sniff
        // can scan freely. Leading ID3 tags are skipped first, and each one adds its synchsafe
        // body length plus the 10-byte tag header to startPosition.
        ParsableBuffer scratch = new ParsableBuffer(10);
        int startPosition = 0;
        PeekableInput peekable;
        while (true) {
            byte[] data = scratch.data;
            peekable = (PeekableInput) input;
            peekable.peekFully(data, 0, 10, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != Id3Decoder.ID3_TAG) {
                break;
            }
            scratch.skipBytes(3);
            int tagLength = scratch.readSynchSafeInt();
            startPosition += tagLength + 10;
            peekable.advancePeekPosition(tagLength, false);
        }
        peekable.peekPosition = 0;
        peekable.advancePeekPosition(startPosition, false);
        int validFrames = 0;
        int headerPosition = startPosition;
        while (true) {
            peekable.peekFully(scratch.data, 0, 6, false);
            scratch.setPosition(0);
            // 2935 is 0x0B77, the word that starts each frame. On a mismatch the scan rewinds to 0
            // and peeks ahead to one byte past the last try. It gives up once 8192 bytes past the
            // tags have been tried. Any mismatch resets validFrames, so four frames in a row must
            // match.
            if (scratch.readUnsignedShort() != 2935) {
                peekable.peekPosition = 0;
                headerPosition++;
                if (headerPosition - startPosition >= 8192) {
                    return false;
                }
                peekable.advancePeekPosition(headerPosition, false);
                validFrames = 0;
            } else {
                validFrames++;
                if (validFrames >= 4) {
                    return true;
                }
                byte[] header = scratch.data;
                int frameSize;
                if (header.length < 6) {
                    frameSize = -1;
                } else if ((header[5] & 0xf8) >> 3 > 10) {
                    frameSize = (((header[2] & 7) << 8 | header[3] & 0xff) + 1) * 2;
                } else {
                    byte codeByte = header[4];
                    frameSize = ContextOps.ac3FrameSize((codeByte & 0xc0) >> 6, codeByte & 0x3f);
                }
                if (frameSize == -1) {
                    return false;
                }
                // Six header bytes are already peeked, so skipping frameSize - 6 lands where the
                // next sync word should be.
                peekable.advancePeekPosition(frameSize - 6, false);
            }
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        TrackIds trackIds = new TrackIds(0, 1, (byte) 1);
        this.reader.createTracks(output, trackIds);
        output.endTracks();
        output.seekMap(new UnseekableMap(C.TIME_UNSET));
    }

    @Override
    public final int read(SourceInput input, PositionHolder seekTarget) throws IOException {
        ParsableBuffer scratch = this.buffer;
        int read = input.read(scratch.data, 0, 2786);
        if (read == -1) {
            return -1;
        }
        scratch.setPosition(0);
        // Setting the limit to the byte count stops the reader from consuming stale bytes left
        // over from an earlier, longer read.
        scratch.setLimit(read);
        if (!this.started) {
            this.reader.timeUs = 0L;
            this.started = true;
        }
        this.reader.consume(scratch);
        return 0;
    }

    @Override
    public final void release() {
    }
}
