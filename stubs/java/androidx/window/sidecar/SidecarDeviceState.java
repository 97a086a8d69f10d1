// Stand-in for the device's androidx.window sidecar API (shipped on the device, not in any served artifact).
package androidx.window.sidecar;

public final class SidecarDeviceState {
    public int posture;
}
