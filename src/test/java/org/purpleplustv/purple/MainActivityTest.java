/*
 * Starts each job through a StartExample helper, whose call issues a channel method and returns a
 * Call holding the reply list. The helper also exposes typed key presses, dialog texts, sent and
 * launched Intents, and the top activity. The tests run in a landscape television configuration.
 * They cover the device-name reply, the keyboard dialog, the install Intent, which player opens
 * for each isTouchScreen value, the guide's loading stage, and a stored string read back.
 */
package org.purpleplustv.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.weldeto.purple.myapplication.EpgActivity;
import com.weldeto.purple.myapplication.ExoplayerActivity;
import com.weldeto.purple.myapplication.ExoplayerTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Each job as the Dart UI starts it: a call on the channels that MainActivity registers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainActivityTest {
    private final StartExample start = new StartExample();

    /**
     * Takes alternating keys and values into an insertion-ordered map. An odd number of arguments
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> args = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return args;
    }

    private static Map<String, Object> player(String key, String value, boolean touch) {
        // Every player call shares these settings and adds one source key (playUrl or newURl) plus
        // the touch flag.
        return args("name", "Prueba", "videoSettings", "1,5,1,1", "subopt", true, "forzarvideo", false, "isTouchScreen", touch, key, value);
    }

    private static String clip() {
        // Resolves against the working directory, so tests must run from the module root for the
        // file URI to point at the clip.
        return new File("src/test/resources/clip.mkv").toURI().toString();
    }

    private static void assertPlayerResult(List<?> reply) {
        Map<?, ?> result = (Map<?, ?>) reply.get(0);
        assertTrue(result.get("resultMsg") instanceof String);
        // The reply's first element is a map; currentPosition must be an Integer and
        // videoDurationPercent a Double.
        assertTrue(result.get("currentPosition") instanceof Integer && result.get("videoDurationPercent") instanceof Double);
    }

    @Test
    public void checkOSRepliesManufacturerAndModel() {
        // The reply is a one-item list, with the manufacturer and model joined by "- ".
        assertEquals(List.of(Build.MANUFACTURER + "- " + Build.MODEL), start.call("checkOS", args()).reply);
    }

    @Test
    public void fireKeyBoardShowsTheDialogAndOkRepliesTheTypedText() {
        StartExample.Call call = start.call("fireKeyBoard", args("title", "Tu nombre", "myText", " "));
        assertEquals(List.of("Purple", "Tu nombre", "(hint) Escribe aqui", "Ok", "Cancel"), start.texts());
        // Types H and I, moves focus down to Ok, then presses it; the reply is the lower-case
        // "hi".
        for (String key : new String[] {"H", "I", "DPAD_DOWN", "DPAD_CENTER"}) {
            start.press(key);
        }
        assertEquals(List.of("hi"), call.reply);
    }

    @Test
    public void updateAppSendsTheInstallIntentWithAContentUri() {
        File apk = new File(start.main.get().getCacheDir(), "purple.apk");
        start.call("UpdateApp", args("path", apk.getPath()));
        Intent intent = start.sent.get(0);
        assertEquals("android.intent.action.INSTALL_PACKAGE", intent.getAction());
        // The APK path is exposed through the app's content provider under its root path, and the
        // Intent grants read permission only.
        assertEquals("content://org.purpleplustv.purple.provider/root" + apk.getAbsolutePath(), intent.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    @Test
    public void exoplayerOpensThePlayerAndRepliesWithItsResult() {
        StartExample.Call call = start.call("Exoplayer", player("playUrl", clip(), false));
        // isTouchScreen false opens ExoplayerActivity, which is why two BACK presses follow.
        assertEquals(ExoplayerActivity.class.getName(), start.launched.getComponent().getClassName());
        start.run(1);
        start.press("BACK");
        start.press("BACK");
        assertPlayerResult(call.reply);
    }

    @Test
    public void playlistOpensThePlayerAndRepliesWithItsResult() {
        String row = "{\"Title\":\"Uno\",\"Image\":\"\",\"Url\":\"https://media.example/movie/1\",\"playurl\":\"" + clip() + "\",\"runtime\":\"2\"}";
        StartExample.Call call = start.call("playlist", player("newURl", "{\"Videos\":[" + row + "]}", true));
        // isTouchScreen true opens ExoplayerTouch, which finishes after a single BACK.
        assertEquals(ExoplayerTouch.class.getName(), start.launched.getComponent().getClassName());
        start.run(1);
        start.press("BACK");
        assertPlayerResult(call.reply);
    }

    @Test
    public void liveTvOpensTheGuideWithItsLoadingDialog() {
        // The guide's load is held back, so the screen stays at its loading stage.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        start.call("LiveTv", args("name", "Prueba", "videoSettings", "1,5,1,1"));
        assertTrue(start.top.get() instanceof EpgActivity);
        // With the load held back, the dialog on screen is the guide's own progress dialog.
        assertSame(((EpgActivity) start.top.get()).barraProgreso, start.dialog());
    }

    @Test
    public void preferencesChannelStoresAndReadsBackAValue() {
        // setString replies with a single null, and getString then returns the stored value.
        assertEquals(Collections.singletonList(null), start.call("setString", args("key", "user", "value", "Ana")).reply);
        assertEquals(List.of("Ana"), start.call("getString", args("key", "user")).reply);
    }
}
