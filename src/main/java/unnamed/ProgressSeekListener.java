/*
 * Turns a drag on ExoplayerActivity's seek bar into a seek, and shows the controls when a touch on
 * the bar starts.
 */
package unnamed;

import android.widget.SeekBar;

import com.weldeto.purple.myapplication.ExoplayerActivity;

/** ExoplayerActivity's progress bar: a drag seeks to the same fraction of the video. */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ExoplayerActivity activity;

    public ProgressSeekListener(ExoplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user changes seek, so programmatic progress updates never seek; seconds are the
            // duration in whole seconds times progress over max: 125000 ms at 50 of 100 gives 62.
            activity.seekToSeconds((int) (activity.player.getDuration() / 1000 * progress / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.setControlsVisible(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
