/*
 * Fades an AnimatedView's thumb and track drawables together: on each animation frame it turns the
 * animator's float value into one alpha for both, then redraws the host view.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedView owner;

    public AlphaUpdateListener(AnimatedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Expects a Float from 0 to 1; the cast truncates, so 0.5 gives 127 (from 127.5) and 1.0
        // gives 255.
        int floatValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
        AnimatedView animatedView = this.owner;
        animatedView.thumbDrawable.setAlpha(floatValue);
        animatedView.trackDrawable.setAlpha(floatValue);
        animatedView.hostView.invalidate();
    }
}
