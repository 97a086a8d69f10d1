/*
 * Bridges a binary message bus to a typed handler: the codec held in the channel decodes each
 * message, and the handler's answer is encoded before the reply is sent.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;

/** Decodes a message channel's incoming messages for its handler and encodes the handler's reply. */
public final class HandlerAdapter implements MessageBus.BinaryHandler {
    public final byte kind;
    public final VobsubSubtitleHolder channel;
    public final RequestHandler handler;

    public HandlerAdapter(VobsubSubtitleHolder channel, RequestHandler handler, byte kind, boolean flag) {
        this.kind = kind;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(ByteBuffer message, MessageBus.BinaryReply reply) {
        MessageCodec codec = (MessageCodec) channel.third;
        try {
            handler.handle(codec.decode(message), value -> reply.reply(codec.encode(value)));
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + channel.first, "Failed to handle message", e);
            // A handler failure is logged under the channel's name and answered with a null reply,
            // so the sender still gets exactly one reply.
            reply.reply(null);
        }
    }
}
