/*
 * Connects the seek bar to the player in whole seconds. A user drag seeks the player to progress ×
 * 1000 ms and updates the position text. Starting a touch sets the activity's bufferCount to 6,
 * and ending it sets the count to 3.
 */
package unnamed;

import android.widget.SeekBar;

import com.weldeto.purple.myapplication.ExoplayerTouch;

/** ExoplayerTouch's seek bar, in seconds: a drag seeks there and keeps the controls up. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ExoplayerTouch activity;

    public SeekBarListener(ExoplayerTouch activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code are ignored, so updating the bar never seeks.
        if (fromUser) {
            // Example: progress 75 seeks to 75000 ms.
            activity.player.seekTo(progress * 1000L);
            activity.currentPositionView.setText(PlayerConfig.formatTime(progress));
            activity.bufferCount = 6;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.bufferCount = 6;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.bufferCount = 3;
    }
}
