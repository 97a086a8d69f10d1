/*
 * Tests the touch player screen. Each test turns a method name and argument map into an Intent
 * through Channel.play from a set-up MainActivity, then builds ExoplayerTouch from that Intent
 * under Robolectric. A class-wide stub server starts before the first test and stops after the
 * last. It records the requests the player sends, and the report tests read them through
 * StubServer.reports. Helpers build a single-video or two-item playlist argument map, send a
 * down-up touch pair, and read the finishing activity's result message. Playback runs on the
 * player's own thread, so tests poll player state with waitFor instead of asserting right away.
 */
package com.weldeto.purple.myapplication;

import static com.weldeto.purple.myapplication.Channel.media;
import static com.weldeto.purple.myapplication.Channel.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.purpleplustv.purple.MainActivity;
import org.purpleplustv.purple.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.StubServer;
import unnamed.Screen;

/** ExoplayerTouch's touch controls, listener and reports, started as the channel starts it. */
@RunWith(RobolectricTestRunner.class)
public class ExoplayerTouchControlsTest {
    /**
     * JUnit makes a fresh instance per test, so every test gets its own set-up MainActivity for
     * Channel.play to use.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Writes userId "7" and isTouchScreen true into the caller's map, changing it in place. The
     * "7" is what the history report test later expects as userId=7.
     */
    private Intent call(String method, Map<String, Object> args) {
        args.put("userId", "7");
        args.put("isTouchScreen", true);
        return Channel.play(main, method, args);
    }

    /**
     * Uses setup() rather than create() alone, so the views and player exist and the activity has
     * resumed before the test touches them.
     */
    private ExoplayerTouch start(String method, Map<String, Object> args) {
        return Robolectric.buildActivity(ExoplayerTouch.class, call(method, args)).setup().get();
    }

    /**
     * The map is mutable so tests can add resume or runtime before starting.
     */
    private static Map<String, Object> single(String playUrl) {
        Map<String, Object> args = new HashMap<>();
        args.put("playUrl", playUrl);
        return args;
    }

    private static Map<String, Object> playlist(String url1, String runtime1) {
        // The second item plays clip.mkv unless a test names another file.
        return playlist(url1, runtime1, "clip.mkv");
    }

    private static Map<String, Object> playlist(String url1, String runtime1, String secondMedia) {
        Map<String, Object> args = new HashMap<>();
        // The placeholders fill in order Title, Url, playurl, runtime. The first item, "Uno",
        // takes the caller's page URL and runtime. The second, "Dos", always gets the series
        // redirect URL with runtime "2". The key "newURl" is passed as written.
        String row = "{\"Title\":\"%s\",\"Image\":\"\",\"Url\":\"%s\",\"playurl\":\"%s\",\"runtime\":\"%s\"}";
        args.put("newURl", "{\"Videos\":[" + String.format(row, "Uno", url1, media("clip.mkv"), runtime1) + ","
                + String.format(row, "Dos", "https://media.example/series/2/redirect.php", media(secondMedia), "2") + "]}");
        return args;
    }

    /** A finger down and up on the view, as its touch listener receives them. */
    private static void tap(View view) {
        // Both events use time 0 and coordinates 0,0, and dispatchTouchEvent hands them to
        // whatever touch listener the view has.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static int shownImage(ImageView view) {
        // Returns the resource id the current drawable was inflated from, via the Robolectric
        // shadow, so it can be compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static SubtitleView subtitles(ExoplayerTouch activity) {
        return activity.playerView.getSubtitleView();
    }

    private static String result(Activity activity) {
        // Checking finishing first makes a test that never finished fail here instead of on a null
        // result Intent.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getStringExtra("resultMsg");
    }

