/*
 * Holds the description of one stream segment in final fields, normalising its track and chapter
 * lists at construction and giving value equality over all twenty fields. The constructor checks
 * the URI rule, copies the track lists into immutable lists and sorts the chapters by name. equals
 * and hashCode then compare these normalised copies, so segments built from the same data in a
 * different chapter order match.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.util.Assertions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Objects;

public final class StreamSegment {
    public final String key;
    public final Uri sourceUri;
    public final Uri altUri;
    public final long startOffset;
    public final long endOffset;
    public final long sizeBytes;
    public final long durationUs;
    public final ArrayList segments;
    public final boolean encrypted;
    public final long startTime;
    public final long endTime;
    public final ImmutableList audioTracks;
    public final ImmutableList subtitleTracks;
    public final ImmutableList chapters;
    public final boolean live;
    public final String label;
    public final String language;
    public final long firstSample;
    public final long lastSample;
    public final String description;

    public StreamSegment(
            String key,
            Uri sourceUri,
            Uri altUri,
            long startOffset,
            long endOffset,
            long sizeBytes,
            long durationUs,
            ArrayList segments,
            boolean encrypted,
            long startTime,
            long endTime,
            ArrayList audioTracks,
            ArrayList subtitleTracks,
            ArrayList chapters,
            boolean live,
            String label,
            String language,
            long firstSample,
            long lastSample,
            String description) {
        // Exactly one of sourceUri and altUri must be non-null; both set or both null fails the
        // check with IllegalArgumentException before any field is assigned.
        Assertions.checkArgument(!((sourceUri != null) && (altUri != null)) && !((sourceUri == null) && (altUri == null)));
        this.key = key;
        this.sourceUri = sourceUri;
        this.altUri = altUri;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.sizeBytes = sizeBytes;
        this.durationUs = durationUs;
        // segments keeps the caller's ArrayList without copying it, so changing that list
        // afterwards changes what equals and hashCode see.
        this.segments = segments;
        this.encrypted = encrypted;
        this.startTime = startTime;
        this.endTime = endTime;
        // ImmutableList.copyOf rejects a null list or null elements with NullPointerException, so
        // the track lists must be fully populated.
        this.audioTracks = ImmutableList.copyOf(audioTracks);
        this.subtitleTracks = ImmutableList.copyOf(subtitleTracks);
        // Chapters are sorted by name through kind 20, so two segments given the same chapters in
        // different orders end up equal.
        this.chapters = ImmutableList.sortedCopyOf(new SortComparator((byte) 20), chapters);
        this.live = live;
        this.label = label;
        this.language = language;
        this.firstSample = firstSample;
        this.lastSample = lastSample;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof StreamSegment) {
            StreamSegment that = (StreamSegment)other;
            // The primitive comparisons run first. key and segments are compared with equals
            // directly, so both must be non-null, while the fields that may be null go through
            // Objects.equals.
            return this.startOffset == that.startOffset
                    && this.endOffset == that.endOffset
                    && this.sizeBytes == that.sizeBytes
                    && this.durationUs == that.durationUs
                    && this.encrypted == that.encrypted
                    && this.startTime == that.startTime
                    && this.endTime == that.endTime
                    && this.live == that.live
                    && this.firstSample == that.firstSample
                    && this.lastSample == that.lastSample
                    && this.key.equals(that.key)
                    && Objects.equals(this.sourceUri, that.sourceUri)
                    && Objects.equals(this.altUri, that.altUri)
                    && this.segments.equals(that.segments)
                    && Objects.equals(this.audioTracks, that.audioTracks)
                    && Objects.equals(this.subtitleTracks, that.subtitleTracks)
                    && Objects.equals(this.chapters, that.chapters)
                    && Objects.equals(this.label, that.label)
                    && Objects.equals(this.language, that.language)
                    && Objects.equals(this.description, that.description);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Packs the same twenty fields that equals compares, in declaration order, boxing the
        // primitives so Objects.hash can take them; equal segments therefore get equal hashes.
        Object[] objects = new Object[20];
        Long startOffset = this.startOffset;
        Long endOffset = this.endOffset;
        Long sizeBytes = this.sizeBytes;
        Long durationUs = this.durationUs;
        Boolean encrypted = this.encrypted;
        Long startTime = this.startTime;
        Long endTime = this.endTime;
        Boolean live = this.live;
        Long firstSample = this.firstSample;
        Long lastSample = this.lastSample;
        String description = this.description;
        objects[0] = this.key;
        objects[1] = this.sourceUri;
        objects[2] = this.altUri;
        objects[3] = startOffset;
        objects[4] = endOffset;
        objects[5] = sizeBytes;
        objects[6] = durationUs;
        objects[7] = this.segments;
        objects[8] = encrypted;
        objects[9] = startTime;
        objects[10] = endTime;
        objects[11] = this.audioTracks;
        objects[12] = this.subtitleTracks;
        objects[13] = this.chapters;
        objects[14] = live;
        objects[15] = this.label;
        objects[16] = this.language;
        objects[17] = firstSample;
        objects[18] = lastSample;
        objects[19] = description;
        return Objects.hash(objects);
    }
}
