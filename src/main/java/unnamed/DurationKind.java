/*
 * Two duration units, one of milliseconds and one of centuries.
 */
package unnamed;

public enum DurationKind {
    MILLIS,
    CENTURIES
}
