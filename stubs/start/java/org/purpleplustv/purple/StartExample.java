package org.purpleplustv.purple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.weldeto.purple.myapplication.EpgActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

import unnamed.Callback;
import unnamed.LocalMessenger;
import unnamed.MethodInvocation;
import unnamed.PreferencesCodec;
import unnamed.RpcService;
import unnamed.StandardCallCodec;

/**
 * The start example (not a test; run as README shows). It plays the Dart UI's part and the
 * system's: starts MainActivity under Robolectric, sends channel calls, starts the activities that
 * MainActivity starts and hands their results back, presses keys, taps views, runs the main looper, then
 * prints the replies and the top screen's visible texts and saves a PNG of that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartExample {
    /** One call from the Dart side; reply is its decoded reply, null until answered. */
    public static final class Call {
        public final String method;
        public List<?> reply;

        Call(String method) {
            this.method = method;
        }
    }

    public final LocalMessenger messenger = new LocalMessenger();
    public final ActivityController<MainActivity> main;
    public ActivityController<? extends Activity> top;
    /** Intents MainActivity started that no activity here handles (the system's, such as the installer). */
    public final List<Intent> sent = new ArrayList<>();
    public Intent launched;
    private boolean forResult;

    public StartExample() {
        MainActivity.messenger = messenger;
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        top = main;
    }

    /** Sends a method-channel call, or a preferences operation with args' values as its arguments. */
    public Call call(String method, Map<String, Object> args) {
        Call call = new Call(method);
        if (Arrays.asList(RpcService.OPERATIONS).contains(method)) {
            List<Object> values = new ArrayList<>(args.values());
            values.add(new Callback(null, false));
            messenger.sendFromDart(RpcService.CHANNEL_PREFIX + method, PreferencesCodec.INSTANCE.encode(values),
                    bytes -> call.reply = (List<?>) PreferencesCodec.INSTANCE.decode(bytes));
        } else {
            ByteBuffer message = StandardCallCodec.INSTANCE.encodeCall(new MethodInvocation(method, args, (byte) 6));
            messenger.sendFromDart(MainActivity.CHANNEL, message,
                    bytes -> call.reply = bytes == null ? List.of("notImplemented") : StandardCallCodec.INSTANCE.decodeEnvelope(bytes));
        }
        run(0.1);
        return call;
    }

    /** Starts what MainActivity started; closes a finished activity and hands its result to MainActivity. */
    public void settle() {
        List<Intent> forResults = new ArrayList<>();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main.get()).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) {
                forResults.add(started.intent);
            }
        }
        for (Intent intent; (intent = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() == null) {
                sent.add(intent);
            } else {
                main.pause().stop();
                launched = intent;
                forResult = forResults.removeIf(intent::filterEquals);
                top = Robolectric.buildActivity(activityClass(intent), intent).setup();
            }
        }
        if (top != main && top.get().isFinishing()) {
            Activity finished = top.get();
            top.pause().stop().destroy();
            top = main;
            main.restart();
            if (forResult) {
                shadowOf(main.get()).receiveResult(launched, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            main.resume();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown dialog of the top activity, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        while (context instanceof ContextWrapper && context != top.get()) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == top.get() && dialog.isShowing() ? dialog : null;
    }

    /** Presses and releases a key (a KeyEvent name without KEYCODE_) on the top window. */
    public void press(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        View root = dialog() != null ? dialog().getWindow().getDecorView() : top.get().getWindow().getDecorView();
        boolean handled = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = root.findFocus();
        View next = handled || direction == 0 || focused == null ? null : focused.focusSearch(direction);
        if (next != null) {
            next.requestFocus(direction);
        }
        run(0.1);
    }

    /** Taps (touches down and up at its centre) the view of the top activity whose id is the given name. */
    public void tap(String name) {
        View root = top.get().getWindow().getDecorView();
        View view = root.findViewById(top.get().getResources().getIdentifier(name, "id", top.get().getPackageName()));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(0.1);
    }

    /** Runs the main looper (and the players' clocks) for about the given seconds. */
    public void run(double seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            settle();
        }
    }

    /** The visible texts of the top activity and of its dialog; an empty field shows its hint. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top.get().getWindow().getDecorView(), texts);
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("(hint) " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the top activity, and its dialog centred over it, into a PNG file. */
    public void screenshot(File file) throws Exception {
        View screen = top.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Reads -Dstart: words in order; a word with '=' is an argument of the call before it (true/false
     * become booleans, whole numbers ints), a number runs the looper that many seconds, an upper-case
     * word is a key, @NAME taps the view whose id is NAME, any other word is a method to call.
     */
    @Test
    public void start() throws Exception {
        StubServer.start();
        EpgActivityTest.addStreamDecoders();
        List<Call> calls = new ArrayList<>();
        String method = null;
        Map<String, Object> args = new LinkedHashMap<>();
        for (String word : (System.getProperty("start", "checkOS") + " .").trim().split("\\s+")) {
            if (word.contains("=")) {
                String value = word.substring(word.indexOf('=') + 1);
                args.put(word.substring(0, word.indexOf('=')), value.matches("true|false") ? (Object) Boolean.valueOf(value)
                        : value.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(value) : value);
                continue;
            }
            if (method != null) {
                calls.add(call(method, args));
                method = null;
                args = new LinkedHashMap<>();
            }
            if (word.matches("\\d+(\\.\\d+)?")) {
                run(Double.parseDouble(word));
            } else if (word.matches("[A-Z0-9_]+")) {
                press(word);
            } else if (word.startsWith("@")) {
                tap(word.substring(1));
            } else if (!word.equals(".")) {
                method = word;
            }
        }
        for (Call call : calls) {
            System.out.println("reply to " + call.method + ": " + (call.reply == null ? "(none)" : call.reply.size() == 1 ? call.reply.get(0) : call.reply.subList(0, 2)));
        }
        for (Intent intent : sent) {
            System.out.println("sent: " + intent + " " + intent.getData());
        }
        System.out.println("screen: " + top.get().getClass().getSimpleName() + (dialog() != null ? " + dialog" : ""));
        for (String text : texts()) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        File png = new File("target/start.png").getAbsoluteFile();
        screenshot(png);
        System.out.println("png: " + png);
    }
}
