/*
 * Plays video full screen through ExoPlayer, either one progressive source from a path or URI, or
 * a list of items joined into one concatenated source, with its own touch controls sized and
 * placed as fractions of the screen. onCreate reads the intent extras, lays out every control,
 * builds the player from buffer durations and an extension renderer mode, restores the saved
 * subtitle style and then calls startPlayback and posts hideControlsTask. The touch, seek-bar and
 * player listener objects are each given this activity, and its fields and methods are public so
 * they can be reached from outside the class. Playback ends through finishPlayback, called from
 * back presses and from onStop. finishPlayback saves subtitle settings, removes pending handler
 * tasks, returns the position in the result Intent, records playlist progress with saveRecentList
 * and releases the player. videoType is static, so it is shared by every instance.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.gson.Gson;

import org.purpleplustv.purple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.InfoRecord;
import unnamed.PeriodicTask;
import unnamed.PlayerConfig;
import unnamed.PlayerListener;
import unnamed.PlayerTouchListener;
import unnamed.RecentEntry;
import unnamed.Screen;
import unnamed.SeekBarListener;
import unnamed.SubtitleSettings;
import unnamed.UserCredentials;
import unnamed.VideoItem;

public class ExoplayerTouch extends Activity {
    /**
     * Static, so the value set in onCreate is shared by every instance and outlives the activity;
     * startPlayback, onCreate and finishPlayback branch on "mkv" and "playlist".
     */
    public static String videoType;

    /**
     * Serializable extra "myObj"; its resume value is in seconds, multiplied by 1000 before
     * seeking and reset to 0 after one seek.
     */
    public VideoItem extraData;
    /**
     * Built once in onCreate and released in finishPlayback; every method that uses it assumes
     * onCreate has run and finishPlayback has not.
     */
    public ExoPlayer player;
    public StyledPlayerView playerView;

    public ImageView backButton;
    public TextView infoTextView, titleView, subtitleModeView, subtitleModeView2;
    public TextView currentPositionView;
    public TextView durationView;
    public SeekBar seekBar;
    public ImageView prevVideoButton, pauseButton, playButton, zoomButton, nextVideoButton;

    public Button subsColorButton, subsSizeButton;
    public TextView loadingTextView, videoCodecLabel;
    public View loadingColorView, loadingBlackBar;
    public TextView continueTitleView, continueLabelView;
    public Button continueButton;
    public ImageView lockButton;

    /**
     * Single progressive source for a local path or mkv input; concatenatedSource holds one source
     * per playlist row and stays empty for other types.
     */
    public MediaSource mediaSource;
    public ConcatenatingMediaSource concatenatedSource;
    public int failedAttemps;

    /**
     * Points at whichever preferences file was opened last: "Settings" and then "subtitleSettings"
     * in onCreate, and "subtitleSettings" again in saveSubtitleSettings.
     */
    public SharedPreferences settingsPrefs;

    /**
     * Rows are read by position: index 0 is the title shown, index 2 is the key passed to
     * saveRecentList and index 3 is the media URI. It stays null unless the playlist branch of
     * onCreate ran.
     */
    public ArrayList<ArrayList<String>> playlist;
    public String videoTitle;

    public String preferredTextLanguage = "";
    /**
     * finishPlayback puts this into the result Intent and passes it to saveRecentList.
     */
    public int currentPosition;
    public int positionValue = 0;
    public int spareInt = 0;
    public int spareInt2 = 0;
    public int bitrateLimit_changed = 0;
    /**
     * Holds the last scale given to applySubtitleScale, 1.0 by default; saveSubtitleSettings
     * stores it as the scale.
     */
    public double spareDouble = 1.0;
    public int spareCounter = 0;
    public int bufferCount = 0, bufferState = 0, colorIndex = 0, bufferLimit = 0;

    /**
     * Restored from and saved to "subtitleSettings"; onCreate passes subsSize as the first
     * CaptionStyleCompat argument, the foreground color, and subsColor as the second, the
     * background color.
     */
    public int subsSize = -1;
    public int subsColor = Color.BLACK;

    /**
     * Records the last requested state, even when playbackFinished makes most controls GONE.
     */
    public boolean controlsVisible = false;
    public boolean isPlaying = false;
    public boolean force16x9 = false;
    public boolean continueVideo = true;
    public boolean subtitleNoticeShown = false;
    /**
     * When true, setControlsVisible makes most controls GONE but still toggles lockButton, and
     * onBackPressed does nothing.
     */
    public boolean playbackFinished = false;
    /**
     * setControlsVisible shows or hides the two subtitle buttons only while this is true;
     * saveSubtitleSettings clears it.
     */
    public boolean subsButtonsVisible = false;
    /**
     * Decides whether buffer durations come from config and whether setLoadingVisible has any
     * effect; mkv input forces it on.
     */
    public boolean onlineVideo = false;

    /**
     * Both are created in onCreate and set to null in finishPlayback after their pending tasks are
     * removed.
     */
    public Handler handler, handler2;
    public PeriodicTask hideControlsTask, hideControlsTask2;

    /**
     * updateResolutionLabel reads its resolution and codec.
     */
    public InfoRecord videoFormat = new InfoRecord((byte) 7);

    /**
     * Read once when the activity object is created; onCreate takes the four buffer durations from
     * its videoSettings strings.
     */
    public final UserCredentials config = AppGlobals.credentials;

    public Boolean continuacionBool = false;
    /**
     * From the intent; when true it replaces all four buffer durations in onCreate, online or not.
     */
    public boolean fastPlayback = false;
    /**
     * 1 after a single source is built, otherwise the number of playlist rows.
     */
    public int playlistSize = 0;

    /**
     * Shows the title of the item after the current one, so the playlist must have a row at
     * current index + 1; on the last item playlist.get throws IndexOutOfBoundsException. For
     * example, with the player on item 2 the label shows row 3's title. The text is set even when
     * is_in_range is false and the views are hidden.
     */
    public final void setupContinueLabel(Boolean is_in_range) {
        int itemc = player.getCurrentMediaItemIndex() + 1;
        String txt = playlist.get(itemc).get(0);
        continueTitleView.setText(txt);

        if (is_in_range) {
            continueLabelView.setVisibility(View.VISIBLE);
            continueTitleView.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.VISIBLE);
        } else {
            continueLabelView.setVisibility(View.INVISIBLE);
            continueTitleView.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides both subtitle buttons, then writes size, color and scale as one Gson JSON string under
     * the key "subtitleSettings" in the preferences file of the same name, which onCreate reads
     * back. commit() writes synchronously, so the values are stored before finishPlayback goes on
     * to finish the activity.
     */
    public final void saveSubtitleSettings() {
        subsSizeButton.setVisibility(View.GONE);
        subsColorButton.setVisibility(View.GONE);
        subsButtonsVisible = false;

        SubtitleSettings subtitleSettings = new SubtitleSettings();
        subtitleSettings.size = subsSize;
        subtitleSettings.color = subsColor;
        subtitleSettings.scale = spareDouble;
        settingsPrefs = getSharedPreferences("subtitleSettings", MODE_PRIVATE);

        SharedPreferences.Editor e = settingsPrefs.edit();
        Gson gson = new Gson();
        e.putString("subtitleSettings", gson.toJson(subtitleSettings));
        e.commit();
    }

    /**
     * Sets the visibility of every control at once; lockButton follows visible directly, while the
     * other controls become GONE instead once playback has finished.
     */
    public final void setControlsVisible(boolean visible)
    {
        controlsVisible = visible;
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;

        // Set before the playbackFinished check, so the lock button can still appear after
        // playback ends.
        lockButton.setVisibility(visibility);

        if (playbackFinished) {
            visibility = View.GONE;
        }

        backButton.setVisibility(visibility);
        titleView.setVisibility(visibility);

        prevVideoButton.setVisibility(visibility);
        pauseButton.setVisibility(visibility);
        playButton.setVisibility(visibility);
        currentPositionView.setVisibility(visibility);
        zoomButton.setVisibility(visibility);
        nextVideoButton.setVisibility(visibility);
        durationView.setVisibility(visibility);
        seekBar.setVisibility(visibility);
        videoCodecLabel.setVisibility(visibility);

        // The subtitle buttons change only while they are open, so showing the controls again does
        // not bring back buttons that saveSubtitleSettings closed.
        if (subsButtonsVisible) {
            subsColorButton.setVisibility(visibility);
            subsSizeButton.setVisibility(visibility);
        }
    }

    /**
     * Ends the session and returns the result. Settings are saved first, while the views still
     * exist. Then the player is stopped and both handlers lose their pending tasks, so no
     * hide-controls task runs after finish(). Once the result is set, the player is released.
     */
    public final void finishPlayback(String inputMsg) {
        saveSubtitleSettings();

        isPlaying = false;
        player.setPlayWhenReady(isPlaying);
        player.stop();
        if (handler != null) { handler.removeCallbacks(hideControlsTask); }
        hideControlsTask = null;
        handler = null;
        if (handler2 != null) { handler2.removeCallbacks(hideControlsTask2); }
        hideControlsTask2 = null;
        handler2 = null;

        Intent data = new Intent();
        data.putExtra("resultMsg", inputMsg);
        data.putExtra("currentPosition", currentPosition);
        // Trace: currentPosition 600 and a duration of 1,200,000 ms give 600 / (1,200,000 × 0.001)
        // = 600 / 1200 = 0.5.
        data.putExtra("videoDurationPercent", currentPosition / ((double) player.getDuration() * 0.001));
        setResult(Activity.RESULT_OK, data);
        // Only playlists record progress; the key is column 2 of the row for the current item
        // index, read before the player is released below.
        if (videoType.equals("playlist")) {
            saveRecentList(currentPosition, playlist.get(player.getCurrentMediaItemIndex()).get(2));
            player.getCurrentMediaItemIndex();
        }

        // Comes after the last getDuration and getCurrentMediaItemIndex calls; the player must not
        // be used after this line.
        player.release();
        finish();
    }

    /**
     * Example: resolution "1920x1080" and codec "h264" give "Video: 1920x1080 H264", or "Video:
     * 1920x1080 (Forced 16:9) H264" when force16x9 is set. codec must be non-null whenever
     * resolution is, because toUpperCase is called on it. With a null resolution the label keeps
     * its old text and only a debug log is written.
     */
    public final void updateResolutionLabel() {
        if (videoFormat.resolution != null) {
            String currentResolutionString = "Video: " + videoFormat.resolution + " " + videoFormat.codec.toUpperCase();
            if (force16x9) {
                currentResolutionString = "Video: " + videoFormat.resolution + " (Forced 16:9) " + videoFormat.codec.toUpperCase();
            }
            videoCodecLabel.setText(currentResolutionString);
        }
        else {
            Log.d("MainActivity", "no pude hacer set de la resolucion..");
        }
    }

    /**
     * Only applies to online video; for local playback the three loading views keep the INVISIBLE
     * state set in onCreate.
     */
    public final void setLoadingVisible(Boolean visible) {
        if (onlineVideo) {
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            loadingBlackBar.setVisibility(visibility);
            loadingColorView.setVisibility(visibility);
            loadingTextView.setVisibility(visibility);
        }
    }

    public final void setSubtitleModeVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        // infoTextView is hidden in both cases because subtitleModeView sits at the same position,
        // 15% down the screen, and would otherwise overlap it.
        infoTextView.setVisibility(View.INVISIBLE);
        subtitleModeView.setVisibility(visibility);
        subtitleModeView2.setVisibility(visibility);
    }

    /**
     * A scale of exactly 1.0 takes the first branch and leaves the size to setUserDefaultTextSize(). Any
     * other scale sets an absolute pixel size from the screen width.
     */
    public final void applySubtitleScale(double scale) {
        if (scale == 1.0d) {
            playerView.getSubtitleView().setUserDefaultTextSize();
        } else {
            SubtitleView subtitleView = playerView.getSubtitleView();
            // The size is a fraction of Screen.width truncated to whole pixels: a width of 1920
            // and scale 0.02 give 38.4, then 38. With COMPLEX_UNIT_PX, applyDimension returns the
            // value unchanged, so 38 px is used.
            float size = (int) (Screen.width * scale);
            Context context = subtitleView.getContext();
            float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size,
                    (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics());
            // Absolute text size in pixels.
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, applyDimension);
        }
        // Stored in both branches, so saveSubtitleSettings saves the scale last applied, including
        // 1.0.
        spareDouble = scale;
    }

    @Override
    public final void onBackPressed() {
        // Once playbackFinished is set, back presses are ignored and the activity stays open.
        if (!playbackFinished) {
            finishPlayback("PLAYBACK HAS FINISHED");
        }
    }

    /**
     * Prepares and starts the player from either one progressive source built from uri or a
     * concatenated source with one entry per playlist row, both using a DefaultDataSourceFactory
     * with the app's user agent. A non-null uri or the mkv type takes the single-source path; a
     * null uri with any other type uses the concatenated source, which is empty unless videoType
     * is "playlist". Each call registers another PlayerListener.
     */
    public final void startPlayback(String uri) {
        // Build the media item.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), AppUtils.userAgent(getApplicationContext()), bandwidthMeter);

        if ((uri != null) || (videoType.equals("mkv"))) {
            Uri video1 = Uri.parse(uri);

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


            MediaItem mediaItem = MediaItem.fromUri(video1);

            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
            // Only this path overwrites the count; the playlist path keeps the playlist.size() set
            // in onCreate.
            playlistSize = 1;
        }



        concatenatedSource = new ConcatenatingMediaSource();

        Log.d("MainActivity", "VideoType: " + videoType);

        // Rows are added in list order, so player item index i matches playlist row i, which
        // setupContinueLabel and finishPlayback depend on.
        if (videoType.equals("playlist")) {
            for (ArrayList<String> strings : playlist) {

                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


                String uri3 = strings.get(3);

                // The null check keeps a null string away from Uri.parse.
                final Uri uri3_2 = uri3 == null ? null : Uri.parse(uri3);
                MediaItem mediaItem = new MediaItem.Builder().setMediaId("").setUri(uri3_2).build();

                MediaSource itemSource;

                itemSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);

                concatenatedSource.addMediaSource(itemSource);
            }
        }

        // The inverse of the earlier test, so the concatenated source is used exactly when no
        // single source was built.
        if ((uri == null) && (!videoType.equals("mkv"))) {
            player.setMediaSource(concatenatedSource);
            player.prepare();
        } else {
            // Resume values are seconds: a resume of 90 seeks to 90 × 1000 = 90000 ms. Resetting
            // it to 0 stops a later call from seeking again.
            if (extraData.resume > 0) {
                Log.d("MainActivity", "haciendo seekTo al new position.......... " + String.valueOf(extraData.resume));
                player.seekTo(extraData.resume * 1000);
                extraData.resume = 0;

                // Keep the seek position while loading the single source.
                ExoPlayer player2 = player;
                MediaSource mediaSource2 = mediaSource;
                player2.clearMediaItems();
                player2.clearMediaItems();
                player2.setMediaSources(Collections.singletonList(mediaSource2), /* resetPosition= */ false);
                player2.prepare();
            } else {
                player.setMediaSource(mediaSource);
                player.prepare();
            }
        }
        // isPlaying matches the play-when-ready flag; finishPlayback sets both back to false.
        player.setPlayWhenReady(true);
        isPlaying = true;
        player.addListener(new PlayerListener(this));
    }

    /**
     * Sizes and places the player view by percentages of Screen.width and Screen.height. With a
     * width of 1920, x_Size 50 gives 960 px and x_pos 25 puts the left edge at 480 px; the y
     * values work the same way against the height.
     */
    public final void positionVideoView(double x_pos, double y_pos, int x_Size, int y_Size) {
        View playerView = (StyledPlayerView) findViewById(R.id.exoplayer_touch);
        float Width = Screen.width;
        float Height = Screen.height;

        // Set the Video dimensions...........................
        playerView.getLayoutParams().width = (int) (Width * x_Size / 100.0F);
        playerView.getLayoutParams().height = (int) (Height * y_Size / 100.0F);

        playerView.setX((int) (x_pos / 100.0 * Width));
        playerView.setY((int) (y_pos / 100.0 * Height));
    }

    /**
     * Keeps one list of recent entries per category in preferences: keys containing "redirect.php"
     * go to "Series" and all others to "Movies", each stored as JSON under a key equal to the file
     * name. The list is read, any entry with the same normalized path is dropped and the new entry
     * is appended last, so the newest entry is always at the end. For example, [A, B, C] saved
     * with B becomes [A, C, B].
     */
    public final void saveRecentList(int currentPosInMilis, String key) {
        ArrayList<RecentEntry> arrayS2 = (new ArrayList<>());
        String status = "Movies";
        String prefsName = key.contains("redirect.php") ? "Series" : "Movies";
        SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

        Gson gson = new Gson();
        ArrayList<RecentEntry> reducedArea = null;
        String json = prefs.getString(prefsName, null);
        if (json != null) {
            // The type token gives Gson the RecentEntry element type, which a plain
            // ArrayList.class could not carry.
            reducedArea = gson.fromJson(json, new RecentListTypeToken(this).getType());
        }

        // Both the match and the stored entry use this normalized form, so the raw key is never
        // written.
        String normalizedPath = PlayerConfig.toStorageKey(key);
        // Repeats the test that chose prefsName, so status always names the file that was read.
        if (key.contains("redirect.php")) {
            status = "Series";
        }
        if (!(reducedArea == null)) {
            for (int i = 0 ; i < reducedArea.size(); i++) {
                if (!reducedArea.get(i).path.equals(normalizedPath) ) {
                    arrayS2.add(new RecentEntry(reducedArea.get(i).path, reducedArea.get(i).position));
                }
                // Once the copy passes 80 entries, its oldest one is removed and copying stops,
                // leaving 80; appending the new entry gives 81. Stored entries after that point
                // are not copied.
                if (arrayS2.size() > 80) {
                    arrayS2.remove(0);
                    break;
                }
            }
        }
        arrayS2.add(new RecentEntry(normalizedPath, currentPosInMilis));
        SharedPreferences.Editor e = getSharedPreferences(status, MODE_PRIVATE).edit();
        e.putString(status, new Gson().toJson(arrayS2));
        e.commit();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Any onStop, such as the activity leaving the screen, ends playback and finishes the
        // activity instead of keeping the player for a later onStart.
        finishPlayback("PLAYBACK HAS FINISHED");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters: requestWindowFeature must run before setContentView, every view must be
        // found and sized before the listeners receive this activity, and the player must exist
        // before the subtitle settings use playerView and before startPlayback.
        super.onCreate(savedInstanceState);
        // Remove the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getWindow().getDecorView();
        // Hide the status and navigation bars.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // IMMERSIVE_STICKY keeps the bars hidden again after a swipe briefly reveals them.
        decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.exoplayer_touch);

        Intent intent = getIntent();
        // The intent must carry extras, since getExtras() is used without a check. The type comes
        // from "ExoplayerActivity1", while the media itself comes later from "path" or
        // "ExoplayerActivity".
        videoType = intent.getExtras().getString("ExoplayerActivity1");
        videoTitle = intent.getExtras().getString("title");
        String localMkvFile = intent.getExtras().getString("path");
        String internetOn = intent.getExtras().getString("online");
        fastPlayback = intent.getExtras().getBoolean("fastPlayback");

        extraData = (VideoItem) intent.getExtras().getSerializable("myObj");
        // Boolean.valueOf on a String is true only for "true", ignoring case, so a missing
        // "online" extra means offline.
        onlineVideo = Boolean.valueOf(internetOn);
        if (videoType.equals("mkv")) { onlineVideo = true; }

        handler = new Handler();
        handler2 = new Handler();

        titleView = (TextView) findViewById(R.id.exoplayer_touch_title);
        // Sizes and positions below are fractions of Screen.width and Screen.height; on a 1920 x
        // 1080 screen the title is 1536 x 54 px at x 192, y 54.
        titleView.getLayoutParams().width = (int) ((double) (Screen.width * 0.8));
        titleView.getLayoutParams().height = (int) ((double) (Screen.height * 0.05));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (Screen.width * 0.020)));
        titleView.setVisibility(View.GONE);
        titleView.setText(videoTitle);
        titleView.setX((int) (Screen.width * 0.1));
        titleView.setY((int) (Screen.height * 0.05));

        backButton = (ImageView) findViewById(R.id.exoplayer_touch_backbutton);
        backButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.11));
        backButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.16));
        int global_padding_x = (int) (Screen.width * 0.03);
        int global_padding_y = (int) (Screen.height * 0.05);
        backButton.setPadding(global_padding_x, global_padding_y,global_padding_x, global_padding_y);
        backButton.setVisibility(View.GONE);
        backButton.setX( 0);
        backButton.setY(0);

        infoTextView = (TextView) findViewById(R.id.exoplayer_touch_infoTxtView);
        infoTextView.getLayoutParams().width = (int) ((double) (Screen.width * 0.6));
        infoTextView.getLayoutParams().height = (int) ((double) (Screen.height * 0.06));
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (Screen.width * 0.030)));
        infoTextView.setVisibility(View.GONE);
        infoTextView.setX((int) (Screen.width * 0.025));
        infoTextView.setY((int) (Screen.height * 0.15));

        subtitleModeView = (TextView) findViewById(R.id.exoplayer_touch_subtitleMode);
        subtitleModeView.getLayoutParams().width = (int) ((double) (Screen.width * 0.6));
        subtitleModeView.getLayoutParams().height = (int) ((double) (Screen.height * 0.05));
        subtitleModeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (Screen.width * 0.022)));
        subtitleModeView.setGravity(Gravity.LEFT);
        subtitleModeView.setVisibility(View.INVISIBLE);
        subtitleModeView.setText("Opciones Subtitulos disponibles.");
        subtitleModeView.setX((int) (Screen.width * 0.025));
        subtitleModeView.setY((int) (Screen.height * 0.15));

        subtitleModeView2 = (TextView) findViewById(R.id.exoplayer_touch_subtitleMode2);
        subtitleModeView2.getLayoutParams().width = (int) ((double) (Screen.width * 0.6));
        subtitleModeView2.getLayoutParams().height = (int) ((double) (Screen.height * 0.05));
        subtitleModeView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (Screen.width * 0.020)));
        subtitleModeView2.setGravity(Gravity.LEFT);
        subtitleModeView2.setVisibility(View.INVISIBLE);
        subtitleModeView2.setText("");
        subtitleModeView2.setX((int) (Screen.width * 0.025));
        subtitleModeView2.setY((int) (Screen.height * 0.2));

        subsSizeButton = findViewById(R.id.exoplayer_touch_subsSize);
        subsSizeButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.15));
        subsSizeButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.075));
        subsSizeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.013));
        // Half of 7% of the height pads each side of both subtitle buttons: on a 1080-pixel height
        // that is 75 / 2 = 37 px.
        int buttonHeight = (int) ((double) (Screen.height * 0.07));
        subsSizeButton.setPadding(buttonHeight/2 , 0,buttonHeight/2, 0);
        subsSizeButton.setVisibility(View.GONE);
        subsSizeButton.setX((int) (Screen.width * 0.025));
        subsSizeButton.setY((int) (Screen.height * 0.26));

        subsColorButton = (Button) findViewById(R.id.exoplayer_touch_subsColores);
        subsColorButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.15));
        subsColorButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.075));
        subsColorButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.013));
        subsColorButton.setPadding(buttonHeight/2 , 0,buttonHeight/2, 0);
        subsColorButton.setVisibility(View.GONE);
        subsColorButton.setX((int) (Screen.width * 0.025));
        subsColorButton.setY((int) (Screen.height * 0.35));

