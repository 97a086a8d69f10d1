/*
 * Receives the reply to a message as one object.
 */
package unnamed;

public interface MessageReplyHandler {
    void reply(Object message);
}
