/*
 * One class that serves as several unrelated helpers. The size field is reused for each: it is the
 * item count of the pool, the track index of a stream, the major brand, or the running byte count
 * of EBML reads. Stream methods resolve the track as period.tracks.get(size) and read or skip
 * through that track's SampleQueue. While period.readsBlocked is set they return -3 or false.
 */
package unnamed;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The constructor sets kind and fixes the payload type. Kind 0 is an object pool, 1 is a stream
 * over one track, and 4 holds unsupported brands. Any byte kind gets a ParsableBuffer (kind 3 and
 * the others are two copies of one sniffer). A method used with the wrong payload fails on its cast.
 */
public final class MultiTypeHolder implements TrackStream {
    public final byte kind;
    public final Object payload;
    /**
     * Meaning depends on kind: pool fill count, track index, major brand, or total bytes consumed
     * by the vint readers.
     */
    public int size;

    public MultiTypeHolder(int maxPoolSize) {
        this.kind=0;
        // A pool needs at least one slot; zero or negative sizes fail before the array is made.
        if (maxPoolSize <= 0) {
            Assert.failArgument("The max pool size must be > 0");
            throw null;
        }
        this.payload = new Object[maxPoolSize];
    }

    public MultiTypeHolder(TrackPeriod trackOutputProvider, int primaryTrackType) {
        this.kind=1;
        this.payload = trackOutputProvider;
        this.size = primaryTrackType;
    }

    public MultiTypeHolder(byte typeValue) {
        this.kind=typeValue;
        switch (kind) {
            case 3:
                // Eight bytes is enough for the longest vint, one length byte plus seven more.
                this.payload = new ParsableBuffer(8);
                break;
            default:
                this.payload = new ParsableBuffer(8);
        }
    }

    public MultiTypeHolder(int[] compatibleBrands, int majorBrand) {
        this.kind = 4;
        this.size = majorBrand;
        IntList brandList;
        // Null and empty brand arrays both become IntList.EMPTY; otherwise a copy is stored, so
        // later changes to the caller's array are not seen.
        if (compatibleBrands != null) {
            brandList = IntList.EMPTY;
            if (compatibleBrands.length != 0) {
                brandList = new IntList(Arrays.copyOf(compatibleBrands, compatibleBrands.length));
            }
        } else {
            brandList = IntList.EMPTY;
        }
        this.payload = brandList;
    }

    @Override
    public void throwPendingError() {
        TrackPeriod period = (TrackPeriod) payload;
        TrackLoadException error = period.pendingError;
        // sneakyThrow rethrows the stored checked exception without this method declaring it.
        if (error != null) throw sneakyThrow(error);
    }

    /**
     * Last in, first out: takes the top slot, clears it so the pool no longer references it, and
     * returns null when empty.
     */
    public Object pop() {
        Object[] objectArr = (Object[]) payload;
        int i = this.size;
        if (i > 0) {
            Object obj = objectArr[i - 1];
            // Fails with a NullPointerException if a null slot sits below the count.
            obj.getClass();
            objectArr[i - 1] = null;
            this.size--;
            return obj;
        }
        return null;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int formatRequired) {
        TrackPeriod period = (TrackPeriod) payload;
        int i = this.size;
        if (period.readsBlocked) {
            // -3 means nothing was read; the track queue is not touched while reads are blocked.
            return -3;
        }
        TrackEntry track = (TrackEntry) period.tracks.get(i);
        return track.queue.read(formatHolder, decoderInputBuffer, formatRequired, track.endReached);

    }

    public long readEbmlVint(SourceInput input) {
        ParsableBuffer scratch = (ParsableBuffer) payload;
        byte[] bArr = (byte[]) scratch.data;
        input.readFully(bArr, 0, 1, false);
        byte b = bArr[0];
        int i = b & 255;
        if (i == 0) {
            // A zero first byte has no length marker, so Long.MIN_VALUE is returned and size is
            // left unchanged.
            return Long.MIN_VALUE;
        }
        // The leading zero bits of the first byte give the number of extra bytes
        int i2 = 128;
        int i3 = 0;
        // E.g. first byte 0x41: mask 0x80 misses and 0x40 hits after one shift, so one extra byte
        // is read. The value keeps 0x01, and with next byte 0x02 the result is 0x0102 = 258.
        while ((i & i2) == 0) {
            i2 >>= 1;
            i3++;
        }
        long i4 = i & (~i2);
        input.readFully((byte[]) scratch.data, 1, i3, false);
        for (int i5 = 0; i5 < i3; i5++) {
            i4 = ((((byte[]) scratch.data)[i5 + 1] & 255) + (i4 << 8));
        }
        // Adds the length byte plus the extra bytes, so size totals all bytes these reads
        // consumed.
        this.size += i3 + 1;
        return i4;
    }

    /**
     * Same decoding as readEbmlVint (the other copy of it).
     */
    public long readEbmlVintFromSource(SourceInput input) {
        ParsableBuffer scratch = (ParsableBuffer) payload;
        byte[] bArr = scratch.data;
        input.readFully(bArr, 0, 1, false);
        byte b = scratch.data[0];
        int i = b & 255;
        if (i == 0) {
            return Long.MIN_VALUE;
        }
        // The leading zero bits of the first byte give the number of extra bytes
        int i2 = 128;
        int i3 = 0;
        while ((i & i2) == 0) {
            i2 >>= 1;
            i3++;
        }
        long i4 = i & (~i2);
        input.readFully(scratch.data, 1, i3, false);
        for (int i5 = 0; i5 < i3; i5++) {
            i4 = ((scratch.data[i5 + 1] & 255) + (i4 << 8));
        }
        this.size += i3 + 1;
        return i4;
    }

    public void push(Object obj) {
        Object[] objectArr = (Object[]) payload;
        int i = this.size;
        // Identity check: pushing an object already in the pool reports a state failure and does
        // not store it again.
        for (int i2 = 0; i2 < i; i2++) {
            if (objectArr[i2] == obj) {
                Assert.failState("Already in the pool!");
                return;
            }
        }
        // Once the pool is full, further objects are not stored.
        if (i < objectArr.length) {
            objectArr[i] = obj;
            this.size = i + 1;
        }
    }

    @Override
    public boolean isReady() {
        TrackPeriod period = (TrackPeriod) payload;
        int i = this.size;
        if (!period.readsBlocked) {
            TrackEntry track = (TrackEntry) period.tracks.get(i);
            if (track.queue.isReady(track.endReached)) return true;
        }
        return false;
    }

    @Override
    public int skipTo(long positionUs) {
        TrackPeriod period = (TrackPeriod) payload;
        int i = this.size;
        if (period.readsBlocked) return -3;
        TrackEntry track = (TrackEntry) period.tracks.get(i);
        SampleQueue queue = track.queue;
        // Returns the number of samples skipped, which may be 0; -3 while reads are blocked.
        int v = queue.getSkipCount(positionUs, track.endReached);
        queue.skip(v);
        return v;
    }

    @Override
    public String toString() {
        // Only kind 4 prints its brands as four-character codes; the other kinds use
        // Object.toString.
        switch (kind) {
            case 4:
                IntList brands = (IntList) this.payload;
                ArrayList arrayList = new ArrayList(brands.length);
                for (int i = 0; i < brands.length; i++) {
                    IndexChecks.checkIndex(i, brands.length);
                    arrayList.add(FormatUtil.toFourCc(brands.values[i]));
                }
                return "UnsupportedBrands{major=" + FormatUtil.toFourCc(this.size) + ", compatible=" + arrayList + "}";
            default:
                return super.toString();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
