package unnamed;

/** The state of a signal that is not complete yet. */
public final class PendingState {
}
