/*
 * Metadata frame with id "PRIV" that carries an owner string and a raw byte payload. It is written
 * to a Parcel as owner then bytes, and the Parcel constructor reads them back in that order. Two
 * frames are equal when they have the same exact class, owner and payload content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PrivFrame extends MetadataFrame {

    public static final Parcelable.Creator<PrivFrame> CREATOR = new ParcelCreators((byte)2);
    public final String owner;
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    public PrivFrame(Parcel in) {
        super("PRIV");
        String owner = in.readString();
        this.owner = owner;
        this.data = in.createByteArray();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null) {
            Class cls = obj.getClass();
            // Exact class match, so a subclass instance is never equal to a PrivFrame.
            if (PrivFrame.class == cls) {
                PrivFrame privFrame = (PrivFrame) obj;
                if (PlatformUtil.areEqual(this.owner, privFrame.owner) && Arrays.equals(this.data, privFrame.data)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.owner;
        // E.g. a null owner contributes 527 * 31 = 16337, which is added to the content hash of
        // the data array.
        return Arrays.hashCode(this.data) + (((527 + (str != null ? str.hashCode() : 0)) * 31));
    }

    @Override
    public final String toString() {
        return frameId + ": owner=" + this.owner;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: owner string first, then the byte array.
        dest.writeString(this.owner);
        dest.writeByteArray(this.data);
    }
}
