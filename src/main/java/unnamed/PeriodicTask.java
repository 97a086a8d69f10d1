/*
 * Runs one of ExoplayerTouch's delayed jobs picked by kind; kinds 0, 2 and 3 act once, while the
 * default kind updates the position, counts down, handles the continue label and then posts itself
 * again a second later. All kinds read and write the activity's fields and views directly, so they
 * must run on the thread that owns those views.
 */
package unnamed;

import android.view.View;

import com.weldeto.purple.myapplication.ExoplayerTouch;

/**
 * ExoplayerTouch's delayed tasks: 0 sends the runtime report, 1 is the one-second tick that hides
 * the controls and the info line when their countdowns end, 2 sends the history report of the
 * playlist item, 3 hides the subtitle line.
 */
public final class PeriodicTask implements Runnable {
    public final ExoplayerTouch activity;
    public final byte kind;

    public PeriodicTask(ExoplayerTouch activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Duration is sent in whole seconds: 5400500 ms gives runtime=5400; runtimePending
                // is cleared after the report.
                AppUtils.report(activity.extraData.runtimeLink + "&runtime=" + (int) (activity.player.getDuration() / 1000));
                activity.extraData.runtimePending = false;
                return;
            case 2:
                // Element 2 of the current playlist item is reported with currentPosition, the
                // last position in seconds stored by the tick.
                AppUtils.reportHistory(activity.playlist.get(activity.player.getCurrentMediaItemIndex()).get(2), activity.currentPosition);
                return;
            case 3:
                activity.setSubtitleModeVisible(false);
                return;
            default:
                // A null handler ends the loop: this tick returns without posting itself again.
                if (activity.handler == null) {
                    return;
                }
                // The position, its label and the seek bar move only while playing, so a paused
                // player keeps the last second shown.
                if (activity.player.isPlaying()) {
                    activity.currentPosition = (int) (activity.player.getCurrentPosition() / 1000);
                    activity.currentPositionView.setText(PlayerConfig.formatTime(activity.currentPosition));
                    activity.seekBar.setProgress(activity.currentPosition);
                }
                // Each counter is a countdown in ticks: a value of 3 hides after three ticks, and
                // zero means inactive since it is never decremented below zero.
                if (activity.bufferCount > 0 && --activity.bufferCount == 0) {
                    activity.setControlsVisible(false);
                }
                if (activity.bufferState > 0 && --activity.bufferState == 0) {
                    activity.setSubtitleModeVisible(false);
                    activity.infoTextView.setVisibility(View.INVISIBLE);
                }
                if (ExoplayerTouch.videoType.equals("playlist") && activity.player.getCurrentMediaItemIndex() + 1 < activity.playlist.size()) {
                    // The continue label shows once 15 s or less remain and the duration is known:
                    // 600000 ms with position 590000 leaves 10000, so it shows.
                    long left = activity.player.getDuration() - activity.player.getCurrentPosition();
                    activity.setupContinueLabel(activity.player.getDuration() > 0 && left <= 15000);
                } else if (ExoplayerTouch.videoType.equals("playlist")) {
                    // The last item has no next one to announce.
                    activity.continueLabelView.setVisibility(View.INVISIBLE);
                    activity.continueTitleView.setVisibility(View.INVISIBLE);
                    activity.continueButton.setVisibility(View.INVISIBLE);
                }
                // Reposting runs the tick about once per second until the handler is nulled.
                activity.handler.postDelayed(this, 1000);
        }
    }
}
