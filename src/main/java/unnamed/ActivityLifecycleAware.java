/*
 * Callbacks for attaching to an activity through an ActivityBinding, detaching from it, and
 * re-attaching across configuration changes.
 */
package unnamed;

public interface ActivityLifecycleAware {

    void onAttachedToActivity(ActivityBinding binding);

    void onDetachedFromActivity();

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);
}