    @Test
    public void touchControlsDriveThePlayerAndTheScreen() throws Exception {
        ExoplayerTouch activity = start("Exoplayer", single(media("clip.mkv")));
        waitFor(activity.player::isPlaying);

        // Playback was confirmed before this tap, so the tap pauses it: playWhenReady goes false
        // and the button switches to the play image.
        tap(activity.playButton);
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(R.drawable.play_blanco, shownImage(activity.playButton));

        // The player view is not a touch target, so it sees only the finger going down.
        activity.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        // Calls the listener directly with progress 1 and fromUser true. The wait for 1000 ms and
        // the "00:01" label show that progress is counted in seconds.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 1, true);
        waitFor(() -> activity.player.getCurrentPosition() == 1000);
        assertEquals("00:01", activity.currentPositionView.getText().toString());

        tap(activity.zoomButton);
        // Mode 3 is the player view's fill resize mode. The 64x48 test video is 4:3, which is why
        // the labels report it as forced to 16:9.
        assertEquals(3, activity.playerView.getResizeMode());
        assertEquals("Zoom ON: 4:3 => 16:9", activity.infoTextView.getText().toString());
        assertEquals("Video: 64x48 (Forced 16:9) AVC", activity.videoCodecLabel.getText().toString());

        tap(activity.pauseButton);
        // The subtitle buttons are shown only after the pause button is tapped.
        assertEquals(View.VISIBLE, activity.subsColorButton.getVisibility());
        tap(activity.subsColorButton);
        assertEquals("Color: Amarillo - Fondo: Trasparente", activity.subtitleModeView2.getText().toString());
        // SubtitleView keeps its caption style and text size in private fields, so they are read
        // by reflection.
        assertEquals(Color.YELLOW, ((CaptionStyleCompat) ReflectionHelpers.getField(subtitles(activity), "style")).foregroundColor);
        tap(activity.subsSizeButton);
        assertEquals("Tama\u00f1o: 3.50", activity.subtitleModeView2.getText().toString());
        // Size 3.50 means 3.5% of the screen width, truncated to int; for a width of 1000 that is
        // 35. It is compared as a float with zero tolerance.
        assertEquals((int) (Screen.width * 0.035), (float) ReflectionHelpers.getField(subtitles(activity), "defaultTextSize"), 0);

        tap(activity.lockButton);
        assertEquals(R.drawable.lock_enabled, shownImage(activity.lockButton));
        // Locking hides the seek bar with GONE, while the idle timeout below leaves it INVISIBLE.
        assertEquals(View.GONE, activity.seekBar.getVisibility());
        tap(activity.lockButton);
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        // The controls hide by themselves a few seconds after the last touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, activity.seekBar.getVisibility());

        // A single video is a list of one: previous and next both go back to its start.
        tap(activity.prevVideoButton);
        assertEquals(0, activity.player.getCurrentPosition());
        assertTrue(activity.player.getPlayWhenReady());
        // Moving off position 0 first makes the next button's return to the start observable.
        activity.player.seekTo(1000);
        tap(activity.nextVideoButton);
        assertEquals(0, activity.player.getCurrentPosition());

        // The back button acts on the finger going down alone, and the activity finishes with the
        // normal completion message.
        activity.backButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("PLAYBACK HAS FINISHED", result(activity));
        // The released player's playback thread ends.
        waitFor(() -> !activity.player.getPlaybackLooper().getThread().isAlive());
    }

    @Test
    public void playlistButtonsChangeItemAndTheFinishedItemIsKeptUnderSeries() throws Exception {
        ExoplayerTouch activity = start("playlist", playlist("https://media.example/movie/1", "2"));
        waitFor(activity.player::isPlaying);
        // The continue label shows the title of the following item, "Dos", once it becomes
        // visible.
        waitFor(() -> activity.continueTitleView.getVisibility() == View.VISIBLE);
        assertEquals("Dos", activity.continueTitleView.getText().toString());
        assertEquals("00:02", activity.durationView.getText().toString());

        tap(activity.nextVideoButton);
        waitFor(() -> activity.titleView.getText().toString().equals("Dos"));
        // The last item has no next one to announce.
        waitFor(() -> activity.continueTitleView.getVisibility() == View.INVISIBLE);
        tap(activity.prevVideoButton);
        waitFor(() -> activity.titleView.getText().toString().equals("Uno"));
        tap(activity.prevVideoButton);
        // On the first item, previous does not move to another item, so playback carries on by
        // itself. The test waits for it to reach the second item and then end the list, which
        // finishes the activity.
        waitFor(() -> activity.player.getCurrentMediaItemIndex() == 1);

        waitFor(activity::isFinishing);
        assertEquals("PLAYBACK HAS FINISHED", result(activity));
        // The finished second item's URL is stored under the "Series" preferences, and the
        // "Movies" store stays empty.
        assertTrue(activity.getSharedPreferences("Series", 0).getString("Series", "").contains("series/2/redirect.php"));
        assertEquals("", activity.getSharedPreferences("Movies", 0).getString("Movies", ""));
    }

    @Test
    public void theNextItemShowsItsOwnDuration() throws Exception {
        // With decoders, the player loads the next item ahead and moves on to it without buffering.
        EpgActivityTest.addStreamDecoders();
        // The second item plays subtitled.mkv, so its duration label must differ from the first
        // item's "00:02".
        ExoplayerTouch activity = start("playlist", playlist("https://media.example/movie/1", "2", "subtitled.mkv"));
        waitFor(() -> activity.player.getCurrentMediaItemIndex() == 1 && activity.player.isPlaying());
        // Runs the main-looper tasks left after the transition so the duration label update has
        // landed before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12:30", activity.durationView.getText().toString());
    }

    @Test
    public void subtitleSettingsSurviveARestart() throws Exception {
        // Sets yellow captions and size 3.50, then backs out, so the second instance below starts
        // from whatever the first one persisted.
        ExoplayerTouch first = start("Exoplayer", single(media("clip.mkv")));
        tap(first.pauseButton);
        tap(first.subsColorButton);
        tap(first.subsSizeButton);
        first.onBackPressed();

        ExoplayerTouch second = start("Exoplayer", single(media("clip.mkv")));
        assertEquals(Color.YELLOW, ((CaptionStyleCompat) ReflectionHelpers.getField(subtitles(second), "style")).foregroundColor);
        assertEquals((int) (Screen.width * 0.035), (float) ReflectionHelpers.getField(subtitles(second), "defaultTextSize"), 0);
    }

