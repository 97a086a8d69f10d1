package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weldeto.purple.myapplication.ExoplayerTouch;

import java.util.ArrayList;

/**
 * Listener that keeps the activity's title, track info, subtitle preference, loading indicator and
 * duration views in step with player events.
 */
public final class PlayerListener implements PlayerEventListener {
    public final ExoplayerTouch activity;

    public PlayerListener(ExoplayerTouch activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackError error){
        // Any playback error ends playback with an empty message.
        Log.i("MainActivity", "Listener-onPlayerError... error: ".concat(error.getDetails()));
        String internalHandler = ExoplayerTouch.videoType;
        this.activity.finishPlayback("");
    }

    @Override
    public final void onTracksChanged(PlayerTracks trackGroups){
        // For "mkv" the title comes from extraData; otherwise it is element 0 of the playlist
        // entry at the current item index.
        String mediaItem = (ExoplayerTouch.videoType.equals("mkv")) ? this.activity.extraData.title : (String) ((ArrayList) this.activity.playlistItems.get(this.activity.player.getCurrentItemIndex())).get(0);
        this.activity.titleView.setText(mediaItem);
        VideoPlayer player = this.activity.player;
        // The track groups are read from playbackInfo only after the thread check.
        player.verifyApplicationThread();
        TrackGroupList tracks = player.playbackInfo.trackGroups;
        // A fresh VideoInfo is built on every track change, so codec, resolution and hasSubtitles
        // reflect only the current tracks.
        this.activity.currentVideoInfo = new VideoInfo((byte) 7);
        for(int i = 0; i < tracks.length; ++i) {
            MediaTrackGroup audioTracks = tracks.get(i);
            for(int j = 0; j < audioTracks.length; ++j) {
                // each pass reads the first format of the group
                String aTrackInfo[] = audioTracks.formats[0].toString().split(",");
                // Fields are taken by position from the format's comma-split toString, so a format
                // string with fewer fields throws ArrayIndexOutOfBoundsException here.
                String mime = aTrackInfo[3].trim();
                if (mime.contains("video/")) {
                    // substring(2) drops the first two characters of field 7 before it is joined
                    // with field 8, for example "1920" and "1080" become "1920x1080".
                    String resolution = aTrackInfo[7].substring(2);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(resolution);
                    stringBuilder.append("x");
                    String resolution1 = aTrackInfo[8].trim();
                    stringBuilder.append(resolution1);
                    resolution = stringBuilder.toString();
                    // The codec is the part of the MIME type after the slash, for example
                    // "video/avc" gives "avc".
                    this.activity.currentVideoInfo.codec = mime.substring(mime.indexOf("/") + 1);
                    this.activity.currentVideoInfo.resolution = resolution;
                }
                if(mime.contains("audio/")) {
                    // audio codec and channel details are parsed but not kept
                    mime.substring(mime.indexOf("/") + 1);
                    aTrackInfo[11].trim().replace("])", "");
                }
                if(mime.contains("application/")) {
                    if(mime.contains("x-subrip") || mime.contains("x-quicktime-tx3g")) {
                        // Field 6 of a SubRip or tx3g track becomes the preferred text language
                        // applied below.
                        activity.pendingSource = aTrackInfo[6].trim();
                        this.activity.currentVideoInfo.hasSubtitles = true;
                    }
                }
            }
        }
        // spareFlag limits this to once, so later track changes do not re-show the subtitle mode
        // or reschedule the task.
        if(this.activity.currentVideoInfo.hasSubtitles && !this.activity.spareFlag){
            this.activity.setSubtitleModeVisible(true);
            // The pending progress task is removed before the new one is posted, so only one runs
            // after 10 seconds.
            this.activity.progressHandler.removeCallbacks(this.activity.progressTask);
            this.activity.progressTask = new PlayerTask(this.activity, (byte) 3);
            this.activity.progressHandler.postDelayed(this.activity.progressTask, 10000);
            this.activity.spareFlag = true;
        }
        this.activity.updateResolutionLabel();
        TrackParameters currentParams = this.activity.player.getTrackParameters();
        Log.i("MainActivity", "Subs Preferred language: " + this.activity.pendingSource);
        TrackParametersBuilder builder = new TrackParametersBuilder(currentParams);
        // Overrides and disabled tracks are cleared so that only the preferred text language
        // decides the subtitle track.
        builder.resetOverrides();
        builder.resetDisabledTracks();
        builder.setPreferredTextLanguage(this.activity.pendingSource);
        currentParams = new TrackParameters(builder);
        this.activity.player.setTrackParameters(currentParams);
        // A playlist playing online with a non-empty first group posts task 2 on the main looper
        // after 5 seconds.
        if((trackGroups.groups.size() > 0) && (trackGroups.groups.get(0) != null) &&  ExoplayerTouch.videoType.equals("playlist") && this.activity.isOnline){
            new Handler(Looper.getMainLooper()).postDelayed(new PlayerTask(this.activity, (byte) 2), 5000);
        }
    }

