/*
 * Builds a WindowLayout that holds a read-only copy of the info's display features.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;

public final class WindowLayoutFactory {
    private WindowLayoutFactory() {
    }

    /** Copies the device's layout info into a WindowLayout. */
    public static WindowLayout create(Context context, WindowLayoutInfo info) {
        // Copying first means later changes to the source list do not reach the layout.
        return new WindowLayout(Collections.unmodifiableList(new ArrayList(info.getDisplayFeatures())));
    }
}
