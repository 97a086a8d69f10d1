/*
 * Value object whose equality and hash cover all nine fields, so two keys built from the same
 * values match each other.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;

import java.util.Arrays;

public final class CacheKey {
    public final Object key;
    public final int mode;
    public final int rotation;
    public final int sequence;
    public final long startTime;
    public final long endTime;
    public final Object extra;
    public final int flags;
    public final MediaItem format;

    public CacheKey(Object key, int mode, MediaItem format, Object extra, int flags, long startTime, long endTime, int rotation, int sequence) {
        this.key = key;
        this.mode = mode;
        this.format = format;
        this.extra = extra;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rotation = rotation;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        Class<?> otherClass = other.getClass();
        // The class must match exactly, so an object of any other type is never equal to a
        // CacheKey.
        if (CacheKey.class != otherClass) {
            return false;
        }
        CacheKey other2 = (CacheKey) other;
        // The six primitive fields are compared first, so the three object comparisons run only
        // when all of those match.
        return this.mode == other2.mode
                && this.flags == other2.flags
                && this.startTime == other2.startTime
                && this.endTime == other2.endTime
                && this.rotation == other2.rotation
                && this.sequence == other2.sequence
                && ContextOps.objectsEqual(this.key, other2.key)
                && ContextOps.objectsEqual(this.extra, other2.extra)
                && ContextOps.objectsEqual(this.format, other2.format);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode treats null elements as 0, so null key, extra or format values are
        // allowed here. The order of parts differs from the constructor's argument order. Changing
        // that order changes every hash value but leaves equality unaffected.
        Object[] parts = new Object[9];
        Integer boxedMode = this.mode;
        Integer boxedFlags = this.flags;
        Long boxedStart = this.startTime;
        Long boxedEnd = this.endTime;
        Integer boxedRotation = this.rotation;
        Integer boxedSequence = this.sequence;
        parts[0] = this.key;
        parts[1] = boxedMode;
        parts[2] = this.format;
        parts[3] = this.extra;
        parts[4] = boxedFlags;
        parts[5] = boxedStart;
        parts[6] = boxedEnd;
        parts[7] = boxedRotation;
        parts[8] = boxedSequence;
        return Arrays.hashCode(parts);
    }
}
