/*
 * Holds one mutable analytics timeline reference and has no other members.
 */
package unnamed;

public final class AnalyticsSnapshot {
    public AnalyticsTimeline timeline;
}
