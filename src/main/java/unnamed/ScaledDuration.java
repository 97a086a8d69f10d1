/*
 * Scales a wrapped duration field by 100. Adding value units adds value × 100 units of the wrapped
 * field, and the unit length is 100 times the wrapped one. Precision comes from the wrapped field,
 * and the range kind is given at construction.
 */
package unnamed;

/**
 * A duration whose unit is 100 units of the wrapped duration (one century of years).
 */
public final class ScaledDuration extends DurationField {
    public static final int SCALAR = 100;

    public final DurationField field;
    public final DurationKind kind;

    public ScaledDuration(DurationField field, DurationKind kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public long add(int value, long instant) {
        return field.add(value * SCALAR, instant);
    }

    @Override
    public DurationKind getRangeDurationType() {
        return kind;
    }

    @Override
    public long getUnitMillis() {
        // Example: a wrapped unit of 1000 ms gives 100000 ms here.
        return field.getUnitMillis() * SCALAR;
    }

    @Override
    public boolean isPrecise() {
        return field.isPrecise();
    }

    @Override
    public int compareTo(Object other) {
        // Orders fields by unit length; other must be a DurationField, or the cast throws
        // ClassCastException.
        return Long.compare(getUnitMillis(), ((DurationField) other).getUnitMillis());
    }
}
