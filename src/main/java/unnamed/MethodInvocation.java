/*
 * When built with a handler, the object serves as the channel's bus handler: onMessage decodes the
 * incoming bytes into a call with the channel's codec and passes it to the receiver together with
 * a new result object that holds the bus reply. The receiver answers through that result's
 * success, error or notImplemented, each of which writes one encoded reply to the bus.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * One thing of a method channel by kind: a call (kind 6: method and arguments), the channel's
 * handler of incoming calls (kind 10), or the result of one incoming call, answered through its
 * reply (kind 11).
 */
public class MethodInvocation implements MessageBus.BinaryHandler {
    public final byte kind;
    public final String method;
    public final Object arguments;
    public final VobsubSubtitleHolder channel;
    public final MethodCallReceiver handler;
    private final MessageBus.BinaryReply reply;

    public MethodInvocation(String method, Object arguments, byte kind) {
        this.kind = kind;
        this.method = method;
        this.arguments = arguments;
        this.channel = null;
        this.handler = null;
        this.reply = null;
    }

    public MethodInvocation(VobsubSubtitleHolder channel, MethodCallReceiver handler, byte kind, boolean flag) {
        this.kind = kind;
        this.method = null;
        this.arguments = null;
        this.channel = channel;
        this.handler = handler;
        this.reply = null;
    }

    private MethodInvocation(VobsubSubtitleHolder channel, MessageBus.BinaryReply reply) {
        this.kind = 11;
        this.method = null;
        this.arguments = null;
        this.channel = channel;
        this.handler = null;
        this.reply = reply;
    }

    /**
     * Reads arguments as a Map and returns the value under key, cast to the caller's type; returns
     * null when there are no arguments.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }

    @Override
    public void onMessage(ByteBuffer message, MessageBus.BinaryReply reply) {
        CallCodec codec = (CallCodec) channel.third;
        try {
            handler.onMethodCall(codec.decodeCall(message), new MethodInvocation(channel, reply));
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel.first, "Failed to handle method call", e);
            reply.reply(codec.encodeError("error", e.getMessage(), Log.getStackTraceString(e)));
        }
    }

    /**
     * Only the private constructor sets reply, so these answers work on the result objects made by
     * onMessage.
     */
    public void success(Object result) {
        reply.reply(((CallCodec) channel.third).encodeSuccess(result));
    }

    public void error(String code, String message, Object details) {
        reply.reply(((CallCodec) channel.third).encodeError(code, message, details));
    }

    /**
     * A null reply stands for not implemented; ReplyAdapter turns a null reply back into
     * notImplemented.
     */
    public void notImplemented() {
        reply.reply(null);
    }
}
