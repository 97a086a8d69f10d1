/*
 * A span that turns a click into an accessibility action: onClick puts spanId into a Bundle under
 * "ACCESSIBILITY_CLICKABLE_SPAN_ID" and performs the stored action on the node held by
 * nodeProvider, so whatever handles that action can tell which span was clicked.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;
    public final NodeProviderHolder nodeProvider;
    public final int action;

    public AccessibilityClickableSpan(int spanId, NodeProviderHolder nodeProvider, int action) {
        this.spanId = spanId;
        this.nodeProvider = nodeProvider;
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        nodeProvider.node.performAction(action, arguments);
    }
}
