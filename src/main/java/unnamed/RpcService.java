package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The preferences API that the Dart side calls, one message channel per operation (see setUp);
 * RpcCallHandler's kind picks the operation.
 */
public interface RpcService {
    /**
     * Each channel name is this prefix followed by one entry of OPERATIONS.
     */
    String CHANNEL_PREFIX = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.";
    /** The operation of each RpcCallHandler kind, as the Dart side names it. */
    String[] OPERATIONS = {"setString", "setDeprecatedStringList", "getString", "getBool", "getDouble", "getInt",
            "setBool", "getPlatformEncodedStringList", "getStringList", "clear", "getAll", "getKeys",
            "setEncodedStringList", "setInt", "setDouble"};

    void setString(String key, String value, Callback options);

    void setDeprecatedStringList(String key, List value, Callback options);

    String fetch(String key, Callback options);

    Boolean query(String key, Callback options);

    Double load(String key, Callback options);

    Long getInt(String key, Callback options);

    void setEnabled(String key, boolean value, Callback options);

    List<String> getPlatformEncodedStringList(String key, Callback options);

    String lookup(String key, Callback options);

    void removeAll(List allowList, Callback options);

    Map<String, Object> getAll(List allowList, Callback options);

    List<String> list(List allowList, Callback options);

    void setEncodedStringList(String key, String value, Callback options);

    void setLevel(String key, long value, Callback options);

    void setRatio(String key, double value, Callback options);

    /** Serves each operation on its message channel of bus; a null service takes the handlers off. */
    static void setUp(MessageBus bus, RpcService service) {
        // The index into OPERATIONS is the kind given to RpcCallHandler. Reordering or inserting
        // entries changes which operation each channel reaches.
        for (int kind = 0; kind < OPERATIONS.length; kind++) {
            // A new channel holder is made for each operation, all sharing bus and
            // PreferencesCodec.INSTANCE.
            VobsubSubtitleHolder channel = new VobsubSubtitleHolder(
                    bus, CHANNEL_PREFIX + OPERATIONS[kind], PreferencesCodec.INSTANCE, null, (byte) 3);
            channel.subscribeCallback(service == null ? null : new RpcCallHandler(service, (byte) kind));
        }
    }
}
