/*
 * A value object that pairs a time in microseconds with a byte position; two instances are equal
 * when both values match.
 */
package unnamed;

/** A seek point: a time and the byte position to read from for it. */
public final class SeekPosition {
    public final long timeUs;
    public final long position;

    public SeekPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeekPosition other = (SeekPosition) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Each long is truncated to an int before they are combined, so equal objects hash
        // equally. Values that differ only above the low 32 bits hash alike.
        return 31 * (int) timeUs + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
