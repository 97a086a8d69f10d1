/*
 * Builds objects from a parcel, or arrays of them, with kind picking the class; both methods
 * switch on the same kind, so one creator yields one class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable.Creator for several classes, chosen by kind: 2 PrivFrame, 19 ParcelableBundle. */
public final class ParcelCreators implements Parcelable.Creator {
    public final byte kind;

    public ParcelCreators(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 2:
                return new PrivFrame(in);
            // Any kind other than 2 yields a ParcelableBundle, not only 19.
            default:
                return new ParcelableBundle(in);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 2:
                return new PrivFrame[size];
            default:
                return new ParcelableBundle[size];
        }
    }
}
