package unnamed;

import android.os.Parcel;

/** A key and value pair of strings (a Vorbis comment). */
public class KeyValueEntry {
    public final String key;
    public final String value;

    public KeyValueEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueEntry(Parcel in) {
        // Reads the key and then the value; the writer must use the same order.
        this.key = in.readString();
        this.value = in.readString();
    }
}
