/*
 * Maps the volume bar's progress to the player volume and to a 0 to 10 label.
 */
package unnamed;

import android.widget.SeekBar;

import com.weldeto.purple.myapplication.ExoplayerActivity;

/** ExoplayerActivity's volume bar: sets the player volume and shows it. */
public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ExoplayerActivity activity;

    public VolumeSeekListener(ExoplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored; only moves by the user apply.
        if (fromUser) {
            activity.player.setVolume(progress / (float) seekBar.getMax());
            // Both values scale by the bar's max: progress 50 of 100 gives volume 0.5 and label 5.
            activity.showVolume(String.valueOf(progress * 10 / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
