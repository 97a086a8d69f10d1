/*
 * Date-time field whose value cycles from 0 to rangeCount - 1, where rangeCount is how many of
 * this field's units fit in one unit of the precise range field.
 */
package unnamed;

public class ModuloDateTimeField extends BaseDateTimeField {
    public final int rangeCount;
    public final DurationField rangeField;

    public ModuloDateTimeField(DateTimeFieldType type, DurationField durationField, DurationField durationField2) {
        super(type, durationField);

        if (!durationField2.isPrecise()) {
            Assert.fail("Range duration field must be precise");
            throw null;
        }
        long rangeDuration = durationField2.getUnitMillis();
        // Integer division drops any remainder; for example, a 60000 ms range over 1000 ms units
        // gives 60.
        this.rangeCount = (int) (rangeDuration / this.unitMillis);
        if (this.rangeCount < 2) {
            Assert.fail("The effective range must be at least 2");
            throw null;
        }
        this.rangeField = durationField2;
    }

    @Override
    public final int get(long value) {
        if (value >= 0) {
            return (int) ((value / this.unitMillis) % this.rangeCount);
        }
        // Negative instants count back from the cycle's end: with 1000 ms units and 60 values, -1
        // and -1000 give 59, and -1001 gives 58.
        return ((this.rangeCount - 1) + ((int) (((1 + value) / this.unitMillis) % this.rangeCount)));
    }

    @Override
    public final int getMaximumValue() {
        return this.rangeCount - 1;
    }

    @Override
    public final DurationField getRangeDurationField() {
        return this.rangeField;
    }

    @Override
    public final long set(int value, long instant) {
        ContextOps.verifyValueBounds(this, value, 0, this.rangeCount - 1);
        int oldValue = get(instant);
        // Moves by whole units only, so going from 3 to 5 adds two units and keeps the time within
        // the unit.
        return instant + ((value - oldValue) * this.unitMillis);
    }
}
