/*
 * Registers lifecycle callbacks on one activity. It throws NullPointerException at once if either
 * argument is null, before registration is attempted.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityLifecycleUtil {

    public static final void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        if (activity == null) throw new NullPointerException();
        if (callbacks == null) throw new NullPointerException();
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
