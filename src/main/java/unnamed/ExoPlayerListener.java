/*
 * Forwards ExoPlayer callbacks to the ExoplayerActivity and mutates its public fields directly. On
 * a player error it finishes with an empty result, and on playback end it finishes with a
 * "finished" result. On each track change it rebuilds activity.videoFormat by parsing each track's
 * Format text, then shows the subtitle hint once and may force the aspect ratio. It also resets
 * the track selection to prefer the detected subtitle language and may schedule a delayed task.
 * onEvents turns play, buffer and pause transitions into the activity's status text, overlays and
 * controls, and schedules a history task while online.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.weldeto.purple.myapplication.ExoplayerActivity;

public final class ExoPlayerListener implements Player.Listener {
    public final ExoplayerActivity activity;

    public ExoPlayerListener(ExoplayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Log.i("ExoplayerActivity", "Listener-onPlayerError... error: ".concat(error.getErrorCodeName()));
        // Any playback error ends the activity with an empty result string.
        this.activity.finishWithResult("");
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo info) {}

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Log.v("ExoplayerActivity", "Listener-onLoadingChanged...");
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Log.i("ExoplayerActivity", "Listener-onPlayerStateChanged... State: " + playbackState);
        switch (playbackState) {
            // 3 is Player.STATE_READY and 4 is Player.STATE_ENDED; other states are only logged.
            case 3:
                Log.i("ExoplayerActivity", "ExoPlayer.STATE_READY: " + this.activity.player.getCurrentPosition());
                this.activity.updateTimeDisplay();
                break;
            case 4:
                this.activity.playbackState = "Movie Ended";
                this.activity.setLoadingVisible(false);
                Log.i("ExoplayerActivity", "Exoplayer.STATE_ENDED: " + this.activity.player.getCurrentPosition());
                this.activity.setResultAndFinish("PLAYBACK HAS FINISHED");
        }

    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Log.i("ExoplayerActivity", "Listener-onTracksChanged...");
        this.activity.updateTimeDisplay();
        ExoplayerActivity activity = this.activity;
        TrackGroupArray trackGroups = activity.player.getCurrentTrackGroups();

        // A fresh record on every track change, so values from an earlier set of tracks do not
        // carry over.
        activity.videoFormat = new InfoRecord((byte)7);

        for(int i = 0; trackGroups.length > i; ++i) {
            TrackGroup group = trackGroups.get(i);

            for(int j = 0; group.length > j; ++j) {
                // Format description fields are read from its comma separated text form
                String[] parts = group.getFormat(j).toString().split(",");
                // Index 3 is taken as the sample MIME type; a Format string with fewer than four
                // comma parts throws here.
                String mimeType = parts[3].trim();
                String resolution;
                if (mimeType.contains("video/")) {
                    // Drops the first two characters of part 7 and trims part 8, e.g. " [1920" and
                    // " 1080" give "1920x1080".
                    resolution = new StringBuilder(parts[7].substring(2)).append("x").append(parts[8].trim()).toString();
                    // Keeps the subtype after the slash, e.g. "video/avc" becomes "avc".
                    activity.videoFormat.codec = mimeType.substring(mimeType.indexOf("/") + 1);
                    activity.videoFormat.resolution = resolution;
                }

                if (mimeType.contains("audio/")) {
                    mimeType.substring(mimeType.indexOf("/") + 1);
                    activity.videoFormat.getClass();
                    parts[11].trim().replace("])", "");
                    activity.videoFormat.getClass();
                }

                if (mimeType.contains("application/")) {
                    activity.videoFormat.getClass();
                    // Only SubRip and tx3g tracks count as subtitles; with several such tracks,
                    // the last one's part 6 becomes the preferred language.
                    if (mimeType.contains("x-subrip") || mimeType.contains("x-quicktime-tx3g")) {
                        activity.preferredTextLanguage = parts[6].trim();
                        activity.videoFormat.hasSubtitles = true;
                    }
                }
            }
        }

        // While subtitleHintShown is set, later track changes do not show the hint again. The hide
        // task replaces any pending one and runs after 10 seconds.
        if (activity.videoFormat.hasSubtitles && !activity.subtitleHintShown) {
            activity.setSubtitleHintVisible(true);
            Handler uiHandler = activity.uiHandler;
            uiHandler.removeCallbacks(activity.hideSubtitleHintTask);
            uiHandler.postDelayed(activity.hideSubtitleHintTask = new ActivityTask(activity, (byte)0), 10000L);
            activity.subtitleHintShown = true;
        }

        activity.updateVideoFormatText();
        activity.subtitlePrefs = activity.getSharedPreferences("Settings", 0);
        Boolean istv = activity.videoInfo.forceVideo;
        // On TV, a width under 720 forces the aspect ratio. Parsing throws if the value does not
        // start with digits before "x".
        // Media without a video track has no resolution.
        if (activity.videoFormat.resolution != null) {
            // E.g. "640x360" gives 640, which is below 720, so the aspect ratio is forced when
            // forceVideo is true.
            if (Integer.parseInt(activity.videoFormat.resolution.split("x")[0]) < 720 && istv.booleanValue()) {
                activity.setForcedAspect(true);
            }
        }

        TrackSelectionParameters currentSettings = activity.player.getTrackSelectionParameters();
        Log.i("MainActivity", "Subs Preferred language: " + activity.preferredTextLanguage);
        // Each track change discards manual overrides, re-enables every track type and asks for
        // the detected subtitle language.
        TrackSelectionParameters.Builder builder = currentSettings.buildUpon();
        builder.clearOverrides();
        builder.setDisabledTrackTypes(java.util.Collections.emptySet());
        builder.setPreferredTextLanguage(activity.preferredTextLanguage);
        TrackSelectionParameters newSettings = builder.build();
        activity.player.setTrackSelectionParameters(newSettings);
        // Only a Tracks object with at least one group leads to the playlist task.
        if (!tracks.getGroups().isEmpty() && tracks.getGroups().get(0) != null) {
            Log.d("MainActivity", "Enviando Historial.");

            // videoType is static, so this checks a class-wide setting; kind 2 runs 5 seconds
            // later on the main thread.
            if (ExoplayerActivity.videoType.equals("playlist") && activity.isOnline) {
                (new Handler(Looper.getMainLooper())).postDelayed(new ActivityTask(activity, (byte)2), 5000L);
            }
        }
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Events flags = events;
        Log.i("ExoplayerActivity", "onEvents State: " + flags.get(0) + " onEvents State1: " + player.getPlaybackState() + " 1. isPlaying(): " + player.isPlaying());
        // A set holding event 4 or 5 (state or play-when-ready changed) is handled as such, even
        // when a lower event came in the same set; otherwise only the first flag is inspected.
        switch (flags.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED) ? 4 : flags.get(0)) {
            case 4:
            case 5:
                // Playing sets seekState to 2, hides the loading and subtitle overlays, shows the
                // controls, and clears the seek label (visibility 4 is View.INVISIBLE).
                if (player.isPlaying()) {
                    this.activity.playbackState = "Playing";
                    this.activity.seekState = 2;
                    this.activity.setLoadingVisible(false);
                    this.activity.setSubtitleHintVisible(false);
                    this.activity.setControlsVisible(true);
                    this.activity.seekLabel.setText("");
                    this.activity.seekLabel.setVisibility(4);
                    // Schedules ActivityTask kind 1 after 5 seconds only when the activity is
                    // online and history is enabled.
                    if (this.activity.isOnline && this.activity.videoInfo.historyEnabled) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new ActivityTask(this.activity, (byte)1), 5000L);
                        return;
                    }

                    return;
                }
                // Player state 2 is STATE_BUFFERING; the loading overlay stays until a later
                // playing or paused event hides it.
                if (player.getPlaybackState() == 2) {
                    this.activity.playbackState = "Buffering";

                    this.activity.setLoadingVisible(true);
                    return;
                }

                // Any remaining not-playing state counts as Paused, and control then falls into
                // the default branch.
                if (!player.isPlaying()) {
                    this.activity.playbackState = "Paused";
                    this.activity.setLoadingVisible(false);
                    this.activity.setControlsVisible(true);
                }
            default:
                break;
            // Reached only when the set lacks events 4 and 5 and its first flag is 10
            // (EVENT_PLAYER_ERROR).
            case 10:
                Log.i("ExoplayerActivity", "EVENT_PLAYER_ERROR: ".concat(player.getPlayerError().getErrorCodeName()));
        }

    }
}
