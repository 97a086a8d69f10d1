/*
 * Holds the ID of an ID3 frame for its subclasses; describeContents returns 0, declaring no file
 * descriptors in the parcel.
 */
package unnamed;

import android.os.Parcelable;

/** Base of the parcelable ID3 frames. */
public abstract class MetadataFrame implements Parcelable {
    public final String frameId;

    public MetadataFrame(String frameId) {
        this.frameId = frameId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
