package unnamed;

import android.view.View;

import com.weldeto.purple.myapplication.ExoplayerActivity;

import java.util.ArrayList;

/**
 * ExoplayerActivity's delayed tasks: 0 hides the subtitle hint, 1 and 2 send the history report
 * of the single video or the playlist item, 3 is the one-second tick of the overlay.
 */
public final class ActivityTask implements Runnable {
    public final ExoplayerActivity activity;
    public final byte kind;

    public ActivityTask(ExoplayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ExoplayerActivity a = activity;
        switch (kind) {
            case 0:
                a.setSubtitleHintVisible(false);
                return;
            case 1:
                AppUtils.reportHistory(a.videoUrl, a.currentPosition);
                return;
            case 2:
                AppUtils.reportHistory((String) ((ArrayList) a.playlist.get(a.player.getCurrentMediaItemIndex())).get(2), a.currentPosition);
                return;
            default:
                if (a.stopRequested) {
                    return;
                }
                // First, so its rule (both times 00:00 in the first second) cannot undo updateTimeDisplay.
                a.updateInfoLabels();
                if (a.player.isPlaying()) {
                    a.updateTimeDisplay();
                }
                if (a.volumeHideCountdown > 0 && --a.volumeHideCountdown == 0) {
                    a.volumeText.setVisibility(View.INVISIBLE);
                }
                if (ExoplayerActivity.videoType.equals("playlist") && a.player.getCurrentMediaItemIndex() + 1 < a.playlist.size()) {
                    long left = a.player.getDuration() - a.player.getCurrentPosition();
                    a.showContinueOverlay(a.player.getDuration() > 0 && left <= 15000);
                } else if (ExoplayerActivity.videoType.equals("playlist")) {
                    // The last item has no next one to announce.
                    a.continueText1.setVisibility(View.INVISIBLE);
                    a.continueText2.setVisibility(View.INVISIBLE);
                    a.continueButton.setVisibility(View.INVISIBLE);
                }
                a.taskHandler.postDelayed(this, 1000);
        }
    }
}
