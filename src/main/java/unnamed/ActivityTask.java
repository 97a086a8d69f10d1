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
        switch (kind) {
            case 0:
                activity.setSubtitleHintVisible(false);
                return;
            case 1:
                AppUtils.reportHistory(activity.videoUrl, activity.currentPosition);
                return;
            case 2:
                // Each playlist entry is a list whose element 2 is the URL sent in the report.
                AppUtils.reportHistory((String) ((ArrayList) activity.playlist.get(activity.player.getCurrentMediaItemIndex())).get(2), activity.currentPosition);
                return;
            default:
                // Returning without reposting ends the tick loop.
                if (activity.stopRequested) {
                    return;
                }
                // First, so its rule (both times 00:00 in the first second) cannot undo updateTimeDisplay.
                activity.updateInfoLabels();
                if (activity.player.isPlaying()) {
                    activity.updateTimeDisplay();
                }
                // A countdown of 0 means nothing is pending, so a value of 3 hides the volume text
                // after three ticks.
                if (activity.volumeHideCountdown > 0 && --activity.volumeHideCountdown == 0) {
                    activity.volumeText.setVisibility(View.INVISIBLE);
                }
                if (ExoplayerActivity.videoType.equals("playlist") && activity.player.getCurrentMediaItemIndex() + 1 < activity.playlist.size()) {
                    long left = activity.player.getDuration() - activity.player.getCurrentPosition();
                    // The overlay appears only in the last 15 seconds and only while the duration
                    // is known, that is positive.
                    activity.showContinueOverlay(activity.player.getDuration() > 0 && left <= 15000);
                } else if (ExoplayerActivity.videoType.equals("playlist")) {
                    // The last item has no next one to announce.
                    activity.continueText1.setVisibility(View.INVISIBLE);
                    activity.continueText2.setVisibility(View.INVISIBLE);
                    activity.continueButton.setVisibility(View.INVISIBLE);
                }
                // Reposting itself keeps the tick running about once a second until a stop is
                // requested.
                activity.taskHandler.postDelayed(this, 1000);
        }
    }
}
