/*
 * Receives the raw reply from the bus and hands it decoded to its caller: kind 0 uses the
 * channel's message codec and a ReplyHandle, any other kind uses the call codec and a
 * MethodInvocation result.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.List;

/** Decodes the reply to a message (kind 0) or to a method call (kind 1) for its caller. */
public final class ReplyAdapter implements MessageBus.BinaryReply {
    public final byte kind;
    public final VobsubSubtitleHolder channel;
    public final Object callback;

    public ReplyAdapter(VobsubSubtitleHolder channel, ReplyHandle callback, byte kind) {
        this.kind = kind;
        this.channel = channel;
        this.callback = callback;
    }

    public ReplyAdapter(VobsubSubtitleHolder channel, MethodInvocation callback, byte kind) {
        this.kind = kind;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void reply(ByteBuffer reply) {
        if (kind == 0) {
            ((ReplyHandle) callback).send(((MessageCodec) channel.third).decode(reply));
            return;
        }
        MethodInvocation result = (MethodInvocation) callback;
        // A null reply is reported as notImplemented, matching MethodInvocation.notImplemented,
        // which sends null.
        if (reply == null) {
            result.notImplemented();
            return;
        }
        List<Object> envelope = ((CallCodec) channel.third).decodeEnvelope(reply);
        // A one-element envelope holds the result; otherwise elements 0, 1 and 2 are the error
        // code, message and details.
        if (envelope.size() == 1) {
            result.success(envelope.get(0));
        } else {
            result.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
        }
    }
}
