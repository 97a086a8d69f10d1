/*
 * Serves the RpcService operations against one SharedPreferences file per call, which prefs picks
 * from the options. Every getter reads through get, which looks up the raw stored value and passes
 * it through decode, so the prefix encoding is undone in one place. Each setter writes one key and
 * commits it with apply. The bulk operations removeAll, getAll and list walk all stored keys and
 * filter them by an optional allow list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Dart side's preferences, kept in Android SharedPreferences (the options' file, or
 * "FlutterSharedPreferences"). Strings, booleans and integers are stored as such; doubles and
 * string lists (as JSON arrays) are stored as strings behind a prefix that tells their type.
 */
public final class SharedPreferencesService implements RpcService {
    static final String DEFAULT_FILE = "FlutterSharedPreferences";
    static final String DOUBLE_PREFIX = "__double__:";
    static final String LIST_PREFIX = "__list__:";

    private final Context context;

    public SharedPreferencesService(Context context) {
        // The application context is kept instead of the passed context, so the service does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(Callback options) {
        // A null options object and a null file name both fall back to the default file;
        // MODE_PRIVATE keeps the file private to this app.
        String name = options == null || options.fileName == null ? DEFAULT_FILE : options.fileName;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private Object get(String key, Callback options) {
        // The value is read through getAll rather than a typed getter, so a missing key yields
        // null and a stored value of any type can be decoded.
        return decode(prefs(options).getAll().get(key));
    }

    private static Object decode(Object stored) {
        if (stored instanceof String) {
            String text = (String) stored;
            // Example: "__double__:2.5" decodes to Double 2.5. A malformed number after the prefix
            // throws NumberFormatException.
            if (text.startsWith(DOUBLE_PREFIX)) {
                return Double.valueOf(text.substring(DOUBLE_PREFIX.length()));
            }
            // Example: "__list__:["a","b"]" decodes to the list [a, b].
            if (text.startsWith(LIST_PREFIX)) {
                try {
                    JSONArray array = new JSONArray(text.substring(LIST_PREFIX.length()));
                    List<String> list = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        // getString converts non-string JSON elements to their text.
                        list.add(array.getString(i));
                    }
                    return list;
                } catch (JSONException e) {
                    throw new IllegalStateException("Stored list is not a JSON array", e);
                }
            }
        }
        // Strings without a prefix, booleans, longs and null pass through unchanged.
        return stored;
    }

    private static boolean allowed(List allowList, String key) {
        // A null allow list lets every key through; otherwise only the listed keys pass.
        return allowList == null || allowList.contains(key);
    }

    @Override
    public void setString(String key, String value, Callback options) {
        prefs(options).edit().putString(key, value).apply();
    }

    @Override
    public void setDeprecatedStringList(String key, List value, Callback options) {
        prefs(options).edit().putString(key, LIST_PREFIX + new JSONArray(value)).apply();
    }

    @Override
    public String fetch(String key, Callback options) {
        // The cast throws ClassCastException when the key holds a different type, and a missing
        // key gives null; the typed getters below behave the same way.
        return (String) get(key, options);
    }

    @Override
    public Boolean query(String key, Callback options) {
        return (Boolean) get(key, options);
    }

    @Override
    public Double load(String key, Callback options) {
        return (Double) get(key, options);
    }

    @Override
    public Long getInt(String key, Callback options) {
        // setLevel stores integers with putLong, so they come back as Long.
        return (Long) get(key, options);
    }

    @Override
    public void setEnabled(String key, boolean value, Callback options) {
        prefs(options).edit().putBoolean(key, value).apply();
    }

    @Override
    public List<String> getPlatformEncodedStringList(String key, Callback options) {
        return (List<String>) get(key, options);
    }

    @Override
    public String lookup(String key, Callback options) {
        List<String> list = getPlatformEncodedStringList(key, options);
        // The decoded list is re-encoded as JSON array text, or null is returned when the key is
        // absent.
        return list == null ? null : new JSONArray(list).toString();
    }

    @Override
    public void removeAll(List allowList, Callback options) {
        SharedPreferences prefs = prefs(options);
        SharedPreferences.Editor editor = prefs.edit();
        // All removals go into one editor and are applied together.
        for (String key : prefs.getAll().keySet()) {
            if (allowed(allowList, key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public Map<String, Object> getAll(List allowList, Callback options) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(options).getAll().entrySet()) {
            if (allowed(allowList, entry.getKey())) {
                values.put(entry.getKey(), decode(entry.getValue()));
            }
        }
        return values;
    }

    @Override
    public List<String> list(List allowList, Callback options) {
        List<String> keys = new ArrayList<>();
        for (String key : prefs(options).getAll().keySet()) {
            if (allowed(allowList, key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    @Override
    public void setEncodedStringList(String key, String value, Callback options) {
        // The value is stored after the list prefix exactly as given, so it must already be JSON
        // array text for decode to read it back.
        prefs(options).edit().putString(key, LIST_PREFIX + value).apply();
    }

    @Override
    public void setLevel(String key, long value, Callback options) {
        prefs(options).edit().putLong(key, value).apply();
    }

    @Override
    public void setRatio(String key, double value, Callback options) {
        // Doubles are stored as prefixed text, for example 2.5 as "__double__:2.5", and
        // Double.valueOf in decode turns that text back into the same double.
        prefs(options).edit().putString(key, DOUBLE_PREFIX + value).apply();
    }
}
