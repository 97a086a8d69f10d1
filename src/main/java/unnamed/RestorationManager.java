/*
 * Opens the "flutter/restoration" method channel with the standard codec and subscribes a call
 * handler bound to this manager. The fields keep restoration bytes, a pending callback and two
 * flags for that handler. buildRestoreMessage builds a map with enabled set to true and the given
 * data.
 */
package unnamed;

import java.util.HashMap;

public final class RestorationManager {
    public byte[] data;
    public MethodInvocation pendingCallback;
    public final VobsubSubtitleHolder channel;
    public final boolean enabled;
    public boolean dataPending = false;
    public boolean restorationReceived = false;

    public RestorationManager(MessageBus messenger, boolean enabled) {
        ChannelCallHandler callHandler = new ChannelCallHandler(this, (byte) 5);
        VobsubSubtitleHolder messageChannel = new VobsubSubtitleHolder(messenger, "flutter/restoration", StandardCallCodec.INSTANCE, null, (byte) 9);
        this.channel = messageChannel;
        this.enabled = enabled;
        // The listener is subscribed last, after channel and enabled have been assigned.
        messageChannel.subscribeListener(callHandler);
    }

    public static HashMap buildRestoreMessage(byte[] data) {
        HashMap hashMap = new HashMap();
        hashMap.put("enabled", Boolean.TRUE);
        hashMap.put("data", data);
        return hashMap;
    }
}
