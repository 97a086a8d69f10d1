/*
 * Presents the wrapped field's values divided by 100, rounding toward negative infinity, as a
 * century field. Bounds, reads and the duration field come from the wrapped field, scaled by 100.
 * Writes multiply the century back by 100 and keep the year within the century.
 */
package unnamed;

public final class CenturyField extends DecoratedTimeField {
    public final ScaledDuration wrappedField;
    public final DurationField rangeField;
    public final int minValue;
    public final int maxValue;

    public CenturyField(TimeField field) {
        super(field, DateTimeFieldType.CENTURY);
        DurationField rangeDuration = field.getRangeDurationField();
        DurationField unitDuration = field.getDurationField();
        if (unitDuration == null) {
            this.wrappedField = null;
        } else {
            this.wrappedField = new ScaledDuration(unitDuration, DurationKind.CENTURIES);
        }
        this.rangeField = rangeDuration;
        int minimum = field.getMinimumValue();
        // Floor division by 100: 1999 gives 19, -1 gives (0 / 100) - 1 = -1, and -101 gives (-100
        // / 100) - 1 = -2.
        int minCentury = minimum >= 0 ? minimum / 100 : ((minimum + 1) / 100) - 1;
        int maximum = field.getMaximumValue();
        int maxCentury = maximum >= 0 ? maximum / 100 : ((maximum + 1) / 100) - 1;
        this.minValue = minCentury;
        this.maxValue = maxCentury;
    }

    @Override
    public final long addWrapped(int value, long instant) {
        // The amount is scaled from centuries to wrapped units before the wrapped field adds it.
        return wrapped.addWrapped(value * 100, instant);
    }

    @Override
    public final int getWrappedValue(long instant) {
        int value = wrapped.getWrappedValue(instant);
        return value >= 0 ? value / 100 : ((value + 1) / 100) - 1;
    }

    @Override
    public final DurationField getDurationField() {
        return this.wrappedField;
    }

    @Override
    public final int getMaximumValue() {
        return this.maxValue;
    }

    @Override
    public final int getMinimumValue() {
        return this.minValue;
    }

    @Override
    public final DurationField getRangeDurationField() {
        DurationField durationField = this.rangeField;
        return durationField != null ? durationField : super.getRangeDurationField();
    }

    @Override
    public final long remainder(long instant) {
        return set(getWrappedValue(this.wrapped.remainder(instant)), instant);
    }

    @Override
    public final long roundFloor(long instant) {
        int wrappedValue = getWrappedValue(instant);
        TimeField field = this.wrapped;
        // Setting the value to the century's first year before flooring gives the start of that
        // century; for example, 1987 floors to the start of 1900.
        return field.roundFloor(field.set(wrappedValue * 100, instant));
    }

    @Override
    public final long set(int value, long instant) {
        ContextOps.verifyValueBounds(this, value, this.minValue, this.maxValue);
        int current = this.wrapped.getWrappedValue(instant);
        // Floor remainder, always 0 to 99: 1987 gives 87, and -1 gives (0 % 100) + 99 = 99. Adding
        // it back keeps the year within the century, so set(20) on an instant in 1987 writes 2087.
        int yearOfCentury = current >= 0 ? current % 100 : ((current + 1) % 100) + 99;
        TimeField field = this.wrapped;
        return field.set((value * 100) + yearOfCentury, instant);
    }
}
