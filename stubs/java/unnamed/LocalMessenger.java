package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's binary messenger (the engine and the Dart UI are not in this
 * repo). It joins the platform side, which uses it as the channels' MessageBus, and a Dart side
 * played in-process: sendFromDart delivers to the handler the platform side set on a channel, and
 * send delivers to the handler set with setDartHandler. Messages are delivered at once on the
 * calling thread; a message to a channel with no handler gets a null reply.
 */
public final class LocalMessenger implements MessageBus {
    private final Map<String, BinaryHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryHandler> dartHandlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        deliver(dartHandlers.get(channel), message, reply);
    }

    @Override
    public void setHandler(String channel, BinaryHandler handler) {
        put(platformHandlers, channel, handler);
    }

    /** The queue is not used: every message is handled on the thread that sends it. */
    @Override
    public void setHandlerOnQueue(String channel, BinaryHandler handler, WorkQueue queue) {
        setHandler(channel, handler);
    }

    public void sendFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        deliver(platformHandlers.get(channel), message, reply);
    }

    public void setDartHandler(String channel, BinaryHandler handler) {
        put(dartHandlers, channel, handler);
    }

    private static void put(Map<String, BinaryHandler> handlers, String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(BinaryHandler handler, ByteBuffer message, BinaryReply reply) {
        BinaryReply answer = reply != null ? reply : ignored -> { };
        if (handler == null) {
            answer.reply(null);
        } else {
            handler.onMessage(message, answer);
        }
    }
}
