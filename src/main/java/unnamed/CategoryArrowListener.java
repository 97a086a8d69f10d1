/*
 * Handles clicks on the EPG category controls, choosing the action by the direction byte given at
 * construction. Direction 0 hides the background image and shows the category view. Direction 1
 * steps the category back by one and direction 2 steps it forward. For both steps the matching
 * arrow is switched to its black drawable, any reset task still pending on that arrow's handler is
 * cancelled, and a new UiTickTask is posted 250 ms later. The activity's handler and task fields
 * hold this state, so a fast second click cancels the first click's task.
 */
package unnamed;

import android.view.View;

import com.weldeto.purple.myapplication.EpgActivity;

import org.purpleplustv.purple.R;

public final class CategoryArrowListener implements View.OnClickListener {
    /**
     * 0 opens the category view, 1 is the left arrow, and any other value is the right arrow.
     */
    public final byte direction;
    public final EpgActivity activity;

    public CategoryArrowListener(EpgActivity activity, byte direction) {
        this.direction = direction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (direction) {
            case 0:
                activity.setBackgroundOrgnIMGVisible(false);
                activity.setCategoriaView(true);
                break;
            case 1:
                activity.categoria_arrow_left.setBackgroundResource(R.drawable.arrow_black_left);
                // Remover overlay existente si hay múltiples clics
                activity.leftArrowHandler.removeCallbacks(activity.leftArrowResetTask);

                // Stored back on the activity so the next left click can cancel this exact task
                // before posting its own.
                activity.leftArrowResetTask = new UiTickTask(this, (byte) 2);
                activity.leftArrowHandler.postDelayed(activity.leftArrowResetTask, 250);

                activity.changeCategoria(-1);
                break;
            default:
                activity.categoria_arrow_right.setBackgroundResource(R.drawable.arrow_black_right);
                // Remover overlay existente si hay múltiples clics
                activity.rightArrowHandler.removeCallbacks(activity.rightArrowResetTask);

                // Same pattern as the left arrow, using UiTickTask kind 3 and the right arrow's
                // handler and task fields.
                activity.rightArrowResetTask = new UiTickTask(this, (byte) 3);
                activity.rightArrowHandler.postDelayed(activity.rightArrowResetTask, 250);

                activity.changeCategoria(1);
                break;
        }
    }
}