    @Test
    public void aStartWithAResumePositionSeeksToIt() throws Exception {
        Map<String, Object> args = single(media("clip.mkv"));
        // A resume of 1 puts playback at 1000 ms or later, so resume is in seconds. The same holds
        // for a playlist start.
        args.put("resume", 1);
        ExoplayerTouch activity = start("Exoplayer", args);
        waitFor(activity.player::isPlaying);
        assertTrue(activity.player.getCurrentPosition() >= 1000);

        Map<String, Object> list = playlist("https://media.example/movie/1", "2");
        list.put("resume", 1);
        ExoplayerTouch listActivity = start("playlist", list);
        waitFor(listActivity.player::isPlaying);
        assertTrue(listActivity.player.getCurrentPosition() >= 1000);
    }

    @Test
    public void listenerShowsLoadingCodecAndChoosesTheSubtitleLanguage() throws Exception {
        // Created only: the player's first events are still queued on the main looper.
        ExoplayerTouch activity = Robolectric.buildActivity(ExoplayerTouch.class, call("Exoplayer", single(media("subs.mkv")))).create().get();
        // Before the queued player events run, the loading text is still visible.
        assertEquals(View.VISIBLE, activity.loadingTextView.getVisibility());
        waitFor(activity.player::isPlaying);
        assertEquals(View.INVISIBLE, activity.loadingTextView.getVisibility());
        // Without a zoom tap the codec label has no "(Forced 16:9)" mark.
        assertEquals("Video: 64x48 AVC", activity.videoCodecLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.subtitleModeView.getVisibility());
        // The listener sets Spanish as the preferred text language once it sees the subtitle
        // track.
        assertEquals("es", activity.player.getTrackSelectionParameters().preferredTextLanguages.get(0));
        waitFor(activity::isFinishing);
        assertEquals("PLAYBACK HAS FINISHED", result(activity));
    }

    @Test
    public void zoomBeforeTheTracksAreKnownIsShownOnceTheyAre() throws Exception {
        ExoplayerTouch activity = Robolectric.buildActivity(ExoplayerTouch.class, call("Exoplayer", single(media("clip.mkv")))).create().get();
        // The tap comes before any track is known, yet the codec label still carries the forced
        // mark once playback starts.
        tap(activity.zoomButton);
        waitFor(activity.player::isPlaying);
        assertEquals("Video: 64x48 (Forced 16:9) AVC", activity.videoCodecLabel.getText().toString());
    }

    @Test
    public void aPlaybackErrorFinishesWithAnEmptyMessage() throws Exception {
        ExoplayerTouch activity = start("Exoplayer", single(media("missing.mkv")));
        waitFor(activity::isFinishing);
        // A file that cannot be played ends the activity with an empty result message instead of
        // the completion message.
        assertEquals("", result(activity));
    }

    /** The media backend's requests that name the item, waited for while the player's tasks run. */
    private static List<String> reports(String item, int count) throws InterruptedException {
        // StubServer.reports is shared by every test in the class, so the wait is for at least
        // count matches, not an exact number. The matching URIs are returned in the order they
        // were recorded.
        waitFor(() -> StubServer.reports.stream().filter(r -> r.uri().contains(item)).count() >= count);
        return StubServer.reports.stream().map(StubServer.Report::uri).filter(u -> u.contains(item)).collect(Collectors.toList());
    }

    @Test
    public void playlistItemsReportHistoryWithTheUserAndAPendingRuntime() throws Exception {
        start("playlist", playlist("https://media.example/movie/3 tres", "0"));
        // The first item, given runtime "0", gets a runtime report with runtime=2. The space in
        // its URL appears as %20 inside liga, and the rest of the URL is left unencoded.
        assertEquals("/api/runtime.php?liga=https://media.example/movie/3%20tres&runtime=2", reports("movie/3", 1).get(0));
        String history = reports("redirect.php", 1).get(0);
        // The history report for the second item carries userId 7 and the fully form-encoded URL
        // (":" as %3A, "/" as %2F), followed by a single-digit position.
        assertTrue(history, history.matches("/api/history.php\\?userId=7&url=https%3A%2F%2Fmedia.example%2Fseries%2F2%2Fredirect.php&position=\\d"));
    }

    @Test
    public void aSingleVideoWithoutRuntimeReportsItOnceAcrossPauses() throws Exception {
        Map<String, Object> args = single(media("clip.mkv"));
        args.put("runtime", 0);
        args.put("runtimeString", "https://media.example/movie/5");
        ExoplayerTouch activity = start("Exoplayer", args);
        waitFor(activity.player::isPlaying);
        // Two taps pause and then resume, so the runtime report passes through a pause cycle
        // before playback ends.
        tap(activity.playButton);
        tap(activity.playButton);
        waitFor(activity::isFinishing);
        for (String uri : reports("movie/5", 2)) {
            // Every recorded request naming movie/5 must be exactly this runtime report.
            assertEquals("/api/runtime.php?liga=https://media.example/movie/5&runtime=2", uri);
        }
    }
}
