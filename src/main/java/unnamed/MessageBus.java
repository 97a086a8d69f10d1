package unnamed;

import java.nio.ByteBuffer;

/** Carries binary messages between the platform side and the Dart side, one handler per channel. */
public interface MessageBus {
    void send(String channel, ByteBuffer message, BinaryReply reply);

    void setHandler(String channel, BinaryHandler handler);

    /**
     * Like setHandler, but the handler is called on the given queue.
     */
    void setHandlerOnQueue(String channel, BinaryHandler handler, WorkQueue queue);

    interface BinaryHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
