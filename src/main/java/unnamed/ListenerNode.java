package unnamed;

/** A listener registered on an AsyncResult. */
public final class ListenerNode {
}
