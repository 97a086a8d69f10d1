/*
 * Dispatches a released touch on one of ExoplayerActivity's controls to the matching playback
 * action, reading the player's current item and position first so every action works from the same
 * snapshot.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.weldeto.purple.myapplication.ExoplayerActivity;

/**
 * Touch on ExoplayerActivity's views, acting on release: 0 the picture shows or hides the
 * controls, 1 play and 2 pause toggle playback, 3 next and 5 previous change the playlist item,
 * 4 and 6 jump ten minutes, 7 eject finishes.
 */
public final class ControlTouchListener implements View.OnTouchListener {
    public final ExoplayerActivity activity;
    public final byte kind;

    public ControlTouchListener(ExoplayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events are still consumed by returning true, so the view does not pass
        // them on; only the release acts.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int item = activity.player.getCurrentMediaItemIndex();
        // The position is truncated to whole seconds before the 600-second jumps are applied; for
        // example, 61,999 ms gives 61.
        int seconds = (int) (activity.player.getCurrentPosition() / 1000);
        switch (kind) {
            case 0:
                activity.setControlsVisible(!activity.controlsVisible);
                break;
            case 1:
            case 2:
                activity.togglePlayPause();
                break;
            case 3:
                // Next and previous stay within the playlist bounds and start the neighbouring
                // item from its beginning.
                if (item + 1 < activity.player.getMediaItemCount()) {
                    activity.player.seekTo(item + 1, 0);
                }
                break;
            case 4:
                activity.seekToSeconds(seconds + 600);
                break;
            case 5:
                if (item > 0) {
                    activity.player.seekTo(item - 1, 0);
                }
                break;
            case 6:
                activity.seekToSeconds(seconds - 600);
                break;
            default:
                activity.finishWithResult("PLAYBACK HAS FINISHED");
        }
        return true;
    }
}
