/*
 * Searches a view tree depth first for a view that a ViewMatcher accepts.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFocusUtil {
    private ViewFocusUtil() {
    }

    /** True when root or any view below it matches. */
    public static boolean hasFocusedChild(View root, ViewMatcher matcher) {
        if (root == null) {
            return false;
        }
        if (matcher.matches(root)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are visited in index order and the search stops at the first match; a null
            // root, or a leaf that fails, gives false.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasFocusedChild(group.getChildAt(i), matcher)) {
                    return true;
                }
            }
        }
        return false;
    }
}
