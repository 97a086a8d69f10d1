package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

/** The state of one bitmap subtitle while its segments are read. */
public final class CueAssembly {
    public final byte kind;
    /**
     * Fixed at 256 entries, one for each value a byte index can take.
     */
    public final int[] colors = new int[256];
    public final ParsableByteArray bitmapData = new ParsableByteArray();
    public int planeWidth;
    public int planeHeight;
    public int bitmapX;
    public int bitmapY;
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean colorsSet;

    public CueAssembly(byte kind) {
        this.kind = kind;
    }
}
