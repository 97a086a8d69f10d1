package unnamed;

/**
 * A field whose unit is a precise duration: values step by unitMillis.
 */
public abstract class BaseDateTimeField {
    public final DateTimeFieldType type;
    public final DurationField unitField;
    public final long unitMillis;

    public BaseDateTimeField(DateTimeFieldType type, DurationField unitField) {
        this.type = type;
        this.unitField = unitField;
        // The unit length is read once here; later changes to the unit field are not seen.
        this.unitMillis = unitField.getUnitMillis();
    }

    public abstract int get(long instant);

    public abstract int getMaximumValue();

    public abstract DurationField getRangeDurationField();

    /**
     * Returns the new instant with this field set to value.
     */
    public abstract long set(int value, long instant);
}
