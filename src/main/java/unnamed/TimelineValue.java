/*
 * Only one instance exists, DEFAULT, since the constructor is private.
 */
package unnamed;

public final class TimelineValue {
    public static final TimelineValue DEFAULT = new TimelineValue();

    private TimelineValue() {
    }
}
