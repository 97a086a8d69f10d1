/*
 * An abstract calendar field. Subclasses report its duration and range fields and its value
 * limits, and they read, set, round and wrap the field's values on long instants.
 */
package unnamed;

/**
 * A calendar field of an instant; argument order is (value, instant).
 */
public abstract class TimeField {
    public abstract DurationField getRangeDurationField();

    public abstract DurationField getDurationField();

    public abstract int getMinimumValue();

    public abstract int getMaximumValue();

    public abstract long addWrapped(int value, long instant);

    public abstract int getWrappedValue(long instant);

    public abstract long remainder(long instant);

    public abstract long roundFloor(long instant);

    public abstract long set(int value, long instant);
}
