/*
 * A Parcelable creator that restores the single empty saved state. It reads one nested parcelable
 * and, when that is absent, returns the shared EMPTY_STATE.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a BaseSavedState back from a parcel; only the empty state can be read. */
public final class StateCreator implements Parcelable.ClassLoaderCreator<BaseSavedState> {
    public final byte kind;

    public StateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public BaseSavedState createFromParcel(Parcel source, ClassLoader loader) {
        // A non-null super state would carry data that the empty state cannot hold, so reading
        // fails with IllegalStateException.
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return BaseSavedState.EMPTY_STATE;
    }

    @Override
    public BaseSavedState createFromParcel(Parcel source) {
        // With a null class loader, readParcelable uses the default class loader.
        return createFromParcel(source, null);
    }

    @Override
    public BaseSavedState[] newArray(int size) {
        return new BaseSavedState[size];
    }
}
