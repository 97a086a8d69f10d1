/*
 * Plays one video or a playlist full screen with ExoPlayer and draws its own overlay controls,
 * sizing and placing every view in pixels as fractions of the measured screen. onCreate reads the
 * intent extras, lays out the views, builds a load control from the credentials' buffer settings,
 * builds the player and media source, restores saved subtitle style and starts a clock thread.
 * Key, touch, click and seek-bar listeners and tasks from the unnamed package are built with this
 * activity, and its public fields hold the state that seeking, control visibility and subtitle
 * styling share. Back, onPause and onDestroy all end in finishWithResult, which stops the clock,
 * releases the player and returns the position. For playlists it also stores a resume entry in
 * shared preferences.
 */
package com.weldeto.purple.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityKeyListener;
import unnamed.ActivityTask;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.ClockTickThread;
import unnamed.ControlClickListener;
import unnamed.ControlTouchListener;
import unnamed.ExoPlayerListener;
import unnamed.InfoRecord;
import unnamed.PlayerConfig;
import unnamed.ProgressSeekListener;
import unnamed.RecentEntry;
import unnamed.Screen;
import unnamed.SubtitleSettings;
import unnamed.UserCredentials;
import unnamed.VideoItem;
import unnamed.VolumeSeekListener;

/**
 * Fields are public and are set up in onCreate; most methods assume onCreate has run, because they
 * touch player and the views directly.
 */
public class ExoplayerActivity extends Activity {

    /**
     * Preference file where onCreate reads the saved subtitle style as JSON and where
     * setSubtitleMenuOpen(false) writes it back.
     */
    public SharedPreferences subtitlePrefs;
    /**
     * Set only when videoType is "playlist"; each element is itself a list read by index: 0 title,
     * 2 URL used for the resume key, 3 playable URL.
     */
    public ArrayList playlist;

    /**
     * Built in onCreate with the custom load control and renderers factory, and released in
     * finishWithResult.
     */
    public ExoPlayer player;
    public StyledPlayerView playerView;

    public ClockTickThread clockThread;
    public TextView titleText;
    public TextView clockText, subtitleHintText, subtitleStyleText, timeLeftText, timeTotalText, codecLabel, volumeText, seekLabel, playStatusText;
    public View topShade, bottomShade, blackBar, progressBar;
    public View controllerBar;
    public Button continueButton;
    public ImageView playButton, pauseButton, ejectButton, nextButton, nextFastForwardButton, prevButton, prevRewindButton;
    public ImageView seekTimeIcon;
    public TextView  seekTimeText;
    public SeekBar seekBar, volumeSeekBar ;

    public View loadingBackground, loadingColorView;
    public TextView loadingText, continueText1, continueText2;
    public MediaSource mediaSource;
    /**
     * Playback position in whole seconds, refreshed by updateTimeDisplay; computeProgressX,
     * updateInfoLabels and setResultAndFinish all read it rather than asking the player.
     */
    public int currentPosition;

    /**
     * Set only for non-playlist types; parsed into a Uri for the mkv or HLS source.
     */
    public String videoUrl;
    /**
     * Always created in onCreate but filled and prepared only in playlist mode.
     */
    public ConcatenatingMediaSource playlistSource;

    public VideoItem videoInfo;
    public LoadControl loadControl;


    /**
     * Static and taken from the "ExoplayerActivity1" extra; "playlist" and "mkv" are matched by
     * name and any other value is played as an HLS stream with the live buffer settings.
     */
    public static String videoType;
    /**
     * Holds "Playing" or "Paused" as set by togglePlayPause and previewSeek; setControlsVisible
     * shows the pause icon only when it equals "Playing".
     */
    public String playbackState = "";
    public String preferredTextLanguage = "";
    /**
     * Real display size in pixels from onCreate; progressBarWidth is the full-length width of the
     * progress track, used as the 100% mark for progress and seek previews.
     */
    public int screenHeight, screenWidth, progressBarWidth;
    public ActivityTask startupTask;
    public ActivityTask hideSubtitleHintTask;
    public Handler taskHandler = null;
    /**
     * Source of the liveVideoSettings and videoSettings string arrays that become buffer durations
     * in onCreate.
     */
    public final UserCredentials config = AppGlobals.credentials;
    /**
     * controlsVisible records the last requested state even when controlsLocked kept the overlays
     * hidden; seeking keeps the seek indicator on screen while set.
     */
    public Boolean controlsVisible = false, seeking = false, controlsLocked = false, forcedAspect = false;
    public final Handler uiHandler = new Handler();
    /**
     * Set to 2 by previewSeek.
     */
    public int seekState = 0;
    /**
     * Set to 5 by showVolume each time the volume label is shown.
     */
    public int volumeHideCountdown = 0;
    public int idleCounter = 0;
    public boolean stopRequested = false;
    public boolean iconControlsEnabled = false, subtitleMenuOpen = false, skipBackRelease = false, subtitleHintShown = false;
    /**
     * Positions in the color and size tables of cycleSubtitleColor and cycleSubtitleSize; both
     * start at 0 on every launch even when a saved style was restored.
     */
    public int subtitleColorIndex = 0, subtitleSizeIndex = 0;
    public double subtitleScale = 1.0;
    /**
     * subtitleBackgroundColor is the toggle flipped by cycleSubtitleColor on wrap;
     * subtitleTextColor and subtitleBackground mirror what was last applied and are what
     * setSubtitleMenuOpen(false) persists.
     */
    public int subtitleBackgroundColor = 0, subtitleTextColor = 0xFFFFFFFF, subtitleBackground = 0xFF000000;
    public InfoRecord videoFormat;
    /**
     * Parsed with Boolean.valueOf, so only a case-insensitive "true" extra gives true and a
     * missing extra gives false; it picks between setMediaSources plus prepare and
     * prepare(source).
     */
    public boolean isOnline = true;

    /**
     * Milliseconds added by repeated previewSeek calls and consumed by commitSeek, which resets it
     * to 0.
     */
    public float seekOffset = 0;



