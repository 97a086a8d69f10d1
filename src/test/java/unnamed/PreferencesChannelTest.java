/*
 * Drives the platform side of the preferences channels as Dart would: setUp registers RpcService's
 * handlers on the in-process messenger over a SharedPreferencesService, and call encodes its
 * arguments as one list with PreferencesCodec and sends it to CHANNEL_PREFIX plus the operation.
 * Each reply is a list with one item on success, or three (code, message, details) on an error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Plays the Dart side of the preferences channels through the messenger stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesChannelTest {
    private final LocalMessenger messenger = new LocalMessenger();
    private final Callback options = new Callback(null, false);
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        RpcService.setUp(messenger, new SharedPreferencesService(context));
    }

    /**
     * The messenger answers on the calling thread before sendFromDart returns, so reply[0] is
     * already set when it is read; the one-slot array lets the lambda store it.
     */
    private List<?> call(String operation, Object... arguments) {
        Object[] reply = new Object[1];
        messenger.sendFromDart(RpcService.CHANNEL_PREFIX + operation,
                PreferencesCodec.INSTANCE.encode(Arrays.asList(arguments)),
                bytes -> reply[0] = PreferencesCodec.INSTANCE.decode(bytes));
        return (List<?>) reply[0];
    }

    @Test
    public void smallDartIntIsStoredAsLong() {
        // The 7 goes out as an Integer but comes back as the Long 7L, and a setter's success reply
        // holds just null.
        assertEquals(Collections.singletonList(null), call("setInt", "volume", 7, options));

        assertEquals(Collections.singletonList(7L), call("getInt", "volume", options));
    }

    @Test
    public void doublesAndListsKeepTheirTypes() {
        call("setDouble", "ratio", 1.5, options);
        call("setDeprecatedStringList", "langs", Arrays.asList("es", "en"), options);

        Map<?, ?> all = (Map<?, ?>) call("getAll", null, options).get(0);
        assertEquals(1.5, all.get("ratio"));
        assertEquals(Arrays.asList("es", "en"), all.get("langs"));
        // The same stored list reads back as a list through getAll but as a single JSON text
        // string through getStringList.
        assertEquals(Collections.singletonList("[\"es\",\"en\"]"), call("getStringList", "langs", options));
    }

    @Test
    public void readingAKeyAsAnotherTypeRepliesWithAnError() {
        call("setString", "user", "Ana", options);

        List<?> reply = call("getBool", "user", options);
        assertEquals(3, reply.size());
        assertEquals("ClassCastException", reply.get(0));
        // The first item is the exception's simple class name, and the third, the details, starts
        // with this fixed text.
        assertTrue(((String) reply.get(2)).startsWith("Cause: null, Stacktrace: "));
    }
}
