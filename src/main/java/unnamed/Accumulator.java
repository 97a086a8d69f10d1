/*
 * Mutable holder pairing a list of entries with byte and microsecond-duration totals.
 */
package unnamed;

import java.util.ArrayList;

public final class Accumulator {
    public final ArrayList entries = new ArrayList();
    public long totalBytes = 0;
    public long totalDurationUs = 0;
}
