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
        ExoplayerTouch a = activity;
        switch (kind) {
            case 0:
                AppUtils.report(a.extraData.runtimeLink + "&runtime=" + (int) (a.player.getDuration() / 1000));
                a.extraData.runtimePending = false;
                return;
            case 2:
                AppUtils.reportHistory(a.playlist.get(a.player.getCurrentMediaItemIndex()).get(2), a.currentPosition);
                return;
            case 3:
                a.setSubtitleModeVisible(false);
                return;
            default:
                if (a.handler == null) {
                    return;
                }
                if (a.player.isPlaying()) {
                    a.currentPosition = (int) (a.player.getCurrentPosition() / 1000);
                    a.currentPositionView.setText(PlayerConfig.formatTime(a.currentPosition));
                    a.seekBar.setProgress(a.currentPosition);
                }
                if (a.bufferCount > 0 && --a.bufferCount == 0) {
                    a.setControlsVisible(false);
                }
                if (a.bufferState > 0 && --a.bufferState == 0) {
                    a.setSubtitleModeVisible(false);
                    a.infoTextView.setVisibility(View.INVISIBLE);
                }
                if (ExoplayerTouch.videoType.equals("playlist") && a.player.getCurrentMediaItemIndex() + 1 < a.playlist.size()) {
                    long left = a.player.getDuration() - a.player.getCurrentPosition();
                    a.setupContinueLabel(a.player.getDuration() > 0 && left <= 15000);
                } else if (ExoplayerTouch.videoType.equals("playlist")) {
                    // The last item has no next one to announce.
                    a.continueLabelView.setVisibility(View.INVISIBLE);
                    a.continueTitleView.setVisibility(View.INVISIBLE);
                    a.continueButton.setVisibility(View.INVISIBLE);
                }
                a.handler.postDelayed(this, 1000);
        }
    }
}
