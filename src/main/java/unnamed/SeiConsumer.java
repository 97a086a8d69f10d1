/*
 * Receives SEI payload bytes with the presentation time they belong to.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public interface SeiConsumer {
    void consume(long presentationTimeUs, ParsableByteArray seiBuffer);
}
