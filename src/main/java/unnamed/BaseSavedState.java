/*
 * Base for Parcelable saved state that wraps a parent's superState, with EMPTY_STATE as a marker
 * for "no parent state". The public constructor stores EMPTY_STATE as null, and writeToParcel
 * writes that null. The parcel constructor turns a null read back into EMPTY_STATE, so superState
 * read from a parcel is never null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final EmptySavedState EMPTY_STATE = new EmptySavedState();
    
    public static final Parcelable.Creator<BaseSavedState> CREATOR =
            new StateCreator((byte) 0);
    public final Parcelable superState;

    public final int describeContents() { return 0; }
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }

    public BaseSavedState(Parcelable superState) {
       
        if (superState == null) {
            Assert.failArgument("superState must not be null");
            // If failArgument returns instead of throwing, throw null still raises a
            // NullPointerException, so a null superState is never stored.
            throw null;
        }
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    public BaseSavedState() {
       
        this.superState = null;
    }

    public BaseSavedState(Parcel source, ClassLoader loader) {
       
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

}