// -----------------------------------------------------------------------------------------------------------------------
        prevVideoButton = (ImageView) findViewById(R.id.exoplayer_touch_prevvideo);
        // The five playback buttons share one row at 45% of the height, spaced 12.5% of the width
        // apart from 22.5% to 72.5%.
        prevVideoButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.05));
        prevVideoButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.1));
        prevVideoButton.setVisibility(View.GONE);
        prevVideoButton.setX((int) (Screen.width * 0.225));
        prevVideoButton.setY((int) (Screen.height * 0.45));

        pauseButton = (ImageView) findViewById(R.id.exoplayer_touch_susButton);
        pauseButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.05));
        pauseButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.1));
        pauseButton.setVisibility(View.GONE);
        pauseButton.setX((int) (Screen.width * 0.35));
        pauseButton.setY((int) (Screen.height * 0.45));

        playButton = (ImageView) findViewById(R.id.exoplayer_touch_playbutton);
        playButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.05));
        playButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.1));
        playButton.setVisibility(View.GONE);
        playButton.setX((int) (Screen.width * 0.475));
        playButton.setY((int) (Screen.height * 0.45));

        zoomButton = (ImageView) findViewById(R.id.exoplayer_touch_zoomButton);
        zoomButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.05));
        zoomButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.1));
        zoomButton.setVisibility(View.GONE);
        zoomButton.setX((int) (Screen.width * 0.6));
        zoomButton.setY((int) (Screen.height * 0.45));

        nextVideoButton = (ImageView) findViewById(R.id.exoplayer_touch_nextvideo);
        nextVideoButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.05));
        nextVideoButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.1));
        nextVideoButton.setVisibility(View.GONE);
        nextVideoButton.setX((int) (Screen.width * 0.725));
        nextVideoButton.setY((int) (Screen.height * 0.45));

        loadingBlackBar = (View) findViewById(R.id.exoplayer_touch_LoadingBlackBar);
        loadingBlackBar.getLayoutParams().width = (int) ((double) (Screen.width * 0.28));
        loadingBlackBar.getLayoutParams().height = (int) ((double) (Screen.height * 0.0455));
        loadingBlackBar.setVisibility(View.INVISIBLE);
        loadingBlackBar.setX((int) (Screen.width * 0.36));
        loadingBlackBar.setY((int) (Screen.height * 0.65));

        loadingColorView = (View) findViewById(R.id.exoplayer_touch_LoadingColor);
        // Starts with zero width, while the black bar behind it is 28% of the screen width.
        loadingColorView.getLayoutParams().width = (int) ((double) (Screen.width * 0));
        loadingColorView.getLayoutParams().height = (int) ((double) (Screen.height * 0.04102));
        loadingColorView.setVisibility(View.INVISIBLE);
        loadingColorView.setX((int) (Screen.width * 0.36 * 1.0053));
        loadingColorView.setY((int) (Screen.height * 0.65 * 1.0053));

        loadingTextView = (TextView) findViewById(R.id.exoplayer_touch_LoadingTextView);
        loadingTextView.getLayoutParams().width = (int) ((double) (Screen.width * 0.28));
        loadingTextView.getLayoutParams().height = (int) ((double) (Screen.height * 0.0413));
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.0195));
        loadingTextView.setText("0%");
        loadingTextView.setGravity(Gravity.LEFT);
        loadingTextView.setVisibility(View.INVISIBLE);
        loadingTextView.setX((int) (Screen.width * 0.48 * 1.006));
        loadingTextView.setY((int) (Screen.height * 0.645 * 1.01));

        lockButton = (ImageView) findViewById(R.id.exoplayer_touch_lockButton);
        lockButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.025));
        lockButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.05));
        lockButton.setVisibility(View.GONE);
        lockButton.setX((int) (Screen.width * 0.85));
        lockButton.setY((int) (Screen.height * 0.85));

        currentPositionView = (TextView) findViewById(R.id.exoplayer_touch_current_position);
        currentPositionView.getLayoutParams().width = (int) ((double) (Screen.width * 0.07));
        currentPositionView.getLayoutParams().height = (int) ((double) (Screen.height * 0.15));
        currentPositionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (Screen.width * 0.020)));
        currentPositionView.setVisibility(View.GONE);
        currentPositionView.setText(videoTitle);
        currentPositionView.setX((int) (Screen.width * 0.03));
        currentPositionView.setY((int) (Screen.height * 0.70));

        seekBar = (SeekBar) findViewById(R.id.exoplayer_touch_seek);
        seekBar.getLayoutParams().width = (int) ((double) (Screen.width * 0.8));
        seekBar.getLayoutParams().height = (int) ((double) (Screen.height * 0.15));
        seekBar.setVisibility(View.GONE);
        seekBar.setX((int) (Screen.width * 0.1));
        seekBar.setY((int) (Screen.height * 0.70));

        durationView = (TextView) findViewById(R.id.exoplayer_touch_duration);
        durationView.getLayoutParams().width = (int) ((double) (Screen.width * 0.07));
        durationView.getLayoutParams().height = (int) ((double) (Screen.height * 0.15));
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (Screen.width * 0.020)));
        durationView.setVisibility(View.GONE);
        durationView.setText("00:00");
        durationView.setX((int) (Screen.width * 0.9));
        durationView.setY((int) (Screen.height * 0.7));

        videoCodecLabel = (TextView) findViewById(R.id.exoplayer_touch_videoCodecLabel);
        videoCodecLabel.getLayoutParams().width = (int) ((double) (Screen.width * 0.4));
        videoCodecLabel.getLayoutParams().height = (int) ((double) (Screen.height * 0.06));
        videoCodecLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (Screen.width * 0.020)));
        videoCodecLabel.setVisibility(View.GONE);
        videoCodecLabel.setText("");
        videoCodecLabel.setX((int) (Screen.width * 0.3));
        videoCodecLabel.setY((int) (Screen.height * 0.8));

        continueLabelView = (TextView) findViewById(R.id.exoplayer_touch_continuacionTxt1);
        continueLabelView.getLayoutParams().width = (int) ((double) (Screen.width * 0.5));
        continueLabelView.getLayoutParams().height = (int) ((double) (Screen.height * 0.04));
        continueLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.0185));
        continueLabelView.setText("A continuacion... 15 seconds");
        continueLabelView.setGravity(Gravity.LEFT);
        continueLabelView.setVisibility(View.INVISIBLE);
            continueLabelView.setX((int) (Screen.width * 0.123));
            continueLabelView.setY((int) (Screen.height * 0.85));

        continueTitleView = (TextView) findViewById(R.id.exoplayer_touch_continuacionTxt2);
        continueTitleView.getLayoutParams().width = (int) ((double) (Screen.width * 0.5));
        continueTitleView.getLayoutParams().height = (int) ((double) (Screen.height * 0.05));
        continueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.0195));
        continueTitleView.setText("HD: Titulo del video");
        continueTitleView.setGravity(Gravity.LEFT);
        continueTitleView.setVisibility(View.INVISIBLE);
                continueTitleView.setX((int) (Screen.width * 0.145));
                continueTitleView.setY((int) (Screen.height * 0.885));

        continueButton = (Button) findViewById(R.id.exoplayer_touch_continuacionBttn);
        continueButton.getLayoutParams().width = (int) ((double) (Screen.width * 0.2));
        continueButton.getLayoutParams().height = (int) ((double) (Screen.height * 0.078));
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.0195));
        continueButton.setText("Siguiente Video");
        continueButton.setGravity(Gravity.CENTER);
        continueButton.setVisibility(View.INVISIBLE);
            continueButton.setX((int) (Screen.width * 0.702));
            continueButton.setY((int) (Screen.height * 0.85));

        // Bandwidth meter to measure and estimate bandwidth.
        new DefaultBandwidthMeter.Builder(this).build();
        // A factory to create renderers.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultMediaSourceFactory mediaSourceFactory =  new DefaultMediaSourceFactory(this, extractorsFactory);

        // Buffer sizes in seconds.
        int bufferForPlaybackMs;
        int bufferForPlaybackAfterRebufferMs;
        int minBufferMs;
        int maxBufferMs;

        if (onlineVideo) {
            // Integer.valueOf throws NumberFormatException if a config string is not a plain
            // integer, and videoSettings needs at least four entries.
            minBufferMs = Integer.valueOf(config.videoSettings[0]);
            maxBufferMs = Integer.valueOf(config.videoSettings[1]);
            bufferForPlaybackMs = Integer.valueOf(config.videoSettings[2]);
            bufferForPlaybackAfterRebufferMs = Integer.valueOf(config.videoSettings[3]);
        } else {
            bufferForPlaybackAfterRebufferMs = 3;
            minBufferMs = 3;
            maxBufferMs = 3;
            bufferForPlaybackMs = 3;
        }
        if (fastPlayback) {
            bufferForPlaybackAfterRebufferMs = 10;
            minBufferMs = 15;
            bufferForPlaybackMs = 10;
            maxBufferMs = 15;
        }
        Log.d("MainActivity", "isOnline: " + onlineVideo);
        Log.d("MainActivity", "minBufferMs: " + minBufferMs);
        Log.d("MainActivity", "maxBufferMs: " + maxBufferMs);
        Log.d("MainActivity", "bufferForPlaybackMs: " + bufferForPlaybackMs);
        Log.d("MainActivity", "bufferForPlaybackAfterRebufferMs: " + bufferForPlaybackAfterRebufferMs);

        // Each seconds value becomes milliseconds for setBufferDurationsMs: the fast settings give
        // min and max 15000 ms and both playback thresholds 10000 ms, and the offline settings
        // give 3000 ms for all four. The builder checks that both playback thresholds are no
        // greater than the minimum and the minimum no greater than the maximum, so config values
        // must keep that order.
        int minBufferUs = minBufferMs * 1000;
        int maxBufferUs = maxBufferMs * 1000;
        int bufferForPlaybackUs = bufferForPlaybackMs * 1000;
        int bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000;
        LoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(minBufferUs, maxBufferUs, bufferForPlaybackUs, bufferForPlaybackAfterRebufferUs).build();

        settingsPrefs = getSharedPreferences("Settings", MODE_PRIVATE);
        String audioMode = settingsPrefs.getString("audioMode", "ffmpeg");
        // Any audioMode other than "mediacodec" or "auto", including the default "ffmpeg", keeps
        // 2. These are ExoPlayer's extension renderer modes: 0 off, 1 on, 2 prefer extensions.
        int renderer = 2;
        if (audioMode.equals("mediacodec")) { renderer = 0; }
        if (audioMode.equals("auto")) { renderer = 1; }
        Log.d("MainActivity", "renderer: " + renderer);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(renderer);

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        playerBuilder.setLoadControl(loadControl);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);

        player = playerBuilder.build();

        playerView = new StyledPlayerView(this);
        playerView = (StyledPlayerView) findViewById(R.id.exoplayer_touch);
        // The built-in controller is off, since the controls laid out above are used instead.
        playerView.setUseController(false);
        playerView.setResizeMode(0);    // fit

        playerView.setPlayer(player);

        // Subtitles stay hidden if either the global "subtitulos" setting or the item's
        // subtitleOption is false; neither check shows them again.
        boolean subsBool = getSharedPreferences("Settings", MODE_PRIVATE).getBoolean("subtitulos", true);
        if (subsBool == false) {
            playerView.getSubtitleView().setVisibility(View.INVISIBLE);
        }

        // Touch handlers for the player controls.
        playerView.setOnTouchListener(new PlayerTouchListener(this, (byte) 1));
        backButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 2));
        pauseButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 3));
        subsColorButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 4));
        prevVideoButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 5));
        subsSizeButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 6));
        playButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 7));
        zoomButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 8));
        nextVideoButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 9));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        lockButton.setOnTouchListener(new PlayerTouchListener(this, (byte) 0));

        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        // subtitleOption must be non-null, since comparing this Boolean with false unboxes it.
        Boolean restoredSubs = extraData.subtitleOption;
        String currentAudioMode = prefs.getString("audioMode", "ffmpeg");
        Log.d("MainActivity", "restoredSubs: " + restoredSubs);
        Log.d("MainActivity", "currentAudioMode: " + currentAudioMode);

        if (restoredSubs == false) {
            playerView.getSubtitleView().setVisibility(View.INVISIBLE);
        }

        // Restore the subtitle size, color and scale.
        settingsPrefs = getSharedPreferences("subtitleSettings", MODE_PRIVATE);
        Gson gson = new Gson();
        SubtitleSettings subtitleSettings = null;
        String json = settingsPrefs.getString("subtitleSettings", null);

        // With no saved JSON, the caption style and scale stay at the view's defaults and subsSize
        // and subsColor keep their field defaults.
        if (json != null) {
            subtitleSettings = gson.fromJson(json, SubtitleSettings.class);
        }

        if (subtitleSettings != null) {
            subsSize = subtitleSettings.size;
            subsColor = subtitleSettings.color;
            playerView.getSubtitleView().setStyle(new CaptionStyleCompat(subsSize, subsColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null));
            applySubtitleScale(subtitleSettings.scale);
        }

        // Exactly one start path runs: a "path" extra wins, then the mkv type reading
        // "ExoplayerActivity" as text, and otherwise that same extra is read as the playlist.
        if (!(localMkvFile == null)) {                          // Play Local Media file......................
            startPlayback(localMkvFile);
        }
        else if (videoType.equals("mkv")) {
            setLoadingVisible(true);
            String mkvFile = intent.getExtras().get("ExoplayerActivity").toString();
            startPlayback(mkvFile);
        }  else {
            // The unchecked cast requires the extra to hold a list of string lists.
            playlist = (ArrayList<ArrayList<String>>) intent.getExtras().get("ExoplayerActivity");
            playlistSize = playlist.size();
            // getString returns null here because the value under this key is a list, so
            // startPlayback takes the concatenated-source path.
            String playerMediaSource = intent.getExtras().getString("ExoplayerActivity");
            startPlayback(playerMediaSource);
            // Set after startPlayback; titleView keeps the "title" extra that was shown earlier.
            videoTitle = playlist.get(0).get(0);
            setLoadingVisible(true);
            player.setMediaSource(concatenatedSource);
            // As for a single source, the remembered position (in seconds) is sought once.
            if (extraData.resume > 0) {
                player.seekTo(extraData.resume * 1000);
                extraData.resume = 0;
            }
        }

        // Removing first keeps at most one hideControlsTask queued; on the first run the field is
        // still null, so nothing is removed. finishPlayback removes the task again before
        // finishing.
        handler.removeCallbacks(hideControlsTask);
        hideControlsTask = new PeriodicTask(this, (byte) 1);
        handler.post(hideControlsTask);
    }
}
