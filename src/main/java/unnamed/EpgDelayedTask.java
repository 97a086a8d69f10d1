package unnamed;

import android.view.View;

import com.weldeto.purple.myapplication.EpgActivity;

import org.purpleplustv.purple.R;

/** EpgActivity's delayed steps: 0 reloads the guide for the chosen category, 1 hides the pip message, 2 hides the preview overlay. */
public final class EpgDelayedTask implements Runnable {
    public final EpgActivity activity;
    public final byte kind;

    public EpgDelayedTask(EpgActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // A new task every time, because one AsyncTask instance can run only once.
                new EpgLoadTask(activity).execute(new Void[0]);
                return;
            case 1:
                activity.findViewById(R.id.pipMessage).setVisibility(View.INVISIBLE);
                return;
            default:
                // Every kind other than 0 or 1 hides the overlay.
                activity.setPreviewOverlayVisible(false);
        }
    }
}
