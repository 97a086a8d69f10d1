/*
 * ExoPlayer listener that drives the playback activity's interface from player callbacks. On a
 * track change it sets the title and scans every track format for video codec, resolution and
 * subtitle language. It shows subtitle mode once, then resets track selection to prefer that
 * language. A playback error or the ended state finishes playback. onEvents shows the loading
 * indicator while buffering. Once playing, it fills in the duration and seek range, and for online
 * items it swaps the stored runtime for the measured one and may schedule a follow-up task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.weldeto.purple.myapplication.ExoplayerTouch;

import java.util.ArrayList;

public final class PlayerListener implements Player.Listener {
    /**
     * Activity that holds the views, player, playlist, flags and extra data that every callback
     * reads and writes.
     */
    public final ExoplayerTouch activity;

    public PlayerListener(ExoplayerTouch activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error){
        Log.i("MainActivity", "Listener-onPlayerError... error: ".concat(error.getErrorCodeName()));
        // Finishes with an empty message; the ended state in onPlaybackStateChanged passes a text
        // instead.
        this.activity.finishPlayback("");
    }

    @Override
    public final void onTracksChanged(Tracks trackGroups){
        // For mkv the title comes from extraData. Otherwise it is column 0 of the playlist row at
        // the current item index, which must exist or get throws.
        String mediaItem = (ExoplayerTouch.videoType.equals("mkv")) ? this.activity.extraData.name : (String) ((ArrayList) this.activity.playlist.get(this.activity.player.getCurrentMediaItemIndex())).get(0);
        this.activity.titleView.setText(mediaItem);
        TrackGroupArray tracks = this.activity.player.getCurrentTrackGroups();
        // Replaced on every track change, so the codec, resolution and subtitle flags reflect only
        // the current tracks.
        this.activity.videoFormat = new InfoRecord((byte) 7);
        for(int i = 0; i < tracks.length; ++i) {
            TrackGroup group = tracks.get(i);
            for(int j = 0; j < group.length; ++j) {
                // each pass reads the next format of the group
                String aTrackInfo[] = group.getFormat(j).toString().split(",");
                String mime = aTrackInfo[3].trim();
                if (mime.contains("video/")) {
                    // substring(2) drops two leading characters, so a piece " [1920" followed by a
                    // piece " 1080" yields "1920x1080".
                    String resolution = aTrackInfo[7].substring(2);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(resolution);
                    stringBuilder.append("x");
                    String resolution1 = aTrackInfo[8].trim();
                    stringBuilder.append(resolution1);
                    resolution = stringBuilder.toString();
                    // The codec is the mime subtype: "video/avc" gives "avc".
                    this.activity.videoFormat.codec = mime.substring(mime.indexOf("/") + 1);
                    this.activity.videoFormat.resolution = resolution;
                }
                if(mime.contains("audio/")) {
                    // audio codec and channel details are parsed but not kept
                    mime.substring(mime.indexOf("/") + 1);
                    aTrackInfo[11].trim().replace("])", "");
                }
                if(mime.contains("application/")) {
                    // Only SubRip and tx3g tracks count as subtitles, and the last one scanned
                    // sets the preferred language.
                    if(mime.contains("x-subrip") || mime.contains("x-quicktime-tx3g")) {
                        activity.preferredTextLanguage = aTrackInfo[6].trim();
                        this.activity.videoFormat.hasSubtitles = true;
                    }
                }
            }
        }
        // subtitleNoticeShown limits this to once, so later track changes do not re-show the subtitle mode
        // or reschedule the task.
        if(this.activity.videoFormat.hasSubtitles && !this.activity.subtitleNoticeShown){
            this.activity.setSubtitleModeVisible(true);
            this.activity.handler2.removeCallbacks(this.activity.hideControlsTask2);
            this.activity.hideControlsTask2 = new PeriodicTask(this.activity, (byte) 3);
            // Removing the old task first keeps only one pending; the new one runs 10 seconds
            // later on handler2.
            this.activity.handler2.postDelayed(this.activity.hideControlsTask2, 10000);
            this.activity.subtitleNoticeShown = true;
        }
        this.activity.updateResolutionLabel();
        TrackSelectionParameters currentParams = this.activity.player.getTrackSelectionParameters();
        Log.i("MainActivity", "Subs Preferred language: " + this.activity.preferredTextLanguage);
        TrackSelectionParameters.Builder builder = currentParams.buildUpon();
        // Clearing overrides and disabled track types leaves the language preference alone to pick
        // the text track.
        builder.clearOverrides();
        builder.setDisabledTrackTypes(java.util.Collections.emptySet());
        builder.setPreferredTextLanguage(this.activity.preferredTextLanguage);
        currentParams = builder.build();
        this.activity.player.setTrackSelectionParameters(currentParams);
        // For online playlist items with at least one track group, a type-2 task runs on the main
        // thread 5 seconds later, and each qualifying track change posts another one.
        if((trackGroups.getGroups().size() > 0) && (trackGroups.getGroups().get(0) != null) &&  ExoplayerTouch.videoType.equals("playlist") && this.activity.onlineVideo){
            new Handler(Looper.getMainLooper()).postDelayed(new PeriodicTask(this.activity, (byte) 2), 5000);
        }
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onCues(CueGroup cues){
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Log.i("MainActivity", "Listener-onPlayerStateChanged... State: " + playbackState);
        // Only 1 (idle) and 4 (ended) are handled here; buffering and playing are handled in
        // onEvents.
        switch(playbackState) {
            case 1: {
                this.activity.setLoadingVisible(false);
                Log.d("MainActivity", "IDLE playbackState: " + playbackState);
                break;
            }
            case 4: {
                this.activity.setLoadingVisible(false);
                this.activity.finishPlayback("PLAYBACK HAS FINISHED");
                break;
            }

        }
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying){
    }

    @Override
    public final void onEvents(Player player, Player.Events events){
        Player.Events state = events;
        // events.get(0) is the first event flag in the batch and is used only for logging.
        Log.i("MainActivity", "onEvents State: " + state.get(0) + " onEvents State1: " + player.getPlaybackState() + " 1. isPlaying(): " + player.isPlaying());
        // Only a batch holding event 1, 4 or 5 (playlist item, state or play-when-ready changed)
        // does anything, so an item that follows without buffering gets its duration too.
        switch(state.containsAny(Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED) ? 4 : 0) {
            case 4:
            case 5: {
                if (player.isPlaying()) {
                    this.activity.setLoadingVisible(false);
                    // getDuration is in milliseconds; dividing by 1000 gives whole seconds, so
                    // 95400 ms is shown as 95 seconds.
                    this.activity.durationView.setText(PlayerConfig.formatTime((int) (this.activity.player.getDuration() / 1000)));
                    this.activity.seekBar.setMax((int) this.activity.player.getDuration() / 1000);
                    if(this.activity.onlineVideo) {
                        String mediaItem = "";
                        // -1 means no stored runtime applies, so only a stored value of exactly 0
                        // marks the runtime as pending.
                        int duration = -1;
                        if (ExoplayerTouch.videoType.equals("playlist") && this.activity.onlineVideo) {
                            // Column 4 holds the stored runtime as text and is parsed before it is
                            // overwritten with the measured seconds; a non-numeric value throws
                            // NumberFormatException.
                            duration = Integer.valueOf((String) ((ArrayList) this.activity.playlist.get(this.activity.player.getCurrentMediaItemIndex())).get(4));
                            // The request address is built from column 2, with each space encoded
                            // as %20.
                            mediaItem = "https://media.example/api/runtime.php?liga=" + ((String) ((ArrayList) this.activity.playlist.get(this.activity.player.getCurrentMediaItemIndex())).get(2)).replace(" ", "%20");
                            ((ArrayList) this.activity.playlist.get(this.activity.player.getCurrentMediaItemIndex())).set(4, String.valueOf((int) (this.activity.player.getDuration() / 1000)));
                        }
                        if (ExoplayerTouch.videoType.equals("mkv") && this.activity.onlineVideo) {
                            // The stored mkv runtime is read before it is replaced by the measured
                            // duration, so the zero check below sees the old value.
                            duration = this.activity.extraData.runtime;
                            mediaItem = "https://media.example/api/runtime.php?liga=" + this.activity.extraData.runtimeLink;
                            this.activity.extraData.runtime = (int) (this.activity.player.getDuration() / 1000);
                        }
                        // A stored runtime of 0 means none was known, so the request address is
                        // kept for the pending task to use.
                        if (duration == 0){
                            this.activity.extraData.runtimePending = true;
                            this.activity.extraData.runtimeLink = mediaItem;
                        }
                        // Kept apart from the zero test, so a pending flag set earlier still
                        // schedules the 5-second type-0 task on each later playing event.
                        if (this.activity.extraData.runtimePending) {
                            new Handler(Looper.getMainLooper()).postDelayed(new PeriodicTask(this.activity, (byte) 0), 5000);
                        }

                    }
                }
                else {
                    // State 2 is buffering, the only case that shows the loading indicator.
                    if (player.getPlaybackState() == 2) {
                        this.activity.setLoadingVisible(true);
                        Log.d("MainActivity", "BUFFERING playbackState: " + state.get(0));
                    }
                    else if (!player.isPlaying()) {
                        this.activity.setLoadingVisible(false);
                    }
                }
                break;
            }
        }
    }
}
