// Stand-in for the device's androidx.window sidecar API (shipped on the device, not in any served artifact).
package androidx.window.sidecar;

import java.util.List;

public final class SidecarWindowLayoutInfo {
    public List displayFeatures;
}
