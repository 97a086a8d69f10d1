/*
 * Builds each ExoplayerActivity from the intent that ChannelHandler starts for an Exoplayer or
 * playlist call on a MainActivity. Each test drives it with remote keys, touches and seek bar
 * callbacks. The checks cover player state, labels and the result message it finishes with. Media
 * are local files under src/test/resources, and every playlist row plays clip.mkv. Each row's Url
 * is what the history report and the Series store record. Waits run the main looper, and with it
 * the player clocks.
 */
package com.weldeto.purple.myapplication;

import static com.weldeto.purple.myapplication.Channel.media;
import static com.weldeto.purple.myapplication.Channel.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.C;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.purpleplustv.purple.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

/** ExoplayerActivity's controls, started through ChannelHandler as the Dart side starts it. */
@RunWith(RobolectricTestRunner.class)
public class ExoplayerActivityControlsTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Only the two history tests start the server; stopping it after the class covers both.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private ExoplayerActivity start(String method, Map<String, Object> args) {
        // userId 7 reappears in the history report queries that the last two tests check.
        args.put("userId", "7");
        args.put("isTouchScreen", false);
        return Robolectric.buildActivity(ExoplayerActivity.class, Channel.play(main, method, args)).setup().get();
    }

    private static Map<String, Object> playlist(String secondUrl) {
        Map<String, Object> args = new HashMap<>();
        // String.format fills Title and Url per row; both rows play the same local clip.mkv and
        // carry a runtime of "2".
        String row = "{\"Title\":\"%s\",\"Image\":\"\",\"Url\":\"%s\",\"playurl\":\"" + media("clip.mkv") + "\",\"runtime\":\"2\"}";
        args.put("newURl", "{\"Videos\":[" + String.format(row, "Uno", "https://media.example/movie/1") + ","
                + String.format(row, "Dos", secondUrl) + "]}");
        return args;
    }

    /** Waits for the history report the player sends to the media backend stand-in, and returns its query. */
    private static String historyReport() throws InterruptedException {
        // Reports may arrive after playback starts, so this polls until one for history.php is
        // recorded, then returns the first such report.
        waitFor(() -> StubServer.reports.stream().anyMatch(r -> r.uri().startsWith("/api/history.php?")));
        return StubServer.reports.stream().filter(r -> r.uri().startsWith("/api/history.php?")).findFirst().get().uri();
    }

    private static Map<String, Object> single(String file) {
        Map<String, Object> args = new HashMap<>();
        args.put("episodeName", "Capitulo 1");
        args.put("playUrl", media(file));
        return args;
    }

    private static void key(ExoplayerActivity activity, int action, int code) {
        activity.dispatchKeyEvent(new KeyEvent(action, code));
    }

    private static void press(ExoplayerActivity activity, int code) {
        key(activity, KeyEvent.ACTION_DOWN, code);
        key(activity, KeyEvent.ACTION_UP, code);
    }

    private static void touch(View view) {
        // Only an ACTION_UP at point 0, 0 is sent; idling the main looper then runs whatever the
        // view posted, before the assertions.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void finished(Activity activity, String message) throws InterruptedException {
        // Finishing is awaited first; the message then comes from the result intent's resultMsg
        // extra.
        waitFor(activity::isFinishing);
        assertEquals(message, shadowOf(activity).getResultIntent().getStringExtra("resultMsg"));
    }

    private ExoplayerActivity playing(Map<String, Object> args) throws InterruptedException {
        // A newURl key means a playlist call and anything else a single Exoplayer call; the wait
        // ends once the player is actually playing.
        ExoplayerActivity activity = start(args.containsKey("newURl") ? "playlist" : "Exoplayer", args);
        waitFor(activity.player::isPlaying);
        return activity;
    }

    @Test
    public void remoteKeysPlayPauseVolumeAspectAndBack() throws Exception {
        ExoplayerActivity activity = playing(single("subtitled.mkv"));
        // Running startupTask directly fills the time labels now: 00:00 played of a 12:30 file,
        // which is 750 s.
        activity.startupTask.run();
        assertEquals("00:00 / 12:30", text(activity.timeLeftText) + " / " + text(activity.timeTotalText));
        // OK pauses; the Paused status appears a little later, hence the wait, and the title
        // overlay is shown.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.player.getPlayWhenReady());
        waitFor(() -> text(activity.playStatusText).equals("Paused"));
        assertEquals(View.VISIBLE, activity.titleText.getVisibility());
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        waitFor(activity.player::isPlaying);

        press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        // One step down from full volume goes from 1.0 to 0.9, shown as 9 out of 10.
        assertEquals(0.9f, activity.player.getVolume(), 0.001f);
        assertEquals("Volume: 9", text(activity.volumeText));
        assertEquals(View.VISIBLE, activity.volumeText.getVisibility());

        // BUTTON_Y toggles between resize mode 3, with a forced 16:9 label, and mode 0, with the
        // plain label.
        press(activity, KeyEvent.KEYCODE_BUTTON_Y);
        assertEquals(3, activity.playerView.getResizeMode());
        assertEquals("Video: 64x48 (Forced 16:9) AVC", text(activity.codecLabel));
        press(activity, KeyEvent.KEYCODE_BUTTON_Y);
        assertEquals(0, activity.playerView.getResizeMode());
        assertEquals("Video: 64x48 AVC", text(activity.codecLabel));

        press(activity, KeyEvent.KEYCODE_INFO);
        assertEquals(View.VISIBLE, activity.titleText.getVisibility());
        // INFO shows the overlay and the key code, which is 165 for KEYCODE_INFO.
        assertEquals("Codigo de Tecla: 165", text(activity.playStatusText));
        // The first BACK only hides the overlay; the second finishes with the playback message.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        assertEquals(View.INVISIBLE, activity.titleText.getVisibility());
        press(activity, KeyEvent.KEYCODE_BACK);
        finished(activity, "PLAYBACK HAS FINISHED");
    }

    @Test
    public void remoteKeysPreviewAndCommitTheHeldSeekAndJumpTenMinutes() throws Exception {
        ExoplayerActivity activity = playing(single("subtitled.mkv"));
        // Four down events with no up act as a held key: playback pauses and the offset preview
        // builds up.
        for (int i = 0; i < 4; i++) {
            key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        long before = activity.player.getCurrentPosition();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.seekTimeText.getVisibility());
        assertEquals("+00:02m", text(activity.seekTimeText));
        key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The commit on key up lands on a whole second: for example, before = 1350 ms gives (1350
        // + 2000) / 1000 * 1000 = 3000, within 100 ms.
        assertEquals((before + 2000) / 1000 * 1000, activity.player.getCurrentPosition(), 100);
        assertTrue(activity.player.getPlayWhenReady());

        // UP and DOWN jump ten minutes forward and back, and the label shows the new time.
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(text(activity.seekLabel).startsWith("+ 10 minutos / 10:0"));
        assertTrue(activity.player.getCurrentPosition() >= 600000);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(text(activity.seekLabel).startsWith("- 10 minutos / 00:0"));
        assertTrue(activity.player.getCurrentPosition() < 10000);
    }

    @Test
    public void subtitleMenuCyclesColourAndSizeAndTheNextStartRestoresThem() throws Exception {
        ExoplayerActivity activity = playing(single("subtitled.mkv"));
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The middle event carries FLAG_LONG_PRESS and repeat count 1, so this down, down, up
        // sequence is a long press on BACK, which opens the subtitle menu instead of finishing.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
        key(activity, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.subtitleHintText.getVisibility());
        // Inside the menu, RIGHT changes the colour and UP changes the size; the position check
        // below shows neither one jumped playback by ten minutes.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Color: Amarillo\nFondo: Trasparente", text(activity.subtitleStyleText));
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Tama\u00f1o: 3.50", text(activity.subtitleStyleText));
        assertEquals(0, activity.player.getCurrentPosition() / 600000);
        press(activity, KeyEvent.KEYCODE_MENU);
        assertEquals(View.INVISIBLE, activity.subtitleStyleText.getVisibility());

        // A new start reads back the stored style: opaque yellow 0xFFFFFF00, and scale 0.035,
        // which is the menu's 3.50 divided by 100.
        ExoplayerActivity next = start("Exoplayer", single("clip.mkv"));
        assertEquals(0xFFFFFF00, next.subtitleTextColor);
        assertEquals(0.035, next.subtitleScale, 0);
    }

    @Test
    public void touchControlsToggleOverlayPlaybackJumpVolumeAndEject() throws Exception {
        ExoplayerActivity activity = playing(single("subtitled.mkv"));
        // The overlay state is read first because a tap flips it whichever way it was.
        boolean shown = activity.controlsVisible;
        touch(activity.playerView);
        assertEquals(!shown, activity.controlsVisible);
        touch(activity.pauseButton);
        assertFalse(activity.player.getPlayWhenReady());
        touch(activity.playButton);
        assertTrue(activity.player.getPlayWhenReady());
        touch(activity.nextFastForwardButton);
        assertTrue(activity.player.getCurrentPosition() >= 600000);
        touch(activity.prevRewindButton);
        assertTrue(activity.player.getCurrentPosition() < 10000);
        // The listener is called as a user change: half of max gives volume 0.5 and label 5, as
        // with 50 of 100.
        shadowOf(activity.volumeSeekBar).getOnSeekBarChangeListener().onProgressChanged(activity.volumeSeekBar, activity.volumeSeekBar.getMax() / 2, true);
        assertEquals(0.5f, activity.player.getVolume(), 0.001f);
        assertEquals("Volume: 5", text(activity.volumeText));
        // Half of the seek bar lands at half of the 750000 ms file, 375000 ms, within one second.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, activity.seekBar.getMax() / 2, true);
        assertEquals(375000, activity.player.getCurrentPosition(), 1000);
        touch(activity.ejectButton);
        finished(activity, "PLAYBACK HAS FINISHED");
    }

    @Test
    public void playlistShowsTheContinueOverlayStepsItemsAndStoresASeriesResume() throws Exception {
        ExoplayerActivity activity = playing(playlist("https://media.example/redirect.php?id=2"));
        // The continue overlay names the next row's title.
        waitFor(() -> activity.continueButton.getVisibility() == View.VISIBLE);
        assertEquals("Dos", text(activity.continueText2));
        touch(activity.nextButton);
        assertEquals(1, activity.player.getCurrentMediaItemIndex());
        // The title joins the call's name, Prueba, and the row title on two lines.
        waitFor(() -> text(activity.titleText).equals("Prueba\nDos"));
        assertEquals(View.INVISIBLE, activity.continueButton.getVisibility());
        touch(activity.prevButton);
        assertEquals(0, activity.player.getCurrentMediaItemIndex());
        waitFor(() -> text(activity.titleText).equals("Prueba\nUno"));

        // Played to the end, the playlist leaves a Series value that contains the second row's
        // Url, and leaves Movies empty.
        finished(activity, "PLAYBACK HAS FINISHED");
        assertTrue(activity.getSharedPreferences("Series", 0).getString("Series", "").contains("media.example/redirect.php"));
        assertEquals("", activity.getSharedPreferences("Movies", 0).getString("Movies", ""));
    }

    @Test
    public void theNextItemIsShownPlayingOnceItStarts() throws Exception {
        // With decoders, the player loads the next item ahead and moves on to it without buffering.
        EpgActivityTest.addStreamDecoders();
        ExoplayerActivity activity = playing(playlist("https://media.example/movie/2"));
        waitFor(() -> activity.player.getCurrentMediaItemIndex() == 1 && activity.player.isPlaying());
        // Idling once more lets pending listener calls update the state label and the loading
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Playing", activity.playbackState);
        assertEquals(View.INVISIBLE, activity.loadingBackground.getVisibility());
    }

    @Test
    public void aStartWithAResumePositionSeeksToIt() throws Exception {
        Map<String, Object> args = single("subtitled.mkv");
        // resume is in seconds: 300 gives a position of at least 300000 ms and a time label
        // starting 05:0.
        args.put("resume", 300);
        ExoplayerActivity activity = playing(args);
        assertTrue(activity.player.getCurrentPosition() >= 300000);
        waitFor(() -> text(activity.timeLeftText).startsWith("05:0"));
    }

    @Test
    public void listenerLabelsTheCodecChoosesTheSubtitleLanguageAndShowsLoading() throws Exception {
        ExoplayerActivity activity = playing(single("subtitled.mkv"));
        assertEquals("Video: 64x48 AVC", text(activity.codecLabel));
        // With subopt on, the preferred text language is es.
        assertEquals(Collections.singletonList("es"), activity.player.getTrackSelectionParameters().preferredTextLanguages);
        waitFor(() -> activity.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        // A lone DPAD_UP key-up is sent, then exactly one looper task runs, so the check sees
        // Buffering with the loading view shown before playback resumes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("Buffering", activity.playbackState);
        assertEquals(View.VISIBLE, activity.loadingBackground.getVisibility());
        waitFor(activity.player::isPlaying);
        assertEquals(View.INVISIBLE, activity.loadingBackground.getVisibility());
    }

    @Test
    public void listenerFinishesOnAnErrorAndAtTheEnd() throws Exception {
        // missing.mkv ends with an empty resultMsg; clip.mkv, played to its end, ends with the
        // finish message.
        finished(start("Exoplayer", single("missing.mkv")), "");
        finished(playing(single("clip.mkv")), "PLAYBACK HAS FINISHED");
    }

    @Test
    public void singleVideoSendsItsHistoryWithTheStoredUser() throws Exception {
        // The server is started here, then its reports are cleared so that only this playback's
        // report is matched.
        StubServer.start();
        StubServer.reports.clear();
        playing(single("subtitled.mkv"));
        String report = historyReport();
        // The query must carry userId 7, the URL-encoded file URI and a position of at least 1.
        assertTrue(report, report.matches("/api/history\\.php\\?userId=7&url=file%3A%2F.*%2Fsubtitled\\.mkv&position=[1-9][0-9]*"));
    }

    @Test
    public void playlistItemSendsItsHistoryWithTheStoredUser() throws Exception {
        StubServer.start();
        StubServer.reports.clear();
        playing(playlist("https://media.example/movie/2"));
        String report = historyReport();
        // A playlist report names one of the two row Urls rather than the local clip, and its
        // position may be 0.
        assertTrue(report, report.matches("/api/history\\.php\\?userId=7&url=https%3A%2F%2Fmedia\\.example%2Fmovie%2F[12]&position=[0-9]+"));
    }
}
