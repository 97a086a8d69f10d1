package com.weldeto.purple.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.purpleplustv.purple.MainActivity;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.ChannelHandler;
import unnamed.MethodInvocation;

/** What the tests here share: ChannelHandler's calls as the Dart side makes them, test media, waiting on the main looper. */
final class Channel {
    private Channel() {
    }

    /** Calls ChannelHandler with args plus the name and video settings every call carries; returns the intent it started. */
    static Intent call(MainActivity main, String method, Map<String, Object> args) {
        // Overwrites any name or videoSettings the caller put in, so args must be mutable.
        args.put("name", "Prueba");
        args.put("videoSettings", "1,5,1,1");
        new ChannelHandler(main, (byte) 0).onMethodCall(new MethodInvocation(method, args, (byte) 6), new MethodInvocation(null, null, (byte) 6));
        // Takes the next activity start that Robolectric recorded; null when the call started
        // none.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A player call: as call, with subtitles on and the video not forced. */
    static Intent play(MainActivity main, String method, Map<String, Object> args) {
        args.put("subopt", true);
        args.put("forzarvideo", false);
        return call(main, method, args);
    }

    /** A file under src/test/resources as a file: URI. */
    static String media(String name) {
        return new File("src/test/resources/" + name).toURI().toString();
    }

    /** Runs the main looper (and with it the players' clocks) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 steps of 50 ms, so about 30 s of looper time before giving up.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A short real sleep, so work on other threads can progress between steps.
            Thread.sleep(5);
        }
        // Fails the test if the condition still does not hold after the last step.
        assertTrue(condition.getAsBoolean());
    }
}
