/*
 * Sets the host's animationState when its animator ends: an end value of 0 sets and applies state
 * 0, and any other value sets state 2 and redraws the host view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final AnimatedView host;
    public boolean cancelled = false;

    public AnimatorEndListener(AnimatedView host) {
        super();
        this.host = host;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too, so a cancelled run is skipped
        // once and the flag is cleared for the next run.
        if (cancelled) {
            cancelled = false;
        } else {
            if (((Float)host.animator.getAnimatedValue()).floatValue() == 0.0F) {
                host.animationState = 0;
                host.applyState(0);
            } else {
                host.animationState = 2;
                host.hostView.invalidate();
            }
        }
    }
}
