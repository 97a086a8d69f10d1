/*
 * Sets whether the window's decor view fits system windows; Window.setDecorFitsSystemWindows needs
 * Android 11 (API 30) or later.
 */
package unnamed;

import android.view.Window;

public abstract class WindowInsetsHelper {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
