/*
 * Extends the standard codec with one extra type: a Callback options object is written as marker
 * byte 129 followed by the list of its file name and data-store flag, and reading that marker
 * rebuilds the object from the list; every other value goes to the standard codec.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/** The message codec of the preferences channels: the standard values plus the call options. */
public final class PreferencesCodec extends StandardMessageCodec {
    public static final PreferencesCodec INSTANCE = new PreferencesCodec();
    private static final int OPTIONS = 129;

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof Callback) {
            stream.write(OPTIONS);
            Callback options = (Callback) value;
            writeValue(stream, Arrays.asList(options.fileName, options.useDataStore));
        } else {
            super.writeValue(stream, value);
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        // Type bytes are signed, so 129 arrives as -127; masking with 0xff turns it back into 129.
        if ((type & 0xff) != OPTIONS) {
            return super.readValueOfType(type, buffer);
        }
        List<?> fields = (List<?>) readValue(buffer);
        return new Callback((String) fields.get(0), (Boolean) fields.get(1));
    }
}
