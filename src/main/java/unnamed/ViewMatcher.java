package unnamed;

import android.view.View;

/** A test on a view; kind 13 matches a view that has focus. */
public final class ViewMatcher {
    public final byte kind;

    public ViewMatcher(byte kind) {
        this.kind = kind;
    }

    /**
     * Tests focus whatever kind holds. view must not be null.
     */
    public boolean matches(View view) {
        return view.hasFocus();
    }
}
