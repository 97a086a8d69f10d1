package unnamed;

import android.os.Handler;
import android.view.View;

import com.weldeto.purple.myapplication.EpgActivity;

import org.purpleplustv.purple.R;

/**
 * Click handler for the category arrows: direction 0 hides the blue background and shows the
 * categories, 1 steps back one category, and any other value steps forward.
 */
public final class CategoryArrowListener implements View.OnClickListener {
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
                Boolean showList = false;
                EpgData currentSource = EpgActivity.epgSource;
                activity.setBackgroundOrgnIMGVisible(showList);
                activity.setCategoriaView(true);
                break;
            case 1:
                activity.categoria_arrow_left.setBackgroundResource(R.drawable.arrow_black_left);
                Handler run = activity.createPipVideoHandler;
                // Remover overlay existente si hay múltiples clics
                run.removeCallbacks(activity.overlay_one_popup_window);

                // The new task is stored before it is posted, so the next click can cancel it and
                // rapid clicks restart the 250 ms delay instead of stacking tasks.
                activity.overlay_one_popup_window = new UiTickTask(this, (byte) 2);
                run.postDelayed(activity.overlay_one_popup_window, 250);

                activity.changeCategoria(-1);
                break;
            default:
                activity.categoria_arrow_right.setBackgroundResource(R.drawable.arrow_black_right);
                Handler run2 = activity.scrollingPipHandler;
                // Remover overlay existente si hay múltiples clics
                run2.removeCallbacks(activity.overlay_two_popup_window);

                activity.overlay_two_popup_window = new UiTickTask(this, (byte) 3);
                run2.postDelayed(activity.overlay_two_popup_window, 250);

                activity.changeCategoria(1);
                break;
        }
    }
}
