/*
 * Holds a shared function that formats preference entries as text.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class TextTransforms {
    /** Formats a Preferences entry as "  name = value". */
    public static final Function1<Object, CharSequence> ENTRY = item -> {
        Map.Entry entry = (Map.Entry) item;
        // The entry key must be a PreferenceKey, or the cast throws ClassCastException.
        return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
    };

    private TextTransforms() {
    }
}
