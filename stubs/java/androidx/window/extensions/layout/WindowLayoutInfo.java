// Stand-in for the device's androidx.window extensions API (shipped on the device, not in any served artifact).
package androidx.window.extensions.layout;

import java.util.List;

public final class WindowLayoutInfo {
    private final List displayFeatures;

    public WindowLayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List getDisplayFeatures() {
        return displayFeatures;
    }
}
