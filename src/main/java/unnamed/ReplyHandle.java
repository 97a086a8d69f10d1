/*
 * Sends one reply object back for a handled message.
 */
package unnamed;

public interface ReplyHandle {
    void send(Object reply);
}
