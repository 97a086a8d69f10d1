package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame that holds an embedded view, reporting focus for the container. */
public final class FocusContainerLayout extends FrameLayout {
    public FocusContainerLayout(Context context) {
        super(context);
    }
}
