package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame around an embedded view, reporting focus for the group. */
public final class FocusGroupLayout extends FrameLayout {
    public FocusGroupLayout(Context context) {
        super(context);
    }
}
