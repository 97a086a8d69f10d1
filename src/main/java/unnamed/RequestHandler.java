/*
 * Handles one incoming message, answering through the given reply handle.
 */
package unnamed;

public interface RequestHandler {
    void handle(Object message, ReplyHandle reply);
}