    @Override
    public final void onMetadata(MetadataEntries metadata) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onCues(SubtitleCues cues){
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Log.i("MainActivity", "Listener-onPlayerStateChanged... State: " + playbackState);
        // Only states 1 and 4 are handled; state 4 finishes playback, and other states leave the
        // loading view as it is.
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
    public final void onEvents(VideoPlayer player, PlayerEvents events){
        EventFlags state = events.flags;
        Log.i("MainActivity", "onEvents State: " + state.get(0) + " onEvents State1: " + player.getPlaybackState() + " 1. isPlaying(): " + player.isPlaying());
        // Only the first event flag is checked, and only values 4 and 5 do anything.
        switch(state.get(0)) {
            case 4:
            case 5: {
                if (player.isPlaying()) {
                    this.activity.setLoadingVisible(false);
                    // Duration is shown in whole seconds, for example 125400 ms becomes 125.
                    this.activity.durationView.setText(TimeFormatter.format((int) (this.activity.player.getDurationMs() / 1000)));
                    this.activity.seekBar.setMax((int) this.activity.player.getDurationMs() / 1000);
                    if(this.activity.isOnline) {
                        String mediaItem = "";
                        int duration = -1;
                        if (ExoplayerTouch.videoType.equals("playlist") && this.activity.isOnline) {
                            // Element 4 of the playlist entry holds the stored duration, which is
                            // then overwritten with the player's duration in seconds.
                            duration = Integer.valueOf((String) ((ArrayList) this.activity.playlistItems.get(this.activity.player.getCurrentItemIndex())).get(4));
                            mediaItem = "https://media.example/api/runtime.php?liga=" + ((String) ((ArrayList) this.activity.playlistItems.get(this.activity.player.getCurrentItemIndex())).get(2)).replace(" ", "%20");
                            ((ArrayList) this.activity.playlistItems.get(this.activity.player.getCurrentItemIndex())).set(4, String.valueOf((int) (this.activity.player.getDurationMs() / 1000)));
                        }
                        if (ExoplayerTouch.videoType.equals("mkv") && this.activity.isOnline) {
                            duration = this.activity.extraData.duration;
                            mediaItem = "https://media.example/api/runtime.php?liga=" + this.activity.extraData.runtimeLink;
                        }
                        // A stored duration of 0 marks the runtime as pending and keeps the
                        // runtime link.
                        if (duration == 0){
                            this.activity.extraData.runtimePending = true;
                            this.activity.extraData.runtimeLink = mediaItem;
                        }
                        // While the runtime is pending, every playing event posts another task 0
                        // after 5 seconds.
                        if (this.activity.extraData.runtimePending) {
                            new Handler(Looper.getMainLooper()).postDelayed(new PlayerTask(this.activity, (byte) 0), 5000);
                        }

                    }
                }
                else {
                    // State 2 shows the loading view; any other state while not playing hides it.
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
