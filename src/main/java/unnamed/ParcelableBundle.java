/*
 * Key-value entry that can be written to a Parcel and rebuilt from one; CREATOR is the static
 * field Android uses to recreate instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundle extends KeyValueEntry {
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelCreators((byte) 19);

    public ParcelableBundle(String first, String second) {
        super(first, second);
    }

    public ParcelableBundle(Parcel parcel) {
        super(parcel);
    }
}