    /**
     * Reads the title of the entry after the current one before checking visibility, so it needs
     * playlist mode and a following entry; on the last entry get(nextIndex) throws
     * IndexOutOfBoundsException.
     */
    public void showContinueOverlay(Boolean visible) {
        int nextIndex = player.getCurrentMediaItemIndex() + 1;
        String nextTitle = (String) ((ArrayList) playlist.get(nextIndex)).get(0);
        continueText2.setText(nextTitle);
        if (visible) {
            continueText1.setVisibility(View.VISIBLE);
            continueText2.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.VISIBLE);
        } else {
            continueText1.setVisibility(View.INVISIBLE);
            continueText2.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In playlist mode the title shows the series name and the current entry's title on two lines,
     * unless they match after trimming, e.g. name "Film" and entry " Film " give just "Film".
     */
    public void updateInfoLabels() {
        if (videoType.equals("playlist")) {
            String currentTitle = (String) ((ArrayList) playlist.get(player.getCurrentMediaItemIndex())).get(0);
            titleText.setText(videoInfo.name + "\n" + currentTitle);
            if (currentTitle.trim().equals(videoInfo.name.trim())) {
                titleText.setText(videoInfo.name);
            }
        } else {
            titleText.setText(videoInfo.name + "\n" + videoInfo.episodeName);
        }

        playStatusText.setText(playbackState);

        // currentPosition is in seconds and getDuration is in milliseconds, so the total is
        // divided by 1000 before formatting; before any position is known both labels read
        // "00:00".
        if (currentPosition > 0) {
            timeLeftText.setText(PlayerConfig.formatTime(currentPosition));
            timeTotalText.setText(PlayerConfig.formatTime((int) (player.getDuration() / 1000L)));
        } else {
            timeLeftText.setText("00:00");
            timeTotalText.setText("00:00");
        }
    }

    /**
     * Icon buttons are touched only when iconControlsEnabled; the text and bar overlays follow
     * visible but stay hidden while controlsLocked.
     */
    public void setControlsVisible(Boolean visible) {
        if (iconControlsEnabled) {
            playButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            controllerBar.setVisibility(visibility);
            // Only one of play and pause is shown, chosen from playbackState, after both were
            // hidden above.
            if (playbackState.equals("Playing")) {
                pauseButton.setVisibility(visibility);
            } else {
                playButton.setVisibility(visibility);
            }
            ejectButton.setVisibility(visibility);
            nextButton.setVisibility(visibility);
            nextFastForwardButton.setVisibility(visibility);
            prevButton.setVisibility(visibility);
            prevRewindButton.setVisibility(visibility);
            volumeSeekBar.setVisibility(visibility);
        }
        int visibilityAll = visible && !controlsLocked ? View.VISIBLE : View.INVISIBLE;
        topShade.setVisibility(visibilityAll);
        bottomShade.setVisibility(visibilityAll);
        titleText.setVisibility(visibilityAll);
        timeLeftText.setVisibility(visibilityAll);
        timeTotalText.setVisibility(visibilityAll);
        codecLabel.setVisibility(visibilityAll);
        blackBar.setVisibility(visibilityAll);
        progressBar.setVisibility(visibilityAll);
        clockText.setVisibility(visibilityAll);
        playStatusText.setVisibility(visibilityAll);
        controlsVisible = visible;
        // The seek time bubble is kept while a seek preview is running so previewSeek can show
        // controls without losing it.
        if (!this.seeking) {
            seekTimeIcon.setVisibility(View.INVISIBLE);
            seekTimeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Steps through six text colors by direction and rebuilds the caption style with an outline
     * edge, then shows the color and background names in the style label.
     */
    public void cycleSubtitleColor(int direction) {
        int[] colors = {
                0xFFFFFFFF, 0xFFFFFF00, 0xFFFF0000,
                0xFF00FF00, 0xFF000000, 0xFF0000FF
        };

        subtitleColorIndex += direction;

        // wrapping around the color list also toggles the background
        if (subtitleColorIndex >= colors.length) {
            subtitleColorIndex = 0;
            subtitleBackgroundColor = (subtitleBackgroundColor == 0) ? 0xFF000000 : 0;
        } else if (subtitleColorIndex < 0) {
            subtitleColorIndex = colors.length - 1;
            subtitleBackgroundColor = (subtitleBackgroundColor == 0) ? 0xFF000000 : 0;
        }

        int selectedColor = colors[subtitleColorIndex];
        // The same values are copied into subtitleTextColor and subtitleBackground so closing the
        // subtitle menu saves what is on screen.
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(selectedColor, subtitleBackgroundColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null));
        this.subtitleTextColor = selectedColor;
        this.subtitleBackground = subtitleBackgroundColor;

        // Maps the chosen color back to its Spanish label; the empty string is only reached if a
        // color outside the table were selected.
        String colorName = selectedColor == 0xFF000000 ? "Negro" :
                selectedColor == 0xFF0000FF ? "Azul" :
                        selectedColor == 0xFF00FF00 ? "Verde" :
                                selectedColor == 0xFFFF0000 ? "Rojo" :
                                        selectedColor == 0xFFFFFF00 ? "Amarillo" :
                                                selectedColor == 0xFFFFFFFF ? "Blanco" : "";

        String backgroundName = (subtitleBackgroundColor == 0xFF000000) ? "Negro" : "Trasparente";

        subtitleStyleText.setText("Color: " + colorName + "\nFondo: " + backgroundName);
    }

    /**
     * The table's 1.0 entry means the player's default size; every other entry is a fraction of
     * Screen.width used as pixel text size.
     */
    public void cycleSubtitleSize(int direction) {
        double[] sizes = {1.0, 0.035, 0.04, 0.045, 0.05, 0.055, 0.06, 0.065, 0.07, 0.075, 0.02, 0.025};
        subtitleSizeIndex += direction;
        // After 0.075 the table continues with 0.02 and 0.025 before wrapping back to 1.0, so the
        // smallest sizes sit at the end of the cycle.
        if (subtitleSizeIndex >= sizes.length) {
            subtitleSizeIndex = 0;
        } else if (subtitleSizeIndex < 0) {
            subtitleSizeIndex = sizes.length - 1;
        }
        double size = sizes[subtitleSizeIndex];
        applySubtitleScale(size);
        // Shown as a percentage with two decimals, e.g. 0.045 becomes "4.50"; the default entry is
        // labeled "Normal" instead of "100.00".
        String formatted = String.format(Locale.ROOT, "%.2f", size * 100.0);
        if (size == 1.0) {
            formatted = "Normal";
        }
        subtitleStyleText.setText("Tamaño: " + formatted);
    }

    /**
     * Called from onBackPressed, onPause and onDestroy; stops the clock thread and playback,
     * releases the player, then hands the message to setResultAndFinish.
     */
    public void finishWithResult(String message) {
        clockThread.interrupt();
        this.stopRequested = true;
        player.setPlayWhenReady(false);
        player.release();
        setResultAndFinish(message);
    }

    /**
     * Progress bar width as currentPosition over duration times progressBarWidth, e.g. 600 s of a
     * 3600 s video on a 1558 px track gives 259 px.
     */
    public int computeProgressX() {
        double durationSeconds = player.getDuration() * 0.001d;
        float ratio = (float) (this.currentPosition / durationSeconds);
        float width = ratio * progressBarWidth;
        // A zero or negative width, as when the duration is still unknown and getDuration returns
        // a negative unset value, is raised to 1 px so the bar keeps a valid size.
        if (width < 1.0f) {
            return 1;
        }
        return (int) width;
    }

    /**
     * isPlaying is false while buffering as well as when paused, so a toggle during buffering
     * takes the resume branch.
     */
    public void togglePlayPause() {
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
            if (iconControlsEnabled) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
            }
            playbackState = "Paused";
        } else {
            // Resuming clears and hides the seek label and hides all overlays before playback
            // restarts.
            seekLabel.setText("");
            seekLabel.setVisibility(View.INVISIBLE);
            setControlsVisible(false);
            player.setPlayWhenReady(true);
            if (iconControlsEnabled) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            }
            playbackState = "Playing";
        }
    }

    /**
     * Places the player view by percentages of the screen, e.g. (10, 10, 80, 80) on 1920x1080
     * gives 1536x864 at x 192, y 108.
     */
    public void layoutPlayerView(double xPercent, double yPercent, int widthPercent, int heightPercent) {
        View player = (StyledPlayerView) findViewById(org.purpleplustv.purple.R.id.player_view);
        int screenW = screenWidth;
        int screenH = this.screenHeight;
        player.getLayoutParams().width = (int) (screenW * widthPercent / 100.0f);
        player.getLayoutParams().height = (int) (screenH * heightPercent / 100.0f);
        player.setX((int) ((xPercent / 100.0d) * screenW));
        player.setY((int) ((yPercent / 100.0d) * screenH));
    }

    /**
     * Result extras: resultMsg, currentPosition in seconds and videoDurationPercent as a fraction,
     * e.g. 900 of 3600 s gives 0.25, not 25.
     */
    public void setResultAndFinish(String message) {
        Intent result = new Intent();
        result.putExtra("resultMsg", message);
        result.putExtra("currentPosition", this.currentPosition);
        double durationSeconds = player.getDuration() * 0.001d;
        result.putExtra("videoDurationPercent", this.currentPosition / durationSeconds);
        setResult(RESULT_OK, result);
        // Only playlist mode stores a resume point; the entry's URL at index 2 chooses the
        // preference file and key, "Series" when it contains "redirect.php" and "Movies"
        // otherwise.
        if (videoType.equals("playlist")) {
            int videoTime = this.currentPosition;
            int playingVideoIndex = player.getCurrentMediaItemIndex();
            String videoUrl_ = (String) ((ArrayList) playlist.get(playingVideoIndex)).get(2);

            ArrayList<RecentEntry> videoerror_list = new ArrayList<>();
            String sp_name = (videoUrl_.contains("redirect.php")) ? "Series" : "Movies";
            SharedPreferences sharedPreferences = getSharedPreferences(sp_name, MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString(sp_name, null);
            Type type = new TypeToken<ArrayList<RecentEntry>>() {
            }.getType();
            ArrayList<RecentEntry> videoerror_List = null;
            if (json != null) {
                videoerror_List = gson.fromJson(json, type);
            }

            // Stored paths are compared to this key, so the current item replaces any older entry
            // for the same key instead of adding a duplicate.
            String videoKey = PlayerConfig.toStorageKey(videoUrl_);

            // Computed the same way as sp_name, so the list is written back under the same file
            // and key it was read from.
            String tokenVideoUrl = (videoUrl_.contains("redirect.php")) ? "Series" : "Movies";
            if (videoerror_List != null) {
                // Copies old entries in order, skipping the current key; once the copy exceeds 80
                // it drops the oldest and stops, so the saved list never holds more than 81
                // entries.
                for (int i = 0; i < videoerror_List.size(); i++) {
                    if (!videoerror_List.get(i).path.equals(videoKey)) {
                        videoerror_list.add(new RecentEntry(videoerror_List.get(i).path, videoerror_List.get(i).position));
                    }
                    if (videoerror_list.size() > 80) {
                        videoerror_list.remove(0);
                        break;
                    }
                }
            }

            // The current item goes last, so the list runs from oldest at index 0 to newest at the
            // end.
            videoerror_list.add(new RecentEntry(videoKey, videoTime));
            SharedPreferences sharedPreferences_inset = getSharedPreferences(tokenVideoUrl, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences_inset.edit();
            gson = new Gson();
            json = gson.toJson(videoerror_list);
            editor.putString(tokenVideoUrl, json);
            // commit writes synchronously, so the entry is on disk before finish() runs.
            editor.commit();

        }


        finish();
    }

    /**
     * Applies the previewed offset: e.g. at 120000 ms with 30000 ms held backward, (120000 -
     * 30000) / 1000 gives 90 s, which seekToSeconds clamps to the video.
     */
    public void commitSeek(int direction) {

        float currentPosition = player.getCurrentPosition();

        int finalPosition = (int) ((currentPosition + (seekOffset * direction)) / 1000);
        seekToSeconds(finalPosition);
        // Resetting the offset makes the next key hold start again from the smallest step.
        seekOffset = 0;
        player.setPlayWhenReady(true);
        seeking = false;
    }

    /**
     * Called for each repeat of a held seek key: pauses playback, grows seekOffset and previews
     * the target on the progress bar and seek bubble without moving the player.
     */
    public void previewSeek(int direction) {
        seekState = 2;
        seeking = true;
        setControlsVisible(seeking);
        player.setPlayWhenReady(false);
        if (playbackState != "Buffering") {
            playbackState = "Paused";
        }

        // the seek step grows the longer the key is held
        if (seekOffset > 350000) {
            seekOffset += 10000;
        } else if (seekOffset > 30000) {
            seekOffset += 2500;
        } else {
            seekOffset += 500;
        }

        // This local float shadows the currentPosition field, so the stored position does not
        // change during a preview; only commitSeek moves the player.
        float currentPosition = player.getCurrentPosition();
        currentPosition = (int)((currentPosition + (seekOffset * direction)) / 1000) ;
        // Duration is divided in whole seconds before a float division, so a zero duration gives
        // infinity, which the end clamp below turns into a full bar.
        double adjustedRatio = currentPosition / (player.getDuration() / 1000);
        int offset = (int)((seekOffset * direction) / 1000);

        // Past the end the preview pins to the duration and shows the full duration as the offset;
        // before the start everything is pinned to 0.
        if (adjustedRatio > 1) {
            currentPosition = (int) (player.getDuration() / 1000);
            adjustedRatio = 1d;
            offset = (int)(player.getDuration() / 1000);
        }

        if (adjustedRatio < 0) {
            currentPosition = 0;
            adjustedRatio = 0d;
            offset = 0;
        }

        timeLeftText.setText(PlayerConfig.formatTime((int) currentPosition));
        progressBar.getLayoutParams().width = (int) (progressBarWidth * adjustedRatio);
        progressBar.requestLayout();

        seekTimeIcon.setVisibility(View.VISIBLE);
        seekTimeText.setVisibility(View.VISIBLE);
        // The bubble sits over the previewed point plus a fixed shift, e.g. 1558 px track at ratio
        // 0.5 gives 779, and on a 1920 px screen 180 minus half of a 124 px icon adds 118, giving
        // 897.
        int adjustedX = (int) (progressBarWidth * adjustedRatio);
        int centerOffset = (int) (screenWidth * 0.094) - (seekTimeIcon.getLayoutParams().width / 2);
        adjustedX = adjustedX + centerOffset;
        String sign = "+";
        String time = sign + PlayerConfig.formatTime((int) offset) + "m";

        // Backward offsets are formatted from their absolute value with a leading minus, since
        // formatTime receives only non-negative seconds here.
        if (offset < 0) {
            time = "-" + PlayerConfig.formatTime((int) (offset * (-1))) + "m";
        }

        seekTimeIcon.setX(adjustedX);
        seekTimeText.setX(adjustedX);
        seekTimeText.setText(time);


        seekTimeIcon.requestLayout();
        seekTimeText.requestLayout();
    }

    /**
     * seconds * 1000 is int arithmetic before widening, so inputs must stay below about 2147483
     * seconds.
     */
    public void seekToSeconds(int seconds) {
        long positionMs = seconds * 1000;
        // A target past the end lands 3 s before the end rather than at it; a negative target goes
        // to the start.
        if (positionMs > player.getDuration()) {
            player.seekTo(player.getDuration() - 3000);
        } else if (positionMs < 0) {
            player.seekTo(0L);
        } else {
            player.seekTo(positionMs);
        }
        // Refreshes the labels, currentPosition and progress bar right after the seek.
        updateTimeDisplay();
    }

    /**
     * Scale 1.0 hands the size back to the subtitle view's user default; other scales set a fixed
     * pixel size of Screen.width times scale, e.g. 0.05 of 1920 gives 96 px.
     */
    public void applySubtitleScale(double scale) {
        StyledPlayerView player = this.playerView;
        if (scale == 1.0d) {
            player.getSubtitleView().setUserDefaultTextSize();
        } else {
            SubtitleView subtitleView = player.getSubtitleView();
            int textSize = (int) (Screen.width * scale);
            Context context = subtitleView.getContext();
            Resources res = context == null ? Resources.getSystem() : context.getResources();
            // COMPLEX_UNIT_PX is raw pixels, so the value passes through unchanged.
            float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize,

                    res.getDisplayMetrics());
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        // Recorded so setSubtitleMenuOpen(false) can save the scale alongside the colors.
        this.subtitleScale = scale;
    }

    /**
     * Finds the icon control views and places them in one row at 75.5% of the screen height, each
     * 6% wide and 7% high; must run after screenWidth and screenHeight are measured, as onCreate
     * does.
     */
    public void layoutViews() {
        controllerBar = findViewById(org.purpleplustv.purple.R.id.blackBarController);
        playButton = (ImageView) findViewById(org.purpleplustv.purple.R.id.playButton);
        pauseButton = (ImageView) findViewById(org.purpleplustv.purple.R.id.pauseButton);
        ejectButton = (ImageView) findViewById(org.purpleplustv.purple.R.id.ejectButton);
        nextButton = (ImageView) findViewById(org.purpleplustv.purple.R.id.nextButton);
        nextFastForwardButton = (ImageView) findViewById(org.purpleplustv.purple.R.id.nextFFButton);
        prevButton = (ImageView) findViewById(org.purpleplustv.purple.R.id.prevButton);
        prevRewindButton = (ImageView) findViewById(org.purpleplustv.purple.R.id.prevRwButton);
        volumeSeekBar = (SeekBar) findViewById(org.purpleplustv.purple.R.id.seekBarVolume);

        int buttonWidth = (int) (screenWidth * 0.06);
        int buttonHeight = (int) (screenHeight * 0.07);

        controllerBar.getLayoutParams().width = screenWidth;
        controllerBar.getLayoutParams().height = (int) (screenHeight * 0.08);
        controllerBar.setVisibility(View.INVISIBLE);
        controllerBar.setX(0);
        // The bar spans the full width at 75% height, 8% tall, just behind the 75.5% button row.
        controllerBar.setY((int) (screenHeight * 0.75));

        playButton.getLayoutParams().width = buttonWidth;
        playButton.getLayoutParams().height = buttonHeight;
        playButton.setVisibility(View.INVISIBLE);
        // Play and pause share one position at 47.5% of the width, since setControlsVisible shows
        // only one of them at a time.
        playButton.setX((int) (screenWidth * 0.475));
        playButton.setY((int) (screenHeight * 0.755));

        pauseButton.getLayoutParams().width = buttonWidth;
        pauseButton.getLayoutParams().height = buttonHeight;
        pauseButton.setVisibility(View.INVISIBLE);
        pauseButton.setX((int) (screenWidth * 0.475));
        pauseButton.setY((int) (screenHeight * 0.755));

        ejectButton.getLayoutParams().width = buttonWidth;
        ejectButton.getLayoutParams().height = buttonHeight;
        ejectButton.setVisibility(View.INVISIBLE);
        ejectButton.setX((int) (screenWidth * 0.900));
        ejectButton.setY((int) (screenHeight * 0.755));

        nextButton.getLayoutParams().width = buttonWidth;
        nextButton.getLayoutParams().height = buttonHeight;
        nextButton.setVisibility(View.INVISIBLE);
        nextButton.setX((int) (screenWidth * 0.555));
        nextButton.setY((int) (screenHeight * 0.755));

        nextFastForwardButton.getLayoutParams().width = buttonWidth;
        nextFastForwardButton.getLayoutParams().height = buttonHeight;
        nextFastForwardButton.setVisibility(View.INVISIBLE);
        nextFastForwardButton.setX((int) (screenWidth * 0.635));
        nextFastForwardButton.setY((int) (screenHeight * 0.755));

        prevButton.getLayoutParams().width = buttonWidth;
        prevButton.getLayoutParams().height = buttonHeight;
        prevButton.setVisibility(View.INVISIBLE);
        prevButton.setX((int) (screenWidth * 0.395));
        prevButton.setY((int) (screenHeight * 0.755));

        prevRewindButton.getLayoutParams().width = buttonWidth;
        prevRewindButton.getLayoutParams().height = buttonHeight;
        prevRewindButton.setVisibility(View.INVISIBLE);
        prevRewindButton.setX((int) (screenWidth * 0.315));
        prevRewindButton.setY((int) (screenHeight * 0.755));

        // The volume bar's width is taken from the screen height and its height from the screen
        // width, and it sits at the right at 78% across and 40% down.
        volumeSeekBar.getLayoutParams().width = (int) (screenHeight * 0.500);
        volumeSeekBar.getLayoutParams().height = (int) (screenWidth * 0.025);
        volumeSeekBar.setVisibility(View.INVISIBLE);
        volumeSeekBar.setX((int) (screenWidth * 0.780));
        volumeSeekBar.setY((int) (screenHeight * 0.400));
        volumeSeekBar.setPadding(0, 0, 0, 0);

    }

    /**
     * Back closes the subtitle menu first, which saves its settings; with the menu closed, the
     * first press hides visible controls and a press with controls hidden ends playback.
     */
    @Override
    public void onBackPressed() {
        if (this.subtitleMenuOpen) {
            setSubtitleMenuOpen(false);
        } else {
            if (!this.controlsVisible) {
                String result = "PLAYBACK HAS FINISHED";
                finishWithResult(result);
            } else {
                setControlsVisible(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(1);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(5894);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        setContentView(org.purpleplustv.purple.R.layout.exoplayer_activity);

        Intent intent = getIntent();
        // The type extra decides both which extra holds the media (a list or a URL string) and,
        // below, the buffer settings and source kind.
        videoType = intent.getExtras().getString("ExoplayerActivity1");
        String online = intent.getExtras().getString("online");
        intent.getExtras().getString("fallbackUrl");
        isOnline = Boolean.valueOf(online);

        if (videoType.equals("playlist")) {
            Object dataobj = intent.getExtras().get("ExoplayerActivity");
            playlist = (ArrayList) dataobj;
        } else {
            videoUrl = intent.getExtras().getString("ExoplayerActivity");
        }

        Log.i("MainActivity","VideoType: "+ videoType);

        videoInfo = (VideoItem) intent.getExtras().getSerializable("myObj");

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the area under system bars, so layout fractions are taken of the
        // full physical display.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        topShade = findViewById(org.purpleplustv.purple.R.id.transparencia0);
        bottomShade = findViewById(org.purpleplustv.purple.R.id.transparencia1);
        clockText = (TextView) findViewById(org.purpleplustv.purple.R.id.clock);
        subtitleHintText = (TextView) findViewById(org.purpleplustv.purple.R.id.subtitleMode);
        subtitleStyleText = (TextView) findViewById(org.purpleplustv.purple.R.id.subtitleMode2);
        volumeText = (TextView) findViewById(org.purpleplustv.purple.R.id.volume);
        seekLabel = (TextView) findViewById(org.purpleplustv.purple.R.id.seekLabel);
        titleText = (TextView) findViewById(org.purpleplustv.purple.R.id.tituloPelicula);
        timeLeftText = (TextView) findViewById(org.purpleplustv.purple.R.id.timeLeft);
        timeTotalText = (TextView) findViewById(org.purpleplustv.purple.R.id.timeTotal);
        codecLabel = (TextView) findViewById(org.purpleplustv.purple.R.id.videoCodecLabel);
        playStatusText = (TextView) findViewById(org.purpleplustv.purple.R.id.playStatus);
        blackBar = findViewById(org.purpleplustv.purple.R.id.blackBar);
        progressBar = findViewById(org.purpleplustv.purple.R.id.whiteBar);
        seekTimeIcon = (ImageView) findViewById(org.purpleplustv.purple.R.id.seekAdicionalTime);
        seekTimeText = (TextView) findViewById(org.purpleplustv.purple.R.id.seekAdicionalTimeTxt);
        seekBar = (SeekBar) findViewById(org.purpleplustv.purple.R.id.seekBar1);
        loadingBackground = findViewById(org.purpleplustv.purple.R.id.LoadingBlackBar);
        loadingColorView = findViewById(org.purpleplustv.purple.R.id.LoadingColor);
        loadingText = (TextView) findViewById(org.purpleplustv.purple.R.id.LoadingTextView);
        continueText1 = (TextView) findViewById(org.purpleplustv.purple.R.id.continuacionTxt1);
        continueText2 = (TextView) findViewById(org.purpleplustv.purple.R.id.continuacionTxt2);
        continueButton = (Button) findViewById(org.purpleplustv.purple.R.id.continuacionBttn);

        // Shared sizes: s0 is the base text size from Screen.width, s1 a margin, s2 to s4_
        // vertical lines near the bottom, and s5 the height of the two shades.
        int s0 = (int) (Screen.width * 0.0165);
        int s1 = (int) (screenWidth * 0.039);
        int s2 = (int) (screenHeight * 0.82);
        int s3 = (int) (screenHeight * 0.845);
        int s4_ = (int) (screenHeight * 0.89);
        // Track width is the screen minus 3.43% and four margins, e.g. 1920 px gives s1 74 and
        // 1920 - (65.856 + 296) = 1558 px.
        progressBarWidth = (int) (screenWidth - (0.0343 * screenWidth + s1 * 4));
        int s5 = (int) (Screen.height * 0.3);

        topShade.getLayoutParams().width = screenWidth;
        topShade.getLayoutParams().height = s5;
        topShade.setVisibility(View.INVISIBLE);
        topShade.setX(0);
        topShade.setY(0);

        bottomShade.getLayoutParams().width = screenWidth;
        bottomShade.getLayoutParams().height = s5;
        bottomShade.setVisibility(View.INVISIBLE);
        bottomShade.setX(0);
        bottomShade.setY((int) (Screen.height * 0.7));

        titleText.getLayoutParams().width = (int) (screenWidth * 0.7);
        titleText.getLayoutParams().height = (int) (screenHeight * 0.2);
        titleText.setTextSize(0, s0);
        titleText.setText("");
        titleText.setGravity(3);
        titleText.setVisibility(View.INVISIBLE);
        titleText.setX((int) (Screen.width * 0.07));
        titleText.setY((int) (Screen.height * 0.07));

        codecLabel.getLayoutParams().width = screenWidth;
        codecLabel.getLayoutParams().height = (int) (screenHeight * 0.0694);
        codecLabel.setTextSize(0, (int) (s0 * 0.85));
        codecLabel.setGravity(1);
        codecLabel.setText("");
        codecLabel.setVisibility(View.INVISIBLE);
        codecLabel.setX(0);
        codecLabel.setY(s4_);

        // s7 and s8 are the left edges of the progress area, two margins plus a small fraction; at
        // 1920 px s7 is 180 and s8 is 177.
        int s6 = s1 * 2;
        int s7 = (int) (screenWidth * 0.01718) + s6;
        int s8 = (int) (screenWidth * 0.0156) + s6;
        int s9 = (int) Screen.width - (s7 * 2);

        timeLeftText.getLayoutParams().width = (int) (screenWidth * 0.1);
        timeLeftText.getLayoutParams().height = (int) (screenHeight * 0.0694);
        timeLeftText.setTextSize(0, (int) (s0 * 0.85));
        timeLeftText.setGravity(48);
        timeLeftText.setText("");
        timeLeftText.setVisibility(View.INVISIBLE);
        timeLeftText.setX(s7);
        timeLeftText.setY(s3);

        timeTotalText.getLayoutParams().width = (int) (progressBarWidth);
        timeTotalText.getLayoutParams().height = (int) (screenHeight * 0.0694);
        timeTotalText.setTextSize(0, (int) (s0 * 0.85));
        timeTotalText.setGravity(53);
        timeTotalText.setText("");
        timeTotalText.setVisibility(View.INVISIBLE);
        timeTotalText.setX(s8);
        timeTotalText.setY(s3);

        seekLabel.getLayoutParams().width = screenWidth;
        seekLabel.setTextSize(0, (int) (Screen.width * 0.021));
        seekLabel.setX((int) (screenWidth * 0.36));
        seekLabel.setY((int) (screenHeight * 0.71));
        seekLabel.setVisibility(View.INVISIBLE);

        blackBar.getLayoutParams().width = progressBarWidth;
        blackBar.getLayoutParams().height = (int) (screenHeight * 0.010);
        blackBar.setVisibility(View.INVISIBLE);
        blackBar.setX(s8);
        blackBar.setY(((int) (screenHeight * 0.00905)) + s2);

        // Starts at the screen width minus twice s7, then updateTimeDisplay and previewSeek
        // overwrite it with the progress-based width.
        progressBar.getLayoutParams().width = s9;
        progressBar.getLayoutParams().height = (int) (screenHeight * 0.0075);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setX(s7);
        progressBar.setY(s2 + ((int) (screenHeight * 0.00933)));

        seekTimeIcon.getLayoutParams().width = (int) (screenWidth * 0.065);
        seekTimeIcon.getLayoutParams().height = (int) (screenHeight * 0.06);
        seekTimeIcon.setVisibility(View.INVISIBLE);
        seekTimeIcon.setX(0);
        seekTimeIcon.setY((int) (screenHeight * 0.76));

        seekTimeText.getLayoutParams().width = (int) (screenWidth * 0.065);
        seekTimeText.getLayoutParams().height = (int) (screenHeight * 0.035);
        seekTimeText.setTextSize(0, (int) (s0 * 0.85));
        seekTimeText.setGravity(17);
        seekTimeText.setVisibility(View.INVISIBLE);
        seekTimeText.setX(0);
        seekTimeText.setY((int) (screenHeight * 0.76));

        // Same width as the track and placed from s7 over the progress area, with no padding so
        // its range lines up with the drawn bar.
        seekBar.getLayoutParams().width = progressBarWidth;
        seekBar.getLayoutParams().height = (int) ((screenHeight - s2) * 0.7);
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setX(s7);
        seekBar.setY((int) (s2 * 1.04));
        seekBar.setPadding(0, 0, 0, 0);

        clockText.getLayoutParams().width = screenWidth - s1 * 3;
        clockText.getLayoutParams().height = (int) (screenHeight * 0.0694);
        clockText.setTextSize(0, (int) (Screen.width * 0.0265));
        clockText.setGravity(5);
        clockText.setVisibility(View.INVISIBLE);
        clockText.setX(s1);
        clockText.setY(s1);

        // The clock, volume label and subtitle hint all use the top-left margin s1, so they share
        // one spot on screen.
        subtitleHintText.getLayoutParams().width = screenWidth - s6;
        subtitleHintText.getLayoutParams().height = (int) (screenHeight * 0.0694);
        subtitleHintText.setTextSize(0, (int) (Screen.width * 0.021));
        subtitleHintText.setGravity(3);
        subtitleHintText.setVisibility(View.INVISIBLE);
        subtitleHintText.setText("Opciones Subtitulos deja presionado BACK o MENU.");
        subtitleHintText.setX(s1);
        subtitleHintText.setY(s1);

        subtitleStyleText.getLayoutParams().width = screenWidth - s6;
        subtitleStyleText.getLayoutParams().height = (int) (screenHeight * 0.08);
        subtitleStyleText.setTextSize(0, (int) (Screen.width * 0.018));
        subtitleStyleText.setGravity(3);
        subtitleStyleText.setVisibility(View.INVISIBLE);
        subtitleStyleText.setText("");
        subtitleStyleText.setX(s1);
        subtitleStyleText.setY(s1 + (int) (screenHeight * 0.073));

        volumeText.getLayoutParams().width = screenWidth - s1 * 3;
        volumeText.getLayoutParams().height = (int) (screenHeight * 0.0694);
        volumeText.setTextSize(0, (int) (Screen.width * 0.0265));
        volumeText.setGravity(3);
        volumeText.setVisibility(View.INVISIBLE);
        volumeText.setX(s1);
        volumeText.setY(s1);

        playStatusText.getLayoutParams().width = progressBarWidth;
        playStatusText.getLayoutParams().height = (int) (screenHeight * 0.04);
        playStatusText.setTextSize(0, (int) (Screen.width * 0.0145));
        playStatusText.setGravity(1);
        playStatusText.setVisibility(View.INVISIBLE);
        playStatusText.setX(s6 + ((int) (screenWidth * 0.0171)));
        playStatusText.setY(s3);

        loadingBackground.getLayoutParams().width = (int) (screenWidth * 0.28);
        loadingBackground.getLayoutParams().height = (int) (screenHeight * 0.0455);
        loadingBackground.setVisibility(View.INVISIBLE);
        loadingBackground.setX((int) (screenWidth * 0.36));
        loadingBackground.setY((int) (screenHeight * 0.65));

        // Starts at zero width; showSeekLabel resets it to zero along with the "0%" text.
        loadingColorView.getLayoutParams().width = 0;
        loadingColorView.getLayoutParams().height = (int) (screenHeight * 0.04102);
        loadingColorView.setVisibility(View.INVISIBLE);
        loadingColorView.setX((int) (screenWidth * 0.36 * 1.0053));
        loadingColorView.setY((int) (screenHeight * 0.65 * 1.0053));

        loadingText.getLayoutParams().width = (int) (screenWidth * 0.28);
        loadingText.getLayoutParams().height = (int) (screenHeight * 0.0413);
        loadingText.setTextSize(0, (int) (Screen.width * 0.0195));
        loadingText.setText("0%");
        loadingText.setGravity(3);
        loadingText.setVisibility(View.INVISIBLE);
        loadingText.setX((int) (screenWidth * 0.48 * 1.006));
        loadingText.setY((int) (screenHeight * 0.645 * 1.01));

        continueText1.getLayoutParams().width = (int) (screenWidth * 0.5);
        continueText1.getLayoutParams().height = (int) (screenHeight * 0.04);
        continueText1.setTextSize(0, (int) (Screen.width * 0.0185));
        continueText1.setText("A continuacion... 15 seconds");
        continueText1.setGravity(3);
        continueText1.setVisibility(View.INVISIBLE);
        continueText1.setX((int) (screenWidth * 0.123));
        continueText1.setY((int) (screenHeight * 0.85));

        continueText2.getLayoutParams().width = (int) (screenWidth * 0.5);
        continueText2.getLayoutParams().height = (int) (screenHeight * 0.05);
        continueText2.setTextSize(0, (int) (Screen.width * 0.0195));
        continueText2.setText("HD: Titulo del video");
        continueText2.setGravity(3);
        continueText2.setVisibility(View.INVISIBLE);
        continueText2.setX((int) (screenWidth * 0.145));
        continueText2.setY((int) (screenHeight * 0.885));

        continueButton.getLayoutParams().width = (int) (screenWidth * 0.2);
        continueButton.getLayoutParams().height = (int) (screenHeight * 0.078);
        continueButton.setTextSize(0, (int) (Screen.width * 0.0195));
        continueButton.setText("Siguiente Video");
        continueButton.setGravity(17);
        continueButton.setVisibility(View.INVISIBLE);
        continueButton.setX((int) (screenWidth * 0.702));
        continueButton.setY((int) (screenHeight * 0.85));

        // Icon controls are laid out last, after the screen size and shared overlays are ready.
        layoutViews();
        taskHandler = new Handler();
        // A zero delay still runs the task from the main message queue, so it starts only after
        // onCreate returns.
        taskHandler.postDelayed(startupTask = new ActivityTask(this,(byte) 3 ), 0);

        new DefaultBandwidthMeter.Builder(this).build();

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this, extractorsFactory);

        // streams and local files/playlists use separate buffer settings
        int minBufferMs1;
        int maxBufferMs;
        int minBufferDalay;
        int bufferForPlaybackAfterRebufferMs;
        // HLS streams read liveVideoSettings; "mkv" and playlist read videoSettings; each array
        // must hold four numeric strings or Integer.valueOf throws NumberFormatException.
        if (!videoType.equals("mkv") && !videoType.equals("playlist")) {
            minBufferMs1 = Integer.valueOf(config.liveVideoSettings[0]);
            maxBufferMs = Integer.valueOf(config.liveVideoSettings[1]);
            minBufferDalay = Integer.valueOf(config.liveVideoSettings[2]);
            bufferForPlaybackAfterRebufferMs = Integer.valueOf(config.liveVideoSettings[3]);
        } else {
            minBufferMs1 = Integer.valueOf(config.videoSettings[0]);
            maxBufferMs = Integer.valueOf(config.videoSettings[1]);
            minBufferDalay = Integer.valueOf(config.videoSettings[2]);
            bufferForPlaybackAfterRebufferMs = Integer.valueOf(config.videoSettings[3]);
            Log.d("ExoplayerActivity", "minBufferMs: " + minBufferMs1);
            Log.d("ExoplayerActivity", "maxBufferMs: " + maxBufferMs);
            Log.d("ExoplayerActivity", "bufferForPlaybackMs: " + minBufferDalay);
            Log.d("ExoplayerActivity", "bufferForPlaybackAfterRebufferMs: " + bufferForPlaybackAfterRebufferMs);
        }

        // Each value is multiplied by 1000 and passed to setBufferDurationsMs, which takes
        // milliseconds, so a configured 15 becomes 15000 ms.
        int minBufferUs = minBufferMs1 * 1000;
        int maxBufferUs = maxBufferMs * 1000;
        int bufferForPlaybackUs = minBufferDalay * 1000;
        int bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000;

        // Required order: both playback thresholds are at least 0 and at most the minimum buffer,
        // and the minimum is at most the maximum; the builder checks it.
        loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(minBufferUs, maxBufferUs, bufferForPlaybackUs, bufferForPlaybackAfterRebufferUs).build();

        // audioMode "mediacodec" selects mode 0 and "auto" mode 1; any other value, including the
        // default "ffmpeg", keeps mode 2.
        String audioDecoderPref = getSharedPreferences("Settings", 0).getString("audioMode", "ffmpeg");
        int renderer = 2;
        if (audioDecoderPref.equals("mediacodec")) {
            renderer = 0;
        }
        if (audioDecoderPref.equals("auto")) {
            renderer = 1;
        }
        Log.d("MainActiviy", "renderer: " + renderer);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(renderer);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);

        playerBuilder.setLoadControl(loadControl);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        // Built with the custom load control and the default media source factory; the sources
        // created below are passed to it directly.
        player = playerBuilder.build();

        playerView = new StyledPlayerView(ExoplayerActivity.this);
        // The view from the layout is the one wired to the player and listeners.
        playerView = (StyledPlayerView)findViewById(org.purpleplustv.purple.R.id.player_view);

        // Built-in controls are turned off so the custom overlays are the only ones drawn, and
        // focus is requested so the view's key listener gets remote and keyboard keys.
        playerView.setUseController(false);
        playerView.requestFocus();
        playerView.setPlayer(player);
        // Each listener gets this activity and a byte code that tells it which control it is
        // attached to.
        playerView.setOnClickListener(new ControlClickListener(ExoplayerActivity.this, (byte) 0));
        playButton.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 1));
        pauseButton.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 2));
        nextButton.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 3));
        nextFastForwardButton.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 4));
        prevButton.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 5));
        prevRewindButton.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 6));
        ejectButton.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 7));
        playerView.setOnTouchListener(new ControlTouchListener(ExoplayerActivity.this, (byte) 0));
        playerView.setOnKeyListener(new ActivityKeyListener(ExoplayerActivity.this,(byte) 1));

        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(ExoplayerActivity.this));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(ExoplayerActivity.this));

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(ExoplayerActivity.this, AppUtils.userAgent(ExoplayerActivity.this), bandwidthMeter);
        DefaultExtractorsFactory mkvExtractorsFactory = new DefaultExtractorsFactory();

        playlistSource = new ConcatenatingMediaSource();
        // "mkv" plays as one progressive source using the default extractors; playlist entries
        // each become a progressive source joined in order; everything else is built as HLS.
        if (videoType.equals("mkv")) {
            Uri AudioMkvSource = Uri.parse(videoUrl);
            MediaSource c1MkvAudioSource = new ProgressiveMediaSource.Factory(dataSourceFactory, mkvExtractorsFactory)
                    .createMediaSource(MediaItem.fromUri(AudioMkvSource));
            mediaSource = c1MkvAudioSource;
        } else {
            if (videoType.equals("playlist")) {
                for (final Object obj : playlist) {
                    ArrayList pl = (ArrayList) obj;
                    // Entries are read as 0 title, 2 resume key URL, 3 playable URL.
                    MediaItem mediaItemObj = new MediaItem.Builder().setMediaId("")
                            .setUri((pl.get(3) == null) ? null : Uri.parse((String) pl.get(3))).build();

                    DefaultExtractorsFactory itemExtractorFactory = new DefaultExtractorsFactory();
                    MediaSource itemSource = new ProgressiveMediaSource.Factory(dataSourceFactory, itemExtractorFactory)
                            .createMediaSource(mediaItemObj);

                    playlistSource.addMediaSource(itemSource);
                }
            } else {
                Uri videoUri = Uri.parse(videoUrl);
                HlsMediaSource.Factory hlsSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);

                mediaSource = hlsSourceFactory.createMediaSource(MediaItem.fromUri(videoUri));
            }
        }


        //Seek a posicion remembered
        if (isOnline) {
            if (this.videoInfo.resume > 0) {
                Log.d("ExoplayerActivity", "haciendo seekTo al new position.......... " + String.valueOf(videoInfo.resume));
                player.seekTo(this.videoInfo.resume * 1000);
                videoInfo.resume = 0;
            }
            if (!videoType.equals("playlist")) {
                player.setMediaSources(Collections.singletonList(mediaSource), false);
                player.prepare();
            } else {
                player.setMediaSources(Collections.singletonList(playlistSource), false);
                player.prepare();
            }
        } else {
            // Without network mode the source is prepared directly and no resume seek is done.
            if (!videoType.equals("playlist")) {
                player.prepare(mediaSource);
            } else {
                player.prepare(playlistSource);
            }
        }

        // The listener is added after prepare, and play-when-ready starts playback as soon as
        // enough is buffered; labels show "00:00" until a position is known.
        player.addListener(new ExoPlayerListener(ExoplayerActivity.this));
        player.setPlayWhenReady(true);
        updateInfoLabels();


        SharedPreferences preferences = getSharedPreferences("Settings", 0);
        Boolean subtitleEnabled = this.videoInfo.subtitleOption;
        preferences.getString("audioMode", "ffmpeg");

        // With subtitles turned off for this item the subtitle view stays hidden, though the saved
        // style is still applied below.
        if (!subtitleEnabled) {
            playerView.getSubtitleView().setVisibility(View.INVISIBLE);
        }
        subtitlePrefs = getSharedPreferences("subtitleSettings", 0);
        Gson gson = new Gson();
        String subtitleJson = subtitlePrefs.getString("subtitleSettings", null);

        SubtitleSettings savedSettings = subtitleJson == null ? null : gson.fromJson(subtitleJson, SubtitleSettings.class);

        // SubtitleSettings.size carries the text color and .color the background color, matching
        // how setSubtitleMenuOpen writes them.
        if (savedSettings != null) {
            int savedColor = savedSettings.size;
            int savedBackground = savedSettings.color;
            playerView.getSubtitleView().setStyle(new CaptionStyleCompat(savedColor, savedBackground, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null));
            subtitleTextColor = savedColor;
            subtitleBackground = savedBackground;
            applySubtitleScale(savedSettings.scale);
        }

        // The clock thread gets a 12-hour "h:mm a" format; it starts last and is interrupted in
        // finishWithResult.
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
        ClockTickThread clockThread = new ClockTickThread(this, timeFormat);
        this.clockThread = clockThread;
        clockThread.start();
    }

    /**
     * Destroying the activity also runs finishWithResult, so the result and playlist resume entry
     * are written here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("ExoplayerActivity", "onDestroy()...");
        String result = "PlayBack Finished.";
        finishWithResult(result);
    }

    /**
     * Leaving the foreground ends playback and finishes the activity instead of pausing it, so
     * onResume never restarts the player.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v("ExoplayerActivity", "onPause()...");
        String result = "PlayBack Finished.";
        finishWithResult(result);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ExoplayerActivity", "onResume()...");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("ExoplayerActivity", "onStart()...");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("ExoplayerActivity", "onStop()...");
    }

    /**
     * Does nothing until format info with a codec is known; otherwise shows the resolution and the
     * upper-cased codec, with "(Forced 16:9)" between them while forcedAspect is set.
     */
    public void updateVideoFormatText() {
        if (videoFormat == null || videoFormat.codec == null) return;
        String formatText = "Video: " + videoFormat.resolution + " " + videoFormat.codec.toUpperCase();
        if (forcedAspect) {
            formatText = "Video: " + videoFormat.resolution + " (Forced 16:9) " + videoFormat.codec.toUpperCase();
        }
        codecLabel.setText(formatText);
    }

    /**
     * Shows the given text as the volume label and restarts its countdown at 5.
     */
    public void showVolume(String percent) {
        volumeText.setText("Volume: " + percent);
        volumeText.setVisibility(View.VISIBLE);
        volumeHideCountdown = 5;
    }

    /**
     * Shows or hides the three loading views together so they never appear partly.
     */
    public void setLoadingVisible(Boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        loadingBackground.setVisibility(visibility);
        loadingColorView.setVisibility(visibility);
        loadingText.setVisibility(visibility);
    }

    /**
     * Resets the loading bar to empty and shows the seek target, clamped to the whole-second
     * duration, with "minutos" from 60 s up and "segundos" below, e.g. 90 gives "minutos" and 45
     * gives "segundos".
     */
    public void showSeekLabel(int isMinuties, String seekMode) {
        loadingText.setText("0%");
        loadingColorView.getLayoutParams().width = 0;
        loadingColorView.requestLayout();
        int totalDurationSeconds = (int) player.getDuration() / 1000;
        if (isMinuties > totalDurationSeconds) {
            isMinuties = totalDurationSeconds;
        } else if (isMinuties < 0) {
            isMinuties = 0;
        }
        String unit = isMinuties >= 60 ? "minutos" : "segundos";
        seekLabel.setText(seekMode + " / " + PlayerConfig.formatTime((int) isMinuties) + " " + unit);
        seekLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels any pending hint-hiding task first so it cannot hide the menu just opened or closed.
     */
    public void setSubtitleMenuOpen(boolean open) {
        this.uiHandler.removeCallbacks(this.hideSubtitleHintTask);
        subtitleStyleText.setText("- Cambiar Tama\u00f1o flecha Arriba o Abajo.\n- Cambiar Color flecha Izquierda o Derecha.");
        subtitleMenuOpen = open;
        // Closing the menu saves text color, background and scale as JSON under
        // "subtitleSettings", the same key onCreate reads.
        if(!open){
          SubtitleSettings settings = new SubtitleSettings();
          settings.size = subtitleTextColor;
          settings.color = subtitleBackground;
          settings.scale = subtitleScale;
          this.subtitlePrefs = getSharedPreferences("subtitleSettings", 0);
          SharedPreferences.Editor editor = this.subtitlePrefs.edit();
          editor.putString("subtitleSettings", new Gson().toJson(settings));
          editor.commit();
        }
        setSubtitleHintVisible(open);
    }

    /**
     * The hint and the style text are always shown or hidden together.
     */
    public void setSubtitleHintVisible(boolean visible) {
        this.subtitleHintText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.subtitleStyleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Updates currentPosition before computeProgressX reads it, so the label and bar describe the
     * same moment.
     */
    public void updateTimeDisplay() {
        int positionSeconds = (int) (player.getCurrentPosition() / 1000L);
        currentPosition = positionSeconds;
        timeLeftText.setText(PlayerConfig.formatTime((int) positionSeconds));
        String totalDuration = PlayerConfig.formatTime((int) (player.getDuration() / 1000L));
        // A formatted total longer than eight characters is shown as "00:00:00" instead.
        if (totalDuration.length() > 8) {
            totalDuration = "00:00:00";
        }
        timeTotalText.setText(totalDuration);
        progressBar.getLayoutParams().width = computeProgressX();
        progressBar.requestLayout();
    }

    /**
     * Switches the player view between two resize modes and refreshes the format label so its
     * aspect note matches.
     */
    public void setForcedAspect(boolean forced) {
        if (forced) {
            this.forcedAspect = true;
            playerView.setResizeMode(3);
        } else {
            this.forcedAspect = false;
            playerView.setResizeMode(0);
        }
        updateVideoFormatText();
    }



}
