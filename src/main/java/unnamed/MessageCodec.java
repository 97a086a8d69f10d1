/*
 * Turns a message object into bytes and back for a channel.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageCodec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
