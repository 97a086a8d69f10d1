/*
 * Runs both players, ExoplayerActivity and ExoplayerTouch, from Intents that Channel.play builds
 * off a set-up MainActivity, with the isTouchScreen flag chosen in each map. Each player gets one
 * test with a single video and one with a two-item playlist. Every test waits for playback and a
 * codec or title label, backs out, and checks the finishing result: RESULT_OK, the completion
 * message, and both position extras. The playlist tests also require the last item's page URL in
 * the "Movies" preferences.
 */
package com.weldeto.purple.myapplication;

import static com.weldeto.purple.myapplication.Channel.media;
import static com.weldeto.purple.myapplication.Channel.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.purpleplustv.purple.MainActivity;
import org.purpleplustv.purple.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Each job started as the Dart side starts it: a channel call to ChannelHandler, then the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent call(String method, Map<String, Object> args) {
        // Passes the map unchanged, with no user id added, unlike the touch-control tests.
        return Channel.play(main, method, args);
    }

    private static Map<String, Object> single(boolean touch) {
        Map<String, Object> args = new HashMap<>();
        args.put("episodeName", "Capitulo 1");
        args.put("playUrl", media("clip.mkv"));
        args.put("isTouchScreen", touch);
        return args;
    }

    private static Map<String, Object> playlist(boolean touch) {
        Map<String, Object> args = new HashMap<>();
        // Both rows play clip.mkv with runtime "2"; only the title and the page URL (movie/1,
        // movie/2) differ.
        String row = "{\"Title\":\"%s\",\"Image\":\"\",\"Url\":\"https://media.example/movie/%s\",\"playurl\":\"" + media("clip.mkv") + "\",\"runtime\":\"2\"}";
        args.put("newURl", "{\"Videos\":[" + String.format(row, "Uno", "1") + "," + String.format(row, "Dos", "2") + "]}");
        args.put("isTouchScreen", touch);
        return args;
    }

    private static void assertResult(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("PLAYBACK HAS FINISHED", result.getStringExtra("resultMsg"));
        // Only the presence of the position extras is checked, not their values.
        assertTrue(result.hasExtra("currentPosition") && result.hasExtra("videoDurationPercent"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertResumeStored(Activity activity) {
        // movie/2 is the page URL of the last playlist item.
        assertTrue(activity.getSharedPreferences("Movies", 0).getString("Movies", "").contains("https://media.example/movie/2"));
    }

    @Test
    public void exoplayerPlaysTheMkvAndReturnsItsResult() throws Exception {
        ExoplayerActivity activity = Robolectric.buildActivity(ExoplayerActivity.class, call("Exoplayer", single(false))).setup().get();
        ExoPlayer player = activity.player;
        waitFor(player::isPlaying);
        waitFor(() -> text(activity, R.id.videoCodecLabel).startsWith("Video: 64x48 AVC"));
        // This player shows two lines, the name "Prueba" and then the episode name, while the
        // touch player shows only "Prueba".
        assertEquals("Prueba\nCapitulo 1", text(activity, R.id.tituloPelicula));
        activity.onBackPressed();
        // This player needs two back presses to finish, whereas the touch player finishes after
        // one.
        activity.onBackPressed();
        assertResult(activity);
    }

    @Test
    public void touchPlayerPlaysTheMkvAndReturnsItsResult() throws Exception {
        ExoplayerTouch activity = Robolectric.buildActivity(ExoplayerTouch.class, call("Exoplayer", single(true))).setup().get();
        waitFor(activity.player::isPlaying);
        waitFor(() -> text(activity, R.id.exoplayer_touch_videoCodecLabel).startsWith("Video: 64x48 AVC"));
        assertEquals("Prueba", text(activity, R.id.exoplayer_touch_title));
        activity.onBackPressed();
        assertResult(activity);
    }

    @Test
    public void exoplayerPlaysThePlaylistInOrderAndStoresTheResumePosition() throws Exception {
        ExoplayerActivity activity = Robolectric.buildActivity(ExoplayerActivity.class, call("playlist", playlist(false))).setup().get();
        // Reaching index 1 while playing means the first item ended and the list moved on in
        // order.
        waitFor(() -> activity.player.getCurrentMediaItemIndex() == 1 && activity.player.isPlaying());
        waitFor(() -> text(activity, R.id.tituloPelicula).equals("Prueba\nDos"));
        activity.onBackPressed();
        activity.onBackPressed();
        assertResult(activity);
        assertResumeStored(activity);
    }

    @Test
    public void touchPlayerPlaysThePlaylistInOrderAndStoresTheResumePosition() throws Exception {
        ExoplayerTouch activity = Robolectric.buildActivity(ExoplayerTouch.class, call("playlist", playlist(true))).setup().get();
        waitFor(() -> activity.player.getCurrentMediaItemIndex() == 1 && activity.player.isPlaying());
        waitFor(() -> text(activity, R.id.exoplayer_touch_title).equals("Dos"));
        activity.onBackPressed();
        assertResult(activity);
        assertResumeStored(activity);
    }
}
