/*
 * Holds one AccessibilityNodeInfo, set once at construction.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeProviderHolder {
    public final AccessibilityNodeInfo node;

    public NodeProviderHolder(AccessibilityNodeInfo node) {
        this.node = node;
    }
}
