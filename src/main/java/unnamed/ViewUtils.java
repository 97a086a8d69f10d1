/*
 * Sets a view's elevation by calling View.setElevation directly.
 */
package unnamed;

import android.view.View;

public final class ViewUtils {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
