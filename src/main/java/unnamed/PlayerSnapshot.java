/*
 * Holds the player timeline in one mutable field.
 */
package unnamed;

public final class PlayerSnapshot {
    public PlayerTimeline timeline;
}
