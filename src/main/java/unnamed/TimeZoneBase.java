/*
 * An abstract time zone identified by an id string. Subclasses give the name, the total, local and
 * daylight offsets at a given time, and whether the offset is fixed.
 */
package unnamed;

/**
 * A time zone identified by its id.
 */
public abstract class TimeZoneBase {
    public final String id;

    public TimeZoneBase(String id) {
        this.id = id;
    }

    public abstract String getName(long time);

    public abstract int getOffset(long time);

    public abstract int getLocalOffset(long time);

    public abstract int getDstOffset(long time);

    public abstract boolean isFixed();
}
