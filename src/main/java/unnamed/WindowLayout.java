package unnamed;

import java.util.List;

/** The window's layout: its display features, such as folds and hinges. */
public final class WindowLayout {
    public final List displayFeatures;

    /**
     * Keeps the list it is given. WindowLayoutFactory passes an unmodifiable copy.
     */
    public WindowLayout(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
