package unnamed;

/** A queue on which a channel's messages are handled. */
public interface WorkQueue {
}
