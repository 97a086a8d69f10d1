package unnamed;

import androidx.core.util.Consumer;

/** Receives each new WindowLayout. */
public interface LayoutListener extends Consumer {
}
