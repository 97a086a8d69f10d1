package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** A scroll thumb and track drawn over hostView, faded in and out by animator. */
public final class AnimatedView {
    public final View hostView;
    public final StateListDrawable thumbDrawable;
    public final Drawable trackDrawable;
    /**
     * A single animator from 0 to 1 serves every fade; its listeners are added once in the
     * constructor.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
    public int state;

    public AnimatedView(View hostView, StateListDrawable thumbDrawable, Drawable trackDrawable) {
        this.hostView = hostView;
        this.thumbDrawable = thumbDrawable;
        this.trackDrawable = trackDrawable;
        animator.addListener(new AnimatorEndListener(this));
        animator.addUpdateListener(new AlphaUpdateListener(this));
    }

    /** Sets the state (0 = hidden) and redraws the host. */
    public void applyState(int state) {
        this.state = state;
        // The new state shows up on the host's next draw.
        hostView.invalidate();
    }
}
